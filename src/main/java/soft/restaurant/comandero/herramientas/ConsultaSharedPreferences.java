/*
 * Reads and writes app settings kept in Android SharedPreferences; every method is static and
 * takes a Context to open a preferences file by name in private mode. Files are picked by literal
 * names such as "Configuracion", "ConfiguracionGeneral", "VersionSR", "Primer Uso",
 * "MisPreferencias" and "ActualizarBD", while a few methods use the default preferences file of
 * the application instead. Getters read one key and fall back to a literal default when the key is
 * absent. Setters stage values in an Editor and call apply(), which updates the in-memory copy at
 * once and writes to disk in the background. A getter and a setter only share data when both the
 * file name and the key string match exactly, and the class itself holds no state.
 */
package soft.restaurant.comandero.herramientas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static android.content.Context.MODE_PRIVATE;

/**
 * Many getters here have no matching setter in this class, so they return their default until some
 * code writes that file and key. SharedPreferences throws ClassCastException when a key is read
 * with a different type than the one it was stored with.
 */
public class ConsultaSharedPreferences {

    /**
     * Server and port go into one Editor and one apply(), so they are committed together; both are
     * stored as strings and the port is not checked as a number here.
     */
    public static void setServidor(Context myActivity,String servidor, String puerto){
        SharedPreferences ServidorPuerto = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        SharedPreferences.Editor editorServidor = ServidorPuerto.edit();
        editorServidor.putString("Servidor",servidor);
        editorServidor.putString("Puerto",puerto);
        editorServidor.apply();
    }

    /**
     * Returns 8 when no version has been saved, so a fresh install behaves as version 8 until
     * setVersionSR stores another value under "Version" in the same "VersionSR" file.
     */
    public static int verificaVersionSR(Context myActivity){//Version SR
        SharedPreferences VersionSR = myActivity.getSharedPreferences("VersionSR", MODE_PRIVATE);
        return VersionSR.getInt("Version", 8);
    }

    public static void setVersionSR(Context myActivity, int version){
        SharedPreferences VersionSR = myActivity.getSharedPreferences("VersionSR", MODE_PRIVATE);
        SharedPreferences.Editor Editar = VersionSR.edit();
        Editar.putInt("Version",version);
        Editar.apply();
    }

    /**
     * Widens the float stored by setVersionSistema to double, with 0 meaning nothing was saved;
     * because of the float step a saved 10.1 comes back as about 10.100000381469727.
     */
    public static double verificaVersionSR2(Context myActivity){//Version SR
        SharedPreferences VersionSR = myActivity.getSharedPreferences("VersionSR", MODE_PRIVATE);
        return VersionSR.getFloat("VersionSistema", 0);
    }

    /**
     * False until setExistenDatos stores true under "ExisteBD" in "Primer Uso", so a first run
     * reports no data.
     */
    public static boolean getExistenDatos(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Primer Uso", MODE_PRIVATE);
        return ExistenDatos.getBoolean("ExisteBD", false);
    }

    /**
     * Writes the same "ExisteBD" key that getExistenDatos reads, in the same "Primer Uso" file.
     */
    public static void setExistenDatos(Context myActivity,boolean existe){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Primer Uso", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("ExisteBD",existe);
        Editar.apply();
    }

    /**
     * Reads one boolean from "ConfiguracionGeneral". Like the other flags of that file that
     * default to false, a missing key leaves the feature off until the flag is written as true.
     */
    public static boolean getTieneAutofacturaQR(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("autofactura_enabled", false);
    }

    public static boolean getTieneServicioMoonPalaceActivo(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("service_palace", false);
    }

    public static boolean getTieneActivoSRPago(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("srpago", false);
    }

    public static boolean getTieneActivoMercadoPago(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("mercadopago", false);
    }

    public static boolean getTieneCodi(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("activar_codi_srm", false);
    }

    public static boolean getTieneGetnet(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("activar_getnet_srm", false);
    }

    public static boolean getTieneBzPay(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("activar_bzpay_srm", false);
    }

    public static boolean getTieneSmartPayment(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("activar_smartpayment_srm", false);
    }


