/*
 * Retrofit callback for the pricing-group lookup. A successful response with a body sends its name
 * and discount to DiscountProfileCategoriesCallback.aplicaDescuento. An error code or a failed
 * call clears tieneDescuento and writes a log entry.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.PricingGroups;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Applies the discount of the guest's pricing group, as the profile category one does.
 */
public class DiscountPricingGroupsCallback implements Callback<PricingGroups> {
    /**
     * Host whose fields are updated; it also serves as the context for the log and the toast.
     */
    public final HuespedInfo info;

    public DiscountPricingGroupsCallback(HuespedInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<PricingGroups> call, Response<PricingGroups> response) {
        if (response.isSuccessful() && response.body() != null) {
            DiscountProfileCategoriesCallback.aplicaDescuento(info, response.body().name, response.body().discount);
        } else {
            // An error status or empty body only records that no discount applies and logs the
            // HTTP code, with no toast, unlike onFailure.
            info.tieneDescuento = false;
            GeneraLogs.commitToFileAndroid10("findDiscountPricingGroups", String.valueOf(response.code()), info, "HuespedEGB");
        }
    }

    @Override
    public void onFailure(Call<PricingGroups> call, Throwable t) {
        // When the call itself fails, as with a network or conversion error, the user also sees a
        // toast with the exception message.
        info.tieneDescuento = false;
        GeneraLogs.commitToFileAndroid10("findDiscountPricingGroups", t.getMessage(), info, "HuespedEGB");
        ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + "-findDiscountPricingGroups: " + t.getMessage(), 3);
    }
}
