/*
 * Builds a non-cancelable dialog for entering a general discount on an account's subtotal, either
 * as a percentage or as a fixed amount. onCreateDialog inflates the layout and reads stored
 * preferences (orientation, version value, background colour, the discount-on-discount flag) to
 * decide which controls are shown and how they are styled. It also loads discount types from the
 * local SQLite Descuentos table into a spinner and reads the account id, subtotal, prior discount
 * and amount from the fragment arguments. Button, radio, text and spinner behaviour is handed to
 * listener objects that receive this dialog and read or write its state through the static
 * accessors. When orientacion is 1 and the version value is above 9.5, an on-screen keypad feeds
 * characters through capturarDigito into agregarDigito, which builds them up in a static buffer
 * and mirrors them into the active field; onCreateView and onStart then hide the soft keyboard and
 * stretch the window for that layout.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

import unnamed.StringUtils2;
import unnamed.OchoClickListener;
import unnamed.DescuentoGralNueveClickListener;
import unnamed.PuntoClickListener;
import unnamed.DescuentoGralCeroClickListener;
import unnamed.DiscountBackspaceListener;
import unnamed.DescuentoGralCeroCeroClickListener;
import unnamed.BorrarTodoClickListener;
import unnamed.CantidadTextWatcher;
import unnamed.ComentariosTouchListener;
import unnamed.ImporteTouchListener;
import unnamed.PorcentajeTouchListener;
import unnamed.AceptarCapturaClickListener;
import unnamed.ImporteClickListener;
import unnamed.PorcentajeClickListener;
import unnamed.DescuentoGralClickListener3;
import unnamed.ClearDescuentoClickListener;
import unnamed.UppercaseTextWatcher;
import unnamed.TipoDescuentoItemListener;
import unnamed.CincoCheckedListener;
import unnamed.DiezCheckedListener;
import unnamed.VeinteCheckedListener;
import unnamed.DescuentoGralTouchListener;
import unnamed.DescuentoGralCheckedListener;
import unnamed.CincuentaCheckedListener;
import unnamed.DiscountCheckedListener;
import unnamed.DescuentoGralUnoClickListener;
import unnamed.DosClickListener;
import unnamed.TresClickListener;
import unnamed.CuatroClickListener;
import unnamed.CincoClickListener;
import unnamed.DescuentoGralSeisClickListener;
import unnamed.SieteClickListener;

/**
 * Holds all dialog state in public fields so the external listener classes can reach it, either
 * directly or through the static get/set helpers below.
 */
public class DialogoDescuentoGral extends DialogFragment {


    public EditText importeDescField, porcentajeDescField;
    public TextView descImpLabel, signoDineroLabel, signoPorcentajeLabel, subtotalLabel;
    public Button importeButton, porcentajeButton, acceptButton, cancelButton;
    public Spinner tipoDescuentoSpinner;
    public LinearLayout tipoDescLayout, descPredefLayout, tecladoLayout;
    public List<Descuentos> descuentos;
    /**
     * modo starts in percentage mode and is never changed inside this class except through
     * setModo. orientacion is overwritten from preferences in onCreateDialog before any check
     * reads it.
     */
    public int modo = MODO_PORCENTAJE, orientacion = 0;
    /**
     * descuento and importe hold the values passed in through the arguments (left at 0 when
     * absent). descuentoCalculado and importeCalculado are reset to 0 on every dialog creation and
     * are read and written only through the accessors.
     */
    public double descuento = 0, importe = 0, subtotal = 0, descuentoCalculado = 0, importeCalculado = 0,versionSR2 = 0;
    public EditText comentariosField, cantidadField;
    /**
     * tipoDescuentoSeleccionado starts as an empty string rather than null, so readers can compare
     * it without a null check until the spinner listener sets it.
     */
    public String comentario, idCuenta, tipoDescuentoSeleccionado = "", descuentoSeleccionado;
    public Button unoButton, dosButton, tresButton, cuatroButton,
            cincoButton, seisButton, sieteButton, ochoButton, nueveButton, puntoButton,
            ceroButton, borrarButton, ceroceroButton, borrarTodoButton, aceptarCapturaButton;
    public RadioButton cincoRadio, diezRadio, veinteRadio, treintaRadio, cincuentaRadio, cienRadio;
    public FormatoDecimales formatoDecimales = new FormatoDecimales();
    public boolean cambiarFondo;
    public int colorFondo = 0;



