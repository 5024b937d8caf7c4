/*
 * Retrofit callback that turns the pagare lookup for a paid account into a reprint. Both outcomes
 * first dismiss the owner's loading dialog. The JSON body is then parsed with Gson into
 * BitacoraTarjeta records. A failure, an error code, an empty list or any exception ends in the
 * same cannot-print toast.
 */
package unnamed;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.tabsmiventa.CuentasPagadas;

/**
 * Handles the response listing the BitacoraTarjeta records of an account to reprint its pagare.
 */
public class ObtenerPagaresCallback implements Callback<String> {

    public final CuentasPagadas owner;

    public ObtenerPagaresCallback(CuentasPagadas owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        CuentasPagadas.dismissLoadingDialog(owner);
        Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The dialog is dismissed before parsing, so it closes even when parsing throws.
        CuentasPagadas.dismissLoadingDialog(owner);
        try {
            if (response.isSuccessful()) {
                // The TypeToken keeps the generic element type, which Gson needs to build
                // BitacoraTarjeta objects rather than maps.
                Type type = new TypeToken<List<BitacoraTarjeta>>() {}.getType();
                // A null body makes fromJson return null, which the next check treats like an
                // empty list.
                List<BitacoraTarjeta> bitacoras = new Gson().fromJson(response.body(), type);

                // One record is reprinted directly; several open the list to pick from (Tipo 1).
                if (bitacoras != null && bitacoras.size() > 0) {
                    if (bitacoras.size() == 1) {
                        // getFolio returns a string, so a non-numeric folio throws
                        // NumberFormatException here and ends in the catch's toast.
                        owner.imprimirPagare(Integer.parseInt(bitacoras.get(0).getFolio()), bitacoras.get(0).getReferenciacomercio());
                    } else {
                        CuentasPagadas.setPagaresDialog(owner, InicializaDialogos.getInstance(owner.getActivity().getFragmentManager()).showDialogoPagares(1, bitacoras, owner));
                    }
                } else
                    Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(owner.getContext(), owner.getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
        }
    }
}
