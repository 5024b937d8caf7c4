/*
 * Handles the Retrofit response of the payment-types lookup for the HuespedInfo activity. From a
 * successful body it makes a selected FormasdepagoHuesped from each LEGAL currency. It keeps only
 * those whose first external id matches a stored payment marked as a room charge, and writes that
 * payment's service code and currency id onto the activity. It then fills the activity's payment
 * list, shows or hides it by esHuesped, may load diet restrictions and calls mostrarInfoHuesped.
 * HTTP errors give a long toast with the status code. Failures and exceptions are written to the
 * log file and shown through ToastPersonalizado.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorFormasdepagoHuesped;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Currencies;
import soft.restaurant.comandero.entidades.ModelsEasygoband.FormasdepagoHuesped;
import soft.restaurant.comandero.entidades.ModelsEasygoband.PaymentTypes;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import timber.log.Timber;

public class FindPaymentTypeCallback implements Callback<PaymentTypes> {
    public final HuespedInfo huespedInfo;
    /**
     * Only passed on to loadDietRestrictionsFor.
     */
    public final String tag;
    public FindPaymentTypeCallback(HuespedInfo huespedInfo, String tag) {
        this.huespedInfo = huespedInfo;
        this.tag = tag;
    }

    /**
     * Called when no HTTP response arrived, so the throwable's message is both written to the log
     * file and shown in the toast.
     */
    @Override
    public void onFailure(Call<PaymentTypes> call, Throwable t) {
        //Muestra el log del error encontrado.
        GeneraLogs.commitToFileAndroid10("findPaymentType", t.getMessage(), huespedInfo, "HuespedEGB");
        //Muestra el mensaje con el error encontrado.
        ToastPersonalizado.getInstance(huespedInfo).showToastMessage(huespedInfo.getString(R.string.errorconsultanfc) + "-findPaymentType:" + t.getMessage(), 3);
    }
    @Override
    public void onResponse(Call<PaymentTypes> call, Response<PaymentTypes> response) {
        // Any runtime exception below, such as a null currency type, a null account or a null
        // payment list, lands in the catch and is reported like onFailure, plus a Timber error
        // log.
        try {
            if (response.isSuccessful()) {
                PaymentTypes paymentTypes = response.body();
                // A successful response with an empty body does nothing, and the screen stays as
                // it was.
                if (paymentTypes != null) {
                    //Almacena las formas de pago devueltas por la consulta.
                    List<FormasdepagoHuesped> formasdepagoHuespeds = new ArrayList<>();
                    List<FormasdepagoHuesped> formasdepagoFinales = new ArrayList<>();
                    for (Currencies currencies : paymentTypes.getCurrencies()) {
                        // Only LEGAL currencies become options. A null type throws here and is
                        // reported by the catch.
                        if (currencies.getCurrency().getType().equals("LEGAL")) {
                            FormasdepagoHuesped formasdepagoHuesped = new FormasdepagoHuesped();
                            formasdepagoHuesped.setClave(currencies.getCurrency().getId());
                            formasdepagoHuesped.setDescripcion(currencies.getCurrency().getName());
                            formasdepagoHuesped.setSaldo(currencies.getBalance());
                            formasdepagoHuesped.setSeleccionado(true);
                            if (currencies.getCurrency().getExternal_ids() != null) {
                                // Only the first external id is kept. A non-null but empty list
                                // throws IndexOutOfBoundsException, which the catch reports.
                                formasdepagoHuesped.setExternal_ids(currencies.getCurrency().getExternal_ids().get(0));
                            }
                            formasdepagoHuespeds.add(formasdepagoHuesped);
                        }
                    }
                    //Almacena las formas de pago del huesped.
                    List<Pagos> pagos = new ArrayList<>();
                    //Obtiene las formas de pago del huesped.
                    pagos = HuespedInfo.loadPaymentMethodsFor(huespedInfo);
                    // With no stored payments, the list, visibility, diet restrictions and
                    // mostrarInfoHuesped steps are all skipped.
                    if (pagos.size() > 0) {
                        // keep only the formasdepago that match a pago with cargo a habitacion
                        for (Pagos pag : pagos) {
                            // An option is added once for each matching room-charge payment, so
                            // two such payments with the same id add it twice. servicecode and
                            // currencyid end up with the values of the last match.
                            if (pag.isCargohabitacion_eg()) {
                                for (FormasdepagoHuesped currFormaPago : formasdepagoHuespeds) {
                                    // Options without an external id can never match, so they are
                                    // skipped.
                                    if (currFormaPago.getExternal_ids() == null) continue;
                                    String extID = currFormaPago.getExternal_ids().getId();
                                    String i = currFormaPago.getDescripcion();
                                    // TextUtils.equals treats two nulls as equal, so a null
                                    // external id value matches a payment whose idformadepago is
                                    // null.
                                    if (TextUtils.equals(extID, pag.getIdformadepago())) {
                                        //Agrega la formas de pago a la lista.
                                        formasdepagoFinales.add(currFormaPago);
                                        huespedInfo.servicecode = pag.getServicecode();
                                        huespedInfo.currencyid = pag.getIdformadepago();
                                    }
                                }
                            }
                        }
                        // When the account's facility id equals the one saved in shared
                        // preferences, the room field shows the visitante string.
                        String daqId = ConsultaSharedPreferences.getFacilityId(huespedInfo.getApplicationContext());
                        if (TextUtils.equals(paymentTypes.getAccount().getFacility_id(), daqId)) {
                            huespedInfo.editHabitacion.setText(huespedInfo.getString(R.string.visitante));
                        }
                        // The adapter gets only the filtered list, which can be empty even when
                        // the response had LEGAL currencies.
                        huespedInfo.adaptadorFormasdepagoHuesped = new AdaptadorFormasdepagoHuesped(formasdepagoFinales);
                        huespedInfo.recyclerViewformasdepagohuesped.setHasFixedSize(true);
                        huespedInfo.recyclerViewformasdepagohuesped.setLayoutManager(new LinearLayoutManager(huespedInfo));
                        huespedInfo.recyclerViewformasdepagohuesped.setAdapter(huespedInfo.adaptadorFormasdepagoHuesped);
                        //Si no es huesped, la tabla de formas de pago se muestra.
                        if (!huespedInfo.esHuesped) {
                            huespedInfo.recyclerViewformasdepagohuesped.setVisibility(View.VISIBLE);
                            huespedInfo.linearFormasPago.setVisibility(View.VISIBLE);
                        } else {
                            huespedInfo.recyclerViewformasdepagohuesped.setVisibility(View.GONE);
                            huespedInfo.linearFormasPago.setVisibility(View.GONE);
                        }
                        // Diet restrictions are requested only when the account has a profile id.
                        // The pricing group id is passed on as it comes.
                        String profileId = paymentTypes.getAccount().getProfile_id();
                        if (profileId != null) {
                            HuespedInfo.loadDietRestrictionsFor(huespedInfo, profileId, paymentTypes.getAccount().getPricing_group_id(), tag);
                        }
                        // Reached only on this success path with at least one stored payment,
                        // after the list has been set up.
                        huespedInfo.mostrarInfoHuesped();
                    }
                }
            } else {
                // Non-2xx responses only show the code, for example " - 404". Nothing is written
                // to the log file.
                Toast.makeText(huespedInfo, huespedInfo.getString(R.string.existeunproblema) + " - " + response.code(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            //Muestra el log del error encontrado.
            GeneraLogs.commitToFileAndroid10("findPaymentType", e.getMessage(), huespedInfo, "HuespedEGB");
            //Muestra el mensaje con el error encontrado.
            ToastPersonalizado.getInstance(huespedInfo).showToastMessage(huespedInfo.getString(R.string.errorconsultanfc) + " - " + e.getMessage(), 3);
            //Registra el error.
            Timber.e(e);
        }
    }
}
