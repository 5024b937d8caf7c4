package soft.restaurant.comandero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import servidorpos.ServidorPOS;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DividirImprimirTest {
    @After public void fin() { Escenario.detenerServidor(); }

    private static String post(String ruta, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Escenario.servidor.puerto() + ruta).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** Opens account clave on table 1 for waiter 1 and sends two lines (2 Guacamole, 1 Cerveza), as the server API takes them. */
    private static void cuentaConLineas(String clave) throws Exception {
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"" + clave + "\",\"mesa\":\"1\",\"estacion\":\"CAJA1\",\"idarea\":\"1\",\"numper\":\"2\"}"));
        String lineas = "[{\"idcuenta\":\"" + clave + "\",\"idproducto\":\"" + b64("101") + "\",\"precio\":85,\"cantidad\":2,\"idunico\":\"a1\"},"
                + "{\"idcuenta\":\"" + clave + "\",\"idproducto\":\"" + b64("302") + "\",\"precio\":55,\"cantidad\":1,\"idunico\":\"a2\"}]";
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("idcuenta", lineas);
        o.addProperty("idcomanda", 1);
        o.addProperty("idmesero", "1");
        assertTrue(post("/Servicio/Detalles/DetalleIns", o.toString()).contains("\"1\""));
    }

    /** Set-up as ConfiguracionRed's accept leaves it: catalogues, and the configuration copied to its preferences. */
    private static void equipo() throws Exception {
        Escenario.equipoListo();
        new soft.restaurant.comandero.sqlite.MetodosBD(Escenario.contexto()).CargaConfiguracion();
    }

    private static MeseroPrincipal entrar(String pass) {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText(pass);
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal m = Escenario.siguiente(login, MeseroPrincipal.class);
        Escenario.esperar(() -> m.cuentasMostradas.size() > 1);
        return m;
    }

    private static View tile(MeseroPrincipal m, String clave) {
        GridView g = m.findViewById(R.id.uxlistacuentas);
        for (int i = 0; i < m.cuentasMostradas.size(); i++)
            if (m.cuentasMostradas.get(i).getIdcuenta().equals(clave)) {
                g.measure(1000, 2000); g.layout(0, 0, 1000, 2000);
                return g.getChildAt(i - g.getFirstVisiblePosition());
            }
        throw new AssertionError("no tile " + clave);
    }

    /** Long-press on the account, "Dividir" twice (submenu, then parts), authorised by the captain. */
    private static Mesero_Dividir_Partes abrirDividirPartes(MeseroPrincipal m, String clave) {
        tile(m, clave).performLongClick();
        Escenario.esperar(() -> m.dialogoMenu != null && m.dialogoMenu.botonDividir != null);
        m.dialogoMenu.botonDividir.performClick();
        m.dialogoMenu.botonDividir.performClick();
        Escenario.esperar(() -> true);
        autorizar(m, "3333");
        return Escenario.siguiente(m, Mesero_Dividir_Partes.class);
    }

    private static void autorizar(android.app.Activity a, String pass) {
        android.app.DialogFragment d = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("DialogoAutorizacion");
        assertNotNull("no se pidio autorizacion", d);
        ((EditText) d.getDialog().findViewById(R.id.uxCapturaPass)).setText(pass);
        d.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        Escenario.esperar(() -> true);
    }

    /** Taps the account tile: its lines are loaded and Comanda_Lista opens. */
    private static Comanda_Lista abrirCuenta(MeseroPrincipal m, String clave) {
        tile(m, clave).performClick();
        Escenario.esperar(() -> shadowOf(m).peekNextStartedActivity() != null);
        return Escenario.siguiente(m, Comanda_Lista.class);
    }

    /** A paired ticket printer of the brand, chosen as ConfiguracionImpresora saves it. */
    private static void impresoraEmparejada(String mac, String marca) {
        android.bluetooth.BluetoothAdapter ad = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice dev = ad.getRemoteDevice(mac);
        shadowOf(dev).setName("Ticket1");
        shadowOf(ad).setBondedDevices(new java.util.HashSet<>(java.util.List.of(dev)));
        android.content.Context c = Escenario.contexto();
        c.getSharedPreferences("ImpresoraBluetooth", 0).edit().putString("NombreImpresora", "Ticket1").putString("MACImpresora", mac)
                .putString("MarcaImpresora", marca).putString("DeviceName", "Ticket1").commit();
        c.getSharedPreferences("Configuracion", 0).edit().putBoolean("UsarImpresora", true).commit();
    }

    /** What the app writes to the printer's RFCOMM socket (Robolectric hands every device the same one). */
    private static java.io.ByteArrayOutputStream lector(String mac) throws Exception {
        android.bluetooth.BluetoothSocket s = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .createRfcommSocketToServiceRecord(soft.restaurant.comandero.bluetooth.Bluetooth.SPP);
        java.io.InputStream in = shadowOf(s).getOutputStreamSink();
        java.io.ByteArrayOutputStream datos = new java.io.ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            try { for (int n; (n = in.read(b)) > 0; ) synchronized (datos) { datos.write(b, 0, n); } } catch (java.io.IOException e) { /* closed */ }
        });
        t.setDaemon(true);
        t.start();
        return datos;
    }

    private static String texto(java.io.ByteArrayOutputStream datos) {
        synchronized (datos) { return new String(datos.toByteArray(), StandardCharsets.ISO_8859_1); }
    }

    @Test public void explora() throws Exception {
        equipo();
        android.bluetooth.BluetoothAdapter ad = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice dev = ad.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(dev).setName("Ticket1");
        shadowOf(ad).setBondedDevices(new java.util.HashSet<>(java.util.List.of(dev)));
        System.out.println("ENABLED " + ad.isEnabled());
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        shadowOf(login).clickMenuItem(R.id.ImpresorasB);
        ConfiguracionImpresora c = Escenario.siguiente(login, ConfiguracionImpresora.class);
        Escenario.esperar(() -> true);
        Escenario.pantalla(c, "explora_impresoras");
        ((android.widget.Switch) c.findViewById(R.id.switchBluetooth)).setChecked(true);
        c.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_ON));
        Escenario.esperar(() -> true);
        android.widget.ListView lista = c.findViewById(R.id.listaImpresorasB);
        System.out.println("LISTA " + lista.getCount() + " " + ad.isEnabled());
        ((android.widget.Spinner) c.findViewById(R.id.spnMarcaImpresora)).setSelection(3);
        lista.measure(1000, 1000); lista.layout(0, 0, 1000, 1000);
        lista.getChildAt(0).findViewById(R.id.lElementosbluetooth).performClick();
        java.io.ByteArrayOutputStream datos = lector("00:11:22:33:44:55");
        c.findViewById(R.id.btnConectarImpresora).performClick();
        Escenario.esperar(() -> true);
        android.app.DialogFragment g = (android.app.DialogFragment) c.getFragmentManager().findFragmentByTag("dialogoGeneral");
        g.getDialog().findViewById(R.id.btnCerrarDialogo).performClick();
        Escenario.esperar(() -> c.connected);
        Escenario.pantalla(c, "explora_impresoras2");
        c.findViewById(R.id.btnProbarImpresora).performClick();
        Escenario.esperar(() -> texto(datos).contains("\u001dVB"));
        System.out.println("PRUEBA " + texto(datos));
        c.findViewById(R.id.btnGuardarImpresora).performClick();
        System.out.println("PREFS " + c.getSharedPreferences("ImpresoraBluetooth", 0).getAll() + c.getSharedPreferences("Configuracion", 0).getAll());
    }
}
