/*
 * Shows a dialog that the user cannot dismiss by tapping outside or pressing back, pre-fills a
 * text field with the printer name passed in the arguments, and selects all of it. Save and cancel
 * clicks go to listener objects that receive this fragment. onCreateDialog reads the contrast
 * flag, orientation and background color from shared preferences, and styles the view from them
 * and from the StringUtils2.getPulgadas value. It keeps the views and settings in public fields,
 * so they stay null or zero until the dialog has been built.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.GuardarRenombrarListener;
import unnamed.NombreTextWatcher;
import unnamed.NombreTouchListener;
import unnamed.RenombrarDismissListener;
import unnamed.StringUtils2;

public class DialogoRenombrarImpresora extends DialogFragment {
    //Declaración de componentes y variables para la impresión.
    public String nombreImpresora;
    public EditText campoRenombrar;
    public Button botonGuardar;
    public Button botonCancelar;
    public boolean cambiarFondo;
    public TextView etiqueta;
    public int orientacion = 0;
    public int colorFondo = 0;

    public DialogoRenombrarImpresora() {

    }

    /**
     * Static accessor that takes the dialog instance; it returns the value read in onCreateDialog,
     * so calling it before the dialog is built gives 0.
     */
    public static int getOrientacion(DialogoRenombrarImpresora impresora) {
        return impresora.orientacion;
    }

    public static EditText getCampoRenombrar(DialogoRenombrarImpresora impresora) {
        return impresora.campoRenombrar;
    }
    /**
     * No arguments are set here, so the caller must attach a Bundle holding "NombreImpresora"
     * before showing, because onCreateDialog calls getArguments() without a null check.
     */
    public static DialogoRenombrarImpresora newInstance() {
        DialogoRenombrarImpresora dialog = new DialogoRenombrarImpresora();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_cambia_nombre_impresora, null);
        // Back presses and outside taps no longer close the dialog, so closing is left to the
        // button listeners.
        setCancelable(false);
        //Asignación de IDs
        campoRenombrar = view.findViewById(R.id.txtRenombrarImpresora);
        botonGuardar = view.findViewById(R.id.btnGuardarRenombrar);
        botonCancelar = view.findViewById(R.id.btnCancelarRenombrar);
        LinearLayout lyoutForma=view.findViewById(R.id.fondoImpresora);
        //Se consultan las preferencias compartidas para consultar el color
        //deseado por el usuario.
        SharedPreferences preferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The field's current value, false on a new instance, is used when the key is absent.
        cambiarFondo = preferences.getBoolean("CambiarFondo", cambiarFondo);
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double niu=StringUtils2.getPulgadas(this);
        etiqueta = view.findViewById(R.id.textView1);
        if (cambiarFondo) {
            lyoutForma.setBackgroundResource(R.drawable.boton_cambio_constraste);
            botonGuardar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            botonCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // This block runs after the contrast block. With a reading above 9.5 and colorFondo 1, the
        // white form replaces the contrast background of the layout while the buttons keep theirs;
        // any other color value changes nothing here.
        if(niu > 9.5)
        {
            switch (colorFondo){
                case 1:
                    campoRenombrar.setBackgroundResource(R.drawable.fondo_dialogos);
                    etiqueta.setTextColor(getResources().getColor(R.color.negro));
                    lyoutForma.setBackgroundResource(R.drawable.formablancadialogos);
                    break;
            }
        }
        //Se recibe de argumentos el nombre de la impresora que se renombrará
        //y se escribe en la etiqueta.
        nombreImpresora = getArguments().getString("NombreImpresora");
        campoRenombrar.setText(this.nombreImpresora);
        //Se asigna el uso de Editable al cuadro de texto y se selecciona todo su contenido.
        Editable etext = campoRenombrar.getText();
        // The watcher is attached after setText, so filling in the current name does not fire it;
        // only later edits reach it.
        campoRenombrar.addTextChangedListener(new NombreTextWatcher(this));
        campoRenombrar.setOnTouchListener(new NombreTouchListener(this));
        // With the whole prefilled name selected, the first keystroke replaces it instead of
        // appending to it.
        Selection.selectAll(etext);
        //Listener para el botón cancelar
        //Listener para el botón guardar
        //Seterar el view al constructor builder.
        botonCancelar.setOnClickListener(new RenombrarDismissListener(this));
        botonGuardar.setOnClickListener(new GuardarRenombrarListener(this));
        builder.setView(view);
        return builder.create();
    }
}
