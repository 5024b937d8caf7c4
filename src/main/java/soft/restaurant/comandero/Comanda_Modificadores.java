/*
 * Drives the modifier-capture screen for one order item inside a host activity of type
 * Comanda_Captura_Modificadores, whose group list (GruposModificadores), selected group index
 * (gruposeleccionado) and query, add and save methods the fragment reads and changes throughout.
 * onCreateView loads the product's groups and the first group's modifiers, splits them into pages
 * sized by screen size and shows them in two grids through ButtonAdapter2, which attaches an
 * ItemClickListener to each cell. Clicking a group switches the modifier list. Clicking a modifier
 * adds it, or opens a second-level dialog for composite products, then updates the group's
 * captured and included counts and, in sequence mode, moves to the next group. When the last group
 * is done the host saves with InsertaModificadoresBD and closes with TerminarActivity. The paging
 * counters and filtered lists are fields shared between these steps, so populateGrid needs them
 * built first.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import soft.restaurant.comandero.dialogos.DialogoComentariosMod;
import soft.restaurant.comandero.entidades.Modificadores;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

import unnamed.StringUtils2;
import unnamed.ModificadoresClickListener2;
import unnamed.MinusClickListener;
import unnamed.PlusClickListener;
import unnamed.QuantityTextWatcher;
import unnamed.CommentsClickListener;
import unnamed.CancelClickListener;
import unnamed.ModifiersFocusListener;
import unnamed.FinishClickListener;

/**
 * The host activity must be a Comanda_Captura_Modificadores: nearly every method casts
 * getActivity() to it without a check, so attaching this fragment to another activity fails with a
 * ClassCastException at the first such cast.
 */
public class Comanda_Modificadores extends Fragment 
{
	/**
	 * Modifiers of the currently selected group as returned by consultaModificadores; replaced
	 * whenever the selection changes.
	 */
	public List<Modificadores> modprimer;
	/**
	 * Modifier list after filtroModificadores2 with the modifier page size; populateGrid slices
	 * this list into pages using searchPageModifs.
	 */
	public List<Modificadores> modprimerfiltro;
	/**
	 * Group list after filtroModificadores2 with the group page size; populateGrid slices it into
	 * pages by searchPageGroups, and the sequence logic searches it to decide whether the next
	 * group is on the visible page.
	 */
	public List<Modificadores> gruposmodfiltro;
	
	public TextView priceView;
	public EditText quantityField;
	public Button plusButton;
	public Button minusButton;
    /**
     * Item quantity copied from the host's cant. Each group's limit is its maximomod multiplied by
     * this value, for example 2 per unit × 3 units = 6.
     */
    public double quantity;
	/**
	 * Quantity last applied to the host's included counts. It starts at 1, so the first
	 * ActualizaIncluidos call scales from a single unit.
	 */
	public double lastQuantity = 1;
	public Button cancelButton;
	public Button finishButton;
	public GridView gvModificadores;
	public GridView gvGruposModificadores;
    /**
     * One-based page numbers: page p shows indexes (p-1)×size through p×size-1 of the matching
     * filtered list, where size comes from ResolucionGrupos or ResolucionModifs.
     */
    public int searchPageGroups = 1;
	public int searchPageModifs = 1;
	public String productId;
	public boolean permitirdecimales;
	/**
	 * Static, so one value is shared by all instances; set in onCreateView and read by
	 * ButtonAdapter2 when labelling modifier prices.
	 */
	public static String currencySymbol;
	public FormatoDecimales decimalFormat = new FormatoDecimales();
	public ImageView imageProduct;
	/**
	 * True while the selected group is forced and still has included items left or nothing
	 * captured; while set, clicks on group buttons only show the CapturasPendientes toast. The
	 * click handler and ButtonAdapter2's drawing set it, and adding a modifier clears it.
	 */
	public boolean pendingCaptures = false;
	public LinearLayout commentsLayout;
	/**
	 * Read from the CambiarFondo preference, with the field's own initial false as default; when
	 * true, onCreateView switches the screen to the contrast drawables.
	 */
	public boolean setBackGround;
	public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
	public TextView titleView;
	public TextView subtitleView;
	public ActionBar actionBar;
	/**
	 * Set by populateGrid after it reloads modprimer for the group grid, and consumed by the next
	 * modifier-grid call, which then shows the whole modprimer list instead of one page and clears
	 * the flag.
	 */
	public boolean donothing = false;
	public Button commentsButton;
	public Button separatorButton;
	/**
	 * Set on the first modifier click. From then on the quantity field is not focusable and the
	 * plus and minus buttons stay hidden, and nothing in this class sets it back to false.
	 */
	public boolean isBusy = false;
	public TextView totalTextView;
	/**
	 * Read from preferences in onCreateView; values above 9.5 enable the order list,
	 * included-group filtering and themed backgrounds.
	 */
	public double version = 0;
	/**
	 * Orientation preference: 1 selects the layout with the order list, totals and horizontal
	 * backgrounds, and 0 selects the vertical backgrounds.
	 */
	public int orientacion = 0;
    /**
     * Background theme preference: 0, 1 and 2 pick the three background drawables in onCreateView.
     * Value 1 also applies the purple bars and gives grid cells the purple shape.
     */
    public int colorfondo = 0;
    public LinearLayout totalComandaLayout;
    public LinearLayout lFolioComanda;
    /**
     * Becomes true when populateGrid finds a group with captura_incluido other than 0. Once set it
     * stays true, and each later group redraw replaces the host's group list with the kept groups
     * of that page.
     */
    public boolean gruposincluidos = false;
    public boolean yaledioclick = false;

	public static EditText getQuantityField(Comanda_Modificadores modificadores)
	{
		return modificadores.quantityField;
	}

	// Indica si algun grupo con captura forzada sigue pendiente de capturar
	public static boolean hayGruposForzadosPendientes(Comanda_Modificadores modificadores)
	{
		boolean pendiente = false;

		// Walks the host's whole group list, not only the visible page, and stops at the first
		// forced group (getForzarcaptura() == 1) that still has included items (incluidos > 0) or
		// has nothing captured. A forced group with incluidos 0 and capturados 2 counts as
		// complete; one with incluidos 1 does not.
		for(int i = 0; i < ((Comanda_Captura_Modificadores) modificadores.getActivity()).GruposModificadores.size(); i++)
		{
			int forzarcaptura = ((Comanda_Captura_Modificadores) modificadores.getActivity()).GruposModificadores.get(i).getForzarcaptura();
			double incluidos = ((Comanda_Captura_Modificadores) modificadores.getActivity()).GruposModificadores.get(i).getIncluidos();
			double capturados = ((Comanda_Captura_Modificadores) modificadores.getActivity()).GruposModificadores.get(i).getCapturados();

			if(forzarcaptura == 1 && (incluidos > 0 || capturados == 0))
			{
				pendiente = true;
				break;
			}
		}

		return pendiente;
	}

