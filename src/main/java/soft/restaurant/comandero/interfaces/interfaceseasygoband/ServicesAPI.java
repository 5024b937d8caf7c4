/*
 * Declares HTTP endpoints as a Retrofit interface: each method returns an unsent Call that the
 * caller executes or enqueues, and Retrofit fills each {name} in the relative path from the
 * argument with the matching @Path name. The keyed methods send an API key in the x-api-key header
 * to read services, rooms, guests, profiles, discounts and accounts, or to post a transaction. The
 * Servicio methods send no header and pack their values into one comma-separated path segment to
 * look up or register account and payment data.
 */
package soft.restaurant.comandero.interfaces.interfaceseasygoband;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import soft.restaurant.comandero.entidades.ModelsEasygoband.DietRestrictions;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Guest;
import soft.restaurant.comandero.entidades.ModelsEasygoband.GuestType;
import soft.restaurant.comandero.entidades.ModelsEasygoband.PaymentTypes;
import soft.restaurant.comandero.entidades.ModelsEasygoband.PricingGroups;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ProfileCategories;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Profiles;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Room;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Services;

public interface ServicesAPI {

    /**
     * The header name used by every keyed method, so the authKey or autKey argument goes out as
     * "x-api-key: <value>".
     */
    String KEY = "x-api-key";



    @GET("services")
    Call<List<Services>> findServiceSoftRestaurant(@Header(KEY) String authKey);


    @GET("rooms/{roomid}")
    Call<Room> findRoom(@Header(KEY) String authKey,@Path("roomid") String idRoom);



    /**
     * The guest tag sits under the service id, e.g. idService S1 and TAG T9 request
     * services/S1/guests/T9.
     */
    @GET("services/{id}/guests/{tag}")
    Call<Guest> findguest(@Header(KEY) String autKey, @Path("id") String idService,@Path("tag") String TAG);

    @GET("profiles/{id}")
    Call<Profiles> findprofile(@Header(KEY) String autKey, @Path("id") String id);

    @GET("profiles/{profileid}/diet-restrictions")
    Call<List<DietRestrictions>>  findDietRestrictions(@Header(KEY) String autKey,@Path("profileid") String profileid);

    @GET("guest-types/{guestTypeId}")
    Call<GuestType> findGuestType(@Header(KEY) String autKey, @Path("guestTypeId") String guestTypeId);

    @GET("profile-categories/{profileCategoryId}")
    Call<ProfileCategories> findDiscountProfileCategories(@Header(KEY) String autKey, @Path("profileCategoryId") String guestTypeId);

    @GET("pricing-groups/{pricingGroupId}")
    Call<PricingGroups> findDiscountPricingGroups(@Header(KEY) String autKey, @Path("pricingGroupId") String guestTypeId);

    /**
     * The transaction text is sent as the raw request body, and the reply body is read back as a
     * String.
     */
    @POST("transactions")
    Call<String> sendTransaction(@Header(KEY) String authKey,@Body String transaction);

    /**
     * The argument called guestid fills {account_id}.
     */
    @GET("accounts/{account_id}")
    Call<PaymentTypes> findPaymentTypes(@Header(KEY) String autKey, @Path("account_id") String guestid);


    @GET("Servicio/CuentaServicecode/{idcuenta}")
    Call<String> findServicecodes(@Path("idcuenta") String idcuenta);

    @GET("Servicio/CuentaNumcheque/{idcuenta}")
    Call<String> findNumchequeCuenta(@Path("idcuenta") String idcuenta);

    @GET("Servicio/FolioCuenta/{idcuenta}")
    Call<String> findFolio(@Path("idcuenta") String idcuenta);

    /**
     * The four values share one segment in template order, e.g. T1, R2, E3 and U4 give
     * Servicio/RegistrarPaymentNs/T1,R2,E3,U4.
     */
    @GET("Servicio/RegistrarPaymentNs/{transactionid},{reference},{estacion},{usuario}")
    Call<String> registerHistory(@Path("transactionid") String transactionid,@Path("reference") String reference,
                                 @Path("estacion") String estacion,@Path("usuario") String usuario);

    /**
     * Eleven values fill one comma-separated segment in template order; by default Retrofit writes
     * folio, amount and tipocambio with toString, so folio 7 and amount 12.5 appear as 7 and 12.5.
     */
    @GET("Servicio/RegistraPagoBitacora/{folio},{idformadepago},{servicecode},{amount},{type},{accountid},{transactionid},{guestid},{tipocambio},{exchange_currency_id},{transactionid_cancelled}")
    Call<String> registerTransactions(@Path("folio") int folio,
                                      @Path("idformadepago") String idformadepago,
                                      @Path("servicecode") String servicecode, @Path("amount") double amount,
                                      @Path("type") String type, @Path("accountid") String accountid,
                                      @Path("transactionid") String transactionid, @Path("guestid") String guestid,
                                      @Path("tipocambio") double tipocambio,
                                      @Path("exchange_currency_id") String exchange_currency_id,
                                      @Path("transactionid_cancelled") String transactionid_cancelled);


}
