/*
 * Shows one restaurant account read from the local SQLite database: its product lines in a
 * ListView and its subtotal, discount, tax, included tip, charge and total. From the same screen
 * the user can print, pay, reopen, discount or cancel the account. onCreate reads configuration
 * and the current account id from SharedPreferences, then actualizaListaCompleta fills Completa
 * and the total fields that the menu, payment and print paths read later. Printing either posts to
 * the server in TareaImprimir or runs ListaRefreshTask, which fetches the ticket into
 * textoImpresion and passes a numeric code to procesaRespuesta. Retries run on a shared
 * single-thread scheduler, and most exits go through TerminarActivity.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import soft.restaurant.comandero.asynctask.VerificaEstadoTurnoMesero;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;
import soft.restaurant.comandero.dialogos.DialogoCerrarSesion;
import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.Autofactura;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.entidades.VALUES;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.BlockFunction;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.FormatoStrings;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.IComanda_Lista;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.ConsultaServicios;
import soft.restaurant.comandero.sqlite.MetodosBD;
import soft.restaurant.comandero.sunmi.AidlUtil;

import timber.log.Timber;

import unnamed.AutofacturaCallback;
import unnamed.ComandaListClickListener;
import unnamed.ComandaServicesActivity;
import unnamed.PrintOnClickListener;
import unnamed.ReintentoBluetoothTask;
import unnamed.ReintentoServicioTask;
import unnamed.ListaTypeToken;
import unnamed.ReceptorBluetooth;
import unnamed.StringUtils2;

/**
 * Listeners, callbacks and receivers such as ComandaListClickListener, PrintOnClickListener,
 * AutofacturaCallback and ReceptorBluetooth are built with this activity as their argument. The
 * static accessors below also take the activity explicitly. Changing the type or meaning of a
 * public field therefore reaches past this class.
 */
public class Comanda_Lista extends Activity implements IComanda_Lista {

    public Usuarios usuario;
    /**
     * actualizaListaCompleta fills these from the cuentas row, and total then also gets
     * propinaincluida and cargo added. That sum is what PagarCuenta, VerificaEstadoTurnoMesero and
     * HuespedInfo receive as the amount to settle.
     */
    public double total = 0,subtotal = 0,porcentajedescuento = 0, descuentoimporte = 0,propinaincluida = 0,impuestos = 0,cargo = 0;
    /**
     * Holds the sum of price times quantity less each line's percent discount, computed locally
     * from Completa. It replaces total only when the stored account total is zero or negative.
     */
    public double totalproductos = 0;
    /**
     * onCreate reads this from the MisPreferencias key Idcuenta with the fallback id_predefinida,
     * so it is not null after onCreate. It keys every query, server request and intent in this
     * screen.
     */
    public String idCuenta=null;
    /**
     * With 0 the reopen menu item opens the reopen dialog at once. Any other value first opens an
     * authorization dialog with TipoAutorizacion 4.
     */
    public int modoReabrir;
    public int descuentos;
    /**
     * enviaImpresion reads modoReimprimir. A value of 1 on an already printed account makes
     * printing wait for authorization type 5.
     */
    public int modoReimprimir,cancelarproductos;
    public ListView listaComanda;
    public TextView txtTotalCompleto,txtSinProductos;
    public TextView txtDescuentoCuenta;
    public TextView txtSubTotal;
    public TextView txtImpuestos;
    public TextView  lblDescuento,lblImpuestos;
    public Button btnAgregarProductos;
    public LinearLayout detallesCuenta,contenedorLista,layoutBotones;
    /**
     * Static so the inner adapter can prefix row prices with it. Every onCreate reloads it through
     * SimboloMoneda.
     */
    public static String simboloMoneda;
    /**
     * onResume clears this when the account has no products. onCreateOptionsMenu then hides menu
     * position 0, and the summary toggle does nothing.
     */
    public boolean resumenDisponible = true;
    public TextView txtImprimiendo;
    public LinearLayout  linearLayoutSubTotal,linearLayoutDescuento,linearLayoutImpuestos,LayoutCargo,linearLayoutPropina;

    public LottieAnimationView animacionPrint;
    public LinearLayout layoutAnimacion;
    public Bluetooth bluetooth;
    public DispositivosBluetooth impresoraBluetooth;
    public Menu menu;
    /**
     * cuentaImpresa comes from the MisPreferencias key Impresa and switches the screen into its
     * printed layout. mostrandoResumen records which adapter, summary or full list, the list
     * currently shows.
     */
    public boolean cuentaImpresa,cambiarFondo,mostrandoResumen=false;
    public String idArea = "";
    public boolean  impresoraCompatible;
    public String fabricante, modelo,idEstacion,idMesa;
    public TextView txtPropinaIncluida,txtCargo;
    public int comanderoPagar;
    public DialogoDescuentoGral DescuentoGral;
    public String usuarioAutorizado;
    public AidlUtil aidlUtil;
    public ActionBar actionBar;

    public List<Productos> Completa = null;
    public List<ServicecodeProductos> listaservices = new ArrayList<>();
    /**
     * Passed to HuespedInfo under the servicescode extra. It starts as an empty string.
     */
    public String jsonservices = "";

    public FormatoDecimales formatoDecimales  = new FormatoDecimales();
    /**
     * imprimeEcLinePos is read only on the manufacturer matched in onCreate, so elsewhere it stays
     * false. zebraConectada decides in procesaRespuesta whether a send to that marca happens now
     * or is deferred to a reconnect.
     */
    public boolean mostrarFecha,imprimeBluetooth = false,imprimeEcLinePos = false,imprimeImpresoraIntegrada = false, zebraConectada = false;
    public IntentFilter filtroConectado,filtroDesconexionSolicitada,filtroDesconectado;
    /**
     * Read from preferences in onCreate. onKeyDown compares it against 9.5, and the adapter
     * re-reads the same preference per row.
     */
    public double versionSR2 = 0;
    /**
     * The orientation preference, except that onCreate forces it to 1 on the matched manufacturer.
     * AsignaFondo.setWall receives it to pick the background.
     */
    public int orientacion = 0,colorFondo = 0;
    /**
     * textoImpresion is a field rather than a local so the ticket decoded in one ListaRefreshTask
     * can be printed by procesaRespuesta on another instance, as AutofacturaHandler does.
     * salerestaurantId turns on the BlockFunction restrictions when it is non-empty.
     */
    public String textoImpresion,salerestaurantId="";
    /**
     * Counts code-0 replies in procesaRespuesta and is only ever incremented. Because it is a
     * field, the count carries across repeated print attempts on the same screen; the 11th such
     * reply gives up.
     */
    public int intentosImpresoraExterna = 0;
    public boolean tieneAutofactura = false;
    /**
     * Passed to every bluetooth.mandaImpresion call. Nothing in this class assigns it.
     */
    public Autofactura autofactura;
    public Bitmap bitmapQRAutofactura;
    public boolean forzarmotivocancela;
    /**
     * Holds the loading dialog returned by showDialogoLoading. dismissDialogoLoading closes it and
     * sets it back to null, and EnviaDescuento.onPostExecute dismisses it directly.
     */
    public DialogoLoading newFragment;
    /**
     * Static and single-threaded, so the reconnect task (15 s) and the service retry task (7 s)
     * from any instance of this screen run one after another on one background thread. It can
     * outlive the activity that scheduled them.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Built at field initialisation with this activity. onResume registers it against the three
     * ACL filters, and onDestroy unregisters it.
     */
    public BroadcastReceiver receptorBluetooth = new ReceptorBluetooth(Comanda_Lista.this);
    /**
     * Keeps onResume from registering the receiver again on every resume.
     */
    private boolean receptorRegistrado = false;
    /**
     * Sum of the wristband service amounts, filled by ServicesCallback.
     */
    public double restaTotalEnviarBanda = 0;

    /**
     * These static accessors take the activity as a parameter and return one field each. Helper
     * classes holding a Comanda_Lista reference can read state through them without touching the
     * fields directly.
     */
    public static LinearLayout getActionsLayout(Comanda_Lista lista) {
        return lista.layoutBotones;
    }

    public static Menu getOptionsMenu(Comanda_Lista lista) {
        return lista.menu;
    }

    public static boolean isCuentaImpresa(Comanda_Lista lista) {
        return lista.cuentaImpresa;
    }

    public static int getAuthorizationMode(Comanda_Lista lista) {
        return lista.modoReimprimir;
    }

    public static double getDescuentoGeneral(Comanda_Lista lista) {
        return lista.porcentajedescuento;
    }

    public static String getIdArea(Comanda_Lista lista) {
        return lista.idArea;
    }

    /**
     * Stores importe in the field and returns it unchanged, so a caller can assign the value and
     * use it in one expression.
     */
    public static double restaTotalEnviarBanda(Comanda_Lista lista, double importe) {
        lista.restaTotalEnviarBanda = importe;
        return importe;
    }

