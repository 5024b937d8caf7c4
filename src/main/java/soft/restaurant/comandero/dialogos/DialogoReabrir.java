/*
 * Builds a two-button dialog on the close-session layout and retitles it with the reabrir string.
 * It themes the dialog from the same "CambiarFondo" preference and background color value as the
 * other dialogs. The close-session and cancel buttons each hand this fragment to their listener
 * class.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;
import unnamed.CloseSessionClickListener;
import unnamed.CancelClickListener2;

/**
 * Unlike the other dialogs here it exposes no getters; its listeners receive only the fragment.
 */
public class DialogoReabrir extends DialogFragment {

    public Button closeSessionButton;
    public Button cancelButton;
    public TextView titleText;
    public boolean darkBackground;

    public int backgroundColor=0;

    public static DialogoReabrir newInstance() {
        return new DialogoReabrir();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View myView=inflater.inflate(R.layout.fragment_cerrar_sesion, null);
        builder.setView(myView);
        closeSessionButton=(Button)myView.findViewById(R.id.uxCerrarSesion);
        cancelButton=(Button)myView.findViewById(R.id.uxCancelarCerrar);
        titleText=(TextView)myView.findViewById(R.id.uxTituloCerrar);

        LinearLayout background = (LinearLayout) myView.findViewById(R.id.cerrarFondo);

        SharedPreferences sp=getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        darkBackground=sp.getBoolean("CambiarFondo",darkBackground);

        backgroundColor=ConsultaSharedPreferences.getcolorfondo(getActivity());
        double androidVersion= StringUtils2.getAndroidVersion(this);
        // Dark mode puts the contrast drawable on both buttons and also on the whole background.
        if(darkBackground){


            closeSessionButton.setBackgroundResource(R.drawable.boton_cambio_constraste);

            cancelButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            background.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        // Checked after the dark branch, so with both on the white form replaces the contrast
        // background and the title turns black.
        if(androidVersion>9.5 && backgroundColor==1){
            titleText.setTextColor(getResources().getColor(R.color.negro));
            background.setBackgroundResource(R.drawable.formablancadialogos);
        }


        // Set in code after theming, so this text replaces whatever title the close-session layout
        // carries.
        titleText.setText(getResources().getString(R.string.reabrir));
        closeSessionButton.setOnClickListener(new CloseSessionClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        // Create the AlertDialog object and return it
        return builder.create();
    }


}