    /**
     * Static accessors take the dialog instance as an explicit argument, so listener classes in
     * another package can read its fields without holding a typed reference to each one.
     */
    public static EditText getPorcentajeDescField(DialogoDescuentoGral gral) {
        return gral.porcentajeDescField;
    }

    public static EditText getCantidadField(DialogoDescuentoGral gral) {
        return gral.cantidadField;
    }

    public static double getImporte(DialogoDescuentoGral gral) {
        return gral.importe;
    }

    public static double getDescuentoCalculado(DialogoDescuentoGral gral) {
        return gral.descuentoCalculado;
    }

    public static double getSubtotal(DialogoDescuentoGral gral) {
        return gral.subtotal;
    }

    public static double getImporteCalculado(DialogoDescuentoGral gral) {
        return gral.importeCalculado;
    }

    public static String getComentario(DialogoDescuentoGral gral) {
        return gral.comentario;
    }

    public static Spinner getTipoDescuentoSpinner(DialogoDescuentoGral gral) {
        return gral.tipoDescuentoSpinner;
    }

    public static String getTipoDescuentoSeleccionado(DialogoDescuentoGral gral) {
        return gral.tipoDescuentoSeleccionado;
    }

    public static List<Descuentos> getDescuentos(DialogoDescuentoGral gral) {
        return gral.descuentos;
    }

    public static String getIdCuenta(DialogoDescuentoGral gral) {
        return gral.idCuenta;
    }

    public static String getDescuentoSeleccionado(DialogoDescuentoGral gral) {
        return gral.descuentoSeleccionado;
    }

    public static int getModo(DialogoDescuentoGral gral) {
        return gral.modo;
    }

    public static LinearLayout getTecladoLayout(DialogoDescuentoGral gral) {
        return gral.tecladoLayout;
    }

    public static DialogoDescuentoGral newInstance() {
        return new DialogoDescuentoGral();
    }

    public static RadioButton getDiezRadio(DialogoDescuentoGral gral) {
        return gral.diezRadio;
    }

    public static RadioButton getVeinteRadio(DialogoDescuentoGral gral) {
        return gral.veinteRadio;
    }

    public static RadioButton getTreintaRadio(DialogoDescuentoGral gral) {
        return gral.treintaRadio;
    }

    public static RadioButton getCincuentaRadio(DialogoDescuentoGral gral) {
        return gral.cincuentaRadio;
    }

    public static RadioButton getCienRadio(DialogoDescuentoGral gral) {
        return gral.cienRadio;
    }

    public static RadioButton getCincoRadio(DialogoDescuentoGral gral) {
        return gral.cincoRadio;
    }

    public static EditText getImporteDescField(DialogoDescuentoGral gral) {
        return gral.importeDescField;
    }

    public static int getOrientacion(DialogoDescuentoGral gral) {
        return gral.orientacion;
    }

    public static EditText getComentariosField(DialogoDescuentoGral gral) {
        return gral.comentariosField;
    }

