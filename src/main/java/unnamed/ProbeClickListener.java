/*
 * Click handler for the test button of the printer configuration screen. It takes the selected
 * Bluetooth device and sends the screen's test text through the Bluetooth helper, passing the
 * device's brand. A false result opens the general dialog with the device's name and MAC on
 * separate lines under the connection-error title.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;

/**
 * Prints the test text on the connected printer; shows the connection error when it can't.
 */
public class ProbeClickListener implements View.OnClickListener {
    public final ConfiguracionImpresora impresora;

    public ProbeClickListener(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void onClick(View v) {
        DispositivosBluetooth dispositivo = ConfiguracionImpresora.getSelectedDevice(impresora);
        if (!ConfiguracionImpresora.getBluetooth(impresora).mandaImpresion(ConfiguracionImpresora.getTestPrintText(impresora), dispositivo.getMarca(), false, null)) {
            InicializaDialogos.getInstance(impresora.getFragmentManager()).showDialogoGeneral(dispositivo.getNombre() + "\n" + dispositivo.getMAC(), impresora.getString(R.string.ErrorConectarDisp));
        }
    }
}
