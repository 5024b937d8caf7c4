/*
 * Raises the quantity in the add-products dialog by one on each click. It parses the quantity
 * field, stores the value on the dialog and, while the value is below 99, adds one and writes the
 * result back. The result is shown with two decimals or as an integer, depending on whether
 * decimals are allowed.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;

import soft.restaurant.comandero.dialogos.Dialogo_Agregar_Productos;

public class IncrementQuantityListener implements View.OnClickListener {

    public final Dialogo_Agregar_Productos dialog;

    public IncrementQuantityListener(
            final Dialogo_Agregar_Productos dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The regex skips an empty field or a lone dot, which Double.parseDouble would reject.
        if (Dialogo_Agregar_Productos.getCampoCantidad(dialog).getText().toString() != null &&
                !Dialogo_Agregar_Productos.getCampoCantidad(dialog).getText().toString().matches("\\.?")) {
            Dialogo_Agregar_Productos.setCantidad(
                    dialog,
                    Double.parseDouble(
                            Dialogo_Agregar_Productos.getCampoCantidad(dialog).getText().toString()));
            // For example, 98.5 becomes 99.5, but 99 stays 99 and the field is not rewritten.
            if (Dialogo_Agregar_Productos.getCantidad(dialog) < 99.0) {
                Dialogo_Agregar_Productos.setCantidad(
                        dialog,
                        Dialogo_Agregar_Productos.getCantidad(dialog) + 1.0);
                if (Dialogo_Agregar_Productos.getPermitirDecimales(dialog)) {
                    // With scale 2, an increment from 2 shows as 3.00.
                    BigDecimal bigDecimal = new BigDecimal(
                            Dialogo_Agregar_Productos.getCantidad(dialog))
                            .setScale(2,
                                    Dialogo_Agregar_Productos.modoRedondeo);
                    Dialogo_Agregar_Productos.getCampoCantidad(dialog).
                            setText(String.valueOf(bigDecimal.toString()));
                }
                else {
                    // The int cast truncates, so 2.5 plus one shows as 3.
                    Dialogo_Agregar_Productos.getCampoCantidad(dialog).setText(
                            String.valueOf((int)Dialogo_Agregar_Productos.getCantidad(dialog)));
                }
            }
        }
    }
}
