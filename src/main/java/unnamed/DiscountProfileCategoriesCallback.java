/*
 * Retrofit callback for the profile-category lookup, plus the shared aplicaDescuento that the
 * pricing-group callback also calls. A successful response sends the body's name and discount to
 * aplicaDescuento. An error code or a failure clears tieneDescuento and writes a log entry, and a
 * toast is shown only on failure. aplicaDescuento rebuilds both service lists from
 * info.jsonservices and derives info.amount from amount_bak. It then fills the discount views and
 * starts EnviarDescuentos.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.EnviarDescuentos;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ProfileCategories;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Applies the discount of the guest's profile category.
 */
public class DiscountProfileCategoriesCallback implements Callback<ProfileCategories> {
    /**
     * Host whose fields and views are updated; it also serves as the context for the log and the
     * toast.
     */
    public final HuespedInfo info;

    public DiscountProfileCategoriesCallback(HuespedInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<ProfileCategories> call, Response<ProfileCategories> response) {
        // The body's discount is applied as a percentage, not as an amount.
        if (response.isSuccessful() && response.body() != null) {
            aplicaDescuento(info, response.body().name, response.body().discount);
        } else {
            // An error status or empty body only records that no discount applies and logs the
            // HTTP code.
            info.tieneDescuento = false;
            GeneraLogs.commitToFileAndroid10("findDiscountProfileCategories", String.valueOf(response.code()), info, "HuespedEGB");
        }
    }

    @Override
    public void onFailure(Call<ProfileCategories> call, Throwable t) {
        info.tieneDescuento = false;
        GeneraLogs.commitToFileAndroid10("findDiscountProfileCategories", t.getMessage(), info, "HuespedEGB");
        ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + "-findDiscountProfileCategories: " + t.getMessage(), 3);
    }

    /**
     * Shows the category and, with a percentage above 0, discounts every service code of the
     * account by it, keeps the discounted services for the payment screen, shows the discounted
     * total and registers the general discount on the account. For example, 10 on services of 100
     * and 50 gives 90 and 45, and a total of 150 becomes 135.
     */
    public static void aplicaDescuento(HuespedInfo info, String descripcion, double porcentaje) {
        // The category is shown even when no discount follows.
        info.editCategoria.setText(descripcion);
        // Zero or a negative percentage only clears tieneDescuento; the lists, amount and discount
        // views keep whatever they held before.
        if (porcentaje <= 0) {
            info.tieneDescuento = false;
            return;
        }
        // A null or empty jsonservices gives no services, so descuento stays 0 and the amount ends
        // up equal to amount_bak.
        List<ServicecodeProductos> servicios = TextUtils.isEmpty(info.jsonservices) ? null
                : new Gson().<List<ServicecodeProductos>>fromJson(info.jsonservices, new TypeToken<List<ServicecodeProductos>>() {}.getType());
        // Both lists are cleared first, so a repeated lookup replaces the earlier results instead
        // of appending to them.
        info.listaservices.clear();
        info.listaservicescondescuento.clear();
        double descuento = 0;
        if (servicios != null) {
            for (ServicecodeProductos servicio : servicios) {
                info.listaservices.add(servicio);
                // Discount in money for one service: 10 % of 50 is 5. It is added to descuento and
                // subtracted from this service's amount.
                double importeDescuento = servicio.getImporte() * porcentaje / 100;
                descuento += importeDescuento;
                // A new entry, so the original service stays unchanged in listaservices.
                ServicecodeProductos conDescuento = new ServicecodeProductos();
                conDescuento.setServicecode(servicio.getServicecode());
                conDescuento.setImporte(servicio.getImporte() - importeDescuento);
                conDescuento.setPorcentaje(porcentaje);
                info.listaservicescondescuento.add(conDescuento);
            }
        }
        // With no services, Gson writes an empty JSON array.
        info.jsonservicedisconunt = new Gson().toJson(info.listaservicescondescuento);
        // Starts from amount_bak rather than amount, so discounts never compound: amount_bak 150
        // with 15 of discount gives 135 on every call.
        info.amount = info.amount_bak - descuento;
        info.tieneDescuento = true;
        info.editDescuentoHuesped.setText(FormatoDecimales.dosDecimales(new BigDecimal(porcentaje)) + "%");
        info.LayoutDescuento.setVisibility(View.VISIBLE);
        info.linearTotalConDescuento.setVisibility(View.VISIBLE);
        info.txtTotalcondescuento.setText(FormatoDecimales.dosDecimales(new BigDecimal(info.amount)));
        // Started with execute only after the views are set; it receives the account idcuenta, the
        // percentage, the discount in money and the category name.
        new EnviarDescuentos(info.idcuenta, porcentaje, descuento, descripcion, HuespedInfo.USUARIODESCUENTO, "", info).execute();
    }
}
