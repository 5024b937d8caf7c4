package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class AdvancedUpdateClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public AdvancedUpdateClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    @Override
    public void onClick(View view) {
        // Opens the dialog where the data groups to load are chosen one by one.
        InicializaDialogos.getInstance(configuracion.getFragmentManager()).showDialogoCargarDatos();
    }
}
