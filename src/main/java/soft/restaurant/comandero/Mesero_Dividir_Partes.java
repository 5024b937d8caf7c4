/*
 * Splits one account into 2 to 26 parts, keeps each part's amount and percentage checked against
 * the account total read from the local SQLite table, and posts the result to a server service.
 * onCreate loads the total, attaches the list adapter to cuentasDivididas and starts with two
 * equal parts. The count buttons go through ParteClickListener into actualizaPartes, and every
 * change to a part ends in actualizaTotales, which recomputes saldo. When orientacion is 1 and
 * versionSR is above 9.5, an on-screen keypad builds a value in the static buffer valorcapturados,
 * the amount and percentage fields recompute each other through actualizaCamposCaptura, and
 * btnAceptarParte writes both into the part at index parte. Accept and print both call
 * dividirCuentaEnPartes, which starts DividirCuentaTask only when saldo equals saldoEsperado.
 */
package soft.restaurant.comandero;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.adaptadores.AdaptadorListaPartes;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.CuentasDivididas;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.MetodosJSON;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

import timber.log.Timber;

import unnamed.StringUtils2;

public class Mesero_Dividir_Partes extends Activity {

	/**
	 * Account id taken from the intent extra "nombreCuenta". It is used as the SQL parameter that
	 * loads the total and is stamped on every part as its idcuenta.
	 */
	public String nombreCuenta;
	public TextView lblSaldo;
	public TextView lblPorcentajeTotal;
	public TextView lblImporteTotal;
	public EditText txtPartes;
	/**
	 * Current part count, written only by actualizaPartes. ParteClickListener adds its +1 or -1
	 * tags to this value.
	 */
	public int numeroPartes;
	/**
	 * Account total from the cuentas table. It stays 0 when the query finds no row or fails, and
	 * every split and conversion is derived from it.
	 */
	public BigDecimal Total = new BigDecimal(0);
	/**
	 * Total minus the sum of part amounts at scale 6, refreshed by actualizaTotales.
	 * dividirCuentaEnPartes only sends the split when this equals saldoEsperado.
	 */
	public BigDecimal saldo = new BigDecimal(0);
	/**
	 * Target remainder for a valid split; nothing in this class changes it from zero.
	 */
	public BigDecimal saldoEsperado = new BigDecimal(0);
	public boolean cambiarFondo;
	public double versionSR;
	/**
	 * Parts shown by adaptadorPartes. actualizaPartes clears and refills this same list object
	 * rather than assigning a new one.
	 */
	public List<CuentasDivididas> cuentasDivididas = new ArrayList<CuentasDivididas>();
	public AdaptadorListaPartes adaptadorPartes;
	/**
	 * Values read from the capture fields just before ActualizaDatosLista copies them into the
	 * selected part; the two must be set first.
	 */
	public BigDecimal importeseleccionado = new BigDecimal(0.0);
	public BigDecimal porcentajeseleccionado = new BigDecimal(0.0);
	/**
	 * HALF_EVEN is used for every division and display rounding here, so a halfway digit rounds to
	 * even: 0.125 at scale 2 becomes 0.12 and 0.135 becomes 0.14.
	 */
	public RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;
	public DialogoLoading dialogoCarga = null;
	public String textoVacio = "";
	/**
	 * Read from shared preferences. 0 selects the layout with fondo3 and fondoPorcentaje; 1,
	 * together with versionSR above 9.5, selects the keypad layout.
	 */
	public int orientacion = 0;
	public Activity actividad;
	/**
	 * Scratch results of actualizaCamposCaptura, kept at full precision before being shown at
	 * scale 2.
	 */
	public BigDecimal porcentajeTemporal = new BigDecimal(0.0);
	public BigDecimal importeTemporal = new BigDecimal(0.0);
	public BigDecimal cien = new BigDecimal(100.0);
	/**
	 * Zero-based index of the part being edited, or -1 when none is selected. Keypad keys and
	 * btnAceptarParte refuse to act while it is negative, and labels show it as parte + 1.
	 */
	public int parte = -1;
	/**
	 * Background theme from preferences; onCreate handles 0, 1 and 2, and any other value keeps
	 * the layout's own background.
	 */
	public int colorFondo = 0;
	public TextView lbltitulo;
	public Button btnUno;
	public Button btnDos;
	public Button btnTres;
	public Button btnCuatro;
	public Button btnCinco;
	public Button btnSeis;
	public Button btnSiete;
	public Button btnOcho;
	public Button btnNueve;
	public Button btnPunto;
	public Button btnCero;
	public Button btnBorrarTodo;
	public Button btnBorrar;
	public Button btnCeroCero;
	/**
	 * Display of the captured value. Touching a capture field hides it and the clear-all key
	 * empties it.
	 */
	public EditText valorcapturado;
	/**
	 * One-element buffer for the keypad. Because it is static, its content outlives this activity
	 * instance, and the touch listeners swap in a fresh array instead of clearing it.
	 */
	public static String[] valorcapturados = new String[] { "" };
	public String partetexto;
	public EditText txtimporte, txtporcentaje, txtPorcentajeCapturado;
	public Button btnAceptarParte;
	public TextView textimporte;
	public Button aceptarcaptura;
	public TextView lblCantidadCapturar;
	public LinearLayout fondo3;
	public LinearLayout fondoPorcentaje;
	public LinearLayout fondoImporte;
	public LinearLayout fondoSaldo;
	// "2" indica captura de porcentaje; cualquier otro valor, captura de importe
	public String tipoCaptura;

