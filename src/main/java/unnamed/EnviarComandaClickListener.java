/*
 * Sends the captured order when its button is clicked, as long as Comanda_Captura.comandaenviada
 * is false. It checks connectivity and that the activity's listjson has products. It then packs
 * those products into one JSON array, stores it as the fragment's order description and starts
 * EnviaComanda for the active user. When the device is offline or the list is empty, it shows a
 * message and resets the sent value to false through a CargaFragmento.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Fragment_Lista;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.EnviaComanda;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IComanda_Captura;

public class EnviarComandaClickListener implements View.OnClickListener {
    public EnviarComandaClickListener(Fragment_Lista fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Comanda_Captura.CargaFragmento cargaFragmento = new Comanda_Captura.CargaFragmento();
        // While this static flag is true, every click is ignored.
        if (!Comanda_Captura.comandaenviada) {
            if (VerificaConexion.isOnline(this.fragment.getActivity().getApplicationContext())) {
                if (((Comanda_Captura) this.fragment.getActivity()).listjson != null && ((Comanda_Captura) this.fragment.getActivity()).listjson.size() > 0) {
                    Context context = this.fragment.getActivity().getApplicationContext();
                    new Servidor(context);
                    Fragment_Lista lista = this.fragment;
                    List<JSONObject> productos = ((Comanda_Captura) lista.getActivity()).listjson;
                    JSONArray array = new JSONArray();

                    // Copies each JSONObject in list order; for two products the string reads
                    // [{...},{...}].
                    for (int i = 0; i < productos.size(); ++i) {
                        JSONObject producto = productos.get(i);
                        array.put(producto);
                    }

                    Fragment_Lista.setDescripcionComanda(lista, array.toString());
                    Usuarios usuario = Usuarios.getUsuarioActivo(this.fragment.getActivity());
                    // With no active user, nothing is sent and the sent value is left unchanged.
                    if (usuario != null) {
                        IComanda_Captura captura = ((Comanda_Captura) this.fragment.getActivity()).iComanda_captura;
                        (new EnviaComanda(this.fragment.getActivity(), captura)).execute(Fragment_Lista.getDatosComanda(this.fragment), "1", usuario.getIdmesero());
                        // Marked right after the task starts, not when it finishes.
                        captura.cambiaValorComandaEnviada(true);
                    }
                } else {
                    // Null or empty product list: nothing is sent.
                    ToastPersonalizado.getInstance(this.fragment.getActivity()).showToastMessage(this.fragment.getResources().getString(R.string.noexistenElementos), 3);
                    cargaFragmento.cambiaValorComandaEnviada(false);
                }
            } else {
                // Offline: a general dialog shows the ER006 and EM006 strings.
                InicializaDialogos.getInstance(this.fragment.getFragmentManager()).showDialogoGeneral(this.fragment.getResources().getString(R.string.ER006), this.fragment.getResources().getString(R.string.EM006));
                cargaFragmento.cambiaValorComandaEnviada(false);
            }
        }
    }

    public final Fragment_Lista fragment;
}
