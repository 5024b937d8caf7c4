/*
 * Handles the reply of the abonosDetalles service call for the payment screen. A successful body
 * is Base64-decoded, parsed by Gson into a list of Tempchequespagos, stored on the activity, and
 * turned into FormasPago rows flagged as abonos in activity.ListaPagos. The list view then gets a
 * fresh AdaptadorPagos and totals are recomputed. When the recomputed Total equals the amount
 * given to the constructor, payment goes on either through PagarCuenta or by sending the account's
 * turno through EnviarTurnoxUsuario. Transport failures only show a Toast, while unsuccessful
 * responses and any exception raised while processing are also written to the logSRM log.
 */
package unnamed;

import android.util.Base64;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.asynctask.EnviarTurnoxUsuario;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Tempchequespagos;
import soft.restaurant.comandero.herramientas.GeneraLogs;

public class AbonosDetallesCallback implements Callback<String> {

    public final Comanda_Pagar activity;
    /**
     * Amount the payments must reach. It is compared with activity.Total after the fetched
     * payments are listed, and payment only proceeds on an exact match.
     */
    public final double amount;

    public AbonosDetallesCallback(Comanda_Pagar activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // On transport failure only a Toast appears. Nothing is logged, and the payment list is
        // left as it was.
        Toast.makeText(activity, "onFailure - abonosDetalles", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        String key;

        try {
            if (response.isSuccessful()) {
                key = response.body();

                // A successful response with a null body is ignored without any message or list
                // change.
                if (key != null) {
                    // The decoded bytes become a String in the platform default charset before
                    // Gson reads them.
                    byte[] data = Base64.decode(key, Base64.DEFAULT);

                    key = new String(data);

                    Gson gson = new Gson();

                    Type listType = new TempchequespagosListTypeToken(this).getType();

                    // The list is stored first, and the loop below reads it back through
                    // obtenerTempchequespagos.
                    Comanda_Pagar.asignaChequesPagos(activity, (List) gson.fromJson(key, listType));

                    Comanda_Pagar.getListaFormasPago(activity);

                    // In payment mode 0, fetched payments replace the local list. In other modes
                    // they are added to it.
                    if (Comanda_Pagar.obtenerModoPago(activity) == 0)
                        activity.ListaPagos.clear();

                    // Each payment is inserted at index 0, so the fetched rows end up in reverse
                    // service order ahead of any rows kept from before. For example, if the
                    // service returns A then B, the list starts B, A.
                    for (Tempchequespagos p : (List<Tempchequespagos>) Comanda_Pagar.obtenerTempchequespagos(activity)) {
                        FormasPago formasPago;

                        formasPago = new FormasPago();
                        // The description is looked up in the local database by the payment's
                        // idformadepago.
                        formasPago.setDescripcionpago(activity.mbd.ConsultaDescripcionFormapago(p.idformadepago));
                        formasPago.setIdtipopago(p.idformadepago);
                        formasPago.setImporte(new BigDecimal(p.importe));
                        formasPago.setTipocambio(new BigDecimal(p.tipodecambio));
                        // Every row built here is flagged as an abono.
                        formasPago.setAbono(true);
                        formasPago.setPropina(new BigDecimal(p.propina));
                        formasPago.setBrand(p.getBrand());
                        formasPago.setReferencia(p.referencia);
                        activity.ListaPagos.add(0, formasPago);
                    }

                    BaseAdapter adaptador;

                    // A new adapter is built over the same ListaPagos instance on each response
                    // and set on the activity's list view.
                    adaptador = activity.new AdaptadorPagos(activity.ListaPagos, true);

                    Comanda_Pagar.obtenerVistaListaPagos(activity).setAdapter(adaptador);
                    adaptador.notifyDataSetChanged();

                    activity.ActualizaListayTotal();

                    // Total is read right after ActualizaListayTotal, and the comparison is exact
                    // on doubles. Total 150.00 against amount 150.0 matches, while 149.99 skips
                    // payment and leaves the list on screen.
                    if (activity.Total.doubleValue() == amount) {
                        EnviarTurnoxUsuario enviarTurnoxUsuario;

                        // Turno type 2 sends the account id and its stored turno id through
                        // EnviarTurnoxUsuario. Type 1 and any other value run PagarCuenta.
                        switch (activity.tipodeturno) {
                            case 1:
                                activity.new PagarCuenta().execute();
                                break;
                            case 2:
                                String idturno = activity.mbd.consultaIdturnoCuenta(activity.idcuenta);

                                enviarTurnoxUsuario = new EnviarTurnoxUsuario(activity, activity);
                                enviarTurnoxUsuario.execute(activity.idcuenta, idturno);

                                break;
                            default:
                                activity.new PagarCuenta().execute();
                                break;
                        }
                    }

                }
            } else {
                // The error body text is logged under abonosDetalles, and a generic service
                // message is shown.
                GeneraLogs.commitToFileAndroid10("abonosDetalles", response.errorBody().string(), activity.getApplicationContext(), "logSRM");
                Toast.makeText(activity, "Existe un problema con el servicio. Método: abonosDetalles", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Exceptions from decoding, parsing or building rows land here. Rows already added to
            // ListaPagos before the failure stay in the list.
            GeneraLogs.commitToFileAndroid10("abonosDetalles", ex.getMessage(), activity.getApplicationContext(), "logSRM");
            Toast.makeText(activity, ex.getMessage() + " abonosDetalles", Toast.LENGTH_LONG).show();
        }//FIN try-catch
    }
}
