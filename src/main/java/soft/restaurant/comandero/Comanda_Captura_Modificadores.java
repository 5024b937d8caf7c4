/*
 * Runs the screen where modifiers are captured for a single product before it is added to an
 * account. onCreate reads settings and intent extras, puts the parent product at index 0 of
 * ListaPrincipal, and attaches the Comanda_Modificadores fragment, plus a list fragment inside a
 * drawer when orientation is 0. Entries are built by PreparaProducto, merged or appended by
 * AgregaModificadores, grouped by AgregaSeparador and removed by EliminaCantidadModificadores.
 * ActualizaLista then turns ListaPrincipal into listaMostrada, adding half headers and separator
 * rows, and recomputes the total. Query methods read modifier groups and modifiers from the local
 * SQLite database, using price-list tables when usePL is set, and InsertaModificadoresBD writes
 * the parent row and then every later entry to Detallescuenta, linking them by the parent's row
 * id.
 */
package soft.restaurant.comandero;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import soft.restaurant.comandero.dialogos.DialogoEliminar;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Modificadores;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.Promociones;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.DividerItemDecoration;
import soft.restaurant.comandero.herramientas.FormatoFechas;
import soft.restaurant.comandero.herramientas.GeneradorStrings;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import timber.log.Timber;

import unnamed.AdaptadorBorrarListener;
import unnamed.CancelarCerrarListener;
import unnamed.CerrarCapturaListener;
import unnamed.MitadComparator;
import unnamed.ModifiersDrawerToggle;
import unnamed.StringUtils2;

/**
 * Activity that holds the in-memory capture for one product. The fragments it hosts reach it
 * through the public fields and methods. Most state is kept in public fields so that those
 * fragments, the adapter and the inner listeners can read and change it directly.
 */
public class Comanda_Captura_Modificadores extends Activity {

    /**
     * Static so the adapter can prefix prices without a reference to the instance; it is filled in
     * onCreate from SimboloMoneda, and until then it is null.
     */
    public static String currencySymbol;
    /**
     * Index 0 is the parent product created in onCreate, and later indexes hold captured
     * modifiers. Each entry's Id is a numeric string that EliminaCantidadModificadores and the
     * separator rows use to find it, so it must stay parseable as an int.
     */
    public List<Productos> ListaPrincipal;
    public Menu menu;
    /**
     * Starting quantity of the parent product, taken from the "cantidad" extra with a default of
     * 1.
     */
    public double cant = 1;
    /**
     * Counter behind the ids of entries that are not given an explicit id. PreparaProducto
     * increments it before use, so the parent keeps "0" and the first modifier gets "1".
     */
    public int idincremental = 0;
    public int gruposeleccionado = 0;
    /**
     * Set while a delete click is being handled so that a second tap cannot start another removal
     * before the first one finishes.
     */
    public boolean seleccionaeliminar = false;
    public ListView Lista;
    public RecyclerView ListaReycler;
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    //navigation Drawer
    public FrameLayout navigationDrawer;
    /**
     * Flags copied from the launching intent. permitirProdCompEnModif is also stamped onto every
     * modifier returned by consultaModificadores.
     */
    public boolean secuenciacompuesto = false, finalizarsecuenciacompuesto = false, permitirProdCompEnModif;
    public boolean usarmultiplicadorprodcomp = false;
    public double descuento = 0.0;
    /**
     * What the adapter actually shows: ListaPrincipal plus header and separator rows. Adapter
     * positions index this list, not ListaPrincipal.
     */
    public List<Productos> listaMostrada;
    public List<Modificadores> GruposModificadores;
    public List<Modificadores> GruposSegundoNivel;
    /**
     * Current half selection: 1 for the whole item, 2 and 3 for the two halves. PreparaProducto
     * stamps this value on new entries and halves their quantity when it is above 1.
     */
    public int mitad = 1;
    /**
     * Keeps ActualizaLista from stacking another divider decoration on the RecyclerView each time
     * it rebuilds the list.
     */
    public boolean yaaplicaItemDivider = false;
    /**
     * Version read from preferences; half headers, the half-capture lists and dialog colours are
     * enabled only when it is above 9.5.
     */
    public double versionapp = 0;
    public TextView uxTotal;
    public String foliocomanda;
    /**
     * Entries split by half: listaCapturaTodo takes mitad 1, listaCapturaPrimera mitad 2 and
     * listaCapturaSegunda mitad 3. They are rebuilt by ActualizaListaCapturaDeMitades.
     */
    public List<Productos> listaCapturaPrimera = new ArrayList<>(), listaCapturaSegunda = new ArrayList<>(), listaCapturaTodo = new ArrayList<>();
    /**
     * The captured flags are set when ActualizaListaCapturaDeMitades finds an entry for that half.
     * CapturaObligatoriaMitades comes from ConsultaSharedPreferences.getValidarMitad.
     */
    public boolean primeramitadcapturada = false, segundamitadcapturada = false, CapturaObligatoriaMitades = false;
    public boolean usardecimales;
    public int orientacion = 0;
    /**
     * Price list id from the "fkpricelist" extra. When usePL is set and this is not null, the
     * query methods read prices from ModifiersPriceLists filtered by this id.
     */
    public String fkpricelist = "";
    public boolean usePL = false;
    //Datos para crear el artículo
    public String producto = "", nombreprod = "", imagen = "", idcuenta = "", estacion = "", tiempo = "";
    /**
     * Total is recomputed from ListaPrincipal in ActualizaLista, and is not kept up to date
     * between calls.
     */
    public double precio = 0, Total = 0;
    /**
     * Set from the parent entry during InsertaModificadoresBD so that each child insert can check
     * the parent's promotion.
     */
    public String idpromocionpadre;
    /**
     * Loaded from preferences in onCreate. UsarMitades can also be switched off by ActualizaLista
     * when the parent product hides halves.
     */
    public boolean UsarMitades, agruparProductos, usarPrecioMasAlto;

    /**
     * Asks the fragment in content_frame to redraw its group grid. The cast assumes that frame
     * still holds the Comanda_Modificadores fragment set up in onCreate.
     */
    public void ActualizaGridGruposModificadores() {
        FragmentManager fragmentManager = getFragmentManager();

        Comanda_Modificadores fragment = (Comanda_Modificadores) fragmentManager
                .findFragmentById(R.id.content_frame);
        fragment.ActualizaGridGrupos();
    }

    /**
     * Sets the parent's quantity and rescales each group's included count by the ratio of new to
     * old quantity. For example, 2 included at quantity 1 becomes (2 / 1) × 3 = 6 at quantity 3.
     * cantidadanterior must be nonzero for the result to be finite.
     */
    public void ActualizaIncluidos(double cantidadnueva, double cantidadanterior) {  //Multiplica los incluidos por la nueva cantidad.
        ListaPrincipal.get(0).setCantidad(cantidadnueva);
        if (GruposModificadores != null && GruposModificadores.size() > 0) {
            for (int i = 0; i < GruposModificadores.size(); i++) {
                double regla3 = (GruposModificadores.get(i).getIncluidos() / cantidadanterior) * cantidadnueva;
                GruposModificadores.get(i).setIncluidos(regla3);
            }
        }
    }

