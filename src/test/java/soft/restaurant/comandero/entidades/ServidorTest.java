package soft.restaurant.comandero.entidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class ServidorTest {

    @Test
    public void laDireccionDelServidorSaleDeLaConfiguracionYFaltandoUnDatoQuedaVacia() {
        Context c = RuntimeEnvironment.getApplication();
        ConsultaSharedPreferences.setServidor(c, "127.0.0.1", "");
        assertEquals("", new Servidor(c).getServidor());
        ConsultaSharedPreferences.setServidor(c, "127.0.0.1", "8090");
        assertEquals("http://127.0.0.1:8090", new Servidor(c).getServidor());
    }

    @Test
    public void elRegistroSeGuardaEnLaBanderaQueLeeElServidor() {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(new Servidor(c).getExisteImpresora());
        ConsultaSharedPreferences.setRegistro(c, true);
        assertTrue(new Servidor(c).getExisteImpresora());
        assertTrue(ConsultaSharedPreferences.getRegistro(c));
    }
}
