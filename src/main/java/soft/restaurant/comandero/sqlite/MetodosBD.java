/*
 * Gives the waiter app's screens one place to read and write the local SQLite copy of restaurant
 * data and to call the restaurant server's HTTP services. Each database method builds a new
 * TablasBD helper, opens a writable database, runs its query, maps cursor rows into entity objects
 * or plain values, and closes the database when done, rather than keeping one open across calls.
 * Network methods build a JSON body or URL path against the base address from Servidor and send it
 * with the Apache HTTP client. They turn the reply text into a boolean or integer, with caught
 * failures giving false or 0. CargaConfiguracion copies the Configuracion row into the
 * ConfiguracionGeneral shared preferences, and the jsonobj helpers shape products and payments
 * into the JSON sent to the server.
 */
package soft.restaurant.comandero.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.entidades.Detalles;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.PerfilUsuario;
import soft.restaurant.comandero.entidades.PriceList;
import soft.restaurant.comandero.entidades.ProductPriceLists;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.entidades.Servidor;

import timber.log.Timber;

/**
 * Holds only a context and a server-address helper; no method depends on an earlier call on the
 * same instance, so an instance can be created wherever a context is available and dropped after
 * use.
 */
public class MetodosBD {
    /**
     * Context used to open every TablasBD helper, to reach the ConfiguracionGeneral preferences
     * and to build Servidor objects; it must stay valid for as long as the instance is used.
     */
    public Context context;
    /**
     * Built once in the constructor; JuntarMesas reads the base URL from it, while EnviaPago,
     * ReabrirCuenta and enviaDescuentoGeneral each build their own local Servidor on every call.
     */
    public Servidor servidor;

    /**
     * Stores the context and builds the shared Servidor straight away from it.
     */
    public MetodosBD(Context context) {
        this.context = context;
        servidor = new Servidor(context);
    }

