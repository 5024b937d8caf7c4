/*
 * Shows a non-cancelable loading dialog whose title and message come from the fragment arguments.
 * Theming follows the same order as the other dialogs. The "CambiarFondo" preference sets a
 * contrast background, then an SR2 version above 9.5 with background color 1 overrides it with a
 * white shape and black text. Unlike the print dialog, empty texts are set as they are and both
 * views stay visible.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;

public class DialogoLoading extends DialogFragment {

    public boolean cambiarFondo;
    public LinearLayout layoutLoading;
    public int colorFondo=0;

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss listener on a retained fragment stops the dialog's teardown on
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
        // The user cannot close it, so the code that showed it must dismiss it when the work ends.
        setCancelable(false);

        TextView uxtitle = (TextView) view.findViewById(R.id.uxtitleloading);
        TextView uxmessage = (TextView) view.findViewById(R.id.uxmessageloading);
        layoutLoading = (LinearLayout)view.findViewById(R.id.lDialogoLoading);

        SharedPreferences sharedLoading = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The fallback is the field's own value, which is false unless it was set before showing.
        cambiarFondo = sharedLoading.getBoolean("CambiarFondo",cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double version = StringUtils2.versionSR2(this);

        if(cambiarFondo)
            layoutLoading.setBackgroundResource(R.drawable.boton_cambio_constraste);

        // For example, version 9.6 with colorFondo 1 takes this branch. Version 9.5 does not,
        // because the comparison is strict.
        if(version > 9.5 && colorFondo == 1){
            uxtitle.setTextColor(getResources().getColor(R.color.negro));
            uxmessage.setTextColor(getResources().getColor(R.color.negro));
            layoutLoading.setBackgroundResource(R.drawable.formablancadialogos);
        }


        // Requires arguments to be set before showing. Absent keys become empty strings.
        String titulo = StringUtils2.creaBuilder("").append(getArguments().getString("TituloDialogo", "")).toString();
        String mensaje = StringUtils2.creaBuilder("").append(getArguments().getString("MensajeDialogo", "")).toString();

        // An empty argument leaves an empty TextView that is still visible and still takes space.
        uxtitle.setText(titulo);
        uxmessage.setText(mensaje);


        return builder.create();
    }

}
