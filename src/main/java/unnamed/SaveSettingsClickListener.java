/*
 * On a click, reads the settings screen's controls, saves them through
 * Configuraciones.guardarConfiguracion and closes the screen. The refresh interval comes from four
 * radio buttons, the category and product values from spinner positions, and the orientation from
 * a stored preference or the rotation checkbox. Turning rotation on while the device's auto-rotate
 * setting is off stops the save with a message and leaves the screen open.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;

import soft.restaurant.comandero.Configuraciones;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class SaveSettingsClickListener implements View.OnClickListener{

    public final Configuraciones activity;

    public SaveSettingsClickListener(Configuraciones activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 10 is the fallback when no refresh button is checked. The checks run in order and the
        // first checked button wins, so checking only the 30 button gives 30.
        int AutoRefresh = 10;
        if (Configuraciones.getRbRefrescoNunca(activity).isChecked()) {
            AutoRefresh = 0;
        } else if (Configuraciones.getRbRefresco10(activity).isChecked()){
            AutoRefresh = 10;
        } else if (Configuraciones.getRbRefresco30(activity).isChecked()) {
            AutoRefresh = 30;
        }  else if (Configuraciones.getRbRefresco60(activity).isChecked()){
            AutoRefresh = 60;
        }

        int Categorias = Configuraciones.getSpinnerCategorias(activity).getSelectedItemPosition();
        int Productos = Configuraciones.getSpinnerProductos(activity).getSelectedItemPosition();
        int Or = 0;
        // The stored orientation is reused only when verificaVersionSR2 reports above 9.5;
        // otherwise the orientation stays 0.
        if (ConsultaSharedPreferences.verificaVersionSR2(activity.getApplicationContext()) > 9.5) {
            Or = ConsultaSharedPreferences.getorientacion(activity.getApplicationContext());
        }
        // A checked rotation box overrides any stored orientation with 2.
        if (Configuraciones.getChkRotacion(activity).isChecked()) {
            Or = 2;
            // ACCELEROMETER_ROTATION is read with a default of 0, and any value other than 1
            // returns before anything is saved or the printer field below is set.
            if (android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.rotacionactiva),3);
                return;
            }
        }
        boolean VerImagenes = Configuraciones.getChkImagenes(activity).isChecked();
        boolean MostrarFecha = Configuraciones.getChkHoraFecha(activity).isChecked();
        boolean AgruparProductos = Configuraciones.getChkAgrupar(activity).isChecked();
        boolean mostrarBadge = Configuraciones.getChkBadge(activity).isChecked();
        boolean saldoconpropina = Configuraciones.getChkSaldoConpropina(activity).isChecked();
        boolean notaconsumo = Configuraciones.getChkImprimirNotaConsumo(activity).isChecked();
        // The integrated-printer choice is kept on the activity as well as passed to the save
        // call.
        activity.impresoraintegrada = Configuraciones.getChkImpresoraIntegrada(activity).isChecked();
        boolean usarMitades = Configuraciones.getChkMostrarMedias(activity).isChecked();
        // Arguments are positional and must follow guardarConfiguracion's parameter order. The
        // ninth is always true, whatever the screen shows.
        Configuraciones.guardarConfiguracion(activity, Categorias,Productos,Or,VerImagenes,MostrarFecha,AgruparProductos,AutoRefresh,
                mostrarBadge,true,usarMitades,Configuraciones.getChkUsarDecimales(activity).isChecked(),
                Configuraciones.getChkCambioFondo(activity).isChecked(),Configuraciones.getChkServicioNotificaciones(activity).isChecked(),saldoconpropina,activity.impresoraintegrada,notaconsumo);
        activity.finish();
        ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.configGuardada),1);
    }
}
