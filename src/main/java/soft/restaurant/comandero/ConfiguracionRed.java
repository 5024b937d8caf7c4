/*
 * Runs the network settings screen. onCreate sets the orientation and colour scheme from saved
 * preferences and the device maker, fills the server and port fields from the stored Servidor, and
 * hands this activity to outside listener objects. ProbarConexion and probarConexionAutomatica
 * read both fields, save them with ConsultaSharedPreferences.setServidor and start a
 * PruebaConexion task; ActualizaBotonesProbarCon and ErrorCargaBD then set which buttons show. A
 * QR scan returns through onActivityResult into cargarDatosAutomaticamente. ConsultaModem sweeps
 * the local subnet into servidoresEncontrados, and the flags buscando and probando tie it to the
 * tests and to onPause.
 */
package soft.restaurant.comandero;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jediburrell.customfab.FloatingActionButton;
import com.notbytes.barcode_reader.BarcodeReaderActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import soft.restaurant.comandero.asynctask.CargaDatosServidor;
import soft.restaurant.comandero.asynctask.PruebaConexion;
import soft.restaurant.comandero.asynctask.ValidaNuevaVersionAPK;
import soft.restaurant.comandero.entidades.CargaDatos;
import soft.restaurant.comandero.entidades.ConfiguracionQR;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;

import timber.log.Timber;

import unnamed.ConfigTwoClickListener;
import unnamed.StringUtils2;
import unnamed.ConfigThreeClickListener;
import unnamed.ConfigFourClickListener;
import unnamed.ConfigFiveClickListener;
import unnamed.NetworkConfigClickListener;
import unnamed.ConfigSevenClickListener;
import unnamed.ConfigEightClickListener;
import unnamed.ConfigNineClickListener;
import unnamed.ConfigRedClickListener;
import unnamed.ConfigDeleteClickListener;
import unnamed.HelpClickListener;
import unnamed.TestConnectionClickListener;
import unnamed.ServerReloadClickListener;
import unnamed.AdvancedUpdateClickListener;
import unnamed.ConfigurationClickListener;
import unnamed.SearchServersClickListener;
import unnamed.ServerItemClickListener;
import unnamed.PortTextWatcher;
import unnamed.ServerTextWatcher;
import unnamed.ServerTouchListener;
import unnamed.PortTouchListener;
import unnamed.HideServersClickListener;
import unnamed.SoftInputToggleListener;
import unnamed.ConfigZeroClickListener;
import unnamed.ConfigOneClickListener;

/**
 * Most fields are public, and static get/set helpers at the end wrap them, because listener
 * objects outside this class read and change this state through a ConfiguracionRed reference.
 */
public class ConfiguracionRed extends Activity {
    /**
     * Set to true in onCreate and back to false in onDestroy, so other code can tell whether this
     * screen is alive.
     */
    public static boolean sConfiguracionActiva;
    public CargaDatosServidor cargaDatosServidor;
    /**
     * These one-element arrays are static, so every instance shares slot 0. It mirrors the server
     * text (direcciones) and the port text (puertos). onCreate writes it only when the stored
     * value is not empty, and agregarTextoACampo writes it on each keypad press.
     */
    public static String[] direcciones = new String[]{""};
    public static String[] puertos = new String[]{""};

