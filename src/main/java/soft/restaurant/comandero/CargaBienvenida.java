/*
 * Startup activity that shows the welcome screen, applies orientation and background settings, and
 * decides how launch continues. On the first run, onCreate asks for storage permissions where
 * needed, shows the about dialog and places a home-screen shortcut, and it does not call
 * Continuar. On later runs it calls Continuar. Continuar deletes a previously downloaded APK and
 * then starts either the new-version check or the startup data load. onRequestPermissionsResult
 * picks between the about dialog and a permissions warning.
 */
package soft.restaurant.comandero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.io.File;

import soft.restaurant.comandero.asynctask.CargaDatosInicio;
import soft.restaurant.comandero.asynctask.ValidaNuevaVersionAPK;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.TimberReleaseTree;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.impresoras.Impresoras;

import timber.log.Timber;

public class CargaBienvenida extends Activity {

	/**
	 * Passed to AsignaFondo.setWall. It is read from preferences, then forced to 1 on devices
	 * whose manufacturer is "POSIN".
	 */
	public int orientation = 0;
	/**
	 * Loaded from "CambiarFondo" in the "Configuracion" preferences, falling back to the field's
	 * own initial false.
	 */
	public boolean changeBackground;
	/**
	 * Filled from verificaVersionSR2. Together with changeBackground, a value below 9.5 replaces
	 * the wallpaper with the black color.
	 */
	public double version = 0;

	/**
	 * Back simply closes this activity.
	 */
	public void onBackPressed() {

		finish();

	} // fin de metodo onBackPressed

	/**
	 * The shortcut always uses the fixed id "#1" and launches this activity with ACTION_MAIN. If
	 * the launcher cannot pin shortcuts, nothing happens. The null callback means no notice is
	 * sent once pinning succeeds.
	 */
	public static void addShortcutToHomeScreen(Context context){

		boolean isShortcutSupported = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
		if (isShortcutSupported) {

			//populate the shortcut information, id is mandatory rest all are optional
			ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, "#1")
					.setIntent(new Intent(context,CargaBienvenida.class).setAction(Intent.ACTION_MAIN))
					.setShortLabel(context.getString(R.string.app_name))
					.setIcon(IconCompat.createWithResource(context, R.drawable.ic_launcher)).build();

			//ask the launcher to pin the shortcut
			ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null);
		}
	}

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.interfaz_bienvenida);

		Orientacion.CambiaOrientacion(this);
		Timber.plant(new TimberReleaseTree());

		ImageView Imagen,
				  Imagen2;
		RelativeLayout interfaz = (RelativeLayout)findViewById(R.id.LinearLayout1);

		SharedPreferences prefs_fondo = getSharedPreferences("Configuracion", MODE_PRIVATE);
		changeBackground = prefs_fondo.getBoolean("CambiarFondo",changeBackground);

		ConsultaSharedPreferences.getcolorfondo(this);

		orientation = ConsultaSharedPreferences.getorientacion(this);

		// This must run before setWall so the wallpaper is laid out with orientation 1.
		if(Build.MANUFACTURER.equals("POSIN")){

			orientation = 1;
		}

		version = ConsultaSharedPreferences.verificaVersionSR2(this);
		Imagen  = (ImageView)findViewById(R.id.uxImagenGrupo);
		Imagen2  = (ImageView)findViewById(R.id.imageConfig);
		AsignaFondo.setWall(this,interfaz,orientation,this.getActionBar());

		// This runs after setWall so the black color overrides the wallpaper it set.
		if(changeBackground && version < 9.5)
			interfaz.setBackgroundResource(R.color.negro);

		// SE OBTIENE LA VERSION DE LA APP
		try {

			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionApp = "App Ver. " + pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException ex) {

			Timber.e(ex);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to true when absent. While it is true, Continuar is not called here,
		// and the flow goes through the permission callback or dialogs instead.
		boolean firstIns = prefs.getBoolean("firstIns", true);

		if(firstIns){

			// From API 23 on, permissions are requested at runtime and the about dialog waits for
			// onRequestPermissionsResult. Older versions show the dialog at once.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

				Util.verificarPermisos(this, 1, null);
			}
			else {

				InicializaDialogos.getInstance(getFragmentManager()).showDialogoAcercade(true);
			}

			// API 26 and up pin the shortcut through ShortcutManagerCompat. Older launchers get
			// the INSTALL_SHORTCUT broadcast instead, which is sent only while isAppInstalled is
			// false.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

				addShortcutToHomeScreen(getApplicationContext());
			}
			else {

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				boolean isAppInstalled = preferences.getBoolean("isAppInstalled", false);

				if(!isAppInstalled) {

					Intent shortcutIntent = new Intent(getApplicationContext(), CargaBienvenida.class);
					shortcutIntent.setAction("android.intent.action.CREATE_SHORTCUT");

					Intent addIntent = new Intent();
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "SoftRestaurant Movil");

					Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

					addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
					getApplicationContext().sendBroadcast(addIntent);
					SharedPreferences.Editor editor = preferences.edit();
					// Recording this keeps later first-run passes from adding a duplicate
					// shortcut.
					editor.putBoolean("isAppInstalled", true);
					editor.apply();
				}
			}
		}
		else {

			Continuar();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

		boolean ReadInternalStorage = false;
		boolean WriteInternarlStorage = false;

		// Only request code 1 sets the flags. Any other code leaves both false, which leads to the
		// warning dialog.
		switch(requestCode){

			case 1:

				ReadInternalStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				WriteInternarlStorage = grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
				break;
		}

		// Both results must be granted; for example, grantResults {GRANTED, DENIED} shows the
		// warning.
		if(ReadInternalStorage && WriteInternarlStorage){

			InicializaDialogos.getInstance(getFragmentManager()).showDialogoAcercade(true);
		}
		else {

			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.tituloPermisos), getString(R.string.permisosEscritura));
		}
	}

	public void Continuar(){

		borrarArchivo();

		// The update check runs only with a connection and when Impresoras.esCompatibleUrovo() is
		// false. Otherwise startup data loads directly.
		if(VerificaConexion.isOnline(getApplicationContext()) && !Impresoras.esCompatibleUrovo()) {

			new ValidaNuevaVersionAPK(this, false).execute();
		}
		else {

			new CargaDatosInicio(this).execute();
		}
	}

	/**
	 * Lets other components close this activity.
	 */
	public void Terminar(){

		finish();

	}

	/**
	 * Removes SoftRestaurantMovil.apk from the external storage root if it exists. The result of
	 * delete is not checked.
	 */
	public void borrarArchivo(){

		File file = new File(Environment.getExternalStorageDirectory().toString()+"/SoftRestaurantMovil.apk");

		if(file.exists()){

			file.delete(); //borramos e archivo existente
		}
	}
}
