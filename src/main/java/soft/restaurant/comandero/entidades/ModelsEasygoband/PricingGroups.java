package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Pricing group of a guest account, with its discount percentage. Field names match the JSON keys.
 */
public class PricingGroups {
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
