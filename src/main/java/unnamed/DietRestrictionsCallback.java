/*
 * Retrofit callback for a guest's diet restrictions. On success it fills info.editRestricciones
 * with one "sequence.name" line per restriction, or a no-restrictions string when the list is
 * empty. On an HTTP error it shows the status code. In both cases it then picks the discount
 * source. If info.USEPRICINGGROUPS is set it uses pricingGroup; otherwise it uses discountCode. It
 * loads that discount, or clears tieneDescuento when the value is null or empty. A network failure
 * only reports and logs, without touching the discount state.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.DietRestrictions;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import timber.log.Timber;

public class DietRestrictionsCallback implements Callback<List<DietRestrictions>> {
    public final HuespedInfo info;
    public final String pricingGroup;
    public final String discountCode;

    public DietRestrictionsCallback(HuespedInfo info, String pricingGroup, String discountCode) {
        this.info = info;
        this.pricingGroup = pricingGroup;
        this.discountCode = discountCode;
    }

    @Override
    public void onResponse(Call<List<DietRestrictions>> call, Response<List<DietRestrictions>> response) {

        try {
            if (response.isSuccessful()) {
                List<DietRestrictions> resultadoResponse = response.body();
                if(resultadoResponse.size() > 0) {
                    StringBuilder restricciones = new StringBuilder();
                    for(DietRestrictions dietRestrictions : resultadoResponse) {
                        // Each entry becomes a line such as "1.Gluten\n" for sequence 1 and name
                        // Gluten.
                        restricciones.append(dietRestrictions.getSequence());
                        restricciones.append(".");
                        restricciones.append(dietRestrictions.getName());
                        restricciones.append("\n");
                    }
                    info.editRestricciones.setText(restricciones.toString());
                } else {
                    info.editRestricciones.setText(info.getString(R.string.sinrestricciones));
                }
            } else {
                Toast.makeText(info, info.getString(R.string.existeunproblema)+ " - " + response.code(), Toast.LENGTH_LONG).show();
            }

            // This step runs after both successful and unsuccessful responses, so the discount
            // lookup does not depend on the restrictions loading.
            if(info.USEPRICINGGROUPS) {
                // Null and empty values end the same way, with tieneDescuento false and no lookup.
                if (pricingGroup != null) {
                    if (!TextUtils.isEmpty(pricingGroup)) {
                        HuespedInfo.loadDiscountPricingGroupsFor(info, pricingGroup);
                    } else {
                        info.tieneDescuento = false;
                    }
                } else {
                    info.tieneDescuento = false;
                }
            } else {
                // This branch mirrors the pricing-group branch, using discountCode and
                // loadDiscountProfileCategoriesFor instead.
                if(discountCode != null){
                    if(!TextUtils.isEmpty(discountCode)){
                        HuespedInfo.loadDiscountProfileCategoriesFor(info, discountCode);
                    } else {
                        info.tieneDescuento = false;
                    }
                } else {
                    info.tieneDescuento = false;
                }
            }
        } catch (Exception e) {
            // One catch covers both the display and the discount steps. An exception while filling
            // the field therefore skips the discount lookup.
            GeneraLogs.commitToFileAndroid10("findServiceDietRestrictions", e.getMessage(), info, "HuespedEGB");
            Toast.makeText(info, e.getMessage(), Toast.LENGTH_LONG).show();
            Timber.e(e);
        }
    }

    @Override
    public void onFailure(Call<List<DietRestrictions>> call, Throwable t) {
        // Unlike onResponse, this path neither loads discounts nor sets tieneDescuento.
        ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(info);
        String mensaje = info.getString(R.string.errorconsultanfc) + "-findServiceDietRestrictions: " + t.getMessage();
        toastPersonalizado.showToastMessage(mensaje, 3);
        GeneraLogs.commitToFileAndroid10("findServiceDietRestrictions", t.getMessage(), info, "HuespedEGB");
    }
}
