/*
 * Shows a waiter's restaurant accounts as a grid, filtered by restaurant area and by account
 * state, with the areas shown a few at a time in a paged grid above it. cargaListaCuentas rebuilds
 * the source list mesas from the local database, and actualizaListaCuentas copies the entries that
 * match idAreaFiltro and filtroEstado into cuentasMostradas, which backs adaptadorCuentas. Tapping
 * an area, choosing a state in the menu, or paging the areas changes that shared state and
 * refilters. modoSeleccion 1 marks a mode entered by filtraCuentasOcupadas in which the grid lists
 * destination accounts for a table join; back, resume and the filter actions return to mode 0.
 * onCreate must run first, because it creates bd, mesas, the lists and both adapters that every
 * other method uses.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import soft.restaurant.comandero.adaptadores.AdaptadorCuentas;
import soft.restaurant.comandero.asynctask.CargaCuentasServidor;
import soft.restaurant.comandero.asynctask.ConsultaTurnoxMesero;
import soft.restaurant.comandero.dialogos.DialogoCuentasDivididas;
import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.DialogoMenuCuenta;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Areas;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.RefrescaCuentasListener;
import unnamed.TocaAreasListener;
import unnamed.AdelanteListener;
import unnamed.StringUtils2;
import unnamed.AtrasListener;
import unnamed.CancelaSeleccionListener;

/**
 * The Class MeseroPrincipal.
 */
@SuppressWarnings("all")
public class MeseroPrincipal extends Activity{
	
	
	/** Id del area seleccionada ("-1" para todas). */
	public String idAreaFiltro="";
	
	/** Filtro de estado de las cuentas. */
	public int filtroEstado=0;
	
	/** The descripcionareasel. */
	public String descripcionareasel="";
	
	/**
	 * Origin account id stored by filtraCuentasOcupadas when the join selection starts.
	 */
	public String mesaorigen="";
	
	public String mesadestino="";

	/**
	 * Adaptador de las areas del restaurante.
	 *
	 */
	public class AdaptadorAreasRestaurante extends BaseAdapter{
		
		/** The areas. */
		public List<Areas> areas=new ArrayList<Areas>();
		
		/** The color fondo. */
		public int colorFondo=0;
			
		/**
		 * Instantiates a new adaptador areas restaurante.
		 *
		 * @param context the context
		 * @param arearestaurant the arearestaurant
		 */
		public AdaptadorAreasRestaurante(Context context,List<Areas> arearestaurant) {
			super();
			// Keeps the caller's list reference rather than a copy, so actualizaAreasVisibles can
			// refill areasVisibles in place and this adapter sees the new window.
			areas=arearestaurant;
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {			
			return areas.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			// Returns null for every position; the click listener reads the area from the areas
			// list by position instead.
			return null;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {			
			// The id of each row is simply its position in the visible window.
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			 AreaViewHolder holder;
			 // The version and background colour are read from shared preferences again on every
			 // bind.
			 double version=ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext());
			 colorFondo=ConsultaSharedPreferences.getcolorfondo(getApplicationContext());
			 
				// Standard view recycling: a new row is inflated only when there is no view to
				// reuse, and the holder stored in the tag avoids repeated findViewById calls.
				if(convertView==null){
					LayoutInflater ObjLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView= ObjLayoutInflater.inflate(R.layout.elementos_areas, parent,false);					
					holder=new AreaViewHolder();
					holder.textoArea=(TextView)convertView.findViewById(R.id.uxBotonAreas);
					CardView tarjetaArea=(CardView)convertView.findViewById(R.id.uxCardArea);
					holder.textoArea.setTypeface(Typeface.DEFAULT_BOLD);
					convertView.setTag(holder);
				}else{
					holder=(AreaViewHolder)convertView.getTag();
				}
	
				MeseroPrincipal.isCambiarFondo(MeseroPrincipal.this);
				
				if(version>9.5){
					switch (colorFondo) {
						case 0:
							break;
						case 1:
							break;
						case 2:
							break;
					}
				}
				if(areas.get(position).getDescripcion()!=null){
				// Upper-casing with Locale.US keeps the label the same whatever the device
				// language is.
				holder.textoArea.setText(areas.get(position).getDescripcion().toUpperCase(Locale.US));
				}
				// Both branches set the background and the text colour, so a recycled row never
				// keeps the highlight of the area it showed before. Only the area whose id equals
				// idAreaFiltro gets the orange highlight.
				if(areas.get(position).getIdarearestaurant().equals(MeseroPrincipal.getIdAreaFiltro(MeseroPrincipal.this))){
					holder.textoArea.setBackgroundResource(R.color.naranjaactionbar);
					StringUtils2.asignaColorTexto(MeseroPrincipal.this, android.R.color.white, holder.textoArea);
				}else{
					holder.textoArea.setBackgroundResource(R.color.blanco);
					StringUtils2.asignaColorTexto(MeseroPrincipal.this, android.R.color.black, holder.textoArea);
					
				}	
				ViewGroup.LayoutParams parametros=holder.textoArea.getLayoutParams();
				// Forces the label to fill the whole width of its grid cell.
				parametros.width=ViewGroup.LayoutParams.MATCH_PARENT;
				holder.textoArea.setLayoutParams(parametros);			
				// The id is the position inside the visible window, not inside listaAreas, so the
				// same id can belong to different areas after paging.
				holder.textoArea.setId(position);
				// A new listener is attached on every bind so that it always carries the position
				// the row shows now.
				holder.textoArea.setOnClickListener(new AreaClickListener(position));
			return convertView;
		}

		/**
		 * Caches the single label of an area row.
		 */
		private class AreaViewHolder{
			public TextView textoArea;
		}
		
		class AreaClickListener implements View.OnClickListener{
			
			/** The posicion. */
			public final int posicion;
			
			/**
			 * Instantiates a new area click listener.
			 *
			 * @param position the position
			 */
			public AreaClickListener(int position)
			{
				// Index into the adapter's areas list, which is the visible window, not the full
				// listaAreas.
				posicion=position;
			}

			/**
			 * Makes the tapped area the filter, refilters the accounts for it, and redraws the
			 * area grid so the highlight moves to the new area.
			 */
			@Override
			public void onClick(View v) {
					MeseroPrincipal activity=MeseroPrincipal.this;			
					activity.seleccionado=false;
					idAreaFiltro=areas.get(posicion).getIdarearestaurant();
					descripcionareasel=areas.get(posicion).getDescripcion();
					actualizaListaCuentas();				
					getAdaptadorAreas(MeseroPrincipal.this).notifyDataSetChanged();
			}			
		}
	}
	
