/*
 * Shows the same loading dialog as the platform variant, built on the androidx DialogFragment so
 * it is shown through an androidx FragmentManager. It reads the SR2 version through
 * ConsultaSharedPreferences with the application context rather than through StringUtils2. It then
 * applies the same contrast-then-white theming and sets the title and message from the arguments,
 * even when they are empty.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;

public class DialogoLoadingNuevo extends DialogFragment {

    public boolean cambiarFondo;
    public LinearLayout layoutLoading;
    public int colorFondo=0;

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    @Override
    public void onDestroyView() {
        // When the fragment is retained, clearing the listener keeps the dialog's destruction on
        // rotation from dismissing the fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_loading, null);
        builder.setView(view);
        // Non-cancelable, so dismissal has to come from code.
        setCancelable(false);

        TextView uxtitle = (TextView) view.findViewById(R.id.uxtitleloading);
        TextView uxmessage = (TextView) view.findViewById(R.id.uxmessageloading);
        layoutLoading = (LinearLayout) view.findViewById(R.id.lDialogoLoading);

        SharedPreferences sharedLoading = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // A missing key falls back to the field's current value, which is false by default.
        cambiarFondo = sharedLoading.getBoolean("CambiarFondo", cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        // Here the version comes from the application context. A value above 9.5 combined with
        // colorFondo 1 selects the white theme below.
        double version = ConsultaSharedPreferences.verificaVersionSR2(getActivity().getApplicationContext());

        if (cambiarFondo)
            layoutLoading.setBackgroundResource(R.drawable.boton_cambio_constraste);

        // Runs after the contrast step, so for example version 10 with colorFondo 1 ends with the
        // white shape even when CambiarFondo is true.
        if (version > 9.5 && colorFondo == 1) {
            uxtitle.setTextColor(getResources().getColor(R.color.negro));
            uxmessage.setTextColor(getResources().getColor(R.color.negro));
            layoutLoading.setBackgroundResource(R.drawable.formablancadialogos);
        }

        // getArguments() is dereferenced directly, so arguments must be attached before the dialog
        // is shown.
        String titulo = StringUtils2.creaBuilder("").append(getArguments().getString("TituloDialogo", "")).toString();
        String mensaje = StringUtils2.creaBuilder("").append(getArguments().getString("MensajeDialogo", "")).toString();

        uxtitle.setText(titulo);
        uxmessage.setText(mensaje);


        return builder.create();
    }
}
