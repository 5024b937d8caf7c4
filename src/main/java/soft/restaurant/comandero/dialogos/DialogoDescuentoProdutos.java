/*
 * Shows a non-cancelable discount dialog for the products of an account. It reads the account id,
 * the selection type and the position from the fragment arguments, and loads the discount types
 * and the active user's maximum discount from the local database. The types fill a spinner, and
 * the contrast and screen-size preferences restyle the views. Each radio button, the spinner and
 * both buttons get a listener object from another package that is handed this fragment. Those
 * listeners read and write the dialog's state through the static accessors below, so the fields
 * hold real values only once onCreateDialog has run.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.AceptaAplicarClickListener;
import unnamed.StringUtils2;
import unnamed.DescuentoItemSelectedListener;
import unnamed.RadioCincoCheckedListener;
import unnamed.RadioDiezCheckedListener;
import unnamed.RadioVeinteCheckedListener;
import unnamed.RadioTreintaCheckedListener;
import unnamed.RadioCincuentaCheckedListener;
import unnamed.DiscountCheckedListener2;
import unnamed.TipoDescuentoItemSelectedListener;
import unnamed.DialogDismissClickListener;

public class DialogoDescuentoProdutos extends DialogFragment {

    /**
     * Preset discount choices; each gets its own checked listener in onCreateDialog, and all six
     * are turned white together in contrast mode.
     */
    public RadioButton rbCinco, rbDiez, rbVeinte, rbTreinta, rbCincuenta, rbCien;
    public Button btnCancelarAplicar, btnAceptarAplicar;
    public EditText txtDescProducto;
    /**
     * Upper limit taken from the active user's profile; it is 0.0 when there is no active user or
     * the user has no profile.
     */
    public double descuentoMax;
    /**
     * Discount types read from the database; spinner position p above 0 corresponds to element p -
     * 1, because position 0 holds the no-type entry.
     */
    public List<Descuentos> descuentos = new ArrayList<>();
    public MetodosBD metodosBD;
    public TextView infoDescuento, txtTitulo, lblCargo;
    public LinearLayout layoutRadioPredef, layoutDescuentos, layoutDescCancel;
    public String idCuenta;
    public Usuarios usuarioActivo;
    /**
     * Discount chosen so far, written through setDescuentoSeleccionado; it stays 0 until a
     * listener stores a value.
     */
    public double descuentoSeleccionado = 0;
    public Spinner spinnerTipoDescuento;
    public boolean cambiarFondo;
    /**
     * tipoSeleccion and posicion come from the arguments; colorFondo is compared with 1 to pick
     * the white dialog background on large screens.
     */
    public int tipoSeleccion = 0, posicion = 0, colorFondo = 0;
    public FormatoDecimales formatoDecimales = new FormatoDecimales();

    public DialogoDescuentoProdutos() {
        // Empty constructor required for DialogFragment
    }

    /**
     * The static accessors let the listener classes in the other package read the fields of the
     * instance passed in; each returns that field directly.
     */
    public static EditText getTxtDescProducto(DialogoDescuentoProdutos produtos) {
        return produtos.txtDescProducto;
    }

    public static RadioButton getRbDiez(DialogoDescuentoProdutos produtos) {
        return produtos.rbDiez;
    }

    public static int getTipoSeleccion(DialogoDescuentoProdutos produtos) {
        return produtos.tipoSeleccion;
    }

    public static int getPosicion(DialogoDescuentoProdutos produtos) {
        return produtos.posicion;
    }

    public static double getDescuentoMax(DialogoDescuentoProdutos produtos) {
        return produtos.descuentoMax;
    }

    public static LinearLayout getLayoutRadioPredef(DialogoDescuentoProdutos produtos) {
        return produtos.layoutRadioPredef;
    }

    public static RadioButton getRbVeinte(DialogoDescuentoProdutos produtos) {
        return produtos.rbVeinte;
    }

    public static RadioButton getRbTreinta(DialogoDescuentoProdutos produtos) {
        return produtos.rbTreinta;
    }

    public static RadioButton getRbCincuenta(DialogoDescuentoProdutos produtos) {
        return produtos.rbCincuenta;
    }

    public static RadioButton getRbCien(DialogoDescuentoProdutos produtos) {
        return produtos.rbCien;
    }

    public static RadioButton getRbCinco(DialogoDescuentoProdutos produtos) {
        return produtos.rbCinco;
    }

    public static double getDescuentoSeleccionado(DialogoDescuentoProdutos produtos) {
        return produtos.descuentoSeleccionado;
    }

    public static List<Descuentos> getDescuentos(DialogoDescuentoProdutos produtos) {
        return produtos.descuentos;
    }

    public static Spinner getSpinnerTipoDescuento(DialogoDescuentoProdutos produtos) {
        return produtos.spinnerTipoDescuento;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_descuento_prod, (ViewGroup) getActivity().findViewById(R.id.LayoutDescCancelProds));
        builder.setView(view);

        layoutDescCancel = (LinearLayout) view.findViewById(R.id.LayoutDescCancelProds);
        layoutRadioPredef = (LinearLayout) view.findViewById(R.id.uxRadioPredf);
        spinnerTipoDescuento = (Spinner) view.findViewById(R.id.StipoDescuento);
        rbCinco = (RadioButton) view.findViewById(R.id.rbtnCinco);
        rbDiez = (RadioButton) view.findViewById(R.id.rbtnDiez);
        rbVeinte = (RadioButton) view.findViewById(R.id.rbtnVeinte);
        rbTreinta = (RadioButton) view.findViewById(R.id.rbtnTreinta);
        rbCincuenta = (RadioButton) view.findViewById(R.id.rbtnCincuenta);
        rbCien = (RadioButton) view.findViewById(R.id.rbtnCien);

        txtDescProducto = (EditText) view.findViewById(R.id.uxDescProducto);
        btnCancelarAplicar = (Button) view.findViewById(R.id.uxCancelaAplicar);
        btnAceptarAplicar = (Button) view.findViewById(R.id.uxAceptaAplicar);

        infoDescuento = (TextView) view.findViewById(R.id.infoDescuento);
        txtTitulo = (TextView) view.findViewById(R.id.txtTituloDescuento);
        lblCargo = (TextView) view.findViewById(R.id.lblcargo);

        // The caller must set the arguments before showing the dialog, because newInstance adds
        // none; missing int keys read as 0.
        idCuenta = getArguments().getString("idcuenta");
        tipoSeleccion = getArguments().getInt("tiposeleccion");
        posicion = getArguments().getInt("posicion");

        // The field's current value, false on a fresh instance, is the default when the preference
        // is absent.
        cambiarFondo = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo", cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        // Screen size in inches, used further down to choose the large-screen white background.
        double pulgadas = StringUtils2.calculaPulgadas(this);
        layoutDescuentos = (LinearLayout) view.findViewById(R.id.layoutDescuentosProds);

        metodosBD = new MetodosBD(getActivity());
        descuentos = metodosBD.ConsultaDescuentos();
        usuarioActivo = Usuarios.getUsuarioActivo(getActivity());
        // getPerfilUsuario is called twice: once for the null test and once to read the limit.
        if (usuarioActivo != null && usuarioActivo.getPerfilUsuario(getActivity()) != null) {
            descuentoMax = usuarioActivo.getPerfilUsuario(getActivity()).getDescuentomax();
        } else {
            descuentoMax = 0.0;
        }
        metodosBD.consultaDetalles(idCuenta);

        // Holds one slot more than there are types, for the no-type entry. Example: with two types
        // whose ids are 3 and 7, the array holds the no-type text, then "3-" plus the first
        // description, then "7-" plus the second.
        String[] tiposDesc = new String[descuentos.size() + 1];
        tiposDesc[0] = getActivity().getResources().getString(R.string.sinTipo);
        for (int i = 0; i < descuentos.size(); i++) {
            tiposDesc[i + 1] = descuentos.get(i).getIdtipodescuento() + "-" + descuentos.get(i).getDesc_tipodescuento();
        }

        // The same white row layout serves both the closed spinner and its drop-down list.
        ArrayAdapter<String> adaptadorTipoD = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_adapter_white_srm, tiposDesc);
        adaptadorTipoD.setDropDownViewResource(R.layout.spinner_adapter_white_srm);

        spinnerTipoDescuento.setAdapter(adaptadorTipoD);
        // Back presses and outside touches leave the dialog open.
        setCancelable(false);
        // Contrast mode swaps the backgrounds to the contrast drawables and turns the title, the
        // labels and every radio button white.
        if (cambiarFondo) {
            layoutDescCancel.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);

            btnAceptarAplicar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnCancelarAplicar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            spinnerTipoDescuento.setBackgroundResource(R.drawable.spiner_cc);
            txtTitulo.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            lblCargo.setTextColor(getActivity().getResources().getColor(R.color.blanco));

            infoDescuento.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            rbCinco.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            rbDiez.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            rbVeinte.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            rbTreinta.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            rbCincuenta.setTextColor(getActivity().getResources().getColor(R.color.blanco));
            rbCien.setTextColor(getActivity().getResources().getColor(R.color.blanco));
        }

        // Runs after the contrast block, so on screens over 9.5 inches with colorFondo 1 the white
        // shape replaces the contrast background of layoutDescCancel.
        if (pulgadas > 9.5 && colorFondo == 1) {
            layoutDescuentos.setBackgroundResource(R.drawable.fondo_dialogos);
            layoutDescCancel.setBackgroundResource(R.drawable.formablancadialogos);
        }
        // The info text is shown only for selection type 9 and is hidden, taking no space, for
        // every other type.
        if (tipoSeleccion == 9) {
            infoDescuento.setVisibility(View.VISIBLE);
        } else {
            infoDescuento.setVisibility(View.GONE);
        }
        // Each listener receives this fragment and works on it through the static accessors; they
        // are attached only after every view and the data are ready.
        rbCinco.setOnCheckedChangeListener(new RadioCincoCheckedListener(this));
        rbDiez.setOnCheckedChangeListener(new RadioDiezCheckedListener(this));
        rbVeinte.setOnCheckedChangeListener(new RadioVeinteCheckedListener(this));
        rbTreinta.setOnCheckedChangeListener(new RadioTreintaCheckedListener(this));
        rbCincuenta.setOnCheckedChangeListener(new RadioCincuentaCheckedListener(this));
        rbCien.setOnCheckedChangeListener(new DiscountCheckedListener2(this));
        spinnerTipoDescuento.setOnItemSelectedListener(new TipoDescuentoItemSelectedListener(this));
        btnCancelarAplicar.setOnClickListener(new DialogDismissClickListener(this));
        btnAceptarAplicar.setOnClickListener(new AceptaAplicarClickListener(this));
        spinnerTipoDescuento.setOnItemSelectedListener(new DescuentoItemSelectedListener(this));
        return builder.create();
    }

    /**
     * Returns a fragment without arguments; the caller adds idcuenta, tiposeleccion and posicion
     * before showing it.
     */
    public static DialogoDescuentoProdutos newInstance() {
        DialogoDescuentoProdutos frag = new DialogoDescuentoProdutos();
        return frag;
    }

    /**
     * Stores the discount and returns the same value, so a listener can set it and use it in one
     * expression.
     */
    public static double setDescuentoSeleccionado(DialogoDescuentoProdutos produtos, double descuento) {
        produtos.descuentoSeleccionado = descuento;
        return descuento;
    }

    /**
     * Returns the flag exactly as given; the dialog passed in is neither read nor changed.
     */
    public static boolean devuelveBandera(DialogoDescuentoProdutos produtos, boolean bandera) {
        return bandera;
    }
}
