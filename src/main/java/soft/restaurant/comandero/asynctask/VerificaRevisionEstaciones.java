/*
 * Queries a station revision endpoint whose URI is the first argument to execute, expects a plain
 * integer body, and reacts to that number on the UI thread. Network and parse failures all
 * collapse into 0, which is only logged. A result of 1 is logged as a correct check, 2 and 3 show
 * different toast messages, and any other value does nothing.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import unnamed.StringUtils2;

public class VerificaRevisionEstaciones extends AsyncTask<String, Boolean, Integer> {
    public Activity activity;

    public VerificaRevisionEstaciones(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... uri) {
        // Stays 0 unless a response body parses as an integer.
        int result = 0;
        BasicHttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 2000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 2000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        // Both connecting and reading time out after 2000 ms, so an unreachable host fails within
        // about four seconds at most.
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        // uri[0] must exist; calling execute with no argument would throw here, outside the try.
        HttpGet get = new HttpGet(uri[0]);
        get.setHeader("content-type", "application/json");

        try {
            HttpResponse response = client.execute(get);

            // A body of "2" yields 2. A body that is not exactly an integer, such as "abc" or one
            // with spaces, throws NumberFormatException, which the generic catch absorbs, leaving
            // 0.
            if (response != null)
                result = Integer.parseInt(EntityUtils.toString(response.getEntity()));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.e("Error al consultar", "No se pudo consultar con servidor");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Error al consultar", "No se pudo consultar con servidor");
        } catch (Exception ex) {
            // Cualquier otro error deja el resultado en 0
        } finally {
            // Shutting down in finally releases the connection whether the request succeeded or
            // failed.
            client.getConnectionManager().shutdown();
        }

        return result;
    }

    @Override
    public void onPostExecute(Integer integer) {
        switch (integer) {
            case 0:
                Log.e("Error al consultar", "No se pudo consultar con servidor");
                break;
            case 1:
                Log.d("OK", "Verificaci\u00f3n correcta");
                break;
            case 2:
                ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(activity);
                StringUtils2.mostrarMensaje(activity, R.string.EstacionDesactualizada, toastPersonalizado, 3);
                break;
            case 3:
                ToastPersonalizado toastPersonalizado2 = ToastPersonalizado.getInstance(activity);
                StringUtils2.mostrarMensaje(activity, R.string.EstacionError, toastPersonalizado2, 3);
                break;
            default:
                break;
        }
    }
}