	/**
	 * Static accessors that read fields of the given instance; they do no work of their own.
	 */
	public static int getOrientacion(Mesero_Dividir_Partes partes) {
		return partes.orientacion;
	}

	public static EditText getTxtPorcentajeCapturado(Mesero_Dividir_Partes partes) {
		return partes.txtPorcentajeCapturado;
	}

	/** True when the text reads as a number: "" and a lone "." (typed first) do not. */
	public static boolean esNumero(String texto) {
		try {
			new BigDecimal(texto);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Sums amount and percentage over all parts, shows both totals at scale 2 and derives saldo.
	 * The percentage sum is never compared with 100, so only the amount remainder decides whether
	 * the split is accepted.
	 */
	public final void actualizaTotales() {
		BigDecimal decSaldo;
		BigDecimal importeTotal = new BigDecimal(0.00);
		BigDecimal porcentajeTotal = new BigDecimal(0.00);
		for (CuentasDivididas item : cuentasDivididas) {
			importeTotal = importeTotal.add(item.getImporte());
			porcentajeTotal = porcentajeTotal.add(item.getPorcentaje());
		}
		lblImporteTotal.setText(importeTotal.setScale(2, modoRedondeo)
				.toString());
		lblPorcentajeTotal.setText(porcentajeTotal.setScale(2, modoRedondeo)
				.toString());
		// For example, with Total 100 and three parts of 33.33…3 (100 decimals) the sum is
		// 99.99…9, leaving 1E-100. Rounding to scale 6 turns that into 0.000000, which compareTo
		// treats as equal to zero, so an even split is not flagged.
		decSaldo = Total.subtract(importeTotal).setScale(6, modoRedondeo);
		saldo = decSaldo;
		lblSaldo.setText(decSaldo.setScale(2, modoRedondeo).toString());
		// The red saldo label matches the condition that makes dividirCuentaEnPartes refuse to
		// send. For example, amounts 60 and 30 on a total of 100 leave 10.00 shown in red.
		if (decSaldo.compareTo(saldoEsperado) != 0) {
			StringUtils2.cambiaColorTexto(this, R.color.rojo, lblSaldo);
		} else {
			StringUtils2.cambiaColorTexto(this, R.color.negro, lblSaldo);
		}
	}

	/**
	 * Overwrites both values of the part at position and recomputes the totals. A position outside
	 * the list throws from List.get.
	 */
	public void ActualizaDatosLista(int position) {
		cuentasDivididas.get(position).setImporte(importeseleccionado);
		cuentasDivididas.get(position).setPorcentaje(porcentajeseleccionado);
		adaptadorPartes.notifyDataSetChanged();
		actualizaTotales();
	}

	/**
	 * Replaces every part with an equal share of Total and of 100 percent, discarding any amounts
	 * entered by hand, then refreshes the list and the totals.
	 */
	public void actualizaPartes(int partes) {
		List<CuentasDivididas> newItems = new ArrayList<CuentasDivididas>();

		numeroPartes = partes;
		txtPartes.setText(String.valueOf(partes));

		// Cleared in place before the new parts are added, so the adapter is notified only once
		// the list holds the full new set.
		cuentasDivididas.clear();

		// Dividing at scale 100 keeps the shares exact enough for the scale-6 saldo check. For
		// example, Total 100 and 3 parts give 33.333… per part, shown as 33.33, with a total of
		// 100.00. Every caller here passes at least 2, so the divisor is never zero.
		BigDecimal importeProrrateo = Total.divide(new BigDecimal(partes), 100,
				modoRedondeo);
		BigDecimal porcentajeProrrateo = new BigDecimal(100).divide(
				new BigDecimal(partes), 100, modoRedondeo);
		for (int i = 0; i < partes; i++) {
			CuentasDivididas parte = new CuentasDivididas();
			parte.setId(i);
			parte.setIdcuenta(nombreCuenta);
			parte.setImporte(importeProrrateo);
			parte.setPorcentaje(porcentajeProrrateo);
			newItems.add(parte);
		}

		cuentasDivididas.addAll(newItems);
		adaptadorPartes.notifyDataSetChanged();
		actualizaTotales();
	}

	/**
	 * Sends the split off the UI thread. onPreExecute opens the loading dialog, doInBackground
	 * posts and parses the reply, and onPostExecute closes the dialog and reports the result code.
	 */
	private class DividirCuentaTask extends AsyncTask<Boolean, Void, Integer> {

		/**
		 * Serializes the parts to JSON, Base64-encodes it and posts it together with the print
		 * flag and the active station. The reply body is expected to be a bare integer code.
		 */
		@Override
		public Integer doInBackground(Boolean... params) {
			String respuesta;
			Integer resultado = 0;
			String jsonCuentasDivididas = MetodosJSON.JSONCuentasDivididas(
					cuentasDivididas, Mesero_Dividir_Partes.this);

			// Base64.DEFAULT wraps the output with line breaks; the encoded text goes into the
			// JSON field "json" as it is.
			byte[] datos = jsonCuentasDivididas.getBytes();
			String json = Base64.encodeToString(datos, Base64.DEFAULT);

			Estacion estacion = Estacion
					.getEstacionActiva(getApplicationContext());
			// With no active station the key "estacion" is still sent, as an empty string.
			String estacionActiva = "";
			if (estacion != null) {
				estacionActiva = estacion.getIdEstacion();
			}

			// params[0] is the imprimir flag passed to execute by dividirCuentaEnPartes.
			JSONObject parametros = new JSONObject();
			try {
				parametros.put("json", json);
				parametros.put("imprimir", params[0]);
				parametros.put("estacion", estacionActiva);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ConsultaServicios consulta = new ConsultaServicios(
					getApplicationContext());
			respuesta = consulta.postService(
					"/Servicio/Cuentas/DividirCuentaImporte/",
					parametros.toString());

			// A null, empty or non-numeric response leaves resultado at 0, which shows the same
			// message as code 4 and is logged.
			if (respuesta != null && !TextUtils.isEmpty(respuesta)) {
				try {
					resultado = Integer.parseInt(respuesta);
				} catch (NumberFormatException e) {
					Timber.e(e);
				}
			}

			return resultado;
		}

		/**
		 * Runs on the UI thread, so it can dismiss the dialog that onPreExecute stored in
		 * dialogoCarga.
		 */
		@Override
		public void onPostExecute(Integer resultado) {
			String mensaje = "";
			super.onPostExecute(resultado);

			// Clearing the reference after dismissing keeps a later run from touching a dialog
			// that is already closed.
			dialogoCarga.dismiss();
			dialogoCarga = null;

			// 1 is success, 2 and 3 are distinct errors that are logged, and 4 and 0 share one
			// message with only 0 logged. Any other code leaves mensaje empty, and the dialog
			// still opens with an empty message.
			switch (resultado) {
			case 1:
				mensaje = getString(R.string.DivisionCorrecta);
				break;
			case 2:
				mensaje = getString(R.string.DivisionErrorMesa);
				Timber.e(mensaje);
				break;
			case 3:
				mensaje = getString(R.string.DivisionErrorDetalles);
				Timber.e(mensaje);
				break;
			case 4:
				mensaje = getString(R.string.DivisionErrorCuentas);
				break;
			case 0:
				mensaje = getString(R.string.DivisionErrorCuentas);
				Timber.e(mensaje);
				break;
			default:
				break;
			}

			InicializaDialogos.getInstance(getFragmentManager())
					.showDialogoGeneral(getString(R.string.DividirMesas),
							mensaje);
		}

		/**
		 * The loading dialog is stored in dialogoCarga so that onPostExecute can close it.
		 */
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			String titulo = getString(R.string.espere);
			String msg = getString(R.string.ProcesandoGral);

			dialogoCarga = InicializaDialogos.getInstance(getFragmentManager())
					.showDialogoLoading(titulo, msg);
		}
	}

	/**
	 * Finds the views, then wires the keypad only for the orientacion 1 and versionSR above 9.5
	 * layout. It applies the colour theme, loads Total for nombreCuenta, binds the adapter and
	 * starts with two parts. Buttons outside the active layout are never looked up and stay null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interfaz_dividir_partes);

		orientacion = ConsultaSharedPreferences.getorientacion(this);
		Orientacion.CambiaOrientacion(this);

		this.txtPartes = (EditText) findViewById(R.id.txtPartesDividir);
		Button btnMasPartes = (Button) findViewById(R.id.btnMasDivPartes);
		Button btnMenosPartes = (Button) findViewById(R.id.btnMenosDivPartes);
		Button btn2Partes = (Button) findViewById(R.id.btn2DivPartes);
		Button btn3Partes = (Button) findViewById(R.id.btn3DivPartes);
		Button btn4Partes = (Button) findViewById(R.id.btn4DivPartes);
		Button btn5Partes = (Button) findViewById(R.id.btn5DivPartes);
		Button btnAceptar = (Button) findViewById(R.id.btnAceptarDivPartes);
		Button btnCancelar = (Button) findViewById(R.id.btnCancelarDivPartes);
		Button btnImprimir = (Button) findViewById(R.id.btnDivImprimirPartes);
		TextView lblMoneda = (TextView) findViewById(R.id.lblMonedaDivParts);
		TextView lblMoneda2 = (TextView) findViewById(R.id.lblmonedaDivPart2);
		TextView lblMoneda3 = (TextView) findViewById(R.id.lblmonedaDivPart3);
		TextView lblTotal = (TextView) findViewById(R.id.lblTotalDivPartes);
		this.lblImporteTotal = (TextView) findViewById(R.id.lblImporteTotalDivPart);
		this.lblPorcentajeTotal = (TextView) findViewById(R.id.lblPorcentTotalDivPart);
		this.lblSaldo = (TextView) findViewById(R.id.lblSaldoDivPartes);
		ListView listaPartes = (ListView) findViewById(R.id.listPartesCuentas);
		LinearLayout fondoPartes = (LinearLayout) findViewById(R.id.fondoPartes);
		LinearLayout fondoCentro = (LinearLayout) findViewById(R.id.fondo2);

		colorFondo = ConsultaSharedPreferences.getcolorfondo(this);

		// fondo3 and fondoPorcentaje exist only in the orientacion 0 layout, and the contrast
		// block further down touches them under the same condition.
		if (orientacion == 0) {

			this.fondo3 = (LinearLayout) findViewById(R.id.fondo3);
			this.fondoPorcentaje = (LinearLayout) findViewById(R.id.fondoPorcentaje);

		}

		// Every keypad view and listener depends on this check. Later code that uses those views
		// must keep to the same orientacion and versionSR condition, or it meets null fields.
		versionSR = ConsultaSharedPreferences.verificaVersionSR2(this);
		if (versionSR > 9.5 && orientacion == 1) {
			this.btnUno = (Button) findViewById(R.id.uno);
			this.btnDos = (Button) findViewById(R.id.dos);
			this.btnTres = (Button) findViewById(R.id.tres);
			this.btnCuatro = (Button) findViewById(R.id.cuatro);
			this.btnCinco = (Button) findViewById(R.id.cinco);
			this.btnSeis = (Button) findViewById(R.id.seis);
			this.btnSiete = (Button) findViewById(R.id.siete);
			this.btnOcho = (Button) findViewById(R.id.ocho);
			this.btnNueve = (Button) findViewById(R.id.nueve);
			this.btnPunto = (Button) findViewById(R.id.punto);
			this.btnCero = (Button) findViewById(R.id.cero);
			this.btnBorrar = (Button) findViewById(R.id.borrar);
			this.btnCeroCero = (Button) findViewById(R.id.cerocero);
			this.btnBorrarTodo = (Button) findViewById(R.id.borrartodo);
			this.valorcapturado = (EditText) findViewById(R.id.valorcapturado);
			this.txtimporte = (EditText) findViewById(R.id.txtImporteParte);
			this.txtporcentaje = (EditText) findViewById(R.id.txtPorcentajeParte);
			this.lbltitulo = (TextView) findViewById(R.id.lblTituloParte);
			partetexto = getString(R.string.Parte);
			this.btnAceptarParte = (Button) findViewById(R.id.btnAceptarParte);
			this.textimporte = (TextView) findViewById(R.id.textimporte);
			this.aceptarcaptura = (Button) findViewById(R.id.aceptarcaptura);
			this.lblCantidadCapturar = (TextView) findViewById(R.id.txtcantidadcapturar);
			this.lblCantidadCapturar.setText(getString(R.string.cantidadcapturada).toUpperCase());
			this.fondoImporte = (LinearLayout) findViewById(R.id.fondoImporte);
			this.fondoSaldo = (LinearLayout) findViewById(R.id.fondocontenedorsaldo);
			LinearLayout fondoteclado = (LinearLayout) findViewById(R.id.tecladoborde);

			this.txtPorcentajeCapturado = (EditText) findViewById(R.id.txtporcentaj);

			// Reads the buffer as a percentage and fills the amount field with the matching
			// amount; a buffer that is empty or just "." is ignored. It then relabels the accept
			// button with the 1-based part number.
			aceptarcaptura.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (esNumero(valorcapturados[0]))
						actualizaCamposCaptura(new BigDecimal(valorcapturados[0]
								.toString()), false);

					btnAceptarParte.setText(partetexto + " "
							+ (parte + 1));

				}
			});

			// Copies both capture fields into the selected part, then resets the selection, the
			// fields and the buffer. Without a selected part, or with a field that is not a
			// number, it only shows a toast.
			btnAceptarParte.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Empty or "." fields are not amounts yet: the part is not finished.
					if (parte >= 0 && esNumero(txtimporte.getText().toString())
							&& esNumero(txtporcentaje.getText().toString())) {

						// The 26 cases do the same work for indices 0 to 25, which matches the
						// 26-part cap in ParteClickListener. An index outside that range does
						// nothing and leaves the fields as they are.
						switch (parte) {
						case 0:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(0);
							// Setting parte back to -1 makes the keypad refuse input until another
							// part is selected.
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;
						case 1:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(1);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;
						case 2:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(2);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;
						case 3:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(3);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 4:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(4);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 5:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(5);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 6:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(6);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 7:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(7);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 8:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(8);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 9:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(9);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 10:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(10);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 11:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(11);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 12:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(12);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 13:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(13);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 14:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(14);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 15:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(15);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 16:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(16);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 17:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(17);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 18:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(18);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 19:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(19);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 20:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(20);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 21:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(21);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 22:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(22);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 23:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(23);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 24:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(24);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						case 25:
							importeseleccionado = new BigDecimal(
									txtimporte.getText().toString());
							;
							porcentajeseleccionado = new BigDecimal(
									txtporcentaje.getText().toString());
							;
							ActualizaDatosLista(25);
							parte = -1;
							txtimporte.setText("");
							txtporcentaje.setText("");
							valorcapturados[0] = "";
							lbltitulo.setText(partetexto);
							btnAceptarParte.setText(partetexto);
							break;

						default:
							break;
						}

					} else
						StringUtils2.muestraToast(
								Mesero_Dividir_Partes.this,
								R.string.partetexto,
								ToastPersonalizado.getInstance(Mesero_Dividir_Partes.this), 3);

				}
			});

			// This mirrors typed text into the buffer so the keypad appends to what the user
			// typed, only while the amount field is the one being edited: the amount that a typed
			// percentage fills in must not replace the percentage being typed. A second watcher on
			// this same field, added further down, also runs on every change.
			txtimporte.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (txtimporte.hasFocus())
						valorcapturados[0] = txtimporte.getText().toString();
				}
			});

			txtPorcentajeCapturado.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					valorcapturados[0] = txtPorcentajeCapturado.getText()
							.toString();
				}
			});

			txtimporte.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Touching the amount field switches the keypad to amount mode and starts a
					// fresh empty buffer. Selecting all text lets the next key replace what was
					// shown.
					tipoCaptura = "1";
					valorcapturados = new String[] { "" };
					valorcapturado.setVisibility(View.GONE);
					txtimporte.setSelectAllOnFocus(true);
					txtimporte.selectAll();
					// Returning false leaves the touch unconsumed, so the EditText still takes
					// focus and places its cursor; the text watchers depend on that focus.
					return false;
				}
			});

			txtporcentaje.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					tipoCaptura = "2";
					valorcapturados = new String[] { "" };
					valorcapturado.setVisibility(View.GONE);
					txtporcentaje.setSelectAllOnFocus(true);
					txtporcentaje.selectAll();
					return false;
				}
			});

			txtPorcentajeCapturado.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					tipoCaptura = "2";
					valorcapturados = new String[] { "" };
					valorcapturado.setVisibility(View.GONE);
					txtPorcentajeCapturado.setSelectAllOnFocus(true);
					txtPorcentajeCapturado.selectAll();
					return false;
				}
			});

			// Digit keys only append to the buffer. agregaValorCapturado checks for a selected
			// part and routes the buffer by tipoCaptura, which stays null until a capture field is
			// touched, so keys go to the amount field until then.
			btnUno.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "1");

				}
			});

			btnDos.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "2");

				}
			});

			btnTres.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "3");

				}
			});

			btnCuatro.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "4");

				}
			});
			btnCinco.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "5");

				}
			});

			btnSeis.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "6");

				}
			});

			btnSiete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "7");

				}
			});

			btnOcho.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "8");

				}
			});

			btnNueve.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "9");

				}
			});

			// Adds a decimal point only while a part is selected and the buffer has none yet, so
			// "1.2." cannot be built.
			btnPunto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (parte >= 0) {

						String texto = valorcapturados[0].toString();
						String expresion = ".";
						if (!texto.contains(expresion)) {
							agregaValorCapturado(tipoCaptura, ".");
						} else {
							StringUtils2.muestraToast(
									Mesero_Dividir_Partes.this,
									R.string.eltextocontiene,
									ToastPersonalizado
											.getInstance(Mesero_Dividir_Partes.this), 3);
						}

					} else {

						StringUtils2.muestraToast(Mesero_Dividir_Partes.this,
										R.string.partetexto,
										ToastPersonalizado
												.getInstance(Mesero_Dividir_Partes.this), 3);

					}
				}
			});

			btnCero.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					agregaValorCapturado(tipoCaptura, "0");

				}
			});

			// Deletes the last character of the buffer and shows the result in the amount field.
			// The captured-percentage field is then trimmed by one character too and, when it is
			// not empty, becomes the buffer. An empty buffer leaves both fields unchanged.
			btnBorrar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (parte >= 0) {

						String texto = valorcapturados[0].toString();
						if (!TextUtils.isEmpty(texto)) {
							texto = texto.substring(0, texto.length() - 1);

							valorcapturados[0] = texto;
							txtimporte.setText(valorcapturados[0]);

							texto = txtPorcentajeCapturado.getText().toString();
							if (!TextUtils.isEmpty(texto)) {
								texto = texto.substring(0, texto.length() - 1);

								valorcapturados[0] = texto;
								txtPorcentajeCapturado.setText(valorcapturados[0]);
							}

						}

					} else
						StringUtils2.muestraToast(
								Mesero_Dividir_Partes.this,
								R.string.partetexto,
								ToastPersonalizado.getInstance(Mesero_Dividir_Partes.this), 3);

				}
			});

			btnCeroCero.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					agregaValorCapturado(tipoCaptura, "00");
				}
			});

			// Clears the buffer, both capture fields and the captured value, but keeps the part
			// selected and restores its number on the button.
			btnBorrarTodo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (parte >= 0) {
						valorcapturado.setText("");
						valorcapturados = new String[] { "" };
						txtimporte.setText("");
						txtPorcentajeCapturado.setText("");
						btnAceptarParte.setText(partetexto + " " + (parte + 1));
					} else
						StringUtils2.muestraToast(
								Mesero_Dividir_Partes.this,
								R.string.partetexto,
								ToastPersonalizado.getInstance(Mesero_Dividir_Partes.this), 3);
				}
			});

			// Recomputes the percentage from a typed amount. The focus check stops the loop:
			// setting txtporcentaje from here does not recompute the amount, because that field
			// does not have focus.
			txtimporte.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@SuppressLint("DefaultLocale")
				@Override
				public void afterTextChanged(Editable s) {
					// An empty field, such as after a reset, triggers no recomputation, so the
					// other field keeps its text.
					if (s.toString().equals(textoVacio)) {
						;
					} else {
						// Solo el campo que el usuario edita recalcula al otro
						if (txtimporte.hasFocus()
								&& esNumero(txtimporte.getText().toString())) {

							actualizaCamposCaptura(
									new BigDecimal(txtimporte.getText()
											.toString()), true);
						}
					}
				}
			});

			// The mirror of the amount watcher: a focused, numeric percentage fills in the amount
			// through actualizaCamposCaptura.
			txtporcentaje.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@SuppressLint("DefaultLocale")
				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString().equals(textoVacio)) {
					} else {
						if (txtporcentaje.hasFocus()
								&& esNumero(txtporcentaje.getText().toString())) {

							actualizaCamposCaptura(
									new BigDecimal(txtporcentaje.getText()
											.toString()), false);
						}
					}
				}
			});

		}

		// getActionBar can return null when the theme has no action bar, so every use below checks
		// for it.
		ActionBar actionBar = getActionBar();

		SharedPreferences sharedPref = getSharedPreferences("Configuracion",
				Context.MODE_PRIVATE);

		// The field's default false is the fallback when the preference is absent.
		cambiarFondo = sharedPref.getBoolean("CambiarFondo", cambiarFondo);

		orientacion = ConsultaSharedPreferences.getorientacion(this);

		if (cambiarFondo) {
			fondoPartes.setBackgroundColor(getResources().getColor(
					R.color.negro));
			if (actionBar != null) {
				actionBar.setBackgroundDrawable(new ColorDrawable(
						getResources().getColor(R.color.negro)));
			}
			btn2Partes.setBackgroundResource(R.drawable.boton_cambio_constraste);
			btn3Partes.setBackgroundResource(R.drawable.boton_cambio_constraste);
			btn4Partes.setBackgroundResource(R.drawable.boton_cambio_constraste);
			btn5Partes.setBackgroundResource(R.drawable.boton_cambio_constraste);
			btnAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
			btnCancelar
					.setBackgroundResource(R.drawable.boton_cambio_constraste);
			btnImprimir
					.setBackgroundResource(R.drawable.boton_cambio_constraste);

			fondoCentro.setBackgroundColor(getResources()
					.getColor(R.color.negro));

			// The else branch below sets colours on keypad views and assumes they were found,
			// which happens only when orientacion is 1 and versionSR is above 9.5.
			if (orientacion == 0) {

				this.fondo3.setBackgroundColor(getResources().getColor(
						R.color.negro));
				this.fondoPorcentaje.setBackgroundColor(getResources()
						.getColor(R.color.negro));

			} else if (versionSR > 9.5) {

				this.lbltitulo.setBackgroundColor(getResources().getColor(
						R.color.negro));

				this.fondoImporte.setBackgroundColor(getResources().getColor(
						R.color.negro));

				this.fondoSaldo.setBackgroundColor(getResources().getColor(
						R.color.negro));

				this.btnAceptarParte
						.setBackgroundResource(R.drawable.boton_cambio_constraste);

				this.lblCantidadCapturar.setBackgroundColor(getResources()
						.getColor(R.color.negro));

				this.btnUno.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);

				this.btnDos.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnTres.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnCuatro.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnCinco.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnSeis.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnSiete.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnOcho.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnNueve.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnCero.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnCeroCero.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnPunto.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnBorrarTodo.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.aceptarcaptura.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
				this.btnBorrar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);


			}

		}

		// This theme switch runs after the contrast block and sets fondoPartes' background again,
		// so a handled colorFondo replaces the black set above.
		if (orientacion == 0) {
			switch (colorFondo) {

			case 0:
				fondoPartes.setBackgroundResource(R.drawable.fondoverticalnaranja);
				break;

			case 1:

				if (actionBar != null) {
					actionBar.setBackgroundDrawable(new ColorDrawable(
							getResources().getColor(R.color.morado)));
				}

				fondoPartes
						.setBackgroundResource(R.drawable.fondoverticalblanco);

				break;

			case 2:
				fondoPartes.setBackgroundResource(R.drawable.fondoverticalnegro);
				break;

			}
		} else {

			switch (colorFondo) {

			case 0:
				fondoPartes.setBackgroundResource(R.drawable.fondohorizontal);
				break;

			case 1:

				if (actionBar != null) {
					actionBar.setBackgroundDrawable(new ColorDrawable(
							getResources().getColor(R.color.morado)));
				}

				fondoPartes
						.setBackgroundResource(R.drawable.fondohorizontalblanco);

				break;

			case 2:
				fondoPartes
						.setBackgroundResource(R.drawable.fondohorizontalnegro);
				break;

			}

		}

		SharedPreferences sharedPref2 = getSharedPreferences("MisPreferencias",
				Context.MODE_PRIVATE);
		sharedPref2.getString("idmesa",
				"mesa_pordefecto");

		Orientacion.CambiaOrientacion(this);

		// The account id must come in the extras, because the total query and every part use it.
		Intent intent = getIntent();
		if (intent != null) {

			nombreCuenta = intent.getExtras().getString("nombreCuenta", "");

			setTitle(nombreCuenta);
		}

		Usuarios.getUsuarioActivo(this);

		SharedPreferences settings = this.getApplicationContext()
				.getSharedPreferences("ConfiguracionGeneral",
						Context.MODE_PRIVATE);
		// The currency symbol defaults to "$" and gets a trailing space before it is put on the
		// three currency labels.
		String moneda = settings.getString("simbolomoneda", "$") + " ";

		new Servidor(this);

		SQLiteDatabase db = StringUtils2.abreBaseDatos(
				this);

		double total = 0.00;

		try {
			String selectQuery = "SELECT totaldecuenta FROM cuentas WHERE idcuenta =?";

			Cursor cur = db.rawQuery(selectQuery, new String[] { nombreCuenta });

			// Only the first row is read. With no row, or a failed query caught below, total stays
			// 0.00, every part becomes zero and the keypad's conversions refuse input.
			if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
				total = cur.getDouble(0);
			}

			if (cur != null) {
				cur.close();
			}

		} catch (Exception ex) {
			Timber.e(ex);
		}

		// The database is closed before any list code runs, so later steps work from Total alone.
		db.close();

		// new BigDecimal(double) keeps the double's exact binary value, so Total can carry many
		// digits. Only the scale-2 labels and the scale-6 saldo round it.
		Total = new BigDecimal(total);

		lblTotal.setText(Total.setScale(2, modoRedondeo).toString());
		lblMoneda.setText(moneda);
		lblMoneda2.setText(moneda);
		lblMoneda3.setText(moneda);

		// The adapter must exist before actualizaPartes, because that method calls
		// notifyDataSetChanged on it.
		adaptadorPartes=new AdaptadorListaPartes(getApplicationContext(),
				cuentasDivididas, Mesero_Dividir_Partes.this);

		listaPartes.setAdapter(adaptadorPartes);

		// Starts with two equal parts, which also sets numeroPartes and fills the totals and saldo
		// labels.
		actualizaPartes(2);

		// Tags "2" to "5" are absolute counts, while "1" and "-1" are steps added to numeroPartes;
		// ParteClickListener tells them apart by value.
		btn2Partes.setOnClickListener(new ParteClickListener());
		btn2Partes.setTag("2");
		btn3Partes.setOnClickListener(new ParteClickListener());
		btn3Partes.setTag("3");
		btn4Partes.setOnClickListener(new ParteClickListener());
		btn4Partes.setTag("4");
		btn5Partes.setOnClickListener(new ParteClickListener());
		btn5Partes.setTag("5");
		btnMasPartes.setOnClickListener(new ParteClickListener());
		btnMasPartes.setTag("1");
		btnMenosPartes.setOnClickListener(new ParteClickListener());
		btnMenosPartes.setTag("-1");

		btnCancelar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Mesero_Dividir_Partes.this.finish();
			}
		});

		// Accept and print differ only in the imprimir flag sent to the server.
		btnAceptar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dividirCuentaEnPartes(false);
			}
		});

		btnImprimir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dividirCuentaEnPartes(true);
			}
		});

	}

	/**
	 * Converts between amount and percentage of Total. A true second argument means valor is an
	 * amount and the percentage field is filled; false means valor is a percentage and the amount
	 * field is filled. When orientacion is 1 and Total is not positive, it rejects the input and
	 * clears both fields and the buffer instead.
	 */
	public void actualizaCamposCaptura(BigDecimal valor, boolean porcentaje) {
		// This guard keeps Total from being a zero divisor in the percentage branch.
		if (orientacion == 1 && Total.compareTo(BigDecimal.ZERO) <= 0) {
			StringUtils2.muestraToast(this, R.string.importeMayor,
					ToastPersonalizado.getInstance(this), 3);
			txtimporte.setText("");
			txtporcentaje.setText("");
			valorcapturados[0] = "";
		} else if (porcentaje) {
			// 100 is divided by Total first, at scale 100, and then multiplied by valor. For
			// example, Total 250 and amount 50 give 0.4 × 50 = 20, shown as "20.00".
			porcentajeTemporal = new BigDecimal(100.0);
			porcentajeTemporal = porcentajeTemporal.divide(Total, 100,
					modoRedondeo);
			porcentajeTemporal = porcentajeTemporal.multiply(valor);
			txtporcentaje.setText(porcentajeTemporal
					.setScale(2, modoRedondeo)
					.toString());
		} else {
			// The multiplication comes before dividing by 100, so no precision is lost in between.
			// For example, 20 percent of Total 250 gives 5000 / 100 = 50, shown as "50.00".
			importeTemporal = valor;
			importeTemporal = importeTemporal.multiply(Total);
			importeTemporal = importeTemporal.divide(cien, 100,
					modoRedondeo);
			txtimporte.setText(importeTemporal
					.setScale(2, modoRedondeo)
					.toString());
		}
	}

	/**
	 * The network task starts only when the remainder equals the target; otherwise an error dialog
	 * opens and nothing is sent.
	 */
	public void dividirCuentaEnPartes(boolean imprimir) {
		if (saldo.compareTo(saldoEsperado) == 0) {
			new DividirCuentaTask().execute(imprimir);
		} else {
			String titulo = getString(R.string.ErrorGeneral);
			String msg = getString(R.string.ErrorSaldo);

			InicializaDialogos.getInstance(getFragmentManager())
					.showDialogoGeneral(titulo, msg);
		}
	}

	/**
	 * Appends one keypad value to the shared buffer and shows it in the field chosen by tipo. It
	 * does nothing but show a toast while no part is selected.
	 */
	public void agregaValorCapturado(String tipo, String valor) {

		if (parte >= 0) {

			valorcapturados[0] = valorcapturados[0] + valor;

			// tipoCaptura is only ever assigned the literals "1" and "2", so this reference
			// comparison holds for percentage mode. A null tipo falls to the amount branch.
			if (tipo == "2") {

				// A percentage must lie in (0, 100], except that a lone "." may start a decimal.
				// For example, "5" then "0" gives "50", which is kept; another "0" gives "500",
				// which is rejected. A leading "0" parses as 0 and is rejected too.
				if (valorcapturados[0].equals(".") || Double.valueOf(valorcapturados[0].toString())

				> 0 && Double.valueOf(valorcapturados[0].toString())

				<= 100) {

					txtporcentaje.setText(valorcapturados[0]);
					StringUtils2.mueveCursorAlFinal(txtporcentaje);

				} else {

					// On rejection the whole buffer is discarded, not just the last key, while the
					// percentage field keeps its last accepted text.
					valorcapturados[0] = "";

					valorcapturado.setText("");
					txtporcentaje.setSelection(txtporcentaje.getText().toString()
							.length());
					StringUtils2.muestraToast(this, R.string.descuentoRango,
							ToastPersonalizado.getInstance(Mesero_Dividir_Partes.this), 3);

				}

			} else

			{
				// Amounts have no range check; the amount watcher converts them to a percentage
				// only while txtimporte has focus.
				txtimporte.setText(valorcapturados[0]);
				StringUtils2.mueveCursorAlFinal(txtimporte);
			}

		} else

			StringUtils2.muestraToast(this, R.string.partetexto,
					ToastPersonalizado.getInstance(Mesero_Dividir_Partes.this), 3);

	}

	/**
	 * Handles all six count buttons by their tag. It resets any in-progress part capture first,
	 * then applies an absolute count or a step that is kept between 2 and 26.
	 */
	private class ParteClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// The capture reset happens before the count is validated, so even a rejected step
			// clears the selected part and the fields.
			if (orientacion == 1 && versionSR > 9.5) {
				lbltitulo.setText(partetexto);
				parte = -1;

				adaptadorPartes.limpia();

				txtimporte.setText("");
				txtporcentaje.setText("");
				valorcapturados[0] = "";
			}

			// Tags are strings; a tag that is not an integer would make parseInt throw here.
			int partes = Integer.parseInt(v.getTag().toString());
			if (partes == 1 || partes == -1) {
				partes += numeroPartes;
				// For example, at 26 parts "+" gives 27 and shows the maximum warning; at 2 parts
				// "-" gives 1 and shows the minimum warning. In both cases the parts stay
				// unchanged.
				if (partes > 26) {
					String titulo = getString(R.string.Advertencia);
					String msg = getString(R.string.ErrorMaximoPartes);
					InicializaDialogos.getInstance(getFragmentManager())
							.showDialogoGeneral(titulo, msg);
				} else if (partes <= 1) {
					String titulo = getString(R.string.Advertencia);
					String msg = getString(R.string.ErrorMinimoPartes);
					InicializaDialogos.getInstance(getFragmentManager())
							.showDialogoGeneral(titulo, msg);
				} else {
					actualizaPartes(partes);
				}
			} else {
				// Absolute counts from 2 to 5 skip the bounds check because they already lie
				// inside 2 to 26.
				actualizaPartes(partes);
			}
		}
	}

}