	/** The adaptador areas. */
	public AdaptadorAreasRestaurante adaptadorAreas = null;
	
	
	/**
	 * Returns true when some other account (a different idcuenta) already uses the table idmesa;
	 * both ids are compared ignoring case. For example, table "5" held by account "A" gives true
	 * for ("5","B") and false for ("5","A"). The method needs mesas to be non-null, which onCreate
	 * ensures.
	 */
	public boolean existeNombreMesa(String idmesa,String idcuenta){
		
		for(Mesas mesa:mesas){
			if(mesa.getIdmesa().equalsIgnoreCase(idmesa)&& !mesa.getIdcuenta().equalsIgnoreCase(idcuenta)){
				return true;
			}
		}		
		return false;
	}
		

	/** The layout areas. */
	public LinearLayout layoutAreas;
	
	/** The layout mensaje seleccion. */
	public LinearLayout layoutMensajeSeleccion;
	
	/** The lbl mensaje juntar. */
	public TextView lblMensajeJuntar;	
	
	/** The estacion. */
	public Estacion estacion;
	/** The area estacion. */
	public Areas areaEstacion;
	/** The mesero. */
	public Usuarios usuario;
	
	/** The mostrardialogonuevafuncion. */
	public boolean mostrarDialogoNuevaFuncion=false;
	
	/** The bd. */
	public MetodosBD bd;
	/**
	 * Cleared on an area tap and on every resume.
	 */
	public boolean seleccionado = false;
	public boolean botonactualiza = false;//la finalidad de esta variable es validar el doble click en el boton
	public DialogoLoading dialogo;	
	/**
	 * listaAreas holds every area loaded in onCreate; areasVisibles is the current page of it and
	 * is shared with adaptadorAreas.
	 */
	public List<Areas> listaAreas,areasVisibles;
	public Menu menu;
	public double versionSR;
	/**
	 * When true, cargaListaCuentas also adds the free tables; the stored preference defaults to
	 * true.
	 */
	public boolean mesasActivas=false;
	public boolean cambiarFondo;
	/**
	 * Assigned only in onCreateOptionsMenu and only when versionSR is above 9.5; TurnoAbierto and
	 * TurnoCerrado need both items to be non-null.
	 */
	public MenuItem abrirturno,cerrarturno;
	/**
	 * Source list that actualizaListaCuentas filters; it is rebuilt by cargaListaCuentas.
	 */
	public List<Mesas> mesas;
	public boolean comanderoVenta=false;
	public boolean servicioNotificacion;
	public SwipeRefreshLayout swipeRefreshLayout;
	public boolean usarFolioComanda=false;
	/**
	 * Join, split and change flags read from the "ConfiguracionGeneral" preferences in onCreate.
	 */
	public boolean juntarmesas=false;
	public boolean dividirmesas=false;
	public boolean juntarmismomesero=false;
	public boolean cambiarMesa=true;
	public boolean cambiarMesero=true;
	/**
	 * Inclusive bounds of the area page: 0..3 shows four areas, and onCreate widens it to 0..4,
	 * five areas, when orientacion is 1.
	 */
	public int indiceHasta = 3,indiceInicio=0;
	
	public AdaptadorCuentas adaptadorCuentas = null;
	
	public DialogoCuentasDivididas dialogodivididas = null;
	
	public DialogoMenuCuenta dialogoMenu=null;
	
	/**
	 * Accounts of split tables that filtraCuentasDivididas groups away from the main grid; the
	 * first account of each group is kept here as well.
	 */
	public List<Mesas> ListaDivididas = new ArrayList<>();
	
	/**
	 * Backing list of adaptadorCuentas; it must only be changed in place (clear, addAll), because
	 * replacing it would detach the adapter.
	 */
	public List<Mesas> cuentasMostradas = new ArrayList<>();
	
