package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * External id of an EasyGoBand entity; for a currency it is the POS payment-form id.
 */
public class External_ids {
    public String id;

    public String getId() {
        return id;
    }
}
