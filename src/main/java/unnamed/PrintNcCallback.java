/*
 * Retrofit callback for a request made from the payment screen. A transport failure shows a long
 * toast that prefixes a fixed label to the throwable's message. A response leads to no visible
 * action unless an exception is thrown, and that exception's message is toasted.
 */
package unnamed;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;

public class PrintNcCallback implements Callback<String>{

    public final Comanda_Pagar pagar;

    public PrintNcCallback(Comanda_Pagar pagar) {
        this.pagar = pagar;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(pagar, "onFailure - endPrintNC - "+t.getMessage(),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try{
            response.isSuccessful();
        } catch (Exception e){
            Toast.makeText(pagar, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