	/**
	 * Draws one page of gruposmodfiltro into the group grid without the included-group filtering
	 * and renumbering that populateGrid does; an empty page leaves the current adapter in place.
	 */
	public void ActualizaGridGrupos()
	{
		List<Modificadores> listaGrupos = new ArrayList<>();
		// With 4 groups per page and searchPageGroups 2, limite is 8 and indexes 4 to 7 are taken;
		// indexes past the end of the list are skipped.
		int limite = ResolucionGrupos() * searchPageGroups;

		for(int i = limite - ResolucionGrupos(); i < limite; i++)
		{
			if(i <= gruposmodfiltro.size() - 1)
			{
				listaGrupos.add(gruposmodfiltro.get(i));
			}
		}

		if(listaGrupos.size() > 0)
		{
			ButtonAdapter2 buttonAdapter = new ButtonAdapter2(getActivity(), listaGrupos, 0);
			gvGruposModificadores.setAdapter(buttonAdapter);
		}
	}

	/**
	 * Counts one more capture for the selected group and advances the sequence. The group's limit
	 * is maximomod × quantity: with maximomod 2 and quantity 3 the limit is 6, and a group already
	 * at 6 only gets the maxMod toast. A limit of 0 means no maximum.
	 */
	public void VerificaSecuenciayFinalizar()
	{
		int grupoSeleccionado = ((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado;

		double totalmodificadores = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getMaximomod()*quantity;

		double cantidadcapturada = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getCapturados();

		if(totalmodificadores > 0 && totalmodificadores <= cantidadcapturada)
		{
			ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.maxMod),3);
		}
		else
		{
			Modificadores grupo = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado);
			double capturadosFinal = cantidadcapturada + 1;
			// capturados is written back to the host's group before any branching, so the count
			// rises even when no advance follows.
			grupo.setCapturados(capturadosFinal);

			double incluidos = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado).getIncluidos();

