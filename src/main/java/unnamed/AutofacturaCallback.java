/*
 * Handles the asynchronous Retrofit response that carries Autofactura data for a Comanda_Lista
 * activity. On success it Base64-decodes the body, parses it with Gson into an Autofactura,
 * attaches a QR bitmap built from its billing URL, and stores the object on the activity. A
 * decoding or parsing error and a transport failure both log the problem. In every case except an
 * unsuccessful status, the same position is passed to a new AutofacturaHandler.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.entidades.Autofactura;
import soft.restaurant.comandero.herramientas.GeneraLogs;

public class AutofacturaCallback implements Callback<String> {
    public final Comanda_Lista activity;
    public final int position;

    @Override
    @RequiresApi(api = 26)
    public void onResponse(Call<String> call, final Response<String> response) {
        try {
            if (response.isSuccessful()) {
                String data = response.body();
                // A malformed Base64 body throws IllegalArgumentException, which the catch below
                // handles.
                byte[] dataDecode = Base64.decode(data, Base64.DEFAULT);
                // Turns the bytes into text with the platform default charset.
                String responseString = new String(dataDecode);
                Gson gson = new Gson();
                Type type = new TypeToken<Autofactura>() {
                }.getType();
                this.activity.autofactura = gson.fromJson(responseString, type);
                // An empty decoded body makes fromJson return null, so this line throws, and the
                // catch routes processing onward.
                this.activity.autofactura.setBitmapQRAutofactura(this.activity.generateQRAutofactura(this.activity.autofactura.getUrlFacturacion()));
                this.activity.new AutofacturaHandler().process(position);
            }
        } catch (Exception e) {
            GeneraLogs.commitToFileAndroid10("ObtenerDatosAutofactura", e.getMessage(), this.activity, "");
            this.activity.new AutofacturaHandler().process(position);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        GeneraLogs.commitToFileAndroid10("ObtenerDatosAutofactura", "onFailure - ObtenerDatosAutofactura", this.activity, "");
        this.activity.new AutofacturaHandler().process(position);
    }

    public AutofacturaCallback(Comanda_Lista activity2, int i) {
        this.activity = activity2;
        this.position = i;
    }
}
