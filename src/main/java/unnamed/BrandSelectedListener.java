package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.ConfiguracionImpresora;

/**
 * Sets the brand chosen in the spinner on the selected printer, so the next connection uses it.
 */
public class BrandSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ConfiguracionImpresora impresora;

    public BrandSelectedListener(ConfiguracionImpresora impresora) {
        this.impresora = impresora;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ConfiguracionImpresora.getSelectedDevice(impresora).setMarca(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        ConfiguracionImpresora.getSelectedDevice(impresora).setMarca("");
    }
}
