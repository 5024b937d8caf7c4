/*
 * Shows a non-cancelable dialog that lists the load entries produced by CargaDatos.llenarLista and
 * lets the user toggle them before starting a load. The list is built on each onCreateDialog,
 * given to Adaptador_listacarga for the ListView, and returned by getListaCargas to code holding
 * the fragment. Row taps, the update button and the cancel button each get a listener built with
 * this fragment. Styling follows the "Configuracion" preferences, the orientation and the
 * screen-size value, and in orientation 1 onStart makes the window fill the screen.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.Adaptador_listacarga;
import soft.restaurant.comandero.entidades.CargaDatos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.StringUtils2;
import unnamed.CancelarCargaClickListener;
import unnamed.ToggleSelectionListener;
import unnamed.LoadDataClickListener;

public class DialogoCargarDatos extends DialogFragment {
    public Adaptador_listacarga adaptadorLista;
    public TextView lblTituloCarga, lblInstrucciones;
    public List<CargaDatos> listaCargas = new ArrayList<>();
    public int orientacion = 0;
    public boolean cambiarFondo;
    public int colorFondo = 0;

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public DialogoCargarDatos() {
    }

    public static DialogoCargarDatos newInstance(){
        return new DialogoCargarDatos();
    }

    /**
     * Turns the title and instructions black. Both labels are bound before the styling block calls
     * this.
     */
    public void cambiarobjetosblancos(){
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblTituloCarga);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblInstrucciones);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragmento_carga, null);
        builder.setView(v);
        setCancelable(false);
        // The list is rebuilt on every dialog creation, replacing the empty list the field starts
        // with.
        listaCargas = CargaDatos.llenarLista(getActivity());
        LinearLayout fondoError = (LinearLayout) v.findViewById(R.id.fondoFragmenError);
        ListView listViewError = (ListView) v.findViewById(R.id.listErrores);
        Button cancelar = (Button) v.findViewById(R.id.btnCancelar);
        Button actualizar = (Button) v.findViewById(R.id.btnActualizar);
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        adaptadorLista = new Adaptador_listacarga(getActivity(),listaCargas);
        listViewError.setAdapter(adaptadorLista);
        SharedPreferences Preferencias = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = Preferencias.getBoolean("CambiarFondo",cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double pulgadas = StringUtils2.obtenerPulgadas(this);
        lblTituloCarga = (TextView) v.findViewById(R.id.tituloCarga);
        lblInstrucciones = (TextView) v.findViewById(R.id.txtinstrucciones);

        // Under contrast styling, the update button uses the smaller contrast drawable. The
        // panel's contrast background is replaced below when a large screen has colorFondo 1.
        if(cambiarFondo){
            fondoError.setBackgroundResource(R.drawable.boton_cambio_constraste);
            actualizar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            cancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        // Above 9.5 with colorFondo 1, orientation 0 uses formablancadialogos and any other
        // orientation fondohorizontalblanco. All other cases keep the earlier styling.
        if(pulgadas > 9.5){
            if(orientacion == 0) {
                if(colorFondo == 1){
                    cambiarobjetosblancos();
                    fondoError.setBackgroundResource(R.drawable.formablancadialogos);
                }
            }else {
                if(colorFondo == 1){
                    cambiarobjetosblancos();
                    fondoError.setBackgroundResource(R.drawable.fondohorizontalblanco);
                }
            }
        }

        cancelar.setOnClickListener(new CancelarCargaClickListener(this));

        listViewError.setOnItemClickListener(new ToggleSelectionListener(this));

        actualizar.setOnClickListener(new LoadDataClickListener(this));

        return builder.create();
    }

    /**
     * In orientation 1 the window is set to MATCH_PARENT in both directions once the dialog
     * exists. Other orientations keep the default size.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && orientacion == 1) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int heigth = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, heigth);
        }
    }

    /**
     * Returns the raw List held in listaCargas, the same list passed to the adapter, so callers
     * get unchecked element types.
     */
    public static List getListaCargas(DialogoCargarDatos dialogoCargarDatos){
        return dialogoCargarDatos.listaCargas;
    }
}
