/*
 * Holds one set of restaurant settings as public fields. Gson fills them from JSON through the
 * @SerializedName keys, or the long constructor sets them by position.
 * getConfiguracionContentValues then flattens the current field values into an Android
 * ContentValues keyed by column name, ready for an SQLite insert or update. Nothing is validated
 * or derived on the way: values pass through unchanged in both directions. A few accessors read or
 * change single fields, and any change shows up only in ContentValues built after it.
 */
package soft.restaurant.comandero.entidades;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson has to create instances without calling the
 * declared one. Any key missing from the JSON then leaves its field at the Java default: false, 0,
 * 0.0 or null.
 */
public class Configuracion
{
    @SerializedName("reabrir")
    public boolean reabrir;
    @SerializedName("descuentos")
    public boolean descuentos;
    @SerializedName("propina")
    public boolean propina;
    @SerializedName("reimprimir")
    public boolean reimprimir;
    @SerializedName("cancelarproductos")
    public boolean cancelarproductos;

    /**
     * This is a double, so a fractional value such as 12.5 is kept as-is. It is copied into
     * ContentValues under the same key without rounding.
     */
    @SerializedName("porcentajepropina")
    public double porcentajepropina;
    @SerializedName("comanderoverventa")
    public boolean comanderoverventa;
    @SerializedName("forzarmotivocancela")
    public boolean forzarmotivocancela;
    /**
     * String fields such as this one stay null when the JSON omits them. That null is then put
     * into ContentValues, so a database write sets the column to NULL.
     */
    @SerializedName("simbolomoneda")
    public String simbolomoneda;
    @SerializedName("usarcomanda")
    public boolean usarcomanda;
    @SerializedName("solicitarcomanda")
    public boolean solicitarcomanda;
    @SerializedName("seguridadprecioabierto")
    public boolean seguridadprecioabierto;
    @SerializedName("juntarmesas")
    public boolean juntarmesas;
    @SerializedName("dividirmesas")
    public boolean dividirmesas;
    @SerializedName("juntarmismomesero")
    public boolean juntarmismomesero;
    @SerializedName("cambiomesa")
    public boolean cambiomesa;
    @SerializedName("cambiomesero")
    public boolean cambiomesero;
    @SerializedName("nombrepropina")
    public String nombrepropina;
    @SerializedName("vercambiomonex")
    public boolean vercambiomonex;
    @SerializedName("vercambioclavemonex")
    public String vercambioclavemonex;
    @SerializedName("abrircuentamapamesas")
    public boolean abrircuentamapamesas;
    @SerializedName("solicitarnotadeconsumo")
    public boolean solicitarnotadeconsumo;
    @SerializedName("autocapturarformadepago")
    public boolean autocapturarformadepago;
    @SerializedName("autocapturaridformadepago")
    public String autocapturaridformadepago;
    @SerializedName("comanderoimprimir")
    public boolean comanderoimprimir;
    @SerializedName("comanderopagar")
    public boolean comanderopagar;
    @SerializedName("pagarsinimprimir")
    public boolean pagarsinimprimir;
    @SerializedName("cambiovales")
    public boolean cambiovales;
    /**
     * These three int limits are copied straight through with no range check. A negative or zero
     * value from the server is stored unchanged, and an absent key gives 0.
     */
    @SerializedName("reimpresionesmax")
    public int reimpresionesmax;
    @SerializedName("cancelacionprodmax")
    public int cancelacionprodmax;
    @SerializedName("reaperturamax")
    public int reaperturamax;
    /**
     * Both discount limits are doubles and are neither clamped nor compared with each other here.
     * For example, a general limit of 30.0 and a product limit of 50.0 are both kept exactly as
     * received.
     */
    @SerializedName("descuentogralmax")
    public double descuentogralmax;
    @SerializedName("descuentoprodmax")
    public double descuentoprodmax;
    @SerializedName("nocantidaddecimalventa")
    public boolean nocantidaddecimalventa;
    @SerializedName("imprimircuentacapitan")
    public boolean imprimircuentacapitan;
    @SerializedName("pagarcuentacapitan")
    public boolean pagarcuentacapitan;
    @SerializedName("bloquearpago")
    public boolean bloquearpago;
    @SerializedName("bloquearpagoid")
    public String bloquearpagoid;
    /**
     * The only numeric companion of bloquearpago and bloquearpagoid, and a double, so amounts like
     * 150.75 keep their cents when stored.
     */
    @SerializedName("bloquearpagocantidad")
    public double bloquearpagocantidad;
    @SerializedName("descuentosobredescuento")
    public boolean descuentosobredescuento;
    @SerializedName("dev_bloquearcaptura")
    public boolean dev_bloquearcaptura;
    @SerializedName("bloquearcapturacuentacondescuento")
    public boolean bloquearcapturacuentacondescuento;
    @SerializedName("monitortablets")
    public boolean monitortablets;
    @SerializedName("usarpreciomasalto")
    public boolean usarpreciomasalto;
    @SerializedName("validamitad")
    public boolean validamitad;
    @SerializedName("turnoxmesero")
    public boolean turnoxmesero;
    /**
     * A plain double copied to the "fondofijocaja" column. An absent key gives 0.0, which is
     * indistinguishable from an explicit zero once stored.
     */
    @SerializedName("fondofijocaja")
    public double fondofijocaja;
    @SerializedName("mercadopago")
    public boolean mercadopago;
    @SerializedName("idformapagomp")
    public String idformapagomp;
    /**
     * An int code kept verbatim. Nothing in this class restricts which values it may hold.
     */
    @SerializedName("tipomanejoturno")
    public int tipomanejoturno;
    @SerializedName("emailsrpago")
    public String emailsrpago;
    @SerializedName("srpago")
    public boolean srpago;
    @SerializedName("idformadepagosrp")
    public String idformadepagosrp;
    /**
     * Kept as one raw String. This class does not split or parse it, so readers of the stored
     * column must interpret its format themselves.
     */
    @SerializedName("eMenuQR_disabled_functions")
    public String eMenuQR_disabled_functions;
    @SerializedName("service_palace")
    public boolean service_palace;
    @SerializedName("activar_codi_srm")
    public boolean activar_codi_srm;
    @SerializedName("idformadepagocodi")
    public String idformadepagocodi;
    @SerializedName("activar_netpaymini_srm")
    public boolean activar_netpaymini_srm;
    @SerializedName("username_netpaymini")
    public String username_netpaymini;
    @SerializedName("pass_netpaymini")
    public String pass_netpaymini;
    @SerializedName("idformapagonetpaymini")
    public String idformapagonetpaymini;
    @SerializedName("dev_brazalete_solicitahuesped")
    public boolean dev_brazalete_solicitahuesped;
    @SerializedName("urlservice")
    public String urlservice;
    @SerializedName("api_key")
    public String api_key;
    /**
     * The JSON key uses camel case, as do facilityId, urlPaymentRegister and trxUrlApi below, so a
     * lowercase key such as "withpark" in the response would not bind and the field would stay
     * false.
     */
    @SerializedName("withPark")
    public boolean withPark;
    @SerializedName("visitor_nomenclature")
    public String visitor_nomenclature;
    @SerializedName("id_servicio_sr")
    public String id_servicio_sr;
    @SerializedName("facilityId")
    public String facilityId;
    @SerializedName("use_pricing_groups")
    public boolean use_pricing_groups;
    @SerializedName("request_tag_srm")
    public boolean request_tag_srm;
    @SerializedName("master_account")
    public String master_account;
    @SerializedName("dev_brazalete")
    public boolean dev_brazalete;
    @SerializedName("message_nfc_required")
    public String message_nfc_required;
    @SerializedName("urlPaymentRegister")
    public String urlPaymentRegister;
    @SerializedName("use_PL")
    public boolean use_PL;
    @SerializedName("activar_smartpayment_srm")
    public boolean activar_smartpayment_srm;
    /**
     * The JSON key "idformadepagosmartpayment" differs from the field name. The ContentValues key
     * uses the field name "idformapagosmartpayment" instead of the JSON key, so code reading the
     * column must use the field spelling.
     */
    @SerializedName("idformadepagosmartpayment")
    public String idformapagosmartpayment;
    @SerializedName("apikeysmartpayment")
    public String apikeysmartpayment;
    @SerializedName("autofactura_enabled")
    public boolean autofactura_enabled;
    @SerializedName("activar_getnet_srm")
    public boolean activar_getnet_srm;
    @SerializedName("apikeygetnet")
    public String apikeygetnet;
    @SerializedName("idformadepagogetnet")
    public String idformadepagogetnet;
    @SerializedName("trxUrlApi")
    public String trxUrlApi;
    @SerializedName("turnoxmesero_srm")
    public boolean turnoxmesero_srm;
    @SerializedName("formasdepago_area_app")
    public boolean formasdepago_area_app;
    @SerializedName("idformadepagosmart_credito")
    public String idformadepagosmart_credito;
    @SerializedName("agrupa_comentario_comanda")
    public boolean agrupa_comentario_comanda;
    @SerializedName("activar_bzpay_srm")
    public boolean activar_bzpay_srm;
    @SerializedName("id_credito_bzpay")
    public String id_credito_bzpay;
    @SerializedName("id_debito_bzpay")
    public String id_debito_bzpay;
    @SerializedName("generaticket_notaconsumo")
    public boolean generaticket_notaconsumo;
    /**
     * Parameters bind to fields by name in the body, but their order does not fully follow the
     * field order. pagarcuentacapitan comes before imprimircuentacapitan, idformadepagogetnet
     * before apikeygetnet, and id_debito_bzpay before id_credito_bzpay. Because adjacent
     * parameters of the same type cannot be told apart by the compiler, a caller must follow this
     * parameter order exactly, or the two values silently swap. References are stored as passed,
     * with no null checks.
     */
    public Configuracion(boolean reabrir, boolean descuentos, boolean propina, boolean reimprimir, boolean cancelarproductos, double porcentajepropina,
                         boolean comanderoverventa, boolean forzarmotivocancela, String simbolomoneda, boolean usarcomanda, boolean solicitarcomanda,
                         boolean seguridadprecioabierto, boolean juntarmesas, boolean dividirmesas, boolean juntarmismomesero, boolean cambiomesa,
                         boolean cambiomesero, String nombrepropina, boolean vercambiomonex, String vercambioclavemonex,boolean abrircuentamapamesas,
                         boolean solicitarnotadeconsumo, boolean autocapturarformadepago, String autocapturaridformadepago, boolean comanderoimprimir,
                         boolean comanderopagar, boolean pagarsinimprimir, boolean cambiovales, int reimpresionesmax, int cancelacionprodmax,
                         int reaperturamax, double descuentogralmax, double descuentoprodmax, boolean nocantidaddecimalventa, boolean pagarcuentacapitan,
                         boolean imprimircuentacapitan, boolean bloquearpago, String bloquearpagoid, double bloquearpagocantidad, boolean descuentosobredescuento, boolean dev_bloquearcaptura,
                         boolean bloquearcapturacuentacondescuento, boolean monitortablets, boolean usarpreciomasalto, boolean validamitad, boolean turnoxmesero,
                         double fondofijocaja,boolean mercadopago, String idformapagomp, int tipomanejoturno, String emailsrpago, boolean srpago, String idformadepagosrp,
                         String eMenuQR_disabled_functions, boolean service_palace, boolean activar_codi_srm, String idformadepagocodi, boolean activar_netpaymini_srm, String username_netpaymini,
                         String pass_netpaymini, String idformapagonetpaymini, boolean dev_brazalete_solicitahuesped, String urlservice, String api_key, boolean withPark, String visitor_nomenclature, String id_servicio_sr, String facilityId,
                         boolean use_pricing_groups, boolean request_tag_srm, String master_account, boolean dev_brazalete,String message_nfc_required,String urlPaymentRegister, boolean use_PL, boolean activar_smartpayment_srm, String idformapagosmartpayment, String apikeysmartpayment, boolean autofactura_enabled,boolean activar_getnet_srm, String idformadepagogetnet, String apikeygetnet, String trxUrlApi, boolean turnoxmesero_srm, boolean formasdepago_area_app
                          ,String idformadepagosmart_credito, boolean agrupa_comentario_comanda,boolean activar_bzpay_srm, String id_debito_bzpay, String id_credito_bzpay, boolean generaticket_notaconsumo)
    {

        // Each assignment copies one argument into the public field of the same name, so later
        // edits to the fields are not tied to the constructor's arguments in any way.
        this.reabrir = reabrir;
        this.descuentos = descuentos;
        this.propina = propina;
        this.reimprimir = reimprimir;
        this.cancelarproductos = cancelarproductos;
        this.porcentajepropina = porcentajepropina;
        this.comanderoverventa = comanderoverventa;
        this.forzarmotivocancela = forzarmotivocancela;
        this.simbolomoneda = simbolomoneda;
        this.usarcomanda = usarcomanda;
        this.solicitarcomanda = solicitarcomanda;
        this.seguridadprecioabierto = seguridadprecioabierto;
        this.juntarmesas = juntarmesas;
        this.dividirmesas = dividirmesas;
        this.juntarmismomesero = juntarmismomesero;
        this.cambiomesa = cambiomesa;
        this.cambiomesero = cambiomesero;
        this.nombrepropina = nombrepropina;
        this.vercambiomonex = vercambiomonex;
        this.vercambioclavemonex = vercambioclavemonex;
        this.abrircuentamapamesas = abrircuentamapamesas;
        this.solicitarnotadeconsumo = solicitarnotadeconsumo;
        this.autocapturarformadepago = autocapturarformadepago;
        this.autocapturaridformadepago = autocapturaridformadepago;
        this.comanderoimprimir = comanderoimprimir;
        this.comanderopagar = comanderopagar;
        this.pagarsinimprimir = pagarsinimprimir;
        this.cambiovales = cambiovales;
        this.reimpresionesmax = reimpresionesmax;
        this.cancelacionprodmax = cancelacionprodmax;
        this.reaperturamax = reaperturamax;
        this.descuentogralmax = descuentogralmax;
        this.descuentoprodmax = descuentoprodmax;
        this.nocantidaddecimalventa = nocantidaddecimalventa;
        // Assigned in field order rather than parameter order. This is harmless because each uses
        // its own named parameter.
        this.imprimircuentacapitan = imprimircuentacapitan;
        this.pagarcuentacapitan = pagarcuentacapitan;
        this.bloquearpago = bloquearpago;
        this.bloquearpagoid = bloquearpagoid;
        this.bloquearpagocantidad = bloquearpagocantidad;
        this.descuentosobredescuento = descuentosobredescuento;
        this.dev_bloquearcaptura = dev_bloquearcaptura;
        this.bloquearcapturacuentacondescuento = bloquearcapturacuentacondescuento;
        this.monitortablets = monitortablets;
        this.usarpreciomasalto = usarpreciomasalto;
        this.validamitad = validamitad;
        this.turnoxmesero = turnoxmesero;
        this.fondofijocaja = fondofijocaja;
        this.mercadopago = mercadopago;
        this.idformapagomp = idformapagomp;
        this.tipomanejoturno = tipomanejoturno;
        this.emailsrpago = emailsrpago;
        this.srpago = srpago;
        this.idformadepagosrp = idformadepagosrp;
        this.eMenuQR_disabled_functions = eMenuQR_disabled_functions;
        this.service_palace = service_palace;
        this.activar_codi_srm = activar_codi_srm;
        this.idformadepagocodi = idformadepagocodi;
        this.activar_netpaymini_srm = activar_netpaymini_srm;
        this.username_netpaymini = username_netpaymini;
        this.pass_netpaymini = pass_netpaymini;
        this.idformapagonetpaymini = idformapagonetpaymini;
        this.dev_brazalete_solicitahuesped = dev_brazalete_solicitahuesped;
        this.urlservice = urlservice;
        this.api_key = api_key;
        this.withPark = withPark;
        this.visitor_nomenclature = visitor_nomenclature;
        this.id_servicio_sr = id_servicio_sr;
        this.facilityId = facilityId;
        this.use_pricing_groups = use_pricing_groups;
        this.request_tag_srm = request_tag_srm;
        this.master_account = master_account;
        this.dev_brazalete = dev_brazalete;
        this.message_nfc_required = message_nfc_required;
        this.urlPaymentRegister = urlPaymentRegister;
        this.use_PL = use_PL;
        this.activar_smartpayment_srm = activar_smartpayment_srm;
        this.idformapagosmartpayment = idformapagosmartpayment;
        this.apikeysmartpayment = apikeysmartpayment;
        this.autofactura_enabled = autofactura_enabled;
        this.activar_getnet_srm = activar_getnet_srm;
        this.apikeygetnet = apikeygetnet;
        this.idformadepagogetnet = idformadepagogetnet;
        this.trxUrlApi = trxUrlApi;
        this.turnoxmesero_srm = turnoxmesero_srm;
        this.formasdepago_area_app = formasdepago_area_app;
        this.idformadepagosmart_credito = idformadepagosmart_credito;
        this.agrupa_comentario_comanda = agrupa_comentario_comanda;
        this.activar_bzpay_srm = activar_bzpay_srm;
        // Note that id_credito_bzpay is assigned from its own parameter even though the
        // constructor receives id_debito_bzpay first.
        this.id_credito_bzpay = id_credito_bzpay;
        this.id_debito_bzpay = id_debito_bzpay;
        this.generaticket_notaconsumo = generaticket_notaconsumo;
    }

