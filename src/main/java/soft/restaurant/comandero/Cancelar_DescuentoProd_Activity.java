/*
 * Shows the lines of one account so the user can either apply percentage discounts to products
 * (tipo 1) or cancel products (tipo 2). onCreate reads settings from several SharedPreferences
 * files and from the launching Intent, loads the account's detail rows from the local database
 * into listaProductos, and wires the views. The numeric keypad, the cancellation motives list, the
 * discount-type spinner and the preset percentage radios are only set up in the horizontal layout
 * (orientacion 1). Click, touch and check handlers live in separate listener classes that receive
 * this activity and reach its state through public fields and the static accessors. Products are
 * edited in place in listaProductos, which ActualizaProductosNuevos then passes to CargaBD off the
 * main thread, acting on the integer result.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.adaptadores.AdaptadorMotivosCancelacion;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.DividerItemDecoration;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.CargaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.CancelarDescuentoClickListener;
import unnamed.CancelarDescuentoDigitoTresListener;
import unnamed.CancelarDescuentoDigitoCuatroListener;
import unnamed.CancelarDescuentoDigitoCincoListener;
import unnamed.CancelarDescuentoDigitoSeisListener;
import unnamed.CancelarDescuentoDigitoSieteListener;
import unnamed.StringUtils2;
import unnamed.CancelarDescuentoDigitoOchoListener;
import unnamed.CancelarDescuentoDigitoNueveListener;
import unnamed.CancelarDescuentoCapturaTouchListener;
import unnamed.CancelarDescuentoPuntoListener;
import unnamed.CancelarDescuentoCeroListener;
import unnamed.CancelarDescuentoBorrarListener;
import unnamed.CancelarDescuentoDobleCeroListener;
import unnamed.ClearValueClickListener;
import unnamed.CancelarDescuentoComentariosWatcher;
import unnamed.ClearTextTouchListener2;
import unnamed.CancelarDescuentoAceptarCapturaListener;
import unnamed.CancelarDescuentoCincoCheckedListener;
import unnamed.CancelarDescuentoDigitoUnoListener;
import unnamed.CancelarDescuentoDiezCheckedListener;
import unnamed.CancelarDescuentoVeinteCheckedListener;
import unnamed.DiscountSwitchListener;
import unnamed.CancelarDescuentoCincuentaCheckedListener;
import unnamed.CancelarDescuentoCheckListener;
import unnamed.CancelarDescuentoTipoDescuentoSelectedListener;
import unnamed.CancelarDescuentoMotivoCancelacionListener;
import unnamed.CancelarDescuentoProductoCancelacionListener;
import unnamed.CancelarDescuentoCancelarBotonListener;
import unnamed.CancelarDescuentoAplicaTodosListener;
import unnamed.CancelarDescuentoDigitoDosListener;
import unnamed.CancelarDescuentoAplicaComentariosListener;
import unnamed.CancelarDescuentoCancelarComentariosListener;

public class Cancelar_DescuentoProd_Activity extends Activity {

    /**
     * _idcuenta is replaced in onCreate by the "idcuenta" Intent extra, which is null when the
     * extra is absent; idmesa falls back to "mesa_pordefecto" when no stored table id exists.
     */
    public String _idcuenta = "",idusuario,idmesa,comentarios;
    public RecyclerView recyclerViewProductos,recyclerViewcomentarios;
    public Button btnAceptar, btnCancelar,btnAplicaAtodos,btnAplicaComentarios;
    public Activity activity;
    /**
     * tipo selects the mode from the "tipo" extra (1 discounts, 2 cancellations, default 0);
     * orientacion 1 selects the horizontal layout and its extra widgets, and every other value
     * takes the vertical path.
     */
    public int tipo = 0,orientacion = 0,  indiceMotivo = 0;
    public MetodosBD metodosBD;
    public List<Productos> listaProductos = new ArrayList<>();
    public AdaptadorCancelarProductos adaptadorProductos;
    public AdaptadorMotivosCancelacion adaptadorMotivosCancelacion;
    /**
     * descuentos and cancelarProductos come from the ConfiguracionGeneral preferences with default
     * 0. indiceProductoSeleccionado starts at -1, and aplicaDescuentoSeleccionados uses it as an
     * index into listaProductos, so it must hold a valid position before that method runs.
     */
    public int descuentos = 0, cancelarProductos = 0, longitudCaptura =  0,indiceProductoSeleccionado = -1;
    /**
     * modoCantidad and modoPorcentaje are only written and read through the static setters and
     * getters below, so the listener classes hold this state.
     */
    public boolean forzarMotivoCancela = false, cambiarFondo = false, modoCantidad, modoPorcentaje;
    public TextView txtCuentaActual,txtTituloLateral,txtAplicaTodos;
    public TextView  lblVerificarEnlace;
    public LinearLayout linearFondo,lblteclado,layoutRadioPredef,contenedorDescuentos;
    public RadioButton  radioDiez, radioVeinte, radioTreinta, radioCincuenta, radioCinco,radioCien;

    /**
     * Replaced in onCreate by the motives read from the database; the motives adapter is only
     * built when this list is not empty.
     */
    public List<String> MotivoCancelacion =  new ArrayList<>();
    public ActionBar actionBar;

    // teclado
    public Button btnUno, btnDos, btnTres, btnCuatro, btnCinco, btnSeis, btnSiete, btnOcho, btnNueve, btnPunto, btnDobleCero,
            btnCero, btnBorrar, btnBorrarTodo,btnAceptarCaptura;
    /**
     * Static, so the field outlives the activity that set it; onDestroy clears it only when it
     * still points to a view of this instance.
     */
    public static EditText editComentarios;
    public TextView valorcapturado;
    /**
     * One-element static array used as a mutable text buffer that appendDigit and the keypad
     * listener classes share; it belongs to the class, so every instance sees the same captured
     * text.
     */
    public static String[] capturedInput = {""};
    /**
     * Compared against 9.5 in onCreate: only greater values apply the colorFondo backgrounds.
     */
    public double version = 0;
    public List<Descuentos> listaDescuentos = new ArrayList<>();
    public FormatoDecimales formatoDecimales = new FormatoDecimales();
    /**
     * maxDiscount is the active user's profile limit, or 0 when there is no user or profile; a
     * value of 0 disables the limit check in aplicaDescuentoSeleccionados.
     */
    public double maxDiscount,descuentoCapturado = 0;
    public TextView txtPorcentajeDesc;
    public Spinner spinnerTipoDescuento;
    public Usuarios usuarioActivo;
    public DialogoLoading dialogoLoading;
    public String textoAnterior = "";
    public EditText editDescProducto;
    /**
     * Read from preferences; in onCreate 0 picks the orange backgrounds, 1 the white ones with the
     * purple action bar, and 2 the black ones. Other values leave the layout default.
     */
    public int colorFondo = 0;

    /**
     * The static accessors and mutators let listener classes that hold an instance read or change
     * its fields; digits typed on the keypad end up here and go through appendDigit.
     */
    public static void appendDigitOf(Cancelar_DescuentoProd_Activity activity, int validarRango, String digito) {
        activity.appendDigit(validarRango, digito);
    }

    public static AdaptadorCancelarProductos getAdaptadorProductos(Cancelar_DescuentoProd_Activity activity) {
        return activity.adaptadorProductos;
    }

    public static int getCancelarProductos(Cancelar_DescuentoProd_Activity activity) {
        return activity.cancelarProductos;
    }

    public static EditText getEditDescProducto(Cancelar_DescuentoProd_Activity activity) {
        return activity.editDescProducto;
    }

    public static RadioButton getRadioCinco(Cancelar_DescuentoProd_Activity activity) {
        return activity.radioCinco;
    }

    public static RadioButton getRadioDiez(Cancelar_DescuentoProd_Activity activity) {
        return activity.radioDiez;
    }

    public static RadioButton getRadioVeinte(Cancelar_DescuentoProd_Activity activity) {
        return activity.radioVeinte;
    }

    public static RadioButton getRadioTreinta(Cancelar_DescuentoProd_Activity activity) {
        return activity.radioTreinta;
    }

    public static RadioButton getRadioCincuenta(Cancelar_DescuentoProd_Activity activity) {
        return activity.radioCincuenta;
    }

    public static RadioButton getRadioCien(Cancelar_DescuentoProd_Activity activity) {
        return activity.radioCien;
    }

    public static boolean isForzarMotivoCancela(Cancelar_DescuentoProd_Activity activity) {
        return activity.forzarMotivoCancela;
    }

    public static boolean isModoCantidad(Cancelar_DescuentoProd_Activity activity) {
        return activity.modoCantidad;
    }

    public static boolean isModoPorcentaje(Cancelar_DescuentoProd_Activity activity) {
        return activity.modoPorcentaje;
    }

    /**
     * Returns the value it stores, so a caller can set the mode and use the result in the same
     * expression.
     */
    public static boolean setModoCantidad(Cancelar_DescuentoProd_Activity activity, boolean modo) {
        activity.modoCantidad = modo;
        return modo;
    }

    public static boolean setModoPorcentaje(Cancelar_DescuentoProd_Activity activity, boolean modo) {
        activity.modoPorcentaje = modo;
        return modo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below, and activity must be set
        // before the helpers and adapters that receive it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelar__descuento_prod_);
        activity = this;
        actionBar = getActionBar();
        // Orientation comes from preferences but is forced to horizontal (1) when
        // Build.MANUFACTURER reports one specific device maker.
        Orientacion.CambiaOrientacion(activity);
        orientacion = ConsultaSharedPreferences.getorientacion(this);
        if(Build.MANUFACTURER.equals("POSIN"))
            orientacion = 1;

        txtAplicaTodos = (TextView) findViewById(R.id.txtAplicaTodos);
        // Only the visibility call depends on the condition; reading the version and looking up
        // linearFondo and the product list happen for every orientation.
        if(orientacion == 0)
            txtAplicaTodos.setVisibility(View.VISIBLE) ;
            version = ConsultaSharedPreferences.verificaVersionSR2(this);


            linearFondo = (LinearLayout) findViewById(R.id.linearFondo);
            recyclerViewProductos = (RecyclerView) findViewById(R.id.listProductosCancelacion);



        btnAplicaComentarios = (Button) findViewById(R.id.btnAplicarComentarios);
        btnAceptar = (Button) findViewById(R.id.uxAceptarCancelProd);
        btnCancelar = (Button) findViewById(R.id.uxCancelarProd);
        btnAplicaAtodos = (Button) findViewById(R.id.btnAplicarDescuentaProd);
        txtTituloLateral = (TextView) findViewById(R.id.txtTituloCantidadyPorcentaje);
        txtCuentaActual = (TextView) findViewById(R.id.txtCuentaActual);

        // Defaults apply when a key is missing: no discount flag (0), motive not forced (false),
        // cancellation flag 0.
        SharedPreferences preferencias2 = getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
        descuentos = preferencias2.getInt("descuentos", 0);
        forzarMotivoCancela =  preferencias2.getBoolean("forzarmotivocancela", false);
        cancelarProductos = preferencias2.getInt("cancelarproductos",0);

        SharedPreferences preferences = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The current value of cambiarFondo (false) is the default when "CambiarFondo" is not
        // stored.
        cambiarFondo =   preferences.getBoolean("CambiarFondo", cambiarFondo);

        _idcuenta = getIntent().getStringExtra("idcuenta");
        tipo=  getIntent().getIntExtra("tipo",0);
        colorFondo =  ConsultaSharedPreferences.getcolorfondo(this);

        // The keypad, motives list, discount container and radio buttons are looked up only when
        // the layout is horizontal. Otherwise these fields stay null.
        if(orientacion == 1  )//Agregando para la version horizontal
        {

            recyclerViewcomentarios = (RecyclerView) findViewById(R.id.listermotivos);
            lblVerificarEnlace = (TextView) findViewById(R.id.lblVerficiarEnlace);

            EditText txtCantidad = (EditText) findViewById(R.id.cantidad);
            lblteclado = (LinearLayout) findViewById(R.id.lblteclado);
            btnUno = (Button) findViewById(R.id.uno);
            btnDos = (Button) findViewById(R.id.dos);
            btnTres = (Button) findViewById(R.id.tres);
            btnCuatro = (Button) findViewById(R.id.cuatro);
            btnCinco = (Button) findViewById(R.id.cinco);
            btnSeis = (Button) findViewById(R.id.seis);
            btnSiete = (Button) findViewById(R.id.siete);
            btnOcho = (Button) findViewById(R.id.ocho);
            btnNueve = (Button) findViewById(R.id.nueve);
            btnPunto = (Button) findViewById(R.id.punto);
            btnCero = (Button) findViewById(R.id.cero);
            btnBorrar = (Button) findViewById(R.id.borrar);
            btnDobleCero = (Button) findViewById(R.id.cerocero);
            btnBorrarTodo = (Button) findViewById(R.id.borrartodo);
            valorcapturado = (TextView) findViewById(R.id.cantidad);

            editComentarios = (EditText) findViewById(R.id.editComentarios);
            btnAceptarCaptura =  (Button) findViewById(R.id.aceptarcaptura);

            contenedorDescuentos = (LinearLayout) findViewById(R.id.contenedordescuentos);
            spinnerTipoDescuento = (Spinner) findViewById(R.id.StipoDescuento);

            radioCinco = (RadioButton) findViewById(R.id.rbtnCinco);
            radioDiez = (RadioButton) findViewById(R.id.rbtnDiez);
            radioVeinte = (RadioButton) findViewById(R.id.rbtnVeinte);
            radioTreinta = (RadioButton) findViewById(R.id.rbtnTreinta);
            radioCincuenta = (RadioButton) findViewById(R.id.rbtnCincuenta);
            radioCien = (RadioButton) findViewById(R.id.rbtnCien);
            layoutRadioPredef = (LinearLayout) findViewById(R.id.uxRadioPredf);
            editDescProducto = (EditText) findViewById(R.id.uxDescProducto);

            // The user profile is only needed for the discount limit, so it is read only when the
            // discount widgets exist.
            usuarioActivo = Usuarios.getUsuarioActivo(activity);
            LinearLayout  lblTeclado = (LinearLayout) findViewById(R.id.btnteclado);
            txtPorcentajeDesc = (TextView) findViewById(R.id.txtPorcentajeDesc);
            // A missing user or a missing profile both give maxDiscount 0, which later means no
            // limit.
            if (usuarioActivo != null && usuarioActivo.getPerfilUsuario(activity) != null)
                maxDiscount = usuarioActivo.getPerfilUsuario(activity).getDescuentomax();
            else
                maxDiscount = 0;
            btnUno.setOnClickListener(new CancelarDescuentoDigitoUnoListener(this));
            btnDos.setOnClickListener(new CancelarDescuentoDigitoDosListener(this));
            btnTres.setOnClickListener(new CancelarDescuentoDigitoTresListener(this));
            btnCuatro.setOnClickListener(new CancelarDescuentoDigitoCuatroListener(this));
            btnCinco.setOnClickListener(new CancelarDescuentoDigitoCincoListener(this));
            btnSeis.setOnClickListener(new CancelarDescuentoDigitoSeisListener(this));
            btnSiete.setOnClickListener(new CancelarDescuentoDigitoSieteListener(this));
            btnOcho.setOnClickListener(new CancelarDescuentoDigitoOchoListener(this));
            btnNueve.setOnClickListener(new CancelarDescuentoDigitoNueveListener(this));
            valorcapturado.setOnTouchListener(new CancelarDescuentoCapturaTouchListener(this));
            btnPunto.setOnClickListener(new CancelarDescuentoPuntoListener(this));
            btnCero.setOnClickListener(new CancelarDescuentoCeroListener(this));
            btnBorrar.setOnClickListener(new CancelarDescuentoBorrarListener(this));
            btnDobleCero.setOnClickListener(new CancelarDescuentoDobleCeroListener(this));
            btnBorrarTodo.setOnClickListener(new ClearValueClickListener(this));
            editComentarios.addTextChangedListener(new CancelarDescuentoComentariosWatcher(this));
            editComentarios.setOnTouchListener(new ClearTextTouchListener2(this));
            btnAceptarCaptura.setOnClickListener(new CancelarDescuentoAceptarCapturaListener(this));
        }

        // contenedorDescuentos is only looked up in the horizontal layout, so the orientation test
        // is required to avoid a null view.
        if(tipo ==1 && orientacion == 1)
            contenedorDescuentos.setVisibility(View.VISIBLE);


        idusuario = getIntent().getStringExtra("idusuario");
        SharedPreferences  preferenciasm = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        idmesa = preferenciasm.getString("idmesa", "mesa_pordefecto");

        // Shows the current account id after the localized label; a missing extra shows as "null".
        txtCuentaActual.setText(getResources().getString(R.string.cuentaactual)+_idcuenta);


        metodosBD = new MetodosBD(getApplicationContext());
        // The same list object is handed to the products adapter and later read by
        // ActualizaProductosNuevos, so edits to its items reach both the screen and the upload.
        listaProductos =  metodosBD.consultaDetalles(_idcuenta);//Obtenemos la lista de productos de la bd y llenamos el array

        // Builds the discount-type spinner with a leading "no type" entry, so spinner position p >
        // 0 maps to listaDescuentos.get(p - 1). Example: two discount types give a three-entry
        // array, and choosing position 2 refers to listaDescuentos.get(1).
        if(orientacion == 1 && tipo == 1)
        {


            listaDescuentos = metodosBD.ConsultaDescuentos();
            String[] ListadoDescuentos = new String[listaDescuentos.size() + 1];
            ListadoDescuentos[0] = activity.getResources().getString(R.string.sinTipo);
            for (int i = 0; i <listaDescuentos.size(); i++) {

                ListadoDescuentos[i + 1] = listaDescuentos.get(i).getIdtipodescuento() + "-" + listaDescuentos.get(i).getDesc_tipodescuento();

            }

            ArrayAdapter<String> spinnerArrayAdapterDescuentos = new ArrayAdapter<String>(activity,R.layout.spinner_adapter_white_srm, ListadoDescuentos);
            spinnerArrayAdapterDescuentos.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
            spinnerTipoDescuento.setAdapter(spinnerArrayAdapterDescuentos);

            // The preset radios and the spinner listener are only attached in discount mode, where
            // these views were looked up.
            radioCinco.setOnCheckedChangeListener(new CancelarDescuentoCincoCheckedListener(this));
            radioDiez.setOnCheckedChangeListener(new CancelarDescuentoDiezCheckedListener(this));
            radioVeinte.setOnCheckedChangeListener(new CancelarDescuentoVeinteCheckedListener(this));
            radioTreinta.setOnCheckedChangeListener(new DiscountSwitchListener(this));
            radioCincuenta.setOnCheckedChangeListener(new CancelarDescuentoCincuentaCheckedListener(this));
            radioCien.setOnCheckedChangeListener(new CancelarDescuentoCheckListener(this));
            spinnerTipoDescuento.setOnItemSelectedListener(new CancelarDescuentoTipoDescuentoSelectedListener(this));
        }


        recyclerViewProductos.hasFixedSize();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerViewProductos.setLayoutManager(layoutManager);
        // The adapter receives tipo and the account id, and its interface listener is attached
        // further down.
        adaptadorProductos = new AdaptadorCancelarProductos(listaProductos, tipo, activity, _idcuenta);
        recyclerViewProductos.setAdapter(adaptadorProductos);


        MetodosBD bd = new MetodosBD(this);
        // Motives are read for every orientation, but the list view only exists in the horizontal
        // layout, so the adapter is built only there and only when at least one motive exists.
        MotivoCancelacion = bd.ConsultaMotivoCancelacion();
        if(orientacion == 1 && MotivoCancelacion.size()>0)
        {
            adaptadorMotivosCancelacion = new AdaptadorMotivosCancelacion(MotivoCancelacion, activity);
            RecyclerView.LayoutManager layoutManagermotivos = new LinearLayoutManager(activity);
            recyclerViewcomentarios.setLayoutManager(layoutManagermotivos);
            recyclerViewcomentarios.hasFixedSize();
            //Obtenemos la lista de motivos de cancelacion
            MotivoCancelacion = bd.ConsultaMotivoCancelacion();
            recyclerViewcomentarios.setAdapter(adaptadorMotivosCancelacion);
            recyclerViewcomentarios.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 5));
        }
        // el adaptador de motivos solo existe si hay motivos de cancelacion
        if(orientacion == 1 && adaptadorMotivosCancelacion != null)
            adaptadorMotivosCancelacion.Inicializarlistener(new CancelarDescuentoMotivoCancelacionListener(this));

        if(orientacion == 1)
            lblteclado.setVisibility(View.VISIBLE);

        // Product taps in the list go to this listener, which works on this activity's fields.
        adaptadorProductos.InicializarInterface(new CancelarDescuentoProductoCancelacionListener(this));


        btnCancelar.setOnClickListener(new CancelarDescuentoCancelarBotonListener(this));

        int currentapiVersion = Build.VERSION.SDK_INT;
        recyclerViewProductos.addItemDecoration(new DividerItemDecoration(this, 5));


        // High-contrast mode: black backgrounds and contrast drawables. The keypad and spinner are
        // restyled only in the horizontal layout, where those views exist.
        if(cambiarFondo) {


            if (actionBar!=null)
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));

            linearFondo.setBackgroundResource(R.color.negro);
            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnAplicaComentarios.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnAplicaAtodos.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            StringUtils2.setTextColor(this,R.color.blanco,txtAplicaTodos);


            if(orientacion == 1)
            {
                btnUno.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnDos.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnTres.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnCuatro.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnCinco.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnSeis.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnSiete.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnOcho.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnNueve.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnCero.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnDobleCero.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnBorrar.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnBorrarTodo.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnPunto.setBackgroundResource(R.drawable.boton_cambio_constraste);
                btnAceptarCaptura.setBackgroundResource(R.drawable.boton_cambio_constraste);
                spinnerTipoDescuento.setBackgroundResource(R.drawable.spiner_cc);
            }

        }
