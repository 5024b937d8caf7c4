/*
 * Shows a non-cancelable dialog for choosing how many units of one account line to remove,
 * starting from the line's quantity or from a preset amount given in the arguments. Whole
 * quantities are edited as integers unless decimals are allowed; otherwise the field switches to
 * decimal input with the InputDecimales filter. The plus, minus, accept and cancel buttons are
 * handled by listener objects in another package that work on this fragment through the static
 * helpers. aplicaCambio, also reachable through aplicaCambioDe, stores cantidadProds in the
 * database: it deletes the line when the quantity is zero and updates it otherwise.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.RoundingMode;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

import unnamed.AceptarEliminarClickListener;
import unnamed.CancelarEliminarClickListener;
import unnamed.MasEliminarClickListener;
import unnamed.MenosEliminarClickListener;
import unnamed.StringUtils2;

public class DialogoEliminar extends DialogFragment {

    public int colorFondo = 0;
    /**
     * cantidadProds is the line's quantity and the value aplicaCambio writes; cantidadEliminar is
     * an optional preset that is shown instead when it is set.
     */
    public double cantidadProds = 0, cantidadEliminar = 0;
    public Button btnAceptar, btnCancelar, btnMas, btnMenos;
    public int posicionProducto = 0, tipo = 0;
    public EditText txtCantidad;
    /**
     * Application context kept for aplicaCambio, so that method works only after onCreateDialog
     * has run.
     */
    public Context mcontext;
    public TextView lblTitulo;
    public boolean cambiarFondo, usarDecimales;
    /**
     * Static, so every instance of the dialog shares one rounding mode.
     */
    public static RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;

    public DialogoEliminar() {
        // Empty constructor required for DialogFragment
    }

    public static EditText getTxtCantidad(DialogoEliminar eliminar) {
        return eliminar.txtCantidad;
    }

    public static double getCantidadProds(DialogoEliminar eliminar) {
        return eliminar.cantidadProds;
    }

    public static int getTipo(DialogoEliminar eliminar) {
        return eliminar.tipo;
    }

    /**
     * Lets the listener classes trigger the database write on the instance they were given.
     */
    public static boolean aplicaCambioDe(DialogoEliminar eliminar) {
        return eliminar.aplicaCambio();
    }

    public static int getPosicionProducto(DialogoEliminar eliminar) {
        return eliminar.posicionProducto;
    }

    /**
     * Stores the quantity and returns it, so a listener can update it and use it in one
     * expression.
     */
    public static double setCantidadProds(DialogoEliminar eliminar, double cantidad) {
        eliminar.cantidadProds = cantidad;
        return cantidad;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mcontext = getActivity().getApplicationContext();
        // Missing double and int keys read as 0, so without a cantidadeliminar argument the field
        // starts at cantidadProds.
        cantidadProds = getArguments().getDouble("cantidadprods");
        posicionProducto = getArguments().getInt("posicionproducto");
        cantidadEliminar = getArguments().getDouble("cantidadeliminar");
        tipo = getArguments().getInt("tipo");
        boolean esUnico;
        // esUnico defaults to false and is passed only to the accept listener.
        esUnico = getArguments().getBoolean("esUnico", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_eliminar_productos, null);
        builder.setView(view);
        // Back presses and outside touches leave the dialog open.
        setCancelable(false);
        cambiarFondo = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo", false);
        usarDecimales = ConsultaSharedPreferences.getPermitirDecimales(getActivity());
        FormatoDecimales formatoDecimales = new FormatoDecimales();
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        double pulgadas = StringUtils2.calculaPulgadas(this);
        btnAceptar = (Button) view.findViewById(R.id.uxAceptarEliminar);
        btnCancelar = (Button) view.findViewById(R.id.uxCancelarEliminar);
        btnMas = (Button) view.findViewById(R.id.uxmaseliminar);
        btnMenos = (Button) view.findViewById(R.id.uxmenoseliminar);
        txtCantidad = (EditText) view.findViewById(R.id.uxcantidadeliminar);
        LinearLayout lnlayaout = (LinearLayout) view.findViewById(R.id.dialogoEliminar);
        lblTitulo = (TextView) view.findViewById(R.id.txtTituloCantidadProds);

        if (cambiarFondo) {
            lnlayaout.setBackgroundResource(R.drawable.boton_cambio_constraste);

            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnMas.setBackgroundResource(R.drawable.boton_cambio_contraste_chico_negro);
            btnMenos.setBackgroundResource(R.drawable.boton_cambio_contraste_chico_negro);

        }

        // Checked after the contrast block, so on screens over 9.5 inches with colorFondo 1 the
        // white shape replaces the contrast background and the title turns black.
        if (pulgadas > 9.5 && colorFondo == 1) {
            lblTitulo.setTextColor(getResources().getColor(R.color.negro));
            lnlayaout.setBackgroundResource(R.drawable.formablancadialogos);

        }

        // Integer mode needs decimals disabled and a whole quantity. Example: cantidadProds 3.0
        // with cantidadEliminar 0 shows "3", and with cantidadEliminar 2 it shows "2"; a preset of
        // 0.5 truncates to 0 and also shows "3".
        if (!usarDecimales && cantidadProds == ((int) cantidadProds)) {
            if (((int) cantidadEliminar) == 0) {
                txtCantidad.setText(String.valueOf((int) cantidadProds));
            } else {
                txtCantidad.setText(String.valueOf((int) cantidadEliminar));
            }
        } else {
            // Decimal mode widens the field to 180 pixels and accepts decimal digits. Example:
            // cantidadProds 2.5 with no preset shows "2.5"; here any preset at or below zero falls
            // back to cantidadProds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtCantidad.getLayoutParams();
            params.width = 180;
            txtCantidad.setLayoutParams(params);
            txtCantidad.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputDecimales entradaDatos = new InputDecimales();
            entradaDatos.AplicaFiltroTresDecimales(txtCantidad);
            if (cantidadEliminar <= 0) {
                txtCantidad.setText(String.valueOf(cantidadProds));
            } else {
                txtCantidad.setText(String.valueOf(cantidadEliminar));
            }
        }
        // Selecting all the text lets the first keystroke replace the shown quantity.
        Selection.selectAll(txtCantidad.getText());

        btnAceptar.setOnClickListener(new AceptarEliminarClickListener(this, esUnico));

        btnCancelar.setOnClickListener(new CancelarEliminarClickListener(this));

        // The plus and minus listeners share the one FormatoDecimales instance created for this
        // dialog.
        btnMas.setOnClickListener(new MasEliminarClickListener(this, formatoDecimales));

        btnMenos.setOnClickListener(new MenosEliminarClickListener(this, formatoDecimales));

        return builder.create();
    }

    /**
     * Opens a writable database, changes the row whose id equals posicionProducto and closes the
     * helper on every path. It returns false after logging when the delete or update throws; a
     * where clause that matches no row is not an error and still returns true.
     */
    public final boolean aplicaCambio() {
        TablasBD tablasBD = new TablasBD(mcontext);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        // A quantity of exactly 0 removes the line instead of storing a zero quantity.
        if (cantidadProds == 0) {
            try {
                db.delete("Detallescuenta", "id" + "=" + posicionProducto, null);
            } catch (Exception e) {
                Timber.e(e);
                tablasBD.close();
                return false;
            }

        } else {
            ContentValues values = new ContentValues();
            values.put("cantidad", this.cantidadProds);

            try {
                db.update("detallescuenta", values, "id" + "=" + posicionProducto, null);

            } catch (Exception e) {
                Timber.e(e);
                tablasBD.close();
                return false;
            }
        }
        tablasBD.close();
        return true;


    }

    /**
     * Returns a fragment without arguments; the caller must supply them, since onCreateDialog
     * reads getArguments() directly.
     */
    public static DialogoEliminar newInstance() {
        DialogoEliminar frag = new DialogoEliminar();
        return frag;
    }
}
