/*
 * Shows a confirmation dialog for ending the session. When the id argument is 2, it asks instead
 * whether to print a consumption note and relabels the title and buttons as yes and no. The
 * confirm button's listener gets the imprime-nota value from ConsultaSharedPreferences. The
 * argument-driven imprimeNota flag only changes the labels and is what getImprimeNota returns.
 * regresaInicio clears the "MisPreferencias" store and navigates up to the LogIn screen.
 */
package soft.restaurant.comandero.dialogos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;
import unnamed.CerrarSesionClickListener;
import unnamed.CancelarCerrarSesionClickListener;

public class DialogoCerrarSesion extends DialogFragment {
    /**
     * Static, so it is shared by every instance; set by newInstance and again when the dialog is
     * built, so a dialog rebuilt after rotation does not leave it null. regresaInicio uses
     * getActivity() instead of it.
     */
    public static Activity actividad;
    /**
     * imprimeNota stays false unless the id argument equals 2.
     */
    public boolean imprimeNota = false, cambiarFondo;
    public Button btnCancelar, btnConfirmar;
    public LinearLayout fondoCerrar;
    public int colorFondo = 0;

    public static DialogoCerrarSesion newInstance(Activity activity) {
        DialogoCerrarSesion dialogoCerrarSesion = new DialogoCerrarSesion();
        actividad = activity;
        return dialogoCerrarSesion;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        actividad = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_cerrar_sesion, null);
        builder.setView(v);
        TextView  tituloCerrar = (TextView) v.findViewById(R.id.uxTituloCerrar);
        fondoCerrar = (LinearLayout) v.findViewById(R.id.cerrarFondo);
        btnConfirmar = (Button) v.findViewById(R.id.uxCerrarSesion);
        btnCancelar = (Button) v.findViewById(R.id.uxCancelarCerrar);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        double pulgadas = StringUtils2.obtenerPulgadas(this);
        boolean imprimenota = ConsultaSharedPreferences.getImprimeNotaConsumo(getActivity().getApplicationContext());


        // Large-screen white styling runs before the contrast block at the end. So with both
        // settings on, fondoCerrar ends with the contrast drawable.
        if(pulgadas > 9.5) {
            if (colorFondo == 1){
                StringUtils2.cambiarColorTexto(this, R.color.negro, tituloCerrar);
                fondoCerrar.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }

        if(getArguments()!=null){
            // getInt returns 0 for a missing id, so only an explicit 2 switches to note-printing
            // mode.
            int i = getArguments().getInt("id");
            imprimeNota = i == 2;
        }

        // The listener receives the preference value read above, not the imprimeNota flag taken
        // from the arguments.
        btnConfirmar.setOnClickListener(new CerrarSesionClickListener(this, imprimenota));

        btnCancelar.setOnClickListener(new CancelarCerrarSesionClickListener(this));

        // Relabelling happens after the listeners are attached and changes only the texts, not
        // which listener runs.
        if(imprimeNota){
            tituloCerrar.setText(getString(R.string.imprimirnotadeconsumo));
            btnConfirmar.setText(getString(R.string.si));
            btnCancelar.setText(getString(R.string.no));
        }

        cambiarFondo = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo",cambiarFondo);
        if(cambiarFondo){
            fondoCerrar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnConfirmar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        return builder.create();
    }

    /**
     * Clears the shared static only while it still points at this fragment's activity, so a dialog
     * created later for another activity keeps its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actividad == getActivity()) {
            actividad = null;
        }
    }

    /**
     * Uses getActivity(), so it must be called while the fragment is attached. commit writes the
     * cleared preferences synchronously before navigation starts. The transition override follows
     * the navigation so that it applies to it.
     */
    public void regresaInicio(){
        Activity actividad = getActivity();
        SharedPreferences.Editor editor = actividad.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(actividad.getApplicationContext(),LogIn.class);
        NavUtils.navigateUpTo(actividad,intent);
        actividad.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Returns the argument-driven mode, which is false until onCreateDialog has run.
     */
    public static boolean getImprimeNota(DialogoCerrarSesion dialogoCerrarSesion){
        return dialogoCerrarSesion.imprimeNota;
    }
}
