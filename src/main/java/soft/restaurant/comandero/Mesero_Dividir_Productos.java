package soft.restaurant.comandero;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.dialogos.DialogoEliminar;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.CuentasDivididas;
import soft.restaurant.comandero.entidades.Detalles;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.MetodosJSON;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.sqlite.ConsultaServicios;
import soft.restaurant.comandero.sqlite.MetodosBD;

import timber.log.Timber;

import unnamed.DividirCantidadClickListener;
import unnamed.StringUtils2;

public class Mesero_Dividir_Productos extends Activity {

	/**
	 * Index of the sub-account currently picked; a sub-account's id is this index as a string
	 * ("0", "1", "2") and its label is the letter at the same index in letras.
	 */
	public int cuentaSeleccionada = 0;
	public BigDecimal totalImporte = new BigDecimal(0);
	public BigDecimal cien = new BigDecimal(100);
	/**
	 * Holds 100 divided by the original total, so multiplying an account amount by it gives that
	 * amount's percent of the original total; it stays zero when the total is not positive.
	 */
	public BigDecimal factorPorcentaje = new BigDecimal(0);
	/**
	 * Labels for sub-accounts by index, so index 0 shows A and index 1 shows B.
	 */
	public char[] letras = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
	public RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;
	
	public DetallesAdapter adaptadorDetalles;
	public DetallesAdapter adaptadorDetallesDrawer;
	public CuentasAdapter adaptadorCuentas;
	public CuentasAdapter adaptadorCuentasDrawer;

	/**
	 * Built by mllenaCuentas when accepting; entry 0 is the main account.
	 */
	public List<CuentasDivididas> cuentasDivididas;
	/**
	 * Number of details in each sub-account, by index; its size sets how many sub-account buttons
	 * both account adapters show.
	 */
	public List<Integer> listaCuentasDetalles;
	/**
	 * Master list of the account's details; every move, selection and total works on it.
	 */
	public List<Detalles> todosDetalles = new ArrayList<Detalles>();
	/**
	 * Clones of the master rows that still belong to the main account, shown by the main detail
	 * list.
	 */
	public List<Detalles> detallesCuenta = new ArrayList<Detalles>();
	/**
	 * Clones of the master rows in the selected sub-account, shown by the drawer detail list.
	 */
	public List<Detalles> detallesCuentaDrawer = new ArrayList<Detalles>();
	public FormatoDecimales formatoDecimales = new FormatoDecimales();

	public DialogoLoading dialogoLoading;

	/**
	 * idcuenta is the main account id as used inside the master list, possibly in a renamed "0.x"
	 * form; idcuentaOriginal keeps the id received in the intent.
	 */
	public String idmesa, idcuenta = "";
	public String idcuentaOriginal = "";
	public int orientacion = 0;