			// Advancing happens only when the group has no included items left and the host runs
			// in composite-sequence mode; otherwise the group grid is just redrawn to show the new
			// counts.
			if(incluidos < 1 && ((Comanda_Captura_Modificadores) getActivity()).secuenciacompuesto)
			{
				pendingCaptures = false;

				// The next group is chosen only when the capture count lands exactly on the limit
				// or the group has no limit. With limit 6 and 5 captured, nothing happens until
				// the sixth capture.
				if(capturadosFinal == totalmodificadores || totalmodificadores == 0)
				{
					int proximogrupoSeleccionado = grupoSeleccionado + 1;

					if(proximogrupoSeleccionado < ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.size())
					{
						((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado++;

						// Looks for the next group on the currently visible page of
						// gruposmodfiltro; if it is not there, the page number moves forward by
						// one so the new selection is visible.
						int groupresolution = ResolucionGrupos();
						int groupindex = searchPageGroups*groupresolution;

						boolean existeelgrupo = false;

						for(int i = groupindex - groupresolution; i < groupindex; i++)
						{
							if(i < gruposmodfiltro.size() && ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(proximogrupoSeleccionado).getIdincremental() == gruposmodfiltro.get(i).getIdincremental())
							{
								existeelgrupo = true;
							}
						}

						if(!existeelgrupo)
						{
							searchPageGroups++;
						}

						// Redraws the group grid so the new selection is highlighted. For version
						// above 9.5 this also sets donothing, so the modifier grid drawn below
						// shows all of modprimer.
						populateGrid(searchPageGroups, gruposmodfiltro, 1);

						modprimer = ((Comanda_Captura_Modificadores) getActivity()).consultaModificadores(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(proximogrupoSeleccionado).getIdproducto(), ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(proximogrupoSeleccionado).getIdgrupomodificadores());

						// The modifier page restarts at 1 for the new group.
						searchPageModifs = 1;

						modprimerfiltro = ((Comanda_Captura_Modificadores) getActivity()).filtroModificadores2(ResolucionModifs(), modprimer);
						populateGrid(searchPageModifs, modprimerfiltro, 2);
					}
					else if(((Comanda_Captura_Modificadores) getActivity()).finalizarsecuenciacompuesto)
					{
						// On the last group with finalizarsecuenciacompuesto, any forced group in
						// the whole list with zero captures blocks the save and shows
						// pendientesCap.
						for(int i = 0; i < ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.size(); i++)
						{
							if(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(i).getForzarcaptura() == 1 && ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(i).getCapturados() == 0)
							{
								pendingCaptures = true;
							}
						}

						if(!pendingCaptures)
						{
							// The order is saved only when the capture count equals the limit and
							// InsertaModificadoresBD reports success. The horizontal layout
							// refreshes its order list before the success toast and
							// TerminarActivity.
							if(capturadosFinal == totalmodificadores && ((Comanda_Captura_Modificadores) getActivity()).InsertaModificadoresBD())
							{
								if(orientacion == 1)
								{
									((Comanda_Captura_Modificadores)getActivity()).ActualizaLista();
								}

								ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.prodAgreg),1);
								((Comanda_Captura_Modificadores)getActivity()).TerminarActivity();
							}
						}
						else
						{
							ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.pendientesCap),3);
						}
					}
					else
					{
						// Last group without the finalize flag: the groups are redrawn and the
						// screen stays open.
						populateGrid(searchPageGroups, gruposmodfiltro, 1);
					}
				}
			}
			else
			{
				pendingCaptures = false;
				populateGrid(searchPageGroups, gruposmodfiltro, 1);
			}
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Binds the controls shared by both orientations. Views specific to the horizontal layout
        // are looked up only inside the version and orientation test further down, so they stay
        // null otherwise.
        View rootView = inflater.inflate(R.layout.interfaz_comanda_modificadores, container, false);
        commentsLayout = (LinearLayout) rootView.findViewById(R.id.LayoutComentarios);
		priceView = (TextView) rootView.findViewById(R.id.uxPrecioProdMod);
		quantityField = (EditText) rootView.findViewById(R.id.uxCantidadProds);
		plusButton = (Button) rootView.findViewById(R.id.uxMasCantidad);
		minusButton = (Button) rootView.findViewById(R.id.uxMenosCantidad);
		cancelButton = (Button) rootView.findViewById(R.id.btnCancelaModificadores);
		finishButton = (Button) rootView.findViewById(R.id.btnFinalizaModificadores);
		gvModificadores = (GridView)rootView.findViewById(R.id.uxGridModificadores);
		gvGruposModificadores = (GridView)rootView.findViewById(R.id.uxGridGruposMods);
		imageProduct = (ImageView)rootView.findViewById(R.id.uxImagenProdMod);
		LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.LinearModGrupo);
		titleView = (TextView)rootView.findViewById(R.id.textView3);
		subtitleView = (TextView)rootView.findViewById(R.id.textView2);
		
		// Settings live in the Configuracion preferences file; the contrast flag keeps its initial
		// false when the key is absent.
		SharedPreferences preferencias = getActivity().getSharedPreferences("Configuracion",Context.MODE_PRIVATE);
		setBackGround = preferencias.getBoolean("CambiarFondo", setBackGround);

        permitirdecimales = ConsultaSharedPreferences.getPermitirDecimales(getActivity());
        version = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        //SI ES POSIN FORZAR ORIENTACION Y VERSION
        if(Build.MANUFACTURER.equals("POSIN")){
            // Forcing orientation 1 and version 10.0 makes the version and orientation tests below
            // take the horizontal, newer-feature path on these devices.
            orientacion = 1;
            version = 10.0;
        }
        colorfondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
		actionBar = getActivity().getActionBar();

        // Horizontal layout on newer versions: the host's list, recycler and total views are
        // pointed at this layout before ActualizaLista runs, so the order list is drawn into views
        // of this screen.
        if(version > 9.5 && orientacion == 1)
        {
            commentsButton = (Button)rootView.findViewById(R.id.btnComentarios);
            separatorButton = (Button)rootView.findViewById(R.id.uxSeparador);
            ((Comanda_Captura_Modificadores) getActivity()).ListaReycler = (RecyclerView)rootView.findViewById(R.id.uxListaComandaRecycler);
            ((Comanda_Captura_Modificadores) getActivity()).Lista = (ListView)rootView.findViewById(R.id.uxListaComanda);
            totalComandaLayout = (LinearLayout)rootView.findViewById(R.id.TotalComanda);
            lFolioComanda = (LinearLayout)rootView.findViewById(R.id.lFolioComanda);

            totalTextView = (TextView)rootView.findViewById(R.id.uxTextoComanda);
            ((Comanda_Captura_Modificadores) getActivity()).uxTotal = (TextView)rootView.findViewById(R.id.TotaldeComanda);

            totalTextView.setText(getResources().getString(R.string.totalComplementos));
            ((Comanda_Captura_Modificadores) getActivity()).ActualizaLista();

            // SimboloMoneda is created on first use and shared through its static instance.
            if(SimboloMoneda.instance == null){
                SimboloMoneda.instance = new SimboloMoneda();
            }
            final String simboloMoneda = SimboloMoneda.instance.CargaSimbolo(getActivity().getApplicationContext());

            ((TextView)rootView.findViewById(R.id.lblSimboloDinero)).setText(simboloMoneda);

            // The separator and comments buttons get listeners that receive this fragment.
            separatorButton.setOnClickListener(new ModificadoresClickListener2(Comanda_Modificadores.this));
            commentsButton.setOnClickListener(new CommentsClickListener(Comanda_Modificadores.this));
        }

		// Contrast theme: the horizontal-only views are restyled inside the same version and
		// orientation test that looked them up, because they are null in the other layouts.
		if(setBackGround){

                if(actionBar != null)
                {
                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
                }

                if(version > 9.5 && orientacion == 1)
                {
                    commentsButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                    separatorButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
                    totalComandaLayout.setBackgroundResource(R.drawable.boton_cambio_constraste);
                    lFolioComanda.setBackgroundResource(R.drawable.boton_cambio_constraste);
                }

				linearLayout.setBackgroundResource(R.color.negro);
				commentsLayout.setBackgroundResource(R.drawable.boton_cambio_constraste);
				priceView.setBackgroundResource(R.color.grisfuerte);
				titleView.setBackgroundResource(R.color.rojotrans);
				subtitleView.setBackgroundResource(R.color.rojotrans);
				cancelButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
				finishButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
		}

        // Newer versions pick the background by orientation and colorfondo. Value 1 also applies
        // the purple title bars, and any other value leaves the layout's own background.
        if(version > 9.5)
        {
            if(orientacion == 0)
            {
                switch (colorfondo)
                {
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                        break;
                    case 1:
                        applyPurpleTheme();
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
                        break;
                }
            }
            else
            {
                switch (colorfondo)
                {
                    case 0:
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontal);
                        break;
                    case 1:
                        applyPurpleTheme();
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        break;
                    case 2:
                        linearLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }
        }


		//SE CARGA LA IMAGEN
		String imagen = ((Comanda_Captura_Modificadores) getActivity()).imagen;
		// Image path from the host: null, empty and "0" mean no image, and a path whose file is
		// missing is skipped, so the image view keeps its layout default.
		if(imagen != null && !imagen.equals("") && !imagen.equals("0")){
			
			File imagenfile = new File(imagen);
			if(imagenfile.exists()){
				
			   	Bitmap identificadorImagen = BitmapFactory.decodeFile(imagenfile.getAbsolutePath());
			   	imageProduct.setImageBitmap(identificadorImagen);
			}
		}
		
		if(SimboloMoneda.instance == null){
			SimboloMoneda.instance = new SimboloMoneda();
		}
		// Currency symbol, quantity and product id are copied from the host before any grid is
		// built, because the adapter labels and the group limits read them.
		currencySymbol = SimboloMoneda.instance.CargaSimbolo(getActivity().getApplicationContext());
		quantity = ((Comanda_Captura_Modificadores) getActivity()).cant;
		productId = ((Comanda_Captura_Modificadores) getActivity()).producto;

		// With decimals allowed, the field accepts decimal numbers under the InputDecimales filter
		// and shows the host quantity. Otherwise it starts at 1 and may be set again below when
		// the quantity is above 1.
		if(permitirdecimales){
					
			quantityField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			new InputDecimales().AplicaFiltroTresDecimales(quantityField);
			if(((Comanda_Captura_Modificadores) getActivity()).usarmultiplicadorprodcomp)//esta linea indica si se usara o no el multiplicador
			{
				quantityField.setText(String.valueOf(quantity));
			}
			else
			{
				quantityField.setText(String.valueOf(quantity));
			}

		}else{
			quantityField.setText(String.valueOf(1));
		}

		DecimalFormatSymbols dotCommaFormat = new DecimalFormatSymbols(Locale.getDefault());
		priceView.setText(StringUtils2.formatAmount(StringUtils2.createSymbolsFormat(dotCommaFormat, '.', ',', "###,###,###.##", dotCommaFormat), 2, ((Comanda_Captura_Modificadores) getActivity()).precio, (new StringBuilder()).append(currencySymbol)));
				
		((Comanda_Captura_Modificadores) getActivity()).GruposModificadores = ((Comanda_Captura_Modificadores) getActivity()).consultaGruposModificadores(productId);
		
		// Groups for the product are loaded into the host; with none, both grids stay empty.
		if(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores != null && ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.size() > 0){
			
			// gruposeleccionado is used as a list index here and compared with getIdincremental
			// elsewhere, so the two must agree; populateGrid keeps them aligned by renumbering
			// idincremental to list positions.
			String idGrupos = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado).getIdgrupomodificadores();

			modprimer = ((Comanda_Captura_Modificadores) getActivity()).consultaModificadores(productId, idGrupos);

			if(modprimer != null && modprimer.size() > 0 ){
				
				// For quantities above 1, the field shows the value, truncated to an integer when
				// decimals are off (3.0 becomes "3"). The host's included counts are then scaled
				// from lastQuantity 1 to the new quantity, after which lastQuantity holds it.
				if(quantity > 1){
					if(permitirdecimales)
					{
						quantityField.setText(String.valueOf(quantity));
					}
					else
					{
						quantityField.setText(String.valueOf((int)quantity));
					}
					((Comanda_Captura_Modificadores) getActivity()).ActualizaIncluidos(quantity, lastQuantity);
					lastQuantity = quantity;
				}
				
				// The group list is filtered and drawn before the modifiers because the group call
				// can replace modprimer and set donothing, which the modifier call then consumes.
				gruposmodfiltro = ((Comanda_Captura_Modificadores) getActivity()).filtroModificadores2(ResolucionGrupos(), ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores);
				modprimerfiltro = ((Comanda_Captura_Modificadores) getActivity()).filtroModificadores2(ResolucionModifs(), modprimer);
		    	
		    	populateGrid(searchPageGroups, gruposmodfiltro, 1);
				populateGrid(searchPageModifs, modprimerfiltro, 2);
			}
		}

        // Included products: the items linked to the first product of the host's ListaPrincipal
        // are added right away as modifiers. For each included product, every group with
        // captura_incluido 0 and a different group id goes into gruposRepetidos, so entries can
        // repeat; only whether the list is empty matters. With groups A and B and one included
        // product in A, B is collected and capture continues after a separator.
        if(version > 9.5)
        {
            List<Productos> consultarproductosincluidos = new ArrayList<>();
            consultarproductosincluidos.clear();
            List<Modificadores> gruposRepetidos = new ArrayList<>();
            List<Modificadores> gruposauxRepetidos = new ArrayList<>();

            if(((Comanda_Captura_Modificadores)getActivity()).ListaPrincipal != null && ((Comanda_Captura_Modificadores)getActivity()).ListaPrincipal.size() > 0)
            {
                String Idproducto = ((Comanda_Captura_Modificadores)getActivity()).ListaPrincipal.get(0).getIdproducto();
                gruposRepetidos = new ArrayList<>();
                gruposRepetidos.clear();

                consultarproductosincluidos = ((Comanda_Captura_Modificadores)getActivity()).consultarProductosIncluidos(Idproducto);

                if(consultarproductosincluidos != null && consultarproductosincluidos.size() > 0)
                {
                    for(Productos incluidos : consultarproductosincluidos)//BUSCAR PRODUCTOS INCLUIDOS
                    {
                        ((Comanda_Captura_Modificadores)getActivity()).AgregaModificadores(incluidos); //AGREGA LOS PRODUCTOS INCLUIDOS

                        gruposauxRepetidos.clear();
                        gruposauxRepetidos = new ArrayList<>();

                        // gruposmodfiltro is null when the product has no groups or the first
                        // group had no modifiers, hence the null test in the loop condition.
                        for(int j = 0; gruposmodfiltro != null && j < gruposmodfiltro.size(); j++)
                        {
                            if(gruposmodfiltro.get(j).getCaptura_incluido() == 0)
                            {
                                gruposauxRepetidos.add(gruposmodfiltro.get(j));
                            }
                        }
                        for(Modificadores modi : gruposauxRepetidos)
                        {
                            if(!TextUtils.equals(modi.getIdgrupomodificadores(), incluidos.getIdgrupomodificador()))
                            {
                                gruposRepetidos.add(modi);
                            }
                        }
                    }//PERTENECEN AL MISMO GRUPO PARA FILTRAR SI NO SE CARGARAN 2 VECES
                    ToastPersonalizado.getInstance(getActivity()).showToastMessage(getString(R.string.seagregaron) + " " + consultarproductosincluidos.size() + " " + getString(R.string.productosincluidos),4);

                    // When every group is covered by included products, the order is saved and, once
                    // saved, the screen closes. Otherwise a separator is added and capture continues.
                    if(gruposRepetidos.size() == 0)
                    {
                        if(((Comanda_Captura_Modificadores) getActivity()).InsertaModificadoresBD()) //SI NO HAY GRUPOS REPETIDOS
                        {
                            if(orientacion == 1)
                            {
                                ((Comanda_Captura_Modificadores)getActivity()).ActualizaLista();
                            }
                            ((Comanda_Captura_Modificadores)getActivity()).TerminarActivity();
                        }
                    }
                    else
                    {//SI HAY GRUPOS REPETIDOS SE AGREGA EL SEPARADOR
                        ((Comanda_Captura_Modificadores)getActivity()).AgregaSeparador(false);
                    }
                }
            }
        }

		// Listeners are attached after all setText calls above, so the quantity watcher does not
		// react to the initial values.
		minusButton.setOnClickListener(new MinusClickListener(Comanda_Modificadores.this));
		plusButton.setOnClickListener(new PlusClickListener(Comanda_Modificadores.this));
		quantityField.addTextChangedListener(new QuantityTextWatcher( Comanda_Modificadores.this));
        commentsLayout.setOnClickListener(new CommentsClickListener(Comanda_Modificadores.this));
		cancelButton.setOnClickListener(new CancelClickListener(Comanda_Modificadores.this));
        quantityField.setOnFocusChangeListener(new ModifiersFocusListener(Comanda_Modificadores.this));
		finishButton.setOnClickListener(new FinishClickListener(Comanda_Modificadores.this));
        return rootView;
    }

	/**
	 * Opens the modifier comments dialog with argument tipo set to 1, under the tag
	 * ComentariosMod.
	 */
	public void showDialogComentariosMod()
	{
		DialogFragment dFragment= new DialogoComentariosMod();
		Bundle bundle  = new Bundle();
		bundle.putInt("tipo",1);
		dFragment.setArguments(bundle);
		dFragment.show(getFragmentManager(),"ComentariosMod");
	}
	
		
	/**
	 * Shows the second-level modifier dialog with the given arguments; the caller sets the host's
	 * GruposSegundoNivel first, as the modifier click handler does.
	 */
	public final void showSecondLevel(Bundle bundle)
	{
		DialogFragment dFragment= new Comanda_Modificadores_Segundo();
		dFragment.setArguments(bundle);
		dFragment.show(getFragmentManager(),"SegundoNivel");
	}
	
	/**
	 * Draws page pagina of listaProductos into the group grid (opcion 1) or the modifier grid
	 * (opcion 2). Any other opcion gives a page size of 0, so nothing is drawn, and an empty page
	 * leaves the grid's current adapter. Example: modifiers with 6 per page and pagina 3 take
	 * indexes 12 to 17.
	 */
	public final void populateGrid(int pagina, List<Modificadores> listaProductos, int opcion)
	{
		int resolucionof = 0;
		switch (opcion)
		{
			case 1:
				resolucionof = ResolucionGrupos();
				break;
			case 2:
				resolucionof = ResolucionModifs();
				break;
		}
		
		List<Modificadores> listaProductosAux = new ArrayList<>();

		for(int i = (pagina*resolucionof) - resolucionof; i < (pagina*resolucionof); i++)
		{
			if (i <= listaProductos.size()-1)
			{
				listaProductosAux.add(listaProductos.get(i));
			}
		}

		if(listaProductosAux.size() > 0)
		{
			ButtonAdapter2 buttonAdapter;
			
			switch (opcion)
			{
				case 1:
					
					// Newer versions drop groups with captura_incluido other than 0 from the page
					// and record that such groups exist in gruposincluidos.
					if (version > 9.5)
					{
						List<Modificadores> Modificadoresaux = new ArrayList<Modificadores>();

						Modificadoresaux.clear();

						for (int i = 0; i < listaProductosAux.size(); i++)
						{
							if(listaProductosAux.get(i).getCaptura_incluido() == 0)
							{
								Modificadoresaux.add(listaProductosAux.get(i));
							}
							else
							{
								gruposincluidos = true;
							}
						}

						// The kept groups are renumbered 0, 1, 2… so each idincremental equals its
						// position, which gruposeleccionado and the selection highlight depend on.
						// Once included groups have been seen, the host's group list becomes this
						// page's kept groups. The selected group's modifiers are then reloaded,
						// and donothing tells the next modifier draw to show them all. If every
						// group on the page is an included one, the grid keeps its previous
						// adapter.
						if (Modificadoresaux.size() > 0)
						{
							int index = 0;
							modprimer.clear();
							modprimerfiltro.clear();
							donothing = true;

							for (Modificadores modificadores : Modificadoresaux)
							{
								modificadores.setIdincremental(index);
								Modificadoresaux.set(index,modificadores);
								index++;
							}

							if(gruposincluidos)
							{
								((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.clear();
								((Comanda_Captura_Modificadores) getActivity()).GruposModificadores = Modificadoresaux;
							}

							String idGrupos = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado).getIdgrupomodificadores();

							modprimer = ((Comanda_Captura_Modificadores) getActivity()).consultaModificadores(productId, idGrupos);

							modprimerfiltro = ((Comanda_Captura_Modificadores) getActivity()).consultaModificadores(productId, idGrupos);

							buttonAdapter = new ButtonAdapter2(getActivity(),Modificadoresaux,0);

							gvGruposModificadores.setAdapter(buttonAdapter);
						}
					}
					else
					{
						buttonAdapter = new ButtonAdapter2(getActivity(), listaProductosAux, 0);
						gvGruposModificadores.setAdapter(buttonAdapter);
					}
					break;
				case 2:
					// Consumes the donothing flag: the page just sliced is replaced by the whole
					// modprimer list.
					if(version > 9.5 && donothing)
					{
						listaProductosAux.clear();
						listaProductosAux.addAll(modprimer);
						donothing = false;
					}

					buttonAdapter = new ButtonAdapter2(getActivity(), listaProductosAux, 1);
					gvModificadores.setAdapter(buttonAdapter);
					
					break;
			}
		}
	}	

	/**
	 * Purple title, subtitle and action bar, used for background theme 1.
	 */
	public final void applyPurpleTheme()
	{
		titleView.setBackgroundResource(R.color.morado);
		subtitleView.setBackgroundResource(R.color.morado);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
	}

	// Inserta o regresa a los grupos al terminar el ultimo grupo de la secuencia
	public static void finalizaSecuencia(Comanda_Modificadores modificadores, double incluidosRestantes, double totalmodificadores, double capturadosFinal, double cantidadAgregada, String descripcion)
	{
		// Decides what happens after a modifier from the last group is added. Without
		// finalizarsecuenciacompuesto, or with a group limit of 0, the group grid is redrawn. With
		// no included items left and a positive limit, the order is saved and the screen closed
		// only when the capture count equals the limit; otherwise the groups are redrawn.
		if(((Comanda_Captura_Modificadores) modificadores.getActivity()).finalizarsecuenciacompuesto)
		{
			if(totalmodificadores == 0)
			{
				modificadores.populateGrid(modificadores.searchPageGroups, modificadores.gruposmodfiltro, 1);
			}
			else if(incluidosRestantes <= 0 && totalmodificadores > 0)
			{
				if(capturadosFinal == totalmodificadores && ((Comanda_Captura_Modificadores) modificadores.getActivity()).InsertaModificadoresBD())
				{
					if(modificadores.orientacion == 1)
					{
						((Comanda_Captura_Modificadores) modificadores.getActivity()).ActualizaLista();
					}
					((Comanda_Captura_Modificadores) modificadores.getActivity()).TerminarActivity();
				}
				else
				{
					modificadores.populateGrid(modificadores.searchPageGroups, modificadores.gruposmodfiltro, 1);
				}
			}
			else if(incluidosRestantes == 0)
			{
				if(((Comanda_Captura_Modificadores) modificadores.getActivity()).InsertaModificadoresBD())
				{
					if(modificadores.orientacion == 1)
					{
						((Comanda_Captura_Modificadores) modificadores.getActivity()).ActualizaLista();
					}
					((Comanda_Captura_Modificadores) modificadores.getActivity()).TerminarActivity();
				}
			}
			else
			{
				// Included items still remain, so the groups are redrawn and capture continues.
				modificadores.populateGrid(modificadores.searchPageGroups, modificadores.gruposmodfiltro, 1);
			}
		}
		else
		{
			modificadores.populateGrid(modificadores.searchPageGroups, modificadores.gruposmodfiltro, 1);
		}
	}
	
	/**
	 * Click handler for one grid cell. posicion indexes lstProd, the page list the cell was built
	 * from, so it matches the cell's position in the grid.
	 */
	class ItemClickListener implements View.OnClickListener
	{
		public final int posicion;
		public List<Modificadores> lstProd;
		public int opcion;
		public Animation anim;
		
		public ItemClickListener(int posicion, List<Modificadores> lstProdu, int opcion)
		{
			this.posicion = posicion;
			lstProd = new ArrayList<Modificadores>();
			lstProd = lstProdu;
			this.opcion = opcion;//grupos (0) o modificadores (1)

			// The scale animation is loaded once per listener and played on every click.
			anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.anim_scale);
		}

		@Override
		public void onClick(View v)
		{
			v.startAnimation(anim);
			
			 switch (opcion)
			 {
			 // While pendingCaptures is set, group switching is refused. Entries whose
			 // idmodificador is "-1" or "-2" are the back and forward paging cells and move the
			 // group page by one.
			 case 0:
				 
				 //CAMBIAR EL GRUPO DE MODIFICADORES
				 
				 if(!pendingCaptures)
				 {
					 if(lstProd.get(posicion).getIdmodificador() != null && lstProd.get(posicion).getIdmodificador().equals("-1"))
					 {
						 
						 searchPageGroups = searchPageGroups - 1;
						 
						 populateGrid(searchPageGroups, gruposmodfiltro, 1);
					 }
					 else if (lstProd.get(posicion).getIdmodificador() != null && lstProd.get(posicion).getIdmodificador().equals("-2"))
					 {
						 searchPageGroups = searchPageGroups + 1;
						 
						 populateGrid(searchPageGroups, gruposmodfiltro, 1);
					 }
					 else
					 {
						// For a real group, its modifiers are queried first; a group with none
						// only shows grupoSinMod and leaves the selection unchanged.
						modprimer = ((Comanda_Captura_Modificadores) getActivity()).consultaModificadores(lstProd.get(posicion).getIdproducto(), lstProd.get(posicion).getIdgrupomodificadores());
						
						if(modprimer != null && modprimer.size() > 0)
						{
							// The selection becomes the matching host group's idincremental, which
							// equals its index after populateGrid's renumbering.
							for(int i = 0; i < ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.size(); i++)
							{
								if(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(i).getIdincremental() == lstProd.get(posicion).getIdincremental())
								{
									((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(i).getIdincremental();
								}
							}
							
							// A forced group that still has included items or no captures locks
							// the group grid until it is filled.
							if(lstProd.get(posicion).getForzarcaptura() == 1 && (lstProd.get(posicion).getIncluidos() > 0 || lstProd.get(posicion).getCapturados() == 0))
							 {
								 pendingCaptures = true;
							 }

							// The modifier page restarts at 1, and both grids are redrawn for the
							// new group.
							searchPageModifs = 1;
							
							modprimerfiltro = ((Comanda_Captura_Modificadores) getActivity()).filtroModificadores2( ResolucionModifs(), modprimer);
							populateGrid(searchPageGroups, gruposmodfiltro, 1);
							populateGrid(searchPageModifs, modprimerfiltro, 2);
						}
						else
						{
							ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.grupoSinMod),3);
						}
					 }
				 }
				 else
				 {
					 ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.CapturasPendientes),3);
				 }
				 break;
			 // Modifier click. The first one locks the quantity: plus and minus are hidden and the
			 // field loses focusability, so the limits computed from quantity cannot be changed
			 // through these controls afterwards.
			 case 1:// SELECCIONA EL MODIFICADOR
				if(!isBusy)
				{
                    isBusy = true;
                    quantityField.setFocusable(false);

                    plusButton.setVisibility(View.INVISIBLE);
                    minusButton.setVisibility(View.INVISIBLE);
				}
				 
				 // The paging cells "-1" and "-2" move the modifier page back or forward by one.
				 if(lstProd.get(posicion).getIdmodificador().equals("-1"))
				 {
					 searchPageModifs = searchPageModifs - 1;
					 populateGrid(searchPageModifs, modprimerfiltro, 2);
				 }
				 else if (lstProd.get(posicion).getIdmodificador().equals("-2"))
				 {
					 searchPageModifs = searchPageModifs + 1;
					 populateGrid(searchPageModifs, modprimerfiltro, 2);
				 }
				 else
				{
					// The modifier's id is looked up as a product id. If that product has modifier
					// groups and the modifier allows composite products, a second-level dialog
					// opens instead of the modifier being added directly.
					List<Modificadores> lstModProdComp = ((Comanda_Captura_Modificadores) getActivity()).consultaGruposModificadores(lstProd.get(posicion).getIdmodificador());

					if(lstProd.get(posicion).getPermitirprodcompenmodif() && lstModProdComp != null && lstModProdComp.size() > 0)//SI PRODUCTO UTILIZA FORZAR PRODUCTO COMPUESTO ES TRUE ENTRARA.
					{
						// With UsarMitades set and mitad 2, or with mitad 3 whatever UsarMitades
						// is, the composite product is refused with NoVentaProdCompuesto.
						if(((Comanda_Captura_Modificadores)getActivity()).UsarMitades && ((Comanda_Captura_Modificadores)getActivity()).mitad == 2 || ((Comanda_Captura_Modificadores)getActivity()).mitad == 3)
						{
							 ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.NoVentaProdCompuesto),3);
						}
						else
						{
							int grupoSeleccionado = ((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado;

							double totalmodificadores = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getMaximomod()*quantity;

							double cantidadcapturada = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getCapturados();

							// Same limit check as for simple modifiers, maximomod × quantity, but
							// without the integer truncation.
							if(totalmodificadores > 0 && totalmodificadores <= cantidadcapturada)
							{
								ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.MaximoModificadoresGrupo),3);
							}
							else
							{
								double precio = 0;
								boolean incluidoprecio = false;

								// While the selected group still has included items, the composite
								// is passed with price 0 and incluidoprecio true; otherwise the
								// modifier's own price is passed.
								if(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado).getIncluidos() <= 0)
								{
									precio = lstProd.get(posicion).getPrecio();
								}
								else
								{
									incluidoprecio = true;
								}

								((Comanda_Captura_Modificadores) getActivity()).GruposSegundoNivel = lstModProdComp; //asigna un valor a la lista global de la activity comanda captura modificadores
								// Arguments passed to the second-level dialog: the modifier id as
								// product id, its description, price, group id, sequence and
								// finalize flags, and captura_incluido.
								Bundle bundle = new Bundle();
								bundle.putString("idproducto", lstProd.get(posicion).getIdmodificador());
								bundle.putString("descripcion", lstProd.get(posicion).getDescripcion());
								bundle.putDouble("precio", precio);
								bundle.putBoolean("incluidoprecio", incluidoprecio);
								bundle.putString("idgrupos", lstProd.get(posicion).getIdgrupomodificadores());
								bundle.putBoolean("secuencia", lstProd.get(posicion).isScompuesto());
								bundle.putBoolean("finalizar", lstProd.get(posicion).isFinalizar());
								bundle.putInt("captura_incluido", lstProd.get(posicion).getCaptura_incluido());

								showSecondLevel(bundle);
							}
						}
						
					}
					else
					{
						 double auxCantidadAgregada = 0;

						// FILTRO PREVIO PARA EFECTUAR ACCION DE AGREGAR O NO
						 int grupoSeleccionado = ((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado;

						 double totalmodificadores = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getMaximomod()*quantity;

						 double cantidadcapturada = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getCapturados();

						// With decimals allowed and no multiplier, the limit is cut to an integer:
						// maximomod 2 × quantity 1.5 = 3.0 stays 3, while 1 × 2.5 = 2.5 becomes 2.
						if(permitirdecimales && !((Comanda_Captura_Modificadores) getActivity()).usarmultiplicadorprodcomp)
						{
							totalmodificadores = (int)totalmodificadores;
						}

						 if(totalmodificadores > 0 && totalmodificadores <= cantidadcapturada)
						 {
							 ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.MaximoModificadoresGrupo),3);
						 }
						 else // PERMITIR AGREGAR SELECCION
						 {
							 //Filtro si es grupo incluido o no
							 double incluidos = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getIncluidos();

							 Productos itemModificadores = null;
							 double productosAgregados = 0;

							 double cantidadtmp = 0;

							 // Included group: the modifier is prepared at price 0, with the whole
							 // quantity when the multiplier is on and 1 otherwise. The group's
							 // remaining included count then drops by the quantity the prepared
							 // item reports, so incluidos 2 minus 1 leaves 1.
							 if(incluidos > 0)//si es incluido.
							 {
								 if(((Comanda_Captura_Modificadores) getActivity()).usarmultiplicadorprodcomp)
								 {
									 //AGREGAR LA CANTIDAD TOTAL DEL MULTIPLICADOR
									 cantidadtmp = quantity;
								 }
								 else
								 {
									 if(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getIncluidos() < 0)
									 {
										 cantidadtmp = 0;
									 }
									 else
									 {
										 cantidadtmp = 1;//SOLO AGREGA 1
									 }
								 }

								 itemModificadores = ((Comanda_Captura_Modificadores) getActivity()).PreparaProducto(lstProd.get(posicion).getIdmodificador(), lstProd.get(posicion).getDescripcion(), 0, cantidadtmp, "",true, -1, 0, true, lstProd.get(posicion).getIdgrupomodificadores(),-1,lstProd.get(posicion).getIdgrupomodificadores()); //AGREGA LOS INCLUIDOS

								 // MODIFICAR EL GLOBAL DE INCLUIDOS Y CAPTURADOS
								 auxCantidadAgregada = ((Comanda_Captura_Modificadores) getActivity()).AgregaModificadores(itemModificadores); // AGREGA A LA LISTA PRODUCTOS AGREGAR
								 
								 productosAgregados = ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).getIncluidos() - itemModificadores.getCantidad();
								 
								 ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).setIncluidos(productosAgregados);
							 }
							 else //si es grupo no incluido
							 {
								 if(((Comanda_Captura_Modificadores) getActivity()).usarmultiplicadorprodcomp)
								 {
									 //AGREGAR LA CANTIDAD TOTAL DEL MULTIPLICADOR
									 cantidadtmp = quantity;
								 }
								 else
								 {
									 cantidadtmp = 1;
								 }

								 itemModificadores = ((Comanda_Captura_Modificadores) getActivity()).PreparaProducto(lstProd.get(posicion).getIdmodificador(), lstProd.get(posicion).getDescripcion(), lstProd.get(posicion).getPrecio(), cantidadtmp, "",true, -1, 0, false, lstProd.get(posicion).getIdgrupomodificadores(),-1,lstProd.get(posicion).getIdgrupomodificadores()); //AGREGA LOS NO INCLUIDOS

								 auxCantidadAgregada = ((Comanda_Captura_Modificadores) getActivity()).AgregaModificadores(itemModificadores); // AGREGA A LA LISTA PRODUCTOS AGREGAR
							 }

							 // The captured count grows by the prepared item's quantity: 2
							 // captured plus 1 gives 3, which is compared with the limit below.
							 double capturadosFinal = itemModificadores.getCantidad() + cantidadcapturada;
							 
							 ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(grupoSeleccionado).setCapturados(capturadosFinal);
							
							// The toast shows the full quantity when the multiplier is on,
							// otherwise the amount AgregaModificadores returned; the horizontal
							// layout refreshes its order list in both cases.
							if(((Comanda_Captura_Modificadores) getActivity()).usarmultiplicadorprodcomp)
							{
								double agregado = quantity;
							 	
							 	if(orientacion == 1)
								{
									((Comanda_Captura_Modificadores)getActivity()).ActualizaLista();
								}

							 	ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.agregado) + agregado + " " + lstProd.get(posicion).getDescripcion(),1);
							}
							else
							{
								if(orientacion == 1)
								{
									((Comanda_Captura_Modificadores)getActivity()).ActualizaLista();
								}

								ToastPersonalizado.getInstance(getActivity()).showToastMessage(getResources().getString(R.string.agregado) + auxCantidadAgregada + " " + lstProd.get(posicion).getDescripcion(),1);
							}
							
							// Sequence mode with no included items left advances the same way
							// VerificaSecuenciayFinalizar does.
							if (productosAgregados <= 0 && ((Comanda_Captura_Modificadores) getActivity()).secuenciacompuesto) // SIN INCLUIDOS PENDIENTES Y CON SECUENCIA DE COMPUESTO
							{
								pendingCaptures = false;

								int proximogrupoSeleccionado = grupoSeleccionado + 1;//realiza la verificacion para saber si avanza de grupo
							 
							 	if(proximogrupoSeleccionado < ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.size())//valida si el proximo grupo no excede el tamaño de grupos de modificadores, de ser el caso, realizara el filtro para avanzar al siguiente grupo.
								{

									// Advances only when the capture count hits the limit exactly
									// or the group has no limit; partial captures keep the same
									// group selected.
									if(capturadosFinal == totalmodificadores || totalmodificadores == 0) // ingresar cuando la cantidad seleccionada sea justa o sin restriccion de maximos de modificadores
									{
												// AVANZAR DE GRUPO PARA EFECTUAR BUSQUEDA EN BD
												((Comanda_Captura_Modificadores)getActivity()).gruposeleccionado++;

												int groupresolution = ResolucionGrupos();
												int groupindex = searchPageGroups*groupresolution;

												boolean existeelgrupo = false;

												// The next group is searched for on the visible page
												// of gruposmodfiltro; if it is absent, the group
												// page moves forward by one.
												for(int i = groupindex - groupresolution; i < groupindex; i++)
												{
													if(i < gruposmodfiltro.size())
													{
														if(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(proximogrupoSeleccionado).getIdincremental() == gruposmodfiltro.get(i).getIdincremental())
														{
															existeelgrupo = true;
														}
													}

												}

												if(!existeelgrupo)
												{
													searchPageGroups++;
												}

												populateGrid(searchPageGroups,gruposmodfiltro,1);

													modprimer = ((Comanda_Captura_Modificadores) getActivity()).consultaModificadores(((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(proximogrupoSeleccionado).getIdproducto(), ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.get(proximogrupoSeleccionado).getIdgrupomodificadores());

											        searchPageModifs = 1;

													modprimerfiltro = ((Comanda_Captura_Modificadores) getActivity()).filtroModificadores2(ResolucionModifs(), modprimer);
													populateGrid(searchPageModifs, modprimerfiltro, 2);


									}
								}
								else if(!hayGruposForzadosPendientes(Comanda_Modificadores.this))
								{
									// On the last group with no forced group pending anywhere,
									// finalizaSecuencia decides between saving and redrawing.
									finalizaSecuencia(Comanda_Modificadores.this, productosAgregados, totalmodificadores, capturadosFinal, auxCantidadAgregada, lstProd.get(posicion).getDescripcion());
								}
								else
								{
									// Forced groups are still pending, so only the group grid is
									// redrawn.
									populateGrid(searchPageGroups,gruposmodfiltro,1);
								}
							}
							else
							{
								// When included items remain or sequence mode is off, the grid is
								// redrawn with the new counts. If the selected group is also the
								// last one and no forced group is pending, finalizaSecuencia runs
								// as well.
								pendingCaptures = false;

								populateGrid(searchPageGroups,gruposmodfiltro,1);

								if(!hayGruposForzadosPendientes(Comanda_Modificadores.this) && grupoSeleccionado + 1 == ((Comanda_Captura_Modificadores) getActivity()).GruposModificadores.size())
								{
									finalizaSecuencia(Comanda_Modificadores.this, productosAgregados, totalmodificadores, capturadosFinal, auxCantidadAgregada, lstProd.get(posicion).getDescripcion());
								}
							}
							
							
						 }
					}
				}

				 break;
			 }
		}
		
		
		
	}
	
	
	/**
	 * Groups per page: 8 on large and extra-large screens and 4 on others, read from the size bits
	 * of the current configuration's screenLayout.
	 */
	public int ResolucionGrupos()
	{
		int xlarge = Configuration.SCREENLAYOUT_SIZE_MASK &  getResources().getConfiguration().screenLayout ;
		return(xlarge == Configuration.SCREENLAYOUT_SIZE_XLARGE ||  xlarge == Configuration.SCREENLAYOUT_SIZE_LARGE)? 8 : 4;
	}
	
	/**
	 * Modifiers per page: 16 on large and extra-large screens and 6 on others, using the same
	 * screen-size test as the group count.
	 */
	public int ResolucionModifs()
	{
		int xlarge = Configuration.SCREENLAYOUT_SIZE_MASK &  getResources().getConfiguration().screenLayout ;
		return(xlarge == Configuration.SCREENLAYOUT_SIZE_XLARGE ||  xlarge == Configuration.SCREENLAYOUT_SIZE_LARGE)? 16 : 6;
	}
	
	
	/**
	 * Adapter for both grids: opcion 0 draws group buttons and opcion 1 draws modifier buttons,
	 * each wired to an ItemClickListener with the same list and position. Each getView call
	 * inflates a new view.
	 */
	public class ButtonAdapter2 extends BaseAdapter
	{
		/**
		 * version and colorfondo are read again from preferences on each getView call.
		 */
		public double version = 0;
		public int colorfondo = 0;
		/**
		 * Rounding used to show included counts with two decimals.
		 */
		public RoundingMode roundingMode = RoundingMode.HALF_EVEN;
		public List<Modificadores> lstProd = new ArrayList<Modificadores>();
		public int opcion;
		
		public ButtonAdapter2(Context context, List<Modificadores> listaProductos, int opcion)
		{
			lstProd = listaProductos;
			this.opcion = opcion;
		}

		@Override
		public int getCount()
		{
			return lstProd.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder itemHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.elementos_modificadores,null);
			itemHolder.button = (Button)view.findViewById(R.id.uxBotonModificadores);
			// The idmodificador decides the cell type: "-1" and "-2" swap in the arrow layout,
			// with the next drawable for "-2", and other values keep the button layout.
			String buttonTag = lstProd.get(position).getIdmodificador();
			itemHolder.container = (LinearLayout)view.findViewById(R.id.LinearElementosMods);
			
			double cantidad = 0;
			
			switch (opcion)
			{
			case 0:
				
				if(buttonTag != null && buttonTag.equals("-1"))
				 {
					 view = inflater.inflate(R.layout.elemento_adelante_atras,null);
					 itemHolder.imageButton = (ImageButton)view.findViewById(R.id.uxAtrasAdelante);
					 itemHolder.imageButton.setOnClickListener(new ItemClickListener(position, lstProd, 0));
				 }
				 else if(buttonTag != null && buttonTag.equals("-2"))
				 {
					 view = inflater.inflate(R.layout.elemento_adelante_atras,null);
					 itemHolder.imageButton = (ImageButton)view.findViewById(R.id.uxAtrasAdelante);
					 itemHolder.imageButton.setImageDrawable(getResources().getDrawable(R.drawable.next));
					 itemHolder.imageButton.setOnClickListener(new ItemClickListener(position, lstProd, 0));
				 }
				 else
				 {	
					 int grupoSeleccionado = ((Comanda_Captura_Modificadores) getActivity()).gruposeleccionado;

					 // The selected group is painted blue with white text. Drawing it also sets
					 // pendingCaptures when that group is forced and still unfilled, so a redraw
					 // alone can lock group switching.
					 if(grupoSeleccionado == lstProd.get(position).getIdincremental())
					 {
						 itemHolder.button.setBackgroundColor(getResources().getColor(R.color.azul));
						itemHolder.button.setTextColor(getResources().getColor(android.R.color.white));

						if(lstProd.get(position).getForzarcaptura() == 1 && (lstProd.get(position).getIncluidos() > 0 || lstProd.get(position).getCapturados() == 0))
						{
							pendingCaptures = true;
						}
					 }
					
					 cantidad = lstProd.get(position).getIncluidos();
					 
					 // new BigDecimal(double) holds the exact binary value, and setScale(2,
					 // HALF_EVEN) rounds it, so incluidos 1.5 is shown as "1.50".
					 String strCantidad = new BigDecimal(cantidad).setScale(2, roundingMode).toString();
					 
					 if(((Comanda_Captura_Modificadores) getActivity()).usarmultiplicadorprodcomp)
					 {
						 itemHolder.button.setText(lstProd.get(position).getDescripcion() + " (" + strCantidad + ")");
					 }
					 else
					 {
						 // Without the multiplier, a negative included count is shown as 0.
						 if(lstProd.get(position).getIncluidos() < 0)
						 {
							 itemHolder.button.setText(lstProd.get(position).getDescripcion() + " (" + 0 + ")");
						 }
						 else
						 {
							 itemHolder.button.setText(lstProd.get(position).getDescripcion() + " (" + strCantidad + ")");
						 }
					 }
					 itemHolder.button.setOnClickListener(new ItemClickListener(position, lstProd, 0));
				 }

				break;
			case 1:// MODIFICADORES (SI TIENE GRUPOS SE PINTA DE DIFERENTE COLOR) POR DESIGN POSITION EN LSTPROD == AL POSITION EN EL GRID.

				if(buttonTag != null && buttonTag.equals("-1"))
				 {
					 view = inflater.inflate(R.layout.elemento_adelante_atras,null);
					 itemHolder.imageButton = (ImageButton)view.findViewById(R.id.uxAtrasAdelante);
					 itemHolder.imageButton.setOnClickListener(new ItemClickListener(position, lstProd, 1));
				 }
				 else if(buttonTag != null && buttonTag.equals("-2"))
				 {
					 view = inflater.inflate(R.layout.elemento_adelante_atras,null);
					 itemHolder.imageButton = (ImageButton)view.findViewById(R.id.uxAtrasAdelante);
					 itemHolder.imageButton.setImageDrawable(getResources().getDrawable(R.drawable.next));
					 itemHolder.imageButton.setOnClickListener(new ItemClickListener(position, lstProd, 1));
				 }
				else
				{
					// Modifiers allowed as composite products get black text. If their id has
					// modifier groups of its own, they get a melon background with white text,
					// which is the same test the click handler uses to open the second level.
					if(lstProd.get(position).getPermitirprodcompenmodif())
					{
						itemHolder.button.setTextColor(getResources().getColor(R.color.negro));

						itemHolder.button.setText(lstProd.get(position).getDescripcion() + " " + currencySymbol + decimalFormat.FormatoparaDecimales(lstProd.get(position).getPrecio()));

						List<Modificadores> lstModProdComp = ((Comanda_Captura_Modificadores) getActivity()).consultaGruposModificadores(lstProd.get(position).getIdmodificador());

						if (lstModProdComp != null && lstModProdComp.size() > 0)
						{
							itemHolder.button.setBackgroundColor(getResources().getColor(R.color.melon));
							itemHolder.button.setTextColor(getResources().getColor(R.color.blanco));
						}
					}
					else
					{
						// Plain modifiers show description, currency symbol and price in black
						// text on white.
						itemHolder.button.setText(lstProd.get(position).getDescripcion() + " " + currencySymbol + decimalFormat.FormatoparaDecimales(lstProd.get(position).getPrecio()));

						itemHolder.button.setBackgroundColor(getResources().getColor(R.color.blanco));
						itemHolder.button.setTextColor(getResources().getColor(R.color.negro));
					}

					itemHolder.button.setOnClickListener(new ItemClickListener(position, lstProd, 1));
				}
				 
				break;
			}
				
			// The button's tag carries the group id and its view id the page position; the holder
			// is stored as the view's tag.
			itemHolder.button.setTag(lstProd.get(position).getIdgrupomodificadores());
			itemHolder.button.setId(position);
            view.setTag(itemHolder);


			version = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
			colorfondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
            // Newer versions with background theme 1 give the cell container the purple shape.
            if(version > 9.5 && colorfondo == 1)
            {
                itemHolder.container.setBackgroundResource(R.drawable.formamorada);
            }
			 
			 return view;
		}
		
		/**
		 * Holds the views of one cell; a fresh holder is created on each getView call.
		 */
		private class ViewHolder
		{
			public Button button;
			public ImageButton imageButton;
			public LinearLayout container;
		}
	}
}
