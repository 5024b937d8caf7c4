package soft.restaurant.comandero.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Areas;
import soft.restaurant.comandero.entidades.Clases.AndroidDevice;
import soft.restaurant.comandero.entidades.Clases.Path;
import soft.restaurant.comandero.entidades.Comandas;
import soft.restaurant.comandero.entidades.Comentario;
import soft.restaurant.comandero.entidades.Configuracion;
import soft.restaurant.comandero.entidades.Cuentas2;
import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.entidades.Detalles;
import soft.restaurant.comandero.entidades.Enviocuenta;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago_app_Area;
import soft.restaurant.comandero.entidades.FormatosTicket;
import soft.restaurant.comandero.entidades.GrupoModificador;
import soft.restaurant.comandero.entidades.GrupoVisible;
import soft.restaurant.comandero.entidades.Grupos;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.Modificadores;
import soft.restaurant.comandero.entidades.ModifiersPriceLists;
import soft.restaurant.comandero.entidades.MotivosCancelacion;
import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.PerfilUsuario;
import soft.restaurant.comandero.entidades.PriceList;
import soft.restaurant.comandero.entidades.ProductPriceLists;
import soft.restaurant.comandero.entidades.ProductoPromocion;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.entidades.Promociones;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Subgrupos;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import timber.log.Timber;

import unnamed.AreasListTypeToken;
import unnamed.CuentasListTypeToken;
import unnamed.DescuentosListTypeToken;
import unnamed.GrupoModificadorListToken;
import unnamed.PagosListTypeToken;
import unnamed.PriceListTypeToken;
import unnamed.PromocionesTypeToken;
import unnamed.StringListTypeToken;

/**
 * HTTP client of the POS server (base from Servidor: "http://" + Servidor + ":" + Puerto).
 * Parameters go into the last path segment, each one percent-encoded and joined with commas:
 * getService("/Servicio/Notificacion/", .., "5", "12") asks for /Servicio/Notificacion/5,12.
 * The String methods return the raw body of an HTTP 200 answer. The class overload of getService
 * stores a Base64(JSON array) answer in the table of the entity and returns a code: 1 stored,
 * 4 empty list, a bare integer answer as it came (0 error, 2 device disabled, 3 no data), and 0
 * when the server cannot be reached, answers another status or sends an unreadable body.
 */
public class ConsultaServicios {

    /**
     * Downloaded zips on Android 10 and later, read back by ExtractZipTask.
     */
    public static Uri uriImagenes, uriLogos;

    private static final Map<Class<?>, String> TABLAS = new HashMap<>();

    static {
        TABLAS.put(Usuarios.class, "Usuarios");
        TABLAS.put(Areas.class, "Areas");
        TABLAS.put(Estacion.class, "Estaciones");
        TABLAS.put(ProductosLista.class, "Productos");
        TABLAS.put(Grupos.class, "Grupos");
        TABLAS.put(Subgrupos.class, "Subgrupos");
        TABLAS.put(GrupoVisible.class, "Gruposvisibles");
        TABLAS.put(GrupoModificador.class, "GModProd");
        TABLAS.put(Modificadores.class, "Modificadores");
        TABLAS.put(Comentario.class, "Comentarios");
        TABLAS.put(Descuentos.class, "Descuentos");
        TABLAS.put(Pagos.class, "Formaspago");
        TABLAS.put(Configuracion.class, "Configuracion");
        TABLAS.put(PriceList.class, "PriceList");
        TABLAS.put(ProductPriceLists.class, "ProductPriceLists");
        TABLAS.put(ModifiersPriceLists.class, "ModifiersPriceLists");
        TABLAS.put(FormasPago_app_Area.class, "Formasdepago_app_area");
        TABLAS.put(PerfilUsuario.class, "UsuariosPerfiles");
        TABLAS.put(Promociones.class, "Promociones");
        TABLAS.put(ProductoPromocion.class, "Promoproductos");
        TABLAS.put(Mesas.class, "Mesas");
        TABLAS.put(MotivosCancelacion.class, "motivoscancelacion");
        TABLAS.put(FormatosTicket.class, "formatosticket");
        TABLAS.put(Cuentas2.class, "cuentas");
        TABLAS.put(Detalles.class, "Detallescuenta");
        TABLAS.put(Comandas.class, "comandas");
        TABLAS.put(Registro.class, "Registro");
        TABLAS.put(Notificacion.class, "notificaciones");
    }

    private static final String RUTA_CUENTA = "/Servicio/CuentasPost/";
    private static final String RUTA_DETALLES = "/Servicio/Detalles/DetallesCuentaPost/";
    private static final String RUTA_TURNO_ESTACION = "/Servicio/Estaciones/Turno/";

