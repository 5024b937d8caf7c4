package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * One diet restriction of a guest profile. Field names match the JSON keys.
 */
public class DietRestrictions {
    public String id;
    public int sequence;
    public String name;

    public int getSequence() {
        return sequence;
    }

    public String getName() {
        return name;
    }
}
