package soft.restaurant.comandero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static soft.restaurant.comandero.Escenario.b64;
import static soft.restaurant.comandero.Escenario.post;

import android.app.Activity;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrono.print.service.ILinePrintService;
import com.elrono.print.service.ServicioImpresionSimulado;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;

import servidorpos.ServidorPOS;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;

/** Split an account (parts, products) and print it (server, Bluetooth, built-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DividirImprimirTest {
    private static final String APP_PAGOS = "com.nationalsoft.nspayments";
    private static final String ACCION_SMARTPAYMENT = "com.nationalsoft.paymentservice.smartpayment";
    private static final String MAC = "00:11:22:33:44:55";

    private static final String FABRICANTE = soft.restaurant.comandero.impresoras.Impresoras.fabricante;

    @After public void fin() {
        Escenario.detenerServidor();
        soft.restaurant.comandero.impresoras.Impresoras.fabricante = FABRICANTE;
        soft.restaurant.comandero.sunmi.AidlUtil.instance.servicio = null;
        unnamed.AndroidPrinter.context = null;
        unnamed.AndroidPrinter.linePrintService = null;
        unnamed.AndroidPrinter.openInstances.clear();
        com.fenrelor.device.SDK.sdkImpl = null;
    }

    /**
     * Set-up as ConfiguracionRed's accept leaves it (catalogues and the configuration copied to its
     * preferences), then account A1 of Ana on table 1 with 2 Guacamole and 1 Cerveza (225.00) sent
     * through the server API.
     */
    private static void cuentaA1() throws Exception {
        Escenario.equipoListo();
        abrirA1();
    }

    /** Account A1 as cuentaA1 opens it, on a server already set up. */
    private static void abrirA1() throws Exception {
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"A1\",\"mesa\":\"1\",\"estacion\":\"CAJA1\",\"idarea\":\"1\",\"numper\":\"2\"}"));
        String lineas = "[{\"idcuenta\":\"A1\",\"idproducto\":\"" + b64("101") + "\",\"precio\":85,\"cantidad\":2,\"idunico\":\"a1\"},"
                + "{\"idcuenta\":\"A1\",\"idproducto\":\"" + b64("302") + "\",\"precio\":55,\"cantidad\":1,\"idunico\":\"a2\"}]";
        JsonObject o = new JsonObject();
        o.addProperty("idcuenta", lineas);
        o.addProperty("idcomanda", 1);
        o.addProperty("idmesero", "1");
        assertTrue(post("/Servicio/Detalles/DetalleIns", o.toString()).contains("\"1\""));
    }

    /**
     * A1 as cuentaA1 leaves it, but opened by Ana on table 1 and captured and sent in the app
     * (Guacamole with quantity 2, then Cerveza).
     */
    private static void cuentaA1Capturada() throws Exception {
        Escenario.equipoListo();
        MeseroPrincipal m = entrar("1111");
        CapturaTest.mesa(m, "1").performClick();
        DialogFragment n = dialogo(m, soft.restaurant.comandero.dialogos.DialogoNuevaCuenta.class);
        ((EditText) n.getDialog().findViewById(R.id.uxCuentas)).setText("A1");
        n.getDialog().findViewById(R.id.uxAceptar).performClick();
        Comanda_Captura c = siguiente(m, Comanda_Captura.class);
        CapturaTest.producto(c, "Entradas", null, "Guacamole").findViewById(R.id.uxBotonProducto).performClick();
        android.app.Dialog d = CapturaTest.dialogo();
        ((EditText) d.findViewById(R.id.uxcantidadeliminar)).setText("2");
        d.findViewById(R.id.uxAceptarEliminar).performClick();
        c.findViewById(R.id.uxGruposBebidas).performClick();
        CapturaTest.producto(c, "Bebidas", "Cervezas", "Cerveza\n").findViewById(R.id.LayoutProd).performClick();
        CapturaTest.enviar(c);
    }

    private static void imprimirEnServidor() throws Exception {
        assertEquals("true", post("/Servicio/Cuentas/Cuentai", "{\"clavemesa\":\"A1\",\"clavemesero\":\"1\"}"));
    }

    private static void config(String archivo, String clave, boolean valor) {
        Escenario.contexto().getSharedPreferences(archivo, 0).edit().putBoolean(clave, valor).commit();
    }

    private static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Escenario.esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        return Escenario.siguiente(desde, clase);
    }

    private static MeseroPrincipal entrar(String pass) {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText(pass);
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal m = Escenario.siguiente(login, MeseroPrincipal.class);
        Escenario.esperar(() -> m.cuentasMostradas.size() > 1);
        return m;
    }

    private static View fila(ListView l, int i) {
        l.measure(1000, 2000);
        l.layout(0, 0, 1000, 2000);
        return l.getChildAt(i - l.getFirstVisiblePosition());
    }

    private static View tileA1(MeseroPrincipal m) {
        GridView g = m.findViewById(R.id.uxlistacuentas);
        g.measure(1000, 2000);
        g.layout(0, 0, 1000, 2000);
        for (int i = 0; i < m.cuentasMostradas.size(); i++)
            if (m.cuentasMostradas.get(i).getIdcuenta().equals("A1")) return g.getChildAt(i - g.getFirstVisiblePosition());
        throw new AssertionError("sin cuenta A1");
    }

    /** Tapping A1 loads its lines and opens Comanda_Lista. */
    private static Comanda_Lista listaA1(MeseroPrincipal m) {
        tileA1(m).performClick();
        return siguiente(m, Comanda_Lista.class);
    }

    /** Long-press on A1, "Dividir" (the split submenu), then the button asked for, authorised by the captain. */
    private static void menuDividir(MeseroPrincipal m, boolean porProductos) {
        tileA1(m).performLongClick();
        Escenario.esperar(() -> m.dialogoMenu != null && m.dialogoMenu.botonDividir != null);
        m.dialogoMenu.botonDividir.performClick();
        (porProductos ? m.dialogoMenu.botonJuntar : m.dialogoMenu.botonDividir).performClick();
        Escenario.esperar(() -> true);
        autorizar(m, "3333");
    }

    /** The dialog of that class the activity shows. */
    private static DialogFragment dialogo(Activity a, Class<? extends DialogFragment> clase) {
        Escenario.esperar(() -> true);
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) if (clase.isInstance(f)) return (DialogFragment) f;
        throw new AssertionError("sin " + clase.getSimpleName());
    }

    private static void autorizar(Activity a, String pass) {
        DialogFragment d = dialogo(a, soft.restaurant.comandero.dialogos.DialogoAutorizacion.class);
        ((EditText) d.getDialog().findViewById(R.id.uxCapturaPass)).setText(pass);
        d.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        Escenario.esperar(() -> true);
    }

    /** The DialogoGeneral shown: its message, accepted. */
    private static String aceptarAviso(Activity a) {
        Escenario.esperar(() -> a.getFragmentManager().findFragmentByTag("dialogoGeneral") != null);
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialogoGeneral");
        String mensaje = ((TextView) d.getDialog().findViewById(R.id.txtMensajeDialogo)).getText().toString();
        d.getDialog().findViewById(R.id.btnCerrarDialogo).performClick();
        Escenario.esperar(() -> true);
        return mensaje;
    }

    private static double importe(String clave) {
        double q = 0;
        for (JsonObject l : Escenario.servidor.cuentas.get(clave).lineas) q += l.get("cantidad").getAsDouble() * l.get("precio").getAsDouble();
        return q;
    }

    /** Part i of the split screen edited by percentage in DialogoImportePorcentajeDiv. */
    private static void porcentajeParte(Mesero_Dividir_Partes d, int i, String pct) {
        parte(d, i, R.id.txtPorcentajeParte, pct);
    }

    /** Part i of the split screen edited in DialogoImportePorcentajeDiv: campo (amount or percentage) typed. */
    private static void parte(Mesero_Dividir_Partes d, int i, int campo, String valor) {
        fila(d.findViewById(R.id.listPartesCuentas), i).performClick();
        DialogFragment f = dialogo(d, soft.restaurant.comandero.dialogos.DialogoImportePorcentajeDiv.class);
        EditText txt = f.getDialog().findViewById(campo);
        txt.requestFocus();
        txt.setText(valor);
        f.getDialog().findViewById(R.id.btnAceptarParte).performClick();
        Escenario.esperar(() -> true);
    }

    /** A1 (225.00) split in 2 parts, 100.00 / 125.00 typed as amounts in the part dialog; the server keeps them to the cent in A1 and A1-B. */
    @Test public void dividirEnPartesPorImporte() throws Exception {
        cuentaA1();
        MeseroPrincipal m = entrar("3333");
        menuDividir(m, false);
        Mesero_Dividir_Partes d = siguiente(m, Mesero_Dividir_Partes.class);
        assertEquals("225.00", ((TextView) d.findViewById(R.id.lblTotalDivPartes)).getText().toString());
        parte(d, 0, R.id.txtImporteParte, "100.00");
        parte(d, 1, R.id.txtImporteParte, "125.00");
        assertEquals("44.44", d.cuentasDivididas.get(0).getPorcentaje().toString());
        assertEquals("0.00", ((TextView) d.findViewById(R.id.lblSaldoDivPartes)).getText().toString());
        Escenario.pantalla(d, "partes");
        d.findViewById(R.id.btnAceptarDivPartes).performClick();
        assertEquals(d.getString(R.string.DivisionCorrecta), aceptarAviso(d));
        assertTrue(d.isFinishing());
        assertEquals(100, importe("A1"), 0.001);
        assertEquals(125, importe("A1-B"), 0.001);
    }

    /** Split in parts, refused: a part of "." stays on its field; parts that don't add up to the total are not sent. */
    @Test public void partesQueNoSumanElTotalNoSeEnvian() throws Exception {
        cuentaA1();
        MeseroPrincipal m = entrar("3333");
        menuDividir(m, false);
        Mesero_Dividir_Partes d = siguiente(m, Mesero_Dividir_Partes.class);
        parte(d, 0, R.id.txtImporteParte, ".");
        DialogFragment f = dialogo(d, soft.restaurant.comandero.dialogos.DialogoImportePorcentajeDiv.class);
        assertNotNull(((EditText) f.getDialog().findViewById(R.id.txtImporteParte)).getError());
        f.getDialog().findViewById(R.id.btnCancelarParte).performClick();
        porcentajeParte(d, 0, "50");
        porcentajeParte(d, 1, "30");
        d.findViewById(R.id.btnAceptarDivPartes).performClick();
        assertEquals(d.getString(R.string.ErrorSaldo), aceptarAviso(d));
        assertEquals(1, Escenario.servidor.cuentas.size());
    }

    /** The user touches a field of the landscape split screen (it takes the focus and the keypad). */
    private static void toque(EditText campo) {
        campo.requestFocus();
        campo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Split in parts in landscape: a part accepted with nothing typed stays selected; ".", "5" and backspace on
     * the amount field, "." on the percentage; then the part's percentage typed on the keypad
     * (55.5 %) gives its amount (124.88 of 225.00).
     */
    @Test public void porcentajeConElTecladoHorizontal() throws Exception {
        cuentaA1();
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
        MeseroPrincipal m = entrar("3333");
        menuDividir(m, false);
        Mesero_Dividir_Partes d = siguiente(m, Mesero_Dividir_Partes.class);
        fila(d.findViewById(R.id.listPartesCuentas), 1).performClick();
        d.btnAceptarParte.performClick();
        d.findViewById(R.id.aceptarcaptura).performClick();
        assertEquals(1, d.parte);
        toque(d.txtimporte);
        for (int tecla : new int[]{R.id.punto, R.id.cinco, R.id.borrar}) d.findViewById(tecla).performClick();
        assertEquals(".", d.txtimporte.getText().toString());
        toque(d.txtporcentaje);
        d.findViewById(R.id.punto).performClick();
        toque(d.txtporcentaje);
        for (int tecla : new int[]{R.id.cinco, R.id.cinco, R.id.punto, R.id.cinco}) d.findViewById(tecla).performClick();
        assertEquals("55.5", d.txtporcentaje.getText().toString());
        assertEquals("124.88", d.txtimporte.getText().toString());
    }

    /**
     * A1 captured in the app; Cerveza to sub-account A, one of the two Guacamoles (quantity
     * dialog) to B; Imprimir: the server splits A1 into A1, A1-A, A1-B and prints the three.
     */
    @Test public void dividirPorProductosYCantidades() throws Exception {
        cuentaA1Capturada();
        MeseroPrincipal m = entrar("3333");
        menuDividir(m, true);
        Mesero_Dividir_Productos d = siguiente(m, Mesero_Dividir_Productos.class);
        ListView lineas = d.findViewById(R.id.listProductosCuentaOrigen), cuentas = d.findViewById(R.id.listDividirProdCuentas);
        assertEquals(2, lineas.getCount());
        fila(lineas, 1).performClick();
        fila(cuentas, 0).performClick();
        fila(lineas, 0).performClick();
        fila(cuentas, 1).performClick();
        Escenario.esperar(() -> d.getFragmentManager().findFragmentByTag("TraspasarCantidad") != null);
        DialogFragment q = (DialogFragment) d.getFragmentManager().findFragmentByTag("TraspasarCantidad");
        ((EditText) q.getDialog().findViewById(R.id.uxcantidadeliminar)).setText("1");
        q.getDialog().findViewById(R.id.uxAceptarEliminar).performClick();
        Escenario.esperar(() -> true);
        assertEquals("85.00", d.lblTotal.getText().toString());
        Escenario.pantalla(d, "productos");
        d.findViewById(R.id.btnDivImprimirProd).performClick();
        assertEquals(d.getString(R.string.DivisionCorrecta), aceptarAviso(d));
        assertTrue(d.isFinishing());
        assertEquals(85, importe("A1"), 0.01);
        assertEquals(55, importe("A1-A"), 0.01);
        assertEquals(85, importe("A1-B"), 0.01);
        // Imprimir: the server prints the three parts
        assertEquals(3, Escenario.servidor.impresiones.size());
        assertTrue(Escenario.servidor.impresiones.get(1).contains("Cuenta: A1-A") && Escenario.servidor.impresiones.get(1).contains("Total                     55.00"));
    }

    /** Ana prints A1 on the restaurant's printer: the server prints the bill, A1 is printed, the screen closes. */
    @Test public void imprimirCuentaEnElServidor() throws Exception {
        cuentaA1();
        Comanda_Lista l = listaA1(entrar("1111"));
        assertEquals(View.GONE, l.findViewById(R.id.uxPagarCuenta).getVisibility());
        Escenario.pantalla(l, "cuenta");
        l.findViewById(R.id.uxImprimirCompleta).performClick();
        Escenario.esperar(l::isFinishing);
        assertTrue(Escenario.servidor.cuentas.get("A1").impreso);
        assertEquals(1, Escenario.servidor.impresiones.size());
        assertTrue(Escenario.servidor.impresiones.get(0).contains("Total                    225.00"));
    }

    /**
     * The printed A1 shows "reimprimir"; reprinting asks authorisation (cancelled, the account's
     * buttons come back), then the server prints it again.
     */
    @Test public void reimprimirConAutorizacion() throws Exception {
        cuentaA1();
        imprimirEnServidor();
        Comanda_Lista l = listaA1(entrar("1111"));
        TextView boton = l.findViewById(R.id.uxImprimirCompleta);
        assertEquals(l.getString(R.string.reimprimir), boton.getText().toString());
        boton.performClick();
        dialogo(l, soft.restaurant.comandero.dialogos.DialogoAutorizacion.class).getDialog().findViewById(R.id.btnCancelaPass).performClick();
        Escenario.esperar(() -> true);
        assertTrue(l.findViewById(R.id.uxPagarCuenta).isShown());
        boton.performClick();
        Escenario.esperar(() -> true);
        assertEquals(1, Escenario.servidor.impresiones.size());
        autorizar(l, "3333");
        Escenario.esperar(l::isFinishing);
        assertEquals(2, Escenario.servidor.impresiones.size());
        assertEquals(1, Escenario.servidor.cuentas.get("A1").reimpresiones);
    }

    /** A paired Bluetooth ticket printer of the brand, as ConfiguracionImpresora saves it. */
    private static void impresoraBluetooth(String marca) {
        BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice dev = ad.getRemoteDevice(MAC);
        shadowOf(dev).setName("Ticket1");
        shadowOf(ad).setBondedDevices(new HashSet<>(List.of(dev)));
        if (marca == null) return;
        Escenario.contexto().getSharedPreferences("ImpresoraBluetooth", 0).edit().putString("NombreImpresora", "Ticket1")
                .putString("MACImpresora", MAC).putString("MarcaImpresora", marca).putString("DeviceName", "Ticket1").commit();
        config("Configuracion", "UsarImpresora", true);
    }

    /** What the app writes to the printer's RFCOMM socket (Robolectric hands every device the same one), read as it comes. */
    private static ByteArrayOutputStream impresora() throws Exception {
        InputStream in = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(Bluetooth.SPP)).getOutputStreamSink();
        ByteArrayOutputStream datos = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            try {
                for (int n; (n = in.read(b)) > 0; ) synchronized (datos) { datos.write(b, 0, n); }
            } catch (java.io.IOException e) { /* socket closed */ }
        });
        t.setDaemon(true);
        t.start();
        return datos;
    }

    private static String texto(ByteArrayOutputStream datos) {
        synchronized (datos) { return new String(datos.toByteArray(), StandardCharsets.ISO_8859_1); }
    }

    /** With the Bluetooth printer and self-invoice on, the ticket (ESC/POS text, QR raster, cut) goes to the printer. */
    @Test public void ticketEnImpresoraBluetoothConQRDeAutofactura() throws Exception {
        cuentaA1();
        config("ConfiguracionGeneral", "autofactura_enabled", true);
        impresoraBluetooth("EPSON TM-P20");
        Comanda_Lista l = listaA1(entrar("1111"));
        ByteArrayOutputStream datos = impresora();
        l.findViewById(R.id.uxImprimirCompleta).performClick();
        Escenario.esperar(() -> texto(datos).endsWith("\u001dVB\0"));
        String t = texto(datos);
        assertTrue(t.startsWith("\u001b@Restaurante La Esquina"));
        assertTrue(t.contains("Total                    225.00"));
        assertTrue("sin imagen del QR", t.contains("\u001dv0"));
        assertTrue(Escenario.servidor.cuentas.get("A1").impreso);
        Escenario.esperar(l::isFinishing);
    }

    /** On an HPRT printer a QR code of 300 characters announces its 303 bytes in the command's low and high length bytes. */
    @Test public void codigoQrLargoEnHprtAnunciaSuLongitud() throws Exception {
        ObmeRio.PRTAndroidPrint hprt = new ObmeRio.PRTAndroidPrint(Escenario.contexto(), "Bluetooth", "HPRT HM-E200");
        ByteArrayOutputStream datos = new ByteArrayOutputStream();
        hprt.port = (ObmeRio.IPort) java.lang.reflect.Proxy.newProxyInstance(ObmeRio.IPort.class.getClassLoader(), new Class<?>[]{ObmeRio.IPort.class}, (o, m, a) -> {
            if (!m.getName().equals("WriteData")) return m.getReturnType() == String.class ? "" : null;
            datos.write((byte[]) a[0], 0, (int) a[1]);
            return a[1];
        });
        hprt.Language = "ISO-8859-1";
        assertTrue(hprt.PRTPrintBarcode2(0, 3, 49, 6, 48, "A".repeat(300)));
        assertTrue(texto(datos).contains("\u001d(k\u002f\u0001" + "1P0" + "A".repeat(300)));
    }

    /** On an ELRONO PR2: the ticket goes through AndroidPrinter to the Elrono print service (its stand-in, bound as AndroidPrinter asks), at the printer's address, in the station's 2 copies. */
    @Test public void ticketEnElronoPorSuServicioDeImpresion() throws Exception {
        cuentaA1();
        android.content.ContentValues copias = new android.content.ContentValues();
        copias.put("copiasticketmovil", 2);
        new soft.restaurant.comandero.sqlite.TablasBD(Escenario.contexto()).getWritableDatabase().update("Estaciones", copias, null, null);
        ServicioImpresionSimulado.impreso.clear();
        android.content.ComponentName servicio = new android.content.ComponentName("com.elrono.print.service", ServicioImpresionSimulado.class.getName());
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(Escenario.contexto().getPackageManager());
        pm.addServiceIfNotPresent(servicio);
        pm.addIntentFilterForService(servicio, new android.content.IntentFilter(ILinePrintService.class.getName()));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(ILinePrintService.class.getName())
                .setPackage(servicio.getPackageName()), servicio, new ServicioImpresionSimulado.Enlace());
        impresoraBluetooth("ELRONO PR2");
        Comanda_Lista l = listaA1(entrar("1111"));
        l.findViewById(R.id.uxImprimirCompleta).performClick();
        Escenario.esperar(() -> ServicioImpresionSimulado.textoImpreso("bt://" + MAC).endsWith("\n\n\n") && unnamed.AndroidPrinter.openInstances.isEmpty());
        String t = ServicioImpresionSimulado.textoImpreso("bt://" + MAC);
        assertTrue(t, t.contains("Guacamole") && t.contains("Cerveza") && t.contains("Total                    225.00"));
        assertEquals(t, 2, t.split("Total   ").length - 1);
        assertTrue(Escenario.servidor.cuentas.get("A1").impreso);
    }

    /**
     * On an ELRONO PR2 with no print service on the device: connecting it on the printer screen
     * asks to install the service there and shows it not connected, and Yes runs the install step (the
     * vendor's APK is not shipped: a file put where the step copies it stands for it).
     */
    @Test public void elronoSinServicioOfreceInstalarlo() throws Exception {
        cuentaA1();
        ConfiguracionImpresora c = conectar(pantallaImpresoras(), 0);
        Escenario.esperar(() -> c.getFragmentManager().findFragmentByTag("dialogoGeneral") != null);
        assertEquals(c.getString(R.string.ServicioElrono), ((soft.restaurant.comandero.dialogos.DialogoGeneral) c.getFragmentManager().findFragmentByTag("dialogoGeneral")).titulo);
        assertFalse(c.isFinishing());
        assertFalse(ConfiguracionImpresora.isConnected(c));
        assertEquals(View.GONE, c.findViewById(R.id.btnProbarImpresora).getVisibility());
        java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "service.apk").toPath(), new byte[]{1});
        aceptarAviso(c);
        Intent instala = shadowOf(c).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", instala.getType());
    }

    /** A1 printed by Ana with the Bluetooth printer as set: the account screen, still open under the print result's notice. */
    private static Comanda_Lista avisoAlImprimir() {
        Comanda_Lista l = listaA1(entrar("1111"));
        l.findViewById(R.id.uxImprimirCompleta).performClick();
        Escenario.esperar(() -> l.getFragmentManager().findFragmentByTag("dialogoGeneral") != null);
        Escenario.esperar(() -> true);
        assertFalse(l.isFinishing());
        return l;
    }

    /** With the Bluetooth printer off: the account screen stays to ask, and Yes prints A1 on the server's printer. */
    @Test public void impresoraApagadaOfreceImprimirEnElServidor() throws Exception {
        cuentaA1();
        impresoraBluetooth("EPSON TM-P20");
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(Bluetooth.SPP).close(); // a closed socket refuses connect()
        Comanda_Lista l = avisoAlImprimir();
        assertEquals(l.getString(R.string.EnviarImpresionNormal), aceptarAviso(l));
        Escenario.esperar(() -> !Escenario.servidor.impresiones.isEmpty());
        assertTrue(Escenario.servidor.impresiones.get(0).contains("Total                    225.00"));
    }

    /** With a saved printer whose address is not a Bluetooth one: the unknown-device notice stays on the open account. */
    @Test public void dispositivoNoConocido() throws Exception {
        cuentaA1();
        impresoraBluetooth("EPSON TM-P20");
        Escenario.contexto().getSharedPreferences("ImpresoraBluetooth", 0).edit().putString("MACImpresora", "Ticket1").commit();
        Comanda_Lista l = avisoAlImprimir();
        assertEquals(l.getString(R.string.DispositivoNoConocido), aceptarAviso(l));
    }

    /** Printed A1 paid in cash (225) with the consumption note on the Bluetooth printer (asked first or not), up to the confirm button. */
    private Comanda_Pagar pagarA1ConNota(boolean preguntar) throws Exception {
        cuentaA1();
        imprimirEnServidor();
        config("ConfiguracionGeneral", "generaticket_notaconsumo", true);
        config("ConfiguracionGeneral", "solicitarnotadeconsumo", preguntar);
        config("Configuracion", "NotaConsumo", true);
        impresoraBluetooth("EPSON TM-P20");
        Comanda_Lista l = listaA1(entrar("1111"));
        l.findViewById(R.id.uxPagarCuenta).performClick();
        Comanda_Pagar p = siguiente(l, Comanda_Pagar.class);
        p.findViewById(R.id.btnAceptarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("PagarCuenta") != null);
        Dialogo_PagarCuenta d = (Dialogo_PagarCuenta) p.getFragmentManager().findFragmentByTag("PagarCuenta");
        d.importeEdit.setText("225");
        d.getDialog().findViewById(R.id.uxAceptarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("PagarCuenta") == null);
        return p;
    }

    /** Paying A1 in cash with the consumption note on prints the note on the Bluetooth printer. */
    @Test public void notaDeConsumoAlPagar() throws Exception {
        Comanda_Pagar p = pagarA1ConNota(false);
        ByteArrayOutputStream datos = impresora();
        p.findViewById(R.id.btnConfirmarPago).performClick();
        Escenario.esperar(() -> texto(datos).contains("Propina"));
        assertTrue(texto(datos).contains("NOTA DE CONSUMO  Folio: 1"));
        assertTrue(texto(datos).contains("Efectivo                 225.00"));
        assertEquals("A1", Escenario.servidor.pagadas.get(0).clave);
    }

    /** The consumption note when the POS asks first (solicitarnotadeconsumo): "no" pays A1 and prints no note. */
    @Test public void sinNotaSiSeContestaQueNo() throws Exception {
        Comanda_Pagar p = pagarA1ConNota(true);
        ByteArrayOutputStream datos = impresora();
        p.findViewById(R.id.btnConfirmarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("DialogoCerrarSesion") != null);
        ((DialogFragment) p.getFragmentManager().findFragmentByTag("DialogoCerrarSesion")).getDialog().findViewById(R.id.uxCancelarCerrar).performClick();
        Escenario.esperar(() -> !Escenario.servidor.pagadas.isEmpty());
        long fin = System.currentTimeMillis() + 4000; // the note would come some 2 s after the payment
        Escenario.esperar(() -> System.currentTimeMillis() > fin);
        assertEquals("A1", Escenario.servidor.pagadas.get(0).clave);
        assertEquals("", texto(datos));
    }

    /** LogIn's menu "Impresoras Bluetooth", with Ticket1 paired: the printer screen. */
    private static ConfiguracionImpresora pantallaImpresoras() {
        impresoraBluetooth(null);
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        shadowOf(login).clickMenuItem(R.id.ImpresorasB);
        return siguiente(login, ConfiguracionImpresora.class);
    }

    /** On the printer screen: Bluetooth on, the brand (its place in the list) and Ticket1 picked, Conectar, the warning accepted. */
    private static ConfiguracionImpresora conectar(ConfiguracionImpresora c, int marca) {
        ((android.widget.Switch) c.findViewById(R.id.switchBluetooth)).setChecked(true);
        // the system answers the switch with the adapter's state change
        c.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Escenario.esperar(() -> true);
        ListView lista = c.findViewById(R.id.listaImpresorasB);
        assertEquals(1, lista.getCount());
        ((android.widget.Spinner) c.findViewById(R.id.spnMarcaImpresora)).setSelection(marca);
        fila(lista, 0).findViewById(R.id.lElementosbluetooth).performClick();
        c.findViewById(R.id.btnConectarImpresora).performClick();
        assertEquals(c.getString(R.string.AdvertenciaImpresora), aceptarAviso(c));
        return c;
    }

    /** LogIn menu, switch Bluetooth on, pick the brand and the paired printer, connect, test print, save. */
    @Test public void configurarImpresoraBluetooth() throws Exception {
        cuentaA1();
        ByteArrayOutputStream datos = impresora();
        ConfiguracionImpresora c = conectar(pantallaImpresoras(), 3);
        View fila = fila(c.findViewById(R.id.listaImpresorasB), 0).findViewById(R.id.lElementosbluetooth); // the row tapped
        assertTrue(fila.getWidth() > 0 && fila.getHeight() > 0);
        assertEquals("Ticket1", ((TextView) fila.findViewById(R.id.lblNombreDispositivo)).getText().toString());
        assertEquals("Ticket1", c.selectedLabel.getText().toString());
        Escenario.esperar(() -> c.connected);
        c.findViewById(R.id.btnProbarImpresora).performClick();
        Escenario.esperar(() -> texto(datos).endsWith("\u001dVB\0"));
        assertTrue(texto(datos).contains(c.getString(R.string.PruebaImpresionTexto)));
        Escenario.pantalla(c, "impresora");
        c.useCheckBox.setChecked(true);
        c.findViewById(R.id.btnGuardarImpresora).performClick();
        assertEquals(MAC, c.getSharedPreferences("ImpresoraBluetooth", 0).getString("MACImpresora", ""));
        assertEquals("EPSON TM-P20", c.getSharedPreferences("ImpresoraBluetooth", 0).getString("MarcaImpresora", ""));
        assertTrue(c.getSharedPreferences("Configuracion", 0).getBoolean("UsarImpresora", false));
        assertTrue(c.isFinishing());
    }

    /** The colour that a plain colour or shape drawable (the current state of a selector) fills with. */
    private static int color(android.graphics.drawable.Drawable d) {
        d = d.getCurrent();
        return d instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) d).getColor()
                : ((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor();
    }

    /** WCAG contrast ratio of two opaque colours. */
    private static double contraste(int a, int b) {
        double la = android.graphics.Color.luminance(a), lb = android.graphics.Color.luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * In contrast mode: the whole printer screen turns black, under the white texts; the
     * four buttons' text reads on their contrast background (4.5:1) and an unticked box shows on black (3:1).
     */
    @Test public void pantallaEnContraste() throws Exception {
        cuentaA1();
        config("Configuracion", "CambiarFondo", true); // as the background dialog stores "Oscuro"
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("colordefondopantalla", 2).commit();
        ConfiguracionImpresora c = pantallaImpresoras();
        assertEquals(android.graphics.Color.BLACK, color(((View) c.useCheckBox.getParent()).getBackground()));
        for (int id : new int[]{R.id.btnConectarImpresora, R.id.btnRenombrarImpresora, R.id.btnCancelarImpresora, R.id.btnGuardarImpresora}) {
            android.widget.Button b = c.findViewById(id);
            assertTrue(b.getText() + "", contraste(b.getCurrentTextColor(), color(b.getBackground())) >= 4.5);
        }
        android.graphics.drawable.Drawable casilla = c.useCheckBox.getButtonDrawable();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(casilla.getIntrinsicWidth(), casilla.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(android.graphics.Color.BLACK);
        casilla.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
        casilla.draw(new android.graphics.Canvas(bmp));
        double mejor = 1;
        for (int x = 0; x < bmp.getWidth(); x++) for (int y = 0; y < bmp.getHeight(); y++) mejor = Math.max(mejor, contraste(bmp.getPixel(x, y), android.graphics.Color.BLACK));
        assertTrue("casilla sin marcar: " + mejor, mejor >= 3);
    }

    /**
     * What a screen shows that does not read, measured on its drawn pixels: each text (or hint)
     * against the colour drawn most inside its box (4.5:1), each icon's most distinct pixel against
     * the colour drawn most around it (3:1).
     */
    private static List<String> ilegibles(Activity a) {
        Escenario.esperar(() -> true);
        View raiz = a.getWindow().getDecorView();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        raiz.draw(new android.graphics.Canvas(bmp));
        List<String> malos = new java.util.ArrayList<>();
        revisar(raiz, bmp, malos);
        return malos;
    }

    private static void revisar(View v, android.graphics.Bitmap bmp, List<String> malos) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) revisar(((android.view.ViewGroup) v).getChildAt(i), bmp, malos);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            boolean pista = t.getText().length() == 0;
            CharSequence s = pista ? t.getHint() : t.getText();
            if (s == null || s.toString().trim().isEmpty()) return;
            android.graphics.Rect r = new android.graphics.Rect(xy[0] + t.getTotalPaddingLeft(), xy[1] + t.getTotalPaddingTop(),
                    xy[0] + t.getWidth() - t.getTotalPaddingRight(), xy[1] + t.getHeight() - t.getTotalPaddingBottom());
            if (!r.intersect(0, 0, bmp.getWidth(), bmp.getHeight())) return;
            int fondo = masDibujado(bmp, r, null);
            int texto = mezcla(pista ? t.getCurrentHintTextColor() : t.getCurrentTextColor(), fondo);
            double c = contraste(texto, fondo);
            if (c < 4.5) malos.add(String.format("'%s' #%06X on #%06X %.1f:1", s, texto & 0xFFFFFF, fondo & 0xFFFFFF, c));
        } else if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
            android.graphics.Rect r = new android.graphics.Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
            android.graphics.Rect fuera = new android.graphics.Rect(r);
            fuera.inset(-2, -2);
            if (!fuera.intersect(0, 0, bmp.getWidth(), bmp.getHeight()) || !r.intersect(fuera)) return;
            int fondo = masDibujado(bmp, fuera, r);
            double mejor = 1;
            for (int x = r.left; x < r.right; x++) for (int y = r.top; y < r.bottom; y++) mejor = Math.max(mejor, contraste(bmp.getPixel(x, y), fondo));
            if (mejor < 3) malos.add(String.format("icon %s on #%06X %.1f:1", v.getResources().getResourceEntryName(v.getId()), fondo & 0xFFFFFF, mejor));
        }
    }

    /** A colour with alpha as drawn over an opaque one. */
    private static int mezcla(int c, int fondo) {
        float a = android.graphics.Color.alpha(c) / 255f;
        return android.graphics.Color.rgb(Math.round(android.graphics.Color.red(c) * a + android.graphics.Color.red(fondo) * (1 - a)),
                Math.round(android.graphics.Color.green(c) * a + android.graphics.Color.green(fondo) * (1 - a)),
                Math.round(android.graphics.Color.blue(c) * a + android.graphics.Color.blue(fondo) * (1 - a)));
    }

    /** The colour drawn most in r, leaving out the pixels in menos (when given). */
    private static int masDibujado(android.graphics.Bitmap bmp, android.graphics.Rect r, android.graphics.Rect menos) {
        java.util.Map<Integer, Integer> n = new java.util.HashMap<>();
        int mas = 0, cuenta = 0;
        for (int x = r.left; x < r.right; x++)
            for (int y = r.top; y < r.bottom; y++) {
                if (menos != null && menos.contains(x, y)) continue;
                int c = bmp.getPixel(x, y), k = n.merge(c, 1, Integer::sum);
                if (k > cuenta) { cuenta = k; mas = c; }
            }
        return mas;
    }

    /** Waiter 1 has a shift open at CAJA1 (so Cajero can close it) and account A1 open. */
    private void turnoYA1() throws Exception {
        Escenario.iniciarServidor();
        Escenario.servidor.config().addProperty("turnoxmesero", true);
        Escenario.servidor.config().addProperty("turnoxmesero_srm", true);
        Escenario.cargarCatalogos("CAJA1");
        Escenario.dispositivoRegistrado();
        ServidorPOS.Turno turno = new ServidorPOS.Turno();
        turno.idmesero = "1"; turno.estacion = "CAJA1"; turno.fondo = 500;
        Escenario.servidor.turnos.add(turno);
        abrirA1();
    }

    /**
     * The account, payment and Cajero screens read in Oscuro (contrast mode) and in Naranja,
     * the default: every text at 4.5:1 on what is drawn behind it, every icon at 3:1.
     */
    @Test public void cuentaPagoYCajeroSeLeen() throws Exception {
        turnoYA1();
        imprimirEnServidor();
        for (int fondo : new int[]{2, 0}) {
            Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("colordefondopantalla", fondo).putBoolean("CambiarFondo", fondo == 2).commit();
            MeseroPrincipal m = entrar("1111");
            Comanda_Lista l = listaA1(m);
            assertEquals("fondo " + fondo + ", cuenta", "[]", ilegibles(l).toString());
            l.findViewById(R.id.uxPagarCuenta).performClick();
            assertEquals("fondo " + fondo + ", pago", "[]", ilegibles(siguiente(l, Comanda_Pagar.class)).toString());
            Escenario.esperar(() -> m.cerrarturno != null && m.cerrarturno.isVisible());
            shadowOf(m).clickMenuItem(R.id.menu_cerrarturno);
            assertEquals("fondo " + fondo + ", cajero", "[]", ilegibles(siguiente(m, Cajero.class)).toString());
        }
    }

    private static final int[] TECLADO = {R.id.uno, R.id.dos, R.id.tres, R.id.cuatro, R.id.cinco, R.id.seis, R.id.siete,
            R.id.ocho, R.id.nueve, R.id.cero, R.id.cerocero, R.id.punto, R.id.borrar};

    /** Each view (the keypad's keys and the ids given) is shown, or not, as asked. */
    private static void vistas(View raiz, boolean mostradas, int... ids) {
        for (int[] grupo : new int[][]{TECLADO, ids})
            for (int id : grupo)
                assertEquals(raiz.getResources().getResourceEntryName(id), mostradas, raiz.findViewById(id).isShown());
    }

    /**
     * On a portrait phone Cajero, the split in parts and the general discount dialog show none of the
     * views that their code binds only in landscape (orientacion 1); turned to landscape, the same
     * keypads show and type into their field.
     */
    @Config(qualifiers = "w360dp-h720dp-port")
    @Test public void losTecladosSoloEnHorizontal() throws Exception {
        turnoYA1();
        for (boolean horizontal : new boolean[]{false, true}) {
            if (horizontal) {
                Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
                RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
            }
            MeseroPrincipal m = entrar("1111");
            Escenario.esperar(() -> m.cerrarturno != null && m.cerrarturno.isVisible());
            shadowOf(m).clickMenuItem(R.id.menu_cerrarturno);
            Cajero c = siguiente(m, Cajero.class);
            vistas(c.getWindow().getDecorView(), horizontal);
            menuDividir(m, false);
            Mesero_Dividir_Partes d = siguiente(m, Mesero_Dividir_Partes.class);
            vistas(d.getWindow().getDecorView(), horizontal, R.id.borrartodo, R.id.valorcapturado, R.id.txtporcentaj, R.id.lblTituloParte,
                    R.id.txtcantidadcapturar, R.id.txtImporteParte, R.id.txtPorcentajeParte, R.id.btnAceptarParte, R.id.aceptarcaptura);
            Comanda_Lista l = listaA1(m);
            shadowOf(l).clickMenuItem(R.id.DescuentoGeneral);
            android.app.Dialog g = CapturaTest.dialogo();
            vistas(g.getWindow().getDecorView(), horizontal, R.id.borrartodo, R.id.cantidad, R.id.aceptarcaptura);
            if (!horizontal) continue;
            androidx.recyclerview.widget.RecyclerView r = c.findViewById(R.id.recycler_cajero);
            r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Layout_lista).performClick();
            for (int tecla : new int[]{R.id.uno, R.id.dos, R.id.punto, R.id.cinco}) c.findViewById(tecla).performClick();
            Escenario.esperar(() -> true);
            assertEquals("12.50", ((TextView) r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtImporteCorte)).getText().toString());
            c.findViewById(R.id.btnCancelarTurno).performClick(); // the typed amounts are static: cancel empties them
            fila(d.findViewById(R.id.listPartesCuentas), 0).performClick();
            toque(d.txtporcentaje);
            for (int tecla : new int[]{R.id.cuatro, R.id.cero}) d.findViewById(tecla).performClick();
            assertEquals("90.00", d.txtimporte.getText().toString());
            d.btnAceptarParte.performClick();
            assertEquals(40, d.cuentasDivididas.get(0).getPorcentaje().doubleValue(), 0);
            for (int tecla : new int[]{R.id.uno, R.id.cero}) g.findViewById(tecla).performClick();
            assertEquals("10", ((EditText) g.findViewById(R.id.uxPorcentajeDesc)).getText().toString());
            g.findViewById(R.id.uxCancelaDesc).performClick();
        }
    }

    /** The built-in printer service of a SUNMI V2, played by its stand-in. */
    private static void sunmi() {
        org.robolectric.shadows.ShadowBuild.setManufacturer("SUNMI");
        org.robolectric.shadows.ShadowBuild.setModel("V2");
        soft.restaurant.comandero.impresoras.Impresoras.fabricante = "SUNMI"; // read from Build once, when the class loads
        woyou.aidlservice.jiuiv5.ImpresoraIntegradaSimulada.impreso.reset();
        soft.restaurant.comandero.sunmi.AidlUtil.instance.servicio = null;
        Intent servicio = new Intent(soft.restaurant.comandero.sunmi.AidlUtil.SERVICE_ACTION).setPackage(soft.restaurant.comandero.sunmi.AidlUtil.SERVICE_PACKAGE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(servicio,
                new android.content.ComponentName(soft.restaurant.comandero.sunmi.AidlUtil.SERVICE_PACKAGE, "ImpresoraIntegrada"),
                new woyou.aidlservice.jiuiv5.ImpresoraIntegradaSimulada.Enlace());
    }

    /** On a SUNMI, Configuraciones' built-in printer box binds the printer service and its test button prints. */
    @Test public void probarImpresoraIntegrada() throws Exception {
        cuentaA1();
        sunmi();
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        shadowOf(login).clickMenuItem(R.id.preferencias);
        Configuraciones c = siguiente(login, Configuraciones.class);
        ((android.widget.CheckBox) c.findViewById(R.id.chkUsarImpresoraIntegrada)).setChecked(true);
        Escenario.esperar(() -> c.aidlUtil.isConnect());
        View prueba = c.findViewById(R.id.btnPruebaImpresionIntegrada);
        assertEquals(View.VISIBLE, prueba.getVisibility());
        prueba.performClick();
        String impreso = woyou.aidlservice.jiuiv5.ImpresoraIntegradaSimulada.textoImpreso();
        assertTrue(impreso, impreso.contains(c.getString(R.string.PruebaImpresionTexto) + "\n\n\n"));
    }

    /** On a POSIN: the test button prints on the EC-Line printer (the device SDK's stand-in), as the tickets do. */
    @Test public void probarImpresoraPosin() throws Exception {
        cuentaA1();
        org.robolectric.shadows.ShadowBuild.setManufacturer("POSIN");
        com.fenrelor.device.SDK.sdkImpl = new com.fenrelor.device.SdkImpl();
        com.fenrelor.device.SdkImpl.impresora.reset();
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        shadowOf(login).clickMenuItem(R.id.preferencias);
        Configuraciones c = siguiente(login, Configuraciones.class);
        ((android.widget.CheckBox) c.findViewById(R.id.chkUsarImpresoraIntegrada)).setChecked(true);
        c.findViewById(R.id.btnPruebaImpresionIntegrada).performClick();
        String impreso = new String(com.fenrelor.device.SdkImpl.impresora.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(impreso, impreso.contains(c.getString(R.string.PruebaImpresionTexto)));
    }

    /** On the built-in printer: with it chosen on a SUNMI, the ticket goes to the printer service. */
    @Test public void ticketEnImpresoraIntegrada() throws Exception {
        cuentaA1();
        sunmi();
        config("Configuracion", "Impresoraintegrada", true);
        Comanda_Lista l = listaA1(entrar("1111"));
        Escenario.esperar(() -> soft.restaurant.comandero.sunmi.AidlUtil.instance.isConnect());
        l.findViewById(R.id.uxImprimirCompleta).performClick();
        Escenario.esperar(l::isFinishing);
        String impreso = woyou.aidlservice.jiuiv5.ImpresoraIntegradaSimulada.textoImpreso();
        assertTrue(impreso, impreso.contains("Total                    225.00"));
    }

    /** On a Urovo, a Smart Payment approval for the whole account logs the card voucher and prints the pagaré and its copy. */
    @Test public void pagareDeTarjetaEnUrovo() throws Exception {
        cuentaA1();
        imprimirEnServidor();
        android.device.PrinterManager.impreso.setLength(0);
        config("ConfiguracionGeneral", "activar_smartpayment_srm", true);
        Escenario.contexto().getSharedPreferences("ConfiguracionGeneral", 0).edit().putString("idformapagosmartpayment", "TAR").putInt("tipomanejoturno", 1).commit();
        for (String paquete : new String[]{APP_PAGOS, "com.smart.smart"}) {
            android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
            pi.packageName = paquete;
            pi.applicationInfo = new android.content.pm.ApplicationInfo();
            pi.applicationInfo.packageName = paquete;
            shadowOf(Escenario.contexto().getPackageManager()).installPackage(pi);
        }
        org.robolectric.shadows.ShadowBuild.setManufacturer("UBX");
        org.robolectric.shadows.ShadowBuild.setModel("i9100/W");
        Comanda_Lista l = listaA1(entrar("1111"));
        l.findViewById(R.id.uxPagarCuenta).performClick();
        Comanda_Pagar p = siguiente(l, Comanda_Pagar.class);
        p.reciclerformasdepagos.measure(1000, 1000);
        p.reciclerformasdepagos.layout(0, 0, 1000, 1000);
        ((soft.restaurant.comandero.adaptadores.AdaptadorFormasDePago.ViewHolderFormasPago) p.reciclerformasdepagos.findViewHolderForAdapterPosition(0)).getCardFormaPago().performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("DialgoPropina") != null);
        soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos t = (soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos) p.getFragmentManager().findFragmentByTag("DialgoPropina");
        t.campoImporteSplit.setText("225");
        t.btnAcepta.performClick();
        // Other screens the payment screen starts for a result come first; the terminal app's request is the one sought.
        Escenario.esperar(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult n = shadowOf(p).peekNextStartedActivityForResult();
            if (n != null && !ACCION_SMARTPAYMENT.equals(n.intent.getAction())) shadowOf(p).getNextStartedActivityForResult();
            return n != null && ACCION_SMARTPAYMENT.equals(n.intent.getAction());
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult pedido = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(ACCION_SMARTPAYMENT, pedido.intent.getAction());
        String smart = "{\"Reference\":\"R9\",\"ApprovalCode\":\"A9\",\"MerchantId\":\"M1\",\"PosId\":\"P1\",\"ResponseCode\":\"00\","
                + "\"AccountNumber\":\"****4242\",\"BrandName\":\"VISA\",\"CardType\":0,\"Date\":\"01/02\",\"Time\":\"10:30\"}";
        String transaccion = b64("{\"paymentId\":\"" + pedido.intent.getStringExtra("PAYMENT_ID") + "\",\"amount\":225,\"smartTransaction\":" + smart + "}");
        shadowOf(p).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_RESPONSE",
                "{\"Message\":{\"Status\":200},\"Object\":\"" + transaccion + "\"}"));
        Escenario.esperar(() -> android.device.PrinterManager.impreso.indexOf("COPIA CLIENTE") >= 0);
        String impreso = android.device.PrinterManager.impreso.toString();
        assertTrue(impreso, impreso.contains("Autorizacion: A9") && impreso.contains("COPIA COMERCIO"));
        assertEquals("A9", Escenario.servidor.bitacora.get(0).get("autorizacion").getAsString());
    }

    /** A1 as cuentaA1 leaves it, seen by the captain in landscape with the contrast look on SR 9 (no on-screen keypad, no drawer pane). */
    private static MeseroPrincipal horizontalConSr9() throws Exception {
        cuentaA1();
        soft.restaurant.comandero.herramientas.ConsultaSharedPreferences.setVersionSistema(Escenario.contexto(), 9);
        config("Configuracion", "CambiarFondo", true);
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        RuntimeEnvironment.setQualifiers("+land"); // the device turns as requested
        return entrar("3333");
    }

    /** Split in parts in landscape on SR 9: 3 parts, part 1 set to 50 % in its dialog. */
    @Test public void partesHorizontalConSr9() throws Exception {
        MeseroPrincipal m = horizontalConSr9();
        menuDividir(m, false);
        Mesero_Dividir_Partes d = siguiente(m, Mesero_Dividir_Partes.class);
        d.findViewById(R.id.btn3DivPartes).performClick();
        assertEquals(3, d.cuentasDivididas.size());
        porcentajeParte(d, 0, "50");
        assertEquals("112.50", d.cuentasDivididas.get(0).getImporte().setScale(2).toString());
    }

    /** Split by products in landscape on SR 9: Cerveza moved to sub-account A leaves 170.00 in A1. */
    @Test public void productosHorizontalConSr9() throws Exception {
        MeseroPrincipal m = horizontalConSr9();
        menuDividir(m, true);
        Mesero_Dividir_Productos d = siguiente(m, Mesero_Dividir_Productos.class);
        fila(d.findViewById(R.id.listProductosCuentaOrigen), 1).performClick();
        fila(d.findViewById(R.id.listDividirProdCuentas), 0).performClick();
        Escenario.esperar(() -> true);
        assertEquals("170.00", d.lblTotal.getText().toString());
    }

    /** Split by products with 10 % off the 2 Guacamoles (170.00): once Cerveza goes to sub-account A, A1 keeps 153.00, as the server counts it. */
    @Test public void descuentoDeLineaConCantidad() throws Exception {
        Escenario.equipoListo();
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"A1\",\"mesa\":\"1\",\"estacion\":\"CAJA1\",\"idarea\":\"1\",\"numper\":\"2\"}"));
        String lineas = "[{\"idcuenta\":\"A1\",\"idproducto\":\"" + b64("101") + "\",\"precio\":85,\"cantidad\":2,\"descuento\":10,\"idunico\":\"a1\"},"
                + "{\"idcuenta\":\"A1\",\"idproducto\":\"" + b64("302") + "\",\"precio\":55,\"cantidad\":1,\"idunico\":\"a2\"}]";
        JsonObject o = new JsonObject();
        o.addProperty("idcuenta", lineas);
        o.addProperty("idcomanda", 1);
        o.addProperty("idmesero", "1");
        assertTrue(post("/Servicio/Detalles/DetalleIns", o.toString()).contains("\"1\""));
        MeseroPrincipal m = entrar("3333");
        menuDividir(m, true);
        Mesero_Dividir_Productos d = siguiente(m, Mesero_Dividir_Productos.class);
        fila(d.findViewById(R.id.listProductosCuentaOrigen), 1).performClick();
        fila(d.findViewById(R.id.listDividirProdCuentas), 0).performClick();
        Escenario.esperar(() -> true);
        assertEquals("153.00", d.lblTotal.getText().toString());
    }

    /** A ticket format stored with its footer on gives the footer image to print. */
    @Test public void formatoConPieDaLaImagenDelPie() throws Exception {
        Escenario.equipoListo();
        new soft.restaurant.comandero.sqlite.TablasBD(Escenario.contexto()).getWritableDatabase().insert("formatosticket", null,
                new soft.restaurant.comandero.entidades.FormatosTicket("CAJA1", "", "pie.png", 1, false, true).getFormatosTicketContentValues());
        java.io.File pie = soft.restaurant.comandero.impresoras.Impresoras.obtenerNombreArchivo(false, Escenario.contexto());
        assertEquals("pie.png", pie == null ? null : pie.getName());
    }
}
