/*
 * Runs the bill-payment screen for one account: it takes the total and included tip from the
 * launching intent, loads payment methods from the local Formaspago table and keeps ListaPagos,
 * the captured payments, in step with the totals shown. ActualizaListayTotal rebuilds every sum
 * from ListaPagos through aplicaPagoFormaPago, and the keypad, row adapter and dialogs all end in
 * it. Confirming runs validaMontoPago, validaNotaDeConsumo and EnviaPago; EnviaPagos posts the
 * list to the server, and a reply of 1 lets PagarCuenta close the account. External payment apps
 * answer in onActivityResult by request code. Static fields and accessors share this state with
 * outside listeners and callbacks.
 */
package soft.restaurant.comandero;
import android.app.Activity;
import android.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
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
import org.json.JSONObject;

import soft.restaurant.comandero.adaptadores.AdaptadorFormasDePago;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.DialogoGeneral;
import soft.restaurant.comandero.dialogos.DialogoImprimir;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Transactions;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Tempchequespagos;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.sqlite.MetodosBD;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import androidx.annotation.RequiresApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.lang.reflect.Type;
import java.math.MathContext;
import java.util.HashMap;
import java.util.UUID;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import timber.log.Timber;
import unnamed.AbonosDetallesCallback;
import unnamed.CancelAbonoCallback;
import unnamed.ServicecodeListType;
import unnamed.StringUtils2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateFormat;
import androidx.core.app.NavUtils;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import soft.restaurant.comandero.asynctask.ImprimeBluetoothNotaConsumo;
import soft.restaurant.comandero.entidades.Getnet.RequestPayment;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.interfaces.interfaceseasygoband.ServicesAPI;
import unnamed.NumchequeCallback;
import unnamed.CheckSplitCallback;
import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AnimationUtils;
import retrofit2.Call;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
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
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import soft.restaurant.comandero.entidades.ECodeResponse;
import soft.restaurant.comandero.entidades.ModelResult;
import soft.restaurant.comandero.entidades.Transaction;
import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.herramientas.DateDeserializer;
import unnamed.ModelResultTypeToken;
import unnamed.TransactionTypeToken;
import unnamed.TransactionListTypeToken;
import unnamed.PaymentResultTypeToken;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.time.Instant;
import java.util.Calendar;
import java.util.TimeZone;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Atributes;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.Orientacion;
import unnamed.PrintNcCallback;
import android.content.pm.ApplicationInfo;
import soft.restaurant.comandero.asynctask.PagarBzPay;
import soft.restaurant.comandero.asynctask.PagarCoDi;
import soft.restaurant.comandero.asynctask.PagarGetnetSantander;
import soft.restaurant.comandero.asynctask.PagarNetPayMini;
import soft.restaurant.comandero.asynctask.PagarSRPago;
import soft.restaurant.comandero.asynctask.PagarSmartPayment;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.sqlite.ConsultaServicios;
import unnamed.SendTransactionCallback;
import unnamed.TransactionCallback;
import unnamed.RegisterHistoryCallback;
import unnamed.SendCardInfoCallback;
import unnamed.SendCardPayCallback;
import unnamed.ComandaPagarCallback;
import unnamed.SendSmartVoucherCallback;
import unnamed.SendSplitCallback;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.UnsupportedEncodingException;
import soft.restaurant.comandero.asynctask.VerificaTurnoCuenta;
import soft.restaurant.comandero.asynctask.Verificaturnoxusuario;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;
import unnamed.VoucherImpresoCallback;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import soft.restaurant.comandero.asynctask.EnviarTurnoxUsuario;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import unnamed.PagoClickListener;
import unnamed.ImporteClickListener;
import unnamed.PropinaClickListener;

