/*
 * Activity for the app's general settings. It loads options from the "Configuracion" preferences
 * file into checkboxes, radio buttons and two spinners, then restyles the screen for the contrast
 * flag and the stored background color. It also sets up the integrated printer section. The
 * accept, cancel, test-print and printer-toggle listeners receive this activity and reach the
 * widgets through the static getters, and guardarConfiguracion writes sixteen keys back.
 * ImpresorasIntegradas records the device manufacturer and model in fields that onResume later
 * uses to reconnect the printer service. onCreate always calls it, so those fields are set before
 * onResume runs.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.sunmi.AidlUtil;

import unnamed.FinishOnClickListener;
import unnamed.PrinterCheckedListener;
import unnamed.SaveSettingsClickListener;
import unnamed.StringUtils2;
import unnamed.TestPrintListener;

public class Configuraciones extends Activity {
    public CheckBox imagenesChecked, fechaChecked, agruparChecked, chkBadge;
    public CheckBox orientacionChecked;
    public CheckBox usarMitadChecked;
    public CheckBox usarDecimalesChecked;
    public CheckBox cambioFondoChecked;
    public CheckBox servicioNotificacionesChecked;
    public CheckBox saldoConpropinaChecked;
    public CheckBox chkImprimirNotaConsumo;
    /**
     * rd1 to rd4 stand for the stored "VerificaEnlace" values 0, 10, 30 and 60, in that order.
     */
    public RadioButton rd1, rd2, rd3, rd4;
    public TextView textdescuento, general;
    public TextView txtgrids;
    public Spinner ordengrupo, ordenprod;
    public LinearLayout linean;
    public TextView textimpresora;
    public CheckBox chkImpresoraintegrada;
    /**
     * Holds the stored "Impresoraintegrada" flag; it is loaded in onCreate and used to restore the
     * printer toggle.
     */
    public boolean impresoraintegrada = false;
    public Button btnpruebaimpresion;
    public Animation push;
    /**
     * orientacion comes from preferences but is forced to 1 on POSIN devices. colorfondo is loaded
     * only when the version check in onCreate exceeds 9.5; otherwise it stays 0.
     */
    public int orientacion = 0, colorfondo=0;
    public boolean NICambiarFondo;
    public AidlUtil aidlUtil;
    /**
     * This field comes from ConsultaSharedPreferences and decides whether the consumption-note
     * checkbox is visible. A local variable of the same name in onCreate, read from "NotaConsumo",
     * decides whether it is checked.
     */
    public boolean NItienenotadeconsumo ;
    /**
     * fabricante and modelo stay null until ImpresorasIntegradas runs; onResume relies on them
     * being set.
     */
    public String fabricante;
    public String modelo;


     /*
    Método que determina si es un device compatible con la impresora integrada
     */
    public boolean ImpresorasIntegradas() {

        fabricante = Build.MANUFACTURER;
        modelo=Build.MODEL;
        // The label is the impresoraintegrada string followed by a space and the device model.
        String modoImpresoraIntegrada=getString(R.string.impresoraintegrada) +" "+modelo;

        // A device counts as compatible if Impresoras.esCompatible accepts its manufacturer and
        // model, or if esCompatibleUrovo returns true on its own.
        if (Impresoras.esCompatible(fabricante,modelo) || Impresoras.esCompatibleUrovo()){

            textimpresora.setText(modoImpresoraIntegrada);
            linean.setVisibility(View.VISIBLE);
            // This reads NICambiarFondo, so onCreate must load that flag before calling this
            // method, as it does.
            if(NICambiarFondo==true) {
                StringUtils2.setTextColor(this,R.color.blanco,general);
                StringUtils2.setTextColor(this,R.color.blanco,chkImpresoraintegrada);
                btnpruebaimpresion.setBackgroundResource(R.drawable.boton_cambio_constraste);
            }

            // Returning true lets onCreate restore the printer toggle and manage the test button.
            return true;
        }
        //Cuando no es compatible se ocultara el check, el textview y botón de imprimir
        else{
            // When false, onCreate skips all printer setup, and the test button stays hidden
            // because onCreate hid it earlier.
            linean.setVisibility(View.GONE);
            return false;
        }
    }
    /**
     * Used when colorfondo is 1, together with the fondo*blanco backgrounds: it sets every radio
     * button, label and option checkbox to the negro color.
     */
    public void cambiarobjetosblancos() {
        rd1.setTextColor(getResources().getColor(R.color.negro));
        rd2.setTextColor(getResources().getColor(R.color.negro));
        rd3.setTextColor(getResources().getColor(R.color.negro));
        rd4.setTextColor(getResources().getColor(R.color.negro));
        StringUtils2.setTextColor(this,R.color.negro,textdescuento);
        StringUtils2.setTextColor(this,R.color.negro,txtgrids);
        StringUtils2.setTextColor(this,R.color.negro,orientacionChecked);
        StringUtils2.setTextColor(this,R.color.negro,fechaChecked);
        StringUtils2.setTextColor(this,R.color.negro,imagenesChecked);
        StringUtils2.setTextColor(this,R.color.negro,agruparChecked);
        StringUtils2.setTextColor(this,R.color.negro,chkBadge);
        StringUtils2.setTextColor(this,R.color.negro,usarMitadChecked);
        StringUtils2.setTextColor(this,R.color.negro,orientacionChecked);
        StringUtils2.setTextColor(this,R.color.negro,usarDecimalesChecked);
        StringUtils2.setTextColor(this,R.color.negro,cambioFondoChecked);
        StringUtils2.setTextColor(this,R.color.negro,servicioNotificacionesChecked);
        StringUtils2.setTextColor(this,R.color.negro,saldoConpropinaChecked);
        StringUtils2.setTextColor(this,R.color.negro,chkImprimirNotaConsumo);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_configuracion);
        // getActionBar can return null, which the contrast block checks for before using it.
        ActionBar actionBar = getActionBar();
        this.setTitle(getString(R.string.inicio_conf));
        TextView lblverificar=(TextView) findViewById(R.id.lblVerficiarEnlace);
        TextView lblsubtotal = (TextView) findViewById(R.id.lblsubtotal);
        ordengrupo = (Spinner) findViewById(R.id.uxOrdenGrupos);
        ordenprod = (Spinner) findViewById(R.id.uxOrdenProds);
        Button aceptar = (Button) findViewById(R.id.uxAceptarConfiguracion);
        Button cancelar = (Button) findViewById(R.id.uxCancelarConfiguracion);
        RadioButton btnpuntorojo = (RadioButton) findViewById(R.id.rdVertical);
        RadioButton btnpuntoverde = (RadioButton) findViewById(R.id.rdHorizontal);
        //Vincular objetos de layout con objetos en java
        imagenesChecked = (CheckBox) findViewById(R.id.uxMostrar);
        fechaChecked = (CheckBox) findViewById(R.id.chkFechaProd);
        agruparChecked = (CheckBox) findViewById(R.id.uxAgruparProductos);
        chkBadge = (CheckBox) findViewById(R.id.uMostrarBadge);
        Orientacion.CambiaOrientacion(this);
        usarMitadChecked = (CheckBox) findViewById(R.id.chkUsarMitad);
        orientacionChecked = (CheckBox) findViewById(R.id.chkOrientacion);
        usarDecimalesChecked = (CheckBox) findViewById(R.id.chkUsarDecimales);
        cambioFondoChecked = (CheckBox) findViewById(R.id.chkCambiarFondo);
        servicioNotificacionesChecked = (CheckBox) findViewById(R.id.chkServicioNotificaciones);
        saldoConpropinaChecked = (CheckBox) findViewById(R.id.chkSaldoPropina);
        chkImprimirNotaConsumo=(CheckBox)findViewById(R.id.chkImprimirNotaConsumo);
        textdescuento = (TextView) findViewById(R.id.lbldescuento);
        txtgrids = (TextView) findViewById(R.id.uxTextoGrids);
        general = (TextView) findViewById(R.id.general);


        // Below 9.0 the notification-service checkbox is hidden; only above 9.5 does the color
        // theming further down apply. For example, 9.2 shows the checkbox, skips the theming and
        // keeps colorfondo at 0.
        double versionSR2 = ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext());
        if (versionSR2 < 9.0) {
            servicioNotificacionesChecked.setVisibility(View.GONE);
        }

        // The decimals checkbox is hidden on this screen, but its state is still passed to saving
        // through getChkUsarDecimales.
        usarDecimalesChecked.setVisibility(View.GONE);

        rd1 = (RadioButton) findViewById(R.id.rd0s);
        rd2 = (RadioButton) findViewById(R.id.rd10s);
        rd3 = (RadioButton) findViewById(R.id.rd30s);
        rd4 = (RadioButton) findViewById(R.id.rd60s);

        LinearLayout fragmentolinear = (LinearLayout) findViewById(R.id.fragmento_configuracion);
        linean = (LinearLayout) findViewById(R.id.linearImpresora);
        textimpresora = (TextView) findViewById(R.id.textImpresoraIntegrada);
        chkImpresoraintegrada = (CheckBox) findViewById(R.id.chkUsarImpresoraIntegrada);
        btnpruebaimpresion = (Button) findViewById(R.id.btnPruebaImpresionIntegrada);

        orientacion = ConsultaSharedPreferences.getorientacion(this);
        // On POSIN devices orientacion becomes 1 whatever was stored, which only changes which
        // background set the theming block picks.
        if (Build.MANUFACTURER.equals("POSIN"))orientacion=1;
        // The position in this array is the value stored as "OrdendeGrupos": 0 ID, 1 NombreConfig,
        // 2 Prioridad. Its default of 2 therefore selects the third entry.
        String[] items = new String[]{
                getResources().getString(R.string.ID),
                getResources().getString(R.string.NombreConfig),
                getResources().getString(R.string.Prioridad)
        };

        // Two entries, so "OrdendeProds" is expected to be 0 or 1.
        String[] it2 = new String[]{
                getResources().getString(R.string.ID),
                getResources().getString(R.string.NombreConfig)
        };
        String[] it3 = new String[]{
                getResources().getString(R.string.modovertical),
                getResources().getString(R.string.modohorizontal)
        };


        // The test button starts hidden and is shown only by the printer logic further down.
        btnpruebaimpresion.setVisibility(View.GONE);
        // instanciamos objeto de clase animación
        push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);
        //Seccion de Spinner de ordenar productos y grupos
        ArrayAdapter<String> adp = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_adapter_white_srm, items);
        // The dropdown rows use the same layout as the closed spinner.
        adp.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
        ordengrupo.setAdapter(adp);


        adp = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_adapter_white_srm, it2);
        adp.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
        ordenprod.setAdapter(adp);

        SharedPreferences configuracion2 = getSharedPreferences("ConfiguracionGeneral",
                Context.MODE_PRIVATE);
        //recuperar valores del sharedPreference a traves del archivo de preferencias y de la llave
        SharedPreferences configuracion = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The default is the field's current value, which is false on a new activity.
        NICambiarFondo = configuracion.getBoolean("CambiarFondo", NICambiarFondo);
        //Recibimos si tiene activo o no la nota de consumo por medio de los métodos desde la clase ConsultaSharedPreferences
        NItienenotadeconsumo=ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext());

        // Contrast styling runs before ImpresorasIntegradas, which adds its own contrast colors.
        // The theming block below can still replace the fragmentolinear background set here.
        if(NICambiarFondo==true) {
            if(actionBar!=null)actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            lblverificar.setTextColor(getResources().getColor(R.color.blanco));
            lblsubtotal.setTextColor(getResources().getColor(R.color.blanco));
            fragmentolinear.setBackgroundResource(R.drawable.boton_cambio_constraste);
            StringUtils2.setTextColor(this,R.color.blanco,fechaChecked);
            StringUtils2.setTextColor(this,R.color.blanco,imagenesChecked);
            StringUtils2.setTextColor(this,R.color.blanco,agruparChecked);
            StringUtils2.setTextColor(this,R.color.blanco,chkBadge);
            StringUtils2.setTextColor(this,R.color.blanco,usarMitadChecked);
            StringUtils2.setTextColor(this,R.color.blanco,orientacionChecked);
            StringUtils2.setTextColor(this,R.color.blanco,usarDecimalesChecked);
            StringUtils2.setTextColor(this,R.color.blanco,cambioFondoChecked);
            StringUtils2.setTextColor(this,R.color.blanco,servicioNotificacionesChecked);
            StringUtils2.setTextColor(this,R.color.blanco,saldoConpropinaChecked);
            chkImprimirNotaConsumo.setTextColor(getResources().getColor(R.color.blanco));
            fragmentolinear.setBackgroundResource(R.color.negro);
            aceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            ordengrupo.setBackgroundResource(R.drawable.spiner_cc);
            ordenprod.setBackgroundResource(R.drawable.spiner_cc);

        }
        // Above 9.5 the stored background color takes over the fragmentolinear background. The
        // orientation and contrast checkboxes are hidden, and orientation is unchecked so its
        // getter reports false unless the stored-orientation check further down re-checks it.
        if (ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext()) > 9.5){
            colorfondo= ConsultaSharedPreferences.getcolorfondo(this);
            if (NItienenotadeconsumo==true){
                chkImprimirNotaConsumo.setVisibility(View.VISIBLE);
            }
            else {
                chkImprimirNotaConsumo.setVisibility(View.GONE);
            }

            orientacionChecked.setVisibility(View.GONE);
            orientacionChecked.setChecked(false);
            cambioFondoChecked.setVisibility(View.GONE);
            // orientacion 0 chooses the vertical drawables and anything else the horizontal ones.
            // colorfondo 0 and 1 also recolor the action bar; 2 changes only the background; any
            // other index leaves earlier styling in place.
            if (orientacion == 0) {

                switch (colorfondo){
                    case 0:
                        fragmentolinear.setBackgroundResource(R.drawable.fondoverticalnaranja);
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().
                                getColor(R.color.naranjaactionbar)));
                        break;
                    case 1:
                        cambiarobjetosblancos();
                        fragmentolinear.setBackgroundResource(R.drawable.fondoverticalblanco);
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().
                                getColor(R.color.morado)));
                        break;
                    case 2:
                        fragmentolinear.setBackgroundResource(R.drawable.fondoverticalnegro);
                        break;
                }
            }
            else {
                switch (colorfondo){
                    case 0:
                        fragmentolinear.setBackgroundResource(R.drawable.fondohorizontal);
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().
                                getColor(R.color.naranjaactionbar)));
                        break;
                    case 1:
                        cambiarobjetosblancos();
                        fragmentolinear.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().
                                getColor(R.color.morado)));
                        break;
                    case 2:
                        fragmentolinear.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }

        }

        // These locals hold the stored values used only to set initial checked states below.
        boolean NIhabiloo = configuracion.getBoolean("saldoconpropina",false);
        // This local hides the field of the same name for the rest of onCreate, so the checked
        // state below follows the "NotaConsumo" key.
        boolean NItienenotadeconsumo = configuracion.getBoolean("NotaConsumo",false) ;
        // Stored defaults when a key is missing: groups sort at index 2, products at index 0, and
        // orientation is 0.
        int ordenGrupos = configuracion.getInt("OrdendeGrupos", 2);
        int ordenProds = configuracion.getInt("OrdendeProds", 0);
        int orientacionPrevia = configuracion.getInt("Orientacion", 0);
        impresoraintegrada = configuracion.getBoolean("Impresoraintegrada", false);

        /*
        validamos si es un dispositivo compatible con la impresora en caso contrario se
        esconde el CheckBox Impresoraintegrada y el txtview "textImpresoraIntegrada"
        */
        if(ImpresorasIntegradas()==true) {
            // The toggle is restored before its listener is attached, so restoring it does not
            // fire PrinterCheckedListener.
            chkImpresoraintegrada.setChecked(impresoraintegrada);
            // On Urovo devices the test button appears only when the toggle is on, and no service
            // connection is made.
            if(chkImpresoraintegrada.isChecked()==true && Impresoras.esCompatibleUrovo()==true)btnpruebaimpresion.setVisibility(View.VISIBLE);
            boolean isuseprinterurovo = Impresoras.esCompatibleUrovo();
            if (isuseprinterurovo==false) {
                // Other compatible devices use the shared AidlUtil.instance for the printer
                // service connection.
                aidlUtil = AidlUtil.instance;
            }
            // The listener receives whether the device uses the Urovo path, so it can act on the
            // right printer type.
            chkImpresoraintegrada.setOnCheckedChangeListener(new PrinterCheckedListener(Configuraciones.this,isuseprinterurovo));

            if(isuseprinterurovo==false) {
                // The test button follows the current connection state. If the toggle is on but
                // the service is not connected, a connection is started and the button is shown
                // without waiting for it to finish.
                boolean conectado=aidlUtil.isConnect();

                if(conectado==true) {
                    btnpruebaimpresion.setVisibility(View.VISIBLE);
                }
                else{
                    btnpruebaimpresion.setVisibility(View.GONE);
                }

                if (chkImpresoraintegrada.isChecked() == true && !aidlUtil.isConnect()) {
                    aidlUtil.connectPrinterService(this);
                    btnpruebaimpresion.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener is attached even when the printer section is hidden; the button then stays
        // gone.
        btnpruebaimpresion.setOnClickListener(new TestPrintListener(Configuraciones.this));

        // Only a stored 2 checks the orientation box; 0 or 1 leaves it as already set.
        if (orientacionPrevia == 2) orientacionChecked.setChecked(true);
        // The value is boxed as a Boolean, and equals(true) compares it with an autoboxed true.
        Boolean imagenes = configuracion.getBoolean("VerImagenes", false);

        if (imagenes.equals(true)) {
            imagenesChecked.setChecked(true);
        }
        // "MostrarFecha" defaults to true and is only used to uncheck the box, so otherwise its
        // state comes from the layout.
        boolean mostrarfecha = configuracion.getBoolean("MostrarFecha", true);
        if (!mostrarfecha) {
            fechaChecked.setChecked(false);
        }
        // These options only ever check their boxes; when a stored value is false, the layout's
        // initial state remains.
        boolean groupProductos = configuracion.getBoolean("AgruparProductos", false);
        if (groupProductos) {
            agruparChecked.setChecked(true);
        }
        boolean badge = configuracion.getBoolean("MostrarBadge", false);
        if (badge) {
            chkBadge.setChecked(true);
        }
        boolean NImitad = configuracion.getBoolean("UsarMitades", false);
        if (NImitad) {
            usarMitadChecked.setChecked(true);
        }

        boolean NIFondo = configuracion.getBoolean("CambiarFondo", false);
        if (NIFondo) {
            cambioFondoChecked.setChecked(true);
        }

        if (NIhabiloo ==true ){
            saldoConpropinaChecked.setChecked(true);
        }
        // Unlike the options above, this box is set explicitly in both directions from the local
        // "NotaConsumo" value.
        if(NItienenotadeconsumo==true){
            chkImprimirNotaConsumo.setChecked(true);
        }

        else{
            chkImprimirNotaConsumo.setChecked(false);
        }


       // The box is set directly to the stored value, defaulting to false.
       boolean NIservicioNoti = configuracion.getBoolean("ServicioNotificacion", false);
        servicioNotificacionesChecked.setChecked(NIservicioNoti);
        // A missing key gives 30, which checks rd3. Stored values other than 0, 10, 30 or 60 leave
        // all four radio buttons as the layout defines them.
        int verificarenlace = configuracion.getInt("VerificaEnlace", 30);
        switch (verificarenlace) {
            case 0:
                rd1.setChecked(true);
                rd2.setChecked(false);
                rd3.setChecked(false);
                rd4.setChecked(false);
                break;
            case 10:
                rd1.setChecked(false);
                rd2.setChecked(true);
                rd3.setChecked(false);
                rd4.setChecked(false);
                break;
            case 30:
                rd1.setChecked(false);
                rd2.setChecked(false);
                rd3.setChecked(true);
                rd4.setChecked(false);
                break;
            case 60:
                rd1.setChecked(false);
                rd2.setChecked(false);
                rd3.setChecked(false);
                rd4.setChecked(true);
                break;
        }

        // The stored indexes must fall inside the adapters, 0 to 2 for groups and 0 to 1 for
        // products.
        ordengrupo.setSelection(ordenGrupos);
        ordenprod.setSelection(ordenProds);
        // The save listener receives this activity and collects values through the static getters.
        aceptar.setOnClickListener(new SaveSettingsClickListener(this));
        cancelar.setOnClickListener(new FinishOnClickListener(this));
    }
    //Conecta el servicio de la impresora integrada si no está conectado
    @Override
    public void onResume() {
        // Runs after onCreate, which has already filled fabricante and modelo through
        // ImpresorasIntegradas.
        super.onResume();
        // Only non-POSIN devices accepted by esCompatible reconnect here; devices that pass only
        // esCompatibleUrovo are skipped.
        if(Impresoras.esCompatible(fabricante,modelo)&& !fabricante.equals("POSIN")) {
            aidlUtil = AidlUtil.instance;
            // Reconnecting only when disconnected means returning to the screen does not start a
            // second connection while one is active.
            if (aidlUtil.isConnect() == false) {
               aidlUtil.connectPrinterService(this);
            }
        }
    }
    //método que guarda los valores que se tienen en el RadioButton y chekbox
    public static void guardarConfiguracion(Configuraciones config, int OrdendeGrupos, int OrdendeProds,
                          int Orientacion, boolean VerImagenes, boolean MostrarFecha,
                          boolean AgruparProductos, int verificaEnlace, boolean mostrarBadge,
                          boolean dividirProcesos, boolean usarMitades, boolean usarDecimales,
                          boolean cambiarFondo, boolean servicioNotificacion,
                          boolean saldoconpropina, boolean Impresoraintegrada,
                          boolean notaconsumo) {

        // The "Configuracion" file is the one onCreate and Configuracion_Pantalla read. apply
        // updates the values in memory immediately and writes them to disk in the background.
        SharedPreferences sharedPreferences = config.getApplicationContext().
                getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("OrdendeGrupos", OrdendeGrupos);
        editor.putInt("OrdendeProds", OrdendeProds);
        editor.putInt("Orientacion", Orientacion);
        editor.putBoolean("VerImagenes", VerImagenes);
        editor.putBoolean("MostrarFecha", MostrarFecha);
        editor.putBoolean("AgruparProductos", AgruparProductos);
        editor.putInt("VerificaEnlace", verificaEnlace);
        editor.putBoolean("MostrarBadge", mostrarBadge);
        // "DividirProcesos" is written here, but onCreate does not read it into any widget.
        editor.putBoolean("DividirProcesos", dividirProcesos);
        editor.putBoolean("UsarMitades", usarMitades);
        editor.putBoolean("UsarDecimales", usarDecimales);
        editor.putBoolean("CambiarFondo", cambiarFondo);
        editor.putBoolean("ServicioNotificacion", servicioNotificacion);
        editor.putBoolean("saldoconpropina", saldoconpropina);
        editor.putBoolean("Impresoraintegrada", Impresoraintegrada);
        editor.putBoolean("NotaConsumo",notaconsumo);
        editor.apply();

    }

    /**
     * Static accessors that the listeners use to read each widget from this activity.
     */
    public static CheckBox getChkImagenes(Configuraciones config) {
        return config.imagenesChecked;
    }

    public static CheckBox getChkHoraFecha(Configuraciones config) {
        return config.fechaChecked;
    }

    public static CheckBox getChkAgrupar(Configuraciones config) {
        return config.agruparChecked;
    }

    public static CheckBox getChkBadge(Configuraciones config) {
        return config.chkBadge;
    }

    public static CheckBox getChkRotacion(Configuraciones config) {
        return config.orientacionChecked;
    }

    public static CheckBox getChkMostrarMedias(Configuraciones config) {
        return config.usarMitadChecked;
    }

    public static CheckBox getChkUsarDecimales(Configuraciones config) {
        return config.usarDecimalesChecked;
    }

    public static CheckBox getChkCambioFondo(Configuraciones config) {
        return config.cambioFondoChecked;
    }

    public static CheckBox getChkServicioNotificaciones(Configuraciones config) {
        return config.servicioNotificacionesChecked;
    }

    public static CheckBox getChkSaldoConpropina(Configuraciones config) {
        return config.saldoConpropinaChecked;
    }

    public static CheckBox getChkImpresoraIntegrada(Configuraciones config) {
        return config.chkImpresoraintegrada;
    }

    public static CheckBox getChkImprimirNotaConsumo(Configuraciones config) {
        return config.chkImprimirNotaConsumo;
    }

    /**
     * rd1 corresponds to the stored "VerificaEnlace" value 0.
     */
    public static RadioButton getRbRefrescoNunca(Configuraciones config) {
        return config.rd1;
    }

    public static RadioButton getRbRefresco10(Configuraciones config) {
        return config.rd2;
    }

    public static RadioButton getRbRefresco30(Configuraciones config) {
        return config.rd3;
    }

    public static RadioButton getRbRefresco60(Configuraciones config) {
        return config.rd4;
    }

    /**
     * The selected position of this spinner is the value that becomes "OrdendeGrupos".
     */
    public static Spinner getSpinnerCategorias(Configuraciones config) {
        return config.ordengrupo;
    }

    public static Spinner getSpinnerProductos(Configuraciones config) {
        return config.ordenprod;
    }

    /**
     * Lets TestPrintListener and PrinterCheckedListener reach the test button from this activity.
     */
    public static Button getTestPrintButton(Configuraciones config) {
        return config.btnpruebaimpresion;
    }



}
