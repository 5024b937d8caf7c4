/*
 * Shows custom-layout toasts. Each show method inflates the same toast layout, puts a message in
 * its text view and an icon background on its button, and displays it through a plain Toast. The
 * Activity used for inflating and for the application context is a static field that getInstance
 * overwrites on every call. So getInstance must run before any show method, and the most recent
 * caller's Activity is the one used. showToastMessage and showToastSinConexion also hand the toast
 * to ToastMessageRunnable after a delay.
 */
package soft.restaurant.comandero.herramientas;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import soft.restaurant.comandero.R;

import unnamed.ToastMessageRunnable;

public class ToastPersonalizado {
    /**
     * Shared by every caller and null until getInstance first runs; a show method called before
     * that fails on activity.getLayoutInflater().
     */
    public static Activity activity;
    public static ToastPersonalizado instance;

    /**
     * Creates the single instance lazily, without synchronization, and replaces the stored
     * Activity on every call, even when the instance already exists.
     */
    public static ToastPersonalizado getInstance(Activity activityNS) {
        if (instance == null) instance = new ToastPersonalizado();
        activity = activityNS;
        return instance;
    }

    //1 = OK
    //2 = error
    //3 = precaución
    //4 = Confirmación más larga
    //5 = Advertencia más larga
    public void showToastMessage(final String message, int tipoToast) {
        // Delay in milliseconds, kept at 3000 only for types 2 and 3. For example, type 4 gives
        // 7000, and an unknown type such as 0 falls to 1000 and keeps the layout's own button
        // background.
        int tiempo = 3000;
        LayoutInflater layout = activity.getLayoutInflater();
        View view = layout.inflate(R.layout.fragment_toast, (ViewGroup) activity.findViewById(R.id.layout_toast));
        Button button = view.findViewById(R.id.uxImagenToast);
        TextView text = view.findViewById(R.id.uxMensajeToast);
        text.setText("" + message);
        switch (tipoToast) {
            case 1:
                button.setBackgroundResource(R.drawable.botonconfirmar);
                tiempo = 1000;
                break;
            case 2:
                button.setBackgroundResource(R.drawable.botonerror);
                break;
            case 3:
                button.setBackgroundResource(R.drawable.botonadvertencia);
                break;
            case 4:
                button.setBackgroundResource(R.drawable.botonconfirmar);
                tiempo = 7000;
                break;
            case 5:
                button.setBackgroundResource(R.drawable.botonadvertencia);
                tiempo = 8000;
                break;
            default:
                tiempo = 1000;
                break;
        }
        final Toast toast = new Toast(activity.getApplicationContext());
        // Duration 0 is Toast.LENGTH_SHORT; the separate delay below decides when
        // ToastMessageRunnable receives the toast.
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the UI thread.
        new Handler().postDelayed(new ToastMessageRunnable(this, toast), tiempo);
    }

    public void showToastRevision(final String message) {
        LayoutInflater layout = activity.getLayoutInflater();
        View view = layout.inflate(R.layout.fragment_toast, (ViewGroup) activity.findViewById(R.id.layout_toast));
        Button button = view.findViewById(R.id.uxImagenToast);
        TextView text = view.findViewById(R.id.uxMensajeToast);
        text.setText(message);
        button.setBackgroundResource(R.drawable.botonadvertencia);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(1);
        // Duration 1 is Toast.LENGTH_LONG, and unlike the other two show methods no delayed
        // runnable is posted here.
        toast.setView(view);
        toast.show();
    }

    public void showToastSinConexion() {
        LayoutInflater layout = activity.getLayoutInflater();
        View view = layout.inflate(R.layout.fragment_toast, (ViewGroup) activity.findViewById(R.id.layout_toast));
        Button button = view.findViewById(R.id.uxImagenToast);
        TextView text = view.findViewById(R.id.uxMensajeToast);
        text.setText(R.string.Nowifi);
        button.setBackgroundResource(R.drawable.botonerror);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(1);
        toast.setView(view);
        toast.show();
        new Handler().postDelayed(new ToastMessageRunnable(this, toast), 4000L);
    }
}
