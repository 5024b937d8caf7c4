/*
 * Retrofit callback for String responses that keeps no state. Both onResponse and onFailure return
 * without using the call or its result.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;

public class ComandaPagarCallback implements Callback<String> {

    public ComandaPagarCallback(Comanda_Pagar context) {}

    @Override
    public void onResponse(Call<String> call, Response<String> response) { }

    @Override
    public void onFailure(Call<String> call, Throwable t) { }
}
