/*
 * Click handler that finishes the Area_Notificaciones activity and applies the right_in and
 * right_out transition. overridePendingTransition must follow finish to affect this exit.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Area_Notificaciones;
import soft.restaurant.comandero.R;

public class NotificationsClickListener implements View.OnClickListener {
    public final Area_Notificaciones activity;

    public NotificationsClickListener(Area_Notificaciones activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
