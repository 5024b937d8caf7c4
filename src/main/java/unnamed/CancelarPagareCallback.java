/*
 * Retrofit callback for the cancelarPagare request made from CuentasPagadas, and both outcomes
 * first dismiss the loading dialog. A successful body is parsed with Gson into a list of
 * BitacoraTarjeta records. Exactly one record is cancelled directly by its folio and merchant
 * reference, while several records open a dialog that lists them for a choice. An empty or null
 * list, a failed response, a network failure or any exception during handling shows the same
 * cancel-failed toast.
 */
package unnamed;

import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.tabsmiventa.CuentasPagadas;

public class CancelarPagareCallback implements Callback<String> {

    public final CuentasPagadas owner;

    public CancelarPagareCallback(CuentasPagadas owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        CuentasPagadas.dismissLoadingDialog(owner);
        Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedecancelarpagare), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        CuentasPagadas.dismissLoadingDialog(owner);
        try {
            if (response.isSuccessful()) {
                // getType supplies the generic List<BitacoraTarjeta> type, which a plain class
                // literal could not carry to Gson.
                Type type = new BitacoraListToken(this).getType();
                List<BitacoraTarjeta> bitacoras = new Gson().fromJson(response.body(), type);

                if (bitacoras != null && bitacoras.size() > 0) {
                    if (bitacoras.size() == 1) {
                        // getFolio is a String, so a non-numeric folio throws here and falls to
                        // the catch, which shows the toast.
                        owner.cancelarPagare(Integer.parseInt(bitacoras.get(0).getFolio()), bitacoras.get(0).getReferenciacomercio());
                    } else {
                        {
                            CuentasPagadas.setPagaresDialog(owner, InicializaDialogos.getInstance(owner.getActivity().getFragmentManager()).showDialogoPagares(2, bitacoras, owner));
                        }
                    }
                } else
                    Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedecancelarpagare), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedecancelarpagare), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedecancelarpagare), Toast.LENGTH_LONG).show();
        }
    }
}
