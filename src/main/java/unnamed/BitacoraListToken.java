package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.entidades.BitacoraTarjeta;

/**
 * Gson type token for the card payments (BitacoraTarjeta) that CancelarPagareCallback receives.
 */
public class BitacoraListToken extends TypeToken<List<BitacoraTarjeta>> {
    public final CancelarPagareCallback callback;

    public BitacoraListToken(CancelarPagareCallback callback) {
        this.callback = callback;
    }
}
