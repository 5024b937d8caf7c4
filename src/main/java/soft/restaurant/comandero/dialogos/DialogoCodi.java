/*
 * Shows a non-cancelable dialog of five tappable rows and provides static helpers that open a
 * store listing or any URL through an ACTION_VIEW intent. onCreateDialog inflates the layout,
 * hides the soft keyboard and reads the stored version, orientation and background color. It
 * passes every icon and label to AsignaFondo for theming, then hands the fragment itself to each
 * row's click listener. The row layouts are kept in public fields assigned during onCreateDialog,
 * so they are null before the dialog is built.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.AyudaClickListener;
import unnamed.ConfigurarClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.MovimientosClickListener;
import unnamed.PlaystoreLinkListener;

public class DialogoCodi extends DialogFragment {

    public LinearLayout layoutConfigurar,  layoutMovimientos, layoutAyuda, layoutActualizaciones, layoutCerrar;
    public static final String packagenspayments = "com.nationalsoft.nspayments";

    public DialogoCodi(){

    }


    /**
     * Sets no arguments bundle, and onCreateDialog reads nothing from getArguments, so none is
     * needed.
     */
    public static DialogoCodi newInstance() {
        DialogoCodi fragment = new DialogoCodi();
        return fragment;
    }




    /**
     * Tries the market: URI first. When no installed app handles it, startActivity throws and
     * marketFound stays false, so the https store page is opened instead. A failure to launch is
     * caught in both cases and the method returns without reporting it.
     */
    public static void openPlaystoreLink(Context context, String package_id){
        boolean marketFound = false;

        //Try Google play
        final Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+package_id));
        try{
            context.startActivity(intentMarket);
            marketFound = true;

        }catch (Exception e) {

        }



        // Reached only when the market launch threw; after a successful market launch nothing more
        // happens.
        if (!marketFound) {
            //Google play app seems not installed, let's open Android browser
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+package_id));
            try {
                context.startActivity(intent);
            }catch (Exception exp) {

            }
            return;
        }

    }

    /**
     * A URI that no installed app can handle makes startActivity throw, which is caught, so the
     * call then does nothing.
     */
    public static void openWebview(Context context, String url) {
        try{
            final Intent intentWebview = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intentWebview);
        } catch (Exception e) {

        }



    }


    /**
     * Hides the soft keyboard from the activity's window. If the keyboard is already hidden when
     * this runs, nothing changes.
     */
    public void ocultarTeclado() {
        // Needs the fragment to be attached, since getActivity() is dereferenced; the decor view's
        // window token covers the whole window, so no particular focused view is required.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.fragment_dialog_codi, null);

        builder.setView(dialogView);

        // Runs before the dialog is shown, so it acts on the host activity's window and closes any
        // keyboard left open there.
        ocultarTeclado();

        // These three settings only feed the theming call that follows the view lookups.
        double version = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        int orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        int colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        LinearLayout lineardialog = dialogView.findViewById(R.id.lineardialogcodi);
        layoutConfigurar = dialogView.findViewById(R.id.linearConfigurar);
        layoutMovimientos = dialogView.findViewById(R.id.linearMovimientos);
        layoutAyuda = dialogView.findViewById(R.id.linearAyuda);
        layoutActualizaciones = dialogView.findViewById(R.id.linearVerActualizaciones);
        layoutCerrar = dialogView.findViewById(R.id.linearcerrar);

        ImageView imgtarjeta = dialogView.findViewById(R.id.imgtarjeta);
        ImageView imglogocodi  = dialogView.findViewById(R.id.imglogocoid);
        ImageView imgmovs  = dialogView.findViewById(R.id.imgMovimientos);
        ImageView imgactualizar  = dialogView.findViewById(R.id.imgactualizaciones);
        ImageView imgayuda  = dialogView.findViewById(R.id.imgayuda);
        ImageView imgcerrar  = dialogView.findViewById(R.id.imgcerrar);

        TextView textcuenta = dialogView.findViewById(R.id.textcuenta);
        TextView txtmovimientos = dialogView.findViewById(R.id.txtmovimientos);
        TextView txtactualizaciones = dialogView.findViewById(R.id.txtactualizaciones);
        TextView txtayuda = dialogView.findViewById(R.id.txtayuda);
        TextView txtcerrar = dialogView.findViewById(R.id.txtcerrar);

        // With cancel disabled, back presses and outside taps do not close the dialog, so leaving
        // it goes through the row listeners; the theming call after this receives the container,
        // six icons and five labels.
        setCancelable(false);


        //Pintamos el fondo


        AsignaFondo.setBackground10(version,colorFondo,orientacion, lineardialog,
                new ImageView[]{imglogocodi ,imgtarjeta, imgmovs, imgactualizar,imgayuda, imgcerrar},
                new TextView[]{textcuenta, txtmovimientos, txtactualizaciones, txtayuda, txtcerrar});

        //Click Listener
        layoutConfigurar.setOnClickListener(new ConfigurarClickListener(this));
        // Each listener is built with the fragment itself, which gives it access to the fragment's
        // public fields and methods.
        layoutMovimientos.setOnClickListener(new MovimientosClickListener(this));
        layoutActualizaciones.setOnClickListener(new PlaystoreLinkListener(this));
        layoutAyuda.setOnClickListener(new AyudaClickListener(this));
        layoutCerrar.setOnClickListener(new DismissDialogClickListener(this));


        // The builder uses only the custom view, with no title or buttons of its own.
        return builder.create();

    }

}
