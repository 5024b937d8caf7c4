/*
 * Retrofit callback bound to one CuentasPagadas screen and one TransactionSmart. Any HTTP
 * response, whatever its status, hands the transaction to CuentasPagadas.procesarTransaccion with
 * 1. A transport or conversion failure instead dismisses the print dialog and then shows a message
 * chosen by the transaction's response code.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.tabsmiventa.CuentasPagadas;

public class CuentasPagadasCallback implements Callback<String> {

    public final CuentasPagadas pagadas;
    public final TransactionSmart transaction;

    public CuentasPagadasCallback(CuentasPagadas mActivity, TransactionSmart transaccion) {
        this.pagadas = mActivity;
        this.transaction = transaccion;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        CuentasPagadas.procesarTransaccion(this.pagadas, this.transaction, 1);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        CuentasPagadas.dismissPrintDialogFor(this.pagadas);
        // Code "00" shows the R.string.nosepuedeimprimirpagare text as a plain long Toast. Any
        // other code shows the transaction's ResponseMessage through ToastPersonalizado with 3. A
        // null ResponseCode throws here.
        if(this.transaction.ResponseCode.equals("00")){
            Toast.makeText(this.pagadas.getContext(), this.pagadas.getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
        }else{
            ToastPersonalizado.getInstance(this.pagadas.getActivity()).showToastMessage(this.transaction.ResponseMessage, 3);
        }
    }
}
