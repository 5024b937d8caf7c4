/*
 * Fetches the active shift configuration for the current user and reacts on the UI thread.
 * doInBackground ignores its parameters and returns the raw service reply. onPostExecute treats
 * the literal "sinturnoxusuarios" as "no shift" and calls the IPagarCuenta callback; otherwise it
 * Base64-decodes the reply, parses it with Gson as a list and opens the shift dialog.
 */
package soft.restaurant.comandero.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

import unnamed.ListTypeToken;

public class Verificaturnoxusuario extends AsyncTask<String,Void,String> 
{

	public Activity activity;
	public IPagarCuenta callback;
	public String datos;
	public boolean useFlag;
	public int turnoIndex;
	public boolean forceFlag;
	
	public Verificaturnoxusuario(Activity activity, IPagarCuenta callback, boolean useFlag, int turnoIndex, boolean forceFlag)
	{	
		this.activity = activity;
		this.callback = callback;
		this.useFlag = useFlag;
		this.turnoIndex = turnoIndex;
		this.forceFlag = forceFlag;
	}
	
	@Override
	public String doInBackground(String... params) 
	{
		ConsultaServicios cls = new ConsultaServicios(activity.getApplicationContext());
		return cls.getService("/Servicio/ConfigTurnoActivoUsuario/", false, "");
	}
	
	 @Override
     public void onPostExecute(String result) 
	 {
		
		super.onPostExecute(result);
			// Any reply other than the sentinel is taken as Base64-encoded JSON; if Gson yields
			// null, neither the dialog nor the callback runs.
			if(!result.equals("sinturnoxusuarios"))
	       		 {      
			       byte[] valueDecoded = Base64.decode(result, Base64.DEFAULT); 
			       result = new String(valueDecoded);
			       Gson gson = new Gson();
			       Type listOfPushObj = new ListTypeToken(this).getType();
			       List loPushObj = (List) gson.fromJson(result, listOfPushObj);
			       if(loPushObj!=null)
			       {
			    	   // useFlag, turnoIndex and forceFlag are passed here unchanged from the
			    	   // constructor.
			    	   InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoTurnoxusario(loPushObj, useFlag, turnoIndex, forceFlag);
			    	   
			       }
	       		}
				else
				{
					callback.sinturnoporusuario();
				}
				
}


}
