/*
 * Runs the login screen. On creation it checks for a stored registration (otherwise it opens
 * Licencia), applies pending database updates and saved preferences, binds the views, and chooses
 * between the on-screen numeric keypad (orientacion 1) and a hardware key listener. validaPassword
 * checks a typed code against the local user table and opens MeseroPrincipal on a match. Two
 * scheduled single-thread executors run in the background: a link check (LoginConnectionRunnable),
 * whose results validaRespuestaEnlace turns into a status notification with id 69, and a static
 * notification poll. Menu screens re-apply settings through onActivityResult, and ILogin callbacks
 * swap the login panel for a download progress panel.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import soft.restaurant.comandero.asynctask.DownloadFileFromUrl;
import soft.restaurant.comandero.asynctask.VerificaEnlaceAndroid;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaAplicaciones;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.ILogin;
import soft.restaurant.comandero.licenciamiento.Licencia;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import unnamed.LoginConnectionRunnable;
import unnamed.NotificacionRunnable;
import unnamed.StringUtils2;
import unnamed.CancelarDescargaClickListener;
import unnamed.AuxilioClickListener;
import unnamed.IngresaClickListener;
import unnamed.LogInClickListener;
import unnamed.PassFocusListener;
import unnamed.PassKeyListener;

/**
 * Serves as the click listener for the numeric keypad buttons and as the ILogin target for menu
 * dialogs and the download task.
 */
public class LogIn extends Activity implements View.OnClickListener, ILogin {

