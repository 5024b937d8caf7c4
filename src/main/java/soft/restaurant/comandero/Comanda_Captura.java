/*
 * Captures the unsent items of one account's order and keeps a SQLite table, an in-memory list and
 * the on-screen total in step. The activity reads the account id and order folio from shared
 * preferences, works out the next order number from rows already sent, and hosts CargaFragmento,
 * which walks a grid from groups to subgroups to products. A product tap either writes a
 * Detallescuenta row at once, opens a dialog for comments, quantity, open price or authorization,
 * or starts the modifiers activity with the product data in a bundle. After writes or deletes,
 * actualizaLista rereads every unsent row of the account and rebuilds ListaProductos, the total,
 * the badge and the list adapter. Flags on the activity instance block repeated taps until a
 * navigation step or refresh clears them, and the fragment's nivel field tells the back key which
 * grid to restore.
 */
package soft.restaurant.comandero;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;

import org.json.JSONObject;

import soft.restaurant.comandero.adaptadores.AdaptadorBusquedaProductos;
import soft.restaurant.comandero.dialogos.DialogoCerrarSesion;
import soft.restaurant.comandero.dialogos.DialogoComentarios;
import soft.restaurant.comandero.dialogos.DialogoComentariosMod;
import soft.restaurant.comandero.dialogos.DialogoEliminar;
import soft.restaurant.comandero.dialogos.Dialogo_Agregar_Productos;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Detalles;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.GrupoVisible;
import soft.restaurant.comandero.entidades.Grupos;
import soft.restaurant.comandero.entidades.PriceList;
import soft.restaurant.comandero.entidades.ProductoPromocion;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.entidades.Promociones;
import soft.restaurant.comandero.entidades.Subgrupos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.DividerItemDecoration;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.FormatoFechas;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IComanda_Captura;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

import unnamed.StringUtils2;
import unnamed.DrawerToggle;
import unnamed.AlimentosTabListener;
import unnamed.BebidasTabListener;
import unnamed.OtrosTabListener;
import unnamed.GruposClickListener;
import unnamed.AtrasGruposListener;
import unnamed.DrawerToggleListener;
import unnamed.FragmentoHolder;
import unnamed.SearchListener;
import unnamed.SearchFocusListener;
import unnamed.SearchHomeListener;
import unnamed.SeparadorClickListener;
import unnamed.ComentariosClickListener;
import unnamed.EnviarClickListener;
import unnamed.CancelarClickListener;
import unnamed.TodosTabListener;
import unnamed.ConfirmarCancelarListener;
import unnamed.CancelDialogClickListener;

public class Comanda_Captura extends Activity {

	/**
	 * Set true in onResume and false in onPause; it is static, so it can be read without a
	 * reference to the activity.
	 */
	public static boolean ACTIVITY_VISIBLE;
	/**
	 * Currency symbol loaded in onCreate; the product buttons and the order list rows put it in
	 * front of every formatted price.
	 */
	public static String simboloMoneda;
	/**
	 * Last count passed to setBadgeCount; onCreateOptionsMenu writes it into the badge button each
	 * time the menu is rebuilt.
	 */
	public static int badgeCount;
	/**
	 * Rebuilt by OnClickListenerProductos on every accepted product tap and handed to the comment,
	 * quantity, open-price or authorization dialog, so it always describes the most recent
	 * product.
	 */
	public static Bundle bundleproducto;
	/**
	 * Reset to false in onCreate for each new capture screen and changed only through
	 * cambiaValorComandaEnviada.
	 */
	public static boolean comandaenviada;
	/**
	 * When true, an open-price product first goes through the authorization dialog with
	 * TipoAutorizacion 7 instead of straight to the open-price dialog.
	 */
	public static boolean seguridadprecioabierto;
	/**
	 * Read from preferences in the fragment's onCreateView; the order list shows the half-portion
	 * icon only while this is true.
	 */
	public static boolean usarMitades;
	/**
	 * Order list view; the fragment assigns it only in orientation 1, so in orientation 0 it stays
	 * null and actualizaLista skips the scroll that uses it.
	 */
	public ListView Lista;
	public RecyclerView ListaRecycler;
	/**
	 * Total of the unsent rows; ConsultanoEnviados recomputes it from the table and
	 * EliminaProducto lowers it before the refresh that follows.
	 */
	public double TotalComanda;
	/**
	 * Wraps the same List instance as ListaProductos, so actualizaLista can clear and refill that
	 * list and then call notifyDataSetChanged without building a new adapter.
	 */
	public AdaptadorListaDrawer adaptador;
	public MenuItem buscar;
	/**
	 * Toggled by the search menu item; estadobusqueda uses it to choose between the close and
	 * magnifier icons.
	 */
	public boolean busquedaActiva;
	public Activity actividad;
	public String coment;
	public Menu menu;
	public DrawerLayout drawerLayout;
	public FrameLayout navigationDrawer;
	/**
	 * Order folio from preferences; it is stored on each inserted row and copied into each
	 * Productos built from the table.
	 */
	public String foliocomanda;
	/**
	 * Course label, where an empty string means no course; it is loaded from the Tiempo preference
	 * in onCreateOptionsMenu, changed by the course menu items, stored with each inserted row and
	 * appended to the insert toast.
	 */
	public String tiempo;
	/**
	 * Passed to mbd.InsertaBDproductos on every insert; set from preferences in the fragment's
	 * onCreateView.
	 */
	public boolean agruparProductos;
	public FragmentManager fragmentManager;
	public IComanda_Captura iComanda_captura;
	public String estacion;
	public MetodosBD mbd;
	public Context mcontext;
	public String ordenar;
	/**
	 * Computed once in onCreate; while false, buscarPromocion returns an empty promotion without
	 * querying the database.
	 */
	public boolean promociones=false;
	/**
	 * Tap locks: seleccionado guards group taps, seleccionado2 subgroup taps, seleccionado3
	 * product taps and seleccionadoeliminar delete taps, so one tap is handled until the related
	 * flow resets its flag.
	 */
	public boolean seleccionado;
	public boolean seleccionado2;
	public boolean seleccionado3;
	public boolean seleccionadoeliminar;
	public String titulo;
	public boolean usarDecimales;
	public TextView uxTotal;
	public boolean verBadge;
	public String idcuenta="";
	/**
	 * When true the grid shows only groups that hold products returned by the repeat query, and
	 * the product and subgroup loaders receive the flag so they can filter the same way.
	 */
	public boolean repetirProducto=false;
	/**
	 * Number for the next order of this account, computed in onCreate from the rows already sent
	 * and passed to metodos.jsonobj for each unsent row.
	 */
	public int idcomanda=1;
	/**
	 * Unsent rows of the account plus separator pseudo-rows, in display order; positions in this
	 * list are the positions the delete and comment listeners receive.
	 */
	public List<Productos> ListaProductos=new ArrayList<Productos>();
	/**
	 * Replaced on every ConsultanoEnviados call, with one entry added per unsent row read.
	 */
	public List<JSONObject> listjson=new ArrayList<JSONObject>();
	/**
	 * When true each non-separator row's icon opens the comment dialog instead of deleting the
	 * row.
	 */
	public boolean Comentarios=false;
	/**
	 * When true the order list animates each row's action icon; EliminaProducto turns it off
	 * before refreshing.
	 */
	public boolean animacion=false;
	/**
	 * 0 uses the navigation drawer with Fragment_Lista for the order; 1 puts the order list and
	 * its buttons inside CargaFragmento's layout.
	 */
	public int orientacion=0;
	/**
	 * Area id from the launching intent's idarea extra; used to look up the area's price list.
	 */
	public String idarea="";
	/**
	 * Stays empty until getFkpricelist or getProductos finds a price list for the area; it is
	 * added to the modifiers bundle only when non-empty.
	 */
	public String fkpricelist="";

	/**
	 * These static helpers take the activity instance explicitly and return the value they store,
	 * so a caller can use the assignment inline.
	 */
	public static String setEstacion(Comanda_Captura captura, String estacion) {
		captura.estacion = estacion;
		return estacion;
	}

	public static DrawerLayout getDrawerLayout(Comanda_Captura captura) {
		return captura.drawerLayout;
	}

	public static FrameLayout getNavigationDrawerContainer(Comanda_Captura captura) {
		return captura.navigationDrawer;
	}

