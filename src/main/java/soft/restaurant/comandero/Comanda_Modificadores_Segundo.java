/*
 * Runs a non-cancellable dialog where the user builds one product line plus second-level modifier
 * lines, paging through a grid of modifier groups and a grid of each group's modifiers. All group
 * state (included counts, capture counts, forced-capture flags) lives in the host activity's
 * GruposSegundoNivel list, which this dialog reads and changes directly, so the host must be a
 * Comanda_Captura_Modificadores. Clicks add lines to productList and adjust those counters. The
 * list adapter redraws the lines, and the delete icon undoes a line through
 * EliminaCantidadModificadores. When no forced group is pending, agregaModsListaPrincipal
 * renumbers the lines, links children to the first line, appends them to the activity's main list
 * and closes the dialog.
 */
package soft.restaurant.comandero;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import soft.restaurant.comandero.entidades.Modificadores;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import unnamed.ModificadoresClickListener;
import unnamed.StringUtils2;
import unnamed.CancelClickListener;

/**
 * Deprecation warnings are silenced for the platform DialogFragment and for Resources.getDrawable
 * and getColor, which are called here without a theme.
 */
@SuppressWarnings( "deprecation" )
public class Comanda_Modificadores_Segundo extends DialogFragment {
	
	/**
	 * The lines being built; index 0 is always the product itself and later entries are its
	 * modifiers, which is why the list adapter hides the delete icon on row 0.
	 */
	public List<Productos> productList = new ArrayList<Productos>();
	/**
	 * Groups of the current product already split into grid pages by filtroModificadores2,
	 * including the "-1"/"-2" entries that the adapters draw as back and forward arrows.
	 */
	public List<Modificadores> groupPage;
	/**
	 * Unpaged modifiers of the selected group; modifierPage is this list run through the same
	 * paging filter.
	 */
	public List<Modificadores> modifiersList;
	public List<Modificadores> modifierPage;
	/**
	 * Set up in onCreateDialog from the fragment arguments and added as the first element of
	 * productList.
	 */
	public Productos currentProduct = new Productos();
	public TextView titleText, labelTwo, labelThree;
	public Button acceptButton, cancelButton;
	public GridView groupsGrid, modifiersGrid;
	public ListView itemsList;
	/**
	 * Static, so every instance shares the symbol loaded by the most recent onCreateDialog.
	 */
	public static String currencySymbol;
	/**
	 * Compared against a group's getIdincremental to pick the highlighted group, and also used as
	 * a position in GruposSegundoNivel when a modifier is clicked.
	 */
	public int currentGroupIndex = 0;
	public boolean changeBackground, sequenceMode, finishOnComplete;
	public double version = 0;
	/**
	 * Counter for line ids inside this dialog: the product gets 0 and each added modifier gets the
	 * next value, so every id parses back to an int in RemoveModifierListener.
	 */
	public int nextId = 0;
	/**
	 * Page numbers for the two grids start at 1; fillGrid shows positions (page - 1) * size up to
	 * page * size - 1.
	 */
	public int modifierPageIndex = 1;
	public int groupPageIndex = 1;
	public int orientation = 0;
	/**
	 * capturePending blocks switching groups while the highlighted group still needs captures;
	 * clickLocked keeps a delete click from re-entering while one is running.
	 */
	public boolean capturePending, clickLocked;
	public int backgroundColor = 0;
	
	public Comanda_Modificadores_Segundo() {
		// Required empty public constructor
	}
	
	public static Comanda_Modificadores_Segundo newInstance() {
		Comanda_Modificadores_Segundo fragment = new Comanda_Modificadores_Segundo();
		return fragment;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Dialog dialog = getDialog();
		if(dialog != null && orientation == 1) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout( width, height );
			
		}
		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View rootView = inflater.inflate( R.layout.fragment_modificadores_segundonivel, null );
		builder.setView( rootView );
		
		// The currency helper is created lazily and shared; its symbol is cached in the static
		// field used by both adapters.
		if(SimboloMoneda.instance == null)
			SimboloMoneda.instance = new SimboloMoneda();
		currencySymbol = SimboloMoneda.instance.CargaSimbolo( getActivity().getApplicationContext() );
		
		titleText = (TextView)rootView.findViewById( R.id.uxTituloSegundo );
		labelTwo = (TextView)rootView.findViewById( R.id.textView2 );
		labelThree = (TextView)rootView.findViewById( R.id.textView3 );
		acceptButton = (Button)rootView.findViewById( R.id.uxAceptasegundo );
		cancelButton = (Button)rootView.findViewById( R.id.uxCancelaSegundo );
		groupsGrid = (GridView)rootView.findViewById( R.id.uxGridGruposSegundo );
		modifiersGrid = (GridView)rootView.findViewById( R.id.uxGridModsSegundo );
		itemsList = (ListView)rootView.findViewById( R.id.uxListaSegundo );
		
		LinearLayout layout = (LinearLayout) rootView.findViewById( R.id.fondoModSegundoNivel );
		SharedPreferences config = getActivity().getSharedPreferences( "Configuracion", Context.MODE_PRIVATE );
		// The stored value falls back to the field's current value, which is false on a new
		// instance.
		changeBackground = config.getBoolean( "CambiarFondo", changeBackground );
		
		version = ConsultaSharedPreferences.verificaVersionSR2( getActivity() );
		orientation = ConsultaSharedPreferences.getorientacion( getActivity() );
		// Devices reporting this manufacturer always use the full-screen layout, whatever the
		// saved orientation says.
		if(Build.MANUFACTURER.equals( "POSIN" ))
			orientation = 1;
		backgroundColor = ConsultaSharedPreferences.getcolorfondo( getActivity() );
		