    /**
     * Rebuilds listaMostrada from ListaPrincipal, binds a new adapter to it, and recomputes and
     * shows the total. It runs after every change to the capture and in onResume.
     */
    public void ActualizaLista() {

        int cuentamitad = 0, cuentamitad1 = 0, cuentamitad2 = 0;
        boolean contiene = false;
        List<Productos> categorias = ListaPrincipal;
        List<Productos> listaordenada, listaordenada1, listaordenada2 = new ArrayList<>(), listafinal, listafinalconlabels;

        // Checks whether any entry belongs to a half (mitad 2 or 3); only then is the list
        // reordered.
        for (int i = 0; i < categorias.size(); i++) {
            if (categorias.get(i).getMitad() == 2 || categorias.get(i).getMitad() == 3) {
                contiene = true;
            }
        }

        if (contiene) {
            // categorias is the same object as ListaPrincipal, so this sort reorders
            // ListaPrincipal itself. After it, indexes and the position of entries in the stored
            // capture follow MitadComparator's order.
            Collections.sort(categorias, new MitadComparator(this));
        }
        listaordenada1 = categorias;

        //Con versión mayor a 9.5 se ocultan los encabezados de mitades si el producto lo indica.
        if (versionapp > 9.5) {
            if (categorias.size() > 0) {
                if (categorias.get(0).isOcultarMitades()) {
                    // UsarMitades is a field, so switching it off here also hides the half rows in
                    // the adapter and holds until the screen is recreated.
                    UsarMitades = false;
                }
            }
        }

        // For each entry: when halves are in use, add a header row before the first entry of a
        // half, then add the entry, then add a separator row if the entry is flagged as the end of
        // a group.
        for (int i = 0; i < listaordenada1.size(); i++) {
            if (UsarMitades) {
                // Header rows carry ids starting with "-mitad" so the adapter can recognize them.
                // cuentamitad latches only when halves are present.
                if (listaordenada1.get(i).getMitad() == 1 && cuentamitad == 0) {
                    Productos labelMitad = new Productos();
                    labelMitad.setId("-mitad0");
                    labelMitad.setDescripcion("=== " + getString(R.string.MitadCompleto) + " ===");
                    labelMitad.setIdproducto("mitad0");
                    listaordenada2.add(labelMitad);
                    if (contiene)
                        cuentamitad = 1;
                }
                // The headers for mitad 2 and mitad 3 are added once each, before the first entry
                // of that half; after sorting, those entries sit together.
                if (listaordenada1.get(i).getMitad() == 2 && cuentamitad1 == 0) {
                    Productos labelMitad = new Productos();
                    labelMitad.setId("-mitad1");
                    labelMitad.setDescripcion("=== " + getString(R.string.PrimeraMitad) + " ===");
                    labelMitad.setIdproducto("mitad1");
                    listaordenada2.add(labelMitad);
                    cuentamitad1 = 1;
                }
                if (listaordenada1.get(i).getMitad() == 3 && cuentamitad2 == 0) {
                    Productos labelMitad = new Productos();
                    labelMitad.setId("-mitad2");
                    labelMitad.setDescripcion("=== " + getString(R.string.SegundaMitad) + " ===");
                    labelMitad.setIdproducto("mitad2");
                    listaordenada2.add(labelMitad);
                    cuentamitad2 = 1;
                }
            }
            listaordenada2.add(listaordenada1.get(i));
            // The separator row keeps the numeric id of the entry it follows in idpadre, which
            // ListenerBorrar uses to clear that entry's flag. Integer.parseInt throws if that id
            // is not numeric.
            if (listaordenada1.get(i).getSeparador() == 1) {
                Productos separador = new Productos();
                separador.setId("-separador");
                separador.setDescripcion("=================");
                separador.setIdpadre(Integer.parseInt(listaordenada1.get(i).getId()));
                separador.setIdproducto("separador");
                listaordenada2.add(separador);
            }
        }

        // All of these names refer to the same list, listaordenada2.
        listaordenada = listaordenada2;
        listafinal = listaordenada;
        listafinalconlabels = listafinal;
        listaMostrada = listafinalconlabels;

        // The ListView is hidden and the RecyclerView is used for display.
        Lista.setVisibility(View.GONE);
        ListaReycler.setVisibility(View.VISIBLE);
        ListaReycler.hasFixedSize();

        // A new layout manager and adapter are set on every call, so the whole list is rebound
        // instead of updated item by item.
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        ListaReycler.setLayoutManager(llm);

        AdaptadorProductosModificadores adaptador = new AdaptadorProductosModificadores(
                this, listafinalconlabels);
        ListaReycler.setAdapter(adaptador);

        // In orientation 1 the view jumps to the last row so that the most recent entry is
        // visible.
        if (orientacion == 1) {
            ListaReycler.scrollToPosition(listafinal.size() - 1);
        }

        // The divider is added only once; later calls skip it because the flag stays true.
        if (!yaaplicaItemDivider) {
            ListaReycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 2));
            yaaplicaItemDivider = true;
        }

        // Only ListaPrincipal is summed, so header and separator rows never add to the total. For
        // example, a parent at 100 × 1 and a modifier at 15 × 2 give 130.
        Total = 0;
        for (int i = 0; i < ListaPrincipal.size(); i++) {
            Total = Total + (ListaPrincipal.get(i).getPrecio() * ListaPrincipal.get(
                    i)
                    .getCantidad());
        }
        // The formatter uses the default locale's symbols and at least two fraction digits, so a
        // total of 130 is shown with two decimals.
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        DecimalFormat formato = StringUtils2.crearFormato(simbolos, '.', ',', "###,###,###.##", simbolos);
        formato.setMinimumFractionDigits(2);
        uxTotal.setText(formato.format(Total));

    }

    /**
     * Clears and refills the three half lists from ListaPrincipal, so removed entries drop out of
     * them as well.
     */
    public void ActualizaListaCapturaDeMitades() {
        listaCapturaTodo.clear();
        listaCapturaPrimera.clear();
        listaCapturaSegunda.clear();
        for (int i = 0; i < ListaPrincipal.size(); i++) {

            if (ListaPrincipal.get(i).getMitad() == 1) {
                listaCapturaTodo.add(ListaPrincipal.get(i));
            }
            if (ListaPrincipal.get(i).getMitad() == 2) {
                listaCapturaPrimera.add(ListaPrincipal.get(i));
                primeramitadcapturada = true;
            }
            if (ListaPrincipal.get(i).getMitad() == 3) {
                listaCapturaSegunda.add(ListaPrincipal.get(i));
                segundamitadcapturada = true;
            }
        }
    }

    /**
     * Adds a new entry to ListaPrincipal or merges it with an existing one, and returns the
     * resulting quantity: 1 for an entry that was added, or the merged entry's new quantity.
     * ListaPrincipal must not be empty, since the last entry is read first.
     */
    public double AgregaModificadores(Productos producto) {
        double cantidadfinal = 1;
        // New entries inherit the separator group of the last entry, plus one if that entry closes
        // a group. For example, if the last entry is in group 2 with separador 1, the new entry
        // goes into group 3.
        int separadorgrupoactual = ((Productos) StringUtils2.obtenerDesdeFinal(ListaPrincipal, 1)).getGrupoSeparador();
        if (((Productos) StringUtils2.obtenerDesdeFinal(ListaPrincipal, 1)).getSeparador() == 1) {
            producto.setGrupoSeparador(separadorgrupoactual + 1);
        } else {
            producto.setGrupoSeparador(separadorgrupoactual);
        }

        // Parent entries skip merging and are always appended.
        if (producto.getPadre() == 1) { //Si el producto que se va a agregar es padre se agrega directamente.
            ListaPrincipal.add(producto);
        } else { //Si no, al agrupar productos revisa si ya existe y le suma 1 a la cantidad, o en todo caso lo agrega.
            boolean yaExiste = false;
            // Merging needs the same idproducto, the same separator group and the same
            // included-in-price flag. Only the first match is used, and it gains exactly 1,
            // whatever quantity the incoming entry carries.
            if (agruparProductos) {
                for (int i = 0; i < ListaPrincipal.size(); i++) {
                    if (ListaPrincipal.get(i).getIdproducto().equals(producto
                            .getIdproducto())
                            && ListaPrincipal.get(i).getGrupoSeparador() == producto
                            .getGrupoSeparador()
                            && ListaPrincipal.get(i).getIncluidoprecio() == producto
                            .getIncluidoprecio()) {
                        yaExiste = true;
                        cantidadfinal = ListaPrincipal.get(i).getCantidad() + 1;
                        ListaPrincipal.get(i).setCantidad(cantidadfinal);
                        break;
                    }
                }
            }
            if (!yaExiste) {
                // Entries built by PreparaProducto already have a UUID; this covers entries that
                // arrive with an empty one.
                if (TextUtils.equals("", producto.getIdunico())) { //Asigna un id único si el producto no lo trae.
                    producto.setIdunico(UUID.randomUUID().toString());
                }
                ListaPrincipal.add(producto);
            }

            // Keeps the half lists current when halves are mandatory, before the price adjustment
            // below.
            if (versionapp > 9.5) {
                if (UsarMitades && CapturaObligatoriaMitades) {
                    ActualizaListaCapturaDeMitades();
                }
            }

            // When the higher-price rule applies, each mitad-2 entry is compared with each mitad-3
            // entry in the same modifier group, and the cheaper one is raised to the higher price
            // unless it is included in the price. For example, 40 and 55 in the same group make
            // the 40 entry 55. Equal prices are left unchanged.
            if (UsarMitades && usarPrecioMasAlto) {
                List<Productos> listaProductos = ListaPrincipal;
                List<Productos> listaComida = new ArrayList<>();
                List<Productos> listaBebida = new ArrayList<>();

                for (Productos prod : listaProductos) {
                    if (prod.getMitad() == 2) {
                        listaComida.add(prod);
                    } else if (prod.getMitad() == 3) {
                        listaBebida.add(prod);
                    }
                }

                if (listaComida.size() > 0 && listaBebida.size() > 0) {
                    for (Productos comida : listaComida) {
                        for (Productos bebida : listaBebida) {
                            // getIdgrupomodificador must be non-null on the mitad-2 entries,
                            // because equals is called on it.
                            if (comida.getIdgrupomodificador().equals(bebida.getIdgrupomodificador())) {
                                double precioComida = comida.getPrecio();
                                double precioBebida = bebida.getPrecio();

                                if (precioComida > precioBebida) {
                                    if (!bebida.getIncluidoprecio()) {
                                        bebida.setPrecio(precioComida);
                                    }
                                } else if (precioBebida > precioComida) {
                                    if (!comida.getIncluidoprecio()) {
                                        comida.setPrecio(precioBebida);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cantidadfinal;
    }

    /**
     * Marks the last entry as the end of a group if it is not already marked, so that the next
     * AgregaModificadores call starts a new separator group. Nothing happens when the list is
     * empty or the last entry is already marked.
     */
    public void AgregaSeparador(boolean updateLista) {
        if (ListaPrincipal.size() >= 1 && ((Productos) StringUtils2.obtenerDesdeFinal(ListaPrincipal, 1)).getSeparador() == 0) { //Ajustamos separador.
            ((Productos) StringUtils2.obtenerDesdeFinal(ListaPrincipal, 1)).setSeparador(1);
            if (updateLista) {
                ActualizaLista();
            }
        }
    }

    /**
     * Finds the entry whose Id equals idproducto as a string, gives its quantity back to its
     * modifier group, removes its child entries if it is a parent, and then either sets its
     * quantity to cantidadaeliminar or removes it when that value is 0 or less. Returns true only
     * if a matching entry was found; the list and grid refresh in either case.
     */
    public boolean EliminaCantidadModificadores(double cantidadaeliminar, int idproducto, double cantidadactual) {
        boolean yaaplicointegro = false;
        for (int i = 0; i < ListaPrincipal.size(); i++) {
            //Busca el producto por su id.
            if (ListaPrincipal.get(i).getId().equals("" + idproducto)) {
                for (int j = 0; j < GruposModificadores.size(); j++) {
                    if (GruposModificadores.get(j).getIdgrupomodificadores().equals(
                            ListaPrincipal.get(i).getIdgrupo())) {
                        // Group counters are adjusted by the entry's current quantity. For
                        // example, a group with incluidos 0 and capturados 2 that loses an
                        // included entry of quantity 1 ends with incluidos 1 and capturados 1.
                        if (ListaPrincipal.get(i).getIncluidoprecio()) {
                            GruposModificadores.get(j).setIncluidos(GruposModificadores
                                    .get(j)
                                    .getIncluidos() + cantidadactual);
                        }
                        GruposModificadores.get(j).setCapturados(GruposModificadores.get(j).getCapturados() - cantidadactual);
                    }
                }
                // Scans from index 1 for entries whose idpadre equals this entry's Id and removes
                // them. After each removal the scan restarts, and it stops once c reaches the last
                // index. Index 0 is never checked, since c is incremented first.
                if (ListaPrincipal.get(i).getPadre() == 1) {
                    boolean band = true;
                    int c = 0;
                    do {
                        c++;
                        if (ListaPrincipal.get(i).getId().equals(
                                "" + ListaPrincipal.get(c).getIdpadre())) {
                            ListaPrincipal.remove(c);
                            c = 0;
                        }
                        if (c == ListaPrincipal.size() - 1) {
                            band = false;
                        }
                    } while (band);
                }

                // A positive cantidadaeliminar keeps the entry with that quantity; ListenerBorrar
                // passes 0, which removes it.
                if (cantidadaeliminar > 0) {
                    ListaPrincipal.get(i).setCantidad(cantidadaeliminar);
                } else {
                    ListaPrincipal.remove(i);
                }
                yaaplicointegro = true;
                break;
            }
        }

        // The half lists are refreshed before ActualizaLista so that both reflect the removal.
        if (versionapp > 9.5) {
            if (UsarMitades && CapturaObligatoriaMitades) {
                ActualizaListaCapturaDeMitades();
            }
        }

        ActualizaLista();
        ActualizaGridGruposModificadores();
        return yaaplicointegro;
    }

    /**
     * Saves the capture to Detallescuenta: first the parent at index 0, then every later entry as
     * a child whose idpadre is the parent's new row id. Returns true when the parent insert
     * succeeded and no child insert raised an SQLiteException.
     */
    public boolean InsertaModificadoresBD() {

        SQLiteDatabase db = StringUtils2.abrirBaseDatos(this);

        int idpadre = 0;
        // Reads every row and keeps the last one returned, so the parent can continue that row's
        // separator group.
        String consulta = "Select id, separador, gruposeparador from detallescuenta";
        Cursor c = db.rawQuery(consulta, null);

        /*obtenemos de cual es el numero padre, para insertar a continuacion del ultimo convertido*/
        int separador = 0, gruposeparador = 0;
        if (c != null && c.getCount() > 0) {
            if (c.moveToLast()) {
                idpadre = c.getInt(0);
                separador = c.getInt(1);
                gruposeparador = c.getInt(2);
            }
        }

        boolean insertado = false;
        int idpdv = 0;
        ContentValues nuevoRegistro = new ContentValues();

        // The parent row takes its data from index 0 and is stored with idpadre -1 and padre 1.
        nuevoRegistro.put("idcuenta", ListaPrincipal.get(0).getIdcuenta());
        nuevoRegistro.put("Idproducto", ListaPrincipal.get(0).getIdproducto());
        nuevoRegistro.put("Descripcion", ListaPrincipal.get(0).getDescripcion());
        nuevoRegistro.put("estacion", ListaPrincipal.get(0).getEstacion());
        nuevoRegistro.put("Precio", ListaPrincipal.get(0).getPrecio());
        nuevoRegistro.put("Cantidad", ListaPrincipal.get(0).getCantidad());
        nuevoRegistro.put("Comentarios", ListaPrincipal.get(0).getComentarios());
        // idpdv stays 0, so every row written here has enviado 0.
        nuevoRegistro.put("enviado", idpdv);
        nuevoRegistro.put("modificador", ListaPrincipal.get(0).getModificador());
        nuevoRegistro.put("idpadre", -1);
        nuevoRegistro.put("padre", 1);
        nuevoRegistro.put("Tiempo", tiempo);
        nuevoRegistro.put("separador", ListaPrincipal.get(0).getSeparador());
        nuevoRegistro.put("nivel", ListaPrincipal.get(0).getNivel());
        nuevoRegistro.put("hora", FormatoFechas.obtenerhora());
        nuevoRegistro.put("idpromocion", ListaPrincipal.get(0).getIdpromocion());
        nuevoRegistro.put("aplicapromocion", ListaPrincipal.get(0).getAplicapromocion());
        nuevoRegistro.put("descuento", ListaPrincipal.get(0).getDescuento());
        nuevoRegistro.put("idtipodescuento", ListaPrincipal.get(0).getIdtipodescuento());
        nuevoRegistro.put("comentariodescuento", ListaPrincipal.get(0).getComentariodescuento());
        nuevoRegistro.put("preciopromocion", ListaPrincipal.get(0).getPreciopromocion());
        nuevoRegistro.put("comanda",foliocomanda);
        nuevoRegistro.put("id_unico", ListaPrincipal.get(0).getIdunico());

        // One random 9-character alphanumeric value prefixed with "_" is shared by the parent and
        // all of its children as idproductocompuesto. If generation throws, the value falls back
        // to an empty string.
        String idproductopadre;
        try {
            idproductopadre = "_" + GeneradorStrings.generateRandomString(9, GeneradorStrings.Mode.ALPHANUMERIC);
        } catch (Exception e) {
            Timber.e(e);
            idproductopadre = "";
        }
        nuevoRegistro.put("idproductocompuesto", idproductopadre);

        // If the last stored row closed a group, the parent opens the next one. For example,
        // separador 1 in group 4 puts the parent in group 5.
        if (separador == 1) {
            gruposeparador++;
            nuevoRegistro.put("gruposeparador", gruposeparador);
        } else {
            nuevoRegistro.put("gruposeparador", gruposeparador);
        }

        // insert returns -1 on failure, which is turned into false here.
        try {
            insertado = db.insert("Detallescuenta", null, nuevoRegistro) != -1;
        } catch (SQLiteException e) {
            insertado = false;
            Timber.e(e);
        }

        // The table is queried again, and the last row returned is taken as the parent's id for
        // the children's idpadre.
        String cadna = "Select id, separador, gruposeparador from detallescuenta";
        if (c != null) {
            c.close();
        }
        c = db.rawQuery(cadna, null);
        if (c != null && c.getCount() > 0) {
            if (c.moveToLast()) {
                idpadre = c.getInt(0);
            }
        }
        if (c != null) {
            c.close();
        }

        if (insertado) {
            // The children start at index 1. Their idpadre is the parent's database id, not the
            // in-memory idpadre, and their gruposeparador is taken from the entry as captured.
            for (int i = 1; i < ListaPrincipal.size(); i++) {
                ContentValues nuevoRegistro2 = new ContentValues();

                nuevoRegistro2.put("idcuenta", ListaPrincipal.get(i).getIdcuenta());
                nuevoRegistro2.put("Idproducto", ListaPrincipal.get(i).getIdproducto());
                nuevoRegistro2.put("Descripcion", ListaPrincipal.get(i).getDescripcion());
                nuevoRegistro2.put("estacion", ListaPrincipal.get(i).getEstacion());
                nuevoRegistro2.put("Precio", ListaPrincipal.get(i).getPrecio());
                nuevoRegistro2.put("Cantidad", ListaPrincipal.get(i).getCantidad());
                nuevoRegistro2.put("Comentarios", ListaPrincipal.get(i).getComentarios());
                nuevoRegistro2.put("enviado", idpdv);
                nuevoRegistro2.put("modificador", ListaPrincipal.get(i).getModificador());
                nuevoRegistro2.put("idpadre", idpadre);
                nuevoRegistro2.put("Tiempo", tiempo);
                nuevoRegistro2.put("separador", ListaPrincipal.get(i).getSeparador());
                nuevoRegistro2.put("gruposeparador", ListaPrincipal.get(i).getGrupoSeparador());
                nuevoRegistro2.put("nivel", ListaPrincipal.get(i).getNivel());

                //Usa el idproductocompuesto generado para el primer insert (idproductopadre).
                nuevoRegistro2.put("idproductocompuesto", idproductopadre);
                nuevoRegistro2.put("hora", FormatoFechas.obtenerhora());

                // The parent's promotion decides where each child's discount fields come from.
                idpromocionpadre = ListaPrincipal.get(0).getIdpromocion();

                //El padre trae una idpromocion?
                if (!idpromocionpadre.equals("")) {

                    //Buscamos si la promocion aplica modificadores
                    String[] campos = new String[]{"idpromocion=?"};
                    String[] args = new String[]{idpromocionpadre};
                    List<Promociones> promocion = ConsultaBD.selectPromociones(
                            getApplicationContext(), campos, args, null);

                    //Si la promocion aplica para modificadores copiamos los datos de venta del padre a los modificadores.
                    if (promocion.get(0).isAplicamodificadores()) {
                        nuevoRegistro2.put("descuento", ListaPrincipal.get(0).getDescuento());
                        nuevoRegistro2.put("idtipodescuento", ListaPrincipal.get(0)
                                .getIdtipodescuento());
                        nuevoRegistro2.put("comentariodescuento", ListaPrincipal.get(0)
                                .getComentariodescuento());
                    } else {//Si no aplica para modificadores, se usan los datos de venta de cada modificador.
                        nuevoRegistro2.put("descuento", ListaPrincipal.get(i).getDescuento());
                        nuevoRegistro2.put("idtipodescuento", ListaPrincipal.get(i)
                                .getIdtipodescuento());
                        nuevoRegistro2.put("comentariodescuento", ListaPrincipal.get(i)
                                .getComentariodescuento());
                    }

                } else {
                    // Without a promotion, every child takes the parent's discount fields.
                    nuevoRegistro2.put("descuento", ListaPrincipal.get(0).getDescuento());
                    nuevoRegistro2.put("idtipodescuento", ListaPrincipal.get(0)
                            .getIdtipodescuento());
                    nuevoRegistro2.put("comentariodescuento", ListaPrincipal.get(0)
                            .getComentariodescuento());
                }
                nuevoRegistro2.put("comanda",foliocomanda);
                // mitad is written only for the child rows; the parent row's values do not include
                // it.
                nuevoRegistro2.put("mitad", ListaPrincipal.get(i).getMitad());
                nuevoRegistro2.put("id_unico", ListaPrincipal.get(i).getIdunico());

                boolean separadorpadre = ListaPrincipal.get(i).getSeparador() == 1;

                try {
                    db.insert("Detallescuenta", null, nuevoRegistro2);

                } catch (SQLiteException e) {
                    insertado = false;
                    Timber.e(e);
                }
            }

        }
        // The database handle opened at the start is closed before returning; the cursors were
        // closed earlier.
        db.close();

        return (insertado);

    }

    /**
     * Builds one entry for ListaPrincipal without adding it. If nieto is not -1, that value
     * becomes the id and the entry is flagged as nieto; otherwise the next idincremental is used.
     * comentarios must be non-null, because equals is called on it.
     */
    public Productos PreparaProducto(String idproducto, String descripcion,
                                     double precio, double cantidad,
                                     String comentarios, boolean modificador,
                                     int numero, int padre,
                                     boolean incluido, String idgrupo,
                                     int nieto, String idgrupomodificadores) {

        Productos pedido = new Productos();

        if (nieto != -1) {
            pedido.setId(nieto + "");
            pedido.setNieto(true);
        } else {
            idincremental++;
            pedido.setId(idincremental + "");

        }
        String idunico = UUID.randomUUID().toString();

        pedido.setIdcuenta(idcuenta);
        pedido.setIdproducto(idproducto);
        pedido.setDescripcion(descripcion);
        pedido.setEstacion(estacion);
        pedido.setPrecio(precio);
        if (!comentarios.equals("")) {
            pedido.setComentarios(comentarios);
        } else {
            pedido.setComentarios("");
        }
        // A modifier flagged nieto gets nivel 2; every other entry gets nivel 1.
        if (modificador) {
            pedido.setModificador(1);
            if (pedido.isNieto()) {
                pedido.setNivel(2);
            } else {
                pedido.setNivel(1);
            }
        } else {
            pedido.setModificador(0);
            pedido.setNivel(1);
        }
        // numero becomes idpadre, which links the entry to its parent for the child scan in
        // EliminaCantidadModificadores.
        pedido.setIdpadre(numero);
        pedido.setPadre(padre);
        pedido.setTiempo(tiempo);
        pedido.setIncluidoprecio(incluido);
        pedido.setIdgrupo(idgrupo);
        pedido.setMitad(mitad);

        // Entries captured for a half count as half a unit. For example, cantidad 1 with mitad 2
        // is stored as 0.5, and that is what the total then multiplies by.
        if (mitad > 1) {
            pedido.setCantidad(cantidad / 2);
        } else {
            pedido.setCantidad(cantidad);
        }

        pedido.setIdgrupomodificador(idgrupomodificadores);
        pedido.setIdunico(idunico);
        return (pedido);
    }

    /**
     * Sets each entry's Id to its position in the given list, which is changed in place and
     * returned. Separator rows keep "-separador". For example, parent, separator and modifier get
     * "0", "-separador" and "2".
     */
    public List<Productos> ReindexarListaPrincipal(List<Productos> listaLocal) {

        //Generar indice nuevo en el id del array
        for (int i = 0; i < listaLocal.size(); i++) {
            if (!listaLocal.get(i).getId().equals("-separador")) {
                String indice = String.valueOf(i);
                listaLocal.get(i).setId(indice);
            }
        }

        return listaLocal;
    }

    /**
     * Stores mitad 1 before finishing so that the next capture opens on the whole item, since
     * onCreateOptionsMenu reads the stored value.
     */
    public void TerminarActivity() {
        guardaSharedMitades(1);
        this.finish();
    }

    /**
     * Hands the sequence check to the fragment in content_frame; that frame must hold
     * Comanda_Modificadores.
     */
    public void VerificaSecuenciaFinalizarFragment() {
        FragmentManager fragmentManager = this.getFragmentManager();

        Comanda_Modificadores fragment = (Comanda_Modificadores) fragmentManager.findFragmentById(R.id.content_frame);
        fragment.VerificaSecuenciayFinalizar();
    }

    /**
     * Loads the modifier groups of a product from GModProd, keeping only groups that have at least
     * one modifier for that product, ordered by prioridad. idincremental is numbered 0, 1, 2… in
     * that order.
     */
    @SuppressLint("Range")
    public List<Modificadores> consultaGruposModificadores(
            String idproducto) {
        List<Modificadores> listamodificadores = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.abrirBaseDatos(this);

        String consulta = "Select idgruposmodificadores, descripcion, incluidos, " +
                "forzarcaptura, maximomodificadores,prioridad,captura_incluido" +
                " From GModProd " +
                " Where idgruposmodificadores in" +
                "( select distinct idgruposmodificadores " +
                "from modificadores where idproducto=?) " +
                " AND idproducto= ? order by prioridad";
        // The product id is bound twice: once for the subquery and once for the outer filter.
        String[] argumentos = new String[]{String.valueOf(idproducto), String.valueOf(idproducto)};
        Cursor c = db.rawQuery(consulta, argumentos);

        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                int index = 0;
                do {
                    Modificadores modificador = new Modificadores();
                    modificador.setIdproducto(idproducto);
                    modificador.setIdgrupomodificadores(c.getString(0));
                    modificador.setDescripcion(c.getString(1));
                    modificador.setIncluidos(c.getDouble(2));
                    modificador.setForzarcaptura(c.getInt(3));
                    modificador.setMaximomod(c.getInt(4));
                    modificador.setIdincremental(index);
                    modificador.setCaptura_incluido(c.getInt(6));
                    listamodificadores.add(modificador);
                    index++;
                } while (c.moveToNext());
            }
        }
        if (c != null) {
            c.close();
        }

        db.close();

        return (listamodificadores);
    }

    /**
     * Loads the modifiers of one group for a product, joined to Productos for names and sequence
     * flags. The Modificadores table is used unless usePL is set and fkpricelist is not null, in
     * which case the prices come from ModifiersPriceLists for that price list.
     */
    @SuppressLint("Range")
    public List<Modificadores> consultaModificadores(String idproducto, String idgruposmodificadores) {
        List<Modificadores> listamodificadores = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.abrirBaseDatos(this);
        String consulta;
        String[] argumentos;
        if (!usePL) {
            consulta = "select Modificadores.idproducto, " +
                    "Modificadores.idmodificador, " +
                    "Modificadores.precio, " +
                    "Productos.descripcion," +
                    "Productos.permitirprodcompenmodif," +
                    "Productos.secuenciacompuesto," +
                    " Productos.finalizarsecuenciacompuesto," +
                    "Productos.Nombrecorto " +
                    "from Modificadores inner join Productos on Modificadores.idmodificador = Productos.idproducto  " +
                    "where Modificadores.idgruposmodificadores = ? and Modificadores.idproducto = ?  order by " +
                    "Productos.descripcion";
            argumentos = new String[]{String.valueOf(idgruposmodificadores), String.valueOf(idproducto)};
        } else if (fkpricelist != null) {
            consulta = "select ModifiersPriceLists.idproducto, ModifiersPriceLists.FKidmodificador, " +
                    "ModifiersPriceLists.precio,  Productos.descripcion,Productos.permitirprodcompenmodif," +
                    "Productos.secuenciacompuesto," +
                    " Productos.finalizarsecuenciacompuesto," +
                    "Productos.Nombrecorto " +
                    "from ModifiersPriceLists " +
                    " inner join Productos on ModifiersPriceLists.FKidmodificador = Productos.idproducto " +
                    " where ModifiersPriceLists.idgruposmodificadores = ? and ModifiersPriceLists.idproducto = ?" +
                    "  and ModifiersPriceLists.FKPriceList=? order by Productos.descripcion";
            argumentos = new String[]{String.valueOf(idgruposmodificadores), String.valueOf(idproducto), fkpricelist};
        } else {
            consulta = "select Modificadores.idproducto, " +
                    "Modificadores.idmodificador, " +
                    "Modificadores.precio, " +
                    "Productos.descripcion,Productos.permitirprodcompenmodif," +
                    "Productos.secuenciacompuesto," +
                    " Productos.finalizarsecuenciacompuesto," +
                    "Productos.Nombrecorto " +
                    "from Modificadores inner join Productos on Modificadores.idmodificador = Productos.idproducto  " +
                    "where Modificadores.idgruposmodificadores = ? and Modificadores.idproducto = ?  order by " +
                    "Productos.descripcion";
            argumentos = new String[]{String.valueOf(idgruposmodificadores), String.valueOf(idproducto)};
        }
        Cursor c = db.rawQuery(consulta, argumentos);
        if (c.getCount() > 0 && c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Modificadores modificador = new Modificadores();
                    modificador.setIdproducto(c.getString(0));
                    modificador.setIdmodificador(c.getString(1));
                    modificador.setPrecio(c.getDouble(2));
                    // A non-empty Nombrecorto is preferred as the label, with
                    // Productos.descripcion as the fallback.
                    if (c.getString(7) != null && !c.getString(7).equals("")) {
                        modificador.setDescripcion(c.getString(7));
                    } else {
                        modificador.setDescripcion(c.getString(3));
                    }
                    modificador.setIdgrupomodificadores(idgruposmodificadores);
                    // The flag comes from the activity's intent value, so every modifier in the
                    // result carries the same setting.
                    modificador.setPermitirprodcompenmodif(permitirProdCompEnModif);
                    // The sequence flags are stored as integers, and 1 means true.
                    boolean secuenciacompuesto = c.getInt(5) == 1;
                    boolean finalizarsecuenciacompuesto = c.getInt(6) == 1;
                    modificador.setScompuesto(secuenciacompuesto);
                    modificador.setFinalizar(finalizarsecuenciacompuesto);

                    listamodificadores.add(modificador);

                } while (c.moveToNext());
            }
        }
        c.close();

        db.close();

        return (listamodificadores);
    }

    /**
     * Lists the rows of modificadores whose idgruposmodificadores equals the argument; the
     * parameter named idproducto is matched against that column.
     */
    @SuppressLint("Range")
    public List<Modificadores> consultarModificadoresIncluidos(String idproducto) {
        List<Modificadores> listamodificadores = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.abrirBaseDatos(this);

        String consulta = "select idproducto,idmodificador,precio,idgruposmodificadores,descripcion from modificadores " +
                " where idgruposmodificadores=?";
        String[] argumentos = new String[]{String.valueOf(idproducto)};
        Cursor c = db.rawQuery(consulta, argumentos);

        if (c.getCount() > 0 && c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Modificadores modificador = new Modificadores();
                    modificador.setIdproducto(c.getString(0));
                    modificador.setIdmodificador(c.getString(1));
                    modificador.setPrecio(c.getDouble(2));
                    modificador.setIdgrupomodificadores(c.getString(3));
                    modificador.setDescripcion(c.getString(4));

                    listamodificadores.add(modificador);
                } while (c.moveToNext());
            }
        }

        db.close();

        return (listamodificadores);
    }

    /**
     * Builds ready-to-add entries for the modifiers in groups marked captura_incluido = 1 for a
     * product, choosing the table as consultaModificadores does. Each entry gets ids "1", "2"… in
     * row order, idpadre -1, quantity 1, the account and station of this screen, and the modifier
     * row's price (column 2) rather than the catalogue price.
     */
    @SuppressLint("Range")
    public List<Productos> consultarProductosIncluidos(String idproducto) {
        List<Productos> listamodificadores = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.abrirBaseDatos(this);
        String consulta;
        String[] argumentos;

        //Modificadores incluidos, no aplica Price List, precio de método original.
        if (!usePL) {
            consulta = "select m.idmodificador idproducto,p.descripcion,m.precio as precio," +
                    "p.precio as preciocatalogo, gmp.descripcion as descripciongmp, gmp.idgruposmodificadores from modificadores m" +
                    " inner join GModProd gmp on m.idproducto=gmp.idproducto and m.idgruposmodificadores=gmp.idgruposmodificadores " +
                    "inner join productos p on p.idproducto=m.idmodificador " +
                    " where m.idproducto=? and gmp.captura_incluido=1";
            argumentos = new String[]{String.valueOf(idproducto)};
            //Modificadores incluidos, Aplica Price List, precio de nueva tabla.
        } else if (fkpricelist != null) {
            consulta = "select m.FKidmodificador as idproducto,p.descripcion,m.precio as precio, " +
                    "p.precio as preciocatalogo, gmp.descripcion as descripciongmp, gmp.idgruposmodificadores from" +
                    " ModifiersPriceLists m " +
                    "inner join GModProd gmp on m.idproducto=gmp.idproducto and m.idgruposmodificadores=gmp.idgruposmodificadores " +
                    "inner join productos p on p.idproducto=m.FKidmodificador " +
                    " where m.idproducto=? and gmp.captura_incluido=1  and m.FKPriceList=?";
            argumentos = new String[]{String.valueOf(idproducto), fkpricelist};
        } else {
            //Modificadores incluidos, no aplica Price List, precio de método original.
            consulta = "select m.idmodificador idproducto,p.descripcion,m.precio as precio," +
                    "p.precio as preciocatalogo, gmp.descripcion as descripciongmp, gmp.idgruposmodificadores from modificadores m" +
                    " inner join GModProd gmp on m.idproducto=gmp.idproducto and m.idgruposmodificadores=gmp.idgruposmodificadores " +
                    "inner join productos p on p.idproducto=m.idmodificador " +
                    " where m.idproducto=? and gmp.captura_incluido=1";
            argumentos = new String[]{String.valueOf(idproducto)};
        }
        Cursor c = db.rawQuery(consulta, argumentos);

        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                int index = 1;
                do {
                    Productos producto = new Productos();
                    producto.setIdcuenta(idcuenta);
                    producto.setEstacion(estacion);
                    producto.setId(String.valueOf(index));
                    producto.setIdpadre(-1);
                    producto.setModificador(1);
                    producto.setCantidad(1);
                    producto.setIdproducto(c.getString(0));
                    producto.setDescripcion(c.getString(1));
                    producto.setPrecio(c.getDouble(2));
                    producto.setPreciopromocion(3);
                    producto.setIdgrupomodificador(c.getString(5));
                    listamodificadores.add(producto);
                    index++;
                } while (c.moveToNext());
            }
        }
        if (c != null) {
            c.close();
        }
        db.close();

        return (listamodificadores);
    }

    /**
     * Returns one page of a list: the items from incio to fin inclusive, with a "-1" marker first
     * when incio is above 0 and a "-2" marker last when items remain after fin. Indexes outside
     * the list are skipped. For example, 10 items with 4 to 7 give [-1, items 4–7, -2].
     */
    public List<Modificadores> filtroModificadores(List<Modificadores> lista,
                                                   int incio, int fin,
                                                   int numproductos) {
        List<Modificadores> lista_filtrada = new ArrayList<>();

        if (incio > 0) {
            //valor especial idmodificador -1 para habilitar boton de regresar
            Modificadores boton_regresar = new Modificadores();
            boton_regresar.setIdmodificador("-1");
            lista_filtrada.add(boton_regresar);
        }

        for (int i = incio; i <= fin; i++) {
            if (i >= 0 && i < lista.size()) {
                lista_filtrada.add(lista.get(i));
            }
        }

        //Si la pagina que se va mostrar aun no es la ultima entonces se tiene que mostrar el boton siguiente
        if (fin < lista.size() - 1) {
            //valor especial idmodificador -2 para habilitar boton siguiente
            Modificadores boton_siguiente = new Modificadores();
            boton_siguiente.setIdmodificador("-2");
            lista_filtrada.add(boton_siguiente);
        }

        return (lista_filtrada);
    }

    /**
     * Lays out all pages back to back, each paginacion slots long. The first page holds items and
     * ends with a "-2" marker while items remain; later pages start with "-1". For example,
     * paginacion 4 and items a to e give [a, b, c, -2, -1, d, e]. An empty list gives an empty
     * result. Pages after the first hold paginacion minus 2 items, so paginacion must be at least
     * 3 for the loop to get through the list.
     */
    public List<Modificadores> filtroModificadores2(int paginacion,
                                                    List<Modificadores> lista) {

        List<Modificadores> lista_filtrada = new ArrayList<>();

        int fin = paginacion;
        int inicio = 0;
        int i = 0;
        do {
            boolean agregobotonregresar = false;
            //Recorre paginacion tomando modificadores
            for (int j = inicio; j < fin; j++) {
                if (inicio > 0 && !agregobotonregresar) {
                    //Si la pagina que se iba a mostrar ya no es la primera entonces se tiene que mostrar el boton regresar
                    //valor especial idmodificador -1 para habilitar boton de regresar
                    Modificadores boton_regresar = new Modificadores();
                    boton_regresar.setIdmodificador("-1");
                    lista_filtrada.add(boton_regresar);
                    agregobotonregresar = true;

                } else if (j == fin - 1 && i < lista.size()) {
                    //Agregar siguiente
                    //valor especial idmodificador -2 para habilitar boton de siguiente
                    Modificadores boton_siguiente = new Modificadores();
                    boton_siguiente.setIdmodificador("-2");
                    lista_filtrada.add(boton_siguiente);
                } else {
                    //Agregar mod
                    if (i <= lista.size() - 1) {
                        lista_filtrada.add(lista.get(i));
                        i++;
                    }
                }

            }

            //Obtiene el siguiente indice inicial con base en la paginación proporcionada.
            inicio = inicio + paginacion;
            //Incrementar fin
            fin = fin + paginacion;

        } while (i <= lista.size() - 1);

        return (lista_filtrada);
    }

    /**
     * Stores the half selection under "Mitad" in "MisPreferencias"; commit writes synchronously,
     * so the value is saved before the next read.
     */
    public void guardaSharedMitades(int num) {
        SharedPreferences mipref = getSharedPreferences("MisPreferencias",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editormipref = mipref.edit();

        editormipref.putInt("Mitad", num);
        editormipref.commit();
    }

    /**
     * If anything beyond the parent has been captured, the user is asked to confirm; otherwise the
     * screen closes at once and the half selection is reset.
     */
    @Override
    public void onBackPressed() {

        if (ListaPrincipal.size() > 1) {
            showDialogCerrar();
        } else {
            TerminarActivity();
        }
    }

    /**
     * Loads settings, reads the product from the intent extras, seeds ListaPrincipal with the
     * parent entry, and attaches the fragments and the drawer toggle. The list itself is drawn
     * later, by onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interfaz_base_comanda);

        Orientacion.CambiaOrientacion(this);
        orientacion = ConsultaSharedPreferences.getorientacion(
                getApplicationContext());
        versionapp = ConsultaSharedPreferences.verificaVersionSR2(getApplicationContext());
        usePL = ConsultaSharedPreferences.getListadePrecios(getApplicationContext());

        // On devices whose manufacturer reports this name, orientation 1 and version 10 are forced
        // regardless of the stored settings.
        if ((Build.MANUFACTURER.equals("POSIN"))) {
            orientacion = 1;
            versionapp = 10;
        }

        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        // navigationDrawer is looked up only in orientation 0; in orientation 1 it stays null, and
        // the home button navigates up instead of toggling the drawer.
        if (orientacion == 0) {
            navigationDrawer = findViewById(R.id.navigation_drawer);
        }
        drawerLayout = findViewById(R.id.layoutlistanav);
        SharedPreferences mipref = getSharedPreferences("MisPreferencias",
                Context.MODE_PRIVATE);
        // Without a stored account, "id_por_defecto" is used; the title is replaced by the product
        // name when extras are present.
        idcuenta = mipref.getString("Idcuenta", "id_por_defecto");
        tiempo = mipref.getString("Tiempo", "");
        foliocomanda = mipref.getString("foliocomanda", "");
        setTitle(idcuenta);

        // SimboloMoneda is created on first use and shared through its static instancia.
        if (SimboloMoneda.instancia == null) {
            SimboloMoneda.instancia = new SimboloMoneda();
        }
        currencySymbol = SimboloMoneda.instancia.CargaSimbolo(getApplicationContext());

        SharedPreferences mipreferencias = getSharedPreferences("Configuracion",
                Context.MODE_PRIVATE);
        UsarMitades = mipreferencias.getBoolean("UsarMitades", false);
        CapturaObligatoriaMitades = ConsultaSharedPreferences.getValidarMitad(getApplicationContext());

        //Obtén la estación activa
        Estacion estacionActiva = Estacion.getEstacionActiva(getApplicationContext());

        // Without an active station, the literal "estacion" is used as the station id.
        if (estacionActiva != null) {
            this.estacion = estacionActiva.getIdEstacion();
        } else {
            this.estacion = "estacion";
        }

        agruparProductos = mipreferencias.getBoolean("AgruparProductos", false);
        usardecimales = ConsultaSharedPreferences.getPermitirDecimales(getApplicationContext());

        SharedPreferences preferenciasgenerales = getSharedPreferences("ConfiguracionGeneral",
                Context.MODE_PRIVATE);
        usarPrecioMasAlto = preferenciasgenerales.getBoolean("usarpreciomasalto", false);

        String comentario = "", idpromocion = "", idtipodescuento = "", comentariodescuento = "";
        int aplicapromo = 0;
        double preciopromo = 0;
        boolean ocultarMitades = false;

        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            producto = bundle2.getString("producto");
            nombreprod = bundle2.getString("descripcionprod");
            setTitle(nombreprod);
            precio = bundle2.getDouble("precio");
            imagen = bundle2.getString("imagen");
            secuenciacompuesto = bundle2.getBoolean("secuenciacompuesto");
            finalizarsecuenciacompuesto = bundle2.getBoolean("finalizarsecuenciacompuesto");
            comentario = bundle2.getString("comentario", "");
            cant = bundle2.getDouble("cantidad", 1);
            idpromocion = bundle2.getString("idpromocion", "");
            descuento = bundle2.getDouble("descuento", 0);
            idtipodescuento = bundle2.getString("idtipodescuento", "-1");
            comentariodescuento = bundle2.getString("comentariodescuento", "");
            aplicapromo = bundle2.getInt("aplicapromocion", 0);
            usarmultiplicadorprodcomp = bundle2.getBoolean("usarmultiplicadorprodcomp");
            fkpricelist = bundle2.getString("fkpricelist");
            // preciopromo starts at precio and is replaced by the extra whenever the two differ.
            // When "preciopromocion" is missing, getDouble returns 0, so a price of 120 gives
            // preciopromo 0.
            preciopromo = precio;
            if (bundle2.getDouble("preciopromocion", 0) != precio) {
                preciopromo = bundle2.getDouble("preciopromocion", 0);
            }
            permitirProdCompEnModif = bundle2.getBoolean("permitirprodcompenmodif");
            ocultarMitades = bundle2.getBoolean("ocultarMitades");
        }

        // The parent entry gets id "0" (idincremental has not been used yet), idpadre -1 and padre
        // 1, which is what EliminaCantidadModificadores and InsertaModificadoresBD rely on.
        String idunico = UUID.randomUUID().toString();
        ListaPrincipal = new ArrayList<>();
        Productos prod_inicial = new Productos();
        prod_inicial.setId(idincremental + "");
        prod_inicial.setIdcuenta(idcuenta);
        prod_inicial.setIdproducto(producto);
        prod_inicial.setDescripcion(nombreprod);
        prod_inicial.setEstacion(estacion);
        prod_inicial.setPrecio(precio);
        prod_inicial.setCantidad(cant);
        prod_inicial.setComentarios(comentario);
        prod_inicial.setModificador(0);
        prod_inicial.setIdpadre(-1);
        prod_inicial.setPadre(1);
        prod_inicial.setTiempo(tiempo);
        prod_inicial.setIdpromocion(idpromocion);
        prod_inicial.setDescuento(descuento);
        prod_inicial.setIdtipodescuento(idtipodescuento);
        prod_inicial.setComentariodescuento(comentariodescuento);
        prod_inicial.setIdpromocion(idpromocion);
        prod_inicial.setAplicapromocion(aplicapromo);
        prod_inicial.setPreciopromocion(preciopromo);
        prod_inicial.setUsarmultiplicadorprodcomp(usarmultiplicadorprodcomp);
        prod_inicial.setOcultarMitades(ocultarMitades);
        prod_inicial.setIdunico(idunico);

        ListaPrincipal.add(prod_inicial);

        // Comanda_Modificadores goes into content_frame, where the helper methods above look it
        // up.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft;

        if (null != fragmentManager) {
            ft = fragmentManager.beginTransaction();
            Comanda_Modificadores comanda_modificadores = new Comanda_Modificadores();
            ft.replace(R.id.content_frame, comanda_modificadores);
            ft.commit();
        }

        FragmentManager fm = getFragmentManager();
        // The modifier list fragment is added to the navigation drawer only in orientation 0,
        // where that view was found.
        if (orientacion == 0) {
            if (null != fm) {
                ft = fm.beginTransaction();
                Fragment_Lista_Modificadores fragment_Lista_modificadores = new Fragment_Lista_Modificadores();
                ft.replace(R.id.navigation_drawer, fragment_Lista_modificadores);
                ft.commit();
            }
        }

        // The toggle ties the drawer to the action bar, using the account icon and the open and
        // close strings.
        drawerToggle = new ModifiersDrawerToggle(this, this,
                drawerLayout, R.drawable.account, R.string.open_drawer, R.string.close_drawer);

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);

    }

    /**
     * Menu item 0 is the half selector. It is hidden when halves are off, or when the version is
     * above 9.5 and the parent hides halves. Its icon, title and the mitad field are restored from
     * the stored "Mitad" value; values other than 1 to 3 leave the icon from the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.modificadores, menu);
        this.menu = menu;
        if (!UsarMitades) {
            this.menu.getItem(0).setVisible(false);
        }

        if (versionapp > 9.5) {
            if (ListaPrincipal != null && ListaPrincipal.size() > 0) {
                if (ListaPrincipal.get(0).isOcultarMitades()) {
                    this.menu.getItem(0).setVisible(false);
                }
            }
        }

        SharedPreferences mipref = getSharedPreferences("MisPreferencias",
                Context.MODE_PRIVATE);
        mitad = mipref.getInt("Mitad", 1);
        switch (mitad) {
            case 1:
                this.menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pizza));
                this.menu.getItem(0).setTitle(getString(R.string.MitadCompleto));
                break;
            case 2:
                this.menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pizza_m1));
                this.menu.getItem(0).setTitle(getString(R.string.PrimeraMitad));
                break;
            case 3:
                this.menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pizza_m2));
                this.menu.getItem(0).setTitle(getString(R.string.SegundaMitad));
                break;
        }


        return true;
    }

    /**
     * Home navigates up to Comanda_Captura in orientation 1 and otherwise opens or closes the
     * drawer. Each half item updates the selector's icon and title, sets mitad and stores it.
     * Other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if (orientacion == 1) {
                    NavUtils.navigateUpTo(this, new Intent(this,
                            Comanda_Captura.class)); // ir a padre.
                } else {
                    if (!drawerLayout.isDrawerOpen(navigationDrawer)) {
                        drawerLayout.openDrawer(navigationDrawer);
                    } else {
                        drawerLayout.closeDrawer(navigationDrawer);
                    }
                }
                return true;
            case R.id.TodoMitad:
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pizza));
                menu.getItem(0).setTitle(getString(R.string.MitadCompleto));
                mitad = 1;
                guardaSharedMitades(mitad);
                return true;

            case R.id.PrimeraMitad:
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pizza_m1));
                menu.getItem(0).setTitle(getString(R.string.PrimeraMitad));
                mitad = 2;
                guardaSharedMitades(mitad);
                return true;

            case R.id.SegundaMitad:
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pizza_m2));
                menu.getItem(0).setTitle(getString(R.string.SegundaMitad));
                mitad = 3;
                guardaSharedMitades(mitad);
                return true;

        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Redraws the list each time the screen returns to the foreground, including right after
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActualizaLista();
    }

    /**
     * The "dialog2" tag check keeps repeated back presses from stacking several confirmation
     * dialogs.
     */
    public void showDialogCerrar() {

        if (getFragmentManager().findFragmentByTag("dialog2") == null) {

            DialogoCerrarSesion dialogoCerrarSesion = new DialogoCerrarSesion();
            dialogoCerrarSesion.show(getFragmentManager(), "dialog2");
        }

    }

    /**
     * Shows DialogoEliminar with the quantity, position and element type in its arguments, at most
     * one at a time under the "dialog3" tag.
     */
    public void showDialogoEliminar(double cantprods, int posproducto, int tipoelemento) {

        if (getFragmentManager().findFragmentByTag("dialog3") == null) {

            DialogFragment newFragment = new DialogoEliminar();
            Bundle args = new Bundle();
            args.putDouble("cantidadprods", cantprods);
            args.putInt("posicionproducto", posproducto);
            args.putInt("tipo", tipoelemento);
            newFragment.setArguments(args);
            newFragment.show(getFragmentManager(), "dialog3");
        }
    }

    /**
     * Click handler for a row's delete icon. posicion indexes the shown list given here, which
     * includes header and separator rows.
     */
    public class ListenerBorrar implements View.OnClickListener {

        public int posicion;
        public List<Productos> lista;

        public ListenerBorrar(int posicion, List<Productos> listaproductos) {
            this.posicion = posicion;
            this.lista = listaproductos;
        }

        @Override
        public void onClick(View vistaborrado) {
            //seleccionaeliminar evita que se procese otro borrado mientras uno está en curso.
            if (!seleccionaeliminar) {
                seleccionaeliminar = true;
                //Verificar si es un separador.
                if (lista.get(posicion).getIdproducto().equals("separador")) {
                    for (int i = 0; i < ListaPrincipal.size(); i++) {
                        if (ListaPrincipal.get(i).getId().equals(lista.get(posicion).getIdpadre() + "")) {
                            ListaPrincipal.get(i).setSeparador(0);
                            seleccionaeliminar = false;
                            ActualizaLista();
                            break;
                        }
                    }
                } else {
                    //Elimina el producto por completo.
                    EliminaCantidadModificadores(0, Integer.parseInt(lista.get(
                            posicion).getId()), lista.get(posicion).getCantidad());
                    seleccionaeliminar = false;
                }
            }
        }
    }

    /**
     * Confirmation dialog shown when leaving with a capture in progress; its two buttons get
     * CerrarCapturaListener and CancelarCerrarListener. The background style depends on the
     * "CambiarFondo" setting and on colorfondo when the version is above 9.5.
     */
    public static class DialogoCerrarSesion extends DialogFragment {

        public boolean cambiarFondo;
        public Button cerrarsesion, cancelar;
        public int colorfondo = 0;
        public TextView titulo;
        public Context cont;

        public static DialogoCerrarSesion newInstance() {
            return new DialogoCerrarSesion();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            cont = this.getActivity().getApplicationContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this.getActivity());
            LayoutInflater inflater = this.getActivity().getLayoutInflater();
            View viewDialog = inflater.inflate(R.layout.fragment_cerrar_sesion,
                    null);

            // pass null as the parent view because its going in the dialog
            // layout
            builder.setView(viewDialog);

            Button uxCerrar = viewDialog.findViewById(R.id.uxCerrarSesion);
            Button uxCancelar = viewDialog.findViewById(R.id.uxCancelarCerrar);
            this.cerrarsesion = uxCerrar;
            this.cancelar = uxCancelar;
            titulo = viewDialog.findViewById(R.id.uxTituloCerrar);

            LinearLayout dialogocerrarsesionlayout = viewDialog.findViewById(R.id.cerrarFondo);
            colorfondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
            double versionapp = StringUtils2.obtenerVersion(this);

            titulo.setText(getResources().getString(R.string.cancelaCaptura));

            uxCerrar.setOnClickListener(new CerrarCapturaListener(this));

            uxCancelar.setOnClickListener(new CancelarCerrarListener(this));

            SharedPreferences mipreferencias = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
            // The current field value, false on a new instance, is the default when the setting is
            // absent.
            cambiarFondo = mipreferencias.getBoolean("CambiarFondo", cambiarFondo);

            if (cambiarFondo) {
                dialogocerrarsesionlayout.setBackgroundResource(R.color.negro);
                uxCerrar.setBackgroundResource(R.drawable.boton_cambio_constraste);
                uxCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            }

            // With version above 9.5 and colorfondo 1, the title turns black over a white shape,
            // and this overrides the black background set just above.
            if (versionapp > 9.5) {

                if (colorfondo == 1) {
                    titulo.setTextColor(getResources().getColor(R.color.negro));
                    dialogocerrarsesionlayout.setBackgroundResource(R.drawable.formablanca);
                }
            }
            // Create the AlertDialog object and return it
            return builder.create();

        }
    }

    /**
     * Binds rows of listaMostrada, the list with headers and separators built by ActualizaLista,
     * to the listcomanda layout.
     */
    public class AdaptadorProductosModificadores extends RecyclerView.Adapter<AdaptadorProductosModificadores.ViewHolderModificadores> {

        public List<Productos> productos;
        public double version = 0;
        public Activity actividad;
        public int colorfondo = 0;

        public AdaptadorProductosModificadores(Activity actividad, List<Productos> lista) {
            this.productos = lista;
            this.actividad = actividad;
        }

        @Override
        public int getItemCount() {
            return productos.size();
        }

        @Override
        public void onBindViewHolder(ViewHolderModificadores viewHolder, @SuppressLint("RecyclerView") final int i) {

            // The delete icon is hidden at position 0 and on nieto rows, so the first row and
            // those entries cannot be removed from here.
            if (i == 0 || productos.get(i).isNieto()) {
                viewHolder.borrar.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.borrar.setVisibility(View.VISIBLE);
                StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.trash2, viewHolder.borrar);
            }

            String item = productos.get(i).getDescripcion();
            viewHolder.titulo.setText(item);

            // Six fixed time labels select an icon; any other non-empty value shows the view
            // without changing its image.
            if (productos.get(i).getTiempo() == null || productos.get(i).getTiempo().equals("")) {
                viewHolder.tiempos.setVisibility(View.GONE);
            } else {
                viewHolder.tiempos.setVisibility(View.VISIBLE);

                if (productos.get(i).getTiempo().equals("PRIMER TIEMPO")) {
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.dtiempouno, viewHolder.tiempos);
                } else if (productos.get(i).getTiempo().equals("SEGUNDO TIEMPO")) {
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.dtiempodos, viewHolder.tiempos);
                } else if (productos.get(i).getTiempo().equals("TERCER TIEMPO")) {
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.dtiempotres, viewHolder.tiempos);
                } else if (productos.get(i).getTiempo().equals("CUARTO TIEMPO")) {
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.dtiempocuatro, viewHolder.tiempos);
                } else if (productos.get(i).getTiempo().equals("QUINTO TIEMPO")) {
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.dtiempocinco, viewHolder.tiempos);
                } else if (productos.get(i).getTiempo().equals("SEXTO TIEMPO")) {
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.dtiemposeis, viewHolder.tiempos);
                }
            }

            // Separator rows hide price and quantity. Every other row shows quantity × price; for
            // example 0.5 × 40 shows 20, prefixed with the currency symbol.
            if (productos.get(i).getId().equals("-separador")) {
                viewHolder.precio.setVisibility(View.INVISIBLE);
                viewHolder.cantidad.setVisibility(View.INVISIBLE);
            } else {
                double precioprods = (productos.get(i).getCantidad() * productos.get(i).getPrecio());
                DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
                viewHolder.precio.setText(StringUtils2.agregarFormato(
                        StringUtils2.crearFormato(simbolos, '.', ',', "###,###,###.##", simbolos),
                        2, precioprods, new StringBuilder().append(currencySymbol)));
                DecimalFormatSymbols simbolos1 = new DecimalFormatSymbols(Locale.getDefault());
                viewHolder.cantidad.setText(StringUtils2.agregarFormato(
                        StringUtils2.crearFormato(simbolos1, '.', ',', "###,###,###.##", simbolos1),
                        1, productos.get(i).getCantidad(), new StringBuilder()));
            }

            // With halves on, header rows hide price, quantity and delete and show the half icon;
            // "-mitad0" shows the icon view without setting an image. Entries of a half then get
            // the matching half icon.
            if (UsarMitades) {
                if (productos.get(i).getId().equals("-mitad0") || productos.get(i).getId().equals("-mitad1") || productos.get(i).getId().equals("-mitad2")) {
                    viewHolder.precio.setVisibility(View.GONE);
                    viewHolder.cantidad.setVisibility(View.INVISIBLE);
                    viewHolder.borrar.setVisibility(View.INVISIBLE);
                    viewHolder.mitades.setVisibility(View.VISIBLE);

                    if (productos.get(i).getId().equals("-mitad1")) {
                        StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.pizza_m1, viewHolder.mitades);
                    }

                    if (productos.get(i).getId().equals("-mitad2")) {
                        StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.pizza_m2, viewHolder.mitades);
                    }
                }

                if (productos.get(i).getMitad() == 1) {
                    viewHolder.mitades.setVisibility(View.VISIBLE);

                } else if (productos.get(i).getMitad() == 2) {
                    viewHolder.mitades.setVisibility(View.VISIBLE);
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.pizza_m1, viewHolder.mitades);

                } else if (productos.get(i).getMitad() == 3) {
                    viewHolder.mitades.setVisibility(View.VISIBLE);
                    StringUtils2.asignarImagen(Comanda_Captura_Modificadores.this, R.drawable.pizza_m2, viewHolder.mitades);
                }
            }

            // The comment line is built from the nieto label, the included-in-price label and the
            // entry's own comments, in that order.
            String comentarios = "";
            if (productos.get(i).isNieto()) {
                comentarios = comentarios + getResources().getString(R.string.segundoNivel);
            }
            if (productos.get(i).getIncluidoprecio()) {
                comentarios = comentarios + getResources().getString(R.string.incluidoPrecio);
            }
            comentarios = comentarios + productos.get(i).getComentarios();
            viewHolder.comentarios.setText(comentarios);

            // A new delete listener bound to this position is attached on every bind.
            viewHolder.borrar.setOnClickListener(new AdaptadorBorrarListener(
                    this, i));

            // Version and colour are read from preferences on every bind; with version above 9.5
            // and colorfondo 1 the row gets the purple shape.
            version = ConsultaSharedPreferences.verificaVersionSR2(actividad);
            colorfondo = ConsultaSharedPreferences.getcolorfondo(actividad);

            if (version > 9.5) {
                if (colorfondo == 1) {
                    viewHolder.layout.setBackgroundResource(R.drawable.formamorada);
                }
            }
        }

        @Override
        public ViewHolderModificadores onCreateViewHolder(ViewGroup viewGroup, int arg1) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.listcomanda, viewGroup, false);
            return (new ViewHolderModificadores(itemView));
        }

        /**
         * The item id is the row position, so it changes when rows move.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Caches the row's views once per inflated layout so that binding does not look them up
         * again.
         */
        public class ViewHolderModificadores extends RecyclerView.ViewHolder {
            public TextView cantidad, titulo, comentarios, precio;
            public ImageView borrar, tiempos, mitades;
            public LinearLayout layout;

            public ViewHolderModificadores(View itemView) {
                super(itemView);
                cantidad = itemView.findViewById(R.id.texCantidad);
                titulo = itemView.findViewById(R.id.uxTitulo1234);
                comentarios = itemView.findViewById(R.id.texComentarios);
                precio = itemView.findViewById(R.id.texPrecio);
                borrar = itemView.findViewById(R.id.uxImagenBorra);
                tiempos = itemView.findViewById(R.id.imagenTiempos);
                mitades = itemView.findViewById(R.id.imgMitades);
                layout = itemView.findViewById(R.id.LinearLayout1);
            }

        }
    }
}