	public static boolean setAgruparProductos(Comanda_Captura captura, boolean agrupar) {
		captura.agruparProductos = agrupar;
		return agrupar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation preference, overridden below to 1 on devices whose manufacturer string
		// matches the literal, which makes those devices always use the one-screen layout.
		orientacion=ConsultaSharedPreferences.getorientacion(this);
		int siguienteComanda=1;
		if(Build.MANUFACTURER.equals("POSIN")){
			orientacion=1;
		}
		// Each new capture screen starts with the sent flag cleared.
		comandaenviada=false;
		setContentView(R.layout.interfaz_base_comanda);
		Orientacion.CambiaOrientacion(this);
		actividad=this;
		mcontext=this;
		mbd=new MetodosBD(mcontext);
		ActionBar actionBar=getActionBar();
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		repetirProducto=false;
		// The drawer container exists only in orientation 0; in orientation 1 it stays null, which
		// is why drawer open and close calls are guarded by orientacion==0.
		if(orientacion==0){
			navigationDrawer=(FrameLayout) findViewById(R.id.navigation_drawer);
		}
		drawerLayout=(DrawerLayout) findViewById(R.id.layoutlistanav);
		SharedPreferences sp=getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		// Falls back to a fixed placeholder id when no account was stored, and every query below
		// filters by this id.
		idcuenta=sp.getString("Idcuenta", "idcuenta_por_defecto");
		foliocomanda=sp.getString("foliocomanda", "");
		// Checked before any product can be added so that buscarPromocion knows whether to query
		// promotions.
		promociones=consultaExistenPromociones();

		//la siguiente comanda es la ultima enviada de la cuenta mas uno
		String consulta="select idcomanda from Detallescuenta where idcuenta = ? AND enviado = 1 ORDER BY idcomanda";
		SQLiteDatabase db=StringUtils2.openDatabase(this);
		try {
			Cursor c=db.rawQuery(consulta, new String[]{String.valueOf(idcuenta)});
			if(c!=null && c.getCount()>0 && c.moveToLast()){
				siguienteComanda=1+c.getInt(0);
			}
			c.close();
		} catch (SQLiteException e) {
			Timber.e(e);
		}
		db.close();
		idcomanda=siguienteComanda;

		// Creates the shared currency helper on first use; later screens reuse the same instance.
		if(SimboloMoneda.instance==null){
			SimboloMoneda.instance=new SimboloMoneda();
		}
		simboloMoneda=SimboloMoneda.instance.CargaSimbolo(getApplicationContext());
		SharedPreferences spGeneral=getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
		ordenar=ConsultaSharedPreferences.getOrdenProds(getApplicationContext());
		seguridadprecioabierto=spGeneral.getBoolean("seguridadprecioabierto", false);
		usarDecimales=ConsultaSharedPreferences.getPermitirDecimales(actividad);
		// Null when the launching intent has no idarea extra; price list lookups then receive
		// null.
		idarea=getIntent().getStringExtra("idarea");
		setTitle(idcuenta);

		fragmentManager=getFragmentManager();
		// commit only schedules the transaction, so the fragment's onCreateView runs after the
		// rest of onCreate and can rely on adaptador already being assigned.
		fragmentManager.beginTransaction().replace(R.id.content_frame, new CargaFragmento()).commit();
		FragmentManager manager=getFragmentManager();
		// The separate order fragment is only needed where the drawer exists.
		if(orientacion==0 && manager!=null){
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.replace(R.id.navigation_drawer, new Fragment_Lista());
			transaction.commit();
		}

		DrawerToggle drawerToggle=new DrawerToggle(this, actividad, drawerLayout, R.drawable.account, R.string.open_drawer, R.string.close_drawer);
		drawerLayout.setDrawerListener(drawerToggle);
		// Starts the badge at zero; estadobusqueda does nothing here because the menu, and so
		// buscar, does not exist yet.
		setBadgeCount(0);
		adaptador=new AdaptadorListaDrawer(mcontext, ListaProductos);

		// Warns at once when the tablet-monitor option is on and the device is offline; capture
		// still continues.
		if(ConsultaSharedPreferences.getMonitorTablets(this) && !VerificaConexion.isOnline(this)){
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getResources().getString(R.string.ER006), getResources().getString(R.string.EM006));
		}
	}

	/**
	 * Confirmation shown by the back key at level 1 and by the save menu item when the order has
	 * items; confirming is handled by the dialog's listener.
	 */
	public void showDialogoCancelarComanda() {

		FragmentManager fragmentManager= getFragmentManager();
		DialogFragment dialogofragment=new DialogoCancelarComanda();
		dialogofragment.show(fragmentManager, "dialog3");
	}

	/**
	 * apply writes the preference asynchronously; onCreateOptionsMenu reads Tiempo back to restore
	 * the course icon, so the chosen course outlives this screen.
	 */
	public void CambiaSharedTiempos(String tiempo){
		SharedPreferences sp=getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putString("Tiempo", tiempo);
		editor.apply();
	}

	/**
	 * Returns true only when Promoproductos has at least one row; an empty table, a null cursor or
	 * a query error all give false.
	 */
	public boolean consultaExistenPromociones(){
		SQLiteDatabase db=StringUtils2.openDatabase(this);
		Cursor c;

		try {
			c=db.rawQuery("SELECT COUNT(*) from Promoproductos", null);
			if(c!=null){
				if(c.getCount()>0){
					if(c.moveToFirst()){
						if(c.getInt(0)>0){
							c.close();
							db.close();
							return true;
						}
						c.close();
					}
				}
			}
		} catch (SQLiteException e) {
			Timber.e(e);
		}
		db.close();
		return false;
	}

	/**
	 * Deletes only the unsent rows, shows the cancelled toast, then navigates up to
	 * MeseroPrincipal with the right-slide animation.
	 */
	public void CancelaComanda(){
		LimpiaCampos();

		Intent intent=new Intent(this,MeseroPrincipal.class);
		NavUtils.navigateUpTo(this, intent);
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void LimpiaCampos(){
		SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
		// The enviado=0 filter keeps every row already sent for this account; only the current
		// unsent capture is removed.
		db.delete("Detallescuenta", "enviado=0 AND idcuenta=?", new String[]{idcuenta});
		ToastPersonalizado.getInstance(this).showToastMessage(getResources().getString(R.string.comandaCancelada), 1);
		db.close();
	}

	/**
	 * Badge count of unsent items: the sum of cantidad over unsent non-modifier rows of the
	 * account, so rows of quantity 2 and 1 with a modifier row of 1 give 3. Does nothing when the
	 * badge is turned off.
	 */
	public void ConsultaNoEnviadosNotify(){
		if(verBadge){
			int notenviados=0;
			String consulta="SELECT SUM(cantidad)cantidad from detallescuenta where enviado =0 and modificador =0 and idcuenta =?";
			String[] argumentos={idcuenta};
			SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
			Cursor c;
			try {
				c=db.rawQuery(consulta, argumentos);
				if(c!=null){
					if(c.getCount()>0){
						if(c.moveToFirst()){
							do{
								notenviados=c.getInt(0);
							}while(c.moveToNext());
							setBadgeCount(notenviados);
							c.close();
						}
					}
				}
			} catch (SQLiteException e) {
				Timber.e(e);
			}
			db.close();
		}
	}

	/**
	 * Sum over unsent rows of price times quantity minus a percentage discount, using the
	 * promotion price whenever it differs: precio 100, preciopromocion 80, cantidad 2 and
	 * descuento 10 give 160 minus 16, that is 144.
	 */
	public double ConsultaTotalActual(){
		double total=0;
		String consulta="select  precio, cantidad, descuento, preciopromocion from detallescuenta where enviado =0 and idcuenta =?";
		String[] argumento={idcuenta};

		SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
		Cursor c;

		try {
			c=db.rawQuery(consulta, argumento);
			if(c!=null){
				if(c.getCount()>0 && c.moveToFirst()){
					do{
						double precio=c.getDouble(0);
						double cantidad=c.getDouble(1);
						double descuento=c.getDouble(2);
						double preciopromo=c.getDouble(3);
						if(precio!=preciopromo){	//si hay una promocion, usa el precio de promocion
							precio=preciopromo;
						}
						total=total+((precio*cantidad)-((precio*cantidad)/100)*descuento);
					}while(c.moveToNext());
				}
				c.close();
			}
		} catch (SQLiteException e) {
			Timber.e(e);
		}
		db.close();
		return total;
	}

	/**
	 * Reads every unsent row of the account into Productos objects, inserts a separator pseudo-row
	 * after each row flagged separador, recomputes TotalComanda and writes it to uxTotal. With no
	 * rows it returns an empty list and leaves TotalComanda and uxTotal untouched.
	 */
	public List<Productos> ConsultanoEnviados(){
		List<Productos> Lista=new ArrayList<Productos>();
		Productos product;

		double precio;
		double cantidad;
		double preciopromocion;
		String comentarios;
		int modificador;
		int idpa;
		int pa;
		//hacemos la consulta de los productos no enviados
		String consulta="select id, idproducto, descripcion, estacion, precio, cantidad, detallescuenta.comentarios, detallescuenta.modificador, idpadre, padre, tiempo, separador, nivel, detallescuenta.idproductocompuesto, hora,descuento,idtipodescuento,comentariodescuento, preciopromocion, mitad, id_unico from detallescuenta where enviado =0 and idcuenta =?";
		String[] argumento={idcuenta};

		SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
		Cursor c;
		try {
			c=db.rawQuery(consulta, argumento);
			// Cleared before reading so entries from a previous refresh never mix with this one.
			listjson = new ArrayList<>();
			if(c!=null){
				if(c.getCount()>0){
					TotalComanda=0;
					Lista=new ArrayList<Productos>();
					MetodosBD metodos = new MetodosBD(this);

					if(c.moveToFirst()){
						do{

							product=new Productos();
							product.setId(c.getString(0));			//id
							product.setIdcuenta(idcuenta);
							product.setIdproducto(c.getString(1));//idproducto
							product.setDescripcion(c.getString(2));//descripcion
							product.setEnviado(0);
							product.setEstacion(c.getString(3));			//estacion
							precio=c.getDouble(4);//precio
							product.setPrecio(precio);
							cantidad=c.getDouble(5);//cantidad
							product.setCantidad(cantidad);
							comentarios=c.getString(6);//comentarios
							product.setComentarios(comentarios);
							modificador=c.getInt(7);//modificador
							product.setModificador(modificador);
							idpa=c.getInt(8);//idpadre
							product.setIdpadre(idpa);
							pa=c.getInt(9);//padre
							product.setPadre(pa);
							product.setTiempo(c.getString(10));//tiempo

							product.setSeparador(c.getInt(11));//separador
							product.setNivel(c.getInt(12));//nivel
							product.setIdproductocompuesto(c.getString(13));
							product.setHora(c.getString(14));
							product.setDescuento(c.getDouble(15));
							// Null discount type and comment become empty strings so the list
							// adapter can compare them without null checks.
							String idtipodescuento="";
							if(c.getString(16)!=null){
								idtipodescuento=c.getString(16);
							}
							product.setIdtipodescuento(idtipodescuento);
							String comentariodescuento="";
							if(c.getString(17)!=null){
								comentariodescuento=c.getString(17);
							}
							product.setComentariodescuento(comentariodescuento);
							preciopromocion=c.getDouble(18);
							product.setPreciopromocion(preciopromocion);
							product.setComanda(foliocomanda);
							product.setMitad(c.getInt(19));
							product.setIdunico(c.getString(20));

							Lista.add(product);
							coment=comentarios;

							//los modificadores y los productos sin promocion usan su precio normal
							if(precio==preciopromocion || modificador!=0){
								preciopromocion=precio;
							}

							double subtotal=cantidad*preciopromocion;
							// The discount is a percentage of the line subtotal: 120 with
							// descuento 10 adds 120 minus 12, that is 108.
							TotalComanda=TotalComanda+(subtotal-(subtotal/100)*product.getDescuento());

							// Called once per row, with the list as built so far and the order
							// number computed in onCreate.
							listjson.add(metodos.jsonobj(Lista, idcomanda));

							// The pseudo-row has no idcuenta and the id "-separador";
							// EliminaProducto and the list adapter use those two values to tell it
							// apart, and idpadre keeps the real row id so deleting it can clear
							// the flag.
							if(c.getInt(11)==1){
								product = new Productos();
								product.setDescripcion("=================");
								product.setIdpadre(Integer.parseInt(c.getString(0)));
								product.setId("-separador");
								Lista.add(product);
							}

						}while(c.moveToNext());

						// Separators are fixed to '.' for decimals and ',' for grouping whatever
						// the locale, with at least two decimals, so 1234.5 shows as 1,234.50.
						DecimalFormatSymbols simbolos=new DecimalFormatSymbols(Locale.getDefault());
						simbolos.setDecimalSeparator('.');
						simbolos.setGroupingSeparator(',');
						DecimalFormat formato=new DecimalFormat("###,###,###.##", simbolos);
						formato.setMinimumFractionDigits(2);
						uxTotal.setText(formato.format(TotalComanda));
					}
				}
				c.close();
			}
		} catch (SQLiteException e) {
			Timber.e(e);
		}
		db.close();
		return Lista;
	}

	/**
	 * Inserts one top-level product row, never a modifier (modificador 0, idpadre -1, padre 0),
	 * with promotion data from buscarPromocion, a random unique id and the current time, then
	 * refreshes the badge and shows a confirmation toast.
	 */
	public void InsertaenBD(String idProducto, String descripcion,double precio, String coment, double cantidad, double preciopromocion){

		ContentValues values=new ContentValues();
		values.put("idcuenta", idcuenta);
		values.put("Idproducto", idProducto);
		values.put("Descripcion", descripcion);
		values.put("estacion",estacion);
		values.put("Precio", precio);
		values.put("Cantidad", cantidad);
		values.put("Comentarios", coment);
		values.put("enviado", 0);
		values.put("modificador",0);
		values.put("idpadre", -1);
		values.put("padre", 0);
		values.put("Tiempo", tiempo);
		values.put("idproductocompuesto","");
		values.put("comanda", foliocomanda);
		this.coment=coment;

		ProductoPromocion productopromocion=buscarPromocion(idProducto);
		values.put("idpromocion", productopromocion.getIdpromocion());
		values.put("aplicapromocion", productopromocion.getAplicapromocion());
		values.put("descuento", productopromocion.getDescuento());
		values.put("idtipodescuento", productopromocion.getIdtipodescuento());
		values.put("comentariodescuento", productopromocion.getComentariodescuento());
		values.put("preciopromocion", preciopromocion);
		values.put("id_unico", UUID.randomUUID().toString());
		String hora = FormatoFechas.obtenerhora();
		values.put("hora", hora);

		double precioReal;
		// The number returned by InsertaBDproductos is what the toast reports, unless cantidad is
		// above 1, in which case cantidad is reported instead.
		precioReal = mbd.InsertaBDproductos("Detallescuenta", values, idProducto, tiempo, agruparProductos);

		// Releases the product tap lock taken by OnClickListenerProductos so the next product can
		// be selected.
		seleccionado3 = false;
		ConsultaNoEnviadosNotify();
		String msj="";

		if(cantidad>1) {
			precioReal=cantidad;
		}
		// Whole numbers print without decimals, so 2.0 shows as 2 while 1.5 keeps its fraction.
		if(precioReal!=((int)precioReal)){
			msj=getResources().getString(R.string.agregado)+" "+precioReal+" "+descripcion;
		}else{
			msj = StringUtils2.appendAndBuild(new StringBuilder().append(getResources().getString(R.string.agregado)).append(" ").append((int) precioReal), " ", descripcion);
		}

		// When a course is selected it goes on a second toast line.
		if(!tiempo.equals(""))
			msj = StringUtils2.concatBuilder(msj, "\n").append(tiempo).toString();

		ToastPersonalizado.getInstance(this).showToastMessage(msj, 1);

		// Only in orientation 1 is the order list on screen next to the grid, so only then is it
		// reloaded right after the insert.
		if(orientacion==1){
			actualizaLista();
		}

	}

	/**
	 * Returns a ProductoPromocion holding only idproducto unless a promotion applies. The first
	 * product-promotion pair whose ids match and whose promotion applies today wins; every such
	 * match sets the comment PROMOCION, but only type 1 also copies the promotion id, discount,
	 * discount type and sets aplicapromocion to 1. Both lists are queried again on each call.
	 */
	public final ProductoPromocion buscarPromocion(String idproducto){
		ProductoPromocion productopromocion = new ProductoPromocion();
		productopromocion.setIdproducto(idproducto);

		if(promociones) {
			List<Promociones> listaPromociones = ConsultaBD.selectPromociones(getApplicationContext(), null, null, "tipopromocion");
			List<ProductoPromocion> listaproductospromocion = ConsultaBD.selectProductosPromocion(getApplicationContext(), new String[]{"idproducto=?"}, new String[]{idproducto}, null);

			if (listaproductospromocion != null && listaproductospromocion.size() > 0) {
				if (listaPromociones != null && listaPromociones.size() > 0) {
					for (ProductoPromocion productopromo : listaproductospromocion) {
						for (Promociones promo : listaPromociones) {
							if (productopromo.getIdpromocion().equals(promo.getIdpromocion()) && promo.aplicaPromocionHoy()) {
								productopromocion.setComentariodescuento("PROMOCION");
								if (promo.getTipopromocion() == 1) { //solo el tipo de promocion 1 guarda los datos del descuento

									productopromocion.setIdpromocion(promo.getIdpromocion());
									productopromocion.setDescuento(productopromo.getDescuento());
									productopromocion.setIdtipodescuento(promo.getIdtipodescuento());

									productopromocion.setAplicapromocion(1);
								}

								return productopromocion;
							}
						}
					}
					return productopromocion;
				} else {
					return productopromocion;
				}
			} else {
				return productopromocion;
			}
		}else{
			return productopromocion;
		}
	}

	/**
	 * Deletes the row at a list position in one of three ways: a composite parent takes its
	 * children with it, a line of quantity above 1 opens DialogoEliminar to choose how many, and
	 * any other product line is deleted outright. Modifier rows are refused with a toast, and a
	 * separator pseudo-row clears the separador flag of its parent row.
	 */
	public void EliminaProducto(int posicion){
		animacion=false;
		SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
		if(ListaProductos.get(posicion).getIdcuenta()!=null){
			if(ListaProductos.get(posicion).getModificador()==0){
				int id=Integer.parseInt(ListaProductos.get(posicion).getId());
				// padre 1 marks a composite product whose children carry its id in idpadre.
				if(ListaProductos.get(posicion).getPadre()==1){
					//si entra aqui, es un compuesto
					int cantidadborra=0;
					for(int i=0;i<ListaProductos.size();i++){
						if(ListaProductos.get(i).getIdpadre()==Integer.parseInt(ListaProductos.get(posicion).getId())){
							//es un hijo del compuesto
							double subtotal=ListaProductos.get(i).getPrecio();
							TotalComanda=TotalComanda-(subtotal*ListaProductos.get(i).getCantidad());

							// Only all-digit ids reach the delete, which keeps Integer.parseInt
							// from throwing on pseudo-row ids such as -separador.
							if(ListaProductos.get(i).getId().matches("[0-9]+") && ListaProductos.get(i).getId().length()>0){
								db.delete("Detallescuenta","id="+Integer.parseInt(ListaProductos.get(i).getId()),null);
							}
							cantidadborra++;
						}
					}

					// Removes the position right after the parent once per child found, so it
					// relies on the children being listed directly after their parent.
					for(int i=0;i<cantidadborra;i++){
						ListaProductos.remove(posicion+1);
					}
					//borramos el producto padre de la base de datos
					db.delete("Detallescuenta","id="+id,null);
					//Actualizamos el Total de la compra.
					TotalComanda=TotalComanda-ListaProductos.get(posicion).getPrecio();
					//Eliminamos el producto compuesto.
					ListaProductos.remove(posicion);

					db.close();

					actualizaLista();
					ConsultaNoEnviadosNotify();
					// Shows the reduced total at once; actualizaLista above has already reread the
					// table, and when rows remain ConsultanoEnviados has recomputed TotalComanda
					// from it.
					StringBuilder builder=StringUtils2.builderOf("");
					DecimalFormatSymbols symbols=new DecimalFormatSymbols(Locale.getDefault());
					uxTotal.setText(StringUtils2.formatInto(StringUtils2.decimalFormat(symbols, '.', ',', "###,###,###.##", symbols), 2, TotalComanda, builder));
					seleccionadoeliminar=false;
				}else if((ListaProductos.get(posicion).getModificador()==0) && (ListaProductos.get(posicion).getCantidad() >1)){
					//preguntar cantidad a eliminar
					double cantidadprods =ListaProductos.get(posicion).getCantidad();
					// The row's database id is sent under the key posicionproducto, and tipo 1
					// tells the dialog it is deleting; nothing is deleted in this branch.
					int posicionproducto =Integer.parseInt(ListaProductos.get(posicion).getId());

					DialogFragment dialogfragment=new DialogoEliminar();
					Bundle bundle=new Bundle();
					bundle.putDouble("cantidadprods", cantidadprods);
					bundle.putInt("posicionproducto", posicionproducto);
					bundle.putInt("tipo", 1);

					dialogfragment.setArguments(bundle);
					dialogfragment.show(getFragmentManager(), "dialog3");

				}else{
					//eliminamos la fila de la base de datos.
					db.delete("Detallescuenta","id="+id,null);
					if(ListaProductos.get(posicion).getPreciopromocion()!=ListaProductos.get(posicion).getPrecio()){
						//si esta en promocion resta el precio promocion al total de la comanda
						TotalComanda=TotalComanda-ListaProductos.get(posicion).getPreciopromocion();
					}else{
						double subtotal=ListaProductos.get(posicion).getPrecio();
						TotalComanda=TotalComanda-(ListaProductos.get(posicion).getDescuento()/100)*subtotal;
					}

					ListaProductos.remove(posicion);

					// With no rows left the total field is blanked instead of showing 0.00.
					if(this.ListaProductos.size()>0){
						StringBuilder builder=StringUtils2.builderOf("");
						DecimalFormatSymbols symbols=new DecimalFormatSymbols(Locale.getDefault());
						uxTotal.setText(StringUtils2.formatInto(StringUtils2.decimalFormat(symbols, '.', ',', "###,###,###.##", symbols), 2, TotalComanda, builder));
					}else{
						uxTotal.setText("");
					}

					actualizaLista();
					ConsultaNoEnviadosNotify();
					seleccionadoeliminar=false;

					db.close();
				}
			}else{
				StringUtils2.showToast(this, R.string.productoModificadorNo, ToastPersonalizado.getInstance(this), 3);
			}


		}else{
			// A separator pseudo-row has a null idcuenta; its idpadre is the id of the row that
			// owns the separador flag.
			if(ListaProductos.get(posicion).getIdpadre()!=-1){
				//borramos el separador.

				ContentValues values=new ContentValues();
				values.put("separador", 0);
				try {
					db.update("detallescuenta", values, "id="+ListaProductos.get(posicion).getIdpadre(), null);
				} catch (SQLiteException e) {
					Timber.e(e);
				}
				seleccionadoeliminar=false;
				db.close();
			}
		}

		// Rebuilds the list from the table so every branch ends with positions that match the
		// database again.
		actualizaLista();

		// Sets the badge to 0 once nothing remains in the order.
		if(ListaProductos.size() == 0)
			setBadgeCount(0);
	}

	/**
	 * Sets separador=1 on the last row the unfiltered, unordered select returns and reports
	 * whether the update ran without an exception; ConsultanoEnviados then shows a separator line
	 * after that row.
	 */
	public boolean InsertaSeparador(){
		boolean hecho=false;
		int id;
		SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
		Cursor c;
		String consulta="Select id,separador From detallescuenta";

		c=db.rawQuery(consulta, null);
		if(c!=null){
			if(c.getCount()>0){
				if(c.moveToLast()){
					id=c.getInt(0);
					ContentValues values=new ContentValues();
					values.put("separador", 1);
					try {
						db.update("detallescuenta", values, "id="+id, null);
						hecho=true;
					} catch (SQLiteException e) {
						Timber.e(e);
					}
				}
			}
			c.close();
		}
		db.close();
		return hecho;
	}

	/**
	 * Writes the comment onto the last row the unfiltered select returns, the same row-choice rule
	 * InsertaSeparador uses; the list is not refreshed here.
	 */
	public void InsertaComentarioUltimo(String comentario){
		int id;
		SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
		Cursor c;
		String consulta="Select id From detallescuenta";

		c=db.rawQuery(consulta, null);
		if(c!=null){
			if(c.getCount()>0){
				if(c.moveToLast()){
					id=c.getInt(0);
					ContentValues values=new ContentValues();
					values.put("comentarios", comentario);
					try {
						db.update("detallescuenta", values, "id="+id, null);
					} catch (SQLiteException e) {
						Timber.e(e);
					}
				}
			}
			c.close();
		}
		db.close();
	}

	/**
	 * Packs the product, quantity, comment, composite-sequence flags and promotion data into a
	 * bundle and starts Comanda_Captura_Modificadores with the left-slide animation; the promotion
	 * comes from buscarPromocion while the promotion price is passed through as given.
	 */
	public void ProductoModificadores(String idprod, String descripcionProd, double precio, String imagen, boolean secuenciacompuesto, boolean finalizarsecuencia, String ccmto, double cantidad, double precioPromocion, boolean usarmultiplicadorProdcomp, boolean permitirprodcompenmodif, boolean ocultarmitades) {
		Intent intent = new Intent(this,Comanda_Captura_Modificadores.class);	//Intent al siguiente activity

		Bundle bundle = new Bundle();
		bundle.putString("producto", idprod);
		bundle.putString("descripcionprod", descripcionProd);
		bundle.putDouble("precio", precio);
		bundle.putString("imagen", imagen);
		bundle.putBoolean("secuenciacompuesto", secuenciacompuesto);
		bundle.putBoolean("finalizarsecuenciacompuesto", finalizarsecuencia);
		bundle.putBoolean("usarmultiplicadorprodcomp", usarmultiplicadorProdcomp);
		bundle.putString("comentario", ccmto);
		bundle.putDouble("cantidad", cantidad);
		ProductoPromocion productopromocion=buscarPromocion(idprod);
		bundle.putString("idpromocion", productopromocion.getIdpromocion());
		bundle.putInt("aplicapromocion", productopromocion.getAplicapromocion());
		bundle.putDouble("descuento", productopromocion.getDescuento());
		bundle.putString("idtipodescuento", productopromocion.getIdtipodescuento());
		bundle.putString("comentariodescuento", productopromocion.getComentariodescuento());
		bundle.putDouble("preciopromocion", precioPromocion);
		bundle.putBoolean("permitirprodcompenmodif", permitirprodcompenmodif);
		bundle.putBoolean("ocultarMitades", ocultarmitades);

		if(!TextUtils.isEmpty(fkpricelist)){
			bundle.putString("fkpricelist", fkpricelist);
		}
		intent.putExtras(bundle);

		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	@Override
	public void onPause() {
		super.onPause();
		ACTIVITY_VISIBLE=false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears the group and product tap locks so taps work again after returning from a dialog
		// or another activity.
		seleccionado = false;
		seleccionado3 = false;
		ConsultaNoEnviadosNotify();
		ACTIVITY_VISIBLE=true;
		// Reloads the list so that rows written while another screen was in front appear when
		// capture resumes.
		actualizaLista();
	}

	/**
	 * Reloads the visible order from the table. Clearing and refilling ListaProductos keeps the
	 * instance shared with adaptador; assigning a new list would leave the adapter showing the old
	 * one.
	 */
	public void actualizaLista(){
		List<Productos> listaproductos2;

		ListaProductos.clear();
		listaproductos2=ConsultanoEnviados();

		ListaProductos.addAll(listaproductos2);
		adaptador.notifyDataSetChanged();

		// In orientation 1 the list is reselected at its last visible position, which only works
		// once the list has laid out at least one row.
		if(orientacion == 1){
			if(Lista.getLastVisiblePosition()>=0){
				int ultimaposicion = Lista.getLastVisiblePosition();
				Lista.setSelection(ultimaposicion);
			}
		}

	}

	/**
	 * Stores a comment on a real row by its database id; separator pseudo-rows, with a null
	 * idcuenta, are ignored and the list is not refreshed here.
	 */
	public void AgregaComentario(int posicion,String comentario) {
		if(ListaProductos.get(posicion).getIdcuenta()!=null){
			int id = Integer.parseInt(ListaProductos.get(posicion).getId());

			SQLiteDatabase db=new TablasBD(mcontext).getWritableDatabase();
			ContentValues values=new ContentValues();
			values.put("comentarios", comentario);

			try{
				db.update("detallescuenta", values, "id="+id, null);
			}catch(SQLiteException e){
				Timber.e(e);
			}
			db.close();
		}

	}

	/**
	 * Uses the first price list found for the area; with none found, fkpricelist keeps its
	 * previous value.
	 */
	public void getFkpricelist() {
		List<PriceList> pricelist = mbd.obtenerFKPriceList(idarea);
		if(pricelist!=null && pricelist.size()>0){
			fkpricelist = pricelist.get(0).getFKPriceList();
		}
	}

	/**
	 * Returns every product when price lists are off; otherwise returns the products of the area's
	 * first price list, and when the area has none it shows a toast, finishes the activity and
	 * returns an empty list.
	 */
	public List<ProductosLista> getProductos(){
		List<ProductosLista> listaproductos=new ArrayList<ProductosLista>();

		if(!ConsultaSharedPreferences.getListadePrecios(getApplicationContext())) {
			listaproductos = ConsultaBD.selectProductos(getApplicationContext(), null, null, null);
		}else{
			List<PriceList> pricelist = mbd.obtenerFKPriceList(idarea);

			if(pricelist!=null){
				if(pricelist.size()>0){
					fkpricelist= pricelist.get(0).getFKPriceList();
					listaproductos = mbd.consultaProductoConPL(fkpricelist,false,"", false);
				}else{
					ToastPersonalizado.getInstance(this).showToastMessage("Verifique su configuración en Soft Restaurant", 2);
					finish();
				}
			}else{
				ToastPersonalizado.getInstance(this).showToastMessage("Sin lista de precios. Verifique su configuración en Soft Restaurant", 2);
				finish();
			}


		}

		return listaproductos;
	}

	/**
	 * invalidateOptionsMenu makes the system call onCreateOptionsMenu again, and that is where
	 * badgeCount is written into the badge view.
	 */
	public final void setBadgeCount(int count) {
		badgeCount = count;

		// recarga el menu de la action bar
		invalidateOptionsMenu();

		estadobusqueda();
	}

	public void showDialogoAgregarProductos(Bundle bundle){ //Agregar productos desde lista o cuadricula
		FragmentManager fragmentManager=getFragmentManager();
		DialogFragment dialogofragment=new Dialogo_Agregar_Productos();
		dialogofragment.setArguments(bundle);	//Agregar bundle al dialogo
		dialogofragment.show(fragmentManager, "MasProductos");
	}

	public void showDialogComentarios(Bundle bundle){ //Comentarios desde lista o cuadricula
		FragmentManager fragmentManager=getFragmentManager();
		DialogFragment dialogofragment=new DialogoComentarios();
		dialogofragment.setArguments(bundle);	//Agregar bundle al dialogo
		dialogofragment.show(fragmentManager, "Comentarios");
	}

	public void showDialogComentariosMod(Bundle bundle){
		FragmentManager fragmentManager=getFragmentManager();
		DialogFragment dialogofragment=new DialogoComentariosMod(); //Comentario modificadores.
		dialogofragment.setArguments(bundle);	//Agregar bundle al dialogo
		dialogofragment.show(fragmentManager, "Comentarios");
	}

	@Override
	public void onBackPressed() {

		// Assumes content_frame holds the CargaFragmento placed in onCreate.
		CargaFragmento fragment = (CargaFragmento) getFragmentManager()
				.findFragmentById(R.id.content_frame);

		// At the top level, back means leaving without sending, so it asks for confirmation; at
		// deeper levels it steps back one grid.
		if(CargaFragmento.getNivel(fragment)==1){
			//preguntar si sale sin comandar
			showDialogoCancelarComanda();
		}else {
			fragment.AtrasNiveles();
		}
	}

	/**
	 * Starts the subgroup load of the fragment in content_frame for a group; the fragment must
	 * already be attached for the lookup to find it.
	 */
	public void TareaCargaSubgrupos(boolean favoritos, String idgrupo){

		CargaFragmento fragment = (CargaFragmento) getFragmentManager()
				.findFragmentById(R.id.content_frame);

		// SubgruposLoadTask is an inner class of the fragment, so it is created through the
		// fragment instance.
		fragment.new SubgruposLoadTask(this, favoritos, idgrupo).execute();
	}

	/**
	 * Menu grid, product search and, in orientation 1, the order list and its buttons. nivel is 1
	 * for groups, 2 for subgroups, 3 for the products of a subgroup and 4 for the products of a
	 * group without subgroups; tabActual picks the group list, with 1 for all groups and 5 for
	 * favorites.
	 */
	public static class CargaFragmento extends Fragment implements IComanda_Captura {

		public Button btnEnviarComanda;
		public Button btnCancelarComanda;
		public LinearLayout layoutTotalComanda;
		public LinearLayout fondoSuperior;
		public LinearLayout fondoInferior;
		public ActionBar actionbar;
		public FloatingSearchView searchView;
		public LinearLayout linearSearch;
		public AdaptadorProductos adaptadorProductos;
		public RecyclerView recyclerProductos;
		public AdaptadorBusquedaProductos adaptadorBusqueda;
		public String tituloNivel;
		public LottieAnimationView animationcomanda;
		public List<Grupos> gruposTodos;
		public List<Grupos> gruposBebidas;
		public List<Grupos> gruposAlimentos;
		public List<Grupos> gruposOtros;
		public List<Grupos> gruposFavoritos;
		public List<Subgrupos> subgrupos;
		public TextView txtTodos;
		public TextView txtAlimentos;
		public TextView txtBebidas;
		public LinearLayout linearenviandocomanda;
		public TextView txtOtros;
		public TextView txtFavoritos;
		public TextView tituloGrupo;
		public Button btnAbreDrawer;
		public GridView gridGeneral;
		public Context contexto;
		public String ordenGrupos;
		public String ordenProds;
		public boolean verImagenes;
		public Button uxAtrasGrupos;
		public boolean cambiarFondo;
		public Button btnComentarios;
		public String idgrupo;
		public Button btnSeparador;
		public int nivel=1;
		public int tabActual=1;
		/**
		 * Dotted R.G.B colour of the last group tapped, applied to subgroup and product buttons;
		 * the literal default means no custom colour and selects the standard drawables.
		 */
		public String colorgrupo = "255.174.94";
		/**
		 * Dotted text colour of the last group tapped; the all-zero literal selects white text
		 * instead.
		 */
		public String colorletra="0.0.0";
		public int orientacion=0;
		/**
		 * Version read from preferences; above 9.5 it turns on the product search and the
		 * orientation-1 order panel, and it is forced to 10.0 on devices whose manufacturer string
		 * matches the literal.
		 */
		public double version=0;
		public int colorfondo=0;
		public List<ProductosLista> lista = new ArrayList<ProductosLista>();

		public CargaFragmento(){
			Collections.synchronizedMap(new HashMap<>());
		}

		public static int getNivel(CargaFragmento fragmento) {
			return fragmento.nivel;
		}

		public static String getIdgrupo(CargaFragmento fragmento) {
			return fragmento.idgrupo;
		}

		public static int getTabActual(CargaFragmento fragmento) {
			return fragmento.tabActual;
		}

		public static List<Grupos> getGruposTodos(CargaFragmento fragmento) {
			return fragmento.gruposTodos;
		}

		public static GridView getGridGeneral(CargaFragmento fragmento) {
			return fragmento.gridGeneral;
		}

		public static List<Grupos> getGruposBebidas(CargaFragmento fragmento) {
			return fragmento.gruposBebidas;
		}

		public static List<Grupos> getGruposAlimentos(CargaFragmento fragmento) {
			return fragmento.gruposAlimentos;
		}

		public static List<Grupos> getGruposOtros(CargaFragmento fragmento) {
			return fragmento.gruposOtros;
		}

		public static List<Grupos> getGruposFavoritos(CargaFragmento fragmento) {
			return fragmento.gruposFavoritos;
		}

		public static Context getContexto(CargaFragmento fragmento) {
			return fragmento.contexto;
		}

		public static boolean isVerImagenes(CargaFragmento fragmento) {
			return fragmento.verImagenes;
		}

		public static boolean isCambiarFondo(CargaFragmento fragmento) {
			return fragmento.cambiarFondo;
		}

		public static TextView getTituloGrupo(CargaFragmento fragmento) {
			return fragmento.tituloGrupo;
		}

		public static FloatingSearchView getSearchView(CargaFragmento fragmento) {
			return fragmento.searchView;
		}

		public static CargaFragmento newInstance() {
			CargaFragmento fragment = new CargaFragmento();
			return fragment;
		}

		public static String getOrdenProds(CargaFragmento fragmento) {
			return fragmento.ordenProds;
		}

		public static AdaptadorProductos getAdaptadorProductos(CargaFragmento fragmento) {
			return fragmento.adaptadorProductos;
		}

		public static LinearLayout getLinearSearch(CargaFragmento fragmento) {
			return fragmento.linearSearch;
		}

		public static LinearLayout getFondoSuperior(CargaFragmento fragmento) {
			return fragmento.fondoSuperior;
		}

		public static AdaptadorBusquedaProductos getAdaptadorBusqueda(CargaFragmento fragmento) {
			return fragmento.adaptadorBusqueda;
		}

		public static int getOrientacion(CargaFragmento fragmento) {
			return fragmento.orientacion;
		}

		public static int getColorfondo(CargaFragmento fragmento) {
			return fragmento.colorfondo;
		}

		public static RecyclerView getRecyclerProductos(CargaFragmento fragmento) {
			return fragmento.recyclerProductos;
		}

		public static LinearLayout getFondoInferior(CargaFragmento fragmento) {
			return fragmento.fondoInferior;
		}

		public static Button getBtnComentarios(CargaFragmento fragmento) {
			return fragmento.btnComentarios;
		}

		public static int setNivel(CargaFragmento fragmento, int nivel) {
			fragmento.nivel = nivel;
			return nivel;
		}

		public static int setTabActual(CargaFragmento fragmento, int tab) {
			fragmento.tabActual = tab;
			return tab;
		}

		public static void seleccionaTab(CargaFragmento fragmento, int tab) {
			fragmento.actualizaColoresTabs(tab);
		}

		public static List<Grupos> setGruposOtros(CargaFragmento fragmento, List<Grupos> grupos) {
			fragmento.gruposOtros = grupos;
			return grupos;
		}

		public static List<Grupos> setGruposFavoritos(CargaFragmento fragmento, List<Grupos> grupos) {
			fragmento.gruposFavoritos = grupos;
			return grupos;
		}

		/**
		 * Delegates to buscaGruposFavoritos, which keeps only groups that contain a favourite
		 * product.
		 */
		public static List<Grupos> obtieneGruposFavoritos(CargaFragmento fragmento, List<Grupos> grupos) {
			return fragmento.buscaGruposFavoritos(grupos);
		}

		public static List<Subgrupos> setSubgrupos(CargaFragmento fragmento, List<Subgrupos> subgrupos) {
			fragmento.subgrupos = subgrupos;
			return subgrupos;
		}

		public static String setIdgrupo(CargaFragmento fragmento, String idgrupo) {
			fragmento.idgrupo = idgrupo;
			return idgrupo;
		}

		public static List<Grupos> setGruposBebidas(CargaFragmento fragmento, List<Grupos> grupos) {
			fragmento.gruposBebidas = grupos;
			return grupos;
		}

		public static List<Grupos> setGruposAlimentos(CargaFragmento fragmento, List<Grupos> grupos) {
			fragmento.gruposAlimentos = grupos;
			return grupos;
		}

		public static List<Grupos> setGruposTodos(CargaFragmento fragmento, List<Grupos> grupos) {
			fragmento.gruposTodos = grupos;
			return grupos;
		}

		public static String setTituloNivel(CargaFragmento fragmento, String titulo) {
			fragmento.tituloNivel = titulo;
			return titulo;
		}

		public static boolean verificaModificadores(CargaFragmento fragmento, String idproducto) {
			return fragmento.ConsultaModificadores(idproducto);
		}

		public static List<Subgrupos> filtraSubgrupos(CargaFragmento fragmento, List<ProductosLista> productoslista, List<Subgrupos> subgrupos) {
			return fragmento.filtraSubgruposConProductos(productoslista, subgrupos);
		}

		public static AdaptadorProductos setAdaptadorProductos(CargaFragmento fragmento, AdaptadorProductos adaptador) {
			fragmento.adaptadorProductos = adaptador;
			return adaptador;
		}

		public static AdaptadorBusquedaProductos setAdaptadorBusqueda(CargaFragmento fragmento, AdaptadorBusquedaProductos adaptador) {
			fragmento.adaptadorBusqueda = adaptador;
			return adaptador;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}

		@Override
		public void onDetach() {
			super.onDetach();
		}

		/**
		 * Writes the activity's static flag.
		 */
		@Override
		public void cambiaValorComandaEnviada(boolean enviada) {
			Comanda_Captura.comandaenviada = enviada;
		}

		/**
		 * Interface entry for a product chosen outside the grid: it checks the modifier table and
		 * runs the same OnClickListenerProductos logic a grid button would, immediately on v.
		 */
		@Override
		public void onClickProductos(String idProducto, String descripcion, double precio, boolean sCompuesto, boolean finalizar, String imagen, int tipoDialogo, double precioPromocion, int precioabierto, boolean usarmultiplicadorProdescComp, boolean permitirprodcompenmodif, boolean ocultarmitades, View v){
			boolean tieneModificadores;
			//Cargar los modificadores desde el grupo modificador
			tieneModificadores=ConsultaModificadores(idProducto);
			new OnClickListenerProductos(idProducto, descripcion, precio, tieneModificadores, sCompuesto, finalizar, imagen,tipoDialogo, precioPromocion, precioabierto, usarmultiplicadorProdescComp, permitirprodcompenmodif, ocultarmitades).onClick(v);

		}

		/**
		 * Reads display preferences, copies station, badge, grouping and half-portion settings
		 * into the activity, builds the search list and, in orientation 1, the order panel,
		 * applies the colour scheme and finally starts the background group load.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View convertView = inflater.inflate(R.layout.interfaz_comanda_general, container,false);
			Comanda_Captura captura = (Comanda_Captura) getActivity();

			contexto = captura.mcontext;
			ordenGrupos = ConsultaSharedPreferences.getOrdenGrupos(getActivity());
			ordenProds = ConsultaSharedPreferences.getOrdenProds(getActivity());
			Comanda_Captura.usarMitades = ConsultaSharedPreferences.getUsarMitades(getActivity());
			Estacion estacion1 = Estacion.getEstacionActiva(getActivity());
			String nombreestacion = "estacion";
			// Falls back to the literal estacion when no active station exists.
			if(estacion1 != null)
				nombreestacion= estacion1.getIdEstacion();
			Comanda_Captura.setEstacion(captura, nombreestacion);
			verImagenes = ConsultaSharedPreferences.getVerImagenes(getActivity());
			captura.verBadge=ConsultaSharedPreferences.getVerBadge(getActivity());

			Comanda_Captura.setAgruparProductos(captura, ConsultaSharedPreferences.getAgruparProductos(getActivity()));
			txtTodos = (TextView) convertView.findViewById(R.id.uxGruposTodos);
			txtAlimentos = (TextView) convertView.findViewById(R.id.uxGruposAlimentos);
			txtBebidas = (TextView) convertView.findViewById(R.id.uxGruposBebidas);
			txtOtros = (TextView) convertView.findViewById(R.id.uxGruposOtros);
			txtFavoritos = (TextView) convertView.findViewById(R.id.uxGruposFavoritos);
			uxAtrasGrupos = (Button) convertView.findViewById(R.id.uxAtrasGrupos);
			tituloGrupo = (TextView) convertView.findViewById(R.id.uxTituloGrupo);
			gridGeneral = (GridView) convertView.findViewById(R.id.uxGridGeneral);
			btnAbreDrawer = (Button) convertView.findViewById(R.id.uxAbreDrawer);
			fondoSuperior = (LinearLayout) convertView.findViewById(R.id.fondo1);
			fondoInferior = (LinearLayout) convertView.findViewById(R.id.fondo2);
			LinearLayout llcontenedor = (LinearLayout) convertView.findViewById(R.id.fondoInterfazComandaGen);
			linearSearch = (LinearLayout) convertView.findViewById(R.id.linearSearchView);
			searchView = (FloatingSearchView) convertView.findViewById(R.id.searchbusqueda);

			// The field's own default (false) is used when the preference is missing.
			cambiarFondo=getActivity().getSharedPreferences("Configuracion",Context.MODE_PRIVATE).getBoolean("CambiarFondo",cambiarFondo);

			version=ConsultaSharedPreferences.verificaVersionSR2(getActivity());
			orientacion=ConsultaSharedPreferences.getorientacion(getActivity());

			if(android.os.Build.MANUFACTURER.equals("POSIN")){
				orientacion=1;
				version=10.0;
			}

			colorfondo=ConsultaSharedPreferences.getcolorfondo(getActivity());


			//Recycler
			recyclerProductos = (RecyclerView) convertView.findViewById(R.id.recyclerproductos);
			linearenviandocomanda = (LinearLayout) convertView.findViewById(R.id.linearenviandocomanda);
			animationcomanda = (LottieAnimationView) convertView.findViewById(R.id.animationcomanda);
			recyclerProductos.hasFixedSize();
			recyclerProductos.setLayoutManager(new LinearLayoutManager(getActivity()));

			// Registered before the search adapter is built, so the activity's interface reference
			// is ready when the adapter receives this fragment.
			captura.iComanda_captura = this;
			if (version>9.5) {

				// The search list is built from the same visible groups the grid uses.
				List<Grupos> grupos = cargaGrupos();

				// Fetches the price list key before the search list loads so fkpricelist is ready
				// for product selection.
				if(ConsultaSharedPreferences.getListadePrecios(getActivity().getApplicationContext())) {
					//recuperamos el Fk de Price List, para el área
					captura.getFkpricelist();
				}

				lista = ProductosLista.getProductosBuscador
						(getActivity().getApplicationContext(), captura.idcuenta, true, captura.repetirProducto, ordenProds, captura.idarea, grupos);
				adaptadorBusqueda= new AdaptadorBusquedaProductos(lista, getActivity().getApplicationContext(), orientacion, this, colorfondo);
				recyclerProductos.setAdapter(adaptadorBusqueda);

				recyclerProductos.addItemDecoration(new DividerItemDecoration(getActivity(), 5));
				searchView.setOnQueryChangeListener(new FragmentoHolder(this));
				searchView.setOnSearchListener(new SearchListener(this));
				searchView.setOnFocusChangeListener(new SearchFocusListener(this));
				searchView.setOnHomeActionClickListener(new SearchHomeListener(this));
			}

			//Fin recycler

			if (version > 9.5) {

				// The order list, total and buttons live in this layout only in orientation 1, so
				// the activity fields Lista, ListaRecycler and uxTotal are set here and stay null
				// otherwise.
				if (orientacion == 1) {
					layoutTotalComanda = (LinearLayout) convertView.findViewById(R.id.TotalComanda);
					final LinearLayout llfoliocomanda = (LinearLayout) convertView.findViewById(R.id.lFolioComanda);
					btnComentarios = (Button) convertView.findViewById(R.id.btnComentariosComandaGeneral);
					btnComentarios.setVisibility(View.VISIBLE);
					captura.Lista = (ListView) convertView.findViewById(R.id.uxListaComanda);
					captura.ListaRecycler = (RecyclerView) convertView.findViewById(R.id.uxListaComandaRecycler);
					captura.uxTotal = (TextView) convertView.findViewById(R.id.TotaldeComanda);
					captura.uxTotal.setText("0.00");
					btnEnviarComanda = (Button) convertView.findViewById(R.id.uxEnviarComanda);
					btnCancelarComanda = (Button) convertView.findViewById(R.id.uxCancelaComanda);
					btnSeparador=(Button) convertView.findViewById(R.id.uxSeparador);


					captura.ListaRecycler.setVisibility(View.GONE);

					if(SimboloMoneda.instance==null){
						SimboloMoneda.instance = new SimboloMoneda();
					}
					String simbolomoneda = SimboloMoneda.instance.CargaSimbolo(getActivity().getApplicationContext());

					TextView lblSimbolo = (TextView) convertView.findViewById(R.id.lblSimboloDinero);

					lblSimbolo.setText(simbolomoneda);

					captura.Lista.setAdapter(captura.adaptador);

					Drawable enviar = getActivity().getBaseContext().getResources()
							.getDrawable(R.drawable.dialog_ok);
					btnEnviarComanda.setCompoundDrawablesWithIntrinsicBounds(null,
							null, enviar, null);
					Drawable notes=getActivity().getResources().getDrawable(R.drawable.notes);
					llcontenedor.setBackgroundResource(R.drawable.fondohorizontal);
					// setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing
					// without bounds, so the icon is fixed at 60 by 60 pixels.
					notes.setBounds(0, 0, 60, 60);
					btnComentarios.setCompoundDrawables(notes, null, null, null);

					SharedPreferences sp = getActivity().getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
					boolean usarcomandas=sp.getBoolean("usarcomandas", false);
					boolean solicitarcomandas=sp.getBoolean("solicitarcomanda", false);
					// The folio row appears only when a folio exists and the order-number feature
					// is turned on in either of the two preferences.
					if ((captura.foliocomanda != null) &&
							(usarcomandas || solicitarcomandas)) {
						llfoliocomanda.setVisibility(View.VISIBLE);
						TextView txtfolio = (TextView) convertView.findViewById(R.id.txtFolioComanda);
						txtfolio.setText(captura.foliocomanda);
					}

					btnSeparador.setOnClickListener(new SeparadorClickListener(this));

					//Comentarios
					btnComentarios.setOnClickListener(new ComentariosClickListener(this));

					btnEnviarComanda.setOnClickListener(new EnviarClickListener(this));

					btnCancelarComanda.setOnClickListener(new CancelarClickListener(this));

				}else{
					llcontenedor.setBackgroundResource(R.drawable.background10);
				}
			}

			actionbar = getActivity().getActionBar();
			if (cambiarFondo) {
				if(actionbar!=null){
					actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
				}
				// These buttons are looked up only in orientation 1 with version above 9.5, so
				// restyling them is limited to that case.
				if (orientacion == 1 && version > 9.5) {
					btnComentarios.setBackgroundResource(R.drawable.boton_cambio_constraste);
					btnSeparador.setBackgroundResource(R.drawable.boton_cambio_constraste);
					btnEnviarComanda.setBackgroundResource(R.drawable.boton_cambio_constraste);
					btnCancelarComanda.setBackgroundResource(R.drawable.boton_cambio_constraste);
					layoutTotalComanda.setBackgroundResource(R.drawable.boton_cambio_constraste);
				}
				btnAbreDrawer.setBackgroundResource(R.drawable.boton_cambio_constraste);
				fondoInferior.setBackgroundResource(R.color.negro);
			}

			//Color de fondo.
			if(version>9.5){
				if(orientacion==0){
					// Colour schemes: 0 orange, 1 white with a purple action bar and bar, 2 black;
					// any other value keeps the background set earlier.
					switch(colorfondo){
						case 0: llcontenedor.setBackgroundResource(R.drawable.fondoverticalnaranja);
							break;
						case 1:
							pintaFondoMorado();
							llcontenedor.setBackgroundResource(R.drawable.fondoverticalblanco);
							break;
						case 2:llcontenedor.setBackgroundResource(R.drawable.fondoverticalnegro);
							break;
					}
				}else{
					switch(colorfondo){
						case 0: llcontenedor.setBackgroundResource(R.drawable.fondohorizontal);
							break;
						case 1:
							pintaFondoMorado();
							llcontenedor.setBackgroundResource(R.drawable.fondohorizontalblanco);
							break;
						case 2: llcontenedor.setBackgroundResource(R.drawable.fondohorizontalnegro);
							break;
					}
				}
			}else{
				if (cambiarFondo) {
					llcontenedor.setBackgroundResource(R.color.negro);
				}
			}


			//cargar grupos por defecto, todos
			new GruposLoadTask().execute();

			// Screen starts at level 1 with no back arrow and the first tab highlighted.
			uxAtrasGrupos.setVisibility(View.INVISIBLE);
			actualizaColoresTabs(1);

			//filtrar los grupos por categoria clasificacion
			//Listener tab - Todos
			txtTodos.setOnClickListener(new TodosTabListener(this));

			//Listener tab - Alimentos
			txtAlimentos.setOnClickListener(new AlimentosTabListener(this));

			//Listener tab - Bebidas
			txtBebidas.setOnClickListener(new BebidasTabListener(this));

			//Listener tab - Otros
			txtOtros.setOnClickListener(new OtrosTabListener(this));

			//Listener tab - Favoritos
			txtFavoritos.setOnClickListener(new GruposClickListener(this));

			uxAtrasGrupos.setOnClickListener(new AtrasGruposListener(this));

			btnAbreDrawer.setOnClickListener(new DrawerToggleListener(this));

			return convertView;
		}
		/**
		 * Purple scheme: the action bar, when present, and the bottom bar take the purple colour.
		 */
		public final void pintaFondoMorado(){
			if(actionbar!=null) {
				actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
			}
			fondoInferior.setBackgroundColor(getResources().getColor(R.color.morado));

		}
		@Override
		public void enviandocomanda(){
			if (orientacion == 0) {
				Comanda_Captura.getDrawerLayout((Comanda_Captura) getActivity()).closeDrawer(Comanda_Captura.getNavigationDrawerContainer((Comanda_Captura) getActivity()));
			}

			gridGeneral.setVisibility(View.GONE);
			linearenviandocomanda.setVisibility(View.VISIBLE);
			animationcomanda.playAnimation();
		}
		@Override
		public void enviandocomandaprocesofinalizado(){
			gridGeneral.setVisibility(View.VISIBLE);
			linearenviandocomanda.setVisibility(View.GONE);

		}

		/**
		 * Returns the groups to show. With price lists on, only groups with a product in the
		 * area's price list survive, ordered by each group's first product. Station visibility
		 * entries are deduplicated with equals; when any exist only groups with an entry visible
		 * today are kept, otherwise all groups are returned. If the group query returns null while
		 * visibility entries exist, the result is null.
		 */
		public List<Grupos> cargaGrupos(){
			List<Grupos> grupos = null;


			//recuperar el id estacion activa, para verificar los grupos visibles (respecto a la configuración de SR)
			Estacion estacion = Estacion.getEstacionActiva(getActivity());

			// With no active station the filter uses an empty id.
			List<GrupoVisible> listagruposvisible = ConsultaBD.selectGrupoVisible(getActivity(), new String[]{"idestacion=? AND visible=1"}, new String[]{(estacion != null) ? estacion.getIdEstacion() : ""}, null);
			List<Grupos> listagrupos = ConsultaBD.selectGrupos(getActivity(), null, null, ordenGrupos);

			if (ConsultaSharedPreferences.getListadePrecios(getActivity())) {
				if (listagrupos != null) {
					List<Grupos> tmplistagrupos = new ArrayList<>();
					MetodosBD metodos = new MetodosBD(getActivity());
					String fkPriceList = metodos.obtenerFKPriceString(((Comanda_Captura) getActivity()).idarea);
					List<ProductosLista> listaproductospl = metodos.consultaProductoConPL(fkPriceList, false, "", false);
					for (ProductosLista producto : listaproductospl) {
						for (Grupos grupo : listagrupos) {
							if (grupo.getIDGrupo().equals(producto.getIdgrupo()) && !tmplistagrupos.contains(grupo))
								tmplistagrupos.add(grupo);
						}
					}
					listagrupos.clear();
					listagrupos.addAll(tmplistagrupos);
				}
			}

			if (listagruposvisible != null) {

				List<GrupoVisible> listagruposvisiblefill = new ArrayList<>();

				for (GrupoVisible grupovisible : listagruposvisible) {
					boolean existe = false;
					for (GrupoVisible fillgrupovisible : listagruposvisiblefill) {
						if (grupovisible.equals(fillgrupovisible)) {
							existe = true;
							break;

						}
					}
					if (!existe)
						listagruposvisiblefill.add(grupovisible);
				}


				if (listagruposvisiblefill.size() > 0) {
					if(listagrupos != null) {
						grupos = new ArrayList<Grupos>();
						for (Grupos grupo : listagrupos) {
							for (GrupoVisible grupovisible : listagruposvisiblefill) {
								if (grupo.getIDGrupo().equals(grupovisible.getIdGrupo())) {
									if(grupovisible.esVisibleHoy()){
										grupos.add(grupo);
									}
								}
							}
						}
					}
				} else if (listagruposvisiblefill.size() == 0) {
					grupos = listagrupos;
				}
			}else grupos = listagrupos;
			return grupos;
		}

		/**
		 * Repeat mode: shows only groups that contain products from the repeat query and resets
		 * the screen to level 1 with an empty title and cleared tap locks.
		 */
		public void repegrupos(){

			GridView gridrepetir = gridGeneral;
			List<Grupos> listagrupos=new ArrayList<Grupos>();

			String orden= ConsultaSharedPreferences.getOrdenProds(getActivity());

			List<ProductosLista> listaproductos = ProductosLista.getProductosListaRepetir(getActivity(), ((Comanda_Captura) getActivity()).idcuenta, orden);

			StringBuilder idgrupos = new StringBuilder();
			int cont=0;
			if(listaproductos != null && listaproductos.size() > 0) {

				for (ProductosLista producto : listaproductos) {
					// Builds a quoted, comma-separated id list, so groups A and B become 'A','B'
					// inside IN(...); a group id repeated for several products appears more than
					// once, which IN tolerates.
					idgrupos.append("'").append(producto.getIdgrupo()).append("'");
					cont++;
					if (cont < listaproductos.size()) {
						idgrupos.append(",");
					}
				}

				listagrupos = ConsultaBD.selectGrupos(getActivity(), new String[]{StringUtils2.builderOf("idgrupo IN(").append(idgrupos.toString()).append(")").toString()}, null, null);
			}
			gridrepetir.setAdapter(new AdaptadorGrupos(listagrupos, false));
			nivel=1;
			uxAtrasGrupos.setVisibility(View.INVISIBLE);
			((Comanda_Captura) getActivity()).seleccionado = false;
			((Comanda_Captura) getActivity()).titulo="";
			tituloGrupo.setText(((Comanda_Captura) getActivity()).titulo);
			((Comanda_Captura) getActivity()).seleccionado2 = false;
			((Comanda_Captura) getActivity()).seleccionado3 = false;

		}

		/**
		 * Refills the three category lists from scratch: classification 1 goes to alimentos, 2 to
		 * bebidas and 3 to otros, and any other value appears only under all groups. The three
		 * lists must already exist, since they are cleared first.
		 */
		public static void clasificaGrupos(CargaFragmento fragmento, List<Grupos> gruposTodos) {

			fragmento.gruposBebidas.clear();
			fragmento.gruposAlimentos.clear();
			fragmento.gruposOtros.clear();

			if (gruposTodos != null) {

				for (Grupos grupo : gruposTodos) {
					switch (grupo.getClasificacion()) {
					case "1":
						fragmento.gruposAlimentos.add(grupo);
						break;
					case "2":
						fragmento.gruposBebidas.add(grupo);
						break;
					case "3":
						fragmento.gruposOtros.add(grupo);
						break;
					}
				}
			}

		}

		/**
		 * Collects the distinct group ids of products marked favorito=1, then keeps the given
		 * groups whose id is among them, preserving the order of the input list.
		 */
		public final List<Grupos> buscaGruposFavoritos(List<Grupos> grupos) {

			List<Grupos> gruposFav = new ArrayList<Grupos>();
			List<ProductosLista> productoslista = ConsultaBD.selectProductos(getActivity(), new String[]{"favorito=?"}, new String[]{"1"}, null);
			List<String> idgrupos = new ArrayList<>();
			if(productoslista != null && productoslista.size() >0){
				for(ProductosLista producto : productoslista){
					boolean existeidgrupo= false;
					for(String idgrupo : idgrupos){
						if(idgrupo.equals(producto.getIdgrupo())){
							existeidgrupo=true;
							break;
						}
					}
					if(!existeidgrupo){
						idgrupos.add(producto.getIdgrupo());
					}
				}
			}

			if(idgrupos.size()>0 && grupos != null){
				for(Grupos grupo : grupos){
					for(String idgrupo : idgrupos){
						if(idgrupo.equals(grupo.getIDGrupo())){
							gruposFav.add(grupo);
							break;
						}
					}
				}
			}

			return gruposFav;

		}

		/**
		 * Keeps subgroups that have at least one product in the list, then drops repeats by
		 * subgroup id, keeping the first occurrence; a subgroup with three products is added three
		 * times and reduced to one.
		 */
		public final List<Subgrupos> filtraSubgruposConProductos(List<ProductosLista> productoslista, List<Subgrupos> subgrupos) {
			List<Subgrupos> subgruposconproductos = new ArrayList<Subgrupos>();
			for (Subgrupos subgrupo : subgrupos) {
				for (ProductosLista producto : productoslista) {
					if (subgrupo.getIdSubgrupo().equals(producto.getIdSubgrupo())) {
						subgruposconproductos.add(subgrupo);
					}
				}
			}
			//quitamos los subgrupos repetidos
			List<Subgrupos> subgruposunicos = new ArrayList<Subgrupos>();
			for (Subgrupos subgrupo : subgruposconproductos) {
				boolean existe = false;
				for (Subgrupos unico : subgruposunicos) {
					if (subgrupo.getIdSubgrupo().equals(unico.getIdSubgrupo())) {
						existe = true;
						break;
					}
				}
				if (!existe) {
					subgruposunicos.add(subgrupo);
				}
			}
			return subgruposunicos;
		}

		/**
		 * True when GModProd links at least one modifier group to the product. It opens and closes
		 * the database on each call, and the product adapter calls it for every row it draws.
		 */
		public final boolean ConsultaModificadores(String idproducto) {
			SQLiteDatabase db = new TablasBD(contexto).getWritableDatabase();
			String consulta = "Select idgruposmodificadores From GModProd Where idproducto= ?";
			boolean tieneModificadores = false;
			try {
				Cursor c = db.rawQuery(consulta, new String[]{String.valueOf(idproducto)});
				if (c != null) {
					if (c.getCount() > 0) {
						tieneModificadores = true;
					}
					c.close();
				}
			} catch (Exception e) {
				Timber.e(e);
			}
			db.close();
			return tieneModificadores;
		}

		/**
		 * Resets the title, back arrow and subgroup and product locks, then colours the selected
		 * tab light orange and the others dark orange; the contrast scheme or the purple scheme
		 * overrides those colours when active. Values outside 1 to 5 leave the tab colours
		 * unchanged.
		 */
		public final void actualizaColoresTabs(int tabSeleccionada) {

			((Comanda_Captura) getActivity()).titulo="";
			tituloGrupo.setText("");
			uxAtrasGrupos.setVisibility(View.INVISIBLE);
			((Comanda_Captura) getActivity()).seleccionado2 = false;
			((Comanda_Captura) getActivity()).seleccionado3 = false;

			switch (tabSeleccionada) {
			case 1:
				StringUtils2.applyColor(this, R.color.naranjaclaro, txtTodos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtAlimentos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtBebidas);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtOtros);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtFavoritos);
				break;
			case 2:
				StringUtils2.applyColor(this, R.color.naranjatabs, txtTodos);
				StringUtils2.applyColor(this, R.color.naranjaclaro, txtAlimentos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtBebidas);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtOtros);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtFavoritos);
				break;
			case 3:
				StringUtils2.applyColor(this, R.color.naranjatabs, txtTodos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtAlimentos);
				StringUtils2.applyColor(this, R.color.naranjaclaro, txtBebidas);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtOtros);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtFavoritos);
				break;
			case 4:
				StringUtils2.applyColor(this, R.color.naranjatabs, txtTodos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtAlimentos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtBebidas);
				StringUtils2.applyColor(this, R.color.naranjaclaro, txtOtros);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtFavoritos);
				break;
			case 5:
				StringUtils2.applyColor(this, R.color.naranjatabs, txtTodos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtAlimentos);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtBebidas);
				StringUtils2.applyColor(this, R.color.naranjatabs, txtOtros);
				StringUtils2.applyColor(this, R.color.naranjaclaro, txtFavoritos);
				break;
			}

			if(cambiarFondo){
				switch (tabSeleccionada) {
					case 1:
						StringUtils2.applyColor(this, R.color.grisfuerte, txtTodos);
						StringUtils2.applyColor(this, R.color.negro, txtAlimentos);
						StringUtils2.applyColor(this, R.color.negro, txtBebidas);
						StringUtils2.applyColor(this, R.color.negro, txtOtros);
						StringUtils2.applyColor(this, R.color.negro, txtFavoritos);
						break;
					case 2:
						StringUtils2.applyColor(this, R.color.negro, txtTodos);
						StringUtils2.applyColor(this, R.color.grisfuerte, txtAlimentos);
						StringUtils2.applyColor(this, R.color.negro, txtBebidas);
						StringUtils2.applyColor(this, R.color.negro, txtOtros);
						StringUtils2.applyColor(this, R.color.negro, txtFavoritos);
						break;
					case 3:
						StringUtils2.applyColor(this, R.color.negro, txtTodos);
						StringUtils2.applyColor(this, R.color.negro, txtAlimentos);
						StringUtils2.applyColor(this, R.color.grisfuerte, txtBebidas);
						StringUtils2.applyColor(this, R.color.negro, txtOtros);
						StringUtils2.applyColor(this, R.color.negro, txtFavoritos);
						break;
					case 4:
						StringUtils2.applyColor(this, R.color.negro, txtTodos);
						StringUtils2.applyColor(this, R.color.negro, txtAlimentos);
						StringUtils2.applyColor(this, R.color.negro, txtBebidas);
						StringUtils2.applyColor(this, R.color.grisfuerte, txtOtros);
						StringUtils2.applyColor(this, R.color.negro, txtFavoritos);
						break;
					case 5:
						StringUtils2.applyColor(this, R.color.negro, txtTodos);
						StringUtils2.applyColor(this, R.color.negro, txtAlimentos);
						StringUtils2.applyColor(this, R.color.negro, txtBebidas);
						StringUtils2.applyColor(this, R.color.negro, txtOtros);
						StringUtils2.applyColor(this, R.color.grisfuerte, txtFavoritos);
						break;
				}
			}else if(colorfondo==1){
				switch (tabSeleccionada) {
					case 1:
						StringUtils2.applyColor(this, R.color.naranjaclaro, txtTodos);
						StringUtils2.applyColor(this, R.color.morado, txtAlimentos);
						StringUtils2.applyColor(this, R.color.morado, txtBebidas);
						StringUtils2.applyColor(this, R.color.morado, txtOtros);
						StringUtils2.applyColor(this, R.color.morado, txtFavoritos);
						break;
					case 2:
						StringUtils2.applyColor(this, R.color.morado, txtTodos);
						StringUtils2.applyColor(this, R.color.naranjaclaro, txtAlimentos);
						StringUtils2.applyColor(this, R.color.morado, txtBebidas);
						StringUtils2.applyColor(this, R.color.morado, txtOtros);
						StringUtils2.applyColor(this, R.color.morado, txtFavoritos);
						break;
					case 3:
						StringUtils2.applyColor(this, R.color.morado, txtTodos);
						StringUtils2.applyColor(this, R.color.morado, txtAlimentos);
						StringUtils2.applyColor(this, R.color.naranjaclaro, txtBebidas);
						StringUtils2.applyColor(this, R.color.morado, txtOtros);
						StringUtils2.applyColor(this, R.color.morado, txtFavoritos);
						break;
					case 4:
						StringUtils2.applyColor(this, R.color.morado, txtTodos);
						StringUtils2.applyColor(this, R.color.morado, txtAlimentos);
						StringUtils2.applyColor(this, R.color.morado, txtBebidas);
						StringUtils2.applyColor(this, R.color.naranjaclaro, txtOtros);
						StringUtils2.applyColor(this, R.color.morado, txtFavoritos);
						break;
					case 5:
						StringUtils2.applyColor(this, R.color.morado, txtTodos);
						StringUtils2.applyColor(this, R.color.morado, txtAlimentos);
						StringUtils2.applyColor(this, R.color.morado, txtBebidas);
						StringUtils2.applyColor(this, R.color.morado, txtOtros);
						StringUtils2.applyColor(this, R.color.naranjaclaro, txtFavoritos);
						break;
				}
			}
		}

		/**
		 * Handles one product selection; tipoDialogo 1 adds directly, 2 opens the comments dialog
		 * and 3 the add-products dialog, while an open-price product always goes to the price or
		 * authorization dialog first.
		 */
		public class OnClickListenerProductos implements View.OnClickListener{

			public String idProducto;
			public String descripcion;
			public String imagen;
			public boolean compuesto;
			public boolean finalizar;
			public boolean tieneModificadores;
			public double precio;
			public int tipoDialogo;
			public double precioPromocion;
			public int precioAbierto;
			public boolean usarMultiplicador;
			public Animation animacion;
			public boolean permitirCompEnModif;
			public boolean ocultarMitades;

			public OnClickListenerProductos(String idProducto,
					String descripcion, double precio, boolean tieneModificadores,
					boolean compuesto, boolean finalizar, String imagen, int tipoDialogo, double preciopromocion, int precioabierto, boolean usarMultiplicador, boolean permitirprodcompenModif, boolean ocultarmitades) {

				this.idProducto = idProducto;
				this.descripcion = descripcion;
				this.imagen = imagen;
				this.compuesto = compuesto;
				this.finalizar = finalizar;
				this.tieneModificadores = tieneModificadores;
				this.precio = precio;
				this.tipoDialogo = tipoDialogo;
				this.precioPromocion = preciopromocion;
				this.precioAbierto = precioabierto;
				this.usarMultiplicador = usarMultiplicador;
				this.animacion= AnimationUtils.loadAnimation(((Comanda_Captura)getActivity()).mcontext,
						R.anim.anim_scale);
				this.permitirCompEnModif = permitirprodcompenModif;
				this.ocultarMitades = ocultarmitades;
			}

			@Override
			public void onClick(View v) {
				// The press animation plays only for a direct add without modifiers, the case that
				// gives no other visual feedback.
				if((tipoDialogo==1) && (!tieneModificadores)){
					v.startAnimation(this.animacion);
				}
				Comanda_Captura captura = (Comanda_Captura) getActivity();
				// seleccionado3 stays true until the insert or the screen it opens releases it, so
				// repeated taps do not add the product twice.
				if(!captura.seleccionado3){

					captura.seleccionado3=true;
					//creamos un bundle para mandar la información hacia el dialog.
					bundleproducto=new Bundle();
					bundleproducto.putString("idproducto", idProducto);
					bundleproducto.putString("descripcion",descripcion);
					bundleproducto.putDouble("precio", precio);
					bundleproducto.putBoolean("compuesto", compuesto);
					bundleproducto.putBoolean("finalizar", finalizar);
					bundleproducto.putBoolean("usarmultiplicadorprodcomp", usarMultiplicador);
					bundleproducto.putBoolean("ocultarMitades", ocultarMitades);
					bundleproducto.putDouble("preciopromocion", precioPromocion);
					bundleproducto.putBoolean("permitirprodcompenmodif", permitirCompEnModif);

					if(precioAbierto==1){ //si esta en precioabierto levanta dialogo para ingresar el monto y una vez ingresado el monto agrega el producto.
						// The current order total travels with the open-price request.
						double totalactual = captura.ConsultaTotalActual();
						bundleproducto.putDouble("totalactual", totalactual);
						bundleproducto.putBoolean("tienemodificadores", tieneModificadores);
						bundleproducto.putString("imagen", imagen);
						bundleproducto.putInt("tipoDialogo", tipoDialogo);

						if(seguridadprecioabierto){
							bundleproducto.putInt("TipoAutorizacion", 7);
							InicializaDialogos.getInstance(getFragmentManager()).ShowDialogoAutorizacion(bundleproducto);
						} else {
							InicializaDialogos.getInstance(getFragmentManager()).showDialogoPrecioAbierto(bundleproducto);
						}
					}else{
						switch (tipoDialogo) {
							case 1:
								// Products with modifiers go to the modifiers activity with
								// quantity 1; the rest are inserted immediately with quantity 1
								// and an empty comment.
								if (tieneModificadores) {

									captura.ProductoModificadores(idProducto, descripcion, precio, imagen,
											compuesto, finalizar, "", 1.0, precioPromocion, usarMultiplicador, permitirCompEnModif, ocultarMitades);
								} else {
									captura.InsertaenBD(idProducto, descripcion, precio, "", 1.0, precioPromocion);
								}
								break;
							case 2:
								bundleproducto.putInt("tipo", 2);
								bundleproducto.putBoolean("tienemodificadores", tieneModificadores);
								bundleproducto.putDouble("preciopromocion", precioPromocion);
								captura.showDialogComentarios(bundleproducto);
								break;
							case 3:
								bundleproducto.putInt("tipo", 2);
								bundleproducto.putBoolean("tienemodificadores", tieneModificadores);
								captura.showDialogoAgregarProductos(bundleproducto);
								break;
						}
					}
				}
			}

		}

		/**
		 * Steps back one grid: level 2 returns to groups, level 3 returns to the saved subgroup
		 * list with the group title stored in tituloNivel, and level 4 returns to groups because
		 * that group had no subgroups. Level 1 is handled by onBackPressed.
		 */
		public void AtrasNiveles(){
			Comanda_Captura captura = (Comanda_Captura) getActivity();
			switch (nivel) {
			case 2:
				nivel=1;
				uxAtrasGrupos.setVisibility(View.INVISIBLE);
				actualizaGrid();
				captura.seleccionado=false;
				captura.titulo="";
				tituloGrupo.setText(captura.titulo);
				break;
			case 3:
				nivel = 2;
				captura.seleccionado2=false;
				captura.seleccionado3=false;
				tituloGrupo.setText(tituloNivel);
				captura.titulo = tituloNivel;
				//para cargar los subgrupos de acuerdo al tab actual
				if(tabActual==5){
					//cargamos los subgrupos de favoritos
					gridGeneral.setAdapter(new AdaptadorSubgrupos(subgrupos, true));
				}else{
					gridGeneral.setAdapter(new AdaptadorSubgrupos(subgrupos, false));
				}
				break;
			case 4:
				nivel = 1;
				captura.seleccionado3=false;
				uxAtrasGrupos.setVisibility(View.INVISIBLE);
				actualizaGrid();
				captura.seleccionado=false;
				captura.titulo="";
				tituloGrupo.setText(captura.titulo);
				break;
			}

		}

		/**
		 * Redraws the group grid for the current tab, or the repeat-mode groups when
		 * repetirProducto is on.
		 */
		public final void actualizaGrid(){

			if(((Comanda_Captura) getActivity()).repetirProducto){
				CargaFragmento fragment = (CargaFragmento) getFragmentManager()
						.findFragmentById(R.id.content_frame);
				fragment.repegrupos();
			}else{
				switch (tabActual) {
					case 1:
						gridGeneral.setAdapter(new AdaptadorGrupos(gruposTodos, false));
						break;
					case 2:
						gridGeneral.setAdapter(new AdaptadorGrupos(gruposBebidas, false));
						break;
					case 3:
						gridGeneral.setAdapter(new AdaptadorGrupos(gruposAlimentos, false));
						break;
					case 4:
						gridGeneral.setAdapter(new AdaptadorGrupos(gruposOtros, false));
						break;
					case 5:
						gridGeneral.setAdapter(new AdaptadorGrupos(gruposFavoritos, true));
						break;
				}
			}

		}

		/**
		 * Splits a dotted colour into three integers, so 255.174.94 becomes {255, 174, 94}; fewer
		 * than three parts throws NoSuchElementException and a non-numeric part throws
		 * NumberFormatException.
		 */
		public int[] ObtenerRGB(String rgb){

			int X[]=new int[3];

			StringTokenizer tokens=new StringTokenizer(rgb,".");
			String cadena =tokens.nextToken();
			X[0] =Integer.parseInt(cadena);
			cadena =tokens.nextToken();
			X[1] =Integer.parseInt(cadena);
			cadena =tokens.nextToken();
			X[2] =Integer.parseInt(cadena);
			return X;

		}

		public class AdaptadorProductos extends BaseAdapter{

			public List<ProductosLista> productos=new ArrayList<ProductosLista>();
			public FormatoDecimales FD = new FormatoDecimales();

			public AdaptadorProductos(List<ProductosLista> listaproductos) {
				this.productos=listaproductos;
			}

			@Override
			public int getCount() {
				return productos.size();
			}

			@Override
			public Object getItem(int i) {
				return productos.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			/**
			 * Each product row gets three listeners over the same data: the row body adds the
			 * product (type 1), the comment button opens comments (type 2) and the product button
			 * opens the add-products dialog (type 3).
			 */
			@Override
			public View getView(int posicion, View view, ViewGroup parent) {
				ProductoViewHolder holder;

				if (view == null) {
					LayoutInflater inflater = (LayoutInflater) getContexto(CargaFragmento.this).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.elementos_lista, null);
					holder=new ProductoViewHolder();

					holder.texto=(TextView) view.findViewById(R.id.uxTextoProducto);
					holder.imagen=(ImageView) view.findViewById(R.id.uxImagenGrupo);
					holder.layout=(LinearLayout) view.findViewById(R.id.LayoutProd);
					holder.btnProducto=(ImageButton) view.findViewById(R.id.uxBotonProducto);
					holder.btnComentario=(ImageButton) view.findViewById(R.id.btnComentarioProd);
					view.setTag(holder);
				} else {
					holder = (ProductoViewHolder) view.getTag();
				}

				String rutaimage = productos.get(posicion).getIMAGEN();

				// Images are loaded from a local file path with a placeholder; when images are off
				// the row is shrunk to the fixed product height.
				if (CargaFragmento.isVerImagenes(CargaFragmento.this)) {
					Picasso.get().load("file://" + rutaimage)
							.placeholder(R.drawable.fooddefault).into(
									holder.imagen);
				} else {
					holder.imagen.setVisibility(View.GONE);
					ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
					params.height = getResources().getDimensionPixelSize(
							R.dimen.sizeProductos);
					holder.layout.setLayoutParams(params);
				}

				//productos compuestos
				boolean tieneModificadores = CargaFragmento.verificaModificadores(CargaFragmento.this,
						productos.get(posicion).getIDPRODUCTO());

				holder.layout.setOnClickListener(new OnClickListenerProductos(
						productos.get(posicion).getIDPRODUCTO(), productos.get(
								posicion).getDESCRIPCION(), productos.get(posicion)
								.getPRECIO(), tieneModificadores, productos.get(
								posicion).isSCOMPUESTO(), productos.get(posicion)
								.isFINALIZAR(),
						productos.get(posicion).getIMAGEN(), 1, productos.get(posicion).getPreciopromocion(), productos.get(posicion).getPrecioabierto(), productos.get(posicion).isUsarmultiplicadorprodcomp(), productos.get(posicion).isPermitirprodcompenmodif(), productos.get(posicion).isOcultarmitades()));

				holder.btnComentario.setOnClickListener(new OnClickListenerProductos(
						productos.get(posicion).getIDPRODUCTO(), productos.get(
								posicion).getDESCRIPCION(), productos.get(posicion)
								.getPRECIO(), tieneModificadores, productos.get(
								posicion).isSCOMPUESTO(), productos.get(posicion)
								.isFINALIZAR(),
						productos.get(posicion).getIMAGEN(), 2, productos.get(posicion).getPreciopromocion(), productos.get(posicion).getPrecioabierto(), productos.get(posicion).isUsarmultiplicadorprodcomp(), productos.get(posicion).isPermitirprodcompenmodif(), productos.get(posicion).isOcultarmitades()));

				holder.btnProducto.setOnClickListener(new OnClickListenerProductos(
						productos.get(posicion).getIDPRODUCTO(), productos.get(
								posicion).getDESCRIPCION(), productos.get(posicion)
								.getPRECIO(), tieneModificadores, productos.get(
								posicion).isSCOMPUESTO(), productos.get(posicion)
								.isFINALIZAR(),
						productos.get(posicion).getIMAGEN(), 3, productos.get(posicion).getPreciopromocion(), productos.get(posicion).getPrecioabierto(), productos.get(posicion).isUsarmultiplicadorprodcomp(), productos.get(posicion).isPermitirprodcompenmodif(), productos.get(posicion).isOcultarmitades()));

				// The cast below requires rounded_corners to inflate as a GradientDrawable; the
				// group colour is applied with alpha 200.
				if (!colorgrupo.equals("255.174.94")) {
					int[] x = ObtenerRGB(colorgrupo);
					holder.layout.setBackgroundColor(Color.argb(200, x[0], x[1], x[2]));
					holder.layout.setBackgroundResource(R.drawable.rounded_corners);
					GradientDrawable drawable = (GradientDrawable) holder.layout
							.getBackground();
					drawable.setColor(Color.argb(200, x[0], x[1], x[2]));
				} else {
					if (CargaFragmento.isCambiarFondo(CargaFragmento.this)) {
						holder.layout.setBackgroundResource(R.drawable.boton_cambio_constraste);
						holder.btnProducto.setBackgroundResource(R.color.grisfuerte);
						holder.btnComentario.setBackgroundResource(R.color.grisfuerte);
					}else{
						holder.layout.setBackgroundResource(R.drawable.forma2);
					}
				}
				//pintar color de letras de grupo
				if (!colorletra.equals("0.0.0")) {
					int[] x = ObtenerRGB(colorletra);
					holder.texto.setTextColor(Color.rgb(x[0], x[1], x[2]));
				}else{
					holder.texto.setTextColor(getResources().getColor(R.color.blanco));
				}

				// The promotion price is shown when it differs, so precio 100 with promotion 85
				// displays the currency symbol followed by the formatted 85.
				double precio = productos.get(posicion).getPRECIO();
				if(precio!=productos.get(posicion).getPreciopromocion()){
					precio = productos.get(posicion).getPreciopromocion();
				}

				// The short name is preferred over the full description when it is set.
				if(productos.get(posicion).getNombrecorto()!=null && !productos.get(posicion).getNombrecorto().equals("")){
					holder.texto
							.setText(productos.get(posicion)
									.getNombrecorto()
									+ "\n"
									+ Comanda_Captura.simboloMoneda
									+ FD.FormatoparaDecimales(precio));
				}else{
					holder.texto
							.setText(productos.get(posicion)
									.getDESCRIPCION()
									+ "\n"
									+ Comanda_Captura.simboloMoneda
									+ FD.FormatoparaDecimales(precio));
				}

				view.setTag(holder);

				return view;
			}

			private class ProductoViewHolder {
				public TextView texto;
				public ImageButton btnProducto;
				public ImageButton btnComentario;
				public ImageView imagen;
				public LinearLayout layout;
			}


		}

		/**
		 * Loads a group's or subgroup's products off the main thread and puts them in the grid
		 * with the current title.
		 */
		class ProductosLoadTask extends AsyncTask<String, Void, Void> {

			public List<ProductosLista> productos=new ArrayList<ProductosLista>();
			public boolean favoritos;
			public String idgrupo;
			public boolean subgrupo;

			public ProductosLoadTask(Context contexto, boolean favoritos, String idgrupo, boolean subgrupo) {
				this.favoritos = favoritos;
				this.idgrupo = idgrupo;
				this.subgrupo = subgrupo;
			}

			@Override
			protected Void doInBackground(String... params) {
				Comanda_Captura captura = (Comanda_Captura) CargaFragmento.this.getActivity();
				productos = ProductosLista.getProductosLista(CargaFragmento.this.getActivity(), captura.idcuenta, favoritos, idgrupo, captura.repetirProducto, getOrdenProds(CargaFragmento.this), captura.idarea, subgrupo);
				// On the favourites tab only favourite products stay, but when none are favourite
				// the unfiltered list is kept.
				if(getTabActual(CargaFragmento.this)==5){
					//si es el tab de favoritos, filtramos los productos para aplicar un filtro más.
					List<ProductosLista> productosfiltrados= new ArrayList<ProductosLista>();
					for(ProductosLista productoslista : productos){
						if(productoslista.isFavorito()){
							productosfiltrados.add(productoslista);
						}
					}
					if(productosfiltrados.size()>0){
						productos.clear();
						productos.addAll(productosfiltrados);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{

				// An empty result leaves the grid showing whatever it showed before.
				if (productos != null && productos.size()>0) {
					setAdaptadorProductos(CargaFragmento.this, new AdaptadorProductos(productos));
					getGridGeneral(CargaFragmento.this).setAdapter(getAdaptadorProductos(CargaFragmento.this));
					getTituloGrupo(CargaFragmento.this).setText(((Comanda_Captura) CargaFragmento.this.getActivity()).titulo);
				}

			}

		}

		/**
		 * Opens the products of a subgroup: it moves to level 3, saves the group title in
		 * tituloNivel for the back step and shows the title as group, a spaced bar, then subgroup.
		 */
		class SubgrupoClickListener implements View.OnClickListener{

			public List<Subgrupos> subgrupos=new ArrayList<Subgrupos>();
			public int posicion;
			public Animation animacion;

			public SubgrupoClickListener(int posicion, boolean favoritos, List<Subgrupos> subgrupos) {
				this.posicion=posicion;
				this.subgrupos=subgrupos;
				this.animacion= AnimationUtils.loadAnimation(
						((Comanda_Captura) CargaFragmento.this.getActivity()).mcontext, R.anim.anim_scale
				);
			}

			@Override
			public void onClick(View v) {

				v.startAnimation(this.animacion);
				Comanda_Captura captura = (Comanda_Captura) CargaFragmento.this.getActivity();
				// seleccionado2 is cleared by AtrasNiveles and actualizaColoresTabs, so one
				// subgroup tap is handled per visit to the subgroup grid.
				if(!captura.seleccionado2){

					nivel=3;

					captura.seleccionado2=true;
					tituloNivel=captura.titulo;
					captura.titulo=captura.titulo+"  |  "+subgrupos.get(posicion).getDescripcionsub();
					tituloGrupo.setText(captura.titulo);

					CargaFragmento.this.subgrupos=new ArrayList<Subgrupos>();
					// Keeps the subgroup list on the fragment so AtrasNiveles can show it again at
					// level 2.
					CargaFragmento.this.subgrupos=this.subgrupos;
					String idsubgrupo=subgrupos.get(posicion).getIdSubgrupo();
					new ProductosLoadTask(getActivity(), false, idsubgrupo, true).execute();
				}

			}

		}

		/**
		 * Grid of subgroup buttons, each bound to a SubgrupoClickListener for its position;
		 * getItem returns null, so items are reached only through the list itself.
		 */
		public class AdaptadorSubgrupos extends BaseAdapter{
			public List<Subgrupos> subgrupos=new ArrayList<Subgrupos>();
			public boolean favoritos;

			public AdaptadorSubgrupos(List<Subgrupos> subgrupos, boolean favoritos) {
				this.subgrupos=subgrupos;
				this.favoritos=favoritos;
			}

			@Override
			public int getCount() {
				return subgrupos.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SubgrupoViewHolder holder;

				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getContexto(CargaFragmento.this).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.elementos_grid, parent, false);
					holder=new SubgrupoViewHolder();

					holder.btn=(Button) convertView.findViewById(R.id.uxBotonElemento);

					convertView.setTag(holder);
				} else {
					holder = (SubgrupoViewHolder) convertView.getTag();
				}

				holder.btn.setOnClickListener(new SubgrupoClickListener(position, favoritos, subgrupos));
				holder.btn.setText(subgrupos.get(position).getDescripcionsub());

				//Color de subgrupos
				if (!colorgrupo.equals("255.174.94")) {
					int[] x = ObtenerRGB(colorgrupo);
					holder.btn.setBackgroundColor(Color.argb(200, x[0], x[1], x[2]));
					holder.btn.setBackgroundResource(R.drawable.rounded_corners);
					GradientDrawable drawable = (GradientDrawable) holder.btn
							.getBackground();
					drawable.setColor(Color.argb(200, x[0], x[1], x[2]));
				}else{
					if(isCambiarFondo(CargaFragmento.this)){
						holder.btn.setBackgroundResource(R.drawable.boton_cambio_constraste);
					}else{
						holder.btn.setBackgroundResource(R.drawable.forma2);
					}
				}
				//pintar color de letras de grupo
				if (!colorletra.equals("0.0.0")) {
					int[] x = ObtenerRGB(colorletra);
					holder.btn.setTextColor(Color.rgb(x[0], x[1], x[2]));
				}else{
					holder.btn.setTextColor(getResources().getColor(R.color.blanco));
				}

				return convertView;
			}

			private class SubgrupoViewHolder{
				public Button btn;
			}
		}

		/**
		 * Loads a group's subgroups ordered by description; in repeat mode they are reduced to
		 * those that contain products from the repeat query.
		 */
		class SubgruposLoadTask extends AsyncTask<String, Void, Void> {

			public List<Subgrupos> subgrupos=new ArrayList<Subgrupos>();
			public Context contexto;
			public String idgrupo;
			public boolean favoritos;

			public SubgruposLoadTask(Context contexto, boolean favoritos, String idgrupo) {
				this.contexto = contexto;
				this.idgrupo = idgrupo;
				this.favoritos = favoritos;
			}

			@Override
			protected Void doInBackground(String... params) {

				subgrupos = ConsultaBD.selectSubgrupos(contexto, new String[]{"idgrupo=?"}, new String[]{idgrupo}, "Descripcion");
				Comanda_Captura captura = (Comanda_Captura) CargaFragmento.this.getActivity();
				if(subgrupos != null && subgrupos.size()>0 && captura.repetirProducto){
					//si tiene subgrupos, sólo contemplamos los subgrupos que tengan productos.
					List<ProductosLista> productoslista = ProductosLista.getProductosLista(CargaFragmento.this.getActivity(), captura.idcuenta, true, idgrupo, captura.repetirProducto, "Descripcion", captura.idarea, true);
					if(productoslista.size()>0){
						subgrupos = CargaFragmento.filtraSubgrupos(CargaFragmento.this, productoslista, subgrupos);
					}
				}
				return null;

			}

			@Override
			protected void onPostExecute(Void result)
			{
				// A group without subgroups goes straight to its products at level 4; otherwise
				// the grid shows the subgroups at level 2. Both show the back arrow.
				if (subgrupos == null || subgrupos.size() == 0) {

					nivel=4;
					uxAtrasGrupos.setVisibility(View.VISIBLE);
					new ProductosLoadTask(getActivity(), true, idgrupo, false).execute();
				}else{

					nivel=2;
					gridGeneral.setAdapter(new AdaptadorSubgrupos(subgrupos, favoritos));
					tituloGrupo.setText(((Comanda_Captura) CargaFragmento.this.getActivity()).titulo);
					uxAtrasGrupos.setVisibility(View.VISIBLE);

				}

			}

		}

		/**
		 * Handles a group tap: it records the group's colours for the subgroup and product buttons
		 * drawn next, then either asks for authorization (TipoAutorizacion 6, with the group id,
		 * title and favourites flag) or sets the title and loads the subgroups.
		 */
		class GrupoClickListener implements View.OnClickListener{

			public List<Grupos> grupos=new ArrayList<Grupos>();
			public int posicion;
			public boolean favoritos;
			public Animation animacion;


			public GrupoClickListener(int posicion, boolean favoritos, List<Grupos> grupos) {
				this.posicion=posicion;
				this.favoritos=favoritos;
				this.grupos=grupos;
				this.animacion= AnimationUtils.loadAnimation(
						((Comanda_Captura) CargaFragmento.this.getActivity()).mcontext, R.anim.anim_scale
				);
			}
			@Override
			public void onClick(View v) {

				v.startAnimation(this.animacion);
				Comanda_Captura captura = (Comanda_Captura) CargaFragmento.this.getActivity();
				// seleccionado is cleared by onResume, AtrasNiveles and repegrupos, so one group
				// tap is handled per visit to the group grid.
				if(!captura.seleccionado){

					captura.seleccionado=true;

					String idgrupo = grupos.get(posicion).getIDGrupo();
					colorgrupo = grupos.get(posicion).getColor();
					colorletra = grupos.get(posicion).getColorletra();

					//compruebo si debe o no solicitar autorizacion
					if(grupos.get(posicion).isSolicitaautorizacion()){
						Bundle bundle = new Bundle();
						bundle.putBoolean("favorito", favoritos);
						bundle.putString("idgrupo", idgrupo);
						bundle.putInt("TipoAutorizacion", 6);
						bundle.putString("Titulo", grupos.get(posicion).getDescripcion());
						InicializaDialogos.getInstance(getFragmentManager()).ShowDialogoAutorizacion(bundle);
					}else{
						captura.titulo=grupos.get(posicion).getDescripcion();
						new SubgruposLoadTask(getActivity(), favoritos, idgrupo).execute();
					}

				}
			}

		}

		/**
		 * Grid of group buttons; with images on, the whole cell also opens the group, and with
		 * images off the image is hidden and the button takes the fixed group height.
		 */
		public class AdaptadorGrupos extends BaseAdapter{

			public List<Grupos> grupos=new ArrayList<Grupos>();
			public boolean favoritos;

			public AdaptadorGrupos(List<Grupos> grupos, boolean favoritos) {
				this.grupos=grupos;
				this.favoritos=favoritos;
			}

			@Override
			public int getCount() {
				return grupos.size();
			}

			@Override
			public Object getItem(int i) {
				return grupos.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				GrupoViewHolder holder;

				if (convertView == null) {

					LayoutInflater inflater = (LayoutInflater) getContexto(CargaFragmento.this).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.elementos_grupos, parent, false);

					holder=new GrupoViewHolder();
					LinearLayout layoutgrupos=(LinearLayout) convertView.findViewById(R.id.uxLinearGrupos);
					holder.btn=(Button) convertView.findViewById(R.id.uxNombreGrupo);
					holder.imagen=(ImageView) convertView.findViewById(R.id.uxImagenGrupo);

					convertView.setTag(holder);
				} else {
					holder = (GrupoViewHolder) convertView.getTag();
				}

				String rutaimage=grupos.get(position).getImagen();

				holder.btn.setText(grupos.get(position).getDescripcion());
				holder.btn.setOnClickListener(new GrupoClickListener(position, favoritos, grupos));

				if (isVerImagenes(CargaFragmento.this)) {
					Picasso.get().load("file://" + rutaimage)
							.placeholder(R.drawable.fooddefault).into(
									holder.imagen);
					convertView.setOnClickListener(new GrupoClickListener(position, favoritos, grupos));
				} else {
					holder.btn.setOnClickListener(new GrupoClickListener(position, favoritos, grupos));
					holder.imagen.setVisibility(View.GONE);
					ViewGroup.LayoutParams params = holder.btn.getLayoutParams();
					params.height = getResources().getDimensionPixelSize(
							R.dimen.sizeGrupos);
					holder.btn.setLayoutParams(params);
				}

				//cambiar fondo de color a boton grupo
				if (!grupos.get(position).getColor().equals("255.174.94")) {
					int[] x = ObtenerRGB(grupos.get(position).getColor());
					holder.btn.setBackgroundResource(R.drawable.rounded_corners);
					GradientDrawable drawable = (GradientDrawable) holder.btn
							.getBackground();
					drawable.setColor(Color.argb(200, x[0], x[1], x[2]));
				} else {
					if (isCambiarFondo(CargaFragmento.this)) {
						holder.btn.setBackgroundResource(R.drawable.boton_cambio_constraste);
					}else{
						holder.btn.setBackgroundResource(R.drawable.forma2);
					}
				}

				//pintar colores de letras
				if (!grupos.get(position).getColorletra().equals("0.0.0")) {
					int[] x = ObtenerRGB(grupos.get(position).getColorletra());
					holder.btn.setTextColor(Color.rgb(x[0], x[1], x[2]));
				} else {
					holder.btn.setTextColor(getResources().getColor(
							R.color.blanco));
				}

				return convertView;
			}

			private class GrupoViewHolder {
				public Button btn;
				public ImageView imagen;
			}


		}

		/**
		 * Builds all group lists off the main thread: all visible groups, the three category lists
		 * and the favourites list, then shows all groups in the grid.
		 */
		class GruposLoadTask extends AsyncTask<String, Void, Void> {

			@Override
			protected Void doInBackground(String... params) {

				gruposTodos = cargaGrupos();
				gruposBebidas = new ArrayList<Grupos>();
				gruposAlimentos = new ArrayList<Grupos>();
				gruposOtros = new ArrayList<Grupos>();
				gruposFavoritos = new ArrayList<Grupos>();
				clasificaGrupos(CargaFragmento.this, gruposTodos);
				// Favourites are derived from the full visible list, so a favourite group hidden
				// at this station is not shown.
				gruposFavoritos = buscaGruposFavoritos(gruposTodos);

				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{

				if (gruposTodos != null) {
					gridGeneral.setAdapter(new AdaptadorGrupos(gruposTodos, false));
				}

			}

		}

	}
	/**
	 * Matches the search icon to busquedaActiva; before the menu exists buscar is null and nothing
	 * changes.
	 */
	public void estadobusqueda(){
		if(buscar!=null) {
			if (busquedaActiva) {
				buscar.setIcon(getDrawable(R.drawable.cerrar));
			} else {
				buscar.setIcon(getDrawable(R.drawable.lupa));
			}
		}
	}

	@Override
	@SuppressLint("UseCompatLoadingForDrawables")
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for save, logout, course, repeat and the Tiempos parent item, and false for
		// home, search and unknown items.
		boolean banderita=true;

		if(item.getItemId() == R.id.menu_save){
			repetirProducto=false;
			// A non-empty order asks before leaving; an empty one navigates up at once.
			if(this.ListaProductos.size()>0){
				showDialogoCancelarComanda();
			}else{
				Intent intent=new Intent(this,MeseroPrincipal.class);
				NavUtils.navigateUpTo(this, intent);
			}
		}else{
			if(item.getItemId()==android.R.id.home){
				// In orientation 1 the home button leaves the screen; in orientation 0 it opens or
				// closes the order drawer.
				if(orientacion == 1){
					Intent intent=new Intent(this,MeseroPrincipal.class);
					NavUtils.navigateUpTo(this, intent);
				}else{
					if(!getDrawerLayout(Comanda_Captura.this).isDrawerOpen(getNavigationDrawerContainer(Comanda_Captura.this))){
						getDrawerLayout(Comanda_Captura.this).openDrawer(getNavigationDrawerContainer(Comanda_Captura.this));
					}else{
						getDrawerLayout(Comanda_Captura.this).closeDrawer(getNavigationDrawerContainer(Comanda_Captura.this));
					}
				}
				banderita=false;

			}else if(item.getItemId()==R.id.off){

				FragmentManager fragmentmanager= getFragmentManager();
				DialogFragment dialogofragment=DialogoCerrarSesion.newInstance(Comanda_Captura.this);
				dialogofragment.show(fragmentmanager, "dialog2");

				repetirProducto=false;

			}else if(item.getItemId() == R.id.Tiempos){

			}else if(item.getItemId()==R.id.TiempoCero){
				// The course icon is the third menu item, so these calls depend on the item order
				// in the comanda2 menu resource.
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempocero));
				tiempo = "";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.TiempoPrimer){
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempouno));
				tiempo = "PRIMER TIEMPO";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.TiempoSegundo){
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempodos));
				tiempo = "SEGUNDO TIEMPO";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.TiempoTercer){
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempotres));
				tiempo = "TERCER TIEMPO";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.TiempoCuarto){
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempocuatro));
				tiempo = "CUARTO TIEMPO";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.TiempoQuinto){
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempocinco));
				tiempo = "QUINTO TIEMPO";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.TiempoSexto){
				menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiemposeis));
				tiempo = "SEXTO TIEMPO";
				CambiaSharedTiempos(tiempo);
			}else if(item.getItemId()==R.id.Repetir){
				List<Detalles> lista = ConsultaBD.selectDetalles(this, new String[]{"idcuenta=?"}, new String[]{idcuenta}, null);
				if(lista!=null && lista.size()>0){
					repetirProducto=true;
					CargaFragmento fragment = (CargaFragmento) getFragmentManager().findFragmentById(R.id.content_frame);
					fragment.repegrupos();
				}
			} else if(item.getItemId()==R.id.buscar){
				CargaFragmento fragment = (CargaFragmento) getFragmentManager()
						.findFragmentById(R.id.content_frame);
				if(fragment != null){
					// Opening search hides the grid and background bars, shows the search box and
					// result list and clears the previous query; closing restores the grid. On
					// devices whose manufacturer string matches the literal the search box is
					// fixed at 100 pixels high.
					if(!busquedaActiva){
						CargaFragmento.getLinearSearch(fragment).setVisibility(View.VISIBLE);
						CargaFragmento.getRecyclerProductos(fragment).setVisibility(View.VISIBLE);
						CargaFragmento.getFondoSuperior(fragment).setVisibility(View.GONE);
						CargaFragmento.getFondoInferior(fragment).setVisibility(View.GONE);
						CargaFragmento.getRecyclerProductos(fragment).setVisibility(View.VISIBLE);
						CargaFragmento.getGridGeneral(fragment).setVisibility(View.GONE);
						ViewGroup.LayoutParams params = CargaFragmento.getLinearSearch(fragment).getLayoutParams();
						if(Build.MANUFACTURER.equals("SUNMI")){
							params.height= 100;
						}
						params.width= ViewGroup.LayoutParams.MATCH_PARENT;
						CargaFragmento.getLinearSearch(fragment).setLayoutParams(params);

						buscar.setIcon(getDrawable(R.drawable.cerrar));
						CargaFragmento.getSearchView(fragment).clearQuery();		//para borrar los datos previos de búsqueda.
						busquedaActiva=true;
					}else{
						CargaFragmento.getLinearSearch(fragment).setVisibility(View.GONE);
						CargaFragmento.getRecyclerProductos(fragment).setVisibility(View.GONE);
						CargaFragmento.getFondoSuperior(fragment).setVisibility(View.VISIBLE);
						CargaFragmento.getFondoInferior(fragment).setVisibility(View.VISIBLE);
						CargaFragmento.getRecyclerProductos(fragment).setVisibility(View.GONE);
						CargaFragmento.getGridGeneral(fragment).setVisibility(View.VISIBLE);
						buscar.setIcon(getDrawable(R.drawable.lupa));
						busquedaActiva=false;
					}
				}
				banderita=false;
			}else{
				banderita=false;
			}

		}
		return banderita;
	}

	/**
	 * Runs again after every invalidateOptionsMenu, so badge text, course icon and item visibility
	 * are rebuilt from current state each time.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu_p) {
		this.menu=menu_p;
		getMenuInflater().inflate(R.menu.comanda2, menu_p);
		MenuItem itemsintiempo =menu_p.findItem(R.id.TiempoCero);
		MenuItem itemprimertiempo =menu_p.findItem(R.id.TiempoPrimer);
		MenuItem itemsegundotiempo =menu_p.findItem(R.id.TiempoSegundo);
		MenuItem itemtercertiempo=menu_p.findItem(R.id.TiempoTercer);
		MenuItem itemcuartotiempo=menu_p.findItem(R.id.TiempoCuarto);
		MenuItem itemquintotiempo=menu_p.findItem(R.id.TiempoQuinto);
		MenuItem itemsextotiempo=menu_p.findItem(R.id.TiempoSexto);
		buscar=menu_p.findItem(R.id.buscar);

		Util.cambiarcolormenuitem(itemsintiempo , getString( R.string.Sin_tiempo));
		Util.cambiarcolormenuitem(itemprimertiempo, getString( R.string.Primer_tiempo));
		Util.cambiarcolormenuitem(itemsegundotiempo,getString( R.string.Segundo_tiempo));
		Util.cambiarcolormenuitem(itemtercertiempo ,getString( R.string.Tercer_tiempo));
		//para mostrar o esconder los tiempos adicionales 4, 5 y 6
		if(ConsultaSharedPreferences.getAgrupa_comentario_comanda(getApplicationContext())){
			Util.cambiarcolormenuitem(itemcuartotiempo,getString( R.string.Cuarto_tiempo));
			Util.cambiarcolormenuitem(itemquintotiempo, getString( R.string.Quinto_tiempo));
			Util.cambiarcolormenuitem(itemsextotiempo, getString( R.string.Sexto_tiempo));
			itemcuartotiempo.setVisible(true);
			itemquintotiempo.setVisible(true);
			itemsextotiempo.setVisible(true);
		}else{
			itemcuartotiempo.setVisible(false);
			itemquintotiempo.setVisible(false);
			itemsextotiempo.setVisible(false);
		}
		//recuperamos la version de sr2 para mostrar o esconder el botón de búsqueda de productos.
		if(ConsultaSharedPreferences.verificaVersionSR2(this)>9.5){
			buscar.setVisible(true);
		}else{
			buscar.setVisible(false);
		}

		// When the badge is off, the first menu item is hidden, which relies on the badge being
		// first in the menu resource.
		if(verBadge){
			MenuItem menuItem = menu_p.findItem(R.id.badge);
			View actionView = menuItem.getActionView();
			Button textView = (Button) actionView.findViewById(R.id.notif_count);
			textView.setText(String.valueOf(badgeCount));

		}else{
			menu.getItem(0).setVisible(false);
		}

		SharedPreferences sp=getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		// This is where tiempo gets its value from the stored course, with an empty string when
		// none is stored.
		tiempo= sp.getString("Tiempo", "");

		if(tiempo.equals("")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempocero));
		}else if(tiempo.equals("PRIMER TIEMPO")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempouno));
		}else if(tiempo.equals("SEGUNDO TIEMPO")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempodos));
		}else if(tiempo.equals("TERCER TIEMPO")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempotres));
		}else if(tiempo.equals("CUARTO TIEMPO")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempocuatro));
		}else if(tiempo.equals("QUINTO TIEMPO")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiempocinco));
		}else if(tiempo.equals("SEXTO TIEMPO")){
			menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.dtiemposeis));
		}

		return super.onCreateOptionsMenu(menu_p);
	}

	/**
	 * Reuses the logout layout with a cancel-order title; setCancelable(false) keeps the back key
	 * and outside taps from dismissing it, so the user must confirm or cancel.
	 */
	public static class DialogoCancelarComanda extends DialogFragment {

		public TextView titulocerrar;
		public Button btnconfirmar;
		public Button btncancelar;
		public Context cont;
		public boolean cambiarFondo;
		public int colorfondo=0;

		public static DialogoCancelarComanda newInstance(){
			DialogoCancelarComanda dialogFragment= new DialogoCancelarComanda();
			return dialogFragment;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			cont=((Comanda_Captura)getActivity()).mcontext;

			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View ll= inflater.inflate(R.layout.fragment_cerrar_sesion, null);
			builder.setView(ll);
			setCancelable(false);

			btnconfirmar=(Button) ll.findViewById(R.id.uxCerrarSesion);
			btncancelar=(Button) ll.findViewById(R.id.uxCancelarCerrar);
			titulocerrar=(TextView)ll.findViewById(R.id.uxTituloCerrar);
			LinearLayout llcerrarsesion=(LinearLayout)ll.findViewById(R.id.cerrarFondo);

			titulocerrar.setText(getString(R.string.cancelarcomanda));

			cambiarFondo=getActivity().getSharedPreferences("Configuracion",Context.MODE_PRIVATE).getBoolean("CambiarFondo",cambiarFondo);

			ConsultaSharedPreferences.verificaVersionSR2(getActivity().getApplicationContext());
			colorfondo=ConsultaSharedPreferences.getcolorfondo(getActivity());
			if(cambiarFondo){
				btnconfirmar.setBackgroundResource(R.drawable.boton_cambio_constraste);
				btncancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
				llcerrarsesion.setBackgroundResource(R.drawable.boton_cambio_constraste);
			}



			btnconfirmar.setOnClickListener(new ConfirmarCancelarListener(this));

			btncancelar.setOnClickListener(new CancelDialogClickListener(this));

			// The white scheme switches the dialog to a white panel with black title text.
			if(colorfondo==1){
				llcerrarsesion.setBackgroundResource(R.drawable.formablanca);
				StringUtils2.applyColor(this, R.color.negro, titulocerrar);
			}

			return builder.create();
		}

	}

	/**
	 * Rows of the unsent order; getView inflates a new row on every call and rereads version and
	 * colour preferences each time.
	 */
	public class AdaptadorListaDrawer extends BaseAdapter {

		public double version=0;
		public int colorfondo=0;
		public List<Productos> productos;
		public Animation animacionup;

		public AdaptadorListaDrawer(Context contexto, List<Productos> listaproductos2) {
			this.productos = listaproductos2;
			this.animacionup = AnimationUtils.loadAnimation(Comanda_Captura.this, R.anim.from_middle);
		}

		@Override
		public int getCount() {
			return productos.size();
		}

		@Override
		public Object getItem(int id) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflador = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View vista = inflador.inflate(R.layout.listcomanda, null);

			LinearLayout llproducto = (LinearLayout) vista.findViewById(R.id.LinearLayout1);
			TextView uxCantidad = (TextView) vista.findViewById(R.id.texCantidad);
			TextView uxProducto = (TextView) vista.findViewById(R.id.uxTitulo1234);
			TextView uxComentarios = (TextView) vista.findViewById(R.id.texComentarios);
			TextView uxPrecio = (TextView) vista.findViewById(R.id.texPrecio);
			final ImageView uxborra = (ImageView) vista
					.findViewById(R.id.uxImagenBorra);
			ImageView uximgtiempos = (ImageView) vista.findViewById(R.id.imagenTiempos);
			uxborra.setVisibility(View.VISIBLE);
			version=ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext());
			colorfondo=ConsultaSharedPreferences.getcolorfondo(getApplicationContext());

			if(version>9.5) {
				if(colorfondo==1){
					llproducto.setBackgroundResource(R.drawable.formamorada);
				}
			}
			ImageView uxImgMitades = (ImageView) vista.findViewById(R.id.imgMitades);

			// In comment mode a real row's icon opens the comment dialog; otherwise non-modifier
			// rows get the trash icon that deletes them.
			if (Comentarios && (!productos.get(position).getId().equals("-separador"))) {
				uxborra.setImageDrawable(getResources().getDrawable(R.drawable.notes));
				uxborra.setOnClickListener(new CommentClickListener(position, productos.get(position).getIdproducto(), productos.get(position).getComentarios()));
			} else if (productos.get(position).getModificador() == 0) {
				uxborra.setImageDrawable(getResources().getDrawable(R.drawable.trash2));
				uxborra.setOnClickListener(new DeleteClickListener(position));
			}
			// mitad 1 shows the half icon with the layout's own image, while 2 and 3 load the
			// first or second half image.
			if(Comanda_Captura.usarMitades){
				if(productos.get(position).getMitad()==1){
					uxImgMitades.setVisibility(View.VISIBLE);
				}else if(productos.get(position).getMitad()==2){
					uxImgMitades.setVisibility(View.VISIBLE);
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.pizza_m1, uxImgMitades);
				}else if(productos.get(position).getMitad()==3){
					uxImgMitades.setVisibility(View.VISIBLE);
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.pizza_m2, uxImgMitades);
				}
			}

			if (animacion && (!productos.get(position).getId().equals("-separador"))) {
				uxborra.clearAnimation();
				uxborra.setAnimation(animacionup);
				uxborra.startAnimation(animacionup);
			}

			// Modifier rows are prefixed with >> and hide their icon unless comment mode is on.
			if (productos.get(position).getModificador() == 0) {
				uxProducto.setText(productos.get(position).getDescripcion());
			} else {
				uxProducto.setText(StringUtils2.builderOf(">>").append(productos.get(position).getDescripcion()).toString());
				if (Comentarios) {
					uxborra.setVisibility(View.VISIBLE);
				} else {
					uxborra.setVisibility(View.INVISIBLE);
				}
			}

			if (productos.get(position).getTiempo() != null && !productos.get(position).getTiempo().equals("")) {
				uximgtiempos.setVisibility(View.VISIBLE);
				if (productos.get(position).getTiempo().equals("PRIMER TIEMPO")) {
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.dtiempouno, uximgtiempos);
				} else if (productos.get(position).getTiempo().equals("SEGUNDO TIEMPO")) {
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.dtiempodos, uximgtiempos);
				} else if (productos.get(position).getTiempo().equals("TERCER TIEMPO")) {
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.dtiempotres, uximgtiempos);
				} else if (productos.get(position).getTiempo().equals("CUARTO TIEMPO")) {
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.dtiempocuatro, uximgtiempos);
				} else if (productos.get(position).getTiempo().equals("QUINTO TIEMPO")) {
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.dtiempocinco, uximgtiempos);
				}else if (productos.get(position).getTiempo().equals("SEXTO TIEMPO")) {
					StringUtils2.loadDrawable(Comanda_Captura.this, R.drawable.dtiemposeis, uximgtiempos);
				}
			} else {
				uximgtiempos.setVisibility(View.GONE);
			}

			// Discount percentage, promotion comment and the row's comments are stacked on
			// separate lines; the comment field stays hidden when all three are empty.
			String texto ="";
			if(productos.get(position).getDescuento()>0){
				texto= getResources().getString(R.string.descuento)+" "+productos.get(position).getDescuento()+"%\n";
			}
			if(productos.get(position).getComentariodescuento()!=null && !productos.get(position).getComentariodescuento().equals("")){
				texto = StringUtils2.builderOf(texto).append(productos.get(position).getComentariodescuento()).append("\n").toString();
			}

			if (productos.get(position).getComentarios() != null && !productos.get(position).getComentarios().equals("")) {
				texto = StringUtils2.builderOf(texto).append(productos.get(position).getComentarios()).toString();
			}
			if(!texto.equals("")){
				uxComentarios.setVisibility(View.VISIBLE);
				uxComentarios.setText(texto);
			}

			// Separator rows keep only their line of equals signs.
			if (productos.get(position).getId().equals("-separador")) { //si es separador entonces lo invisibilizamos
				uxCantidad.setVisibility(View.INVISIBLE);
				uxPrecio.setVisibility(View.INVISIBLE);
			} else {
				//calcular el importe
				double subtotal = 0, cantidad = productos.get(position).getCantidad();
				double precio = productos.get(position).getPrecio();

				// Promotion prices apply only to non-modifier rows, the same rule
				// ConsultanoEnviados uses, so cantidad 2, precio 30, promotion 25 and descuento 20
				// show 50 minus 10, that is 40.00.
				if (precio != productos.get(position).getPreciopromocion()) { //esta en promocion
					if (productos.get(position).getModificador() == 0) {
						precio = productos.get(position).getPreciopromocion();
					}

				}

				double descuento = productos.get(position).getDescuento();
				subtotal = cantidad * precio;
				StringBuilder builderCantidad = StringUtils2.builderOf("");
				DecimalFormatSymbols simbolosCantidad = new DecimalFormatSymbols(Locale.getDefault());
				uxCantidad.setText(StringUtils2.formatInto(StringUtils2.decimalFormat(simbolosCantidad, '.', ',', "###.##", simbolosCantidad), 2, productos.get(position).getCantidad(), builderCantidad));
				StringBuilder builderPrecio = new StringBuilder().append(simboloMoneda);
				DecimalFormatSymbols simbolosPrecio = new DecimalFormatSymbols(Locale.getDefault());
				uxPrecio.setText(StringUtils2.formatInto(StringUtils2.decimalFormat(simbolosPrecio, '.', ',', "###,###,###.##", simbolosPrecio), 2, subtotal - ((subtotal / 100) * descuento), builderPrecio));
			}
			return vista;
		}
		public class ViewHolder {

		}

	}

	/**
	 * Deletes the row at its position once; EliminaProducto clears seleccionadoeliminar in its
	 * delete and separator branches.
	 */
	class DeleteClickListener implements View.OnClickListener{

		public int posicion;

		public DeleteClickListener(int posicion) {
			this.posicion=posicion;
		}

		@Override
		public void onClick(View v) {
			Comanda_Captura captura = Comanda_Captura.this;
			if (!captura.seleccionadoeliminar) {
				captura.seleccionadoeliminar=true;
				captura.EliminaProducto(posicion);
			}

		}

	}

	/**
	 * Opens the modifier comment dialog with the row position, product id, current comment and
	 * tipo 4.
	 */
	class CommentClickListener implements View.OnClickListener{

		public int posicion;
		public String idproducto;
		public String comentario;

		public CommentClickListener(int posicion,String producto,String comentario) {
			this.posicion=posicion;
			this.idproducto=producto;
			this.comentario=comentario;

		}

		@Override
		public void onClick(View v) {

			Bundle b = new Bundle();
			b.putInt("posicion", posicion);
			b.putInt("tipo", 4);
			b.putString("idproducto", idproducto);
			b.putString("comentario", comentario);

			Comanda_Captura.this.showDialogComentariosMod(b);
		}

	}

}
