package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoEliminar;
import soft.restaurant.comandero.herramientas.FormatoDecimales;

/**
 * "+" button of {@link DialogoEliminar}: raises the quantity by one, up to the quantity the line
 * has.
 */
public class MasEliminarClickListener implements View.OnClickListener {
    public final DialogoEliminar dialog;
    public final FormatoDecimales formatoDecimales;

    public MasEliminarClickListener(DialogoEliminar dialog, FormatoDecimales formatoDecimales) {
        this.dialog = dialog;
        this.formatoDecimales = formatoDecimales;
    }

    @Override
    public void onClick(View v) {
        String texto = DialogoEliminar.getTxtCantidad(dialog).getText().toString();
        double cantidad = texto.equals("") ? 0.0 : Double.parseDouble(texto);
        if (cantidad + 1.0 <= DialogoEliminar.getCantidadProds(dialog)) {
            cantidad = cantidad + 1.0;
            // Whole quantities stay whole, e.g. "3"; fractional ones keep three decimals.
            if (!dialog.usarDecimales && cantidad == (int) cantidad) {
                DialogoEliminar.getTxtCantidad(dialog).setText(String.valueOf((int) cantidad));
            } else {
                DialogoEliminar.getTxtCantidad(dialog).setText(formatoDecimales.FormatoTresDecimales(cantidad));
            }
        }
    }
}
