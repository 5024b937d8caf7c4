/*
 * Handles the response to a services request for the order-list screen reached through
 * activity.comandaLista. A successful body is stored as raw JSON and parsed with Gson into a list
 * of ServicecodeProductos. A non-empty list has its amounts accumulated into the screen's send
 * total before a request-tag preference chooses the next step, while an empty list goes straight
 * to PagarCuenta. HTTP errors, transport failures and exceptions each end in a long toast.
 */
package unnamed;

import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

public class ServicesCallback implements Callback<String>{

    public final ComandaServicesActivity activity;

    public ServicesCallback(ComandaServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity.comandaLista, "onFailure", Toast.LENGTH_LONG).show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try{
            if(response.isSuccessful()){
                activity.comandaLista.jsonservices = response.body();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass preserves the generic element type, so Gson
                // builds ServicecodeProductos objects rather than untyped maps.
                Type type = new TypeToken<List<ServicecodeProductos>>() {}.getType();
                activity.comandaLista.listaservices = gson.fromJson(activity.comandaLista.jsonservices, type);
                if(activity.comandaLista.listaservices.size() > 0){
                    // Passes 0 first, then for each service passes the value from
                    // restarTotalEnviarBanda plus that service's importe, so the amounts are
                    // accumulated in list order from a fresh start.
                    Comanda_Lista.restaTotalEnviarBanda(activity.comandaLista,0);
                    for(ServicecodeProductos sp: activity.comandaLista.listaservices){
                        Comanda_Lista.restaTotalEnviarBanda(activity.comandaLista,Comanda_Lista.restarTotalEnviarBanda(activity.comandaLista)+sp.getImporte());
                    }

                    // When the request-tag preference is set, only a notice dialog is shown;
                    // otherwise iniciarEasyGoBand runs directly.
                    if(ConsultaSharedPreferences.getRequestTag(activity.comandaLista)){
                        InicializaDialogos.getInstance(activity.comandaLista.getFragmentManager())
                                .showDialogoGeneral(activity.comandaLista.getString(R.string.titulobrazale),activity.comandaLista.getString(R.string.mensajebrazalete));
                    } else {
                        activity.comandaLista.iniciarEasyGoBand();
                    }

                } else {
                    activity.comandaLista.PagarCuenta();
                }
            } else {
                // Any non-2xx status shows this fixed message, and the body is not read.
                Toast.makeText(activity.comandaLista, "Existe un problema con el servicio. Intente mas tarde", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex){
            Toast.makeText(activity.comandaLista, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