    /**
     * Copies the local Configuracion settings into the ConfiguracionGeneral shared preferences so
     * the rest of the app can read them without querying SQLite. Integer flags become booleans by
     * the rule value equals 1, strings and numbers are copied as read, and a few keys are renamed
     * on the way. Nothing is written when the table is empty or the query fails; a SQLiteException
     * is logged and swallowed, and the database is still closed afterwards.
     */
    public void CargaConfiguracion() {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();
        try {
            // The column order in this SELECT fixes the cursor indexes read below; inserting or
            // removing a column shifts every later getX call, so the list and the indexes 0
            // through 88 must always change together.
            Cursor c = db.rawQuery(
                "SELECT reabrir, descuentos, propina,reimprimir,cancelarproductos,comanderoimprimir,comanderopagar, pagarsinimprimir, reimpresionesmax, cancelacionprodmax, reaperturamax, porcentajepropina,comanderoverventa, cambiovales, forzarmotivocancela, simbolomoneda, usarcomandas, solicitarcomanda, seguridadprecioabierto, juntarmesas, dividirmesas, juntarmismomesero,cambiomesa, cambiomesero, nombrepropina, vercambiomonex, vercambioclavemonex, abrircuentamapamesas,solicitarnotadeconsumo,autocapturarformadepago,autocapturaridformadepago,nocantidaddecimalventa,imprimircuentacapitan, pagarcuentacapitan, bloquearpago, bloquearpagoid, bloquearpagocantidad, descuentosobredescuento,  dev_bloquearcaptura, bloquearcapturacuentacondescuento,monitortablets,usarpreciomasalto,validamitad,turnoxmesero,fondofijocaja,mercadopago,idformapagomp,tipomanejoturno, emailsrpago,srpago,idformadepagosrp,eMenuQR_disabled_functions,service_palace,activar_codi_srm,idformadepagocodi,activar_netpaymini_srm,username_netpaymini, pass_netpaymini,idformapagonetpaymini,dev_brazalete_solicitahuesped,urlservice,api_key,withPark,visitor_nomenclature,id_servicio_sr,facilityId,use_pricing_groups,request_tag_srm,master_account,dev_brazalete,message_nfc_required,urlPaymentRegister,use_PL,activar_smartpayment_srm,idformapagosmartpayment,apikeysmartpayment,autofactura_enabled,activar_getnet_srm,apikeygetnet,idformadepagogetnet,trxUrlApi,turnoxmesero_srm,formasdepago_area_app,idformadepagosmart_credito,agrupa_comentario_comanda, activar_bzpay_srm,id_debito_bzpay,id_credito_bzpay,generaticket_notaconsumo from Configuracion",
                null);
            if (c != null) {
                if (c.getCount() > 0) {
                    // Starts at the last row and then calls moveToNext, which returns false right
                    // away, so the loop body runs exactly once and, if Configuracion holds several
                    // rows, only the last one is copied.
                    if (c.moveToLast()) {
                        do {
                            int reabrir = c.getInt(0);
                            int descuentos = c.getInt(1);
                            int propina = c.getInt(2);
                            int reimprimir = c.getInt(3);
                            int cancelarproductos = c.getInt(4);
                            int comanderoimprimir = c.getInt(5);
                            int comanderopagar = c.getInt(6);
                            int pagarsinimprimir = c.getInt(7);

                            // Columns 8 to 10 are kept as raw ints, unlike most later columns,
                            // which are reduced to booleans.
                            int reimpresionesmax = c.getInt(8);
                            int cancelacionprodmax = c.getInt(9);
                            int reaperturamax = c.getInt(10);
                            // The tip percentage is read as a double; it is stored further down as
                            // raw long bits because SharedPreferences has no double type.
                            double porcentajepropina = c.getDouble(11);
                            // Column 12 is read with getDouble, so only an exact 1.0 counts as
                            // true; a value such as 1.5 gives false here although getInt would
                            // have truncated it to 1.
                            boolean comanderoverventa = c.getDouble(12) == 1;
                            boolean cambiovales = c.getInt(13) == 1;
                            boolean forzarmotivocancela = c.getInt(14) == 1;
                            // String columns are copied as read; a NULL column reaches putString
                            // as null, which the preferences editor treats the same as removing
                            // that key.
                            String simbolomoneda = c.getString(15);
                            boolean usarcomandas = c.getInt(16) == 1;
                            boolean solicitarcomanda = c.getInt(17) == 1;
                            boolean seguridadprecioabierto = c.getInt(18) == 1;
                            boolean juntarmesas = c.getInt(19) == 1;
                            boolean dividirmesas = c.getInt(20) == 1;
                            boolean mesamismomesero = c.getInt(21) == 1;
                            boolean cambiomesa = c.getInt(22) == 1;
                            boolean cambiomesero = c.getInt(23) == 1;
                            String nombrepropina = c.getString(24);
                            boolean vercambionomonex = c.getInt(25) == 1;
                            String vercambioclavemonex = c.getString(26);
                            boolean abrircuentamapamesas = c.getInt(27) == 1;
                            boolean solicitarnotadeconsumo = c.getInt(28) == 1;
                            boolean autocapturarformadepago = c.getInt(29) == 1;
                            String autocapturaridformadepago = c.getString(30);
                            // This flag is inverted: it is true when column 31 holds 0 and false
                            // otherwise, and it is saved under the key UsarDecimales, so
                            // UsarDecimales is true exactly when the column holds 0.
                            boolean nocantidaddecimalventa = c.getInt(31) == 0;
                            boolean imprimircuentacapitan = c.getInt(32) == 1;
                            boolean pagarcuenrtacapitan = c.getInt(33) == 1;
                            boolean bloquearpago = c.getInt(34) == 1;
                            String bloquearpagoid = c.getString(35);
                            // Stored later with putFloat, so this amount keeps only float
                            // precision in preferences; fondofijocaja at column 44 is handled the
                            // same way.
                            float bloquearpagocantidad = c.getFloat(36);
                            boolean descuentosobredescuento = c.getInt(37) == 1;
                            boolean dev_bloquearcaptura = c.getInt(38) == 1;
                            boolean bloquearcapturacuentacondescuento = c.getInt(39) == 1;
                            boolean monitortablets = c.getInt(40) == 1;
                            boolean usarpreciomasalto = c.getInt(41) == 1;
                            boolean validamitad = c.getInt(42) == 1;
                            boolean turnoxmesero = c.getInt(43) == 1;
                            float fondofijocaja = c.getFloat(44);
                            boolean mercadopago = c.getInt(45) == 1 ? true : false;
                            String idformapagomp = c.getString(46);
                            // Kept as an int, so whatever value the column holds passes through
                            // unchanged instead of being reduced to a flag.
                            int tipomanejoturno = c.getInt(47);
                            String emailsrpago = c.getString(48);
                            boolean srpago = c.getInt(49) == 1 ? true : false;
                            String idformadepagosrp = c.getString(50);
                            String eMenuQR_disabled_functions = c.getString(51);
                            boolean service_palace = c.getInt(52) == 1 ? true : false;
                            boolean activar_codi_srm = c.getInt(53) == 1;
                            String idformadepagocodi = c.getString(54);
                            boolean activar_netpaymini_srm = c.getInt(55) == 1;
                            String username_netpaymini = c.getString(56);
                            String pass_netpaymini = c.getString(57);
                            String idformapagonetpaymini = c.getString(58);
                            boolean dev_brazalete_solicitahuesped = c.getInt(59) == 1;
                            String urlservice = c.getString(60);
                            String api_key = c.getString(61);
                            boolean withPark = c.getInt(62) == 1;
                            String visitor_nomenclature = c.getString(63);
                            String id_servicio_sr = c.getString(64);
                            String facilityId = c.getString(65);
                            boolean use_pricing_groups = c.getInt(66) == 1;
                            boolean request_tag_srm = c.getInt(67) == 1;
                            String master_account = c.getString(68);
                            boolean dev_brazalete = c.getInt(69) == 1;
                            String message_nfc_required = c.getString(70);
                            String urlPaymentRegister = c.getString(71);
                            boolean use_PL = c.getInt(72) == 1;
                            boolean activar_smartpayment_srm = c.getInt(73) == 1;
                            String idformapagosmartpayment = c.getString(74);
                            String apikeysmartpayment = c.getString(75);
                            boolean autofactura_enabled = c.getInt(76) == 1;
                            boolean activar_getnet_srm = c.getInt(77) == 1;
                            String apikeygetnet = c.getString(78);
                            String idformadepagogetnet = c.getString(79);
                            String trxUrlApi = c.getString(80);
                            boolean turnoxmesero_srm = c.getInt(81) == 1;
                            boolean formasdepago_area_app = c.getInt(82) == 1;
                            String idformadepagosmart_credito = c.getString(83);
                            boolean agrupa_comentario_comanda = c.getInt(84) == 1;
                            boolean activar_bzpay_srm = c.getInt(85) == 1;
                            String id_debito_bzpay = c.getString(86);
                            String id_credito_bzpay = c.getString(87);
                            boolean generaticket_notaconsumo = c.getInt(88) == 1;

                            // The preferences and editor are fetched inside the loop body; as the
                            // loop runs once, every key lands in a single edit committed by the
                            // apply call at the end.
                            SharedPreferences ConfiguracionGeneral =
                                context.getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
                            SharedPreferences.Editor preferencesEditor = ConfiguracionGeneral.edit();
                            // Preference keys mostly repeat the column names, but some differ and
                            // readers must use the key written here: propina goes to propinas,
                            // juntarmismomesero to juntarmesasmismomesero, nocantidaddecimalventa
                            // to UsarDecimales, and the two bzpay ids to bzpay_forma_pago_debito
                            // and bzpay_forma_pago_credito.
                            preferencesEditor.putInt("reabrir", reabrir);
                            preferencesEditor.putInt("descuentos", descuentos);
                            preferencesEditor.putInt("propinas", propina);
                            preferencesEditor.putInt("reimprimir", reimprimir);
                            preferencesEditor.putInt("cancelarproductos", cancelarproductos);
                            preferencesEditor.putInt("comanderoimprimir", comanderoimprimir);
                            preferencesEditor.putInt("comanderopagar", comanderopagar);
                            preferencesEditor.putInt("pagarsinimprimir", pagarsinimprimir);
                            preferencesEditor.putInt("reimpresionesmax", reimpresionesmax);
                            preferencesEditor.putInt("cancelacionprodmax", cancelacionprodmax);
                            preferencesEditor.putInt("reaperturamax", reaperturamax);
                            // doubleToRawLongBits keeps every bit of the double, for example 10.0
                            // is stored as the long 0x4024000000000000. A reader must call getLong
                            // and then Double.longBitsToDouble on this key; getFloat or getInt
                            // would throw a ClassCastException because the stored value is a long.
                            preferencesEditor.putLong("porcentajepropina", Double.doubleToRawLongBits(
                                porcentajepropina));
                            preferencesEditor.putBoolean("comanderoverventa", comanderoverventa);
                            preferencesEditor.putBoolean("cambiovales", cambiovales);
                            preferencesEditor.putBoolean("forzarmotivocancela", forzarmotivocancela);
                            preferencesEditor.putString("simbolomoneda", simbolomoneda);
                            preferencesEditor.putBoolean("usarcomandas", usarcomandas);
                            preferencesEditor.putBoolean("solicitarcomanda", solicitarcomanda);
                            preferencesEditor.putBoolean("seguridadprecioabierto",
                                seguridadprecioabierto);
                            preferencesEditor.putBoolean("juntarmesas", juntarmesas);
                            preferencesEditor.putBoolean("dividirmesas", dividirmesas);
                            preferencesEditor.putBoolean("juntarmesasmismomesero", mesamismomesero);
                            preferencesEditor.putBoolean("cambiomesa", cambiomesa);
                            preferencesEditor.putBoolean("cambiomesero", cambiomesero);
                            preferencesEditor.putString("nombrepropina", nombrepropina);
                            preferencesEditor.putBoolean("vercambiomonex", vercambionomonex);
                            preferencesEditor.putString("vercambioclavemonex", vercambioclavemonex);
                            preferencesEditor.putBoolean("abrircuentamapamesas", abrircuentamapamesas);
                            preferencesEditor.putBoolean("solicitarnotadeconsumo",
                                solicitarnotadeconsumo);
                            preferencesEditor.putBoolean("autocapturarformadepago", autocapturarformadepago);
                            preferencesEditor.putString("autocapturaridformadepago", autocapturaridformadepago);
                            preferencesEditor.putBoolean("UsarDecimales", nocantidaddecimalventa);
                            preferencesEditor.putBoolean("imprimircuentacapitan", imprimircuentacapitan);
                            preferencesEditor.putBoolean("pagarcuentacapitan", pagarcuenrtacapitan);
                            preferencesEditor.putBoolean("bloquearpago", bloquearpago);
                            preferencesEditor.putString("bloquearpagoid", bloquearpagoid);
                            preferencesEditor.putFloat("bloquearpagocantidad", bloquearpagocantidad);
                            preferencesEditor.putBoolean("descuentosobredescuento", descuentosobredescuento);
                            preferencesEditor.putBoolean("dev_bloquearcaptura", dev_bloquearcaptura);
                            preferencesEditor.putBoolean("bloquearcapturacuentacondescuento", bloquearcapturacuentacondescuento);
                            preferencesEditor.putBoolean("monitortablets", monitortablets);
                            preferencesEditor.putBoolean("usarpreciomasalto", usarpreciomasalto);
                            preferencesEditor.putBoolean("validamitad", validamitad);
                            preferencesEditor.putBoolean("turnoxmesero", turnoxmesero);
                            preferencesEditor.putFloat("fondofijocaja", fondofijocaja);
                            preferencesEditor.putBoolean("mercadopago", mercadopago);
                            preferencesEditor.putString("idformapagomp", idformapagomp);
                            preferencesEditor.putInt("tipomanejoturno", tipomanejoturno);
                            preferencesEditor.putString("emailsrpago", emailsrpago);
                            preferencesEditor.putBoolean("srpago", srpago);
                            preferencesEditor.putString("idformadepagosrp", idformadepagosrp);
                            preferencesEditor.putString("eMenuQR_disabled_functions", eMenuQR_disabled_functions);
                            preferencesEditor.putBoolean("service_palace", service_palace);
                            preferencesEditor.putBoolean("activar_codi_srm", activar_codi_srm);
                            preferencesEditor.putString("idformadepagocodi", idformadepagocodi);
                            preferencesEditor.putBoolean("activar_netpaymini_srm", activar_netpaymini_srm);
                            preferencesEditor.putString("username_netpaymini", username_netpaymini);
                            preferencesEditor.putString("pass_netpaymini", pass_netpaymini);
                            preferencesEditor.putString("idformapagonetpaymini", idformapagonetpaymini);
                            preferencesEditor.putBoolean("dev_brazalete_solicitahuesped", dev_brazalete_solicitahuesped);
                            preferencesEditor.putString("urlservice", urlservice);
                            preferencesEditor.putString("api_key", api_key);
                            preferencesEditor.putBoolean("withPark", withPark);
                            preferencesEditor.putString("visitor_nomenclature", visitor_nomenclature);
                            preferencesEditor.putString("id_servicio_sr", id_servicio_sr);
                            preferencesEditor.putString("facilityId", facilityId);
                            preferencesEditor.putBoolean("use_pricing_groups", use_pricing_groups);
                            preferencesEditor.putBoolean("request_tag_srm", request_tag_srm);
                            preferencesEditor.putString("master_account", master_account);
                            preferencesEditor.putBoolean("dev_brazalete", dev_brazalete);
                            preferencesEditor.putString("message_nfc_required", message_nfc_required);
                            preferencesEditor.putString("urlPaymentRegister", urlPaymentRegister);
                            preferencesEditor.putBoolean("use_PL", use_PL);
                            preferencesEditor.putBoolean("activar_smartpayment_srm", activar_smartpayment_srm);
                            preferencesEditor.putString("idformapagosmartpayment", idformapagosmartpayment);
                            preferencesEditor.putString("apikeysmartpayment", apikeysmartpayment);
                            preferencesEditor.putBoolean("autofactura_enabled", autofactura_enabled);
                            preferencesEditor.putBoolean("activar_getnet_srm", activar_getnet_srm);
                            preferencesEditor.putString("apikeygetnet", apikeygetnet);
                            preferencesEditor.putString("idformadepagogetnet", idformadepagogetnet);
                            preferencesEditor.putString("trxUrlApi", trxUrlApi);
                            preferencesEditor.putBoolean("turnoxmesero_srm", turnoxmesero_srm);
                            preferencesEditor.putBoolean("formasdepago_area_app", formasdepago_area_app);
                            preferencesEditor.putString("idformadepagosmart_credito", idformadepagosmart_credito);
                            preferencesEditor.putBoolean("agrupa_comentario_comanda", agrupa_comentario_comanda);
                            preferencesEditor.putBoolean("activar_bzpay_srm", activar_bzpay_srm);
                            preferencesEditor.putString("bzpay_forma_pago_debito", id_debito_bzpay);
                            preferencesEditor.putString("bzpay_forma_pago_credito",
                                id_credito_bzpay);
                            preferencesEditor.putBoolean("generaticket_notaconsumo", generaticket_notaconsumo);
                            // apply updates the in-memory preferences at once and writes the file
                            // in the background, so reads right after this method see the new
                            // values even before they reach disk.
                            preferencesEditor.apply();
                        } while (c.moveToNext());
                    }
                }
                // The cursor is closed only when it is non-null; the database close sits after the
                // try, so it also runs when the query throws a SQLiteException.
                c.close();
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();
    }

    /**
     * Looks up the description of one payment method by its id. Every matching row is visited and
     * the last one wins; a NULL description becomes an empty string, and an unknown id or a
     * failing query also returns an empty string.
     */
    public String ConsultaDescripcionFormapago(String formaPago) {
        String desc = "";
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String consulta = "Select descripcion from Formaspago where idformadepago =?";

        try {
            // String.valueOf turns a null id into the text null, so a null argument searches for
            // that literal text rather than failing when the argument is bound.
            Cursor c = db.rawQuery(consulta, new String[] { String.valueOf(formaPago) });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {

                        do {
                            if (c.isNull(0)) {
                                desc = "";
                            } else {
                                desc = c.getString(0);
                            }
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();

        return desc;
    }

    /**
     * Loads every discount type from Descuentos into a list, in the order SQLite returns them,
     * with id, description and discount value; the list is empty when the table is empty or the
     * query fails.
     */
    public List<Descuentos> ConsultaDescuentos() {
        List<Descuentos> descs = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();
        try {
            Cursor c =
                db.rawQuery(
                    "Select idtipodescuento, desctipodescuento, descuento from Descuentos", null);
            if (c != null) {
                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {

                        do {

                            Descuentos desc = new Descuentos();
                            desc.setIdtipodescuento(c.getString(0));
                            desc.setDesc_tipodescuento(c.getString(1));
                            desc.setDescuento(c.getDouble(2));
                            descs.add(desc);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();
        return descs;
    }

    /**
     * Returns every cancellation reason text from motivoscancelacion in the order SQLite returns
     * them; any exception, not only SQLite errors, is logged, and the list then holds the reasons
     * collected before the failure.
     */
    public List<String> ConsultaMotivoCancelacion() {
        List<String> motivos = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT descripcion FROM motivoscancelacion", null);
            if (c != null) {
                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {
                        do {

                            motivos.add(c.getString(0));
                        } while (c.moveToNext());
                    }
                    c.close();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        db.close();
        return motivos;
    }

    //Envia Pago al sistema restaurant
    public boolean EnviaPago(String clavemesa, BigDecimal nofactura, BigDecimal cambio,
        BigDecimal propina, String ticket, BigDecimal efectivo, BigDecimal tarjeta,
        BigDecimal vales, BigDecimal otros, BigDecimal propinatarjeta, String numerotar,
        String usuariopago, boolean imprimenotadeconsumo, String estacion) {

        // Posts one payment of an account to the server's Cuentapag service and returns true only
        // when the reply body is exactly the text true and the JSON was built without error. Every
        // BigDecimal argument must be non-null, because compareTo is called on each before any try
        // block; a null throws a NullPointerException to the caller instead of returning false.
        boolean res = false;
        boolean jsoncorrecto = true;
        String siesok = "";
        // Connection and read timeouts are 10000 ms each, so a server that never answers makes
        // execute fail after about ten seconds, and the catch below returns false.
        final BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        final DefaultHttpClient httpclient = new DefaultHttpClient(params);
        Servidor servidor = new Servidor(context);
        // The request is a JSON POST; the content-type header marks the body as JSON for the
        // receiving service.
        final HttpPost httppost = new HttpPost(servidor.getServidor() + "/Servicio/Cuentas/Cuentapag");
        httppost.setHeader("content-type", "application/json");

        BigDecimal bigcerocantidad = new BigDecimal(0);
        String cantcuenta, cambiofinal, prop, efec, tarj, otros2, propulada, tarjprop;

        // Each amount follows the same rule: a value equal to zero at any scale becomes the text
        // 0, anything else is rescaled to ten decimals with half-even rounding and printed. For
        // example, cambio 12.5 becomes 12.5000000000, while 0.00 becomes 0 because compareTo
        // ignores scale.
        if (cambio.compareTo(bigcerocantidad) == 0) {
            cambiofinal = "0";
        } else {
            // toString is used rather than toPlainString, so a very small nonzero amount such as
            // 0.0000001 prints in exponent form as 1.000E-7.
            cambiofinal = (cambio.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }

        if (nofactura.compareTo(bigcerocantidad) == 0) {
            cantcuenta = "0";
        } else {
            cantcuenta = (nofactura.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }

        if (propina.compareTo(bigcerocantidad) == 0) {
            prop = "0";
        } else {
            prop = (propina.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }

        if (efectivo.compareTo(bigcerocantidad) == 0) {
            efec = "0";
        } else {
            efec = (efectivo.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }

        if (tarjeta.compareTo(bigcerocantidad) == 0) {
            tarj = "0";
        } else {
            tarj = (tarjeta.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }
        // vales fills the variable otros2 and is sent under the key vales; otros fills propulada
        // and is sent under the key otros.
        if (vales.compareTo(bigcerocantidad) == 0) {
            otros2 = "0";
        } else {
            otros2 = (vales.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }
        if (otros.compareTo(bigcerocantidad) == 0) {
            propulada = "0";
        } else {
            propulada = (otros.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }
        if (propinatarjeta.compareTo(bigcerocantidad) == 0) {
            tarjprop = "0";
        } else {
            tarjprop = (propinatarjeta.setScale(10, RoundingMode.HALF_EVEN)).toString();
        }

        // Amounts go out as strings, the consumption-note flag as the number 1 or 0, and the
        // ticket argument under the key formadepago.
        JSONObject holder = new JSONObject();
        try {
            holder.put("clavemesa", clavemesa);
            holder.put("formadepago", ticket);
            holder.put("cantidadsr", cantcuenta);
            holder.put("cambio", cambiofinal);
            holder.put("propina", prop);
            holder.put("efectivo", efec);
            holder.put("tarjeta", tarj);
            holder.put("vales", otros2);
            holder.put("otros", propulada);
            holder.put("propinatarjeta", tarjprop);
            holder.put("numerotar", numerotar);
            holder.put("usuariopago", usuariopago);
            holder.put("imprimenotadeconsumo", imprimenotadeconsumo ? 1 : 0);
            holder.put("estacion", estacion);

        } catch (JSONException e) {
            // A JSON failure is only recorded: the request is still sent with whatever keys were
            // already put, and jsoncorrecto then forces the result to false even if the server
            // answers true.
            Timber.e(e);
            jsoncorrecto = false;
        }
        try {
            final StringEntity se = new StringEntity(holder.toString());
            httppost.setEntity(se);
            // execute blocks until a reply or a timeout; on Android's main thread the call is
            // rejected with NetworkOnMainThreadException, which lands in the catch below and
            // yields false.
            HttpResponse responsesevidencia = httpclient.execute(httppost);

            HttpEntity entity = responsesevidencia.getEntity();
            // The whole body is read as text; any other reply, including true with surrounding
            // spaces or quotes, leaves the result false.
            siesok = EntityUtils.toString(entity);

            // Solo se considera exitoso si tambien se armo el JSON completo
            if (siesok.equals("true")) {
                res = jsoncorrecto;
            }
        } catch (Exception e) {
            res = false;
            Timber.e(e);
            // On failure the request is aborted and the client's connection manager shut down,
            // releasing its connections; the client is not used again afterwards.
            httppost.abort();
            httpclient.getConnectionManager().shutdown();
        }

        return res;
    }

    /**
     * Adds a product line to an account, or merges it into a matching unsent line, and returns the
     * quantity the caller should treat as the line's quantity. Grouping is decided from the last
     * row of detallescuenta: its separador value and its gruposeparador number. The record must
     * hold idcuenta and Cantidad, and Comentarios when a candidate line exists, read with the keys
     * spelled exactly as here. Inserts go to tabla, but the lookups and the merge update always
     * use detallescuenta.
     */
    public double InsertaBDproductos(String tabla, ContentValues registro, String idproducto, String tiempo,
        boolean juntarproductos) {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        // Reads every row only to look at the last one; with no ORDER BY, the last row is
        // whichever one SQLite returns last.
        Cursor c = db.rawQuery("SELECT id, separador, gruposeparador FROM detallescuenta", null);
        double cantitem = 1;

        // The short-circuit order matters: moveToLast is only tried on a non-empty cursor, and
        // when juntarproductos is false the cursor is still moved but the new line goes in through
        // the outer else with gruposeparador 0.
        if (c != null && c.getCount() > 0 && c.moveToLast() && juntarproductos) {
            // grupoanterior holds the last row's separador column and grupoanterior2 its
            // gruposeparador number; the new line either joins that group or starts the one after
            // it.
            int grupoanterior = c.getInt(1);
            int grupoanterior2 = c.getInt(2);

            // A last row with separador 0 keeps the current group open, so the new line may join
            // or merge into it; any other value sends the new line to the next group in the else
            // branch.
            if (grupoanterior == 0) {

                // Candidates for merging share product, tiempo and account, have an empty comment,
                // padre 0 and enviado 0, so lines already sent are never changed here.
                Cursor d = db.rawQuery(
                    "Select id, cantidad, gruposeparador From detallescuenta Where idproducto= ? and padre = 0 and tiempo=? and comentarios ='' and idcuenta=? and enviado=0"
                    , new String[] { String.valueOf(idproducto), String.valueOf(tiempo), registro.getAsString("idcuenta") });

                if (d != null && d.getCount() > 0) {

                    if (d.moveToLast()) {

                        // Only the last candidate returned by this query is considered for the
                        // merge; earlier matches are left as they are.
                        int idfila = d.getInt(0);
                        double cantidadfila = d.getDouble(1);
                        int grupoactual = d.getInt(2);

                        // getAsString returns null for a missing key, so the record needs a
                        // Comentarios value before this equals call; only a record with an empty
                        // comment can merge.
                        if (registro.getAsString("Comentarios").equals("")) {

                            // Merging also needs the candidate to sit in the same group as the
                            // last row; a candidate from an earlier group stays untouched and the
                            // new line is inserted into the current group instead.
                            if (grupoactual == grupoanterior2) {

                                // Worked case: the candidate row holds 2 and the record carries
                                // Cantidad 1, so the row is updated to 3 and 3 is returned; no new
                                // row is inserted.
                                cantitem = cantidadfila + registro.getAsDouble("Cantidad");

                                ContentValues actualiza = new ContentValues();
                                actualiza.put("cantidad", cantitem);

                                try {
                                    // The row is matched by its integer id concatenated into the
                                    // where clause; a failed update is logged, and the summed
                                    // quantity computed above is still returned.
                                    db.update("detallescuenta", actualiza, "id=" + idfila, null);
                                } catch (SQLiteException e) {
                                    Timber.e(e);
                                }
                            } else {
                                // In this branch and the commented-record branch below, cantitem
                                // keeps its starting value 1, so the method returns 1 whatever
                                // Cantidad the record holds.
                                try {
                                    registro.put("gruposeparador", grupoanterior2);
                                    db.insert(tabla, null, registro);

                                } catch (SQLiteException e) {
                                    Timber.e(e);
                                }
                            }
                        } else {
                            try {
                                registro.put("gruposeparador", grupoanterior2);
                                db.insert(tabla, null, registro);
                            } catch (SQLiteException e) {
                                Timber.e(e);
                            }
                        }
                    }
                } else {
                    try {
                        registro.put("gruposeparador", grupoanterior2);
                        db.insert(tabla, null, registro);
                        // Only this insert path returns the record's own Cantidad, e.g. a new line
                        // of 2 returns 2; db.insert reports errors by returning -1 rather than
                        // throwing, so the quantity is returned in that case as well.
                        cantitem = registro.getAsDouble("Cantidad");
                    } catch (SQLiteException e) {
                        Timber.e(e);
                    }
                }
                if (d != null) {
                    d.close();
                }
            } else {
                try {
                    // The last row's separador is not 0, so the new line opens the next group: a
                    // last gruposeparador of 4 gives 5, and the return stays 1.
                    registro.put("gruposeparador", grupoanterior2 + 1);
                    db.insert(tabla, null, registro);
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
            }
        } else {
            try {
                // With an empty table or grouping turned off, the line starts in group 0 and 1 is
                // returned.
                registro.put("gruposeparador", 0);
                db.insert(tabla, null, registro);
            } catch (SQLiteException e) {
                Timber.e(e);
            }
        }
        if (c != null) {
            c.close();
        }

        db.close();
        return cantitem;
    }

    /**
     * Asks the server to join other accounts to a table through a GET request and returns the
     * integer the server answers with. A non-200 status, a body that is not an integer, or any
     * exception gives 0, so 0 is also what callers see for every failure.
     */
    public int JuntarMesas(String mesa, String otrasmesas, String claveuser) {
        int respuesta = 0;
        try {
            BasicHttpParams params = new BasicHttpParams();
            // Timeouts here are 3000 ms each, shorter than the 10000 ms used by the payment,
            // reopen and discount requests.
            HttpConnectionParams.setConnectionTimeout(params, 3000);
            HttpConnectionParams.setSoTimeout(params, 3000);

            HttpClient httpclient = new DefaultHttpClient(params);

            // The device folio is the first column of the first Registro row; consultaBD3 returns
            // null when Registro is empty, and the NullPointerException raised on data[0] is
            // caught below, so the method returns 0.
            String[] data = consultaBD3("Select foliodispositivo from Registro");

            // The path carries the table, the other tables, the user and the device folio joined
            // by commas. The account names are encoded, as a typed name may hold a space or other
            // characters not allowed in a URL.
            HttpGet httpget = new HttpGet(
                servidor.getServidor() + "/Servicio/Cuentas/Juntar/" + Uri.encode(mesa) + "," + Uri.encode(otrasmesas) + "," + claveuser + ","
                    + data[0]);
            HttpResponse response = httpclient.execute(httpget);

            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity);
                // Integer.parseInt rejects surrounding whitespace or a quoted number such as "5",
                // so such a body also ends in the catch and returns 0.
                respuesta = Integer.parseInt(result);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        return respuesta;
    }

    /**
     * Posts a reopen request for an account to the Cuentar service and returns the integer in the
     * reply body, or 0 on any failure, including a body that is not a number; the usuario argument
     * is sent under the key clavemesero.
     */
    public int ReabrirCuenta(String usuario, String clavemesa, String idmesa, String usuariopago) {
        int respuesta = 0;
        final BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        final DefaultHttpClient httpclient = new DefaultHttpClient(params);
        Servidor servidor = new Servidor(context);
        final HttpPost httppost = new HttpPost(servidor.getServidor() + "/Servicio/Cuentas/Cuentar");
        httppost.setHeader("content-type", "application/json");

        JSONObject holder = new JSONObject();

        String entradajson2 = "";

        try {

            // A null or empty table id is replaced by the text mesanula before sending, so the
            // idmesa key is always present and non-empty.
            if (idmesa == null || idmesa.equals("")) {
                idmesa = "mesanula";
            }

            holder.put("clavemesa", clavemesa);
            holder.put("clavemesero", usuario);
            holder.put("idmesa", idmesa); //mesa
            holder.put("usuariopago", usuariopago);

            final StringEntity se = new StringEntity(holder.toString());
            httppost.setEntity(se);
            // No status code is checked: an error page fails Integer.parseInt and yields 0, while
            // a numeric body is used whatever the status.
            HttpResponse responsesevidencia = httpclient.execute(httppost);
            HttpEntity entity = responsesevidencia.getEntity();
            entradajson2 = EntityUtils.toString(entity);

            respuesta = Integer.parseInt(entradajson2);
        } catch (Exception e) {
            Timber.e(e);
            respuesta = 0;
        }

        return respuesta;
    }

    /**
     * Sets the shift id of one account with bound arguments. It returns false only when execSQL
     * throws; an account id that matches no row still returns true, since nothing reports how many
     * rows changed.
     */
    public boolean actualizaIdTurno(String idturno, String idcuenta) {
        boolean res = true;
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String comando = "update cuentas set idturno=? where idcuenta = ?";
        try {
            db.execSQL(comando, new Object[] { idturno, String.valueOf(idcuenta) });
        } catch (Exception e) {
            res = false;
            Timber.e(e);
        }
        db.close();
        return res;
    }

    /**
     * Empties RepetirProductos entirely, as a null where clause deletes every row; an error is
     * only logged and the database is still closed.
     */
    public void borrarepetidos() {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        try {
            db.delete("RepetirProductos", null, null);
        } catch (Exception e) {
            Timber.e(e);
        }

        db.close();
    }

    /**
     * Runs the given SQL as is and returns the first column of each row as strings, in cursor
     * order. It returns null, not an empty array, when the query gives no rows, so callers must
     * check before indexing. Nothing is caught here: a bad statement throws SQLiteException to the
     * caller.
     */
    public String[] consultaBD3(String instriccion) {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String[] consulta = null;

        Cursor c = db.rawQuery(instriccion, null);

        if (c != null) {
            int cantidad = c.getCount();
            if (cantidad > 0) {
                // The array is sized from getCount before reading, so its length equals the number
                // of rows and i never runs past the end.
                consulta = new String[cantidad];

                if (c.moveToFirst()) {
                    int i = 0;
                    do {
                        consulta[i] = c.getString(0);
                        i++;
                    } while (c.moveToNext());
                }
            }
        }
        if (c != null) {
            c.close();
        }
        db.close();

        return consulta;
    }

    /**
     * Lists open accounts from cuentas, joined with their area, as Mesas objects ordered by
     * idmesa. A non-null clavemesero limits the list to that waiter's accounts, while null returns
     * every account; the inner join drops any account whose area is missing from areas.
     */
    public List<Mesas> consultaCuentasOcupadas(String clavemesero) {

        List<Mesas> mesas = new ArrayList<Mesas>();

        String query;
        // argumentos stays null in the unfiltered case, which rawQuery accepts because that query
        // has no placeholders.
        String[] argumentos = null;

        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        if (clavemesero != null) {
            query =
                "SELECT idmesa,idcuenta,cuentas.idarea,totaldecuenta,impreso,cargo,propinaincluida,descripcion, clavemesero from cuentas inner join areas on cuentas.idarea = areas.idarearestaurant WHERE clavemesero = ? order by idmesa";
            argumentos = new String[] { clavemesero };
        } else {
            query =
                "SELECT idmesa,idcuenta,cuentas.idarea,totaldecuenta,impreso,cargo,propinaincluida,descripcion, clavemesero from cuentas inner join areas on cuentas.idarea = areas.idarearestaurant order by idmesa";
        }

        try {
            Cursor cursor = db.rawQuery(query, argumentos);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {

                        Mesas mesa = null;
                        do {
                            String idmesa = cursor.getString(0);
                            String idcuenta = cursor.getString(1);
                            String idarearestaurant = cursor.getString(2);

                            mesa = new Mesas();
                            double total = cursor.getDouble(3);
                            int estatus;
                            // Status is 3 for an account whose impreso column is 1 and 1 for any
                            // other value; consultaMesasDisponibles gives free tables status 0.
                            if (cursor.getInt(4) == 1) {
                                estatus = 3;
                            } else {
                                estatus = 1;
                            }

                            // The shown total adds the charge and the tip only when positive:
                            // totaldecuenta 100, cargo 10 and propinaincluida 15 give 125, while a
                            // cargo of -5 is ignored and the same account shows 115.
                            double cargo = cursor.getDouble(5);
                            if (cargo > 0) {
                                total = total + cargo;
                            }
                            double propina = cursor.getDouble(6);
                            if (propina > 0) {
                                total = total + propina;
                            }

                            String areadesc = cursor.getString(7);
                            String mesero = cursor.getString(8);

                            mesa.setIdcuenta(idcuenta);
                            mesa.setIdmesa(idmesa);
                            mesa.setIdarearestaurant(idarearestaurant);
                            mesa.setTotal(total);
                            mesa.setEstatus(estatus);
                            mesa.setDescripcionarea(areadesc);
                            mesa.setIdmesero(mesero);

                            mesas.add(mesa);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        db.close();

        return mesas;
    }

    /**
     * Returns the sent lines (enviado 1) of an account as Productos ordered by movimiento, each
     * with the description of its discount type joined from Descuentos. DISTINCT folds rows that
     * are equal in every selected column into a single line.
     */
    public List<Productos> consultaDetalles(String idcuenta) {
        List<Productos> productos = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        String[] parametro = new String[] { idcuenta };
        SQLiteDatabase db = hoterp.getWritableDatabase();
        Productos producto;

        try {

            // Left joins keep lines whose product or discount type is missing: the product
            // description then comes back null, and the discount description is turned into an
            // empty string below.
            String qry =
                "select distinct detallescuenta.idproducto, Productos.descripcion, detallescuenta.precio, cantidad, comentarios, modificador, detallescuenta.descuento, tiempo, detallescuenta.idtipodescuento, comentariodescuento, movimiento, hora, productocompuestoprincipal,idproductocompuesto, desctipodescuento, detallescuenta.saledetailid from detallescuenta left join Productos on detallescuenta.idproducto = Productos.idproducto left outer join Descuentos on detallescuenta.idtipodescuento = Descuentos.idtipodescuento where enviado =1 and idcuenta =? order by movimiento";

            Cursor cursor = db.rawQuery(qry, parametro);

            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    if (cursor.moveToFirst()) {

                        do {
                            producto = new Productos();
                            String idproducto = cursor.getString(0);
                            String descripcion = cursor.getString(1);
                            double precio = cursor.getDouble(2);
                            double cantidad = cursor.getDouble(3);
                            String comentarios = cursor.getString(4);
                            int modificador1 = cursor.getInt(5);
                            double descuento = cursor.getDouble(6);
                            String tiempo = cursor.getString(7);
                            String idtipodescuento = cursor.getString(8);
                            String comentariodescuento = cursor.getString(9);
                            int movimiento = cursor.getInt(10);
                            String hora = cursor.getString(11);
                            boolean productocompprincipal = cursor.getInt(12) == 1;
                            String idproductocompuesto = cursor.getString(13);
                            String tipodescuento = "";
                            // isNull checks map a NULL discount description or saledetailid to an
                            // empty string, so these two fields are never null, while the other
                            // string fields can be.
                            if (cursor.isNull(14)) {
                                tipodescuento = "";
                            } else {
                                tipodescuento = cursor.getString(14);
                            }

                            String saledetailid = "";
                            if (cursor.isNull(15)) {
                                saledetailid = "";
                            } else {
                                saledetailid = cursor.getString(15);
                            }

                            producto.setIdproducto(idproducto);
                            producto.setDescripcion(descripcion);
                            producto.setCantidad(cantidad);
                            // Enviado is set to 1 directly because the query only returns lines
                            // with enviado 1.
                            producto.setEnviado(1);
                            producto.setIdcuenta(idcuenta);
                            producto.setPrecio(precio);
                            producto.setComentarios(comentarios);
                            producto.setModificador(modificador1);
                            producto.setDescuento(descuento);
                            producto.setTiempo(tiempo);
                            producto.setIdtipodescuento(idtipodescuento);
                            producto.setComentariodescuento(comentariodescuento);
                            producto.setMovimiento(movimiento);
                            producto.setHora(hora);
                            producto.setProductocompuestoprincipal(productocompprincipal);
                            producto.setIdproductocompuesto(idproductocompuesto);
                            producto.setTipodescuento(tipodescuento);
                            producto.setSaledetailid(saledetailid);

                            productos.add(producto);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        db.close();

        return productos;
    }

    /**
     * Returns every detail line of an account, sent or not, as Detalles with the product
     * description from Productos; there is no ORDER BY, so lines come in the order SQLite returns
     * them.
     */
    public List<Detalles> consultaDetallesCuenta(String idcuenta) {
        List<Detalles> productos = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();
        Detalles producto;

        try {
            String qry =
                "SELECT Detallescuenta.idproducto, Productos.descripcion, Detallescuenta.precio, Detallescuenta.cantidad, Detallescuenta.descuento, Detallescuenta.modificador, Detallescuenta.movimiento, Detallescuenta.idproductocompuesto, Detallescuenta.productocompuestoprincipal, Detallescuenta.saledetailid FROM Detallescuenta left join productos on Detallescuenta.idproducto = productos.idproducto WHERE Detallescuenta.idcuenta = ?";
            Cursor cursor = db.rawQuery(qry, new String[] { String.valueOf(idcuenta) });

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            producto = new Detalles();

                            producto.setIdcuenta(idcuenta);
                            producto.setIdproducto(cursor.getString(0));
                            producto.setDescripcion(cursor.getString(1));
                            producto.setPrecio(cursor.getDouble(2));
                            producto.setCantidad(cursor.getDouble(3));
                            producto.setDescuento(cursor.getDouble(4));

                            boolean modificador = false;
                            int modificadoringreso = cursor.getInt(5);

                            // Only a stored 1 marks the line as a modifier; 0, 2 or any other
                            // value gives false.
                            if (modificadoringreso == 1) {
                                modificador = true;
                            }

                            producto.setModificador(modificador);
                            producto.setMovimiento(cursor.getInt(6));
                            producto.setIdproductocompuesto(cursor.getString(7));
                            boolean productocompuestoprincipal = cursor.getInt(8) == 1;
                            producto.setProductocompprincipal(productocompuestoprincipal);
                            producto.setSaledetailid(cursor.getString(9));

                            productos.add(producto);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();

        return productos;
    }

    /**
     * Returns the estacion stored on an account, or an empty string when the account is not found
     * or the query fails; the finally block closes both cursor and database on every path.
     */
    public String consultaEstacionCuenta(String idcuenta) {

        String estacion = "";
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery(
                "Select estacion from cuentas where idcuenta =?", new String[] { idcuenta });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        // A NULL estacion column yields null from getString, so a caller can
                        // receive null even though the default is an empty string.
                        estacion = c.getString(0);
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return estacion;
    }

    /**
     * Returns the account id itself when a cuentas row has that id and null otherwise, so the
     * result works as an existence test; no exception is caught here.
     */
    public String consultaExisteCuenta(String clave) {
        String consulta = "SELECT idcuenta FROM cuentas WHERE idcuenta = ?";
        String existe = null;
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        Cursor cursor = db.rawQuery(consulta, new String[] { String.valueOf(clave) });

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {

                    existe = cursor.getString(0);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return existe;
    }

    /**
     * Returns the area id stored on an account, or an empty string when the account is not found
     * or the query fails; cursor and database are closed in finally.
     */
    public String consultaIdareaPorCuenta(String idcuenta) {

        String idarea = "";
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String consulta = "select idarea from cuentas where idcuenta=?";

        Cursor c = null;
        try {
            c = db.rawQuery(consulta, new String[] { String.valueOf(idcuenta) });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        idarea = c.getString(0);
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return idarea;
    }

    /**
     * Returns the shift id stored on an account, with the same empty-string default and finally
     * cleanup as the area and station lookups.
     */
    public String consultaIdturnoCuenta(String idcuenta) {
        String idturno = "";
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery(
                "Select idturno from cuentas where idcuenta =?", new String[] { idcuenta });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        idturno = c.getString(0);
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return idturno;
    }

    /**
     * Lists every table from mesas joined with its area as Mesas objects in the free state: status
     * 0, total 0 and an empty waiter. It does not read cuentas, so tables that have an open
     * account are included too.
     */
    public List<Mesas> consultaMesasDisponibles() {
        List<Mesas> mesas = new ArrayList<>();
        String query = "SELECT idmesa, mesas.idarearestaurant, areas.descripcion,mesas.personas FROM mesas inner join areas on mesas. idarearestaurant = areas.idarearestaurant";

        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        try {
            Cursor c = db.rawQuery(query, null);
            if (c != null) {
                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {
                        Mesas mesa = null;
                        do {
                            mesa = new Mesas();

                            String idmesa = c.getString(0);
                            String idarearestaurant = c.getString(1);
                            String descripcion = c.getString(2);
                            int personasxmesa = c.getInt(3);
                            mesa.setIdmesa(idmesa);
                            mesa.setIdarearestaurant(idarearestaurant);
                            // idcuenta is filled with the table id, so reading getIdcuenta on one
                            // of these objects returns the table id.
                            mesa.setIdcuenta(idmesa);
                            mesa.setEstatus(0);
                            mesa.setTotal(0.0);
                            mesa.setIdmesero("");
                            mesa.setDescripcionarea(descripcion);
                            mesa.setPersonas(personasxmesa);

                            mesas.add(mesa);
                        } while (c.moveToNext());
                        c.close();
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();
        return mesas;
    }

    /**
     * Lists the products of one price list, taking price and open-price flag from
     * ProductPriceLists, optionally filtered by group or subgroup; only rows whose isUse is 1 are
     * returned. The bound arguments must line up with the placeholders: the list id always comes
     * first, and clavecategoria is added second whenever a filter is active.
     */
    public List<ProductosLista> consultaProductoConPL(String idpricelist,
        boolean usarcategoria, String clavecategoria, boolean usarseccion) {

        List<ProductosLista> mesas = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        List<String> argumentos = new ArrayList<>();
        argumentos.add(String.valueOf(idpricelist));

        String filtroCategoria = "";

        if (usarcategoria) {
            filtroCategoria = " and p.idgrupo=?";
        }

        // usarseccion wins over usarcategoria: with both true the query filters on p.idsubgrupo
        // only, and a single extra argument is added, so the placeholder count stays matched. For
        // example, usarcategoria true and usarseccion false gives FKPriceList=? and p.idgrupo=?
        // with arguments idpricelist then clavecategoria.
        String consulta = "select DISTINCT p.Idproducto,p.Descripcion,p.Idgrupo,p.Nombrecorto,pl.newPrice as Precio," +
            "p.Favorito,p.Impuesto,p.imagen,p.TipoImagen,p.bloqueado," +
            "p.lunesinicio,p.lunesfin,p.preciolunes," +
            "p.martesinicio,p.martesfin,p.preciomartes," +
            "p.miercolesinicio,p.miercolesfin,p.preciomiercoles," +
            "p.juevesinicio,p.juevesfin,p.preciojueves," +
            "p.viernesinicio,p.viernesfin,p.precioviernes," +
            "p.sabadoinicio,p.sabadofin,p.preciosabado," +
            " p.domingoinicio,p.domingofin,p.preciodomingo," +
            "p.permitirprodcompenmodif," +
            "p.secuenciacompuesto," +
            "p.finalizarsecuenciacompuesto," +
            "p.aplicalunes, p.aplicamartes,p.aplicamiercoles,p.aplicajueves,p.aplicaviernes,p.aplicasabado," +
            "p.aplicadomingo,p.lunesdiasalida,p.martesdiasalida, p.miercolesdiasalida,p.juevesdiasalida,p.viernesdiasalida,p.sabadodiasalida,p.domingodiasalida," +
            "pl.isOpenPrice as precioabierto,p.idsubgrupo,p.usarmultiplicadorprodcomp,p.ocultarmitades,pl.isUse " +
            "from Productos as p inner join ProductPriceLists as pl on p.idproducto=pl.idproducto " +
            "where FKPriceList=?" + (usarseccion ? "  and p.idsubgrupo=?" : filtroCategoria) + " ";

        if (usarseccion || usarcategoria) {
            argumentos.add(String.valueOf(clavecategoria));
        }

        try {
            Cursor c = db.rawQuery(consulta, argumentos.toArray(new String[0]));
            if (c != null) {
                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {

                        do {
                            // Column 52 is pl.isUse, the last selected column; rows switched off
                            // in this price list are skipped here rather than filtered in SQL.
                            boolean isUse = c.getInt(52) == 1;
                            if (isUse) {
                                ProductosLista mesa = new ProductosLista();

                                // The getter indexes follow the SELECT order exactly, for example
                                // 4 is pl.newPrice and 48 is pl.isOpenPrice; adding a column to
                                // the list means renumbering every later index.
                                mesa.setIDPRODUCTO(c.getString(0));
                                mesa.setDESCRIPCION(c.getString(1));
                                mesa.setIdgrupo(c.getString(2));
                                mesa.setNombrecorto(c.getString(3));
                                mesa.setPRECIO(c.getDouble(4));
                                mesa.setFavorito(c.getInt(5) == 1);
                                mesa.setImpuesto(c.getDouble(6));
                                mesa.setIMAGEN(c.getString(7));
                                mesa.setTipoimagen(c.getString(8));
                                mesa.setBloqueado(c.getInt(9) == 1);
                                // Columns 10 to 30 come in groups of three per day column set,
                                // lunes through domingo: a start string, an end string and a
                                // double price.
                                mesa.setLI(c.getString(10));
                                mesa.setLF(c.getString(11));
                                mesa.setPL(c.getDouble(12));
                                mesa.setMI(c.getString(13));
                                mesa.setMF(c.getString(14));
                                mesa.setPM(c.getDouble(15));
                                mesa.setMierI(c.getString(16));
                                mesa.setMierF(c.getString(17));
                                mesa.setPMier(c.getDouble(18));
                                mesa.setJI(c.getString(19));
                                mesa.setJF(c.getString(20));
                                mesa.setPJ(c.getDouble(21));
                                mesa.setVI(c.getString(22));
                                mesa.setVF(c.getString(23));
                                mesa.setPV(c.getDouble(24));
                                mesa.setSI(c.getString(25));
                                mesa.setSF(c.getString(26));
                                mesa.setPS(c.getDouble(27));
                                mesa.setDI(c.getString(28));
                                mesa.setDF(c.getString(29));
                                mesa.setPD(c.getDouble(30));
                                mesa.setPermitirprodcompenmodif(c.getInt(31) == 1);
                                mesa.setSCOMPUESTO(c.getInt(32) == 1);
                                mesa.setFinalizar(c.getInt(33) == 1);
                                mesa.setAplicalunes(c.getInt(34) == 1);
                                mesa.setAplicamartes(c.getInt(35) == 1);
                                mesa.setAplicamiercoles(c.getInt(36) == 1);
                                mesa.setAplicajueves(c.getInt(37) == 1);
                                mesa.setAplicaviernes(c.getInt(38) == 1);
                                mesa.setAplicasabado(c.getInt(39) == 1);
                                mesa.setAplicadomingo(c.getInt(40) == 1);
                                mesa.setLunesdiasalida(c.getInt(41));
                                mesa.setMartesdiasalida(c.getInt(42));
                                mesa.setMiercolesdiasalida(c.getInt(43));
                                mesa.setJuevesdiasalida(c.getInt(44));
                                mesa.setViernesdialsalida(c.getInt(45));
                                mesa.setSabadodiasalida(c.getInt(46));
                                mesa.setDomingodiasalida(c.getInt(47));
                                // Open price is stored as the raw int from pl.isOpenPrice, not
                                // reduced to a boolean like the flags around it.
                                mesa.setPrecioabierto(c.getInt(48));
                                mesa.setIdSubgrupo(c.getString(49));
                                mesa.setUsarmultiplicadorprodcomp(c.getInt(50) == 1);
                                boolean ocultarprodmitades = c.getInt(51) == 1;
                                mesa.setOcultarmitades(ocultarprodmitades);
                                mesas.add(mesa);
                            }
                        } while (c.moveToNext());
                        c.close();
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        db.close();
        return mesas;
    }

    /**
     * Returns totaldecuenta for an account, or 0 when the account is missing or the query fails;
     * unlike consultaCuentasOcupadas, charge and tip are not added.
     */
    public double consultaTotalCuenta(String idcuenta) {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();
        double total = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT totaldecuenta FROM cuentas WHERE idcuenta =?",
                new String[] { idcuenta });

            if (cursor != null) {
                // Either check failing leaves the total at 0, which looks the same to the caller
                // as an account whose stored total is 0.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    total = cursor.getDouble(0);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        db.close();
        return total;
    }

    /**
     * Returns the salerestaurantid stored on an account, or an empty string when the account is
     * not found or the query fails; cursor and database are closed in finally.
     */
    public String consultasieseMenu(String cuenta) {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        Cursor c = null;

        String consulta = "Select salerestaurantid from cuentas where idcuenta =?";

        String sieseMenu = "";
        try {
            c = db.rawQuery(consulta, new String[] { String.valueOf(cuenta) });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {

                        sieseMenu = c.getString(0);
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return sieseMenu;
    }

    /**
     * Posts a discount for a whole account to the Cuentades service and returns true only when the
     * reply body is exactly true. A failure while building the JSON returns false before any
     * request is made.
     */
    public boolean enviaDescuentoGeneral(String clavemesa, double clavearea, double estacion,
        String comentariodescuento, String tipodescuento, String usuariodescuento) {

        String siesok = "";
        final BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        final DefaultHttpClient httpclient = new DefaultHttpClient(params);
        Servidor servidor = new Servidor(context);
        final HttpPost httppost = new HttpPost(servidor.getServidor() + "/Servicio/Cuentas/Cuentades");
        httppost.setHeader("content-type", "application/json");

        String cantcuenta;
        // The two doubles are turned into text by string concatenation, so whole numbers keep a
        // trailing .0: clavearea 3 is sent as 3.0 and estacion 12 as 12.0.
        cantcuenta = "" + clavearea;

        String prop = "" + estacion;

        JSONObject holder = new JSONObject();
        try {
            holder.put("clavemesa", clavemesa);
            holder.put("clavearea", cantcuenta);
            holder.put("estacion", prop);
            holder.put("comentariodescuento", comentariodescuento);
            holder.put("idtipodescuento", tipodescuento);
            holder.put("usuariodescuento", usuariodescuento);
        } catch (JSONException e) {
            Timber.e(e);
            return false;
        }

        boolean hayavalor = false;
        try {
            final StringEntity se = new StringEntity(holder.toString());
            httppost.setEntity(se);
            HttpResponse responsesevidencia = httpclient.execute(httppost);

            HttpEntity entity = responsesevidencia.getEntity();
            siesok = EntityUtils.toString(entity);

            if (siesok.equals("true")) {
                hayavalor = true;
            }
        } catch (Exception e) {
            hayavalor = false;
            Timber.e(e);
        }

        return hayavalor;
    }

    /**
     * Returns every ProductPriceLists row of one price list, mapping NULL strings to empty text
     * and a NULL price to 0.0, with isOpenPrice and isUse true only for a stored 1. The database
     * is closed in finally, and after an exception the list keeps the rows read so far.
     */
    public List<ProductPriceLists> getProductPriceList(String pricelistid) {
        List<ProductPriceLists> lstProductPriceList = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String consulta = "select ProductPriceListsId,Price,isOpenPrice,isUse,idproducto,FKPriceList from ProductPriceLists where FKPriceList=?";
        try {
            Cursor c = db.rawQuery(consulta, new String[] { String.valueOf(pricelistid) });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            ProductPriceLists productPriceLists = new ProductPriceLists();
                            productPriceLists.setProductPriceListsId(c.isNull(0) ? "" : c.getString(0));
                            productPriceLists.setPrice(c.isNull(1) ? 0.0 : c.getDouble(1));
                            productPriceLists.setOpenPrice(c.getInt(2) == 1);
                            productPriceLists.setUse(c.getInt(3) == 1);
                            productPriceLists.setIdproducto(c.isNull(4) ? "" : c.getString(4));
                            productPriceLists.setFKPriceList(c.isNull(5) ? "" : c.getString(5));

                            lstProductPriceList.add(productPriceLists);
                        } while (c.moveToNext());
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.close();
        }
        return lstProductPriceList;
    }

    /**
     * Wraps the given objects, in list order, into one JSON array and returns its text; an empty
     * list gives [], and the list itself must not be null.
     */
    public String jsonarreglo(List<JSONObject> consulta) {

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < consulta.size(); i++) {
            jsonArray.put(consulta.get(i));
        }

        return jsonArray.toString();
    }

    /**
     * Builds the JSON object for a product line. Entries with a null account id or with id
     * -separador are skipped. Every kept entry writes into the same object and put replaces an
     * existing key, so with several kept entries the result holds the values of the last one; an
     * empty or fully skipped list gives an empty object.
     */
    public JSONObject jsonobj(List<Productos> conscuenta, int idcomanda) {

        JSONObject jsonObj = new JSONObject();

        for (int i = 0; i < conscuenta.size(); i++) {
            // getId is called on each entry that has an account id, so those entries need a
            // non-null id; the comparison is with the exact text -separador.
            if (conscuenta.get(i).getIdcuenta() != null && conscuenta.get(i).getId().equals("-separador") == false) {

                String idcuenta = conscuenta.get(i).getIdcuenta();
                // Text fields are Base64-encoded from their bytes in Android's default charset,
                // UTF-8, with the DEFAULT flag, which wraps long output and ends it with a
                // newline; each of these getters must return non-null or getBytes throws.
                String idproducto = Base64.encodeToString(conscuenta.get(i).getIdproducto().getBytes(), Base64.DEFAULT);
                String descripcion = Base64.encodeToString(conscuenta.get(i).getDescripcion().getBytes(), Base64.DEFAULT);
                String cantidad = String.valueOf(conscuenta.get(i).getCantidad());
                String precio = String.valueOf(conscuenta.get(i).getPrecio());
                String estacion = conscuenta.get(i).getEstacion();
                String comentario = Base64.encodeToString(conscuenta.get(i).getComentarios().getBytes(), Base64.DEFAULT);
                String tiempo = conscuenta.get(i).getTiempo();
                int separador0 = conscuenta.get(i).getSeparador();
                String separador;
                // separador and modificador are sent as the strings true or false, not JSON
                // booleans: separador is true for any nonzero value, modificador only for exactly
                // 1.
                if (separador0 == 0) {
                    separador = "false";
                } else {
                    separador = "true";
                }
                boolean modificadorconsulta = false;
                int modificador1 = conscuenta.get(i).getModificador();

                if (modificador1 == 1) {
                    modificadorconsulta = true;
                }

                String modificador = "" + modificadorconsulta;
                String idtipodescuento = Base64.encodeToString(conscuenta.get(i).getIdtipodescuento().getBytes(), Base64.DEFAULT);
                String comentariodescuento = Base64.encodeToString(conscuenta.get(i).getComentariodescuento().getBytes(), Base64.DEFAULT);
                String movimiento = "" + conscuenta.get(i).getMovimiento();
                String nivel = "" + conscuenta.get(i).getNivel();
                // Concatenating with an empty string turns a null idproductocompuesto into the
                // text null instead of leaving the key out.
                String idproductocompuesto = "" + conscuenta.get(i).getIdproductocompuesto();
                String descuento = "" + conscuenta.get(i).getDescuento();

                try {

                    jsonObj.put("idcuenta", idcuenta);
                    jsonObj.put("idproducto", idproducto);
                    jsonObj.put("desc", descripcion);
                    jsonObj.put("cantidad", cantidad);
                    jsonObj.put("precio", precio);
                    jsonObj.put("estacion", estacion);
                    jsonObj.put("comentario", comentario);
                    jsonObj.put("modificador", modificador);
                    jsonObj.put("tiempo", tiempo);
                    jsonObj.put("separador", separador);
                    jsonObj.put("idtipodescuento", idtipodescuento);
                    jsonObj.put("comentariodescuento", comentariodescuento);
                    jsonObj.put("movimiento", movimiento);
                    jsonObj.put("nivel", nivel);
                    jsonObj.put("idproductocompuesto", idproductocompuesto);
                    // idcomanda, hora, comanda, mitad and idunico are put as their own types
                    // rather than as strings; a null value passed to put removes that key instead
                    // of storing it.
                    jsonObj.put("idcomanda", idcomanda);
                    jsonObj.put("hora", conscuenta.get(i).getHora());
                    jsonObj.put("descuento", descuento);
                    jsonObj.put("comanda", conscuenta.get(i).getComanda());
                    jsonObj.put("mitad", conscuenta.get(i).getMitad());
                    jsonObj.put("idunico", conscuenta.get(i).getIdunico());
                } catch (JSONException e) {
                    Timber.e(e);
                }
            }
        }
        return jsonObj;
    }

    /**
     * Builds the payment JSON for entry i of the list, converting amount and tip into the
     * payment's currency by dividing by its exchange rate; an entry whose idtipopago is null gives
     * an empty object. Index i must be inside the list, and amount, tip and rate must be non-null
     * with a nonzero rate, because the divisions sit outside the try and throw to the caller.
     */
    public JSONObject jsonobj3(List<FormasPago> formaPagoList, int i) {

        JSONObject pago = new JSONObject();

        if (formaPagoList.get(i).getIdtipopago() != null) {
            BigDecimal importe2;
            BigDecimal importeoriginal = formaPagoList.get(i).getImporte();
            BigDecimal cambiostr = new BigDecimal(0);

            BigDecimal cambio = formaPagoList.get(i).getCambio();

            String formapago = formaPagoList.get(i).getIdtipopago();
            BigDecimal tipocambio2 = formaPagoList.get(i).getTipocambio();
            // Division keeps 100 decimals with half-even rounding, then the amount is cut to 20
            // decimals and the tip to 2, both half-up. Worked case: importe 200, propina 30 and
            // tipocambio 20 give importe 10.00000000000000000000 and propina 1.50.
            importe2 = importeoriginal.divide(tipocambio2, 100, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal propina = formaPagoList.get(i).getPropina();
            BigDecimal propina2 = propina.divide(tipocambio2, 100, BigDecimal.ROUND_HALF_EVEN);

            // The rate goes out as BigDecimal toString, keeping its own scale, so 20.50 is sent as
            // 20.50 and not 20.5.
            String tipocambio = "" + tipocambio2;
            String importe = "" + importe2.setScale(20, BigDecimal.ROUND_HALF_UP).toString();
            String propinafp = "" + propina2.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

            String referencia = formaPagoList.get(i).getReferencia();
            String idcuenta = formaPagoList.get(i).getIdcuenta();

            try {
                pago.put("idformapago", formapago);
                pago.put("importe", importe);
                pago.put("propina", propinafp);
                pago.put("tipodecambio", tipocambio);
                pago.put("referencia", referencia);
                pago.put("clavemesa", idcuenta);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return pago;
    }

    /**
     * Builds the same payment JSON as jsonobj3, with the same conversion, rounding and
     * preconditions, for a single FormasPago instead of a list entry.
     */
    public JSONObject jsonobj4(FormasPago formaPago) {

        JSONObject pago = new JSONObject();

        if (formaPago.getIdtipopago() != null) {
            BigDecimal importe2;
            BigDecimal importeoriginal = formaPago.getImporte();
            BigDecimal cambiostr = new BigDecimal(0);

            BigDecimal cambio = formaPago.getCambio();

            String formapago = formaPago.getIdtipopago();
            BigDecimal tipocambio2 = formaPago.getTipocambio();
            // A zero rate makes divide throw ArithmeticException outside the try, so the exception
            // reaches the caller instead of producing an empty object.
            importe2 = importeoriginal.divide(tipocambio2, 100, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal propina = formaPago.getPropina();
            BigDecimal propina2 = propina.divide(tipocambio2, 100, BigDecimal.ROUND_HALF_EVEN);

            String tipocambio = "" + tipocambio2;
            String importe = "" + importe2.setScale(20, BigDecimal.ROUND_HALF_UP).toString();
            String propinafp = "" + propina2.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

            String referencia = formaPago.getReferencia();
            String idcuenta = formaPago.getIdcuenta();

            try {
                pago.put("idformapago", formapago);
                pago.put("importe", importe);
                pago.put("propina", propinafp);
                pago.put("tipodecambio", tipocambio);
                pago.put("referencia", referencia);
                pago.put("clavemesa", idcuenta);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        return pago;
    }

    //lleva lista de productos
    public List<Productos> lista(String id, String idcuenta, String idproducto,
        String descripcion, double precio, double cantidad, String estacion, String comentarios,
        int modificador) {

        // Wraps the given values in a single Productos and returns a new one-element list; fields
        // not passed here keep whatever defaults Productos gives them.
        List<Productos> listaProductos = new ArrayList<>();

        Productos producto = new Productos();

        producto.setId(id);
        producto.setIdcuenta(idcuenta);
        producto.setIdproducto(idproducto);
        producto.setDescripcion(descripcion);
        producto.setPrecio(precio);
        producto.setCantidad(cantidad);
        producto.setEstacion(estacion);
        producto.setComentarios(comentarios);
        producto.setModificador(modificador);

        listaProductos.add(producto);
        return listaProductos;
    }

    /**
     * Loads the permissions of one user profile from UsuariosPerfiles. When the profile is missing
     * or the query fails, a fresh PerfilUsuario is returned with no id or flags set, so the return
     * alone does not tell a missing profile from an error. Each flag is true only for a stored 1;
     * descmaxpermitido is kept as a double.
     */
    public PerfilUsuario mConsultaPerfil(String perfilusuario) {
        PerfilUsuario perfil = new PerfilUsuario();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String consulta = "SELECT descripcion, cancelaproductos, reabrir," +
            "descuentos,incluirpropina,reimprimir,descmaxpermitido,cambiodemesa," +
            "juntarmesas,seguridaddividircuentas,autorizaciongruposcaptura," +
            "autorizacioncambiarmesero,seguridadprecioabierto,cancelaciones " +
            "FROM UsuariosPerfiles WHERE idusuariosperfiles =?";
        try {
            Cursor c = db.rawQuery(consulta, new String[] { String.valueOf(perfilusuario) });

            // Only the first matching row is read; the short-circuit runs getCount and moveToFirst
            // only on a non-null cursor.
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                perfil.setIdusuariosperfiles(perfilusuario);
                perfil.setDescripcion(c.getString(0));
                boolean acancelaproductos = c.getInt(1) == 1;
                perfil.setAplicacancelaproductos(acancelaproductos);
                boolean areabrir = c.getInt(2) == 1;
                perfil.setAplicareabrir(areabrir);
                boolean adescuentos = c.getInt(3) == 1;
                perfil.setAplicadescuentos(adescuentos);
                boolean aincluirpropina = c.getInt(4) == 1;
                perfil.setAplicaincluirpropina(aincluirpropina);
                boolean areimprimir = c.getInt(5) == 1;
                perfil.setAplicareimprimir(areimprimir);
                double descuentomax = c.getDouble(6);
                perfil.setDescuentomax(descuentomax);
                boolean cambiodemesa = c.getInt(7) == 1;
                perfil.setCambiodemesa(cambiodemesa);
                boolean juntarmesas = c.getInt(8) == 1;
                perfil.setJuntarmesas(juntarmesas);
                boolean seguridaddividircuentas = c.getInt(9) == 1;
                perfil.setSeguridaddividircuentas(seguridaddividircuentas);
                boolean autorizaciongruposcaptura = c.getInt(10) == 1;
                perfil.setAutorizaciongruposcaptura(autorizaciongruposcaptura);
                boolean autorizacioncambiarmesero = c.getInt(11) == 1;
                perfil.setAutorizacioncambiarmesero(autorizacioncambiarmesero);
                boolean seguridadprecioabierto = c.getInt(12) == 1;
                perfil.setSeguridadprecioabierto(seguridadprecioabierto);
                boolean acancelaciones = c.getInt(13) == 1;
                perfil.setAplicacancelaciones(acancelaciones);
            }
            if (c != null) {
                c.close();
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();
        return perfil;
    }

    /**
     * Returns the price-list link of an area as a list holding at most one PriceList, built from
     * the first matching row; further rows are ignored. NULL text columns become empty strings and
     * a NULL tipodeservicio becomes 0.0.
     */
    public List<PriceList> obtenerFKPriceList(String idArea) {
        List<PriceList> lstPriceList = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String consulta = "SELECT idarearestaurant,descripcion,tipodeservicio," +
            "name,SalesAreaPriceListId,FKIdarearestaurant,FKPriceList " +
            "from PriceList where idarearestaurant=?";
        try {
            Cursor c = db.rawQuery(consulta, new String[] { String.valueOf(idArea) });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        PriceList priceList = new PriceList();
                        priceList.setIdarearestaurant(c.isNull(0) ? "" : c.getString(0));
                        priceList.setDescripcion(c.isNull(1) ? "" : c.getString(1));
                        priceList.setTipodeservicio(c.isNull(2) ? 0.0 : c.getDouble(2));
                        priceList.setName(c.isNull(3) ? "" : c.getString(3));
                        priceList.setSalesAreaPriceListId(c.isNull(4) ? "" : c.getString(4));
                        priceList.setFKIarearestaurant(c.isNull(5) ? "" : c.getString(5));
                        priceList.setFKPriceList(c.isNull(6) ? "" : c.getString(6));

                        lstPriceList.add(priceList);
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.close();
        }
        return lstPriceList;
    }

    /**
     * Returns only the FKPriceList of the first PriceList row of an area, the same row
     * obtenerFKPriceList reads, or an empty string when none exists or the query fails; a NULL
     * column gives null.
     */
    public String obtenerFKPriceString(String idArea) {
        String FKPriceList = "";

        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        String consulta = "SELECT FKPriceList from PriceList where idarearestaurant=?";
        try {
            Cursor c = db.rawQuery(consulta, new String[] { String.valueOf(idArea) });
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        FKPriceList = c.getString(0);
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.close();
        }
        return FKPriceList;
    }

    /**
     * Returns a two-element array of waiter key and name for an account, or null when the account
     * is missing, its waiter has no usuarios row and the inner join drops it, or the query fails.
     */
    public String[] obtenerMeseroCuenta(String idcuenta) {
        String[] datos = null;

        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        try {
            Cursor cursor = db.rawQuery("SELECT clavemesero, nombre FROM cuentas INNER JOIN " +
                "usuarios ON cuentas.clavemesero = usuarios.Idmesero WHERE idcuenta =?",
                new String[] { idcuenta });

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String clavemesero = cursor.getString(0);
                        String nombre = cursor.getString(1);

                        datos = new String[] { clavemesero, nombre };
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();

        return datos;
    }

    /**
     * Looks up the exchange rate and description of a payment method; when the id is not found,
     * the returned FormasPago is fresh, with none of id, rate or description set.
     */
    public FormasPago obtenerTipoCambioMonedaExtranjera(String formapago) {
        FormasPago metodopago = new FormasPago();

        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        try {
            Cursor cursor = db.rawQuery(
                "SELECT tipocambio, descripcion FROM Formaspago WHERE idformadepago =?",
                new String[] { formapago });

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        double tipocambio = cursor.getDouble(0);
                        // new BigDecimal(double) keeps the exact binary value of the double, so a
                        // stored 19.3 becomes a long decimal expansion close to but not equal to
                        // 19.3, and any later toString shows that full expansion.
                        BigDecimal mipagoFor = new BigDecimal(tipocambio);
                        String descripcionpago = cursor.getString(1);

                        metodopago.setIdtipopago(formapago);
                        metodopago.setTipocambio(mipagoFor);
                        metodopago.setDescripcionpago(descripcionpago);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();
        return metodopago;
    }

    /**
     * Summarises the sent lines of an account per product: quantities are summed over each
     * idproducto and the result is ordered by movimiento, so two lines of one product with 2 and 1
     * become a single line of 3. precio and movimiento are bare columns in the grouped query and
     * each comes from one of the grouped rows, so lines of one product at different prices
     * collapse under a single price.
     */
    public List<Productos> resumencuenta(String idcuenta) {

        String consulta =
            "SELECT movimiento, detallescuenta.idproducto, productos.descripcion, Sum(detallescuenta" + ".cantidad) as" +
                " cantidad, detallescuenta.precio FROM detallescuenta left join productos on detallescuenta" + "" +
                ".idproducto = productos.idproducto  where idcuenta=? and enviado=1 GROUP BY" +
                " detallescuenta.idproducto" + " order by movimiento";

        List<Productos> productos = new ArrayList<>();
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();
        Productos producto;
        try {
            Cursor cursor = db.rawQuery(consulta, new String[] { String.valueOf(idcuenta) });

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {

                        do {
                            producto = new Productos();
                            producto.setIdcuenta(idcuenta);
                            // Column 0, movimiento, only drives the ordering and is not copied
                            // into the Productos.
                            producto.setIdproducto(cursor.getString(1));
                            producto.setDescripcion(cursor.getString(2));
                            producto.setCantidad(cursor.getDouble(3));
                            producto.setPrecio(cursor.getDouble(4));

                            productos.add(producto);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        db.close();
        return productos;
    }

    /**
     * Reads the use_PL flag straight from the first Configuracion row: true only for a stored 1,
     * false when there is no row or the query fails. CargaConfiguracion copies the last row
     * instead, so the two can disagree only when Configuracion holds more than one row.
     */
    public boolean use_PL() {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        boolean res = false;

        try {
            Cursor c = db.rawQuery(
                "select use_PL from Configuracion"
                , null);
            if (c != null) {
                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {

                        if (c.getInt(0) == 1) {
                            res = true;
                        }
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.close();
        }
        return res;
    }

    /**
     * Reads formasdepago_area_app the same way as use_PL: first Configuracion row, true only for
     * 1, false on an empty table or an error.
     */
    public boolean use_formasdepago_area_app() {
        TablasBD hoterp = new TablasBD(context);
        SQLiteDatabase db = hoterp.getWritableDatabase();

        boolean res = false;

        try {
            Cursor c = db.rawQuery(
                "select formasdepago_area_app from Configuracion"
                , null);
            if (c != null) {
                if (c.getCount() > 0) {

                    if (c.moveToFirst()) {

                        if (c.getInt(0) == 1) {
                            res = true;
                        }
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.close();
        }
        return res;
    }
}