    public static boolean getTieneActivoNotaDeConsumo(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("generaticket_notaconsumo", false);
    }

    /**
     * Unlike most flags here, this one defaults to true, so the behavior counts as enabled when
     * "bloquearpago" was never written. getCantidadLimite and getidTipoPago read keys with the
     * same "bloquearpago" prefix.
     */
    public static boolean getPermitirBloqueo(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("bloquearpago", true);
    }

    /**
     * False when absent, so the block on capturing discounted accounts stays off by default.
     */
    public static boolean getBloqueoCapturaConDescuentoGral(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("bloquearcapturacuentacondescuento", false);
    }

    /**
     * Reads from "Configuracion", the file that setServidor, setMesasActivas and
     * setHabilitaNotificaciones write, not from "ConfiguracionGeneral".
     */
    public static boolean getUsarMitades(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("UsarMitades", false);
    }

    /**
     * Boolean under "Impresoraintegrada" in "Configuracion", false when never stored.
     */
    public static boolean getImpresoraIntegrada(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("Impresoraintegrada", false);
    }

    /**
     * Returns the value saved by setEstadoFiltroAreasRestaurant under "filtro" in
     * "MisPreferencias", or 0 when it was never saved.
     */
    public static int getEstadoFiltroAreasRestaurant(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        return ExistenDatos.getInt("filtro", 0);
    }

    public static void setEstadoFiltroAreasRestaurant(Context myActivity,int estado){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putInt("filtro",estado);
        Editar.apply();
    }

    /**
     * Stores "mesasActivas" in "Configuracion"; no getter in this class reads that key back.
     */
    public static void setMesasActivas(Context myActivity,boolean existe){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("mesasActivas",existe);
        Editar.apply();
    }

    /**
     * Defaults to true when the key is absent, so the setting counts as allowed unless
     * "descuentosobredescuento" is stored as false.
     */
    public static boolean getDescuentoSobreDescuento(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("descuentosobredescuento", true);
    }

    /**
     * Writes the account folio, the table folio and a false "existe" through one Editor, so the
     * three keys change together in a single apply().
     */
    public static void setCuenta(Context myActivity,String foliocuenta, String foliomesa){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putString("Idcuenta",foliocuenta);
        Editar.putString("idmesa",foliomesa);
        Editar.putBoolean("existe",false);
        Editar.apply();
    }

    /**
     * Boolean from "ConfiguracionGeneral"; false when the "dev_bloquearcaptura" key is missing.
     */
    public static boolean getDesarrolloBloquearCaptura(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("dev_bloquearcaptura", false);
    }
    
    /**
     * Reads "MostrarBadge" from "Configuracion", false by default.
     */
    public static boolean getVerBadge(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("MostrarBadge", false);
    }

    public static boolean getImprimeNotaConsumo(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("NotaConsumo", false);
    }

    public static boolean getTieneNetPayMini(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("activar_netpaymini_srm", false);
    }

    /**
     * Returns the raw stored string, or empty when absent; this method does not split or parse it.
     */
    public static String getElementosBloqueados(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("eMenuQR_disabled_functions", "");
    }

    /**
     * Returns the stored identifier string, or empty when none was saved; the string getters that
     * follow use the same empty default.
     */
    public static String getIdClaveGetnet(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformadepagogetnet", "");
    }

    public static String getIdClaveNetPayMini(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformapagonetpaymini", "");
    }

    public static String getIdServicioSr(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("id_servicio_sr", "");
    }

    /**
     * Float amount read from "ConfiguracionGeneral"; 0 when nothing was set.
     */
    public static float getCantidadLimite(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getFloat("bloquearpagocantidad", 0);
    }

    public static String getUsernameNetPayMini(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("username_netpaymini", "");
    }

    public static String getPassNetPayMini(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("pass_netpaymini", "");
    }

    /**
     * The flag lives under "ImpresoraActiva" in "Primer Uso", and setRegistro writes that same
     * key.
     */
    public static boolean getRegistro(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Primer Uso", MODE_PRIVATE);
        return ExistenDatos.getBoolean("ImpresoraActiva", false);
    }

