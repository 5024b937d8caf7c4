/*
 * Shows a non-cancelable dialog announcing a new app version. It reuses the close-session layout,
 * retitles it and relabels its confirm button "DESCARGAR". Backgrounds follow the stored contrast
 * flag, then the screen-size and color rule, which wins where both apply. Download and dismiss
 * actions are delegated to listener classes that receive this fragment.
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

import unnamed.Pantalla;
import unnamed.VersionUpdateClickListener;
import unnamed.NewVersionDismissListener;

public class DialogoNuevaVersion extends DialogFragment
{

    public boolean cambiarFondo;
    public int colorFondo = 0;
    public TextView tituloText;
    public Button cerrarSesionButton;
    public Button cancelarButton;

    public DialogoNuevaVersion()
    {
        // Se necesita un contructor vacio para el fragmento del dialogo
    }

    public static DialogoNuevaVersion newInstance()
    {
        DialogoNuevaVersion frag = new DialogoNuevaVersion();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder constructor = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflates with no parent because the AlertDialog builder supplies the container through
        // setView.
        View dialogo = inflater.inflate(R.layout.fragment_cerrar_sesion,
                null);
        constructor.setView(dialogo);
        setCancelable(false);

        cerrarSesionButton = (Button) dialogo.findViewById(R.id.uxCerrarSesion);
        cancelarButton = (Button) dialogo.findViewById(R.id.uxCancelarCerrar);
        tituloText = (TextView) dialogo.findViewById(R.id.uxTituloCerrar);
        LinearLayout linearLayout = (LinearLayout) dialogo.findViewById(R.id.cerrarFondo);

        // Overrides the layout's close-session title and button label, so only the texts differ
        // from that dialog.
        tituloText.setText("Existe una nueva versi\u00f3n de la aplicaci\u00f3n.");
        cerrarSesionButton.setText("DESCARGAR");

        SharedPreferences pref = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo=pref.getBoolean("CambiarFondo", cambiarFondo);
        if(cambiarFondo){
            linearLayout.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cerrarSesionButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double totalPulgadas = Pantalla.calcularPulgadas(this);

        // Runs after the contrast block: on screens above 9.5 with color 1 it replaces that
        // background and switches the title to black.
        if(totalPulgadas > 9.5 && colorFondo == 1){
            tituloText.setTextColor(getResources().getColor(R.color.negro));
            linearLayout.setBackgroundResource(R.drawable.formablancadialogos);
        }

        // The buttons keep their close-session ids, but their handlers here are the update
        // listeners.
        cerrarSesionButton.setOnClickListener(new VersionUpdateClickListener(this));

        cancelarButton.setOnClickListener(new NewVersionDismissListener(this));

        return constructor.create();

    }


}
