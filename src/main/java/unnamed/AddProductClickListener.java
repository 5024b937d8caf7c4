/*
 * Checks the quantity typed into the add-product dialog and, if it is valid, hands the product
 * described by the dialog's arguments bundle to the hosting Comanda_Captura activity. The parsed
 * quantity is stored in the dialog through setCantidad and read back with getCantidad, so the
 * dialog holds the value that the range check and the final call share. A product whose dialog
 * reports modifiers goes to ProductoModificadores, and any other product goes to InsertaenBD.
 * After either call the activity's seleccionado3 flag is cleared, ConsultaNoEnviadosNotify runs,
 * the keyboard is hidden and the dialog is dismissed.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.Dialogo_Agregar_Productos;
import soft.restaurant.comandero.herramientas.Util;

public class AddProductClickListener implements View.OnClickListener {
    public final Dialogo_Agregar_Productos productDialog;

    public AddProductClickListener(Dialogo_Agregar_Productos productDialog) {
        this.productDialog = productDialog;
    }

    @Override
    public void onClick(View view) {
        // A null or empty field shows the camposVacios error on the field and puts focus back on
        // it, so nothing is parsed or stored.
        if (Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog).getText() == null || Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog).getText().toString().equals("")) {
            StringUtils2.showFieldError(this.productDialog, R.string.camposVacios, Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog));
            Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog).requestFocus();
            return;
        }
        try {
            // Non-numeric text such as "2x" makes parseDouble throw, and the catch shows the
            // mayorCero error instead of letting the click crash. Decimal input such as "1.5" is
            // accepted.
            Dialogo_Agregar_Productos.setCantidad(this.productDialog, Double.parseDouble(Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog).getText().toString()));
        } catch (NumberFormatException e) {
            StringUtils2.showFieldError(this.productDialog, R.string.mayorCero, Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog));
            Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog).requestFocus();
            return;
        }
        // Only quantities strictly between 0 and 1000 get past this check. For example, 0 or -3
        // reach the inner branch, which shows mayorCero and refocuses the field.
        if (!(Dialogo_Agregar_Productos.getCantidad(this.productDialog) > 0.0d && Dialogo_Agregar_Productos.getCantidad(this.productDialog) < 1000.0d)) {
            if (Dialogo_Agregar_Productos.getCantidad(this.productDialog) <= 0.0d) {
                StringUtils2.showFieldError(this.productDialog, R.string.mayorCero, Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog));
                Dialogo_Agregar_Productos.getCampoCantidad(this.productDialog).requestFocus();
                return;
            }
            return;
        }
        // Product details come from the bundle the dialog was created with. A missing boolean key
        // reads as false and a missing precio or preciopromocion reads as 0.0.
        String idProducto = this.productDialog.getArguments().getString("idproducto");
        String descripcion = this.productDialog.getArguments().getString("descripcion");
        double precio = this.productDialog.getArguments().getDouble("precio");
        String imagen = this.productDialog.getArguments().getString("imagen");
        boolean compuesto = this.productDialog.getArguments().getBoolean("compuesto", false);
        boolean finalizar = this.productDialog.getArguments().getBoolean("finalizar", false);
        boolean usarMultiplicador = this.productDialog.getArguments().getBoolean("usarmultiplicadorprodcomp");
        double precioPromocion = this.productDialog.getArguments().getDouble("preciopromocion");
        boolean permitirProdCompEnModif = this.productDialog.getArguments().getBoolean("permitirprodcompenmodif");
        boolean ocultarMitades = this.productDialog.getArguments().getBoolean("ocultarMitades");
        // Both branches cast getActivity() to Comanda_Captura, so the dialog must be hosted by
        // that activity or the click fails with ClassCastException. Each branch passes an empty
        // string along with the quantity read back from the dialog.
        if (Dialogo_Agregar_Productos.getTieneModificadores(this.productDialog)) {
            ((Comanda_Captura) this.productDialog.getActivity()).ProductoModificadores(idProducto, descripcion, precio, imagen, compuesto, finalizar, "", Dialogo_Agregar_Productos.getCantidad(this.productDialog), precioPromocion, usarMultiplicador, permitirProdCompEnModif, ocultarMitades);
        } else {
            ((Comanda_Captura) this.productDialog.getActivity()).InsertaenBD(idProducto, descripcion, precio, "", Dialogo_Agregar_Productos.getCantidad(this.productDialog), precioPromocion);
        }
        ((Comanda_Captura) this.productDialog.getActivity()).seleccionado3 = false;
        ((Comanda_Captura) this.productDialog.getActivity()).ConsultaNoEnviadosNotify();
        // This runs after the activity has taken the product and before dismiss closes the dialog,
        // while getActivity() is still used to reach the application context.
        Util.ocultarTeclado(this.productDialog.getActivity().getApplicationContext());
        this.productDialog.dismiss();
    }
}
