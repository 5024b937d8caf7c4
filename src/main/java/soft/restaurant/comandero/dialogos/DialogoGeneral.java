/*
 * Shows a non-cancelable message dialog whose title, message and extra mesa text come from the
 * arguments, with an accept button and a cancel button. Comparing the title or message with
 * specific string resources decides whether cancel is visible, whether the buttons are relabelled,
 * and whether the do-not-show-again checkbox appears. The accept listener receives the message,
 * the checkbox and the mesa text. The logIn field is set through setLogIn or instalaNsPayments and
 * gives the dialog access to the login interface.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.interfaces.ILogin;

import unnamed.DialogActionListener;
import unnamed.DialogCancelClickListener;

public class DialogoGeneral extends DialogFragment {
    public boolean cambiarFondo;
    public String titulo;
    /**
     * Login callback, set through setLogIn or replaced by the host activity in instalaNsPayments.
     */
    public ILogin logIn;

    public static ILogin setLogIn(DialogoGeneral dialogoGeneral, ILogin logIn) {
        dialogoGeneral.logIn = logIn;
        return logIn;
    }

    public static ILogin getLogIn(DialogoGeneral dialogoGeneral) {
        return dialogoGeneral.logIn;
    }

    public static DialogoGeneral newInstance() {
        DialogoGeneral frag = new DialogoGeneral();
        return frag;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialogo_general, null);
        builder.setView(view);
        TextView txtTitulo = (TextView) view.findViewById(R.id.txtTituloDialogoGral);
        TextView txtMensaje = (TextView) view.findViewById(R.id.txtMensajeDialogo);
        Button aceptar = (Button) view.findViewById(R.id.btnCerrarDialogo);
        Button cancelar = (Button) view.findViewById(R.id.btnCancelarDialogoG) ;
        LinearLayout fondoDialogoGen = (LinearLayout) view.findViewById(R.id.fondoDialogoGen);
        // The field's current value, false on a fresh instance, is the default when the preference
        // is missing.
        cambiarFondo = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo", cambiarFondo);
        if (cambiarFondo) {
            fondoDialogoGen.setBackgroundResource(R.drawable.boton_cambio_constraste);

            aceptar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            cancelar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);


        }

        CheckBox volveramostrar = (CheckBox) view.findViewById(R.id.chkVolverMostrar);
        // Missing or null arguments read as empty strings, so the equals checks below never run on
        // null.
        titulo = getArguments().getString("titulo", "");
        String listaclceroprod = getArguments().getString("mesa", "");
        String mensaje = getArguments().getString("mensaje", "");
        txtTitulo.setText(titulo);
        txtMensaje.setText(mensaje);
        // Any of these titles or messages makes cancel visible; for all others its visibility
        // stays as the layout defines it.
        if (titulo.equals(getResources().getString(R.string.folioenUso)) || mensaje.equals(getResources().getString(R.string.VolverMeseroPrincipal)) || mensaje.equals(getString(R.string.EnviarImpresionNormal))
                || titulo.equals(getResources().getString(R.string.JuntarMesas)) || titulo.equals(getString(R.string.mercadopagotitulo))
                || titulo.equals(getString(R.string.nspaymentsfornetpaymini)) || titulo.equals(getString(R.string.ServicioElrono))
                || titulo.equals(getString(R.string.errorOperaciongoguest))) {
            cancelar.setVisibility(View.VISIBLE);
        }
        // The checks below run in order and each stands alone, so when several match, the last one
        // to set a button's text or visibility wins.
        if(titulo.equals(getString(R.string.titulobrazale))){
            cancelar.setVisibility(View.VISIBLE);
            cancelar.setText(getString(R.string.no));
            aceptar.setText(getString(R.string.si));
        } if(titulo.equals(getString(R.string.tituloPOS))){
            cancelar.setVisibility(View.GONE);
        }
        if(titulo.equals(getString(R.string.transaccionaprovada))){
            cancelar.setVisibility(View.GONE);
        }
        // The checkbox appears only when the message equals the AdvertenciaImpresora string.
        if(mensaje.equals(getResources().getString(R.string.AdvertenciaImpresora))){
            volveramostrar.setVisibility(View.VISIBLE);
        }
        if(titulo.equals(getString(R.string.codi))){
            cancelar.setText(getString(R.string.mastarde));
            cancelar.setVisibility(View.VISIBLE);
        }

        setCancelable(false);

        // The accept listener gets the message, the checkbox and the mesa argument, so what it
        // does can depend on them.
        aceptar.setOnClickListener(new DialogActionListener(this, mensaje, volveramostrar, listaclceroprod));
        cancelar.setOnClickListener(new DialogCancelClickListener(this));
        return builder.create();
    }

    /**
     * Casts the host activity to LogIn, so it works only while the dialog is attached to that
     * activity; the cast activity becomes the stored logIn before instalarnspayments is called on
     * it.
     */
    public static void instalaNsPayments(DialogoGeneral dialogoGeneral) {
        dialogoGeneral.logIn = ((LogIn) dialogoGeneral.getActivity());
        dialogoGeneral.logIn.instalarnspayments();
    }
}
