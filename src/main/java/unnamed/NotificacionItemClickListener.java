package unnamed;

import android.view.View;

import soft.restaurant.comandero.NotificacionActivity;
import soft.restaurant.comandero.adaptadores.AdapterNotificaciones;

public class NotificacionItemClickListener implements AdapterNotificaciones.iClicklListenerNotificaciones {
    public final NotificacionActivity activity;

    public NotificacionItemClickListener(NotificacionActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs before the adapter toggles "ver más". When the tapped notification is about to expand,
     * the list scrolls to it so its whole text is in view.
     */
    @Override
    public void onItemClick(int position, View v) {
        if (!activity.adapter.getNotificaciones().get(position).isVermas()) {
            activity.recyclerView.smoothScrollToPosition(position);
        }
    }
}
