package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoSolicitaComanda;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

/**
 * Accept button of {@link DialogoSolicitaComanda}: stores the typed comanda folio and opens the
 * capture of the area, as ComandaListClickListener does with a folio from usarcomandas. An empty
 * folio is marked on the field.
 */
public class AceptarSolicitaListener implements View.OnClickListener {
    public final DialogoSolicitaComanda dialog;

    public AceptarSolicitaListener(DialogoSolicitaComanda dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String folio = DialogoSolicitaComanda.getCampoFolio(dialog).getText().toString().trim();
        if (folio.isEmpty()) {
            DialogoSolicitaComanda.getCampoFolio(dialog).setError(dialog.getString(R.string.escribaFolio));
            return;
        }
        Activity activity = dialog.getActivity();
        ConsultaSharedPreferences.setFolioComanda(activity, folio);
        dialog.dismiss();
        Intent intent = new Intent(activity, Comanda_Captura.class);
        intent.putExtra("idarea", DialogoSolicitaComanda.getIdArea(dialog));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
