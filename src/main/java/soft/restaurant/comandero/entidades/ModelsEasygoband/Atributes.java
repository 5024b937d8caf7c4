package soft.restaurant.comandero.entidades.ModelsEasygoband;

/**
 * Shared by Account, Transactions and Profiles. Only discount and service_code have accessors;
 * the other two are read as public fields.
 */
public class Atributes {


    public String discount;
    public String additionalProp2;
    public String additionalProp3;
    public String service_code;


    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }


}
