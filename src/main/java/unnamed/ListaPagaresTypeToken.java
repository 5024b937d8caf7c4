package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.restaurant.comandero.dialogos.DialogoListaPagares;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;

/**
 * Gson type token for the vouchers (BitacoraTarjeta) that DialogoListaPagares receives as JSON.
 */
public class ListaPagaresTypeToken extends TypeToken<List<BitacoraTarjeta>> {
    public final DialogoListaPagares dialog;

    public ListaPagaresTypeToken(DialogoListaPagares dialog) {
        this.dialog = dialog;
    }
}