    public static double getDescuento(DialogoDescuentoGral gral) {
        return gral.descuento;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflates the layout, binds widgets, applies preference-driven visibility and styling,
        // loads the discount types, reads the arguments, and finally attaches the listeners. The
        // listeners are attached last, so none of them can fire while the fields they touch are
        // still unassigned.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //INFLA EL DIALOGO CON SU LAYOUT
        View view = inflater.inflate(R.layout.fragment_descuento_gral, (ViewGroup)
                getActivity().findViewById(R.id.LayoutDescGral));
        //PASA LA VISTA AL BUILDER
        builder.setView(view);
        //ASOCIA LOS CAMPOS DEL DIALOGO
        importeButton = (Button) view.findViewById(R.id.uxImporte);
        porcentajeButton = (Button) view.findViewById(R.id.uxPorcentaje);
        acceptButton = (Button) view.findViewById(R.id.uxAceptaDesc);
        cancelButton = (Button) view.findViewById(R.id.uxCancelaDesc);
        tipoDescLayout = (LinearLayout) view.findViewById(R.id.LayoutTipoDesc);
        descImpLabel = (TextView) view.findViewById(R.id.txtDescImp);
        signoDineroLabel = (TextView) view.findViewById(R.id.txtSignodinero);
        signoPorcentajeLabel = (TextView) view.findViewById(R.id.txtSignoPorcentaje);
        subtotalLabel = (TextView) view.findViewById(R.id.txtSubtotal);

        // These locals point to views in the same layout, some of which are also held by fields,
        // and are used only for styling inside this method.
        LinearLayout LayoutDescGral;
        TextView txtSignodinero, txtPorcentajeDesc, txtDescImp,
                txtOrientacionP;
        txtSignodinero = (TextView) view.findViewById(R.id.txtSignodinero);
        txtDescImp = (TextView) view.findViewById(R.id.txtDescImp);
        txtPorcentajeDesc = (TextView) view.findViewById(R.id.txtPorcentajeDesc);
        txtOrientacionP = (TextView) view.findViewById(R.id.txtOrientacionP);
        importeDescField = (EditText) view.findViewById(R.id.uxImporteDesc);
        porcentajeDescField = (EditText) view.findViewById(R.id.uxPorcentajeDesc);
        comentariosField = (EditText) view.findViewById(R.id.uxComentariosDes);
        descPredefLayout = (LinearLayout) view.findViewById(R.id.LayoutDescPredef);
        LayoutDescGral = (LinearLayout) view.findViewById(R.id.LayoutDescGral);

        // All three values come from preferences and steer every later layout and styling branch,
        // so they must be read before those branches run.
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        versionSR2 = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        // The keypad buttons, cantidadField, aceptarCapturaButton and tecladoLayout are assigned
        // only in this branch. Any later code that touches them must repeat the same
        // version-and-orientation condition, as the styling block below does.
        if (versionSR2 > 9.5) {
            if (orientacion == 1) {
                LayoutDescGral.setBackgroundResource(R.drawable.fondohorizontal);
                //Datos para teclado
                unoButton = (Button) view.findViewById(R.id.uno);
                dosButton = (Button) view.findViewById(R.id.dos);
                tresButton = (Button) view.findViewById(R.id.tres);
                cuatroButton = (Button) view.findViewById(R.id.cuatro);
                cincoButton = (Button) view.findViewById(R.id.cinco);
                seisButton = (Button) view.findViewById(R.id.seis);
                sieteButton = (Button) view.findViewById(R.id.siete);
                ochoButton = (Button) view.findViewById(R.id.ocho);
                nueveButton = (Button) view.findViewById(R.id.nueve);
                puntoButton = (Button) view.findViewById(R.id.punto);
                ceroButton = (Button) view.findViewById(R.id.cero);
                borrarButton = (Button) view.findViewById(R.id.borrar);
                ceroceroButton = (Button) view.findViewById(R.id.cerocero);
                borrarTodoButton = (Button) view.findViewById(R.id.borrartodo);
                cantidadField = (EditText) view.findViewById(R.id.cantidad);
                aceptarCapturaButton = (Button) view.findViewById(R.id.aceptarcaptura);
                tecladoLayout = (LinearLayout) view.findViewById(R.id.lblteclado);
                //Toca campo descuento
                porcentajeDescField.setOnTouchListener(new PorcentajeTouchListener(this));

                cantidadField.setOnTouchListener(new DescuentoGralTouchListener(this));
                //botones teclado
                unoButton.setOnClickListener(new DescuentoGralUnoClickListener(this));
                dosButton.setOnClickListener(new DosClickListener(this));
                tresButton.setOnClickListener(new TresClickListener(this));
                cuatroButton.setOnClickListener(new CuatroClickListener(this));
                cincoButton.setOnClickListener(new CincoClickListener(this));
                seisButton.setOnClickListener(new DescuentoGralSeisClickListener(this));
                sieteButton.setOnClickListener(new SieteClickListener(this));
                ochoButton.setOnClickListener(new OchoClickListener(this));
                nueveButton.setOnClickListener(new DescuentoGralNueveClickListener(this));
                puntoButton.setOnClickListener(new PuntoClickListener(this));
                ceroButton.setOnClickListener(new DescuentoGralCeroClickListener(this));
                borrarButton.setOnClickListener(new DiscountBackspaceListener(this));
                ceroceroButton.setOnClickListener(new DescuentoGralCeroCeroClickListener(this));
                borrarTodoButton.setOnClickListener(new BorrarTodoClickListener(this));
                // comentariosField gets this watcher only in the keypad layout. The uppercase
                // watcher added later applies in every layout, so in the keypad layout both
                // watchers run on each edit.
                comentariosField.addTextChangedListener(new CantidadTextWatcher(this));
                comentariosField.setOnTouchListener(new ComentariosTouchListener(this));
                importeDescField.setOnTouchListener(new ImporteTouchListener(this));
                aceptarCapturaButton.setOnClickListener(new AceptarCapturaClickListener(this));
            }
        }
        cincoRadio = (RadioButton) view.findViewById(R.id.rbtnCinco);
        diezRadio = (RadioButton) view.findViewById(R.id.rbtnDiez);
        veinteRadio = (RadioButton) view.findViewById(R.id.rbtnVeinte);
        treintaRadio = (RadioButton) view.findViewById(R.id.rbtnTreinta);
        cincuentaRadio = (RadioButton) view.findViewById(R.id.rbtnCincuenta);
        cienRadio = (RadioButton) view.findViewById(R.id.rbtnCien);

        // cambiarFondo is passed as its own current value, which is still the default false, so
        // the result is false when the key is absent.
        SharedPreferences configpref = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = configpref.getBoolean("CambiarFondo", cambiarFondo);
        boolean descuentoSobreDescuento=ConsultaSharedPreferences.getDescuentoSobreDescuento(getActivity());

        // With discount-on-discount disabled, both mode buttons are hidden. The user then cannot
        // switch modes, so modo stays at its percentage default, and the orientation label is
        // reused to show the explanatory text.
        if(!descuentoSobreDescuento){
            importeButton.setVisibility(View.GONE);
            porcentajeButton.setVisibility(View.GONE);
            txtOrientacionP.setText(getResources().getString(R.string.descuentosobredescuento));
            txtOrientacionP.setTextSize(15);
            txtOrientacionP.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
        }else{
            importeButton.setVisibility(View.VISIBLE);
        }

        // Pre-selects the amount text so the first typed character replaces it. The percentage
        // field instead selects all of its text whenever it gains focus.
        Selection.selectAll(importeDescField.getText());
        porcentajeDescField.setSelectAllOnFocus(true);
        //asocia y valida lista de tipo de descuento
        tipoDescuentoSpinner = (Spinner) view.findViewById(R.id.tipodescuento);

        // High-contrast styling. The mode buttons are restyled only when they are visible, and the
        // keypad buttons only under the same condition that assigned them, so none of these calls
        // reaches an unassigned field.
        if (cambiarFondo) {
            subtotalLabel.setTextColor(getResources().getColor(R.color.blanco));
            LayoutDescGral.setBackgroundResource(R.drawable.boton_cambio_constraste);
            txtOrientacionP.setTextColor(getResources().getColor(R.color.blanco));
            if(descuentoSobreDescuento==true){
            importeButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            porcentajeButton.setBackgroundResource(R.drawable.boton_cambio_constraste);}
            if (versionSR2 > 9.5 && orientacion == 1) {
                unoButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                dosButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                tresButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                cuatroButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                cincoButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                seisButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                sieteButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                ochoButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                nueveButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                ceroButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                ceroceroButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                borrarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                borrarTodoButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                puntoButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                aceptarCapturaButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            }
            StringUtils2.aplicarColor(this,R.color.blanco, txtPorcentajeDesc);
            tipoDescuentoSpinner.setBackgroundResource(R.drawable.boton_cambio_constraste);
            txtDescImp.setTextColor(getResources().getColor(R.color.blanco));
            cincoRadio.setTextColor(getResources().getColor(R.color.blanco));
            diezRadio.setTextColor(getResources().getColor(R.color.blanco));
            veinteRadio.setTextColor(getResources().getColor(R.color.blanco));
            treintaRadio.setTextColor(getResources().getColor(R.color.blanco));
            cincuentaRadio.setTextColor(getResources().getColor(R.color.blanco));
            cienRadio.setTextColor(getResources().getColor(R.color.blanco));
            acceptButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            tipoDescuentoSpinner.setBackgroundResource(R.drawable.spiner_cc);
        }
        // Runs after the earlier background assignments, so when colorFondo is 1 the white
        // background replaces both the keypad background and the high-contrast background.
        if (versionSR2 > 9.5) {
            if (orientacion == 0) {
                if (colorFondo == 1) {
                    cambiarobjetosblancos();
                    LayoutDescGral.setBackgroundResource(R.drawable.formablancadialogos);
                }
            } else {
                if (colorFondo == 1) {
                    cambiarobjetosblancos();
                    LayoutDescGral.setBackgroundResource(R.drawable.fondohorizontalblanco);
                }

            }
        }

        //asigna datos de la consulta a la lista
        descuentos = new ArrayList<Descuentos>();
        // This local shadows the descuento field. That is why the argument value further down is
        // written through this.descuento.
        Descuentos descuento = null;
        // The database is opened for this one query and closed after the try block. An
        // SQLiteException is logged and leaves the list with whatever rows were read before the
        // failure, possibly none.
        SQLiteDatabase db = new TablasBD(getActivity().getApplicationContext()).getWritableDatabase();
        try {
            //cursor obtiene los tipos de Descuentos
            Cursor cursor = db.rawQuery("Select idtipodescuento, desctipodescuento, descuento from Descuentos", null);
            // An empty table leaves descuentos empty, and the spinner then holds only the no-type
            // entry.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        descuento = new Descuentos();
                        descuento.setIdtipodescuento(cursor.getString(0));
                        descuento.setDesc_tipodescuento(cursor.getString(1));
                        descuento.setDescuento(cursor.getDouble(2));
                        descuentos.add(descuento);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException ex) {
            Timber.Forest.e(ex);
        }
        db.close();
        //asocia las variables
        idCuenta = getArguments().getString("idcuenta");
        subtotal = getArguments().getDouble("subtotal");
        if (getArguments().getDouble("descuento") != 0) {
            this.descuento = getArguments().getDouble("descuento");
        }
        if (getArguments().getDouble("importe") != 0) {
            importe = getArguments().getDouble("importe");
            importeDescField.setText(formatoDecimales.FormatoparaDecimales(importe));
        }
        // Creates the currency-symbol helper on first use so the money label can be filled.
        if (SimboloMoneda.instance == null) {
            SimboloMoneda.instance = new SimboloMoneda();
        }
        signoDineroLabel.setText(SimboloMoneda.instance.CargaSimbolo(getActivity().getApplicationContext()));
        subtotalLabel.setText("SUBTOTAL: "+formatoDecimales.FormatoparaDecimales(subtotal));
        //declaro la varibale para mostrar los tipos de descuento
        String[] listaDesc = new String[1 + descuentos.size()];
        listaDesc[0] = getResources().getString(R.string.sinTipo);
        for (int i = 0; i < descuentos.size(); i++) {
            listaDesc[i + 1] = descuentos.get(i).getIdtipodescuento() + "-" + descuentos.get(i).getDesc_tipodescuento();
        }
        //ADAPTADOR DE TIPOS DE DESCUENTO
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_adapter_white_srm, listaDesc);
        adapter.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
        tipoDescuentoSpinner.setAdapter(adapter);
        //declaro los modos de aplicar el descuento
        descImpLabel.setText(getResources().getString(R.string.descuento2));
        // Reset on every creation, so values calculated in a previous showing of the dialog do not
        // carry over.
        descuentoCalculado = 0;
        importeCalculado = 0;
        // The back key and outside touches cannot dismiss the dialog. It closes only through the
        // accept and cancel listeners.
        setCancelable(false);