	/**
	 * 0 is the normal view; 1 means the user is choosing a destination account to join with
	 * mesaorigen.
	 */
	public int modoSeleccion = 0;
	
	/**
	 * Layout mode taken from preferences; 1 selects pages of five areas instead of four.
	 */
	public int orientacion = 0;
	
	public int colorFondo=0;
	
	/**
	 * Static accessors that take the activity as a parameter; this setter also returns the value
	 * it stored.
	 */
	public static String setIdAreaFiltro(MeseroPrincipal m, String valor)
	{
		m.idAreaFiltro = valor;
		
		return m.idAreaFiltro;
	}
	
	public static LinearLayout getLayoutAreas(MeseroPrincipal m)
	{
		return m.layoutAreas;
	}
	
	public static LinearLayout getLayoutMensaje(MeseroPrincipal m)
	{
		return m.layoutMensajeSeleccion;
	}
	
	public static boolean isCambiarFondo(MeseroPrincipal m)
	{
		return m.cambiarFondo;
	}
	
	public static String getIdAreaFiltro(MeseroPrincipal m)
	{
		return m.idAreaFiltro;
	}

	
	public static AdaptadorAreasRestaurante getAdaptadorAreas(MeseroPrincipal m)
	{
		return m.adaptadorAreas;
	}
	
	
	
	
	/**
	 * Moves the page window by five areas when orientacion is 1 and by four otherwise. It only
	 * changes the indices; actualizaAreasVisibles rebuilds the visible list from them. Example
	 * with ten areas and orientacion 0: 0..3 becomes 4..7, then 8..11 (obtenerAreasRango shows
	 * only 8 and 9), and a further forward step is refused because 11 is not less than 9.
	 */
	public void BotonesAdelanteAtras(boolean adelante){
		int totalElementos = listaAreas.size();		
		if (adelante) {
				
			// Forward paging is allowed only while areas remain past the current end of the
			// window.
			if (indiceInicio < totalElementos  && indiceHasta < (totalElementos - 1)) {
				if (orientacion == 1) {
					indiceInicio += 5;
					indiceHasta += 5;
				} else {
					indiceInicio += 4;
					indiceHasta += 4;
				}
			}
		} else {
			if (orientacion == 1) {
				// Backward paging stops at the first page, so indiceInicio never goes below zero.
				if (indiceInicio >= 5) {
					indiceInicio -= 5;
					indiceHasta -= 5;
				}
			} else {
				if (indiceInicio >= 4) {
					indiceInicio -= 4;
					indiceHasta -= 4;
				}
			}
	
		}
	}
	
	/**
	 * Shows the close-shift item and hides the open-shift item.
	 */
	public void TurnoAbierto(){
		cerrarturno.setVisible(true);
		abrirturno.setVisible(false);	
	}
	
	/**
	 * Shows the open-shift item and hides the close-shift item.
	 */
	public void TurnoCerrado(){
		cerrarturno.setVisible(false);
		abrirturno.setVisible(true);	
	}
	/**
	 * Actualiza la lista de cuentas mostradas segun el area y el filtro de estado.
	 */
	public void actualizaListaCuentas()
	{
		cuentasMostradas.clear();
		List<Mesas> aux = mesas;
		List<Mesas> resp = new ArrayList<>();
		// Maps the menu filter to an account status: 3 becomes 0 (available), 2 becomes 1
		// (occupied) and 4 becomes 3 (printed), while any other value (1 for all, or 0 before the
		// menu loads) stays at -1, meaning any status.
		int estado =-1;
		if (aux != null) {
			for (Mesas m : aux) {
				// Entries with an account id must pass the area test and the status test; an entry
				// without one is kept only when its status is -1, which is how the add-account
				// placeholder stays in the grid for every filter.
				if (!m.getIdcuenta().equals("") || m.getIdcuenta().equals("-LIBRE")) {
	
					if (filtroEstado == 3)
						estado = 0;
					else if (filtroEstado == 2)
						estado = 1;
					else if (filtroEstado == 4)
						estado = 3;
					// An idAreaFiltro of "-1" accepts any area. Example: with filter 2 and area
					// "5", an entry in area "5" with status 1 is kept, while one with status 0 is
					// dropped.
					if ((idAreaFiltro.equals("-1") && (m.getEstatus()==estado || estado==-1) || (m.getIdarearestaurant().equals(idAreaFiltro)  && ( m.getEstatus() ==estado || estado==-1) )))
						resp.add(m);
				}	
				else
				{
					if(m.getEstatus()==-1)
						resp.add(m);
				}
			}
		}
	
		// Sorting with Mesas.ordenaMesas sets the display order. modoSeleccion is reset here, but
		// hiding the selection message is left to the caller.
		cuentasMostradas.addAll(resp);
		Collections.sort(cuentasMostradas, Mesas.ordenaMesas);
		adaptadorCuentas.notifyDataSetChanged();		
		modoSeleccion = 0;
		
		
	}

	
	/**
	 * Actualizar cuentas.
	 */
	public void actualizarCuentas(){
		
		// Leaves selection mode before the server reload, so the reloaded grid is not read as a
		// list of join destinations.
		ocultaMensajeSeleccion();
		new CargaCuentasServidor(this).execute(usuario.getIdmesero());
	}
	
	

