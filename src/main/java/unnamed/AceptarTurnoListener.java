package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoTurnoxUsuario;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Accept button of {@link DialogoTurnoxUsuario}: the payment goes on under the picked user shift.
 * For an external payment ("pagoexterno") the shift is stored against the account and the payment
 * of type "servicio" starts as VerificaTurnoCuenta starts it; otherwise Comanda_Pagar
 * continues with turnoseleccionado. Without a picked row nothing happens but a notice.
 */
public class AceptarTurnoListener implements View.OnClickListener {
    public final DialogoTurnoxUsuario dialog;

    public AceptarTurnoListener(DialogoTurnoxUsuario dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Comanda_Pagar pagar = (Comanda_Pagar) dialog.getActivity();
        if (dialog.posicion == -1) {
            ToastPersonalizado.getInstance(pagar).showToastMessage(pagar.getString(R.string.ErrorTurno), 3);
            return;
        }
        dialog.dismiss();
        if (dialog.espagoexterno) {
            pagar.idturno = dialog.idturno;
            pagar.mbd.actualizaIdTurno(String.valueOf(dialog.idturno), pagar.idcuenta);
            switch (dialog.servicio) {
                case 4:
                    pagar.tieneturnoabiertonetpaymini();
                    break;
                case 5:
                    pagar.PagarCuentaEasyGoBand();
                    break;
                default:
                    pagar.tieneturnoabierto(dialog.servicio);
                    break;
            }
        } else {
            pagar.turnoseleccionado(dialog.idturno);
        }
    }
}
