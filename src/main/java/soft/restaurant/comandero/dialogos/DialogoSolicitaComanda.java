package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.AceptarSolicitaListener;
import unnamed.CancelarSolicitaListener;
import unnamed.StringUtils2;

/**
 * Dialog that asks for a folio of up to 7 characters. tipo and idArea come from the arguments and
 * are exposed through the static getters.
 */
public class DialogoSolicitaComanda extends DialogFragment {
    //Declaración de componentes y variables a utilizar.
    public EditText campoFolio;
    public int tipo;
    public boolean cambiarFondo;
    public int colorFondo=0;
    public String idArea="";
    public DialogoSolicitaComanda(){

    }
    //Getters del campo de folio, el tipo y el área.
    public static EditText getCampoFolio(DialogoSolicitaComanda comanda) {
        return comanda.campoFolio;
    }

    public static int getTipo(DialogoSolicitaComanda comanda) {
        return comanda.tipo;
    }
    public static String getIdArea(DialogoSolicitaComanda comanda) {
        return comanda.idArea;
    }

    public static DialogoSolicitaComanda newInstance(){
        DialogoSolicitaComanda dialog=new DialogoSolicitaComanda();
        return dialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_solicita_pass, null);
        builder.setView(view);
        // Back and outside taps are ignored, so only the two buttons close the dialog.
        this.setCancelable(false);
            /*Aquí se indican los ids de cada componente y las variables globales a asignar para su uso posterior
            */
        TextView tituloCaptura = view.findViewById(R.id.txtTituloCapturaPass);
        campoFolio = view.findViewById(R.id.uxCapturaPass);
        Button btnCancelaPass = view.findViewById(R.id.btnCancelaPass);
        Button btnAceptaPass = view.findViewById(R.id.btnAceptaPass);
        LinearLayout layoutDialogo = view.findViewById(R.id.fondoDialogo);
        // The "Configuracion" file is shared with the other dialogs that read "CambiarFondo".
        SharedPreferences preferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = preferences.getBoolean("CambiarFondo", cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double niu=StringUtils2.getPulgadas(this);
        if (cambiarFondo) {
            layoutDialogo.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelaPass.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnAceptaPass.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // When niu exceeds 9.5 and colorFondo is 1, the white background replaces the contrast one
        // set just above. The buttons keep theirs.
        if (niu > 9.5) {
            switch (colorFondo){
                case 1:
                    tituloCaptura.setTextColor(getResources().getColor(R.color.negro));
                    layoutDialogo.setBackgroundResource(R.drawable.formablancadialogos);
                    break;
            }
        }
        tituloCaptura.setText(getResources().getString(R.string.Vercomanda));
        // The field always starts empty, whatever the layout defines.
        campoFolio.setText("");
        campoFolio.setInputType(InputType.TYPE_CLASS_TEXT);
        campoFolio.setHint(getResources().getString(R.string.escribaFolio));
        /*Su aplica filtro permite configurar al cuadro de texto con solo un máximo de 7 caracteres
        */
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(7);
        // setFilters replaces any filters declared in the layout, so this 7-character limit is the
        // only one left. An eighth typed character is dropped, and a longer paste keeps only what
        // fits.
        campoFolio.setFilters(filterArray);
             /*Aquí se asignan los datos recibidos en los argumentos.
             */
        tipo = getArguments().getInt("tipo");
        idArea = getArguments().getString("idarea");
            /*Asignación de los clicklisteners.
              Listener para Aceptar
              Listener para cancelar
            */
        btnCancelaPass.setOnClickListener(new CancelarSolicitaListener(this));
        btnAceptaPass.setOnClickListener(new AceptarSolicitaListener(this));
        return builder.create();
    }
}
