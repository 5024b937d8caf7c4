/*
 * Confirm handler of the open-price dialog: it checks the typed amount, turns it into a price and
 * hands that price to the hosting Comanda_Captura activity. Spinner position 0 uses the amount as
 * the price, and position 1 treats it as a percentage of the totalactual argument. The tipoDialogo
 * argument chooses where the price goes: a comments dialog, the add-products dialog, the modifiers
 * flow or a direct database insert. A failed check sets an error on the amount field and keeps the
 * dialog open.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.dialogos.DialogoPrecioAbierto;

public class PriceConfirmClickListener implements View.OnClickListener {
    public final DialogoPrecioAbierto dialogo;

    public PriceConfirmClickListener(DialogoPrecioAbierto dialogo){
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is rejected here; text such as "abc" or " " gets past this check and
        // is caught by parseDouble below.
        if (DialogoPrecioAbierto.getAmountInput(dialogo).getText().toString()!=null && !DialogoPrecioAbierto.getAmountInput(dialogo).getText().toString().equals("")) {
            dialogo.ocultarTeclado();
            // Position 0 means a fixed amount and position 1 a percentage of the current total;
            // any other position matches none of the branches below, so nothing happens.
            int tipoImporte = DialogoPrecioAbierto.getPriceTypeSpinner(dialogo).getSelectedItemPosition();
            //Si seleccionaron Importe o Porcentaje y ingresaron el valor
            double importeporcentaje;
            try {
                importeporcentaje = Double.parseDouble(DialogoPrecioAbierto.getAmountInput(dialogo).getText().toString());
            } catch (NumberFormatException e) {
                DialogoPrecioAbierto.getAmountInput(dialogo).requestFocus();
                DialogoPrecioAbierto.getAmountInput(dialogo).setError("Importe no válido.");
                return;
            }
            // Percentages are accepted only from 0 to 100, ends included; a fixed amount has no
            // range check, so a negative amount is passed on.
            if (tipoImporte==0 || (tipoImporte==1 && importeporcentaje>=0 && importeporcentaje<=100)) {
                ((Comanda_Captura) dialogo.getActivity()).seleccionado3 = false;
                // The chosen price type is saved under UltimoTipoPrecioAbierto; commit() writes it
                // synchronously before the price is handed on.
                SharedPreferences.Editor editor = dialogo.getActivity().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit();
                editor.putInt("UltimoTipoPrecioAbierto", tipoImporte);
                editor.commit();
                double cantidad;
                double totalactual = dialogo.getArguments().getDouble("totalactual");
                // Example: an amount of 15 with type 1 and a totalactual of 200 gives 15 * (200 /
                // 100) = 30, while type 0 uses 15 as the price.
                if (tipoImporte==1) cantidad = importeporcentaje * (totalactual / 100);
                else
                    cantidad = importeporcentaje;

                boolean tienemodificadores = dialogo.getArguments().getBoolean("tienemodificadores");
                String idproducto = dialogo.getArguments().getString("idproducto");
                String descripcion = dialogo.getArguments().getString("descripcion");
                boolean compuesto = dialogo.getArguments().getBoolean("compuesto");
                boolean finalizar = dialogo.getArguments().getBoolean("finalizar");
                // A missing tipoDialogo defaults to 1, the path that adds the product directly or
                // through modifiers.
                int tipodialogo = dialogo.getArguments().getInt("tipoDialogo", 1);
                boolean usarmultiplicadorprodcomp = dialogo.getArguments().getBoolean("usarmultiplicadorprodcomp");
                boolean permitirsegundonivel = dialogo.getArguments().getBoolean("permitirprodcompenmodif");
                boolean ocultarMitades = dialogo.getArguments().getBoolean("ocultarMitades");
                switch (tipodialogo) {
                    // Types 2 and 3 build the same bundle, with tipo 2 and the computed price as
                    // both precio and preciopromocion; the only difference is which activity
                    // dialog opens next.
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("idproducto", idproducto);
                        bundle.putString("descripcion", descripcion);
                        bundle.putDouble("precio", cantidad);
                        bundle.putBoolean("compuesto", compuesto);
                        bundle.putBoolean("finalizar", finalizar);
                        bundle.putInt("tipo", 2);
                        bundle.putBoolean("tienemodificadores", tienemodificadores);
                        bundle.putDouble("preciopromocion", cantidad);
                        bundle.putBoolean("usarmultiplicadorprodcomp", usarmultiplicadorprodcomp);
                        ((Comanda_Captura) dialogo.getActivity()).showDialogComentarios(bundle);
                        break;
                    case 3:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("idproducto", idproducto);
                        bundle1.putString("descripcion", descripcion);
                        bundle1.putDouble("precio", cantidad);
                        bundle1.putBoolean("compuesto", compuesto);
                        bundle1.putBoolean("finalizar", finalizar);
                        bundle1.putInt("tipo", 2);
                        bundle1.putBoolean("tienemodificadores", tienemodificadores);
                        bundle1.putDouble("preciopromocion", cantidad);
                        bundle1.putBoolean("usarmultiplicadorprodcomp", usarmultiplicadorprodcomp);
                        ((Comanda_Captura) dialogo.getActivity()).showDialogoAgregarProductos(bundle1);
                        break;
                    case 1:
                        // With modifiers, the price goes to ProductoModificadores along with the
                        // image and the usarmultiplicadorprodcomp, permitirprodcompenmodif and
                        // ocultarMitades flags; without them, InsertaenBD receives it directly.
                        if (tienemodificadores) {
                            String imagen = dialogo.getArguments().getString("imagen");
                            ((Comanda_Captura) dialogo.getActivity()).ProductoModificadores(idproducto, descripcion, cantidad, imagen, compuesto, finalizar, "", 1, cantidad, usarmultiplicadorprodcomp, permitirsegundonivel, ocultarMitades);
                        } else {
                            ((Comanda_Captura) dialogo.getActivity()).InsertaenBD(idproducto, descripcion, cantidad, "", 1, cantidad);
                        }
                        break;
                }
                // This runs for every tipodialogo value, including ones no case handles, so the
                // dialog closes whenever the amount passes the checks.
                dialogo.dismiss();
            } else if (tipoImporte==1 && importeporcentaje<0) {
                DialogoPrecioAbierto.getAmountInput(dialogo).requestFocus();
                DialogoPrecioAbierto.getAmountInput(dialogo).setError("El porcentaje debe ser mayor a 0");
            } else if (tipoImporte==1 && importeporcentaje>100) {
                DialogoPrecioAbierto.getAmountInput(dialogo).requestFocus();
                DialogoPrecioAbierto.getAmountInput(dialogo).setError("El porcentaje debe ser menor a 100");
            }
        } else {
            DialogoPrecioAbierto.getAmountInput(dialogo).requestFocus();
            DialogoPrecioAbierto.getAmountInput(dialogo).setError("No se acepta importe vacío.");
        }
    }
}