		// The high-contrast scheme is applied first, so when the version check below also passes,
		// its layout background replaces the black one set here.
		if(changeBackground){
			layout.setBackgroundResource( R.color.negro );
			titleText.setBackgroundResource( R.color.rojotrans );
			labelThree.setBackgroundResource( R.color.rojotrans );
			labelTwo.setBackgroundResource( R.color.rojotrans );
			acceptButton.setBackgroundResource( R.drawable.boton_cambio_constraste );
			cancelButton.setBackgroundResource( R.drawable.boton_cambio_constraste );
		}
		
		// Themed backgrounds are only used above version 9.5; orientation 0 picks the vertical
		// images and any other value the horizontal ones, and backgroundColor values outside 0 to
		// 2 leave the background unchanged.
		if(version > 9.5) {
			switch( orientation ) {
				case 0://Vertical
					switch( backgroundColor ) {
						case 0: //Naranja
							layout.setBackgroundResource( R.drawable.fondoverticalnaranja );
							break;
						case 1: //Blanco
							labelThree.setBackgroundResource( R.color.morado );
							labelTwo.setBackgroundResource( R.color.morado );
							layout.setBackgroundResource( R.drawable.fondoverticalblanco );
							break;
						case 2: //Negro
							layout.setBackgroundResource( R.drawable.fondoverticalnegro );
							break;
					}
					break;
				default://Horizontal
					switch( backgroundColor ) {
						case 0: //Naranja
							layout.setBackgroundResource( R.drawable.fondohorizontal );
							break;
						case 1: //Blanco
							labelThree.setBackgroundResource( R.color.morado );
							labelTwo.setBackgroundResource( R.color.morado );
							layout.setBackgroundResource( R.drawable.fondohorizontalblanco );
							break;
						case 2: //Negro
							layout.setBackgroundResource( R.drawable.fondohorizontalnegro );
							break;
					}
					break;
			}
		}
		// The dialog can be closed only through the accept and cancel buttons or by a successful
		// commit.
		setCancelable( false );
		// The fragment must be created with arguments holding these keys; a null bundle fails
		// here.
		Bundle args = getArguments();
		String productId = args.getString( "idproducto" );
		String description = args.getString( "descripcion" );
		double price = args.getDouble( "precio" );
		boolean incluidoPrecio = args.getBoolean( "incluidoprecio" );
		String idsGrupos = args.getString( "idgrupos" );
		
		sequenceMode = args.getBoolean( "secuencia", false );
		finishOnComplete = args.getBoolean( "finalizar", false );
		// A fresh random id marks this product line apart from any earlier capture of the same
		// product.
		String idUnico = UUID.randomUUID().toString();
		
		// The product row is the parent line: no parent id (-1), parent flag 1, level 1 and
		// quantity 1, with tiempo, account and station copied from the host activity.
		currentProduct.setId( StringUtils2.newBuilder( "" ).append( nextId ).toString() );
		currentProduct.setIdproducto( productId );
		currentProduct.setDescripcion( description );
		currentProduct.setPrecio( price );
		currentProduct.setIdgrupo( idsGrupos );
		currentProduct.setIncluidoprecio( incluidoPrecio );
		currentProduct.setModificador( 1 );
		currentProduct.setIdpadre( -1 );
		currentProduct.setPadre( 1 );
		currentProduct.setCantidad( 1 );
		currentProduct.setTiempo( ( (Comanda_Captura_Modificadores) getActivity() ).tiempo );
		currentProduct.setIdcuenta( ( (Comanda_Captura_Modificadores) getActivity() ).idcuenta );
		currentProduct.setEstacion( ( (Comanda_Captura_Modificadores) getActivity() ).estacion );
		currentProduct.setNivel( 1 );
		currentProduct.setIdunico( idUnico );
		
		productList.add( currentProduct );
		
		titleText.setText( description );
		
		// Grids and list are only filled when the host has second-level groups; otherwise the
		// dialog shows only the title and buttons.
		if(( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel != null && ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.size() > 0) {
			String idGrupo;
			groupPage = ( (Comanda_Captura_Modificadores) getActivity() ).filtroModificadores2( ResolucionGrupos(), ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel );
			// With currentGroupIndex still 0, the first second-level group's modifiers are loaded
			// as the starting selection.
			idGrupo = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).getIdgrupomodificadores();
			modifiersList = ( (Comanda_Captura_Modificadores) getActivity() ).consultaModificadores( productId, idGrupo );
			
			modifierPage = ( (Comanda_Captura_Modificadores) getActivity() ).filtroModificadores2( ResolucionModifs(), modifiersList );
			
			fillGrid( groupPageIndex, groupPage, 1 );
			fillGrid( modifierPageIndex, modifierPage, 2 );
			refreshItemList();
		}
		
		// Cancel and accept behaviour lives in external listener classes that receive this
		// fragment.
		cancelButton.setOnClickListener( new CancelClickListener( this ) );
		acceptButton.setOnClickListener( new ModificadoresClickListener( this ) );
		
