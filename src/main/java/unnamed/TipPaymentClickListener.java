/*
 * Confirms a tip for an external payment. The tip is read from a Dialogo_Propina_PagosExternos
 * either as a percentage (type 1) or as an amount (type 2) and then checked; where split rules
 * apply, the split amount is also checked against what is still unpaid on the Comanda_Pagar
 * activity. Each failed check shows an error and sets z false. Only when all checks pass does it
 * call propinapagosexternos with the tip, a type flag, the provider, the split flag and the charge
 * amount, and then dismiss the dialog and hide the keyboard.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.impresoras.Impresoras;

public class TipPaymentClickListener implements View.OnClickListener {
    public final Dialogo_Propina_PagosExternos dialog;
    public final boolean splitMode;

    public TipPaymentClickListener(Dialogo_Propina_PagosExternos dialogoPropinaPagosExternos, boolean z) {
        this.dialog = dialogoPropinaPagosExternos;
        this.splitMode = z;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // z starts true and each failed check sets it false; checking goes on after a failure, so
        // every applicable error is marked before the early return.
        boolean z = true;
        // d carries the tip amount passed on when the type is not 1.
        double d = 0.0d;
        if (Dialogo_Propina_PagosExternos.getTipoDescuento(dialog) == 1) {
            if (!(Dialogo_Propina_PagosExternos.getCampoPorcentajeDesc(dialog).getText() == null || Dialogo_Propina_PagosExternos.getCampoPorcentajeDesc(dialog).getText().toString().equals(""))) {
                // For a percentage, the typed value is stored as importeBase, and the call at the
                // end passes importeBase with true as the type flag.
                Dialogo_Propina_PagosExternos.setImporteBase(dialog, Double.parseDouble(Dialogo_Propina_PagosExternos.getCampoPorcentajeDesc(dialog).getText().toString()));
                d = Dialogo_Propina_PagosExternos.obtenerImporte(dialog, 0.0d);
            } else {
                StringUtils2.muestraMensaje(dialog, R.string.camposVacios, Dialogo_Propina_PagosExternos.getCampoPorcentajeDesc(dialog));
                z = false;
            }
        } else if (Dialogo_Propina_PagosExternos.getTipoDescuento(dialog) == 2) {
            // Commas are stripped before parsing, so "1,250.50" becomes 1250.5; an empty field
            // leaves d at 0.
            String replace = Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog).getText().toString().replace(",", "");
            if (!TextUtils.isEmpty(replace)) {
                d = Double.parseDouble(replace);
            }
            // When getTieneSmartPayment and esCompatibleUrovo both hold, or getTieneGetnet or
            // getTieneBzPay is true, the tip must be less than the split amount.
            if (ConsultaSharedPreferences.getTieneSmartPayment(dialog.getActivity().getApplicationContext()) && Impresoras.esCompatibleUrovo() || Dialogo_Propina_PagosExternos.getTieneGetnet(dialog) || Dialogo_Propina_PagosExternos.getTieneBzPay(dialog)) {
                String replace2 = Dialogo_Propina_PagosExternos.getCampoImporteSplit(dialog).getText().toString().replace(",", "");
                if (!TextUtils.isEmpty(replace2)) {
                    // The split text is rounded by dosDecimales and commas in its output are
                    // removed before parsing; with a split of 1000, any tip of 1000 or more is
                    // rejected.
                    double parseDouble = Double.parseDouble(FormatoDecimales.dosDecimales(new BigDecimal(replace2)).replace(",", ""));
                    if (d >= parseDouble) {
                        Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog).setError(dialog.getString(R.string.importeMaxpermitido) + parseDouble);
                        Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog).selectAll();
                        Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog).requestFocus();
                        // splitActivo records this rejection: true after a tip that is too large,
                        // false after a valid one. A true value also blocks confirmation in the
                        // split checks below.
                        Dialogo_Propina_PagosExternos.setSplitActivo(dialog, true);
                        z = false;
                    } else {
                        Dialogo_Propina_PagosExternos.setSplitActivo(dialog, false);
                    }
                } else {
                    // An empty split field is reported on the split field itself, not on the tip
                    // field.
                    Dialogo_Propina_PagosExternos.enfocarImporteSplit(dialog);
                    Dialogo_Propina_PagosExternos.getCampoImporteSplit(dialog).setError(dialog.getString(R.string.ingreseunimporte));
                    z = false;
                }
            } else if (!Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog).getText().toString().equals("")) {
                // Without those terminals, the typed amount becomes d and importeBase is zeroed.
                d = Dialogo_Propina_PagosExternos.obtenerImporte(dialog, Double.parseDouble(Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog).getText().toString().replace(",", "")));
                Dialogo_Propina_PagosExternos.setImporteBase(dialog, 0.0d);
            } else {
                StringUtils2.muestraMensaje(dialog, R.string.camposVacios, Dialogo_Propina_PagosExternos.getCampoImporteDesc(dialog));
                z = false;
            }
        }
        // doubleValue starts as the whole order Total and is replaced by the split amount when
        // split rules apply.
        double doubleValue = ((Comanda_Pagar) dialog.getActivity()).Total.doubleValue();
        // This test uses splitMode from the constructor where the tip check above used the
        // smart-payment setting; getTieneGetnet and getTieneBzPay count in both.
        if ((this.splitMode && Impresoras.esCompatibleUrovo()) || Dialogo_Propina_PagosExternos.getTieneGetnet(dialog) || Dialogo_Propina_PagosExternos.getTieneBzPay(dialog)) {
            String obj = Dialogo_Propina_PagosExternos.getCampoImporteSplit(dialog).getText().toString();
            // An empty split field is flagged, and doubleValue then keeps the order total for the
            // comparison below.
            if (TextUtils.isEmpty(obj)) {
                Dialogo_Propina_PagosExternos.getCampoImporteSplit(dialog).setError(dialog.getString(R.string.indiqueimportesplit));
                Dialogo_Propina_PagosExternos.enfocarImporteSplit(dialog);
                z = false;
            }
            if (!TextUtils.isEmpty(obj)) {
                doubleValue = Double.parseDouble(obj.replace(",", ""));
            }
            // The cap is Total minus what getTotalAbonadoListaPagos reports as already paid,
            // rounded by dosDecimales; with a total of 500 and 200 paid, the split can be at most
            // 300.
            double doubleValue2 = ((Comanda_Pagar) dialog.getActivity()).Total.doubleValue() - ((Comanda_Pagar) dialog.getActivity()).getTotalAbonadoListaPagos();
            double parseDouble2 = Double.parseDouble(FormatoDecimales.dosDecimales(new BigDecimal(doubleValue2)).replace(",", ""));
            if (doubleValue > parseDouble2) {
                Dialogo_Propina_PagosExternos.getCampoImporteSplit(dialog).setError(dialog.getString(R.string.importeMax) + parseDouble2);
                Dialogo_Propina_PagosExternos.enfocarImporteSplit(dialog);
                z = false;
            }
            // A tip already rejected against the split amount also blocks confirmation here.
            if (Dialogo_Propina_PagosExternos.getSplitActivo(dialog)) {
                z = false;
            }
        }
        if (!z) {
            return;
        }
        boolean splitPayment = false;
        // Same condition as above, so the callee is told whether doubleValue is a split amount
        // rather than the order total.
        if ((this.splitMode && Impresoras.esCompatibleUrovo()) || Dialogo_Propina_PagosExternos.getTieneGetnet(dialog) || Dialogo_Propina_PagosExternos.getTieneBzPay(dialog)) {
            splitPayment = true;
        }
        // Type 1 passes importeBase with true; any other type passes d with false, so a type that
        // is neither 1 nor 2 passes a tip of 0.
        if (Dialogo_Propina_PagosExternos.getTipoDescuento(dialog) == 1) {
            Dialogo_Propina_PagosExternos.getComandaPagar(dialog).propinapagosexternos(Dialogo_Propina_PagosExternos.getImporteBase(dialog), true, dialog.proveedor, splitPayment, doubleValue);
        } else {
            Dialogo_Propina_PagosExternos.getComandaPagar(dialog).propinapagosexternos(d, false, dialog.proveedor, splitPayment, doubleValue);
        }
        // The dialog is dismissed only after the tip has been handed to Comanda_Pagar.
        dialog.dismiss();
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
    }
}
