package soft.restaurant.comandero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import servidorpos.ServidorPOS.Cuenta;
import soft.restaurant.comandero.dialogos.DialogoGeneral;
import soft.restaurant.comandero.entidades.Detalles;
import soft.restaurant.comandero.sqlite.ConsultaBD;

/**
 * Capture an order (products, modifiers, open price), send it, discard it, add to an
 * existing account, cancel and discount products, general discount. Ana (1111) captures; Carla
 * (3333, captain) authorises.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturaTest {

    @After
    public void fin() {
        Escenario.detenerServidor();
    }

    /** LogIn as the waiter with that password; the main screen. */
    private MeseroPrincipal principal(String pass) throws Exception {
        Escenario.equipoListo();
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText(pass);
        login.findViewById(R.id.uxIngresa).performClick();
        Escenario.esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Escenario.siguiente(login, MeseroPrincipal.class);
    }

    /** The tile of the main screen whose title is nombre. */
    static View mesa(MeseroPrincipal p, String nombre) {
        GridView grid = p.findViewById(R.id.uxlistacuentas);
        View[] v = new View[1];
        Escenario.esperar(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View t = grid.getAdapter().getView(i, null, grid);
                if (nombre.equals(((TextView) t.findViewById(R.id.uxTitulo1234)).getText().toString().trim())) v[0] = t;
            }
            return v[0] != null;
        });
        return v[0];
    }

    /** Taps the tile of table "mesa" and accepts the new-account dialog: Comanda_Captura opens. */
    private Comanda_Captura abrirCuenta(MeseroPrincipal p, String nombre) throws Exception {
        mesa(p, nombre).performClick();
        dialogo().findViewById(R.id.uxAceptar).performClick();
        Escenario.esperar(() -> shadowOf(p).peekNextStartedActivity() != null);
        return Escenario.siguiente(p, Comanda_Captura.class);
    }

    /** The first cell of the list or grid that shows a text starting with texto, once it is there. */
    private static View celda(AdapterView<?> g, String texto) {
        View[] v = new View[1];
        Escenario.esperar(() -> (v[0] = busca(g, texto)) != null);
        return v[0];
    }

    /** Taps the button (or text) of the cell that starts with texto. */
    private static void tocar(AdapterView<?> g, String texto) {
        texto(celda(g, texto), texto).performClick();
    }

    private static View busca(AdapterView<?> g, String texto) {
        Adapter a = g.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, g);
            if (texto(v, texto) != null) return v;
        }
        return null;
    }

    private static View texto(View v, String texto) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(texto)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = texto(((ViewGroup) v).getChildAt(i), texto);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps a group (then a subgroup) when given, and returns the product cell. */
    static View producto(Comanda_Captura c, String grupo, String subgrupo, String producto) {
        GridView g = c.findViewById(R.id.uxGridGeneral);
        if (grupo != null) tocar(g, grupo);
        if (subgrupo != null) tocar(g, subgrupo);
        return celda(g, producto);
    }

    /** Opens the drawer with the pending list, as the "open drawer" button does; returns its view. */
    private static View abrirLista(Comanda_Captura c) {
        c.findViewById(R.id.uxAbreDrawer).performClick();
        Escenario.esperar(() -> {
            // the drawer slides as its scroll is computed on each frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            c.drawerLayout.computeScroll();
            return c.drawerLayout.isDrawerOpen(c.navigationDrawer);
        });
        return c.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    /** Sends the comanda from the drawer and waits for the server's answer. */
    static void enviar(Comanda_Captura c) {
        abrirLista(c).findViewById(R.id.uxEnviarComanda).performClick();
        Escenario.esperar(() -> c.getString(R.string.comandaEnviada).equals(toast()));
    }

    /**
     * Account "1" with two Arrachera lines and Enchiladas sent by Ana; then, as after the up-navigation,
     * the main screen again and a tap on the account: its Comanda_Lista.
     */
    private Comanda_Lista cuentaConComanda() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "1");
        producto(c, "Platos", null, "Arrachera").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Arrachera").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Enchiladas").findViewById(R.id.LayoutProd).performClick();
        enviar(c);
        MeseroPrincipal p = Robolectric.buildActivity(MeseroPrincipal.class).setup().visible().get();
        mesa(p, "1").performClick();
        Escenario.esperar(() -> shadowOf(p).peekNextStartedActivity() != null);
        return Escenario.siguiente(p, Comanda_Lista.class);
    }

    /** The row of the products screen (cancel / discount) whose title starts with texto. */
    private static View fila(Cancelar_DescuentoProd_Activity a, String texto) {
        View[] v = new View[1];
        Escenario.esperar(() -> {
            for (int i = 0; i < a.recyclerViewProductos.getChildCount(); i++)
                if (texto(a.recyclerViewProductos.getChildAt(i), texto) != null) v[0] = a.recyclerViewProductos.getChildAt(i);
            return v[0] != null;
        });
        return v[0];
    }

    /** Types the supervisor's password (Carla, captain) into the authorisation dialog. */
    private static void autoriza(String pass) {
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxCapturaPass)).setText(pass);
        d.findViewById(R.id.btnAceptaPass).performClick();
    }

    /** The screen under a closed one comes to the front again (pause and resume, as on the device). */
    private static void vuelve(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** The text of the last toast (ToastPersonalizado), or null. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.uxMensajeToast)).getText().toString();
    }

    /** The dialog that the last tap opened, once shown. */
    static Dialog dialogo() {
        Escenario.esperar(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** The unsent lines of the account in SQLite, in order. */
    private static List<Detalles> pendientes(String idcuenta) {
        return ConsultaBD.selectDetalles(Escenario.contexto(), new String[]{"idcuenta=? AND enviado=0"}, new String[]{idcuenta}, "id");
    }

    /** Types texto into the capture's search bar, as after a tap on it; returns the results list once it holds n rows. */
    private static RecyclerView buscar(Comanda_Captura c, String texto, int n) {
        EditText e = c.findViewById(R.id.search_bar_text);
        e.requestFocus();
        e.setText(texto);
        RecyclerView r = c.findViewById(R.id.recyclerproductos);
        Escenario.esperar(() -> r.getAdapter().getItemCount() == n);
        return r;
    }

    /** A finger on the middle of v: down and up dispatched to the window. */
    private static void dedo(Activity a, View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        View w = a.getWindow().getDecorView();
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Escenario.esperar(() -> true);
    }

    /** The user scrolls the screen (or panel) that holds v until v is on screen. */
    private static void desliza(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Escenario.esperar(() -> true);
    }

    /** v stands whole inside its window (not cut by its parents) and has a size; a text breaks no word. */
    private static void entero(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue(v + " cortado", v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() && r.height() > 0);
        android.text.Layout t = v instanceof TextView ? ((TextView) v).getLayout() : null;
        for (int i = 0; t != null && i < t.getLineCount() - 1; i++)
            assertTrue(t.getText() + " partido", !Character.isLetter(t.getText().charAt(t.getLineEnd(i) - 1)) || !Character.isLetter(t.getText().charAt(t.getLineEnd(i))));
    }

    /**
     * The search (portrait phone, not SUNMI) lists two matches, a finger on the first adds it and
     * a text that matches nothing empties the list; course, a tap, a comment with quantity 2, the drinks
     * tab and a quantity of 3; a line, then one of the drinks, is deleted from the drawer list.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-port")
    public void capturaProductosConCantidadComentarioYTiempo() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "1");
        shadowOf(c).clickMenuItem(R.id.TiempoPrimer);
        Escenario.pantalla(c, "captura");
        shadowOf(c).clickMenuItem(R.id.buscar);
        RecyclerView r = buscar(c, "gua", 2);
        View fila = r.getChildAt(0);
        assertTrue("lista de resultados sin alto", r.getHeight() > 0 && fila != null && fila.getHeight() > 0);
        assertEquals("Guacamole", ((TextView) fila.findViewById(R.id.txtproducto)).getText().toString());
        dedo(c, fila);
        assertEquals("101", pendientes("1").get(0).getIdproducto());
        assertEquals(85, pendientes("1").get(0).getPrecio(), 0);
        assertEquals(0, buscar(c, "xyz", 0).getChildCount());
        shadowOf(c).clickMenuItem(R.id.buscar);
        producto(c, "Platos", null, "Enchiladas").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Arrachera").findViewById(R.id.btnComentarioProd).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxComentariosProducto)).setText("Termino medio");
        d.findViewById(R.id.uxmasagregar).performClick();
        d.findViewById(R.id.uxAceptaComentarios).performClick();
        c.findViewById(R.id.uxGruposBebidas).performClick();
        assertEquals(1, ((GridView) c.findViewById(R.id.uxGridGeneral)).getAdapter().getCount());
        producto(c, "Bebidas", "Refrescos", "Refresco\n").findViewById(R.id.uxBotonProducto).performClick();
        d = dialogo();
        ((EditText) d.findViewById(R.id.uxcantidadeliminar)).setText("3");
        d.findViewById(R.id.uxAceptarEliminar).performClick();
        abrirLista(c);
        Escenario.pantalla(c, "captura_lista");
        celda(c.Lista, "Enchiladas").findViewById(R.id.uxImagenBorra).performClick();
        // one of the three drinks goes: the list and its total show what is left
        celda(c.Lista, "Refresco").findViewById(R.id.uxImagenBorra).performClick();
        d = dialogo();
        ((EditText) d.findViewById(R.id.uxcantidadeliminar)).setText("1");
        d.findViewById(R.id.uxAceptarEliminar).performClick();

        List<Detalles> l = pendientes("1");
        assertEquals(3, l.size());
        assertEquals("203", l.get(1).getIdproducto());
        assertEquals(2, l.get(1).getCantidad(), 0);
        assertEquals("TERMINO MEDIO", l.get(1).getComentario());
        assertEquals("PRIMER TIEMPO", l.get(1).getTiempo());
        assertEquals("301", l.get(2).getIdproducto());
        assertEquals(2, l.get(2).getCantidad(), 0);
        assertEquals(3, c.ListaProductos.size());
        assertEquals(2, c.ListaProductos.get(2).getCantidad(), 0);
        assertEquals("635.00", c.uxTotal.getText().toString());
    }

    /**
     * A forced group (maximum 1) moves the sequence on; in the second group pepperoni on the
     * first half and a second-level modifier; Finish (halves on, as the screen settings store them).
     */
    @Test
    public void capturaProductoConModificadores() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "3");
        c.getSharedPreferences("Configuracion", 0).edit().putBoolean("UsarMitades", true).commit();
        producto(c, "Platos", null, "Pizza").findViewById(R.id.LayoutProd).performClick();
        Comanda_Captura_Modificadores m = Escenario.siguiente(c, Comanda_Captura_Modificadores.class);
        GridView mods = m.findViewById(R.id.uxGridModificadores);
        tocar(mods, "Masa gruesa");
        shadowOf(m).clickMenuItem(R.id.PrimeraMitad);
        tocar(mods, "Pepperoni");
        shadowOf(m).clickMenuItem(R.id.TodoMitad);
        Escenario.pantalla(m, "modificadores");
        tocar(mods, "Orilla");
        Dialog d = dialogo();
        tocar(d.findViewById(R.id.uxGridModsSegundo), "Queso");
        d.findViewById(R.id.uxAceptasegundo).performClick();
        // a half counts as half a capture, so the group's maximum is not reached: Finish closes it
        m.findViewById(R.id.btnFinalizaModificadores).performClick();
        Escenario.esperar(m::isFinishing);

        List<Detalles> l = pendientes("3");
        assertEquals("204 912 913 915 916", l.stream().map(Detalles::getIdproducto).collect(Collectors.joining(" ")));
        assertTrue(l.get(1).isModificador() && l.get(4).isModificador());
        assertEquals(0.5, l.get(2).getCantidad(), 0);
        assertEquals(2, l.get(4).getNivel());
    }

    /** Modifiers in landscape (SR 10): the Comentarios button beside the comanda puts a comment on the product. */
    @Test
    public void comentarioDesdeModificadoresHorizontal() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "3");
        c.getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        producto(c, "Platos", null, "Pizza").findViewById(R.id.LayoutProd).performClick();
        org.robolectric.RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
        Comanda_Captura_Modificadores m = Escenario.siguiente(c, Comanda_Captura_Modificadores.class);
        assertTrue(m.findViewById(R.id.btnComentarios).isShown());
        m.findViewById(R.id.btnComentarios).performClick();
        Dialog d = dialogo();
        ((TextView) d.findViewById(R.id.uxComentariosProductoMod)).setText("SIN CEBOLLA");
        d.findViewById(R.id.uxAceptaComentarios).performClick();
        tocar(m.findViewById(R.id.uxGridModificadores), "Masa gruesa");
        m.findViewById(R.id.btnFinalizaModificadores).performClick();
        Escenario.esperar(m::isFinishing);
        assertEquals("SIN CEBOLLA", pendientes("3").get(0).getComentario());
    }

    /**
     * Capture in landscape (SR 10): the Comentarios button beside the comanda turns comment mode on, the
     * icon of the first line opens its comment; the server gets the comment on that line only.
     */
    @Test
    public void comentaLaLineaElegidaEnModoComentarios() throws Exception {
        MeseroPrincipal p = principal("1111");
        p.getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        Comanda_Captura c = abrirCuenta(p, "2");
        producto(c, "Platos", null, "Enchiladas").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Arrachera").findViewById(R.id.LayoutProd).performClick();
        c.findViewById(R.id.btnComentariosComandaGeneral).performClick();
        Escenario.pantalla(c, "captura_modo_comentarios");
        celda(c.Lista, "Enchiladas").findViewById(R.id.uxImagenBorra).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxComentariosProductoMod)).setText("Sin cebolla");
        d.findViewById(R.id.uxAceptaComentarios).performClick();
        c.findViewById(R.id.uxEnviarComanda).performClick();
        Escenario.esperar(() -> c.getString(R.string.comandaEnviada).equals(toast()));

        List<JsonObject> lineas = Escenario.servidor.cuentas.get("2").lineas;
        assertEquals(2, lineas.size());
        assertEquals("SIN CEBOLLA", lineas.get(0).get("comentario").getAsString());
        assertEquals("", lineas.get(1).get("comentario").getAsString());
    }

    /**
     * Capture, modifiers and cancel products on a 720x360 dp (1080x540 px) phone turned as LogIn's Pantalla asks
     * (Orientacion 1): the capture has no drawer, so no "Ver comanda"; of five lines three or more
     * stand whole beside the catalogue and a finger sends them; the modifiers' groups and options
     * stand whole; in cancel products a finger on a line, on key 1 and on the keypad's Aceptar (the
     * panel scrolled to them) puts 1 to cancel on that line.
     */
    @Test
    @Config(qualifiers = "w720dp-h360dp-land-hdpi")
    public void horizontalCapturaModificadoresYCancelaConElDedo() throws Exception {
        Escenario.equipoListo();
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        for (int i = 0; i < 4; i++) dedo(login, login.botonUno);
        desliza(login.findViewById(R.id.uxIngresa));
        dedo(login, login.findViewById(R.id.uxIngresa));
        Escenario.esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
        Comanda_Captura c = abrirCuenta(Escenario.siguiente(login, MeseroPrincipal.class), "1");
        assertTrue(!c.findViewById(R.id.uxAbreDrawer).isShown());
        producto(c, "Platos", null, "Pizza").findViewById(R.id.LayoutProd).performClick();
        Comanda_Captura_Modificadores m = Escenario.siguiente(c, Comanda_Captura_Modificadores.class);
        for (int g : new int[]{R.id.uxGridGruposMods, R.id.uxGridModificadores})
            entero(texto(((GridView) m.findViewById(g)).getChildAt(1), ""));
        tocar(m.findViewById(R.id.uxGridModificadores), "Masa gruesa");
        m.findViewById(R.id.btnFinalizaModificadores).performClick();
        vuelve(c);
        for (String p : new String[]{"Arrachera", "Enchiladas", "Arrachera"}) producto(c, null, null, p).findViewById(R.id.LayoutProd).performClick();
        Escenario.esperar(() -> c.Lista.getChildCount() >= 3);
        int enteras = 0;
        for (int i = 0; i < c.Lista.getChildCount(); i++) {
            View v = c.Lista.getChildAt(i);
            if (v.getTop() >= 0 && v.getBottom() <= c.Lista.getHeight()) enteras++;
        }
        assertTrue("lineas enteras: " + enteras, enteras >= 3);
        entero(c.findViewById(R.id.uxEnviarComanda));
        entero(c.findViewById(R.id.btnComentariosComandaGeneral));
        dedo(c, c.findViewById(R.id.uxEnviarComanda));
        Escenario.esperar(() -> c.getString(R.string.comandaEnviada).equals(toast()));

        MeseroPrincipal p = Robolectric.buildActivity(MeseroPrincipal.class).setup().visible().get();
        mesa(p, "1").performClick();
        Escenario.esperar(() -> shadowOf(p).peekNextStartedActivity() != null);
        Comanda_Lista l = Escenario.siguiente(p, Comanda_Lista.class);
        shadowOf(l).clickMenuItem(R.id.CancelarProductos);
        Cancelar_DescuentoProd_Activity a = Escenario.siguiente(l, Cancelar_DescuentoProd_Activity.class);
        View fila = fila(a, "Enchiladas");
        desliza(fila);
        dedo(a, fila); // selected, with its whole quantity
        dedo(a, fila); // unselected again: none to cancel
        for (int tecla : new int[]{R.id.uno, R.id.aceptarcaptura}) {
            desliza(a.findViewById(tecla));
            entero(a.findViewById(tecla));
            dedo(a, a.findViewById(tecla));
        }
        assertEquals("1.0", ((TextView) fila.findViewById(R.id.editCantidadeliminar)).getText().toString());
    }

    /** An open-price product asks for its price; the line keeps the amount typed. */
    @Test
    public void agregaProductoDePrecioAbierto() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "4");
        producto(c, "Platos", null, "Pescado").findViewById(R.id.LayoutProd).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.txtImportePrecioA)).setText("180");
        d.findViewById(R.id.btnAceptarPrecioA).performClick();

        List<Detalles> l = pendientes("4");
        assertEquals(1, l.size());
        assertEquals("205", l.get(0).getIdproducto());
        assertEquals(180, l.get(0).getPrecio(), 0);
    }

    /**
     * The drawer's send button posts the unsent lines; the server holds them. With products
     * grouped, a Guacamole and then 1.5 more make one line of 2.5.
     */
    @Test
    public void enviaComandaACocina() throws Exception {
        MeseroPrincipal p = principal("1111");
        p.getSharedPreferences("Configuracion", 0).edit().putBoolean("AgruparProductos", true).commit();
        Comanda_Captura c = abrirCuenta(p, "2");
        producto(c, "Entradas", null, "Guacamole").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Guacamole").findViewById(R.id.uxBotonProducto).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxcantidadeliminar)).setText("1.5");
        d.findViewById(R.id.uxAceptarEliminar).performClick();
        producto(c, null, null, "Sopa").findViewById(R.id.LayoutProd).performClick();
        enviar(c);

        List<JsonObject> lineas = Escenario.servidor.cuentas.get("2").lineas;
        assertEquals(2, lineas.size());
        assertEquals("101", lineas.get(0).get("idproducto").getAsString());
        assertEquals(2.5, lineas.get(0).get("cantidad").getAsDouble(), 0);
        assertEquals("102", lineas.get(1).get("idproducto").getAsString());
    }

    /** Back (from products to groups, then once more) asks to cancel the comanda; confirming deletes the unsent lines. */
    @Test
    public void descartaLaCaptura() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "1");
        producto(c, "Postres", null, "Flan").findViewById(R.id.LayoutProd).performClick();
        assertEquals(1, pendientes("1").size());
        c.onBackPressed();
        c.onBackPressed();
        dialogo().findViewById(R.id.uxCerrarSesion).performClick();

        assertEquals(0, pendientes("1").size());
        assertEquals(c.getString(R.string.comandaCancelada), toast());
        assertTrue(Escenario.servidor.cuentas.get("1").lineas.isEmpty());
    }

    /**
     * Comanda_Lista shows the sent lines; "add products" opens the capture again with none of
     * them pending, and a second comanda is sent: the server holds each line once.
     */
    @Test
    public void agregaProductosACuentaExistente() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        Escenario.pantalla(l, "lista");
        celda(l.listaComanda, "Arrachera");
        l.findViewById(R.id.uxAgregarProductos).performClick();
        Comanda_Captura c = Escenario.siguiente(l, Comanda_Captura.class);
        assertEquals(2, c.idcomanda);
        assertEquals(0, pendientes("1").size());
        producto(c, "Bebidas", "Cervezas", "Cerveza\n").findViewById(R.id.LayoutProd).performClick();
        enviar(c);

        List<JsonObject> lineas = Escenario.servidor.cuentas.get("1").lineas;
        assertEquals(4, lineas.size());
        assertEquals("302", lineas.get(3).get("idproducto").getAsString());
        assertEquals(2, lineas.get(3).get("idcomanda").getAsInt());
    }

    /** The Enchiladas line cancelled (a reason is forced), authorised by the captain; the server drops it. */
    @Test
    public void cancelaProductosConCantidadYMotivo() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        shadowOf(l).clickMenuItem(R.id.CancelarProductos);
        Cancelar_DescuentoProd_Activity a = Escenario.siguiente(l, Cancelar_DescuentoProd_Activity.class);
        View fila = fila(a, "Enchiladas");
        fila.findViewById(R.id.btnBotonMas).performClick();
        a.findViewById(R.id.uxAceptarCancelProd).performClick();
        assertEquals(a.getString(R.string.ForzarMotivoCancelar), toast());
        fila.findViewById(R.id.imgComentariosCancelacion).performClick();
        Dialog d = dialogo();
        ListView motivos = d.findViewById(R.id.listview);
        motivos.performItemClick(motivos.getAdapter().getView(1, null, motivos), 1, 1);
        d.findViewById(R.id.aceptarComentarios).performClick();
        Escenario.pantalla(a, "cancelar");
        a.findViewById(R.id.uxAceptarCancelProd).performClick();
        autoriza("3333");
        Escenario.esperar(a::isFinishing);

        Cuenta cuenta = Escenario.servidor.cuentas.get("1");
        assertEquals(2, cuenta.lineas.size());
        assertEquals(1, cuenta.canceladas.size());
        assertEquals("202", cuenta.canceladas.get(0).get("idproducto").getAsString());
        assertEquals("EL CLIENTE CANCELO", cuenta.canceladas.get(0).get("motivocancelado").getAsString());
    }

    /** A quantity typed in the row's quantity dialog ("." refused) selects the line to cancel (next comes its reason). */
    @Test
    public void cancelaLaCantidadTecleada() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        shadowOf(l).clickMenuItem(R.id.CancelarProductos);
        Cancelar_DescuentoProd_Activity a = Escenario.siguiente(l, Cancelar_DescuentoProd_Activity.class);
        fila(a, "Enchiladas").findViewById(R.id.editCantidadeliminar).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxcantidadeliminar)).setText(".");
        d.findViewById(R.id.uxAceptarEliminar).performClick();
        assertTrue(((EditText) d.findViewById(R.id.uxcantidadeliminar)).getError() != null);
        ((EditText) d.findViewById(R.id.uxcantidadeliminar)).setText("1");
        d.findViewById(R.id.uxAceptarEliminar).performClick();
        a.findViewById(R.id.uxAceptarCancelProd).performClick();
        assertEquals(a.getString(R.string.ForzarMotivoCancelar), toast());
    }

    /**
     * 20 % to all products ("apply to all"), then "." refused and 10 % on the Enchiladas line,
     * authorised by the captain; the server keeps them on the lines.
     */
    @Test
    public void descuentaUnProducto() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        shadowOf(l).clickMenuItem(R.id.DescuentoProducto);
        Cancelar_DescuentoProd_Activity a = Escenario.siguiente(l, Cancelar_DescuentoProd_Activity.class);
        a.findViewById(R.id.btnAplicarDescuentaProd).performClick();
        Dialog d = dialogo();
        d.findViewById(R.id.rbtnVeinte).performClick();
        d.findViewById(R.id.uxAceptaAplicar).performClick();
        fila(a, "Enchiladas").findViewById(R.id.editCantidadDescuento).performClick();
        d = dialogo();
        ((EditText) d.findViewById(R.id.uxDescProducto)).setText(".");
        d.findViewById(R.id.uxAceptaAplicar).performClick();
        assertTrue(((EditText) d.findViewById(R.id.uxDescProducto)).getError() != null);
        d.findViewById(R.id.rbtnDiez).performClick();
        d.findViewById(R.id.uxAceptaAplicar).performClick();
        Escenario.pantalla(a, "descuento_producto");
        a.findViewById(R.id.uxAceptarCancelProd).performClick();
        autoriza("3333");
        Escenario.esperar(a::isFinishing);

        List<JsonObject> lineas = Escenario.servidor.cuentas.get("1").lineas;
        assertEquals(10, lineas.get(2).get("descuento").getAsDouble(), 0);
        assertEquals(20, lineas.get(0).get("descuento").getAsDouble(), 0);
        assertEquals(a.getString(R.string.descuentoAp), toast());
    }

    /**
     * "." and 150 % refused, an amount of 0 too; a 10 % general discount with a type and a comment, authorised by
     * the captain; the server keeps it on the account.
     */
    @Test
    public void aplicaDescuentoGeneral() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        shadowOf(l).clickMenuItem(R.id.DescuentoGeneral);
        Dialog d = dialogo();
        EditText porcentaje = d.findViewById(R.id.uxPorcentajeDesc);
        porcentaje.setText(".");
        d.findViewById(R.id.uxAceptaDesc).performClick();
        assertTrue(porcentaje.getError() != null);
        porcentaje.setText("150");
        d.findViewById(R.id.uxAceptaDesc).performClick();
        assertEquals("El porcentaje no puede ser mayor a 100.", String.valueOf(porcentaje.getError()));
        d.findViewById(R.id.uxImporte).performClick();
        EditText importe = d.findViewById(R.id.uxImporteDesc);
        importe.setText("0");
        d.findViewById(R.id.uxAceptaDesc).performClick();
        assertEquals("El importe debe ser mayor a cero.", String.valueOf(importe.getError()));
        d.findViewById(R.id.uxPorcentaje).performClick();
        porcentaje.setText("10");
        ((Spinner) d.findViewById(R.id.tipodescuento)).setSelection(2);
        ((EditText) d.findViewById(R.id.uxComentariosDes)).setText("cliente frecuente");
        d.findViewById(R.id.uxAceptaDesc).performClick();
        autoriza("3333");
        Escenario.esperar(() -> l.getString(R.string.descuentoEnv).equals(toast()));

        Cuenta cuenta = Escenario.servidor.cuentas.get("1");
        assertEquals(10, cuenta.descuento, 0);
        assertEquals("2", cuenta.idtipodescuento);
        assertEquals("CLIENTE FRECUENTE", cuenta.comentariodescuento);
        assertEquals(540, Escenario.servidor.totales(cuenta)[3], 0.01);
    }

    /** General discount in landscape: the keypad's ".", "5" and a second "." (refused) give 0.5 %, sent with the keypad's accept. */
    @Test
    public void descuentoGeneralConElTecladoHorizontal() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        org.robolectric.RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
        shadowOf(l).clickMenuItem(R.id.DescuentoGeneral);
        Dialog d = dialogo();
        for (int tecla : new int[]{R.id.punto, R.id.cinco, R.id.punto}) d.findViewById(tecla).performClick();
        assertEquals(".5", ((EditText) d.findViewById(R.id.uxPorcentajeDesc)).getText().toString());
        d.findViewById(R.id.aceptarcaptura).performClick();
        autoriza("3333");
        Escenario.esperar(() -> l.getString(R.string.descuentoEnv).equals(toast()));
        assertEquals(0.5, Escenario.servidor.cuentas.get("1").descuento, 0);
    }

    /**
     * Rules the capture rests on: a forced modifier group blocks Finish; a comanda sent to an account
     * already printed on the server is refused (code 4) and its lines stay pending.
     */
    @Test
    public void reglasDeCapturaYEnvio() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "1");
        producto(c, "Platos", null, "Pizza").findViewById(R.id.LayoutProd).performClick();
        Comanda_Captura_Modificadores m = Escenario.siguiente(c, Comanda_Captura_Modificadores.class);
        m.findViewById(R.id.btnFinalizaModificadores).performClick();
        assertEquals(m.getString(R.string.pendientesCap), toast());
        assertTrue(!m.isFinishing() && pendientes("1").isEmpty());
        m.onBackPressed();
        vuelve(c);

        producto(c, null, null, "Enchiladas").findViewById(R.id.LayoutProd).performClick();
        Escenario.servidor.cuentas.get("1").impreso = true;
        abrirLista(c).findViewById(R.id.uxEnviarComanda).performClick();
        Escenario.esperar(() -> c.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogoGeneral));
        assertEquals(1, pendientes("1").size());
        assertTrue(Escenario.servidor.cuentas.get("1").lineas.isEmpty());
        assertTrue(!Comanda_Captura.comandaenviada);
    }

    /** General discount in landscape with the contrast background, on a server SR 9 (no on-screen keypad): the dialog opens and applies. */
    @Test
    public void descuentoGeneralEnContrasteConSr9() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).putBoolean("CambiarFondo", true).commit();
        soft.restaurant.comandero.herramientas.ConsultaSharedPreferences.setVersionSistema(Escenario.contexto(), 9);
        shadowOf(l).clickMenuItem(R.id.DescuentoGeneral);
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxPorcentajeDesc)).setText("10");
        d.findViewById(R.id.uxAceptaDesc).performClick();
        autoriza("3333");
        Escenario.esperar(() -> l.getString(R.string.descuentoEnv).equals(toast()));
        assertEquals(10, Escenario.servidor.cuentas.get("1").descuento, 0);
    }

    /**
     * Capture with products grouped: two Guacamoles make one line of 2; one more with a comment is a new
     * line, and its toast counts the 1 added, not the 2 of the grouped line.
     */
    @Test
    public void agregaConComentarioJuntoAUnaLineaAgrupada() throws Exception {
        MeseroPrincipal p = principal("1111");
        p.getSharedPreferences("Configuracion", 0).edit().putBoolean("AgruparProductos", true).commit();
        Comanda_Captura c = abrirCuenta(p, "2");
        producto(c, "Entradas", null, "Guacamole").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Guacamole").findViewById(R.id.LayoutProd).performClick();
        producto(c, null, null, "Guacamole").findViewById(R.id.btnComentarioProd).performClick();
        Dialog d = dialogo();
        ((EditText) d.findViewById(R.id.uxComentariosProducto)).setText("Sin chile");
        d.findViewById(R.id.uxAceptaComentarios).performClick();

        assertEquals(2, pendientes(c.idcuenta).size());
        assertEquals(c.getString(R.string.agregado) + " 1 Guacamole", toast());
    }

    /** In landscape with an SR 9 server (9.5 or older): the cancel products screen opens with its keypad. */
    @Test
    public void cancelaProductosEnHorizontalConServidorSR9() throws Exception {
        Comanda_Lista l = cuentaConComanda();
        soft.restaurant.comandero.herramientas.ConsultaSharedPreferences.setVersionSistema(l, 9);
        l.getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        shadowOf(l).clickMenuItem(R.id.CancelarProductos);
        Cancelar_DescuentoProd_Activity a = Escenario.siguiente(l, Cancelar_DescuentoProd_Activity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lblteclado).getVisibility());
    }

    /** A lone "." as the quantity of a product's quantity dialog: + and - leave it, accept marks the field. */
    @Test
    public void unPuntoSoloComoCantidadSeMarcaEnElCampo() throws Exception {
        Comanda_Captura c = abrirCuenta(principal("1111"), "2");
        producto(c, "Entradas", null, "Guacamole").findViewById(R.id.uxBotonProducto).performClick();
        Dialog d = dialogo();
        EditText cantidad = d.findViewById(R.id.uxcantidadeliminar);
        cantidad.setText(".");
        d.findViewById(R.id.uxmaseliminar).performClick();
        d.findViewById(R.id.uxmenoseliminar).performClick();
        d.findViewById(R.id.uxAceptarEliminar).performClick();
        assertTrue(cantidad.getError() != null);
        assertTrue(pendientes("2").isEmpty());
    }
}