	public EditText passIngreso = null;
	/**
	 * The ten digit buttons and botonBorrar stay null unless orientacion is 1, because onCreate
	 * binds them only in that case; any method that touches them relies on that.
	 */
	public Button botonIngresa=null,botonIngresa2=null,botonBorrar=null,botonCero=null,botonUno=null, botonSiete=null,botonOcho=null,botonNueve=null,botonDos=null,botonTres=null,botonCuatro=null,botonCinco=null,botonSeis=null;
	public TextView txt_espere;
	public boolean existenDatos;
	public VerificaEnlaceAndroid verificaEnlace;
	/**
	 * Consecutive link-check results of 2 or 3; reaching 3 forces a notification and resets the
	 * count.
	 */
	public int contadorErrores=0;
	/**
	 * notificacionEnviada is reset by VerificaEnlaceAndroid so that the first link result after a
	 * (re)start always posts a notification; enlaceOcupado blocks a new link schedule and is
	 * cleared at the end of every validaRespuestaEnlace.
	 */
	public boolean notificacionEnviada = false,enlaceOcupado = false, activarC5=false, tieneCodi;
	/**
	 * Static, so the last notified link state is shared by every LogIn instance and outlives this
	 * activity.
	 */
	public static int TIPO_NOTIFICACION;
	/**
	 * Static handle of the notification poll; being non-null is what stops activaNotificaciones
	 * from starting a second poll.
	 */
	public static ScheduledFuture<?> scheduledNotificacion;
	/**
	 * Handle of the repeating link check, cancelled before rescheduling and in onDestroy.
	 */
	public ScheduledFuture<?> scheduleFuture;
	/**
	 * Guard against opening a second configuration screen before the first returns: set to 1 on
	 * launch and reset to 0 in onActivityResult.
	 */
	public int contadorMenu = 0,orientacion=0,colorfondo=0;
	public MenuItem menuCodi;
	/**
	 * System version read from preferences; values above 9.5 enable the styled backgrounds, the
	 * verificaCodi menu items and the orientation option.
	 */
	public double versionsr = 0.0;
	public ImageView logoNs, imagenProducto,imgBotonAuxilio;
	public LinearLayout layoutFondo,linearentrar, linearprogressdescarga, linearAuxilio;
	public Button cancelardescargapayments;
	public LottieAnimationView progressBardescarga;
	public TextView textProgress;
	public DownloadFileFromUrl downloadFileFromUrl;
	/**
	 * Set only by instalarteamviewer so that ocultarlogin shows its specific wait text; cleared by
	 * mostrarlogin.
	 */
	public boolean instalandoTeam;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interfaz_ingreso);

		Orientacion.CambiaOrientacion(this);


		/** Aqui validamos que exista un registro que valide una licencia activa en esta Aplicación **/
		List<Registro> listaRegistros = ConsultaBD.selectRegistro(this);

		/** Revisamos si no existe un registro entonces redireccionamos a Activar Registro **/
		if (listaRegistros != null && listaRegistros.size()>0){
			// Only the first registration row is used; a positive folio is appended to the title,
			// for example folio 3 gives the comandero string followed by " 3".
			int folio = listaRegistros.get(0).getFolioDispositivo();
			if (folio > 0){
				this.setTitle(getResources().getString(R.string.comandero)+" "+folio);
			}else{
				this.setTitle("Soft Restaurant Móvil");
			}
		}else {
			// With no registration the flag is cleared and the license screen replaces this one.
			ConsultaSharedPreferences.setRegistro(this, false);
			startActivity(new Intent(this,Licencia.class));
			finish();
		}


		/**Actualizacion a las bases de datos **/
		if(ConsultaSharedPreferences.getUpdateBD(this)){
			// Each update runs only while its preference flag is set.
			ConsultaBD.actualizaBaseSRM(this);
		}
		if(ConsultaSharedPreferences.getUpdateBDUsuarios(this)){
			ConsultaBD.actualizaBaseSRMUsuarios(this);
		}



		/** Asigna la version del sistema si aun no esta guardada **/
		if(ConsultaSharedPreferences.verificaVersionSR2(this) == 0){
			// Seeds the second version key from the first one the first time it is read as 0, so
			// that the comparisons below see a real value.
			ConsultaSharedPreferences.setVersionSistema(this, ConsultaSharedPreferences.verificaVersionSR(this));
		}

		// Versions under 9 force the notification setting off before getServicioNotificacion is
		// read further down.
		if(ConsultaSharedPreferences.verificaVersionSR2(this) < 9){
			ConsultaSharedPreferences.setHabilitaNotificaciones(this, false);
		}

		/**
		 * Desactiva la configuracion de red si se quedo activa
		 **/
		if(ConfiguracionRed.sConfiguracionActiva){
			ConfiguracionRed.sConfiguracionActiva=false;
		}


		//Referencias
		passIngreso = (EditText)findViewById(R.id.uxPassIngreso);
		layoutFondo =(LinearLayout)findViewById(R.id.LinearLayout1);
		botonIngresa= (Button)findViewById(R.id.uxIngresa);
		botonIngresa2= (Button)findViewById(R.id.uxIngresa2);
		// Must be loaded before verificaCodi and cambioContraste, which both branch on it.
		versionsr = ConsultaSharedPreferences.verificaVersionSR2(this);
		orientacion = ConsultaSharedPreferences.getorientacion(this);
		colorfondo = ConsultaSharedPreferences.getcolorfondo(this);
		String modelo = Build.MANUFACTURER;

		// This manufacturer string forces the keypad layout (orientacion 1) whatever the saved
		// preference.
		if (modelo.equals("POSIN")){
			orientacion=1;
		}


		logoNs = (ImageView)findViewById(R.id.logons);
		imagenProducto =(ImageView)findViewById(R.id.uxImagenProdMod);
		linearentrar =(LinearLayout)findViewById(R.id.linearentrar);
		linearprogressdescarga=(LinearLayout)findViewById(R.id.linearprogressdescarga);
		progressBardescarga=(LottieAnimationView) findViewById(R.id.progressdescarga);
		textProgress=(TextView)findViewById(R.id.txtdescargando);
		linearAuxilio = (LinearLayout)findViewById(R.id.linearBotonAuxilio);
		imgBotonAuxilio = (ImageView) findViewById(R.id.imgBotonAuxilio);
		cancelardescargapayments=(Button) findViewById(R.id.cancelardescargapayments);
		txt_espere=(TextView)findViewById(R.id.txt_espere);
		cancelardescargapayments.setOnClickListener(new CancelarDescargaClickListener(this));

		// Runs here for its side effect: when the version is above 9.5 it loads tieneCodi and may
		// show the detection dialog.
		verificaCodi();

		//Si esta activado mostramos el Boton de Auxilio.
		if(activarC5){
			linearAuxilio.setVisibility(View.VISIBLE);
			imgBotonAuxilio.setOnClickListener(new AuxilioClickListener(LogIn.this));
		}

		// The keypad buttons exist to be bound only in the keypad layout; every later use of them
		// is guarded by the same test.
		if (orientacion == 1){
			botonCero =(Button)findViewById(R.id.btnCero);
			botonUno =(Button)findViewById(R.id.btnUno);
			botonDos =(Button)findViewById(R.id.btnDos);
			botonTres =(Button)findViewById(R.id.btnTres);
			botonCuatro =(Button)findViewById(R.id.btnCuatro);
			botonCinco =(Button)findViewById(R.id.btnCinco);
			botonSeis =(Button)findViewById(R.id.btnSeis);
			botonSiete =(Button)findViewById(R.id.btnSiete);
			botonOcho =(Button)findViewById(R.id.btnOcho);
			botonNueve =(Button)findViewById(R.id.btnNueve);
			botonBorrar =(Button)findViewById(R.id.btnBorrar);
			LinearLayout linearteclado =(LinearLayout)findViewById(R.id.btnteclado);
			
		}

		// Must follow all view binding, since cambioContraste writes to logoNs, imagenProducto,
		// layoutFondo and, in the keypad layout, the digit buttons.
		cambioContraste(ConsultaSharedPreferences.getCambiarFondo(this));

		/** Aqui obtenemos de preferencias si ya hay datos sincronizados **/
		existenDatos = ConsultaSharedPreferences.getExistenDatos(this);

		/** Verifica si se debe o no activar el servicio VerificaEnlaceAndroid **/
		VerificaEnlaceAndroid();
		// Starts or stops the static notification poll according to the saved setting.
		habilitaNotificacion(ConsultaSharedPreferences.getServicioNotificacion(this));

		/** Eventos de los botones **/
		botonIngresa.setOnClickListener(new IngresaClickListener(this));
		botonIngresa2.setOnClickListener(new LogInClickListener(this));

		// The keypad layout reacts to taps on the field, and the other layout listens for hardware
		// keys.
		if(orientacion==1){
			passIngreso.setOnClickListener(new PassFocusListener(this));
		}else{
			passIngreso.setOnKeyListener(new PassKeyListener(this));
		}

		if (orientacion == 1 ){
			botonBorrar.setOnClickListener(this);
			botonCero.setOnClickListener(this);
			botonUno.setOnClickListener(this);
			botonDos.setOnClickListener(this);
			botonTres.setOnClickListener(this);
			botonCuatro.setOnClickListener(this);
			botonCinco.setOnClickListener(this);
			botonSeis.setOnClickListener(this);
			botonSiete.setOnClickListener(this);
			botonOcho.setOnClickListener(this);
			botonNueve.setOnClickListener(this);	
		}

		// Low-version systems on this manufacturer get an informational dialog at every start.
		if (modelo.equals("POSIN") && versionsr<=9.5) {
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.tituloPOS), getString(R.string.mensajePOS));
		}
	}

	/**
	 * Sets the visibility of optional menu items from the Bluetooth adapter, the stored version
	 * and verificaCodi.
	 */
	@Override

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		MenuItem mConfigOrientacion = menu.findItem(R.id.rotation);
		MenuItem mConfiCodi = menu.findItem(R.id.personalizacion);
		MenuItem iConfigWallpaper = menu.findItem(R.id.wallpaper);
		MenuItem iTeamviewer = menu.findItem(R.id.menu_teamviewer);
		MenuItem iAcercaDe = menu.findItem(R.id.menu_info);


		// Recolors the titles of these four items with their string resources.
		Util.cambiarcolormenuitem(mConfigOrientacion,getString(R.string.orientacion));
		Util.cambiarcolormenuitem(iConfigWallpaper, getString(R.string.wallpaper));
		Util.cambiarcolormenuitem(iTeamviewer, getString(R.string.asistenciaremota));
		Util.cambiarcolormenuitem(iAcercaDe, getString(R.string.Acercade));
		

		// Kept in a field so that onActivityResult and mostrarmenucodi can change its visibility
		// later; it stays null until the menu is created.
		menuCodi=menu.findItem(R.id.menucodi);

		// verificaCodi is called again here, so the detection dialog can show again while the
		// notified flag in preferences stays unset.
		if(verificaCodi()){
			menuCodi.setVisible(true);
		}else{
			menuCodi.setVisible(false);
		}

		//Si no hay adaptador bluetooth ocultamos las opciones para impresoras bluetooth
		if(mBluetoothAdapter == null){
			// Hides the item at index 1 of the inflated menu when the device has no Bluetooth
			// adapter.
			menu.getItem(1).setVisible(false);	
		}

		//Si la version es 9.5 o menor ocultamos la opcion correspondiente
		if(versionsr <= 9.5){
			// Hides the item at index 3 for version 9.5 and below.
			menu.getItem(3).setVisible(false);	
		}

		if (versionsr > 9.5){
			mConfiCodi.setVisible(true);
		}else{
			mConfiCodi.setVisible(false);
		}

		// The orientation option shows only on versions above 9.5 and not on the forced-keypad
		// manufacturer; at 9.5 or below its inflated visibility is left as is.
		if (versionsr > 9.5){
			String modelo = Build.MANUFACTURER;
			if (!modelo.equals("POSIN")){
				mConfigOrientacion.setVisible(true);
			}else{
				mConfigOrientacion.setVisible(false);
			}
		}else{
			menuCodi.setVisible(false);
		}



		return true;
	}

	@Override
	public void onResume() {	
		super.onResume();
	}


	@Override
	public void onDestroy() {
		// Clears the link status notification (id 69) and stops the link check; the static
		// notification poll is not touched here.
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(69);
		if(scheduleFuture != null) scheduleFuture.cancel(true);

		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Shows the payment response text when request 8210 returns OK with that extra.
		if (requestCode==8210 && resultCode==RESULT_OK && data!=null && data.hasExtra("PAYMENT_RESPONSE")){
			String paymentString = data.getStringExtra("PAYMENT_RESPONSE");
			ToastPersonalizado.getInstance(this).showToastMessage(paymentString, 2);
		}

		// Request 0 comes from the preferences screen: the old link schedule is cancelled first,
		// because VerificaEnlaceAndroid always creates a new executor, and then orientation, link
		// check, notification poll and contrast are applied again from the saved settings.
		if(requestCode == 0){
			if(scheduleFuture != null){
				scheduleFuture.cancel(true);
			}
			contadorMenu=0;

			Orientacion.CambiaOrientacion(this);

			VerificaEnlaceAndroid();
			habilitaNotificacion(ConsultaSharedPreferences.getServicioNotificacion(this));
			cambioContraste(ConsultaSharedPreferences.getCambiarFondo(this));
		}else{
			// Any other request only reopens the menu guard; request 1 (network configuration)
			// also refreshes the visibility of menuCodi.
			contadorMenu = 0;
			if(requestCode == 1){
				if (verificaCodi()){
					menuCodi.setVisible(true);
				}else{
					menuCodi.setVisible(false);
				}
			}
		}
	}

	/** METODO QUE SE EJECUTA CUANDO SE DA EL EVENTO BACK EN EL DISPOSITIVO **/
	public void onBackPressed() {
		finish();
	}


	/** Este método es para escuchar los eventos al presionar los botones especiales para el teclado numérico */
	public void onClick(View v) {


		// Works on the trimmed text, so every key press also removes surrounding spaces from the
		// field.
		String pas=passIngreso.getText().toString().trim();

		switch (v.getId()) {

		case R.id.btnBorrar:
			// Erase removes the last character only when there is one, for example "123" becomes
			// "12"; an empty field is left as it is.
			if(!pas.equals("")){
				pas=pas.substring(0, pas.length()-1);
				passIngreso.setText(pas);
				StringUtils2.posicionarCursor(passIngreso);
			}
			break;

		case R.id.btnCE:
			passIngreso.setText("");
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnCero:
			// Each digit case stores the result of agregarDigito for its digit and then calls
			// posicionarCursor.
			pas= StringUtils2.agregarDigito(pas, "0");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnUno:
			pas= StringUtils2.agregarDigito(pas, "1");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnDos:
			pas= StringUtils2.agregarDigito(pas, "2");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnTres:
			pas= StringUtils2.agregarDigito(pas, "3");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnCuatro:
			pas= StringUtils2.agregarDigito(pas, "4");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnCinco:
			pas= StringUtils2.agregarDigito(pas, "5");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnSeis:
			pas= StringUtils2.agregarDigito(pas, "6");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnSiete:
			pas= StringUtils2.agregarDigito(pas, "7");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnOcho:
			pas= StringUtils2.agregarDigito(pas, "8");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.btnNueve:
			pas= StringUtils2.agregarDigito(pas, "9");
			passIngreso.setText(pas);
			StringUtils2.posicionarCursor(passIngreso);
			break;

		case R.id.uxIngresa:
			/** Se valida el password ingresado **/
			validaPassword(passIngreso);
			StringUtils2.posicionarCursor(passIngreso);
			break;

			case R.id.uxIngresa2:
			/** Se valida el password ingresado **/
				validaPassword(passIngreso);
				StringUtils2.posicionarCursor(passIngreso);
			break;
		}

	}


	/** BOTONES DEL MENU PRINCIPAL **/
	public boolean onOptionsItemSelected(MenuItem item) {
		// configRed, preferencias and ImpresorasB open only while contadorMenu is 0, with request
		// codes 1, 0 and 2; a second tap before the result returns falls through to return false.
		switch (item.getItemId()) {

		case R.id.configRed:
			Intent intent;
			if(contadorMenu == 0){
				contadorMenu = contadorMenu+1;
				intent = new Intent(getApplicationContext(), ConfiguracionRed.class);
				startActivityForResult(intent, 1);
				// Applies the fade transition only to the network configuration screen.
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				return true;
			}
			break;

		case R.id.preferencias:
			if(contadorMenu == 0){
				contadorMenu = contadorMenu+1;
				intent = new Intent(this, Configuraciones.class);
				startActivityForResult(intent, 0);
				return true;
			}
			break;

		case R.id.menu_info:
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoAcercade(false);
			return true;

		case R.id.ImpresorasB:
			if(contadorMenu == 0){
				contadorMenu = contadorMenu+1;
				intent = new Intent(this,ConfiguracionImpresora.class);
				startActivityForResult(intent,2);
				return true;
			}
			break;

			case R.id.rotation:
				InicializaDialogos.getInstance(getFragmentManager()).showDialogConfiguracion_Pantalla(false);
			return true;

			case R.id.wallpaper:
				InicializaDialogos.getInstance(getFragmentManager()).showDialogFondo_Pantalla();
				return true;

			case R.id.menucodi:
				Bundle bundle=new Bundle();
				// Opens the authorization dialog with type 14 and a flag marking that the request
				// comes from login; the method still returns false afterwards.
				bundle.putInt("TipoAutorizacion", 14);
				bundle.putBoolean("eslogin",true);
				InicializaDialogos.getInstance(getFragmentManager()).ShowDialogoAutorizacion(bundle);
				break;



		case R.id.menu_teamviewer:
			instalarteamviewer();
			break;
		}

		return false;
	}

	/**
	 * Opens the setup screen of the payments app, or its movement history when bhistorico is true
	 * (only then is the company id added); if that package is not installed, a dialog asks the
	 * user to install it.
	 */
	public final void lanzarCodi(boolean bhistorico){
		if(Util.validapaymentinstalada(getApplicationContext(),"com.nationalsoft.nspayments")){
			Intent launchintentsetup = new Intent("com.nationalsoft.paymentservice.codisetup");
			if (bhistorico){
				launchintentsetup.putExtra("PAYMENT_COMPANY_ID",getString(R.string.app_name));
			}
			launchintentsetup.putExtra("PAYMENT_HISTORIC", bhistorico);
			launchintentsetup.putExtra("APP_FULL_SCREEN", false);
			launchintentsetup.putExtra("APP_NAME",getString(R.string.app_name));
			launchintentsetup.putExtra("APP_TITLE_COLOR",getString(R.string.colorsrm));
			startActivity(launchintentsetup);
		}else{
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.instalacodilogin), getString(R.string.mercadopagomensaje));
		}

	}

	@Override
	public void iniciarSetupCodi() {
		lanzarCodi(false);
	}

	@Override
	public void iniciarMovimientosCodi() {
		lanzarCodi(true);
	}

	@Override
	public void instalarteamviewer() {
		// Requires a connection. When the package is missing, its APK is downloaded with this
		// activity as the callback target; otherwise the installed app is launched, or a toast is
		// shown when it has no launch intent.
		if (VerificaConexion.isOnline(getApplicationContext())){
			if(!VerificaAplicaciones.existePaquete("com.teamviewer.quicksupport.market",getApplicationContext())){
				// Set before the download starts so that ocultarlogin shows the matching wait
				// text.
				instalandoTeam=true;
				downloadFileFromUrl= new DownloadFileFromUrl(this,true,this);
				downloadFileFromUrl.execute(new String[]{"https://descargas.example/instaladores/SoftRestaurant/SRMOVIL/Complementos/teamviewer.apk"});
			}else{
				Intent appteamviewer=getPackageManager().getLaunchIntentForPackage("com.teamviewer.quicksupport.market");
				if (appteamviewer!=null){
					appteamviewer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(appteamviewer);
				}else{
					ToastPersonalizado.getInstance(this).showToastMessage("No fue posible abrir Teamviewer, Intente abrirlo manualmente.",3);
				}
			}
		}else{
			ToastPersonalizado.getInstance(this).showToastSinConexion();
		}
		
	}


	/**
	 * Metodo para verificar la comunicacion con el servidor
	 */
	public void VerificaEnlaceAndroid(){
		/** Este método es el que se encarga de iniciar el proceso si es que se ha activado el servicio de Verifica Enlace al wi-fi **/
		int tiempo = ConsultaSharedPreferences.getTiempoVerificaEnlace(this);
		// Every call clears the current status notification and resets notificacionEnviada, so the
		// next result always posts again.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(69);
		notificacionEnviada = false;
		// A period of 0 or less disables the check; otherwise the task runs at once and then every
		// tiempo seconds on a new single-thread executor, and the previous scheduleFuture is
		// replaced without being cancelled here.
		if(tiempo > 0){
			if (!enlaceOcupado){

				ScheduledExecutorService scheduleTaskExecutor= Executors.newScheduledThreadPool(1);
				scheduleFuture = scheduleTaskExecutor.scheduleAtFixedRate(new LoginConnectionRunnable(this),0,tiempo,TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * Metodo que realiza el proceso al realizar el Verifica Enlace
	 */
	public void validaRespuestaEnlace(int result,String mensaje) {
		// Results 2 and 3 count as failures; any other result resets the count.
		if(result!=2 && result!=3){
			contadorErrores = 0;
		}else{
			contadorErrores = contadorErrores+1;
		}
		boolean _enviarNotificacion = false;

		// Result 1 or a third consecutive failure flags a state change. For example, with a type 1
		// notification shown, results 2, 2, 2 bring the count to 3 on the third call, and since 2
		// differs from 1 a new red notification is posted.
		if (result == 1 || contadorErrores == 3){
			_enviarNotificacion = true;
			contadorErrores=0;
		}

		// A notification is built when none was sent since the last restart, or when a flagged
		// result differs from the last type. A result of 4 resets the failure count and never sets
		// the flag, so it shows only as the first result after a restart.
		if (!notificacionEnviada || (_enviarNotificacion && result != TIPO_NOTIFICACION)){
			TIPO_NOTIFICACION = result;
			// Construir notificacion
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationChannel notificationChannel =null;
			Notification.Builder mBuilder;
			// From API 26 a channel is required; it is created just before notify below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				String id="notification";
				notificationChannel= new NotificationChannel(id, "notification", NotificationManager.IMPORTANCE_HIGH);
				mBuilder=new Notification.Builder(this,id);
			}else{
				mBuilder = new Notification.Builder(this);
			}

			// Type 1 gets the green icon; types 2, 3 and 4 get the red icon and the default
			// notification sound.
			switch (TIPO_NOTIFICACION) {
				case 1: //WIFI / Ethernet
					mBuilder.setTicker(getResources().getString(R.string.conexCorrecta));
					mBuilder.setContentTitle(getResources().getString(R.string.enlaceFuncionando));
					mBuilder.setSmallIcon(R.drawable.ic_notification_green);
					mBuilder.setLargeIcon(((BitmapDrawable)getResources().getDrawable(R.drawable.ic_notification_green)).getBitmap());
					break;
				case 2: //enlace
					mBuilder.setTicker(getResources().getString(R.string.problemasEnlace));
					mBuilder.setContentTitle(getResources().getString(R.string.enlaceDetenido));
					mBuilder.setSmallIcon(R.drawable.ic_notification_red);
					mBuilder.setLargeIcon(((BitmapDrawable)getResources().getDrawable(R.drawable.ic_notification_red)).getBitmap());
					mBuilder.setSound(alarmSound);
					break;
				case 3: //server
					mBuilder.setTicker(getResources().getString(R.string.sinComunicacion));
					mBuilder.setContentTitle(getResources().getString(R.string.ER006));
					mBuilder.setSmallIcon(R.drawable.ic_notification_red);
					mBuilder.setLargeIcon(((BitmapDrawable)getResources().getDrawable(R.drawable.ic_notification_red)).getBitmap());
					mBuilder.setSound(alarmSound);
					break;
				case 4: //server
					mBuilder.setTicker(getResources().getString(R.string.sinComunicacionServer));
					mBuilder.setContentTitle(getResources().getString(R.string.sinComunicacion));
					mBuilder.setSmallIcon(R.drawable.ic_notification_red);
					mBuilder.setLargeIcon(((BitmapDrawable)getResources().getDrawable(R.drawable.ic_notification_red)).getBitmap());
					mBuilder.setSound(alarmSound);
					break;
			}

			// Ongoing, so the user cannot swipe it away; reusing id 69 replaces the previous
			// status instead of stacking new ones.
			mBuilder.setOngoing(true);
			mBuilder.setContentText(mensaje);

			Intent notIntent = new Intent(this, Area_Notificaciones.class);
			notIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// The type is stored in preferences along with being shown.
			ConsultaSharedPreferences.setNotificacionEnlace(this, TIPO_NOTIFICACION);

			// The one-shot pending intent opens Area_Notificaciones with single-top.
			PendingIntent pendIntent = PendingIntent.getActivity(this, 69, notIntent, PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentIntent(pendIntent);
			// Enviar notificacion
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				mNotificationManager.createNotificationChannel(notificationChannel);
			}
			mNotificationManager.notify(69, mBuilder.build());

			notificacionEnviada = true;
		}
		// Always cleared, whether or not a notification was posted.
		enlaceOcupado = false;
	}

	/**
	 * True starts the poll when none is running; false cancels it and sets the handle to null so
	 * that a later activation can start it again.
	 */
	public void habilitaNotificacion(boolean notificacion) {
		if(notificacion){
			activaNotificaciones();
		}else{
			if(scheduledNotificacion != null){
				scheduledNotificacion.cancel(true);
				scheduledNotificacion=null;
			}
		}
	}

	/**
	*Método que revisa constantemente si mandamos notificaciones automaticas al panel
	 **/
	public void activaNotificaciones(){
		if(scheduledNotificacion == null){

			ScheduledExecutorService scheduleTaskExecutor= Executors.newScheduledThreadPool(1);
			// Runs NotificacionRunnable at once and then every 15 seconds on its own single-thread
			// executor.
			scheduledNotificacion = scheduleTaskExecutor.scheduleAtFixedRate(new NotificacionRunnable(this),0,15,TimeUnit.SECONDS);
		}
	}

	/**
	 * Returns false for version 9.5 or below without reading preferences; otherwise it loads
	 * tieneCodi and shows the detection dialog whenever tieneCodi is true and the notified flag is
	 * not set.
	 */
	public final boolean verificaCodi(){
		if(versionsr>9.5){
			tieneCodi = ConsultaSharedPreferences.getTieneCodi(this);
			if (tieneCodi && !ConsultaSharedPreferences.getNotificarTieneCodi(this)){
				InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.codi), getString(R.string.mensajecodidetectado));
			}
			return tieneCodi;

		}else {
			return false;
		}

	}

	/**
	 * Metodo que cambia los colores y fondos segun el contraste
	 */
	public void cambioContraste(boolean oscuro) {
		// Without an action bar nothing is restyled in the dark branch, not even the login
		// buttons; the light branch still sets the button visibility.
		ActionBar mActionBar = getActionBar();
		// Dark mode uses black backgrounds, restyled keypad buttons in the keypad layout, and the
		// alternate login button botonIngresa2.
		if(oscuro) {
			if(mActionBar != null){
				mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
				if (versionsr >9.5){
					logoNs.setImageResource(R.drawable.logonsmovil);
					imagenProducto.setImageResource(R.drawable.srm);
					if (orientacion == 1){
						layoutFondo.setBackgroundResource(R.drawable.fondohorizontalnegro);
						botonCero.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonUno.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonDos.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonTres.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonCuatro.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonCinco.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonSeis.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonSiete.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonOcho.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonNueve.setBackgroundResource(R.drawable.boton_cambio_constraste);
						botonBorrar.setBackgroundResource(R.drawable.boton_cambio_constraste);

					}else{
						layoutFondo.setBackgroundResource(R.drawable.fondoverticalnegro);

					}
				}else {
					layoutFondo.setBackgroundResource(R.color.negro);
				}
				botonIngresa.setVisibility(View.GONE);
				botonIngresa2.setVisibility(View.VISIBLE);
				
			}

		} else {
			if(mActionBar != null){
				if (versionsr >9.5){
					if (orientacion == 0){

						// Only colorfondo values 0 and 1 are handled; any other value leaves the
						// images and backgrounds unchanged.
						switch (colorfondo){

							case 0:
								imagenProducto.setImageResource(R.drawable.srm);
								mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.naranjaactionbar)));
								logoNs.setImageResource(R.drawable.logonsmovil);
								layoutFondo.setBackgroundResource(R.drawable.fondoverticalnaranja);
								break;
							case 1:
								imagenProducto.setImageResource(R.drawable.srm);
								mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
								logoNs.setImageResource(R.drawable.logonsblancosmall);
								layoutFondo.setBackgroundResource(R.drawable.fondoverticalblanco);

								break;

						}

					}else{

						// Reached for any orientacion other than 0, yet cambiarcolorteclado needs
						// the keypad buttons that onCreate binds only for orientacion 1.
						switch (colorfondo){

							case 0:
								imagenProducto.setImageResource(R.drawable.srm);
								mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.naranjaactionbar)));
								logoNs.setImageResource(R.drawable.logonsmovil);
								layoutFondo.setBackgroundResource(R.drawable.fondohorizontal);
								cambiarcolorteclado();
								break;

							case 1:

								cambiarcolorteclado();
								imagenProducto.setImageResource(R.drawable.srm);
								mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
								logoNs.setImageResource(R.drawable.logonsblancosmall);
								layoutFondo.setBackgroundResource(R.drawable.fondohorizontalblanco);
								break;

						}
					}

				}else {
					// Versions 9.5 and below only get the orange action bar.
					mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.naranjaactionbar)));
				}
			}

			botonIngresa.setVisibility(View.VISIBLE);
			botonIngresa2.setVisibility(View.GONE);


		}
	}

	public void cambiarorientacion(){
		Orientacion.CambiaOrientacion(this);
	}

	/**
	 * Restores the standard selector on all eleven keypad buttons, undoing the dark-mode
	 * background.
	 */
	public void cambiarcolorteclado(){
		botonCero.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonUno.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonDos.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonTres.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonCuatro.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonCinco.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonSeis.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonSiete.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonOcho.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonNueve.setBackgroundResource(R.drawable.boton_numeric_selector);
		botonBorrar.setBackgroundResource(R.drawable.boton_numeric_selector);


	}


	/**
	 * Metodo que sirve para validar el password (acceso) al usuario
	 */
	public final void validaPassword(EditText pass) {

		// Without synchronized data no lookup happens; the registration flag is cleared instead.
		if(existenDatos){
			/**Aqui obtenemos el texto que esta en el campo de password **/
			String passUser = pass.getText().toString();

			/** El password no debe estar vacio **/
			if(!passUser.equals("")){
				// Looks up the untrimmed text as a bound argument, limited to rows with
				// identificador 1; the first match becomes the active user.
				List<Usuarios> listaUsuario = ConsultaBD.selectUsuarios(this, new String[]{"contrasena=? and identificador = 1"}, new String[]{passUser}, null);
				if(listaUsuario != null && listaUsuario.size()>0){
					/** Se guarda la información del Usuario Activo **/
					Usuarios.guardaUsuarioActivo(this, listaUsuario.get(0));
					/** Seteamos el valor del Pass Field para que no tenga información residual **/
					pass.setText(null);

					/** Abrimos la Aplicación para trabajar **/
					startActivity(new Intent(this,MeseroPrincipal.class));
					overridePendingTransition(R.anim.left_in, R.anim.left_out);

				}else{
					pass.setError(getResources().getString(R.string.passIncorrecto));
				}
			}else{
				pass.setError(getResources().getString(R.string.camposVacios));
			}
		}else{
			ConsultaSharedPreferences.setRegistro(this, false);
		}
	}


	//Metodo para cancelar la descarga de payments o teamviewer
	public void cancelardescargapayments(){
		// Cancels the download task if one exists, restores the login panel, deletes the
		// downloaded APK and resets the progress text, so a later download starts clean.
		if(downloadFileFromUrl!=null){
			downloadFileFromUrl.cancel(true);
		}
		linearprogressdescarga.setVisibility(View.GONE);
		linearentrar.setVisibility(View.VISIBLE);
		Util.eliminaapkdescargado();
		downloadFileFromUrl=null;
		textProgress.setText("0%");
	}

	@Override
	public void mostrarlogin() {
		// In the keypad layout botonIngresa is shown again together with the login panel.
		linearentrar.setVisibility(View.VISIBLE);
		linearprogressdescarga.setVisibility(View.GONE);
		if(orientacion==1){
			botonIngresa.setVisibility(View.VISIBLE);
		}
		instalandoTeam=false;
	}

	@Override
	public void ocultarlogin() {
		linearentrar.setVisibility(View.GONE);
		linearprogressdescarga.setVisibility(View.VISIBLE);
		// In the keypad layout botonIngresa is hidden while the progress panel is shown.
		if(orientacion==1){
			botonIngresa.setVisibility(View.GONE);
		}
		if(instalandoTeam){
			txt_espere.setText(getString(R.string.descargandoteamviewer));
		}

	}

	@Override
	public void mostrarmenucodi() {
		// The menu may not have been created yet, so this call does nothing until
		// onCreateOptionsMenu has run.
		if(menuCodi!=null){
			menuCodi.setVisible(true);
		}
	}

	@Override
	public void mostrarporcentajedescarga(String... values) {
		// Each value overwrites the text, so only the last one is visible; for example "40" and
		// "55" leave "55%".
		for (String p : values) {
			textProgress.setText(p+"%");

		}
	}

	@Override
	public void procesardescarga(String value, Uri urifile) {
		// A missing write permission gives a toast and a permission request. Otherwise, above API
		// 28 the APK is opened through its Uri when that is present, and on older versions it is
		// opened only on "ok", by the fixed file name.
		if(!value.equals("sinpermisosescritura")){
			if (Build.VERSION.SDK_INT > 28){
				if (urifile != null) VerificaAplicaciones.abreapkAndroid10(this,urifile);
			}else if (value.equals("ok")){
				VerificaAplicaciones.abreapk(this,"payservicemp.apk");
			}
		}else{
			ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sinpermisosdeescritura), 2);
			Util.solicitarPermisos(this,Util.permisos());
		}

	}

	@Override
	public void instalarnspayments() {
		// Requires a connection; instalandoTeam is left as it is, so the wait text is the default
		// one unless it is still set.
		if (VerificaConexion.isOnline(getApplicationContext())){
			downloadFileFromUrl= new DownloadFileFromUrl(this,true,this);
			downloadFileFromUrl.execute(new String[]{"https://descargas.example/instaladores/NSPayments/nspayments.apk"});
		}else{
			ToastPersonalizado.getInstance(this).showToastSinConexion();
		}
	}

	/**
	 * Static accessors used by the listener and runnable classes to reach this activity's fields
	 * and methods.
	 */
	public static EditText getPassIngreso(LogIn login) {
		return login.passIngreso;
	}

	public static VerificaEnlaceAndroid getVerificaEnlace(LogIn login) {
		return login.verificaEnlace;
	}

	public static void validaPassword(LogIn login, EditText pass) {
		login.validaPassword(pass);
	}

	/**
	 * Setters return the value they store so that callers can use the assignment inline.
	 */
	public static VerificaEnlaceAndroid setVerificaEnlace(LogIn login, VerificaEnlaceAndroid verificaEnlace) {
		login.verificaEnlace = verificaEnlace;
		return verificaEnlace;
	}

	public static boolean setEnlaceOcupado(LogIn login, boolean enlaceOcupado) {
		login.enlaceOcupado = enlaceOcupado;
		return enlaceOcupado;
	}

	/** Oculta el teclado virtual de la vista indicada **/
	public static void ocultarTeclado(LogIn login, View view) {
		((InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
