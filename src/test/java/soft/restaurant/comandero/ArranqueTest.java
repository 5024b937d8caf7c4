/*
 * Runs the fresh-install walk of Arranque.recorrer and asserts on where it ends, and checks two
 * failing paths. The first test gives recorrer a Paso that acts only on LogIn, where it reopens
 * the network settings. It then checks the active station, the pinned shortcut and the tile of the
 * account opened on table 1. The second test checks a refused connection and a wrong password,
 * each leaving the user on the same screen.
 */
package soft.restaurant.comandero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.Mesas;

/**
 * The start-up chain from the launcher on a fresh install (walked by
 * {@link Arranque#recorrer}), and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @After
    public void fin() {
        Escenario.detenerServidor();
    }

    @Test
    public void instalacionNuevaHastaLasCuentasDelMesero() throws Exception {
        // Every other screen passes through untouched; only LogIn gets the extra checks.
        MeseroPrincipal principal = Arranque.recorrer(a -> {
            if (a instanceof LogIn) segundaPrueba((LogIn) a);
        });
        assertEquals("CAJA1", Estacion.getEstacionActiva(principal).getIdEstacion());
        assertEquals("#1", principal.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        GridView cuentas = principal.findViewById(R.id.uxlistacuentas);
        boolean abierta = false;
        // ORs the match over every tile, so an empty grid leaves abierta false and fails the
        // assertion.
        for (int i = 0; i < cuentas.getCount(); i++) {
            Mesas m = (Mesas) cuentas.getItemAtPosition(i);
            abierta |= "1".equals(m.getIdmesa()) && "1".equals(m.getIdcuenta());
        }
        assertTrue("no se ve la cuenta de la mesa 1", abierta);
    }

    /** The server's version came with the connection test: LogIn offers the orientation; a new test offers the advanced update. */
    private static void segundaPrueba(LogIn login) {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(login, login.getWindow().getDecorView()).getMenu();
        login.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.rotation).isVisible());
        shadowOf(login).clickMenuItem(R.id.configRed);
        ConfiguracionRed red = Escenario.siguiente(login, ConfiguracionRed.class);
        View avanzada = red.findViewById(R.id.btnActualizacionaAvanzada);
        // The advanced update stays invisible until the new connection test sets conexionValida.
        assertEquals(View.INVISIBLE, avanzada.getVisibility());
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> red.conexionValida);
        assertEquals(View.VISIBLE, avanzada.getVisibility());
    }

    @Test
    public void servidorCaidoEnLaPruebaYClaveErronea() throws Exception {
        ConfiguracionRed red = Robolectric.buildActivity(ConfiguracionRed.class).setup().visible().get();
        ((EditText) red.findViewById(R.id.uxServidor)).setText("127.0.0.1");
        ((EditText) red.findViewById(R.id.uxPuerto)).setText("1");
        red.findViewById(R.id.uxaceptar).performClick();
        Escenario.esperar(() -> ShadowToast.getLatestToast() != null);
        TextView aviso = ShadowToast.getLatestToast().getView().findViewById(R.id.uxMensajeToast);
        assertEquals(red.getString(R.string.problemaServidor), aviso.getText().toString());
        assertEquals(View.INVISIBLE, red.findViewById(R.id.uxActualizarBD).getVisibility());

        Escenario.equipoListo();
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        EditText clave = login.findViewById(R.id.uxPassIngreso);
        clave.setText("9999");
        login.findViewById(R.id.uxIngresa).performClick();
        // A wrong password only marks the field; no activity may start.
        assertEquals(login.getString(R.string.passIncorrecto), clave.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
