/*
 * Builds a non-cancelable dialog for moving an account to a new table. It inflates a layout and
 * styles it from the "Configuracion" preferences and the screen-size value. It then fills the
 * current-name field from the arguments and passes itself to the listeners on its buttons and on
 * the new-table field. The values read from the arguments, and nuevaMesa, are public fields that
 * are also exposed through static accessors, so code holding the fragment can read idCuenta,
 * usuario and mesa and record the new table with setNuevaMesa. The arguments are read only in
 * onCreateDialog, so those fields stay null until the dialog has been built.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;
import unnamed.CancelarMesaClickListener;
import unnamed.AceptarMesaClickListener;
import unnamed.NuevaMesaTextWatcher;
import unnamed.NuevaMesaTouchListener;
import unnamed.LongitudMesaTextWatcher;

public class DialogoCambiarMesa extends DialogFragment {
    public EditText campoNuevaMesa;
    public TextView tituloDialogo, lblNombreActualMesa, lblNombreNuevaMesa;
    public String idCuenta, usuario, mesa, nuevaMesa;
    public int orientacion =0;
    public boolean cambiarFondo;
    public int colorFondo = 0;

    public static DialogoCambiarMesa newInstance() {
        return new DialogoCambiarMesa();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragmento_cambiar_mesa, null);
        builder.setView(v);
        // With setCancelable(false), back presses and taps outside are ignored, so the dialog goes
        // away only when code dismisses it.
        setCancelable(false);
        EditText campoNombreActual = (EditText) v.findViewById(R.id.txtNombreActualMesa);
        campoNuevaMesa = (EditText) v.findViewById(R.id.txtNombreNuevaMesa);

        Button cancelar = (Button) v.findViewById(R.id.btnCancelarCambioDeMesa);
        Button aceptar = (Button) v.findViewById(R.id.btnAceptarCambioDeMesa);
        LinearLayout fondoCambiar = (LinearLayout) v.findViewById(R.id.fondoCambioMesa);
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());

        SharedPreferences Preferencias = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // cambiarFondo is still false at this point, so a missing "CambiarFondo" key means no
        // contrast styling.
        cambiarFondo = Preferencias.getBoolean("CambiarFondo",cambiarFondo);

        double pulgadas = StringUtils2.obtenerPulgadas(this);

        tituloDialogo = (TextView) v.findViewById(R.id.txttitulo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        lblNombreActualMesa = (TextView) v.findViewById(R.id.lblTituloNombreActualMesa);
        lblNombreNuevaMesa = (TextView) v.findViewById(R.id.lblTituloNombreNuevaMesa);


        // The contrast background is applied first, and on a large screen the colorFondo branch
        // below sets fondoCambiar again. For example, with cambiarFondo true and colorFondo 0 the
        // panel ends with forma while both buttons keep the contrast drawable.
        if(cambiarFondo) {
            fondoCambiar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            aceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // Only a value above 9.5 from obtenerPulgadas changes the colours: 10.1 enters this block,
        // while 8.0 keeps the layout defaults. Inside it, colorFondo values other than 0 and 1
        // leave everything untouched.
        if(pulgadas > 9.5) {
            if (colorFondo == 0) fondoCambiar.setBackgroundResource(R.drawable.forma);
            else if (colorFondo == 1) {
                campoNombreActual.setBackgroundResource(R.drawable.fondo_dialogos);
                campoNuevaMesa.setBackgroundResource(R.drawable.fondo_dialogos);
                StringUtils2.cambiarColorTexto(this, R.color.negro, tituloDialogo);
                StringUtils2.cambiarColorTexto(this, R.color.negro, lblNombreActualMesa);
                lblNombreNuevaMesa.setTextColor(getResources().getColor(R.color.negro));
                fondoCambiar.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }

        Bundle datos = this.getArguments();
        // Without arguments, idCuenta, usuario and mesa stay null. With arguments, a missing key
        // gives an empty string instead.
        if(datos!=null){
            idCuenta = datos.getString("idcuenta","");
            usuario = datos.getString("usuario","");
            mesa = datos.getString("mesa","");
        }

        // The current-table field shows idCuenta, not mesa, and is made non-clickable.
        campoNombreActual.setText(idCuenta);
        campoNombreActual.setClickable(false);

        cancelar.setOnClickListener(new CancelarMesaClickListener(this));

        aceptar.setOnClickListener(new AceptarMesaClickListener(this));

        // Two text watchers are added to the same field, and both are called on every change to
        // its text.
        campoNuevaMesa.addTextChangedListener(new NuevaMesaTextWatcher(this));

        campoNuevaMesa.setOnTouchListener(new NuevaMesaTouchListener(this));

        campoNuevaMesa.addTextChangedListener(new LongitudMesaTextWatcher(this));

        return builder.create();
    }

    /**
     * Each static accessor takes the fragment as a parameter and reads one of its fields, so it
     * returns whatever onCreateDialog or setNuevaMesa last stored.
     */
    public static int getOrientacion(DialogoCambiarMesa dialogoCambiarMesa){return dialogoCambiarMesa.orientacion;}

    public static String getMesa(DialogoCambiarMesa dialogoCambiarMesa){return dialogoCambiarMesa.mesa;}

    public static String getUsuario(DialogoCambiarMesa dialogoCambiarMesa){return dialogoCambiarMesa.usuario;}

    public static String getIdCuenta(DialogoCambiarMesa dialogoCambiarMesa){return dialogoCambiarMesa.idCuenta;}

    public static EditText getCampoNuevaMesa(DialogoCambiarMesa dialogoCambiarMesa){return dialogoCambiarMesa.campoNuevaMesa;}

    public static String getNuevaMesa(DialogoCambiarMesa dialogoCambiarMesa){return dialogoCambiarMesa.nuevaMesa;}

    /**
     * Stores nuevaMesa on the given fragment and returns the same string, so a caller can assign
     * and use it in one expression. getNuevaMesa returns null until this is first called.
     */
    public static String setNuevaMesa(DialogoCambiarMesa dialogoCambiarMesa, String nuevaMesa){
        dialogoCambiarMesa.nuevaMesa = nuevaMesa;
        return nuevaMesa;
    }

}
