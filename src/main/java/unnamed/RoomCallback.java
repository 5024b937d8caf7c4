/*
 * Handles the reply to the guest room lookup. A successful body fills the room field; any other
 * reply is logged, and only a transport failure also shows a toast.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Room;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Shows the guest's room.
 */
public class RoomCallback implements Callback<Room> {
    public final HuespedInfo info;

    public RoomCallback(HuespedInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<Room> call, Response<Room> response) {
        // A successful reply with no body is logged like an error status, and only the status code
        // is written to the log.
        if (response.isSuccessful() && response.body() != null) {
            info.editHabitacion.setText(response.body().name);
        } else {
            GeneraLogs.commitToFileAndroid10("findRoom", String.valueOf(response.code()), info, "HuespedEGB");
        }
    }

    @Override
    public void onFailure(Call<Room> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("findRoom", t.getMessage(), info, "HuespedEGB");
        // The toast combines the localized error, the call name and the exception message; the 3
        // is passed unchanged to ToastPersonalizado.
        ToastPersonalizado.getInstance(info).showToastMessage(info.getString(R.string.errorconsultanfc) + "-findRoom: " + t.getMessage(), 3);
    }
}
