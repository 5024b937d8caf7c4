/*
 * Lists notifications in a RecyclerView as colored bubbles with an icon, title, possibly shortened
 * detail and time. The list and the click listener are static, so every instance shares the list
 * given to the latest constructor. Binding marks where unread notifications start with a divider.
 * Tapping a bubble first reports the position to the listener, then toggles that notification's
 * expanded state and rebinds it so the full detail shows or hides.
 */
package soft.restaurant.comandero.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Notificacion;
import soft.restaurant.comandero.herramientas.FormatoFechas;

public class AdapterNotificaciones extends RecyclerView.Adapter<AdapterNotificaciones.NotificacionesViewHolder> {
    public static iClicklListenerNotificaciones listenerClick;
    /**
     * Static: creating another adapter replaces the list seen by all existing instances.
     */
    public static List<Notificacion> notificaciones;
    public int newPosition=0;
    public Context context;
    public AdapterNotificaciones(List<Notificacion> notificaciones, Context context) {
        AdapterNotificaciones.notificaciones = notificaciones;
        this.context = context;
    }

    /**
     * Skips items the list already contains (by equals) and announces each appended item on its
     * own, so a batch of three new items gives three insert notifications.
     */
    public void addAll(List<Notificacion>nuevas){
        for (Notificacion ne: nuevas){
            if (!notificaciones.contains(ne)){
                notificaciones.add(ne);
                notifyItemInserted(notificaciones.size()-1);
            }
        }
    }

    /**
     * Appends without a duplicate check and redraws the whole list.
     */
    public void addNew(Notificacion nueva){
        notificaciones.add(nueva);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notificaciones.size();
    }

    /**
     * Returns the index of the first unread notification; when all are read it returns whatever
     * newPosition last held, which starts at 0 and is also set by onBindViewHolder.
     */
    public int getNewPosition(){
        for(Notificacion item:notificaciones){
            if (!item.isEstatus_notificacion()){
                newPosition=notificaciones.indexOf(item);
                break;
            }
        }
        return newPosition;
    }

    public List<Notificacion> getNotificaciones(){
        return notificaciones;
    }

    public void setOnItemClickListener(iClicklListenerNotificaciones listener){
        listenerClick=listener;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificacionesViewHolder holder, int position) {

        //Verificar notificaciones nuevas
        boolean anterior=true;
        // The first row counts as following a read one, so the divider appears above the first
        // unread row wherever it sits; with states read, read, unread, unread it shows only at
        // position 2.
        if (position>0){
            anterior=notificaciones.get(position-1).isEstatus_notificacion();
        }
        boolean estaleida=notificaciones.get(position).isEstatus_notificacion();
        if (anterior!=estaleida && !estaleida){
            holder.linearNuevasNotificaciones.setVisibility(View.VISIBLE);
            newPosition=position;
        }else{
            holder.linearNuevasNotificaciones.setVisibility(View.GONE);
        }

        // Types 1 to 4 choose the bubble color and icon; any other value leaves both as the
        // recycled view last had them.
        int tipo=notificaciones.get(position).getTipo_notificacion();
        if (tipo==1){//Comanda enviada
            holder.linearBubble.setBackgroundResource(R.drawable.bubble_orange);
            holder.imgNotificacion.setImageResource(R.drawable.food_send);
        }else if (tipo==2){
            holder.linearBubble.setBackgroundResource(R.drawable.bubble_green);
            holder.imgNotificacion.setImageResource(R.drawable.food_ready);
        }else if (tipo==3){
            holder.linearBubble.setBackgroundResource(R.drawable.bubble_red);
            holder.imgNotificacion.setImageResource(R.drawable.cuenta);
        }else if (tipo==4){
            holder.linearBubble.setBackgroundResource(R.drawable.bubble_blue);
            holder.imgNotificacion.setImageResource(R.drawable.waiterrequest);
        }
        String datos=notificaciones.get(position).getMensaje();
        // Messages are "title&tdetail". If "&t" is absent, the title is empty and the whole message is the detail.
        int indexsalto=datos.indexOf("&t");
        String titulo=indexsalto>=0?datos.substring(0,indexsalto):"";
        holder.txvTitulo.setText(titulo);
        String detalle2=indexsalto>=0?datos.substring(indexsalto+2):datos;
        // The cut counts the raw text before "&n" markers become line breaks; a 60-character
        // detail shows its first 50 characters plus "..." until the notification is expanded.
        if (detalle2.length()>=50 && !notificaciones.get(position).isVermas() ){
            detalle2=detalle2.substring(0,50)+"...";
            holder.txvVerMas.setVisibility(View.VISIBLE);
        }else{
            holder.txvVerMas.setVisibility(View.GONE);
        }
        // Each "&n" becomes a new line starting with the bullet string from resources.
        detalle2= detalle2.replace("&n","\n"+context.getResources().getString(R.string.vineta));
        holder.txvDetalles.setText(detalle2);
        String hora= FormatoFechas.ConvierteHoraDeFecha(notificaciones.get(position).getHora());
        holder.txvHora.setText(hora);
    }

    @NonNull
    @Override
    public NotificacionesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewNotificacion = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_notificacion,parent,false);
        return new NotificacionesViewHolder(viewNotificacion);
    }

    public interface iClicklListenerNotificaciones{
        void onItemClick(int position, View v);
    }

    public class NotificacionesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txvTitulo, txvDetalles, txvVerMas, txvHora;
        public LinearLayout linearBubble,linearNuevasNotificaciones;
        public ImageView imgNotificacion;

        public NotificacionesViewHolder(@NonNull View itemView) {
            super(itemView);
            linearBubble=(LinearLayout)itemView.findViewById(R.id.linearBubble);
            txvTitulo=(TextView)itemView.findViewById(R.id.txvTituloNotificacion);
            txvDetalles=(TextView)itemView.findViewById(R.id.txvDetallesNotificaciones);
            txvHora=(TextView)itemView.findViewById(R.id.txvHoranotif);
            txvVerMas=(TextView)itemView.findViewById(R.id.txvVerMas);
            imgNotificacion=(ImageView)itemView.findViewById(R.id.imgNotificacion);
            linearNuevasNotificaciones=(LinearLayout)itemView.findViewById(R.id.linearNuevasNotificaciones);

            linearBubble.setOnClickListener(NotificacionesViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // listenerClick must have been set through setOnItemClickListener before any bubble is
            // tapped, since it is called without a null check.
            int position=getPosition();
            listenerClick.onItemClick(position, v);
            boolean seleccion=notificaciones.get(position).isVermas();
            if (seleccion){
                notificaciones.get(position).setVermas(false);
            }else{
                notificaciones.get(position).setVermas(true);
            }
            // Rebinding the row makes onBindViewHolder apply the new expanded state to the detail
            // text and the see-more label.
            notifyItemChanged(position);
        }
    }
}
