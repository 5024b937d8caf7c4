/*
 * Retrofit callback for findGuestType on the guest screen. A successful reply writes the type's
 * name into editPersona. A non-success reply is only logged to the HuespedEGB file. A network
 * failure is both logged and shown as a toast.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.GuestType;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Shows the guest type (the kind of person) of the guest.
 */
public class GuestTypeCallback implements Callback<GuestType> {
    public final HuespedInfo info;

    public GuestTypeCallback(HuespedInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<GuestType> call, Response<GuestType> response) {
        // A successful reply with a null body also falls to the else branch, so only its HTTP code
        // gets logged.
        if (response.isSuccessful() && response.body() != null) {
            info.editPersona.setText(response.body().name);
        } else {
            GeneraLogs.commitToFileAndroid10("findGuestType", String.valueOf(response.code()), info, "HuespedEGB");
        }
    }

    @Override
    public void onFailure(Call<GuestType> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("findGuestType", t.getMessage(), info, "HuespedEGB");
        ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + "-findGuestType: " + t.getMessage(), 3);
    }
}
