/*
 * Walks the fresh-install launch chain under Robolectric against a local ServidorPOS and hands
 * every screen reached to a Paso callback. recorrer is the shared path: the EULA dialog, network
 * setup with station CAJA1 and a data load, a licence screen whose registration must fail, then a
 * registered device restarted cold through LogIn to MeseroPrincipal. arranque passes pantalla,
 * which renders each screen, with the dialog it owns, to a numbered PNG. The server sits in the
 * static Escenario.servidor, which seguir, abrirCuenta and the port fields read, and fin stops it
 * after the test.
 */
package soft.restaurant.comandero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import servidorpos.ServidorPOS;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.licenciamiento.Licencia;

/**
 * The start command (README, "Start"): the host's part only. Robolectric builds the launcher
 * CargaBienvenida with the replacement POS server on 127.0.0.1, and the run follows each activity
 * the app starts on a fresh install as a user goes, printing the chain and saving each screen as
 * target/pantallas/arranque-NN-Activity.png. Not named *Test: the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {
    /**
     * Receives each screen in visit order; it may throw, so a failed assertion or a failed write
     * aborts the walk at that screen.
     */
    interface Paso {
        void ver(Activity a) throws Exception;
    }

    /**
     * Counts the screens saved so far; it is the two-digit file prefix, so the third screen
     * becomes arranque-03-Licencia.png.
     */
    private int n;

    @After
    public void fin() {
        Escenario.detenerServidor();
    }

    @Test
    public void arranque() throws Exception {
        recorrer(this::pantalla);
    }

    /** The fresh-install chain up to the waiter's main screen; paso sees each screen on the way. */
    static MeseroPrincipal recorrer(Paso paso) throws Exception {
        // Started with port 0, and the port actually used is read back with puerto() wherever the
        // app or a request needs it.
        Escenario.servidor = ServidorPOS.iniciar(0);
        new File(Environment.getExternalStorageDirectory(), "Android/media").mkdirs(); // as on a device
        CargaBienvenida inicio = Robolectric.buildActivity(CargaBienvenida.class).setup().visible().get();
        concederPermisos(inicio);
        // The dialog waited for here is the EULA, whose accept button is clicked once paso has
        // seen it.
        Escenario.esperar(() -> ShadowDialog.getLatestDialog() != null);
        paso.ver(inicio);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptarEula).performClick();

        ConfiguracionRed red = seguir(inicio, ConfiguracionRed.class);
        ((EditText) red.findViewById(R.id.uxServidor)).setText("127.0.0.1");
        ((EditText) red.findViewById(R.id.uxPuerto)).setText(String.valueOf(Escenario.servidor.puerto()));
        red.findViewById(R.id.uxaceptar).performClick();
        View cargar = red.findViewById(R.id.uxActualizarBD);
        // The load button is waited for after the connection test; clicking it before it is
        // visible would load nothing.
        Escenario.esperar(() -> cargar.getVisibility() == View.VISIBLE);
        cargar.performClick();
        Escenario.esperar(() -> ConfiguracionRed.getCargaDatosServidor(red).getStatus() == AsyncTask.Status.FINISHED);
        Spinner estaciones = red.findViewById(R.id.uxEstaciones);
        // Selects CAJA1 by scanning the items; if no item matches, the spinner keeps its default
        // selection.
        for (int i = 0; i < estaciones.getCount(); i++) {
            if ("CAJA1".equals(estaciones.getItemAtPosition(i))) estaciones.setSelection(i);
        }
        paso.ver(red);
        red.findViewById(R.id.uxGuardarc).performClick();

        Licencia licencia = seguir(red, Licencia.class);
        // Clears earlier toasts so that the wait below only ends on the toast raised by the
        // registration tap.
        ShadowToast.reset();
        licencia.findViewById(R.id.Registro).performClick();
        Escenario.esperar(() -> ShadowToast.getLatestToast() != null);
        paso.ver(licencia);
        TextView aviso = ShadowToast.getLatestToast().getView().findViewById(R.id.uxMensajeToast);
        // The licence must be refused three ways: the ER003 message, no stored registration and no
        // next activity.
        assertEquals(licencia.getString(R.string.ER003), aviso.getText().toString());
        assertFalse("la licencia no debe pasar", ConsultaSharedPreferences.getRegistro(licencia));
        assertEquals(null, shadowOf(licencia).getNextStartedActivity());

        // Behind the licence: the registered state is written here, then a cold start.
        Escenario.dispositivoRegistrado();
        // The account is opened on the server before the cold start, so the main screen loads it
        // on its first refresh.
        abrirCuenta("{\"clavemesa\":\"1\",\"mesa\":\"1\",\"idmesero\":\"1\",\"estacion\":\"CAJA1\",\"numper\":2}");
        CargaBienvenida otra = Robolectric.buildActivity(CargaBienvenida.class).setup().visible().get();
        paso.ver(otra);
        LogIn login = seguir(otra, LogIn.class);
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText("1111");
        paso.ver(login);
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal principal = seguir(login, MeseroPrincipal.class);
        Escenario.esperar(() -> !principal.swipeRefreshLayout.isRefreshing());
        paso.ver(principal);
        // Dismisses the what's-new dialog and shows the main screen again, now without it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOmitir).performClick(); // what's new
        paso.ver(principal);
        return principal;
    }

    /** The system's permission screen, played by the host: every permission asked is granted. */
    static void concederPermisos(Activity a) {
        // Takes the last permission request; if the activity asked for none, pedido is null and
        // the next lines fail.
        ShadowActivity.PermissionsRequest pedido = shadowOf(a).getLastRequestedPermission();
        // Discards one started activity, so that a later peek sees the activity that follows.
        shadowOf(a).getNextStartedActivity();
        // Grants in the shadow application before calling back, so that later permission checks
        // also pass.
        shadowOf(a.getApplication()).grantPermissions(pedido.requestedPermissions);
        int[] concedidos = new int[pedido.requestedPermissions.length];
        Arrays.fill(concedidos, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, concedidos);
    }

    /**
     * Returns the next activity that desde starts, once one has been recorded, as an instance of
     * clase.
     */
    static <T extends Activity> T seguir(Activity desde, Class<T> clase) {
        Escenario.esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        return Escenario.siguiente(desde, clase);
    }

    /** An account opened on the server by another device (POST /Servicio/Cuentas/AbrirCuenta/). */
    static void abrirCuenta(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Escenario.servidor.puerto()
                + "/Servicio/Cuentas/AbrirCuenta/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // The server answers "1" when the account is opened; any other body fails the walk.
        assertEquals("1", new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** Prints the screen in the chain and saves it, with the dialog it shows on top. */
    private void pantalla(Activity a) throws Exception {
        // Runs pending main-thread work first, so that layout and data are current in the drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View raiz = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas lienzo = new Canvas(bmp);
        raiz.draw(lienzo);
        String nombre = String.format("arranque-%02d-%s", ++n, a.getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog is drawn only if it is still showing and belongs to this activity; otherwise
        // the PNG has the screen alone.
        if (d != null && d.isShowing() && d.getOwnerActivity() == a) {
            View v = d.getWindow().getDecorView();
            lienzo.drawColor(0x99000000);
            // Centres the dialog: with a 1080x1920 screen and a 900x600 dialog the canvas moves by
            // (90, 660).
            lienzo.translate((raiz.getWidth() - v.getWidth()) / 2f, (raiz.getHeight() - v.getHeight()) / 2f);
            v.draw(lienzo);
            nombre += "-dialogo";
        }
        // Uses the basedir system property when it is set, or the current directory otherwise.
        File png = new File(System.getProperty("basedir", "."), "target/pantallas/" + nombre + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(n + ". " + a.getClass().getSimpleName() + " -> " + png);
    }
}
