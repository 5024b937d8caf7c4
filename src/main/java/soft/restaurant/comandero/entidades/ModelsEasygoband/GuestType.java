package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Guest type (e.g. adult, child); name is shown as the guest's person type. Field names match the JSON keys.
 */
public class GuestType {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