	/**
	 * Carga lista cuentas.
	 */
	public void cargaListaCuentas(){
		
		// Placeholder entry with empty ids, status -1, a zero total and one person, added at the
		// front of mesas.
		Mesas mesaAgregarCuenta=new Mesas();
		mesaAgregarCuenta.setIdmesa("");
		mesaAgregarCuenta.setIdarearestaurant("");
		mesaAgregarCuenta.setIdcuenta("");
		mesaAgregarCuenta.setEstatus(-1);
		mesaAgregarCuenta.setIdmesero("");
		mesaAgregarCuenta.setTotal(0);
		mesaAgregarCuenta.setPersonas(1);
		
		// The list is cleared and refilled rather than replaced, so it keeps the same reference.
		mesas.clear();
		mesas.add(mesaAgregarCuenta);

		if(mesasActivas)
			mesas.addAll(bd.consultaMesasDisponibles());
		// Occupied accounts of every waiter (null argument), with each split table reduced to one
		// entry.
		mesas.addAll(filtraCuentasDivididas(bd.consultaCuentasOcupadas(null)));
		actualizaListaCuentas();
	}
	
	/**
	 * Expects the accounts of one table to sit next to each other; only adjacent entries with the
	 * same idmesa are grouped. Example: [A, A, A, B] gives the result [A1 marked dividida, B], and
	 * ListaDivididas holds [A1, A2, A3]. futimes holds the idmesa of the current group and starts
	 * at "-2", before any group exists.
	 */
	public List<Mesas> filtraCuentasDivididas(List<Mesas> listaDivididas){
		List<Mesas> resp = new ArrayList<>();
		String futimes = "-2";
		
		// Cleared on every call, so it only holds the groups from the latest load.
		ListaDivididas.clear();
		
		for(int i = 0;i<listaDivididas.size();i++){
				
			// Entries without a table id are never grouped.
			if(listaDivididas.get(i).getIdmesa().equals("")){
				resp.add(listaDivididas.get(i));
				continue;
			}
				
			// Starts a group: the next entry shares this table, and the table is not already the
			// current group.
			if(i+1< listaDivididas.size() && listaDivididas.get(i).getIdmesa().equals(listaDivididas.get(i+1).getIdmesa()) && !listaDivididas.get(i).getIdmesa().equals(futimes)){
				ListaDivididas.add(listaDivididas.get(i));
				listaDivididas.get(i).setDividida(true);
				resp.add(listaDivididas.get(i));
				futimes = listaDivididas.get(i).getIdmesa();
			}else{
				
				// Later members of the current group are hidden from the grid; any entry that is
				// not part of a group is shown.
				if(listaDivididas.get(i).getIdmesa().equals(futimes))
					ListaDivididas.add(listaDivididas.get(i));
				else
					resp.add(listaDivididas.get(i));
			}
		}
	return resp;	
	}
	
	/**
	 * Enters join selection mode for the account mesaorg: it closes the split dialog, swaps the
	 * area bar for a prompt, and lists the other occupied accounts with status 1. If
	 * juntarmismomesero is set, only the current waiter's accounts are offered.
	 */
	public void filtraCuentasOcupadas(String mesaorg){
		modoSeleccion = 1;
		mesaorigen=mesaorg;
		if(dialogodivididas!= null){
			if(dialogodivididas.isVisible()){
				dialogodivididas.dismissAllowingStateLoss();
			}
		}
		 
		lblMensajeJuntar.setText(getString(R.string.JuntarMesas)
		+ "\n" + getString(R.string.MesaOrigen) + " "
				+ mesaorg + "\n"
				+ getString(R.string.SeleccioneDestino));
		layoutAreas.setVisibility(View.GONE);
		layoutMensajeSeleccion.setVisibility(View.VISIBLE);
		
		cuentasMostradas.clear();
		
		List<Mesas> original ;
		if(juntarmismomesero)
			 original = bd.consultaCuentasOcupadas(usuario.getIdmesero());
		else
			original = bd.consultaCuentasOcupadas(null);
		
		List<Mesas> filtrada = new ArrayList<>();
		
		
		if(original.size()>0){
			
			for(Mesas m : original){
				// The origin is removed by comparing it with idcuenta, even though the prompt
				// shows it as the origin table.
				if(!m.getIdcuenta().equals(mesaorg)&& m.getEstatus()==1){
					filtrada.add(m);
				}
			}
			
			Collections.sort(filtrada , Mesas.ordenaMesas);		
			cuentasMostradas.addAll(filtrada);		
			adaptadorCuentas.notifyDataSetChanged();
		}	
	}

	/**
	 * Returns, in stored order, every grouped account of one table, including the first one that
	 * the grid shows.
	 */
	public List<Mesas> filtraSeleccionDivididas(String mesaFiltro){
		List<Mesas> resp = new ArrayList<>();
		
		for(Mesas m :ListaDivididas ){
			if(m.getIdmesa().equals(mesaFiltro)){
				resp.add(m);
			}
		}
		
		return resp;
	}
	
