/*
 * Shows the most recent notification stored in the "Notificaciones" preferences: its type picks
 * the action bar icon and message, and its stored time is appended to a label. Before that, the
 * screen is styled from the "Configuracion" preferences and the ConsultaSharedPreferences helpers.
 * The later version and colour steps can overwrite what contrast mode set. Leaving the screen, by
 * hardware back or by the return button handled in NotificationsClickListener, is the only other
 * behaviour.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;

import unnamed.NotificationsClickListener;

public class Area_Notificaciones extends Activity{
	public boolean cambiarFondo;
	public int orientacion = 0;
	public int colorFondo =0;
	public double version = 0;
	public RelativeLayout relativeLayout;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed() has finished the activity, so the closing transition
		// uses right_in/right_out instead of the default one.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interfaz_notificaciones);
		relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		TextView txtNotificacion = (TextView) findViewById(R.id.txtNotificacion);
		TextView txtFechaNotif = (TextView) findViewById(R.id.txtFechaNotif);
		Button uxRegresarNotif = (Button) findViewById(R.id.uxRegresarNotif);
		SharedPreferences preferenciaNotif = getSharedPreferences("Notificaciones",Activity.MODE_PRIVATE);
		SharedPreferences preferencias = getSharedPreferences("Configuracion",Activity.MODE_PRIVATE);
		Orientacion.CambiaOrientacion(this);
		//obtenemos el valor de la notifiacion
		int tipoNotificacion = preferenciaNotif.getInt("TipoNotificacion", 1);
		// An empty default means the date line shows only the label when no time was stored.
		String horaVerificacion = preferenciaNotif.getString("HoraNotificacion", "");
		//optenemos el color actual del background
		cambiarFondo = preferencias.getBoolean("CambiarFondo", cambiarFondo);
		orientacion = ConsultaSharedPreferences.getorientacion(this);
		version = ConsultaSharedPreferences.verificaVersionSR2(this);
		colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
		ActionBar abh = this.getActionBar();
		
			// Contrast mode paints black first; if version is above 9.5 and colorFondo is 1, the
			// block below then replaces the action bar with purple and the layout with the white
			// wallpaper, so this order decides which wins.
			if(cambiarFondo){
				relativeLayout.setBackgroundColor(getResources().getColor(R.color.negro));
				uxRegresarNotif.setBackgroundResource(R.drawable.boton_cambio_constraste);
				abh.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
			}
				if(version > 9.5 ){
					// Orientation 0 takes the vertical white wallpaper, any other value the
					// horizontal one; colorFondo values other than 1 change nothing here.
					if(orientacion==0){
						switch (colorFondo){
						case 1:
							abh.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
							relativeLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
							break;
						}
					}else{
						
						switch (colorFondo){
						case 1:
							abh.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
							relativeLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
							break;
						}
					}
				}
			switch (tipoNotificacion){
			case 1:
				abh.setIcon(R.drawable.ic_notification_green);
				txtNotificacion.setText(getResources().getString(R.string.MensajeEnlace1));
				break;
			case 2:
				abh.setIcon(R.drawable.ic_notification_red);
				txtNotificacion.setText(getResources().getString(R.string.MensajeEnlace2));
				break;
			case 3:
				abh.setIcon(R.drawable.ic_notification_red);
				txtNotificacion.setText(getResources().getString(R.string.MensajeEnlace3));
				break;
			}
		txtFechaNotif.setText(getResources().getString(R.string.HoraVerificacion)+horaVerificacion);
		uxRegresarNotif.setOnClickListener(new NotificationsClickListener(this));
	}

	
}