		AlertDialog dialog = builder.create();
		return dialog;
		
	}
	
	/**
	 * Groups per grid page by screen size: 8 on large and extra-large screens, 4 on normal ones,
	 * and the default 4 for small or undefined sizes.
	 */
	public int ResolucionGrupos() {
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;//<-----Obtenemos el tamaño de la pantalla
		int elementos = 4;
		switch( screenSize ) {
			case Configuration.SCREENLAYOUT_SIZE_XLARGE://<---- Pantallas grandes X2
				elementos = 8;
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE://<---- Pantallas grandes X1
				elementos = 8;
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL://<---- Pantallas normales
				elementos = 4;
				break;
		}
		return elementos;
	}
	
	/**
	 * Modifiers per grid page follow the same screen buckets: 16 on large and extra-large screens,
	 * 6 otherwise.
	 */
	public int ResolucionModifs() {
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;//<-----Obtenemos el tamaño de la pantalla
		int elementos = 6;
		switch( screenSize ) {
			case Configuration.SCREENLAYOUT_SIZE_XLARGE://<---- Pantallas grandes X2
				elementos = 16;
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE://<---- Pantallas grandes X1
				elementos = 16;
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL://<---- Pantallas normales
				elementos = 6;
				break;
		}
		return elementos;
	}
	
	/**
	 * Finds the line whose id is the text form of idproducto. The given amount is taken off its
	 * group's captures and, if that line was included in the price, given back to the included
	 * count. Example: incluidos 1, capturados 2, removing 1 gives 2 and 1. A cantidad above 0
	 * replaces the quantity, and 0 or less removes the line. Returns whether a line matched. The
	 * list and groups are redrawn either way.
	 */
	public boolean EliminaCantidadModificadores( double cantidad, int idproducto, double incluidos ) {
		boolean modificadorEncontrado = false;
		
		for( int i = 0; i < productList.size(); i++ ) {
			if(productList.get( i ).getId().equals( idproducto + "" )) {
				
				// Every group whose id equals the line's group id is updated; the counters are
				// changed before the line is changed or removed.
				for( int j = 0; j < ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.size(); j++ ) {
					if(( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( j ).getIdgrupomodificadores().equals( productList.get( i ).getIdgrupo() )) {
						// The amount goes back to incluidos only for lines marked as included in
						// the price, while capturados always drops by it.
						double totalincluidos = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( j ).getIncluidos() + ( productList.get( i ).getIncluidoprecio() ? incluidos : 0 );
						double totalcapturados = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( j ).getCapturados() - incluidos;
						( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( j ).setIncluidos( totalincluidos );
						( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( j ).setCapturados( totalcapturados );
					}
				}
				
				if(cantidad > 0) {
					productList.get( i ).setCantidad( cantidad );
				} else {
					// Removing by index is safe here because the loop breaks right after.
					productList.remove( i );
				}
				modificadorEncontrado = true;
				break;
			}
		}
		refreshItemList();
		fillGrid( groupPageIndex, groupPage, 1 );
		return modificadorEncontrado;
	}
	
	/**
	 * Shows one page of modLista in the groups grid (tipo 1) or the modifiers grid (tipo 2);
	 * valorInicial ends up as the exclusive end and valorFinal as the start.
	 */
	public final void fillGrid( int indice, List<Modificadores> modLista, int tipo ) {//<-----Metodo para actualizar los grupos cuando se ha ocupado la barra de scroll
		List<Modificadores> modPaginados = new ArrayList<Modificadores>();
		
		int valorInicial = 0;
		int valorFinal = 0;
		int resolucion = 0;
		switch( tipo ) {
			case 1:
				resolucion = ResolucionGrupos();
				// Example with 4 groups per page and indice 2: valorInicial is 8 and valorFinal 4,
				// so positions 4 to 7 are shown.
				valorInicial = resolucion * indice;
				valorFinal = valorInicial - resolucion;
				
				break;
			case 2:
				resolucion = ResolucionModifs();
				valorInicial = resolucion * indice;
				valorFinal = valorInicial - resolucion;
				
				break;
		}
		
		for( int i = valorFinal; i < valorInicial; i++ ) {
			// Positions past the list end are skipped, so a short last page just shows fewer
			// buttons.
			if(i <= ( modLista.size() - 1 )) {
				modPaginados.add( modLista.get( i ) );
			}
		}
		
		// An empty page, such as an indice of 0 or one past the end, leaves the grid with its
		// previous adapter.
		if(modPaginados.size() > 0) {
			ButtonAdapter2 adapter;
			switch( tipo ) {
				case 1:
					// Adapter type 0 draws group buttons, type 1 draws modifier buttons with
					// prices.
					adapter = new ButtonAdapter2( getActivity(), modPaginados, 0 );
					groupsGrid.setAdapter( adapter );
					break;
				case 2:
					adapter = new ButtonAdapter2( getActivity(), modPaginados, 1 );
					modifiersGrid.setAdapter( adapter );
					break;
				
			}
			
		}
	}
	
	/**
	 * Grid adapter for one page of groups or modifiers; every button gets a ModifierClickListener
	 * holding its position, this page list and the same type.
	 */
	public class ButtonAdapter2 extends BaseAdapter {
		public List<Modificadores> modifiers = new ArrayList<Modificadores>();
		public int type;
		public double version = 0;
		public int backgroundColor = 0;
		
		public ButtonAdapter2( Context context, List<Modificadores> modifiers2, int tipo ) {
			modifiers = modifiers2;
			type = tipo;
		}
		
		@Override
		public int getCount() {
			return modifiers.size();
		}
		
		@Override
		public Object getItem( int arg0 ) {
			return null;
		}
		
		@Override
		public long getItemId( int arg0 ) {
			return arg0;
		}
		
		@Override
		public View getView( int arg0, View arg1, ViewGroup arg2 ) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			View gridView = inflater.inflate( R.layout.elementos_modificadores, null );
			ButtonHolder holder = new ButtonHolder();
			holder.button = (Button) gridView.findViewById( R.id.uxBotonModificadores );
			holder.container = (LinearLayout) gridView.findViewById( R.id.LinearElementosMods );
			
			switch( type ) {
				case 0: //GRUPOS
					// Group entries with a null idmodificador are ordinary groups; the modifier
					// branch below calls equals without that null check.
					if(modifiers.get( arg0 ).getIdmodificador() != null && modifiers.get( arg0 ).getIdmodificador().equals( "-1" )) { //ATRAS
						gridView = inflater.inflate( R.layout.elemento_adelante_atras, null );
						holder.arrowButton = (ImageButton) gridView.findViewById( R.id.uxAtrasAdelante );
						holder.arrowButton.setOnClickListener( new ModifierClickListener( arg0, modifiers, 0 ) );
					} else if(modifiers.get( arg0 ).getIdmodificador() != null && modifiers.get( arg0 ).getIdmodificador().equals( "-2" )) {//ADELANTE
						gridView = inflater.inflate( R.layout.elemento_adelante_atras, null );
						holder.arrowButton = (ImageButton) gridView.findViewById( R.id.uxAtrasAdelante );
						holder.arrowButton.setImageDrawable( getResources().getDrawable( R.drawable.next ) );
						holder.arrowButton.setOnClickListener( new ModifierClickListener( arg0, modifiers, 0 ) );
					} else {
						// The label shows the group description with its remaining included count
						// in brackets.
						holder.button.setText( modifiers.get( arg0 ).getDescripcion() + " (" + modifiers.get( arg0 ).getIncluidos() + ")" );
						holder.button.setOnClickListener( new ModifierClickListener( arg0, modifiers, 0 ) );
						// Drawing the highlighted group also sets capturePending when that group
						// is forced and still has included captures or none captured, so the flag
						// can change just by the grid being redrawn.
						if(currentGroupIndex == modifiers.get( arg0 ).getIdincremental()) {
							holder.button.setBackgroundColor( getResources().getColor( R.color.azul ) );
							holder.button.setTextColor( getResources().getColor( android.R.color.white ) );
							
							if(modifiers.get( arg0 ).getForzarcaptura() == 1 && ( modifiers.get( arg0 ).getIncluidos() > 0 || modifiers.get( arg0 ).getCapturados() == 0 )) {
								capturePending = true;
							}//Fin de forzar captura
						}//Fin de grupo seleccionado
					}//Fin de atras/adelante
					break;
				case 1: //MODIFICADORES SEGUNDO NIVEL
					if(modifiers.get( arg0 ).getIdmodificador().equals( "-1" )) {//ATRAS
						gridView = inflater.inflate( R.layout.elemento_adelante_atras, null );
						holder.arrowButton = (ImageButton) gridView.findViewById( R.id.uxAtrasAdelante );
						holder.arrowButton.setOnClickListener( new ModifierClickListener( arg0, modifiers, 1 ) );
					} else if(modifiers.get( arg0 ).getIdmodificador().equals( "-2" )) {//ADELANTE
						gridView = inflater.inflate( R.layout.elemento_adelante_atras, null );
						holder.arrowButton = (ImageButton) gridView.findViewById( R.id.uxAtrasAdelante );
						holder.arrowButton.setImageDrawable( getResources().getDrawable( R.drawable.next ) );
						holder.arrowButton.setOnClickListener( new ModifierClickListener( arg0, modifiers, 1 ) );
					} else {
						holder.button.setTextColor( getResources().getColor( R.color.negro ) );
						// The price is formatted with the locale's symbols and two decimals after
						// the description and the trimmed currency symbol.
						StringBuilder texto = new StringBuilder().append( modifiers.get( arg0 ).getDescripcion() ).append( " " ).append( currencySymbol.trim() );
						DecimalFormatSymbols symbols = new DecimalFormatSymbols( Locale.getDefault() );
						holder.button.setText( StringUtils2.formatAmount( StringUtils2.formatNumber( symbols, '.', ',', "###,###,###.##", symbols ), 2, modifiers.get( arg0 ).getPrecio(), texto ) );
						holder.button.setBackgroundColor( getResources().getColor( R.color.blanco ) );
						holder.button.setOnClickListener( new ModifierClickListener( arg0, modifiers, 1 ) );
					}//Fin de atras/adelante
					break;
			}
			
			// Both preferences are read again for each cell; the purple cell frame is used only
			// for the white theme above version 9.5.
			version = ConsultaSharedPreferences.verificaVersionSR2( getActivity() );
			backgroundColor = ConsultaSharedPreferences.getcolorfondo( getActivity() );
			if(version > 9.5) {
				if(backgroundColor == 1) {//Blanco
					holder.container.setBackgroundResource( R.drawable.formamorada );
					
				}
			}
			
			gridView.setTag( holder );
			return gridView;
		}//getView
		
		/**
		 * Holds the views of one cell and is stored as the cell's tag.
		 */
		private class ButtonHolder {
			public Button button;
			public ImageButton arrowButton;
			public LinearLayout container;
		}
	}//ModAdapter
	
	/**
	 * Rebuilds the list adapter on the shared productList, so any change to productList must be
	 * followed by this call to show up.
	 */
	public final void refreshItemList() {
		ItemAdapter2 adapter = new ItemAdapter2( getActivity().getApplicationContext(), productList );
		itemsList.setAdapter( adapter );
	}
	
	
	/**
	 * List adapter for the lines being captured; itemList is the same list object as productList,
	 * not a copy.
	 */
	public class ItemAdapter2 extends BaseAdapter {
		public List<Productos> itemList;
		public double version = 0;
		public int backgroundColor = 0;
		
		public ItemAdapter2( Context context, List<Productos> productList ) {
			itemList = productList;
		}
		
		@Override
		public int getCount() {
			return itemList.size();
		}
		
		@Override
		public Object getItem( int arg0 ) {
			return null;
		}
		
		@Override
		public long getItemId( int arg0 ) {
			return arg0;
		}
		
		public class ViewHolder {
			
		}
		
		@Override
		public View getView( int index, View convertView, ViewGroup parent ) {
			View gridView;
			
			{
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
				gridView = inflater.inflate( R.layout.listcomanda, null );
				
				// Coloco los elementos en el listview
				String IncPrecio = "";
				// Each row shows quantity, description, a course (tiempo) icon, the line total and
				// comments, and its delete icon removes that row through RemoveModifierListener.
				if(itemList.get( index ).toString() != null) {
					TextView texCantidad = (TextView) gridView.findViewById( R.id.texCantidad );
					TextView texDescripcion = (TextView) gridView.findViewById( R.id.uxTitulo1234 );
					TextView texComentarios = (TextView) gridView.findViewById( R.id.texComentarios );
					TextView texPrecio = (TextView) gridView.findViewById( R.id.texPrecio );
					ImageView imagenBorra = (ImageView) gridView.findViewById( R.id.uxImagenBorra );
					imagenBorra.setOnClickListener( new RemoveModifierListener( index, itemList ) );

					
					ImageView imagenTiempo = (ImageView) gridView.findViewById( R.id.imagenTiempos );
					
					// Row 0 is the product line, whose delete icon is hidden so only modifier
					// lines can be removed.
					if(index == 0) {
						imagenBorra.setVisibility( View.INVISIBLE );
						
					} else {
						imagenBorra.setVisibility( View.VISIBLE );
					}
					LinearLayout linearlayout = (LinearLayout) gridView.findViewById( R.id.LinearLayout1 ); // <---Layout principal
					
					texDescripcion.setText( itemList.get( index ).getDescripcion() );
					DecimalFormatSymbols symbolsCantidad = new DecimalFormatSymbols( Locale.getDefault() );
					texCantidad.setText( StringUtils2.formatAmount( StringUtils2.formatNumber( symbolsCantidad, '.', ',', "###,###,###.##", symbolsCantidad ), 1, itemList.get( index ).getCantidad(), new StringBuilder().append( "" ) ) );
					
					// A non-empty tiempo shows the icon, with the three known course names picking
					// their images; any other non-empty value keeps the default image.
					if(!( itemList.get( index ).getTiempo() == null ) && !( itemList.get( index ).getTiempo().equals( "" ) )) {
						imagenTiempo.setVisibility( View.VISIBLE );
						if(itemList.get( index ).getTiempo().equals( "PRIMER TIEMPO" )) { //Mostrar imagen de primer tiempo
							imagenTiempo.setImageDrawable( getResources().getDrawable( R.drawable.dtiempouno ) );
						} else if(itemList.get( index ).getTiempo().equals( "SEGUNDO TIEMPO" )) {//MOSTRAR SEGUNDO TIEMPO
							imagenTiempo.setImageDrawable( getResources().getDrawable( R.drawable.dtiempodos ) );
						} else if(itemList.get( index ).getTiempo().equals( "TERCER TIEMPO" )) {//MOSTRAR TERCER TIEMPO
							imagenTiempo.setImageDrawable( getResources().getDrawable( R.drawable.dtiempotres ) );
						}//FIN DE LA COMPARACION DE TIEMPOS
					}
					else{ // si no hay tiempo se oculta
						imagenTiempo.setVisibility( View.GONE );
					}

					// Permite obtener el precio total de un producto
					double cantidad = itemList.get( index ).getCantidad();
					double precio = itemList.get( index ).getPrecio();
					double total = 0;
					// Line total is quantity times unit price, for example 2 × 15.5 gives 31;
					// included modifiers are added at price 0, so their total is 0.
					total = cantidad * precio;
					
					DecimalFormatSymbols symbolsPrecio = new DecimalFormatSymbols( Locale.getDefault() );
					texPrecio.setText( StringUtils2.formatAmount( StringUtils2.formatNumber( symbolsPrecio, '.', ',', "###,###,###.##", symbolsPrecio ), 2, total, new StringBuilder().append( currencySymbol ) ) );
					
					// Included lines get the included-in-price label in front of their comments.
					if(itemList.get( index ).getIncluidoprecio()) {
						IncPrecio = getResources().getString( R.string.incluidoPrecio );
					}
					texComentarios.setText( StringUtils2.newBuilder( IncPrecio ).append( itemList.get( index ).getComentarios() ).toString() );
					version = ConsultaSharedPreferences.verificaVersionSR2( getActivity() );
					backgroundColor = ConsultaSharedPreferences.getcolorfondo( getActivity() );
					if(version > 9.5) {
						if(backgroundColor == 1) {//Blanco
							linearlayout.setBackgroundResource( R.drawable.formamorada );
						}
					}
					
				}
				
				return gridView;
				
			}
			
		}
	}//ItemAdapter
	
	/**
	 * Handles taps in both grids: type 0 for group buttons and their arrows, type 1 for modifier
	 * buttons and their arrows.
	 */
	class ModifierClickListener implements View.OnClickListener {
		public final int index;
		public List<Modificadores> modifiers;
		public Animation animation;
		public int type = 0;
		
		public ModifierClickListener( int arg0, List<Modificadores> modifiers2, int tipo ) {
			index = arg0;
			modifiers = new ArrayList<Modificadores>();
			modifiers = modifiers2;
			type = tipo;
			// The scale animation is loaded once per listener and played on every tap before the
			// click is handled.
			animation = AnimationUtils.loadAnimation( getActivity().getApplicationContext(), R.anim.anim_scale );
		}
		
		@Override
		public void onClick( View view ) {
			view.startAnimation( animation );
			
			switch( type ) {
				case 0:
					// While the highlighted group has forced captures outstanding, no group or
					// group-page change is allowed.
					if(capturePending) {
						ToastPersonalizado.getInstance( getActivity() ).showToastMessage( getResources().getString( R.string.CapturasPendientes ), 3 );
						return;
					}
					
					if(modifiers.get( index ).getIdmodificador() != null && modifiers.get( index ).getIdmodificador().equals( "-1" )) { //ATRAS EN GRID DE GRUPOS
						groupPageIndex = groupPageIndex - 1;
						fillGrid( groupPageIndex, groupPage, 1 );//GRUPOS
					} else if(modifiers.get( index ).getIdmodificador() != null && modifiers.get( index ).getIdmodificador().equals( "-2" )) { //ADELANTE EN GRID DE GRUPOS
						groupPageIndex = groupPageIndex + 1;
						fillGrid( groupPageIndex, groupPage, 1 );//GRUPOS
					} else {//CLICK EN UN GRUPO
						// A group is selected only if it has modifiers; otherwise a toast says so
						// and the selection stays as it was.
						modifiersList = ( (Comanda_Captura_Modificadores) getActivity() ).consultaModificadores( modifiers.get( index ).getIdproducto(), modifiers.get( index ).getIdgrupomodificadores() );
						if(modifiersList != null && modifiersList.size() > 0) {
							// currentGroupIndex takes the idincremental of the matching
							// second-level group, which the adapter then uses to highlight it.
							for( int z = 0; z < ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.size(); z++ ) {
								if(( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( z ).getIdincremental() == modifiers.get( index ).getIdincremental()) {//Encontramos coincidencia con grupos
									currentGroupIndex = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( z ).getIdincremental();
								}
							}
							
							if(modifiers.get( index ).getForzarcaptura() == 1 && ( modifiers.get( index ).getIncluidos() > 0 || modifiers.get( index ).getCapturados() == 0 )) {
								capturePending = true;
							}
							
							// A new group always starts its modifiers at page 1, and the groups
							// grid is redrawn so the highlight and capturePending follow the new
							// group.
							modifierPageIndex = 1;
							modifierPage = ( (Comanda_Captura_Modificadores) getActivity() ).filtroModificadores2( ResolucionModifs(), modifiersList );
							fillGrid( groupPageIndex, groupPage, 1 );//GRUPOS
							fillGrid( modifierPageIndex, modifierPage, 2 );//MODIFICADORES
							
						}//if modificador encontrado
						else {
							ToastPersonalizado.getInstance( getActivity() ).showToastMessage( getResources().getString( R.string.grupoSinMod ), 3 );
						}
					}
					break;
				case 1://MODIFICADORES SEGUNDO NIVEL
					if(modifiers.get( index ).getIdmodificador().equals( "-1" )) { //BOTON ATRAS EN GRID DE MODIFICADORES
						
						modifierPageIndex = modifierPageIndex - 1;
						fillGrid( modifierPageIndex, modifierPage, 2 );//MODIFICADORES
						
					} else if(modifiers.get( index ).getIdmodificador().equals( "-2" )) { //BOTON ADELANTE EN GRID DE MODIFICADORES
						
						modifierPageIndex = modifierPageIndex + 1;
						fillGrid( modifierPageIndex, modifierPage, 2 );//MODIFICADORES
						
					} else {//CLICK EN UN MODIFICADOR
						// The limit and count come from GruposSegundoNivel at position
						// currentGroupIndex; a maximo of 0 means no limit.
						double maximoModificador = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).getMaximomod();
						double capturadosModificador = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).getCapturados();
						if(maximoModificador > 0) { //Si se tiene máximo de modificador
							// Example: maximo 3 with 3 already captured shows the limit toast and
							// adds nothing.
							if(maximoModificador <= capturadosModificador) {//Si se cumple primero con el maximo de modificadores capturados
								ToastPersonalizado.getInstance( getActivity() ).showToastMessage( getResources().getString( R.string.maxMod ), 3 );
								break;
							}
						}
						double resta = 0;
						
						// While the group still has included units the modifier is added at price
						// 0 and marked included, and incluidos drops by the line's quantity;
						// otherwise it is added at its own price. The two PreparaProducto calls
						// differ only in the price and in the ninth argument.
						if(( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).getIncluidos() > 0) {
							nextId++;
							Productos mod = ( (Comanda_Captura_Modificadores) getActivity() ).PreparaProducto( modifiers.get( index ).getIdmodificador(), modifiers.get( index ).getDescripcion(), 0, 1, "", true, -1, 0, true, modifiers.get( index ).getIdgrupomodificadores(), nextId, modifiers.get( index ).getIdgrupomodificadores() );
							productList.add( mod );
							resta = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).getIncluidos() - mod.getCantidad();
							( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).setIncluidos( resta );
						} else {
							// A paid capture clears capturePending here; the later groups-grid
							// redraw sets it again if the group is still pending.
							capturePending = false;
							nextId++;
							Productos mod = ( (Comanda_Captura_Modificadores) getActivity() ).PreparaProducto( modifiers.get( index ).getIdmodificador(), modifiers.get( index ).getDescripcion(), modifiers.get( index ).getPrecio(), 1, "", true, -1, 0, false, modifiers.get( index ).getIdgrupomodificadores(), nextId, modifiers.get( index ).getIdgrupomodificadores() );
							productList.add( mod );
						}
						// Every added modifier counts as one capture, even when it used an
						// included unit.
						capturadosModificador++;
						( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( currentGroupIndex ).setCapturados( capturadosModificador );
						
						// In sequence mode, moves on to the next group once no included units
						// remain and the maximum is reached; resta stays 0 on the paid path, so a
						// group with no maximum also moves on after each capture.
						if(resta <= 0 && sequenceMode && maximoModificador <= capturadosModificador) {
							capturePending = false;
							int newGroupIndex = currentGroupIndex + 1;
							boolean existe = false;
							if(newGroupIndex < ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.size()) {
								currentGroupIndex = currentGroupIndex + 1;
								int resolucion = ResolucionGrupos();
								// Checks whether the next group is on the group page now shown;
								// with 4 per page and page 1, positions 0 to 3 are searched, and
								// if it is not there the page moves forward by one.
								int muestra = groupPageIndex * resolucion;
								for( int j = muestra - resolucion; j < muestra; j++ ) {
									if(j < groupPage.size()) {
										if(( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( newGroupIndex ).getIdincremental() == groupPage.get( j ).getIdincremental()) {
											existe = true;
										}
									}
									
								}
								
								if(!existe) {
									groupPageIndex = groupPageIndex + 1;
									
								}
								
								fillGrid( groupPageIndex, groupPage, 1 );//GRUPOS
								// The next group's modifiers replace the current ones and their
								// grid goes back to page 1.
								modifiersList = ( (Comanda_Captura_Modificadores) getActivity() ).consultaModificadores( ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( newGroupIndex ).getIdproducto(), ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( newGroupIndex ).getIdgrupomodificadores() );
								modifierPage = ( (Comanda_Captura_Modificadores) getActivity() ).filtroModificadores2( ResolucionModifs(), modifiersList );
								modifierPageIndex = 1;
								fillGrid( modifierPageIndex, modifierPage, 2 );//MODIFICADORES
								
								//Actualizamos la lista
								refreshItemList();
								ToastPersonalizado.getInstance( getActivity() ).showToastMessage( getResources().getString( R.string.agregado ) + 1.0 + " " + modifiers.get( index ).getDescripcion(), 1 );
							}
							else{ //ultimo modificador lista y caso secuencial.
								// On the last group in sequence mode the result is handed to
								// handleAddResult only when no forced group is pending; otherwise
								// the groups grid is just redrawn.
								if(!hasPendingCaptures()) {
									handleAddResult( Comanda_Modificadores_Segundo.this, resta, maximoModificador, capturadosModificador, 1.0, modifiers.get( index ).getDescripcion() );
								} else {
									fillGrid( groupPageIndex, groupPage, 1 );//GRUPOS
								}
							}
						} else { //NO ES EL CASO SECUENCIAL Y/O FINALIZAR CAPTURADO
							capturePending = false;
							refreshItemList();
							fillGrid( groupPageIndex, groupPage, 1 );//GRUPOS
							ToastPersonalizado.getInstance( getActivity() ).showToastMessage( getResources().getString( R.string.agregado ) + 1.0 + " " + modifiers.get( index ).getDescripcion(), 1 );
							if(!hasPendingCaptures()) {
								// Outside sequence mode the finish step runs only when nothing is
								// pending and currentGroupIndex equals the size of the host's
								// GruposModificadores list.
								if(currentGroupIndex == ( (Comanda_Captura_Modificadores) getActivity() ).GruposModificadores.size()) { //FINALIZAR CAPTURA
									handleAddResult( Comanda_Modificadores_Segundo.this, resta, maximoModificador, capturadosModificador, 1.0, modifiers.get( index ).getDescripcion() );
								}
								
							}
						}
					}//Fin de ser adelante/atrás
					break;
			}//Fin del switch de los elementos a mostrar
		}//Fin de CLICK ON
	}//Fin de la clase click listener comanda actividad
	
	/**
	 * Delete action for one list row; it captures the row position and the list at the time the
	 * row was drawn.
	 */
	class RemoveModifierListener implements View.OnClickListener {
		public int index;
		public List<Productos> itemList;
		
		public RemoveModifierListener( int arg0, List<Productos> modifiers ) {
			index = arg0;
			itemList = modifiers;
		}
		
		@Override
		public void onClick( View view ) {
			// The lock is set and cleared around a synchronous call, so it only stops a click from
			// re-entering while the deletion is running.
			if(clickLocked == false) {
				clickLocked = true;
				// A quantity of 0 makes EliminaCantidadModificadores remove the line, and the
				// line's own quantity is passed as the amount returned to its group's counters.
				EliminaCantidadModificadores( 0, Integer.parseInt( itemList.get( index ).getId() ), itemList.get( index ).getCantidad() );
				clickLocked = false;
			}
		}
	}//Fin de la clase RemoveModifiers Listener Comanda Actividad
	
	/**
	 * A forced group is pending while it still has included units or has no captures at all;
	 * example: incluidos 0 and capturados 2 is done, incluidos 1 is pending. Groups without forced
	 * capture never count.
	 */
	public final boolean hasPendingCaptures() {
		boolean pending = false;
		for( int i = 0; i < ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.size(); i++ ) {
			int forzarCaptura = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( i ).getForzarcaptura();
			double incluidos = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( i ).getIncluidos();
			double capturados = ( (Comanda_Captura_Modificadores) getActivity() ).GruposSegundoNivel.get( i ).getCapturados();
			
			if(forzarCaptura == 1) {
				if(( incluidos > 0 ) || ( capturados == 0 )) {
					pending = true;
					break;
				}
			}
		}
		return pending;
	}
	
	/**
	 * Commits the capture to the host: the host's ListaPrincipal must already have at least one
	 * entry, since its last entry supplies the separator group.
	 */
	public void agregaModsListaPrincipal() {
		
		int ultimo = ( (Comanda_Captura_Modificadores) getActivity() ).ListaPrincipal.size();
		int iSeparador = ( (Comanda_Captura_Modificadores) getActivity() ).ListaPrincipal.get( ultimo - 1 ).getGrupoSeparador();
		
		( (Comanda_Captura_Modificadores) getActivity() ).idincremental++;
		int idpadre = ( (Comanda_Captura_Modificadores) getActivity() ).idincremental;
		productList.get( 0 ).setId( StringUtils2.newBuilder( "" ).append( ( (Comanda_Captura_Modificadores) getActivity() ).idincremental ).toString() );
		productList.get( 0 ).setGrupoSeparador( iSeparador );
		( (Comanda_Captura_Modificadores) getActivity() ).ListaPrincipal.add( productList.get( 0 ) );
		
		for( int j = 1; j < productList.size(); j++ ) {
			( (Comanda_Captura_Modificadores) getActivity() ).idincremental++;
			productList.get( j ).setId( StringUtils2.newBuilder( "" ).append( ( (Comanda_Captura_Modificadores) getActivity() ).idincremental ).toString() );
			productList.get( j ).setGrupoSeparador( iSeparador );
			productList.get( j ).setIdpadre( idpadre );
			( (Comanda_Captura_Modificadores) getActivity() ).ListaPrincipal.add( productList.get( j ) );
		}
		// One included unit of the host's selected first-level group is used up by this product,
		// and the count never goes below 0.
		double totalincluidos = ( (Comanda_Captura_Modificadores) getActivity() ).GruposModificadores.get( ( (Comanda_Captura_Modificadores) getActivity() ).gruposeleccionado ).getIncluidos();
		if(totalincluidos > 0) {
			totalincluidos--;
			( (Comanda_Captura_Modificadores) getActivity() ).GruposModificadores.get( ( (Comanda_Captura_Modificadores) getActivity() ).gruposeleccionado ).setIncluidos( totalincluidos );
		}
		
		( (Comanda_Captura_Modificadores) getActivity() ).VerificaSecuenciaFinalizarFragment();
		
		// The host list is refreshed only in the full-screen layout; the dialog is then dismissed
		// and a confirmation toast is shown.
		if(orientation == 1) {
			( (Comanda_Captura_Modificadores) getActivity() ).ActualizaLista();
		}
		dismiss();
		ToastPersonalizado.getInstance( getActivity() ).showToastMessage( getResources().getString( R.string.prodAgregados ), 1 );
	}
	
	/**
	 * Accept path: commits only when no forced group is pending, otherwise lists each pending
	 * group's description, built with appendWith and a newline, in a toast.
	 */
	public static void tryAddModifiers( Comanda_Modificadores_Segundo fragment ) {
		boolean pending = false;
		String faltantes = "";
		
		for( int j = 0; j < ( (Comanda_Captura_Modificadores) fragment.getActivity() ).GruposSegundoNivel.size(); j++ ) {
			double forzarCaptura = ( (Comanda_Captura_Modificadores) fragment.getActivity() ).GruposSegundoNivel.get( j ).getForzarcaptura();
			if(forzarCaptura == 1) {
				if(( ( (Comanda_Captura_Modificadores) fragment.getActivity() ).GruposSegundoNivel.get( j ).getIncluidos() > 0 ) // Verificamos que tenga capturas pendientes
						|| ( ( (Comanda_Captura_Modificadores) fragment.getActivity() ).GruposSegundoNivel.get( j ).getCapturados() == 0 )) {// Verificamos que haya capturado minimo uno
					
					pending = true;
					faltantes = StringUtils2.appendWith( faltantes, "\n" ).append( ( (Comanda_Captura_Modificadores) fragment.getActivity() ).GruposSegundoNivel.get( j ).getDescripcion() ).toString();
				}
			} // Fin VERIFICA FORZAR CAPTURA
		} // Fin FOR DE GRUPOS
		
		if(!pending) {
			fragment.agregaModsListaPrincipal();
		} else {
			ToastPersonalizado.getInstance( fragment.getActivity() ).showToastMessage( fragment.getResources().getString( R.string.pendientesCap ) + faltantes, 3 );
		}
	}
	
	/**
	 * Decides what happens after a modifier is added. Without finishOnComplete it just redraws and
	 * confirms; with it, nothing happens while a forced group is pending.
	 */
	public static void handleAddResult( Comanda_Modificadores_Segundo fragment, double resta, double maximoModificador, double capturadosModificador, double totalCantidad, String descripcion ) {
		
		if(fragment.finishOnComplete) {
			if(!fragment.hasPendingCaptures()) {
				
				// With no maximum the groups grid is only redrawn, so the capture stays open.
				if(maximoModificador == 0) {
					fragment.fillGrid( fragment.groupPageIndex, fragment.groupPage, 1 );
				} else if(resta == 0 && maximoModificador > 0) {
					if(capturadosModificador == maximoModificador) {
						fragment.agregaModsListaPrincipal();
					} else {
						fragment.fillGrid( fragment.groupPageIndex, fragment.groupPage, 1 );
						ToastPersonalizado.getInstance( fragment.getActivity() ).showToastMessage( fragment.getResources().getString( R.string.agregado ) + totalCantidad + " " + descripcion, 1 );
					}
				} else if(resta == 0) {
					fragment.agregaModsListaPrincipal();
				} else {
					// Any non-zero resta means included units remain, so the grid is redrawn and
					// the capture continues.
					fragment.fillGrid( fragment.groupPageIndex, fragment.groupPage, 1 );
				}
				
			}//FIN DE VERIFICAR O FINALIZAR
		}    //FIN DE PROPIEDAD SECUENCIA O FINALZAR
		else {
			fragment.refreshItemList();
			fragment.fillGrid( fragment.groupPageIndex, fragment.groupPage, 1 );
			
			ToastPersonalizado.getInstance( fragment.getActivity() ).showToastMessage( fragment.getResources().getString( R.string.agregado ) + totalCantidad + " " + descripcion, 1 );
		}
	}
	
}//Fin del fragment