	/**
	 * A true value opens the split-by-parts screen and false opens the split-by-products screen;
	 * both receive the account name as the "nombreCuenta" extra.
	 */
	public void mIniciaDividir(boolean Division,String nombreCuenta){
		Intent intent;
		if(Division)
			intent = new Intent(this, Mesero_Dividir_Partes.class);
		else
			intent = new Intent(this, Mesero_Dividir_Productos.class);
		
		intent.putExtra("nombreCuenta", nombreCuenta);
		
		startActivity(intent);;
		overridePendingTransition(R.anim.left_in, R.anim.left_out); //Activity animation
	}
	
	/**
	 * Dismisses the split dialog and drops the reference so that a later call does nothing.
	 */
	public void mdismissDialogoDivididas(){
		if(dialogodivididas!=null){
		dialogodivididas.dismiss();
		dialogodivididas =null;
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode,Intent data) 
	{
		
		// Results are handled only above version 9.5, and the superclass is called only in that
		// case. RESULT_FIRST_USER, when shift validation is on, switches the menu to the
		// open-shift state.
		if(versionSR>9.5){
			
			super.onActivityResult(requestCode, resultCode, data);
	
			boolean cerrar=ConsultaSharedPreferences.getValidarTurnoxMesero(getApplicationContext());
			
			if (resultCode == Activity.RESULT_FIRST_USER) {
				if(cerrar)
					TurnoCerrado();
			}
		}
		
		
}
	
	/**
	 * On back pressed.
	 */
	@Override
	public void onBackPressed() {
	
		// In selection mode, back cancels the join and restores the full list and the area bar;
		// otherwise it shows the exit dialog instead of leaving the screen.
		if(modoSeleccion == 1){			
			modoSeleccion = 0;
			actualizaListaCuentas();
					layoutAreas.setVisibility(View.VISIBLE);
					layoutMensajeSeleccion.setVisibility(View.GONE);				
	
		}
		else
			InicializaDialogos.getInstance(getFragmentManager()).showDialogCerrar(this,null);			
	}
	
	/**
	 * On create.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.interfaz_mesero_principal);
		ImageButton botonAdelante = (ImageButton) findViewById(R.id.uxAdelanteBtn);
		ImageButton botonAtras = (ImageButton) findViewById(R.id.uxAtrasBtn);
		GridView grid = (GridView) findViewById(R.id.uxGridAreas);
		GridView listaCuentas = (GridView) findViewById(R.id.uxlistacuentas);		
		layoutAreas=(LinearLayout)findViewById(R.id.lAreasRestaurant);
		layoutMensajeSeleccion = (LinearLayout) findViewById(R.id.lMensajeSeleccionar);
		Button cancelaSeleccion=(Button)findViewById(R.id.btnCancelaSeleccion);
		lblMensajeJuntar = (TextView) findViewById(R.id.lblMensajeJuntar);
		LinearLayout fondo = (LinearLayout)findViewById(R.id.FondoMeseroPrincipal);//obtenemos el layout para cambiar el fondo
		
		// Display preferences are read before any view is styled or the page size is set.
		cambiarFondo=ConsultaSharedPreferences.getCambiarFondo(this);
		orientacion = ConsultaSharedPreferences.getorientacion(this);
		
		String MANUFACTURER = Build.MANUFACTURER;
		
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		
		// One device manufacturer always uses orientacion 1, whatever the stored preference.
		if(MANUFACTURER.equals("POSIN")){
			orientacion = 1;
			
			
		}
		
		colorFondo=ConsultaSharedPreferences.getcolorfondo(this);
		versionSR = ConsultaSharedPreferences.verificaVersionSR2(this);
		// The refresh spinner is shown from the start, and pull-to-refresh is turned off at
		// version 9.5 and below.
		swipeRefreshLayout.setRefreshing(true);
		swipeRefreshLayout.setOnRefreshListener(new RefrescaCuentasListener(this));
		if(versionSR>9.5){
			
			if (orientacion == 1) {
				
				grid.setOnTouchListener(new TocaAreasListener(this));
				grid.setVerticalScrollBarEnabled(false);
				indiceHasta = 4;
			} 
		}else	swipeRefreshLayout.setEnabled(false);
		if (orientacion == 1)
			indiceHasta = 4;
		
		
		
		
		ActionBar actionBar=getActionBar();
		
		// The first row with activo=1 becomes the current waiter; later steps such as the
		// whats-new check call usuario.getIdmesero(), so such a row has to exist.
		List<Usuarios> usuarioActivo = ConsultaBD.selectUsuarios(this, new String[]{"activo=?"}, new String[]{"1"}, null);

		if(usuarioActivo!=null){
			if(usuarioActivo.size()>0){
				usuario = usuarioActivo.get(0);
				setTitle(usuario.getNombre());
			}
		}
		
		
		SharedPreferences pref = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
		estacion = Estacion.getEstacionActiva(this);
		
		mesasActivas=pref.getBoolean("mesasActivas", true);
		servicioNotificacion= pref.getBoolean("ServicioNotificacion",false);
		
		
		SharedPreferences conf = getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
		
		comanderoVenta=conf.getBoolean("comanderoverventa", false);
		usarFolioComanda=conf.getBoolean("usarcomandas", false);
		if(estacion!=null)
			areaEstacion = estacion.getAreaEstacion(this);
		
		juntarmesas		=	conf.getBoolean("juntarmesas", false);
		dividirmesas	=	conf.getBoolean("dividirmesas", false);
		juntarmismomesero = 	conf.getBoolean("juntarmesasmismomesero", false);
		cambiarMesa=	conf.getBoolean("cambiomesa", true);
		cambiarMesero = conf.getBoolean("cambiomesero", true);
		
		// High-contrast mode paints the bars, the background and the buttons black or grey.
		if(cambiarFondo){
		       
			if(actionBar!=null)
	        	actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
	        layoutMensajeSeleccion.setBackgroundResource(R.color.negro);
	        fondo.setBackgroundResource(R.color.negro);
	        botonAdelante.setBackgroundResource(R.drawable.boton_cambio_constraste);
	        botonAtras.setBackgroundResource(R.drawable.boton_cambio_constraste);
	        lblMensajeJuntar.setBackgroundResource(R.color.grisfuerte);
	        cancelaSeleccion.setBackgroundResource(R.drawable.boton_cambio_constraste);
		}		
		
		
		//cambiar el fondo segun el color que se haya elegido
		if(versionSR>9.5){
			// The background image depends on both the colour choice and the orientation; colour 1
			// also turns the action bar purple.
			if(orientacion==0){
			switch (colorFondo) {
			case 0://naranja
				fondo.setBackgroundResource(R.drawable.fondoverticalnaranja);
				break;
			case 1://blanco
				if(actionBar!=null)
					actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
				fondo.setBackgroundResource(R.drawable.fondoverticalblanco);
				break;
			case 2://negro
				fondo.setBackgroundResource(R.drawable.fondoverticalnegro);
				break;
			}
			}else{
				switch (colorFondo) {
				case 0://naranja
					fondo.setBackgroundResource(R.drawable.fondohorizontal);
					break;
				case 1://blanco
					if(actionBar!=null)
						actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
				    fondo.setBackgroundResource(R.drawable.fondohorizontalblanco);
					break;
				case 2://negro
				    fondo.setBackgroundResource(R.drawable.fondohorizontalnegro);
					break;
				}
				
			}
		}
		
		
		if(actionBar!=null)
			actionBar.setDisplayHomeAsUpEnabled(true);
		
		versionSR=ConsultaSharedPreferences.verificaVersionSR2(this);
		
		// Defaults to all areas, but this is replaced by the first loaded area when any exists.
		idAreaFiltro = "-1";
		descripcionareasel = getString(R.string.TODAS);
		
		Orientacion.CambiaOrientacion(this);
		
		bd = new MetodosBD(this);
		
		// Empties the local account tables, so the grid shows no accounts until the server load
		// refills them.
		String[] mesasTables = ConsultaBD.getCuentasTables();
		
		for(String table:mesasTables){
			ConsultaBD.deleteSQLite(this, table, null, null);
		}
		
		// A station tied to an area shows only that area; otherwise every area is loaded, ordered
		// by id.
		if(areaEstacion!=null && !areaEstacion.getIdarearestaurant().equals(""))
			listaAreas = ConsultaBD.selectAreas(this, new String[]{"idarearestaurant =?"}, new String[]{areaEstacion.getIdarearestaurant()}, "idarearestaurant");
		else
			listaAreas = ConsultaBD.selectAreas(this, null, null, "idarearestaurant");
	
		
		// The area adapter is created only when areas exist; without it adaptadorAreas stays null,
		// and paging through actualizaAreasVisibles needs it.
		if(listaAreas!=null&&listaAreas.size()>0)
		{
			idAreaFiltro=listaAreas.get(0).getIdarearestaurant();
			descripcionareasel=listaAreas.get(0).getDescripcion();
			
			areasVisibles=obtenerAreasRango(indiceInicio, indiceHasta, listaAreas);			
			adaptadorAreas=new AdaptadorAreasRestaurante(
					getApplicationContext(),
					areasVisibles);
			grid.setAdapter(adaptadorAreas);
			
		}
		
		
		mesas = new ArrayList<Mesas>();
		
		
		cuentasMostradas = new ArrayList<Mesas>();	
		
		// The accounts adapter shares cuentasMostradas, so later in-place changes to that list
		// show up after notifyDataSetChanged.
		adaptadorCuentas = new AdaptadorCuentas(cuentasMostradas, this, 1);
		
		listaCuentas.setAdapter(adaptadorCuentas);

		// The whats-new dialog is decided for each waiter id.
		mostrarDialogoNuevaFuncion = ConsultaSharedPreferences.getNuevasFunciones(this, usuario.getIdmesero());
		
		if(mostrarDialogoNuevaFuncion)
		{
			Bundle bundle = new Bundle();
			bundle.putString("idmesero", usuario.getIdmesero());
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoNuevasFunciones(bundle);
		}
		
		// Paging and cancel buttons are wired last, after the lists they act on exist.
		botonAdelante.setOnClickListener(new AdelanteListener(this));
		botonAtras.setOnClickListener(new AtrasListener(this));
		cancelaSeleccion.setOnClickListener(new CancelaSeleccionListener(this));
	}
	
	
	/**
	 * On create options menu.
	 *
	 * @param menu2 the menu2
	 * @return true, if successful
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu2) {
		// The title of item 0 shows the filter saved in preferences; filtroEstado is loaded here,
		// so before the menu exists it is 0 and actualizaListaCuentas treats it as all states.
		menu=menu2;
		getMenuInflater().inflate(R.menu.main, menu2);
		filtroEstado = ConsultaSharedPreferences.getEstadoFiltroAreasRestaurant(this);
		if(filtroEstado == 1)
			this.menu.getItem(0).setTitle(R.string.todas);
		else if(filtroEstado == 3)
			this.menu.getItem(0).setTitle(R.string.disponibles);
		else if(filtroEstado == 2)
			this.menu.getItem(0).setTitle(R.string.ocupadas);
		else if(filtroEstado == 4)
			this.menu.getItem(0).setTitle(R.string.impresas);
		
		// Menu entries are hidden when their feature is turned off in the configuration.
		if(!mesasActivas)
			menu2.findItem(R.id.Disponibles).setVisible(false);
		if(!comanderoVenta)
			menu2.findItem(R.id.miventa).setVisible(false);		
		if(!servicioNotificacion)
			menu2.findItem(R.id.menu_notificacion).setVisible(false);
		
		// Shift items are kept only above version 9.5; if shift validation is off, both items are
		// hidden, and otherwise the shift query receives both items to update them.
		if(versionSR>9.5){
			abrirturno=menu2.findItem(R.id.menu_abrirturno);
			cerrarturno= menu2.findItem(R.id.menu_cerrarturno);
			boolean cerrar=ConsultaSharedPreferences.getValidarTurnoxMesero(this);
			if(cerrar){
				if(estacion!=null)
					new ConsultaTurnoxMesero(this,usuario.getIdmesero(),usuario.getNombre(), estacion.getIdEstacion(), abrirturno, cerrarturno,false, false,true,false,0,0,0,0).execute();				
				
			}else{
				abrirturno.setVisible(false);
				cerrarturno.setVisible(false);
			}
		}
		
		MenuItem itemTodas,itemDisponibles,itemOcupadas,itemImpresas;
		
		itemTodas=menu2.findItem(R.id.Todas);
		itemDisponibles=menu2.findItem(R.id.Disponibles);
		itemOcupadas=menu2.findItem(R.id.Ocupadas);
		itemImpresas=menu2.findItem(R.id.Impresas);
				
		// Each filter item is recoloured with its label text.
		Util.cambiarcolormenuitem(itemTodas, getString(R.string.todas));
		Util.cambiarcolormenuitem(itemDisponibles, getString(R.string.disponibles));
		Util.cambiarcolormenuitem(itemOcupadas, getString(R.string.ocupadas));
		Util.cambiarcolormenuitem(itemImpresas, getString(R.string.impresas));
		
		return true;
	}
	
	
	/* Sera llamado Cada que dé click a un item del menu (actionBar) */
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.menu_add) {	
			// botonactualiza blocks repeated taps until onResume clears it; an online tap while
			// blocked does nothing, and offline taps show the connection error.
			if(VerificaConexion.isOnline(getApplicationContext()) && !botonactualiza)
			{
				botonactualiza = true;
		 		actualizarCuentas();
				if(versionSR>9.5 && estacion!=null){
					// verificar el estado del turno
					new ConsultaTurnoxMesero(this,usuario.getIdmesero(),usuario.getNombre(), estacion.getIdEstacion(), abrirturno, cerrarturno,false, false,true,false,0,0,0,0).execute();
				}
			}
			else if(!VerificaConexion.isOnline(getApplicationContext()))
			{
				InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getResources().getString(R.string.ER006), getResources().getString(R.string.EM006));
			}