    /**
     * Overwrites the "ImpresoraActiva" flag read by getRegistro.
     */
    public static void setRegistro(Context myActivity, boolean registro){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Primer Uso", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("ImpresoraActiva",registro);
        Editar.apply();
    }

    /**
     * Any function name never stored in "NuevaFuncion" reads as true, so a feature is reported as
     * new until some code stores false under that exact name; this class has no writer for that
     * file.
     */
    public static boolean getNuevasFunciones(Context myActivity,String NombreFuncion){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("NuevaFuncion", MODE_PRIVATE);
        return ExistenDatos.getBoolean(NombreFuncion, true);
    }

    public static String getUrlApiGetnet(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("trxUrlApi", "");
    }

    public static String getApikeyGetnet(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("apikeygetnet", "");
    }

    public static String getIdClaveSRPago(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformadepagosrp", "");
    }

    public static String getEmailSRPago(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("emailsrpago", "");
    }


    public static String getIdClaveMercadoPago(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformapagomp", "");
    }

    public static String getIdClaveCoDi(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformadepagocodi", "");
    }

    /**
     * Pairs with the setter below, which writes "codinotificado" in the same "Configuracion" file;
     * false until that setter runs.
     */
    public static boolean getNotificarTieneCodi(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("codinotificado", false);
    }

    public static void setNotificoQueTieneCodi(Context myActivity, boolean registro){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("codinotificado",registro);
        Editar.apply();
    }

    /**
     * The "ActualizarBD" file holds two independent flags, "actualizar" here and
     * "actualizarUsuarios" further down, each with its own getter and setter.
     */
    public static boolean getUpdateBD(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ActualizarBD", MODE_PRIVATE);
        return ExistenDatos.getBoolean("actualizar", false);
    }

    /**
     * Sets the "actualizar" flag that getUpdateBD reads.
     */
    public static void setUpdateBD(Context myActivity, boolean registro){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ActualizarBD", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("actualizar",registro);
        Editar.apply();
    }

    /**
     * Reads the default preferences file of the application, not a named file, so the value is
     * whatever guardarPreferenciaBoleana stored under "mitadpendiente".
     */
    public static boolean getTieneMitadPendiente(Context myActivity){
        SharedPreferences ExistenDatos = PreferenceManager
                .getDefaultSharedPreferences(myActivity.getApplicationContext());
        return ExistenDatos.getBoolean("mitadpendiente", false);
    }

    /**
     * Boolean "solicitarcomanda" in "ConfiguracionGeneral", false when absent.
     */
    public static boolean getSolicitarComanda(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("solicitarcomanda", false);
    }

    public static boolean getUpdateBDUsuarios(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ActualizarBD", MODE_PRIVATE);
        return ExistenDatos.getBoolean("actualizarUsuarios", false);
    }

    /**
     * Sets "actualizarUsuarios", leaving the "actualizar" flag in the same file untouched.
     */
    public static void setUpdateBDUsuarios(Context myActivity, boolean registro){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ActualizarBD", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("actualizarUsuarios",registro);
        Editar.apply();
    }