        //logica de botones
        importeButton.setOnClickListener(new ImporteClickListener(this));


        porcentajeButton.setOnClickListener(new PorcentajeClickListener(this));


        // Accept and cancel behaviour, including any validation against subtotal and the result
        // handed back for idCuenta, lives in these listener classes.
        acceptButton.setOnClickListener(new DescuentoGralClickListener3(this));


        cancelButton.setOnClickListener(new ClearDescuentoClickListener(this));


        comentariosField.addTextChangedListener(new UppercaseTextWatcher(this));

        tipoDescuentoSpinner.setOnItemSelectedListener((new TipoDescuentoItemListener(this)));

        // Each preset radio has its own listener. These presets sit in the layout that is visible
        // only in percentage mode.
        cincoRadio.setOnCheckedChangeListener(new CincoCheckedListener(this));


        diezRadio.setOnCheckedChangeListener(new DiezCheckedListener(this));


        veinteRadio.setOnCheckedChangeListener(new VeinteCheckedListener(this));


        treintaRadio.setOnCheckedChangeListener(new DescuentoGralCheckedListener(this));


        cincuentaRadio.setOnCheckedChangeListener(new CincuentaCheckedListener(this));


        cienRadio.setOnCheckedChangeListener(new DiscountCheckedListener(this));


