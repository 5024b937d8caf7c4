package soft.restaurant.comandero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Retrofit;
import soft.restaurant.comandero.adaptadores.AdaptadorFormasDePago;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Atributes;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Transactions;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Tempchequespagos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.Services;
import unnamed.StringUtils2;
import unnamed.PrintNcCallback;

/**
 * Payment screen for an account. Totals arrive through intent extras, and payment methods are
 * added for each provider the configuration enables.
 */
public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {

    /**
     * Banker's rounding, applied to every BigDecimal division on this screen.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public static String[] buffer = new String[]{""};
    public static int posicion = -1;
    public MenuItem menuNetpayMini, menucancelar, menuaceptar, menusrpago, menugetnet, menuHome, menumercadopago, menucodi;
    public AdaptadorFormasDePago adaptadorFormasDePagoTerceros;
    public LinearLayout layoutPagos, layoutAbono;
    public RecyclerView reciclerformasdepagos;
    public int modoPago = 0, copiaNotaDeConsumo;
    public Button botonPagar, botonConfirmar, botonCobrar;
    public TextView txtTotal, txtPropina, txtSaldo, campoImporteTotal, campoPropinaTotal, campoSaldo, lblAbono;
    public boolean activo = true, usepagosapp;
    public String idcuenta = "", currencyid, accountid, guest_id, idarea, room, estacion, jsonServicecode;
    public String MercadoPagoJsonProd;
    public int posicioninicial = 0;
    public List<FormasPago> ListaPagos = new ArrayList<>();
    public List<Pagos> ListaFormasPagos = new ArrayList<>();
    public BigDecimal Total = new BigDecimal(0), PropinaIncluida = new BigDecimal(0), Saldo = new BigDecimal(0),
            cambio = new BigDecimal(0), divisor = new BigDecimal(1), cero = new BigDecimal(0);
    public boolean cargaPagoInicial = false;
    public String idFormaPagoActual = "";
    public int tipodeturno = 0;
    public double versionSR = 0;
    public boolean turnoxmesero = false;
    public String[] DescripcionFormasPagos;
    public int colorFondo = 0;
    public List<String> listaformasdepago = new ArrayList<>();
    public boolean esEasyGoBand = false;
    public String mesero = "";
    public double importeAPagar;
    public String urlPaymentNs = "";
    /*Zebra*/
    public boolean zebraConectada = false;

    /*SmartPayments*/
    public boolean esSmartPayments = false;

    public boolean esBzPay = false;
    public BzPayHelper bzPayHelper = null;

    public Estacion estaciones;
    public List<Tempchequespagos> chequesPagos = new ArrayList<>();

    /**
     * Copies of Total and Saldo kept for Getnet after a payment is removed.
     */
    public BigDecimal TotalBak = new BigDecimal(0), SaldoBak = new BigDecimal(0);
    public String idPagoSmartPayment = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interfaz_pagar);
        Orientacion.CambiaOrientacion(this);
        modoPago = ConsultaSharedPreferences.getorientacion(this);
        String deviceName = Build.MANUFACTURER;
        Usuarios usuarios = Usuarios.getUsuarioActivo(this);
        mesero = usuarios != null ? usuarios.getNombre() : "MESERO_NULL";
        // This manufacturer always uses modoPago 1, whatever the stored preference says.
        if (deviceName.equals("POSIN")) {
            modoPago = 1;
        }
        versionSR = ConsultaSharedPreferences.verificaVersionSR2(this);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
        usepagosapp = ConsultaSharedPreferences.getformasdepagoapp(this);

        // For server versions 9.5 and below, turnoxmesero stays false.
        if (versionSR > 9.5) {
            turnoxmesero = ConsultaSharedPreferences.getValidarTurnoxMesero(this);
        }
        init();
        this.estaciones = Estacion.getEstacionActiva(getApplicationContext());
        // Without an active station, one copy of the consumption note is assumed.
        this.copiaNotaDeConsumo = this.estaciones != null ? this.estaciones.getCopiasnotadeconsumo() : 1;
        layoutAbono = findViewById(R.id.layoutAbono);
        lblAbono = findViewById(R.id.lblAbono);
        botonCobrar = findViewById(R.id.btnConsultarTransaccion);
        tipodeturno = ConsultaSharedPreferences.getTipoturno(this);
        urlPaymentNs = ConsultaSharedPreferences.getUrlPaymentRegister(this);
        Bundle extras = getIntent().getExtras();
        // new BigDecimal(double) keeps the double's exact binary value, which can carry many
        // digits. Only the two-decimal format hides them.
        Total = new BigDecimal(extras.getDouble("Total"));
        this.PropinaIncluida = new BigDecimal(extras.getDouble("PropinaIncluida"));
        zebraConectada = extras.getBoolean("zebraConectada");
        idarea = extras.getString("idarea");
        accountid = extras.getString("accountid");
        guest_id = extras.getString("guest_id");
        currencyid = extras.getString("currencyid");
        esEasyGoBand = extras.getBoolean("easygoband");
        estacion = extras.getString("estacion");
        room = extras.getString("room");
        jsonServicecode = extras.getString("jsonservice");

        esSmartPayments = tieneSmart();

        esBzPay = tieneBzPay();

        if (tienemercadopago())
            MercadoPagoJsonProd = extras.getString("MercadoPago");
        txtTotal.setText(FormatoDecimales.dosDecimales(Total));
        BigDecimal propina = Total;
        // divisor is 1, so this always shows Total unchanged. Scale 100 keeps the quotient's
        // digits before dosDecimales rounds for display.
        if (divisor.compareTo(cero) == 1) {
            propina = propina.divide(divisor, 100, roundingMode);
            campoImporteTotal.setText(FormatoDecimales.dosDecimales(propina));
        }
        campoPropinaTotal.setText(FormatoDecimales.dosDecimales(cero));
        campoSaldo.setText(FormatoDecimales.dosDecimales(cero));
        // txtTotal and campoImporteTotal were already filled with the gross amount. From here on
        // Total is net of the included tip: Total 115 with PropinaIncluida 15 shows 115.00 as
        // total and 100.00 as balance.
        Total = Total.subtract(this.PropinaIncluida);
        txtSaldo.setText(FormatoDecimales.dosDecimales(Total));
        // The payments panel is hidden only when there is no included tip, the mode is 0 and
        // Getnet is absent.
        if (this.PropinaIncluida.compareTo(cero) == 1) {
            txtPropina.setText(FormatoDecimales.dosDecimales(this.PropinaIncluida));
        } else if (modoPago == 0 && !tieneGetnet()) {
            layoutPagos.setVisibility(View.GONE);
        }
        cargarformasdepago();

        // This uses posicioninicial as it stands now. The loop further down may move it to match
        // idFormaPagoActual, but only after this payment is added. The initial payment carries the
        // net Total and the included tip separately.
        if (cargaPagoInicial) {
            FormasPago fp = new FormasPago();
            fp.setIdtipopago(ListaFormasPagos.get(posicioninicial).getIdformadepago());
            fp.setDescripcionpago(ListaFormasPagos.get(posicioninicial).getDescripcion());
            BigDecimal valor = new BigDecimal(ListaFormasPagos.get(posicioninicial).getTipocambio());
            fp.setImporte(this.Total);
            fp.setPropina(this.PropinaIncluida);
            fp.setTipopago(ListaFormasPagos.get(posicioninicial).getTipo());
            fp.setIdcuenta(idcuenta);
            fp.setTipocambio(valor);
            ListaPagos.add(fp);
        }
        ActualizaListayTotal();
        /*EasyGOBand*/
        if (esEasyGoBand) {
            findNumcheque();
            obtenerFolioCuenta();
        }

        if (this.esSmartPayments) {
            chequesPagos.clear();
            obtenerFolioCuenta();
            checkSplit();
            String folio = ConsultaSharedPreferences.getCheckProcessPayment(this.getApplicationContext());
            // The collect button appears only when the stored folio in process matches this
            // account's idcuenta, so obtenerFolioCuenta must run before this comparison.
            if (TextUtils.equals(idcuenta, folio)) {
                botonCobrar.setVisibility(View.VISIBLE);
            }
        }
        // Taken after the tip was subtracted, so this is the net amount.
        this.importeAPagar = Total.doubleValue();
        if (tienemercadopago())
            listaformasdepago.add("mercadopago");
        if (tienesrpago())
            listaformasdepago.add("srpago");
        if (tieneCoDi()) {
            listaformasdepago.add("codi");
            cargarformasdepagocodi();
        }
        if (tieneNetPayMini()) {
            listaformasdepago.add("netpaymini");
            cargarformasdepagonetpaymini();
        }
        if (tieneSmart()) {
            listaformasdepago.add("smartpayment");
            cargarformasdepagosmartpayment();
            if (botonCobrar != null) {
                botonCobrar.setOnClickListener(view -> {
                    // idPagoSmartPayment must hold at least 10 characters here, or substring
                    // throws. Characters 2–5, 6–7 and 8–9 are joined with dashes, so
                    // "XX1234567890" gives "1234-56-78".
                    String mm = idPagoSmartPayment.substring(2, 6) + "-" + idPagoSmartPayment.substring(6, 8) + "-" + idPagoSmartPayment.substring(8, 10);
                    Intent intent = new Intent("com.nationalsoft.paymentservice.smartpayment");
                    intent.putExtra("PAYMENT_API_KEY", ConsultaSharedPreferences.getApiKeySmartPayment(this));
                    intent.putExtra("PAYMENT_ACTION", 3);
                    // The voucher print flag is the inverse of activo.
                    intent.putExtra("PAYMENT_PRINT_VOUCHER", !activo);
                    intent.putExtra("PAYMENT_ID", idPagoSmartPayment);
                    intent.putExtra("PAYMENT_REFERENCE", idPagoSmartPayment);
                    intent.putExtra("PAYMENT_DATE", mm);
                    intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
                    intent.putExtra("APP_NAME", getString(R.string.app_name));
                    intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));
                    intent.putExtra("APP_FULL_SCREEN", true);
                    // The terminal app's answer comes back to this activity under request code
                    // 251.
                    startActivityForResult(intent, 251);
                });
            }
        } else {
            layoutAbono.setVisibility(View.GONE);
        }

        if (this.esBzPay) {
            obtenerFolioCuenta();
            bzPayHelper = new BzPayHelper(this);
            bzPayHelper.init();
            chequesPagos.clear();
            listaformasdepago.add("bzpay");
            cargarformasdepagobzpay();
            checkSplit();
            layoutAbono.setVisibility(View.VISIBLE);
        }
        if (tieneGetnet()) {
            listaformasdepago.add("getnet");
            cargarformasdepagogetnet();

            obtenerFolioCuenta();
            checkSplit();
        }

        // Built only after every provider loader has run. Every method whose id equals
        // idFormaPagoActual is flagged as selected, and the last match becomes posicioninicial.
        DescripcionFormasPagos = new String[ListaFormasPagos.size()];
        for (int i = 0; i < ListaFormasPagos.size(); i++) {
            DescripcionFormasPagos[i] = ListaFormasPagos.get(i).getDescripcion();
            if (ListaFormasPagos.get(i).getIdformadepago().equals(idFormaPagoActual)) {
                posicioninicial = i;
                ListaFormasPagos.get(i).setSeleccionado(true);
            }
        }

        if (modoPago == 0) {
            if (listaformasdepago != null && listaformasdepago.size() > 0) {
                adaptadorFormasDePagoTerceros = new AdaptadorFormasDePago(listaformasdepago, this);
                reciclerformasdepagos.hasFixedSize();
                // The span count equals the number of providers, so all provider buttons sit in a
                // single row.
                reciclerformasdepagos.setLayoutManager(new GridLayoutManager(this, listaformasdepago.size()));
                reciclerformasdepagos.setAdapter(adaptadorFormasDePagoTerceros);
                LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            } else {
                reciclerformasdepagos.setVisibility(View.GONE);
            }
        }
        botonConfirmar.setOnClickListener(view -> pagarcuenta());
        botonPagar.setOnClickListener(view -> muestraDialogoPagarCuenta(Bundle.EMPTY));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menupagar, menu);
        menucancelar = menu.findItem(R.id.MCancelarPago);
        menuaceptar = menu.findItem(R.id.MAgregarPago);
        menumercadopago = menu.findItem(R.id.MMercadopago);
        menucodi = menu.findItem(R.id.MCodi);
        menusrpago = menu.findItem(R.id.MSrpago);
        menuNetpayMini = menu.findItem(R.id.MNetPayMini);
        menugetnet = menu.findItem(R.id.MGetnet);
        menuHome = menu.findItem(R.id.goMeseroPrincipal);
        if (tieneGetnet()) {
            menuHome.setVisible(true);
        } else {
            menuHome.setVisible(false);
        }
        // Mode 0 offers cancel and add actions. Any other mode shows one item per enabled provider
        // instead.
        if (modoPago == 0) {
            menucancelar.setVisible(true);
            menuaceptar.setVisible(true);
            menumercadopago.setVisible(false);
            menusrpago.setVisible(false);
            menucodi.setVisible(false);
            menuNetpayMini.setVisible(false);
            menugetnet.setVisible(false);
        } else {

            menucancelar.setVisible(false);
            menuaceptar.setVisible(false);
            menumercadopago.setVisible(tienemercadopago());
            menusrpago.setVisible(tienesrpago());
            menucodi.setVisible(tieneCoDi());
            menuNetpayMini.setVisible(tieneNetPayMini());
            menugetnet.setVisible(tieneGetnet());
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy and set to null so it is disposed only once.
        if (bzPayHelper != null) {
            bzPayHelper.dispose();
            bzPayHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        // buffer and posicion are static, so any key press clears them for every instance.
        Comanda_Pagar.buffer[0] = "";
        posicion = -1;
        return super.onKeyDown(keyCode, events);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (modoPago == 0) {
            if (item.getItemId() == R.id.MCancelarPago) {
                if (!esEasyGoBand) {
                    // Only the most recent payment can be removed, and never when it is an abono.
                    // With no payments, cancelling leaves the screen.
                    if (ListaPagos.size() > 0) {
                        int lista = ListaPagos.size() - 1;
                        if (!ListaPagos.get(lista).isAbono()) {
                            ListaPagos.remove(lista);
                            ActualizaListayTotal();
                            // The backup is taken after the totals have been recalculated without
                            // the removed payment.
                            if (tieneGetnet()) {
                                TotalBak = Total;
                                SaldoBak = Saldo;
                            }
                        } else {
                            ToastPersonalizado.getInstance(this).showToastMessage("No es posible eliminar los abonos a la cuenta", 3);
                        }
                    } else {
                        onBackPressed();
                    }
                    return true;
                } else {
                    StringUtils2.mostrarToast(this, R.string.noesposibleretirar, ToastPersonalizado.getInstance(this),
                            3);
                }
            } else if (item.getItemId() == R.id.MAgregarPago) {
                // Another payment can be added only while there are fewer payments than payment
                // methods.
                boolean resultado = ListaPagos.size() != ListaFormasPagos.size();
                if (resultado) {
                    Bundle parameters_dialogs = new Bundle();
                    parameters_dialogs.putInt("tipodialogo", 2);
                    muestraDialogoPagarCuenta(parameters_dialogs);
                } else {
                    StringUtils2.mostrarToast(this, R.string.noformasPago, ToastPersonalizado.getInstance(this),
                            3);
                }
                return true;
            } else if (item.getItemId() == R.id.goMeseroPrincipal) {
                goToMeseroPrincipal();
            }
        } else {
            switch (item.getItemId()) {
                case R.id.MMercadopago: {
                    mercadopago(item.getActionView());
                    break;
                }
                case R.id.MSrpago: {
                    srpago(item.getActionView());
                    break;
                }
                case R.id.MCodi: {
                    iniciardialogopropinas(3, item.getActionView());
                    break;
                }
                case R.id.goMeseroPrincipal: {
                    goToMeseroPrincipal();
                    break;
                }
                case R.id.MNetPayMini: {
                    iniciardialogopropinas(4, item.getActionView());
                    break;
                }
                case R.id.MGetnet: {
                    iniciardialogopropinas(7, item.getActionView());
                }
            }
        }
        // Provider items end here and return false even when they were handled.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pagarcuenta() {
        new PagarCuenta().execute();
    }

    /**
     * One payment is built for every loaded method, each carrying the full net Total and the
     * included tip, exchange rate 1 and the room as reference.
     */
    public List<FormasPago> precargarPagoEasyGoBand(String idCuenta) {
        List<FormasPago> pagos = new ArrayList<>();
        for (Pagos pagosFormas : cargaFormasPago()) {
            FormasPago fp = new FormasPago();
            fp.setIdtipopago(pagosFormas.getIdformadepago());
            fp.setDescripcionpago(pagosFormas.getDescripcion());
            fp.setImporte(Total);
            fp.setPropina(PropinaIncluida);
            fp.setIdcuenta(idcuenta);
            fp.setTipocambio(new BigDecimal(1));
            fp.setReferencia(room);
            fp.setCambio(cambio);
            pagos.add(fp);
        }
        return pagos;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public List<Transactions> preparaBodyEnvioEasygoband(String idCuenta, String code, double paid) {
        Transactions transactions = new Transactions();
        List<Transactions> transactionsList = new ArrayList<>();
        transactions.setAccount_id(this.accountid);
        transactions.setAmount(-paid);
        Atributes atributes = new Atributes();
        atributes.setService_code(code);
        transactions.setAttributes(atributes);
        transactions.setConcept(idCuenta);
        transactions.setCurrency_id(currencyid);
        transactions.setGuest_id(guest_id);
        String fecha;
        // On API 25 the timestamp keeps real milliseconds. The Instant path below always sends
        // ".000" because it replaces the whole fraction.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatterNEW = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatterNEW.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar cal = Calendar.getInstance();
            fecha = formatterNEW.format(cal.getTime());
        } else {
            Instant ahora = Instant.now();
            String fechaActual = ahora.toString();
            // Instant omite la fracción de segundo cuando vale cero
            if (fechaActual.contains(".")) {
                String s = fechaActual.substring(fechaActual.indexOf("."));
                fecha = fechaActual.replace(s, ".000Z");
            } else {
                fecha = fechaActual.replace("Z", ".000Z");
            }
        }
        transactions.setMoment(fecha);
        transactions.setOperator_id(mesero);
        transactions.setReference(idCuenta.replaceAll("[^0-9]", ""));
        transactions.setStation_id(estacion);
        transactions.setType("BOOKING");
        transactionsList.add(transactions);
        Gson gson = new Gson();
        // The body is logged before it is returned, not after it is sent.
        GeneraLogs.commitToFileAndroid10("preparaBodyEnvioEasygoband", gson.toJson(transactions), this, "PaymentEGB");

        return transactionsList;
    }

    //imprime Nota de Consumo
    public void printNotaConsumo() {
        // Asks the configured server to print the note for idcuenta over Bluetooth. The call is
        // asynchronous and its result goes to PrintNcCallback.
        Servidor servidor = new Servidor(this);
        String serverName = servidor.getServidor();
        Retrofit retrofit = StringUtils2.getRetrofitBuilder(serverName)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        Services services = retrofit.create(Services.class);
        Call<String> task = services.printNotaBluetooth(idcuenta);
        task.enqueue(new PrintNcCallback(this));
    }

}
