package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

/**
 * Comments are kept in uppercase, as in the other comment fields.
 */
public class CancelarDescuentoComentariosWatcher extends MayusculasTextWatcher {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoComentariosWatcher(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public EditText campo() {
        return Cancelar_DescuentoProd_Activity.editComentarios;
    }
}