    /**
     * Returns the amount last stored through restaTotalEnviarBanda, or 0 if nothing was stored on
     * this instance.
     */
    public static double restarTotalEnviarBanda(Comanda_Lista lista) {
        return lista.restaTotalEnviarBanda;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interfaz_comanda_lista);

        // The filters are only built here. Registration happens in onResume, behind the
        // receptorRegistrado guard.
        filtroConectado = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
        filtroDesconexionSolicitada = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
        filtroDesconectado = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");

        Orientacion.CambiaOrientacion(this);
        txtTotalCompleto = (TextView) findViewById(R.id.uxTotalCompleto);
        txtDescuentoCuenta = (TextView) findViewById(R.id.uxDescuentoCuenta);
        txtSubTotal = (TextView) findViewById(R.id.uxSubTotalCuenta);
        lblDescuento = (TextView)findViewById(R.id.lbldescuento);
        txtSinProductos = (TextView) findViewById(R.id.uxSinProdsCuenta);
        txtImpuestos = (TextView) findViewById(R.id.uxImpuestos);
        lblImpuestos = (TextView) findViewById(R.id.lblimpuestos);
        Button btnImprimir = (Button) findViewById(R.id.uxImprimirCompleta);
        listaComanda = (ListView) findViewById(R.id.uxListaComandaCompleta);
        contenedorLista =  findViewById(R.id.contenedorComandaLista);
        detallesCuenta =  findViewById(R.id.detallesCuenta);
        versionSR2 = ConsultaSharedPreferences.verificaVersionSR2(this);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(this);

        layoutAnimacion = (LinearLayout) findViewById(R.id.linearanimacionprint);
        animacionPrint = (LottieAnimationView) findViewById(R.id.animationprint);
        txtImprimiendo = (TextView) findViewById(R.id.txtimprimiendo);
        linearLayoutSubTotal = (LinearLayout) findViewById(R.id.LayoutSubtotal);
        linearLayoutDescuento = (LinearLayout) findViewById(R.id.LayoutDescuento);
        linearLayoutImpuestos = (LinearLayout) findViewById(R.id.linimpuestos);
        LayoutCargo = (LinearLayout)findViewById(R.id.LayoutCargo);
        linearLayoutPropina = (LinearLayout)findViewById(R.id.LayoutPropina);
        btnAgregarProductos =  findViewById(R.id.uxAgregarProductos);
        Button btnPagarCuenta =  findViewById(R.id.uxPagarCuenta);
        txtPropinaIncluida = (TextView) findViewById(R.id.uxPropinaincluida);
        txtCargo = (TextView)findViewById(R.id.uxCargo);
        layoutBotones = (LinearLayout)findViewById(R.id.linearbotoneslista);

        //Simbolo de moneda
        TextView lblCargo = (TextView)findViewById(R.id.lblsimbolocargo);
        TextView lblDescuento = (TextView)findViewById(R.id.lblsimbolodescuento);
        TextView lblImpuestos = (TextView)findViewById(R.id.lblsimboloimpuestos);
        TextView lblPropina = (TextView)findViewById(R.id.lblsimbolopropina);
        TextView lblTotal = (TextView)findViewById(R.id.lblsimbolototal);
        TextView lblSubtotal = (TextView)findViewById(R.id.lblsimbolosubtotal);
        TextView lblNombrePropina = (TextView)findViewById(R.id.lblPropina);

        actionBar = getActionBar();

        orientacion = ConsultaSharedPreferences.getorientacion(getApplicationContext());
        tieneAutofactura = ConsultaSharedPreferences.getTieneAutofacturaQR(getApplicationContext());

        // An exact, case-sensitive match on Build.MANUFACTURER. A match forces orientacion to 1
        // whatever the stored preference says, and later makes onCreate read the
        // UsarImpresoraEcLinePos preference.
        boolean esPosin = Build.MANUFACTURER.equals("POSIN");
        if(esPosin)
        {
            orientacion = 1;
        }

        // The default passed is the field's own value, false on a fresh instance. The contrast
        // theme therefore applies only when the CambiarFondo preference exists and is true.
        SharedPreferences preferencias = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = preferencias.getBoolean("CambiarFondo", cambiarFondo);

