/*
 * Switch handler for a printer option in Configuraciones. It makes the test-print button visible
 * while checked and hides it when unchecked. For a non-integrated printer it also connects or
 * disconnects the printer service through aidlUtil. When integrated is true, only the button
 * visibility changes.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import soft.restaurant.comandero.Configuraciones;

public class PrinterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Configuraciones configuraciones;
    public final boolean integrated;

    public PrinterCheckedListener(Configuraciones configuraciones, boolean integrated) {
        this.configuraciones = configuraciones;
        this.integrated = integrated;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            if(!integrated) {
                // Connecting receives the Configuraciones activity itself.
                configuraciones.aidlUtil.connectPrinterService(configuraciones);
            }
                Configuraciones.getTestPrintButton(configuraciones).setVisibility(View.VISIBLE);
        }else {
            if(!integrated) {
                // Disconnecting receives the application context instead of the activity.
                configuraciones.aidlUtil.disconnectPrinterService(configuraciones.getApplicationContext());
            }
                Configuraciones.getTestPrintButton(configuraciones).setVisibility(View.GONE);

        }
    }
}
