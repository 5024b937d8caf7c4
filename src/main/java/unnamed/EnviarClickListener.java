/*
 * Sends the order being captured to the server when it has not been sent yet. The click checks
 * three things in order: the device is online, listjson has products, and there is an active user.
 * When all three pass, the products are copied into a JSONArray and EnviaComanda runs with that
 * array as a string, "1" and the waiter id, and the fragment records the order as sent. With an
 * empty list or no connection, a toast or dialog is shown and the sent flag is set to false.
 */
package unnamed;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.EnviaComanda;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;

public class EnviarClickListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public EnviarClickListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * Send button of the horizontal layout; sends the comanda as the drawer's send button
     * (EnviarComandaClickListener) does, using the activity's sent flag.
     */
    @Override
    public void onClick(View view) {
        Comanda_Captura captura = (Comanda_Captura) this.fragment.getActivity();
        // A tap after a send has set comandaenviada does nothing at all.
        if (!Comanda_Captura.comandaenviada) {
            if (VerificaConexion.isOnline(captura.getApplicationContext())) {
                if (captura.listjson != null && captura.listjson.size() > 0) {
                    List<JSONObject> productos = captura.listjson;
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < productos.size(); ++i) {
                        array.put(productos.get(i));
                    }
                    Usuarios usuario = Usuarios.getUsuarioActivo(captura);
                    // With no active user nothing is sent, no message is shown and the sent flag
                    // stays as it was.
                    if (usuario != null) {
                        new EnviaComanda(captura, captura.iComanda_captura).execute(array.toString(), "1", usuario.getIdmesero());
                        // The flag is set as soon as the task is started, not when it completes.
                        this.fragment.cambiaValorComandaEnviada(true);
                    }
                } else {
                    ToastPersonalizado.getInstance(captura).showToastMessage(captura.getResources().getString(R.string.noexistenElementos), 3);
                    this.fragment.cambiaValorComandaEnviada(false);
                }
            } else {
                InicializaDialogos.getInstance(captura.getFragmentManager()).showDialogoGeneral(captura.getResources().getString(R.string.ER006), captura.getResources().getString(R.string.EM006));
                this.fragment.cambiaValorComandaEnviada(false);
            }
        }
    }
}
