package soft.restaurant.comandero;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import soft.restaurant.comandero.asynctask.PagarBzPay;
import soft.restaurant.comandero.asynctask.PagarCoDi;
import soft.restaurant.comandero.asynctask.PagarGetnetSantander;
import soft.restaurant.comandero.asynctask.PagarNetPayMini;
import soft.restaurant.comandero.asynctask.PagarSRPago;
import soft.restaurant.comandero.asynctask.PagarSmartPayment;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.DialogoImprimir;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Transactions;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.interfaces.interfaceseasygoband.ServicesAPI;
import soft.restaurant.comandero.sqlite.ConsultaServicios;
import soft.restaurant.comandero.sqlite.MetodosBD;
import unnamed.SendTransactionCallback;
import unnamed.TransactionCallback;
import unnamed.RegisterHistoryCallback;
import unnamed.SendCardInfoCallback;
import unnamed.SendCardPayCallback;
import unnamed.ComandaPagarCallback;
import unnamed.SendSmartVoucherCallback;
import unnamed.SendSplitCallback;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {

    public boolean activo = true;
    public LinearLayout linearprocesandopago;
    public TextView txtprocesandopago;
    public LottieAnimationView animationpayment;
    public List<FormasPago> ListaPagos = new ArrayList<>();
    public List<Pagos> ListaFormasPagosSmart = new ArrayList<>();
    public BigDecimal Total = new BigDecimal(0);
    public int idturno = 0;
    public int modoPago = 0;
    /**
     * -1 means no payment is selected yet.
     */
    public int indexPagoSeleccionado = -1;
    public int indexPagoActual = -1;
    public double propinapagosexternos = 0;
    public String APIKEYVALUE = "";
    public static String PackageSmartPayment = "com.smart.smart";
    public static String PackageSmartPaymentQA = "com.smart.smart.qa.debug";
    public String URLEASYGOBANDDEV;
    public String brandSC;
    public Button botonConfirmar;
    public Button botonPagar;
    public TextView txtMensajePago;
    public MetodosBD mbd;
    public Animation push;
    public RecyclerView reciclerformasdepagos;
    /**
     * This is sent with every registerTransaction call.
     */
    public String estadoTransaccion = "TRANSACTION_CANCELED_EMPTY";
    public boolean checkImprimirEnImpresoraConectadaAndroid = false;

    public static String PackageMercadoPagoNs = "com.nationalsoft.nspayments";
    public String idPagoSmartPayment = "";
    public DialogoImprimir dialogoImprimir = null;

    @Override
    public void propinapagosexternos(double propinasexternas, boolean porcentaje, int pagosexternos, boolean split, double importesplit) {
        if (porcentaje) {
            propinapagosexternos = (propinasexternas / 100) * importesplit;
        } else {
            propinapagosexternos = propinasexternas;
        }
        // ImporteSplit and esSplit are only written on a split call. A later non-split call leaves
        // the earlier values in place.
        if (split) {
            // BigDecimal(double) keeps the exact binary value of the double, e.g. 0.1 becomes
            // 0.1000000000000000055511151231257827.
            ImporteSplit = new BigDecimal(importesplit);
            esSplit = split;
        }
        switch (pagosexternos) {
            case 1:
                mercadopago(null);
                break;
            case 2:
                srpago(null);
                break;
            case 3:
                codi(null);
                break;
            case 4:
                netpaymini(null);
                break;
            case 6:
                smartpayment(null);
                break;
            case 7:
                getnet(null);
                break;
            case 8:
                bzpay(null);
                break;

        }
    }

    public boolean bloqueado;
    public String idcuenta = "";
    public int foliocuenta = 0;
    public Bluetooth bluetooth;

    /**
     * estadoTransaccion is read when this runs, so callers must set it first. Otherwise the
     * initial "TRANSACTION_CANCELED_EMPTY" is sent.
     */
    public void registerTransaction(int folioCuenta, String idTipoPago, String referencia, double importe, String tipoTrasaccion, String idCuentaCliente, String referenciaPago, String afiliacion, double tipoCambio, String moneda) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new Servidor(Comanda_Pagar.this).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        ServicesAPI services = retrofit.create(ServicesAPI.class);
        services.registerTransactions(folioCuenta, idTipoPago, referencia, importe, tipoTrasaccion, idCuentaCliente, referenciaPago, afiliacion, tipoCambio, moneda, estadoTransaccion)
                .enqueue(new TransactionCallback(this));
    }

    public void registerHistoryPaymentsNs(String idCuenta, String idServicio, String tipo, String evento) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new Servidor(Comanda_Pagar.this).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        ServicesAPI vaserService = retrofit.create(ServicesAPI.class);
        vaserService.registerHistory(idCuenta, idServicio, tipo, evento).enqueue(new RegisterHistoryCallback(this));
    }

    /**
     * Payment type and exchange rate always come from the first entry of ListaPagos. With an empty
     * list the get throws, the catch logs it and no transaction is registered. A null exchange
     * currency is sent as "SN".
     */
    public void readyToRegister(String afiliacion, final Transactions transactions) {
        try {
            registerTransaction(
                    foliocuenta,
                    ListaPagos.get(0).getIdtipopago(),
                    transactions.getAttributes().getService_code(),
                    transactions.getAmount(),
                    transactions.getType(),
                    transactions.getAccount_id(),
                    afiliacion,
                    transactions.getGuest_id(),
                    ListaPagos.get(0).getTipocambio().doubleValue(),
                    transactions.getExchange_currency_id() == null ? "SN" : transactions.getExchange_currency_id()
            );

        } catch (Exception ex) {
            GeneraLogs.commitToFileAndroid10("readyToRegister", ex.getMessage(), this, "readyToRegister");
            ex.printStackTrace();
        }
    }

    /**
     * Retrofit rejects a null base URL, so URLEASYGOBANDDEV must be set before this is called. The
     * payment list is hidden here and the result is handled by SendTransactionCallback.
     */
    @RequiresApi(api = 26)
    public void sendTransaction(String url, boolean pagarcuenta, Transactions transactions) {
        linearprocesandopago.setVisibility(View.VISIBLE);
        reciclerformasdepagos.setVisibility(View.GONE);
        txtprocesandopago.setText(getString(R.string.enviandotransaccion));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLEASYGOBANDDEV)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        ServicesAPI services = retrofit.create(ServicesAPI.class);
        services.sendTransaction(APIKEYVALUE, url).enqueue(new SendTransactionCallback(this, transactions, pagarcuenta));
    }

    public void sendSplit(String idCuenta, String idPagoServer, double importePagado, double cambio, double propinaEnviar, String numeroAutorizacion) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new Servidor(Comanda_Pagar.this).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        // The brand description is sent when brandSC is set. Otherwise the payment form's
        // description is looked up in the local database by idPagoServer.
        Services caja = retrofit.create(Services.class);
        (brandSC == null
                ? caja.sendSplit(idCuenta, idPagoServer, importePagado, cambio, propinaEnviar, numeroAutorizacion,
                        mbd.ConsultaDescripcionFormapago(idPagoServer))
                : caja.sendSplit(idCuenta, idPagoServer, importePagado, cambio, propinaEnviar, numeroAutorizacion,
                        brandSC))
                .enqueue(new SendSplitCallback(this));
    }

    public void sendInfoCard(String folioVentaServer, String idPago, String afiliacion, String numeroAprobacion, double importe,
                             String moneda, int digitos, String emisor, String fechaOperacion, String numeroOperacion, int hora, String marca,
                             String banco, String tipoPago, String nombreTarjeta, double cuotas, String cuentaEpago) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new Servidor(Comanda_Pagar.this).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        Services comandaServiceGetnet = retrofit.create(Services.class);

        comandaServiceGetnet.registrarTarjetaEnBitacora
                (foliocuenta, idPago, afiliacion, numeroAprobacion, importe, moneda, digitos, emisor,
                        fechaOperacion, numeroOperacion, hora, marca, banco, tipoPago, nombreTarjeta,
                        cuotas, cuentaEpago)
                .enqueue(new SendCardInfoCallback(this, importe, folioVentaServer, tipoPago, nombreTarjeta));
    }

    public void sendVoucherToPrint(String numeroAutorizacion, double importe, TransactionSmart transactions) {
        // The dialog is kept in dialogoImprimir before the request is queued, so the callback can
        // reach it once the voucher response arrives.
        dialogoImprimir = InicializaDialogos.getInstance(getFragmentManager()).showDialogoImprimir(getString(R.string.imprimiendopagare), "");

        String URL = new Servidor(Comanda_Pagar.this).getServidor();

        // A lenient Gson lets the converter accept responses that are not strict JSON.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit.create(Services.class).sendVoucherToPrint(new BitacoraTarjeta(transactions, numeroAutorizacion, foliocuenta, importe, propinapagosexternos, false))
                .enqueue(new SendSmartVoucherCallback(this, numeroAutorizacion, importe, transactions));
    }

    /**
     * This sends the same voucher request as sendInfoCard for BzPay. Only the callback differs, so
     * the two differ only in how the response is handled.
     */
    public void sendRejectedInfoCard(String numeroAutorizacion, double importe, TransactionBzPay transactions) {


        String URL = new Servidor(Comanda_Pagar.this).getServidor();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit.create(Services.class).sendVoucherToPrint(new BitacoraTarjeta(transactions, numeroAutorizacion, foliocuenta, importe, propinapagosexternos, false))
                .enqueue(new ComandaPagarCallback(this));
    }

    public void sendInfoCard(String numeroAutorizacion, final double importe, TransactionBzPay transactions) {
        String URL = new Servidor(Comanda_Pagar.this).getServidor();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit.create(Services.class).sendVoucherToPrint(new BitacoraTarjeta(transactions, numeroAutorizacion, foliocuenta, importe, propinapagosexternos, false))
                .enqueue(new SendCardPayCallback(this, transactions, numeroAutorizacion, importe));
    }



    @Override
    public void sinturnoporusuario() {
        String msgTurnoUsuario = this.getResources().getString(R.string.TurnoCerradousuario);
        InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Advertencia), msgTurnoUsuario);
        actualizaVisibilidad();
    }


    public double importeAPagar;

    @Override
    public void smartpayment(View v) {
        if (v != null) {
            v.startAnimation(push);
        }
        // Mode 0 does not check ListaFormasPagosSmart. Other modes need at least one Smart payment
        // form. Either way the amount must be above 0.
        if (modoPago == 0) {
            if (VerificaConexion.isOnline(getApplicationContext())) {
                if (importeAPagar > 0) {
                    validaTurnoPago(6);
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                }
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
            }
        } else {
            if (ListaFormasPagosSmart != null && ListaFormasPagosSmart.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    if (importeAPagar > 0) {
                        validaTurnoPago(6);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                    }
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            } else {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso), getString(R.string.formadepagoincorrectamp));
            }
        }
    }

    @Override
    public void srpago(View v) {
        // SR Pago needs at least 1, not just above 0. The button animation only plays in mode 0
        // and only when online.
        if (modoPago == 0) {
            if (VerificaConexion.isOnline(getApplicationContext())) {
                if (v != null) {
                    v.startAnimation(push);
                }
                if (importeAPagar >= 1) {
                    validaTurnoPago(2);
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimosrpago), 3);
                }
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
            }
        } else {
            if (VerificaConexion.isOnline(getApplicationContext())) {
                if (importeAPagar >= 1) {
                    validaTurnoPago(2);
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimosrpago), 3);
                }
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
            }
        }
    }

    @Override
    public boolean tienemercadopago() {
        return ConsultaSharedPreferences.getTieneActivoMercadoPago(getApplicationContext());
    }

    public boolean tieneSmart() {
        // Java binds && tighter than ||, so this is true when the Smart flag is on and the main
        // package is installed, or when the QA package is installed, the API key is non-blank and
        // the device passes the Urovo check.
        return ConsultaSharedPreferences.getTieneSmartPayment(getApplicationContext()) && validapaymentinstalada(PackageSmartPayment) || validapaymentinstalada(PackageSmartPaymentQA) && (ConsultaSharedPreferences.getApiKeySmartPayment(this).trim().length() > 0) && Impresoras.esCompatibleUrovo();
    }

    public boolean tieneGetnet() {
        return ConsultaSharedPreferences.getTieneGetnet(getApplicationContext()) && (ConsultaSharedPreferences.getApikeyGetnet(getApplicationContext()).trim().length() > 0) && Impresoras.esCompatible(Build.MANUFACTURER, Build.MODEL);
    }

    public boolean tienesrpago() {
        return ConsultaSharedPreferences.getTieneActivoSRPago(getApplicationContext());
    }

    public boolean tieneBzPay() {
        return ConsultaSharedPreferences.getTieneBzPay(getApplicationContext()) && Impresoras.esCompatibleBzPay();
    }


    public boolean tieneCoDi() {
        return ConsultaSharedPreferences.getTieneCodi(getApplicationContext());
    }

    public boolean tieneNetPayMini() {
        return ConsultaSharedPreferences.getTieneNetPayMini(getApplicationContext());
    }

    @Override
    public boolean validapaymentinstalada(String pack) {

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo applicationInfo : packages) {
            if (applicationInfo.packageName.equals(pack)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void tieneturnoabiertonetpaymini() {
        if (VerificaConexion.isOnline(getApplicationContext())) {
            ConsultaServicios connMercado = new ConsultaServicios(this);
            PagarNetPayMini pagarNetPayMini = new PagarNetPayMini(idcuenta, connMercado, this);
            pagarNetPayMini.execute();

        } else {
            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
        }
    }

    @Override
    public void tieneturnocerrado() {
        String mercadoPago = new MetodosBD(this).consultaEstacionCuenta(idcuenta);
        String msgTurnoUsuario = this.getResources().getString(R.string.TurnoCerrado).replace("$e", mercadoPago);
        InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Advertencia), msgTurnoUsuario);
        actualizaVisibilidad();
    }

    @Override
    public void tieneturnoabierto(int tipo) {
        // The NS payments app must be installed for every type except 7 and 8, so SR Pago, CoDi
        // and Smart are all blocked without it. NetPayMini never reaches this switch; it goes
        // through tieneturnoabiertonetpaymini.
        if (!validapaymentinstalada(PackageMercadoPagoNs) && tipo != 7 && tipo != 8) {
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.mercadopagotitulo), getString(R.string.mercadopagomensaje));
        } else if (VerificaConexion.isOnline(getApplicationContext())) {
            double tot = Total.doubleValue();
            final ConsultaServicios conn = new ConsultaServicios(this);

            switch (tipo) {
                case 1:
                    PagarPorMercadoPago();
                    break;
                case 2:
                    // This checks Total, while srpago checked importeAPagar, so both amounts must
                    // be at least 1 for SR Pago to start.
                    if (tot >= 1) {
                        PagarSRPago srPago = new PagarSRPago(idcuenta, this, this);
                        srPago.execute();
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage("El monto mínimo para pagar con SR Pago es de $1.", 3);
                    }
                    break;
                case 3:
                    PagarCoDi pagarCoDi = new PagarCoDi(idcuenta, conn, Comanda_Pagar.this);
                    pagarCoDi.execute();
                    break;
                case 6:
                    //Smart Payment
                    botonConfirmar.setVisibility(View.GONE);
                    botonPagar.setVisibility(View.GONE);
                    reciclerformasdepagos.setVisibility(View.GONE);
                    linearprocesandopago.setVisibility(View.VISIBLE);
                    animationpayment.setVisibility(View.VISIBLE);
                    txtprocesandopago.setText(getString(R.string.conectandosmart));
                    txtprocesandopago.setVisibility(View.VISIBLE);
                    PagarSmartPayment pagarSmartPayment = new PagarSmartPayment(idcuenta, conn, Comanda_Pagar.this);
                    pagarSmartPayment.execute();
                    break;
                case 7:
                    PagarGetnetSantander pagarGetnetSantander = new PagarGetnetSantander(idcuenta, conn, Comanda_Pagar.this);
                    pagarGetnetSantander.execute();
                    break;
                case 8:
                    botonConfirmar.setVisibility(View.GONE);
                    botonPagar.setVisibility(View.GONE);
                    reciclerformasdepagos.setVisibility(View.GONE);
                    linearprocesandopago.setVisibility(View.VISIBLE);
                    animationpayment.setVisibility(View.VISIBLE);
                    txtprocesandopago.setText(getString(R.string.conectandobzpay));
                    txtprocesandopago.setVisibility(View.VISIBLE);
                    PagarBzPay pagarBzPay = new PagarBzPay(idcuenta, conn, Comanda_Pagar.this);
                    pagarBzPay.execute();
                    break;
            }

        } else {
            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
        }
    }

    /**
     * When the account is locked, the close dialog (id 2) is shown and no payment is sent.
     * Otherwise the consumption note is printed before EnviaPago when printing to the connected
     * Android printer is enabled.
     */
    public void validaNotaDeConsumo() {
        if (ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext())) {
            if (bloqueado) {
                Bundle b = new Bundle();
                b.putInt("id", 2);
                InicializaDialogos.getInstance(getFragmentManager()).showDialogCerrar(this, b);
            } else {
                if(checkImprimirEnImpresoraConectadaAndroid)
                {
                    printNotaConsumo();
                }
                EnviaPago();
            }
        } else {
            EnviaPago();
        }
    }

    /**
     * The shift is stored against the account before the payment continues, so the payment uses
     * the chosen shift.
     */
    public void turnoseleccionado(int turno) {
        idturno = turno;
        mbd.actualizaIdTurno(String.valueOf(turno), idcuenta);
        validaNotaDeConsumo();
    }

    // Static accessors used by the network callbacks.
    public static String setReferenciaPago(Comanda_Pagar pagar, String referenciaPago) {
        pagar.idPagoSmartPayment = referenciaPago;
        return referenciaPago;
    }

    public static int setIndexPagoSeleccionado(Comanda_Pagar pagar, int index) {
        pagar.indexPagoSeleccionado = index;
        return index;
    }

    public static int setIndexPagoActual(Comanda_Pagar pagar, int index) {
        pagar.indexPagoActual = index;
        return index;
    }

    public BigDecimal totalPagado = new BigDecimal(0);

    public static BigDecimal setImporteParcial(Comanda_Pagar pagar, BigDecimal total) {
        pagar.totalPagado = total;
        return total;
    }

    /**
     * Shared by every instance. HALF_EVEN rounds ties to the even digit, e.g. 2.345 to 2 places
     * gives 2.34 and 2.355 gives 2.36.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public BigDecimal ImporteSplit = new BigDecimal(0);
    public boolean esSplit = false;

    public static void procesaCon(Comanda_Pagar pagar, String numeroSplit, String idPago) {
        pagar.procesaCon(numeroSplit, idPago);
    }

    public static void procesaConIndice(Comanda_Pagar pagar, int indice, String idPago) {
        pagar.procesaConIndice(indice, idPago);
    }

    public static void procesaBundle(Comanda_Pagar pagar, Bundle b) {
        pagar.procesaBundle(b);
    }

    public static void procesaCadena(Comanda_Pagar pagar, String cadena) {
        pagar.procesaCadena(cadena);
    }

    /**
     * Static, so its content is shared by all instances and outlives any one activity.
     */
    public static String[] buffer = {""};

    public static void procesaRespuestaSmart(Comanda_Pagar pagar, TransactionSmart transactionSmart, String idPago, double importe, boolean esSplit) {
        pagar.procesaPagoSmart(transactionSmart, idPago, importe, esSplit);
    }

    /**
     * Abono entries are always dropped. When Smart is unavailable, the Smart payment key is
     * dropped; otherwise the Getnet key is dropped. Order is kept, and an entry with a null type
     * id throws.
     */
    public final List<FormasPago> getFormasPagoFiltradas() {
        List<FormasPago> formasPagos = new ArrayList<>();
        String idClave = "";
        if(!tieneSmart()) {
            idClave = ConsultaSharedPreferences.getIdClaveSmartPayment(this);
        } else {
            idClave = ConsultaSharedPreferences.getIdClaveGetnet(this);
        }
        for (int i = 0; i < ListaPagos.size(); i++) {
            if (!ListaPagos.get(i).isAbono() && (!ListaPagos.get(i).getIdtipopago().equals(idClave))) {
                formasPagos.add(ListaPagos.get(i));
            }
        }
        return formasPagos;
    }

    /**
     * In mode 0 the list is only shown again when CoDi, MercadoPago, SR Pago or NetPayMini is
     * active; otherwise it keeps its current visibility. Other modes only hide the progress text
     * and animation.
     */
    public final void actualizaVisibilidad() {
        if (modoPago == 0) {
            linearprocesandopago.setVisibility(View.GONE);
            if (tieneCoDi() || tienemercadopago() || tienesrpago() || tieneNetPayMini()) {
                reciclerformasdepagos.setVisibility(View.VISIBLE);
            }
        } else {
            txtprocesandopago.setVisibility(View.GONE);
            animationpayment.setVisibility(View.GONE);
        }
    }


}
