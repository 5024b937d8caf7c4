/*
 * Shows a non-cancelable dialog for entering one part of a split bill, either as an amount or as a
 * percentage of the bill total. It reads the total and the current amount and percentage from the
 * host activity, which must be Mesero_Dividir_Partes, and the part index from the arguments. Text
 * watchers from another package are attached to both fields, and actualizaCamposCaptura, reached
 * through actualizaCampos, converts a value of one kind into the other field. The accept and
 * cancel listeners get this fragment and read its state through the static accessors.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import soft.restaurant.comandero.Mesero_Dividir_Partes;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.CancelarParteClickListener;
import unnamed.ImporteTextWatcher;
import unnamed.PorcentajeDivClickListener;
import unnamed.PorcentajeTextWatcher;
import unnamed.StringUtils2;

public class DialogoImportePorcentajeDiv extends DialogFragment {
    /**
     * Working values for the conversions; each starts at zero and is replaced on each
     * recomputation or through the static setters.
     */
    public BigDecimal importeTemporal = new BigDecimal(0.0);
    public BigDecimal porcentajeTemporal = new BigDecimal(0.0);
    public BigDecimal importeCapturado = new BigDecimal(0.0);
    /**
     * total is read from the host activity in onCreateDialog and is null until then; cien is the
     * fixed divisor 100.
     */
    public BigDecimal total, cien = new BigDecimal(100.0);
    public EditText txtImporte, txtPorcentaje;
    /**
     * Used for the 100-digit intermediate divisions and for the two-decimal display.
     */
    public RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;
    public int colorFondo = 0;
    public boolean cambiarFondo;
    public LinearLayout fondoDialogo , fondoImporte;

    public DialogoImportePorcentajeDiv() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Static accessors let the listener and watcher classes in the other package reach the fields
     * of the instance they were given.
     */
    public static EditText getTxtImporte(DialogoImportePorcentajeDiv div) {
        return div.txtImporte;
    }

    public static BigDecimal getImporteCapturado(DialogoImportePorcentajeDiv div) {
        return div.importeCapturado;
    }

    public static BigDecimal getTotal(DialogoImportePorcentajeDiv div) {
        return div.total;
    }

    public static BigDecimal getImporteTemporal(DialogoImportePorcentajeDiv div) {
        return div.importeTemporal;
    }

    public static EditText getTxtPorcentaje(DialogoImportePorcentajeDiv div) {
        return div.txtPorcentaje;
    }

    public static BigDecimal getCien(DialogoImportePorcentajeDiv div) {
        return div.cien;
    }

    /**
     * Smallest amount or percentage a part accepts; the bound itself passes.
     */
    public static BigDecimal getMinimo(DialogoImportePorcentajeDiv div) {
        return BigDecimal.ZERO;
    }

    public static BigDecimal getPorcentajeTemporal(DialogoImportePorcentajeDiv div) {
        return div.porcentajeTemporal;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_importe_porcentaje, null);
        builder.setView(view);
        final TextView lblTitulo = (TextView) view.findViewById(R.id.lblTituloParte);
        txtImporte = (EditText) view.findViewById(R.id.txtImporteParte);
        txtPorcentaje = (EditText) view.findViewById(R.id.txtPorcentajeParte);
        Button btnCancelar = (Button) view.findViewById(R.id.btnCancelarParte);
        final Button btnAceptar = (Button) view.findViewById(R.id.btnAceptarParte);
        fondoDialogo = (LinearLayout) view.findViewById(R.id.fondoDialogo);
        fondoImporte = (LinearLayout) view.findViewById(R.id.fondoImporte);
        // The field's current value, false on a fresh instance, is the default when the preference
        // is missing.
        cambiarFondo = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo", cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double pulgadas = StringUtils2.calculaPulgadas(this);
        TextView txtPorcentajePorcientodial = (TextView)view.findViewById(R.id.textView2);
        TextView txtImporteImportedial = (TextView)view.findViewById(R.id.textView3);

        if (cambiarFondo) {
            fondoDialogo.setBackgroundColor(getResources().getColor(R.color.negro));
            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            fondoImporte.setBackgroundColor(getResources().getColor(R.color.negro));
            lblTitulo.setBackgroundColor(getResources().getColor(R.color.negro));


        }

        // On screens over 9.5 inches with colorFondo 1 this replaces the contrast background set
        // above.
        if (pulgadas > 9.5 && colorFondo == 1) {
            fondoDialogo.setBackgroundResource(R.drawable.formablancadialogos);

        }



        // Zero-based part index shown one-based in the title: the default idparte 0 displays 1.
        int idparte = getArguments().getInt("idparte", 0);
        total = ((Mesero_Dividir_Partes) getActivity()).Total;
        lblTitulo.setText(getString(R.string.Parte) + ": " + String.valueOf(idparte + 1));
        // The initial values are rounded half-even to two decimals only for display; setScale
        // returns a new value, so the activity's values are unchanged.
        txtImporte.setText(((Mesero_Dividir_Partes) getActivity()).importeseleccionado.setScale(2, modoRedondeo).toString());
        txtPorcentaje.setText(((Mesero_Dividir_Partes) getActivity()).porcentajeseleccionado.setScale(2, modoRedondeo).toString());
        setCancelable(false);

        // Selecting the amount text lets the first keystroke replace it.
        Selection.selectAll(txtImporte.getText());

        btnCancelar.setOnClickListener(new CancelarParteClickListener(this));

        btnAceptar.setOnClickListener(new PorcentajeDivClickListener(this, idparte));

        // The watchers are attached after the initial setText calls, so filling the fields does
        // not fire them.
        txtImporte.addTextChangedListener(new ImporteTextWatcher(this));
        txtPorcentaje.addTextChangedListener(new PorcentajeTextWatcher(this));
        return builder.create();
    }

    /**
     * With esPorcentaje true, valor is an amount and the percentage field gets 100 / total ×
     * valor; otherwise valor is a percentage and the amount field gets valor × total / 100.
     * Divisions keep 100 decimal places and only the shown text is rounded to two, while the
     * temporary field keeps the full value. Example: total 250 with the amount 50 gives 20.00; the
     * percentage 20 gives 50.00. A zero total makes the division throw ArithmeticException.
     */
    public final void actualizaCamposCaptura(BigDecimal valor, boolean esPorcentaje) {
        if (esPorcentaje) {
            porcentajeTemporal = new BigDecimal(100.0);
            porcentajeTemporal = porcentajeTemporal.divide(total, 100, modoRedondeo);
            porcentajeTemporal = porcentajeTemporal.multiply(valor);
            txtPorcentaje.setText(porcentajeTemporal.setScale(2, modoRedondeo).toString());
        } else {
            importeTemporal = valor;
            importeTemporal = importeTemporal.multiply(total);
            importeTemporal = importeTemporal.divide(cien, 100, modoRedondeo);
            txtImporte.setText(importeTemporal.setScale(2, modoRedondeo).toString());
        }
    }

    /**
     * Static entry point for the watcher classes in the other package.
     */
    public static void actualizaCampos(DialogoImportePorcentajeDiv div, BigDecimal valor, boolean esPorcentaje) {
        div.actualizaCamposCaptura(valor, esPorcentaje);
    }


    public static DialogoImportePorcentajeDiv newInstance() {
        DialogoImportePorcentajeDiv frag = new DialogoImportePorcentajeDiv();
        return frag;
    }

    /**
     * Stores the value and returns it, so a caller can assign it and use it in one expression.
     */
    public static BigDecimal setImporteTemporal(DialogoImportePorcentajeDiv dialogoImportePorcentajeDiv, BigDecimal valor) {
        dialogoImportePorcentajeDiv.importeTemporal = valor;
        return valor;
    }

    public static BigDecimal setPorcentajeTemporal(DialogoImportePorcentajeDiv dialogoImportePorcentajeDiv, BigDecimal valor) {
        dialogoImportePorcentajeDiv.porcentajeTemporal = valor;
        return valor;
    }

}
