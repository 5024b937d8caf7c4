package com.elrono.print.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elrono.print.IPrinterProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN, not part of the app: plays the Elrono print service (installed from the vendor's
 * service.apk, another program on the device, can't be had here) that unnamed.AndroidPrinter binds
 * with the action com.elrono.print.service.ILinePrintService. It answers the JSON-RPC requests that
 * Bluetooth.ImprimeElrono makes through AndroidPrinter (a print handle, a connection to a printer
 * URI, text and new lines on it) and keeps what each printer URI was asked to print in
 * {@link #impreso}. A test binds it with Robolectric, e.g.
 * shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ILinePrintService.class.getName()),
 * component, new ServicioImpresionSimulado.Enlace()).
 */
public class ServicioImpresionSimulado extends Service {
    public static final Map<String, StringBuilder> impreso = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new Enlace();
    }

    public static synchronized String textoImpreso(String uri) {
        StringBuilder texto = impreso.get(uri);
        return texto == null ? "" : texto.toString();
    }

    public static class Enlace extends ILinePrintService.Stub {
        //Printer URI connected on each handle given out (null while not connected).
        private final Map<Integer, String> conexiones = new HashMap<>();
        private final List<ILinePrintListener> oyentes = new ArrayList<>();
        private int ultimoHandle;

        @Override
        public String execute(String peticion) {
            synchronized (ServicioImpresionSimulado.class) {
                try {
                    JSONObject p = new JSONObject(peticion), params = p.getJSONObject("params");
                    JSONObject respuesta = new JSONObject().put("jsonrpc", "2.0").put("id", p.getInt("id"));
                    JSONObject resultado = new JSONObject();
                    String metodo = p.getString("method");
                    int handle = params.optInt("prtHandle");
                    if (metodo.equals("lp.obtainPrintHandle")) {
                        conexiones.put(++ultimoHandle, null);
                        resultado.put("prtHandle", ultimoHandle);
                    } else if (!conexiones.containsKey(handle)) {
                        return error(respuesta, IPrinterProxy.ERROR_INVALID_PARAMETER, "Invalid print handle");
                    } else if (metodo.equals("lp.releasePrintHandle")) {
                        conexiones.remove(handle);
                    } else if (metodo.equals("lp.connect")) {
                        String uri = params.getString("printerURI");
                        conexiones.put(handle, uri);
                        if (!impreso.containsKey(uri))
                            impreso.put(uri, new StringBuilder());
                    } else if (conexiones.get(handle) == null) {
                        return error(respuesta, IPrinterProxy.ERROR_NO_CONNECTION, "No printer connection");
                    } else if (metodo.equals("lp.writeStr")) {
                        impreso.get(conexiones.get(handle)).append(params.getString("data"));
                    } else if (metodo.equals("lp.newLine")) {
                        for (int i = 0; i < params.getInt("numLines"); i++)
                            impreso.get(conexiones.get(handle)).append('\n');
                    } else if (metodo.equals("lp.disconnect")) {
                        conexiones.put(handle, null);
                    } else {
                        return error(respuesta, -32601, "Method not found: " + metodo);
                    }
                    return respuesta.put("result", resultado).toString();
                } catch (JSONException e) {
                    return "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32700,\"message\":\"Parse error\"},\"id\":null}";
                }
            }
        }

        private static String error(JSONObject respuesta, int codigo, String mensaje) throws JSONException {
            return respuesta.put("error", new JSONObject().put("code", codigo).put("message", mensaje)).toString();
        }

        @Override
        public void addLinePrintListener(ILinePrintListener oyente) {
            oyentes.add(oyente);
        }

        @Override
        public void removeLinePrintListener(ILinePrintListener oyente) {
            oyentes.remove(oyente);
        }
    }
}
