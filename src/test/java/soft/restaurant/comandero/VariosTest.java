package soft.restaurant.comandero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.MetodosBD;
import soft.restaurant.comandero.sqlite.TablasBD;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VariosTest {

    private LogIn login;

    @After
    public void fin() {
        if (LogIn.scheduledNotificacion != null) LogIn.scheduledNotificacion.cancel(true);
        LogIn.scheduledNotificacion = null;
        if (login != null && login.scheduleFuture != null) login.scheduleFuture.cancel(true);
        Escenario.detenerServidor();
    }

    // ------------------------------------------------------------------ shared steps

    /**
     * Server (its configuration changed by conf), catalogues, registration, the configuration saved as
     * ConfiguracionRed's Save does; the site runs SR 10 (gates notifications, rotation, CoDi).
     */
    private void equipo(boolean verificaEnlace, Consumer<JsonObject> conf) throws Exception {
        Escenario.iniciarServidor();
        conf.accept(Escenario.servidor.config());
        Escenario.cargarCatalogos("CAJA1");
        Escenario.dispositivoRegistrado();
        new MetodosBD(Escenario.contexto()).CargaConfiguracion();
        Context c = Escenario.contexto();
        c.getSharedPreferences("VersionSR", Context.MODE_PRIVATE).edit().putInt("Version", 10).commit();
        if (!verificaEnlace) c.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit().putInt("VerificaEnlace", 0).commit();
    }

    private void equipo(boolean verificaEnlace) throws Exception {
        equipo(verificaEnlace, c -> { });
    }

    private LogIn abrirLogin() {
        login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        return login;
    }

    private MeseroPrincipal entrar(String pass) {
        if (login == null) abrirLogin();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText(pass);
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal p = Escenario.siguiente(login, MeseroPrincipal.class);
        Escenario.esperar(() -> cuentasLocales() == Escenario.servidor.cuentas.size());
        return p;
    }

    private static long cuentasLocales() {
        return filas("cuentas");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment dialogo(Activity a, String tag) {
        idle();
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("no se mostro " + tag, d);
        return d;
    }

    /** Saves what a dialog's window shows (dialogs are windows of their own). */
    private static void pantallaDialogo(Dialog d, String nombre) throws Exception {
        idle();
        View raiz = d.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, raiz.getWidth()), Math.max(1, raiz.getHeight()), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        File png = new File(System.getProperty("basedir", "."), "target/pantallas/" + nombre + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) Escenario.contexto().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A request to the POS server's HTTP API, as the POS itself or another device would make it. */
    private static String pos(String ruta, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Escenario.servidor.puerto() + ruta).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** An account of waiter 1 on table mesa with cantidad x product (price 85 or 110); printed and/or paid in cash. */
    private static void cuenta(String clave, String mesa, String producto, double precio, boolean imprimir, boolean pagar) throws Exception {
        assertEquals("1", pos("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"" + clave
                + "\",\"mesa\":\"" + mesa + "\",\"estacion\":\"CAJA1\",\"numper\":2}"));
        String linea = "[{\"idcuenta\":\"" + clave + "\",\"idproducto\":\"" + b64(producto) + "\",\"cantidad\":1,\"precio\":" + precio + "}]";
        pos("/Servicio/Detalles/DetalleIns", "{\"idmesero\":\"1\",\"idcuenta\":" + new com.google.gson.JsonPrimitive(linea) + "}");
        if (imprimir || pagar) pos("/Servicio/Cuentas/Cuentai", "{\"clavemesa\":\"" + clave + "\",\"clavemesero\":\"1\"}");
        if (pagar) {
            String pago = "[{\"idformapago\":\"EFE\",\"importe\":" + precio + ",\"propina\":10,\"tipodecambio\":1,\"clavemesa\":\"" + clave + "\"}]";
            assertEquals("1", pos("/Servicio/Cuentas/Cuentacp", "{\"referencia\":\"" + clave + "\",\"clavemesa\":" + new com.google.gson.JsonPrimitive(pago) + "}"));
            assertEquals("true", pos("/Servicio/Cuentas/Cuentapag", "{\"clavemesa\":\"" + clave + "\",\"usuariopago\":\"1\"}"));
        }
    }

    // ------------------------------------------------------------------ J11 log out

    /** J11: the waiter leaves the session from the main screen's menu. */
    @Test
    public void cerrarSesionBorraLaSesionYVuelveAlIngreso() throws Exception {
        equipo(false);
        MeseroPrincipal principal = entrar("1111");
        principal.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit().putString("Idcuenta", "M1").commit();
        shadowOf(principal).clickMenuItem(R.id.off);
        DialogFragment d = dialogo(principal, "DialogoCerrarSesion");
        pantallaDialogo(d.getDialog(), "j11_cerrar_sesion");
        d.getDialog().findViewById(R.id.uxCerrarSesion).performClick();
        idle();
        assertTrue(principal.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(d.isAdded());
    }

    // ------------------------------------------------------------------ J13 preferences

    /** J13: preferences chosen on Configuraciones are stored and LogIn applies them on return. */
    @Test
    public void preferenciasSeGuardanYElIngresoLasAplica() throws Exception {
        equipo(false);
        abrirLogin();
        shadowOf(login).clickMenuItem(R.id.preferencias);
        Intent i = shadowOf(login).getNextStartedActivityForResult().intent;
        Configuraciones conf = Robolectric.buildActivity(Configuraciones.class, i).setup().visible().get();
        Escenario.pantalla(conf, "j13_preferencias");
        conf.agruparChecked.performClick();
        conf.servicioNotificacionesChecked.setChecked(true);
        conf.rd4.performClick();
        conf.findViewById(R.id.uxAceptarConfiguracion).performClick();
        assertTrue(conf.isFinishing());
        SharedPreferences p = conf.getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        assertTrue(p.getBoolean("AgruparProductos", false));
        assertTrue(p.getBoolean("ServicioNotificacion", false));
        assertEquals(60, p.getInt("VerificaEnlace", 0));
        shadowOf(login).receiveResult(i, Activity.RESULT_OK, null);
        assertNotNull("LogIn no programo las notificaciones", LogIn.scheduledNotificacion);
        assertNotNull("LogIn no programo la verificacion del enlace", login.scheduleFuture);
    }

    // ------------------------------------------------------------------ J67 my sales

    /** J67: my sales shows open, to-pay and paid accounts with their totals. */
    @Test
    public void miVentaMuestraCuentasAbiertasPorPagarYPagadas() throws Exception {
        equipo(false);
        cuenta("A1", "1", "101", 85, false, false);
        cuenta("A2", "2", "201", 110, true, false);
        cuenta("A3", "3", "101", 85, true, true);
        wifi();
        MeseroPrincipal principal = entrar("1111");
        shadowOf(principal).clickMenuItem(R.id.miventa);
        Mesero_Venta venta = Escenario.siguiente(principal, Mesero_Venta.class);
        Escenario.esperar(() -> venta.cuentaspagadas.size() == 1);
        Escenario.pantalla(venta, "j67_mi_venta");
        assertEquals(1, venta.cuentasabiertas.size());
        assertEquals(1, venta.cuentasporpagar.size());
        assertEquals("3", venta.textTotalCuenta.getText().toString());
        assertEquals("$280.00", venta.textTotalGral.getText().toString());
        assertEquals("$85.00", venta.uxImporteAbiertas.getText().toString());
        assertEquals(10.0, venta.Propinas, 0.001);
    }

    // ------------------------------------------------------------------ J70, J71 notifications

    /** J70 + J71: a server notification reaches the status bar and is read in NotificacionActivity. */
    @Test
    public void notificacionDelServidorLlegaYSeLee() throws Exception {
        equipo(false);
        Escenario.contexto().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit().putBoolean("ServicioNotificacion", true).commit();
        MeseroPrincipal principal = entrar("1111");
        int id = Escenario.servidor.notificar("1", 2, null, "La orden de la mesa 3 esta lista");
        Escenario.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(NotificacionService.class, servicio).create().get().onHandleIntent(servicio);
        NotificationManager nm = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(555);
        assertNotNull("no se publico la notificacion", n);
        assertTrue(shadowOf(n).getContentText().toString().endsWith("La orden de la mesa 3 esta lista"));

        shadowOf(principal).clickMenuItem(R.id.menu_notificacion);
        NotificacionActivity lista = Escenario.siguiente(principal, NotificacionActivity.class);
        Escenario.pantalla(lista, "j71_notificaciones");
        assertEquals(1, lista.adapter.getItemCount());
        List<Notificacion> leidas = ConsultaBD.selectNotificaciones(lista, new String[]{"estatus_notificacion=1"}, new String[]{}, null);
        assertEquals(1, leidas.size());
        // the next round of the service confirms the read one to the server
        new NotificacionService().actualizaNotificacionesPendientes(lista, "1");
        assertEquals("true", Escenario.servidor.notificaciones.get(id - 1).get("estatus_notificacion").getAsString());
    }

    // ------------------------------------------------------------------ J12 link monitor

    /** J12: the link check posts its state in the status bar; its tap opens Area_Notificaciones. */
    @Test
    public void monitorDeEnlaceMuestraElEstadoEnLaBarra() throws Exception {
        equipo(true);
        abrirLogin();
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        Escenario.esperar(() -> shadowOf(nm).getNotification(69) != null);
        Notification n = shadowOf(nm).getNotification(69);
        assertEquals(login.getString(R.string.enlaceFuncionando), shadowOf(n).getContentTitle().toString());
        Intent toque = shadowOf(n.contentIntent).getSavedIntent();
        Area_Notificaciones area = Robolectric.buildActivity(Area_Notificaciones.class, toque).setup().visible().get();
        Escenario.pantalla(area, "j12_area_notificaciones");
        assertEquals(login.getString(R.string.MensajeEnlace1), ((TextView) area.findViewById(R.id.txtNotificacion)).getText().toString());
    }

    // ------------------------------------------------------------------ J14, J15, J16: LogIn menu

    private DialogFragment menuLogin(int item, String tag) {
        shadowOf(login).clickMenuItem(item);
        return dialogo(login, tag);
    }

    /** J14: horizontal orientation chosen in the dialog; LogIn comes back with the on-screen keypad. */
    @Test
    public void orientacionHorizontalReiniciaElIngresoConTeclado() throws Exception {
        equipo(false);
        abrirLogin();
        DialogFragment d = menuLogin(R.id.rotation, "Configuracionpantalla");
        d.getDialog().findViewById(R.id.imghorizontal).performClick();
        pantallaDialogo(d.getDialog(), "j14_orientacion");
        d.getDialog().findViewById(R.id.uxAceptarorienta).performClick();
        assertEquals(1, ConsultaSharedPreferences.getorientacion(login));
        assertTrue(login.isFinishing());
        RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
        LogIn nuevo = Escenario.siguiente(login, LogIn.class);
        login = nuevo;
        Escenario.pantalla(nuevo, "j14_ingreso_horizontal");
        assertNotNull("sin teclado en pantalla", nuevo.botonCero);
        nuevo.botonUno.performClick();
        nuevo.botonUno.performClick();
        assertEquals("11", nuevo.passIngreso.getText().toString());
    }

    /** J15 (+ J80): the dark background is stored with the contrast flag and LogIn applies it. */
    @Test
    public void fondoOscuroSeGuardaYElIngresoUsaContraste() throws Exception {
        equipo(false);
        abrirLogin();
        DialogFragment d = menuLogin(R.id.wallpaper, "ConfiguracionFondopantalla");
        d.getDialog().findViewById(R.id.imgnegro).performClick();
        pantallaDialogo(d.getDialog(), "j15_fondo");
        d.getDialog().findViewById(R.id.uxAceptarfondo).performClick();
        assertEquals(2, ConsultaSharedPreferences.getcolorfondo(login));
        assertTrue(ConsultaSharedPreferences.getCambiarFondo(login));
        LogIn nuevo = Escenario.siguiente(login, LogIn.class);
        login = nuevo;
        Escenario.pantalla(nuevo, "j15_ingreso_oscuro");
        assertEquals(View.GONE, nuevo.botonIngresa.getVisibility());
        assertEquals(View.VISIBLE, nuevo.botonIngresa2.getVisibility());
    }

    /** J16: About shows the installed version and only the accept button. */
    @Test
    public void acercaDeMuestraLaVersion() throws Exception {
        equipo(false);
        abrirLogin();
        DialogFragment d = menuLogin(R.id.menu_info, "DialogoAcercade");
        pantallaDialogo(d.getDialog(), "j16_acerca_de");
        assertEquals("App Ver. 1.1.114", ((TextView) d.getDialog().findViewById(R.id.txtCodeRev)).getText().toString());
        assertEquals(View.GONE, d.getDialog().findViewById(R.id.btnCancelarEula).getVisibility());
        d.getDialog().findViewById(R.id.btnAceptarEula).performClick();
        idle();
        assertFalse(d.isAdded());
    }

    // ------------------------------------------------------------------ J17, J18, J19: other programs

    private static void instalarPaquete(String paquete, boolean lanzable) {
        android.content.pm.PackageManager pm = Escenario.contexto().getPackageManager();
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
        pi.packageName = paquete;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.packageName = paquete;
        shadowOf(pm).installPackage(pi);
        if (lanzable) {
            android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
            ri.activityInfo = new android.content.pm.ActivityInfo();
            ri.activityInfo.packageName = paquete;
            ri.activityInfo.name = paquete + ".Main";
            shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(paquete), ri);
        }
    }

    /** J17: remote assistance opens the installed QuickSupport app. */
    @Test
    public void asistenciaRemotaAbreQuickSupport() throws Exception {
        equipo(false);
        instalarPaquete("com.teamviewer.quicksupport.market", true);
        abrirLogin();
        shadowOf(login).clickMenuItem(R.id.menu_teamviewer);
        Intent i = shadowOf(login).getNextStartedActivity();
        assertEquals("com.teamviewer.quicksupport.market", i.getComponent().getPackageName());
    }

    /** J18 (+ J19): an administrator opens CoDi set-up; without the payments app the install is offered. */
    @Test
    public void codiSoloConAdministradorYAbreLaConfiguracionDePagos() throws Exception {
        equipo(false, c -> c.addProperty("activar_codi_srm", true));
        Escenario.contexto().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit().putBoolean("codinotificado", true).commit();
        abrirLogin();
        DialogFragment aut = menuLogin(R.id.menucodi, "DialogoAutorizacion");
        ((EditText) aut.getDialog().findViewById(R.id.uxCapturaPass)).setText("3333");
        aut.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        idle();
        assertTrue("un capitan no es administrador", aut.isAdded());
        ((EditText) aut.getDialog().findViewById(R.id.uxCapturaPass)).setText("9999");
        aut.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        DialogFragment codi = dialogo(login, "dialogocodi");
        pantallaDialogo(codi.getDialog(), "j18_codi");
        codi.getDialog().findViewById(R.id.linearConfigurar).performClick();
        DialogFragment ofrece = dialogo(login, "dialogoGeneral");
        pantallaDialogo(ofrece.getDialog(), "j19_instalar_pagos");
        assertEquals(login.getString(R.string.instalacodilogin), ofrece.getArguments().getString("titulo"));

        ofrece.dismiss();
        instalarPaquete("com.nationalsoft.nspayments", false);
        login.iniciarMovimientosCodi();
        Intent i = shadowOf(login).getNextStartedActivity();
        assertEquals("com.nationalsoft.paymentservice.codisetup", i.getAction());
        assertTrue(i.getBooleanExtra("PAYMENT_HISTORIC", false));
    }

    // ------------------------------------------------------------------ J02, J04, J05, J07: ConfiguracionRed

    private ConfiguracionRed configuracionRed() {
        return Robolectric.buildActivity(ConfiguracionRed.class).setup().visible().get();
    }

    /** J02: the POS server publishes a newer version; the app offers and starts its download. */
    @Test
    public void actualizacionDeLaAppSeOfreceTrasProbarLaConexion() throws Exception {
        equipo(false);
        Escenario.servidor.infoApp = "{\"versionCode\": 200, \"versionApp\": \"1.1.200\"}";
        ConfiguracionRed red = configuracionRed();
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> red.conexionValida);
        shadowOf(red).clickMenuItem(R.id.ActualizarApp);
        Escenario.esperar(() -> red.getFragmentManager().findFragmentByTag("DialogoNuevaVer") != null);
        DialogFragment d = dialogo(red, "DialogoNuevaVer");
        pantallaDialogo(d.getDialog(), "j02_nueva_version");
        assertEquals("1.1.200", d.getArguments().getString("REV"));
        assertEquals("http://127.0.0.1:" + Escenario.servidor.puerto() + "/info/up.dll", d.getArguments().getString("URL"));
        d.getDialog().findViewById(R.id.uxCerrarSesion).performClick();
        idle();
        Dialog progreso = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(progreso instanceof android.app.ProgressDialog);
        Escenario.esperar(() -> !progreso.isShowing());
    }

    /** J02, error path: a version that is not newer gives the no-update notice and no dialog. */
    @Test
    public void sinVersionNuevaNoSeOfreceActualizacion() throws Exception {
        equipo(false);
        Escenario.servidor.infoApp = "{\"versionCode\": 100, \"versionApp\": \"1.1.100\"}";
        ConfiguracionRed red = configuracionRed();
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> red.conexionValida);
        shadowOf(red).clickMenuItem(R.id.ActualizarApp);
        Escenario.esperar(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.uxMensajeToast)).getText().toString()
                .equals(red.getString(R.string.NoActualizacion)));
        assertTrue(red.getFragmentManager().findFragmentByTag("DialogoNuevaVer") == null);
    }

    /** J04: a server found on the network (here the loopback one) is picked from the list. */
    @Test
    public void servidorEncontradoSeEligeDeLaLista() throws Exception {
        Escenario.iniciarServidor();
        ConfiguracionRed red = configuracionRed();
        // what the search leaves when it finds a server (the LAN sweep itself is not run here)
        red.servidoresEncontrados = new java.util.ArrayList<>(List.of("127.0.0.1"));
        red.adaptador = red.new AdaptadorListaServidores(red, R.layout.elementos_servidores, red.servidoresEncontrados);
        red.listaServidores.setAdapter(red.adaptador);
        red.new ConsultaModem().onPostExecute(null);
        red.campoServidor.setText("");
        assertEquals(View.VISIBLE, red.listaServidores.getVisibility());
        red.listaServidores.performItemClick(red.adaptador.getView(0, null, red.listaServidores), 0, 0);
        assertEquals("127.0.0.1", red.campoServidor.getText().toString());
    }

    /** J05: a scanned set-up QR fills server and port, vibrates and tests the connection. */
    @Test
    public void codigoQrConfiguraElServidor() throws Exception {
        Escenario.iniciarServidor();
        ConsultaSharedPreferences.setServidor(Escenario.contexto(), "", "");
        android.content.pm.PackageManager pm = Escenario.contexto().getPackageManager();
        android.content.ComponentName escaner = new android.content.ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        shadowOf(pm).addActivityIfNotPresent(escaner);
        android.content.IntentFilter filtro = new android.content.IntentFilter("com.google.zxing.client.android.SCAN");
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(escaner, filtro);
        ConfiguracionRed red = configuracionRed();
        shadowOf(red).clickMenuItem(R.id.Escanear);
        Intent pedido = shadowOf(red).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", pedido.getAction());
        String qr = b64("{\"Servidor\":\"127.0.0.1\",\"Puerto\":\"" + Escenario.servidor.puerto() + "\"}");
        shadowOf(red).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", qr).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("127.0.0.1", red.campoServidor.getText().toString());
        assertEquals(String.valueOf(Escenario.servidor.puerto()), red.campoPuerto.getText().toString());
        android.os.Vibrator v = (android.os.Vibrator) red.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1000, shadowOf(v).getMilliseconds());
        Escenario.esperar(() -> red.conexionValida);
        assertEquals(View.VISIBLE, red.findViewById(R.id.uxActualizarBD).getVisibility());
    }

    /** J07: the advanced update reloads only the catalogues that were selected. */
    @Test
    public void actualizacionAvanzadaSoloCargaLoElegido() throws Exception {
        equipo(false);
        ConfiguracionRed red = configuracionRed();
        ConsultaBD.deleteSQLite(red, "Usuarios", null, null);
        ConsultaBD.deleteSQLite(red, "Comentarios", null, null);
        red.findViewById(R.id.btnActualizacionaAvanzada).performClick();
        DialogFragment d = dialogo(red, "DialogoErrorAlCargar");
        android.widget.ListView l = d.getDialog().findViewById(R.id.listErrores);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        pantallaDialogo(d.getDialog(), "j07_actualizacion_avanzada");
        d.getDialog().findViewById(R.id.btnActualizar).performClick();
        Escenario.esperar(() -> red.getFragmentManager().findFragmentByTag("Loading") == null && filas("Usuarios") > 0);
        assertEquals(4, filas("Usuarios"));
        assertEquals(0, filas("Comentarios"));
    }

    private static long filas(String tabla) {
        return android.database.DatabaseUtils.queryNumEntries(new TablasBD(Escenario.contexto()).getReadableDatabase(), tabla);
    }

    // ------------------------------------------------------------------ J68, J69: card vouchers of paid accounts

    /** A paid account P1 (check 1) of waiter 1 with a card voucher in the POS log. */
    private static void pagadaConPagare(String referencia) throws Exception {
        cuenta("P1", "1", "101", 85, true, true);
        pos("/Servicio/RegistrarBitacoraTarjeta/", "{\"folio\":\"1\",\"estatustransaccion\":1,\"afiliacion\":\"7001\",\"terminal\":\"T9\","
                + "\"autorizacion\":\"123456\",\"cuenta\":\"4321\",\"importe\":85.0,\"propina\":10.0,\"referenciacomercio\":\"" + referencia + "\"}");
    }

    /** My sales, paid tab: the detail of the first paid account, as the list shows it. */
    private View detallePagada(Mesero_Venta venta) {
        venta.getActionBar().setSelectedNavigationItem(2);
        idle();
        android.widget.ExpandableListView lista = null;
        for (androidx.fragment.app.Fragment f : venta.getSupportFragmentManager().getFragments())
            if (f instanceof soft.restaurant.tabsmiventa.CuentasPagadas) lista = f.getView().findViewById(R.id.uxListaCuentas);
        assertNotNull("no se abrio la pestaña de pagadas", lista);
        lista.expandGroup(0);
        return venta.adaptador3.getChildView(0, 0, true, null, lista);
    }

    private Mesero_Venta miVenta() {
        wifi();
        MeseroPrincipal principal = entrar("1111");
        shadowOf(principal).clickMenuItem(R.id.miventa);
        Mesero_Venta venta = Escenario.siguiente(principal, Mesero_Venta.class);
        Escenario.esperar(() -> venta.cuentaspagadas.size() == 1);
        return venta;
    }

    /** J68: a Smart Payment voucher of a paid account is reprinted through the payments app. */
    @Test
    public void reimprimirPagareDeCuentaPagada() throws Exception {
        equipo(false, c -> { c.addProperty("activar_smartpayment_srm", true); c.addProperty("apikeysmartpayment", "CLAVE"); });
        pagadaConPagare("SP20260115");
        Mesero_Venta venta = miVenta();
        View boton = detallePagada(venta).findViewById(R.id.btnReimprimirPagare);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        Escenario.esperar(() -> shadowOf(venta).peekNextStartedActivityForResult() != null);
        Intent pago = shadowOf(venta).getNextStartedActivityForResult().intent;
        assertEquals(String.valueOf(pago) + pago.getExtras(), "com.nationalsoft.paymentservice.smartpayment", pago.getAction());
        assertEquals(3, pago.getIntExtra("PAYMENT_ACTION", 0));
        assertEquals("SP20260115", pago.getStringExtra("PAYMENT_REFERENCE"));
        String transaccion = "{\"paymentId\":\"SP20260115\",\"amount\":85.0,\"smartTransaction\":{\"Reference\":\"SP20260115\","
                + "\"ApprovalCode\":\"123456\",\"MerchantId\":\"7001\",\"PosId\":\"T9\",\"Date\":\"15/01\",\"Time\":\"13:00\","
                + "\"ResponseCode\":\"00\",\"AccountNumber\":\"****4321\",\"SignatureBytes\":\"\"}}";
        String respuesta = "{\"Message\":{\"Status\":200},\"Object\":\"" + b64(transaccion) + "\"}";
        shadowOf(venta).receiveResult(pago, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_RESPONSE", respuesta));
        Escenario.esperar(() -> Escenario.servidor.bitacora.size() == 2);
        Escenario.esperar(() -> venta.getFragmentManager().findFragmentByTag("DialogoImprimir") == null);
        assertEquals("123456", Escenario.servidor.bitacora.get(1).get("autorizacion").getAsString());
    }

    /** J69: the BzPay voucher of a paid account is voided, after authorisation, through the terminal app. */
    @Test
    public void cancelarPagoBzPayDeCuentaPagada() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("SUNMI");
        org.robolectric.shadows.ShadowBuild.setModel("P2-EU");
        soft.restaurant.comandero.impresoras.Impresoras.model = android.os.Build.MODEL;
        equipo(false, c -> c.addProperty("activar_bzpay_srm", true));
        pagadaConPagare("Voucher BzPay: 12");
        Mesero_Venta venta = miVenta();
        assertNotNull(venta.bzPayHelper);
        View boton = detallePagada(venta).findViewById(R.id.btnCancelar);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        String pregunta = venta.getString(R.string.cancelarpago);
        Escenario.esperar(() -> {
            android.app.AlertDialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return a != null && a.isShowing() && pregunta.equals(String.valueOf(shadowOf(a).getMessage()));
        });
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        DialogFragment aut = dialogo(venta, "dialogoautoriza");
        ((EditText) aut.getDialog().findViewById(R.id.uxCapturaPass)).setText("3333");
        aut.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult anula = shadowOf(venta).getNextStartedActivityForResult();
        assertEquals("mx.zenmero.edc.TRANSACTION", anula.intent.getAction());
        assertEquals(12, anula.intent.getIntExtra("_edc_request_voucher_no", 0));
        assertEquals("3", venta.bzPayHelper.usuarioAutoriza);
    }

    // ------------------------------------------------------------------ J20 panic alert

    /** J20: the panic menu (its button is never shown: LogIn.activarC5 stays false) sends an alert and closes. */
    @Test
    public void alertaC5() throws Exception {
        equipo(false);
        abrirLogin();
        new unnamed.AuxilioClickListener(login).onClick(login.imgBotonAuxilio);
        DialogFragment d = dialogo(login, "dialogoc5");
        androidx.recyclerview.widget.RecyclerView alertas = d.getDialog().findViewById(R.id.recycler_alertas);
        alertas.measure(0, 0);
        alertas.layout(0, 0, 1000, 300);
        pantallaDialogo(d.getDialog(), "j20_c5");
        alertas.getChildAt(4).findViewById(R.id.card_alerta).performClick();
        assertEquals(View.VISIBLE, d.getDialog().findViewById(R.id.view_confirmation).getVisibility());
        alertas.getChildAt(1).findViewById(R.id.card_alerta).performClick();
        idle();
        assertFalse(d.isAdded());
    }

    // ------------------------------------------------------------------ J72, J73, J74 help

    /** J72-J74: the help screen (from ConfiguracionRed) opens the manual and the learn-more page. */
    @Test
    public void ayudaAbreManualYConocenos() throws Exception {
        Escenario.iniciarServidor();
        ConfiguracionRed red = configuracionRed();
        red.findViewById(R.id.floatinghelp).performClick();
        Ayuda ayuda = Escenario.siguiente(red, Ayuda.class);
        Escenario.pantalla(ayuda, "j72_ayuda");
        ayuda.recyclerOtros.measure(0, 0);
        ayuda.recyclerOtros.layout(0, 0, 600, 600);
        ayuda.recyclerOtros.getChildAt(0).findViewById(R.id.cardmanual).performClick();
        Intent manual = shadowOf(ayuda).getNextStartedActivity();
        assertEquals(Manual_usuario.class.getName(), manual.getComponent().getClassName());
        ayuda.recyclerOtros.getChildAt(1).findViewById(R.id.cardmanual).performClick();
        Conocemas conoce = Escenario.siguiente(ayuda, Conocemas.class);
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) conoce.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(conoce.urlConocenos, shadowOf(web).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ J78 schema upgrade

    /** J78: a database of version 45 with data is brought to 52; the columns added since exist and the data stays. */
    @Test
    public void baseDeVersionAnteriorSeActualiza() throws Exception {
        Context c = Escenario.contexto();
        android.database.sqlite.SQLiteDatabase db = new TablasBD(c).getWritableDatabase();
        String[] nuevas = {"Configuracion.turnoxmesero_srm", "Configuracion.formasdepago_area_app", "Configuracion.idformadepagosmart_credito",
                "Configuracion.agrupa_comentario_comanda", "Configuracion.activar_bzpay_srm", "Configuracion.id_debito_bzpay",
                "Configuracion.id_credito_bzpay", "Configuracion.generaticket_notaconsumo", "UsuariosPerfiles.cancelaciones",
                "CuentasPagadas.TienePagare", "Estaciones.copiasticketmovil", "Estaciones.copiasnotadeconsumo"};
        for (String n : nuevas) db.execSQL("ALTER TABLE " + n.replace(".", " DROP COLUMN "));
        db.execSQL("DROP TABLE Formasdepago_app_area");
        db.execSQL("INSERT INTO Estaciones(Idestacion, bloqueararearestaurant, idarearestaurant, activo) VALUES('CAJA1', 0, '1', 1)");
        db.setVersion(45);
        db.close();

        android.database.sqlite.SQLiteDatabase nueva = new TablasBD(c).getWritableDatabase();
        assertEquals(52, nueva.getVersion());
        try (android.database.Cursor k = nueva.rawQuery("SELECT copiasticketmovil, copiasnotadeconsumo FROM Estaciones WHERE activo = 1", null)) {
            assertTrue(k.moveToFirst());
            assertEquals(0, k.getInt(0));
        }
        nueva.rawQuery("SELECT formasdepago_area_app, idformadepagosmart_credito, generaticket_notaconsumo FROM Configuracion", null).close();
        nueva.rawQuery("SELECT TienePagare FROM CuentasPagadas", null).close();
        assertEquals("CAJA1", soft.restaurant.comandero.entidades.Estacion.getEstacionActiva(c).getIdEstacion());
    }

    // ------------------------------------------------------------------ J79 eMenu-QR

    /** J79: on an eMenu-QR sale the functions the POS disables (here capture) are hidden. */
    @Test
    public void ventaEMenuQrOcultaLasFuncionesBloqueadas() throws Exception {
        equipo(false, c -> c.addProperty("eMenuQR_disabled_functions", "CAPTURA, DESCUENTO"));
        cuenta("Q1", "1", "101", 85, false, false);
        Escenario.servidor.cuentas.get("Q1").salerestaurantid = "EMQR-77";
        MeseroPrincipal principal = entrar("1111");
        android.widget.GridView g = principal.findViewById(R.id.uxlistacuentas);
        int i = 0;
        while (!"Q1".equals(principal.cuentasMostradas.get(i).getIdcuenta())) i++;
        g.getAdapter().getView(i, null, g).performClick();
        Escenario.esperar(() -> shadowOf(principal).peekNextStartedActivity() != null);
        Comanda_Lista lista = Escenario.siguiente(principal, Comanda_Lista.class);
        Escenario.pantalla(lista, "j79_emenu_qr");
        assertEquals(View.GONE, lista.findViewById(R.id.uxAgregarProductos).getVisibility());
    }
}