	/**
	 * lblTotalDrawer and lblTituloDrawer can stay null when the drawer is not attached, so they
	 * are null-checked before use.
	 */
	public TextView lblTotal, lblTotalDrawer, lblTituloDrawer;
	public Usuarios usuario;
	public static String simbolomoneda;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interfaz_dividir_producto);

		Intent iDatos = getIntent();
		orientacion = ConsultaSharedPreferences.getorientacion(this);
		Orientacion.CambiaOrientacion(this);
		ConsultaSharedPreferences.getcolorfondo(this);

		if (iDatos != null) {
			// Expects the intent's extras to hold "idcuenta".
			idcuenta = iDatos.getExtras().getString("idcuenta");
			setTitle(idcuenta);
			idcuentaOriginal = idcuenta;
		}

		SharedPreferences preferences = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
		idmesa = preferences.getString("idmesa", "mesa_pordefecto");

		MetodosBD db = new MetodosBD(this);
		todosDetalles = db.consultaDetallesCuenta(idcuenta);

		// Sub-account ids are "0", "1" and "2", so details carrying one of those as their account
		// id would be counted as a sub-account; such ids are renamed to "0.0", "0.1" or "0.2" in
		// the details and in idcuenta, e.g. account "1" becomes "0.1". EnviarDivisionTask swaps
		// the received id back in while sending.
		for (int i = 0; i < todosDetalles.size(); i++) {

			switch (todosDetalles.get(i).getIdcuenta()) {

			case "0":
				idcuenta = "0.0";
				todosDetalles.get(i).setIdcuenta("0.0");
				break;

			case "1":
				idcuenta = "0.1";
				todosDetalles.get(i).setIdcuenta("0.1");
				break;

			case "2":
				idcuenta = "0.2";
				todosDetalles.get(i).setIdcuenta("0.2");
				break;

			}
		}

		usuario = Usuarios.getUsuarioActivo(this);

		// Obtiene el total de la cuenta

		for (Detalles detalle : todosDetalles) {
			BigDecimal importeDetalle = new BigDecimal(0);
			// A row's amount is price times quantity less its discount percent; e.g. price 25,
			// quantity 2, discount 10 gives 50 - 0.10 × 50 = 45. The percent is divided at scale
			// 100, so rounding stays far below cents.
			importeDetalle = new BigDecimal(detalle.getPrecio()).multiply((new BigDecimal(detalle.getCantidad())));
			if (detalle.getDescuento() > 0) {
				importeDetalle = importeDetalle.subtract(((new BigDecimal(detalle.getDescuento())).divide(cien, 100, modoRedondeo)).multiply(importeDetalle));
			}
			totalImporte = totalImporte.add(importeDetalle);
			// The main list starts as clones of every loaded detail, so edits on it do not touch
			// the master rows.
			detallesCuenta.add(detalle.clone());
		}

		// Calcula el factor de porcentaje si es que el importe de la cuenta
		// es mayor a cero

		if (totalImporte.compareTo(new BigDecimal(0)) == 1) {
			// Example: a total of 250 gives 100 / 250 = 0.4, so a sub-account worth 50 later gets
			// 50 × 0.4 = 20 percent. Skipping a zero total avoids dividing by zero.
			factorPorcentaje = (cien.divide(totalImporte, 100, modoRedondeo));
		}

		adaptadorDetalles = new DetallesAdapter(detallesCuenta, false);
		adaptadorDetallesDrawer = new DetallesAdapter(detallesCuentaDrawer, true);

		// Creates the shared currency-symbol holder on first use.
		if (SimboloMoneda.instance == null) {
			SimboloMoneda.instance = new SimboloMoneda();
		}
		simbolomoneda = SimboloMoneda.instance.CargaSimbolo(getApplicationContext());

		// Llena el contador de cuentas disponibles desde la cero a la ter inicialmente

		listaCuentasDetalles = new ArrayList<Integer>();

		// Starts with three empty sub-accounts, labelled A to C.
		listaCuentasDetalles.add(0);
		listaCuentasDetalles.add(0);
		listaCuentasDetalles.add(0);

		adaptadorCuentas = new CuentasAdapter(listaCuentasDetalles, false);
		// Both account adapters share the same counter list, so one recount updates both.
		adaptadorCuentasDrawer = new CuentasAdapter(listaCuentasDetalles, true);

		Fragment_Base_DividirProd fBase = new Fragment_Base_DividirProd();
		Fragment_Drawer_DividirProd fDrawer = new Fragment_Drawer_DividirProd();
		FragmentManager manager = getFragmentManager();

		manager.beginTransaction().replace(R.id.frame_base, fBase).commit();
		// The drawer fragment is only attached in orientation 0; in any other orientation the
		// drawer labels and lists can stay unbound.
		if (orientacion == 0) {
			manager.beginTransaction().replace(R.id.drawer_cuentas_divididas, fDrawer).commit();
		}

	}

	/**
	 * Static entry point that forwards to the private traspasarCantidad, so code holding the
	 * activity can open the quantity dialog.
	 */
	public static void moverCantidadDetalle(Mesero_Dividir_Productos dividir, double cantidadProds, int posicion, String idCuentaDestino, boolean esDrawer, boolean esUnico) {
		dividir.traspasarCantidad(cantidadProds, posicion, idCuentaDestino, esDrawer, esUnico);
	}

	private void traspasarCantidad(double cantidadProds, int posicion, String idCuentaDestino, boolean esDrawer, boolean esUnico) {
		// Opens DialogoEliminar in mode 4 with the full quantity, the row position, the
		// destination sub-account id and the two flags; the dialog receives all of this only
		// through its arguments.
		DialogoEliminar dialogo = new DialogoEliminar();
		Bundle args = new Bundle();
		args.putInt("tipo", 4);
		args.putDouble("cantidadprods", cantidadProds);
		args.putString("idCuentaDestino", idCuentaDestino);
		args.putInt("posicion", posicion);
		args.putBoolean("esDrawer", esDrawer);
		args.putBoolean("esUnico", esUnico);
		dialogo.setArguments(args);
		dialogo.show(getFragmentManager(), "TraspasarCantidad");
	}

	/**
	 * Moves every selected master detail into the selected sub-account, clears its flag and
	 * refills the drawer list with clones of just the moved rows; rows already in that sub-account
	 * appear again once mActualizaDetallesDrawer runs.
	 */
	public void mActualizaEnviado() {
		detallesCuentaDrawer.clear();

		for (int i = 0; i < todosDetalles.size(); i++) {
			Detalles detalle = todosDetalles.get(i);

			if (detalle.getEnviado() == 1) {
				detalle.setIdcuenta(String.valueOf(cuentaSeleccionada));
				detalle.setEnviado(0);
				detallesCuentaDrawer.add(todosDetalles.get(i).clone());
			}
		}

	}

	/**
	 * Sets the flag on all master rows with the given movimiento, so a product already split
	 * across accounts is flagged in each of them.
	 */
	public void mActualizaEnviado(int movimiento, int enviado) {
		for (int i = 0; i < todosDetalles.size(); i++) {
			if (todosDetalles.get(i).getMovimiento() == movimiento) {
				todosDetalles.get(i).setEnviado(enviado);
			}
		}
	}

	/**
	 * Builds the selected sub-account's label, e.g. main account "15" with sub-account 1 gives
	 * "15-B".
	 */
	public String mCuentaSeleccionadaDrawer() {
		return idcuenta + "-" + letras[cuentaSeleccionada];
	}

	/**
	 * Counts selected rows in the main list only; rows of sub-accounts are not counted.
	 */
	public int mValidaCantidadProductosSeleccionados() {
		int incremento = 0;
		for (int i = 0; i < detallesCuenta.size(); i++) {
			if (detallesCuenta.get(i).getEnviado() == 1) {
				incremento++;
			}
		}

		return incremento;

	}

	/**
	 * Counts and totals are recomputed before notifying, so the badges and totals drawn match the
	 * master list.
	 */
	public void mActualizaAdaptadores() {
		mCalculaDetallesCuentas();
		mCalcularTotalCuenta();
		adaptadorDetalles.notifyDataSetChanged();
		adaptadorDetallesDrawer.notifyDataSetChanged();
		adaptadorCuentas.notifyDataSetChanged();
		adaptadorCuentasDrawer.notifyDataSetChanged();
	}

	/**
	 * Refills the drawer list with clones of the master rows in the given account; edits on those
	 * clones do not reach the master.
	 */
	public void mActualizaDetallesDrawer(String idCuenta) {
		detallesCuentaDrawer.clear();
		for (int i = 0; i < todosDetalles.size(); i++) {
			if (todosDetalles.get(i).getIdcuenta().equals(idCuenta)) {
				detallesCuentaDrawer.add(todosDetalles.get(i).clone());
			}
		}
	}

	/**
	 * Same refill for the main list, filtering on idcuenta.
	 */
	public void mActualizaDetalles() {
		detallesCuenta.clear();
		for (int i = 0; i < todosDetalles.size(); i++) {
			if (todosDetalles.get(i).getIdcuenta().equals(idcuenta)) {
				detallesCuenta.add(todosDetalles.get(i).clone());
			}
		}
	}

	/**
	 * For each sub-account index, counts master rows whose id is that index as a string; e.g. rows
	 * in "0", "0" and "2" give [2, 0, 1].
	 */
	public void mCalculaDetallesCuentas() {
		for (int index = 0; index < listaCuentasDetalles.size(); index++) {
			int contador = 0;
			for (Detalles detalle : todosDetalles) {
				if (detalle.getIdcuenta().equals(String.valueOf(index))) {
					contador++;
				}
			}
			listaCuentasDetalles.set(index, contador);
		}
	}

	/**
	 * When esDrawer is false, posicion is an index into the master list, as CuentaClickListener
	 * passes it; otherwise it indexes the drawer list.
	 */
	public void mMueveCantidadDetalles(double cantidadProds, int posicion, String idCuentaDestino, boolean esDrawer) {
		Detalles detalleOriginal = todosDetalles.get(posicion);
		if (esDrawer) {
			detalleOriginal = detallesCuentaDrawer.get(posicion);
		}
		Detalles detalleADividir = null;
		Detalles detalleADestino = null;

		String idCuentaActual = detalleOriginal.getIdcuenta();
		int posicionDetalleOriginal = -1;

		// Finds by movimiento the master row in the source account and, if present, the one
		// already in the destination, so moving into an account that already holds the product
		// adds to that row instead of adding a second one.
		for (int i = 0; i < todosDetalles.size(); i++) {
			Detalles detalle = todosDetalles.get(i);
			if (detalle.getMovimiento() == detalleOriginal.getMovimiento()) {
				if (detalle.getIdcuenta().equals(detalleOriginal.getIdcuenta())) {
					detalleADividir = detalle;
					posicionDetalleOriginal = i;
				} else if (detalle.getIdcuenta().equals(idCuentaDestino)) {
					detalleADestino = detalle;
				}
			}
		}

		if (detalleADividir != null) {
			detalleADividir.setEnviado(0);
			// Moving the whole quantity either merges into the destination row and removes the
			// source row, or relabels the source row; e.g. moving 3 of 3 into an account holding 2
			// leaves one row of 5 there.
			if (detalleADividir.getCantidad() == cantidadProds) {
				if (detalleADestino != null) {
					double valorAnterior = detalleADestino.getCantidad();
					detalleADestino.setCantidad(valorAnterior + detalleADividir.getCantidad());
					todosDetalles.remove(posicionDetalleOriginal);
				} else {
					detalleADividir.setIdcuenta(idCuentaDestino);
				}
			} else {
				// Partial move: e.g. moving 2 of 5 leaves 3 in the source and adds 2 to the
				// destination row, or to a new clone when the destination holds none.
				detalleADividir.setCantidad(detalleADividir.getCantidad() - cantidadProds);
				if (detalleADestino != null) {
					double cant = detalleADestino.getCantidad() + cantidadProds;
					detalleADestino.setCantidad(cant);
				} else {
					Detalles nuevodetalle = detalleADividir.clone();
					nuevodetalle.setCantidad(cantidadProds);
					nuevodetalle.setIdcuenta(idCuentaDestino);
					todosDetalles.add(nuevodetalle);
				}
			}

			// Afterwards the drawer shows the destination account for a move from the main list,
			// or stays on the source account for a move from the drawer.
			if (!esDrawer) {
				mActualizaDetallesDrawer(idCuentaDestino);
			} else {
				mActualizaDetallesDrawer(idCuentaActual);
			}

			mActualizaDetalles();
			mActualizaAdaptadores();
		}
	}

	public void mActualizaTituloDrawer(int posicion) {
		// The drawer labels stay unbound in landscape with version 9.5 or lower.
		if (lblTituloDrawer != null)
			lblTituloDrawer.setText(idcuentaOriginal + "-" + letras[posicion]);
	}

	/**
	 * Sends a drawer row back to the main account: every master row with the same movimiento, in
	 * whichever account, is relabeled to idcuenta, then the drawer clone is dropped and the main
	 * list refilled.
	 */
	public void mEliminaDetalleDrawer(int posicion) {

		Detalles detalle = detallesCuentaDrawer.get(posicion);

		for (int i = 0; i < todosDetalles.size(); i++) {

			if (detalle.getMovimiento() == todosDetalles.get(i).getMovimiento()) {
				todosDetalles.get(i).setIdcuenta(idcuenta);
			}

		}
		detallesCuentaDrawer.remove(posicion);
		mActualizaDetalles();
		mActualizaAdaptadores();
	}

	/**
	 * Adds each master row's discounted amount into the account entry with the same id and sets
	 * that entry's percentage from factorPorcentaje. Amounts accumulate, so entries must start at
	 * zero, as mllenaCuentas creates them. A zero discount leaves the amount unchanged, since 0 /
	 * 100 × amount is zero.
	 */
	public void mCalculaTotalesyPorcentajes(List<CuentasDivididas> lista) {

		for (Detalles detalle : todosDetalles) {
			BigDecimal importeDetalle = new BigDecimal(0);
			importeDetalle = new BigDecimal(detalle.getPrecio()).multiply((new BigDecimal(detalle.getCantidad())));
			importeDetalle = importeDetalle.subtract(((new BigDecimal(detalle.getDescuento())).divide(cien, 100, modoRedondeo)).multiply(importeDetalle));

			for (CuentasDivididas cuenta : lista) {
				if (detalle.getIdcuenta().equals(cuenta.getIdcuenta())) {
					BigDecimal importeActual = cuenta.getImporte().add(importeDetalle);
					cuenta.setImporte(importeActual);
					cuenta.setPorcentaje(importeActual.multiply(factorPorcentaje));
				}
			}
		}
	}

	/**
	 * Sums, with the same discount rule, the main account's rows into one total and the selected
	 * sub-account's rows into the other, then shows both at two decimals with half-even rounding,
	 * e.g. an exact 12.345 shows as 12.34.
	 */
	public void mCalcularTotalCuenta() {
		BigDecimal totalActual = new BigDecimal(0);
		BigDecimal totalDrawer = new BigDecimal(0);
		BigDecimal bigCien = new BigDecimal(100);

		for (int i = 0; i < todosDetalles.size(); i++) {
			String cuentaDetalle = todosDetalles.get(i).getIdcuenta();
			if (cuentaDetalle.equals(idcuenta) || cuentaDetalle.equals(String.valueOf(cuentaSeleccionada))) {
				BigDecimal importe = new BigDecimal(todosDetalles.get(i).getPrecio());
				BigDecimal cantidad = new BigDecimal(todosDetalles.get(i).getCantidad());

				BigDecimal importeDetalle = new BigDecimal(0);
				importeDetalle = importe.multiply(cantidad);

				if (todosDetalles.get(i).getDescuento() > 0) {
					importeDetalle = importeDetalle.subtract((((new BigDecimal(todosDetalles.get(i).getDescuento())).divide(bigCien, 100, modoRedondeo)).multiply(importeDetalle)));
				}
				if (cuentaDetalle.equals(idcuenta)) {
					totalActual = totalActual.add(importeDetalle);
				} else {
					totalDrawer = totalDrawer.add(importeDetalle);
				}
			}
		}

		if (lblTotalDrawer != null)
			lblTotalDrawer.setText(totalDrawer.setScale(2, modoRedondeo).toString());
		// lblTotal must be bound before the first refresh, as it is used without a null check.
		lblTotal.setText(totalActual.setScale(2, modoRedondeo).toString());
	}

	/**
	 * True once at least one sub-account holds a detail; accepting is refused otherwise.
	 */
	public boolean mValidaTraspasos() {
		for (Integer cant : listaCuentasDetalles) {
			if (cant > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Index in the master list of the first selected row, or -1 when none is selected.
	 */
	public int obtenerElementoSeleccionado() {
		int posicion = -1;
		for (int i = 0; i < todosDetalles.size(); i++) {
			if (todosDetalles.get(i).getEnviado() == 1) {
				posicion = i;
				break;
			}
		}
		return posicion;
	}

	/**
	 * Percentages are only computed when the original total is positive, since factorPorcentaje is
	 * zero otherwise; the descuento flag is the task's only parameter and is sent as text.
	 */
	public void mValidaAceptar(boolean descuento) {
		if (mValidaTraspasos()) {
			cuentasDivididas = mllenaCuentas();
			if (totalImporte.compareTo(new BigDecimal(0)) == 1) {
				mCalculaTotalesyPorcentajes(cuentasDivididas);
			}

			EnviarDivisionTask envioTask = new EnviarDivisionTask();
			envioTask.execute(descuento);

		} else {
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso), getString(R.string.sinTraspasos));
		}
	}

	/**
	 * Entry 0 is the main account; each non-empty sub-account follows, numbered consecutively from
	 * 1, with its index as id. E.g. counts [2, 0, 1] give (0, idcuenta), (1, "0") and (2, "2").
	 */
	public List<CuentasDivididas> mllenaCuentas() {
		List<CuentasDivididas> cuentas = new ArrayList<CuentasDivididas>();
		cuentas.add(new CuentasDivididas(0, idcuenta, new BigDecimal(0), new BigDecimal(0)));
		int posicion = 0;
		for (int i = 0; i < listaCuentasDetalles.size(); i++) {
			if (listaCuentasDetalles.get(i) > 0) {
				posicion++;
				cuentas.add(new CuentasDivididas(posicion, String.valueOf(i), new BigDecimal(0), new BigDecimal(0)));
			}
		}
		return cuentas;
	}

	/**
	 * Runs the split request off the main thread; onPreExecute and onPostExecute run on the UI
	 * thread around it and swap idcuenta.
	 */
	private class EnviarDivisionTask extends AsyncTask<Boolean, Void, Integer> {

		/**
		 * The possibly renamed "0.x" id, put back into idcuenta after the request.
		 */
		private String idcuentaRenombrada;

		@Override
		protected Integer doInBackground(Boolean... params) {

			int valor = 0;
			// idcuenta holds the id received in the intent while it is sent, undoing the "0.x"
			// renaming. It is set in onPreExecute and restored in onPostExecute.
			String json = MetodosJSON.JSONCuentasDivididas(cuentasDivididas, Mesero_Dividir_Productos.this);
			// Accounts and details are each turned into JSON and Base64 encoded, then packed with
			// the encoded account id and the flag into a Gson array, which is posted as the "json"
			// field next to the station id.
			String jsonCuentas = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
			json = MetodosJSON.JSONDetallesCuenta(todosDetalles, Mesero_Dividir_Productos.this);
			String jsonProductos = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
			List<String> listaJSON = new ArrayList<String>();
			listaJSON.add(Base64.encodeToString(idcuenta.getBytes(), Base64.DEFAULT));
			listaJSON.add(jsonCuentas);
			listaJSON.add(jsonProductos);
			listaJSON.add(params[0].toString());

			Gson gson = new Gson();
			String json2 = gson.toJson(listaJSON);

			// With no active station, an empty station id is sent.
			Estacion estacionActiva = Estacion.getEstacionActiva(getApplicationContext());
			String ipactiva = "";
			if (estacionActiva != null) {
				ipactiva = estacionActiva.getIdEstacion();
			}

			JSONObject jsonObjectPost = new JSONObject();

			try {
				jsonObjectPost.put("json", json2);
				jsonObjectPost.put("estacion", ipactiva);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ConsultaServicios servicio = new ConsultaServicios(getApplicationContext());
			// The reply is parsed as an integer status code, which onPostExecute maps to a
			// message.
			String valorconsulta = servicio.postService("/Servicio/Cuentas/DividirCuentaProductos/", jsonObjectPost.toString());

			// A null, empty or non-numeric response leaves the result at 0, which is reported as
			// an accounts error.
			if (valorconsulta != null) {
				if (!TextUtils.isEmpty(valorconsulta)) {
					try {
						valor = Integer.parseInt(valorconsulta);
					} catch (NumberFormatException e) {
						valor = 0;
					}
				}
			}

			return valor;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Restores the renamed id so later filters on idcuenta match the master rows again.
			idcuenta = idcuentaRenombrada;
			// dialogoLoading was set in onPreExecute.
			dialogoLoading.dismiss();
			dialogoLoading = null;

			String mensaje = "";
			// Status 1 is success; 0 and 4 show the accounts error, 2 the table error, 3 the
			// details error and 5 a notice about new products. Any other code shows an empty
			// message.
			switch (result) {

			case 0:
				mensaje = getString(R.string.DivisionErrorCuentas);
				Timber.e(mensaje);
				break;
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
				Timber.e(mensaje);
				break;
			case 5:
				mensaje = "La cuenta actual tiene nuevos productos. Regrese a la pantalla anterior y vuelva a intentarlo.";
				break;
			}
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.DividirMesas), mensaje);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Swaps in the id received in the intent while the request is sent.
			idcuentaRenombrada = idcuenta;
			idcuenta = idcuentaOriginal;

			dialogoLoading = InicializaDialogos.getInstance(getFragmentManager()).showDialogoLoading(getString(R.string.espere), getString(R.string.ProcesandoGral));
		}
	}

	/**
	 * Adapter for one detail list; it keeps a reference to the list it is given, so clearing and
	 * refilling detallesCuenta or detallesCuentaDrawer and then notifying is enough to redraw.
	 */
	public class DetallesAdapter extends BaseAdapter {

		public final Mesero_Dividir_Productos owner = Mesero_Dividir_Productos.this;
		private List<Detalles> lista = new ArrayList<Detalles>();
		private boolean esDrawer = false;

		/**
		 * Returns the adapter's own list, not a copy.
		 */
		public static List<Detalles> getDetalles(DetallesAdapter adaptador) {
			return adaptador.lista;
		}
		private double version = 0;
		private int colorFondo = 0;

		/**
		 * esDrawer selects drawer behaviour: a tappable icon on each row instead of row selection.
		 */
		public DetallesAdapter(List<Detalles> lista, boolean esDrawer) {
			this.lista = lista;
			this.esDrawer = esDrawer;
		}

		@Override
		public int getCount() {
			return lista.size();
		}

		@Override
		public Object getItem(int arg0) {
			return lista.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			DetalleViewHolder holder = null;

			// Each row is inflated once, with its views cached in a holder kept as the tag and
			// reused on later binds.
			if (v == null) {
				LayoutInflater li = getLayoutInflater();
				v = li.inflate(R.layout.elementos_detalles_dividrprod, parent, false);

				holder = new DetalleViewHolder();

				holder.contenedor = (LinearLayout) v.findViewById(R.id.contenedor);
				holder.contenedorPrecio = (LinearLayout) v.findViewById(R.id.contenedorprecio);
				holder.cantidad = (TextView) v.findViewById(R.id.lblCantidadDetallesDividir);
				holder.descripcion = (TextView) v.findViewById(R.id.lblDescripcionDetallesDividir);
				holder.simbolo = (TextView) v.findViewById(R.id.lblSimboloListaDetalles);
				holder.importe = (TextView) v.findViewById(R.id.lblImporteDetallesDividir);
				holder.imgSeleccionar = (ImageView) v.findViewById(R.id.imgSeleccionar);

				// Drawer rows always show the icon, loaded once at inflation.
				if (esDrawer) {
					holder.imgSeleccionar.setVisibility(View.VISIBLE);
					ImageView im = holder.imgSeleccionar;
					StringUtils2.cargarImagen(Mesero_Dividir_Productos.this, R.drawable.no, im);
				}

				v.setTag(holder);
			} else {
				holder = (DetalleViewHolder) v.getTag();
			}

			Detalles detalle = lista.get(position);

			// Modifier rows get a "> " prefix.
			StringBuilder stBuilder = StringUtils2.crearStringBuilder(detalle.isModificador() ? "> " : "");
			stBuilder.append(detalle.getDescripcion());

			holder.descripcion.setText(stBuilder.toString());
			holder.simbolo.setText(simbolomoneda);

			BigDecimal precio = new BigDecimal(detalle.getPrecio());
			BigDecimal cantidad = new BigDecimal(detalle.getCantidad());
			// The quantity is rounded to two decimals before FormatoUnDecimal formats it.
			double cant = Double.parseDouble(cantidad.setScale(2, modoRedondeo).toString());

			holder.cantidad.setText(String.valueOf(formatoDecimales.FormatoUnDecimal(cant)));
			BigDecimal importe = precio.multiply(cantidad);

			// Same discount rule as the totals, shown at two decimals.
			if (detalle.getDescuento() > 0) {
				importe = importe.subtract(new BigDecimal(detalle.getDescuento()).divide(new BigDecimal(100), 100, modoRedondeo).multiply(importe));
			}

			holder.importe.setText(importe.setScale(2, modoRedondeo).toString());

			// Drawer rows hand the icon tap to DividirCantidadClickListener; main rows show the
			// icon only while selected and toggle selection when tapped.
			if (esDrawer) {
				holder.imgSeleccionar.setOnClickListener(new DividirCantidadClickListener(this, position));
			} else {
				if (detalle.getEnviado() == 1) {
					holder.imgSeleccionar.setVisibility(View.VISIBLE);
				} else {
					holder.imgSeleccionar.setVisibility(View.INVISIBLE);
				}
				v.setOnClickListener(new SeleccionarClickListener(position));
			}

			// Version and color are read on every bind; the purple background applies only above
			// version 9.5 with color setting 1.
			version = ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext());
			colorFondo = ConsultaSharedPreferences.getcolorfondo(getApplicationContext());

			if (version > 9.5 && colorFondo == 1) {
				holder.contenedor.setBackgroundResource(R.drawable.formamorada);
				holder.contenedorPrecio.setBackgroundResource(R.drawable.formamorada);
				holder.cantidad.setBackgroundResource(R.drawable.formamorada);
				holder.descripcion.setBackgroundResource(R.drawable.formamorada);
				holder.simbolo.setBackgroundResource(R.drawable.formamorada);
				holder.importe.setBackgroundResource(R.drawable.formamorada);

			}

			return v;
		}

		/**
		 * Toggles a main-list row's selection on its displayed clone and on the master rows with
		 * the same movimiento. When the row is the main product of a composite, each row in the
		 * list sharing its idproductocompuesto gets the same new state, so the composite moves as
		 * a whole.
		 */
		class SeleccionarClickListener implements View.OnClickListener {
			private int posicion;
			private Animation animacion;

			public SeleccionarClickListener(int posicion) {
				this.posicion = posicion;

				animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);
			}

			@Override
			public void onClick(View v) {
				v.startAnimation(animacion);
				if (lista.get(posicion).getEnviado() == 0) {
					lista.get(posicion).setEnviado(1);
					mActualizaEnviado(lista.get(posicion).getMovimiento(), 1);
					if (lista.get(posicion).isProductocompprincipal()) {
						for (int i = 0; i < lista.size(); i++) {
							if (TextUtils.equals(lista.get(i).getIdproductocompuesto(), lista.get(posicion).getIdproductocompuesto())) {
								lista.get(i).setEnviado(1);
								mActualizaEnviado(lista.get(i).getMovimiento(), 1);
							}
						}
					}
				} else {
					lista.get(posicion).setEnviado(0);
					mActualizaEnviado(lista.get(posicion).getMovimiento(), 0);
					if (lista.get(posicion).isProductocompprincipal()) {
						for (int i = 0; i < lista.size(); i++) {
							if (TextUtils.equals(lista.get(i).getIdproductocompuesto(), lista.get(posicion).getIdproductocompuesto())) {
								lista.get(i).setEnviado(0);
								mActualizaEnviado(lista.get(i).getMovimiento(), 0);
							}
						}
					}
				}

				// The refresh redraws the list so the check icons follow the new flags.
				mActualizaAdaptadores();
			}
		}

		class DetalleViewHolder {
			LinearLayout contenedor, contenedorPrecio;
			TextView cantidad;
			TextView descripcion;
			TextView simbolo;
			TextView importe;
			ImageView imgSeleccionar;

		}

	}

	/**
	 * Adapter for the sub-account buttons; each row shows its index's letter, a badge with the
	 * detail count hidden at zero, and the orange background when it is the selected account.
	 */
	class CuentasAdapter extends BaseAdapter {
		private List<Integer> cuentas = new ArrayList<Integer>();
		private boolean esDrawer = false;

		public CuentasAdapter(List<Integer> cuentas, boolean esDrawer) {
			this.cuentas = cuentas;
			this.esDrawer = esDrawer;
		}

		@Override
		public int getCount() {
			return cuentas.size();
		}

		@Override
		public Object getItem(int arg0) {
			return cuentas.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			CuentaViewHolder holder = null;

			if (v == null) {
				LayoutInflater li = getLayoutInflater();
				v = li.inflate(R.layout.elementos_cuentas_dividirprod, parent, false);

				holder = new CuentaViewHolder();

				holder.frame = (FrameLayout) v.findViewById(R.id.frameCuentasDivProd);
				holder.numero = (TextView) v.findViewById(R.id.lblnumeroCuentaDividir);
				holder.contador = (TextView) v.findViewById(R.id.lblContadorProductos);

				v.setTag(holder);
			} else {
				holder = (CuentaViewHolder) v.getTag();
			}

			int contadorDetalles = cuentas.get(position);

			holder.numero.setText(String.valueOf(letras[position]));

			if (contadorDetalles > 0) {
				holder.contador.setVisibility(View.VISIBLE);
				holder.contador.setText(String.valueOf(contadorDetalles));
			} else {
				holder.contador.setVisibility(View.GONE);
			}

			if (cuentaSeleccionada == position) {
				holder.frame.setBackgroundColor(getResources().getColor(R.color.naranjaactionbar));
			} else {
				holder.frame.setBackgroundColor(getResources().getColor(R.color.morado2));
			}

			// A new listener carrying the position is set on each bind, since recycled rows change
			// position.
			v.setOnClickListener(new CuentaClickListener(position));

			return v;

		}

		/**
		 * Picking an account in the drawer only shows its details; in the main view it also moves
		 * the selected rows there.
		 */
		class CuentaClickListener implements View.OnClickListener {
			private int posicion;

			public CuentaClickListener(int posicion) {
				this.posicion = posicion;
			}

			@Override
			public void onClick(View v) {

				Mesero_Dividir_Productos.this.cuentaSeleccionada = posicion;

				mActualizaTituloDrawer(cuentaSeleccionada);

				if (esDrawer) {
					mActualizaDetallesDrawer(String.valueOf(posicion));
				} else {
					int cantidadSeleccionados = mValidaCantidadProductosSeleccionados();
					int posicionDetalle = obtenerElementoSeleccionado();
					// One selected row with a quantity above 1 opens the quantity dialog with its
					// master index, and esUnico tells whether it is the main list's only row; this
					// runs before the all-selected rule, so a lone row of 3 can still be split.
					// Selecting every main row otherwise is refused with a notice, while several
					// rows, or one row of quantity 1 or less, move whole.
					if (cantidadSeleccionados == 1 && todosDetalles.get(posicionDetalle).getCantidad() > 1) {
						boolean esUnico = false;
						if (detallesCuenta.size() == 1) {
							esUnico = true;
						}
						traspasarCantidad(todosDetalles.get(posicionDetalle).getCantidad(), posicionDetalle, String.valueOf(posicion), false, esUnico);
					} else if (cantidadSeleccionados == detallesCuenta.size()) {
						InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.accionnoPermitida), getString(R.string.noTraspasar));
					} else if (cantidadSeleccionados > 1 || (cantidadSeleccionados == 1 && todosDetalles.get(posicionDetalle).getCantidad() <= 1)) {
						mActualizaEnviado();
						mActualizaDetalles();
					}
					// The drawer then switches to the chosen account.
					mActualizaDetallesDrawer(String.valueOf(posicion));
				}

				mActualizaAdaptadores();

			}

		}

		class CuentaViewHolder {

			FrameLayout frame;
			TextView numero;
			TextView contador;

		}

	}

}
