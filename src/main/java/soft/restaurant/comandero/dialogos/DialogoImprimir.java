/*
 * Builds a non-cancelable dialog that shows a title and a message read from the fragment
 * arguments, and hides whichever of the two is empty. Its look comes from the "Configuracion"
 * preferences and the SR2 version. The contrast flag swaps the background first. Then a version
 * above 9.5 with background color 1 switches to black text on a white shape. When the fragment is
 * retained, it detaches the dialog's dismiss listener as the view is torn down.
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

public class DialogoImprimir extends DialogFragment {
    public boolean cambiarFondo;
    public LinearLayout layoutImprimir;
    public int colorFondo=0;

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    @Override
    public void onDestroyView() {
        // A retained fragment's old dialog is destroyed on a configuration change. Clearing its
        // dismiss listener first keeps that teardown from dismissing the fragment itself.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_imprimir, null);
        builder.setView(view);
        // Back presses and outside touches do not close this dialog, so the caller must dismiss it
        // in code.
        setCancelable(false);

        TextView uxtitle = (TextView) view.findViewById(R.id.uxtitle);
        TextView uxmessage = (TextView) view.findViewById(R.id.uxmessage);
        layoutImprimir = (LinearLayout)view.findViewById(R.id.lDialogoImprimir);


        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The field's current value is the fallback, so a missing key gives false unless the field
        // was set before showing.
        cambiarFondo = sharedPreferences1.getBoolean("CambiarFondo",cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double version = StringUtils2.versionSR2(this);

        if(cambiarFondo)
            layoutImprimir.setBackgroundResource(R.drawable.boton_cambio_constraste);

        // Runs after the contrast check, so when both apply the white shape replaces the contrast
        // background. For example, version 10.0 with colorFondo 1 ends white even when
        // CambiarFondo is true.
        if(version > 9.5 && colorFondo == 1){
            uxtitle.setTextColor(getResources().getColor(R.color.negro));
            uxmessage.setTextColor(getResources().getColor(R.color.negro));
            layoutImprimir.setBackgroundResource(R.drawable.formablancadialogos);
        }

        // Arguments must be set before showing, because getArguments() is used without a null
        // check. Missing keys fall back to empty strings.
        String titulo = StringUtils2.creaBuilder("").append(getArguments().getString("TituloDialogo", "")).toString();
        String mensaje = StringUtils2.creaBuilder("").append(getArguments().getString("MensajeDialogo", "")).toString();

        // An empty title becomes GONE rather than blank, so it takes no space in the layout.
        if (titulo.length() > 0)
            uxtitle.setText(titulo);
        else
            uxtitle.setVisibility(View.GONE);

        if (mensaje.length() > 0)
            uxmessage.setText(mensaje);
        else
            uxmessage.setVisibility(View.GONE);

        return builder.create();
    }
}
