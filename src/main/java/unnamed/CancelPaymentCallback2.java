/*
 * Handles the Retrofit reply to a payment cancellation request made from a Mesero_Venta screen.
 * When any reply arrives, it clears the screen's paid-account list and running totals, starts
 * SyncPaidAccountsTask and shows a notice dialog. A transport failure, or an exception thrown
 * along that path, is shown as a long toast instead.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Mesero_Venta;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class CancelPaymentCallback2 implements Callback<String> {
    public final Mesero_Venta venta;

    public CancelPaymentCallback2(Mesero_Venta venta){
        this.venta = venta;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(venta, "onFailure - cancelaAbono", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            venta.cuentaspagadas.clear();
            // The chained assignment sets all four totals to 0, and the list is cleared before the
            // sync task starts, so the screen keeps none of the old figures while it reloads.
            venta.ImporteCuentasAbiertas = venta.ImporteCuentasPorPagar = venta.ImporteCuentasPagadas = venta.Propinas = 0;
            venta.new SyncPaidAccountsTask().execute();
            InicializaDialogos.getInstance(venta.getFragmentManager())
                    .showDialogoGeneral(venta.getString(R.string.aviso), venta.getString(R.string.pagarecancelado));
        }
        catch (Exception e){
            Toast.makeText(venta, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
