package soft.restaurant.comandero.herramientas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Date;

public class FormatoFechasTest {

    @Test
    public void laVentanaDelDiaAplicaSoloDentroDeSuHorarioYLaDelDiaAnteriorSoloSiSaleAlDiaSiguiente() {
        FormatoFechas f = new FormatoFechas();
        String antes = "00:00:00";
        String despues = "23:59:59";

        // Today's window from midnight to the end of the day always applies; one that ended at
        // midnight does not.
        assertTrue(f.comparaDates(antes, despues, 1));
        assertFalse(f.comparaDates(antes, "00:00:00", 1));
        // Mode 2 (window started yesterday) checks only its end, mode 3 (ends tomorrow) only its start.
        assertTrue(f.comparaDates("23:00:00", despues, 2));
        assertTrue(f.comparaDates(antes, "00:00:00", 3));
        assertFalse(f.comparaDates("sin hora", despues, 1));

        // Yesterday's window counts today only when its diasalida is 2.
        assertTrue(f.validaDiaAplicacion(true, 2, "20:00", despues, false, 1, antes, despues));
        assertFalse(f.validaDiaAplicacion(true, 1, "20:00", despues, false, 1, antes, despues));
        assertTrue(f.validaDiaAplicacion(false, 1, antes, despues, true, 1, "1900-01-01T00:00:00", "1900-01-01T23:59:59"));
    }

    @Test
    public void lasFechasDeLasTerminalesSeLeenEnMilisegundosOTextoIso() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
        assertEquals(new Date(1700000000000L), gson.fromJson("1700000000000", Date.class));
        assertEquals(new Date(1700000000000L), gson.fromJson("\"/Date(1700000000000)/\"", Date.class));
        assertEquals(new Date(0L), gson.fromJson("\"1970-01-01T00:00:00.000Z\"", Date.class));
        assertNull(gson.fromJson("\"\"", Date.class));
    }

    @Test
    public void losAcentosSeQuitanParaLaImpresora() {
        assertEquals("Linea Nandu cafe", FormatoStrings.reemplazaAcentosUnicode("Línea Ñandú café"));
    }
}
