/*
 * Shows the active waiter's accounts in three tabs (open, printed and awaiting payment, paid) with
 * their counts and money totals, and relays card-payment results and cancellations to the server.
 * On Wi-Fi, onCreate queues a server sync that rebuilds the local paid-accounts table, then a
 * local SQLite load of open and pending accounts; after a successful sync the paid rows are read
 * and all totals are shown. The account lists, adapters and total labels are public fields shared
 * with the pager's pages, which fill in the adapters and labels that the tasks later update. For
 * card payments, SolicitaCancelarPago stores the cancel position and authorizing user in the
 * payment helper. onActivityResult, sendInfoCard and cancelaAbono then read those values when they
 * build their Retrofit requests.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.comandero.entidades.Cuentas;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.sqlite.TablasBD;
import soft.restaurant.tabsmiventa.AdaptadorListaExpandibleCuentas;
import soft.restaurant.tabsmiventa.AdaptadorTabsPager;

import timber.log.Timber;

import unnamed.PageChangeCallback;
import unnamed.CancelPaymentCallback;
import unnamed.CancelPaymentCallback2;

public class Mesero_Venta extends FragmentActivity implements ActionBar.TabListener {
	public ViewPager viewPager;
	public AdaptadorListaExpandibleCuentas adaptador1, adaptador2, adaptador3;
	public ActionBar actionBar;
	public static String currencySymbol;
	public TextView textTotalCuenta;
	public TextView textTotalGral;
	public List<Cuentas> cuentasabiertas, cuentaspagadas, cuentasporpagar;
	public double totalGeneral = 0;
	public Usuarios usuario;
	public double ImporteCuentasAbiertas = 0, ImporteCuentasPorPagar = 0, ImporteCuentasPagadas = 0, Propinas = 0;
	public boolean cambiarFondo;
	public TextView uxCuentasAbiertas;
    public TextView uxCuentasPorPagar;
    public TextView uxImporteAbiertas;
    public TextView uxImportePorPagar;
    public BzPayHelper bzPayHelper = null;

	/**
	 * Sends a void request for a card payment. It reads cancelPosition and usuarioAutoriza from
	 * bzPayHelper, so SolicitaCancelarPago must have set them first, and bzPayHelper must not be
	 * null.
	 */
	public void cancelaAbono(final String cancelReference) {
		// The prefix check ignores case, so a reference that already carries the voucher prefix is
		// kept as is. Otherwise the prefix is added, and the result is cut to at most 80
		// characters.
		String reference = cancelReference.toLowerCase().contains("voucher bzpay") ? cancelReference : "Voucher BzPay: " + cancelReference;
		reference = reference.length() > 80 ? reference.substring(0, 80) : reference;

		// Base64.DEFAULT breaks its output into lines of 76 characters and ends it with a newline.
		// An 80-byte reference encodes to 108 characters and so gets an inner break. Removing
		// every newline keeps the value on one line for the request.
		String data = Base64.encodeToString(reference.getBytes(), Base64.DEFAULT);
		data = data.replace("\n", "");

		String urlServicio = new Servidor(this).getServidor();

		Gson gson = new GsonBuilder()
				.setLenient()
				.create();

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(urlServicio)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();

		Estacion info = Estacion.getEstacionActiva(this);
		// Missing station or user data does not stop the request; an empty station id or a fixed
		// placeholder name is sent instead.
		String idEstacion = info != null ? info.getIdEstacion() : "";

		Usuarios usuario = Usuarios.getUsuarioActivo(this);
		String meseroNombre = usuario != null ? usuario.getNombre() : "MESERO_NULL";

		Services services = retrofit.create(Services.class);
		services.voidSplit(bzPayHelper.cancelPosition, data, bzPayHelper.usuarioAutoriza,
				meseroNombre, idEstacion)
				.enqueue(new CancelPaymentCallback2(this));
	}

	/**
	 * Does nothing when no payment helper was created in onCreate. Otherwise it stores the values
	 * that cancelaAbono and sendInfoCard later read from the helper, then starts the cancel for
	 * the given reference.
	 */
	public void SolicitaCancelarPago(final int cancelPosition, final String usuarioAutoriza, final String cancelReference) {
		if (bzPayHelper != null) {
			bzPayHelper.cancelReference = cancelReference;
			bzPayHelper.cancelPosition = cancelPosition;
			bzPayHelper.usuarioAutoriza = usuarioAutoriza;

			bzPayHelper.requestCancel(cancelReference);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the custom slide animation replaces the default one when the
		// activity closes.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interfaz_consultar_venta);
		Orientacion.CambiaOrientacion(this);

		SharedPreferences prefs = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
		// The default is the field's initial value, false, so the dark theme is only applied when
		// the preference is saved as true.
		cambiarFondo = prefs.getBoolean("CambiarFondo",cambiarFondo);


		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();


		String[] tabs = {
				getResources().getString(R.string.ABIERTAS),
				getResources().getString(R.string.PORPAGAR),
				getResources().getString(R.string.PAGADAS) };


		// The lists are created empty before any task runs. The load tasks only append to them, so
		// they stay empty when there is no Wi-Fi.
		cuentasabiertas = new ArrayList<>();
		cuentasporpagar = new ArrayList<>();
		cuentaspagadas = new ArrayList<>();


		AdaptadorTabsPager adaptador = new AdaptadorTabsPager(getSupportFragmentManager());
		setTitle(getResources().getString(R.string.Cuentas));
		viewPager.setAdapter(adaptador);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayHomeAsUpEnabled(true);
		usuario = Usuarios.getUsuarioActivo(this);
		textTotalCuenta =  (TextView) findViewById(R.id.txtTotalCuentas);
		textTotalGral =  (TextView) findViewById(R.id.txtGranTotal);
		LinearLayout lnlFondoPrincipal = (LinearLayout) findViewById(R.id.fondoconsulta);
		LinearLayout lnlFondoTotales = (LinearLayout) findViewById(R.id.fondoTotales);
		// When the preference is on, the action bar, the main layout, the pager and the totals
		// panel all turn black.
		if(cambiarFondo){
			if (actionBar != null) {
				actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
			}
		lnlFondoPrincipal.setBackgroundColor(getResources().getColor(R.color.negro));
		viewPager.setBackgroundResource(R.color.negro);
		lnlFondoTotales.setBackgroundColor(getResources().getColor(R.color.negro));}

		// Creates the shared currency-symbol helper on first use. Later activities reuse the same
		// instance.
		if(SimboloMoneda.instancia == null)
			SimboloMoneda.instancia  = new SimboloMoneda();

		currencySymbol = SimboloMoneda.instancia.CargaSimbolo(getApplicationContext());

		// Tabs are added in the order open, pending, paid, so a tab's position is also its pager
		// page index (0, 1, 2).
		for (String tabName : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tabName).setTabListener(this));
		}


		viewPager.setOnPageChangeListener(new PageChangeCallback(this));

		boolean hayRed = false;

		ConnectivityManager conMgr = ( ConnectivityManager ) getSystemService (
				Context.CONNECTIVITY_SERVICE );
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

		// Only a Wi-Fi connection counts. On mobile data or with no network, no sync or load runs,
		// and the totals keep whatever the layout shows.
		if (netInfo != null
				&& netInfo.getType() == ConnectivityManager.TYPE_WIFI )
			hayRed = true;

		if (hayRed){
			// AsyncTask.execute runs tasks one at a time in order. The sync runs first, then the
			// local open/pending load. LoadPaidAccountsTask is queued from the sync's
			// onPostExecute, behind that load, so the open and pending lists are filled before the
			// totals are added. They start when the pager is first laid out, which is when the
			// pages set adaptador1/adaptador2 and the total labels that their results fill.
			viewPager.post(() -> {
				new SyncPaidAccountsTask().execute();
				new LoadAccountsFromDbTask().execute();
			});
        }


		// The payment helper exists only when the stored setting enables it and the printer
		// reports it is compatible. In every other case bzPayHelper stays null, and
		// onActivityResult and SolicitaCancelarPago skip their card-payment work.
		if (ConsultaSharedPreferences.getTieneBzPay(getApplicationContext()) &&
				Impresoras.esCompatibleBzPay()) {
			bzPayHelper = new BzPayHelper(this);
			bzPayHelper.init();
		}
	}

	/**
	 * Reads this waiter's accounts from the local Cuentas table and sorts each one into the open
	 * list (not printed) or the pending list (printed).
	 */
	class LoadAccountsFromDbTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		public void onPreExecute() {

		}

		@Override
		public Boolean doInBackground(Void... params) {
			boolean error = false;
			TablasBD localdb = new TablasBD(Mesero_Venta.this);
			SQLiteDatabase db = localdb.getWritableDatabase();
			// Both area ids are cast to int so that ids stored as text still match. Because this
			// is an inner join, an account whose area has no row in areas is dropped.
			String sql = "SELECT c.idcuenta, c.idarea,c.Totaldecuenta, c" +
					".impreso, c.orden, c.fecha, c.cierre, " +
					"c.numcheque, a" +
					".descripcion from Cuentas as c join areas as a on cast(c.idarea as int) = cast" +
					"(a.Idarearestaurant as int) and c.clavemesero = ?";
			try {
				Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(usuario.getIdmesero())});
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							String idcuenta = cursor.getString(0);
							int idarea = cursor.getInt(1);
							double total = cursor.getDouble(2);
							boolean impreso = cursor.getInt(3) == 1;
							int orden = cursor.getInt(4);
							String fecha = cursor.getString(5);
							String comentario = cursor.getString(6);
							int numcheque = cursor.getInt(7);
							String nombreArea = cursor.getString(8);
							// Unpaid accounts get a tip of 0.0 and a promissory-note flag of 0.
							// Only paid rows carry real values for these.
							Cuentas cuenta = new Cuentas(idcuenta, usuario.getIdmesero(),
									fecha, comentario, impreso, total, orden, numcheque, idarea,
									0.0, nombreArea,  0);
							if(!impreso) {
								cuentasabiertas.add(cuenta);
							} else {
								cuentasporpagar.add(cuenta);
							}
						} while (cursor.moveToNext());
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				error = true;
				Timber.Forest.e(e);
			}
			// The database is closed on both the success path and the SQLiteException path,
			// because the catch does not rethrow.
			db.close();

			// Returns true when the query failed. Rows read before the failure stay in the lists.
			return error;
		}

		@Override
		public void onPostExecute(Boolean error) {
			super.onPostExecute(error);
			// Runs on the UI thread. adaptador1 and adaptador2 must already be set by the pages,
			// since they are not null-checked.
			adaptador1.notifyDataSetChanged();
			adaptador2.notifyDataSetChanged();
			if (error) {
				Timber.Forest.e("Error al cargar cuentas abiertas - 242 line");
			}
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction ft) {
	}
	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction ft) {
		// Because tabs and pages share the same order, the tab position is passed straight to the
		// pager as the page index.
		viewPager.setCurrentItem(tab.getPosition());
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction ft) {
	}

	/**
	 * Reads every row of CuentasPagadas into the paid list, then computes counts and totals for
	 * all three lists. The table has no waiter filter here, because the sync just filled it with
	 * this waiter's rows only.
	 */
	class LoadPaidAccountsTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		public Boolean doInBackground(Void... params) {
			boolean error = false;
			TablasBD localdb = new TablasBD(Mesero_Venta.this);
			SQLiteDatabase db = localdb.getWritableDatabase();
			String sql = "SELECT c.idcuenta, c.idarea, c.Totaldecuenta,  c" +
					".orden, c.fecha, c.cierre, c.numcheque, c.propina, " +
					"a.descripcion, c.tienepagare from " +
					"CuentasPagadas as c join areas as a on " +
					"cast(c.idarea as int) = cast(a.Idarearestaurant as int)";
			try {
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							String idcuenta = cursor.getString(0);
							int idarea = cursor.getInt(1);
							double total = cursor.getDouble(2);
							int orden = cursor.getInt(3);
							String fecha = cursor.getString(4);
							String comentario = cursor.getString(5);
							int numcheque = cursor.getInt(6);
							double propina = cursor.getDouble(7);
							String nombreArea = cursor.getString(8);
							int hasPagare = cursor.getInt(9);
							// Paid rows are always created as printed. The waiter id comes from
							// the active user, not from the table.
							Cuentas cuenta = new Cuentas(idcuenta, usuario.getIdmesero(), fecha,
									comentario, true, total, orden, numcheque, idarea, propina,
									nombreArea, hasPagare);
							cuentaspagadas.add(cuenta);
						} while (cursor.moveToNext());
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (SQLiteException e) {
				error = true;
				Timber.Forest.e(e);
			}
			db.close();

			return error;
		}

		@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The sizes are cumulative, and size3 is the total number of accounts. For example, 2
			// open, 3 pending and 4 paid give size1 = 2, size2 = 5 and size3 = 9.
			int size1 = cuentasabiertas.size();
			int size2 = cuentasporpagar.size() + size1;
			int size3 = cuentaspagadas.size() + size2 ;
			// totalGeneral is the sum of every account in all three lists. Tips are added to
			// Propinas and not to this total.
			totalGeneral = 0;
			if (cuentasabiertas.size() > 0) {
				for (Cuentas c : cuentasabiertas) {
					ImporteCuentasAbiertas += c.getTotal();
					totalGeneral += c.getTotal();
				}
			}

			if (cuentasporpagar.size() > 0) {
				for (Cuentas c : cuentasporpagar) {
					ImporteCuentasPorPagar += c.getTotal();
					totalGeneral += c.getTotal();
				}
			}

			if (cuentaspagadas.size() > 0) {
				for (Cuentas c : cuentaspagadas) {
					ImporteCuentasPagadas += c.getTotal();
					Propinas += c.getPropina();
					totalGeneral += c.getTotal();
				}
			}

			// Importes con punto decimal, coma de miles y dos decimales
			DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
			simbolos.setDecimalSeparator('.');
			simbolos.setGroupingSeparator(',');
			// With the separators fixed above, the output is the same in every locale, and the
			// pattern caps fractions at two digits. For example, 1234567.5 is shown as
			// 1,234,567.50.
			DecimalFormat formato = new DecimalFormat("###,###,###.##", simbolos);
			formato.setMinimumFractionDigits(2);

			textTotalCuenta.setText(String.valueOf(size3));
			textTotalGral.setText(currencySymbol + formato.format(totalGeneral));
			// These labels belong to the pages and must be set before this runs. Only the open and
			// pending figures get their own labels; paid accounts appear only in the overall count
			// and total.
			uxCuentasAbiertas.setText(String.valueOf(cuentasabiertas.size()));
			uxImporteAbiertas.setText(currencySymbol + formato.format(ImporteCuentasAbiertas));
			uxCuentasPorPagar.setText(String.valueOf(cuentasporpagar.size()));
			uxImportePorPagar.setText(currencySymbol + formato.format(ImporteCuentasPorPagar));
			// adaptador3 is checked for null, so this step is skipped until the paid page has set
			// its adapter.
			if (adaptador3 != null) {
				adaptador3.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Rebuilds the local CuentasPagadas table from the server for the active waiter, showing a
	 * loading dialog while it works. It starts LoadPaidAccountsTask only when the sync succeeds.
	 */
	public class SyncPaidAccountsTask extends AsyncTask<Void, Void, Boolean> {
		public DialogoLoading loadingDialog;

		@Override
		public Boolean doInBackground(Void... voids) {
			boolean error;

			TablasBD localdb = new TablasBD(Mesero_Venta.this);
			SQLiteDatabase db = localdb.getWritableDatabase();

			try {
				// The table is cleared before the request is made. If the request then fails, it
				// stays empty or only partly filled.
				db.delete("CuentasPagadas", null, null);
			} catch (SQLiteException e) {
				Timber.Forest.e(e);
			}

			BasicHttpParams params = new BasicHttpParams();
			// The connect and read timeouts are both 2000 ms, so an unreachable server fails in
			// about two seconds rather than blocking the sync.
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			HttpConnectionParams.setSoTimeout(params, 2000);
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			Servidor servers = new Servidor(getApplicationContext());
			String strServiceURL = servers.getServidor()
					+ "/Servicio/Cuentas/CuentasPag/"
					+ usuario.getIdmesero();
			HttpGet httpget = new HttpGet(strServiceURL);
			httpget.setHeader("content-type", "application/json");
			try {
				HttpResponse response = httpClient.execute(httpget);
				String st = EntityUtils.toString(response.getEntity());
				// The response body is Base64 text. It is decoded to the JSON array of paid
				// accounts before parsing.
				String json = new String(Base64.decode(st, Base64.DEFAULT));
				JSONArray jsonarray = new JSONArray(json);
				for (int i = 0; i < jsonarray.length(); i++) {
					Log.d("size json", "" + jsonarray.length());
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					// The server's table key is stored as the account id and its area key as the
					// area id.
					String idcuenta = jsonobject.getString("clavemesa");
					String idarea = jsonobject.getString("clavearea");
					double total = jsonobject.getDouble("total");
					int orden = jsonobject.getInt("orden");
					String fecha = jsonobject.getString("fechaapertura");
					String cierre = jsonobject.getString("cierre");
					int numcheque = jsonobject.getInt("numcheque");
					// The tip arrives as a string. A non-numeric value throws, and the catch below
					// marks the whole sync as failed, though rows inserted before it remain.
					double propina = Double.parseDouble(jsonobject.getString("propina"));
					boolean hasPagare = jsonobject.getBoolean("tienepagare");
					ContentValues valuesdb = new ContentValues();
					valuesdb.put("idcuenta", idcuenta);
					valuesdb.put("idarea", idarea);
					valuesdb.put("Totaldecuenta", total);
					valuesdb.put("fecha", fecha);
					valuesdb.put("cierre", cierre);
					valuesdb.put("numcheque", numcheque);
					valuesdb.put("orden", orden);
					valuesdb.put("propina", propina);
					// SQLite column names ignore case, so this is the same column that
					// LoadPaidAccountsTask reads as tienepagare. The boolean is stored as 1 or 0.
					valuesdb.put("TienePagare", hasPagare);

					// A failed insert returns -1 and does not throw, so that row is simply
					// skipped.
					db.insert("CuentasPagadas", null, valuesdb);

				}
				error = false;
			} catch (Exception e) {
				Timber.Forest.e(e);
				error = true;
				e.getMessage();
			}

			db.close();

			return error;
		}

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before the background work, so the dialog is always created
			// before onPostExecute dismisses it.
			InicializaDialogos inst = InicializaDialogos.getInstance(getFragmentManager());
			loadingDialog = inst.showDialogoLoading(
					getString(R.string.cargandoCuentas),
					getString(R.string.espere));
		}

		@Override
		public void onPostExecute(Boolean error) {
			// The dialog is closed on both outcomes, before either toast is shown.
			loadingDialog.dismiss();
			if (!error) {
				ToastPersonalizado toast = ToastPersonalizado.getInstance(Mesero_Venta.this);
				String msg = Mesero_Venta.this.getResources().getString(R.string.cuentasCargadas);
				toast.showToastMessage(msg, Toast.LENGTH_LONG);
				// The paid list and all totals are filled only after a successful sync. On error
				// the open and pending lists are still loaded, but the totals are never written.
				new LoadPaidAccountsTask().execute();
			} else {
				ToastPersonalizado toastPersonalizado = ToastPersonalizado.getInstance(
						Mesero_Venta.this);
				toastPersonalizado.showToastMessage(
						Mesero_Venta.this.getResources().getString(R.string.errorConsultarcuentas), 2);
			}
		}
	}

	/**
	 * Every activity result is passed to the payment helper, whatever the request code. A
	 * ResponseCode of 0 means success and forwards the voucher; any other code shows the helper's
	 * message in a dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (bzPayHelper != null) {
			TransactionBzPay response = bzPayHelper.getResponse(requestCode, resultCode, data);

			if (response.ResponseCode == 0) {
				// The amount string is parsed here and passed to sendInfoCard in its propina
				// parameter. A non-numeric amount would throw.
				sendInfoCard("Voucher BzPay: " + response.VoucherNo, Double.parseDouble(response.Amount), response);
			} else {
				InicializaDialogos inst = InicializaDialogos.getInstance(getFragmentManager());
				inst.showDialogoGeneral(getString(R.string.aviso), response.ResponseMessage);
			}
		}
	}

	/**
	 * Posts a card log entry for the voucher to the server's print service. The entry is built
	 * from the transaction, the reference, the helper's current cancelPosition, the given propina
	 * value, an amount fixed at 0.0 and a false flag.
	 */
	public void sendInfoCard(final String referencia, final double propina,
							 final TransactionBzPay transaccion) {
		String servidor = new Servidor(this).getServidor();

		final double importe = 0.0d;

		Gson gson = new GsonBuilder()
				.setLenient()
				.create();

		new Retrofit.Builder()
				.baseUrl(servidor)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build()
				.create(Services.class)
				.sendVoucherToPrint(new BitacoraTarjeta(
						transaccion,
						referencia,
						bzPayHelper.cancelPosition,
						propina,
						importe,
						false
				))
				.enqueue(new CancelPaymentCallback(Mesero_Venta.this, referencia, transaccion));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow goes through onBackPressed, so it closes the activity with the
		// same slide animation as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