        new InputDecimales().AplicaFiltroDecimales(importeDescField,15,2);
        new InputDecimales().AplicaFiltroDecimales(porcentajeDescField,3,2);

        return builder.create();


    }

    public void cambiarobjetosblancos() {
        // Called only when colorFondo is 1, giving the comments field a background that stands out
        // on the white dialog.
        comentariosField.setBackgroundResource(R.drawable.fondo_dialogos);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // For a dialog built in onCreateDialog, getDialog() already exists here. With orientacion
        // 1, the on-screen keypad is the input method, so the system keyboard is kept hidden at
        // start.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (orientacion == 1) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // In the orientacion 1 layout, the window is stretched to fill the screen. getDialog() is
        // checked because it can be null when the fragment is not shown as a dialog.
        if (dialog != null && orientacion == 1) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Setters return the value they store, so a listener can assign a field and use the value in
     * one expression.
     */
    public static double setImporte(DialogoDescuentoGral gral, double importe) {
        gral.importe = importe;
        return importe;
    }

    public static String setTipoDescuentoSeleccionado(DialogoDescuentoGral gral, String tipo) {
        gral.tipoDescuentoSeleccionado = tipo;
        return tipo;
    }

    public static String setDescuentoSeleccionado(DialogoDescuentoGral gral, String seleccionado) {
        gral.descuentoSeleccionado = seleccionado;
        return seleccionado;
    }

    public static String setComentario(DialogoDescuentoGral gral, String comentario) {
        gral.comentario = comentario;
        return comentario;
    }

    /**
     * Only changes which controls are visible. It does not update the modo field, so callers must
     * also call setModo to keep the two in step.
     */
    public static void cambiarModo(DialogoDescuentoGral gral, int modo) {
        gral.mostrarModo(modo);
    }

    public static int setModo(DialogoDescuentoGral gral, int modo) {
        gral.modo = modo;
        return modo;
    }

    public static double setDescuento(DialogoDescuentoGral gral, double descuento) {
        gral.descuento = descuento;
        return descuento;
    }

    /**
     * Forwards a keypad press. modo picks the target field, 1 for percentage and
     * anything else for amount.
     */
    public static void capturarDigito(DialogoDescuentoGral gral, int modo, String caracter) {
        gral.agregarDigito(modo, caracter);
    }

    //Captura acumulada del teclado en pantalla
    public static String inputBuffer[] = new String[]{""};
    public String textoAnterior="";
    //Longitud de la captura actual
    public int longitudEntrada=0;



    /**
     * Appends one keypad character to the shared buffer and mirrors it into the percentage field
     * (modo 1) or the amount field (any other modo). The length is read before appending, so the
     * cap compares against the text as it was before this key.
     */
    public final void agregarDigito(int modo, String caracter) {
        //ALMACENA LA LONGITUD DE LA CAPTURA PARA CADA CAMPO
        longitudEntrada=inputBuffer[0].length();
        if (modo == MODO_PORCENTAJE) {// apunta a editar el campo porcentaje
            if(longitudEntrada!=5) {//Valida cuando lleguen a 3 digitos dos decimales sacando los puntos
                // At 5 characters (for example "99.99") the key is not added, but the validation
                // below still runs and rewrites the field with the unchanged buffer.
                inputBuffer[0] = StringUtils2.concatenar(new StringBuilder(),inputBuffer[0], caracter);
            }

            // The value must be in (0, 100]. For example, "10" followed by "5" gives 105, and a
            // lone "0" gives 0. Both clear the buffer and the field and show the range toast, so a
            // leading zero can never be typed in this mode. A lone "." is kept for the digits
            // after it.
            if (inputBuffer[0].equals(".") || Double.valueOf(inputBuffer[0]) <= 100 && Double.valueOf(inputBuffer[0])>0) {
                // The field is cleared and then refilled with the whole buffer, and the cursor is
                // moved to the end so the text reads as typed.
                porcentajeDescField.setText("");
                porcentajeDescField.setText(inputBuffer[0]);
                StringUtils2.moverCursorAlFinal(porcentajeDescField);
            }
            else{
                inputBuffer[0]="";
                porcentajeDescField.setText("");
                ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.descuentoRango), 3);
            }

        }
        else{
            // Amount entry has no range check here. Once the buffer reaches 12 characters, further
            // keys are ignored and the field is left as it is.
            if(longitudEntrada!=12) {// apunta a editar el campo importe
                //ASIGNA EL CARACTER CAPTURADO AL INPUPBUFFER PARA QUE MUESTRE
                //LO QUE SE HA DIGITADO
                inputBuffer[0] = StringUtils2.concatenar(new StringBuilder(),inputBuffer[0], caracter);
                importeDescField.setText("");
                importeDescField.setText(inputBuffer[0]);
                StringUtils2.moverCursorAlFinal(importeDescField);
            }

        }
    }

    /**
     * MODO_DESCUENTO and MODO_PORCENTAJE share the value 1. Both the switch in mostrarModo and the
     * modo test in agregarDigito treat 1 as percentage and anything else as amount.
     */
    private static final int MODO_DESCUENTO = 1;//modo descuento en porcentaje
    private static final int MODO_PORCENTAJE = 1;//modo descuento en porcentaje
    private static final int MODO_IMPORTE = 2;//modo descuento en precio


    /**
     * Percentage mode shows the percentage field, the discount-type spinner layout and the preset
     * radios, and hides the amount field and the currency sign. Amount mode does the reverse. Any
     * other modo value leaves the views unchanged.
     */
    public final void mostrarModo(int modo) {     //Muestra mensaje de si el descuento se va aplicar
        //sobre el descuento o el importe
        switch (modo) {
            case MODO_DESCUENTO:
                descImpLabel.setText(getResources().getString(R.string.descuento2));
                signoDineroLabel.setVisibility(View.GONE);
                importeDescField.setVisibility(View.GONE);
                tipoDescLayout.setVisibility(View.VISIBLE);
                signoPorcentajeLabel.setVisibility(View.VISIBLE);
                porcentajeDescField.setVisibility(View.VISIBLE);
                descPredefLayout.setVisibility(View.VISIBLE);
                break;
            case MODO_IMPORTE:
                descImpLabel.setText(getResources().getString(R.string.Importe));
                signoDineroLabel.setVisibility(View.VISIBLE);
                importeDescField.setVisibility(View.VISIBLE);
                tipoDescLayout.setVisibility(View.GONE);
                signoPorcentajeLabel.setVisibility(View.GONE);
                porcentajeDescField.setVisibility(View.GONE);
                descPredefLayout.setVisibility(View.GONE);
                break;

        }
    }

}