			return true;
		}
		if (item.getItemId() == R.id.miventa) {			
			startActivity(new Intent(MeseroPrincipal.this,Mesero_Venta.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out); //Activity animation
			return true;
		}
		
		// Each filter choice is saved so that the next menu creation restores its title, then it
		// refilters and leaves selection mode.
		if (item.getItemId() == R.id.Todas) {			
			menu.getItem(0).setTitle(R.string.todas);
			filtroEstado=1;
			ConsultaSharedPreferences.setEstadoFiltroAreasRestaurant(this, filtroEstado);
			actualizaListaCuentas();
			ocultaMensajeSeleccion();
			return true;
		}
		if (item.getItemId() == R.id.Ocupadas) {
			menu.getItem(0).setTitle(R.string.ocupadas);
			filtroEstado=2;
			ConsultaSharedPreferences.setEstadoFiltroAreasRestaurant(this, filtroEstado);
			actualizaListaCuentas();
			ocultaMensajeSeleccion();
			return true;
		}
		if (item.getItemId() == R.id.Disponibles) {
			menu.getItem(0).setTitle(R.string.disponibles);
			filtroEstado=3;
			ConsultaSharedPreferences.setEstadoFiltroAreasRestaurant(this, filtroEstado);
			actualizaListaCuentas();
			ocultaMensajeSeleccion();
			return true;
		}		
		
		if (item.getItemId() == R.id.Impresas) {
			menu.getItem(0).setTitle(R.string.impresas);
			filtroEstado=4;
			ConsultaSharedPreferences.setEstadoFiltroAreasRestaurant(this, filtroEstado);
			actualizaListaCuentas();
			ocultaMensajeSeleccion();
			return true;
		}
		
		// The up arrow behaves exactly like back, including cancelling selection mode.
		if (item.getItemId() == android.R.id.home) {			
			onBackPressed();
			return true;
		}
		
		if(item.getItemId() == R.id.off){
			InicializaDialogos.getInstance(getFragmentManager()).showDialogCerrar(MeseroPrincipal.this,null);
			return true;
		}
		if(item.getItemId() == R.id.menu_notificacion){
			Intent i=new Intent(getApplicationContext(),NotificacionActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.left_in, R.anim.left_out); //Activity animation
			// The notification and shift items return false after handling the tap.
			return false;	
		}
		
		// Open and close differ only in the fifth argument; unlike the other shift queries, these
		// two calls do not check estacion for null.
		if(item.getItemId() == R.id.menu_abrirturno){
			new ConsultaTurnoxMesero(this,usuario.getIdmesero(),usuario.getNombre(), estacion.getIdEstacion(), abrirturno, cerrarturno,true, true,true,false,0,0,0,0).execute();	
			return false;
		}
		if(item.getItemId() == R.id.menu_cerrarturno){
			new ConsultaTurnoxMesero(this,usuario.getIdmesero(),usuario.getNombre(), estacion.getIdEstacion(), abrirturno, cerrarturno,true, false,true,false,0,0,0,0).execute();	
			return false;
		}
		return false;
	}
	
