/*
 * Drives the waiter's screens end to end under Robolectric, against an in-process POS server held
 * by Escenario. Each test seeds the server's configuration and accounts through preparar and
 * cuenta, logs in through entrar, then taps tiles, dialogs and menu items and checks both the
 * screen and the server's records. The helpers form one flow: tocar or menuCuenta open a dialog,
 * dialogo finds it by fragment tag and asserts it is showing, clic and escribir act on its views,
 * and siguiente picks up the activity that follows. preparar must run before cuenta and entrar,
 * since both use Escenario.servidor, and fin stops that server after every test.
 */
package soft.restaurant.comandero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Consumer;

import servidorpos.ServidorPOS;
import soft.restaurant.comandero.entidades.Mesas;

/** The waiter's main screen, its accounts and the waiter's shift. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CuentasTest {
    /**
     * Runs after every test, whether it passed or failed, so the next test's preparar starts a
     * server of its own.
     */
    @After public void fin() { Escenario.detenerServidor(); }

    /** Server (with the configuration changed by conf), catalogues, registration and the configuration copied to preferences. */
    private void preparar(Consumer<JsonObject> conf) {
        // A checked startup exception is rethrown as AssertionError, so the helper needs no throws
        // clause and the test fails at setup.
        try { Escenario.iniciarServidor(); } catch (Exception e) { throw new AssertionError(e); }
        // conf edits the server configuration before the catalogues load and the device registers,
        // so the changed keys are in place when the configuration is copied to preferences; an
        // empty lambda keeps the defaults.
        conf.accept(Escenario.servidor.config());
        Escenario.cargarCatalogos("CAJA1");
        Escenario.dispositivoRegistrado();
    }

    /**
     * Logs in with a waiter's password and returns only once the refresh flag is clear and at
     * least one tile is listed, so callers can read cuentasMostradas at once.
     */
    private MeseroPrincipal entrar(String pass) {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText(pass);
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal m = Escenario.siguiente(login, MeseroPrincipal.class);
        Escenario.esperar(() -> !m.botonactualiza && !m.cuentasMostradas.isEmpty());
        return m;
    }

    /** An open account on the server with lines {idproducto, cantidad, precio}. */
    private ServidorPOS.Cuenta cuenta(String clave, String mesa, String area, String mesero, Object... lineas) {
        // Writes the server-side record directly, bypassing the app; tests that add an account
        // after login call refrescar before counting tiles. The station is fixed to CAJA1, the one
        // preparar loads catalogues for.
        ServidorPOS.Cuenta c = new ServidorPOS.Cuenta();
        c.clave = clave; c.idmesa = mesa; c.area = area; c.mesero = mesero; c.estacion = "CAJA1";
        c.personas = 2; c.fecha = "2026-01-01 13:00:00";
        // lineas is read in steps of three (idproducto, cantidad, precio). A length that is not a
        // multiple of three throws ArrayIndexOutOfBoundsException, and wrong types fail the casts.
        // No lines gives an empty open account, as used for T2 and the folio accounts.
        for (int i = 0; i < lineas.length; i += 3) {
            JsonObject l = new JsonObject();
            l.addProperty("idproducto", (String) lineas[i]);
            l.addProperty("cantidad", (Number) lineas[i + 1]);
            l.addProperty("precio", (Number) lineas[i + 2]);
            // Each line takes the account's next movement number, so lines are numbered in the
            // order given, and every line is marked as sent.
            l.addProperty("movimiento", c.sigMovimiento++);
            l.addProperty("enviado", 1);
            l.addProperty("tiempo", "1");
            l.addProperty("hora", "13:05:00");
            c.lineas.add(l);
        }
        // Keyed by clave, so a second call with the same clave replaces the earlier account.
        Escenario.servidor.cuentas.put(clave, c);
        return c;
    }

    /** Taps (or long-presses) the tile of an account, or of a free / split table by its table id. */
    private void tocar(MeseroPrincipal m, String clave, boolean largo) {
        GridView g = m.findViewById(R.id.uxlistacuentas);
        for (int i = 0; i < m.cuentasMostradas.size(); i++) {
            Mesas x = m.cuentasMostradas.get(i);
            boolean porMesa = x.getEstatus() <= 0 || x.isDividida();
            if (clave.equals(porMesa ? x.getIdmesa() : x.getIdcuenta())) {
                // When the grid has no child view at this offset, the adapter builds a fresh view
                // for the position, and the click runs whatever listeners getView attached to it.
                View v = g.getChildAt(i - g.getFirstVisiblePosition());
                if (v == null) v = g.getAdapter().getView(i, null, g);
                if (largo) v.performLongClick(); else v.performClick();
                Escenario.esperar(() -> true);
                return;
            }
        }
        fail("no hay mosaico " + clave);
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T dialogo(Activity a, String tag) {
        // The lookup comes after Escenario.esperar, as in clic and tocar, so the dialog opened by
        // a tap is looked for only after that call returns.
        Escenario.esperar(() -> true);
        T d = (T) a.getFragmentManager().findFragmentByTag(tag);
        // A fragment that exists but whose dialog is gone or hidden fails just like a missing one.
        // Because the cast is unchecked, a fragment of another type under this tag surfaces as a
        // ClassCastException where the result is assigned.
        assertTrue("no se mostro " + tag, d != null && d.getDialog() != null && d.getDialog().isShowing());
        return d;
    }

    /**
     * Looks the id up in the dialog's window, not the activity's, so ids also used in the activity
     * layout resolve to the dialog's view.
     */
    private void clic(DialogFragment d, int id) {
        d.getDialog().findViewById(id).performClick();
        Escenario.esperar(() -> true);
    }

    /**
     * Only sets the text; nothing is submitted until a clic on the dialog's button.
     */
    private void escribir(DialogFragment d, int id, String texto) {
        ((EditText) d.getDialog().findViewById(id)).setText(texto);
    }

    /** A supervisor types the password in DialogoAutorizacion and accepts. */
    private void autorizar(Activity a, String tag, String pass) {
        // The dialog must already be open under this tag. The tag differs by screen:
        // DialogoAutorizacion on the main screen, dialogoautoriza on the account list.
        DialogFragment d = dialogo(a, tag);
        escribir(d, R.id.uxCapturaPass, pass);
        clic(d, R.id.btnAceptaPass);
    }

    /** Long-press on the account and the button of the account menu. */
    private void menuCuenta(MeseroPrincipal m, String cuenta, int boton) {
        // A long press opens the account menu, while tocar's short press opens the account itself.
        tocar(m, cuenta, true);
        clic(dialogo(m, "MenuCuentas"), boton);
    }

    /** The screen the activity opens, once its background work asked for it. */
    private <T extends Activity> T siguiente(Activity a, Class<T> clase) {
        // The next screen is started only after background work, so this waits until a start is
        // queued. peekNextStartedActivity leaves the intent queued for Escenario.siguiente to
        // take.
        Escenario.esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Escenario.siguiente(a, clase);
    }

    private void refrescar(MeseroPrincipal m) {
        // menu_add triggers the reload, and botonactualiza is the same flag entrar waits on, so
        // tile counts taken after this follow the reload.
        shadowOf(m).clickMenuItem(R.id.menu_add);
        Escenario.esperar(() -> !m.botonactualiza);
    }

    /**
     * Counts shown tiles with exactly this status. The tests use 0 for free tables, 1 for open
     * accounts and 3 for printed ones, so filter and area changes show up as changes in these
     * counts.
     */
    private int mosaicos(MeseroPrincipal m, int estatus) {
        int n = 0;
        for (Mesas x : m.cuentasMostradas) if (x.getEstatus() == estatus) n++;
        return n;
    }

    /**
     * Salon holds tables 1 to 4 with only table 1 taken. The Ocupadas filter hides the free tiles;
     * the second area tile then sets idAreaFiltro to 2, and Todas brings free tiles back.
     */
    @Test public void cuentasPorAreaYEstado() throws Exception {
        preparar(c -> { });
        cuenta("MESA1", "1", "1", "1", "101", 1, 85);
        cuenta("T1", "T1", "2", "1").impreso = true;
        MeseroPrincipal m = entrar("1111");
        assertEquals(3, mosaicos(m, 0));   // tables 2-4 of Salon
        assertEquals(1, mosaicos(m, 1));
        Escenario.pantalla(m, "salon");
        shadowOf(m).clickMenuItem(R.id.Ocupadas);
        assertEquals(0, mosaicos(m, 0));
        assertEquals(1, mosaicos(m, 1));
        GridView areas = m.findViewById(R.id.uxGridAreas);
        // Inside the second area tile, the view with id 1 is the one that takes the click; that
        // position is the area with id 2.
        areas.getChildAt(1).findViewById(1).performClick();
        shadowOf(m).clickMenuItem(R.id.Todas);
        assertEquals("2", m.idAreaFiltro);
        assertEquals(1, mosaicos(m, 3));   // T1, printed
        assertEquals(1, mosaicos(m, 0));   // T2
        // T2 is added after login, so its tile stays free until refrescar reloads; afterwards T2
        // is the one tile of status 1.
        cuenta("T2", "T2", "2", "1");
        refrescar(m);
        assertEquals(1, mosaicos(m, 1));
        Escenario.pantalla(m, "terraza");
    }

    @Test public void abrirCuentaDeMesa() throws Exception {
        preparar(c -> { });
        MeseroPrincipal m = entrar("1111");
        tocar(m, "2", false);
        DialogFragment d = dialogo(m, "DialogoNuevaCuenta");
        // Three increments and one decrement give the 2 persons asserted on the server record
        // below.
        clic(d, R.id.uxBotonMas);
        clic(d, R.id.uxBotonMas);
        clic(d, R.id.uxBotonMas);
        clic(d, R.id.uxBotonMenos);
        clic(d, R.id.uxAceptar);
        // The new account appears on the server under the key 2, the tapped table's id.
        Escenario.esperar(() -> Escenario.servidor.cuentas.containsKey("2"));
        Comanda_Captura captura = siguiente(m, Comanda_Captura.class);
        assertEquals("1", captura.getIntent().getStringExtra("idarea"));
        ServidorPOS.Cuenta c = Escenario.servidor.cuentas.get("2");
        assertEquals("2", c.idmesa);
        assertEquals("1", c.area);
        assertEquals(2, c.personas);
        assertEquals("1", c.mesero);
    }

    /** An account without a table, in the chosen area; a name already in use is refused on the field. */
    @Test public void cuentaSinMesaYNombreRepetido() throws Exception {
        preparar(c -> { });
        cuenta("JUAN", "", "1", "2");
        MeseroPrincipal m = entrar("1111");
        tocar(m, "", false);
        DialogFragment d = dialogo(m, "DialogoNuevaCuenta");
        // juan differs from the existing JUAN only by case, yet it is refused with an error on the
        // field and no activity starts; the key BARRA for the typed barra also shows that names
        // are stored upper-cased.
        escribir(d, R.id.uxCuentas, "juan");
        clic(d, R.id.uxAceptar);
        Escenario.esperar(() -> ((EditText) d.getDialog().findViewById(R.id.uxCuentas)).getError() != null);
        assertNull(shadowOf(m).getNextStartedActivity());
        ((android.widget.Spinner) d.getDialog().findViewById(R.id.spinAreas)).setSelection(1);
        escribir(d, R.id.uxCuentas, "barra");
        clic(d, R.id.uxAceptar);
        Escenario.esperar(() -> Escenario.servidor.cuentas.containsKey("BARRA"));
        siguiente(m, Comanda_Captura.class);
        assertEquals("", Escenario.servidor.cuentas.get("BARRA").idmesa);
        assertEquals("2", Escenario.servidor.cuentas.get("BARRA").area);
    }

    /** The folio is asked after the account opens; cancelled, the main screen shows the new account. */
    @Test public void folioDeComandaDePapel() throws Exception {
        // With solicitarcomanda on, the folio dialog follows the opening of each account.
        preparar(c -> c.addProperty("solicitarcomanda", true));
        MeseroPrincipal m = entrar("1111");
        tocar(m, "2", false);
        clic(dialogo(m, "DialogoNuevaCuenta"), R.id.uxAceptar);
        Escenario.esperar(() -> m.getFragmentManager().findFragmentByTag("SolicitarComanda") != null);
        // Cancelling the folio still leaves the account open: the new-account dialog is gone and
        // one open tile appears.
        clic(dialogo(m, "SolicitarComanda"), R.id.btnCancelaPass);
        assertNull(m.getFragmentManager().findFragmentByTag("DialogoNuevaCuenta"));
        Escenario.esperar(() -> mosaicos(m, 1) == 1);
        tocar(m, "3", false);
        clic(dialogo(m, "DialogoNuevaCuenta"), R.id.uxAceptar);
        Escenario.esperar(() -> m.getFragmentManager().findFragmentByTag("SolicitarComanda") != null);
        DialogFragment f = dialogo(m, "SolicitarComanda");
        // Nine characters are typed, but the stored folio is A123456, the first seven, as the
        // preference assertion checks.
        escribir(f, R.id.uxCapturaPass, "A12345678");
        clic(f, R.id.btnAceptaPass);
        Comanda_Captura captura = siguiente(m, Comanda_Captura.class);
        assertEquals("1", captura.getIntent().getStringExtra("idarea"));
        assertEquals("A123456", m.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getString("foliocomanda", ""));
    }

    @Test public void consumoDeUnaCuenta() throws Exception {
        preparar(c -> { });
        cuenta("MESA1", "1", "1", "1", "201", 2, 110, "302", 1, 55, "201", 1, 110);
        MeseroPrincipal m = entrar("1111");
        tocar(m, "MESA1", false);
        Comanda_Lista lista = siguiente(m, Comanda_Lista.class);
        ListView l = lista.findViewById(R.id.uxListaComandaCompleta);
        assertEquals(3, l.getAdapter().getCount());
        assertEquals("385.00", ((TextView) lista.findViewById(R.id.uxTotalCompleto)).getText().toString());
        Escenario.pantalla(lista, "consumo");
        // The summary merges the two lines of product 201 into one row of quantity 3, leaving two
        // rows in the same ListView.
        shadowOf(lista).clickMenuItem(R.id.Resumendecuenta);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals(3, ((soft.restaurant.comandero.entidades.Productos) l.getAdapter().getItem(0)).getCantidad(), 0.001);
    }

    /** The account "MESA 1" (a name with a space) joined into MESA2. */
    @Test public void juntarDosCuentas() throws Exception {
        preparar(c -> { });
        cuenta("MESA 1", "1", "1", "1", "101", 1, 85);
        cuenta("MESA2", "2", "1", "1", "301", 2, 35);
        MeseroPrincipal m = entrar("1111");
        menuCuenta(m, "MESA 1", R.id.btnJuntar);
        autorizar(m, "DialogoAutorizacion", "3333");
        // After authorization the screen enters selection mode 1 and shows only the other account
        // as the join target.
        assertEquals(1, m.modoSeleccion);
        assertEquals(1, m.cuentasMostradas.size());
        Escenario.pantalla(m, "seleccion");
        tocar(m, "MESA2", false);
        // Confirming the general dialog performs the join. The wait also requires the swipe
        // refresh to finish, so the tile count reads the reloaded list.
        clic(dialogo(m, "dialogoGeneral"), R.id.btnCerrarDialogo);
        Escenario.esperar(() -> !Escenario.servidor.cuentas.containsKey("MESA 1") && !m.swipeRefreshLayout.isRefreshing());
        // MESA2 now holds its own line plus the one moved from MESA 1, and the source account is
        // gone from the server.
        assertEquals(2, Escenario.servidor.cuentas.get("MESA2").lineas.size());
        assertEquals(1, mosaicos(m, 1));
    }

    @Test public void renombrarCuenta() throws Exception {
        preparar(c -> { });
        cuenta("MESA1", "1", "1", "1", "101", 1, 85);
        MeseroPrincipal m = entrar("1111");
        menuCuenta(m, "MESA1", R.id.btnRenombrarCuenta);
        autorizar(m, "DialogoAutorizacion", "3333");
        DialogFragment d = dialogo(m, "DialogoCambiarMesa");
        assertEquals("MESA1", ((EditText) d.getDialog().findViewById(R.id.txtNombreActualMesa)).getText().toString());
        escribir(d, R.id.txtNombreNuevaMesa, "3");
        clic(d, R.id.btnAceptarCambioDeMesa);
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("MESA1").idmesa.equals("3"));
        refrescar(m);
        assertEquals(3, mosaicos(m, 0));   // 1 is free again, 3 is taken
    }

    @Test public void asignarMesaDesdeElMapa() throws Exception {
        preparar(c -> { });
        cuenta("JUAN", "", "1", "1", "101", 1, 85);
        MeseroPrincipal m = entrar("1111");
        menuCuenta(m, "JUAN", R.id.btnAsignarMesa);
        autorizar(m, "DialogoAutorizacion", "3333");
        DialogFragment d = dialogo(m, "DialogoCambiarMesasMapa");
        GridView g = d.getDialog().findViewById(R.id.gridMesa);
        // Item position 1 with id 1 is the second table in sort order, table 2, and choosing it
        // fills the new-name field.
        g.performItemClick(null, 1, 1);   // tables sorted: 1, 2, ...
        assertEquals("2", ((EditText) d.getDialog().findViewById(R.id.txtNombreNuevaMesa)).getText().toString());
        clic(d, R.id.btnAceptarCambioDeMesa);
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("JUAN").idmesa.equals("2"));
    }

    @Test public void pasarCuentaAOtroMesero() throws Exception {
        preparar(c -> { });
        cuenta("MESA1", "1", "1", "1", "101", 1, 85);
        MeseroPrincipal m = entrar("1111");
        menuCuenta(m, "MESA1", R.id.btnCambiarMesero);
        autorizar(m, "DialogoAutorizacion", "3333");
        DialogFragment d = dialogo(m, "DialogoCambiarMesero");
        GridView g = d.getDialog().findViewById(R.id.gridMeseros);
        assertEquals(2, g.getAdapter().getCount());   // Luis and Carla, not Ana
        clic(d, R.id.btnAceptarCambioMesero);          // none chosen yet
        TextView aviso = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.uxMensajeToast);
        // The refusal comes as a custom toast whose text sits in uxMensajeToast, and the dialog
        // stays open for a choice.
        assertEquals(m.getString(R.string.seleccionaUnMesero), aviso.getText().toString());
        assertTrue(d.getDialog().isShowing());
        // Position 0 is the waiter whose id 2 is then expected on the account.
        g.performItemClick(null, 0, 0);
        clic(d, R.id.btnAceptarCambioMesero);
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("MESA1").mesero.equals("2") && !m.swipeRefreshLayout.isRefreshing());
        assertEquals(0, mosaicos(m, 1));   // Ana sees it no more
    }

    @Test public void subcuentasDeMesaDividida() throws Exception {
        preparar(c -> { });
        // Two accounts on table 4 make it a split table, so tocar matches its tile by table id 4
        // and the list of its sub-accounts opens.
        cuenta("4-A", "4", "1", "1", "201", 1, 110);
        cuenta("4-B", "4", "1", "1", "302", 1, 55);
        MeseroPrincipal m = entrar("1111");
        tocar(m, "4", false);
        DialogFragment d = dialogo(m, "DialogoCuentasDivididas");
        GridView g = d.getDialog().findViewById(R.id.gridvdivididas);
        assertEquals(2, g.getAdapter().getCount());
        // Position 1 of the dialog's grid is 4-B; its id is saved to the Idcuenta preference when
        // Comanda_Lista opens.
        g.getAdapter().getView(1, null, g).performClick();
        siguiente(m, Comanda_Lista.class);
        assertEquals("4-B", m.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getString("Idcuenta", ""));
    }

    @Test public void reabrirCuentaImpresa() throws Exception {
        preparar(c -> { });
        cuenta("MESA1", "1", "1", "1", "101", 1, 85).impreso = true;
        MeseroPrincipal m = entrar("1111");
        tocar(m, "MESA1", false);
        Comanda_Lista lista = siguiente(m, Comanda_Lista.class);
        // Reopening asks for a supervisor through the list screen's own authorization dialog.
        // Success finishes Comanda_Lista and clears the printed flag on the server.
        shadowOf(lista).clickMenuItem(R.id.ReabrirCuenta);
        autorizar(lista, "dialogoautoriza", "3333");
        Escenario.esperar(() -> lista.isFinishing());
        assertFalse(Escenario.servidor.cuentas.get("MESA1").impreso);
    }

    /** A waiter without the profile is refused; the third refusal closes the request. */
    @Test public void autorizacionRechazada() throws Exception {
        preparar(c -> { });
        cuenta("MESA1", "1", "1", "1", "101", 1, 85);
        MeseroPrincipal m = entrar("1111");
        menuCuenta(m, "MESA1", R.id.btnJuntar);
        DialogFragment d = dialogo(m, "DialogoAutorizacion");
        // Both passwords are refused with an error on the field and the dialog stays open, so the
        // same fragment d is reused.
        for (String pass : new String[]{"1111", "4321"}) {
            escribir(d, R.id.uxCapturaPass, pass);
            clic(d, R.id.btnAceptaPass);
            assertNotNull(((EditText) d.getDialog().findViewById(R.id.uxCapturaPass)).getError());
        }
        // The third refused password closes the dialog without entering selection mode.
        escribir(d, R.id.uxCapturaPass, "2222");
        clic(d, R.id.btnAceptaPass);
        assertNull(m.getFragmentManager().findFragmentByTag("DialogoAutorizacion"));
        assertEquals(0, m.modoSeleccion);
    }

    @Test public void novedades() throws Exception {
        preparar(c -> { });
        MeseroPrincipal m = entrar("1111");
        // The new-features dialog shows on this login. Checking its box before paging next, back,
        // next, next dismisses it and keeps it from showing on the next login.
        DialogFragment d = dialogo(m, "DialogoNuevasFunciones");
        ((android.widget.CheckBox) d.getDialog().findViewById(R.id.chkMensajeNuevasFunciones)).setChecked(true);
        clic(d, R.id.btnSiguiente);
        clic(d, R.id.btnAnterior);
        clic(d, R.id.btnSiguiente);
        clic(d, R.id.btnSiguiente);
        assertFalse(d.getDialog() != null && d.getDialog().isShowing());
        MeseroPrincipal otra = entrar("1111");
        assertNull(otra.getFragmentManager().findFragmentByTag("DialogoNuevasFunciones"));
    }

    /**
     * Enables per-waiter shifts, then waits until the shift menu items exist and one of them is
     * visible, since which one shows depends on whether a shift is open on the server.
     */
    private MeseroPrincipal conTurnos() {
        preparar(c -> { c.addProperty("turnoxmesero", true); c.addProperty("turnoxmesero_srm", true); });
        MeseroPrincipal m = entrar("1111");
        Escenario.esperar(() -> m.abrirturno != null && (m.abrirturno.isVisible() || m.cerrarturno.isVisible()));
        return m;
    }

    @Test public void abrirTurno() throws Exception {
        MeseroPrincipal m = conTurnos();
        assertFalse(m.cerrarturno.isVisible());
        shadowOf(m).clickMenuItem(R.id.menu_abrirturno);
        Escenario.esperar(() -> m.getFragmentManager().findFragmentByTag("txm") != null);
        DialogFragment d = dialogo(m, "txm");
        // The opening float defaults to 500.0; typing 750 replaces it, and the server's first
        // shift records that amount with the station.
        assertEquals("500.0", ((EditText) d.getDialog().findViewById(R.id.txtImportePrecioapertura)).getText().toString());
        escribir(d, R.id.txtImportePrecioapertura, "750");
        clic(d, R.id.btnAceptarAbrir_Turno);
        Escenario.esperar(() -> m.cerrarturno.isVisible());
        ServidorPOS.Turno t = Escenario.servidor.turnos.get(0);
        assertEquals(750, t.fondo, 0.001);
        assertEquals("CAJA1", t.estacion);
        assertFalse(m.abrirturno.isVisible());
    }

    /** Ana's shift is open on the server; the menu leads to Cajero. */
    private Cajero cajero(ServidorPOS.Turno t) {
        preparar(c -> { c.addProperty("turnoxmesero", true); c.addProperty("turnoxmesero_srm", true); });
        t.idmesero = "1"; t.estacion = "CAJA1"; t.fondo = 500;
        Escenario.servidor.turnos.add(t);
        MeseroPrincipal m = entrar("1111");
        // cerrarturno shows only while a shift is open, and choosing it leads to Cajero.
        Escenario.esperar(() -> m.cerrarturno != null && m.cerrarturno.isVisible());
        shadowOf(m).clickMenuItem(R.id.menu_cerrarturno);
        return siguiente(m, Cajero.class);
    }

    @Test public void cerrarTurnoDeclarandoEfectivo() throws Exception {
        ServidorPOS.Turno t = new ServidorPOS.Turno();
        Cajero cajero = cajero(t);
        // A lone dot is refused, and the dialog stays open with an error, so the next lines reuse
        // it to declare 300 in row 0.
        declarar(cajero, 0, ".");     // refused: the dialog stays, with its error
        DialogFragment d = dialogo(cajero, "declarado");
        assertNotNull(((EditText) d.getDialog().findViewById(R.id.editImporte)).getError());
        escribir(d, R.id.editImporte, "300");   // EFE
        clic(d, R.id.btnAceptarDeclaracion);
        declarar(cajero, 1, "200");   // TAR
        // Row 2 declares 10 USD; at 17.5 that adds 175 to row 0's 300, giving the 475.0 cash slot,
        // while row 1 keeps 200.0.
        declarar(cajero, 2, "10");    // USD at 17.5
        Escenario.pantalla(cajero, "cajero");
        cajero.findViewById(R.id.btnAceptarTurno).performClick();
        clic(dialogo(cajero, "confirmacioncaja"), R.id.btnSiCaja);
        Escenario.esperar(() -> cajero.isFinishing());
        assertFalse(t.abierto);
        assertArrayEquals(new String[]{"475.0", "200.0", "0.0", "0.0"}, t.declarado);
    }

    /** Closing the shift refused by the server while an account of the waiter is still open (answer 2). */
    @Test public void cierreConCuentaSinImprimir() throws Exception {
        ServidorPOS.Turno t = new ServidorPOS.Turno();
        Cajero cajero = cajero(t);
        // The account is created after Cajero opens, so it exists when the close is sent. The
        // server refuses the close, the shift stays open and Cajero does not finish.
        cuenta("MESA1", "1", "1", "1", "101", 1, 85);
        declarar(cajero, 0, "300");
        cajero.findViewById(R.id.btnAceptarTurno).performClick();
        clic(dialogo(cajero, "confirmacioncaja"), R.id.btnSiCaja);
        String aviso = cajero.getString(R.string.cuentasnoimpresas);
        Escenario.esperar(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && aviso.equals(
                ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.uxMensajeToast)).getText().toString()));
        assertTrue(t.abierto);
        assertFalse(cajero.isFinishing());
    }

    /**
     * Rows follow the recycler's adapter positions. A row not yet laid out has no view holder, and
     * the edit icon opens the shared declarado dialog.
     */
    private void declarar(Cajero cajero, int fila, String importe) {
        androidx.recyclerview.widget.RecyclerView r = cajero.findViewById(R.id.recycler_cajero);
        r.findViewHolderForAdapterPosition(fila).itemView.findViewById(R.id.imgEditar).performClick();
        DialogFragment d = dialogo(cajero, "declarado");
        escribir(d, R.id.editImporte, importe);
        clic(d, R.id.btnAceptarDeclaracion);
    }

    /** Once accounts use all the waiter's comanda folios, reloading them leaves none to offer. */
    @Test public void foliosUsadosNoSeOfrecenOtraVez() throws Exception {
        preparar(c -> c.addProperty("usarcomanda", true));
        // Loads waiter 1's comanda folios from the server into local storage; getComandaDisponible
        // then reads the first one still available.
        soft.restaurant.comandero.sqlite.ConsultaServicios s = new soft.restaurant.comandero.sqlite.ConsultaServicios(Escenario.contexto());
        s.getService("/Servicio/Comandas/ComandasMesero/", false, soft.restaurant.comandero.entidades.Comandas.class, "1");
        assertEquals("5001", soft.restaurant.comandero.entidades.Comandas.getComandaDisponible(Escenario.contexto(), "1"));
        // Accounts keyed by folios 5001 and 5002 mark them as used, so after the reload no folio
        // is offered and the check expects null.
        cuenta("5001", "1", "1", "1");
        cuenta("5002", "2", "1", "1");
        s.getService("/Servicio/Comandas/ComandasMesero/", false, soft.restaurant.comandero.entidades.Comandas.class, "1");
        assertNull(soft.restaurant.comandero.entidades.Comandas.getComandaDisponible(Escenario.contexto(), "1"));
    }
}
