/*
 * Handles the reply to a request that cancels a payment entry on the Comanda_Pagar screen. It
 * removes the entry marked for cancellation, recomputes the list and totals, snapshots the totals,
 * and re-checks splitting. On a transport failure it only shows a toast and re-checks splitting.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;

public class CancelAbonoCallback implements Callback<String> {

    public final Comanda_Pagar pagar;

    public CancelAbonoCallback(Comanda_Pagar pagar) {
        this.pagar = pagar;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // A non-success HTTP status only shows a toast; the local list and totals below are
            // still updated.
            if (!response.isSuccessful()) {
                Toast.makeText(pagar, "Existe un problema con el servicio. Intente mas tarde", Toast.LENGTH_LONG).show();
            }
            // A negative cancelPosition means no entry is marked, so the list is left as it is.
            if (Comanda_Pagar.obtenerBzPayHelper(pagar).cancelPosition >= 0) {
                pagar.ListaPagos.remove(Comanda_Pagar.obtenerBzPayHelper(pagar).cancelPosition);
            }
            pagar.ActualizaListayTotal();
            // The backups are taken after ActualizaListayTotal so they hold the recomputed Total
            // and Saldo.
            pagar.TotalBak = pagar.Total;
            pagar.SaldoBak = pagar.Saldo;
            pagar.checkSplit();
        } catch (Exception exception) {
            Toast.makeText(pagar, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        Toast.makeText(pagar, "onFailure - cancelaAbono", Toast.LENGTH_LONG).show();
        pagar.checkSplit();
    }
}
