package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Room of a guest; name is shown as the guest's room. Field names match the JSON keys.
 */
public class Room {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
