/*
 * Checks the version string a remote service returns against the local R.string.versionServices
 * value and decides whether the app may go on. doInBackground fetches the URL given as the first
 * parameter and yields the trimmed body, or "0" on failure or an empty reply. onPostExecute then
 * either shows a warning dialog or starts CargaDatosInicio, using compareVersions for the numeric
 * check. The constructor fills the static currentVersion, which both steps read.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class VerificaVersionServicios extends AsyncTask<String, Void, String>
{

	public Activity activity;
	/**
	 * Static, so it is shared by every instance and overwritten by each constructor call.
	 */
	public static String currentVersion;
	

	public VerificaVersionServicios(Activity activity) 
	{
		this.activity = activity;
		currentVersion = this.activity.getString(R.string.versionServices);
	}

	@Override
	public String doInBackground(String... params) 
	{
		// Sentinel for "no version obtained"; onPostExecute treats it as a reason to continue
		// loading rather than to warn.
		String versionServicio = "0";
		HttpParams httpParameters = new BasicHttpParams();  
		int timeoutConnection = 3000;  
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);  
		int timeoutSocket = 3000;  
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket); 
    	HttpClient httpclient = new DefaultHttpClient(httpParameters);
    	// params[0] must be the full service URL.
    	HttpGet httpget = new HttpGet(params[0]);
    	httpget.setHeader("content-type", "application/json"); 
    	try 
    	{ 
    	    HttpResponse resp = httpclient.execute(httpget);
    	    if(resp != null)
    	    {
    	    	String respStr = EntityUtils.toString(resp.getEntity());
    	    	if(respStr != null && !respStr.equals(""))
    	    	{
    	    		versionServicio = respStr.trim();
    	    	}
    	    }
    	} 
    	catch (ClientProtocolException e) 
    	{
			e.printStackTrace();
			Log.e("Error de protocolo", "No se pudo consultar la version de servicios");
			
		}
    	catch (IOException e) 
    	{
			e.printStackTrace();
			Log.e("Error de datos", "No se pudo consultar la version de servicios");
		}
    	catch (Exception e) 
    	{
			Log.e("Error general", "No se pudo consultar la version de servicios");
		}
    	
    	
		return versionServicio;
	}
	
	@Override
    public void onPostExecute(String result)
    {
		// Warns only when a version was received, it differs textually from the local one and
		// compareVersions finds no larger component; e.g. local "1.2.3" with service "1.2.2"
		// warns, while "1.2.4" or a failed call ("0") goes on to CargaDatosInicio.
		if(!result.equals("0") && !currentVersion.equals(result) && !compareVersions(result))
		{
			String msjShow = "";
    		msjShow = msjShow + activity.getResources().getString(R.string.Aviso1) + " " + result + "\n";
    		msjShow = msjShow + activity.getResources().getString(R.string.Aviso2) + " ";
    		msjShow = msjShow + currentVersion + "\n";
    		msjShow = msjShow + activity.getResources().getString(R.string.Aviso4) + "\n \n";
    		msjShow = msjShow + activity.getResources().getString(R.string.Aviso5);
    		
    		InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoAviso(msjShow);
		}
		else
		{ 	new CargaDatosInicio(activity).execute();		}
		
	}
	
	/**
	 * Compara las versiones de lo proporcionado por el servicio
	 * con lo que tiene el dispositivo
	 * @param req cadena de version enviada por el servicio
	 * @return True si algún componente de la versión del servicio es mayor que el local, false de lo contrario 
	 */
	private Boolean compareVersions(String req)
	{
		Boolean swReturn = false;
		// split takes a regex, so the dot is quoted; a bare "." would match every character.
		String[] vals1 = req.split(Pattern.quote("."));
	    String[] vals2 = currentVersion.split(Pattern.quote("."));
		
		int i = 0;
	    // When part counts differ or the service string is not dot-separated digits, the result
	    // stays false, so a textually different version leads to the warning.
	    if(vals1.length == vals2.length && req.matches("\\d+(\\.\\d+)*"))
	    {
		    while(i < vals1.length)
		    {
		        // Any single larger component makes the result true, even after a smaller one:
		        // service "1.0.5" against local "2.0.0" gives true because 5 > 0.
		        if(Integer.parseInt(vals1[i]) > Integer.parseInt(vals2[i]))
		        { 
		        	swReturn = true; 
		        	break;
		        }
		        i++;
		    }
	    }
	    else
	    { Log.e("Error de servicios", "El versionado de los servicios es diferente o no es numerico"); }
	    
		
		return swReturn;
	}

}
