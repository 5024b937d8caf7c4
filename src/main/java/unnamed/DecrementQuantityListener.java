/*
 * Parses the quantity field, stores the value on the dialog, and lowers it by one only above 1. It
 * then rewrites the field as two decimals or as a whole number, depending on getPermitirDecimales.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;

import soft.restaurant.comandero.dialogos.Dialogo_Agregar_Productos;

/**
 * "-" button of {@link Dialogo_Agregar_Productos}: the counterpart of
 * {@link IncrementQuantityListener}, lowering the typed quantity by one while it stays above 1.
 */
public class DecrementQuantityListener implements View.OnClickListener {

    public final Dialogo_Agregar_Productos dialog;

    public DecrementQuantityListener(Dialogo_Agregar_Productos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // "\\.?" matches an empty field or a lone "."; neither can be parsed, so the click then
        // does nothing.
        if (!Dialogo_Agregar_Productos.getCampoCantidad(dialog).getText().toString().matches("\\.?")) {
            // The typed value is stored even when it is not lowered afterwards, so a field of
            // "0.5" still sets cantidad to 0.5.
            Dialogo_Agregar_Productos.setCantidad(dialog,
                    Double.parseDouble(Dialogo_Agregar_Productos.getCampoCantidad(dialog).getText().toString()));
            // Strictly above 1: a value of 1 is left as is, while 1.5 drops to 0.5.
            if (Dialogo_Agregar_Productos.getCantidad(dialog) > 1.0) {
                Dialogo_Agregar_Productos.setCantidad(dialog, Dialogo_Agregar_Productos.getCantidad(dialog) - 1.0);
                if (Dialogo_Agregar_Productos.getPermitirDecimales(dialog)) {
                    // Rounded to two places with the dialog's modoRedondeo, so 2.5 is shown as
                    // "1.50".
                    BigDecimal bigDecimal = new BigDecimal(Dialogo_Agregar_Productos.getCantidad(dialog))
                            .setScale(2, Dialogo_Agregar_Productos.modoRedondeo);
                    Dialogo_Agregar_Productos.getCampoCantidad(dialog).setText(bigDecimal.toString());
                } else {
                    // The int cast truncates, so 3.0 is shown as "2".
                    Dialogo_Agregar_Productos.getCampoCantidad(dialog).setText(
                            String.valueOf((int) Dialogo_Agregar_Productos.getCantidad(dialog)));
                }
            }
        }
    }
}
