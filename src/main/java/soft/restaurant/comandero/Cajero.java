/*
 * Shift-close screen for a waiter. It lists the enabled payment methods from ConsultaBD in a
 * RecyclerView backed by AdaptadorCajero. The selected row index is stored through
 * setIndiceSeleccionado, and digits fed through agregarDigito build an amount that is pushed into
 * that row. Accept totals the rows by payment type and opens a confirmation dialog; cancel returns
 * result 1. The typed amount lives in the static valorcapturados buffer, so it is cleared
 * explicitly on hardware keys, on cancel and when no row is selected. Backgrounds are applied in
 * several passes that depend on contrast mode, SR version, orientation and colorFondo, and later
 * passes override earlier ones.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soft.restaurant.comandero.adaptadores.AdaptadorCajero;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.DividerItemDecoration;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import unnamed.StringUtils2;
import unnamed.DecimalKeyListener;
import unnamed.CeroClickListener;
import unnamed.BorrarClickListener;
import unnamed.CeroCeroClickListener;
import unnamed.CajeroAdapterListener;
import unnamed.UnoClickListener;
import unnamed.DosClickListener;
import unnamed.TresClickListener;
import unnamed.CuatroClickListener;
import unnamed.CincoClickListener;
import unnamed.SeisClickListener;
import unnamed.SieteClickListener;
import unnamed.CajeroClickListener;
import unnamed.DigitKeyListener;

public class Cajero extends Activity implements View.OnClickListener {
	public String idMesero;
	public String nombre;
	/**
	 * -1 means no payment row is selected; capturarDigito discards digits until this is 0 or more.
	 */
	public int indiceSeleccionado = -1;
	public ActionBar actionBar;
	public boolean cambiarFondo;
	public String cadena = "";
	public List<Pagos> listaPagos;
	public RecyclerView recyclerCajero;
	public AdaptadorCajero adaptadorCajero;
	public int orientacion = 0;
	public int longitud = 0;
	public int colorFondo =0;
	public double version = 0;
	public String idEstacion;
	/**
	 * A static one-element array holding the typed amount text, shared by all instances and kept
	 * after the activity closes; capturarDigito caps it at 12 characters.
	 */
	public static String[] valorcapturados = {""};
	public Button uno,dos,tres,cuatro,cinco,seis,siete,ocho,nueve,borrar,punto,cero,cerocero;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cajero);
		recyclerCajero = 	(RecyclerView)findViewById(R.id.recycler_cajero);
		Button btnAceptarTurno  = (Button) findViewById(R.id.btnAceptarTurno);
		Button btnCancelarTurno = (Button) findViewById(R.id.btnCancelarTurno);
		btnAceptarTurno.setOnClickListener(this);
		btnCancelarTurno.setOnClickListener(this);
		LinearLayout linearCajero = (LinearLayout) this.findViewById(R.id.linearCajero);
		// These extras appear in the title and go to the confirmation dialog; a missing extra is
		// null and shows as "null" in the title through string concatenation.
		idMesero = this.getIntent().getStringExtra("idmesero");
        nombre = this.getIntent().getStringExtra("nombre");
        idEstacion = this.getIntent().getStringExtra("idestacion");
        cambiarFondo = ConsultaSharedPreferences.getCambiarFondo(this);
		Orientacion.CambiaOrientacion(this);
		orientacion = ConsultaSharedPreferences.getorientacion(this);
		// POSIN devices are treated as landscape, which is what binds the on-screen keypad below.
		if(Build.MANUFACTURER.equals("POSIN")){
     		orientacion = 1;
     	}
		colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
		version = ConsultaSharedPreferences.verificaVersionSR2(this);
		// The keypad buttons are looked up and wired only in orientation 1; in orientation 0 these
		// fields stay null, and later code touches them only under the same check.
		if(orientacion==1){
			uno = (Button)this.findViewById(R.id.uno);
			dos = (Button)this.findViewById(R.id.dos);
			tres = (Button)this.findViewById(R.id.tres);
			cuatro = (Button)this.findViewById(R.id.cuatro);
			cinco = (Button)this.findViewById(R.id.cinco);
			seis = (Button)this.findViewById(R.id.seis);
			siete = (Button)this.findViewById(R.id.siete);
			ocho = (Button)this.findViewById(R.id.ocho);
			nueve = (Button)this.findViewById(R.id.nueve);
			punto = (Button)this.findViewById(R.id.punto);
			cero = (Button)this.findViewById(R.id.cero);
			borrar = (Button)this.findViewById(R.id.borrar);
			cerocero = (Button)this.findViewById(R.id.cerocero);
			uno.setOnClickListener(new UnoClickListener(this));
			dos.setOnClickListener(new DosClickListener(this));
			tres.setOnClickListener(new TresClickListener(this));
			cuatro.setOnClickListener(new CuatroClickListener(this));
			
			cinco.setOnClickListener(new CincoClickListener(this));
			
			seis.setOnClickListener(new SeisClickListener(this));
			
			siete.setOnClickListener(new SieteClickListener(this));
			
			ocho.setOnClickListener(new CajeroClickListener(this));
			
			nueve.setOnClickListener(new DigitKeyListener(this));
			
			punto.setOnClickListener(new DecimalKeyListener(this));
				
			cero.setOnClickListener(new CeroClickListener(this));
			
			borrar.setOnClickListener(new BorrarClickListener(this));
			
			cerocero.setOnClickListener(new CeroCeroClickListener(this));
		
			}
		actionBar = this.getActionBar();
		if(this.actionBar !=null){
			actionBar.setTitle(getString(R.string.cierredeturno)+" "+idMesero+"-"+nombre);
			if(cambiarFondo){
				actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
				linearCajero.setBackgroundResource(R.color.negro);
				btnAceptarTurno.setBackgroundResource(R.drawable.boton_cambio_constraste);
				btnCancelarTurno.setBackgroundResource(R.drawable.boton_cambio_constraste);
				
				// The keypad buttons get the contrast style only in landscape, where they were
				// found.
				if(ConsultaSharedPreferences.verificaVersionSR2(this.getApplicationContext()) > 9.5 ){
					if(orientacion ==1){
						uno.setBackgroundResource(R.drawable.boton_cambio_constraste);
						dos.setBackgroundResource(R.drawable.boton_cambio_constraste);
						tres.setBackgroundResource(R.drawable.boton_cambio_constraste);
						cuatro.setBackgroundResource(R.drawable.boton_cambio_constraste);
						cinco.setBackgroundResource(R.drawable.boton_cambio_constraste);
						seis.setBackgroundResource(R.drawable.boton_cambio_constraste);
						siete.setBackgroundResource(R.drawable.boton_cambio_constraste);
						ocho.setBackgroundResource(R.drawable.boton_cambio_constraste);
						nueve.setBackgroundResource(R.drawable.boton_cambio_constraste);
						cero.setBackgroundResource(R.drawable.boton_cambio_constraste);
						cerocero.setBackgroundResource(R.drawable.boton_cambio_constraste);
						borrar.setBackgroundResource(R.drawable.boton_cambio_constraste);
						punto.setBackgroundResource(R.drawable.boton_cambio_constraste);
					}
				}
			}else{
				// Default wallpaper without contrast mode; the colorFondo pass further down can
				// replace it.
				if(ConsultaSharedPreferences.verificaVersionSR2(this.getApplicationContext()) > 9.5 ){
					if(orientacion == 1){
						 linearCajero.setBackgroundResource(R.drawable.fondohorizontal);
					}else{linearCajero.setBackgroundResource(R.drawable.background10);	}
				}
				
			}
		}
		// A null list shows a toast and calls finish(), but onCreate still runs to the end, which
		// is why the listener registration below checks that adaptadorCajero is not null.
		listaPagos = ConsultaBD.selectFormasPago(getApplicationContext(), null, null, null);
		if(listaPagos!=null){
			adaptadorCajero = new AdaptadorCajero(listaPagos,this,cambiarFondo);
			recyclerCajero.setLayoutManager(new LinearLayoutManager(this));
			recyclerCajero.hasFixedSize();
			recyclerCajero.setAdapter(adaptadorCajero);
			recyclerCajero.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 7));
		}else{
			ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.formasdepagohabilitadas), 2);
			this.finish();
		}
		// The adapter's item listener is installed only in landscape, alongside the keypad.
		if(orientacion == 1 && adaptadorCajero != null){
	     	adaptadorCajero.Inicializarlistener(new CajeroAdapterListener(this));
		}
		// Last styling pass: colorFondo 0, 1 or 2 picks a vertical or horizontal wallpaper, 1 also
		// recolours the list and action bar, and any other value keeps the earlier background.
		if(version > 9.5 ){
			if(orientacion==0){
				switch (colorFondo){
				case 0:
					linearCajero.setBackgroundResource(R.drawable.fondoverticalnaranja);
					break;
				case 1:
					linearCajero.setBackgroundResource(R.drawable.fondoverticalblanco);
					cambiarcolorobjetosblancos();
					break;
				case 2:
					linearCajero.setBackgroundResource(R.drawable.fondoverticalnegro);
					break;
				}
			}else{
				
				switch (colorFondo){
				case 0:
					linearCajero.setBackgroundResource(R.drawable.fondohorizontal);
					break;
				case 1:
					linearCajero.setBackgroundResource(R.drawable.fondohorizontalblanco);
					cambiarcolorobjetosblancos();
					break;
				case 2:
					linearCajero.setBackgroundResource(R.drawable.fondohorizontalnegro);
					break;
				}
			}
		}
	 
	}
	/**
	 * Does nothing without an action bar, leaving the list background unchanged too.
	 */
	public void cambiarcolorobjetosblancos(){
		if(actionBar != null){
		recyclerCajero.setBackgroundResource(R.color.grisheader);
	
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){	
	// Any hardware key, back included, clears the typed amount, so the next digit starts a new
	// number.
	valorcapturados[0] = "";/*LIMPIAMOS EL VALOR CAPTURADO*/	
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id == R.id.btnAceptarTurno){
			// Each row adds importe times tipocambio to its type's total: 1 cash, 2 credit card, 3
			// debit card, 4 vouchers; other types are skipped. Example: cash rows of 100 at rate 1
			// and 10 at rate 18.5 give efectivo 285.
			double efectivo = 0,tarjetacredito = 0, tarjetadebito = 0, vales = 0;
			for(int i = 0; i<listaPagos.size(); i++){
				if(listaPagos.get(i).getTipo()== 1){
				 double importe = listaPagos.get(i).getImporte();
					efectivo += ((importe*listaPagos.get(i).getTipocambio()));
					}else if(listaPagos.get(i).getTipo() == 2){
						double importe = listaPagos.get(i).getImporte();
					 tarjetacredito += ((importe*listaPagos.get(i).getTipocambio()));
					 }else if(listaPagos.get(i).getTipo()== 3){
						 double importe = listaPagos.get(i).getImporte();
						 tarjetadebito += ((importe*listaPagos.get(i).getTipocambio()));
						 }else if(listaPagos.get(i).getTipo()== 4){
							 double importe = listaPagos.get(i).getImporte();
							 vales+=((importe*listaPagos.get(i).getTipocambio()));
							 }
				}
			InicializaDialogos.getInstance(this.getFragmentManager()).showDialogConfirmacionCaja(idMesero, nombre,idEstacion, efectivo, tarjetacredito, tarjetadebito, vales,cambiarFondo);
		}else{
			// Any other view clicked here, which is the cancel button, returns result 1 and clears
			// the buffer before closing.
			this.setResult(1);
			valorcapturados[0] = "";		
			this.finish();
		}
	}
	public static int getIndiceSeleccionado(Cajero cajero) {
		
		return cajero.indiceSeleccionado;
	}
	/**
	 * Returns the stored index, so a caller can set the index and use it in one expression.
	 */
	public static int setIndiceSeleccionado(Cajero cajero, int pos) {
		cajero.indiceSeleccionado =pos;
		return pos;
	}
	public static void agregarDigito(Cajero cajero,String digit) {
		
		cajero.capturarDigito(digit);
		
	}
	public final void capturarDigito(String digit){
		// At 12 characters, the decimal point included, further digits are silently ignored.
		longitud = valorcapturados[0].length();/*INICIALIZAMOS LONGITUD*/		
		if(longitud!=12){/*VALIDAMOS LA LONGITUD*/
			valorcapturados[0]=valorcapturados[0]+digit;/*ASIGNAMOS AL ARREGLO LA CADENA QUE VAMOS ACUMULANDO CON LOS CARACTERES TOCADOS*/
			// The whole buffer is reparsed on every digit: "12" then "." gives "12." = 12.0, then
			// "5" gives "12.5".
			double importe = Double.parseDouble(valorcapturados[0]);/*TRANSFORMAMOS A DOUBLE LA CADENA  DEL ARREGLO*/
			if(indiceSeleccionado >= 0){
				adaptadorCajero.actualizaCantidadProducto(indiceSeleccionado, importe);
			}else{
				// With no row selected, the digit is dropped and the buffer reset, so typing
				// cannot build up before a row is chosen.
				valorcapturados[0]="";
				StringUtils2.showToastMessage(this, R.string.seleccionformadepago, ToastPersonalizado.getInstance(this), 3);
			}
			}
			
}
	/**
	 * Scales, rounds half up with Math.round, then scales back: 1.236 with 2 decimals gives 123.6,
	 * then 124, then 1.24.
	 */
	public static Double formatearDecimales(Double numero, Integer numeroDecimales) {
		   return Math.round(numero * Math.pow(10, numeroDecimales)) / Math.pow(10, numeroDecimales);
		}
}