// Payment screen: builds external payment forms, launches payments through external
// apps and loads the payment methods that the cashier can use.
@SuppressWarnings("ALL")
public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {
    /**
     * Sent as the transaction type by preparaBodyEnvioEasygoband, which also negates the amount
     * sent with it.
     */
    public static final String BOOKING = "BOOKING";
    public static final String PAYMENT = "PAYMENT";
    public static final int REQUEST_MERCADOPAGO = 777;
    public static final int REQUEST_SRPAGO = 411;
    public static final String SINABONO = "SINABONO";
    /**
     * tieneturnoabierto refuses every payment type except 7 and 8 unless this package is
     * installed, and shows an install notice instead.
     */
    public static String PackageMercadoPagoNs = "com.nationalsoft.nspayments";
    /**
     * tieneSmart accepts either the Smart setting with this package installed, or the QA package
     * below together with a non-empty API key and a printer that esCompatibleUrovo accepts.
     */
    public static String PackageSmartPayment = "com.smart.smart";
    public static String PackageSmartPaymentQA = "com.smart.smart.qa.debug";
    /**
     * Set to "0" whenever ActualizaListayTotal rejects a captured amount, whether for going over
     * the configured limit or, in mode 1, for a card or voucher amount above the balance.
     */
    public static String[] estadoLimite = {""};
    /**
     * Index of the payment being edited; -1 means none. It is static and therefore shared across
     * instances.
     * -1 means no payment form is selected.
     */
    public static int posicion = -1;
    /**
     * Which column the keypad writes into: actualizaCantidadProducto treats 1 as the amount and
     * any other value as the tip. Set through enviaradapter and put back to 1 by
     * AdaptadorPagos.enviarpago, and shared by every instance because it is static.
     */
    public static int id = 1;

    public EditText campoImporte;
    public TextView txtTotal;
    public ListView listaPagos;
    public String idmesa;
    public String idarea;
    /**
     * A new adapter over ListaPagos is made on every ActualizaListayTotal call, so its list is the
     * same object as ListaPagos unless ListaPagos is later reassigned.
     */
    public AdaptadorPagos adaptadorPagos;
    public AdaptadorFormasDePago adaptadorFormasDePagoTerceros;
    /**
     * Index into ListaFormasPagos of the method that receives the automatic first payment; the
     * loops in cargarformasdepago and onCreate overwrite it, the last matching index winning.
     */
    public int posicioninicial = 0;

    /**
     * Captured payments. In mode 1 cargarformasdepago builds one entry per method in
     * ListaFormasPagos order, so posicion indexes both lists alike; in mode 0 entries are added
     * one at a time by dialogs and external results.
     */
    public List<FormasPago> ListaPagos=new ArrayList<>();
    //adaptador
    public List<Pagos> ListaFormasPagos=new ArrayList<>();
    /**
     * Gets the method whose id equals the MercadoPago key when that setting is on; that method is
     * then left out of ListaFormasPagos, so it cannot be captured by hand.
     */
    public List<Pagos> ListaFormasPagosMP=new ArrayList<>();
    public List<Pagos> ListaFormasPagosCodi=new ArrayList<>();
    public List<Pagos> ListaFormasPagosNetPayMini=new ArrayList<>();
    public List<Pagos> ListaFormasPagosSmart=new ArrayList<>();
    public List<Pagos> ListaFormasPagosBzPay=new ArrayList<>();
    public List<Pagos> ListaFormasPagosGetnet=new ArrayList<>();
    /**
     * Rebuilt from scratch in EnviaPagos.doInBackground, one JSON object per entry of ListaPagos.
     */
    public List<JSONObject> listjson = new ArrayList<>();

    public String[] DescripcionFormasPagos;
    public Button botonEfectivo,botonDos,botonTres,botonCuatro,botonCinco,botonPagar,botonBzPay,
            botonAceptar,botonBorrar,botonCero,botonSiete,botonNetPay,botonCobrar,botonCodi,
            botonGetnet,botonConfirmar;
    public TextView txtSaldo,txtPropina,uxSaldo,campoPropinaTotal,campoCambio,campoSaldo,campoImporteTotal,lblAbono;
    public TextView txtprocesandopago;
    public View vista;

    /**
     * Arrives from the intent as the gross amount; onCreate subtracts PropinaIncluida, so from
     * then on it is the net amount the payments must cover.
     */
    public BigDecimal Total = new BigDecimal(0);
    // FORMAS DE PAGO
    public BigDecimal PropinaIncluida = new BigDecimal(0);
    /**
     * Included tip not yet covered by captured tips; ActualizaListayTotal recomputes it on each
     * call.
     */
    public BigDecimal propinaPendiente = new BigDecimal(0);
    /**
     * Remaining balance. Reset to Total at the start of each ActualizaListayTotal pass and
     * consumed payment by payment in aplicaPagoFormaPago.
     */
    public BigDecimal Saldo = new BigDecimal(0);
    /**
     * Sum of amount plus change of every payment, added before any clamping, so it can exceed
     * Total when the customer overpays.
     */
    public BigDecimal totalPagado = new BigDecimal(0);
    /**
     * Despite the name, holds the tips of payment types 1, 3 and 4 (cash, vouchers, other), as
     * aplicaPagoFormaPago adds them.
     */
    public BigDecimal montoTarjeta = new BigDecimal(0);
    /**
     * Holds the tips of type 2 payments only; getPropinaSumada adds it to montoTarjeta to get all
     * tips.
     */
    public BigDecimal montoPagado = new BigDecimal(0);
    public BigDecimal montoDescuento = new BigDecimal(0);
    public BigDecimal montoCambio = new BigDecimal(0);
    /**
     * Amount of type 3 (voucher) payments after any change has been split off.
     */
    public BigDecimal montoVales = new BigDecimal(0);
    public BigDecimal montoRestante = new BigDecimal(0);
    /**
     * Change owed: the part of a cash payment, or of a voucher when cambiovales is on, that
     * exceeds the balance left when it is applied.
     */
    public BigDecimal cambio = new BigDecimal(0);
    /**
     * Starts at 1 so the division in ActualizaListayTotal is valid until it is changed.
     * Holds the foreign exchange rate once init has run, and stays 1 until then.
     */
    public BigDecimal divisor = new BigDecimal(1);
    /**
     * Shared zero used for comparisons and as the value copied into change and tip fields.
     */
    public BigDecimal cero = new BigDecimal(0);
    /**
     * Sum of amounts, change and tips of every payment; shown in the uxImportesPagos field.
     */
    public BigDecimal acumuladoPagos = new BigDecimal(0);

    /**
     * Set in PagarCuenta.doInBackground when the consumption note is active and not blocked, and
     * passed to MetodosBD.EnviaPago.
     */
    public boolean imprimeNotaConsumo=false;
    /**
     * Read from the "autocapturarformadepago" preference; when true the method in
     * idFormaPagoActual gets the whole amount as soon as the screen opens.
     */
    public boolean cargaPagoInicial=false;
    /**
     * Method id from the "autocapturaridformadepago" preference; empty when unset, which then
     * matches no method.
     */
    public String idFormaPagoActual="";

    /**
     * Decides the shift check in validaTurnoPago: 1 checks the account's shift, 2 the user's
     * shift, and any other value starts no check at all, so no external payment is launched.
     */
    public int tipodeturno=0;
    public int idturno=0;
    /**
     * From the "cambiovales" preference; when true vouchers can give change and are applied in the
     * second pass together with cash.
     */
    public boolean cambiovales;
    /**
     * Only versions above 9.5 read the per-waiter shift setting into turnoxmesero.
     */
    public double versionSR=0;
    public boolean turnoxmesero=false;
    /**
     * Layout mode, 0 or 1. Read from the orientation preference, forced to 1 on devices whose
     * manufacturer is "POSIN", and forced to 0 at the end of init when tieneGetnet holds.
     */
    public int modoPago=0;
    public int longitudCantidad=0;

    /**
     * Used for the currency conversions and the division by divisor.
     * Static, so it is shared by every instance. HALF_EVEN sends ties to the even digit: 2.345
     * becomes 2.34 at two places, 2.355 becomes 2.36.
     * Banker's rounding, applied to every BigDecimal division on this screen.
     * Shared by every instance. HALF_EVEN rounds ties to the even digit, e.g. 2.345 to 2 places
     * gives 2.34 and 2.355 gives 2.36.
     * HALF_EVEN rounds ties to the even digit: at two decimals 2.345 becomes 2.34 and 2.355
     * becomes 2.36.
     * Used for the multicurrency divisions in getView.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public String mensajeEstado = "";
    /**
     * Row highlighted as the amount being edited in mode 1; set through setIndexPagoSeleccionado
     * when a row is tapped.
     */
    public int indexPagoSeleccionado = -1;
    /**
     * Row highlighted as the tip being edited in mode 1; AdaptadorPagos.enviarpago sets it to -1
     * so no tip column is highlighted.
     */
    public int indexPagoActual = -1;
    public boolean propina;
    public boolean cargoPendiente;
    /**
     * From the "solicitarnotadeconsumo" preference; when true validaNotaDeConsumo opens the close
     * dialog instead of sending payments.
     */
    public boolean bloqueado;
    /**
     * Stays true here. It is negated into PAYMENT_PRINT_VOUCHER, so the external app does not
     * print, and it sends approved Smart results to sendVoucherToPrint instead of sendInfoCard.
     */
    public boolean activo = true;
    /**
     * Balance copied from Saldo in mode 1, with the pending tip added when saldopropina is on;
     * enviarpago uses it as the default amount of a newly chosen row.
     */
    public BigDecimal saldoMostrado = new BigDecimal(0);
    public int contadorIntentos=0;
    public List<String>listaformasdepago=new ArrayList<>();
    /**
     * From the "saldoconpropina" preference. Static, so the latest screen's value is what every
     * instance sees.
     */
    public static boolean saldopropina;
    /**
     * Tip for the external payment now in progress; set by propinapagosexternos() and sent to
     * whichever terminal or app is launched next.
     */
    public double propinapagosexternos=0;
    /**
     * From the "easygoband" intent extra; restricts cargaFormasPago to room-charge methods and
     * starts the automatic bracelet charge in onCreate.
     */
    public boolean esEasyGoBand=false;
    public List<Transactions> listaTransactions=new ArrayList<>();
    public LinearLayout layoutPagos,layoutAbono;
    /**
     * mesero holds the active user's name, or "MESERO_NULL" when there is none; it is sent as the
     * operator or waiter in several requests.
     */
    public String numcheque="", mesero="";
    public String urlPaymentNs="";
    public String APIKEYVALUE="";
    public String MercadoPagoJsonProd;
    public String guest_id;
    public String room;
    public String accountid;
    public String estacion;
    public Animation push;
    /*Zebra*/
    public boolean zebraConectada=false;
    /**
     * Account folio sent with card, voucher, split and void requests; obtenerFolioCuenta asks the
     * server for it, and it stays 0 until then.
     */
    public int foliocuenta=0;
    public String currencyid;
    public Bluetooth bluetooth;
    public DispositivosBluetooth dispositivoBluetooth;
    public MetodosBD mbd;
    public Estacion estaciones;

    public String datosImpresion;

    public String URLEASYGOBANDDEV;
    public double importeCapturado;
    /**
     * The fields ending in SC hold the last approved terminal transaction; onActivityResult fills
     * them in the PAYMENTGETNET_REQUEST branch and confirmaciondetransaccion forwards them, by
     * position, to sendInfoCard.
     */
    public String afiliacionSC;
    public LottieAnimationView animationpayment;
    public String autorizacionSC;
    public String brandSC;
    public String cardlabelSC;
    public int copiaNotaDeConsumo;
    public String cuentaSC;
    public DialogoGeneral dialogoConfirmacionGetnet;
    public String fechaSC;
    public String idtransaccionSC;
    public double importeSC;
    public int numeroIntento;
    public String jsonServicecode;
    public String mensajeRespuesta;
    public LinearLayout linearprocesandopago;
    public int estadoRespuesta;
    public MenuItem menuHome;
    public MenuItem menuNetpayMini;
    public MenuItem menuaceptar;
    public MenuItem menucancelar;
    public MenuItem menucodi;
    public MenuItem menugetnet;
    public MenuItem menumercadopago;
    public MenuItem menusrpago;
    public RecyclerView reciclerformasdepagos;
    public String referenciaSC;
    public String terminalSC;
    public String typeSC;
    public boolean usepagosapp;
    public String vencimientoSC;
    /**
     * Card digits captured by CapturaTarjeta; PagarCuenta passes them to MetodosBD.EnviaPago, and
     * they stay empty when no card amount was captured.
     */
    public String tarjeta = "";
    /**
     * Name of the user recorded with the payment; PagarCuenta fills it from the active user only
     * when it is still empty.
     */
    public String usuariopago = "";
    /**
     * Account id read in init from the "Idcuenta" key of "MisPreferencias", or "id_predefinida"
     * when that key is absent; it is also the screen title.
     */
    public String idcuenta = "";
    /*SmartPayments*/
    public boolean esSmartPayments = false;
    /**
     * Result of tieneBzPay taken once in onCreate; it gates bzPayHelper creation and the split
     * flow in EnviaPago.
     */
    public boolean esBzPay = false;
    /**
     * Created and initialised in onCreate only when esBzPay holds, and disposed and cleared in
     * onDestroy; every user of it checks for null first.
     */
    public BzPayHelper bzPayHelper = null;
    public String paisBzPay = "SV";
    public String merchantBzPay = "MERCHANT_EMPTY";
    public String transaccionCanceladaBzPay = "TRANSACTION_CANCELED_EMPTY";
    /**
     * When true, EnviaPagos closes the account only once abonoAcumulado equals Total.
     */
    public boolean esAbono = false;
    /**
     * Amount already paid in instalments; subtracted from Total when a terminal amount is computed
     * and used as the split amount in EnviaPago(String).
     */
    public BigDecimal abono = new BigDecimal(0);
    /**
     * Running instalment total compared against Total in EnviaPagos.onPostExecute.
     */
    public BigDecimal abonoAcumulado = new BigDecimal(0);
    public List<Tempchequespagos> listaTempchequespagos = new ArrayList<>();
    /**
     * Backups taken by cargaConfiguracionSmart (and in the cancel menu item when tieneGetnet
     * holds); a rejected Smart or BzPay payment puts Total, Saldo and ImporteSplit back from them.
     */
    public BigDecimal TotalBak = new BigDecimal(0);
    public BigDecimal SaldoBak = new BigDecimal(0);
    /**
     * Amount of one split payment, set by propinapagosexternos when the tip dialog reports a
     * split; terminal requests send it instead of the full Total while esSplit is true.
     */
    public BigDecimal ImporteSplit = new BigDecimal(0);
    /**
     * Keeps finalizarpago from starting the note print more than once per screen.
     */
    public boolean notaImpresa = false;
    public boolean turnoxmesero_srm = false;
    /**
     * From the "NotaConsumo" preference: print the consumption note on a printer connected to the
     * device rather than leaving the screen right away.
     */
    public boolean checkImprimirEnImpresoraConectadaAndroid = false;
    public String transaccionGetnet = "";
    public String descripcionPagoGetnet = "";
    public final String[] idsFormasPagoDefault = {"10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009",
            "10010", "10011", "10012", "20001", "20003", "20004"};
    /**
     * Printing dialog shown by sendVoucherToPrint; cierraDialogoImprimir and imprimeVoucherSmart
     * dismiss it when set.
     */
    public DialogoImprimir dialogoImprimir = null;

    public static RoundingMode redondeo = RoundingMode.HALF_EVEN;
    /**
     * Net Total at the end of onCreate; the provider buttons check it against their minimum
     * amounts, and later changes to Total do not update it.
     */
    public double importeAPagar;
    public int codigoRespuesta;
    public int codigoMonedaSC;
    public String arqcSC;
    public String aidSC;
    /**
     * Turned on by propinapagosexternos when the tip dialog reports a split and never turned off
     * here, so later terminal requests on this screen keep sending ImporteSplit.
     */
    public boolean esSplit = false;
    /**
     * Earlier splits of this account; impresoraValida uses its size plus one as the two-digit
     * prefix of the Smart payment id.
     */
    public List<Tempchequespagos> chequesPagos = new ArrayList<>();

    /**
     * Built in impresoraValida as a two-digit count, eight date digits in yyyyMMdd form and the
     * folio; botonCobrar reads the date back out of characters 2 to 10.
     */
    public String idPagoSmartPayment = "";
    public Button botonCancelar, botonUno, botonSeis, botonOcho, botonNueve, botonCeroCero, botonPunto;
    /**
     * In mode 1 this is the uxReferencia field bound in init; obtenerCampoImporte returns it, and
     * enviarpago shows it only for methods that ask for a reference.
     */
    public EditText campoEfectivo;
    public TextView txtImportesPagos;
    public TextView txvTotalExtranjero;
    public TextView txvCambioExtranjero;
    /**
     * From the "CambiarFondo" preference; switches the screen and its buttons to the contrast
     * colours.
     */
    public boolean cambiarFondo;
    public int colorFondo = 0;

	/**
	 * Request codes matched in onActivityResult: 777 for the MercadoPago app, 952 for Getnet, 411
	 * for SR Pago, 8210 for CoDi, 250 for NetPay Mini and 251 for Smart. Any other code reaches
	 * the BzPay branch when esBzPay holds.
	 */
	private static final int PAYMENT_REQUEST = 777;
	private static final int PAYMENTGETNET_REQUEST = 952;
	private static final int PAYMENTDISTRIBUIDOR_REQUEST = 411;
	private static final int PAYMENTFISERV_REQUEST = 8210;
	private static final int PAYMENTGETNETAPP_REQUEST = 250;
	private static final int PAYMENTSMART_REQUEST = 251;
	/**
	 * Passed as the currency field to sendInfoCard and stored in vencimientoSC for Getnet results.
	 */
	public String codigoMoneda = "SV";
	/**
	 * Affiliation used for a Getnet result when the terminal sends no merchant id.
	 */
	public String codigoComercio = "MERCHANT_EMPTY";

	// Smart error types for which the charge button stays hidden
	public final String[] codigosTipoPago = {"10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009",
			"10010", "10011", "10012", "20001", "20003", "20004"};
    /**
     * Static, so its content is shared by all instances and outlives any one activity.
     * A one-element array lets callers replace the shared buffer contents through the same
     * reference.
     * Static, so every instance of this activity shares the same text.
     */
    public static String[] buffer = new String[]{""};
    public TextView txtMensajePago;
    /**
     * Sent as the last argument of every registerTransaction call.
     */
    public String estadoTransaccion = "TRANSACTION_CANCELED_EMPTY";
	/**
	 * Per-type sums of applied amounts (cash, card, other), rebuilt by ActualizaListayTotal and
	 * passed to MetodosBD.EnviaPago by PagarCuenta.
	 */
	public BigDecimal importeEfectivo = new BigDecimal(0);
	public BigDecimal importeTarjeta = new BigDecimal(0);
	public BigDecimal importeOtros = new BigDecimal(0);
    public static String[] arregloTextos = {""};
    public Button botonPagarCuenta;
    public TextView txtRestante;
    public boolean habilitado = true;
    public TextView txtImporteTotal;
    public TextView txtPropinaTotal;
    public TextView txtFormaPago;
    public TextView txtCambio;
    public TextView txtReferencia;
    public Button boton;

    // Accesos estáticos a campos y métodos de la actividad
    public static ListView obtenerVistaListaPagos(Comanda_Pagar pagar) {
        return pagar.listaPagos;
    }

    public static List obtenerTempchequespagos(Comanda_Pagar pagar) {
        return pagar.chequesPagos;
    }

    public static void ejecutaImprimeVoucherSmart(Comanda_Pagar pagar, String referencia, double importe, TransactionSmart smart, int intento) {
        pagar.imprimeVoucherSmart(referencia, importe, smart, intento);
    }

    public static BzPayHelper obtenerBzPayHelper(Comanda_Pagar pagar) {
        return pagar.bzPayHelper;
    }

    public static void ejecutaActualizaPantalla(Comanda_Pagar pagar) {
        pagar.actualizaVisibilidad();
    }

    /**
     * Dismisses the printing dialog only when one was shown; safe to call when sendVoucherToPrint
     * never ran.
     */
    public static void cierraDialogoImprimir(Comanda_Pagar pagar) {
        DialogFragment dialogo = pagar.dialogoImprimir;
        if (dialogo != null) {
            dialogo.dismiss();
        }
    }

    public static Button obtenerBotonConfirmar(Comanda_Pagar pagar) {
        return pagar.botonConfirmar;
    }

    public static LinearLayout obtenerLayoutAbono(Comanda_Pagar pagar) {
        return pagar.layoutAbono;
    }

    public static TextView obtenerLblAbono(Comanda_Pagar pagar) {
        return pagar.lblAbono;
    }

    public static List ejecutaObtenerPagosCapturados(Comanda_Pagar pagar) {
        return pagar.getFormasPagoFiltradas();
    }

    public static EditText obtenerCampoImporte(Comanda_Pagar pagar) {
        return pagar.campoEfectivo;
    }

    public static int obtenerModoPago(Comanda_Pagar pagar) {
        return pagar.modoPago;
    }

    public static int obtenerIndexPagoSeleccionado(Comanda_Pagar pagar) {
        return pagar.indexPagoSeleccionado;
    }

    public static int obtenerIndexPagoActual(Comanda_Pagar pagar) {
        return pagar.indexPagoActual;
    }

    public static BigDecimal obtenerCero(Comanda_Pagar pagar) {
        return pagar.cero;
    }

    public static BigDecimal obtenerSaldoMostrado(Comanda_Pagar pagar) {
        return pagar.saldoMostrado;
    }

    public static BigDecimal obtenerMontoTarjeta(Comanda_Pagar pagar) {
        return pagar.montoTarjeta;
    }

    public static boolean obtenerCargoPendiente(Comanda_Pagar pagar) {
        return pagar.cargoPendiente;
    }

    public static BigDecimal obtenerCambio(Comanda_Pagar pagar) {
        return pagar.cambio;
    }

    public static BigDecimal obtenerMontoDescuento(Comanda_Pagar pagar) {
        return pagar.montoDescuento;
    }

    public static BigDecimal obtenerMontoCambio(Comanda_Pagar pagar) {
        return pagar.montoCambio;
    }

    public static BigDecimal obtenerMontoVales(Comanda_Pagar pagar) {
        return pagar.montoVales;
    }

    public static BigDecimal obtenerMontoRestante(Comanda_Pagar pagar) {
        return pagar.montoRestante;
    }

    public static BigDecimal obtenerMontoPagado(Comanda_Pagar pagar) {
        return pagar.montoPagado;
    }

    public static Button obtenerBotonCodi(Comanda_Pagar pagar) {
        return pagar.botonCodi;
    }

    public static boolean obtenerEsAbono(Comanda_Pagar pagar) {
        return pagar.esAbono;
    }

    public static BigDecimal obtenerTotalPagado(Comanda_Pagar pagar) {
        return pagar.totalPagado;
    }

    public static BigDecimal obtenerAbonoAcumulado(Comanda_Pagar pagar) {
        return pagar.abonoAcumulado;
    }

    public static boolean isBloqueado(Comanda_Pagar pagar) {
        return pagar.bloqueado;
    }

    public static BigDecimal getSumaEfectivo(Comanda_Pagar pagar) {
        return pagar.importeEfectivo;
    }

    public static BigDecimal getSumaTarjetas(Comanda_Pagar pagar) {
        return pagar.importeTarjeta;
    }

    public static BigDecimal getSumaOtros(Comanda_Pagar pagar) {
        return pagar.importeOtros;
    }

    /**
     * Sum of all captured tips: montoTarjeta carries those of types 1, 3 and 4 and montoPagado
     * those of type 2.
     */
    public static BigDecimal getPropinaSumada(Comanda_Pagar pagar) {
        return pagar.montoTarjeta.add(pagar.montoPagado);
    }

    public static List getListaFormasPago(Comanda_Pagar pagar) {
        return pagar.ListaFormasPagos;
    }

    /**
     * Recomputes every total from ListaPagos. It rebuilds the adapter, marks which methods have a
     * payment, zeroes all sums and sets Saldo back to Total, then applies card and voucher
     * payments before cash so that only cash can produce change. Example: Total 100, card 60 and
     * cash 50 give Saldo 40 after the card, then the cash is cut to 40 with 10 as change,
     * totalPagado 110 and Saldo 0.
     */
    public void ActualizaListayTotal() {
        adaptadorPagos = new AdaptadorPagos(ListaPagos, this);
        listaPagos.setAdapter(adaptadorPagos);

        if(ListaPagos.size()<1){
            for(int x=0;x<ListaFormasPagos.size();x++){
                ListaFormasPagos.get(x).setSeleccionado(false);
            }
        } else {
            // A method is marked selected when any payment carries its id; once a match is found
            // it stays marked for the rest of the inner loop.
            for(int x=0;x<ListaFormasPagos.size();x++){
                boolean existe=false;
                for(int y=0;y<ListaPagos.size();y++){
                    if(ListaFormasPagos.get(x).getIdformadepago().equals(ListaPagos.get(y).getIdtipopago())) {
                        existe = true;
                    }
                    ListaFormasPagos.get(x).setSeleccionado(existe);
                }
            }
        }

        // Every sum starts from zero because each call rebuilds it from the whole list; callers
        // never adjust them incrementally.
        totalPagado=new BigDecimal(0);
        cambio = new BigDecimal(0);
        montoDescuento= new BigDecimal(0);
        montoCambio= new BigDecimal(0);
        montoVales= new BigDecimal(0);
        montoRestante=new BigDecimal(0);
        importeEfectivo=new BigDecimal(0);
        importeTarjeta=new BigDecimal(0);
        importeOtros=new BigDecimal(0);
        montoTarjeta=new BigDecimal(0);
        montoPagado=new BigDecimal(0);
        acumuladoPagos=new BigDecimal(0);
        // aplicaPagoFormaPago consumes Saldo payment by payment, so it must start at the full net
        // Total.
        Saldo=Total;

        // The per-form amount cap applies only in modoPago 1, for a posicion of 0 or above, and
        // when blocking is enabled in preferences. posicion indexes both ListaFormasPagos and
        // ListaPagos.
        if(modoPago==1 && posicion>=0 && ConsultaSharedPreferences.getPermitirBloqueo(Comanda_Pagar.this)) {
            // The limit applies only when the selected method's id equals the configured limited
            // type; other methods are never capped here.
            String idTipoPago=ConsultaSharedPreferences.getidTipoPago(Comanda_Pagar.this);
            boolean aceptaPropina=ListaFormasPagos.get(posicion).isAceptapropina();

            if(idTipoPago.equals(ListaFormasPagos.get(posicion).getIdformadepago())) {
                float cantidadLimite=ConsultaSharedPreferences.getCantidadLimite(Comanda_Pagar.this);
                BigDecimal limite=new BigDecimal(cantidadLimite);
                // The amount is brought back to the foreign currency, two places with HALF_EVEN.
                // Example: 2000 at exchange rate 20 is 100.00, which against a limit of 90 is
                // rejected.
                BigDecimal importeForaneo=ListaPagos.get(posicion).getImporte().divide(ListaPagos.get(posicion).getTipocambio(),2,roundingMode);
                // When the method accepts tips the converted tip is added before comparing; only a
                // result above the limit (compareTo gives 1) rejects, so an amount equal to the
                // limit passes.
                int comparaLimite=aceptaPropina?(ListaPagos.get(posicion).getPropina().divide(ListaPagos.get(posicion).getTipocambio(),2,roundingMode)).add(importeForaneo).setScale(10,RoundingMode.HALF_UP).compareTo(limite):importeForaneo.setScale(10,RoundingMode.HALF_UP).compareTo(limite);

                // On rejection the row's amount and tip are zeroed and the method returns before
                // the sums are recomputed, so the totals shown stay as the previous call left
                // them.
                if(comparaLimite==1) {
                    if (!aceptaPropina) {
                        ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getResources().getString(R.string.cantidadnopermitida) + " " + String.valueOf(cantidadLimite), 2);
                        estadoLimite[0] = "0";
                        ListaPagos.get(posicion).setImporte(new BigDecimal(0));
                        ListaPagos.get(posicion).setPropina(new BigDecimal(0));
                        return;
                    } else {
                        ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getString(R.string.cantidadnopermitida) + " " + String.valueOf(cantidadLimite), 2);
                        estadoLimite[0] = "0";
                        ListaPagos.get(posicion).setImporte(new BigDecimal(0));
                        ListaPagos.get(posicion).setPropina(new BigDecimal(0));
                        return;
                    }
                }
            }
        }

        for(FormasPago x:ListaPagos) {
            int tipopago = (int) x.getTipopago();

            // First pass: card payments and, when vouchers give no change, vouchers. Applying them
            // before cash leaves the remaining balance for cash, which is the only place change is
            // created.
            if(tipopago==2||(tipopago==3 && !cambiovales)) {
                if (modoPago == 1) {
                    // In mode 1 a card or voucher amount larger than the balance still open is
                    // refused: amount and tip are zeroed and the recalculation stops.
                    if (x.getImporte().compareTo(Saldo) > 0) {
                        estadoLimite[0] = "0";
                        x.setImporte(new BigDecimal(0));
                        x.setPropina(new BigDecimal(0));
                        return;
                    }

                    acumuladoPagos=aplicaPagoFormaPago(x,acumuladoPagos);

                } else {
                    acumuladoPagos=aplicaPagoFormaPago(x,acumuladoPagos);
                }
            }
        }

        for(FormasPago x:ListaPagos) {
            int tipopago=(int)x.getTipopago();

            // Second pass: cash, vouchers that may give change, and type 4. A tipopago outside 1
            // to 4 is never applied.
            if(tipopago==1 || (tipopago==3 && cambiovales) || tipopago==4) {
                acumuladoPagos=aplicaPagoFormaPago(x,acumuladoPagos);
            }
        }

        // totalPagado includes change, so it can pass Total; the balance is clamped at zero
        // instead of going negative.
        if(totalPagado.compareTo(Total) >= 0) {
            Saldo = cero;
        } else {
            Saldo=Total.subtract(totalPagado);
        }

        // Included tip still owed. Example: 15 included and 10 captured as tips leave 5 pending;
        // with no tips captured the whole 15 stays pending.
        BigDecimal total=montoTarjeta.add(montoPagado);
        if(total.compareTo(cero)==1) {
            propinaPendiente=PropinaIncluida.subtract(total);
        } else {
            propinaPendiente=PropinaIncluida;
        }

        // campoCambio is the uxImportesPagos view, so this shows amounts plus change plus tips
        // despite the field's name.
        campoCambio.setText(FormatoDecimales.dosDecimales(acumuladoPagos));

        // Mode 1 shows the balance in uxSaldo, using SaldoBak when an instalment exists;
        // saldopropina adds the pending tip only to saldoMostrado, after the label is set.
        if(modoPago==1) {
            saldoMostrado=Saldo;
            propinaPendiente=propinaPendiente;
            BigDecimal totalMostrado=Total;

            if(saldoMostrado.compareTo(BigDecimal.ZERO)>0) {
                if(abono.compareTo(BigDecimal.ZERO)>0) {
                    uxSaldo.setText(FormatoDecimales.dosDecimales(SaldoBak));
                } else {
                    uxSaldo.setText(FormatoDecimales.dosDecimales(saldoMostrado));
                }
            } else {
                uxSaldo.setText("0");
            }

            if(saldopropina) {
                totalMostrado.add(PropinaIncluida);
                saldoMostrado=saldoMostrado.add(propinaPendiente);
            }
        }

        // campoPropinaTotal is the txtCambioPagoMN view, so it shows the change owed in local
        // currency.
        campoPropinaTotal.setText(FormatoDecimales.dosDecimales(cambio));

        // The change is also shown in the foreign currency when a positive rate was loaded.
        // Example: change 40 at rate 20 shows 2.00.
        if(divisor.compareTo(cero)==1) {
            campoSaldo.setText(FormatoDecimales.dosDecimales(cambio.divide(divisor,100,roundingMode)));
        }
    }

    /**
     * Sends the captured payments. Mode 1 keeps only the selected rows and posts them through
     * EnviaPagos. In mode 0 a terminal provider posts each payment as its own split through
     * sendSplit; otherwise EnviaPagos posts the whole list at once.
     */
    public void EnviaPago() {
        if(modoPago==1) {
            int contador=0;
            int contador2=0;

            // contador becomes 1 and contador2 counts selected rows; with none selected the
            // progress animation is stopped and nothing is sent.
            for(FormasPago f:ListaPagos) {
                if(f.isSeleccionado()) {
                    contador2++;
                    contador=1;
                }
            }

            if(contador==0) {
                ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getString(R.string.seleccionaunaformadepago),3);
                muestraProcesandoPago(false);
                return;
            }

            if(contador2==0) {
                ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getString(R.string.totalimporteMenor),3);
                muestraProcesandoPago(false);
                return;
            }

            List<FormasPago> listFiltrado=new ArrayList<>();

            for(FormasPago f:ListaPagos) {
                if(f.isSeleccionado()) {
                    listFiltrado.add(f);
                }
            }

            // ListaPagos is refilled in place, so the adapter and every holder of the list see
            // only the selected rows from here on.
            ListaPagos.clear();
            ListaPagos.addAll(listFiltrado);

            if(contador!=0 && contador2!=0) {
                new EnviaPagos().execute();
            }

        } else {
            // Instalment rows are already on the server, so they are dropped before each remaining
            // payment is posted as a split.
            if (esSmartPayments || tieneGetnet() || esBzPay) {
                List<FormasPago> listFiltrado=new ArrayList<FormasPago>();
                for(FormasPago f:ListaPagos) {
                    if(!f.isAbono()) {
                        listFiltrado.add(f);
                    }
                }

                ListaPagos.clear();
                ListaPagos.addAll(listFiltrado);

                for(int i=0; i<ListaPagos.size(); i++) {
                    String idtipopago=ListaPagos.get(i).getIdtipopago();
                    double importe=ListaPagos.get(i).getImporte().doubleValue();
                    double propina=ListaPagos.get(i).getPropina().doubleValue();

                    // The exchange rate comes from the local database by method id, not from the
                    // row itself.
                    FormasPago obtenerFormasPagos=mbd.obtenerTipoCambioMonedaExtranjera(idtipopago);

                    // With no reference a fixed label per provider is used; later checks overwrite
                    // earlier ones, so BzPay wins over Getnet and Getnet over Smart.
                    // Base64.DEFAULT inserts line breaks, which are removed before sending.
                    String referencia="";
                    if (TextUtils.isEmpty(ListaPagos.get(i).getReferencia())) {
                        if (tieneSmart()) {
                            referencia=Base64.encodeToString(getString(R.string.pagoconterminalsmartpayment).getBytes(),Base64.DEFAULT).replace("\n", "");
                        }

                        if (tieneGetnet()) {
                            referencia=Base64.encodeToString(getString(R.string.pagoconterminal).getBytes(), Base64.DEFAULT).replace("\n", "");
                        }

                        if (esBzPay) {
                            referencia=Base64.encodeToString(getString(R.string.pagoconterminalbzpay).getBytes(),Base64.DEFAULT).replace("\n","");
                        }
                    } else {
                        referencia=Base64.encodeToString(ListaPagos.get(i).getReferencia().getBytes(),Base64.DEFAULT).replace("\n", "");
                    }

                    // The fourth and fifth arguments carry the tip and the exchange rate, in the
                    // positions sendSplit names cambio and propinaEnviar.
                    sendSplit(idcuenta,idtipopago,importe,propina,obtenerFormasPagos.getTipocambio().doubleValue(),referencia);
                }
            } else {
                new EnviaPagos().execute();
            }
        }
    }


    /**
     * Asks the server for the instalment details of this account; AbonosDetallesCallback receives
     * the amount given here along with the reply.
     */
    public void abonosDetalles(double importEnviado){
        Servidor servidor = new Servidor(this);
        Retrofit retrofit = StringUtils2.retrofitBuilder(servidor.getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        Services services = retrofit.create(Services.class);
        services.obtenerDetallesAbono(idcuenta)
                .enqueue(new AbonosDetallesCallback(this, importEnviado));
    }

    public void cancelaAbono(String comentario){

        // Codificar el comentario en Base64 después de recortarlo a 80 caracteres
        String comentarioLimitado = comentario.length() > 80 ? comentario.substring(0, 80) : comentario;
        // Line breaks that Base64.DEFAULT adds are removed so the comment travels as one value.
        String base64Comment = Base64.encodeToString(comentarioLimitado.getBytes(), Base64.DEFAULT).replace("\n", "");

        // Construir la URL del servidor
        Servidor servidor = new Servidor(this);
        String url = servidor.getServidor();

        // Configurar Gson para manejar JSON
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = StringUtils2.retrofitBuilder(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Crear el servicio Retrofit
        Services services = retrofit.create(Services.class);

        // With no active station an empty station id is sent.
        Estacion estacion = Estacion.getEstacionActiva(this);
        String idEstacion = "";
        if (estacion != null)
            idEstacion = estacion.getIdEstacion();

        // Enviar la solicitud al servidor
        services.voidSplit(foliocuenta, base64Comment, bzPayHelper.usuarioAutoriza, mesero, idEstacion)
                .enqueue(new CancelAbonoCallback(this));
    }

    /**
     * Builds one payment for an external provider: modelo picks the preference holding the method
     * id (1, 2, 3, 4, 6 or 8), the method row is read from Formaspago, and the payment gets the
     * whole net Total plus, for 3, 4, 6 and 8, the external tip.
     */
    public FormasPago FormaPagoExternos(int modelo) {
        FormasPago tp = new FormasPago();
        String idFormaPago = "";
        BigDecimal propinaExterna = new BigDecimal(0);
        // An unlisted modelo leaves idFormaPago empty and the query runs with an empty id.
        switch (modelo) {
            case 1:
                idFormaPago = ConsultaSharedPreferences.getIdClaveMercadoPago(getApplicationContext());
                break;
            case 2:
                idFormaPago = ConsultaSharedPreferences.getIdClaveSRPago(getApplicationContext());
                break;
            case 3:
                idFormaPago = ConsultaSharedPreferences.getIdClaveCoDi(getApplicationContext());
                // propinaExterna is a local. Cases 3, 4, 6 and 8 set it to the
                // external-payment tip, while cases 1 and 2 leave it at zero.
                propinaExterna = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
            case 4:
                idFormaPago = ConsultaSharedPreferences.getIdClaveNetPayMini(getApplicationContext());
                propinaExterna = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
            case 6:
                idFormaPago = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
                propinaExterna = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
            case 8:
                idFormaPago = ConsultaSharedPreferences.getIdPagoBzPayDebito(getApplicationContext());
                propinaExterna = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
        }

        List<Pagos> dts = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.obtenerBaseDatos(this);
        // The id is bound as a query argument, so it is never spliced into the SQL text.
        String query = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia from Formaspago where idformadepago = ?";

        try {
            Cursor c = db.rawQuery(query, new String[]{idFormaPago});

            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            Pagos n = new Pagos();

                            n.setIdformadepago(c.getString(0));
                            n.setDescripcion(c.getString(1));
                            n.setTipo(c.getDouble(2));
                            n.setTipocambio(c.getDouble(3));
                            n.setSubtipo(c.getDouble(4));
                            boolean aceptapropina = c.getInt(5) == 1;
                            boolean solicitareferencia = c.getInt(6) == 1;
                            n.setSolicitareferencia(solicitareferencia);
                            n.setAceptapropina(aceptapropina);
                            dts.add(n);

                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        // The database is closed even when the query failed; a failed query leaves dts empty.
        db.close();

        // Only the first matching row is used. With no row the returned FormasPago keeps its
        // default fields, and callers still add it to ListaPagos.
        if (dts.size() > 0) {
            BigDecimal tc = new BigDecimal(dts.get(0).getTipocambio());
            tp.setIdtipopago(idFormaPago);
            tp.setDescripcionpago(dts.get(0).getDescripcion());
            // The amount is the whole net Total, not the balance still open.
            tp.setImporte(Total);
            tp.setPropina(propinaExterna);
            tp.setTipopago(dts.get(0).getTipo());
            tp.setReferencia("");
            tp.setTipocambio(tc);
            tp.setIdcuenta(idcuenta);
        }

        return tp;
    }

    /**
     * Stores the void request on the helper before asking for it; onActivityResult later sees the
     * non-empty cancelReference and calls cancelaAbono. Nothing happens when the helper was never
     * created.
     */
    public void SolicitaCancelarPago(int cancelPosition, String usuarioAutoriza, String cancelReference) {
        BzPayHelper helper = this.bzPayHelper;
        if (helper != null) {
            helper.cancelReference = cancelReference;
            helper.cancelPosition = cancelPosition;
            helper.usuarioAutoriza = usuarioAutoriza;
            helper.requestCancel(cancelReference);
        }
    }

    /**
     * Reached from the button or, with a null view, from propinapagosexternos. In mode 0 it does
     * not check ListaFormasPagosBzPay; mode 1 requires at least one BzPay method. Both need
     * connectivity and a positive importeAPagar before validaTurnoPago(8).
     */
    @Override
    public void bzpay(View view) {
        if (view != null) {
            view.startAnimation(push);
        }

        if (modoPago == 0) {
            if (VerificaConexion.isOnline(getApplicationContext())) {
                if (importeAPagar > 0) {
                    validaTurnoPago(8);
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                }
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
            }
        } else {
            // Se valida que se haya activado la forma de pago
            if (ListaFormasPagosBzPay != null && ListaFormasPagosBzPay.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    // Se valida que el importe sea mayor a cero y se manda el pago.
                    if (importeAPagar > 0) {
                        validaTurnoPago(8);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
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
     * Appends the methods matching the BzPay debit and credit ids without clearing the list first;
     * a method matching both ids is added twice.
     */
    public void cargarformasdepagobzpay(){
        if(esBzPay){
            List<Pagos> fPagos = cargaFormasPago();
            String idBzPayDebito = ConsultaSharedPreferences.getIdPagoBzPayDebito(getApplicationContext());
            String idBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayCredito(getApplicationContext());
            for (Pagos fp : fPagos) {
                if (TextUtils.equals(fp.getIdformadepago(), idBzPayDebito)) {
                    ListaFormasPagosBzPay.add(fp);
                }
                if (TextUtils.equals(fp.getIdformadepago(), idBzPayCredito)) {
                    ListaFormasPagosBzPay.add(fp);
                }
            }
        }
    }

    /**
     * Fills ListaFormasPagos (keeping the MercadoPago method apart when that setting is on); in
     * mode 1 it then builds one payment per method and recalculates. Appends to ListaFormasPagos
     * in the MercadoPago case, so a second call would list methods again.
     */
    public void cargarformasdepago() {
        if (ConsultaSharedPreferences.getTieneActivoMercadoPago(getApplicationContext())) {
            List<Pagos> dts = cargaFormasPago();
            String idMercadoPago = ConsultaSharedPreferences.getIdClaveMercadoPago(getApplicationContext());
            for (Pagos p : dts) {
                if (!TextUtils.equals(p.getIdformadepago(), idMercadoPago)) {
                    ListaFormasPagos.add(p);
                } else {
                    ListaFormasPagosMP.add(p);
                }
            }

        } else {
            // Without the MercadoPago setting the list is replaced wholesale rather than appended
            // to.
            ListaFormasPagos = cargaFormasPago();
        }

        // Mode 1 starts from a fresh ListaPagos holding one zero row per method, which keeps
        // posicion aligned between both lists.
        if (modoPago == 1) {
            ListaPagos = new ArrayList<>();

            if (cargaPagoInicial) {
                for (int i = 0; i < ListaFormasPagos.size(); i++) {
                    FormasPago tp = new FormasPago();
                    posicioninicial = i;
                    tp.setIdtipopago(ListaFormasPagos.get(posicioninicial).getIdformadepago());
                    tp.setDescripcionpago(ListaFormasPagos.get(posicioninicial).getDescripcion());

                    BigDecimal tc = new BigDecimal(ListaFormasPagos.get(posicioninicial).getTipocambio());
                    // The auto-capture method gets the whole net Total, plus the included tip only
                    // if it accepts tips; every other row starts at zero.
                    if (ListaFormasPagos.get(posicioninicial).getIdformadepago().equals(idFormaPagoActual)) {
                        tp.setImporte(Total);
                        if (!ListaFormasPagos.get(posicioninicial).isAceptapropina()) {
                            tp.setPropina(new BigDecimal(0));
                        } else {
                            tp.setPropina(PropinaIncluida);
                        }
                    } else {
                        tp.setImporte(new BigDecimal(0));
                        tp.setPropina(new BigDecimal(0));
                    }
                    tp.setTipopago(ListaFormasPagos.get(posicioninicial).getTipo());
                    tp.setIdcuenta(idcuenta);
                    tp.setTipocambio(tc);

                    ListaPagos.add(tp);
                }


            } else {
                for (int i = 0; i < ListaFormasPagos.size(); i++) {
                    FormasPago tp = new FormasPago();
                    posicioninicial = i;
                    tp.setIdtipopago(ListaFormasPagos.get(posicioninicial).getIdformadepago());
                    tp.setDescripcionpago(ListaFormasPagos.get(posicioninicial).getDescripcion());

                    BigDecimal tc = new BigDecimal(ListaFormasPagos.get(posicioninicial).getTipocambio());
                    tp.setImporte(new BigDecimal(0));
                    tp.setPropina(new BigDecimal(0));
                    tp.setTipopago(ListaFormasPagos.get(posicioninicial).getTipo());
                    tp.setIdcuenta(idcuenta);
                    tp.setTipocambio(tc);

                    ListaPagos.add(tp);
                }
            }

            // The totals are recomputed before any Getnet row is removed, so that row's values
            // never count here.
            ActualizaListayTotal();
            // In onCreate this runs before cargarformasdepagogetnet fills ListaFormasPagosGetnet,
            // so there the list is still empty and no row is removed.
            if (ListaFormasPagosGetnet.size() > 0) {
                List<FormasPago> forSinGetnet = new ArrayList<>();
                for (FormasPago fp : ListaPagos) {
                    if (!fp.getIdtipopago().equals(ListaFormasPagosGetnet.get(0).getIdformadepago())) {
                        forSinGetnet.add(fp);
                    }
                }
                ListaPagos.clear();
                ListaPagos.addAll(forSinGetnet);
            }
        }
    }

    // Se obtiene las formas de pago de CoDi
    public void cargarformasdepagocodi() {
        // Se verifica si se tiene CoDi
        if (ConsultaSharedPreferences.getTieneCodi(getApplicationContext())) {
            // Se obtienen las formas de pago configuradas
            List<Pagos> dts = cargaFormasPago();
            // Se verifica la clave de CoDi
            String idCodi = ConsultaSharedPreferences.getIdClaveCoDi(getApplicationContext());
            // Se agregan las clave de CoDi cargadas
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idCodi)){
                    ListaFormasPagosCodi.add(p);
                }
            }
        }
    }

    /**
     * Collects the method matching the NetPay Mini id when that setting is on.
     */
    public void cargarformasdepagonetpaymini() {
        if (tieneNetPayMini()) {
            List<Pagos> dts = cargaFormasPago();
            String idNetPayMini = ConsultaSharedPreferences.getIdClaveNetPayMini(getApplicationContext());
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idNetPayMini)){
                    ListaFormasPagosNetPayMini.add(p);
                }
            }

        }
    }

    /**
     * Collects the methods matching the Smart debit and credit ids; a method matching both is
     * added twice.
     */
    public void cargarformasdepagosmartpayment() {
        if (tieneSmart()) {
            List<Pagos> dts = cargaFormasPago();
            String idSmart = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
            String idSmartC = ConsultaSharedPreferences.getIdClaveSmartCredito(getApplicationContext());
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idSmart)){
                    ListaFormasPagosSmart.add(p);
                }
                if(TextUtils.equals(p.getIdformadepago(), idSmartC)){
                    ListaFormasPagosSmart.add(p);
                }
            }
        }
    }

    /**
     * Collects the method matching the Getnet id when tieneGetnet holds.
     */
    public void cargarformasdepagogetnet() {
        if (tieneGetnet()) {
            List<Pagos> dts = cargaFormasPago();
            String idGetnet = ConsultaSharedPreferences.getIdClaveGetnet(getApplicationContext());
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idGetnet)){
                    ListaFormasPagosGetnet.add(p);
                }
            }
        }
    }

    /**
     * Returns the amount still unpaid and stores it in TotalBak and SaldoBak so a failed terminal
     * payment can put it back. Example: Total 100 and captured amounts of 30 give 70.
     */
    public double cargaConfiguracionSmart() {
        BigDecimal importe = new BigDecimal(0);
        if (ListaPagos.size() > 0) {
            double sumatoria = 0;
            for (FormasPago fp : ListaPagos) {
                sumatoria += fp.getImporte().doubleValue();
            }
            // The subtraction is done in double and turned back into BigDecimal, so the stored
            // value carries the binary expansion of the double.
            double resultado = Total.doubleValue() - sumatoria;
            importe = new BigDecimal(resultado);
        }else{
            // With no captured payments the previous backup is reused unchanged.
            importe =   TotalBak;
        }
        double retorno =importe.doubleValue();
        TotalBak = new BigDecimal(retorno);
        SaldoBak = new BigDecimal(retorno);
        return retorno;
    }

    /**
     * Charges the bracelet account: jsonServicecode is parsed into service-code entries and one
     * transaction per entry is sent with the first payment's reference as concept. Only the last
     * send carries pagarcuenta true. With no payments a toast is shown and nothing is sent.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void PagarCuentaEasyGoBand() {
        List<Transactions> stb = new ArrayList<>();
        String tst= "";
        Gson gson = new Gson();
        Type listType = new ServicecodeListType(this).getType();
        List<ServicecodeProductos> spl = gson.fromJson(jsonServicecode, listType);
        int cont = 0;
        int total = spl.size();
        if(ListaPagos != null && ListaPagos.size() > 0){
            for (ServicecodeProductos sp : spl) {
                cont++;
                // The reference of the first payment is the room that precargarPagoEasyGoBand
                // stored, and preparaBodyEnvioEasygoband takes it as the concept.
                listaTransactions = preparaBodyEnvioEasygoband(ListaPagos.get(0).getReferencia(), sp.getServicecode(), sp.getImporte());
                tst = new Gson().toJson(listaTransactions);
                sendTransaction(tst, cont == total, listaTransactions.get(0));
            }
        }else{
            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.tsinformaspago), 3);
        }
    }

    /**
     * Starts the MercadoPago QR app with PAYMENT_REQUEST; its result comes back to
     * onActivityResult. A missing registration row shows an error toast and no offline check
     * passes without a connection.
     */
    public void PagarPorMercadoPago() {

        if (VerificaConexion.isOnline(this)) {
            List<Registro> resp = ConsultaBD.selectRegistro(this);
            if (resp != null && resp.size() > 0) {
                byte[] data = Base64.decode(resp.get(0).getNumeroControl(), Base64.DEFAULT);
                byte[] decoded = Base64.decode(new String(data), Base64.DEFAULT);
                String text = new String(decoded);
                new StringBuilder(text).reverse().toString();

                Intent intent = new Intent("com.nationalsoft.paymentservice.mercadopagoqr");
                intent.putExtra("companyId", numerodeControl());
                intent.putExtra("systemId", "SR");
                // A new random folio is generated for each attempt.
                String folio = UUID.randomUUID().toString();
                intent.putExtra("folio", folio);
                // The device UUID without hyphens serves as the point-of-sale id.
                String posID = Util.obtenerUUIDDispositivo().replace("-", "");
                intent.putExtra("posId", posID);
                intent.putExtra("APP_FULL_SCREEN", true);
                intent.putExtra("items", MercadoPagoJsonProd);
                startActivityForResult(intent, PAYMENT_REQUEST);
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.error), 2);
            }


        } else {
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    /**
     * Starts the CoDi app with PAYMENTFISERV_REQUEST; the parameter is used as the payment
     * reference.
     */
    public void PagarPorCoDi(String referencia) {
        if (VerificaConexion.isOnline(this)) {
            Intent intent = new Intent("com.nationalsoft.paymentservice.codiqr");

            // The app is asked for the net Total plus the external tip. Example: 100 with a 10 tip
            // asks for 110.
            intent.putExtra("PAYMENT_AMOUNT", Double.valueOf(Total.doubleValue() + propinapagosexternos));
            intent.putExtra("PAYMENT_REASON", getString(R.string.consumoderestaurante));
            intent.putExtra("PAYMENT_REFERENCE", referencia);
            intent.putExtra("PAYMENT_COMMISSION_PAYER", 2);
            intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
            intent.putExtra("APP_FULL_SCREEN", false);
            intent.putExtra("APP_ORIENTATION", modoPago);
            intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));

            startActivityForResult(intent, PAYMENTFISERV_REQUEST);

        } else {
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }

    }


    /**
     * Starts the SR Pago app with PAYMENTDISTRIBUIDOR_REQUEST, using the parameter as both payment
     * id and reference.
     */
    public void PagarPorSRPago(String referencia) {
        String cuenta = ConsultaSharedPreferences.getEmailSRPago(getApplicationContext());
        HashMap<String, String> paymentData = new HashMap<>();

        paymentData.put("PAYMENT_ID", referencia);
        // Only the net Total is sent; the external tip is not part of this request.
        paymentData.put("PAYMENT_AMOUNT", Total.toPlainString());
        paymentData.put("PAYMENT_COMPANY_ID", numerodeControl());
        paymentData.put("PAYMENT_REFERENCE", referencia);
        paymentData.put("PAYMENT_PROVIDER", "1");
        paymentData.put("PAYMENT_CURRENCY", "MXN");
        paymentData.put("PAYMENT_ACCOUNT", cuenta);

        Intent intent = new Intent();
        intent.setAction("com.nationalsoft.PAYMENT");
        intent.putExtra("PAYMENT_DATA", paymentData);
        intent.putExtra("APP_TITLE_COLOR", "#ffff8800");
        intent.putExtra("APP_ACCENT_COLOR", "#584469");
        intent.putExtra("APP_NAME", getString(R.string.app_name));
        startActivityForResult(intent, PAYMENTDISTRIBUIDOR_REQUEST);
    }


    /**
     * Asks the server whether this account already has splits; CheckSplitCallback receives the
     * answer.
     */
    public void checkSplit() {
        Services services = StringUtils2.retrofitBuilder(new Servidor(this).getServidor()).addConverterFactory(new ToStringConverterFactory()).build().create(Services.class);
        services.checkSplit(idcuenta).enqueue(new CheckSplitCallback(this));
    }



    /**
     * CoDi entry point from the button or, with a null view, from propinapagosexternos. Both modes
     * require a CoDi method, connectivity and a positive importeAPagar before validaTurnoPago(3);
     * the two modes differ only in the minimum-amount message.
     */
    @Override
    public void codi(View v){
            if(v != null)
                v.startAnimation(push);

            if(modoPago == 0){
                if(ListaFormasPagosCodi != null && ListaFormasPagosCodi.size() > 0){

                    if(VerificaConexion.isOnline(getApplicationContext())){
                        double importeMinimo = 0.0;
                        if(importeAPagar > importeMinimo){
                            validaTurnoPago(3);
                        }
                        else{
                            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimocodi), 3);
                        }
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                    }
                }
                else{
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral( getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
                }

            }
            else{
                if(ListaFormasPagosCodi != null && ListaFormasPagosCodi.size() > 0){

                    if(VerificaConexion.isOnline(getApplicationContext())){
                        double importeMinimo = 0.0;
                        if(importeAPagar > importeMinimo){
                            validaTurnoPago(3);
                        }
                        else{
                            ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.montominimomp), 3);
                        }
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
                    }
                }
                else{
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral( getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
                }

            }

    }

    /**
     * Forwards the stored terminal result to sendInfoCard. The arguments are positional, so the SC
     * field order decides which server field each value lands in; reordering either list changes
     * what is stored.
     */
    @Override
    public void confirmaciondetransaccion(String impPrint) {
        sendInfoCard(impPrint,autorizacionSC,cuentaSC,vencimientoSC,importeSC,afiliacionSC,codigoRespuesta,idtransaccionSC,arqcSC,aidSC,codigoMonedaSC,fechaSC,cardlabelSC,brandSC,typeSC,propinapagosexternos,terminalSC);
    }

    /**
     * Called by AdaptadorPagos.enviarpago to point the keypad at a row and column through the
     * static posicion and id.
     */
    @Override
    public void enviaradapter(int posicion, int id) {
        Comanda_Pagar.posicion = posicion;
        Comanda_Pagar.id = id;
    }

    /**
     * Sends the BzPay charge: ImporteSplit for a split, Total less the instalment when one exists,
     * otherwise Total. The tip is first rounded to two places HALF_UP and written back, e.g. 3.125
     * becomes 3.13.
     */
    @Override
    public void enviarpagobzpay(String propina) {
        if(VerificaConexion.isOnline(this)){
            if (bzPayHelper != null){
                double total = 0.0;
                if(esSplit) {
                    total = ImporteSplit.doubleValue();
                }
                else {
                    if(abono.doubleValue() > 0) {
                        total = Total.doubleValue() - abono.doubleValue();
                    }else{
                        total = Total.doubleValue();
                    }
                }
                propinapagosexternos = new BigDecimal(propinapagosexternos).setScale(2, RoundingMode.HALF_UP).doubleValue();
                bzPayHelper.requestPay(total, propinapagosexternos);
            }
        }
        else{
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    /**
     * The string received is used as the CoDi payment reference.
     */
    @Override
    public void enviarpagocodi(String propina) {
        PagarPorCoDi(propina);
    }

    /**
     * Sends the Getnet request through an ACTION_VIEW intent to the configured URL, with
     * PAYMENTGETNET_REQUEST. The amount follows the same split and instalment rules as the other
     * terminals, and the tip travels as TrxAAmount.
     */
    @Override
    public void enviarpagogetnet(String referencia) {
        if(VerificaConexion.isOnline(this)){
            String apikey = ConsultaSharedPreferences.getApikeyGetnet(getApplicationContext());
            String urlApi = ConsultaSharedPreferences.getUrlApiGetnet(getApplicationContext());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApi));

            // Keeps only the folio: "VTA SOFT RESTAURANT FOLIO: 123" becomes "123".
            String folio = referencia.replace("VTA SOFT RESTAURANT FOLIO: ", "");

            RequestPayment requestPayment = new RequestPayment();
            requestPayment.setLicense(apikey);
            requestPayment.setTrxAAmount(String.valueOf(propinapagosexternos));
            if(esSplit)
                requestPayment.setTrxAmount(String.valueOf(ImporteSplit.doubleValue()));
            else {
                if(abono.doubleValue() > 0)
                    requestPayment.setTrxAmount(String.valueOf(Total.doubleValue() - abono.doubleValue()));
                else
                    requestPayment.setTrxAmount(String.valueOf(Total.doubleValue()));
            }
            requestPayment.setTrxCurrency(String.valueOf(1));
            requestPayment.setTrxReference(folio);
            requestPayment.setTrxUrl(urlApi);
            requestPayment.setTrxUser(mesero);

            // Only fields marked with @Expose are serialized into the request.
            intent.putExtra("request", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(requestPayment));

            startActivityForResult(intent, PAYMENTGETNET_REQUEST);
        }
        else{
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    /**
     * Sums the amounts of all payments in double; tips and change are not included.
     */
    public double getTotalAbonadoListaPagos(){
        double total = 0.0;
        for(int i = 0; i < ListaPagos.size(); i++){
            total += ListaPagos.get(i).getImporte().doubleValue();
        }
        return total;
    }

    /**
     * Passes this screen as the IValidaImpresora listener; impresoraValida launches the Smart
     * payment once the printer check answers.
     */
    @Override
    public void enviarpagosmartpayment(String propina) {
        PrintManagerUtil.getInstance(getApplicationContext()).validatePrinter(this, propina);
    }

    /**
     * Closes the flow after a successful PagarCuenta. It sleeps two seconds on the calling thread,
     * then either starts one note print on the connected printer or goes back to MeseroPrincipal.
     */
    @Override
    public void finalizarpago() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Timber.e(e);
        }

        if(ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext())){
            if(checkImprimirEnImpresoraConectadaAndroid){
                // While the connected-printer option is on this branch prints and stays on the
                // screen; it does not navigate.
                if(!notaImpresa){
                    ImprimeBluetoothNotaConsumo imprimeBluetoothNotaConsumo = new ImprimeBluetoothNotaConsumo(idcuenta, this, this);
                    imprimeBluetoothNotaConsumo.execute();
                    notaImpresa = true;
                }
            }
            else{
                goToMeseroPrincipal();
            }
        }
        else{
            goToMeseroPrincipal();
        }

    }

    /**
     * Asks the server for the check number of this account; NumchequeCallback receives it.
     */
    public void findNumcheque(){
        ServicesAPI services = StringUtils2.retrofitBuilder(new Servidor(this).getServidor()).addConverterFactory(new ToStringConverterFactory()).build().create(ServicesAPI.class);
        services.findNumchequeCuenta(idcuenta).enqueue(new NumchequeCallback(this));
    }

    /**
     * Starts NetPay Mini with PAYMENTGETNETAPP_REQUEST. The parameter serves as payment id and
     * reference; the net Total and the tip travel separately, and the credentials come from
     * preferences.
     */
    @Override
    public void enviarpagonetpaymini(String propina) {
        if(VerificaConexion.isOnline(this)){

            String usuario = ConsultaSharedPreferences.getUsernameNetPayMini(getApplicationContext());

            Map<String, String> dataPayment = new HashMap<>();
            dataPayment.put("PAYMENT_ID", propina);
            dataPayment.put("PAYMENT_AMOUNT", Total.toPlainString());
            dataPayment.put("PAYMENT_COMPANY_ID", numerodeControl());
            dataPayment.put("PAYMENT_REFERENCE", propina);
            dataPayment.put("PAYMENT_TIPS", String.valueOf(propinapagosexternos));
            dataPayment.put("PAYMENT_CURRENCY", "MXN");
            dataPayment.put("PAYMENT_CUSTOMER_EMAIL", usuario);
            dataPayment.put("PAYMENT_ACCOUNT", usuario);
            dataPayment.put("PAYMENT_CUSTOMER_PASS", ConsultaSharedPreferences.getPassNetPayMini(this));
            dataPayment.put("PAYMENT_PROVIDER", "1");
            dataPayment.put("URL_PAYMENT_NS", urlPaymentNs);
            dataPayment.put("PAYMENT_REASON", getString(R.string.consumoderestaurante));
            dataPayment.put("PAYMENT_APP_NAME", getString(R.string.app_name));


            Intent intent = new Intent();
            intent.setAction("com.nationalsoft.netpaymini");

            // Orientation goes here as a String, while the CoDi request passes it as an int.
            intent.putExtra("APP_ORIENTATION", String.valueOf(modoPago));
            intent.putExtra("PAYMENT_DATA", (HashMap) dataPayment);

            startActivityForResult(intent, PAYMENTGETNETAPP_REQUEST);

        }
        else{
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    @Override
    public void enviarpagosrpago(String propina) {
        PagarPorSRPago(propina);
    }

    /**
     * Posts a Getnet split for the given amount.
     */
    @Override
    public void enviarsplitgetnet(double auxSplit) {
        getDataSplitForGetnet(auxSplit);
    }

    /**
     * Getnet entry point; both modes require a Getnet method, connectivity and a positive
     * importeAPagar before validaTurnoPago(7), and differ in nothing else.
     */
    @Override
    public void getnet(View v){
        if(v != null)
            v.startAnimation(push);

        if(modoPago == 0){
            if(ListaFormasPagosGetnet != null && ListaFormasPagosGetnet.size() > 0){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    double importeMinimo = 0.0;
                    if(importeAPagar > importeMinimo){
                        validaTurnoPago(7);
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                    }
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
            }

        }
        else{
            if(ListaFormasPagosGetnet != null && ListaFormasPagosGetnet.size() > 0){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    double importeMinimo = 0.0;
                    if(importeAPagar > importeMinimo){
                        validaTurnoPago(7);
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                    }
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral( getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
            }
        }
    }

    /**
     * Posts a Getnet split with a fixed label as reference and logs the values sent. The tip and
     * exchange rate fill sendSplit's cambio and propinaEnviar positions.
     */
    public void getDataSplitForGetnet(double auxSplit) {


        String idClave = ConsultaSharedPreferences.getIdClaveGetnet(getApplicationContext());
        FormasPago tipodeCambio = mbd.obtenerTipoCambioMonedaExtranjera(idClave);

        String referencia = Base64.encodeToString(getString(R.string.pagoconterminal).getBytes(), Base64.DEFAULT);
        referencia = referencia.replace("\n", "");

        sendSplit(idcuenta,idClave,auxSplit,propinapagosexternos,tipodeCambio.getTipocambio().doubleValue(),referencia);

        String log = "idcuenta:" + idcuenta + "/" +
                "nformadepago:"   + tipodeCambio + "/" +
                "nImporte" + auxSplit + "/" +
                "nPropina:" +  propinapagosexternos + "/" +
                "nTipoCambio:" + tipodeCambio.getTipocambio().doubleValue() +
                "Referencia:" + referencia;
        GeneraLogs.commitToFileAndroid10("sendSplit",log, this, "SendSplitLog");
    }

    /**
     * navigateUpTo finishes this screen and returns to MeseroPrincipal.
     */
    public void goToMeseroPrincipal() {
        Intent intent = new Intent(this, MeseroPrincipal.class);
        NavUtils.navigateUpTo(this, intent);
    }

    /**
     * True when either store package is among the installed packages; GET_UNINSTALLED_PACKAGES
     * also lists packages removed but with data kept.
     */
    public boolean googlePlayStore(){
        boolean playstore = false;
        PackageManager pm = getApplication().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : packages) {
            if (pi.packageName.equals("com.google.market") || pi.packageName.equals("com.android.vending")) {
                playstore = true;
            }
        }
        return playstore;
    }

    /**
     * Answer of the printer check. On failure idpagoSmart is shown as the error text; on success
     * it builds the Smart payment id and launches the payment with PAYMENTSMART_REQUEST.
     */
    @Override
    public void impresoraValida(boolean valida, String idpagoSmart, String claveSmartPayment) {
        if(!valida){
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.ErrorGeneral), idpagoSmart);
        }
        else {
            // The check reference from PagarSmartPayment travels through validatePrinter.
            String referencia = claveSmartPayment;
            if(VerificaConexion.isOnline(this)){
                Intent intent = new Intent("com.nationalsoft.paymentservice.smartpayment");
                intent.putExtra("PAYMENT_API_KEY", ConsultaSharedPreferences.getApiKeySmartPayment(this));

                // Keeps only the folio after the fixed prefix, with spaces trimmed.
                referencia = referencia.replace("VTA SOFT RESTAURANT FOLIO:","").trim();

                // With one earlier split the count is 2 and the id starts "02".
                int sizeChequesPagos = chequesPagos != null ? chequesPagos.size()+1 : 1;

                idPagoSmartPayment = String.format(Locale.US, "%02d", sizeChequesPagos);

                // Result: count, date digits in yyyyMMdd form, then folio, e.g. "02" + date +
                // "1234".
                idPagoSmartPayment =  idPagoSmartPayment + DateFormat.format("yyyyMMdd", new Date()).toString()+referencia;


                intent.putExtra("PAYMENT_ID", idPagoSmartPayment);


                intent.putExtra("PAYMENT_ACTION", 1);
                // Split amount first, then Total less instalment, then the whole Total.
                if(esSplit)
                    intent.putExtra("PAYMENT_AMOUNT", ImporteSplit.doubleValue());
                else {
                    if(abono.doubleValue() > 0)
                        intent.putExtra("PAYMENT_AMOUNT", Total.doubleValue() - abono.doubleValue());
                    else
                        intent.putExtra("PAYMENT_AMOUNT",Total.doubleValue());
                }

                intent.putExtra("PAYMENT_TIPS", propinapagosexternos);
                // With activo true the app is told not to print, since sendVoucherToPrint handles
                // the voucher.
                intent.putExtra("PAYMENT_PRINT_VOUCHER", !activo);

                intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
                intent.putExtra("APP_NAME", getString(R.string.app_name));
                intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));
                intent.putExtra("APP_FULL_SCREEN", true);

                startActivityForResult(intent, PAYMENTSMART_REQUEST);
            }
            else{
                ToastPersonalizado.getInstance(this).showToastSinConexion();
            }
        }
    }

    /**
     * Opens the external-tip dialog for a provider: 3 and 6 need the nspayments package, 4 its
     * NetPay Mini package, 7 and 8 only connectivity. Any other value does nothing.
     */
    @Override
    public void iniciardialogopropinas(int posicionmetodo, View view) {
        if(posicionmetodo == 3){
            if(validapaymentinstalada("com.nationalsoft.nspayments")){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.mercadopagotitulo), getString(R.string.mercadopagomensaje));
            }
        }
        else if(posicionmetodo == 4){
            if(validapaymentinstalada("com.nationalsoft.nspaymentsnetpaymini")){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.nspaymentsfornetpaymini), getString(R.string.netpaymensaje));
            }
        }
        else if(posicionmetodo == 6){
            if(validapaymentinstalada("com.nationalsoft.nspayments")){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.mercadopagotitulo), getString(R.string.mercadopagomensaje));
            }
        }
        else if(posicionmetodo == 7){
                // Getnet needs no helper app, only a connection.
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
                }
        }
        else if(posicionmetodo == 8){
            if(VerificaConexion.isOnline(getApplicationContext())){
                if(view != null)
                    view.startAnimation(push);
                InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
            }
            else{
                ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
            }
        }
    }

    /**
     * Binds views and reads preferences. It must run after setContentView and after modoPago is
     * known, because the keypad and its listeners are bound only in mode 1.
     */
    public void init() {
        listaPagos = findViewById(R.id.LPagosRealizados);
        reciclerformasdepagos = findViewById(R.id.reciclerformasdepagos);
        txtprocesandopago = findViewById(R.id.txtprocesandopago);
        animationpayment = findViewById(R.id.animationpayment);


        if (modoPago == 1) {
            // The keypad starts with no line chosen and nothing typed, whatever the previous
            // payment screen left in the static fields.
            posicion = -1;
            buffer[0] = "";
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

            // Touching the reference field goes through ClearReferenceOnTouchListener.
            campoEfectivo.setOnTouchListener(new ClearReferenceOnTouchListener(this));

            // With Getnet the keypad is hidden, and at the end of init the mode is also switched
            // to 0.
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
        botonConfirmar = findViewById(R.id.btnConfirmarPago);
        botonCancelar = findViewById(R.id.btnCancelarPago);
        txtSaldo = findViewById(R.id.lblConsumo);
        txtTotal = findViewById(R.id.txtTotalPagoMN);
        txtPropina = findViewById(R.id.txtPropinaIncluidaPago);
        campoPropinaTotal = findViewById(R.id.txtCambioPagoMN);
        // Both fields name the same view, so writes through either show in uxImportesPagos.
        campoCambio = txtImportesPagos = findViewById(R.id.uxImportesPagos);
        if (modoPago == 0) {
            layoutPagos = findViewById(R.id.LayoutPropinaIncluida);
            LinearLayout l = findViewById(R.id.layoutCambioExtranjero);
        }

        layoutPagos = findViewById(R.id.LayoutPropinaIncluida);
        LinearLayout lblPrincipal = findViewById(R.id.LinearLayout1);
        LinearLayout lblTotales = findViewById(R.id.contenedorTotales);

        // The currency-symbol helper is created lazily and shared through its static instance.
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
        // campoImporteTotal and txvTotalExtranjero are one view; likewise campoSaldo and
        // txvCambioExtranjero below.
        campoImporteTotal = txvTotalExtranjero = findViewById(R.id.txvTotalExtranjero);
        TextView lblcambiootramoneda = findViewById(R.id.lblCambioExtranjero);
        TextView lblsimbolocambiootramoneda = findViewById(R.id.lblSimboloCambioExtranjero);
        campoSaldo = txvCambioExtranjero = findViewById(R.id.txvCambioExtranjero);
        linearprocesandopago = findViewById(R.id.linearprocesandopago);


        push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);
        vista = getWindow().getDecorView().findViewById(android.R.id.content);

        lblsimbolopropina.setText(moneda);
        lblsimbolopagar.setText(moneda);
        lblsimbolototalimporte.setText(moneda);
        lblsimbolocambio.setText(moneda);
        lblconsumo.setText(moneda);
        // The foreign-currency labels always show "$ ", whatever the local symbol.
        lblsimbolototalotramoneda.setText("$ ");
        lblsimbolocambiootramoneda.setText("$ ");
        SharedPreferences preferences = getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
        bloqueado = preferences.getBoolean("solicitarnotadeconsumo", false);
        cambiovales = preferences.getBoolean("cambiovales", false);
        cargaPagoInicial = preferences.getBoolean("autocapturarformadepago", false);
        idFormaPagoActual = preferences.getString("autocapturaridformadepago", "");
        SharedPreferences preferences2 = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // Missing keys fall back to "id_predefinida" and "mesa_pordefecto".
        idcuenta = preferences2.getString("Idcuenta", "id_predefinida");
        idmesa = preferences2.getString("idmesa", "mesa_pordefecto");

        mbd = new MetodosBD(this);
        URLEASYGOBANDDEV = ConsultaSharedPreferences.getUrlserviceEasyGoBand(this);
        APIKEYVALUE = ConsultaSharedPreferences.getApi_key(this);
        boolean vercambiomonex = preferences.getBoolean("vercambiomonex", false);
        String vercambioclavemonex = preferences.getString("vercambioclavemonex", "DLL");

        // The rate is loaded whether or not vercambiomonex is on, so foreign conversions in
        // ActualizaListayTotal and onCreate run whenever the rate is positive; the flag only
        // decides whether the layouts show.
        FormasPago formpago = mbd.obtenerTipoCambioMonedaExtranjera(vercambioclavemonex);
        divisor = formpago.getTipocambio();

        // The foreign total is shown in both modes, the foreign change only in mode 0.
        if (vercambiomonex) {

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
        cambiarFondo = preferences1.getBoolean("CambiarFondo", cambiarFondo);
        saldopropina = preferences1.getBoolean("saldoconpropina", false);
        checkImprimirEnImpresoraConectadaAndroid = preferences1.getBoolean("NotaConsumo", false);


        // Contrast colours; the keypad buttons exist only in mode 1, so they are recoloured only
        // there.
        if (cambiarFondo) {
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));//BARRA SUPERIOR
            }
            lblPrincipal.setBackgroundResource(R.color.negro);
            lblTotales.setBackgroundResource(R.color.negro);
            botonCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            botonPagar.setBackgroundResource(R.drawable.boton_cambio_constraste);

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
        AsignaFondo.setWall(this, lblPrincipal, modoPago, getActionBar());
        AsignaFondo.setTextColorFromTextView(colorFondo, txtprocesandopago);

        // This override comes after the mode-1 keypad was bound, so a Getnet device keeps those
        // bindings while behaving as mode 0.
        if (tieneGetnet()) {
            modoPago = 0;
        }
    }

    /**
     * MercadoPago entry point. Both modes require a MercadoPago method, connectivity and an
     * importeAPagar of at least 15 before validaTurnoPago(1).
     */
    @Override
    public void mercadopago(View button) {

        if (button != null) {
            button.startAnimation(push);
        }

        if (modoPago == 0) {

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
     * NetPay Mini entry point; requires a method, connectivity and a positive importeAPagar before
     * validaTurnoPago(4).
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
     * Reads the control number from the first registration row: Base64-decoded twice, then
     * reversed, so "cba" after decoding comes back as "abc". Returns an empty string when no row
     * exists.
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
     * Asks the server for the account folio; FolioCallback receives it.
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

	/**
	 * Adds the slide-out animation to the normal back navigation.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}

	/**
	 * Routes each external result by request code. Success adds the external payment and sends it,
	 * either through EnviaPago with an authorization reference or as a split or card record;
	 * failures show a message and restore the screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result counts as approved; its Authorization extra becomes the payment
		// reference.
		if (requestCode  == PAYMENT_REQUEST) {
			if(data != null){
			 String savedData = data.getStringExtra("Authorization");
				// Confirm and add are disabled while this payment is being sent.
				botonConfirmar.setEnabled(false);
				botonPagar.setEnabled(false);
				if (cambiarFondo) {
					botonConfirmar.setBackgroundResource(R.drawable.boton_cambio_constraste);
					botonPagar.setBackgroundResource(R.drawable.boton_cambio_constraste);
				}

				// The external payment must be in ListaPagos before EnviaPago, which writes the
				// reference into the first row.
				agregaFormaPagoExterna(1);
				EnviaPago(savedData);
			}else{

				ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
				actualizaVisibilidad();
			}
		}else{

			if (requestCode  == PAYMENTDISTRIBUIDOR_REQUEST) {

				if(data != null){
					if(data.getExtras() != null) {
						// PAYMENT_RESPONSE is a JSON ModelResult; on status OK its object is a
						// Base64 JSON transaction.
						String savedData = data.getExtras()
								.getString("PAYMENT_RESPONSE");
						Gson gson = new Gson();
						Type modelResultTransactionType = new ModelResultTypeToken(
								this).getType();
						ModelResult modelResult = gson.fromJson(savedData,
								modelResultTransactionType);

						if (modelResult != null) {

							if (modelResult.getMessage().getStatus() == ECodeResponse.OK
									.getValue()) {
								List<Transaction> listTransaction = new ArrayList<>();
								byte[] decoded = Base64.decode(modelResult.getObject(),
										Base64.DEFAULT);
								String decodedString = new String(decoded);
								Transaction transactionResult = gson.fromJson(decodedString,
										new TransactionTypeToken(this).getType());

								listTransaction.add(transactionResult);


								agregaFormaPagoExterna(2);
								// Reference format: "Autorizacion: <code> - Transaccion: <provider
								// id>".
								String trasaccion = "Transaccion: " + listTransaction.get(0)
										.getProviderTransactionId();
								String autorizacion = "Autorizacion: " + listTransaction.get(0)
										.getAuthorizationCode();
								EnviaPago(autorizacion + " - " + trasaccion);


							} else {
								List<ModelResult> listModelResult = new ArrayList<>();
								listModelResult.add(modelResult);
								String mensaje = listModelResult.get(0).getMessage()
										.getErrorMessage();


								ToastPersonalizado.getInstance(this)
										.showToastMessage(mensaje, 3);
								actualizaVisibilidad();
							}
						}
					}else {

						// Extras missing entirely give a fixed toast and leave the screen as it
						// was.
						ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);}
				}else{

					ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
					actualizaVisibilidad();
				}

			}else {

				// CoDi result: here the object is a plain JSON list, not Base64, and only its
				// first transaction is used. Without extras nothing is shown.
				if (requestCode  == PAYMENTFISERV_REQUEST) {

					if(data != null){
						if(data.getExtras() != null) {
							String savedData = data.getExtras()
									.getString("PAYMENT_RESPONSE");
							Gson gson = new Gson();
							Type modelResultTransactionType = new PaymentResultTypeToken(
									this).getType();
							ModelResult modelResult = gson.fromJson(savedData,
									modelResultTransactionType);

							if (modelResult != null) {

								if (modelResult.getMessage().Status == ECodeResponse.OK
										.getValue()) {
									List<Transaction> listTransaction = gson.fromJson(modelResult.getObject(),
											new TransactionListTypeToken(this).getType());

									agregaFormaPagoExterna(3);
									String trasaccion = "Transaccion: " + listTransaction.get(0)
											.getProviderTransactionId();
									String autorizacion = "Autorizacion: " + listTransaction.get(0)
											.getAuthorizationCode();
									EnviaPago(autorizacion + " - " + trasaccion);


								} else {
									List<ModelResult> listModelResult = new ArrayList<>();
									listModelResult.add(modelResult);
									String mensaje = listModelResult.get(0).getMessage()
											.getErrorMessage();


									ToastPersonalizado.getInstance(this)
											.showToastMessage(mensaje, 3);
									actualizaVisibilidad();
								}
							}
						}

					}else{

						ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
						actualizaVisibilidad();
					}



				}else {

					// NetPay Mini result: PAYMENT_ID is shown in a toast and the transaction is
					// parsed with DateDeserializer for its date fields.
					if (requestCode  == PAYMENTGETNETAPP_REQUEST) {

						if(data != null){
							if(data.getExtras() != null) {
								String transactionId = data.getExtras()

										.getString("PAYMENT_TRANSACTIONID_NS");
								String savedData = data.getExtras()
										.getString("PAYMENT_RESPONSE");
								Toast.makeText(this, data.getExtras()
										.getString("PAYMENT_ID"), Toast.LENGTH_LONG).show();



								Gson gson = new Gson();
								Type modelResultTransactionType = new PaymentResultTypeToken(
										this).getType();
								ModelResult modelResult = gson.fromJson(savedData,
										modelResultTransactionType);

								if (modelResult != null) {

									if (modelResult.getMessage().getStatus() == ECodeResponse.OK
											.getValue()) {
											List<Transaction> listTransaction = new ArrayList<>();

										String result=modelResult.getObject();
										Type listAgency = new TransactionTypeToken(
												this).getType();
										GsonBuilder gsonBuilder = new GsonBuilder();
										gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
										gson = gsonBuilder.create();
										Transaction transactionResult = gson.fromJson(result,listAgency);
										listTransaction.add(transactionResult);

										agregaFormaPagoExterna(4);

										String trasaccion = "Transaccion: " + listTransaction.get(0)
												.getProviderTransactionId();
										String autorizacion = "Autorizacion: " + listTransaction.get(0)
												.getAuthorizationCode();
										EnviaPago(autorizacion + " - " + trasaccion);

									} else {
										List<ModelResult> listModelResult = new ArrayList<>();
										listModelResult.add(modelResult);
										String mensaje = listModelResult.get(0).getMessage()
												.getErrorMessage();


										ToastPersonalizado.getInstance(this)
												.showToastMessage(mensaje, 3);
										actualizaVisibilidad();
									}
								}
							}else {

								ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);}
						}else{

							ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
							actualizaVisibilidad();
						}

					}else {
						// Smart result: the views hidden when the payment started are restored
						// before the result is read.
						if (requestCode == PAYMENTSMART_REQUEST) {
							botonConfirmar.setVisibility(View.VISIBLE);
							botonPagar.setVisibility(View.VISIBLE);
							reciclerformasdepagos.setVisibility(View.VISIBLE);
							linearprocesandopago.setVisibility(View.GONE);
							animationpayment.setVisibility(View.GONE);
							txtprocesandopago.setVisibility(View.GONE);
							if (data != null) {
								if (data.getExtras() != null) {
									String savedData = data.getExtras()
											.getString("PAYMENT_RESPONSE");
									Gson gson = new Gson();
									Type modelResultTransactionType = new PaymentResultTypeToken(
											this).getType();
									ModelResult modelResult = gson.fromJson(savedData,
											modelResultTransactionType);

									if (modelResult != null) {

										// On status OK the object is a Base64 JSON transaction and
										// the Smart payment is added to ListaPagos.
										if (modelResult.getMessage().getStatus() == ECodeResponse.OK
												.getValue()) {
											byte[] decoded = Base64.decode(modelResult.getObject(),
													Base64.DEFAULT);
											String decodedString = new String(decoded);
											Transaction transactionResult = gson.fromJson(decodedString, Transaction.class);
											agregaFormaPagoExterna(6);
											// With activo true the voucher path is taken;
											// otherwise the card details go straight to
											// sendInfoCard.
											if(activo){
												sendVoucherToPrint("Referencia Smart: "+transactionResult.getPaymentId(),transactionResult.getAmount(), transactionResult.getSmartTransaction());
											}else{
												String tipo = "Tipo: ";
												// Card type "1" is shown as credit, any other as
												// debit.
												tipo+=transactionResult.getCard().type.equals("1") ? "Credito" : "Debito";
												String marca = "Marca: "+transactionResult.getCard().brand;
												String cuenta = "Cuenta: "+transactionResult.getCard().number;
												String banco = "Banco: "+transactionResult.getCard().cardLabel;
												String referencia = "Referencia: "+transactionResult.getReference();
												String autorizacion = "Autorizacion: "+transactionResult.getAuthorizationCode();
												String acquirer = "Afiliacion: "+transactionResult.getAccount();
												String terminal = "Terminal: "+transactionResult.getDescription();
												String monto = "Monto: "+transactionResult.getAmount();
												String fecha ="";
												// If the date cannot be formatted its raw value is
												// used.
												try{
													fecha = "Fecha: "+android.text.format.DateFormat.format("yyyy-MM-dd hh:mm:ss a", transactionResult.getOperationDate());
												}catch (Exception e){
													fecha = "Fecha: "+transactionResult.getOperationDate();
												}
												String tramaAutorizacion = tipo + ", " + marca + ", " + cuenta + ", " + banco + ", " + referencia + ", " + autorizacion + ", " + acquirer + ", " + terminal + ", " + monto+", "+fecha;
												String aid = transactionResult.getArqc();
												String autoriza = transactionResult.getAuthorizationCode();
												// Asterisks are removed so only the visible card
												// digits are sent.
												String cardnum= transactionResult.getCard().number.replace("*","");
												double amount = transactionResult.getAmount();
												String affiliate = transactionResult.getAccount();
												String trans =transactionResult.getReference();
												String label = transactionResult.getCard().cardLabel;
												String brand = transactionResult.getCard().brand;
												String type = transactionResult.getCard().type;
												String dateentero = "" + DateFormat.format("yyyy-MM-dd hh:mm:ss", transactionResult.getOperationDate());
												// The operation date is sent as Base64 with line
												// breaks removed.
												String bytesedondate = Base64.encodeToString(dateentero.getBytes(), Base64.DEFAULT).replace("\n", "");

												// Positional arguments: the currency code sits in
												// the approval slot, 1 as digits, the ARQC as
												// operation date and the approval code as operation
												// number, matching sendInfoCard's order.
												sendInfoCard(tramaAutorizacion, autoriza, cardnum, codigoMoneda, amount, affiliate, 1, trans, aid, autoriza, 0, bytesedondate, label, brand, type, propinapagosexternos,"");
											}

										} else {
											// On error the message type and text are shown; the
											// check button then shows only for types not in
											// codigosTipoPago.
											actualizaVisibilidad();
											String error = modelResult.getMessage().getType() + " - " + modelResult.getMessage().getErrorMessage();
											InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral("Error", error);
											if(botonCobrar != null){
											if(!Arrays.asList(codigosTipoPago).contains(modelResult.getMessage().getType())) {
												botonCobrar.setVisibility(View.VISIBLE);
											}else{
												botonCobrar.setVisibility(View.GONE);
											}
												}
										}
									}
								} else {

									ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);
								}
							} else {

								// No result at all: Total, Saldo and ImporteSplit go back to the
								// backup cargaConfiguracionSmart stored.
								ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
								actualizaVisibilidad();
								Total = new BigDecimal(TotalBak.doubleValue());
								Saldo = new BigDecimal(SaldoBak.doubleValue());
								ImporteSplit = new BigDecimal(TotalBak.doubleValue());

							}
						} else {
							// Getnet result: the "response" extra is a JSON RequestPayment;
							// results other than ERROR, DENIED and APPROVED are ignored.
							if (requestCode == PAYMENTGETNET_REQUEST) {
								if (data != null) {
									String savedData = data.getExtras().getString("response");
									Gson gson = new Gson();
									RequestPayment req = gson.fromJson(savedData, RequestPayment.class);
									switch (req.getTrxResult()) {
										case "ERROR":
											String mensajeerror = getString(R.string.erroralpagargetnet)+" "+req.getTrxDescription();
											InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.error),mensajeerror);
											break;
										case "DENIED":
											String mensaje = getString(R.string.transsacciondenegadagetnet)+" "+req.getTrxDescription();
											InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.transacciondenegada),mensaje);
											break;
										case "APPROVED":
											// The terminal date uses slashes, which are swapped
											// for hyphens to match this pattern before the time is
											// appended.
											SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
											String datetime = req.getTrxDate().replace("/","-");
											datetime+=" "+req.getTrxTime();
											Date date = null;
											try {
												date = dateFormat.parse(datetime);
											} catch (ParseException e) {
												e.printStackTrace();
											}
											String fechadepago = "" + DateFormat.format("yyyy-MM-dd HH:mm:ss",date);
											String encoded = Base64.encodeToString(fechadepago.getBytes(),Base64.DEFAULT);
											String terminacion = req.getTrxCard().replace("*","").replace(" ","");
											String arqc = req.getTrxArqc().replace("*","").replace(" ","");
											String bytesedondate = encoded.replace("\n", "");
											String afiliacion = codigoComercio;
									// The merchant id, spaces removed, becomes the affiliation,
									// cut to at most 19 characters; a 25-character id keeps its
									// first 19.
									if(!TextUtils.isEmpty(req.getTrxMerchant())){
										String merchant = req.getTrxMerchant().replace(" ","");
										int limit = 19;
										merchant = merchant.trim();
										int length = merchant.length();
										length = length >= limit ? limit : length;
										try {
											afiliacion = merchant.substring(0,length);
										}catch (Exception e){
											GeneraLogs.commitToFileAndroid10("Error al generar afiliación",e.getMessage(),this,"procesarpagogetnet");
											afiliacion = merchant.substring(0,merchant.length()-1);
										}

									}
											// "DEBITO" maps to "0", anything else to "1".
											String type = req.getTrxCardInstrument().equals("DEBITO") ? "0":"1";
											// ListaPagos is replaced by one payment; the loop
											// rewrites the same object, so the last Getnet
											// method's description, id and rate win.
											ListaPagos.clear();
											FormasPago pago = new FormasPago();
											for (Pagos formadepago: ListaFormasPagosGetnet) {
												pago.setIdcuenta(idcuenta);
												pago.setImporte(Total);
												pago.setDescripcionpago(formadepago.getDescripcion());
												pago.setIdtipopago(formadepago.getIdformadepago());
												pago.setPropina(new BigDecimal(propinapagosexternos));
												pago.setTipocambio(new BigDecimal(formadepago.getTipocambio()));
											}
											ListaPagos.add(pago);
											// Human-readable summary of the approved Getnet
											// payment.
											descripcionPagoGetnet = "Monto Pagado: $"+ FormatoDecimales.dosDecimales(new BigDecimal(req.getTrxAmount())) + "\nPropina: $" + FormatoDecimales.dosDecimales(new BigDecimal(req.getTrxAAmount())) + "\nFecha: " + fechadepago + "\nTarjeta: " + req.getTrxCardBank() + "/" + req.getTrxCardBrand() + "\nTipo: " + req.getTrxCardInstrument() + "\nTerminación: " + terminacion + "\nNúmero de Autorización: " + req.getTrxAuth();

											// These fields are read by confirmaciondetransaccion,
											// called right after, so they must be set first.
											autorizacionSC =req.getTrxAuth();
											cuentaSC =terminacion;
											vencimientoSC =codigoMoneda;
											importeSC =Double.parseDouble(req.getTrxAmount());
											afiliacionSC =afiliacion;
											codigoRespuesta = 1;
											idtransaccionSC =req.getTrxOriginalNumber();
											arqcSC =arqc;
											aidSC =req.getTrxAID();
											codigoMonedaSC = 0;
											fechaSC =bytesedondate;
											cardlabelSC =req.getTrxCardBank();
											brandSC =req.getTrxCardBrand();
											typeSC =type;
											terminalSC =req.getTrxDevice();

									confirmaciondetransaccion(getString(R.string.pagoconterminal));
											break;
									}
								} else {
									ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);
									GeneraLogs.commitToFileAndroid10("response", "data is null",this,"responseActivityResult");
								}
							} else {
								// Any other request code is handed to the BzPay helper when one
								// exists. An approved void goes to cancelaAbono; an approved sale
								// is added and recorded; anything else restores the backups and
								// records the rejection.
								if (esBzPay && bzPayHelper != null) {
									botonConfirmar.setVisibility(View.VISIBLE);
									botonPagar.setVisibility(View.VISIBLE);
									reciclerformasdepagos.setVisibility(View.VISIBLE);
									linearprocesandopago.setVisibility(View.GONE);
									animationpayment.setVisibility(View.GONE);
									txtprocesandopago.setVisibility(View.GONE);
									TransactionBzPay transaction = bzPayHelper.getResponse(requestCode, resultCode, data);
									if(transaction.ResponseCode == 0 && !TextUtils.isEmpty(bzPayHelper.cancelReference)){
										// An approved void asked by SolicitaCancelarPago cancels the abono on the server.
										cancelaAbono(bzPayHelper.cancelReference);
									}else if(transaction.ResponseCode == 0){
										// The approved sale is added as payment type 8 before its
										// voucher is recorded.
										agregaFormaPagoExterna(8);
										sendInfoCard("Voucher BzPay: "+transaction.VoucherNo,Double.parseDouble(transaction.Amount),transaction);
									}else{
										// Rejected sale: screen and amounts go back to the
										// pre-payment backup, and the rejection is still recorded
										// on the server.
										actualizaVisibilidad();
										Total = new BigDecimal(TotalBak.doubleValue());
										Saldo = new BigDecimal(SaldoBak.doubleValue());
										ImporteSplit = new BigDecimal(TotalBak.doubleValue());
										sendRejectedInfoCard("Voucher BzPay: "+transaction.VoucherNo,Double.parseDouble(transaction.Amount),transaction);
										InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.aviso),transaction.ResponseMessage);
									}
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * Sets up the screen. Order matters: modoPago must be final before init binds the keypad,
     * Total is cut by the tip before the methods load, and the provider lists load after
     * cargarformasdepago.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interfaz_pagar);
        Orientacion.CambiaOrientacion(this);
        // The orientation preference sets the mode; "POSIN" devices are then forced to mode 1.
        modoPago = ConsultaSharedPreferences.getorientacion(this);
        String deviceName = Build.MANUFACTURER;
        Usuarios usuarios = Usuarios.getUsuarioActivo(this);
        mesero = usuarios != null ? usuarios.getNombre() : "MESERO_NULL";
        if (deviceName.equals("POSIN")) {
            modoPago = 1;
        }
        versionSR = ConsultaSharedPreferences.verificaVersionSR2(this);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
        usepagosapp = ConsultaSharedPreferences.getformasdepagoapp(this);

        // Per-waiter shift validation is read only for versions above 9.5.
        if (versionSR > 9.5) {
            turnoxmesero = ConsultaSharedPreferences.getValidarTurnoxMesero(this);
        }
        init();
        this.estaciones = Estacion.getEstacionActiva(getApplicationContext());
        // With no active station one copy of the consumption note is assumed.
        this.copiaNotaDeConsumo = this.estaciones != null ? this.estaciones.getCopiasnotadeconsumo() : 1;
        layoutAbono = findViewById(R.id.layoutAbono);
        lblAbono = findViewById(R.id.lblAbono);
        botonCobrar = findViewById(R.id.btnConsultarTransaccion);
        tipodeturno = ConsultaSharedPreferences.getTipoturno(this);
        urlPaymentNs = ConsultaSharedPreferences.getUrlPaymentRegister(this);
        // The extras are read without a null check, so the launching intent must carry them;
        // doubles become BigDecimals with their binary expansion.
        Bundle extras = getIntent().getExtras();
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
        // txtTotal shows the gross amount before the tip is taken off. Example: 115 with a 15 tip
        // shows 115, Total becomes 100 and txtSaldo shows 100.
        txtTotal.setText(FormatoDecimales.dosDecimales(Total));
        BigDecimal propina = Total;
        // The foreign total is also taken from the gross amount: 115 at rate 20 shows 5.75.
        if (divisor.compareTo(cero) == 1) {
            propina = propina.divide(divisor, 100, roundingMode);
            campoImporteTotal.setText(FormatoDecimales.dosDecimales(propina));
        }
        campoPropinaTotal.setText(FormatoDecimales.dosDecimales(cero));
        campoSaldo.setText(FormatoDecimales.dosDecimales(cero));
        Total = Total.subtract(this.PropinaIncluida);
        txtSaldo.setText(FormatoDecimales.dosDecimales(Total));
        // Without an included tip the tip layout is hidden in mode 0, unless Getnet is active.
        if (this.PropinaIncluida.compareTo(cero) == 1) {
            txtPropina.setText(FormatoDecimales.dosDecimales(this.PropinaIncluida));
        } else if (modoPago == 0 && !tieneGetnet()) {
            layoutPagos.setVisibility(View.GONE);
        }
        cargarformasdepago();

        // In mode 1 cargarformasdepago already placed the initial payment. Otherwise
        // posicioninicial is first moved to match idFormaPagoActual. The initial payment carries
        // the net Total and the included tip separately.
        if (cargaPagoInicial && modoPago != 1) {
            // The last method matching idFormaPagoActual wins; with no match the payment goes to
            // the first method.
            for (int i = 0; i < ListaFormasPagos.size(); i++) {
                if (ListaFormasPagos.get(i).getIdformadepago().equals(idFormaPagoActual)) {
                    posicioninicial = i;
                }
            }
            // The tip is added whether or not the method accepts tips, unlike the mode-1 path in
            // cargarformasdepago.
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
            // Check number and folio are requested before the automatic charge starts.
            findNumcheque();
            obtenerFolioCuenta();
            // The bracelet charge goes on by itself: the shift check (service 5) runs while the
            // list is still empty and ends in PagarCuentaEasyGoBand, which sends the room-charge
            // payment loaded here.
            validaTurnoPago(5);
            // ListaPagos is replaced by one preloaded payment per room-charge method, then the
            // totals are rebuilt from it.
            ListaPagos = precargarPagoEasyGoBand(idcuenta);
            ActualizaListayTotal();
        }

        // Smart: splits are fetched afresh, and the check button shows when the stored in-process
        // folio is this account's.
        if (this.esSmartPayments) {
            chequesPagos.clear();
            obtenerFolioCuenta();
            checkSplit();
            String folio = ConsultaSharedPreferences.getCheckProcessPayment(this.getApplicationContext());
            if (TextUtils.equals(idcuenta, folio)) {
                botonCobrar.setVisibility(View.VISIBLE);
            }
        }
        // Captured once here; the provider buttons compare it against their minimum amounts.
        this.importeAPagar = Total.doubleValue();
        // The order of additions sets the order of provider buttons in the grid.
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
                    // Pulls the date back out of the payment id: characters 2 to 6 are the year, 6
                    // to 8 the month, 8 to 10 the day. It needs the id built by impresoraValida or
                    // set through setReferenciaPago.
                    String mm = idPagoSmartPayment.substring(2, 6) + "-" + idPagoSmartPayment.substring(6, 8) + "-" + idPagoSmartPayment.substring(8, 10);
                    Intent intent = new Intent("com.nationalsoft.paymentservice.smartpayment");
                    intent.putExtra("PAYMENT_API_KEY", ConsultaSharedPreferences.getApiKeySmartPayment(this));
                    intent.putExtra("PAYMENT_ACTION", 3);
                    intent.putExtra("PAYMENT_PRINT_VOUCHER", !activo);
                    intent.putExtra("PAYMENT_ID", idPagoSmartPayment);
                    intent.putExtra("PAYMENT_REFERENCE", idPagoSmartPayment);
                    intent.putExtra("PAYMENT_DATE", mm);
                    intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
                    intent.putExtra("APP_NAME", getString(R.string.app_name));
                    intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));
                    intent.putExtra("APP_FULL_SCREEN", true);
                    startActivityForResult(intent, PAYMENTSMART_REQUEST);
                });
            }
        } else {
            layoutAbono.setVisibility(View.GONE);
        }

        // BzPay reuses the instalment layout, which stays visible, and loads its helper before its
        // methods.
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

        // Descriptions for the dialogs, and the auto-capture method is marked selected.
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
                // One grid row with a column per provider.
                reciclerformasdepagos.setLayoutManager(new GridLayoutManager(this, listaformasdepago.size()));
                reciclerformasdepagos.setAdapter(adaptadorFormasDePagoTerceros);
                LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            } else {
                reciclerformasdepagos.setVisibility(View.GONE);
            }
        }
        // Confirm runs the amount and tip checks before anything is sent.
        botonConfirmar.setOnClickListener(view -> validaMontoPago(this));
        Bundle agregarPago = new Bundle();
        agregarPago.putInt("tipodialogo", 2);
        // Adding is refused once every method already has a payment.
        botonPagar.setOnClickListener(view -> {
            if (ListaPagos.size() != ListaFormasPagos.size())
                muestraDialogoPagarCuenta(agregarPago);
            else
                StringUtils2.mostrarToast(this, R.string.noformasPago, ToastPersonalizado.getInstance(this), 3);
        });
    }



    /**
     * Mode 0 offers cancel and add; mode 1 offers the provider items whose settings are on. Home
     * shows only with Getnet.
     */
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

    /**
     * The helper is disposed before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (bzPayHelper != null) {
            bzPayHelper.dispose();
            bzPayHelper = null;
        }

        super.onDestroy();
    }

    /**
     * Any key press clears the keypad buffer and the selected row.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent events) {
        Comanda_Pagar.buffer[0] = "";
        posicion = -1;
        return super.onKeyDown(keyCode, events);
    }

    /**
     * Mode 0 handles cancel (removes the last non-instalment payment, or leaves the screen when
     * none remain), add and home. Mode 1 routes provider items to their entry points. Only handled
     * mode-0 items return true.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (modoPago == 0) {
            if (item.getItemId() == R.id.MCancelarPago) {
                if (!esEasyGoBand) {
                    if (ListaPagos.size() > 0) {
                        int lista = ListaPagos.size() - 1;
                        if (!ListaPagos.get(lista).isAbono()) {
                            ListaPagos.remove(lista);
                            ActualizaListayTotal();
                            // With Getnet the new totals become the backup a failed terminal
                            // payment returns to.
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
                // Getnet in mode 1 also starts with the tip dialog (7).
                case R.id.MGetnet: {
                    iniciardialogopropinas(7, item.getActionView());
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the account locally through PagarCuenta.
     */
    @Override
    public void pagarcuenta() {
        new PagarCuenta().execute();
    }

    /**
     * One payment is built for every loaded method, each carrying the full net Total and the
     * included tip, exchange rate 1, the method's type and the room as reference.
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
            fp.setTipopago(pagosFormas.getTipo());
            // The room stored as reference is what PagarCuentaEasyGoBand sends as concept.
            fp.setReferencia(room);
            fp.setCambio(cambio);
            pagos.add(fp);
        }
        return pagos;
    }

    /**
     * Builds the single bracelet transaction: negative amount, service code, concept, currency,
     * guest, operator, station and a UTC timestamp with milliseconds. The body is also written to
     * the log file.
     */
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
        // On API 25 the timestamp comes from SimpleDateFormat in UTC with real milliseconds.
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
                // Instant may print more or fewer fraction digits, so the fraction is replaced: a
                // string ending in ":30.123456Z" becomes ":30.000Z".
                String s = fechaActual.substring(fechaActual.indexOf("."));
                fecha = fechaActual.replace(s, ".000Z");
            } else {
                // A whole-second Instant prints with no fraction, so ".000" is inserted before
                // "Z".
                fecha = fechaActual.replace("Z", ".000Z");
            }
        }
        transactions.setMoment(fecha);
        transactions.setOperator_id(mesero);
        // Only digits are kept, so "Hab-204" becomes "204".
        transactions.setReference(idCuenta.replaceAll("[^0-9]", ""));
        transactions.setStation_id(estacion);
        transactions.setType(BOOKING);
        transactionsList.add(transactions);
        Gson gson = new Gson();
        GeneraLogs.commitToFileAndroid10("preparaBodyEnvioEasygoband", gson.toJson(transactions), this, "PaymentEGB");

        return transactionsList;
    }

    //imprime Nota de Consumo
    public void printNotaConsumo() {
        // Asks the server to print the consumption note; PrintNcCallback receives the reply.
        Servidor servidor = new Servidor(this);
        String serverName = servidor.getServidor();
        Retrofit retrofit = StringUtils2.getRetrofitBuilder(serverName)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        Services services = retrofit.create(Services.class);
        Call<String> task = services.printNotaBluetooth(idcuenta);
        task.enqueue(new PrintNcCallback(this));
    }

    /**
     * Stores the external tip and split, then dispatches to the provider entry point. A percentage
     * is taken of importesplit even when split is false: 10 percent of 250 gives 25.
     */
    @Override
    public void propinapagosexternos(double propinasexternas, boolean porcentaje, int pagosexternos, boolean split, double importesplit) {
        if (porcentaje) {
            propinapagosexternos = (propinasexternas / 100) * importesplit;
        } else {
            propinapagosexternos = propinasexternas;
        }
        if (split) {
            ImporteSplit = new BigDecimal(importesplit);
            esSplit = split;
        }
        // Code 5 has no entry point here, so it only stores the tip.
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

    /**
     * Registers an external transaction on the server, with estadoTransaccion appended as the last
     * field.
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

    /**
     * Records a payment-history event on the server.
     */
    public void registerHistoryPaymentsNs(String idCuenta, String idServicio, String tipo, String evento) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new Servidor(Comanda_Pagar.this).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        ServicesAPI vaserService = retrofit.create(ServicesAPI.class);
        vaserService.registerHistory(idCuenta, idServicio, tipo, evento).enqueue(new RegisterHistoryCallback(this));
    }

    /**
     * Registers a bracelet transaction using the first payment's method and rate; it needs
     * ListaPagos non-empty, and any exception is only logged.
     */
    public void readyToRegister(String afiliacion, final Transactions transactions) {
        try {
            // A missing exchange currency is sent as "SN".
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
     * Shows the progress view and posts the transaction JSON with the API key; the callback learns
     * whether this is the last send.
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

    /**
     * Posts one split payment. The description sent is the card brand when brandSC is set,
     * otherwise the method's description from the database.
     */
    public void sendSplit(String idCuenta, String idPagoServer, double importePagado, double cambio, double propinaEnviar, String numeroAutorizacion) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new Servidor(Comanda_Pagar.this).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        Services caja = retrofit.create(Services.class);
        (brandSC == null
                ? caja.sendSplit(idCuenta, idPagoServer, importePagado, cambio, propinaEnviar, numeroAutorizacion,
                        mbd.ConsultaDescripcionFormapago(idPagoServer))
                : caja.sendSplit(idCuenta, idPagoServer, importePagado, cambio, propinaEnviar, numeroAutorizacion,
                        brandSC))
                .enqueue(new SendSplitCallback(this));
    }

    /**
     * Records card details in the server log; SendCardInfoCallback gets the amount, folio text,
     * payment type and card name.
     */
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
        // The printing dialog is kept so it can be closed later.
        dialogoImprimir = InicializaDialogos.getInstance(getFragmentManager()).showDialogoImprimir(getString(R.string.imprimiendopagare), "");

        String URL = new Servidor(Comanda_Pagar.this).getServidor();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The voucher request carries the external tip; SendSmartVoucherCallback gets the approval
        // and transaction.
        retrofit.create(Services.class).sendVoucherToPrint(new BitacoraTarjeta(transactions, numeroAutorizacion, foliocuenta, importe, propinapagosexternos, false))
                .enqueue(new SendSmartVoucherCallback(this, numeroAutorizacion, importe, transactions));
    }

    /**
     * Posts a rejected BzPay charge to the same voucher endpoint, answered by
     * ComandaPagarCallback.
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

    /**
     * Posts an approved BzPay charge; SendCardPayCallback gets the transaction and amount.
     */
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



    /**
     * The user has no open shift: warns and restores the screen.
     */
    @Override
    public void sinturnoporusuario() {
        String msgTurnoUsuario = this.getResources().getString(R.string.TurnoCerradousuario);
        InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Advertencia), msgTurnoUsuario);
        actualizaVisibilidad();
    }

    /**
     * Smart entry point. Mode 0 needs only a connection and a positive amount; mode 1 also
     * requires a Smart method.
     */
    @Override
    public void smartpayment(View v) {
        if (v != null) {
            v.startAnimation(push);
        }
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

    /**
     * SR Pago entry point: both modes need a connection and at least 1; only mode 0 animates the
     * view.
     */
    @Override
    public void srpago(View v) {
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

    /**
     * && binds tighter than ||, so this is (setting on and main package installed) or (QA package,
     * non-empty key and compatible printer).
     */
    public boolean tieneSmart() {
        return ConsultaSharedPreferences.getTieneSmartPayment(getApplicationContext()) && validapaymentinstalada(PackageSmartPayment) || validapaymentinstalada(PackageSmartPaymentQA) && (ConsultaSharedPreferences.getApiKeySmartPayment(this).trim().length() > 0) && Impresoras.esCompatibleUrovo();
    }

    /**
     * Needs the setting, a non-blank API key and a supported device model.
     */
    public boolean tieneGetnet() {
        return ConsultaSharedPreferences.getTieneGetnet(getApplicationContext()) && (ConsultaSharedPreferences.getApikeyGetnet(getApplicationContext()).trim().length() > 0) && Impresoras.esCompatible(Build.MANUFACTURER, Build.MODEL);
    }

    public boolean tienesrpago() {
        return ConsultaSharedPreferences.getTieneActivoSRPago(getApplicationContext());
    }

    /**
     * Needs the setting and a supported device.
     */
    public boolean tieneBzPay() {
        return ConsultaSharedPreferences.getTieneBzPay(getApplicationContext()) && Impresoras.esCompatibleBzPay();
    }


    public boolean tieneCoDi() {
        return ConsultaSharedPreferences.getTieneCodi(getApplicationContext());
    }

    public boolean tieneNetPayMini() {
        return ConsultaSharedPreferences.getTieneNetPayMini(getApplicationContext());
    }

    /**
     * Scans the installed applications for an exact package name.
     */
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

    /**
     * Starts the NetPay Mini task when online.
     */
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

    /**
     * The account's shift is closed: the station replaces "$e" in the warning.
     */
    @Override
    public void tieneturnocerrado() {
        String mercadoPago = new MetodosBD(this).consultaEstacionCuenta(idcuenta);
        String msgTurnoUsuario = this.getResources().getString(R.string.TurnoCerrado).replace("$e", mercadoPago);
        InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Advertencia), msgTurnoUsuario);
        actualizaVisibilidad();
    }

    /**
     * Runs after the shift check with the same tipo codes validaTurnoPago received. Codes 4 and 5
     * start nothing here.
     */
    @Override
    public void tieneturnoabierto(int tipo) {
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
                    // SR Pago needs at least 1 in the net Total.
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
                    // Smart and BzPay hide the buttons and grid while the terminal works;
                    // onActivityResult shows them again.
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
     * When the consumption note is active and not blocked the note print request is sent, and
     * EnviaPago runs without waiting for it.
     */
    public void validaNotaDeConsumo() {
        if (ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext())) {
            // Blocked: the close dialog opens instead and nothing is sent here.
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
     * Stores the chosen shift locally on the account before sending payments.
     */
    public void turnoseleccionado(int turno) {
        idturno = turno;
        mbd.actualizaIdTurno(String.valueOf(turno), idcuenta);
        validaNotaDeConsumo();
    }

    // Static accessors used by the network callbacks.
    public static String setReferenciaPago(Comanda_Pagar pagar, String referenciaPago) {
        // These setters return what they store so callers can use it inline.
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

    public static int setClave(Comanda_Pagar pagar, int longitud) {
        pagar.longitudCantidad = longitud;
        return longitud;
    }

    public static BigDecimal setImporteParcial(Comanda_Pagar pagar, BigDecimal total) {
        pagar.totalPagado = total;
        return total;
    }

    public static void procesaCon(Comanda_Pagar pagar, String numeroSplit, String idPago) {
        pagar.imprimeTicketUrovo(numeroSplit, idPago);
    }

    public static void procesaConIndice(Comanda_Pagar pagar, int indice, String idPago) {
        pagar.confirmaCancelarPago(indice, idPago);
    }

    public static void procesaBundle(Comanda_Pagar pagar, Bundle b) {
        pagar.muestraDialogoPagarCuenta(b);
    }

    public static void procesaCadena(Comanda_Pagar pagar, String cadena) {
        pagar.agregaDigito(cadena);
    }

    public static void procesaRespuestaSmart(Comanda_Pagar pagar, TransactionSmart transactionSmart, String idPago, double importe, boolean esSplit) {
        pagar.procesaRespuestaSmart(transactionSmart, idPago, importe, esSplit);
    }

    /**
     * Payments that are not instalments and whose method differs from idClave. idClave is the
     * Smart debit id when tieneSmart is false and the Getnet id when it is true.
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
     * Puts the screen back after a failed or cancelled external payment. The grid reappears only
     * with CoDi, MercadoPago, SR Pago or NetPay Mini active.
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

	public static List asignaChequesPagos(Comanda_Pagar pagar, List chequesPagos){
		pagar.chequesPagos = chequesPagos;
		return chequesPagos;
	}

	public static void ejecutaPagoSmart(Comanda_Pagar pagar, String referencia, double importe, String tipoTarjeta){
		pagar.enviaPagoSmart(referencia, importe, tipoTarjeta);
	}

	// Con modoPago 0 agrega la forma de pago externa si la lista esta vacia; con 1 la reemplaza
	public final void agregaFormaPagoExterna(int tipoPago){
		int modo = modoPago;
		if (modo != 0){
			// In mode 1 an empty list is left empty.
			if (modo == 1 && ListaPagos.size() > 0){
				ListaPagos.clear();
				FormasPago pago = FormaPagoExternos(tipoPago);
				ListaPagos.add(pago);
			}
		}else if (ListaPagos.size() == 0){
			ListaPagos.add(FormaPagoExternos(tipoPago));
		}
	}

	/**
	 * Checks that payments cover the debt and tips cover the included tip, then continues to a
	 * shift check, card capture or validaNotaDeConsumo. With a terminal provider the debt is Total
	 * less the instalment: 100 with 40 paid needs 60.
	 */
	public static void validaMontoPago(Comanda_Pagar principal){
		int millave = 0;
		BigDecimal deudaTotal = (principal.tieneSmart() || principal.tieneGetnet() || principal.esBzPay) ? principal.Total.subtract(principal.abono) : principal.Total;

		if(principal.tieneSmart() || principal.tieneGetnet() || principal.esBzPay)
			millave = principal.totalPagado.setScale(10, RoundingMode.HALF_UP).compareTo(deudaTotal.setScale(10, RoundingMode.HALF_UP));
		else
			millave = principal.totalPagado.setScale(10, RoundingMode.HALF_UP).compareTo(principal.Total.setScale(10, RoundingMode.HALF_UP));
		if (principal.modoPago == 1){
			principal.muestraProcesandoPago(true);
		}
		else
		{
			principal.txtprocesandopago.setText((principal.getString(R.string.enviandopagoasr)));
		}

		if (millave >= 0){
			// Each tip group is compared alone: with 15 included, 10 in cash tips and 10 in card
			// tips both are below 15 and the toast shows.
			int mipropina = principal.montoTarjeta.setScale(10, RoundingMode.HALF_UP).compareTo(principal.PropinaIncluida.setScale(10, RoundingMode.HALF_UP));
			int mipropina2 = principal.montoPagado.setScale(10, RoundingMode.HALF_UP).compareTo(principal.PropinaIncluida.setScale(10, RoundingMode.HALF_UP));
			if(mipropina < 0 && mipropina2 < 0){
				ToastPersonalizado.getInstance(principal).showToastMessage(principal.getResources().getString(R.string.propinaMenor), 3);
				principal.muestraProcesandoPago(false);
			}	
			else if (principal.tipodeturno == 2 && !principal.turnoxmesero){
				// A per-user shift check needs at least one payment row.
				if(principal.adaptadorPagos.getCount() > 0){
					new Verificaturnoxusuario(principal, principal,false, 0, principal.esEasyGoBand).execute();
				}
				else{			
					ToastPersonalizado.getInstance(principal).showToastMessage(principal.getString(R.string.tsinformaspago), 3);
				}
			}
			else if (principal.importeTarjeta.compareTo(BigDecimal.ZERO) > 0) {
				// A card payment asks for the card's last four digits first (CapturaTarjeta).
				CapturaTarjeta.newInstance().show(principal.getFragmentManager(), "CapturaTarjeta");
			}
			else {
				principal.validaNotaDeConsumo();
			}
		}else{
			ToastPersonalizado.getInstance(principal).showToastMessage(principal.getResources().getString(R.string.totalimporteMenor), 3);
			principal.muestraProcesandoPago(false);
		}
	}

	public final void muestraProcesandoPago(boolean mostrar){
		if (mostrar){
			txtprocesandopago.setText(getString(R.string.procesPago));
			animationpayment.setVisibility(View.VISIBLE);
			animationpayment.playAnimation();
		}else{
			txtprocesandopago.setText("");
			animationpayment.setVisibility(View.GONE);
			animationpayment.cancelAnimation();
		}
	}

	/**
	 * In mode 0 an existing payment blocks a new external one unless it is an instalment or the
	 * provider is Smart, Getnet or BzPay. tipodeturno values other than 1 and 2 start nothing.
	 */
	public final void validaTurnoPago(int tipoPago){
		if (adaptadorPagos.getCount() != 0 && modoPago != 1 && !adaptadorPagos.tienePagoTempcheques() && tipoPago != 6 && tipoPago != 7
				&& tipoPago != 8){
			ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.elimineformasdepago), 3);
		}else{
			int tipodeturno = this.tipodeturno;
			if (tipodeturno != 1){
				if (tipodeturno == 2){
					new Verificaturnoxusuario(this, this, true, tipoPago, esEasyGoBand).execute();
				}
			}else{
				new VerificaTurnoCuenta(this, this, tipoPago).execute(idcuenta);
			}
		}
	}

	// Descuenta el pago del saldo y acumula importe y propina segun el tipo de pago
	public final BigDecimal aplicaPagoFormaPago(FormasPago pago, BigDecimal acumulado){
		// Applies one payment to the running balance and per-type sums, returning the new
		// accumulated total.
		BigDecimal importe = pago.getImporte();
		BigDecimal cambioPago = pago.getCambio();
		BigDecimal propina = pago.getPropina();
		BigDecimal montoPago = importe.add(cambioPago);
		// totalPagado grows by the full amount plus change before any clamping.
		totalPagado = totalPagado.add(montoPago);
		BigDecimal nuevoAcumulado = acumulado.add(montoPago).add(propina);
		int tipo = (int) pago.getTipopago();
		// Three cases: balance above the payment, equal to it, or below it.
		int comparacion = Saldo.setScale(10, RoundingMode.HALF_UP).compareTo(montoPago.setScale(10, RoundingMode.HALF_UP));
		if (comparacion == 1){
			Saldo = Saldo.subtract(montoPago);
			pago.setCambio(cero);
		}else if (comparacion == 0){
			Saldo = cero;
			pago.setCambio(Saldo);
		}else{
			// Excess over the balance. Cash, or vouchers with cambiovales, keep the balance as
			// amount and the excess as change: balance 40 and cash 50 give amount 40, change 10.
			montoPago = montoPago.subtract(Saldo);
			// For other types montoPago becomes the excess and the balance is left as it was.
			if (tipo == 1 || tipo == 3 && cambiovales){
				cambio = cambio.add(montoPago);
				BigDecimal saldoAnterior = Saldo;
				Saldo = cero;
				pago.setImporte(saldoAnterior);
				pago.setCambio(montoPago);
				montoPago = saldoAnterior;
			}
		}
		// Tips of type 2 go to montoPagado, all other tips to montoTarjeta.
		switch (tipo){
			case 1:
				importeEfectivo = importeEfectivo.add(montoPago);
				montoTarjeta = montoTarjeta.add(pago.getPropina());
				break;
			case 2:
				importeTarjeta = importeTarjeta.add(montoPago);
				montoPagado = montoPagado.add(pago.getPropina());
				break;
			case 3:
				montoVales = montoVales.add(montoPago);
				montoTarjeta = montoTarjeta.add(pago.getPropina());
				break;
			case 4:
				importeOtros = importeOtros.add(montoPago);
				montoTarjeta = montoTarjeta.add(pago.getPropina());
				break;
		}
		return nuevoAcumulado;
	}

	/**
	 * Sends payments after an external approval, setting the first payment's reference when it has
	 * none.
	 */
	public void EnviaPago(String referencia){
		List<FormasPago> lista = ListaPagos;
		if (lista != null && lista.size() > 0){
			// For a split the first payment's amount becomes the instalment.
			if (esSplit){
				ListaPagos.get(0).setImporte(abono);
			}
			if (ListaPagos.get(0).getReferencia().equals("")){
				ListaPagos.get(0).setReferencia(referencia);
			}
		}
		// EnviaPagos runs even when the list is empty.
		new EnviaPagos().execute();
	}

	/**
	 * The tag keeps a second dialog from opening while one is showing.
	 */
	public final void muestraDialogoPagarCuenta(Bundle argumentos){
		if (getFragmentManager().findFragmentByTag("PagarCuenta") == null){
			DialogFragment dialogFragment = new Dialogo_PagarCuenta();
			dialogFragment.setArguments(argumentos);
			dialogFragment.show(getFragmentManager(), "PagarCuenta");
		}
	}

	/**
	 * Asks before voiding a BzPay payment; yes opens the authorization dialog (type 15) with the
	 * row and reference. Nothing happens without a helper.
	 */
	public final void confirmaCancelarPago(final int position, final String referencia){
        android.content.DialogInterface.OnClickListener dialogbtn = new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE){
                    if(bzPayHelper != null){
                        Bundle dialogBundle = new Bundle();
                        dialogBundle.putInt("TipoAutorizacion", 15);

                        dialogBundle.putInt("Position", position);
                        dialogBundle.putString("Referencia", referencia);

                        if(getFragmentManager().findFragmentByTag("dialogoautoriza") == null){
                            DialogFragment dialogFragment = new DialogoAutorizacion();
                            dialogFragment.setArguments(dialogBundle);
                            dialogFragment.show(getFragmentManager(), "dialogoautoriza");
                        }
                    }
                }
            }
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Comanda_Pagar.this);
        builder.setMessage(R.string.cancelarpago).setPositiveButton(getString(R.string.si), dialogbtn).setNegativeButton(getString(R.string.no),dialogbtn).setCancelable(false).show();
    }

	// Lee las formas de pago; con usepagosapp se limita a las del area si hay alguna configurada
	public final List<Pagos> cargaFormasPago(){
		// Rows come back as Pagos with all ten columns mapped.
		List<Pagos> lista = new ArrayList<Pagos>();
		SQLiteDatabase database = StringUtils2.abreBaseDatos(this);
		String consulta;
		String[] argumentos = null;
		if (!esEasyGoBand){
			consulta = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode from Formaspago";
			if (usepagosapp){
				try{
					String consultaArea = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode from Formaspago where idformadepago in(select FKidformadepago from formasdepago_app_area where  FKapp_id=2 and FKidarearestaurant=?)";
					// A null idarea is bound as the text "null".
					String[] argumentosArea = new String[]{ String.valueOf(idarea) };
					Cursor cursor = database.rawQuery(consultaArea, argumentosArea);
					// The area filter is used only when it returns at least one row; otherwise
					// every method is read.
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
						consulta = consultaArea;
						argumentos = argumentosArea;
					}
					if (cursor != null){
						cursor.close();
					}
				}catch (SQLiteException e){
					Timber.e(e);
				}
			}
		}else{
			// Bracelet mode lists only room-charge methods.
			consulta = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode from Formaspago where cargohabitacion_eg=1";
		}
		try{
			Cursor cursor = database.rawQuery(consulta, argumentos);
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
				do{
					Pagos pagos = new Pagos();
					boolean cargoHabitacion = false;
					pagos.setIdformadepago(cursor.getString(0));
					pagos.setDescripcion(cursor.getString(1));
					pagos.setTipo(cursor.getDouble(2));
					pagos.setTipocambio(cursor.getDouble(3));
					pagos.setSubtipo(cursor.getDouble(4));
					boolean aceptaPropina = cursor.getInt(5) == 1;
					pagos.setSolicitareferencia(cursor.getInt(6) == 1);
					pagos.setAceptapropina(aceptaPropina);
					pagos.setLeerbrazalete(cursor.getInt(7) == 1);
					if (cursor.getInt(8) == 1){
						cargoHabitacion = true;
					}
					pagos.setCargohabitacion_eg(cargoHabitacion);
					pagos.setServicecode(cursor.getString(9));
					lista.add(pagos);
				}while (cursor.moveToNext());
				cursor.close();
			}
		}catch (SQLiteException e){
			Timber.e(e);
		}
		// The database is closed even when the query failed.
		database.close();
		return lista;
	}

	// Tras mas de 15 intentos se deja de esperar el voucher impreso y se continua con el pago
	public final void imprimeVoucherSmart(String referencia, double importe, TransactionSmart smart, int intento){
		// Asks the server whether the voucher printed; VoucherImpresoCallback gets the attempt
		// number.
		if (intento > 15){
			DialogFragment dialogo = this.dialogoImprimir;
			if (dialogo != null){
				dialogo.dismiss();
			}
			Toast.makeText(this, getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
			// Giving up still posts the payment, with procederPago true.
			procesaRespuestaSmart(smart, referencia, importe, true);
		}else{
			StringUtils2.creaRetrofit(new Servidor(this).getServidor())
					.addConverterFactory(new ToStringConverterFactory())
					.build()
					.create(Services.class)
					.getPrintedVoucher(foliocuenta, smart.MerchantId, smart.PosId, smart.ApprovalCode, smart.Reference)
					.enqueue(new VoucherImpresoCallback(this, referencia, importe, smart, intento));
		}
	}

	public final void procesaRespuestaSmart(TransactionSmart smart, String referencia, double importe, boolean procederPago){
		// "00" is approval; any other code shows the terminal's message and restores the screen.
		if (smart.ResponseCode.equals("00")){
			try{
				if (procederPago){
					brandSC = smart.BrandName;
					enviaPagoSmart(referencia, importe, String.valueOf(smart.CardType));
				}else{
					// Without procederPago the payment goes through EnviaPago instead of a split.
					Toast.makeText(this, "Existe un problema con el servicio. Intente mas tarde", Toast.LENGTH_LONG).show();
					EnviaPago(referencia);
				}
			}catch (Exception e){
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				EnviaPago(referencia);
			}
		}else{
			ToastPersonalizado.getInstance(this).showToastMessage(smart.ResponseMessage, 3);
			actualizaVisibilidad();
		}
	}

	/**
	 * Posts a Smart split: "0" uses the debit id, any other card type the credit id, falling back
	 * to debit when unset.
	 */
	public final void enviaPagoSmart(String referencia, double importe, String tipoTarjeta){
		String idClaveSmartPayment;
		if (tipoTarjeta.equals("0")){
			idClaveSmartPayment = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
		}else{
			idClaveSmartPayment = ConsultaSharedPreferences.getIdClaveSmartCredito(getApplicationContext());
			if (TextUtils.isEmpty(idClaveSmartPayment)){
				idClaveSmartPayment = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
			}
		}
		FormasPago pago = mbd.obtenerTipoCambioMonedaExtranjera(idClaveSmartPayment);
		// La referencia se envia en Base64, limitada a 80 caracteres
		String referenciaBase64 = Base64.encodeToString((referencia.length() > 80 ? referencia.substring(0, 80) : referencia).getBytes(), 0).replace("\n", "");
		// The tip and exchange rate fill sendSplit's cambio and propinaEnviar positions.
		sendSplit(idcuenta, idClaveSmartPayment, importe, propinapagosexternos, pago.getTipocambio().doubleValue(), referenciaBase64);
		GeneraLogs.commitToFileAndroid10("sendSplit",
				StringUtils2.concatena(StringUtils2.nuevoBuilder("idcuenta:").append(idcuenta).append("/nformadepago:").append(pago).append("/nImporte")
				.append(importe).append("/nPropina:").append(propinapagosexternos).append("/nTipoCambio:")
				.append(pago.getTipocambio().doubleValue()), "Referencia:", referenciaBase64), this, "SendSplitLog");
	}

	/**
	 * Posts a BzPay split: type 2 uses the credit id, falling back to debit; other types use
	 * debit.
	 */
	public static void enviaPagoBzPay(Comanda_Pagar pagar, String referencia, double importe, int tipoTarjeta){
		String idPagoBzPayCredito;
		if (tipoTarjeta == 2){
			idPagoBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayCredito(pagar.getApplicationContext());
			if (TextUtils.isEmpty(idPagoBzPayCredito)){
				idPagoBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayDebito(pagar.getApplicationContext());
			}
		}else{
			idPagoBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayDebito(pagar.getApplicationContext());
		}
		FormasPago pago = pagar.mbd.obtenerTipoCambioMonedaExtranjera(idPagoBzPayCredito);
		String referenciaBase64 = Base64.encodeToString((referencia.length() > 80 ? referencia.substring(0, 80) : referencia).getBytes(), 0).replace("\n", "");
		String idcuenta = pagar.idcuenta;
		double propinapagosexternos = pagar.propinapagosexternos;
		// The amount sent excludes the tip: 115 with a 15 tip sends 100.
		pagar.sendSplit(idcuenta, idPagoBzPayCredito, importe - propinapagosexternos, propinapagosexternos,
				pago.getTipocambio().doubleValue(), referenciaBase64);
		GeneraLogs.commitToFileAndroid10("sendSplit",
				StringUtils2.concatena(StringUtils2.nuevoBuilder("idcuenta:").append(pagar.idcuenta).append("/nFormadepago:").append(pago).append("/nImporte")
				.append(importe - pagar.propinapagosexternos).append("/nPropina:").append(pagar.propinapagosexternos)
				.append("/nTipoCambio:").append(pago.getTipocambio().doubleValue()), "Referencia:", referenciaBase64), pagar,
				"SendSplitLog");
	}

	// Agrega un digito a la cantidad capturada (maximo 12 caracteres) de la forma de pago seleccionada
	public final void agregaDigito(String digito){
		// A buffer of exactly 12 characters takes no more digits.
		longitudCantidad = buffer[0].length();
		if (longitudCantidad != 12){
			if (posicion >= 0){
				buffer[0] = StringUtils2.concatena(new StringBuilder(), buffer[0], digito);
				// Typed digits times the row's exchange rate, two places HALF_UP: "12.5" at rate
				// 20 gives 250.00. A trailing point such as "12." still parses.
				BigDecimal cantidad = new BigDecimal(buffer[0]).multiply(ListaPagos.get(posicion).getTipocambio())
						.setScale(2, RoundingMode.HALF_UP);
				adaptadorPagos.actualizaCantidadProducto(posicion, cantidad, id);
			}else{
				// With no row chosen the buffer is cleared.
				StringUtils2.muestraMensaje(this, R.string.seleccionformadepago,
						ToastPersonalizado.getInstance(this), 3);
				buffer[0] = "";
			}
		}
	}

	// Imprime el ticket en impresoras Urovo; el texto puede traer la firma digital tras <TMPFIRMADIGITAL>
	public final void imprimeTicketUrovo(String ticketBase64, String firmaBase64){
		if (Impresoras.esCompatibleUrovo()){
			String textoFirma = "";
			String textoCompleto;
			if (ticketBase64 != null && !ticketBase64.equals("")){
				byte[] bytes = Base64.decode(ticketBase64, 0);
				try{
					// The ticket text is decoded as ISO-8859-1.
					textoCompleto = new String(bytes, "iso-8859-1");
				}catch (UnsupportedEncodingException e){
					e.printStackTrace();
					textoCompleto = "";
				}
			}else{
				textoCompleto = "";
			}
			String textoTicket;
			if (textoCompleto.toUpperCase().contains("<TMPFIRMADIGITAL>")){
				int indice = textoCompleto.toLowerCase(Locale.ROOT).indexOf("<tmpfirmadigital>");
				// The ticket stops one character before the marker, and the signature text starts
				// after the marker's 17 characters.
				textoTicket = textoCompleto.substring(0, indice - 1);
				textoFirma = textoCompleto.substring(indice + 17);
			}else{
				textoTicket = textoCompleto;
			}
			File archivo = Impresoras.obtenerNombreArchivo(true, getApplicationContext());
			Bitmap firma = null;
			Bitmap logo = archivo != null ? Impresoras.cargaImagen(archivo) : null;
			// The signature image is drawn only when Base64 data arrives.
			if (firmaBase64 != null && firmaBase64.length() > 0){
				byte[] bytes = Base64.decode(firmaBase64, 0);
				firma = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			PrintManagerUtil.getInstance(getApplicationContext()).printTicket(logo, textoTicket, firma, textoFirma);
		}
	}

	/**
	 * Return their argument unchanged.
	 */
	public static int devuelveEnteroSegundo(Comanda_Pagar pagar,int valor){		
		return valor;
	}
	public static int devuelveEntero(Comanda_Pagar pagar,int valor){		
		return valor;
	}

	/**
	 * Empty implementation of the interface method.
	 */
	@Override
	public void enviarpagocodi() {
	}


    /**
     * Closes the account locally through MetodosBD.EnviaPago on a background thread, then finishes
     * the flow.
     */
    public class PagarCuenta extends AsyncTask<Void, Void, Boolean> {

        public boolean pagoExitoso = true;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 0) {
                linearprocesandopago.setVisibility(View.VISIBLE);
                animationpayment.setVisibility(View.VISIBLE);
                animationpayment.playAnimation();
                txtprocesandopago.setVisibility(View.VISIBLE);
                txtprocesandopago.setText(getString(R.string.registrandopago));
                // Any stored process error is cleared before the new payment.
                ConsultaSharedPreferences.setErrorProcess(Comanda_Pagar.this, "");
                reciclerformasdepagos.setVisibility(View.GONE);

                // Ocultar el botón de confirmar
                if (esSmartPayments  || tieneGetnet()|| esBzPay) {
                    Comanda_Pagar.obtenerBotonConfirmar(Comanda_Pagar.this).setVisibility(View.GONE);
                }
            }


        }

        @Override
        public Boolean doInBackground(Void... params) {
            // registro el pago
            MetodosBD myDatabaseHelper = new MetodosBD(Comanda_Pagar.this);
            // With no active station an empty station id is recorded.
            String idEstacion = "";
            Estacion estacion = Estacion.getEstacionActiva(Comanda_Pagar.this);
            if (estacion != null) {
                idEstacion = estacion.getIdEstacion();
            } else {
                idEstacion = "";
            }


            if (TextUtils.isEmpty(usuariopago)) {
                Usuarios user = Usuarios.getUsuarioActivo(getApplicationContext());

                if (user != null) {
                    usuariopago = user.getNombre();
                }
            }
            // The note is flagged for printing only when active and not blocked.
            if (ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext()) &&
                    !Comanda_Pagar.isBloqueado(Comanda_Pagar.this)) {
                imprimeNotaConsumo = true;
            }

            // The sums built by ActualizaListayTotal go in this order; the card digits, user and
            // note flag follow.
            pagoExitoso = myDatabaseHelper.EnviaPago(idcuenta
                    , Comanda_Pagar.obtenerTotalPagado(Comanda_Pagar.this)
                    , Comanda_Pagar.obtenerCambio(Comanda_Pagar.this)
                    , Comanda_Pagar.obtenerMontoTarjeta(Comanda_Pagar.this)
                    , ""
                    , Comanda_Pagar.getSumaEfectivo(Comanda_Pagar.this)
                    , Comanda_Pagar.getSumaTarjetas(Comanda_Pagar.this)
                    , Comanda_Pagar.obtenerMontoVales(Comanda_Pagar.this)
                    , Comanda_Pagar.getSumaOtros(Comanda_Pagar.this)
                    , Comanda_Pagar.obtenerMontoPagado(Comanda_Pagar.this)
                    , tarjeta
                    , usuariopago
                    , imprimeNotaConsumo
                    , idEstacion);

            return pagoExitoso;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // In mode 1 the animation stops; mode 0 leaves the progress view to finalizarpago.
            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) != 0) {
                animationpayment.setVisibility(View.GONE);
                txtprocesandopago.setVisibility(View.GONE);
                if (animationpayment.isAnimating())
                    animationpayment.cancelAnimation();
            }

            // finalizarpago runs on the main thread, including its two-second sleep. A mode-0
            // failure shows nothing here.
            if (pagoExitoso) {
                finalizarpago();
            } else if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 1) {
                ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(Comanda_Pagar.this);
                StringUtils2.mostrarToast(Comanda_Pagar.this, R.string.errorComunServer, toastPersonalizado, 2);
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Posts all payments to the server and acts on its integer reply.
     */
    @SuppressLint("StaticFieldLeak")
    public class EnviaPagos extends AsyncTask<String, Integer, Boolean> {
        /**
         * Stays 0 when the request fails or the reply is not an integer.
         */
        public int resultadoServidor = 0;

        @Override
        public void onPreExecute() {
            // habilito el animationpayment de espera
            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 0) {
                linearprocesandopago.setVisibility(View.VISIBLE);
                reciclerformasdepagos.setVisibility(View.GONE);
            } else {
                txtprocesandopago.setVisibility(View.VISIBLE);
                txtprocesandopago.setText(getString(R.string.enviandopagoasr));
                animationpayment.setVisibility(View.VISIBLE);
                animationpayment.playAnimation();
            }
        }

        @Override
        public Boolean doInBackground(String... params) {

            listjson = new ArrayList<>();
            MetodosBD myDatabaseHelper = new MetodosBD(Comanda_Pagar.this);
            for (int i = 0; i < ListaPagos.size(); i++) {
                // crear JsonObject
                JSONObject objeto = myDatabaseHelper.jsonobj3(ListaPagos, i);
                // agregar a la lista
                listjson.add(objeto);
            }
            // The payment array goes as a string under "clavemesa", the account under
            // "referencia".
            String jsonString = myDatabaseHelper.jsonarreglo(listjson);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("clavemesa", jsonString);
                jsonObject.put("referencia", idcuenta);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // TAREA ASINCRONA PARA ENVIAR EL MENSAJE
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            // Ten-second connection and read timeouts.
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeoutConnection);
            int timeoutSocket = 10000;
            HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);
            HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
            Servidor servidor = new Servidor(Comanda_Pagar.this);
            HttpPost httppost = new HttpPost(servidor.getServidor() + "/Servicio/Cuentas/Cuentacp");
            httppost.setHeader("content-type", "application/json");

            try {
                httppost.setEntity(new StringEntity(jsonObject.toString()));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity);
                resultadoServidor = Integer.parseInt(result);
                httpclient.getConnectionManager().shutdown();
            } catch (Exception e) {
                httppost.abort();
                httpclient.getConnectionManager().shutdown();
                Log.e("ServicioPagar", "Error!", e);
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // 1 means accepted: a per-user shift sends the shift; otherwise the account closes,
            // unless instalments do not yet equal Total.
            if (resultadoServidor == 1) {

                if (tipodeturno == 2 && !turnoxmesero) {
                    String idTurno = mbd.consultaIdturnoCuenta(idcuenta);

                    new EnviarTurnoxUsuario(Comanda_Pagar.this, Comanda_Pagar.this)
                            .execute(idcuenta, idTurno);

                } else {
                    if (!Comanda_Pagar.obtenerEsAbono(Comanda_Pagar.this)) {
                        new PagarCuenta().execute();
                    } else {
                        if (Comanda_Pagar.obtenerAbonoAcumulado(Comanda_Pagar.this).compareTo(Total) == 0) {
                            new PagarCuenta().execute();
                        }
                    }
                }


            } else if (resultadoServidor == 2) {

                // 2 means the shift is closed; only account shifts show the warning.
                if (tipodeturno == 1) {
                    MetodosBD metodosBD = new MetodosBD(Comanda_Pagar.this);
                    String idestacion = metodosBD.consultaEstacionCuenta(idcuenta);
                    String mensajeCerrado = getResources().getString(R.string.TurnoCerrado)
                            .replace("$e", idestacion);

                    InicializaDialogos.getInstance(getFragmentManager())
                            .showDialogoGeneral(getString(R.string.Advertencia), mensajeCerrado);

                    Comanda_Pagar.ejecutaActualizaPantalla(Comanda_Pagar.this);
                }

            } else {
                // Other replies show a connection error, again only for account shifts.
                if (tipodeturno == 1) {
                    // significa que la conectividad fallo con el servidor
                    ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(Comanda_Pagar.this);
                    StringUtils2.mostrarToast(Comanda_Pagar.this, R.string.errorprocessPago, toastPersonalizado, 3);
                    Comanda_Pagar.ejecutaActualizaPantalla(Comanda_Pagar.this);
                }
            }
        }
    }

    /**
     * Dialog asking for the last four card digits before a card payment is sent.
     */
    public static class CapturaTarjeta extends DialogFragment {
        public EditText campoTarjeta, campoCantidad;
        public Button botonAceptar, botonCancelar, botonMenos, botonMas;
        public TextView txtTitulo;
        public boolean fondoCambiado = false;

        public static CapturaTarjeta newInstance() {
            return new CapturaTarjeta();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_comentarios, null);

            builder.setView(view);
            // Back cannot dismiss it; only the buttons close it.
            setCancelable(false);
            campoCantidad = view.findViewById(R.id.uxcantidadagregada);
            campoTarjeta = view.findViewById(R.id.uxComentariosProducto);
            botonCancelar = view.findViewById(R.id.uxCancelaComentarios);
            botonAceptar = view.findViewById(R.id.uxAceptaComentarios);
            botonMas = view.findViewById(R.id.uxmasagregar);
            botonMenos = view.findViewById(R.id.uxmenosagregar);
            txtTitulo = view.findViewById(R.id.txtTituloComentarios);
            TextView txtTituloCantidadProds = view.findViewById(R.id.txtTituloCantidadProds);
            txtTituloCantidadProds.setVisibility(View.GONE);
            LinearLayout fondoComentarios = view.findViewById(R.id.fondoComentarios);
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
            fondoCambiado = sharedPreferences.getBoolean("CambiarFondo", fondoCambiado);
            if (fondoCambiado) {
                fondoComentarios.setBackgroundResource(R.color.negro);
                botonAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
                botonCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            }
            // The length filter caps input at 4, and Accept requires 4, so exactly four digits
            // pass.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(4);
            campoTarjeta.setFilters(filters);
            txtTitulo.setVisibility(View.VISIBLE);
            txtTitulo.setText(R.string.debeCapturar4);
            botonMas.setVisibility(View.GONE);
            botonMenos.setVisibility(View.GONE);
            campoCantidad.setVisibility(View.GONE);
            campoTarjeta.setHint("");
            campoTarjeta.setInputType(InputType.TYPE_CLASS_NUMBER);

            botonCancelar.setOnClickListener(view1 -> dismiss());

            botonAceptar.setOnClickListener(view12 -> {
                if (campoTarjeta.getText() != null && !campoTarjeta.getText().toString().equals("")) {
                    // The digits are stored on the activity before the flow continues with
                    // validaNotaDeConsumo.
                    if (campoTarjeta.getText().toString().length() >= 4) {
                        ((Comanda_Pagar) getActivity()).tarjeta = campoTarjeta.getText().toString();
                        dismiss();
                        ((Comanda_Pagar) getActivity()).validaNotaDeConsumo();
                    } else
                    {
                        StringUtils2.mostrarErrorCampo(CapturaTarjeta.this, R.string.debeCapturar4,campoTarjeta);
                    }
                }else {
                    StringUtils2.mostrarErrorCampo(CapturaTarjeta.this,R.string.camposVacios,campoTarjeta);


                }
            });
            return builder.create();
        }

    }

    public class ListenerCancelar implements View.OnClickListener {
        public int posicion;
        public String idItem;

        /**
         * Holds the row and reference for confirmaCancelarPago.
         */
        public ListenerCancelar(int posicion, String idItem) {
            this.posicion = posicion;
            this.idItem = idItem;
        }

        @Override
        public void onClick(View v) {
            Comanda_Pagar.procesaConIndice(Comanda_Pagar.this, posicion, idItem);
        }
    }

    /**
     * Renders the payment rows and applies keypad edits to them.
     */
    public class AdaptadorPagos extends BaseAdapter {
        public List<FormasPago> lista;
        public IComanda_Pagar iComanda_pagar;
        public boolean esPagoExterno = false;

        public AdaptadorPagos(List<FormasPago> listaNueva, IComanda_Pagar iComanda) {
            lista = listaNueva;
            iComanda_pagar = iComanda;
        }

        /**
         * This constructor leaves iComanda_pagar null, so enviarpago cannot be used from it.
         */
        public AdaptadorPagos(List<FormasPago> listaNueva, boolean esPagoExterno) {
            lista = listaNueva;
            this.esPagoExterno = esPagoExterno;
        }

        /**
         * Writes a keypad value into the row at posicion: valor 1 sets the amount, any other value
         * the tip.
         */
        public void actualizaCantidadProducto(int posicion, BigDecimal cantidad, int valor) {

            for (FormasPago edit : lista) {
                // Rows are matched by identity, not equality.
                if (edit == lista.get(posicion)) {

                    if (valor == 1) {
                        edit.setImporte(cantidad);

                        // A positive amount clears the tip when a tip is included.
                        if (edit.getImporte().compareTo(BigDecimal.ZERO) > 0) {
                            // Actualizando importe
                            if (PropinaIncluida.compareTo(BigDecimal.ZERO) > 0) {
                                edit.setPropina(Comanda_Pagar.obtenerCero(Comanda_Pagar.this));
                            }
                            // Change clears only when its text is longer than one character: "5"
                            // stays, "5.00" clears.
                            if (edit.getCambio().compareTo(BigDecimal.ZERO) > 0 && String.valueOf(edit.getCambio()).length() > 1) {
                                edit.setCambio(Comanda_Pagar.obtenerCero(Comanda_Pagar.this));
                            }
                        }
                    } else if (valor != 1) {
                        edit.setPropina(cantidad);
                    }
                }
            }

            // The totals are rebuilt before the list redraws.
            ActualizaListayTotal();
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

        }

        /**
         * True when any row is an instalment.
         */
        public boolean tienePagoTempcheques() {
            boolean pago = false;
            for (FormasPago edit : lista) {
                if (edit.isAbono()) {
                    pago = true;
                }
            }
            return pago;
        }

        /**
         * Zeros the amount (and tip when included) or only the tip, then recomputes.
         */
        public void actualizaCantidadborrar(int posicion, int valor) {


            buffer[0] = "0";
            if (valor == 1) {
                lista.get(posicion).setImporte(new BigDecimal(0));
                if (PropinaIncluida.compareTo(BigDecimal.ZERO) > 0) {
                    lista.get(posicion).setPropina(new BigDecimal(0));
                }

                lista.get(posicion).setCambio(Comanda_Pagar.obtenerCero(Comanda_Pagar.this));
            } else if (valor != 1) {
                lista.get(posicion).setPropina(new BigDecimal(0));
            }

            ActualizaListayTotal();
            notifyDataSetChanged();
        }

        /**
         * Makes a row the one being edited: every row is zeroed and unselected, then the chosen
         * row gets totalPagado and all tips, and the keypad is pointed at its amount.
         */
        public void enviarpago(final int position) {
            Comanda_Pagar.devuelveEnteroSegundo(Comanda_Pagar.this, Comanda_Pagar.obtenerIndexPagoSeleccionado(Comanda_Pagar.this));
            Comanda_Pagar.setIndexPagoSeleccionado(Comanda_Pagar.this, position);
            Comanda_Pagar.setIndexPagoActual(Comanda_Pagar.this, -1);
            Comanda_Pagar.setClave(Comanda_Pagar.this, 0);
            id = 1;
            Comanda_Pagar.obtenerSaldoMostrado(Comanda_Pagar.this).setScale(2, RoundingMode.HALF_UP);

            List<FormasPago> nueva = new ArrayList<>();
            for (FormasPago edit : ListaPagos) {
                edit.setSeleccionado(false);
                edit.setImporte(new BigDecimal(0, MathContext.DECIMAL64));
                edit.setPropina(new BigDecimal(0, MathContext.DECIMAL64));
                nueva.add(edit);
            }

            if (position >= 0) {
                // The reference field shows only for methods that ask for one.
                if (ListaFormasPagos.get(position).isSolicitareferencia()) {
                    Comanda_Pagar.obtenerCampoImporte(Comanda_Pagar.this).setVisibility(View.VISIBLE);
                } else {
                    Comanda_Pagar.obtenerCampoImporte(Comanda_Pagar.this).setVisibility(View.INVISIBLE);
                }
                // With balance open, an empty row is offered the shown balance and the included
                // tip.
                if (Comanda_Pagar.obtenerSaldoMostrado(Comanda_Pagar.this).compareTo(BigDecimal.ZERO) > 0) {

                    for (FormasPago edit : lista) {
                        if (edit == lista.get(position)) {
                            if (ListaPagos.get(position).getImporte().compareTo(BigDecimal.ZERO) > 0) {
                                // Actualizando importe
                                if (edit.getCambio().compareTo(BigDecimal.ZERO) > 0 && String.valueOf(edit.getImporte()).length() > 1) {
                                    edit.setCambio(Comanda_Pagar.obtenerCero(Comanda_Pagar.this));
                                }
                                edit.setImporte(ListaPagos.get(position).getImporte());
                                if (String.valueOf(edit.getImporte()).length() > 1) {
                                    edit.setCambio(Comanda_Pagar.obtenerCero(Comanda_Pagar.this));
                                }
                            } else {
                                edit.setImporte(Comanda_Pagar.obtenerSaldoMostrado(Comanda_Pagar.this));

                                if (String.valueOf(edit.getImporte()).length() > 1) {
                                    edit.setCambio(Comanda_Pagar.obtenerCero(Comanda_Pagar.this));
                                }
                                edit.setPropina(PropinaIncluida);
                            }

                        }
                    }


                    String[] delimiter2 = {".0"};
                    String mystri = String.valueOf(lista.get(position).getImporte());
                    if (lista.get(position).getImporte().compareTo(BigDecimal.ZERO) > 0) {

                        String myString = mystri.substring(0, mystri.length() - 1);

                        for (String _delimiter2 : delimiter2) {
                            if (mystri.contains(_delimiter2)) {
                                buffer[0] = myString;
                            }
                        }

                        buffer[0] = mystri;
                    } else {
                        buffer[0] = "0";
                    }
                } else {

                    String[] delimiter2 = {".0"};
                    String mystri = String.valueOf(lista.get(position).getImporte());
                    if (lista.get(position).getImporte().compareTo(BigDecimal.ZERO) > 0) {

                        String myString = mystri.substring(0, mystri.length() - 1);

                        for (String _delimiter2 : delimiter2) {
                            if (mystri.contains(_delimiter2)) {
                                buffer[0] = myString;
                            }
                        }

                        buffer[0] = mystri;
                    } else {
                        buffer[0] = "0";
                    }


                }

                // The zeroed rows replace the list in place.
                ListaPagos.clear();
                ListaPagos.addAll(nueva);
                ListaPagos.get(position).setSeleccionado(true);
                // totalPagado and the tips were computed before the rows were zeroed, so the
                // chosen row takes the whole paid amount. Example: card 60 and cash 40 move 100
                // onto the chosen row.
                ListaPagos.get(position).setImporte(Comanda_Pagar.obtenerTotalPagado(Comanda_Pagar.this));
                ListaPagos.get(position).setPropina(Comanda_Pagar.getPropinaSumada(Comanda_Pagar.this));
                adaptadorPagos.notifyDataSetChanged();
                buffer[0] = "";
                Comanda_Pagar.obtenerCampoImporte(Comanda_Pagar.this).setText("");
                // The keypad now writes into this row's amount.
                iComanda_pagar.enviaradapter(position, id);


            }

        }


        /**
         * Inflates a fresh row each time and shows its values converted to the row's currency.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.elementos_pagos, null);

            TextView formaPago = view.findViewById(R.id.Stipopagoind);
            final TextView importe = view.findViewById(R.id.txtImporteInd);
            final TextView propina = view.findViewById(R.id.txtPropinaInd);
            TextView encabezadoImporte = view.findViewById(R.id.txtFormaPagoInd);
            TextView importe_encabezado = view.findViewById(R.id.etxImporte);
            TextView importe_propina = view.findViewById(R.id.etxPropina);
            final ImageView btnEditar = view.findViewById(R.id.uxEditarPagoInd);
            final ImageView btnCancelar = view.findViewById(R.id.uxCancelarPagoInd);
            final ImageView imgCardBrand = view.findViewById(R.id.uxCardBrand);
            LinearLayout linear_elementospagar;
            final LinearLayout lnear_importe, lnear_propina;
            linear_elementospagar = view.findViewById(R.id.linear_elementospagar);
            // Mode 1 highlights the edited amount and tip columns.
            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 1) {
                lnear_importe = view.findViewById(R.id.importelineal);
                lnear_propina = view.findViewById(R.id.propinalineal);

                int color;
                int indicator;
                if (position == Comanda_Pagar.obtenerIndexPagoSeleccionado(Comanda_Pagar.this)) {
                    color = R.drawable.borde_redondo_marron;
                } else {
                    color = R.color.blanco;
                }
                if (position == Comanda_Pagar.obtenerIndexPagoSeleccionado(Comanda_Pagar.this)) {
                    indicator = getResources().getColor(R.color.blanco);
                } else {
                    indicator = getResources().getColor(R.color.negro);
                }
                importe_encabezado.setBackgroundResource(color);
                formaPago.setBackgroundResource(color);
                importe_encabezado.setTextColor(indicator);
                formaPago.setTextColor(indicator);
                int colorPropina;
                if (position == Comanda_Pagar.obtenerIndexPagoActual(Comanda_Pagar.this)) {
                    colorPropina = R.drawable.borde_redondo_marron;
                } else {
                    colorPropina = R.color.blanco;
                }
                if (position == Comanda_Pagar.obtenerIndexPagoActual(Comanda_Pagar.this)) {
                    indicator = getResources().getColor(R.color.blanco);
                } else {
                    indicator = getResources().getColor(R.color.negro);
                }

                importe_propina.setTextColor(indicator);
                importe_propina.setBackgroundResource(colorPropina);
            }else {
                lnear_importe = null;
                lnear_propina = null;
            }


            // In mode 0 the first row also shows the column headers.
            if (position <= 0 && Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 0) {
                formaPago.setVisibility(View.VISIBLE);
                importe_encabezado.setVisibility(View.VISIBLE);
                importe_propina.setVisibility(View.VISIBLE);
                importe.setVisibility(View.GONE);
                propina.setVisibility(View.GONE);
                encabezadoImporte.setVisibility(View.GONE);
            }

            // With Getnet, known card brands show an icon.
            if (tieneGetnet()) {
                if (lista.get(position).getBrand() != null) {
                    Bitmap brand = null;
                    switch (lista.get(position).getBrand()){
                        case "Visa":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.visa);
                            break;
                        case "Efectivo":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.cash);
                            break;
                        case "MasterCard":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.mastercard);
                            break;
                        case "AMEX":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.americanexpress);
                            break;
                    }
                    if (brand != null) {
                        imgCardBrand.setVisibility(View.VISIBLE);
                        imgCardBrand.setImageBitmap(brand);
                    } else {
                        imgCardBrand.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // BzPay rows can be cancelled but not edited.
            if (tieneBzPay() && lista.get(position).getReferencia().toLowerCase().contains("bzpay")) {
                btnCancelar.setVisibility(View.VISIBLE);
                btnEditar.setVisibility(View.GONE);
            }
            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 1) {
                btnEditar.setVisibility(View.GONE);
            }

            // Si es abono bloqueamos la edición
            if (lista.get(position).isAbono()) {
                // Instalment rows are pink and cannot be edited.
                btnEditar.setVisibility(View.GONE);
                linear_elementospagar.setBackgroundResource(R.color.rosamodifs);
            }
            // Multimoneda
            BigDecimal tipoCambio = lista.get(position).getTipocambio().max(new BigDecimal(1));

            // Rates below 1 count as 1: 200 at rate 20 shows 10.00, at rate 0.5 shows 200.00.
            BigDecimal nuevoImporte = lista.get(position).getImporte().add(lista.get(position).getCambio()).divide(tipoCambio, 100, roundingMode);

            BigDecimal nuevoPropina = lista.get(position).getPropina().divide(tipoCambio, 100, roundingMode);
            importe_encabezado.setText(FormatoDecimales.dosDecimales(nuevoImporte));
            importe_propina.setText(FormatoDecimales.dosDecimales(nuevoPropina));

            // Mode 1 also shows the reference under the method name.
            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 0) {
                formaPago.setText(lista.get(position).getDescripcionpago());
            } else {
                formaPago.setText(lista.get(position).getDescripcionpago() + "\n" + lista.get(position).getReferencia());
            }
            final Bundle bundle = new Bundle();
            bundle.putInt("tipodialogo", 1);
            bundle.putInt("posicion", position);
            btnEditar.setOnClickListener(new ListenerEditar(position, bundle));
            btnCancelar.setOnClickListener(new ListenerCancelar(position, lista.get(position).getReferencia()));

            // Mode 1 rows respond to taps on the name, amount and tip.
            if (Comanda_Pagar.obtenerModoPago(Comanda_Pagar.this) == 1) {
                formaPago.setOnClickListener(new PagoClickListener(this, position));
                lnear_importe.setOnClickListener(new ImporteClickListener(this, position));
                lnear_propina.setOnClickListener(new PropinaClickListener(this, position));


            }


            return view;
        }


    }
    /**
     * Opens the payment dialog for editing (tipodialogo 1).
     */
    public class ListenerEditar implements View.OnClickListener {

        public Bundle argumentos;

        /**
         * The row index is carried in the bundle, not here.
         */
        public ListenerEditar(int posicion, Bundle argumentos) {

            this.argumentos = argumentos;
        }

        @Override
        public void onClick(View v) {

            Comanda_Pagar.procesaBundle(Comanda_Pagar.this, argumentos);

        }
    }
}
