/*
 * On click, starts a ConsultaTurnoxMesero task with values read through DialogoConfirmacion's
 * static getters: mesero id, name, station id and the efectivo, tarjeta, vales and credito values.
 * Then it closes the dialog.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.asynctask.ConsultaTurnoxMesero;
import soft.restaurant.comandero.dialogos.DialogoConfirmacion;

public class ConfirmDialogClickListener implements View.OnClickListener {

    public final DialogoConfirmacion dialog;

    public ConfirmDialogClickListener(DialogoConfirmacion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The two nulls and four flags, with only the last one true, are positional; keep this
        // order and count in step with ConsultaTurnoxMesero's constructor.
        new ConsultaTurnoxMesero(dialog.getActivity(),
                DialogoConfirmacion.getIdMesero(dialog),
                DialogoConfirmacion.getNombre(dialog),
                DialogoConfirmacion.getIdEstacion(dialog),
                null,
                null,
                false,
                false,
                false,
                true,
                DialogoConfirmacion.getEfectivo(dialog),
                DialogoConfirmacion.getTarjeta(dialog),
                DialogoConfirmacion.getVales(dialog),
                DialogoConfirmacion.getCredito(dialog)).execute();

        // The activity was already read for the task above, so the dialog can be dismissed right
        // after execute is called.
        dialog.dismiss();
    }
}
