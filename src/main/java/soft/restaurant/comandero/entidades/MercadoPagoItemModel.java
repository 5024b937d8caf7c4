package soft.restaurant.comandero.entidades;

import com.google.gson.annotations.SerializedName;

/**
 * One product of the account in the item list sent to Mercado Pago.
 */
public class MercadoPagoItemModel {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("quantity")
    public double quantity;

    @SerializedName("currency_id")
    public String currencyId;

    @SerializedName("unit_price")
    public double unitPrice;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
