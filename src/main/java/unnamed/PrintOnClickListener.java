/*
 * Click handler for printing an order. With items present and a connection available, it hides the
 * action controls, records the device maker and model, and chooses a print path. When the account
 * was already printed and the authorization mode is 1, it opens an authorization dialog instead of
 * printing. Each other case ends in a toast.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.impresoras.Impresoras;

public class PrintOnClickListener implements View.OnClickListener {
    public final Comanda_Lista activity;

    public PrintOnClickListener(Comanda_Lista activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _v) {
                // A null or empty Completa skips every step, including the connection check, and
                // shows the errorImprimir toast.
                if(activity.Completa != null && activity.Completa.size() > 0) {
                if (VerificaConexion.isOnline(activity)) {
                    // These controls are hidden before a path is chosen, whether or not printing
                    // follows; this listener never shows them again.
                    Comanda_Lista.getActionsLayout(activity).setVisibility(View.GONE);
                    // Items are chosen by menu position, so reordering the menu changes which ones
                    // get hidden.
                    Comanda_Lista.getOptionsMenu(activity).getItem(2).setVisible(false);
                    Comanda_Lista.getOptionsMenu(activity).getItem(3).setVisible(false);
                    // Maker and model are stored on the activity as well as used in the
                    // compatibility check just below.
                    activity.fabricante = Build.MANUFACTURER;
                    activity.modelo = Build.MODEL;
                    // Compatible devices branch on imprimeImpresoraIntegrada and all others on
                    // imprimeBluetooth. When the flag is false, both branches fall back to
                    // enviaImpresion.
                    if (Impresoras.esCompatible(activity.fabricante, activity.modelo) || Impresoras.esCompatibleUrovo()) {
                        if (activity.imprimeImpresoraIntegrada)
                            if (Comanda_Lista.isCuentaImpresa(activity) && Comanda_Lista.getAuthorizationMode(activity) == 1) {
                                // Authorization type 5 is requested in place of printing; the
                                // print call is not made here.
                                Bundle args = new Bundle();
                                args.putInt("TipoAutorizacion", 5);
                                activity.ShowDialogoAutorizacion(args);
                            } else
                                activity.enviampresionBluetooth();
                        else
                            activity.enviaImpresion();
                    } else {
                        // The same authorization check guards this branch before
                        // enviampresionBluetooth.
                        if (activity.imprimeBluetooth)
                            if (Comanda_Lista.isCuentaImpresa(activity) && Comanda_Lista.getAuthorizationMode(activity) == 1) {
                                Bundle args = new Bundle();
                                args.putInt("TipoAutorizacion", 5);
                                activity.ShowDialogoAutorizacion(args);
                            } else {
                                activity.enviampresionBluetooth();
                            }
                        else
                            activity.enviaImpresion();
                    }
                } else {
                    // The offline case only shows the no-connection toast and leaves the controls
                    // visible.
                    ToastPersonalizado.getInstance(activity).showToastSinConexion();
                }
            }else {
                    ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(activity);
                    toastPersonalizado.showToastMessage(activity.getString(R.string.errorImprimir), 3);
                }
            }
}
