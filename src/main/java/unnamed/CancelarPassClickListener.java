package unnamed;

import android.app.Activity;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;

/**
 * Cancel button of {@link DialogoAutorizacion}: closes it without authorizing and releases what
 * the requesting screen held while waiting (the tapped group or product, the hidden print
 * controls).
 */
public class CancelarPassClickListener implements View.OnClickListener {
    public final DialogoAutorizacion dialog;

    public CancelarPassClickListener(DialogoAutorizacion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        cancelarAutorizacion(dialog);
    }

    public static void cancelarAutorizacion(DialogoAutorizacion dialog) {
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        switch (DialogoAutorizacion.getAuthorizationType(dialog)) {
            case 5:
                ((Comanda_Lista) activity).mostrarElementosAlimprimir();
                break;
            case 6:
                ((Comanda_Captura) activity).seleccionado = false;
                break;
            case 7:
                ((Comanda_Captura) activity).seleccionado3 = false;
                break;
        }
    }
}
