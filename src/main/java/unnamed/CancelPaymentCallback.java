/*
 * Retrofit callback tied to a sale screen, a payment reference and a transaction. On failure it
 * informs the user through a dialog or a toast, depending on the transaction's response code. On
 * any response it asks the sale screen to run cancelaAbono with a chosen reference.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Mesero_Venta;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CancelPaymentCallback implements Callback<String>{

    public final Mesero_Venta venta;
    public final String reference;
    public final TransactionBzPay transaction;

    public CancelPaymentCallback(Mesero_Venta venta, String reference, TransactionBzPay transaction) {
        this.venta = venta;
        this.reference = reference;
        this.transaction = transaction;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A response code of 0 shows a general notice dialog built from fixed string resources;
        // any other code shows the transaction's own message as a toast.
        if(transaction.ResponseCode == 0){
            InicializaDialogos.getInstance(venta.getFragmentManager())
                    .showDialogoGeneral(venta.getString(R.string.aviso),venta.getString(R.string.pagarecancelado));
        } else {
            ToastPersonalizado.getInstance(venta).showToastMessage(transaction.ResponseMessage,3);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try{
            // The response status is not inspected. The helper's cancelReference wins when it is
            // set, and otherwise the constructor's reference is used. Exceptions are shown as a
            // long toast instead of propagating.
            venta.cancelaAbono(venta.bzPayHelper.cancelReference != null ? venta.bzPayHelper.cancelReference : reference);
        } catch (Exception e){
            Toast.makeText(venta, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