	@Override
	public void onPause() {
		// Dialogs are dismissed on pause so that they are not left attached to a window that is
		// going away.
		super.onPause();
		
		if(dialogoMenu!=null){
			dialogoMenu.dismiss();
			dialogoMenu=null;
		}
		
		if(dialogo!=null){
			dialogo.dismiss();
		} 
		dialogo=null;
	}
	
	
	
	/**
	 * On resume.
	 */
	@Override
	public void onResume() {		
		super.onResume();
			
		// Clears the tap guards and leaves any unfinished join selection on every return to the
		// screen.
		seleccionado = false;
		botonactualiza = false;
		boolean cerrar;
		
		if(modoSeleccion == 1)
		{
			modoSeleccion = 0;
			
			layoutAreas.setVisibility(View.VISIBLE);
			layoutMensajeSeleccion.setVisibility(View.GONE);
		}
		
		// Accounts are reloaded from the server on every resume while online. The shift check runs
		// only once the menu items exist, because the first resume can come before the menu is
		// created.
		if (VerificaConexion.isOnline(getApplicationContext())) {
			new CargaCuentasServidor(this).execute(
					usuario.getIdmesero());

			if(versionSR>9.5){
				cerrar=ConsultaSharedPreferences.getValidarTurnoxMesero(getApplicationContext());
				if(cerrar){
					if(abrirturno!=null &&cerrarturno!=null && estacion!=null){
					new ConsultaTurnoxMesero(this,usuario.getIdmesero(),usuario.getNombre(), estacion.getIdEstacion(), abrirturno, cerrarturno,false, false,true,false,0,0,0,0).execute();
					}
				}
			
			}
		}else{
			InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getResources().getString(R.string.ER006), getResources().getString(R.string.EM006));
		}
		
	}

	/**
	 * Actualiza areas visibles.
	 *
	 * @param contexto the contexto
	 */
	public static void actualizaAreasVisibles(MeseroPrincipal contexto)
	{
		// Refills the shared window list in place, so that adaptadorAreas, which holds the same
		// reference, shows the new page.
		contexto.areasVisibles.clear();
		contexto.areasVisibles.addAll(contexto.obtenerAreasRango(contexto.indiceInicio, contexto.indiceHasta, contexto.listaAreas));
		contexto.adaptadorAreas.notifyDataSetChanged();
	}
	
	/**
	 * Collects the areas from indiceInicio to indiceFinal, both included, and skips indices
	 * outside the list. Example with six areas: 0..3 gives four areas, and 4..7 gives only areas 4
	 * and 5.
	 */
	public final List<Areas> obtenerAreasRango(int indiceInicio, int indiceFinal, List<Areas> listaAreas){
		List<Areas> auxiliar = new ArrayList<Areas>();
		
		for(int i=indiceInicio; i <= indiceFinal; i++){
			if (i>=0 && i<listaAreas.size())
				auxiliar.add(listaAreas.get(i));
		}		
		return auxiliar;
	}
	
	
	/**
	 * Oculta mensaje seleccion.
	 */
	public final void ocultaMensajeSeleccion()
	{
		// Acts only while the join prompt is visible; it resets the mode and the layout but does
		// not refilter the accounts.
		if(layoutMensajeSeleccion.getVisibility() == View.VISIBLE)
		{
			layoutMensajeSeleccion.setVisibility(View.GONE);
			layoutAreas.setVisibility(View.VISIBLE);
			modoSeleccion = 0;
		}
	}
	
	
}
