package unnamed;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.adaptadores.AdaptadorMotivosCancelacion;

public class CancelarDescuentoMotivoCancelacionListener implements AdaptadorMotivosCancelacion.listeneradapter {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoMotivoCancelacionListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * A tapped reason goes into the comments field; the apply button then gives it to the selected
     * products.
     */
    @Override
    public void onlistener(int position) {
        this.activity.indiceMotivo = position;
        Cancelar_DescuentoProd_Activity.editComentarios.setText(this.activity.MotivoCancelacion.get(position));
    }
}