    /**
     * Builds a new ContentValues on every call, taking one entry per field from the current field
     * values. Repeated calls therefore reflect any change made in between. Booleans are put as
     * Boolean, and SQLiteDatabase stores them as 1 or 0. Ints and doubles keep their types, and
     * null Strings become NULL columns. For example, reabrir true and reimpresionesmax 3 yield the
     * entries reabrir=true and reimpresionesmax=3.
     */
    public ContentValues getConfiguracionContentValues()
    {
        ContentValues c=new ContentValues();
        c.put("reabrir",reabrir);
        c.put("descuentos",this.descuentos);
        c.put("propina",this.propina);
        c.put("reimprimir",this.reimprimir);
        c.put("cancelarproductos",this.cancelarproductos);
        // Keys are not put in field order, but ContentValues is keyed by name, so the order of the
        // put calls has no effect on the result.
        c.put("comanderoimprimir",this.comanderoimprimir);
        c.put("comanderopagar",this.comanderopagar);
        c.put("pagarsinimprimir",this.pagarsinimprimir);
        c.put("reimpresionesmax",this.reimpresionesmax);
        c.put("reaperturamax",this.reaperturamax);
        c.put("descuentogralmax",this.descuentogralmax);
        c.put("descuentoprodmax",this.descuentoprodmax);
        c.put("porcentajepropina",this.porcentajepropina);
        c.put("comanderoverventa",this.comanderoverventa);
        c.put("cambiovales",this.cambiovales);
        c.put("forzarmotivocancela",this.forzarmotivocancela);
        c.put("simbolomoneda",this.simbolomoneda);
        // The column key here is "usarcomandas", with a trailing s, while the field and its JSON
        // key are "usarcomanda". Queries against the stored table must use the plural key.
        c.put("usarcomandas",this.usarcomanda);
        c.put("solicitarcomanda",this.solicitarcomanda);
        c.put("seguridadprecioabierto",this.seguridadprecioabierto);
        c.put("juntarmesas",this.juntarmesas);
        c.put("dividirmesas",this.dividirmesas);
        c.put("juntarmismomesero",this.juntarmismomesero);
        c.put("cambiomesa",this.cambiomesa);
        c.put("cambiomesero",this.cambiomesero);
        c.put("nombrepropina",this.nombrepropina);
        c.put("vercambiomonex",this.vercambiomonex);
        c.put("vercambioclavemonex",this.vercambioclavemonex);
        c.put("abrircuentamapamesas",this.abrircuentamapamesas);
        c.put("solicitarnotadeconsumo",this.solicitarnotadeconsumo);
        c.put("autocapturarformadepago",this.autocapturarformadepago);
        c.put("autocapturaridformadepago",this.autocapturaridformadepago);
        c.put("cancelacionprodmax",this.cancelacionprodmax);
        c.put("nocantidaddecimalventa",this.nocantidaddecimalventa);
        c.put("imprimircuentacapitan",this.imprimircuentacapitan);
        c.put("pagarcuentacapitan",this.pagarcuentacapitan);
        c.put("bloquearpago",this.bloquearpago);
        c.put("bloquearpagoid",this.bloquearpagoid);
        c.put("bloquearpagocantidad",this.bloquearpagocantidad);
        c.put("descuentosobredescuento",this.descuentosobredescuento);
        c.put("dev_bloquearcaptura",this.dev_bloquearcaptura);
        c.put("bloquearcapturacuentacondescuento",this.bloquearcapturacuentacondescuento);
        c.put("monitortablets",this.monitortablets);
        c.put("usarpreciomasalto",this.usarpreciomasalto);
        c.put("validamitad",this.validamitad);
        c.put("turnoxmesero",this.turnoxmesero);
        c.put("fondofijocaja",this.fondofijocaja);
        c.put("mercadopago",this.mercadopago);
        c.put("idformapagomp",this.idformapagomp);
        c.put("tipomanejoturno",this.tipomanejoturno);
        c.put("emailsrpago",this.emailsrpago);
        // These puts use the bare field names instead of this.field. That is equivalent, since no
        // local variables or parameters shadow the fields in this method.
        c.put("srpago",srpago);
        c.put("idformadepagosrp",idformadepagosrp);
        c.put("eMenuQR_disabled_functions",eMenuQR_disabled_functions);
        //INICIO SMART RM
        c.put("service_palace",service_palace);
        c.put("activar_codi_srm",activar_codi_srm);
        c.put("idformadepagocodi",idformadepagocodi);
        c.put("activar_netpaymini_srm",activar_netpaymini_srm);
        c.put("username_netpaymini",username_netpaymini);
        // Copied into ContentValues exactly as held in memory, with no transformation, so the
        // stored column holds the same string the server sent.
        c.put("pass_netpaymini",pass_netpaymini);
        c.put("idformapagonetpaymini",idformapagonetpaymini);
        c.put("dev_brazalete_solicitahuesped",dev_brazalete_solicitahuesped);
        c.put("urlservice",urlservice);
        c.put("api_key",api_key);
        c.put("withPark",withPark);
        c.put("visitor_nomenclature",visitor_nomenclature);
        c.put("id_servicio_sr",id_servicio_sr);
        c.put("facilityId",facilityId);
        c.put("use_pricing_groups",use_pricing_groups);
        c.put("request_tag_srm",request_tag_srm);
        c.put("master_account",master_account);
        c.put("dev_brazalete",dev_brazalete);
        c.put("message_nfc_required",message_nfc_required);
        c.put("urlPaymentRegister",urlPaymentRegister);
        c.put("use_PL",use_PL);
        c.put("activar_smartpayment_srm",activar_smartpayment_srm);
        c.put("idformapagosmartpayment",idformapagosmartpayment);
        c.put("apikeysmartpayment",apikeysmartpayment);
        c.put("autofactura_enabled",autofactura_enabled);
        c.put("activar_getnet_srm",activar_getnet_srm);
        c.put("apikeygetnet",apikeygetnet);
        c.put("idformadepagogetnet",idformadepagogetnet);
        c.put("trxUrlApi",trxUrlApi);
        c.put("turnoxmesero_srm",turnoxmesero_srm);
        c.put("formasdepago_area_app",formasdepago_area_app);
        c.put("idformadepagosmart_credito",idformadepagosmart_credito);
        c.put("agrupa_comentario_comanda",agrupa_comentario_comanda);
        c.put("activar_bzpay_srm",activar_bzpay_srm);
        // Debit is put before credit here, matching the constructor's parameter order. The keys
        // are distinct, so each value lands in its own column.
        c.put("id_debito_bzpay",id_debito_bzpay);
        c.put("id_credito_bzpay",id_credito_bzpay);
        c.put("generaticket_notaconsumo",generaticket_notaconsumo);
        // The caller owns the returned object. Changing it does not affect this Configuracion.
        return c;
    }

    /**
     * Accessor for the same public field. Callers may also read idformapagomp directly, so both
     * paths see the same value.
     */
    public String getIdformapagomp() {
        return idformapagomp;
    }

    public boolean isMercadopago() {
        return mercadopago;
    }

    public boolean isMonitortablets() {
        return monitortablets;
    }

    /**
     * Changes only the in-memory field. For the new value to reach the database,
     * getConfiguracionContentValues must be called again after this setter and the result written.
     */
    public void setMonitortablets(boolean monitortablets) {
        this.monitortablets = monitortablets;
    }
}
