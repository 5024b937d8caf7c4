package soft.restaurant.comandero;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import retrofit2.Call;
import retrofit2.Retrofit;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.interfaceseasygoband.ServicesAPI;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.BorrarListener;
import unnamed.CeroCeroListener;
import unnamed.ClearReferenceOnTouchListener;
import unnamed.DigitoCeroListener;
import unnamed.DigitoCincoListener;
import unnamed.DigitoCuatroListener;
import unnamed.DigitoDosListener;
import unnamed.DigitoNueveListener;
import unnamed.DigitoOchoListener;
import unnamed.DigitoSeisListener;
import unnamed.DigitoSieteListener;
import unnamed.DigitoTresListener;
import unnamed.DigitoUnoListener;
import unnamed.FolioCallback;
import unnamed.PuntoDecimalListener;
import unnamed.ReferenceTextWatcher;
import unnamed.RetrofitFactory;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {
    public MetodosBD mbd;
    public String URLEASYGOBANDDEV;
    /**
     * Holds the foreign exchange rate once init has run, and stays 1 until then.
     */
    public BigDecimal divisor = new BigDecimal(1);
    public BigDecimal cero = new BigDecimal(0);
    public RecyclerView reciclerformasdepagos;
    public String idcuenta = "", idmesa;
    public Button botonPagar, botonCancelar, botonUno, botonDos, botonTres, botonCuatro, botonCinco, botonSeis, botonSiete, botonOcho, botonNueve, botonCero, botonCeroCero, botonPunto, botonBorrar;
    public EditText campoEfectivo;
    public TextView txtTotal, txtPropina, campoCambio, txtImportesPagos, txtSaldo;
    public TextView uxSaldo;
    public TextView txvTotalExtranjero;
    public TextView txvCambioExtranjero;
    public LottieAnimationView animationpayment;
    public static boolean saldopropina;
    public boolean propina, bloqueado, cambiarFondo, cambiovales;
    public LinearLayout layoutPagos, linearprocesandopago;
    public ListView listaPagos;
    public Animation push;
    public TextView txtprocesandopago;
    public View vista;
    public List<Pagos> ListaFormasPagosMP = new ArrayList<>();
    public List<Pagos> ListaFormasPagosNetPayMini = new ArrayList<>();
    public BigDecimal montoPagado = new BigDecimal(0);
    public double importeAPagar;
    public boolean cargaPagoInicial = false;
    public String idFormaPagoActual = "";
    /**
     * Static, so it is shared by every instance. HALF_EVEN sends ties to the even digit: 2.345
     * becomes 2.34 at two places, 2.355 becomes 2.36.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public int modoPago = 0;
    public int colorFondo = 0;
    public String APIKEYVALUE = "";
    public boolean checkImprimirEnImpresoraConectadaAndroid = false;

    /**
     * Binds views and loads settings. It must run after the layout is set and after modoPago is
     * assigned, because modoPago decides which views are looked up. When modoPago is 0, the keypad
     * buttons, campoEfectivo and uxSaldo stay null.
     */
    public void init() {
        listaPagos = findViewById(R.id.LPagosRealizados);
        reciclerformasdepagos = findViewById(R.id.reciclerformasdepagos);
        txtprocesandopago = findViewById(R.id.txtprocesandopago);
        animationpayment = findViewById(R.id.animationpayment);


        if (modoPago == 1) {
            campoEfectivo = findViewById(R.id.uxReferencia);
            LinearLayout linearLayoutTeclado = findViewById(R.id.btntecladopagar);
            botonUno = findViewById(R.id.uno);
            botonDos = findViewById(R.id.dos);
            botonTres = findViewById(R.id.tres);
            botonCuatro = findViewById(R.id.cuatro);
            botonCinco = findViewById(R.id.cinco);
            botonSeis = findViewById(R.id.seis);
            botonSiete = findViewById(R.id.siete);
            botonOcho = findViewById(R.id.ocho);
            botonNueve = findViewById(R.id.nueve);
            botonPunto = findViewById(R.id.punto);
            botonCero = findViewById(R.id.cero);
            botonBorrar = findViewById(R.id.borrar);
            botonCeroCero = findViewById(R.id.cerocero);
            uxSaldo = findViewById(R.id.uxTotalPago);

            campoEfectivo.setOnTouchListener(new ClearReferenceOnTouchListener(this));

            // Only the keypad's visibility depends on tieneGetnet(). The digit listeners below are
            // attached either way.
            if (!tieneGetnet()) {
                linearLayoutTeclado.setVisibility(View.VISIBLE);
            } else {
                linearLayoutTeclado.setVisibility(View.GONE);
            }
            botonUno.setOnClickListener(new DigitoUnoListener(this));
            botonDos.setOnClickListener(new DigitoDosListener(this));
            botonTres.setOnClickListener(new DigitoTresListener(this));
            botonCuatro.setOnClickListener(new DigitoCuatroListener(this));
            botonCinco.setOnClickListener(new DigitoCincoListener(this));
            botonSeis.setOnClickListener(new DigitoSeisListener(this));
            botonSiete.setOnClickListener(new DigitoSieteListener(this));
            botonOcho.setOnClickListener(new DigitoOchoListener(this));
            botonNueve.setOnClickListener(new DigitoNueveListener(this));
            botonPunto.setOnClickListener(new PuntoDecimalListener(this));
            botonCero.setOnClickListener(new DigitoCeroListener(this));
            botonBorrar.setOnClickListener(new BorrarListener(this));
            botonCeroCero.setOnClickListener(new CeroCeroListener(this));

            campoEfectivo.addTextChangedListener(new ReferenceTextWatcher(this));
        }

        botonPagar = findViewById(R.id.btnAceptarPago);
        botonCancelar = findViewById(R.id.btnCancelarPago);
        txtSaldo = findViewById(R.id.lblConsumo);
        txtTotal = findViewById(R.id.txtTotalPagoMN);
        txtPropina = findViewById(R.id.txtPropinaIncluidaPago);
        campoCambio = findViewById(R.id.txtCambioPagoMN);
        txtImportesPagos = findViewById(R.id.uxImportesPagos);
        if (modoPago == 0) {
            layoutPagos = findViewById(R.id.LayoutPropinaIncluida);
            LinearLayout l = findViewById(R.id.layoutCambioExtranjero);
        }

        layoutPagos = findViewById(R.id.LayoutPropinaIncluida);
        LinearLayout lblPrincipal = findViewById(R.id.LinearLayout1);
        LinearLayout lblTotales = findViewById(R.id.contenedorTotales);

        // The currency-symbol holder is created lazily here if nothing has created it yet.
        if (SimboloMoneda.instance == null) {
            SimboloMoneda.instance = new SimboloMoneda();
        }
        String moneda = SimboloMoneda.instance.CargaSimbolo(getApplicationContext());

        LinearLayout layoutTotalOtraMoneda = findViewById(R.id.layoutTotalExtranjero);
        LinearLayout layoutCambioOtraMoneda = findViewById(R.id.layoutCambioExtranjero);
        TextView lblsimbolopropina = findViewById(R.id.lblsimbolopripinainc);
        TextView lblsimbolopagar = findViewById(R.id.lblsimbolopagar);
        TextView lblsimbolototalimporte = findViewById(R.id.lblsimbolototalimporte);
        TextView lblsimbolocambio = findViewById(R.id.lblsimbolocambio);
        TextView lblconsumo = findViewById(R.id.lblsimboloConsumo);
        TextView lbltotalotramoneda = findViewById(R.id.lblTotalExtranjero);
        TextView lblsimbolototalotramoneda = findViewById(R.id.lblsimboloTotalExtranjero);
        txvTotalExtranjero = findViewById(R.id.txvTotalExtranjero);
        TextView lblcambiootramoneda = findViewById(R.id.lblCambioExtranjero);
        TextView lblsimbolocambiootramoneda = findViewById(R.id.lblSimboloCambioExtranjero);
        txvCambioExtranjero = findViewById(R.id.txvCambioExtranjero);
        linearprocesandopago = findViewById(R.id.linearprocesandopago);


        push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);
        // The root content view is kept for later use by the payment flow.
        vista = getWindow().getDecorView().findViewById(android.R.id.content);

        lblsimbolopropina.setText(moneda);
        lblsimbolopagar.setText(moneda);
        lblsimbolototalimporte.setText(moneda);
        lblsimbolocambio.setText(moneda);
        lblconsumo.setText(moneda);
        // The foreign-currency labels always use "$ ", whatever the local symbol is.
        lblsimbolototalotramoneda.setText("$ ");
        lblsimbolocambiootramoneda.setText("$ ");
        SharedPreferences preferences = getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
        bloqueado = preferences.getBoolean("solicitarnotadeconsumo", false);
        cambiovales = preferences.getBoolean("cambiovales", false);
        // When enabled, the payment form whose id is read next is meant to be captured
        // automatically. An empty id means none is configured.
        cargaPagoInicial = preferences.getBoolean("autocapturarformadepago", false);
        idFormaPagoActual = preferences.getString("autocapturaridformadepago", "");
        SharedPreferences preferences2 = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // Missing preferences fall back to "id_predefinida" and "mesa_pordefecto". The account id
        // also becomes the window title.
        idcuenta = preferences2.getString("Idcuenta", "id_predefinida");
        idmesa = preferences2.getString("idmesa", "mesa_pordefecto");

        mbd = new MetodosBD(this);
        URLEASYGOBANDDEV = ConsultaSharedPreferences.getUrlserviceEasyGoBand(this);
        APIKEYVALUE = ConsultaSharedPreferences.getApi_key(this);
        boolean vercambiomonex = preferences.getBoolean("vercambiomonex", false);
        String vercambioclavemonex = preferences.getString("vercambioclavemonex", "DLL");

        // The exchange rate is looked up by currency key, which defaults to "DLL" when no key is
        // configured. It replaces the default divisor of 1.
        FormasPago formpago = mbd.obtenerTipoCambioMonedaExtranjera(vercambioclavemonex);
        divisor = formpago.getTipocambio();

        if (vercambiomonex) {

            // The foreign total is shown only when the exchange rate is strictly positive. The
            // foreign change row is added only in mode 0.
            if (divisor.compareTo(cero) == 1) {
                layoutTotalOtraMoneda.setVisibility(View.VISIBLE);
                if (modoPago == 0) {
                    layoutCambioOtraMoneda.setVisibility(View.VISIBLE);
                }

                lbltotalotramoneda.setText(getString(R.string.Total).toUpperCase(Locale.US) + " " + formpago.getDescripcionpago());
                lblcambiootramoneda.setText(getString(R.string.cambiodolares).toUpperCase(Locale.US) + " " + formpago.getDescripcionpago());
            }
        }

        setTitle(idcuenta);

        SharedPreferences preferences1 = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        propina = preferences1.getBoolean("propinas", false);
        // When the key is absent, the current field value is kept, which is false unless it was
        // set before init.
        cambiarFondo = preferences1.getBoolean("CambiarFondo", cambiarFondo);
        saldopropina = preferences1.getBoolean("saldoconpropina", false);
        checkImprimirEnImpresoraConectadaAndroid = preferences1.getBoolean("NotaConsumo", false);


        if (cambiarFondo) {
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));//BARRA SUPERIOR
            }
            lblPrincipal.setBackgroundResource(R.color.negro);
            lblTotales.setBackgroundResource(R.color.negro);
            botonCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            botonPagar.setBackgroundResource(R.drawable.boton_cambio_constraste);

            // The keypad buttons are only bound in mode 1, so restyling them in mode 0 would
            // dereference null fields.
            if (modoPago == 1) {
                botonUno.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonDos.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonTres.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonCuatro.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonCinco.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonSeis.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonSiete.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonOcho.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonNueve.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonCero.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonCeroCero.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonBorrar.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonPunto.setBackgroundResource(R.drawable.boton_cambio_constraste);
            }
        }
        // The wallpaper choice depends on modoPago, so this call must come before modoPago is
        // changed below.
        AsignaFondo.setWall(this, lblPrincipal, modoPago, getActionBar());
        AsignaFondo.setTextColorFromTextView(colorFondo, txtprocesandopago);

        // This reset runs last, after every view has been bound for the mode chosen earlier, so
        // the keypad stays bound but hidden, and later payment calls take the mode 0 branches.
        if (tieneGetnet()) {
            modoPago = 0;
        }
    }

    /**
     * Starts the payment with validaTurnoPago(1) only when at least one entry exists in
     * ListaFormasPagosMP, the device is online, and importeAPagar is at least 15. Both modes apply
     * the same checks.
     */
    @Override
    public void mercadopago(View button) {

        // button is null when this is called from code rather than from a tap, so the press
        // animation is skipped.
        if (button != null) {
            button.startAnimation(push);
        }

        if (modoPago == 0) {

            if (ListaFormasPagosMP != null && ListaFormasPagosMP.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    // The minimum is inclusive: 15 passes, 14.99 shows the minimum-amount toast.
                    if (importeAPagar >= 15) {
                        validaTurnoPago(1);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimomp), 3);
                    }
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            } else {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),
                        getString(R.string.formadepagoincorrectamp));
            }
        } else {
            if (ListaFormasPagosMP != null && ListaFormasPagosMP.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    if (importeAPagar >= 15) {
                        validaTurnoPago(1);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimomp), 3);
                    }
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            } else {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),
                        getString(R.string.formadepagoincorrectamp));
            }
        }
    }

    /**
     * Starts the payment with validaTurnoPago(4) only when ListaFormasPagosNetPayMini has entries,
     * the device is online, and importeAPagar is strictly above 0. A zero amount is rejected.
     */
    @Override
    public void netpaymini(View button) {

        if (button != null) {
            button.startAnimation(push);
        }

        if (modoPago == 0) {

            if (ListaFormasPagosNetPayMini != null && ListaFormasPagosNetPayMini.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    if (importeAPagar > 0) {
                        validaTurnoPago(4);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimonetpaymini), 3);
                    }
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            } else {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),
                        getString(R.string.formadepagoincorrectamp));
            }
        } else {
            if (ListaFormasPagosNetPayMini != null && ListaFormasPagosNetPayMini.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    if (importeAPagar > 0) {
                        validaTurnoPago(4);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimomp), 3);
                    }
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            } else {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),
                        getString(R.string.formadepagoincorrectamp));
            }
        }
    }


    /**
     * Takes the first stored Registro, Base64-decodes its control number twice, then reverses the
     * characters, so "cba" after decoding is returned as "abc". Returns "" when there are no rows.
     * The bytes become a String with the platform default charset.
     */
    public String numerodeControl() {
        String stringdecode = "";
        List<Registro> listaregistro;
        listaregistro = ConsultaBD.selectRegistro(this);
        if (listaregistro != null && listaregistro.size() > 0) {
            byte[] data = Base64.decode(listaregistro.get(0).getNumeroControl(), Base64.DEFAULT);
            byte[] data2 = Base64.decode(new String(data), Base64.DEFAULT);
            stringdecode = new String(data2);
            StringBuilder devuelto = new StringBuilder(stringdecode);
            stringdecode = devuelto.reverse().toString();
            return stringdecode;
        }
        return stringdecode;
    }


    /**
     * Asynchronous. The result reaches FolioCallback, not the caller. The string converter hands
     * the response body over as a raw String. idcuenta must already be loaded by init, or the
     * request uses the empty default.
     */
    public void obtenerFolioCuenta(){

        Servidor port = new Servidor(this);
        Retrofit retrofit = RetrofitFactory.builder(port.getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        ServicesAPI api = retrofit.create(ServicesAPI.class);
        Call<String> call = api.findFolio(idcuenta);
        call.enqueue(new FolioCallback(this));

    }

    @Override
    public String obteneridformadepago() {
        return ConsultaSharedPreferences.getIdClaveMercadoPago(getApplicationContext());
    }
}
