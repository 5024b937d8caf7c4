package servidorpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the POS stand-in over HTTP with the app's own formats: comma-packed path values,
 * JSON bodies (ISO-8859-1 like the app's Apache client), Base64 fields and Base64(JSON) answers.
 */
public class ServidorPOSTest {

    private ServidorPOS servidor;
    private int estado;

    @Before
    public void inicia() throws Exception {
        servidor = ServidorPOS.iniciar(0);
    }

    @After
    public void detiene() {
        servidor.detener();
    }

    private String pide(String metodo, String ruta, String cuerpo, Charset juego) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servidor.puerto() + ruta).openConnection();
        c.setRequestMethod(metodo);
        c.setRequestProperty("content-type", "application/json");
        if (cuerpo != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(cuerpo.getBytes(juego));
            }
        }
        estado = c.getResponseCode();
        try (InputStream in = estado == 200 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String post(String ruta, String cuerpo) throws Exception {
        return pide("POST", ruta, cuerpo, StandardCharsets.ISO_8859_1);
    }

    private static JsonArray lista(String base64) {
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Base64 as android.util.Base64.DEFAULT writes it: with a trailing line break. */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)) + "\n";
    }

    private static JsonObject linea(String producto, String cantidad, String precio, String comentario, boolean modificador) {
        JsonObject l = new JsonObject();
        l.addProperty("idcuenta", "Mesa 2");
        l.addProperty("idproducto", b64(producto));
        l.addProperty("desc", b64(""));
        l.addProperty("cantidad", cantidad);
        l.addProperty("precio", precio);
        l.addProperty("estacion", "CAJA1");
        l.addProperty("comentario", b64(comentario));
        l.addProperty("modificador", String.valueOf(modificador));
        l.addProperty("idtipodescuento", b64(""));
        l.addProperty("comentariodescuento", b64(""));
        l.addProperty("idproductocompuesto", "null");
        l.addProperty("idunico", producto + "-uuid");
        return l;
    }

    @Test
    public void abreCuentaEnviaLineasLasLeeYLaPaga() throws Exception {
        assertTrue(pide("GET", "/Servicio/Cuentas/VM/", null, null).contains("OK"));
        JsonArray meseros = lista(pide("GET", "/Servicio/Meseros/", null, null));
        assertEquals("1111", meseros.get(0).getAsJsonObject().get("contrasena").getAsString());

        String abrir = "{\"idmesero\":\"1\",\"clavemesa\":\"Mesa 2\",\"mesa\":\"2\",\"estacion\":\"CAJA1\",\"idarea\":\"1\","
                + "\"numper\":\"3\",\"sistema\":2,\"iddispositivo\":-1,\"idpropiedad\":-1,\"habitacion\":\"\",\"apellido\":\"\"}";
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", abrir));
        JsonArray abiertas = lista(pide("GET", "/Servicio/Cuentas/CuentasObt/1", null, null));
        assertEquals("Mesa 2", abiertas.get(0).getAsJsonObject().get("clavemesa").getAsString());
        assertEquals(0, lista(pide("GET", "/Servicio/Cuentas/CuentasObt/2", null, null)).size());

        JsonArray lineas = new JsonArray();
        lineas.add(linea("201", "2.0", "110.0", "Sin picante, jalapeño", false));
        lineas.add(linea("901", "1.0", "15.0", "", true));
        JsonObject orden = new JsonObject();
        orden.addProperty("idcuenta", lineas.toString());
        orden.addProperty("idcomanda", 1);
        orden.addProperty("idmesero", "1");
        assertEquals("[\"1\"]", post("/Servicio/Detalles/DetalleIns", orden.toString()));

        JsonArray leidas = lista(post("/Servicio/Detalles/DetallesCuentaPost/", "{\"idcuenta\":\"Mesa 2\"}"));
        assertEquals(2, leidas.size());
        JsonObject primera = leidas.get(0).getAsJsonObject();
        assertEquals("201", primera.get("idproducto").getAsString());
        assertEquals("Sin picante, jalapeño", primera.get("comentario").getAsString());
        assertEquals(1, primera.get("enviado").getAsInt());
        JsonObject cuenta = lista(post("/Servicio/CuentasPost/", "{\"idcuenta\":\"Mesa 2\"}")).get(0).getAsJsonObject();
        assertEquals(235.0, cuenta.get("total").getAsDouble(), 0.001);

        assertEquals("true", post("/Servicio/Cuentas/Cuentai", "{\"clavemesa\":\"Mesa 2\",\"clavemesero\":\"Ana Lopez\",\"idmesa\":\"2\"}"));
        String pagos = "[{\"idformapago\":\"EFE\",\"importe\":\"235.00000000000000000000\",\"propina\":\"23.50\","
                + "\"tipodecambio\":\"1\",\"clavemesa\":\"Mesa 2\"}]";
        JsonObject cp = new JsonObject();
        cp.addProperty("clavemesa", pagos);
        cp.addProperty("referencia", "Mesa 2");
        assertEquals("1", post("/Servicio/Cuentas/Cuentacp", cp.toString()));
        assertEquals("true", post("/Servicio/Cuentas/Cuentapag", "{\"clavemesa\":\"Mesa 2\",\"usuariopago\":\"Ana Lopez\",\"imprimenotadeconsumo\":0}"));

        assertEquals(0, lista(pide("GET", "/Servicio/Cuentas/CuentasObt/1", null, null)).size());
        JsonObject pagada = lista(pide("GET", "/Servicio/Cuentas/CuentasPag/1", null, null)).get(0).getAsJsonObject();
        assertEquals("Mesa 2", pagada.get("clavemesa").getAsString());
        assertEquals(235.0, pagada.get("total").getAsDouble(), 0.001);
        assertEquals("23.5", pagada.get("propina").getAsString());
    }

    @Test
    public void laLicenciaSiempreSeRechaza() throws Exception {
        assertEquals("2", pide("GET", "/Servicio/Licencia/ControlActualizado/0,1", null, null));
        String respuesta = post("/Servicio/Licencia/", "{\"id_dispositivo\":\"abc\",\"numerocontrol\":\"x\"}");
        assertTrue(respuesta.startsWith("ER"));
        assertFalse(respuesta.split("\\|")[0].equals("OK"));
    }

    @Test
    public void respuestasDeError() throws Exception {
        String abrir = "{\"idmesero\":\"2\",\"clavemesa\":\"Barra\",\"mesa\":\"\",\"estacion\":\"BARRA\",\"idarea\":\"2\",\"numper\":\"1\"}";
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", abrir));
        assertEquals("2", post("/Servicio/Cuentas/AbrirCuenta/", abrir));
        pide("GET", "/Servicio/NoExiste/", null, null);
        assertEquals(404, estado);
    }
}
