/*
 * Sends product changes to the restaurant server and pulls waiter notifications into the local
 * SQLite table notificaciones, both through Apache HttpClient against the base URL from Servidor.
 * EnviaActualizarProductos calls preparaEnvio to turn the chosen products into ActualizaDetalle
 * records, posts them as JSON and returns the server's integer reply. cargaNotificaciones fetches
 * a Base64-encoded JSON list, skips ids already stored and inserts the rest. Both paths share the
 * context passed to the constructor. preparaEnvio casts that context to
 * Cancelar_DescuentoProd_Activity, so the update path needs that activity.
 */
package soft.restaurant.comandero.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.entidades.ActualizaDetalle;
import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Usuarios;

import timber.log.Timber;

public class CargaBD {
    /**
     * Built from the same context; its getServidor() supplies the base URL that goes in front of
     * every request path.
     */
    public Servidor servidor;
    public Context context;

    public CargaBD(Context context){
        this.context = context;
        servidor = new Servidor(context);
    }

    /**
     * Returns the integer the server writes in its body on HTTP 200. It returns 0 on any other
     * status, a timeout, a non-numeric body or any exception, because every failure is caught and
     * logged here.
     */
    public int EnviaActualizarProductos(List<Productos> listaproductos) {
        int notificado = 0;
        try {
            List<ActualizaDetalle> detallelist = preparaEnvio(listaproductos);
            Type listType = new TypeToken<List<ActualizaDetalle>>() {}.getType();
            Gson gson = new Gson();
            // The list is first turned into a JSON string, which is then stored as the string
            // value of "detalles". The posted body therefore carries the details as an escaped
            // string, not as a nested array.
            String detallesJson = gson.toJson(detallelist, listType);
            JSONObject json = new JSONObject();
            json.put("detalles", detallesJson);
            BasicHttpParams parametros = new BasicHttpParams();
            // HttpConnectionParams takes milliseconds, so both connecting and reading wait up to 5
            // seconds.
            int timeoutSeg = 5000;
            HttpConnectionParams.setConnectionTimeout(parametros, timeoutSeg);
            HttpConnectionParams.setSoTimeout(parametros, timeoutSeg);
            HttpClient cliente = new DefaultHttpClient(parametros);
            HttpPost httpPost = new HttpPost(servidor.getServidor() +
                    "/Servicio/Detalles/Actualizar");
            httpPost.setHeader("content-type", "application/json");
            httpPost.setEntity(new StringEntity(json.toString()));

            HttpResponse respuesta = cliente.execute(httpPost);
            int statusCode = respuesta.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                String respuestaJSON = EntityUtils.toString(respuesta.getEntity());
                if (respuestaJSON != null) {
                    // A reply of "3" returns 3; anything Integer.parseInt rejects throws and
                    // leaves 0.
                    notificado = Integer.parseInt(respuestaJSON);
                }
            }
        } catch (Exception ex) {
            Timber.Forest.e(ex);
        }
        return notificado;
    }

    /**
     * Returns 0 when the request fails, the status isn't 200 or an exception occurs. It returns 1
     * when at least one new notification was inserted, and 2 when the reply parsed but every
     * notification was already stored, including when the list is empty.
     */
    public int cargaNotificaciones(String idMesero, String idNotificaciones){
        int resultado = 0;
        try {
            BasicHttpParams parametros = new BasicHttpParams();
            int timeoutSeg = 3000;
            HttpConnectionParams.setConnectionTimeout(parametros, timeoutSeg);
            HttpConnectionParams.setSoTimeout(parametros, timeoutSeg);
            HttpClient cliente = new DefaultHttpClient(parametros);
            // Both ids go into one path segment joined by a comma; for example, waiter "7" and ids
            // "1,2" give .../Notificacion/7,1,2.
            HttpGet peticionGet = new HttpGet(servidor.getServidor()+"/Servicio/Notificacion/" +
                    idMesero + "," + idNotificaciones);

            //hace la peticion
            HttpResponse respuesta = cliente.execute(peticionGet);
            int statusCode = respuesta.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                String respuestaJSON = EntityUtils.toString(respuesta.getEntity());
                if (respuestaJSON != null) {
                    // The body is Base64 text; its decoded bytes, read in the platform default
                    // charset, are the JSON array of notifications.
                    byte[] cadenaDecodificada = Base64.decode(respuestaJSON, Base64.DEFAULT);
                    String webServiceHttpResponse = new String(cadenaDecodificada);

                    Gson gson = new Gson();
                    List<Notificacion> notificacionList = gson.fromJson(webServiceHttpResponse,
                            new TypeToken<List<Notificacion>>(){}.getType());

                    TablasBD tablas = new TablasBD(context);
                    SQLiteDatabase db = tablas.getWritableDatabase();
                    boolean nuevasNotificaciones = false;
                    // The finally closes this handle even when the loop or an insert throws,
                    // before the outer catch logs the error.
                    try {
                    for (Notificacion notificacion: notificacionList) {
                        boolean existe_notificacion	= false;
                        int idNotificacion = notificacion.getId_notificacion();
						
						//verificar si existe
						try{					 
							String[] args = new String[] { String.valueOf(idNotificacion) };
							
							Cursor cursor = db.rawQuery("SELECT id_notificacion FROM notificaciones " +
							  "WHERE id_notificacion =?",args);
							
							// A matching row means an earlier call already saved this
							// notification, so it is not inserted twice.
							if(cursor != null && cursor.getCount() > 0){
								existe_notificacion	= true;							
							}
							if (cursor != null) {
								cursor.close();
							}
						}catch(SQLiteException ex){
							// If the lookup fails, existe_notificacion stays false and the insert
							// is attempted anyway.
							Timber.Forest.e(ex);
						}							
						

                        if (!existe_notificacion){
							 ContentValues notificaions = new ContentValues();
                            notificaions.put("id_notificacion", notificacion.getId_notificacion());
                            notificaions.put("estatus_notificacion", notificacion.isEstatus_notificacion());
                            notificaions.put("foliocuenta", notificacion.getFoliocuenta());
                            notificaions.put("idcuenta", notificacion.getIdcuenta());
                            notificaions.put("idmesero", notificacion.getIdmesero());
                            // The server marks line breaks as "&n"; for example, "Mesa 4&nListo"
                            // is stored as two lines.
                            notificaions.put("mensaje", notificacion.getMensaje().replace("&n", "\n"));
                            notificaions.put("hora", notificacion.getHora());
                            notificaions.put("tipo_notificacion", notificacion.getTipo_notificacion());
							notificaions.put("hora_leido", notificacion.getHora_leido());
							notificaions.put("sistema_leido", notificacion.getSistema_leido());
								
                            // New rows always start unconfirmed, whatever the server sent.
                            notificaions.put("confirmado", false);
                            db.insert("notificaciones", null, notificaions);
                            resultado = 1;
							nuevasNotificaciones = true;
                        }
                    }
                    } finally {
                        db.close();
                    }

                    // This is reached only after a successful parse, so 2 can be told apart from
                    // the 0 of a failed request.
                    if (!nuevasNotificaciones){
                        resultado = 2;
                    }
                }
            }
        }catch (Exception ex){
            Timber.Forest.e(ex);
        }
        return resultado;
    }

    /**
     * Builds the payload from the products in listaprod that end up selected and have
     * getProcesado() above 1; every other product is left out.
     */
    public List<ActualizaDetalle> preparaEnvio(List<Productos> listaprod){
        List<ActualizaDetalle> lista = new ArrayList<>();
        Usuarios usuarioActivo = Usuarios.getUsuarioActivo(context);
        // Stays empty when no active user is found.
        String usuarioAuxiliar = "";
        if (usuarioActivo != null){
            usuarioAuxiliar = usuarioActivo.getNombre();
        }
        boolean tem = false;
        boolean temC = false;
        // Scans the activity's own product list, not listaprod. tem becomes true when any product
        // has a product discount, and temC when any product without one is marked for
        // cancellation.
        for (int i = 0; i < ((Cancelar_DescuentoProd_Activity)context).listaProductos.size(); i++){
            if (((Cancelar_DescuentoProd_Activity)context).listaProductos.get(i).isDescuentoProd()){
                tem = true;
            }
            else if (((Cancelar_DescuentoProd_Activity)context).listaProductos.get(i).isCancelacion()){
                temC = true;
            }
        }
        for (Productos producto: listaprod) {
            
			// A getDescuentoM() of -1 or less means there is no pending value. Otherwise a
			// differing value selects the product and overwrites its discount: descuento 0 with
			// descuentoM 15 leaves the product selected with descuento 15. This changes the
			// caller's products.
			if(producto.getDescuentoM() > -1 && producto.getDescuento() != producto.getDescuentoM()  ){
				producto.setSeleccionado(true);
				producto.setDescuento(producto.getDescuentoM()); 
			}
				
			if(producto.isSeleccionado() && producto.getProcesado() > 1) {
                ActualizaDetalle actualiza = new ActualizaDetalle();
                actualiza.setClavemesa(producto.getIdcuenta());
                // The product id is sent Base64-encoded; Base64.DEFAULT wraps lines and ends the
                // text with a newline.
                actualiza.setClave(Base64.encodeToString(producto.getIdproducto().getBytes(), Base64.DEFAULT));
                actualiza.setMovimiento(producto.getMovimiento());
                actualiza.setPrecio(producto.getPreciopromocion());
                actualiza.setCantidad(producto.getCantidad());

                actualiza.setDescuento(producto.getDescuento());
                actualiza.setIdtipodescuento(producto.getIdtipodescuento());
                actualiza.setComentariodescuento(producto.getComentariodescuento());
                actualiza.setUsuariodescuento(producto.getUsuariodescuento());
                actualiza.setUsuariocancelar(producto.getUsuariocancelar());
                // Authorized products keep their own discount and cancel users. Otherwise the
                // active user's name replaces the discount user when tem is set and the cancel
                // user when temC is set.
                if (producto.isUsuarioAutorizado()) {
                    actualiza.setUsuariodescuento(producto.getUsuariodescuento());
                    actualiza.setUsuariocancelar(producto.getUsuariocancelar());
                }
                else {
                    if (tem) {
                        actualiza.setUsuariodescuento(usuarioAuxiliar);
                    }
                    if (temC) {
                        actualiza.setUsuariocancelar(usuarioAuxiliar);
                    }
                }
                actualiza.setMotivocancelado(producto.getMotivocancelacion());
                actualiza.setProcesado(producto.getProcesado());
                actualiza.setCantidadcancelado(producto.getCantidadeliminar());
				actualiza.setSaledetailid(producto.getSaledetailid());
                lista.add(actualiza);
            }
        }
        return lista;
    }
}
