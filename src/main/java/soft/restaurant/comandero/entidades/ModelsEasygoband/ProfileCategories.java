package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Category of a guest profile, with its discount percentage. Field names match the JSON keys.
 */
public class ProfileCategories {
    public String id;
    public String name;
    public double discount;

    public String getName() {
        return name;
    }

    public double getDiscount() {
        return discount;
    }
}
