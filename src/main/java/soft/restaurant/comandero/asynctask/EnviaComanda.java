/*
 * Sends a captured order (comanda) to the server and reacts to the numeric code it returns.
 * doInBackground builds a JSON body with the account, order and waiter ids, sistema 2 and the
 * device folio from the local registry. It POSTs that body to /Servicio/Detalles/DetalleIns and
 * parses the reply as a list of strings whose last entry is the code. onPostExecute maps the code
 * to a message dialog or, for code 1, to navigation back to MeseroPrincipal. For codes 8 and 9,
 * getProductDescriptions reads the remaining entries from productIds to list the affected
 * products. The activity is cast to Comanda_Captura throughout.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.core.app.NavUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IComanda_Captura;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

public class EnviaComanda extends AsyncTask<String, Integer, Integer> {
    public Activity activity;
    public IComanda_Captura callback;
    /**
     * Filled by doInBackground from the server reply: Base64-encoded product ids followed by the
     * result code as the last entry. getProductDescriptions removes that last entry, so it should
     * run only once per reply.
     */
    public List<String> productIds;

    public EnviaComanda(Activity activity, IComanda_Captura callback1) {
        this.activity = activity;
        this.callback = callback1;
    }

    //Obtenemos las descripciones de los productos cuando no existen o están suspendidos para validarlos en la pantalla
    public final String getProductDescriptions() {
        String Productos = "";
        TablasBD helperBD = new TablasBD(activity.getApplicationContext());
        SQLiteDatabase database = helperBD.getWritableDatabase();
        // The array is one shorter than the list because the trailing result code is dropped on
        // the next line. After the removal the sizes match, so toArray fills this array. For
        // example, three entries give two ids.
        String[] strings = new String[productIds.size() - 1];
        productIds.remove(productIds.size() - 1);
        productIds.toArray(strings);
        String decodedString;
        for (int i = 0; i < strings.length; i++) {
            // Each id is Base64-decoded into a string that becomes a bind argument for the IN
            // clause.
            byte[] data = Base64.decode(strings[i], Base64.DEFAULT);
            decodedString = new String(data);
            strings[i] = decodedString;
        }
        StringBuilder builderQuery = new StringBuilder("SELECT " + "descripcion" + " FROM " + "productos" + " WHERE " + "idproducto" + " IN (");
        int len = strings.length;
        // At least one id is needed, since an empty IN () is not valid SQL.
        if (len < 1)
            throw new RuntimeException("No placeholders");
        // Builds one placeholder per id. For example, len 3 gives "?,?,?", which is exactly 3 * 2
        // - 1 = 5 characters.
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append("?");
        for (int i = 1; i < len; i++) {
            sb.append(",").append("?");
        }
        builderQuery.append(sb.toString()).append(")");
        String sqlComanda = builderQuery.toString();
        try {
            // The decoded ids are passed as bind arguments rather than concatenated into the SQL.
            Cursor cur = database.rawQuery(sqlComanda, strings);
            if (cur != null) {
                if (cur.getCount() > 0) {
                    if (cur.moveToFirst()) {
                        do {
                            // Each matching description is added as a "-description" line; ids not
                            // found locally add nothing.
                            Productos += "-" + cur.getString(0) + "\n";
                        } while (cur.moveToNext());
                    }
                }
                cur.close();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        // The database is closed whether or not the query failed.
        database.close();
        return Productos;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        callback.enviandocomanda();
    }

    @Override
    public Integer doInBackground(String... param) {
        JSONObject detallejson = new JSONObject();
        try {
            detallejson.put("idcuenta", param[0]);
            // A non-numeric order id throws here, is caught, and returns 0, which shows the
            // generic send error.
            detallejson.put("idcomanda", Integer.parseInt(param[1]));
            detallejson.put("idmesero", param[2]);
            detallejson.put("sistema", 2);
            // Stays -1 when the local registry table has no row.
            int iddispositivo = -1;
            List<Registro> list = ConsultaBD.selectRegistro(activity);
            if (list != null && list.size() > 0) {
                Registro registro = list.get(0);
                iddispositivo = registro.getFolioDispositivo();
            }
            detallejson.put("iddispositivo", iddispositivo);
        } catch (Exception ex) {
            Timber.e(ex);
            return 0;
        }
        String idcuentajson = ((Comanda_Captura) activity).idcuenta;
        String idcomanda = param[1];
        String idmesero = param[2];
        // 7000 ms is used for both the connection timeout and the socket read timeout.
        final int ContSeg = 7000;
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, ContSeg);
        HttpConnectionParams.setSoTimeout(httpParams, ContSeg);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
        Servidor servidor = new Servidor(activity.getApplicationContext());
        String URL_ins = servidor.getServidor() + "/Servicio/Detalles/DetalleIns";
        HttpPost httppost = new HttpPost(URL_ins);
        httppost.setHeader("content-type", "application/json");
        try {
            String jsonCadena = detallejson.toString();
            StringEntity entity = new StringEntity(jsonCadena);
            httppost.setEntity(entity);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity responseentity = response.getEntity();
            InputStream is = responseentity.getContent();
            InputStreamReader reader = new InputStreamReader(is);
            // The whole reply body must be a JSON array of strings; anything else throws and ends
            // in the catch below, returning 0.
            productIds = new Gson().fromJson(reader, new TypeToken<List<String>>() {}.getType());
            reader.close();
            httpclient.getConnectionManager().shutdown();
            if (productIds != null) {
                if (productIds.size() > 0) {
                    // The last entry is the result code. For example, two encoded ids followed by
                    // "8" return 8, which lists suspended products.
                    int idproducto = Integer.parseInt(productIds.get(productIds.size() - 1));
                    return idproducto;
                }
            }
            // A null or empty reply is treated like a failure and returns 0.
            return 0;
        } catch (Exception ex) {
            try {
                // The failure message is recorded as a Crashlytics custom key; errors from that
                // call are ignored so they cannot change the result.
                FirebaseCrashlytics.getInstance().setCustomKey("ServicioRestDetalleIns", ex.getMessage());
            } catch (Exception exl) {
            }
            Timber.e(ex);
            // Aborting the request and shutting down the connection manager release the connection
            // before 0 is returned.
            httppost.abort();
            httpclient.getConnectionManager().shutdown();
        }
        return 0;
    }

    @Override
    public void onPostExecute(Integer result) {
        String idmesero = "";
        String Titulo, Mensaje;
        Titulo = Mensaje = "";
        SharedPreferences preferences = activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        idmesero = preferences.getString("idmesa", "mesa_pordefecto");
        // Records whether the comanda counts as sent; only code 1 sets it to true.
        Comanda_Captura.CargaFragmento callbackCaptura = new Comanda_Captura.CargaFragmento();
        switch (result) {
            case 0:
                Titulo = activity.getResources().getString(R.string.errorSQL);
                Mensaje = activity.getResources().getString(R.string.erroralenviarInfo);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 1:
                callbackCaptura.cambiaValorComandaEnviada(true);
                ToastPersonalizado.getInstance(activity).showToastMessage(activity.getString(R.string.comandaEnviada), 1);
                // On success the screen navigates up to MeseroPrincipal, and the shared timing
                // value is cleared with an empty string.
                NavUtils.navigateUpTo(activity, new Intent(activity.getApplicationContext(), MeseroPrincipal.class));
                ((Comanda_Captura) activity).CambiaSharedTiempos("");
                break;
            case 3:
                Titulo = activity.getResources().getString(R.string.cuentanoExiste);
                Mensaje = activity.getResources().getString(R.string.cuentanoExisteM);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 4:
                Titulo = activity.getResources().getString(R.string.cuentaImpresa);
                Mensaje = activity.getResources().getString(R.string.cuentaImpresaM);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 5:
                Titulo = activity.getResources().getString(R.string.sinFoliosAsignados);
                Mensaje = activity.getResources().getString(R.string.sinFoliosAsignadosM);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 6:
                Titulo = activity.getResources().getString(R.string.folionoExiste);
                Mensaje = activity.getResources().getString(R.string.folionoExisteM);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 7:
                Titulo = activity.getResources().getString(R.string.folioenUso);
                Mensaje = activity.getResources().getString(R.string.folioenUsoM);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 8:
                Titulo = activity.getResources().getString(R.string.productosSuspendidos);
                // Code 8 appends the descriptions of the ids the server flagged, read from the
                // local productos table on the main thread.
                Mensaje = activity.getResources().getString(R.string.ErrorProductoSuspendido) + "\n" + getProductDescriptions();
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
            case 9:
                Titulo = activity.getResources().getString(R.string.ProdnoExiste);
                // Code 9 lists the ids missing on the server between the error text and a
                // recommendation to update.
                Mensaje = activity.getResources().getString(R.string.ErrorProductoExistencia) + "\n\n" + getProductDescriptions() + "\n" + activity.getResources().getString(R.string.RecomendacionActualizar);
                callbackCaptura.cambiaValorComandaEnviada(false);
                callback.enviandocomandaprocesofinalizado();
                break;
        }
        if (((Comanda_Captura) activity).ListaProductos != null) {
            if (((Comanda_Captura) activity).ListaProductos.size() > 0) {
                for (Productos productos : ((Comanda_Captura) activity).ListaProductos) {
                    String idcuenta = ((Comanda_Captura) activity).idcuenta;
                    if (idcuenta.equals(productos.getIdcuenta())) {
                        String precio = String.valueOf(productos.getPrecio());
                        String descuento = String.valueOf(productos.getDescuento());
                        String cantidad = String.valueOf(productos.getCantidad());
                        String idproducto = String.valueOf(productos.getIdproducto());
                    }
                }
            }
        }
        // Codes 1 and 2 show no dialog; every other code shows the title and message chosen in the
        // switch.
        if (result != 1 && result != 2) {
            InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(Titulo, Mensaje);
        }
    }
}
