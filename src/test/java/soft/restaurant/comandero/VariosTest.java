/*
 * Robolectric scenarios that drive the app's screens end to end against a local server from
 * Escenario: settings, session, sales lists, notifications, printers, payment-app hand-offs, help,
 * database upgrade and logs. Most tests call equipo first to start the server, apply config
 * overrides, load catalogues and register the device. They then open LogIn or another activity,
 * click views and menu items, and check stored preferences, SQLite rows, server-side state, shown
 * dialog fragments and started intents. Asynchronous work is awaited with Escenario.esperar or by
 * idling the main looper. Static state left behind (LogIn's scheduled tasks, Impresoras.model, the
 * server) is reset in fin after each test.
 */
package soft.restaurant.comandero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soft.restaurant.comandero.Escenario.b64;
import static soft.restaurant.comandero.Escenario.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import mx.zenmero.libsdk.VoidMsg;

import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.TablasBD;
import soft.restaurant.comandero.sqlite_logs.ConsultaBD_logs;
import soft.restaurant.comandero.sqlite_logs.EntidadesLogs.LogsError;
import soft.restaurant.tabsmiventa.CuentasPagadas;

/** Settings, session, sales, notifications, help and upkeep. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VariosTest {
    /**
     * Package of the external payments app. The CoDi test installs it to make the app start that
     * app's set-up action instead of offering its install.
     */
    private static final String APP_PAGOS = "com.nationalsoft.nspayments";
    /**
     * Intent action the app starts for CoDi set-up; pedido finds it among the activities started
     * for result.
     */
    private static final String ACCION_CODI_ALTA = "com.nationalsoft.paymentservice.codisetup";
    /**
     * Intent action used to ask the payments app to reprint a card voucher.
     */
    private static final String ACCION_SMARTPAYMENT = "com.nationalsoft.paymentservice.smartpayment";

    /**
     * Value Impresoras.model held when the class loaded. The card-void test overwrites the static
     * field, and fin restores it so later tests see the original model.
     */
    private static final String MODELO = Impresoras.model;

    /**
     * The LogIn under test, kept in a field so entrar can reuse it and fin can cancel its
     * link-check schedule.
     */
    private LogIn login;

    @After
    public void fin() {
        // Static fields outlive a single test, so anything a test changed or scheduled is undone
        // here. Otherwise a pending task could fire during the next test.
        Impresoras.model = MODELO;
        // Cancels the notification polling that LogIn schedules when the notification service
        // preference is on.
        if (LogIn.scheduledNotificacion != null) LogIn.scheduledNotificacion.cancel(true);
        LogIn.scheduledNotificacion = null;
        // The link-check task belongs to the LogIn instance. It is null when no LogIn was opened
        // or the check was off.
        if (login != null && login.scheduleFuture != null) login.scheduleFuture.cancel(true);
        // Stops the local server each test started, so the next test starts from a fresh one.
        Escenario.detenerServidor();
    }

    /** Server (configuration changed by conf), catalogues, registration, configuration saved; verifica: link check on. */
    private void equipo(boolean verifica, Consumer<JsonObject> conf) throws Exception {
        // The server must run before conf edits its configuration object. The catalogues are
        // loaded after that, so the configuration the device downloads already carries the
        // overrides.
        Escenario.iniciarServidor();
        conf.accept(Escenario.servidor.config());
        Escenario.cargarCatalogos("CAJA1");
        // Registration stores the server settings. Only afterwards does the preference write below
        // take effect on the same file.
        Escenario.dispositivoRegistrado();
        // VerificaEnlace 0 turns the periodic link check off. It stays on only for the test that
        // watches its status-bar notification.
        if (!verifica) prefs().edit().putInt("VerificaEnlace", 0).commit();
    }

    /**
     * Default device: no config overrides and no link check.
     */
    private void equipo() throws Exception {
        equipo(false, c -> { });
    }

    private static SharedPreferences prefs() {
        // The app's "Configuracion" preference file; mode 0 is MODE_PRIVATE.
        return Escenario.contexto().getSharedPreferences("Configuracion", 0);
    }

    private LogIn abrirLogin() {
        // setup() runs create, start and resume, and visible() attaches the window so clicks,
        // menus and dialogs behave as on screen.
        return login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
    }

    /**
     * Logs in with a waiter password, e.g. "1111", and returns the main screen. It opens LogIn
     * only if the test has not already done so.
     */
    private MeseroPrincipal entrar(String pass) {
        if (login == null) abrirLogin();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText(pass);
        // Tapping the enter button sends the password to the server. Escenario.siguiente then
        // builds the MeseroPrincipal that LogIn started.
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal p = Escenario.siguiente(login, MeseroPrincipal.class);
        // Waits until the local cuentas table holds as many rows as the server has accounts, so
        // callers see the full account list and not a partly synced one.
        Escenario.esperar(() -> filas("cuentas") == Escenario.servidor.cuentas.size());
        return p;
    }

    private static long filas(String tabla) {
        // Counts rows of a table through a fresh TablasBD helper on the app's database, e.g. the 4
        // rows of Usuarios after the advanced update.
        return DatabaseUtils.queryNumEntries(new TablasBD(Escenario.contexto()).getReadableDatabase(), tabla);
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as the fragment transaction
        // behind DialogFragment.show() or a click handler's posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialogo(Activity a, String tag) {
        // show() commits the fragment asynchronously, so the looper is idled before looking it up
        // by tag. A missing fragment fails with "no se mostro <tag>".
        idle();
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("no se mostro " + tag, d);
        return d.getDialog();
    }

    private static void clic(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idles after the click so any dismissal or follow-up dialog the click posts has happened
        // before the test checks it.
        idle();
    }

    private DialogFragment menuLogin(int item, String tag) {
        // Clicks the LogIn menu item and asserts that the dialog fragment with that tag appears.
        // The fragment is returned so callers can read its arguments or dialog.
        shadowOf(login).clickMenuItem(item);
        dialogo(login, tag);
        return (DialogFragment) login.getFragmentManager().findFragmentByTag(tag);
    }

    /** The next activity asked for with that action; others are skipped. */
    private static Intent pedido(Activity a, String accion) {
        // A one-slot array, because the lambda below can capture only effectively final locals but
        // must hand the found intent back.
        Intent[] hallado = new Intent[1];
        Escenario.esperar(() -> {
            ShadowActivity.IntentForResult r;
            // Drains the queue of activities started for result, skipping those with another
            // action. Skipped entries are consumed, so a later call will not see them again.
            while (hallado[0] == null && (r = shadowOf(a).getNextStartedActivityForResult()) != null)
                if (accion.equals(r.intent.getAction())) hallado[0] = r.intent;
            // Escenario.esperar repeats the check until an intent with the action has been
            // started.
            return hallado[0] != null;
        });
        return hallado[0];
    }

    /** An account of waiter 1 with one product, made at the POS; printed and/or paid in cash with a tip of 10. */
    private static void cuenta(String clave, String mesa, String producto, double precio, boolean imprimir, boolean pagar) throws Exception {
        // AbrirCuenta answers "1" on success. The body is built by concatenation, so clave and
        // mesa must not contain JSON quotes; the account is opened for 2 guests at station CAJA1.
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"" + clave
                + "\",\"mesa\":\"" + mesa + "\",\"estacion\":\"CAJA1\",\"numper\":2}"));
        // One order line with quantity 1. The product id travels base64-encoded through b64, e.g.
        // "101".
        String linea = "[{\"idcuenta\":\"" + clave + "\",\"idproducto\":\"" + b64(producto) + "\",\"cantidad\":1,\"precio\":" + precio + "}]";
        // The line array is sent as a JSON string value. JsonPrimitive's toString quotes and
        // escapes it, so the inner quotes of linea survive.
        post("/Servicio/Detalles/DetalleIns", "{\"idmesero\":\"1\",\"idcuenta\":" + new JsonPrimitive(linea) + "}");
        // Cuentai prints the account, which moves it from open to to-pay in My sales.
        if (imprimir) post("/Servicio/Cuentas/Cuentai", "{\"clavemesa\":\"" + clave + "\",\"clavemesero\":\"1\"}");
        if (pagar) {
            // A cash payment (EFE) of exactly the price with exchange rate 1 and a tip of 10.
            // Three paid accounts therefore add 30 in tips.
            String pago = "[{\"idformapago\":\"EFE\",\"importe\":" + precio + ",\"propina\":10,\"tipodecambio\":1}]";
            // The payment is registered first with Cuentacp, which answers "1". Only then does
            // Cuentapag close the account as paid, answering "true".
            assertEquals("1", post("/Servicio/Cuentas/Cuentacp", "{\"referencia\":\"" + clave + "\",\"clavemesa\":" + new JsonPrimitive(pago) + "}"));
            assertEquals("true", post("/Servicio/Cuentas/Cuentapag", "{\"clavemesa\":\"" + clave + "\",\"usuariopago\":\"1\"}"));
        }
    }

    private static void instalarPaquete(String paquete, boolean lanzable) {
        // A minimal PackageInfo is enough for the shadow package manager to report the package as
        // installed.
        PackageInfo pi = new PackageInfo();
        pi.packageName = paquete;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = paquete;
        shadowOf(Escenario.contexto().getPackageManager()).installPackage(pi);
        // When lanzable, a launcher ResolveInfo pointing at <package>.Main is added, so a
        // launcher-intent query restricted to that package resolves. Without it the package counts
        // as installed but not launchable.
        if (lanzable) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = paquete;
            ri.activityInfo.name = paquete + ".Main";
            shadowOf(Escenario.contexto().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(paquete), ri);
        }
    }

    private ConfiguracionRed configuracionRed() {
        // Opens the network set-up screen directly, not through LogIn, with its window visible.
        return Robolectric.buildActivity(ConfiguracionRed.class).setup().visible().get();
    }

    /** My sales (Wi-Fi only), once the paid accounts are loaded. */
    private Mesero_Venta miVenta(int pagadas) {
        // My sales needs Wi-Fi, so the shadow ConnectivityManager is given a connected Wi-Fi
        // network before the screen opens.
        ConnectivityManager cm = (ConnectivityManager) Escenario.contexto().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MeseroPrincipal principal = entrar("1111");
        shadowOf(principal).clickMenuItem(R.id.miventa);
        Mesero_Venta venta = Escenario.siguiente(principal, Mesero_Venta.class);
        // Waits until the paid-accounts list holds the expected count, e.g. 1 when a single
        // account was paid, so later checks read the loaded data.
        Escenario.esperar(() -> venta.cuentaspagadas.size() == pagadas);
        return venta;
    }

    /** A paid account P1 (check 1) of waiter 1 that a card paid (an abono with the voucher's reference), the voucher in the POS log. */
    private static void pagadaConPagare(String referencia) throws Exception {
        // P1 is opened and printed but not paid through the cash path of cuenta.
        cuenta("P1", "1", "101", 85, true, false);
        // The split endpoint takes comma-separated path values: the account, the TAR payment form,
        // the amount 85, the tip 10, a 1 and the base64 of the reference. This stores an abono
        // that carries the voucher reference.
        assertEquals("1", post("/Servicio/Split/P1,TAR,85,10,1," + b64(referencia), ""));
        assertEquals("true", post("/Servicio/Cuentas/Cuentapag", "{\"clavemesa\":\"P1\",\"usuariopago\":\"1\"}"));
        // Logs the card transaction against folio 1 with the same reference, amount 85 and tip 10.
        // Voucher actions later in My sales match on this reference; the first bitacora entry
        // comes from here.
        post("/Servicio/RegistrarBitacoraTarjeta/", "{\"folio\":\"1\",\"estatustransaccion\":1,\"afiliacion\":\"7001\",\"terminal\":\"T9\","
                + "\"autorizacion\":\"123456\",\"cuenta\":\"4321\",\"importe\":85.0,\"propina\":10.0,\"referenciacomercio\":\"" + referencia + "\"}");
    }

    /** My sales, paid tab: the detail of the first paid account, as the list shows it. */
    private View detallePagada(Mesero_Venta venta) {
        // Navigation item 2 is the paid tab. The fragment is created only after the looper is
        // idled.
        venta.getActionBar().setSelectedNavigationItem(2);
        idle();
        ExpandableListView lista = null;
        // Picks the CuentasPagadas fragment among the support fragments to reach its expandable
        // list. If none is present, lista stays null and the next line throws.
        for (androidx.fragment.app.Fragment f : venta.getSupportFragmentManager().getFragments())
            if (f instanceof CuentasPagadas) lista = f.getView().findViewById(R.id.uxListaCuentas);
        lista.expandGroup(0);
        // Builds the first child row of group 0 straight from adaptador3 with no convertView. The
        // row's buttons are wired as the list would wire them.
        return venta.adaptador3.getChildView(0, 0, true, null, lista);
    }

    /** The waiter leaves the session from the main screen's menu. */
    @Test
    public void cerrarSesionBorraLaSesion() throws Exception {
        equipo();
        MeseroPrincipal principal = entrar("1111");
        SharedPreferences sesion = principal.getSharedPreferences("MisPreferencias", 0);
        // A stored Idcuenta makes the emptiness check below prove that the logout cleared the
        // session, not that the file was empty already.
        sesion.edit().putString("Idcuenta", "M1").commit();
        shadowOf(principal).clickMenuItem(R.id.off);
        Dialog d = dialogo(principal, "DialogoCerrarSesion");
        clic(d, R.id.uxCerrarSesion);
        // The whole MisPreferencias session file must be cleared, not just the account id.
        assertTrue(sesion.getAll().isEmpty());
        assertFalse(d.isShowing());
    }

    /** Preferences chosen on Configuraciones are stored and LogIn applies them on return. */
    @Test
    public void preferenciasSeGuardanYElIngresoLasAplica() throws Exception {
        equipo();
        abrirLogin();
        shadowOf(login).clickMenuItem(R.id.preferencias);
        Intent i = shadowOf(login).getNextStartedActivityForResult().intent;
        Configuraciones conf = Robolectric.buildActivity(Configuraciones.class, i).setup().visible().get();
        Escenario.pantalla(conf, "preferencias");
        // performClick toggles grouping on through the view's own listener. The notification box
        // is set with setChecked, so both paths of storing a checkbox are covered.
        conf.agruparChecked.performClick();
        conf.servicioNotificacionesChecked.setChecked(true);
        // The rd4 radio stores a link-check interval of 60, as asserted below.
        conf.rd4.performClick();
        conf.findViewById(R.id.uxAceptarConfiguracion).performClick();
        assertTrue(conf.isFinishing());
        assertTrue(prefs().getBoolean("AgruparProductos", false));
        // MostrarFecha must stay true although its box was never touched, so saving writes the
        // current state of every option.
        assertTrue("la fecha de captura se apago sin tocarla", prefs().getBoolean("MostrarFecha", false));
        assertTrue(prefs().getBoolean("ServicioNotificacion", false));
        assertEquals(60, prefs().getInt("VerificaEnlace", 0));
        // Delivers the result that LogIn waits for on return from Configuraciones. Handling it is
        // what starts both scheduled tasks asserted next.
        shadowOf(login).receiveResult(i, Activity.RESULT_OK, null);
        assertNotNull("no se programaron las notificaciones", LogIn.scheduledNotificacion);
        assertNotNull("no se programo la verificacion del enlace", login.scheduleFuture);
        // Opening Preferences again must still start an activity after the first result was
        // handled.
        shadowOf(login).clickMenuItem(R.id.preferencias);
        assertNotNull("el menu ya no abre Preferencias", shadowOf(login).getNextStartedActivityForResult());
    }

    /** My sales shows open, to-pay and paid accounts with their totals. */
    @Test
    public void miVentaMuestraCuentasAbiertasPorPagarYPagadas() throws Exception {
        equipo();
        // Three accounts: A1 (85) is only open, A2 (110) is printed and so waits to be paid, and
        // A3 (85) is printed and paid in cash with a tip of 10.
        cuenta("A1", "1", "101", 85, false, false);
        cuenta("A2", "2", "201", 110, true, false);
        cuenta("A3", "3", "101", 85, true, true);
        Mesero_Venta venta = miVenta(1);
        Escenario.pantalla(venta, "mi_venta");
        assertEquals(1, venta.cuentasabiertas.size());
        assertEquals(1, venta.cuentasporpagar.size());
        // The account counter shows all 3 accounts, whatever their state.
        assertEquals("3", venta.textTotalCuenta.getText().toString());
        // The general total adds every account: 85 + 110 + 85 = 280.
        assertEquals("$280.00", venta.textTotalGral.getText().toString());
        // The open amount covers only A1's 85.
        assertEquals("$85.00", venta.uxImporteAbiertas.getText().toString());
        // Only A3 was paid with a tip, so the tips sum to 10.
        assertEquals(10.0, venta.Propinas, 0.001);
    }

    /** A server notification reaches the status bar and is read in NotificacionActivity. */
    @Test
    public void notificacionDelServidorLlegaYSeLee() throws Exception {
        equipo();
        // The notification service runs only when this preference is on before login.
        prefs().edit().putBoolean("ServicioNotificacion", true).commit();
        MeseroPrincipal principal = entrar("1111");
        // notificar returns the new notification's id. It is 1-based, hence the get(id - 1) below.
        int id = Escenario.servidor.notificar("1", 1, null, "Se envio la comanda de la mesa 2");
        Escenario.servidor.notificar("1", 2, null, "La orden de la mesa 3 esta lista");
        // Waits for LogIn's schedule to start the notification service. Robolectric does not run
        // it by itself.
        Escenario.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service's work runs synchronously on the test thread with the intent it was started
        // with.
        Robolectric.buildService(NotificacionService.class, servicio).create().get().onHandleIntent(servicio);
        // The app posts its notifications under id 555, so the second message replaces the first
        // and the content text ends with the latest one.
        Notification n = shadowOf((NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(555);
        assertTrue(shadowOf(n).getContentText().toString().endsWith("La orden de la mesa 3 esta lista"));

        shadowOf(principal).clickMenuItem(R.id.menu_notificacion);
        NotificacionActivity lista = Escenario.siguiente(principal, NotificacionActivity.class);
        Escenario.pantalla(lista, "notificaciones");
        // Both server notifications were stored locally; the list shows 2 rows.
        assertEquals(2, lista.adapter.getItemCount());
        assertNuevasEn(lista, 0); // both unread: the "new" divider stands above the first
        View burbuja = lista.recyclerView.getChildAt(0).findViewById(R.id.linearBubble);
        // A non-zero size proves the bubble was laid out. This relies on the native graphics mode
        // set on the class.
        assertTrue(burbuja.getWidth() > 0 && burbuja.getHeight() > 0);
        assertTrue(((TextView) burbuja.findViewById(R.id.txvDetallesNotificaciones)).getText().toString().endsWith("mesa 2"));
        burbuja.performClick(); // opens it
        // Tapping the bubble expands the first notification.
        assertTrue(lista.adapter.getNotificaciones().get(0).isVermas());
        assertEquals(2, ConsultaBD.selectNotificaciones(lista, new String[]{"estatus_notificacion=1"}, new String[]{}, null).size());
        // Runs the service's next synchronisation step directly. It sends the read status to the
        // server, checked on the server copy next.
        new NotificacionService().actualizaNotificacionesPendientes(lista, "1"); // the service's next round
        assertEquals("true", Escenario.servidor.notificaciones.get(id - 1).get("estatus_notificacion").getAsString());
        lista.finish();
        shadowOf(principal).clickMenuItem(R.id.menu_notificacion);
        lista = Escenario.siguiente(principal, NotificacionActivity.class);
        // A third notification arrives while the list is open. The service round below must
        // refresh the open list.
        Escenario.servidor.notificar("1", 2, null, "La orden de la mesa 5 esta lista");
        Robolectric.buildService(NotificacionService.class, servicio).create().get().onHandleIntent(servicio);
        // The refresh reaches the adapter through a posted main-thread task, so the looper is
        // idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, lista.adapter.getItemCount());
        // The first two were read when the list was first opened, so the "new" divider now sits
        // above row 2.
        assertNuevasEn(lista, 2); // read, read, unread
    }

    private static void assertNuevasEn(NotificacionActivity lista, int fila) {
        // Only the rows attached to the RecyclerView are checked. The given row must show the
        // divider and every other row must hide it (GONE).
        for (int i = 0; i < lista.recyclerView.getChildCount(); i++)
            assertEquals("fila " + i, i == fila ? View.VISIBLE : View.GONE,
                    lista.recyclerView.getChildAt(i).findViewById(R.id.linearNuevasNotificaciones).getVisibility());
    }

    /** The link check posts its state in the status bar; its tap opens Area_Notificaciones. */
    @Test
    public void monitorDeEnlaceMuestraElEstadoEnLaBarra() throws Exception {
        // verifica true leaves the link check on, so LogIn schedules it.
        equipo(true, c -> { });
        abrirLogin();
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        // The link check posts under notification id 69. Its first round needs the server, hence
        // the wait.
        Escenario.esperar(() -> shadowOf(nm).getNotification(69) != null);
        Notification n = shadowOf(nm).getNotification(69);
        assertEquals(login.getString(R.string.enlaceFuncionando), shadowOf(n).getContentTitle().toString());
        // The notification's PendingIntent is unwrapped to the intent it saved, and that intent
        // starts the screen, as a tap in the status bar would.
        Area_Notificaciones area = Robolectric.buildActivity(Area_Notificaciones.class, shadowOf(n.contentIntent).getSavedIntent()).setup().visible().get();
        Escenario.pantalla(area, "area_notificaciones");
        assertEquals(login.getString(R.string.MensajeEnlace1), ((TextView) area.findViewById(R.id.txtNotificacion)).getText().toString());
    }

    /** Horizontal orientation chosen in the dialog; LogIn comes back with the on-screen keypad. */
    @Test
    public void orientacionHorizontalReiniciaElIngresoConTeclado() throws Exception {
        equipo();
        abrirLogin();
        // The rotation menu item opens the Configuracionpantalla dialog.
        Dialog d = menuLogin(R.id.rotation, "Configuracionpantalla").getDialog();
        d.findViewById(R.id.imghorizontal).performClick();
        clic(d, R.id.uxAceptarorienta);
        // Orientation 1 is the horizontal choice, the same value that selects the horizontal
        // background.
        assertEquals(1, ConsultaSharedPreferences.getorientacion(login));
        assertTrue(login.isFinishing());
        // LogIn finished to restart itself. Changing the qualifiers makes the replacement inflate
        // the landscape layout with the keypad.
        RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
        LogIn nuevo = login = Escenario.siguiente(login, LogIn.class);
        Escenario.pantalla(nuevo, "ingreso_horizontal");
        // Each keypad key appends its digit to the password, so two taps on 1 give "11".
        nuevo.botonUno.performClick();
        nuevo.botonUno.performClick();
        assertEquals("11", nuevo.passIngreso.getText().toString());
    }

    /** The orientation screen opened with horizontal stored shows the horizontal background. */
    @Test
    public void pantallaDeOrientacionConHorizontalGuardadaUsaSuFondo() throws Exception {
        // Stores horizontal (1) before the screen opens, so onCreate picks the matching
        // background.
        prefs().edit().putInt("Orientacion", 1).commit();
        Configuracion_Pantalla c = Robolectric.setupActivity(Configuracion_Pantalla.class);
        // getCreatedFromResId identifies which drawable resource became the view's background.
        assertEquals(R.drawable.fondohorizontal, shadowOf(c.fondo.getBackground()).getCreatedFromResId());
    }

    /** The dark background is stored with the contrast flag and LogIn applies it. */
    @Test
    public void fondoOscuroSeGuardaYElIngresoUsaContraste() throws Exception {
        equipo();
        abrirLogin();
        Dialog d = menuLogin(R.id.wallpaper, "ConfiguracionFondopantalla").getDialog();
        // The black swatch stores background colour 2 and also turns on the contrast flag, as
        // asserted next.
        d.findViewById(R.id.imgnegro).performClick();
        clic(d, R.id.uxAceptarfondo);
        assertEquals(2, ConsultaSharedPreferences.getcolorfondo(login));
        assertTrue(ConsultaSharedPreferences.getCambiarFondo(login));
        LogIn nuevo = login = Escenario.siguiente(login, LogIn.class);
        Escenario.pantalla(nuevo, "ingreso_oscuro");
        // In contrast mode LogIn hides the normal enter button and shows the alternate one.
        assertEquals(View.GONE, nuevo.botonIngresa.getVisibility());
        assertEquals(View.VISIBLE, nuevo.botonIngresa2.getVisibility());
    }

    /** About shows the installed version and only the accept button. */
    @Test
    public void acercaDeMuestraLaVersion() throws Exception {
        equipo();
        abrirLogin();
        Dialog d = menuLogin(R.id.menu_info, "DialogoAcercade").getDialog();
        // The version text is built from the installed app's version name.
        assertEquals("App Ver. 1.1.114", ((TextView) d.findViewById(R.id.txtCodeRev)).getText().toString());
        // The cancel button is hidden here; only the accept button closes the dialog.
        assertEquals(View.GONE, d.findViewById(R.id.btnCancelarEula).getVisibility());
        clic(d, R.id.btnAceptarEula);
        assertFalse(d.isShowing());
    }

    /** Remote assistance opens the installed QuickSupport app. */
    @Test
    public void asistenciaRemotaAbreQuickSupport() throws Exception {
        equipo();
        // The remote-support package is installed with a launcher activity. Without one the menu
        // would find nothing to start.
        instalarPaquete("com.teamviewer.quicksupport.market", true);
        abrirLogin();
        shadowOf(login).clickMenuItem(R.id.menu_teamviewer);
        // The menu starts the package's launcher activity.
        assertEquals("com.teamviewer.quicksupport.market", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The printer screen from LogIn's menu: Rename on the saved printer, not tapped in the list, renames it and Save keeps the new name. */
    @Test
    public void impresoraGuardadaSeRenombra() throws Exception {
        equipo();
        // A fake paired printer with a fixed MAC. Its name and MAC match the stored printer
        // preferences below, so the screen treats it as the saved printer.
        BluetoothDevice dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(dev).setName("Ticket1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(List.of(dev)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Escenario.contexto().getSharedPreferences("ImpresoraBluetooth", 0).edit().putString("NombreImpresora", "Ticket1")
                .putString("MACImpresora", "00:11:22:33:44:55").putString("MarcaImpresora", "EPSON TM-P20").commit();
        abrirLogin();
        shadowOf(login).clickMenuItem(R.id.ImpresorasB);
        ConfiguracionImpresora c = Escenario.siguiente(login, ConfiguracionImpresora.class);
        // Rename acts on the saved printer even though no row of the list was tapped.
        c.findViewById(R.id.btnRenombrarImpresora).performClick();
        Dialog d = dialogo(c, "DialogoRenombrar");
        ((EditText) d.findViewById(R.id.txtRenombrarImpresora)).setText("Barra");
        clic(d, R.id.btnGuardarRenombrar);
        // Save must write the renamed value back to the same preference file.
        c.findViewById(R.id.btnGuardarImpresora).performClick();
        assertEquals("Barra", c.getSharedPreferences("ImpresoraBluetooth", 0).getString("NombreImpresora", ""));
        // Bluetooth on again once the printer is unpaired: the list shows no rows
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
        // The STATE_ON broadcast is what the screen listens for to refresh the list; the looper is
        // idled so its receiver runs.
        c.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(0, ((ListView) c.findViewById(R.id.listaImpresorasB)).getCount());
    }

    /** Only an administrator opens CoDi; without the payments app its install is offered. */
    @Test
    public void codiSoloConAdministradorYAbreLaAppDePagos() throws Exception {
        // The feature flag arrives in the downloaded configuration, which makes the CoDi menu item
        // available.
        equipo(false, c -> c.addProperty("activar_codi_srm", true));
        prefs().edit().putBoolean("codinotificado", true).commit();
        abrirLogin();
        Dialog aut = menuLogin(R.id.menucodi, "DialogoAutorizacion").getDialog();
        ((EditText) aut.findViewById(R.id.uxCapturaPass)).setText("3333");
        clic(aut, R.id.btnAceptaPass);
        assertTrue("un capitan no es administrador", aut.isShowing());
        ((EditText) aut.findViewById(R.id.uxCapturaPass)).setText("9999");
        clic(aut, R.id.btnAceptaPass);
        Dialog codi = dialogo(login, "dialogocodi");
        clic(codi, R.id.linearConfigurar);
        // With the payments app absent, the set-up option shows the general dialog offering its
        // install.
        Dialog ofrece = dialogo(login, "dialogoGeneral");
        assertEquals(login.getString(R.string.instalacodilogin), ((TextView) ofrece.findViewById(R.id.txtTituloDialogoGral)).getText().toString());

        ofrece.dismiss();
        // The payments app is installed without a launcher entry. The set-up flow starts it by
        // intent action, not through its launcher.
        instalarPaquete(APP_PAGOS, false);
        login.iniciarMovimientosCodi();
        // The set-up request asks the payments app for its payment history.
        assertTrue(pedido(login, ACCION_CODI_ALTA).getBooleanExtra("PAYMENT_HISTORIC", false));
    }

    /** The POS server publishes a newer version; the app offers it and downloads it. */
    @Test
    public void actualizacionDeLaAppSeOfreceTrasProbarLaConexion() throws Exception {
        equipo();
        // The server advertises versionCode 200, above the installed build, so an update is
        // offered.
        Escenario.servidor.infoApp = "{\"versionCode\": 200, \"versionApp\": \"1.1.200\"}";
        java.nio.file.Path apk = java.nio.file.Files.createTempFile("comandero", ".apk");
        // The APK is 4096 zero bytes in a temporary file. Only its delivery and the progress are
        // checked.
        java.nio.file.Files.write(apk, new byte[4096]);
        apk.toFile().deleteOnExit();
        Escenario.servidor.apk = apk.toString();
        ConfiguracionRed red = configuracionRed();
        // The accept button runs the connection test. The update menu is used only after
        // conexionValida is set.
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> red.conexionValida);
        shadowOf(red).clickMenuItem(R.id.ActualizarApp);
        Escenario.esperar(() -> red.getFragmentManager().findFragmentByTag("DialogoNuevaVer") != null);
        DialogFragment f = (DialogFragment) red.getFragmentManager().findFragmentByTag("DialogoNuevaVer");
        assertEquals("1.1.200", f.getArguments().getString("REV"));
        // The download URL is built from the server address and port configured for the device.
        assertEquals("http://127.0.0.1:" + Escenario.servidor.puerto() + "/info/up.dll", f.getArguments().getString("URL"));
        // The new-version dialog's confirm button reuses the uxCerrarSesion id.
        clic(f.getDialog(), R.id.uxCerrarSesion);
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso instanceof android.app.ProgressDialog);
        // The download shows a progress dialog, which closes when the transfer ends. The screen
        // then finishes.
        Escenario.esperar(() -> !progreso.isShowing() && red.isFinishing());
        // the APK came whole; the host can't close the MediaStore file it went to, so start-up goes on
        assertEquals(100, ((android.app.ProgressDialog) progreso).getProgress());
    }

    /** A server found on the network (here the loopback one; the LAN sweep is not run) is picked from the list. */
    @Test
    public void servidorEncontradoSeEligeDeLaLista() throws Exception {
        Escenario.iniciarServidor();
        ConfiguracionRed red = configuracionRed();
        // Puts the loopback server where the network search would leave its results, so the LAN
        // sweep is skipped.
        red.servidoresEncontrados = new ArrayList<>(List.of("127.0.0.1")); // what the search leaves
        red.adaptador = red.new AdaptadorListaServidores(red, R.layout.elementos_servidores, red.servidoresEncontrados);
        red.listaServidores.setAdapter(red.adaptador);
        // Calls the search task's completion step directly. It shows the list when servers were
        // found.
        red.new ConsultaModem().onPostExecute(null);
        // Clearing the field makes the fill-in by the item click below observable.
        red.campoServidor.setText("");
        assertEquals(View.VISIBLE, red.listaServidores.getVisibility());
        red.listaServidores.performItemClick(red.adaptador.getView(0, null, red.listaServidores), 0, 0);
        assertEquals("127.0.0.1", red.campoServidor.getText().toString());
    }

    /** A scanned set-up QR fills server and port, vibrates and tests the connection. */
    @Test
    public void codigoQrConfiguraElServidor() throws Exception {
        Escenario.iniciarServidor();
        // Empty server and port make the QR the only source of the values checked below.
        ConsultaSharedPreferences.setServidor(Escenario.contexto(), "", "");
        ComponentName escaner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        // Registers a scanner activity with a SCAN filter in the default category, so the app's
        // scan intent resolves and is started for result.
        shadowOf(Escenario.contexto().getPackageManager()).addActivityIfNotPresent(escaner);
        IntentFilter filtro = new IntentFilter("com.google.zxing.client.android.SCAN");
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Escenario.contexto().getPackageManager()).addIntentFilterForActivity(escaner, filtro);
        ConfiguracionRed red = configuracionRed();
        shadowOf(red).clickMenuItem(R.id.Escanear);
        Intent escaneo = pedido(red, "com.google.zxing.client.android.SCAN");
        // The QR carries base64 of a JSON object with Servidor and Puerto, matching the local
        // server.
        String qr = b64("{\"Servidor\":\"127.0.0.1\",\"Puerto\":\"" + Escenario.servidor.puerto() + "\"}");
        shadowOf(red).receiveResult(escaneo, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("127.0.0.1", red.campoServidor.getText().toString());
        assertEquals(String.valueOf(Escenario.servidor.puerto()), red.campoPuerto.getText().toString());
        // A successful scan vibrates for 1000 ms.
        assertEquals(1000, shadowOf((Vibrator) red.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Escenario.esperar(() -> red.conexionValida);
        // Once the connection test succeeds, the database update button appears.
        assertEquals(View.VISIBLE, red.findViewById(R.id.uxActualizarBD).getVisibility());
    }

    /** With the catalogues held, a connection test offers the advanced update; it reloads only the catalogues that were selected. */
    @Test
    public void actualizacionAvanzadaSoloCargaLoElegido() throws Exception {
        equipo();
        ConfiguracionRed red = configuracionRed();
        // Emptying two catalogues makes the catalogues incomplete, which the connection test
        // offers to repair through the advanced update.
        ConsultaBD.deleteSQLite(red, "Usuarios", null, null);
        ConsultaBD.deleteSQLite(red, "Comentarios", null, null);
        View avanzada = red.findViewById(R.id.btnActualizacionaAvanzada);
        // The advanced update stays INVISIBLE until a connection test has passed.
        assertEquals(View.INVISIBLE, avanzada.getVisibility());
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> red.conexionValida);
        assertEquals(View.VISIBLE, avanzada.getVisibility());
        avanzada.performClick();
        Dialog d = dialogo(red, "DialogoErrorAlCargar");
        ListView l = d.findViewById(R.id.listErrores);
        // Selects only the first entry of the list of catalogues to reload; per the counts below,
        // that entry is Usuarios.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        clic(d, R.id.btnActualizar);
        // The wait holds until the Loading dialog is gone and Usuarios has rows again.
        Escenario.esperar(() -> red.getFragmentManager().findFragmentByTag("Loading") == null && filas("Usuarios") > 0);
        // Usuarios is reloaded with 4 rows, while the unselected Comentarios stays empty.
        assertEquals(4, filas("Usuarios"));
        assertEquals(0, filas("Comentarios"));
    }

    /**
     * In landscape on a device whose last server was SR 9 (LogIn stored 9), where onCreate binds
     * no on-screen keypad: the connection test with the catalogues held offers the advanced update.
     */
    @Test
    @Config(qualifiers = "w720dp-h360dp-land")
    public void pruebaDeConexionHorizontalConSr9() throws Exception {
        equipo();
        // Stores services version 9 as LogIn would after talking to that server. With landscape,
        // this is the case where onCreate binds no keypad.
        ConsultaSharedPreferences.setVersionSistema(Escenario.contexto(), 9);
        prefs().edit().putInt("Orientacion", 1).commit();
        ConfiguracionRed red = configuracionRed();
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> red.conexionValida);
        // The advanced update must still be offered on this layout, without a keypad bound.
        assertEquals(View.VISIBLE, red.findViewById(R.id.btnActualizacionaAvanzada).getVisibility());
    }

    /** A Smart Payment voucher of a paid account is reprinted through the payments app. */
    @Test
    public void reimprimirPagareDeCuentaPagada() throws Exception {
        // Turns the card-payment feature on and gives it an API key in the downloaded
        // configuration, so the reprint button shows.
        equipo(false, c -> { c.addProperty("activar_smartpayment_srm", true); c.addProperty("apikeysmartpayment", "CLAVE"); });
        pagadaConPagare("SP20260115");
        Mesero_Venta venta = miVenta(1);
        // The reprint button shows on a paid account whose abono carries a card reference.
        View boton = detallePagada(venta).findViewById(R.id.btnReimprimirPagare);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        Intent pago = pedido(venta, ACCION_SMARTPAYMENT);
        // The request carries action 3 and the voucher's reference taken from the abono.
        assertEquals(3, pago.getIntExtra("PAYMENT_ACTION", 0));
        assertEquals("SP20260115", pago.getStringExtra("PAYMENT_REFERENCE"));
        // A transaction as the payments app returns it. It goes base64-encoded in the Object field
        // of the response, with status 200.
        String transaccion = "{\"paymentId\":\"SP20260115\",\"amount\":85.0,\"smartTransaction\":{\"Reference\":\"SP20260115\","
                + "\"ApprovalCode\":\"123456\",\"MerchantId\":\"7001\",\"PosId\":\"T9\",\"Date\":\"15/01\",\"Time\":\"13:00\","
                + "\"ResponseCode\":\"00\",\"AccountNumber\":\"****4321\",\"SignatureBytes\":\"\"}}";
        shadowOf(venta).receiveResult(pago, Activity.RESULT_OK,
                new Intent().putExtra("PAYMENT_RESPONSE", "{\"Message\":{\"Status\":200},\"Object\":\"" + b64(transaccion) + "\"}"));
        // The reprint logs a second card entry on the server, after the one pagadaConPagare wrote.
        Escenario.esperar(() -> Escenario.servidor.bitacora.size() == 2);
        // The print dialog closes once printing has run.
        Escenario.esperar(() -> venta.getFragmentManager().findFragmentByTag("DialogoImprimir") == null);
        // The second entry carries the approval code from the payments app's response.
        assertEquals("123456", Escenario.servidor.bitacora.get(1).get("autorizacion").getAsString());
    }

    /** The BzPay voucher of a paid account is voided, after authorisation, through the terminal app; the reloaded sums count it once. */
    @Test
    public void cancelarPagoBzPayDeCuentaPagada() throws Exception {
        // A manufacturer and model for which the app uses the card terminal.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("P2-EU");
        // Impresoras.model is a static that keeps the model read at class load, so it is set by
        // hand here; fin restores it.
        Impresoras.model = android.os.Build.MODEL; // read once when the class loads on the device
        equipo(false, c -> c.addProperty("activar_bzpay_srm", true));
        // The reference ends with the voucher number. The void request below carries 12, taken
        // from it.
        pagadaConPagare("Voucher BzPay: 12");
        Mesero_Venta venta = miVenta(1);
        View boton = detallePagada(venta).findViewById(R.id.btnCancelar);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        String pregunta = venta.getString(R.string.cancelarpago);
        // The cancel button first asks for confirmation in an AlertDialog. The wait matches its
        // message to avoid picking an older dialog.
        Escenario.esperar(() -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            return a != null && a.isShowing() && pregunta.equals(String.valueOf(shadowOf(a).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog aut = dialogo(venta, "dialogoautoriza");
        ((EditText) aut.findViewById(R.id.uxCapturaPass)).setText("3333");
        // The captain's password 3333 is accepted for a void. The authorising user "3" is kept on
        // the helper.
        clic(aut, R.id.btnAceptaPass);
        Intent anulacion = pedido(venta, "mx.zenmero.edc.TRANSACTION");
        assertEquals(12, anulacion.getIntExtra("_edc_request_voucher_no", 0));
        assertEquals("3", venta.bzPayHelper.usuarioAutoriza);
        // Response code 0 means approved. The amount 95.00 is the 85 charge plus the 10 tip, and
        // the void gets voucher 13.
        VoidMsg.Response r = new VoidMsg.Response(); // the terminal approves the void
        r.setRspCode(0);
        r.setAmount("95.00");
        r.setVoucherNo(13);
        // The response is written into a Bundle, the same form the terminal app returns extras in.
        shadowOf(venta).receiveResult(anulacion, Activity.RESULT_OK, new Intent().putExtras(r.writeToBundle(new Bundle())));
        // The server must drop the abono from the paid account once the void is approved.
        Escenario.esperar(() -> Escenario.servidor.pagadas.get(0).abonos.isEmpty());
        Escenario.esperar(() -> venta.getFragmentManager().findFragmentByTag("dialogoGeneral") != null && venta.cuentaspagadas.size() == 1);
        // The sums are reloaded from the server after the void. Propinas stays 10; adding on top
        // of the previous total would give 20.
        assertEquals(10.0, venta.Propinas, 0.001); // reloaded, not added twice
    }

    /** The help screen (from ConfiguracionRed) opens the manual and the learn-more page. */
    @Test
    public void ayudaAbreManualYConocenos() throws Exception {
        Escenario.iniciarServidor();
        // CambiarFondo on puts the help screen into contrast mode.
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putBoolean("CambiarFondo", true).commit();
        ConfiguracionRed red = configuracionRed();
        red.findViewById(R.id.floatinghelp).performClick();
        Ayuda ayuda = Escenario.siguiente(red, Ayuda.class);
        Escenario.pantalla(ayuda, "ayuda");
        // contrast mode: the whole help screen turns black
        assertEquals(ayuda.getColor(R.color.negro), ((android.graphics.drawable.ColorDrawable) ayuda.linearAyuda.getBackground()).getColor());
        // linearAyuda is the root view of the content, so the whole screen turns black.
        org.junit.Assert.assertSame(ayuda.linearAyuda, ((ViewGroup) ayuda.findViewById(android.R.id.content)).getChildAt(0));
        // The RecyclerView creates its item views only after a measure and layout pass. The first
        // card opens the manual and the second the learn-more page.
        ayuda.recyclerOtros.measure(0, 0);
        ayuda.recyclerOtros.layout(0, 0, 600, 600);
        ayuda.recyclerOtros.getChildAt(0).findViewById(R.id.cardmanual).performClick();
        assertEquals(Manual_usuario.class.getName(), shadowOf(ayuda).getNextStartedActivity().getComponent().getClassName());
        ayuda.recyclerOtros.getChildAt(1).findViewById(R.id.cardmanual).performClick();
        Conocemas conoce = Escenario.siguiente(ayuda, Conocemas.class);
        WebView web = (WebView) ((ViewGroup) conoce.findViewById(android.R.id.content)).getChildAt(0);
        // The page's WebView is the content root, and it must load the screen's own URL.
        assertEquals(conoce.urlConocenos, shadowOf(web).getLastLoadedUrl());
    }

    /** A database of version 45 with data is brought to 52; the columns added since exist and the data stays. */
    @Test
    public void baseDeVersionAnteriorSeActualiza() throws Exception {
        Context c = Escenario.contexto();
        SQLiteDatabase db = new TablasBD(c).getWritableDatabase();
        // Each entry names Table.column of a column added after version 45.
        String[] nuevas = {"Configuracion.turnoxmesero_srm", "Configuracion.formasdepago_area_app", "Configuracion.idformadepagosmart_credito",
                "Configuracion.agrupa_comentario_comanda", "Configuracion.activar_bzpay_srm", "Configuracion.id_debito_bzpay",
                "Configuracion.id_credito_bzpay", "Configuracion.generaticket_notaconsumo", "UsuariosPerfiles.cancelaciones",
                "CuentasPagadas.TienePagare", "Estaciones.copiasticketmovil", "Estaciones.copiasnotadeconsumo"};
        // Turns "Estaciones.copiasticketmovil" into "ALTER TABLE Estaciones DROP COLUMN
        // copiasticketmovil", rebuilding the older schema column by column.
        for (String n : nuevas) db.execSQL("ALTER TABLE " + n.replace(".", " DROP COLUMN "));
        db.execSQL("DROP TABLE Formasdepago_app_area");
        // A station row that exists before the upgrade. It must survive and gain the new columns.
        db.execSQL("INSERT INTO Estaciones(Idestacion, bloqueararearestaurant, idarearestaurant, activo) VALUES(?, ?, ?, ?)", new Object[]{"CAJA1", 0, "1", 1});
        // Setting version 45 and closing makes the next helper open run the upgrade from 45 to 52.
        db.setVersion(45);
        db.close();

        SQLiteDatabase nueva = new TablasBD(c).getWritableDatabase();
        assertEquals(52, nueva.getVersion());
        try (Cursor k = nueva.rawQuery("SELECT copiasticketmovil FROM Estaciones WHERE activo = ?", new String[]{"1"})) {
            assertTrue(k.moveToFirst());
            // An existing row gets 0 in the re-added copiasticketmovil column.
            assertEquals(0, k.getInt(0));
        }
        // Each query fails if a listed column was not re-added. The cursors are closed straight
        // away.
        nueva.rawQuery("SELECT formasdepago_area_app, idformadepagosmart_credito, generaticket_notaconsumo FROM Configuracion", null).close();
        nueva.rawQuery("SELECT TienePagare FROM CuentasPagadas", null).close();
        // The active station is still read from the kept row.
        assertEquals("CAJA1", Estacion.getEstacionActiva(c).getIdEstacion());
    }

    /** On an eMenu-QR sale the functions the POS disables (here capture) are hidden. */
    @Test
    public void ventaEMenuQrOcultaLasFuncionesBloqueadas() throws Exception {
        // The POS lists the disabled functions as comma-separated names; CAPTURA is the one
        // checked.
        equipo(false, c -> c.addProperty("eMenuQR_disabled_functions", "CAPTURA, DESCUENTO"));
        cuenta("Q1", "1", "101", 85, false, false);
        // A salerestaurantid on the server account marks it as an eMenu-QR sale.
        Escenario.servidor.cuentas.get("Q1").salerestaurantid = "EMQR-77";
        MeseroPrincipal principal = entrar("1111");
        GridView g = principal.findViewById(R.id.uxlistacuentas);
        // Finds Q1's position among the accounts shown, since its order among them is not fixed.
        int i = 0;
        while (!"Q1".equals(principal.cuentasMostradas.get(i).getIdcuenta())) i++;
        // Tapping the account's grid cell opens its order screen. The start is awaited because it
        // may follow a server query.
        g.getAdapter().getView(i, null, g).performClick();
        Escenario.esperar(() -> shadowOf(principal).peekNextStartedActivity() != null);
        Comanda_Lista lista = Escenario.siguiente(principal, Comanda_Lista.class);
        Escenario.pantalla(lista, "emenu_qr");
        // Capture is disabled, so the add-products button is gone.
        assertEquals(View.GONE, lista.findViewById(R.id.uxAgregarProductos).getVisibility());
    }

    /** A services version that is not numeric brings the version notice instead of a crash. */
    @Test
    public void versionDeServiciosNoNumericaMuestraElAviso() throws Exception {
        equipo();
        abrirLogin();
        // Feeds the non-numeric version "1.0.a" straight into the task's completion step, with no
        // network round.
        new soft.restaurant.comandero.asynctask.VerificaVersionServicios(login).onPostExecute("1.0.a");
        // The notice dialog must appear. Reaching this line also means parsing did not crash.
        dialogo(login, "DialogoAviso");
    }

    /** An error written to the month's log database is read back. */
    @Test
    public void errorGuardadoEnLaBitacoraDelMesSeLee() {
        // The month's log database path must exist before the first insert.
        soft.restaurant.comandero.sqlite_logs.ValidaRuta.CrearRuta(Escenario.contexto());
        // insertSQLite reports success as true.
        assertTrue(ConsultaBD_logs.insertSQLite(Escenario.contexto(), new LogsError("12:00", "Pago", "Sin enlace"), ConsultaBD_logs.TABLA_LogsError));
        // Reads back by the proceso column; the first match holds the stored error text.
        List<?> errores = ConsultaBD_logs.selectLogs(Escenario.contexto(), new String[]{"proceso=?"}, new String[]{"Pago"}, null);
        assertEquals("Sin enlace", ((LogsError) errores.get(0)).getError());
    }

    /** A download started from the login screen that fails (the server answers 404) brings the login back and opens nothing. */
    @Test
    public void descargaFallidaDesdeElIngresoNoAbreNada() throws Exception {
        equipo();
        abrirLogin();
        // A download from LogIn with the flag true and LogIn passed twice.
        soft.restaurant.comandero.asynctask.DownloadFileFromUrl descarga = new soft.restaurant.comandero.asynctask.DownloadFileFromUrl(login, true, login);
        // The server has no such installer, so it answers 404.
        descarga.execute("http://127.0.0.1:" + Escenario.servidor.puerto() + "/instaladores/nspayments.apk");
        Escenario.esperar(() -> descarga.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // After the failed download the login controls are visible again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.linearentrar).getVisibility());
        // No installer or other activity is started.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }
}
