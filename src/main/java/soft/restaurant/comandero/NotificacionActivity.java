/*
 * Shows the active waiter's stored notifications in a vertical list and keeps that list current
 * while the screen is open. onCreate loads the waiter's rows from the local database into an
 * adapter and styles the background from saved preferences. It also publishes a new result
 * receiver in the static mReceiver field, which NotificacionService reads to reach this screen.
 * When result code 1 arrives, onReceiveResult appends the unread rows and passes the ids from
 * getIds to ConsultaBD.actualizaNotificaciones; onResume passes the same id list again. onDestroy
 * clears mReceiver, so results sent after the screen closes reach no listener.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.adaptadores.AdapterNotificaciones;
import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import unnamed.NotificacionItemClickListener;

public class NotificacionActivity extends Activity implements NotificacionResultReceiver.Receiver {

    public RecyclerView recyclerView;
    public AdapterNotificaciones adapter;
    public Usuarios usuario;
    public double version = 0;
    public int orientacion = 0;
    public int colorFondo = 0;
    /**
     * Static so NotificacionService can read it without a reference to the activity; it holds
     * whichever receiver the most recent onCreate made, or null after onDestroy.
     */
    public static NotificacionResultReceiver mReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacion);
        Orientacion.CambiaOrientacion(this);
        recyclerView = (RecyclerView)findViewById(R.id.rvNotificaciones);
        LinearLayout fondo = (LinearLayout)findViewById(R.id.fondoNotificaciones);
        // Orientation, version and background colour read here decide the background styling
        // below.
        orientacion = ConsultaSharedPreferences.getorientacion(this);
        version = ConsultaSharedPreferences.verificaVersionSR2(this);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
        boolean cambioFondo = ConsultaSharedPreferences.getCambiarFondo(getApplicationContext());
        recyclerView.hasFixedSize();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        usuario = Usuarios.getUsuarioActivo(this);
        List<Notificacion> notificaciones = new ArrayList<>();
        // With no active user the list stays empty, and onReceiveResult later adds nothing either.
        if(usuario != null){
            notificaciones = ConsultaBD.selectNotificaciones(this,new String[]{"idmesero=?"},new String[]{usuario.getIdmesero()},null);
            // A null query result becomes an empty list so the adapter always gets a list.
            if(notificaciones == null){
                notificaciones = new ArrayList<>();
            }
        }
        adapter = new AdapterNotificaciones(notificaciones,this);
        // Scrolls to the position the adapter reports before the adapter is attached.
        int newPosition =  adapter.getNewPosition();
        recyclerView.scrollToPosition(newPosition);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NotificacionItemClickListener(this));
        // The Handler is made on the main thread inside onCreate, so results sent from the
        // service's worker thread reach onReceiveResult on the main thread.
        mReceiver = new NotificacionResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        ActionBar ab = getActionBar();
        // The black background applies first; with version above 9.5, colorFondo values 0 to 2
        // replace the layout background below.
        if(cambioFondo){
            if (ab != null) {
                ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            }
            fondo.setBackgroundResource(R.color.negro);
        }
        // Only versions above 9.5 get themed backgrounds; orientacion 0 picks the vertical
        // drawables and any other value picks the horizontal ones, while a colorFondo outside 0 to
        // 2 leaves the background unchanged.
        if(version > 9.5) {
            if(orientacion == 0) {
                switch (colorFondo) {
                    case 0:
                        fondo.setBackgroundResource(R.drawable.fondoverticalnaranja);
                        break;
                    case 1:
                        if (ab != null) {
                            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                        }
                        fondo.setBackgroundResource(R.drawable.fondoverticalblanco);
                        break;
                    case 2:
                        fondo.setBackgroundResource(R.drawable.fondoverticalnegro);
                        break;
                }
            }else{
                switch (colorFondo) {
                    case 0:
                        fondo.setBackgroundResource(R.drawable.fondohorizontal);
                        break;
                    case 1:
                        if (ab != null) {
                            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                        }
                        fondo.setBackgroundResource(R.drawable.fondohorizontalblanco);
                        break;
                    case 2:
                        fondo.setBackgroundResource(R.drawable.fondohorizontalnegro);
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menunotificaciones, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops the service from sending to a receiver whose activity is
        // gone.
        mReceiver = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu item reports as handled, but only cerrarNotificaciones closes the screen.
        if(id == R.id.cerrarNotificaciones){
            finish();
        }
        return true;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode){
            case 1:
                if(usuario != null ) {
                    // Only rows with estatus_notificacion 0 are read here, so rows already passed
                    // to actualizaNotificaciones are left out.
                    List<Notificacion> notificaciones = ConsultaBD.selectNotificaciones(this,new String[]{"idmesero=? AND estatus_notificacion = 0 "},new String[]{usuario.getIdmesero()},null);
                    if(notificaciones != null){
                        if(notificaciones.size() > 0){
                            adapter.addAll(notificaciones);
                            // Scrolls to the last item, where addAll put the new rows.
                            recyclerView.smoothScrollToPosition(adapter.getItemCount()-1);
                            ConsultaBD.actualizaNotificaciones(this, getIds());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ConsultaBD.actualizaNotificaciones(getApplicationContext(), getIds());
    }

    /**
     * Returns a comma-separated list of quoted ids for the adapter rows whose estatus_notificacion
     * is false. For example, unread ids 4 and 7 give "'4','7'", and an empty string comes back
     * when every row is read.
     */
    public String getIds(){
        List<Notificacion> notificaciones = adapter.getNotificaciones();
        String ids = "";
        int i = 0;
        for(Notificacion n : notificaciones){
            if(!n.isEstatus_notificacion()) {
                // i counts only the ids already added, so the first unread row gets no leading
                // comma even when read rows come before it.
                String id = i == 0 ? "'" : ",'";
                ids += id + n.getId_notificacion() + "'";
                i++;
            }
        }
        return ids;
    }
}