    /**
     * 0 means portrait and any other value means landscape. It is read from preferences and forced
     * to 1 on one device maker.
     */
    public int orientacionpantalla = 0;
    public ProgressBar barraProgreso;
    public EditText campoPuerto, campoServidor;
    public FloatingActionButton floatingHelp;
    public Button botonBuscarServidores, btnCero,btnUno, btnDos, btnTres, btnCuatro, btnCinco, btnSeis, btnSiete, btnOcho, btnNueve, btnPunto, btnBorrar, uxProbarConexion, botonGuardar, botonActualizarBD, botonOcultarServidores, botonActualizacionAvanzada;
    public TextView textoBuscando, etiquetaEstaciones;
    /**
     * Read from preferences. Above 9.5 with landscape, the on-screen keypad is used; in the
     * portrait layout the values exactly 9.5 and 0 each pick their own background.
     */
    public double versionSR2 = 0d;
    public Estacion estacionActiva;
    public String puerto, direccion;
    /**
     * Starts as "1", the code agregarTextoACampo uses for the server field; "2" is the port field.
     */
    public String campoActivo = "1";
    public MetodosBD metodosBD;
    public Spinner spinnerEstaciones;
    public Servidor servidor;
    public ConsultaModem consultaModem;
    public Animation push;
    /**
     * ConsultaModem appends to this list on its background thread and reads its size on the UI
     * thread. It is not assigned in this class, so it has to be set before a sweep starts.
     */
    public List<String> servidoresEncontrados;
    /**
     * Set to true inside ConsultaModem.doInBackground and back to false in onPostExecute. The test
     * methods and onPause also clear it and cancel consultaModem, so consultaModem must be
     * non-null whenever this is true.
     */
    public boolean buscando;
    /**
     * Only 0, 1 and 2 pick a colour scheme in onCreate. Any other value leaves the layout's own
     * background.
     */
    public int colorFondo = 0;
    public ListView listaServidores;
    public int posicion = 0;
    public AdaptadorListaServidores adaptador;
    public LinearLayout teclado;
    public ImageView imagenProcesando, imagenTeclado, imagenGrupo;
    /**
     * Set by ActualizaBotonesProbarCon: false for code 0, true for codes 1 to 3. The ActualizarApp
     * menu item offers an update only when this is true.
     */
    public boolean conexionValida = false;
    /**
     * Set to true as each connection test starts and never reset in this class; isProbando exposes
     * it.
     */
    public boolean probando = false;
    /**
     * Null until a test runs, and set back to null when a scan starts from the menu.
     * cargarDatosAutomaticamente checks for null to choose the automatic test.
     */
    public PruebaConexion pruebaConexion;
    /**
     * Request code given to startActivityForResult for the barcode reader and matched in
     * onActivityResult.
     */
    public static int BARCODE_READER_ACTIVITY_REQUEST = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interfaz_configuraciones);
        setTitle(getResources().getString(R.string.CofiguracionRed));
        // The flag is raised before any view work so it already holds while the rest of onCreate
        // runs.
        sConfiguracionActiva = true;

        campoServidor = (EditText) findViewById(R.id.uxServidor);
        campoPuerto = (EditText) findViewById(R.id.uxPuerto);
        etiquetaEstaciones = (TextView) findViewById(R.id.lblestaciones);
        TextView txtServidorIp = (TextView) findViewById(R.id.txtServidorIp);
        TextView txtTituloDialogo = (TextView) findViewById(R.id.uxTituloDialogo);
        TextView txtVersionApp = (TextView) findViewById(R.id.txtAppverConexion);
        listaServidores = (ListView) findViewById(R.id.listServidores);
        textoBuscando = (TextView) findViewById(R.id.txtbuscando);
        uxProbarConexion = (Button) findViewById(R.id.uxaceptar);
        botonGuardar = (Button) findViewById(R.id.uxGuardarc);
        botonBuscarServidores = (Button) findViewById(R.id.uxBuscaServidores);
        spinnerEstaciones = (Spinner) findViewById(R.id.uxEstaciones);
        botonActualizarBD = (Button) findViewById(R.id.uxActualizarBD);
        botonActualizacionAvanzada = (Button) findViewById(R.id.btnActualizacionaAvanzada);
        barraProgreso = (ProgressBar) findViewById(R.id.pbload);
        imagenProcesando = (ImageView) findViewById(R.id.uxProcesarCompleto);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.uxAreas2);
        ActionBar supportActionBar = getActionBar();
        boolean blnFondoOscuro = ConsultaSharedPreferences.getCambiarFondo(this);
        orientacionpantalla = ConsultaSharedPreferences.getorientacion(this);
        String manufacturer = Build.MANUFACTURER;
        // A match overrides the saved orientation with landscape. The same check later selects the
        // on-screen keypad branch.
        if (manufacturer.equals("POSIN")) {
            orientacionpantalla = 1;
        }
        versionSR2 = ConsultaSharedPreferences.verificaVersionSR2(this);
        imagenGrupo = (ImageView) findViewById(R.id.uxImagenGrupo);

        //ANIMACION
        push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);//Carga el efecto de la clase anim_scale.xml de la carpeta anim

        //VALIDACION DE ORIENTACION
        if (orientacionpantalla == 0) {
            // The floating help button is bound only in portrait. The listener at the matching
            // check below repeats this condition, so in landscape floatingHelp stays null and is
            // never touched.
            this.floatingHelp = (FloatingActionButton) findViewById(R.id.floatinghelp);
            this.floatingHelp.setAnimation(push);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The dark-background preference runs first. The colorFondo branches below may set
        // linearLayout's background again, and whichever runs last wins.
        if (blnFondoOscuro) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.negro));
            txtServidorIp.setTextColor(getResources().getColor(R.color.blanco));
            txtTituloDialogo.setTextColor(getResources().getColor(R.color.blanco));
            StringUtils2.setTextColor(this, R.color.blanco, this.etiquetaEstaciones);
            StringUtils2.setTextColor(this, R.color.blanco, this.textoBuscando);
            this.campoServidor.setBackgroundColor(getResources().getColor(R.color.blanco));
            this.campoPuerto.setBackgroundColor(getResources().getColor(R.color.blanco));
            this.botonBuscarServidores.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            this.uxProbarConexion.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            this.botonActualizarBD.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            this.botonActualizacionAvanzada.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            this.botonGuardar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            this.spinnerEstaciones.setBackgroundResource(R.drawable.spiner_cc);
            // The action bar can be null depending on the theme, so it is checked here before use.
            if (supportActionBar != null) {
                supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            }
        }

        // The station controls and the update buttons start hidden. cargaSpinnerEstaciones or
        // ActualizaBotonesProbarCon shows them later.
        spinnerEstaciones.setVisibility(View.INVISIBLE);
        botonGuardar.setVisibility(View.INVISIBLE);
        botonActualizarBD.setVisibility(View.INVISIBLE);
        botonActualizacionAvanzada.setVisibility(View.INVISIBLE);
        this.etiquetaEstaciones.setVisibility(View.INVISIBLE);

        Orientacion.CambiaOrientacion(this);
        //INSTANCIA A LA BASE DE DATOS
        this.metodosBD = new MetodosBD(getApplicationContext());

        //INSTANCIA DE LA CLASE SERVIDOR
        this.servidor = new Servidor(this);

        //OBTIENE EL SERVIDOR Y PUERTO ASIGNADO EN LOS CONTROLES DE TEXTO
        estacionActiva = Estacion.getEstacionActiva(ConfiguracionRed.this);
        this.puerto = this.servidor.getPuerto();
        this.direccion = this.servidor.getDireccion();
        // An empty stored value leaves both the field and the shared array unchanged, so slot 0
        // may still hold a value from an earlier instance.
        if (!this.puerto.equals("")) {
            this.campoPuerto.setText(this.puerto);
            puertos[0] = this.puerto;
        }
        if (!this.direccion.equals("")) {
            this.campoServidor.setText(this.direccion);
            direcciones[0] = this.direccion;
        }

        if (estacionActiva != null) {
            cargaSpinnerEstaciones();
        }

        //HABILITA EL BOTON FLOTANTE DEL HELP EN PORTRAIT
        if (this.orientacionpantalla == 0) {
            this.floatingHelp.setOnClickListener(new HelpClickListener(ConfiguracionRed.this));
        }

        this.colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
        //EN APAISADO CON SR2 MAYOR A 9.5 O EN EQUIPOS POSIN SE USA EL TECLADO NUMERICO EN PANTALLA
        if ((this.orientacionpantalla == 1 && this.versionSR2 > 9.5d) || manufacturer.equals("POSIN")) {
            this.btnCero = (Button) findViewById(R.id.btnCero);
            this.btnUno = (Button) findViewById(R.id.btnUno);
            this.btnDos = (Button) findViewById(R.id.btnDos);
            this.btnTres = (Button) findViewById(R.id.btnTres);
            this.btnCuatro = (Button) findViewById(R.id.btnCuatro);
            this.btnCinco = (Button) findViewById(R.id.btnCinco);
            this.btnSeis = (Button) findViewById(R.id.btnSeis);
            this.btnSiete = (Button) findViewById(R.id.btnSiete);
            this.btnOcho = (Button) findViewById(R.id.btnOcho);
            this.btnNueve = (Button) findViewById(R.id.btnNueve);
            this.btnPunto = (Button) findViewById(R.id.btnpunto);
            this.btnBorrar = (Button) findViewById(R.id.btnBorrar);
            this.teclado = (LinearLayout) findViewById(R.id.btnteclado);
            this.imagenTeclado = (ImageView) findViewById(R.id.keyboard);
            this.botonOcultarServidores = (Button) findViewById(R.id.ocultarservidores);

            // The cursor goes to the end of each field so that keypad input appends to the
            // existing text.
            StringUtils2.moveCursorToEnd(this.campoServidor);
            StringUtils2.moveCursorToEnd(this.campoPuerto);
            // In the keypad layout, colorFondo 0 only swaps the background image. Value 1 also
            // recolours the version label, action bar and logo. Value 2 gives every keypad button
            // the contrast style and a black background.
            if (this.colorFondo == 0) {
                linearLayout.setBackgroundResource(R.drawable.fondohorizontal);
            } else if (this.colorFondo == 1) {
                txtVersionApp.setTextColor(getResources().getColor(R.color.negro));
                supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                this.imagenGrupo.setImageResource(R.drawable.srm);
                linearLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
            } else if (this.colorFondo == 2) {
                this.btnCero.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnUno.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnDos.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnTres.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnCuatro.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnCinco.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnSeis.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnSiete.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnOcho.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnNueve.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnPunto.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.btnBorrar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                this.botonOcultarServidores.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
                linearLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
            }
            // The text watchers and touch listeners are attached only when the keypad exists,
            // since they work with the keypad fields and views bound just above.
            this.campoPuerto.addTextChangedListener(new PortTextWatcher(this));
            this.campoServidor.addTextChangedListener(new ServerTextWatcher(this));
            this.campoServidor.setOnTouchListener(new ServerTouchListener(this));
            this.campoPuerto.setOnTouchListener(new PortTouchListener(this));


            this.botonOcultarServidores.setOnClickListener(new HideServersClickListener(this));
            this.imagenTeclado.setOnClickListener(new SoftInputToggleListener(this));

            // Each keypad button gets its own listener object holding this activity.
            this.btnCero.setOnClickListener(new ConfigZeroClickListener(this));

            this.btnUno.setOnClickListener(new ConfigOneClickListener(this));

            this.btnDos.setOnClickListener(new ConfigTwoClickListener(this));

            this.btnTres.setOnClickListener(new ConfigThreeClickListener(this));

            this.btnCuatro.setOnClickListener(new ConfigFourClickListener(this));

            this.btnCinco.setOnClickListener(new ConfigFiveClickListener(this));

            this.btnSeis.setOnClickListener(new NetworkConfigClickListener(this));

            this.btnSiete.setOnClickListener(new ConfigSevenClickListener(this));

            this.btnOcho.setOnClickListener(new ConfigEightClickListener(this));

            this.btnNueve.setOnClickListener(new ConfigNineClickListener(this));

            this.btnPunto.setOnClickListener(new ConfigRedClickListener(this));

            this.btnBorrar.setOnClickListener(new ConfigDeleteClickListener(this));
        } else {
            // Example for colorFondo 0: versionSR2 9.5 with the dark preference gives a black
            // layout and action bar; 9.5 without it gives the background image; 7.0 gives the
            // orange vertical image; 0 chooses by the current configuration orientation.
            if (this.colorFondo == 0) {
                StringUtils2.setTextColor(this, R.color.blanco, txtVersionApp);
                this.imagenGrupo.setImageResource(R.drawable.srm);
                supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.naranjaactionbar)));
                if (this.versionSR2 > 0d) {
                    if (this.versionSR2 == 9.5d) {
                        if (!blnFondoOscuro) {
                            linearLayout.setBackgroundResource(R.drawable.background);
                        } else {
                            linearLayout.setBackgroundResource(R.color.negro);
                            supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
                        }
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                    }
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    linearLayout.setBackgroundResource(R.drawable.background);
                } else {
                    linearLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                }
            } else if (this.colorFondo == 1) {
                txtVersionApp.setTextColor(getResources().getColor(R.color.negro));
                supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                this.imagenGrupo.setImageResource(R.drawable.srm);
                linearLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
            } else if (this.colorFondo == 2) {
                StringUtils2.setTextColor(this, R.color.blanco, txtVersionApp);
                this.imagenGrupo.setImageResource(R.drawable.srm);
                linearLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
            }
        }

        //MOSTRAR VERSION DE LA APLICACION
        try {
            // If the package lookup throws, the error is only logged and the label keeps its
            // layout text.
            String versionApp = "App Ver. " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVersionApp.setText(versionApp);
            // When the wristband preference is on, its string resource is appended to the version
            // label.
            if (ConsultaSharedPreferences.getDev_brazalete(getApplicationContext())) {
                txtVersionApp.setText(versionApp + " - "+getString(R.string.revgoguest));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }

        //PROBAR LA CONEXION CON EL SERVIDOR
        uxProbarConexion.setOnClickListener(new TestConnectionClickListener(this));

        // The data-load list is built once here, with every entry selected, and the reload
        // listener keeps that same list for the life of the screen.
        List<CargaDatos> lstCargaDatos = getList();

        this.botonActualizarBD.setOnClickListener(new ServerReloadClickListener(this, lstCargaDatos));

        this.botonActualizacionAvanzada.setOnClickListener(new AdvancedUpdateClickListener(this));

        this.botonGuardar.setOnClickListener(new ConfigurationClickListener(this));

        this.botonBuscarServidores.setOnClickListener(new SearchServersClickListener(this));

        this.listaServidores.setOnItemClickListener(new ServerItemClickListener(this));
    }

    /**
     * Loads every station by calling ConsultaBD.selectEstacion with null filters and puts their
     * ids in the spinner. It selects the position of the active station and shows the station
     * label, the spinner and the save button. With no rows or a null result, it hides them and
     * removes the advanced update button from the layout.
     */
    public void cargaSpinnerEstaciones() {
        List<Estacion> listaEstacion = ConsultaBD.selectEstacion(this, null, null, null);
        if (listaEstacion != null && listaEstacion.size() > 0) {
            List<String> arrayList = new ArrayList<>();
            int vIndex = 0;
            int i = 0;
            for (Estacion estacion : listaEstacion) {
                arrayList.add(estacion.getIdEstacion());
                // With duplicate ids, the last matching position wins. If the active station is
                // not in the list, vIndex stays 0.
                if (estacionActiva != null && estacionActiva.getIdEstacion().equals(estacion.getIdEstacion())) {
                    vIndex = i;
                }
                i++;
            }
            this.etiquetaEstaciones.setVisibility(View.VISIBLE);
            this.spinnerEstaciones.setVisibility(View.VISIBLE);
            this.botonGuardar.setVisibility(View.VISIBLE);
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_adapter_white_srm, arrayList);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
            this.spinnerEstaciones.setAdapter(arrayAdapter);
            // Position 0 is skipped because a new adapter already shows its first item. Example:
            // stations A, B, C with B active give vIndex 1 and setSelection(1).
            if (vIndex > 0) {
                this.spinnerEstaciones.setSelection(vIndex);
            }
        } else {
            this.spinnerEstaciones.setVisibility(View.INVISIBLE);
            this.etiquetaEstaciones.setVisibility(View.INVISIBLE);
            this.botonGuardar.setVisibility(View.INVISIBLE);
            this.botonActualizacionAvanzada.setVisibility(View.GONE);
        }
    }

    /**
     * Shows found server names in listaServidores. getView inflates a new elementos_servidores row
     * on every call and fills lblServidor.
     */
    public class AdaptadorListaServidores extends ArrayAdapter<String> {
        /**
         * Holds the same list object passed to super, and getCount reads its size, so changes to
         * that list change the row count.
         */
        public List<String> items = new ArrayList<>();

        public AdaptadorListaServidores(Context context, int textViewResourceId,
                                        List<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LayoutInflater vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.elementos_servidores, null);
            TextView texto = (TextView) v.findViewById(R.id.lblServidor);
            // The empty-string concatenation turns a null entry into the text "null" instead of
            // throwing.
            texto.setText("" + items.get(position));
            return v;
        }

        public class ViewHolder {
            public TextView texto;
        }
    }

    /**
     * The scanned text is Base64 of a JSON ConfiguracionQR. It fills the server and port fields
     * and then tests the connection. A payload that is not Base64, not JSON or empty is logged and
     * ignored.
     */
    public void cargarDatosAutomaticamente(String strConfiguraciones, boolean blnFinalizaArranque) {
        byte[] data;
        try {
            data = Base64.decode(strConfiguraciones, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
            return;
        }
        // The decoded bytes become a String in the platform default charset.
        String text = new String(data);
        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The device vibrates for one second as soon as the Base64 decodes, so a payload whose
        // JSON fails still vibrates.
        vibrator.vibrate(1000);

        // The station spinner is removed from the layout before the new server is tried.
        spinnerEstaciones.setVisibility(View.GONE);

        ConfiguracionQR cfgQR;
        try {
            cfgQR = new Gson().fromJson(text, ConfiguracionQR.class);
        } catch (JsonParseException e) {
            Timber.e(e);
            return;
        }
        List<ConfiguracionQR> configuracionesQR = Arrays.asList(cfgQR);

        // The list always holds exactly one element, so in practice this check comes down to cfgQR
        // not being null; Gson returns null for empty input.
        if (cfgQR != null && configuracionesQR != null && configuracionesQR.size() > 0) {
            campoServidor.setText(configuracionesQR.get(0).getServidor());
            campoPuerto.setText(configuracionesQR.get(0).getPuerto());
            // Example: the Play Services reader passes true after the menu reset pruebaConexion to
            // null, so the automatic test runs; the ZXing path passes false, so ProbarConexion
            // runs.
            if (pruebaConexion == null && blnFinalizaArranque) {
                probarConexionAutomatica();
            } else {
                ProbarConexion();
            }
        }
    }

    /**
     * Builds the list with CargaDatos.llenarLista and marks every entry selected before returning
     * it.
     */
    public List<CargaDatos> getList() {
        List<CargaDatos> listaCargaDatos = CargaDatos.llenarLista(this);
        for (CargaDatos lstDatos : listaCargaDatos) {
            lstDatos.setSeleccionado(true);
        }
        return listaCargaDatos;
    }

    public final void guardarEstacion(String strNumEstacion)
    {
        // Saves the station as active, then shows a confirmation toast.
        Estacion.guardaEstacionActiva(this, strNumEstacion);
        StringUtils2.showToast(this, R.string.ConfiguracionGuardada, ToastPersonalizado.getInstance(this), 1);
    }

    /**
     * Only checks the permission and does not request it. The result is true only when the check
     * returns PERMISSION_GRANTED.
     */
    public boolean verificarPermisosDeEscritura(Context context) {
        String strPermiso=Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int intRespuesta=context.checkCallingOrSelfPermission( strPermiso );
        return (intRespuesta== PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Sets the buttons from a result code. 0 means the test failed: it hides the save button,
     * shows advanced update and clears conexionValida. Codes 1 to 3 show the database update
     * button, hide advanced update and set conexionValida. Other codes change nothing.
     */
    public void ActualizaBotonesProbarCon(int BotoAux) {
        switch (BotoAux) {
            case 0:
                this.botonGuardar.setVisibility(View.GONE);
                this.botonActualizacionAvanzada.setVisibility(View.VISIBLE);
                conexionValida = false;
                return;
            case 3:
            case 2:
            case 1:
                this.botonActualizarBD.setVisibility(View.VISIBLE);
                this.botonActualizacionAvanzada.setVisibility(View.INVISIBLE);
                conexionValida = true;
                // Example for code 3: the save button is hidden when the spinner is still
                // INVISIBLE, advanced update comes back, the server list is removed and the keypad
                // is shown.
                if (BotoAux == 3) {
                    if (this.spinnerEstaciones.getVisibility() == View.INVISIBLE) {
                        this.botonGuardar.setVisibility(View.INVISIBLE);
                    }
                    this.botonActualizacionAvanzada.setVisibility(View.VISIBLE);
                    this.listaServidores.setVisibility(View.GONE);
                    // teclado is bound only when onCreate took the on-screen keypad branch
                    // (landscape with SR above 9.5, or POSIN).
                    if (this.teclado != null) {
                        this.teclado.setVisibility(View.VISIBLE);
                    }
                }
                // Code 2 removes both advanced update and save, leaving only the database update
                // button.
                if (BotoAux == 2) {
                    this.botonActualizarBD.setVisibility(View.VISIBLE);
                    this.botonActualizacionAvanzada.setVisibility(View.GONE);
                    this.botonGuardar.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Marks in preferences that no data exists and hides the station controls. If the save button
     * was visible, both it and advanced update are removed from the layout.
     */
    public void ErrorCargaBD() {
        ConsultaSharedPreferences.setExistenDatos(this, false);
        this.spinnerEstaciones.setVisibility(View.INVISIBLE);
        this.etiquetaEstaciones.setVisibility(View.INVISIBLE);
        this.botonActualizacionAvanzada.setVisibility(View.INVISIBLE);
        if (this.botonGuardar.getVisibility() == View.VISIBLE) {
            this.botonGuardar.setVisibility(View.GONE);
            this.botonActualizacionAvanzada.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the same steps as ProbarConexion without the button animation, and builds
     * PruebaConexion with true. It returns false whether or not a test started.
     */
    public boolean probarConexionAutomatica() {
        this.probando=true;
        // Any running subnet sweep is cancelled first so its results and progress views do not
        // compete with the test.
        if (this.buscando) {
            this.buscando = false;
            this.consultaModem.cancel(true);
            this.textoBuscando.setVisibility(View.GONE);
            this.barraProgreso.setVisibility(View.GONE);
        }
        // The port is checked before the server, so with both empty only the port field shows an
        // error.
        this.puerto = this.campoPuerto.getText().toString();
        if (TextUtils.isEmpty(this.puerto)) {
            this.campoPuerto.setError(getResources().getString(R.string.camposVacios));
            this.campoPuerto.requestFocus();
        } else {
            this.direccion = this.campoServidor.getText().toString();
            if (!this.direccion.equals("")) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    pruebaConexion = new PruebaConexion(this, true);
                    // The address and port are saved to preferences before the task runs, so they
                    // stay stored even if the test then fails.
                    ConsultaSharedPreferences.setServidor(this, this.direccion, this.puerto);
                    pruebaConexion.execute();
                } else {
                    ToastPersonalizado.getInstance(this).showToastSinConexion();
                }
            } else {
                this.campoServidor.setError(getResources().getString(R.string.nombreLista));
                this.campoServidor.requestFocus();
            }
        }
        return false;
    }

    /**
     * Checks that the port and server fields are not empty and that the device is online. It then
     * saves both values and runs a PruebaConexion built with false; any failed check shows an
     * error or toast and no test runs.
     */
    public void ProbarConexion() {
        uxProbarConexion.setAnimation(this.push);
        this.probando = true;
        if (this.buscando) {
            this.buscando = false;
            this.consultaModem.cancel(true);
            this.textoBuscando.setVisibility(View.GONE);
            this.barraProgreso.setVisibility(View.GONE);
        }
        this.puerto = campoPuerto.getText().toString();
        if (TextUtils.isEmpty(this.puerto)) {
            this.campoPuerto.setError(getResources().getString(R.string.camposVacios));
            this.campoPuerto.requestFocus();
        } else {
            this.direccion = this.campoServidor.getText().toString();
            if (!this.direccion.equals("")) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    this.pruebaConexion = new PruebaConexion(this, false);
                    ConsultaSharedPreferences.setServidor(this, this.direccion, this.puerto);
                    this.pruebaConexion.execute();
                } else {
                    ToastPersonalizado.getInstance(this).showToastSinConexion();
                }
            } else {
                this.campoServidor.setError(getResources().getString(R.string.nombreLista));
                this.campoServidor.requestFocus();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled scan, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The same Play Services check picks the scanner in onOptionsItemSelected, so the result
        // is parsed the way the matching reader returns it.
        if (Util.checkPlayServices(this)) {
            if (requestCode == BARCODE_READER_ACTIVITY_REQUEST && data != null) {
                Barcode barcode = data.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
                cargarDatosAutomaticamente(barcode.rawValue, true);
            }
        } else {
            // ZXing returns null for request codes it did not start, and null contents for a scan
            // the user backed out of.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    return;
                }
                // The orientation is set again before the data is applied. Landscape here uses the
                // sensor variant.
                if (orientacionpantalla == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                cargarDatosAutomaticamente(result.getContents(), false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with no extra steps.
        finish();
    }

    @Override
    public void onPostResume() {
        // After each resume the orientation is locked to fixed portrait or fixed landscape, which
        // replaces the sensor variants requested in onCreate and onActivityResult.
        super.onPostResume();
        if (this.orientacionpantalla == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.config, menu);
        MenuItem menuItemAyuda = menu.findItem(R.id.ayuda);
        MenuItem menuItemEscanear = menu.findItem(R.id.Escanear);
        // The help menu item appears only in landscape, because portrait has the floating help
        // button.
        if (orientacionpantalla == 0) {
            menuItemAyuda.setVisible(false);
        } else {
            menuItemAyuda.setVisible(true);
        }

        // The scan item is shown only if at least one camera faces back. The loop stops at the
        // first one found, and a device with no cameras hides the item.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        boolean tieneCamara = false;
        for (int i = 0, c = Camera.getNumberOfCameras(); i < c; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                tieneCamara = true;
                break;
            }
        }

        if (tieneCamara) {
            menuItemEscanear.setVisible(true);
        } else {
            menuItemEscanear.setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate.
        sConfiguracionActiva = false;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Only passes the call to the superclass.
        super.addContentView(view, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Starting a scan clears both fields and sets pruebaConexion to null, so the scan result
        // takes the automatic test path when the reader passes true.
        if (menuItem.getItemId() == R.id.Escanear) {
            this.campoPuerto.setText("");
            this.campoServidor.setText("");
            this.pruebaConexion=null;
            if (Util.checkPlayServices(this)) {
                // The last argument is true when orientacionpantalla is 1.
                Intent mlicensi = BarcodeReaderActivity.getLaunchIntent(this, true, false, orientacionpantalla == 1);
                this.startActivityForResult(mlicensi, BARCODE_READER_ACTIVITY_REQUEST);

            } else {
                // Without Play Services the ZXing integrator scans QR codes only, with the
                // orientation locked and an empty prompt.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                integrator.setOrientationLocked(true);
                integrator.setPrompt("");
                integrator.initiateScan();
            }
        }
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (menuItem.getItemId() == R.id.ActualizarApp) {
            // A new app version is checked only after a test has succeeded; otherwise a toast asks
            // the user to run one.
            if (conexionValida){
                new ValidaNuevaVersionAPK(this, true).execute();
            }else{
                StringUtils2.showToast(ConfiguracionRed.this,R.string.ProbarConexionCorrecta, ToastPersonalizado.getInstance(ConfiguracionRed.this), 2);
            }
        }
        if (menuItem.getItemId() == R.id.ayuda) {
            startActivity(new Intent(this, Ayuda.class));
        }
        // Returns false for every item except home, which returns true.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A test task is cancelled only while it reports that it is processing. A running sweep is
        // always cancelled and its flag cleared, so neither goes on while the screen is paused.
        if (this.pruebaConexion != null && this.pruebaConexion.getProcesando()) {
            this.pruebaConexion.cancel(true);
        }
        if (this.buscando) {
            this.consultaModem.cancel(true);
            this.buscando = false;
        }
    }

    /**
     * Searches the local network for servers. The first site-local, non-loopback, non-link-local
     * address is used as the base address for the subnet sweep. With no such address, no sweep
     * runs.
     */
    public class ConsultaModem extends AsyncTask<Void, Integer, Void> {
        /**
         * Keeps the message of the last SocketException or IOException seen during the sweep.
         */
        public String exception;

        @Override
        public Void doInBackground(Void... paramas) {
            try {
                // The flag is set on the background thread, not when the task is created.
                buscando = true;
                StringBuilder ip = new StringBuilder();
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // The ip.length() test keeps the first qualifying address: a
                            // private-range address that is neither loopback nor link-local. Later
                            // matches on any interface are skipped.
                            if (!inetAddress.isLoopbackAddress() &&
                                    !inetAddress.isLinkLocalAddress() &&
                                    inetAddress.isSiteLocalAddress() &&
                                    ip.length() == 0) {
                                ip.append(inetAddress.getHostAddress().toString());
                            }
                        }
                    }
                } catch (SocketException ex) {
                    Timber.e(ex);
                    exception=ex.getMessage();
                }
                if (ip.length() == 0) {
                    return null;
                }
                InetAddress localhost = InetAddress.getByName(ip.toString());
                byte[] ipAddress = localhost.getAddress();
                int y = 0;
                // Recorre los equipos de la subred local
                for (int i = 1; i <= 254; i++) {
                    ipAddress[3] = (byte) i;
                    InetAddress address = InetAddress.getByAddress(ipAddress);
                    // Each probe waits up to 100 ms, so a quiet subnet takes about 25 seconds plus
                    // name lookups. A reachable host is added under the name getHostName returns.
                    if (address.isReachable(100)) {
                        String name = address.getHostName();
                        servidoresEncontrados.add(name);
                        y++;
                        // y counts the hosts added so far and is sent to onProgressUpdate for the
                        // label.
                        publishProgress(y);
                    } else {
                        // An unreachable host is still added when its reverse lookup gives a name
                        // different from its address text.
                        if (!address.getHostAddress().equals(address.getHostName())) {
                            String name = address.getHostName();
                            servidoresEncontrados.add(name);
                            y++;
                            publishProgress(y);
                        }
                    }
                }
            } catch (IOException ex) {
                Timber.e(ex);
                exception=ex.getMessage();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            buscando = false;
            botonBuscarServidores.setVisibility(View.VISIBLE);
            if (servidoresEncontrados.size() > 0) {
                imagenProcesando.setVisibility(View.VISIBLE);
                barraProgreso.setVisibility(View.GONE);
                textoBuscando.setVisibility(View.GONE);
                listaServidores.setVisibility(View.VISIBLE);
            } else {
                textoBuscando.setText(getResources().getString(R.string.servidoresnoencontrados));
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (servidoresEncontrados.size() > 0) {
                // The label is the Encontrados string, then the count, then a closing bracket.
                textoBuscando.setText(getResources().getString(R.string.Encontrados) + values[0] + ")");
            }
        }
    }
    /**
     * Appends a keypad character to the field chosen by campo and mirrors the result into the shared
     * array. The cursor is moved to the end so that the next key also appends. Any other campo
     * changes nothing.
     */
    public final void agregarTextoACampo(String campo, String texto) {
        // Example: server text "192.168.1" with key "." becomes "192.168.1.", which is stored in
        // direcciones[0] and shown back in the field.
        if (campo == "1") {
            direcciones[0] = this.campoServidor.getText().toString();
            direcciones[0] = direcciones[0] + texto;
            this.campoServidor.setText(direcciones[0]);
            StringUtils2.moveCursorToEnd(this.campoServidor);
        }
        if (campo == "2") {
            puertos[0] = this.campoPuerto.getText().toString();
            puertos[0] = puertos[0] + texto;
            this.campoPuerto.setText(puertos[0]);
            StringUtils2.moveCursorToEnd(this.campoPuerto);
        }
    }

    /**
     * Static forwarder so outside listeners can add keypad text through a ConfiguracionRed
     * reference.
     */
    public static void agregarTexto(ConfiguracionRed configuracionRed, String campo, String texto) {
        configuracionRed.agregarTextoACampo(campo, texto);
    }

    public static CargaDatosServidor getCargaDatosServidor(ConfiguracionRed configuracionRed) {
        return configuracionRed.cargaDatosServidor;
    }

    /**
     * Stores the task on the activity and returns the same value, so a caller can assign and use
     * it in one expression.
     */
    public static CargaDatosServidor setCargaDatosServidor(ConfiguracionRed configuracionRed, CargaDatosServidor cargaDatosServidor) {
        configuracionRed.cargaDatosServidor = cargaDatosServidor;
        return cargaDatosServidor;
    }

    public static MetodosBD getMetodosBD(ConfiguracionRed configuracionRed) {
        return configuracionRed.metodosBD;
    }

    public static int getPosicion(ConfiguracionRed configuracionRed) {
        return configuracionRed.posicion;
    }

    /**
     * Like the other setters here, it returns the value it stored.
     */
    public static int setPosicion(ConfiguracionRed configuracionRed, int posicion) {
        configuracionRed.posicion = posicion;
        return posicion;
    }

    public static PruebaConexion getPruebaConexion(ConfiguracionRed configuracionRed) {
        return configuracionRed.pruebaConexion;
    }

    public static String getPuerto2(ConfiguracionRed configuracionRed) {
        return configuracionRed.puerto;
    }

    public static Servidor getServidor2(ConfiguracionRed configuracionRed) {
        return configuracionRed.servidor;
    }

    public static Servidor setServidor(ConfiguracionRed configuracionRed, Servidor servidor) {
        configuracionRed.servidor = servidor;
        return servidor;
    }

    public static Spinner getSpinnerEstaciones(ConfiguracionRed configuracionRed) {
        return configuracionRed.spinnerEstaciones;
    }

    /**
     * Delegates to guardarEstacion, which saves the station and shows the confirmation toast.
     */
    public static void guardarEstacionActiva(ConfiguracionRed configuracionRed, String strNumEstacion) {
        configuracionRed.guardarEstacion(strNumEstacion);
    }

    /**
     * Reports whether a connection test has started on this screen.
     */
    public static boolean isProbando(ConfiguracionRed configuracionRed) {
        return configuracionRed.probando;
    }

}
