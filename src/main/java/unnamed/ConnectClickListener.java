package unnamed;

import android.content.Context;
import android.view.View;

import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

/**
 * Connects to the selected printer. Until the user ticks "don't show again" (stored as
 * MostrarMensaje), the printer warning is shown first and its accept button starts the connection
 * (DialogActionListener).
 */
public class ConnectClickListener implements View.OnClickListener {
    public final ConfiguracionImpresora impresora;

    public ConnectClickListener(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void onClick(View v) {
        if (impresora.getSharedPreferences("ImpresoraBluetooth", Context.MODE_PRIVATE).getBoolean("MostrarMensaje", false)) {
            impresora.new ConectaBluetooth().execute();
        } else {
            InicializaDialogos.getInstance(impresora.getFragmentManager()).showDialogoGeneral(impresora.getString(R.string.Aviso), impresora.getString(R.string.AdvertenciaImpresora));
        }
    }
}
