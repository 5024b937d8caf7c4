/*
 * Runs as an IntentService, so each intent is handled one at a time on a worker thread by
 * onHandleIntent. A pass does work only when ConfiguracionRed.sConfiguracionActiva is false and an
 * active waiter has a non-empty id. Online, it asks the server for notifications after the last
 * stored id. If the server call returns 1, the newest unread, unconfirmed row that passes
 * filterByTime becomes a system notification, and an open NotificacionActivity gets code 1 through
 * its static receiver. Read but unconfirmed rows that pass the time filter are then posted back to
 * the server. Each such pass ends by deleting stored rows whose hora is not within the past hour.
 */
package soft.restaurant.comandero;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.FormatoFechas;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.sqlite.ConsultaBD;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

import timber.log.Timber;

import unnamed.StringUtils2;

public class NotificacionService extends IntentService {

    /**
     * Fetched lazily on the first notification and then reused by later intents handled by this
     * service instance.
     */
    public NotificationManager notificationManager;
    public String channelId = "default_channel_id";  // Debe ser un ID único y visible para tu app.
    public String channelName = "Default Channel";


    public NotificacionService() {
        super(NotificacionService.class.getName());
    }

    /**
     * Returns a new list and never null, empty when list is null. Type 1 tests each row's hora and
     * type 2 its hora_leido with FormatoFechas.comparaFechaunaHora; any other type keeps no rows.
     */
    public final List<Notificacion> filterByTime(List<Notificacion> list, int type){
        List<Notificacion> filterList = new ArrayList<>();
        if(list != null){
            FormatoFechas f = new FormatoFechas();
            for(Notificacion r:list){
                boolean filter = false;
                switch (type){
                    case 1:filter = f.comparaFechaunaHora(r.getHora());
                        break;
                    case 2:filter = f.comparaFechaunaHora(r.getHora_leido());
                        break;
                }
                if(filter){
                    filterList.add(r);
                }
            }
        }
        return filterList;
    }

    /**
     * Collects this waiter's read but unconfirmed rows that pass filterByTime on hora and posts
     * their ids to the server. Ids 3 and 8, for example, become the JSON text "[3,8]", which is
     * Base64-encoded with the DEFAULT flag (so it ends in a newline) and sent as the
     * "notificacion" field. With no matching rows nothing is sent.
     */
    public void actualizaNotificacionesPendientes(Context contexto, String id){
        List<Notificacion> notificaciones = filterByTime(ConsultaBD.selectNotificaciones(contexto,new String[]{"idmesero=? AND estatus_notificacion=1 AND confirmado = 0"},new String[]{id},null),1);
        if(notificaciones.size() > 0) {
            List<Integer> leidas = new ArrayList<>();
            for (Notificacion n : notificaciones) {
                leidas.add(Integer.valueOf(n.getId_notificacion()));
            }
            String notificacion = Base64.encodeToString(new Gson().toJson(leidas).getBytes(),Base64.DEFAULT);
            JSONObject cuerpoPeticion = new JSONObject();
            try {
                cuerpoPeticion.put("notificacion",notificacion);
            }catch (JSONException e){
                Timber.e(e);
            }
            ConsultaServicios s = new ConsultaServicios(contexto);
            s.postService("/Servicio/Notificacion/Actualizar",cuerpoPeticion.toString());
        }
    }

