package soft.restaurant.comandero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import servidorpos.ServidorPOS;
import soft.restaurant.comandero.asynctask.CargaDatosServidor;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.TablasBD;

/**
 * What the job tests share: the replacement POS server on 127.0.0.1, the device pointed at it, the
 * catalogues loaded by the app's own download, and the state of a registered device written by the
 * test itself (the licence check stays in force).
 */
public final class Escenario {
    public static ServidorPOS servidor;

    // Retrofit picks its platform by the VM name: on the JVM its callbacks run on a worker thread,
    // on a device (Dalvik/ART) on the main thread, where the app's callbacks show dialogs and toasts.
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Escenario() { }

    public static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the server on a free port and points the device at it, as ConfiguracionRed saves it. */
    public static ServidorPOS iniciarServidor() throws Exception {
        servidor = ServidorPOS.iniciar(0);
        ConsultaSharedPreferences.setServidor(contexto(), "127.0.0.1", String.valueOf(servidor.puerto()));
        PreferenceManager.getDefaultSharedPreferences(contexto()).edit().putBoolean("firstIns", false).commit();
        return servidor;
    }

    public static void detenerServidor() {
        if (servidor != null) servidor.detener();
        servidor = null;
    }

    /**
     * Tests the connection (which keeps the server's version) and downloads every catalogue
     * through CargaDatosServidor on a ConfiguracionRed, then does what its Save does: picks the
     * station and copies the configuration into its preferences.
     */
    public static void cargarCatalogos(String idestacion) {
        ActivityController<ConfiguracionRed> c = Robolectric.buildActivity(ConfiguracionRed.class).setup();
        ConfiguracionRed red = c.get();
        red.findViewById(R.id.uxaceptar).performClick();
        esperar(() -> red.conexionValida);
        CargaDatosServidor carga = new CargaDatosServidor(red, red.getList());
        carga.execute(true);
        esperar(() -> carga.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertTrue("la descarga de catalogos fallo", !carga.errorCarga);
        Estacion.guardaEstacionActiva(contexto(), idestacion);
        ConfiguracionRed.getMetodosBD(red).CargaConfiguracion();
        ConsultaSharedPreferences.setExistenDatos(contexto(), true);
        c.pause().stop().destroy();
    }

    /** The state that a registered device has: the Registro row and the flag (shared/GUIDE.md). */
    public static void dispositivoRegistrado() {
        TablasBD tablas = new TablasBD(contexto());
        tablas.getWritableDatabase().delete("Registro", null, null);
        tablas.getWritableDatabase().insert("Registro", null,
                new Registro("TVRJek5EVT0=", "Restaurante de prueba", "", "2026-01-01", 7).getRegistroContentValues());
        ConsultaSharedPreferences.setRegistro(contexto(), true);
    }

    /** Server, catalogues and registration: where the job tests begin (LogIn is next). */
    public static ServidorPOS equipoListo() throws Exception {
        iniciarServidor();
        cargarCatalogos("CAJA1");
        dispositivoRegistrado();
        return servidor;
    }

    /** A request to the POS server's HTTP API, as the POS itself would make it. */
    public static String post(String ruta, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servidor.puerto() + ruta).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** Runs the main looper and lets background work (AsyncTask, HTTP) go on until cond holds. */
    public static void esperar(BooleanSupplier cond) {
        long fin = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > fin) throw new AssertionError("tiempo agotado esperando");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that a started one asked for, built and shown like the host would. */
    public static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent i = shadowOf(desde).getNextStartedActivity();
        assertTrue("no se abrio " + clase.getSimpleName(), i != null && clase.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(clase, i).setup().visible().get();
    }

    /** Saves what the activity shows as target/pantallas/<nombre>.png (needs @GraphicsMode(NATIVE)). */
    public static File pantalla(Activity a, String nombre) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View raiz = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, raiz.getWidth()), Math.max(1, raiz.getHeight()), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        File png = new File(System.getProperty("basedir", "."), "target/pantallas/" + nombre + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