    /**
     * The double is narrowed to float before saving because SharedPreferences has no double type,
     * so digits beyond float precision are lost.
     */
    public static void setVersionSistema(Context myActivity, double registro){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("VersionSR", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putFloat("VersionSistema",(float) registro);
        Editar.apply();
    }

    /**
     * Defaults to true, so the check reads as on until "validacionFecha" is stored as false in
     * "Primer Uso".
     */
    public static boolean getValidacionFecha(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Primer Uso", MODE_PRIVATE);
        return ExistenDatos.getBoolean("validacionFecha", true);
    }

    public static boolean getValidarMitad(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("validamitad", false);
    }

    public static boolean getAgruparProductos(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("AgruparProductos", false);
    }

    /**
     * Pairs with setHabilitaNotificaciones, which writes the same "ServicioNotificacion" key in
     * "Configuracion".
     */
    public static boolean getServicioNotificacion(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("ServicioNotificacion", false);
    }

    public static void setHabilitaNotificaciones(Context myActivity, boolean registro){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putBoolean("ServicioNotificacion",registro);
        Editar.apply();
    }

    public static boolean getAgrupa_comentario_comanda(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("agrupa_comentario_comanda", false);
    }

    public static boolean getRequestTag(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("request_tag_srm", false);
    }

    /**
     * Float amount under "fondofijocaja", 0 when never stored.
     */
    public static float getFondoFijoCaja(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getFloat("fondofijocaja", 0);
    }

    public static String getMensajeNfcRequired(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("message_nfc_required", "");
    }

    public static String getApiKeySmartPayment(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("apikeysmartpayment", "");
    }

    public static String getApi_key(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("api_key", "");
    }

    public static String getIdClaveSmartPayment(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformapagosmartpayment", "");
    }

    public static String getIdClaveSmartCredito(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("idformadepagosmart_credito", "");
    }

    public static String getUrlPaymentRegister(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("urlPaymentRegister", "");
    }

    public static String getIdPagoBzPayCredito(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("bzpay_forma_pago_credito", "");
    }

    public static String getIdPagoBzPayDebito(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("bzpay_forma_pago_debito", "");
    }

    public static boolean getMonitorTablets(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("monitortablets", false);
    }

    /**
     * Returns true only when both "turnoxmesero_srm" and "turnoxmesero" are true. When the first
     * flag is false it returns false without reading the second; when the first is true the result
     * is the second flag, which defaults to false.
     */
    public static boolean getValidarTurnoxMesero(Context myActivity){
        boolean respuesta=getturnoxmesero_srm(myActivity);
        if (respuesta){
            SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
            return ExistenDatos.getBoolean("turnoxmesero", false);
        }
        return respuesta;
    }

    public static boolean getDev_brazalete(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("dev_brazalete", false);
    }

    /**
     * Returns the last string passed to setErrorProcess under "pagarcuentaerror" in "PagarCuenta",
     * or empty when none was stored.
     */
    public static String getCheckProcessPayment(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("PagarCuenta", MODE_PRIVATE);
        return ExistenDatos.getString("pagarcuentaerror", "");
    }

    /**
     * Replaces the stored string, so only the latest value is kept.
     */
    public static void setErrorProcess(Context myActivity, String error){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("PagarCuenta", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putString("pagarcuentaerror",error);
        Editar.apply();
    }

    /**
     * Boolean "usarcomandas", false by default.
     */
    public static boolean getUsarComandas(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("usarcomandas", false);
    }

    public static boolean getDev_brazalete_solicitahuesped(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("dev_brazalete_solicitahuesped", false);
    }

    /**
     * Returns the int under "onCreate", the same key getVecesCreadas reads; 0 when absent.
     */
    public static int setEjecutoOnCreate(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getInt("onCreate", 0);
    }

    public static int getVecesCreadas(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getInt("onCreate", 0);
    }

    public static boolean getformasdepagoapp(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("formasdepago_area_app", false);
    }

    public static String getFacilityId(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("facilityId", "");
    }

    /**
     * Int code under "tipomanejoturno", 0 when absent; this class does not define what each code
     * means.
     */
    public static int getTipoturno(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getInt("tipomanejoturno", 0);
    }

    public static boolean getUse_pricing_groups(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("use_pricing_groups", false);
    }

    public static boolean getturnoxmesero_srm(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("turnoxmesero_srm", false);
    }

    /**
     * The three guardarPreferencia methods write to the default preferences file through the
     * application context. Their keys are therefore visible to getTieneMitadPendiente,
     * getPrimeraMitadFaltante and getSegundaMitadFaltante, but not to getters that open a named
     * file. The key comes from the caller and is not checked.
     */
    public static void guardarPreferenciaBoleana(final String key, final boolean value, Context selfRestauranteActivity) {
        final Context context = selfRestauranteActivity.getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void guardarPreferenciaInt(final String key, final int value, Context selfRestauranteActivity) {
        final Context context = selfRestauranteActivity.getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void guardarPreferenciaString(final String key, final String value, Context selfRestauranteActivity) {
        final Context context = selfRestauranteActivity.getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Writes "counter" in its own "contador" file; no method here reads it back.
     */
    public static void setContador(Context context, int counter)
    {
        SharedPreferences prefs = context.getSharedPreferences("contador",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("counter",counter);
        editor.apply();
    }

    /**
     * Stores the folio as a string in "MisPreferencias", beside the folios that setCuenta writes.
     */
    public static void setFolioComanda(Context context, String counter)
    {
        SharedPreferences prefs = context.getSharedPreferences("MisPreferencias",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("foliocomanda",counter);
        editor.apply();
    }

    /**
     * Defaults to 30 when "VerificaEnlace" was never stored in "Configuracion".
     */
    public static int getTiempoVerificaEnlace(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getInt("VerificaEnlace", 30);
    }

    /**
     * Stores the notification type plus the current time in one apply(). The time is formatted
     * with a Spanish locale as full weekday, day, "de", month name, "de" and year, then a 24-hour
     * clock followed by the am/pm marker, all uppercased. A new SimpleDateFormat is built on each
     * call, so no formatter is shared between threads.
     */
    public static void setNotificacionEnlace(Context myActivity, int tipoNotificacion){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Notificaciones", MODE_PRIVATE);
        SharedPreferences.Editor Editar = ExistenDatos.edit();
        Editar.putInt("TipoNotificacion",tipoNotificacion);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("EEEE d 'de' MMMM 'de' yyyy HH:mm:ss a", new Locale("es", "es"));
        String date = df.format(c.getTime());
        Editar.putString("HoraNotificacion",date.toUpperCase());
        Editar.apply();
    }

    /**
     * Maps the stored int to a name: 0, which is also the default, gives "Idproducto", and every
     * other value, for example 1 or 5, gives "Descripcion".
     */
    public static String getOrdenProds(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("Configuracion", MODE_PRIVATE);
        int ordenProds = ExistenDatos.getInt("OrdendeProds", 0);
        return ordenProds == 0 ? "Idproducto" : "Descripcion";
    }

    /**
     * Maps 1 to "Descripcion", 2 to "Prioridad" and any other value to "Idgrupo". With nothing
     * stored, the default 2 yields "Prioridad", while a stored 0 or 3 yields "Idgrupo".
     */
    public static String getOrdenGrupos(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("Configuracion", MODE_PRIVATE);
        int tipo = ExistenDatos.getInt("OrdendeGrupos", 2);
        return tipo == 1 ? "Descripcion" : (tipo == 2 ? "Prioridad" : "Idgrupo");
    }

    /**
     * The key read is "menuqr_OpenCheckFromSR"; the result is empty when it is absent.
     */
    public static String geteMenuDisable(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("menuqr_OpenCheckFromSR", "");
    }

    public static int getorientacion(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getInt("Orientacion", 0);
    }

    public static int getcolorfondo(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getInt("colordefondopantalla", 0);
    }

    public static boolean getListadePrecios(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("use_PL", false);
    }

    public static boolean getVerImagenes(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("VerImagenes", false);
    }

    /**
     * Defaults to true, so the flag reads as on unless "UsarDecimales" is stored as false.
     */
    public static boolean getPermitirDecimales(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getBoolean("UsarDecimales", true);
    }

    public static String getUrlserviceEasyGoBand(Context myActivity){
        SharedPreferences ExistenDatos = myActivity.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("urlservice", "");
    }

    public static String getidTipoPago(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("ConfiguracionGeneral", MODE_PRIVATE);
        return ExistenDatos.getString("bloquearpagoid", "");
    }

    public static boolean getCambiarFondo(Context context){
        SharedPreferences ExistenDatos = context.getSharedPreferences("Configuracion", MODE_PRIVATE);
        return ExistenDatos.getBoolean("CambiarFondo", false);
    }

    /**
     * Like getTieneMitadPendiente, reads the default preferences file, so it returns whatever
     * guardarPreferenciaInt stored under "primeramitad", or 0 when absent.
     */
    public static int getPrimeraMitadFaltante(Context context){
        SharedPreferences ExistenDatos = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        return ExistenDatos.getInt("primeramitad", 0);
    }

    /**
     * Companion of the method above for "segundamitad", with the same file and the same default of
     * 0.
     */
    public static int getSegundaMitadFaltante(Context context){
        SharedPreferences ExistenDatos = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        return ExistenDatos.getInt("segundamitad", 0);
    }

}
