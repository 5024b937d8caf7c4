/*
 * Retrofit callback for the guest profile lookup on the HuespedInfo screen, built with the account
 * id to continue with. On success it fills the first and last name fields, then calls
 * loadPaymentTypesFor with that account id. An error code returns the screen to its NFC scan state
 * and shows a toast carrying the code.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Profiles;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import timber.log.Timber;

/**
 * Shows the guest's name and loads the payment types of the guest's account, passing on the
 * profile category, which is the discount code.
 */
public class ProfileCallback implements Callback<Profiles> {
    public final HuespedInfo info;
    public final String accountId;

    public ProfileCallback(HuespedInfo info, String accountId) {
        this.info = info;
        this.accountId = accountId;
    }

    @Override
    public void onResponse(Call<Profiles> call, Response<Profiles> response) {
        try {
            if (response.isSuccessful() && response.body() != null) {
                Profiles profile = response.body();
                info.editNombreHuesped.setText(profile.getName());
                info.editApellidosHuesped.setText(profile.getLast_name());
                HuespedInfo.loadPaymentTypesFor(info, accountId, profile.getCategory_id());
            } else {
                HuespedInfo.showNfcScanState(info);
                // The HTTP code is appended to the message, so a 404 reply shows the text followed
                // by " - 404".
                Toast.makeText(info, info.getString(R.string.existeunproblema) + " - " + response.code(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Exceptions raised while filling the fields or starting the next request are logged
            // to the HuespedEGB file and shown for duration 3. Unlike the other error paths, this
            // one does not reset the NFC scan state.
            GeneraLogs.commitToFileAndroid10("findProfile", e.getMessage(), info, "HuespedEGB");
            ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + " - " + e.getMessage(), 3);
            Timber.e(e);
        }
    }

    @Override
    public void onFailure(Call<Profiles> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("findProfile", t.getMessage(), info, "HuespedEGB");
        ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + "-findProfile: " + t.getMessage(), 3);
        HuespedInfo.showNfcScanState(info);
    }
}
