/*
 * STAND-IN, not part of the app: a small replacement of the restaurant POS back-end
 * ("http://<Servidor>:<Puerto>/Servicio/...") that the waiter app talks to and that cannot be had here.
 * Written from the app's callers (shared/ref/server_api.md, section 2.2 wire contract). State lives in
 * memory: the catalogues come from semilla.json beside this class, and accounts, lines, prints,
 * payments, shifts and notifications change it; every answer is computed from that state.
 * It NEVER grants a licence: every /Servicio/Licencia/... call is refused.
 * Start: java -cp <classes>:<gson> servidorpos.ServidorPOS <port> [seed.json]   (binds 127.0.0.1 only)
 */
package servidorpos;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ServidorPOS {

    /** Answers one route: p = the comma-separated values of the last path segment, decoded. */
    interface Manejador {
        String atender(String[] p, String cuerpo) throws Exception;
    }

    /** An open or paid account; lines are kept in the wire shape of DetallesCuentaPost. */
    public static class Cuenta {
        public String clave, idmesa, area, mesero, estacion, fecha, cierre = "";
        public String idtipodescuento = "", comentariodescuento = "", usuariodescuento = "", usuariopago = "", numerotar = "";
        public int personas, numcheque, orden, reimpresiones, idturno, sigMovimiento = 1;
        public boolean impreso, notaConsumo;
        public double descuento, descuentoMonto, propina;
        /** The eMenu-QR sale id; empty for an account opened by a waiter. */
        public String salerestaurantid = "";
        public final List<JsonObject> lineas = new ArrayList<>();
        public final List<JsonObject> canceladas = new ArrayList<>();
        public final List<JsonObject> pagos = new ArrayList<>();
        public final List<JsonObject> abonos = new ArrayList<>();
    }

    /** A waiter's shift, also listed as cashier shift. */
    public static class Turno {
        public int idturno;
        public String idmesero, estacion, apertura, cierre = "";
        public double fondo;
        public boolean abierto = true;
        public String[] declarado = new String[0];
    }

    private HttpServer http;
    private final JsonObject semilla;
    private final Map<String, Manejador> rutas = new HashMap<>();
    public final Map<String, Cuenta> cuentas = new LinkedHashMap<>();
    public final List<Cuenta> pagadas = new ArrayList<>();
    public final List<Turno> turnos = new ArrayList<>();
    public final List<JsonObject> notificaciones = new ArrayList<>();
    public final List<JsonObject> bitacora = new ArrayList<>();
    public final List<String> impresiones = new ArrayList<>();
    public final List<String> registros = new ArrayList<>();
    private int sigCheque = 1, sigNotificacion = 1, sigAbono = 1, sigTurno = 1;
    /** The published app version, JSON {"versionCode", "versionApp"}; null answers 404 (no update). */
    public String infoApp;
    /** The wristband guest service (ServicioHuespedes), served on this port under its own prefix. */
    public ServicioHuespedes huespedes;
    /** The APK file served as /info/up.dll, as the seed names it ("Apk"); empty or missing answers 404. */
    public String apk;

    public ServidorPOS(JsonObject semilla) {
        this.semilla = semilla;
        apk = semilla.has("Apk") ? semilla.get("Apk").getAsString() : "";
        registraRutas();
    }

    public static void main(String[] args) throws Exception {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ServidorPOS s = new ServidorPOS(args.length > 1 ? leeSemilla(Paths.get(args[1])) : leeSemilla(null));
        s.arranca(puerto);
        System.out.println("ServidorPOS (stand-in) en http://127.0.0.1:" + s.puerto() + "/Servicio/");
    }

    /** Starts a server with the default seed on 127.0.0.1:puerto (0 = any free port). */
    public static ServidorPOS iniciar(int puerto) throws IOException {
        ServidorPOS s = new ServidorPOS(leeSemilla(null));
        s.arranca(puerto);
        return s;
    }

    public int puerto() {
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    private void arranca(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext("/", this::atiende);
        huespedes = new ServicioHuespedes(http, config());
        http.createContext("/info/up.dll", this::enviaApk);
        http.start();
    }

    /** The seed from a file, else the classpath resource servidorpos/semilla.json, else the file beside the class. */
    public static JsonObject leeSemilla(Path archivo) throws IOException {
        if (archivo == null) {
            InputStream in = ServidorPOS.class.getResourceAsStream("semilla.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            try {
                archivo = Paths.get(ServidorPOS.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                        .resolve("servidorpos/semilla.json");
            } catch (Exception e) {
                archivo = Paths.get("stubs/java/servidorpos/semilla.json");
            }
            if (!Files.exists(archivo)) archivo = Paths.get("stubs/java/servidorpos/semilla.json");
        }
        return JsonParser.parseString(new String(Files.readAllBytes(archivo), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- transport

    private void atiende(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getRawPath();
        String cuerpo = texto(ex.getRequestBody().readAllBytes());
        String elegida = null;
        for (String r : rutas.keySet()) {
            // "/x/*" covers the whole subtree, "/x/" takes the values of one last segment, others are exact
            boolean coincide = r.endsWith("*") ? ruta.startsWith(r.substring(0, r.length() - 1))
                    : r.endsWith("/") ? ruta.startsWith(r) && ruta.indexOf('/', r.length()) < 0 : ruta.equals(r);
            if (coincide && (elegida == null || r.length() > elegida.length())) elegida = r;
        }
        int estado = 200;
        String respuesta;
        if (elegida == null) {
            estado = 404;
            respuesta = "";
        } else {
            String resto = elegida.endsWith("*") ? "" : ruta.substring(elegida.length());
            String[] p = resto.isEmpty() ? new String[0] : resto.split(",", -1);
            for (int i = 0; i < p.length; i++) p[i] = decodifica(p[i]);
            try {
                synchronized (this) {
                    respuesta = rutas.get(elegida).atender(p, cuerpo);
                }
                if (respuesta == null) {
                    estado = 404;
                    respuesta = "";
                }
            } catch (Exception e) {
                estado = 500;
                respuesta = "";
            }
        }
        responde(ex, estado, "text/plain; charset=utf-8", respuesta.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the answer (no body when it is empty) and closes the exchange. */
    static void responde(HttpExchange ex, int estado, String tipo, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(estado, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    /** The bytes of the APK file, or 404. */
    private void enviaApk(HttpExchange ex) throws IOException {
        Path archivo = apk == null || apk.isEmpty() ? null : Paths.get(apk);
        if (archivo == null || !Files.isRegularFile(archivo)) {
            responde(ex, 404, "text/plain", new byte[0]);
        } else {
            responde(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(archivo));
        }
    }

    /** UTF-8, or ISO-8859-1 when the bytes are not valid UTF-8 (Apache StringEntity bodies). */
    static String texto(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    /** Percent-decoding that leaves '+' as it is (Base64 values travel in paths). */
    static String decodifica(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (RuntimeException e) {
                    // not an escape: keep the '%'
                }
            }
            byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Ticket texts travel as Base64 of ISO-8859-1 bytes. */
    static String b64Ticket(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Lenient Base64 (Android DEFAULT wraps lines); a value that is not Base64 is kept as sent. */
    static String deB64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static JsonObject obj(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    static String t(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject o, String k) {
        return num(t(o, k));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = t(o, k);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String ahora(String formato) {
        return new SimpleDateFormat(formato).format(new Date());
    }

    static String par(String[] p, int i) {
        return i < p.length ? p[i] : "";
    }

    JsonArray catalogo(String clave) {
        JsonElement e = semilla.get(clave);
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    JsonObject busca(String catalogo, String clave, String valor) {
        for (JsonElement e : catalogo(catalogo)) {
            if (t(e.getAsJsonObject(), clave).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The seed's Configuracion (live: a test may set a flag here before the catalogues are downloaded). */
    public JsonObject config() {
        JsonElement c = semilla.get("Configuracion");
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
    }

    static String lista(JsonArray a) {
        return b64(a.toString());
    }

    static String lista(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return lista(a);
    }

    // ---------------------------------------------------------------- dispatch table

    private void registraRutas() {
        // A. link check, app update
        // the link works; the SR version of this server (seed "Version") follows a '|'
        rutas.put("/Servicio/Cuentas/VM/", (p, c) -> semilla.has("Version") ? "OK|" + semilla.get("Version").getAsString() : "OK");
        rutas.put("/info/info.txt", (p, c) -> infoApp);
        // B. licence: always refused
        rutas.put("/Servicio/Licencia/*", (p, c) -> "ER002|Este servidor no registra licencias");
        rutas.put("/Servicio/Licencia/ControlActualizado/", (p, c) -> "2");
        // C. catalogues, Base64(JSON array) of the seed
        String[][] catalogos = {{"Meseros/", "Meseros"}, {"Areas/", "Areas"}, {"Estaciones/", "Estaciones"},
                {"Productos/", "Productos"}, {"Grupos/", "Grupos"}, {"Subgrupos/", "Subgrupos"},
                {"GruposVisibles/", "GruposVisibles"}, {"GrupoModificadorProducto/", "GrupoModificadorProducto"},
                {"Modificadores/", "Modificadores"}, {"Comentarios/", "Comentarios"}, {"Descuentos/", "Descuentos"},
                {"Tipospago/", "Tipospago"}, {"Configuracion/", "Configuracion"}, {"LP/getPriceList/", "PriceList"},
                {"LP/getAllProducts/", "ProductPriceLists"}, {"LP/getAllModifier/", "ModifiersPriceLists"},
                {"Consultarformasdepago_app_area/", "FormasPagoArea"}, {"Usuarios/Perfiles/", "Perfiles"},
                {"Promociones/Obtenerprom/", "Promociones"}, {"Promociones/Promproductos/", "Promproductos"},
                {"MotivosCancelacion/", "MotivosCancelacion"}, {"Empresas/Logo9", "FormatosTicket"},
                {"ObtenerHotelesMoonpalace/", "Hoteles"}};
        for (String[] cat : catalogos) {
            rutas.put("/Servicio/" + cat[0], (p, c) -> {
                JsonArray a = catalogo(cat[1]);
                // no waiters / no station: the code the app reports as such
                if (a.size() == 0 && (cat[1].equals("Meseros") || cat[1].equals("Estaciones"))) return "3";
                return lista(a);
            });
        }
        rutas.put("/Servicio/Empresas/Logo", (p, c) -> {
            String logo = semilla.has("Logo") ? semilla.get("Logo").getAsString() : "";
            if (logo.isEmpty()) return "3";
            JsonArray a = new JsonArray();
            a.add(logo);
            return lista(a);
        });
        rutas.put("/Servicio/Cuentas/MesasMapa", (p, c) -> mesas(null));
        // D. account list and contents
        rutas.put("/Servicio/Cuentas/CuentasObt/", this::cuentasObt);
        rutas.put("/Servicio/ObtenerMesas/", (p, c) -> mesas(par(p, 0)));
        rutas.put("/Servicio/Comandas/ComandasMesero/", this::comandasMesero);
        rutas.put("/Servicio/CuentasPost/", this::cuentaPost);
        rutas.put("/Servicio/Detalles/DetallesCuentaPost/", this::detallesCuentaPost);
        rutas.put("/Servicio/Cuentas/CuentasPag/", this::cuentasPag);
        // E, F. open an account, send an order
        rutas.put("/Servicio/Cuentas/AbrirCuenta/", this::abrirCuenta);
        rutas.put("/Servicio/Detalles/DetalleIns", this::detalleIns);
        // G. changes
        rutas.put("/Servicio/Detalles/Actualizar", this::actualizarDetalles);
        rutas.put("/Servicio/Cuentas/Cuentades", this::descuentoGeneral);
        rutas.put("/Servicio/Cuentas/CambioMesa/", this::cambioMesa);
        rutas.put("/Servicio/Cuentas/CambioMesero/", this::cambioMesero);
        rutas.put("/Servicio/Cuentas/Juntar/", this::juntar);
        rutas.put("/Servicio/Cuentas/DividirCuentaImporte/", this::dividirImporte);
        rutas.put("/Servicio/Cuentas/DividirCuentaProductos/", this::dividirProductos);
        rutas.put("/Servicio/Cuentas/Cuentar", this::reabrir);
        // H. printing
        rutas.put("/Servicio/Cuentas/Cuentai", this::imprimir);
        rutas.put("/Servicio/Imprimir/Bluetooth/", (p, c) -> imprimeBluetooth(par(p, 0), false));
        rutas.put("/Servicio/Recuperar/Bluetooth/", (p, c) -> recupera(par(p, 0), false));
        rutas.put("/Servicio/Imprimir/NotaConsumo/", (p, c) -> imprimeBluetooth(par(p, 0), true));
        rutas.put("/Servicio/Recuperar/NotaConsumo/", (p, c) -> recupera(par(p, 0), true));
        rutas.put("/Servicio/Recuperar/Autofacturaqr/", this::autofactura);
        // I. payment
        rutas.put("/Servicio/Cuentas/Cuentacp", this::pagos);
        rutas.put("/Servicio/Cuentas/Cuentapag", this::pagar);
        rutas.put("/Servicio/Estaciones/Turno/", this::turnoEstacion);
        rutas.put("/Servicio/ConfigTurnoActivoUsuario/", this::turnosActivos);
        rutas.put("/Servicio/ProcesarIdturno/", this::procesarIdturno);
        rutas.put("/Servicio/CuentaServicecode/", this::servicecodes);
        rutas.put("/Servicio/CuentaNumcheque/", (p, c) -> {
            Cuenta cu = cualquiera(par(p, 0));
            return cu == null ? "0" : "VTA SOFT RESTAURANT FOLIO: " + cu.numcheque;
        });
        rutas.put("/Servicio/FolioCuenta/", (p, c) -> {
            Cuenta cu = cualquiera(par(p, 0));
            return cu == null ? "0" : String.valueOf(cu.numcheque);
        });
        rutas.put("/Servicio/Split/", this::abono);
        rutas.put("/Servicio/CancelarSplit/", this::cancelaAbono);
        rutas.put("/Servicio/ConsultarSplit/", (p, c) -> {
            Cuenta cu = cualquiera(par(p, 0));
            return cu == null ? "0" : String.valueOf(r2(suma(cu.abonos)));
        });
        rutas.put("/Servicio/ObtenerDetallesAbonos/", (p, c) -> {
            Cuenta cu = cualquiera(par(p, 0));
            return cu == null ? "0" : lista(cu.abonos);
        });
        rutas.put("/Servicio/RegistrarBitacoraTarjeta/", (p, c) -> {
            bitacora.add(obj(c));
            return "1";
        });
        rutas.put("/Servicio/RegistrarPagoTarjetaBitacora/", this::pagoTarjetaBitacora);
        rutas.put("/Servicio/ObtenerImpresionPagare/", this::impresionPagare);
        rutas.put("/Servicio/ConsultarPagares/", this::consultarPagares);
        rutas.put("/Servicio/ConsultarPagaresBzPay/", this::consultarPagares);
        rutas.put("/Servicio/RegistraPagoBitacora/", (p, c) -> registra("RegistraPagoBitacora", p));
        rutas.put("/Servicio/RegistrarPaymentNs/", (p, c) -> registra("RegistrarPaymentNs", p));
        // J. waiter shifts
        rutas.put("/Servicio/TurnoxMesero/", this::turnoxMesero);
        rutas.put("/Servicio/Cuentas/AbrirTurnoxMesero/", this::abrirTurno);
        rutas.put("/Servicio/Cuentas/CerrarTurnoxMesero/", this::cerrarTurno);
        rutas.put("/Servicio/Cuentas/VerificaEstadoTurno/", (p, c) ->
                turnoAbierto(valor(p, c, 0, "idmesero")) != null ? "1" : "0");
        // K. notifications
        rutas.put("/Servicio/Notificacion/", this::notificacionesObt);
        rutas.put("/Servicio/Notificacion/Actualizar", this::notificacionesLeidas);
    }

    // ---------------------------------------------------------------- accounts: reading

    JsonObject usuario(String id) {
        return busca("Meseros", "Idmesero", id);
    }

    /** An open account, else a paid one. */
    Cuenta cualquiera(String clave) {
        Cuenta c = cuentas.get(clave);
        if (c != null) return c;
        for (Cuenta pc : pagadas) if (pc.clave.equals(clave)) return pc;
        return null;
    }

    double impuesto(String idproducto) {
        JsonObject p = busca("Productos", "Idproducto", idproducto);
        return p == null ? 0 : n(p, "impuesto");
    }

    /** {subtotal (before tax), discount amount, tax, total}; prices include tax. */
    public double[] totales(Cuenta c) {
        double bruto = 0, base = 0;
        List<double[]> partes = new ArrayList<>();
        for (JsonObject l : c.lineas) {
            double importe = n(l, "cantidad") * n(l, "precio") * (1 - n(l, "descuento") / 100);
            double imp = impuesto(t(l, "idproducto"));
            bruto += importe;
            base += importe / (1 + imp / 100);
            partes.add(new double[]{importe / (1 + imp / 100), imp});
        }
        double factor = c.descuento > 0 ? c.descuento / 100 : bruto > 0 ? Math.min(1, c.descuentoMonto / bruto) : 0;
        double impuestos = 0;
        for (double[] pt : partes) impuestos += pt[0] * (1 - factor) * pt[1] / 100;
        double descuento = base * factor;
        return new double[]{r2(base), r2(descuento), r2(impuestos), r2(base - descuento + impuestos)};
    }

    JsonObject cuenta2(Cuenta c) {
        double[] tot = totales(c);
        JsonObject o = new JsonObject();
        o.addProperty("clavemesa", c.clave);
        o.addProperty("idmesa", c.idmesa);
        o.addProperty("numeropersonas", c.personas);
        o.addProperty("impreso", c.impreso);
        o.addProperty("clavearea", c.area);
        o.addProperty("total", tot[3]);
        o.addProperty("descuento", c.descuento);
        o.addProperty("subtotal", tot[0]);
        o.addProperty("totalimpuesto1", tot[2]);
        o.addProperty("descuentoimporte", tot[1]);
        o.addProperty("idtipodescuento", c.idtipodescuento);
        o.addProperty("propinaincluida", 0);
        o.addProperty("cargo", 0);
        o.addProperty("orden", c.orden);
        o.addProperty("fecha", c.fecha);
        o.addProperty("cierre", c.cierre);
        o.addProperty("numcheque", c.numcheque);
        o.addProperty("clavemesero", c.mesero);
        o.addProperty("estacion", c.estacion);
        o.addProperty("enviado", c.lineas.isEmpty() ? 0 : 1);
        o.addProperty("salerestaurantid", c.salerestaurantid);
        return o;
    }

    /** The open accounts of the waiter (all of them for a captain, tipo 3), same tables together. */
    String cuentasObt(String[] p, String cuerpo) {
        String mesero = par(p, 0);
        JsonObject u = usuario(mesero);
        boolean capitan = u != null && n(u, "tipo") == 3;
        List<Cuenta> l = new ArrayList<>();
        for (Cuenta c : cuentas.values()) if (capitan || c.mesero.equals(mesero)) l.add(c);
        l.sort((a, x) -> a.idmesa.equals(x.idmesa) ? a.clave.compareTo(x.clave) : a.idmesa.compareTo(x.idmesa));
        JsonArray a = new JsonArray();
        for (Cuenta c : l) a.add(cuenta2(c));
        return lista(a);
    }

    /** libres != null: the tables without an open account; null: every table with its state. */
    String mesas(String libres) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogo("Mesas")) {
            JsonObject m = e.getAsJsonObject();
            Cuenta ocupada = null;
            for (Cuenta c : cuentas.values()) if (c.idmesa.equals(t(m, "idmesa"))) ocupada = c;
            if (libres != null && ocupada != null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("idmesa", t(m, "idmesa"));
            o.addProperty("idarearestaurant", t(m, "idarearestaurant"));
            o.addProperty("status_ocupacion", ocupada == null ? 0 : ocupada.impreso ? 2 : 1);
            o.addProperty("enviado", ocupada == null || ocupada.lineas.isEmpty() ? 0 : 1);
            o.addProperty("idmesero", ocupada == null ? "" : ocupada.mesero);
            o.addProperty("personas", ocupada == null ? 0 : ocupada.personas);
            a.add(o);
        }
        return lista(a);
    }

    boolean folioUsado(String folio) {
        for (Cuenta c : cuentas.values()) if (c.clave.equals(folio)) return true;
        for (Cuenta c : pagadas) if (c.clave.equals(folio)) return true;
        return false;
    }

    /** The comanda folios of the waiter not used yet by an account. */
    String comandasMesero(String[] p, String cuerpo) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogo("Comandas")) {
            JsonObject f = e.getAsJsonObject();
            if (!t(f, "idmesero").equals(par(p, 0)) || folioUsado(t(f, "folio"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("idmesero", t(f, "idmesero"));
            o.addProperty("folio", t(f, "folio"));
            o.addProperty("usado", 0);
            a.add(o);
        }
        return lista(a);
    }

    String cuentaPost(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(t(obj(cuerpo), "idcuenta"));
        if (c == null) return "3";
        JsonArray a = new JsonArray();
        a.add(cuenta2(c));
        return lista(a);
    }

    String detallesCuentaPost(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(t(obj(cuerpo), "idcuenta"));
        if (c == null) return "3";
        JsonArray a = new JsonArray();
        for (JsonObject l : c.lineas) {
            JsonObject o = l.deepCopy();
            o.addProperty("idcuenta", c.clave);
            a.add(o);
        }
        return lista(a);
    }

    /** The waiter's paid accounts with total and tip. */
    String cuentasPag(String[] p, String cuerpo) {
        JsonArray a = new JsonArray();
        for (Cuenta c : pagadas) {
            if (!c.mesero.equals(par(p, 0))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("clavemesa", c.clave);
            o.addProperty("clavearea", c.area);
            o.addProperty("total", totales(c)[3]);
            o.addProperty("orden", c.orden);
            o.addProperty("fechaapertura", c.fecha);
            o.addProperty("cierre", c.cierre);
            o.addProperty("numcheque", c.numcheque);
            o.addProperty("propina", String.valueOf(r2(c.propina)));
            boolean pagare = false;
            for (JsonObject v : bitacora) pagare |= t(v, "folio").equals(String.valueOf(c.numcheque));
            o.addProperty("tienepagare", pagare);
            a.add(o);
        }
        return lista(a);
    }

    // ---------------------------------------------------------------- opening, ordering

    /** 1 opened, 2 the account already exists, 3 bad data (no id, unknown waiter or table). */
    String abrirCuenta(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        String clave = t(o, "clavemesa").trim(), mesa = t(o, "mesa").trim(), mesero = t(o, "idmesero");
        if (clave.isEmpty() || usuario(mesero) == null) return "3";
        if (cuentas.containsKey(clave)) return "2";
        JsonObject m = mesa.isEmpty() ? null : busca("Mesas", "idmesa", mesa);
        if (!mesa.isEmpty() && m == null) return "3";
        Cuenta c = new Cuenta();
        c.clave = clave;
        c.idmesa = mesa;
        c.mesero = mesero;
        c.estacion = t(o, "estacion");
        c.area = !t(o, "idarea").isEmpty() ? t(o, "idarea") : m != null ? t(m, "idarearestaurant") : "";
        c.personas = (int) n(o, "numper");
        c.fecha = ahora("yyyy-MM-dd HH:mm:ss");
        c.numcheque = c.orden = sigCheque++;
        cuentas.put(clave, c);
        return "1";
    }

    static JsonArray respuesta(List<String> ids, String codigo) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        a.add(codigo);
        return a;
    }

    /**
     * "idcuenta" carries the JSON text of the lines (one object also accepted). Answers a JSON
     * array whose last item is the code: 1 sent, 0 bad request, 3 no such account, 4 account printed,
     * 8 suspended / 9 unknown products (preceded by their Base64 ids).
     */
    String detalleIns(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        String datos = t(o, "idcuenta").trim();
        JsonArray lineas = new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(datos);
            if (e.isJsonArray()) lineas = e.getAsJsonArray();
            else lineas.add(e.getAsJsonObject());
        } catch (RuntimeException ex) {
            return respuesta(List.of(), "0").toString();
        }
        if (lineas.size() == 0) return respuesta(List.of(), "0").toString();
        Cuenta c = cuentas.get(t(lineas.get(0).getAsJsonObject(), "idcuenta"));
        if (c == null) return respuesta(List.of(), "3").toString();
        if (c.impreso) return respuesta(List.of(), "4").toString();
        List<String> faltan = new ArrayList<>(), suspendidos = new ArrayList<>();
        for (JsonElement e : lineas) {
            String id = deB64(t(e.getAsJsonObject(), "idproducto"));
            JsonObject prod = busca("Productos", "Idproducto", id);
            if (prod == null) faltan.add(b64(id));
            else if (b(prod, "bloqueado")) suspendidos.add(b64(id));
        }
        if (!faltan.isEmpty()) return respuesta(faltan, "9").toString();
        if (!suspendidos.isEmpty()) return respuesta(suspendidos, "8").toString();
        String hora = ahora("HH:mm:ss");
        for (JsonElement e : lineas) {
            JsonObject l = e.getAsJsonObject();
            String id = deB64(t(l, "idproducto"));
            String desc = deB64(t(l, "desc"));
            if (desc.isEmpty()) desc = t(busca("Productos", "Idproducto", id), "Descripcion");
            String compuesto = t(l, "idproductocompuesto");
            JsonObject d = new JsonObject();
            d.addProperty("idcuenta", c.clave);
            d.addProperty("idproducto", id);
            d.addProperty("descripcion", desc);
            d.addProperty("precio", n(l, "precio"));
            d.addProperty("cantidad", n(l, "cantidad"));
            d.addProperty("modificador", b(l, "modificador"));
            d.addProperty("comentario", deB64(t(l, "comentario")));
            d.addProperty("descuento", n(l, "descuento"));
            d.addProperty("tiempo", t(l, "tiempo"));
            d.addProperty("idtipodescuento", deB64(t(l, "idtipodescuento")));
            d.addProperty("comentariodescuento", deB64(t(l, "comentariodescuento")));
            d.addProperty("movimiento", c.sigMovimiento++);
            d.addProperty("hora", t(l, "hora").isEmpty() ? hora : t(l, "hora"));
            d.addProperty("idproductocompuesto", compuesto.equals("null") ? "" : compuesto);
            d.addProperty("productocompprincipal", false);
            d.addProperty("idcomanda", (int) (t(l, "idcomanda").isEmpty() ? n(o, "idcomanda") : n(l, "idcomanda")));
            d.addProperty("enviado", 1);
            d.addProperty("comanda", t(l, "comanda"));
            d.addProperty("estacion", t(l, "estacion"));
            d.addProperty("nivel", (int) n(l, "nivel"));
            d.addProperty("saledetailid", UUID.randomUUID().toString());
            c.lineas.add(d);
        }
        String quien = t(o, "idmesero");
        if (!quien.equals(c.mesero)) notificar(c.mesero, 1, c.clave, "Orden enviada a la cuenta " + c.clave + " por " + nombre(quien));
        return respuesta(List.of(), "1").toString();
    }

    String nombre(String idmesero) {
        JsonObject u = usuario(idmesero);
        return u == null ? idmesero : t(u, "nombre");
    }

    // ---------------------------------------------------------------- changes

    /** procesado 3 cancels cantidadcancelado of the line, 2 sets its discount. 1 done, 4 not possible, -1 bad data. */
    String actualizarDetalles(String[] p, String cuerpo) {
        JsonArray items;
        try {
            JsonElement d = obj(cuerpo).get("detalles");
            items = (d.isJsonArray() ? d : JsonParser.parseString(d.getAsString())).getAsJsonArray();
        } catch (RuntimeException e) {
            return "-1";
        }
        List<Object[]> cambios = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject a = e.getAsJsonObject();
            Cuenta c = cuentas.get(t(a, "clavemesa"));
            if (c == null || c.impreso) return "4";
            JsonObject linea = null;
            for (JsonObject l : c.lineas) if (n(l, "movimiento") == n(a, "movimiento")) linea = l;
            if (linea == null) return "4";
            int procesado = (int) n(a, "procesado");
            if (procesado == 3 && n(a, "cantidadcancelado") > n(linea, "cantidad") + 1e-9) return "4";
            cambios.add(new Object[]{c, linea, a, procesado});
        }
        for (Object[] x : cambios) {
            Cuenta c = (Cuenta) x[0];
            JsonObject l = (JsonObject) x[1], a = (JsonObject) x[2];
            if ((int) x[3] == 3) {
                double queda = n(l, "cantidad") - n(a, "cantidadcancelado");
                JsonObject cancelada = l.deepCopy();
                cancelada.addProperty("cantidad", n(a, "cantidadcancelado"));
                cancelada.addProperty("motivocancelado", t(a, "motivocancelado"));
                cancelada.addProperty("usuariocancelar", t(a, "usuariocancelar"));
                c.canceladas.add(cancelada);
                if (queda <= 1e-9) c.lineas.remove(l);
                else l.addProperty("cantidad", queda);
            } else if ((int) x[3] == 2) {
                l.addProperty("descuento", n(a, "descuento"));
                l.addProperty("idtipodescuento", t(a, "idtipodescuento"));
                l.addProperty("comentariodescuento", t(a, "comentariodescuento"));
            }
        }
        return "1";
    }

    /** Percent travels as "clavearea", fixed amount as "estacion"; both 0 removes the discount. */
    String descuentoGeneral(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        Cuenta c = cuentas.get(t(o, "clavemesa"));
        if (c == null) return "false";
        c.descuento = n(o, "clavearea");
        c.descuentoMonto = c.descuento > 0 ? 0 : n(o, "estacion");
        c.idtipodescuento = t(o, "idtipodescuento");
        c.comentariodescuento = t(o, "comentariodescuento");
        c.usuariodescuento = t(o, "usuariodescuento");
        return "true";
    }

    /** {idcuenta},{mesaOrigen},{idmesero},{iddispositivo},{mesaDestino}; "OK" or the reason. */
    String cambioMesa(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(par(p, 0));
        if (c == null) return "La cuenta " + par(p, 0) + " no existe";
        String destino = par(p, 4).equals("cuentaSinMesa") || par(p, 4).equals("mesanula") ? "" : par(p, 4);
        JsonObject m = destino.isEmpty() ? null : busca("Mesas", "idmesa", destino);
        if (!destino.isEmpty() && m == null) return "La mesa " + destino + " no existe";
        for (Cuenta x : cuentas.values())
            if (x != c && !destino.isEmpty() && x.idmesa.equals(destino)) return "La mesa " + destino + " esta ocupada";
        c.idmesa = destino;
        if (m != null) c.area = t(m, "idarearestaurant");
        return "OK";
    }

    /** {idcuenta},{idmeseroNuevo}. */
    String cambioMesero(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(par(p, 0));
        if (c == null) return "La cuenta " + par(p, 0) + " no existe";
        if (usuario(par(p, 1)) == null) return "El mesero " + par(p, 1) + " no existe";
        String anterior = c.mesero;
        c.mesero = par(p, 1);
        if (!anterior.equals(c.mesero)) notificar(c.mesero, 1, c.clave, "Se le asigno la cuenta " + c.clave);
        return "OK";
    }

    /** {origen},{destino},{idmesero},{folio}: 1 joined, 0 error, 3 destination, 4 origin. */
    String juntar(String[] p, String cuerpo) {
        Cuenta origen = cuentas.get(par(p, 0)), destino = cuentas.get(par(p, 1));
        if (origen == null || origen.impreso) return "4";
        if (destino == null || destino.impreso) return "3";
        if (origen == destino) return "0";
        for (JsonObject l : origen.lineas) {
            l.addProperty("idcuenta", destino.clave);
            l.addProperty("movimiento", destino.sigMovimiento++);
            destino.lineas.add(l);
        }
        destino.personas += origen.personas;
        cuentas.remove(origen.clave);
        return "1";
    }

    static final String LETRAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    Cuenta subcuenta(Cuenta c, int indice) {
        String clave = c.clave + "-" + LETRAS.charAt(indice % LETRAS.length());
        Cuenta s = cuentas.get(clave);
        if (s != null) return s;
        s = new Cuenta();
        s.clave = clave;
        s.idmesa = c.idmesa;
        s.area = c.area;
        s.mesero = c.mesero;
        s.estacion = c.estacion;
        s.personas = 1;
        s.descuento = c.descuento;
        s.idtipodescuento = c.idtipodescuento;
        s.comentariodescuento = c.comentariodescuento;
        s.fecha = ahora("yyyy-MM-dd HH:mm:ss");
        s.numcheque = s.orden = sigCheque++;
        cuentas.put(clave, s);
        return s;
    }

    static JsonObject copiaLinea(JsonObject l, Cuenta a, double cantidad) {
        JsonObject n = l.deepCopy();
        n.addProperty("idcuenta", a.clave);
        n.addProperty("cantidad", cantidad);
        n.addProperty("movimiento", a.sigMovimiento++);
        n.addProperty("saledetailid", UUID.randomUUID().toString());
        return n;
    }

    /**
     * json = Base64 of [{id, idcuenta, importe, porcentaje}]: part 0 stays in the account, part i
     * becomes the account "<id>-<letter i>"; every line is shared by the parts' amounts (their
     * percentages when no amount is sent).
     * 1 OK, 3 lines error, 4 account error.
     */
    String dividirImporte(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        JsonArray partes = JsonParser.parseString(deB64(t(o, "json"))).getAsJsonArray();
        if (partes.size() < 2) return "4";
        Cuenta c = cuentas.get(t(partes.get(0).getAsJsonObject(), "idcuenta"));
        if (c == null) return "4";
        if (c.lineas.isEmpty()) return "3";
        double total = totales(c)[3];
        double[] pct = new double[partes.size()];
        for (int i = 0; i < pct.length; i++) {
            JsonObject pt = partes.get(i).getAsJsonObject();
            pct[i] = n(pt, "importe") > 0 && total > 0 ? n(pt, "importe") * 100 / total : n(pt, "porcentaje");
        }
        List<JsonObject> originales = new ArrayList<>(c.lineas);
        double monto = c.descuentoMonto;
        c.lineas.clear();
        c.sigMovimiento = 1;
        for (int i = 0; i < pct.length; i++) {
            Cuenta destino = i == 0 ? c : subcuenta(c, i);
            for (JsonObject l : originales) destino.lineas.add(copiaLinea(l, destino, n(l, "cantidad") * pct[i] / 100));
            destino.descuentoMonto = monto * pct[i] / 100;
            destino.impreso = b(o, "imprimir");
            if (destino.impreso) impresiones.add(ticket(destino, false));
        }
        return "1";
    }

    /**
     * json = ["B64(id)", "B64(accounts)", "B64(lines)", "true|false"] (true: keep the discount and
     * print the parts). Lines whose idcuenta is the account stay, the others go to "<id>-<letter idcuenta>"
     * ("0" = A). 5 when the lines sent do not match the account's lines (new products since loaded).
     */
    String dividirProductos(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        JsonArray partes = JsonParser.parseString(t(o, "json")).getAsJsonArray();
        Cuenta c = cuentas.get(deB64(partes.get(0).getAsString()).trim());
        if (c == null) return "4";
        JsonArray enviadas = JsonParser.parseString(deB64(partes.get(2).getAsString())).getAsJsonArray();
        boolean conDescuento = partes.size() > 3 && partes.get(3).getAsString().equals("true");
        Map<Integer, Double> porMovimiento = new HashMap<>();
        for (JsonElement e : enviadas)
            porMovimiento.merge((int) n(e.getAsJsonObject(), "movimiento"), n(e.getAsJsonObject(), "cantidad"), Double::sum);
        if (porMovimiento.size() != c.lineas.size()) return "5";
        Map<Integer, JsonObject> lineas = new HashMap<>();
        for (JsonObject l : c.lineas) {
            int mov = (int) n(l, "movimiento");
            Double q = porMovimiento.get(mov);
            if (q == null || Math.abs(q - n(l, "cantidad")) > 1e-6) return "5";
            lineas.put(mov, l);
        }
        c.lineas.clear();
        Set<Cuenta> divididas = new LinkedHashSet<>(Collections.singleton(c));
        for (JsonElement e : enviadas) {
            JsonObject x = e.getAsJsonObject();
            JsonObject l = lineas.get((int) n(x, "movimiento"));
            String destino = t(x, "idcuenta");
            // sub-account "0" is the first one (letter A); the account keeps the lines under its own id
            Cuenta a = destino.equals(c.clave) ? c : subcuenta(c, (int) num(destino));
            divididas.add(a);
            if (a != c && !conDescuento) {
                a.descuento = 0;
                a.idtipodescuento = "";
            }
            if (a == c) {
                JsonObject queda = l.deepCopy();
                queda.addProperty("cantidad", n(x, "cantidad"));
                c.lineas.add(queda);
            } else {
                a.lineas.add(copiaLinea(l, a, n(x, "cantidad")));
            }
        }
        // the flag also asks for the parts' tickets on the server printer, as the split by amount does
        if (conDescuento)
            for (Cuenta a : divididas)
                if (!a.lineas.isEmpty()) {
                    a.impreso = true;
                    impresiones.add(ticket(a, false));
                }
        return "1";
    }

    /** Un-print the account; 1 done, 0 no such account. */
    String reabrir(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(t(obj(cuerpo), "clavemesa"));
        if (c == null) return "0";
        c.impreso = false;
        return "1";
    }

    // ---------------------------------------------------------------- printing

    String ticket(Cuenta c, boolean nota) {
        JsonObject e = semilla.has("Empresa") ? semilla.getAsJsonObject("Empresa") : new JsonObject();
        StringBuilder s = new StringBuilder();
        s.append(t(e, "nombre")).append('\n').append(t(e, "direccion")).append('\n');
        s.append(nota ? "NOTA DE CONSUMO" : "CUENTA").append("  Folio: ").append(c.numcheque).append('\n');
        s.append("Cuenta: ").append(c.clave).append("  Mesa: ").append(c.idmesa).append('\n');
        s.append("Mesero: ").append(nombre(c.mesero)).append("  Personas: ").append(c.personas).append('\n');
        s.append("Fecha: ").append(c.fecha).append('\n').append("--------------------------------\n");
        for (JsonObject l : c.lineas) {
            double importe = n(l, "cantidad") * n(l, "precio") * (1 - n(l, "descuento") / 100);
            s.append(String.format("%6.2f %-16.16s %8.2f%n", n(l, "cantidad"), (b(l, "modificador") ? " +" : "") + t(l, "descripcion"), importe));
        }
        double[] tot = totales(c);
        s.append("--------------------------------\n");
        s.append(String.format("Subtotal  %21.2f%nDescuento %21.2f%nImpuestos %21.2f%nTotal     %21.2f%n", tot[0], tot[1], tot[2], tot[3]));
        if (nota) {
            for (JsonObject pg : c.pagos) {
                JsonObject forma = busca("Tipospago", "idformadepago", t(pg, "idformapago"));
                s.append(String.format("%-20.20s %10.2f%n", forma == null ? t(pg, "idformapago") : t(forma, "descripcion"),
                        n(pg, "importe") * tipoCambio(pg)));
            }
            s.append(String.format("Propina %23.2f%n", c.propina));
        }
        return s.toString();
    }

    /** Marks the account printed and queues its bill; "true", or "false" for an unknown or empty account. */
    String imprimir(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        Cuenta c = cuentas.get(t(o, "clavemesa"));
        if (c == null || c.lineas.isEmpty()) return "false";
        if (c.impreso) c.reimpresiones++;
        c.impreso = true;
        impresiones.add(ticket(c, false));
        String quien = t(o, "clavemesero");
        if (!quien.equals(c.mesero) && !quien.equals(nombre(c.mesero)))
            notificar(c.mesero, 3, c.clave, "Se imprimio la cuenta " + c.clave);
        return "true";
    }

    /** [ticketB64, "3"] with the ticket inline, or ["", "2"] for an unknown account. */
    String imprimeBluetooth(String clave, boolean nota) {
        Cuenta c = nota ? cualquiera(clave) : cuentas.get(clave);
        JsonArray a = new JsonArray();
        if (c == null || (!nota && c.lineas.isEmpty())) {
            a.add("");
            a.add("2");
            return a.toString();
        }
        if (!nota) {
            if (c.impreso) c.reimpresiones++;
            c.impreso = true;
        }
        String texto = ticket(c, nota);
        impresiones.add(texto);
        a.add(b64Ticket(texto));
        a.add("3");
        return a.toString();
    }

    /** The ticket as Base64 text; "0" for an unknown account. */
    String recupera(String clave, boolean nota) {
        Cuenta c = cualquiera(clave);
        return c == null ? "0" : b64Ticket(ticket(c, nota));
    }

    String autofactura(String[] p, String cuerpo) {
        Cuenta c = cualquiera(par(p, 0));
        if (c == null) return null;
        JsonObject e = semilla.has("Empresa") ? semilla.getAsJsonObject("Empresa") : new JsonObject();
        String codigo = Integer.toHexString((c.clave + c.numcheque).hashCode()).toUpperCase();
        JsonObject o = new JsonObject();
        o.addProperty("codigo_unico_af", codigo);
        o.addProperty("folio", String.valueOf(c.numcheque));
        o.addProperty("vigencia", 30);
        o.addProperty("urlFacturacion", t(e, "urlFacturacion") + "?folio=" + c.numcheque + "&codigo=" + codigo);
        o.addProperty("urlbase", t(e, "urlFacturacion"));
        o.addProperty("imprimirQR", true);
        return b64(o.toString());
    }

    // ---------------------------------------------------------------- payment

    static double tipoCambio(JsonObject pago) {
        double tc = n(pago, "tipodecambio");
        return tc > 0 ? tc : 1;
    }

    /** Sum in local currency of payment lines / abonos. */
    static double suma(List<JsonObject> pagos) {
        double s = 0;
        for (JsonObject pg : pagos) s += n(pg, "importe") * tipoCambio(pg);
        return s;
    }

    /** "clavemesa" carries the JSON text of the payment lines, "referencia" the account. 1 stored, 0 error. */
    String pagos(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        JsonElement l = o.get("clavemesa");
        JsonArray lineas = (l.isJsonArray() ? l : JsonParser.parseString(l.getAsString())).getAsJsonArray();
        String clave = t(o, "referencia");
        List<JsonObject> nuevos = new ArrayList<>();
        for (JsonElement e : lineas) {
            JsonObject pg = e.getAsJsonObject();
            if (t(pg, "idformapago").isEmpty()) continue;
            if (busca("Tipospago", "idformadepago", t(pg, "idformapago")) == null) return "0";
            if (clave.isEmpty()) clave = t(pg, "clavemesa");
            nuevos.add(pg);
        }
        Cuenta c = cuentas.get(clave);
        if (c == null) return "0";
        c.pagos.clear();
        c.pagos.addAll(nuevos);
        return "1";
    }

    /** Closes the account when the payments (payment lines and abonos) cover its total; "true" or an error text. */
    String pagar(String[] p, String cuerpo) {
        JsonObject o = obj(cuerpo);
        Cuenta c = cuentas.get(t(o, "clavemesa"));
        if (c == null) return "false";
        double total = totales(c)[3];
        if (suma(c.pagos) + suma(c.abonos) < total - 0.01) return "false";
        double propina = 0;
        for (JsonObject pg : c.pagos) propina += n(pg, "propina") * tipoCambio(pg);
        for (JsonObject ab : c.abonos) propina += n(ab, "propina") * tipoCambio(ab);
        c.propina = r2(propina);
        c.cierre = ahora("yyyy-MM-dd HH:mm:ss");
        c.usuariopago = t(o, "usuariopago");
        c.numerotar = t(o, "numerotar");
        c.notaConsumo = n(o, "imprimenotadeconsumo") == 1;
        c.impreso = true;
        cuentas.remove(c.clave);
        pagadas.add(c);
        return "true";
    }

    /** 0 when the account or its station is unknown, else Base64([station]). */
    String turnoEstacion(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(par(p, 0));
        JsonObject e = c == null ? null : busca("Estaciones", "Idestacion", c.estacion);
        if (e == null) return "0";
        JsonArray a = new JsonArray();
        a.add(e);
        return lista(a);
    }

    Turno turnoAbierto(String idmesero) {
        for (Turno t : turnos) if (t.abierto && t.idmesero.equals(idmesero)) return t;
        return null;
    }

    /** The open shifts as TurnoXusuario (keys as the entity spells them), or "sinturnoxusuarios". */
    String turnosActivos(String[] p, String cuerpo) {
        JsonArray a = new JsonArray();
        for (Turno t : turnos) {
            if (!t.abierto) continue;
            JsonObject o = new JsonObject();
            o.addProperty("idturno", t.idturno);
            o.addProperty("apertura", t.apertura);
            o.addProperty("idestacion", t.estacion);
            o.addProperty("cajero", nombre(t.idmesero));
            o.addProperty("idmesero ", t.idmesero);
            o.addProperty("fondo", t.fondo);
            a.add(o);
        }
        return a.size() == 0 ? "sinturnoxusuarios" : lista(a);
    }

    String procesarIdturno(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(par(p, 0));
        if (c == null) return "0";
        c.idturno = (int) num(par(p, 1));
        return "1";
    }

    /** Amounts of the account by group service code (groups with a non-empty servicecode). */
    String servicecodes(String[] p, String cuerpo) {
        Cuenta c = cualquiera(par(p, 0));
        JsonArray a = new JsonArray();
        if (c == null) return a.toString();
        Map<String, Double> porCodigo = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject l : c.lineas) {
            double importe = n(l, "cantidad") * n(l, "precio") * (1 - n(l, "descuento") / 100);
            total += importe;
            JsonObject prod = busca("Productos", "Idproducto", t(l, "idproducto"));
            JsonObject grupo = prod == null ? null : busca("Grupos", "Idgrupo", t(prod, "Idgrupo"));
            String codigo = grupo == null ? "" : t(grupo, "servicecode");
            if (!codigo.isEmpty()) porCodigo.merge(codigo, importe, Double::sum);
        }
        for (Map.Entry<String, Double> e : porCodigo.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("servicecode", e.getKey());
            o.addProperty("importe", r2(e.getValue()));
            o.addProperty("porcentaje", total > 0 ? r2(e.getValue() * 100 / total) : 0);
            a.add(o);
        }
        return a.toString();
    }

    /** {idcuenta},{idformadepago},{importe},{propina},{tipodecambio},{referencia}[,{brand}]. */
    String abono(String[] p, String cuerpo) {
        Cuenta c = cuentas.get(par(p, 0));
        if (c == null || busca("Tipospago", "idformadepago", par(p, 1)) == null) return "0";
        JsonObject o = new JsonObject();
        o.addProperty("idformadepago", par(p, 1));
        o.addProperty("importe", num(par(p, 2)));
        o.addProperty("propina", num(par(p, 3)));
        o.addProperty("tipodecambio", num(par(p, 4)) > 0 ? num(par(p, 4)) : 1);
        o.addProperty("referencia", deB64(par(p, 5)));
        o.addProperty("folio", sigAbono++);
        o.addProperty("brand", par(p, 6));
        c.abonos.add(o);
        return "1";
    }

    /** {folio},{referencia},{usuario},{usuarioSolicita},{estacion}: removes the abono with that folio, of an open or a paid account. */
    String cancelaAbono(String[] p, String cuerpo) {
        List<Cuenta> todas = new ArrayList<>(cuentas.values());
        todas.addAll(pagadas);
        // folio as the account folio: the abono of that account with the voucher text sent
        for (Cuenta c : todas) {
            if (c.numcheque != (int) num(par(p, 0))) continue;
            for (JsonObject ab : c.abonos) {
                if (t(ab, "referencia").equals(deB64(par(p, 1)))) {
                    c.abonos.remove(ab);
                    return "1";
                }
            }
        }
        for (Cuenta c : todas) {
            for (JsonObject ab : c.abonos) {
                if (t(ab, "folio").equals(par(p, 0)) || (int) n(ab, "folio") == (int) num(par(p, 0))) {
                    c.abonos.remove(ab);
                    return "1";
                }
            }
        }
        return "0";
    }

    static final String[] CAMPOS_TARJETA = {"folio", "autorizacion", "cuenta", "vencimiento", "importe", "afiliacion",
            "estatustransaccion", "idtransaccion", "arqc", "approvalcode", "cardholderverificationmethod", "fecha",
            "cardlabel", "marcatarjeta", "tipotarjeta", "propina", "terminal"};

    /** The 17 values of a card payment become a voucher of the log. */
    String pagoTarjetaBitacora(String[] p, String cuerpo) {
        JsonObject v = new JsonObject();
        for (int i = 0; i < CAMPOS_TARJETA.length; i++) v.addProperty(CAMPOS_TARJETA[i], par(p, i));
        v.addProperty("importe", num(par(p, 4)));
        v.addProperty("propina", num(par(p, 15)));
        v.addProperty("estatustransaccion", num(par(p, 6)));
        v.addProperty("fecha", deB64(par(p, 11)));
        bitacora.add(v);
        return "1";
    }

    /** {folio},{afiliacion},{terminal},{autorizacion},{referencia}: the voucher texts, "0" when unknown. */
    String impresionPagare(String[] p, String cuerpo) {
        JsonObject v = null;
        for (JsonObject x : bitacora)
            if (t(x, "folio").equals(par(p, 0)) && t(x, "autorizacion").equals(par(p, 3))) v = x;
        if (v == null) return "0";
        String texto = "PAGARE\nFolio: " + t(v, "folio") + "\nAfiliacion: " + t(v, "afiliacion") + "\nTerminal: "
                + t(v, "terminal") + "\nAutorizacion: " + t(v, "autorizacion") + "\nTarjeta: " + t(v, "cuenta")
                + String.format("%nImporte: %.2f%nPropina: %.2f%n", n(v, "importe"), n(v, "propina"));
        JsonObject o = new JsonObject();
        o.addProperty("Pagare", b64Ticket(texto + "<TMPFIRMADIGITAL>\nCOPIA COMERCIO\n"));
        o.addProperty("PagareCopia", b64Ticket(texto + "COPIA CLIENTE\n"));
        return o.toString();
    }

    /** The vouchers of the account with that check number. */
    String consultarPagares(String[] p, String cuerpo) {
        JsonArray a = new JsonArray();
        for (JsonObject v : bitacora) if ((int) num(t(v, "folio")) == (int) num(par(p, 0))) a.add(v);
        return a.toString();
    }

    String registra(String que, String[] p) {
        registros.add(que + ":" + String.join(",", p));
        return "1";
    }

    // ---------------------------------------------------------------- waiter shifts

    /** Value i of the path, else the named key of the JSON body (postServiceTxM sends both). */
    static String valor(String[] p, String cuerpo, int i, String clave) {
        if (i < p.length && !p[i].isEmpty()) return p[i];
        try {
            return t(obj(cuerpo), clave);
        } catch (RuntimeException e) {
            return "";
        }
    }

    String turnoxMesero(String[] p, String cuerpo) {
        JsonObject o = new JsonObject();
        o.addProperty("turnoxmesero", b(config(), "turnoxmesero"));
        o.addProperty("turnoabierto", turnoAbierto(par(p, 0)) != null);
        JsonArray a = new JsonArray();
        a.add(o);
        return lista(a);
    }

    /** {idmesero},{fondo},{estacion}: 1 opened, 2 already open, 0 unknown waiter. */
    String abrirTurno(String[] p, String cuerpo) {
        String mesero = valor(p, cuerpo, 0, "idmesero");
        if (usuario(mesero) == null) return "0";
        if (turnoAbierto(mesero) != null) return "2";
        Turno t = new Turno();
        t.idturno = sigTurno++;
        t.idmesero = mesero;
        t.fondo = num(valor(p, cuerpo, 1, "fondo"));
        t.estacion = valor(p, cuerpo, 2, "estacion");
        t.apertura = ahora("yyyy-MM-dd HH:mm:ss");
        turnos.add(t);
        return "1";
    }

    /** {idmesero},{efectivo},{tarjetacredito},{tarjetadebito},{vales}: 1 closed, 2 unprinted / 3 unpaid accounts, 0 no open shift. */
    String cerrarTurno(String[] p, String cuerpo) {
        String mesero = valor(p, cuerpo, 0, "idmesero");
        Turno t = turnoAbierto(mesero);
        if (t == null) return "0";
        boolean sinImprimir = false, sinPagar = false;
        for (Cuenta c : cuentas.values()) {
            if (!c.mesero.equals(mesero)) continue;
            if (c.impreso) sinPagar = true;
            else sinImprimir = true;
        }
        if (sinImprimir) return "2";
        if (sinPagar) return "3";
        String[] nombres = {"efectivo", "tarjetacredito", "tarjetadebito", "vales"};
        t.declarado = new String[nombres.length];
        for (int i = 0; i < nombres.length; i++) t.declarado[i] = valor(p, cuerpo, i + 1, nombres[i]);
        t.abierto = false;
        t.cierre = ahora("yyyy-MM-dd HH:mm:ss");
        return "1";
    }

    // ---------------------------------------------------------------- notifications

    static final String[] TITULOS = {"Aviso", "Orden enviada", "Orden lista", "Cuenta", "Llamado de mesero"};

    /**
     * Adds a notification for a waiter (tipo 1 order, 2 order ready, 3 bill, 4 waiter call); returns its id.
     * The message travels as "title&tdetail"; a plain text gets the title of its type.
     */
    public synchronized int notificar(String idmesero, int tipo, String idcuenta, String mensaje) {
        if (!mensaje.contains("&t")) mensaje = TITULOS[tipo >= 1 && tipo <= 4 ? tipo : 0] + " &t" + mensaje;
        Cuenta c = idcuenta == null ? null : cualquiera(idcuenta);
        JsonObject o = new JsonObject();
        o.addProperty("id_notificacion", sigNotificacion);
        o.addProperty("estatus_notificacion", false);
        o.addProperty("foliocuenta", c == null ? 0 : c.numcheque);
        o.addProperty("idcuenta", idcuenta == null ? "" : idcuenta);
        o.addProperty("idmesero", idmesero);
        o.addProperty("mensaje", mensaje);
        o.addProperty("hora", ahora("yyyy/MM/dd HH:mm:ss"));
        o.addProperty("tipo_notificacion", tipo);
        o.addProperty("hora_leido", "");
        o.addProperty("sistema_leido", 0);
        notificaciones.add(o);
        return sigNotificacion++;
    }

    /** {idmesero},{ultimoId}: the waiter's notifications after that id. */
    String notificacionesObt(String[] p, String cuerpo) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : notificaciones)
            if (t(o, "idmesero").equals(par(p, 0)) && n(o, "id_notificacion") > num(par(p, 1))) l.add(o);
        return lista(l);
    }

    /** {"notificacion": B64("[3,7]")} marks those notifications read. */
    String notificacionesLeidas(String[] p, String cuerpo) {
        JsonArray ids = JsonParser.parseString(deB64(t(obj(cuerpo), "notificacion"))).getAsJsonArray();
        for (JsonElement id : ids) {
            for (JsonObject o : notificaciones) {
                if ((int) n(o, "id_notificacion") == id.getAsInt()) {
                    o.addProperty("estatus_notificacion", true);
                    o.addProperty("hora_leido", ahora("yyyy/MM/dd HH:mm:ss"));
                    o.addProperty("sistema_leido", 2);
                }
            }
        }
        return "1";
    }
}
