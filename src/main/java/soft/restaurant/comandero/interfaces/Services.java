/*
 * Retrofit service interface whose methods build GET or POST requests on paths relative to the
 * configured base URL, and every call returns Call<String>, so responses arrive as Strings for the
 * caller to parse. Most endpoints pack several arguments into one path segment separated by
 * commas, filled positionally from the @Path values. Retrofit turns each value into text with
 * toString and URL-encodes it, since encoded is left unset.
 */
package soft.restaurant.comandero.interfaces;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import soft.restaurant.comandero.entidades.BitacoraTarjeta;

public interface Services {

    @GET("Servicio/Imprimir/NotaConsumo/{idcuenta}")
    Call<String> printNotaBluetooth(@Path(value = "idcuenta") String idcuenta);

    /**
     * Doubles render through toString, e.g. sendSplit("5","2",100.0,10.0,1.0,"R1","V") requests
     * Servicio/Split/5,2,100.0,10.0,1.0,R1,V.
     */
    @GET("Servicio/Split/{mesa},{idformadepago},{importe},{propina},{tipodecambio},{referencia},{brand}")
    Call<String> sendSplit(@Path(value = "mesa") String nummesa, @Path(value = "idformadepago") String idformadepago, @Path(value = "importe") double importe, @Path(value = "propina") double propina, @Path(value = "tipodecambio") double numTipoCambio, @Path(value = "referencia") String referencia, @Path(value = "brand") String brand);

    /**
     * Overload without brand, with the same path minus its last comma-separated value; Java picks
     * it by argument count.
     */
    @GET("Servicio/Split/{mesa},{idformadepago},{importe},{propina},{tipodecambio},{referencia}")
    Call<String> sendSplit(@Path(value = "mesa") String nummesa, @Path(value = "idformadepago") String idformadepago, @Path(value = "importe") double importe, @Path(value = "propina") double propina, @Path(value = "tipodecambio") double numTipoCambio, @Path(value = "referencia") String referencia);

    @GET("Servicio/CancelarSplit/{folio},{referencia},{usuario},{usuarioSolicita},{estacion}")
    Call<String> voidSplit(@Path(value = "folio") int folio, @Path(value = "referencia") String referencia, @Path(value = "usuario")String idusuario, @Path(value = "usuarioSolicita")String idusuarioSolicita, @Path(value = "estacion")String idestacion);

    @GET("Servicio/ObtenerDetallesAbonos/{idcuenta}")
    Call<String> obtenerDetallesAbono(@Path(value = "idcuenta") String idcuenta);

    @GET("Servicio/ObtenerImpresionPagare/{folio},{afiliacion},{terminal},{autorizacion},{referencia}")
    Call<String> getPrintedVoucher(@Path(value = "folio") int folio, @Path(value = "afiliacion") String afiliacion, @Path(value = "terminal") String terminal, @Path(value = "autorizacion") String autorizacion, @Path(value = "referencia") String referencia);

    /**
     * Same path shape as getVouchersBzPay but a distinct endpoint; both render numCheque as a
     * decimal int.
     */
    @GET("Servicio/ConsultarPagares/{numcheque}")
    Call<String> getVouchers(@Path(value = "numcheque") int numCheque);

    @GET("Servicio/ConsultarPagaresBzPay/{numcheque}")
    Call<String> getVouchersBzPay(@Path(value = "numcheque") int numCheque);

    @GET("Servicio/ConsultarSplit/{idcuenta}")
    Call<String> checkSplit(@Path(value = "idcuenta") String idcuenta);

    /**
     * The only POST: the BitacoraTarjeta goes in the request body, serialized by the converter
     * registered on the Retrofit instance, and the trailing slash is part of the path.
     */
    @POST("Servicio/RegistrarBitacoraTarjeta/")
    Call<String> sendVoucherToPrint(@Body BitacoraTarjeta bitacoraTarjeta);

    /**
     * Seventeen values fill one segment in exactly this order, with three ints and two doubles
     * among the Strings, so swapping two same-typed arguments compiles yet sends them in each
     * other's positions.
     */
    @GET("Servicio/RegistrarPagoTarjetaBitacora/{folio},{autorizacion},{cuenta},{vencimiento},{importe},{afiliacion},{statustransaccion},{idtransaccion},{arqc},{approvalcode},{cardholderverificationmethod},{fecha},{cardlabel},{brand},{type},{propina},{terminal}")
    Call<String> registrarTarjetaEnBitacora(@Path(value = "folio") int folio, @Path(value = "autorizacion") String autorizacion, @Path(value = "cuenta") String cuenta, @Path(value = "vencimiento") String vencimiento, @Path(value = "importe") double importe, @Path(value = "afiliacion") String afiliacion, @Path(value = "statustransaccion") int statustransaccion, @Path(value = "idtransaccion") String idtransaccion, @Path(value = "arqc") String arqc, @Path(value = "approvalcode") String approvalcode, @Path(value = "cardholderverificationmethod") int cardholderverificationmethod, @Path(value = "fecha") String fecha, @Path(value = "cardlabel") String cardlabel, @Path(value = "brand") String brand, @Path(value = "type") String type, @Path(value = "propina") double propina, @Path(value = "terminal") String terminal);

    @GET("Servicio/Recuperar/Autofacturaqr/{idcuenta}")
    Call<String> recuperaUrlAutofactura(@Path(value = "idcuenta") String idcuenta);
}
