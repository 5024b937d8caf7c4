/*
 * Shows a non-cancelable notice whose text comes from the "Mensaje" argument, with one accept
 * button wired to AvisoAceptarClickListener. Background and title color follow the same stored
 * preferences as the other dialogs: a contrast drawable when "CambiarFondo" is set, then, above
 * version 9.5, the white or default shape for background values 1 or 0.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.AvisoAceptarClickListener;
import unnamed.StringUtils2;

public class DialogoAviso extends DialogFragment {
    /**
     * Kept as a field so its color can be switched to black for the white background.
     */
    public TextView titleLabel;
    public int backgroundColor = 0;
    public boolean changeBackground;
    public static DialogoAviso newInstance() {
        DialogoAviso dialogofrag = new DialogoAviso();
        return dialogofrag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_aviso, (ViewGroup)getActivity().findViewById(R.id.LayoutAviso));
        builder.setView(v);
        TextView mensaje = (TextView)v.findViewById(R.id.lblMensajeAviso);
        titleLabel = (TextView)v.findViewById(R.id.textView1);
        LinearLayout layoutaviso =(LinearLayout)v.findViewById(R.id.LayoutAviso);
        Button btnfooter1 = (Button)v.findViewById(R.id.btnAceptarAdvertencia);
        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        double version = StringUtils2.getVersionSR(DialogoAviso.this);
        // The field's value, false on first creation, is the default when the key is absent.
        changeBackground = prefs.getBoolean("CambiarFondo", changeBackground);
        backgroundColor = ConsultaSharedPreferences.getcolorfondo(getActivity());
        if (changeBackground) {
            layoutaviso.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnfooter1.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // For values 1 and 0 this block runs after the contrast block, so it overwrites the layout
        // background set there; other values keep it.
        if(version>9.5){
            switch (backgroundColor) {
                case 1:
                    titleLabel.setTextColor(getResources().getColor(R.color.negro));
                    layoutaviso.setBackgroundResource(R.drawable.formablancadialogos);
                    break;
                case 0:
                    layoutaviso.setBackgroundResource(R.drawable.forma);
                    break;
            }
        }
        // getArguments() must be non-null; a missing "Mensaje" key yields null, which leaves the
        // text view empty.
        mensaje.setText(getArguments().getString("Mensaje"));
        btnfooter1.setOnClickListener(new AvisoAceptarClickListener(DialogoAviso.this));
        // Not cancelable, so only the accept button's listener can close the notice.
        setCancelable(false);
        android.app.AlertDialog b = builder.create();
        return b;
    }
}