        if(cambiarFondo)
        {
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            }
            contenedorLista.setBackgroundResource(R.color.negro);
            detallesCuenta.setBackgroundResource(R.color.negro);
            btnImprimir.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnAgregarProductos.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnPagarCuenta.setBackgroundResource(R.drawable.boton_cambio_constraste);

        }

        // Runs after the contrast branch, so setWall can override the list container background
        // that branch set.
        AsignaFondo.setWall(this,contenedorLista,orientacion,actionBar);
        AsignaFondo.setTextColorFromTextView(colorFondo,txtImprimiendo);

        // The SimboloMoneda instance is created lazily, only once per process, and then shared.
        // CargaSimbolo fills the static simboloMoneda that labels and row prices use.
        if(SimboloMoneda.instancia == null)
        {
            SimboloMoneda.instancia = new SimboloMoneda();
        }

        simboloMoneda =
                SimboloMoneda.instancia.CargaSimbolo(getApplicationContext());

        lblDescuento.setText(simboloMoneda);
        lblDescuento.setText(simboloMoneda);
        lblImpuestos.setText(simboloMoneda);
        lblPropina.setText(simboloMoneda);
        lblTotal.setText(simboloMoneda);
        lblSubtotal.setText(simboloMoneda);
        lblCargo.setText(simboloMoneda);

        // These zeros remain only when actualizaListaCompleta takes neither of its fill branches,
        // for example an account with a positive total but no product lines.
        txtImpuestos.setText("0.00");
        txtTotalCompleto.setText("0.00");
        txtDescuentoCuenta.setText("0.00");
        txtSubTotal.setText("0.00");

        fabricante = android.os.Build.MANUFACTURER;
        modelo = Build.MODEL;
        // impresoraCompatible covers both integrated-printer checks. Only the esCompatible case
        // binds the AIDL printer service, and only when aidlUtil is not already connected.
        impresoraCompatible =Impresoras.esCompatible(fabricante,modelo) || Impresoras.esCompatibleUrovo();
        if(Impresoras.esCompatible(fabricante,modelo))
        {
            aidlUtil = AidlUtil.instance;
            if(!aidlUtil.isConnect())
                aidlUtil.connectPrinterService(this);
        }


        //Cargamos la configuracion de Reabrir y Descuentos desde el almacenamiento interno SharedPreferences
        preferencias = getSharedPreferences("ConfiguracionGeneral",Context.MODE_PRIVATE);
        modoReabrir = preferencias.getInt("reabrir",0);
        descuentos = preferencias.getInt("descuentos",0);
        modoReimprimir = preferencias.getInt("reimprimir",0);
        cancelarproductos = preferencias.getInt("cancelarproductos",0);
        int comanderoimprimir= preferencias.getInt("comanderoimprimir",0);
        comanderoPagar = preferencias.getInt("comanderopagar",0);
        String nombrepropina =  preferencias.getString("nombrepropina","");
        // An empty name, or one containing the uppercase literal PROPINA, falls back to the
        // localized string. Examples: PROPINA 10% shows the resource text, while Servicio shows
        // SERVICIO. The check is case-sensitive, so propina in lowercase is kept and uppercased.
        if(TextUtils.isEmpty(nombrepropina) || nombrepropina.contains("PROPINA"))
        {
            lblNombrePropina.setText(getResources().getString(R.string.Propina).toUpperCase(Locale.US));
        }
        else
            lblNombrePropina.setText(nombrepropina.toUpperCase(Locale.US));

        forzarmotivocancela = preferencias.getBoolean("forzarmotivocancela",false);
        // Both default to true, so without stored settings the print and pay buttons follow only
        // the user type for type 3 users.
        boolean imprimircapitan = preferencias.getBoolean("imprimircuentacapitan",true);
        boolean pagarcapitan = preferencias.getBoolean("pagarcuentacapitan",true);
        Servidor servidor = new Servidor(this);

        // usuario can be null when there is no active user. usuarioAutorizado then stays null, and
        // TareaImprimir and ReabrirCuentaTask pass that value on.
        usuario = Usuarios.getUsuarioActivo(this);

        if(usuario != null)
            usuarioAutorizado = usuario.getNombre();

        preferencias = getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
        // The account, table and printed flag all come from MisPreferencias, so whatever screen
        // opens this one must have written them first.
        idCuenta = preferencias.getString("Idcuenta","id_predefinida");
        idMesa = preferencias.getString("idmesa","mesa_pordefecto");
        cuentaImpresa = preferencias.getBoolean("Impresa",false);

        // Estacion de la cuenta
        Context applicationContext = getApplicationContext();
        new Servidor(applicationContext);
        SQLiteDatabase baseEstacion = StringUtils2.getDatabase(applicationContext);
        Cursor cursorEstacion = null;
        String estacion = "";
        // Each lookup opens its own database handle and closes both cursor and handle in finally.
        // On a missing row or an SQLiteException, the station stays an empty string.
        try {
            cursorEstacion = baseEstacion.rawQuery("Select estacion from cuentas where idcuenta =?", new String[]{idCuenta});
            if (cursorEstacion != null && cursorEstacion.getCount() > 0 && cursorEstacion.moveToFirst())
                estacion = cursorEstacion.getString(0);
        } catch (SQLiteException e) {
            Timber.Forest.e(e);
            estacion = "";
        } finally {
            if (cursorEstacion != null)
                cursorEstacion.close();
            baseEstacion.close();
        }
        idEstacion = estacion;

        // Area de la cuenta
        SQLiteDatabase baseArea = StringUtils2.getDatabase(this);
        Cursor cursorArea = null;
        String area = "";
        try {
            // Same pattern for the area. The empty string reaches Comanda_Pagar as idarea when no
            // row is found.
            cursorArea = baseArea.rawQuery("select idarea from cuentas where idcuenta=?", new String[]{String.valueOf(idCuenta)});
            if (cursorArea != null && cursorArea.getCount() > 0 && cursorArea.moveToFirst())
                area = cursorArea.getString(0);
        } catch (SQLiteException e) {
            Timber.Forest.e(e);
            area = "";
        } finally {
            if (cursorArea != null)
                cursorArea.close();
            baseArea.close();
        }
        idArea = area;

         // Must run after idCuenta and every total view are bound. It sets Completa, which
         // onResume, onCreateOptionsMenu and PagarCuenta read.
         actualizaListaCompleta();
            SharedPreferences preferences = getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
            salerestaurantId = preferences.getString("salerestaurantid","");
        // With a non-empty salerestaurantid and an account not yet printed, BlockFunction applies
        // the CAPTURA restriction to the add-products button.
        if(!TextUtils.isEmpty(salerestaurantId))
            if (!cuentaImpresa) {
                BlockFunction blockFunction = new BlockFunction(btnAgregarProductos, Comanda_Lista.this);
                blockFunction.bloquearfuncionesbutton(VALUES.CAPTURA);
            }

        SharedPreferences preferencias1 = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        mostrarFecha = preferencias1.getBoolean("MostrarFecha",true);


        // imprimeBluetooth and imprimeImpresoraIntegrada are read here. The print listener built
        // below receives this activity and can read them.
        imprimeBluetooth = preferencias1.getBoolean("UsarImpresora",false);
        if (esPosin)
            imprimeEcLinePos = preferencias1.getBoolean("UsarImpresoraEcLinePos",false);
        imprimeImpresoraIntegrada = ConsultaSharedPreferences.getImpresoraIntegrada(getApplicationContext());

        //antes de leer los datos de la impresora debemos crear la instancia de la clase.
        SharedPreferences preferencias3 = getSharedPreferences("ImpresoraBluetooth", Context.MODE_PRIVATE);
        // Missing preference keys become empty strings, so getMarca is never null for the equals
        // checks in ListaRefreshTask and procesaRespuesta.
        impresoraBluetooth = new DispositivosBluetooth();
        impresoraBluetooth.setNombre(preferencias3.getString("NombreImpresora", ""));
        impresoraBluetooth.setMAC(preferencias3.getString("MACImpresora", ""));
        impresoraBluetooth.setMarca(preferencias3.getString("MarcaImpresora", ""));
        impresoraBluetooth.setDeviceName(preferencias3.getString("DeviceName",""));

        // The print button shows for type 3 users when imprimircuentacapitan is set, and for type
        // 1 users when comanderoimprimir is 1. usuario is checked for null here as above.
        if(usuario != null && ((usuario.getTipo() == 3 && imprimircapitan) || (usuario.getTipo() == 1 && comanderoimprimir ==1)))
            btnImprimir.setVisibility(View.VISIBLE);
        else
            btnImprimir.setVisibility(View.GONE);


        // A printed account relabels the print button to Reimprimir and hides add-products. The
        // pay button appears only under the same user-type split as printing, but driven by
        // pagarcuentacapitan and comanderopagar. Nothing here makes it visible for an unprinted
        // account.
        if(cuentaImpresa)
        {
            btnImprimir.setText(getString(R.string.reimprimir));
            btnAgregarProductos.setVisibility(View.GONE);

            if(usuario != null && ((usuario.getTipo() == 3 && pagarcapitan )|| (usuario.getTipo() == 1 && comanderoPagar == 1)))
                btnPagarCuenta.setVisibility(View.VISIBLE);

        }

        setTitle(idCuenta);

        // Each listener receives this activity and works through its public fields and methods,
        // such as enviaImpresion and PagarCuenta.
        btnAgregarProductos.setOnClickListener(new ComandaListClickListener(this));

        btnImprimir.setOnClickListener(new PrintOnClickListener(this));

        btnPagarCuenta.setOnClickListener(new ComandaServicesActivity(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the three ACL filters once, on the first resume.
        if (!receptorRegistrado) {
            // One receiver is registered under three filters. The single unregisterReceiver call
            // in onDestroy removes all three registrations.
            registerReceiver(receptorBluetooth, filtroConectado);
            registerReceiver(receptorBluetooth, filtroDesconexionSolicitada);
            registerReceiver(receptorBluetooth, filtroDesconectado);
            receptorRegistrado = true;
        }

        // An account whose consultaDetalles result is empty shows noenviadoProductos and clears
        // resumenDisponible, which then hides the summary item when the menu is built.
        if(idCuenta != null && !idCuenta.equals(""))
            if(Completa != null && Completa.size() <= 0)
            {
                txtSinProductos.setVisibility(View.VISIBLE);
                txtSinProductos.setText(getResources().getString(R.string.noenviadoProductos));
                resumenDisponible = false;
            }

    // Repeats the onCreate printer check so the AIDL service is bound again if it dropped while
    // the screen was paused.
    impresoraCompatible =Impresoras.esCompatible(fabricante,modelo) || Impresoras.esCompatibleUrovo();
        if(Impresoras.esCompatible(fabricante,modelo)) {
            aidlUtil = AidlUtil.instance;
            if (!aidlUtil.isConnect())
                aidlUtil.connectPrinterService(this);
        }
    }

    /**
     * Builds a Retrofit client on the configured server URL with a string converter and requests
     * the self-invoice URL for idCuenta. ListaRefreshTask.onPostExecute passes its positive reply
     * code in as copiasticketmovil.
     */
    public void obtenerQRFacturacion(final int copiasticketmovil)
    {

        Servidor servidor = new Servidor(this);
        String URL = servidor.getServidor();

        Retrofit retrofit = StringUtils2.creaRetrofit(URL)
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        Services servicios = retrofit.create(Services.class);

        Call<String> llamadaPrecuenta = servicios.recuperaUrlAutofactura(idCuenta);

        // The call is asynchronous. AutofacturaCallback receives the reply together with the code,
        // and printing resumes from there through AutofacturaHandler.
        llamadaPrecuenta.enqueue(new AutofacturaCallback(Comanda_Lista.this, copiasticketmovil));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lista, menu);

        MenuItem item = menu.findItem(R.id.ReabrirCuenta);
        MenuItem item2= menu.findItem(R.id.CancelarProductos);
        MenuItem item3 = menu.findItem(R.id.Descuentos);
        MenuItem item4 = menu.findItem(R.id.DescuentoGeneral);
        MenuItem item5 = menu.findItem(R.id.DescuentoProducto);

        // Each item is recolored with its label string before the visibility rules below run.
        Util.cambiarcolormenuitem(item, getString(R.string.Reabrir));
        Util.cambiarcolormenuitem(item2, getString(R.string.CancelarProductos));
        Util.cambiarcolormenuitem(item3, getString(R.string.Descuentos));
        Util.cambiarcolormenuitem(item4, getString(R.string.DescuentoGral));
        Util.cambiarcolormenuitem(item5, getString(R.string.DescuentoProd));

        // Kept so the summary toggle can retitle position 0 and getOptionsMenu can hand the menu
        // to helpers.
        this.menu = menu;

        // Items are addressed by position, so these indexes must stay in step with the item order
        // in R.menu.lista.
        if(!resumenDisponible)
            this.menu.getItem(0).setVisible(false);

        // A printed account reveals position 1. An unprinted account with products reveals
        // position 2, and position 3 only when subtotal is positive; an account whose lines are
        // all free, with subtotal 0, does not get position 3.
        if(cuentaImpresa)  { menu.getItem(1).setVisible(true); }
        else{
            if(Completa != null && Completa.size() > 0)
            {
                menu.getItem(2).setVisible(true);
                if(subtotal > 0)
                    menu.getItem(3).setVisible(true);

                // With a non-empty salerestaurantid, the cancel and discount items get the
                // CANCELARPRODUCTO and DESCUENTO restrictions.
                if(!TextUtils.isEmpty(salerestaurantId))
                {
                    BlockFunction blockFunction = new BlockFunction(item2, Comanda_Lista.this);
                    blockFunction.bloquearfuncionesmenuitem(VALUES.CANCELARPRODUCTO);

                    BlockFunction blockFunction1 = new BlockFunction(item3, Comanda_Lista.this);
                    blockFunction1.bloquearfuncionesmenuitem(VALUES.DESCUENTO);
                }

            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed has already finished the activity. The connection is closed
        // afterwards, and overridePendingTransition then applies the slide-out animation to that
        // finish.
        if(bluetooth!=null)
            bluetooth.closeConection();

        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onResume and closes any Bluetooth connection this screen
        // opened.
        unregisterReceiver(receptorBluetooth);
        if(bluetooth!=null)
            bluetooth.closeConection();
    }

    /**
     * The common exit after printing, reopening or a timeout. It closes Bluetooth first so no
     * connection outlives the screen.
     */
    public void TerminarActivity(){
        if(bluetooth!=null)
            bluetooth.closeConection();

        finish();

        // After finishing, navigates up to MeseroPrincipal instead of merely returning to whatever
        // screen opened this one.
        NavUtils.navigateUpTo(this, new Intent(this, MeseroPrincipal.class));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // With versionSR2 above 9.5 and per-waiter shift validation on, back sets result code
            // 1 and finishes. The key event still goes on to super afterwards.
            if(versionSR2 > 9.5)
            {
                if (ConsultaSharedPreferences.getValidarTurnoxMesero(getApplicationContext()))
                {
                    getIntent();
                    setResult(1);
                    finish();
                }
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            onBackPressed();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.off) {
            DialogoCerrarSesion.newInstance(Comanda_Lista.this).show(getFragmentManager(),"dialog2");
            return true;
        }
        else
            if (item.getItemId() == R.id.DescuentoGeneral)
            {
                // The dialog receives the account, subtotal, and current discount percent and
                // amount. It is kept in DescuentoGral so EnviaDescuento can close it after a
                // successful send.
                Bundle arguments=new Bundle();
                arguments.putString("idcuenta",idCuenta);
                arguments.putDouble("subtotal",subtotal);
                arguments.putDouble("descuento",porcentajedescuento);
                arguments.putDouble("importe",descuentoimporte);
                DescuentoGral = new DialogoDescuentoGral();
                DescuentoGral.setArguments(arguments);
                DescuentoGral.show(getFragmentManager(), "Descuentos");
                return true;
            }
            else
                if(item.getItemId() == R.id.DescuentoProducto)
                    {
                        // tipo 1 (discount per product) and tipo 2 below (cancel products) open
                        // the same activity. Both read usuario.getNombre(), so they require an
                        // active user.
                        Intent i = new Intent(getBaseContext(),Cancelar_DescuentoProd_Activity.class);
                        i.putExtra("idcuenta", idCuenta);
                        i.putExtra("tipo", 1);
                        i.putExtra("idusuario", usuario.getNombre());
                        startActivity(i);
                        return true;
                    }
                    else
                        if(item.getItemId() == R.id.CancelarProductos)
                        {
                            Intent i = new Intent(getBaseContext(),Cancelar_DescuentoProd_Activity.class);
                            i.putExtra("idcuenta", idCuenta);
                            i.putExtra("tipo", 2);
                            i.putExtra("idusuario", usuario.getNombre());
                            startActivity(i);
                            return true;
                        }
                        else
                            if(item.getItemId() == R.id.ReabrirCuenta)
                            {
                                // Reopening only does something on a printed account, and the item
                                // is consumed either way. modoReabrir 0 opens the reopen dialog;
                                // any other value asks for authorization type 4 first.
                                if(cuentaImpresa){
                                    if(modoReabrir == 0)
                                    {
                                        InicializaDialogos.getInstance(getFragmentManager()).showDialogoReabrir();
                                    }
                                    else {
                                        Bundle arguments = new Bundle();
                                        arguments.putInt("TipoAutorizacion", 4);
                                        ShowDialogoAutorizacion(arguments);
                                    }
                                    return true;
                                }

                                return true;
                            }
                            else
                                if (item.getItemId() == R.id.Resumendecuenta) {
                                    // Swaps the adapter between the grouped rows from
                                    // resumencuenta and the full Completa list, retitling position
                                    // 0 to match. This branch then falls through to return false.
                                    if (resumenDisponible) {

                                        if (mostrandoResumen == false) {
                                            mostrandoResumen = true;
                                            MetodosBD basedatos = new MetodosBD(Comanda_Lista.this.getApplicationContext());
                                            listaComanda.setAdapter(new AdapterDetalles(Comanda_Lista.this, basedatos.resumencuenta(idCuenta)));
                                            menu.getItem(0).setTitle(R.string.Completo);
                                        } else {
                                            mostrandoResumen = false;
                                            listaComanda.setAdapter(new AdapterDetalles(Comanda_Lista.this, Completa));
                                            menu.getItem(0).setTitle(R.string.Resumen);
                                        }
                                    }
                                }

        return false;
    }

    /**
     * One adapter serves both the full list and the summary. Rows reuse convertView, and the row
     * views are held in adapter fields that each getView call reassigns.
     */
    public class AdapterDetalles extends ArrayAdapter<Productos> {

        public List<Productos> productos;
        public TextView txtTitulo, txtComentarios, txtPrecio, txtCantidad;
        public ImageView imagenTiempos;
        public LinearLayout LayoutRow11;
        public double version=0;
        public int colorFondo = 0;

        public AdapterDetalles(Context context, List<Productos> objects) {
            super(context, R.layout.listcomanda, objects);
            productos = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;

            if (item == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                item = inflater.inflate(R.layout.listcomanda, null);
            }

            // A row is filled only when the product's toString() is non-null. Otherwise the
            // inflated or recycled view is returned as it is.
            if (productos.get(position).toString() != null) {
                txtCantidad = (TextView) item.findViewById(R.id.texCantidad);
                txtTitulo = (TextView) item.findViewById(R.id.uxTitulo1234);
                txtComentarios = (TextView) item.findViewById(R.id.texComentarios);
                txtPrecio = (TextView) item.findViewById(R.id.texPrecio);
                imagenTiempos = (ImageView) item.findViewById(R.id.imagenTiempos);
                LayoutRow11 = (LinearLayout) item.findViewById(R.id.LinearLayout1);

                // Both preferences are re-read for every row. The purple row shape applies only
                // when the SR2 version is above 9.5 and colorFondo equals 1.
                version = ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext());
                colorFondo = ConsultaSharedPreferences.getcolorfondo(getApplicationContext());

                if(version > 9.5) {
                    if (colorFondo == 1) {
                        LayoutRow11.setBackgroundResource(R.drawable.formamorada);
                    }
                }

                if (txtTitulo != null) {
                    // Lines with a non-zero modificador get a >> prefix, so a modifier Queso shows
                    // as >>Queso under its product.
                    if (productos.get(position).getModificador() == 0) {
                        txtTitulo.setText(productos.get(position).getDescripcion());
                    } else
                        txtTitulo.setText(StringUtils2.nuevoBuilder(">>").append(productos.get(position).getDescripcion()).toString());

                }

                if (txtCantidad != null) {
                    double numero = productos.get(position).getCantidad();

                    // The pattern keeps at most two fraction digits and
                    // setMinimumFractionDigits(1) forces at least one. A quantity of 2 shows as
                    // 2.0 and 1.567 as 1.57, using the separators creaFormato configures.
                    DecimalFormatSymbols separadoresPersonalizados = new DecimalFormatSymbols(Locale.getDefault());
                    DecimalFormat formateador = StringUtils2.creaFormato(separadoresPersonalizados, '.', ',', "###,###,###.##", separadoresPersonalizados);

                    formateador.setMinimumFractionDigits(1);
                    String salida = formateador.format(numero);
                    txtCantidad.setText(salida);
                }
                // The comment text is built in order: the time plus a newline when mostrarFecha is
                // on and hora is non-empty, then the descuento string with the percent and a
                // newline, then the product comments. getHora must not be null here.
                String tiempos = "";
                if(mostrarFecha && !productos.get(position).getHora().equals(""))
                {
                    tiempos = productos.get(position).getHora()+"\n";
                }
                if (productos.get(position).getDescuento()>0){tiempos = StringUtils2.nuevoBuilder(tiempos).append(getResources().getString(R.string.descuento)).append(": ").append(productos.get(position).getDescuento()).append("%\n").toString();}
                if (productos.get(position).getComentarios()!=null)
                    if(!productos.get(position).getComentarios().equals("")){tiempos = StringUtils2.nuevoBuilder(tiempos).append(productos.get(position).getComentarios()).toString();}

                txtComentarios.setText(tiempos);

                    // A null tiempo leaves the icon's visibility as it was. Otherwise the icon is
                    // shown: an empty tiempo gets the zero icon, and the three exact course
                    // literals get their own icons.
                    if(productos.get(position).getTiempo()!=null)
                    {
                        imagenTiempos.setVisibility(View.VISIBLE);
                        if(productos.get(position).getTiempo().equals(""))
                        {
                            StringUtils2.asignaIcono(Comanda_Lista.this,R.drawable.dtiempocero,imagenTiempos);

                        }
                        else
                            if(productos.get(position).getTiempo().equals("PRIMER TIEMPO"))
                            {
                                StringUtils2.asignaIcono(Comanda_Lista.this,R.drawable.dtiempouno,imagenTiempos);
                            }
                            else
                                if (productos.get(position).getTiempo().equals("SEGUNDO TIEMPO"))
                                {
                                    StringUtils2.asignaIcono(Comanda_Lista.this,R.drawable.dtiempodos,imagenTiempos);
                                }
                                else
                                    if (productos.get(position).getTiempo().equals("TERCER TIEMPO"))
                                    {
                                        StringUtils2.asignaIcono(Comanda_Lista.this,R.drawable.dtiempotres,imagenTiempos);
                                    }
                    }

                if (txtPrecio != null) {
                    double cantidad = productos.get(position).getCantidad();
                    // This local total shadows the activity's field, which the row leaves
                    // unchanged. Example: price 120 × 2 = 240, and a 10% discount gives 240 − 24 =
                    // 216, shown with the currency symbol.
                    double total = (productos.get(position).getPrecio() * cantidad);
                    if (productos.get(position).getDescuento()>0){
                        total = total -(total*(productos.get(position).getDescuento()/100));
                    }
                    txtPrecio.setText(simboloMoneda +
                            formatoDecimales.FormatoparaDecimales(total));
                }

            }
            return item;
        }

    }

    public void actualizaListaCompleta() {
        MetodosBD basedatos = new MetodosBD(this.getApplicationContext());

        Completa =  new ArrayList<>();
        Completa = basedatos.consultaDetalles(idCuenta);

        totalproductos = 0;

        // Builds totalproductos line by line. Example: 2 × 50 at 10% off is 90, plus 1 × 30 with
        // no discount gives 120. It is reset to 0 first so repeated calls do not accumulate.
        for (Productos prod : Completa) {
            double precioproducto = prod.getPrecio();
            double cantidad = prod.getCantidad();
            double importe = precioproducto * cantidad;

            if (prod.getDescuento() > 0) {
                importe -= ((prod.getDescuento() / 100) * importe);
            }
            totalproductos += importe;
        }

        // The adapter is set before the totals query, and notifyDataSetChanged at the end
        // refreshes it after the totals are updated.
        listaComanda.setAdapter(new AdapterDetalles(this, Completa));

        SQLiteDatabase mibase = StringUtils2.getDatabase(this);
        // Reads the stored totals for idCuenta. With no row, every total keeps its previous value,
        // which is 0 on a fresh instance.
        Cursor elCursor = mibase.rawQuery("SELECT " +
                "totaldecuenta, descuento, subtotal, totalimpuesto1, descuentoimporte,propinaincluida,cargo from cuentas where idcuenta =?",
                new String[]{String.valueOf(idCuenta)});

        try {
        if (elCursor != null && elCursor.getCount() > 0) {
            if (elCursor.moveToFirst()) {
                total = elCursor.getDouble(0);
                porcentajedescuento = elCursor.getDouble(1);
                subtotal = elCursor.getDouble(2);
                impuestos = elCursor.getDouble(3);
                descuentoimporte = elCursor.getDouble(4);
                propinaincluida = elCursor.getDouble(5);
                cargo =  elCursor.getDouble(6);
            }

            // Tip and charge are added on top of the stored totaldecuenta. Example: total 500, tip
            // 50 and charge 20 show 570. A tip or charge that is zero or negative hides its row.
            if(propinaincluida > 0)
            {
                total += propinaincluida;

                txtPropinaIncluida.setText(formatoDecimales.FormatoparaDecimales(propinaincluida));
            }
            else
            {
                linearLayoutPropina.setVisibility(View.GONE);
            }

            if(cargo > 0)
            {
                total += cargo;
                txtCargo.setText(formatoDecimales.FormatoparaDecimales(cargo));
            }
            else
            {
                LayoutCargo.setVisibility(View.GONE);
            }


            elCursor.close();
        }
        } finally {
            if (elCursor != null)
                elCursor.close();
        }

        // The breakdown fills only for a positive total with products. The discount label becomes
        // the descuento string followed by the percent, for example ": 15.0%:"; with no discount
        // the row is hidden.
        if (total > 0 && Completa != null && Completa.size() > 0) {

            if (porcentajedescuento > 0) {
                lblDescuento.setText( getResources().getString(R.string.descuento)+
                        ": " + porcentajedescuento + "%:");
            } else
            {
                linearLayoutDescuento.setVisibility(View.GONE);
            }

            txtSubTotal.setText(formatoDecimales.FormatoparaDecimales(subtotal));

            txtDescuentoCuenta.setText(formatoDecimales.FormatoparaDecimales(descuentoimporte));

            txtImpuestos.setText(formatoDecimales.FormatoparaDecimales(impuestos));

        }
        else
        {
            // The fallback applies when the stored total is zero or negative and the discount is
            // not 100%. If the first line has a non-zero price, totalproductos becomes the total,
            // the breakdown rows hide, and the tax label shows actualiceMesas left-aligned.
            // Example: stored 0 with lines summing 120 shows 120.
            if(total <= 0 && porcentajedescuento != 100)
            {
                if(Completa != null && Completa.size() > 0)
                    if(Completa.get(0).getPrecio() != 0)
                    {
                        total = totalproductos;

                        linearLayoutSubTotal.setVisibility(View.GONE);

                        linearLayoutDescuento.setVisibility(View.GONE);

                        linearLayoutImpuestos.setVisibility(View.GONE);
                        lblImpuestos.setText(getResources().getString(R.string.actualiceMesas));
                        lblImpuestos.setGravity(Gravity.START);
                    }
            }

        }
        // Shows whichever total the branches above settled on, including propina and cargo when
        // those were added.
        txtTotalCompleto.setText(formatoDecimales.FormatoparaDecimales(total));

        mibase.close();
        ((BaseAdapter) listaComanda.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Asks the server to print the account through /Servicio/Cuentas/Cuentai. On success it toasts
     * and leaves the screen; otherwise it restores the views hidden in onPreExecute.
     */
    public class TareaImprimir extends AsyncTask<String, Integer, Boolean> {

        public boolean impresa = false;
        public int indice = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ocultarElementosAlimprimir();
        }

        @Override
        public Boolean doInBackground(String... mens) {
            boolean resul = true;
            try {

                // After this loop indice equals Completa.size() − 1, so the user sent below
                // depends on the last line's isUsuarioAutorizado. An empty list makes get throw,
                // and the catch turns that into a failure.
                for (int i = 0; i < Completa.size(); i++) {
                    indice = i;
                }

                ConsultaServicios service = new ConsultaServicios(Comanda_Lista.this);
                String idEstacion = "";

                Estacion estacion = Estacion.getEstacionActiva(Comanda_Lista.this);

                if(estacion != null)
                {
                    idEstacion = estacion.getIdEstacion();
                }

                // Lines flagged isUsuarioAutorizado send usuarioAutorizado; all others send the
                // active user's name. impresa becomes true only when the reply equals the exact
                // string true.
                if(!Completa.get(indice).isUsuarioAutorizado()) {

                    impresa = service.postService("/Servicio/Cuentas/Cuentai",
                            service.getJsonImprimir(usuario.getNombre(), idCuenta, idMesa,
                                    cuentaImpresa, idEstacion)).equals("true");

                    // With comanderoPagar at 1, the background thread waits 3 seconds after the
                    // request before returning.
                    if (comanderoPagar == 1)

                        Thread.sleep(3000);
                }
                else
                {
                    impresa = service.postService("/Servicio/Cuentas/Cuentai",
                            service.getJsonImprimir(usuarioAutorizado, idCuenta, idMesa,
                                    cuentaImpresa, idEstacion)).equals("true");


                    if (comanderoPagar == 1)

                        Thread.sleep(3000);
                }

            } catch (Exception ex) {
                // Any exception, including a null reply, ends here. onPostExecute decides only
                // from impresa, so a failure shows errorImprimiendo.
                resul = false;
            }

            return resul;
        }

        @Override
        public void onPostExecute(Boolean s) {
            if (impresa) {
                ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                StringUtils2.muestraToast(Comanda_Lista.this, R.string.cuentaImprimir, toast, 1);

                TerminarActivity();

            } else {

                ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                StringUtils2.muestraToast(Comanda_Lista.this, R.string.errorImprimiendo, toast, 2);

                mostrarElementosAlimprimir();
            }
        }

    }

    public void reabrir()
    {
        new ReabrirCuentaTask().execute();
    }

    /**
     * ReabrirCuenta's result selects the outcome: 1 is success, 2 gives the closed-shift warning,
     * and any other value, or an exception turned into 0, shows errorReabrir.
     */
    private class ReabrirCuentaTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            int reabierto;

            try {
                MetodosBD basedatos = new MetodosBD(Comanda_Lista.this.getApplicationContext());

                // Uses the active waiter's id and usuarioAutorizado, so usuario must be non-null;
                // a null user lands in the catch as 0.
                reabierto = basedatos.ReabrirCuenta(usuario.getIdmesero(), idCuenta, idMesa, usuarioAutorizado);
            } catch (Exception e) {
                e.getMessage();
                reabierto = 0;
            }

            return reabierto;
        }

        @Override
        public void onPostExecute(Object o) {

            Integer resultado = (Integer) o;

            if (resultado == 1) {
                ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                StringUtils2.muestraToast(Comanda_Lista.this, R.string.cuentaReabierta, toast, 1);

                TerminarActivity();

            } else {
                if (resultado == 2) {
                    // $e in the TurnoCerrado text is replaced by idEstacion, the station read from
                    // the cuentas row in onCreate.
                    String mensajecerrado = getResources().getString(R.string.TurnoCerrado).replace("$e", idEstacion);

                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Advertencia), mensajecerrado);
                } else {
                    ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                    StringUtils2.muestraToast(Comanda_Lista.this, R.string.errorReabrir, toast, 2);

                    Timber.Forest.e(getString(R.string.errorReabrir));
                }

            }
        }
    }

    /**
     * Both branches require at least one payment form in the database, otherwise they show
     * sinformaspago. total already includes the tip and charge added by actualizaListaCompleta.
     */
    public void PagarCuenta()
    {
        boolean validarturnomesero  = ConsultaSharedPreferences.getValidarTurnoxMesero(getApplicationContext());
        boolean activomercadopago = ConsultaSharedPreferences.getTieneActivoMercadoPago(getApplicationContext());

        // Without per-waiter shift validation, this opens Comanda_Pagar directly with the total,
        // included tip, connection flag and area.
        if (!validarturnomesero) {
            List<Pagos> FormasPago = ConsultaBD.selectFormasPago(Comanda_Lista.this, null,null,null);

            if(FormasPago != null && FormasPago.size() > 0) {

                Bundle arguments = new Bundle();
                arguments.putDouble("Total", total);
                arguments.putDouble("PropinaIncluida", propinaincluida);
                arguments.putBoolean("zebraConectada",zebraConectada);
                arguments.putString("idarea",idArea);
                // When the payment preference read above is on, Util.listaProductosMPjson
                // serialises Completa to JSON and it is passed along as an extra.
                if(activomercadopago)
                {
                    String jsonlista = Util.listaProductosMPjson(Completa);
                    arguments.putString("MercadoPago",jsonlista);
                }
                Intent i = new Intent(this, Comanda_Pagar.class);

                i.putExtras(arguments);

                startActivity(i);

                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
            else
            {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.tsinformaspago), getString(R.string.sinformaspago));
            }

        } else {
            List<Pagos> FormasPago = ConsultaBD.selectFormasPago(Comanda_Lista.this, null,null,null);

            if(FormasPago != null && FormasPago.size() > 0)
            {
                // With shift validation on, VerificaEstadoTurnoMesero checks the waiter's shift
                // first, using the same total, tip and product list; it is executed with the
                // waiter id.
                VerificaEstadoTurnoMesero estadoMesero = new VerificaEstadoTurnoMesero(this,usuario.getNombre(), total,propinaincluida,Completa);

                String idmesero = usuario.getIdmesero();
                estadoMesero.execute(idmesero);
            }
            else
            {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.tsinformaspago), getString(R.string.sinformaspago));
            }
        }
    }

    public void ShowDialogoAutorizacion(Bundle arguments) {
        FragmentManager fm = getFragmentManager();

        // Looking up the tag first means repeated taps never stack a second authorization dialog.
        // While one is showing, the new arguments are dropped.
        Fragment prev = fm.findFragmentByTag("dialogoautoriza");
        if (prev == null) {
            DialogFragment newFragment = new DialogoAutorizacion();
            newFragment.setArguments(arguments);
            newFragment.show(fm, "dialogoautoriza");
        }
    }

    /**
     * Sends a general discount through MetodosBD.enviaDescuentoGeneral. onPostExecute dismisses
     * newFragment and, on success, DescuentoGral too, so the loading dialog and the discount
     * dialog must both be open before this runs.
     */
    public class EnviaDescuento extends AsyncTask<Void, Void, Boolean> {

        public String idCuenta;
        public double descuento;
        public String tipo;
        public String usuario;
        public String comentario;
        public boolean Resultado = false;
        public double importe;

        public EnviaDescuento(String iD, double descuento, double importe, String tipo, String usuario , String motivo) {
            idCuenta = iD;
            this.descuento = descuento;
            this.importe = importe;
            this.tipo =tipo;
            this.tipo = tipo;
            this.usuario = usuario;
            comentario = motivo;
        }

        @Override
        public Boolean doInBackground(Void... params) {

            MetodosBD basedatos = new MetodosBD(Comanda_Lista.this);

           Resultado = basedatos.enviaDescuentoGeneral(idCuenta, descuento, importe, tipo,usuario,comentario);

                return Resultado;
        }

        @Override
        public void onPostExecute(Boolean result) {

            // Closed whatever the result. On success the whole screen finishes, so the next screen
            // reloads the discounted totals.
            newFragment.dismiss();

            if (Resultado) {
                ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                StringUtils2.muestraToast(Comanda_Lista.this, R.string.descuentoEnv, toast, 1);

                DescuentoGral.dismiss();
                finish();
            } else {
                ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                StringUtils2.muestraToast(Comanda_Lista.this, R.string.erroralenviarInfo, toast, 2);

                Timber.Forest.e("Error al aplicar descuento");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Ends a Bluetooth connection attempt: the loading dialog is closed, then either the printer
     * name and MAC are shown with ErrorConectarDisp, or the screen exits.
     */
    public void TerminaDialogo(boolean correcto)
    {
        dismissDialogoLoading();

        if(!correcto)
        {
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(impresoraBluetooth.getNombre()+"\n"+impresoraBluetooth.getMAC(),
                    getString(R.string.ErrorConectarDisp));
        }
        else {
            TerminarActivity();
        }
    }

    // Avisa al usuario cuando quedo una impresion pendiente en la impresora Bluetooth
    public static void muestraImpresionPendiente(Comanda_Lista lista)
    {
        // procesaRespuesta sets impresionPendiente in the Impresion preferences when the printer
        // was not yet connected, and clears it after a successful send.
        if (lista.getSharedPreferences("Impresion", Context.MODE_PRIVATE).getBoolean("impresionPendiente", false)) {
            InicializaDialogos.getInstance(lista.getFragmentManager()).showDialogoGeneral(lista.impresoraBluetooth.getNombre() + "\n" + lista.impresoraBluetooth.getMAC(),
                    lista.getString(R.string.EnviarImpresionNormal));
        }
    }

    public void enviaImpresion()
    {
        // Reprinting an already printed account with modoReimprimir 1 first needs authorization
        // type 5. Every other case starts the server print task at once.
        if(cuentaImpresa && modoReimprimir == 1)
        {
            Bundle arguments = new Bundle();
            arguments.putInt("TipoAutorizacion", 5);
            ShowDialogoAutorizacion(arguments);
        }
        else
        {
            new TareaImprimir().execute();
        }
    }

    public void enviampresionBluetooth()
    {
        ocultarElementosAlimprimir();

        // The helper is created once per activity with its test mode off. ListaRefreshTask reads
        // bluetooth.copias, so this step must come before that task starts.
        if(bluetooth == null) {
            bluetooth = new Bluetooth(Comanda_Lista.this, 1);
            bluetooth.setPrueba(false);
        }

        if(!bluetooth.isEnabled())
            bluetooth.EnableBluetooth();

        // The half-second pause runs on whichever thread calls this method, before the ticket
        // request starts.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Timber.Forest.e(e);
        }
        // Starts the polling cycle: each reply code either prints, asks the user, or makes
        // procesaRespuesta start another task.
        new ListaRefreshTask().execute();
    }

    /**
     * Undoes ocultarElementosAlimprimir. invalidateOptionsMenu rebuilds the menu so its visibility
     * rules run again.
     */
    public void mostrarElementosAlimprimir()
    {
        if(animacionPrint.isAnimating())
            animacionPrint.cancelAnimation();

        detallesCuenta.setVisibility(View.VISIBLE);
        listaComanda.setVisibility(View.VISIBLE);
        layoutAnimacion.setVisibility(View.GONE);
        layoutBotones.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    public void dismissDialogoLoading()
    {
        // The null check and reset let this run from several paths without closing the same dialog
        // twice.
        if(newFragment != null) {
            newFragment.dismiss();
            newFragment = null;
        }
    }

    public void showDialogoLoading(String titulo, String mensaje)
    {
        // The returned dialog is stored so dismissDialogoLoading and EnviaDescuento can close it
        // later.
        newFragment = InicializaDialogos.getInstance(getFragmentManager()).showDialogoLoading(titulo,mensaje);
    }


    public void reprogramaReconexion() {

        ReintentoBluetoothTask bluetoothTask = new ReintentoBluetoothTask(Comanda_Lista.this);

        // Runs ReintentoBluetoothTask 15 seconds later on the shared scheduler thread.
        scheduler.schedule(bluetoothTask, 15, TimeUnit.SECONDS);
    }

    public void ocultarElementosAlimprimir()
    {
        // Hides the buttons and totals and starts the Lottie print animation while a print is in
        // flight.
        layoutBotones.setVisibility(View.GONE);
        detallesCuenta.setVisibility(View.GONE);
        listaComanda.setVisibility(View.VISIBLE);
        layoutAnimacion.setVisibility(View.VISIBLE);
        animacionPrint.playAnimation();
    }

    public Bitmap generateQRAutofactura(String qr)
    {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            // Encodes the text into a 150×150 QR matrix. A WriterException is printed and the
            // method returns null.
            BitMatrix bitMatrix = writer.encode(qr, BarcodeFormat.QR_CODE,150,150);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            // Copies module by module into an RGB_565 bitmap, black for set modules and white
            // elsewhere.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++)
            {
                for (int y = 0; y < height; y++)
                {
                    bmp.setPixel(x,y,bitMatrix.get(x,y)? Color.BLACK: Color.WHITE);
                }
            }
            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void programaReintentoServicio() {

        ReintentoServicioTask reintentoServicioTask = new ReintentoServicioTask(Comanda_Lista.this);

        // Runs ReintentoServicioTask 7 seconds later on the same single scheduler thread.
        scheduler.schedule(reintentoServicioTask,7,TimeUnit.SECONDS);

    }

    /**
     * Goes on with the print reply once the self-invoice QR is fetched (AutofacturaCallback), the
     * step that ListaRefreshTask.onPostExecute leaves out when autofactura is active.
     */
    public class AutofacturaHandler {
        /**
         * The new ListaRefreshTask is never executed; it only supplies procesaRespuesta. The
         * ticket text comes from the shared textoImpresion field that the earlier task filled.
         */
        public void process(int respuesta) {
            new ListaRefreshTask().procesaRespuesta(respuesta);
        }
    }

    // Solicita al servidor el ticket de la cuenta y lo envia a la impresora configurada
    public class ListaRefreshTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {

            // Stays 0 when the reply is too short, which makes procesaRespuesta poll again.
            Integer imprime = 0;
            String result = "";


            ConsultaServicios cS = new ConsultaServicios(Comanda_Lista.this);
            // An empty table id is replaced by mesanula in the activity field itself, so later
            // requests send mesanula too.
            if(idMesa.equals(""))
            {
                idMesa = "mesanula";
            }
            // Asks the server to prepare the ticket. A null reply, or one of 2 characters or fewer
            // such as [], leaves imprime at 0.
            result = cS.getService("/Servicio/Imprimir/Bluetooth/",false, idCuenta,idMesa);

            if (result != null && result.length() > 2) {
                Gson gson = new Gson();
                // The reply is parsed as a JSON array of strings. The status code is the element
                // obtenElemento returns for index 1; a non-numeric value throws
                // NumberFormatException, which nothing here catches.
                Type colecto = new ListaTypeToken(this).getType();
                List<String> miArreglo = gson.fromJson(result, colecto);

                String NuevoTexto ="";
                int respuesta = Integer.parseInt((String) StringUtils2.obtenElemento(miArreglo, 1));

                // A bluetooth.copias of 0 yields 3 before the status is even looked at, and
                // procesaRespuesta then simply exits.
                if(bluetooth.copias == 0)
                {
                    imprime=3;
                }
                else
                    if (respuesta == 1)
                    {
                        // For status 1 the text comes from a second request, Base64-decoded and
                        // read as ISO-8859-1. A reply of 1 character or fewer gives 0, so polling
                        // continues.
                        textoImpresion = cS.getService("/Servicio/Recuperar/Bluetooth/",false, idCuenta);

                        if(textoImpresion != null && textoImpresion.length() > 1)
                        {
                            String textoBase64 = textoImpresion;

                            if(textoBase64!=null && !textoBase64.equals("")) {
                                //Obtenemos un arreglo de bytes con codificacion Base64 a partir del string en Base64
                                byte[] arregloBytes = Base64.decode(textoBase64 , Base64.DEFAULT);
                                try {
                                    //Decodificamos con codificación deseada
                                    NuevoTexto = new String(arregloBytes, "iso-8859-1");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            textoImpresion = NuevoTexto;

                            imprime = 1;
                        }
                        else
                        {
                            imprime = 0;
                        }
                    }
                    else
                        if (respuesta == 3)
                        {

                            // For status 3 the ticket is in element 0. For the four marca strings
                            // listed the decoded text is used as it is; both branches end with
                            // imprime 1.
                            if(impresoraBluetooth.getMarca().equals("ELRONO PR2") || impresoraBluetooth.getMarca().equals("STAR SM-S220") || impresoraBluetooth.getMarca().equals("EC LINE EC-MP2") || impresoraBluetooth.getMarca().equals("EPSON TM-P20"))
                            {
                                String textoBase64 = miArreglo.get(0);

                                if(textoBase64!=null && !textoBase64.equals("")) {
                                    //Obtenemos un arreglo de bytes con codificacion Base64 a partir del string en Base64
                                    byte[] arregloBytes = Base64.decode(textoBase64 , Base64.DEFAULT);
                                    try {
                                        //Decodificamos con codificación deseada
                                       NuevoTexto = new String(arregloBytes, "iso-8859-1");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                textoImpresion = NuevoTexto;

                            }
                            else
                            {

                                String textoBase64 = miArreglo.get(0);

                                if(textoBase64!=null && !textoBase64.equals("")) {
                                    //Obtenemos un arreglo de bytes con codificacion Base64 a partir del string en Base64
                                    byte[] arregloBytes = Base64.decode(textoBase64 , Base64.DEFAULT);
                                    try {
                                        //Decodificamos con codificación deseada
                                        NuevoTexto = new String(arregloBytes, "iso-8859-1");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // For any other marca the decoded text first goes through
                                // FormatoStrings.reemplazaAcentosUnicode.
                                textoImpresion = FormatoStrings.reemplazaAcentosUnicode(NuevoTexto);
                            }

                            imprime = 1;

                        }
                        else
                            if (respuesta == 4)
                            {
                                // Status 4 is turned into 0, so it polls again like an empty
                                // reply.
                                imprime = 0;
                            }
                            else
                            {
                                // Any other status, such as 2 or −1, passes to procesaRespuesta
                                // unchanged.
                                imprime = respuesta;
                            }

            }

            return imprime;
        }

        @Override
        public void onPostExecute(Object o) {

            Integer respuesta = (Integer)o;

            // With tieneAutofactura, positive codes wait for the QR request and resume through
            // AutofacturaHandler. Zero and negative codes go straight on.
            if(!tieneAutofactura)
            {
                procesaRespuesta(respuesta);
            }
            else
            {
                if(respuesta > 0)
                {
                    obtenerQRFacturacion(respuesta);
                }
                else
                {
                    procesaRespuesta(respuesta);
                }

            }

        }

        public void procesaRespuesta(Integer respuesta) {
            switch (respuesta) {
                // −1 restores the views, shows TiempoAgotado and leaves the screen.
                case -1:

                    mostrarElementosAlimprimir();

                    ToastPersonalizado aviso = ToastPersonalizado.getInstance(Comanda_Lista.this);

                    aviso.showToastMessage(getString(R.string.TiempoAgotado), 3);


                    TerminarActivity();

                    break;
                case 1:

                    // The copy count comes from the active station and defaults to 1 when there is
                    // none. A count of 0 or less leaves without printing.
                    Estacion estacion = Estacion.getEstacionActiva(getApplicationContext());
                    int copiasticketmovil = 1;
                    if (estacion != null)
                        copiasticketmovil = estacion.getCopiasticketmovil();

                    if(copiasticketmovil <= 0)
                    {
                        TerminarActivity();
                        break;
                    }

                    // The first marca hands the device name, MAC and text to the
                    // Bluetooth.ImprimeElrono task, then falls through to the TerminarActivity
                    // call after this block.
                    if (impresoraBluetooth.getMarca().equals("ELRONO PR2")) {
                        dismissDialogoLoading();
                        bluetooth.new ImprimeElrono().execute(impresoraBluetooth.getDeviceName(), impresoraBluetooth.getMAC(), textoImpresion);
                    } else {
                        int resultado;
                            // resultado selects the path. It is 1 when zebraConectada is set for
                            // that marca, ConectaImpresora's result for printers that are not
                            // integrated, and 4 for integrated ones. Values 0 and 2 stop to show a
                            // dialog; 1 and 4 print.
                            if(zebraConectada && impresoraBluetooth.getMarca().equals("ZEBRA ZQ110"))
                            {
                                resultado = 1;
                            }
                            else
                            if(!impresoraCompatible)
                            {
                                resultado = bluetooth.ConectaImpresora(impresoraBluetooth);
                            }
                            else
                                resultado = 4;

                        // 0 offers EnviarImpresionNormal with the printer name and MAC, and leaves
                        // the switch without finishing.
                        if (resultado == 0) {
                            dismissDialogoLoading();
                            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(impresoraBluetooth.getNombre() + "\n" + impresoraBluetooth.getMAC(),
                                    getString(R.string.EnviarImpresionNormal));

                                mostrarElementosAlimprimir();
                                // The question stays on this screen, which its answer uses.
                                break;

                        } else if(resultado == 1 || resultado == 4){

                            // Integrated printers print copiasticketmovil copies. Each copy
                            // reloads the optional header and footer images from their files;
                            // either may be null.
                            if(impresoraCompatible)
                            {
                                for(int i  = 0; i < copiasticketmovil; i++)
                                {
                                    Bitmap cabecera = null;
                                    Bitmap pie = null;

                                    File archivocabecera = Impresoras.obtenerNombreArchivo(true, getApplicationContext());

                                    if(archivocabecera != null)
                                        cabecera = Impresoras.cargaImagen(archivocabecera);

                                    File archivo = Impresoras.obtenerNombreArchivo(false, getApplicationContext());

                                    if(archivo != null)
                                        pie = Impresoras.cargaImagen(archivo);

                                    // ! and @ are stripped from the field itself before integrated
                                    // printing, so every later copy sees the stripped text.
                                    textoImpresion = textoImpresion.replace("!", "");
                                    textoImpresion = textoImpresion.replace("@", "");

                                    // Impresoras.fabricante is matched exactly against three
                                    // strings. Any other value prints nothing but still reaches
                                    // TerminarActivity.
                                    switch(Impresoras.fabricante)
                                    {
                                        case "SUNMI":
                                        {
                                            // The AIDL path: initPrinter, the header image, the
                                            // text at size 22, the footer with an extra
                                            // print3Line, then one more print3Line at the end.
                                            aidlUtil.initPrinter();

                                            if (cabecera != null) {
                                                aidlUtil.printBitmap(cabecera);
                                            }

                                            aidlUtil.printText(textoImpresion, 22, false, false);

                                            if (pie != null) {
                                                aidlUtil.printBitmap(pie);
                                                aidlUtil.print3Line();
                                            }

                                            aidlUtil.print3Line();
                                        }
                                        break;
                                        case "POSIN":
                                        {
                                            // The second path prints the header bitmap, the text
                                            // and the footer bitmap, then runs the auto cutter.
                                            if (cabecera != null) {
                                                Impresoras.imprimeBitmapEcLinePOS(cabecera,false,false);
                                            }
                                            Impresoras.EnviarImprimirECLinePosPrinter(textoImpresion);

                                            if (pie != null) {
                                                Impresoras.imprimeBitmapEcLinePOS(pie, false,false);
                                            }

                                            Impresoras.EjecutarAutoCutterEcLinePos();
                                        }
                                        break;
                                        case "UBX":
                                        {
                                            // The third path passes header, text and footer to the
                                            // PrintManagerUtil singleton in one call.
                                            PrintManagerUtil printManagerUtil = PrintManagerUtil.getInstance(getApplicationContext());
                                            printManagerUtil.printTicket(cabecera,textoImpresion,pie);
                                        }
                                        break;
                                    }
                                }

                            }
                            else
                            if (bluetooth.isConected()) {

                                // For this marca, a printer that is not yet connected marks the
                                // print as pending and schedules a reconnect 15 seconds later. A
                                // connected printer gets the text at once.
                                if(impresoraBluetooth.getMarca().equals("ZEBRA ZQ110"))
                                {
                                    // Two statements share this line: the Impresion preferences
                                    // and an editor on them, used for the impresionPendiente flag.
                                    SharedPreferences prefs = getSharedPreferences("Impresion", Context.MODE_PRIVATE);SharedPreferences.Editor editor = prefs.edit();
                                    // When procesaRespuesta is called from onPostExecute, these
                                    // one-second sleeps run on the main thread.
                                    if (!zebraConectada)
                                    {
                                        editor.putBoolean("impresionPendiente", true);
                                        editor.apply();
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            Timber.Forest.e(e);
                                        }
                                        reprogramaReconexion();
                                    }
                                    else {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            Timber.Forest.e(e);
                                        }
                                        // A successful send clears the pending flag with commit,
                                        // which writes synchronously. The service retry is then
                                        // scheduled 7 seconds later before the screen exits. A
                                        // failed send falls through to TerminarActivity below.
                                        if(bluetooth.mandaImpresion(textoImpresion, impresoraBluetooth.getMarca(), true, autofactura))
                                        {
                                            editor.putBoolean("impresionPendiente", false);
                                            editor.commit();
                                            dismissDialogoLoading();
                                            programaReintentoServicio();

                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                Timber.Forest.e(e);
                                            }
                                            TerminarActivity();
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    // Other printers close the loading dialog when the send fails
                                    // or when getImpresoraConectada returns 4. Either way the
                                    // screen then exits.
                                    if (!bluetooth.mandaImpresion(textoImpresion, impresoraBluetooth.getMarca(), false, autofactura)) {
                                        dismissDialogoLoading();
                                    }
                                    if(bluetooth.getImpresoraConectada() == 4)
                                        dismissDialogoLoading();
                                }
                            }
                        } else if (resultado == 2) {
                            // 2 shows DispositivoNoConocido with the printer name and MAC and
                            // restores the views without finishing.
                            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(impresoraBluetooth.getNombre() + "\n" + impresoraBluetooth.getMAC(),
                                    getString(R.string.DispositivoNoConocido));

                            mostrarElementosAlimprimir();
                            break;
                        }
                    }
                    // Every branch of case 1 that reaches here finishes the activity; those that
                    // asked a question (printer off, unknown device) left the switch above.
                    TerminarActivity();
                    break;
                case 0:
                    // 0 means keep polling: wait a second, then start a new ListaRefreshTask,
                    // since an AsyncTask can execute only once. The 11th code-0 reply shows
                    // tiempodeesperaticket and exits instead.
                    intentosImpresoraExterna++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if(intentosImpresoraExterna > 10)
                    {
                        mostrarElementosAlimprimir();

                        ToastPersonalizado toast = ToastPersonalizado.getInstance(Comanda_Lista.this);

                        toast.showToastMessage(getString(R.string.tiempodeesperaticket), 2);

                        TerminarActivity();

                    }
                    else
                    {
                        txtImprimiendo.setText(getString(R.string.generandoticket));
                        // The status text switches to generandoticket while polling continues.
                        new ListaRefreshTask().execute();
                    }

                    break;
                case 2:

                    // 2 reports that the server did not find the account, restores the views and
                    // stays on the screen.
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.ErrorGeneral),
                            getString(R.string.CuentanoEncontradaImp));


                    mostrarElementosAlimprimir();

                    break;
                case 3:

                    // 3 exits the screen. The copiasimpresion toast is skipped when
                    // getDev_brazalete is true.
                    boolean esclavizador = ConsultaSharedPreferences.getDev_brazalete(getApplicationContext());

                    if (!esclavizador) {
                        ToastPersonalizado aviso2 = ToastPersonalizado.getInstance(Comanda_Lista.this);
                        aviso2.showToastMessage(getString(R.string.copiasimpresion), 3);
                    }

                    TerminarActivity();

                    break;

                // Any other code does nothing here, so the print animation stays on and the
                // buttons stay hidden.
                default:

                    break;
            }
        }
    }

    @Override
    public void iniciarEasyGoBand() {
        // Three outcomes: no NFC adapter shows the configured NFC-required message, an adapter
        // that is turned off gets the habilitenfc toast, and an enabled one opens HuespedInfo.
        NfcManager nfcManager = (NfcManager) getApplicationContext().getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter == null) {
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.advertencia),
                    ConsultaSharedPreferences.getMensajeNfcRequired(Comanda_Lista.this));
        } else if (nfcAdapter.isEnabled()) {

            // HuespedInfo receives the account, total (under both total and TotalCompleto),
            // station, the fixed operador literal, the included tip and jsonservices.
            Intent intent = new Intent(this, HuespedInfo.class);

            intent.putExtra("cuenta",idCuenta);
            intent.putExtra("total", total);
            intent.putExtra("estacion", idEstacion);
            intent.putExtra("operador", "OPERADOR");
            intent.putExtra("TotalCompleto",  total);
            intent.putExtra("PropinaIncluida", propinaincluida);
            intent.putExtra("servicescode",jsonservices);
            startActivity(intent);


        } else {
            ToastPersonalizado aviso = ToastPersonalizado.getInstance(Comanda_Lista.this);
            aviso.showToastMessage(getString(R.string.habilitenfc), 3);
        }
    }

}