    public Context context;
    public Servidor servidor;

    public ConsultaServicios(Context context) {
        this.context = context;
        servidor = new Servidor(context);
    }

    /**
     * GET of ruta with the parameters; null when the server cannot be reached or does not answer
     * 200. tiempoExtendido gives the big catalogs a longer read timeout.
     */
    public String getService(String ruta, boolean tiempoExtendido, String... parametros) {
        return peticion(construyeUrl(ruta, parametros), null, tiempoExtendido);
    }

    /**
     * GET of ruta; the Base64(JSON array) answer is stored in the table of clase. Estaciones/Turno
     * (a shift check) and String lists are only counted, not stored. Notificacion keeps the ids
     * already stored and answers 1 when something new arrived, 2 otherwise. Comandas replaces the
     * folios of the waiter in parametros[0]; Registro and FormatosTicket replace their table.
     */
    public int getService(String ruta, boolean tiempoExtendido, Class<?> clase, String... parametros) {
        String respuesta = getService(ruta, tiempoExtendido, parametros);
        String filtro = parametros.length > 0 ? parametros[0] : null;
        return almacenaRespuesta(ruta, clase, respuesta, filtro);
    }

    /**
     * POST of the JSON body; returns the raw answer, "" when the server cannot be reached.
     * CuentasPost stores the returned account in cuentas and DetallesCuentaPost replaces the sent
     * lines (enviado = 1) of the account in Detallescuenta; both return the code as text
     * (DetallesCuentaPost returns "0" when the server cannot be reached, for its caller parses it).
     */
    public String postService(String ruta, String json) {
        String respuesta = peticion(servidor.getServidor() + ruta, json, false);
        if (ruta.equals(RUTA_CUENTA) || ruta.equals(RUTA_DETALLES)) {
            if (respuesta == null) return ruta.equals(RUTA_CUENTA) ? "" : "0";
            String idcuenta = null;
            try {
                idcuenta = new JSONObject(json).optString("idcuenta");
            } catch (Exception ex) {
                Timber.e(ex);
            }
            Class<?> clase = ruta.equals(RUTA_CUENTA) ? Cuentas2.class : Detalles.class;
            return String.valueOf(almacenaRespuesta(ruta, clase, respuesta, idcuenta));
        }
        return respuesta == null ? "" : respuesta;
    }

    /**
     * Waiter-shift calls: POST to ruta with the parameters in the path as getService does, and the
     * same values named in a JSON body: opening {idmesero, fondo, estacion}, verifying {idmesero},
     * closing {idmesero, efectivo, tarjetacredito, tarjetadebito, vales}. Returns the raw answer,
     * "" when the server cannot be reached.
     */
    public String postServiceTxM(String ruta, boolean abrir, boolean verificar, String... parametros) {
        String[] nombres;
        if (abrir) nombres = new String[]{"idmesero", "fondo", "estacion"};
        else if (verificar) nombres = new String[]{"idmesero"};
        else nombres = new String[]{"idmesero", "efectivo", "tarjetacredito", "tarjetadebito", "vales"};
        JsonObject cuerpo = new JsonObject();
        for (int i = 0; i < nombres.length && i < parametros.length; i++) {
            cuerpo.addProperty(nombres[i], parametros[i]);
        }
        String respuesta = peticion(construyeUrl(ruta, parametros), cuerpo.toString(), false);
        return respuesta == null ? "" : respuesta;
    }

    /**
     * Connection test against the link check of the server, which answers "OK|version" (the SR
     * version of the server, kept as verificaVersionSR) while its link works: 1 when it answers OK
     * and no catalogues are stored yet, 3 when they are (the advanced update is offered), 2 when
     * it answers anything else, as the link check reads it, and 0 when it cannot be reached.
     */
    public int probarConexion() {
        String respuesta = getService("/Servicio/Cuentas/VM/", false, "");
        if (respuesta == null) return 0;
        if (!respuesta.contains("OK")) return 2;
        String[] partes = respuesta.trim().split("\\|");
        if (partes.length > 1 && partes[1].trim().matches("[0-9]{1,4}"))
            ConsultaSharedPreferences.setVersionSR(context, Integer.parseInt(partes[1].trim()));
        return ConsultaSharedPreferences.getExistenDatos(context) ? 3 : 1;
    }

