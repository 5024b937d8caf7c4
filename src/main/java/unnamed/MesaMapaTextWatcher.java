package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesasConMapa;

/**
 * New table field of {@link DialogoCambiarMesasConMapa}: keeps the table name in upper case, as the
 * tables are listed.
 */
public class MesaMapaTextWatcher extends MayusculasTextWatcher {
    public final DialogoCambiarMesasConMapa dialog;

    public MesaMapaTextWatcher(DialogoCambiarMesasConMapa dialog) {
        this.dialog = dialog;
    }

    @Override
    public EditText campo() {
        return DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog);
    }
}