    /**
     * Scans every stored notification, for all waiters, and deletes each one whose hora is not
     * strictly between one hour ago and now.
     */
    public void borraNotificacionesLeidas(Context contexto){
        SQLiteDatabase db = StringUtils2.openDatabase(contexto);
        List<Integer> idBorrar = new ArrayList<>();
        try {
            String query = "SELECT id_notificacion, hora FROM notificaciones";
            Cursor cursor = db.rawQuery(query, new String[]{});
            if(cursor != null){
                try {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(0);
                            String hora = cursor.getString(1);
                            // The one-hour window is recomputed for each row. At 12:00, a row
                            // stamped 11:30 is kept, while rows stamped 10:45 or 12:05 are
                            // deleted.
                            Calendar cal = Calendar.getInstance();
                            Date currentDate = cal.getTime();
                            cal.setTime(currentDate);
                            cal.add(Calendar.HOUR,-1);
                            Date unaHoraAtras = cal.getTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
                            boolean reciente = false;
                            // A hora that does not match the yyyy/MM/dd HH:mm:ss pattern leaves
                            // reciente false, so that row is deleted too.
                            try {
                                Date horaLeida = format.parse(hora);
                                if(horaLeida.after(unaHoraAtras) && horaLeida.before(currentDate)){
                                    reciente = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if(!reciente){
                                idBorrar.add(id);
                            }
                        }while (cursor.moveToNext());
                    }
                }
                } finally {
                    cursor.close();
                }
            }
            // Rows are deleted one id at a time, after the cursor is closed.
            if(idBorrar.size() > 0){
                for(int i : idBorrar){
                    db.delete("notificaciones","id_notificacion=?",new String[]{String.valueOf(i)});
                }
            }
        }catch (SQLiteException e){
            Timber.e(e);
        }
        db.close();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Read once at the start of the pass; it is null unless a NotificacionActivity has been
        // created and not yet destroyed.
        ResultReceiver resultado = NotificacionActivity.mReceiver;
        if(!ConfiguracionRed.sConfiguracionActiva) {
            Usuarios u = Usuarios.getUsuarioActivo(getApplicationContext());
            String idMesero = "";
            if(u != null){
                idMesero = u.getIdmesero();
            }
            if (idMesero != null && !TextUtils.isEmpty(idMesero)) {
                // The highest stored notification id for this waiter goes to the server so that
                // only newer notifications are returned.
                int lastIdN = ConsultaBD.consultaUltimaNotificacion(getApplicationContext(), idMesero);
                // Offline passes skip the server request and the read report, but still delete old
                // rows.
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    ConsultaServicios consultaServicios = new ConsultaServicios(getApplicationContext());
                    int resultConexion = consultaServicios.getService("/Servicio/Notificacion/", false, Notificacion.class, idMesero, String.valueOf(lastIdN));
                    // Code 1 leads to reading new rows from the local table, 2 means no new
                    // notifications, and any other value is treated as an error; the latter two
                    // only log.
                    if (resultConexion == 1) {
                        List<Notificacion> notificaciones = filterByTime(ConsultaBD.selectNotificaciones(getApplicationContext(), new String[]{"idmesero=? AND estatus_notificacion=0 AND confirmado = 0"}, new String[]{idMesero}, null), 1);
                        if (notificaciones.size() > 0) {
                            // Only the last row of the filtered list becomes a system
                            // notification, however many arrived.
                            int lastPosition = notificaciones.size() - 1;
                            int tipo = notificaciones.get(lastPosition).getTipo_notificacion();
                            // The "&t" marker is removed from the message. Messages over 300
                            // characters are cut to 300 and lose their newlines; shorter messages
                            // keep theirs.
                            String notificacionTexto = notificaciones.get(lastPosition).getMensaje().replace("&t", "");
                            if (notificacionTexto.length() > 300) {
                                notificacionTexto = notificacionTexto.substring(0, 300).replace("\n", "");
                            }
                            String tipoNotificacion = "";
                            Bitmap iconoNotificacion = null;
                            Uri sonandoNotificacion = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            if (notificationManager == null) {
                                // Obtiene el NotificationManager
                                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            }

                            // From Android 8.0 a notification must name a channel, so channelId is
                            // created with high importance and a vibration pattern before the
                            // builder below uses it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (notificationManager.getNotificationChannel(notificacionTexto) == null){
                                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                                    channel.enableVibration(true);
                                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                                    notificationManager.createNotificationChannel(channel);
                                }

                            }
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                                // Types 1 to 4 choose the title text and both icons; any other
                                // type leaves the title empty, the large icon null and no small
                                // icon set.
                                switch (tipo) {
                                    case 1:
                                        tipoNotificacion = getString(R.string.notificacion_pedido);
                                        iconoNotificacion = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notificacion_food_order);
                                        builder.setSmallIcon(R.drawable.ic_notificacion_food_order_small);
                                        break;

                                    case 2:
                                        tipoNotificacion = getString(R.string.notificacion_orden_lista);
                                        iconoNotificacion = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notificacion_food_ready);
                                        builder.setSmallIcon(R.drawable.ic_notificacion_food_ready_small);
                                        break;

                                    case 3:
                                        tipoNotificacion = getString(R.string.notificacion_cuenta);
                                        iconoNotificacion = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notificacion_bill);
                                        builder.setSmallIcon(R.drawable.ic_notificacion_bill_small);
                                        break;

                                    case 4:
                                        tipoNotificacion = getString(R.string.notificacion_mesero);
                                        iconoNotificacion = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notificacion_waiter);
                                        builder.setSmallIcon(R.drawable.ic_notificacion_waiter_small);
                                        break;
                                }

                                builder.setTicker(tipoNotificacion);
                                builder.setContentTitle(tipoNotificacion);
                                builder.setLargeIcon(iconoNotificacion);
                                builder.setSound(sonandoNotificacion);
                                builder.setOngoing(false);
                                builder.setAutoCancel(true);
                                builder.setContentText(notificacionTexto);
                                // This per-notification vibration pattern is the one used below
                                // Android 8.0; from 8.0 the channel's pattern applies.
                                long[] vibracion = {1000, 300, 1000, 300, 1000};
                                builder.setVibrate(vibracion);
                                Intent notificacioIntent = new Intent(getApplicationContext(), NotificacionActivity.class);
                                // Tapping the notification opens NotificacionActivity. SINGLE_TOP
                                // reuses an instance already on top, and FLAG_ONE_SHOT lets the
                                // pending intent fire only once.
                                notificacioIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 555, notificacioIntent, PendingIntent.FLAG_ONE_SHOT);
                                builder.setContentIntent(contentIntent);
                                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // Id 555 is always the same, so each new notification replaces the
                                // one still shown.
                                manager.notify(555, builder.build());
                        }
                        // Code 1 is sent whenever the server call returned 1, even if no row
                        // passed the filter, so an open list re-queries its unread rows.
                        if (resultado != null) {
                            resultado.send(1, Bundle.EMPTY);
                        }
                    } else if (resultConexion == 2) {
                        Log.i("Notificaciones", "No hay nuevas notificaciones");
                    } else {
                        Log.i("Notificaciones", "Error al cargar notificaciones");
                    }
                    // The read report is posted after every server call while online, whatever
                    // resultConexion was.
                    actualizaNotificacionesPendientes(getApplicationContext(),idMesero);
                }
                borraNotificacionesLeidas(getApplicationContext());
            }
        }
    }
}
