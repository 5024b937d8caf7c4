package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ErrorDictionary;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ErrorEntity;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Guest;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import timber.log.Timber;

/**
 * Callback of the guest lookup by wristband tag. A found guest is kept on the screen and its room,
 * guest type and profile are loaded; the profile goes on to the account's payment types. An error
 * answer is read as an ErrorEntity and shown by its code, and the screen waits for another tag.
 */
public class ErrorEntityHolder implements Callback<Guest> {
    public final HuespedInfo info;

    public ErrorEntityHolder(HuespedInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<Guest> call, Response<Guest> response) {
        try {
            if (response.isSuccessful() && response.body() != null) {
                Guest guest = response.body();
                info.guest_id = guest.id;
                info.account_id = guest.account_id;
                info.active = guest.active;
                info.room_id = guest.room_id != null ? guest.room_id : "";
                // Only a guest with a room is a hotel guest; the rest pay with the account's forms.
                info.esHuesped = !TextUtils.isEmpty(guest.room_id);
                if (info.esHuesped) {
                    HuespedInfo.loadRoomFor(info, guest.room_id);
                }
                if (!TextUtils.isEmpty(guest.type_id)) {
                    HuespedInfo.loadGuestTypeFor(info, guest.type_id);
                }
                HuespedInfo.loadProfileFor(info, guest.profile_id, guest.account_id);
            } else {
                HuespedInfo.showNfcScanState(info);
                String cuerpo = response.errorBody() != null ? response.errorBody().string() : "";
                ErrorEntity error = new Gson().fromJson(cuerpo, new ErrorEntityTypeToken(this).getType());
                if (error != null && error.error_code != null) {
                    ErrorDictionary.validarError(error.error_code, info);
                } else {
                    ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.existeunproblema) + " - " + response.code(), 3);
                }
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("findGuest", e.getMessage(), info, "HuespedEGB");
            ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + " - " + e.getMessage(), 3);
            Timber.e(e);
        }
    }

    @Override
    public void onFailure(Call<Guest> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("findGuest", t.getMessage(), info, "HuespedEGB");
        ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + "-findGuest: " + t.getMessage(), 3);
        HuespedInfo.showNfcScanState(info);
    }
}