    /**
     * Registration list of the vendor: a JSON array of {Url, User, Pass}. Empty when it cannot be
     * read.
     */
    public List<Path> ObtenerListaPath(String url) {
        List<Path> paths = new ArrayList<>();
        String respuesta = peticion(url, null, false);
        if (respuesta != null) {
            try {
                List<Path> leidos = new Gson().fromJson(respuesta,
                        TypeToken.getParameterized(List.class, Path.class).getType());
                if (leidos != null) paths.addAll(leidos);
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
        return paths;
    }

    /**
     * Registers the device: POSTs the AndroidDevice data with numerocontrol and foliodispositivo
     * of the Registro row to url (absolute when urlCompleta, else relative to the POS server),
     * trying up to three times when reintentar and the server cannot be reached. The answer is
     * plain text "CODE|message" or just "CODE"; returns {code, message}. Only a code of exactly
     * "OK" is an acceptance; no answer gives {"ER000", errorComunServer}.
     */
    public String[] validaNS(String url, boolean urlCompleta, boolean reintentar) {
        String destino = urlCompleta ? url : servidor.getServidor() + url;
        String respuesta = null;
        try {
            Gson gson = new Gson();
            JsonObject cuerpo = gson.toJsonTree(new AndroidDevice(context)).getAsJsonObject();
            List<Registro> registros = ConsultaBD.selectRegistro(context);
            if (registros != null && registros.size() > 0) {
                cuerpo.addProperty("numerocontrol", registros.get(0).getNumeroControl());
                cuerpo.addProperty("foliodispositivo", registros.get(0).getFolioDispositivo());
            }
            int intentos = 0;
            do {
                respuesta = peticion(destino, cuerpo.toString(), false);
                intentos++;
            } while (reintentar && respuesta == null && intentos < 3);
        } catch (Exception ex) {
            Timber.e(ex);
        }
        if (respuesta == null || respuesta.trim().isEmpty())
            return new String[]{"ER000", context.getString(R.string.errorComunServer)};
        String[] partes = respuesta.trim().split("\\|", 2);
        return new String[]{partes[0].trim(), partes.length > 1 ? partes[1].trim() : partes[0].trim()};
    }

    /**
     * Whether any product or group has an image to download (TipoImagen other than "" or "no").
     */
    public boolean existenImagenes() {
        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        boolean existen = false;
        try {
            for (String tabla : new String[]{"Productos", "Grupos"}) {
                Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + tabla
                        + " WHERE TipoImagen IS NOT NULL AND TipoImagen NOT IN (?,?)", new String[]{"", "no"});
                if (c.moveToFirst() && c.getInt(0) > 0) existen = true;
                c.close();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.close();
        }
        return existen;
    }

    /**
     * Downloads base + nombreZip. From Android 10 on it goes to Downloads through MediaStore and
     * its Uri is kept in uriLogos or uriImagenes; before, to the external storage root under the
     * same name, where ExtractZipTask looks for it.
     */
    public boolean DescargaImagenes(String nombreZip, boolean logos) {
        try {
            HttpResponse respuesta = cliente(true).execute(new HttpGet(servidor.getServidor() + nombreZip));
            if (respuesta.getStatusLine().getStatusCode() != HttpStatus.SC_OK) return false;
            String nombre = nombreZip.substring(nombreZip.lastIndexOf('/') + 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues valores = new ContentValues();
                valores.put(MediaStore.MediaColumns.DISPLAY_NAME, nombre);
                valores.put(MediaStore.MediaColumns.MIME_TYPE, "application/zip");
                Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, valores);
                try (OutputStream salida = context.getContentResolver().openOutputStream(uri)) {
                    respuesta.getEntity().writeTo(salida);
                }
                if (logos) uriLogos = uri;
                else uriImagenes = uri;
            } else {
                File archivo = new File(Environment.getExternalStorageDirectory(), nombre);
                try (OutputStream salida = new FileOutputStream(archivo)) {
                    respuesta.getEntity().writeTo(salida);
                }
            }
            return true;
        } catch (Exception ex) {
            Timber.e(ex);
            return false;
        }
    }

    /**
     * Body of /Servicio/Cuentas/Cuentai: the account to print as an Enviocuenta, with its area and
     * total from the local cuentas table; editado marks a reprint.
     */
    public String getJsonImprimir(String usuario, String idCuenta, String idMesa, boolean impresa, String idEstacion) {
        MetodosBD metodosBD = new MetodosBD(context);
        Enviocuenta envio = new Enviocuenta(usuario, idCuenta, 0, metodosBD.consultaIdareaPorCuenta(idCuenta),
                idEstacion, metodosBD.consultaTotalCuenta(idCuenta), true, impresa, idMesa);
        return new Gson().toJson(envio);
    }

    private String construyeUrl(String ruta, String... parametros) {
        StringBuilder url = new StringBuilder(servidor.getServidor()).append(ruta);
        for (int i = 0; i < parametros.length; i++) {
            if (i > 0) url.append(",");
            url.append(Uri.encode(parametros[i] == null ? "" : parametros[i]));
        }
        return url.toString();
    }

    private HttpClient cliente(boolean tiempoExtendido) {
        BasicHttpParams parametros = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(parametros, 5000);
        HttpConnectionParams.setSoTimeout(parametros, tiempoExtendido ? 60000 : 15000);
        return new DefaultHttpClient(parametros);
    }

    /**
     * GET when cuerpo is null, else POST of cuerpo. The body of a 200 answer, or null.
     */
    private String peticion(String url, String cuerpo, boolean tiempoExtendido) {
        HttpClient http = null;
        try {
            HttpRequestBase peticion;
            if (cuerpo == null) {
                peticion = new HttpGet(url);
            } else {
                HttpPost post = new HttpPost(url);
                post.setEntity(new StringEntity(cuerpo, "UTF-8"));
                peticion = post;
            }
            peticion.setHeader("content-type", "application/json");
            http = cliente(tiempoExtendido);
            HttpResponse respuesta = http.execute(peticion);
            if (respuesta.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                return EntityUtils.toString(respuesta.getEntity(), "UTF-8");
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            if (http != null) http.getConnectionManager().shutdown();
        }
        return null;
    }

    private Type tipoLista(Class<?> clase) {
        if (clase == Areas.class) return new AreasListTypeToken().getType();
        if (clase == Cuentas2.class) return new CuentasListTypeToken().getType();
        if (clase == Descuentos.class) return new DescuentosListTypeToken().getType();
        if (clase == GrupoModificador.class) return new GrupoModificadorListToken().getType();
        if (clase == Pagos.class) return new PagosListTypeToken().getType();
        if (clase == PriceList.class) return new PriceListTypeToken().getType();
        if (clase == Promociones.class) return new PromocionesTypeToken().getType();
        if (clase == String.class) return new StringListTypeToken(this).getType();
        return TypeToken.getParameterized(List.class, clase).getType();
    }

    /**
     * filtro is the waiter of Comandas or the account of CuentasPost / DetallesCuentaPost.
     */
    private int almacenaRespuesta(String ruta, Class<?> clase, String respuesta, String filtro) {
        if (respuesta == null) return 0;
        String texto = respuesta.trim();
        List<?> lista;
        try {
            if (texto.matches("-?[0-9]{1,9}")) return Integer.parseInt(texto);
            String json = new String(Base64.decode(texto, Base64.DEFAULT), StandardCharsets.UTF_8);
            lista = new Gson().fromJson(json, tipoLista(clase));
        } catch (Exception ex) {
            Timber.e(ex);
            return 0;
        }
        boolean vacia = lista == null || lista.isEmpty();
        String tabla = TABLAS.get(clase);
        if (tabla == null || ruta.startsWith(RUTA_TURNO_ESTACION))
            return vacia ? 4 : 1;
        if (vacia && !ruta.equals(RUTA_DETALLES) && clase != Comandas.class
                && clase != FormatosTicket.class)
            return clase == Notificacion.class ? 2 : 4;

        TablasBD tablasBD = new TablasBD(context);
        SQLiteDatabase db = tablasBD.getWritableDatabase();
        int resultado = 0;
        db.beginTransaction();
        try {
            if (clase == Registro.class || clase == FormatosTicket.class)
                db.delete(tabla, null, null);
            if (clase == Comandas.class && filtro != null)
                db.delete(tabla, "idmesero=?", new String[]{filtro});
            if (ruta.equals(RUTA_DETALLES))
                db.delete(tabla, "idcuenta=? AND enviado=1", new String[]{filtro});
            boolean nuevas = false;
            if (lista != null) {
                for (Object entidad : lista) {
                    ContentValues valores = ConsultaBD.contenido(entidad);
                    if (clase == Notificacion.class) {
                        Cursor c = db.rawQuery("SELECT id_notificacion FROM notificaciones WHERE id_notificacion=?",
                                new String[]{String.valueOf(((Notificacion) entidad).getId_notificacion())});
                        boolean existe = c.getCount() > 0;
                        c.close();
                        if (existe) continue;
                        db.insert(tabla, null, valores);
                        nuevas = true;
                    } else if (ruta.equals(RUTA_CUENTA)) {
                        // Upsert, so the locally chosen idturno of the account is kept.
                        if (db.update(tabla, valores, "idcuenta=?", new String[]{valores.getAsString("idcuenta")}) == 0)
                            db.insert(tabla, null, valores);
                    } else {
                        db.insertWithOnConflict(tabla, null, valores, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            db.setTransactionSuccessful();
            if (clase == Notificacion.class) resultado = nuevas ? 1 : 2;
            else resultado = vacia ? 4 : 1;
        } catch (Exception ex) {
            Timber.e(ex);
            resultado = 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return resultado;
    }
}