// Themed backgrounds apply only when the version reported by the preferences is above 9.5;
// otherwise the layout default stays, unless high-contrast mode already changed it.
if(version>9.5) {

    if (orientacion == 0) {
        // Vertical layout: only linearFondo changes, plus the purple action bar for option 1.
        switch (colorFondo) {
            case 0://naranja
                linearFondo.setBackgroundResource(R.drawable.fondoverticalnaranja);
                break;
            case 1:
                aplicaFondoMorado();
                linearFondo.setBackgroundResource(R.drawable.fondoverticalblanco);
                break;
            case 2:  //negro
                linearFondo.setBackgroundResource(R.drawable.fondoverticalnegro);
                break;
        }

    } else {

        // Horizontal layout: option 1 also darkens the radio and label texts and restyles the
        // motives list and comments box so they stay legible on the white background.
        switch (colorFondo) {
            case 0://naranja
                linearFondo.setBackgroundResource(R.drawable.fondohorizontal);
                break;
            case 1:
                aplicaFondoMorado();
                radioCinco.setTextColor(getResources().getColor(R.color.negro));
                radioDiez.setTextColor(getResources().getColor(R.color.negro));
                radioVeinte.setTextColor(getResources().getColor(R.color.negro));
                radioTreinta.setTextColor(getResources().getColor(R.color.negro));
                radioCincuenta.setTextColor(getResources().getColor(R.color.negro));
                radioCien.setTextColor(getResources().getColor(R.color.negro));
                StringUtils2.setTextColor(this,R.color.negro,txtAplicaTodos);
                StringUtils2.setTextColor(this,R.color.negro,lblVerificarEnlace);
                recyclerViewcomentarios.setBackgroundResource(R.color.grisheader);
                editComentarios.setBackgroundResource(R.drawable.fondo_dialogos);

                linearFondo.setBackgroundResource(R.drawable.fondohorizontalblanco);
                break;
            case 2:  //negro
                linearFondo.setBackgroundResource(R.drawable.fondohorizontalnegro);
                break;
        }

    }

}


        // Discount mode hides the motives list (it only exists in the horizontal layout), shows
        // the apply-to-all button and binds the discount listeners; cancellation mode hides that
        // button and binds the comments button to the cancellation listener.
        if (tipo == 1) {

            if(orientacion == 1)
              recyclerViewcomentarios.setVisibility(View.GONE);
            btnAplicaAtodos.setVisibility(View.VISIBLE);

            if (actionBar!=null) {
                Drawable myDrawable = getResources().getDrawable(R.drawable.descuentos);
                actionBar.setIcon(myDrawable);
                actionBar.setTitle(_idcuenta);
            }

            txtTituloLateral.setText(getResources().getString(R.string.tituloPorcentaje));
            btnAplicaAtodos.setOnClickListener(new CancelarDescuentoAplicaTodosListener(this));
            btnAplicaComentarios.setOnClickListener(new CancelarDescuentoAplicaComentariosListener(this));
        }
        else if (tipo == 2){

            if (actionBar!=null) {
                Drawable myDrawable = getResources().getDrawable(R.drawable.cancelarprod);
                actionBar.setIcon(myDrawable);
                actionBar.setTitle(_idcuenta);
            }
            btnAplicaAtodos.setVisibility(View.GONE);
            btnAceptar.setVisibility(View.VISIBLE);
            btnAplicaComentarios.setOnClickListener(new CancelarDescuentoCancelarComentariosListener(this));
        }

        // The accept button gets the same listener for every tipo, including values other than 1
        // and 2.
        btnAceptar.setOnClickListener(new CancelarDescuentoClickListener(this));




    }

    /**
     * Any key, including Back, empties the shared keypad buffer before the default key handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        capturedInput[0] = "";
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference keeps it from holding a view of a destroyed activity; the
        // context check leaves a newer instance's view in place.
        if (editComentarios != null && editComentarios.getContext() == this)
            editComentarios = null;
        super.onDestroy();
    }

    /**
     * True when Double.parseDouble accepts the text. Example: "12.5" gives true, while "abc" and
     * "" give false. A null argument throws NullPointerException, which is not caught, so callers
     * check for null first.
     */
    private static boolean esNumero(String texto) {
        try {
            Double.parseDouble(texto);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * tipoAccion only chooses the success message: 1 for discounts, 2 for cancellations.
     */
    public class ActualizaProductosNuevos extends AsyncTask<Void, Void, Integer> {

        public int tipoAccion;

        public ActualizaProductosNuevos (int tipoAccion) {
            this.tipoAccion = tipoAccion;
        }

        @Override
        public Integer doInBackground(Void... cadena) {
            CargaBD cargarBD = new CargaBD(activity);
            return cargarBD.EnviaActualizarProductos(listaProductos);
        }

        @Override
        public void onPostExecute(Integer resp) {
            super.onPostExecute(resp);
            dialogoLoading.dismiss();
            switch (resp) {
                case -1: {
                    ToastPersonalizado message = ToastPersonalizado.getInstance(activity);
                    StringUtils2.showToast(Cancelar_DescuentoProd_Activity.this, R.string.ErrorServidor, message, 2);
                    break;
                }
                case 1://ENVIADO CORRECTAMENTE

                    String mensaje = "";

                    if (tipoAccion == 1)//descuentos
                        mensaje = getResources().getString(R.string.descuentoAp);
                    else if (tipoAccion == 2)//cancelaciones
                        mensaje = getResources().getString(R.string.productosCancel);

                    ToastPersonalizado toast2 = ToastPersonalizado.getInstance(Cancelar_DescuentoProd_Activity.this);
                    toast2.showToastMessage(mensaje, Toast.LENGTH_LONG);
                    // finish() does not end this method, so the main screen still starts right
                    // after it.
                    finish();

                    Intent intent2 = new Intent(Cancelar_DescuentoProd_Activity.this, MeseroPrincipal.class);
                    startActivity(intent2);

                    break;

                case 4://NO SE PUDO CANCELAR EL PRODUCTO
                    InicializaDialogos.getInstance(getFragmentManager()).
                            showDialogoGeneral(getString(R.string.errorcancelaremenu), "Por el momento no es posible cancelar el producto," +
                                    " espere un momento e intente de nuevo más tarde.");
                    break;
            }
        }


    }


    /**
     * Redraws every row after bulk changes such as applying a discount to all selected products.
     */
    public void actualizaRecyclerViewProdcutos() {
        adaptadorProductos.notifyDataSetChanged();
    }

    /**
     * Redraws only one row, for example after one product's selection changes.
     */
    public void actualizaListaProductosAcancelar(int index) {
        adaptadorProductos.notifyItemChanged(index);
    }

    /**
     * Returns a new list holding only the products whose getModificador() is 0, in their original
     * order; the input list is not changed. Example: products A(0), B(1), C(0) give A and C.
     */
    public List<Productos> filtroListaDescuentos(List<Productos> listaProductos)
    {
        List<Productos> productosFiltro = new ArrayList<>();

        for (Productos productos: listaProductos) {
            if( productos.getModificador() == 0)//Si no es modificador
            productosFiltro.add(productos);

        }


        return productosFiltro;
    }


    /**
     * Keeps the dialog so ActualizaProductosNuevos can close it when it finishes.
     */
    public void showDialogoLoading(String title,String message){
        dialogoLoading = InicializaDialogos.getInstance(getFragmentManager()).showDialogoLoading(title,message);
    }



    /**
     * Changes nothing when there is no action bar, so the product list and the bar are always
     * recolored together.
     */
    public final void aplicaFondoMorado(){

        if (actionBar!=null) {
            recyclerViewProductos.setBackgroundResource(R.color.grisheader);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
        }
    }


    /**
     * Appends the digit unless the buffer holds exactly 5 characters, then shows it. With
     * validarRango 1 the buffer must parse to a value above 0 and at most 99; otherwise it is
     * emptied and a range toast appears. Example: "9","9" gives 99 and is kept; a third "9" gives
     * 999 and clears the buffer, and "0" alone also clears it.
     */
    public final void appendDigit(final int validarRango,String digito) {
        longitudCaptura = capturedInput[0].length();
        if(longitudCaptura!=5) capturedInput[0] +=  digito;


        if(validarRango == 1)
        {

            if (!(Double.valueOf(capturedInput[0]) > 0) || !(Double.valueOf(capturedInput[0]) <= 99)) {
                capturedInput[0] = "";
                valorcapturado.setText(capturedInput[0]);
                StringUtils2.showToast(this,R.string.descuentoRango,ToastPersonalizado.getInstance(activity),3);
            }
            else
                valorcapturado.setText(capturedInput[0]);

        }
        else
            valorcapturado.setText(capturedInput[0]);
    }


    /**
     * Applies the percentage typed in editDescProducto to every selected product, horizontal
     * layout only. Without a discount type, a value above a positive maxDiscount stops the loop;
     * with a type chosen the limit is not checked. Example: maxDiscount 20 and input 25 with no
     * type stops at the first selected product, while the same input with a type applies 25 to all
     * of them.
     */
    public void aplicaDescuentoSeleccionados(){

        if(orientacion == 1 ){
        String cantidad = editDescProducto.getText().toString();
            String mensajeExcede = "";
            // Empty input skips the loop and shows the range toast from the else branch.
            if(!cantidad.equals("")) {
                int opcProducto = 0;
                String idtipodesc2 = "";
                String tipodesc2 = "";
                for (Productos productos : listaProductos) {
                    if (productos.isSeleccionado()) {

                        // Reset for each product; opcProducto stays 1 once any product has been
                        // updated, so the final redraw happens even if a later product stops the
                        // loop.
                        int allCheckedCount = 0;

                        idtipodesc2 = "";
                        tipodesc2 = "";


                        // Position 0 is the "no type" entry, so the type id and name stay empty
                        // unless a real type is chosen, using the same p - 1 mapping as the
                        // spinner setup.
                        if (spinnerTipoDescuento.getSelectedItemPosition()  > 0) {
                            idtipodesc2 = listaDescuentos.get(spinnerTipoDescuento.getSelectedItemPosition() - 1).getIdtipodescuento();
                        }


                        if (spinnerTipoDescuento.getSelectedItemPosition() > 0) {
                            tipodesc2 = listaDescuentos.get(spinnerTipoDescuento.getSelectedItemPosition() - 1).getDesc_tipodescuento();
                        }

                        // The percentage must be numeric and between 0 and 100 inclusive;
                        // otherwise the range toast appears and the loop stops at this product.
                        if (!(editDescProducto.getText() == null) && !editDescProducto.getText().toString().equals("") && esNumero(editDescProducto.getText().toString()) && Double.parseDouble(editDescProducto.getText().toString()) >= 0 && Double.parseDouble(editDescProducto.getText().toString()) <= 100) {
                            descuentoCapturado = Double.parseDouble(editDescProducto.getText().toString());

                            double precione_m = ((((Cancelar_DescuentoProd_Activity) activity).listaProductos.get(indiceProductoSeleccionado).getCantidad() * ((Cancelar_DescuentoProd_Activity) activity).listaProductos.get(indiceProductoSeleccionado).getPrecio()) - (descuentoCapturado / 100 * (((Cancelar_DescuentoProd_Activity) activity).listaProductos.get(indiceProductoSeleccionado).getCantidad() * ((Cancelar_DescuentoProd_Activity) activity).listaProductos.get(indiceProductoSeleccionado).getPrecio())));
                            if (spinnerTipoDescuento.getSelectedItemPosition() == 0) {

                                // The limit is only checked when maxDiscount is positive, so users
                                // without a profile limit can apply any value up to 100.
                                if (maxDiscount > 0 && descuentoCapturado > maxDiscount) {

                                    // A non-empty mensajeExcede later selects the "discount
                                    // exceeded" toast instead of the generic error, but only when
                                    // no product was updated first.
                                    mensajeExcede = idusuario + "\n";
                                    break;
                                } else {

                                    // Both discount fields get the same percentage, and the
                                    // product stays selected so the adapter shows it as discounted
                                    // after the redraw.
                                    productos.setSeleccionado(true);
                                    productos.setDescuentoProd(false);
                                    productos.setAplicadescuento(true);

                                    productos.setDescuento(descuentoCapturado);
                                    productos.setDescuentoM(descuentoCapturado);
                                    productos.setIdtipodescuento(idtipodesc2);
                                    productos.setTipodescuento(tipodesc2);

                                    allCheckedCount++;
                                }
                            } else {

                                productos.setSeleccionado(true);
                                productos.setDescuentoProd(false);
                                productos.setAplicadescuento(true);

                                productos.setDescuento(descuentoCapturado);
                                productos.setDescuentoM(descuentoCapturado);
                                productos.setIdtipodescuento(idtipodesc2);
                                productos.setTipodescuento(tipodesc2);

                                allCheckedCount++;
                            }

                            if (allCheckedCount > 0)
                                opcProducto = 1;
                        } else {
                            StringUtils2.showToast(activity,R.string.descuentoRango,ToastPersonalizado.getInstance(activity),2);
                            break;
                        }
                    }


                }
                // A redraw happens when at least one product changed; otherwise the user gets
                // either the exceeded-limit message followed by idusuario or the generic
                // apply-discount error.
                if (opcProducto > 0) {
                    adaptadorProductos.notifyDataSetChanged();
                } else {

                    ToastPersonalizado toastm;
                    if (mensajeExcede.length() > 1) {
                        String mensaje = getResources().getString(R.string.descuentoExcedido) + mensajeExcede;
                        toastm =  ToastPersonalizado.getInstance(activity);
                        toastm.showToastMessage(mensaje,2);
                    } else
                        StringUtils2.showToast(this,R.string.erroraplicadescuento,ToastPersonalizado.getInstance(activity),3);
                }

            }else
                StringUtils2.showToast(this,R.string.descuentoRango,ToastPersonalizado.getInstance(activity),3);


        }
    }


}
