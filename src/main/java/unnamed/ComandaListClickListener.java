/*
 * Click handler on the comanda list that decides how to start capturing an order. When capture is
 * blocked, it shows a warning dialog. When solicitarcomanda is on, it asks for a comanda through a
 * dialog. Otherwise it opens Comanda_Captura for the current area, first looking up a free folio
 * for the waiter if usarcomandas is on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Comandas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

public class ComandaListClickListener implements View.OnClickListener{
    public final Comanda_Lista activity;

    public ComandaListClickListener(Comanda_Lista activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        SharedPreferences configuracionG = activity.getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);

        // Both preferences default to false when never saved, so without them the click goes
        // straight to Comanda_Captura unless capture is blocked.
        boolean Solicitar = configuracionG.getBoolean("solicitarcomanda", false);
        boolean Usarcomandas = configuracionG.getBoolean("usarcomandas", false);

        boolean Desactivar_captura = ConsultaSharedPreferences.getDesarrolloBloquearCaptura(activity);
        boolean Bloqueo_Captura_con_dcto_General = ConsultaSharedPreferences.getBloqueoCapturaConDescuentoGral(activity);
        // This stays false unless all three conditions below hold. With a general discount of 0.0,
        // capture is never blocked, whatever the two settings say.
        boolean mostarAvisov2 = false;

        // Capture is blocked when a general discount is applied and both blocking settings are enabled
        if (Comanda_Lista.getDescuentoGeneral(activity) > 0.0 && Desactivar_captura && Bloqueo_Captura_con_dcto_General)
            mostarAvisov2 = true;

        if (!mostarAvisov2) {
            if (Solicitar) {
                // Asking for a comanda takes priority over usarcomandas. When both are on, only
                // this dialog opens and no folio is looked up.
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoSolicitaComanda(2, Comanda_Lista.getIdArea(activity));
            } else {

                if (Usarcomandas) {
                    // The folio is looked up for the logged-in waiter's idmesero. A null result
                    // means none is available.
                    String fcomanda = Comandas.getComandaDisponible(activity, activity.usuario.getIdmesero());

                    if (fcomanda != null) {
                        // The folio is saved to preferences before Comanda_Captura starts. When
                        // none is found, nothing is saved and the no-folios dialog is shown
                        // instead.
                        ConsultaSharedPreferences.setFolioComanda(activity, fcomanda);

                        intent = new Intent(activity, Comanda_Captura.class);
                        intent.putExtra("idarea", Comanda_Lista.getIdArea(activity));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    } else {
                        InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getResources().getString(R.string.noseEncontraronFolios), activity.getResources().getString(R.string.noseEncontraronFoliosM));
                    }
                } else {

                    // Both launch paths pass idarea and use the same left_in/left_out transition,
                    // so a change to one should be made to the other.
                    intent = new Intent(activity, Comanda_Captura.class);
                    intent.putExtra("idarea", Comanda_Lista.getIdArea(activity));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        } else {
            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.AvisoBloqueo),
                       activity.getString(R.string.bloqueocaptura));
        }
    }
}
