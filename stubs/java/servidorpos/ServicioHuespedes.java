/*
 * STAND-IN, not part of the app: a small replacement of the wristband guest service (the EasyGoBand
 * API that interfaces/interfaceseasygoband/ServicesAPI names), which cannot be had here. Written from
 * the app's callers (easygoband/HuespedInfo and its callbacks, Comanda_Pagar.sendTransaction), with the
 * routes they call only. Guests by wristband tag, their profiles, diet restrictions, guest types,
 * profile categories, pricing groups, rooms and accounts with their payment currencies come from
 * huespedes.json beside this class; each transaction it is sent is charged to the account's currency
 * and recorded. Every call needs the seed's key in the x-api-key header. ServidorPOS serves it on its
 * own port under PREFIJO; its seed's Configuracion "urlservice" points the app here ({puerto} becomes
 * the port the server listens on).
 */
package servidorpos;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ServicioHuespedes implements HttpHandler {

    public static final String PREFIJO = "/egb/";

    /** An error answer of the service: HTTP status and the error_code that the app's ErrorDictionary reads. */
    static class Falla extends Exception {
        final int estado;

        Falla(int estado, String codigo) {
            super(codigo);
            this.estado = estado;
        }
    }

    private final JsonObject semilla;
    /** Each transaction received, as sent, with the id this service gave it. */
    public final List<JsonObject> transacciones = new ArrayList<>();

    /** Reads the seed, serves the routes under PREFIJO on the POS server's port and points the configuration's urlservice there. */
    public ServicioHuespedes(HttpServer http, JsonObject configuracion) throws IOException {
        InputStream in = ServicioHuespedes.class.getResourceAsStream("huespedes.json");
        byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/java/servidorpos/huespedes.json"));
        semilla = JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
        http.createContext(PREFIJO, this);
        if (configuracion.has("urlservice")) {
            configuracion.addProperty("urlservice", ServidorPOS.t(configuracion, "urlservice")
                    .replace("{puerto}", String.valueOf(http.getAddress().getPort())));
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String[] r = ex.getRequestURI().getRawPath().substring(PREFIJO.length()).split("/");
        for (int i = 0; i < r.length; i++) r[i] = ServidorPOS.decodifica(r[i]);
        String cuerpo = ServidorPOS.texto(ex.getRequestBody().readAllBytes());
        int estado = 200;
        String respuesta;
        try {
            if (!ServidorPOS.t(semilla, "api_key").equals(ex.getRequestHeaders().getFirst("x-api-key"))) {
                throw new Falla(403, "FORBIDDEN");
            }
            JsonElement e = "POST".equals(ex.getRequestMethod()) ? transaccion(r, cuerpo) : consulta(r);
            if (e == null) throw new Falla(404, "ENTITY_DOES_NOT_EXIST");
            respuesta = e.toString();
        } catch (Falla f) {
            estado = f.estado;
            JsonObject o = new JsonObject();
            o.addProperty("error_code", f.getMessage());
            o.addProperty("message", String.join("/", r));
            respuesta = o.toString();
        } catch (RuntimeException e) {
            estado = 400;
            respuesta = "";
        }
        ServidorPOS.responde(ex, estado, "application/json; charset=utf-8", respuesta.getBytes(StandardCharsets.UTF_8));
    }

    /** The seed entry of a collection whose field (or the field of its object en) has the value. */
    JsonObject busca(String coleccion, String en, String campo, String valor) {
        JsonElement a = semilla.get(coleccion);
        if (a == null) return null;
        for (JsonElement e : a.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonObject donde = en == null ? o : o.getAsJsonObject(en);
            if (ServidorPOS.t(donde, campo).equalsIgnoreCase(valor)) return o;
        }
        return null;
    }

    /**
     * GET services/{id}/guests/{tag}, profiles/{id}/diet-restrictions, accounts/{account_id} (the account
     * with its currencies) and {collection}/{id} for profiles, guest-types, profile-categories,
     * pricing-groups and rooms.
     */
    JsonElement consulta(String[] r) {
        if (r.length == 4 && r[0].equals("services") && r[2].equals("guests")) {
            for (JsonElement e : semilla.getAsJsonArray("guests")) {
                JsonObject g = e.getAsJsonObject();
                if (ServidorPOS.t(g, "service_id").equals(r[1]) && ServidorPOS.t(g, "tag").equalsIgnoreCase(r[3])) return g;
            }
            return null;
        }
        if (r.length == 3 && r[0].equals("profiles") && r[2].equals("diet-restrictions")) {
            if (busca("profiles", null, "id", r[1]) == null) return null;
            JsonArray lista = new JsonArray();
            for (JsonElement e : semilla.getAsJsonArray("diet-restrictions")) {
                if (ServidorPOS.t(e.getAsJsonObject(), "profile_id").equals(r[1])) lista.add(e);
            }
            return lista;
        }
        if (r.length != 2) return null;
        if (r[0].equals("accounts")) return busca("accounts", "account", "id", r[1]);
        if (r[0].matches("profiles|guest-types|profile-categories|pricing-groups|rooms")) return busca(r[0], null, "id", r[1]);
        return null;
    }

    /**
     * POST transactions: a list of transactions (or one). Each is charged to the currency of its account
     * whose id or external id is its currency_id: a prepaid currency refuses an amount past its balance.
     * Answers the last one recorded, with its id.
     */
    JsonElement transaccion(String[] r, String cuerpo) throws Falla {
        if (r.length != 1 || !r[0].equals("transactions")) return null;
        JsonElement enviado = JsonParser.parseString(cuerpo);
        JsonArray lista = enviado.isJsonArray() ? enviado.getAsJsonArray() : new JsonArray();
        if (enviado.isJsonObject()) lista.add(enviado);
        JsonObject ultima = null;
        for (JsonElement e : lista) {
            JsonObject t = e.getAsJsonObject();
            JsonObject cuenta = busca("accounts", "account", "id", ServidorPOS.t(t, "account_id"));
            if (cuenta == null) throw new Falla(404, "ENTITY_DOES_NOT_EXIST");
            if (!cuenta.getAsJsonObject("account").get("active").getAsBoolean()) throw new Falla(409, "DISABLED_ACCOUNT");
            JsonObject huesped = busca("guests", null, "id", ServidorPOS.t(t, "guest_id"));
            if (huesped != null && !huesped.get("active").getAsBoolean()) throw new Falla(409, "DISABLED_GUEST");
            JsonObject moneda = null;
            for (JsonElement c : cuenta.getAsJsonArray("currencies")) {
                JsonObject cu = c.getAsJsonObject().getAsJsonObject("currency");
                String id = ServidorPOS.t(t, "currency_id");
                if (ServidorPOS.t(cu, "id").equals(id) || cu.has("external_ids") && cu.getAsJsonArray("external_ids").toString().contains("\"" + id + "\"")) {
                    moneda = c.getAsJsonObject();
                }
            }
            if (moneda == null) throw new Falla(404, "ENTITY_DOES_NOT_EXIST");
            double saldo = ServidorPOS.r2(ServidorPOS.n(moneda, "balance") + ServidorPOS.n(t, "amount"));
            if (saldo < 0 && !ServidorPOS.b(moneda, "postpaid")) throw new Falla(409, "NOT_ENOUGH_BALANCE");
            moneda.addProperty("balance", saldo);
            t.addProperty("id", "TX-" + (transacciones.size() + 1));
            transacciones.add(t);
            ultima = t;
        }
        return ultima;
    }
}
