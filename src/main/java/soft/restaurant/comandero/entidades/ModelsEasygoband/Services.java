package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Service of the EasyGoBand facility. Field names match the JSON keys.
 */
public class Services {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
