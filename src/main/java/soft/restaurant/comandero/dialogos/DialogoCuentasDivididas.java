/*
 * Displays the split accounts of one table in a grid, in a dialog that cannot be dismissed by back
 * or outside taps and has only a cancel button. The list of tables is handed over through a static
 * field set by newInstance, while the table label comes from the "mesa" argument. Creating the
 * dialog also clears the host activity's seleccionado flag, so the host must be a MeseroPrincipal
 * or the cast throws.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorCuentas;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.CuentasDivididasCancelListener;
import unnamed.StringUtils2;

public class DialogoCuentasDivididas extends DialogFragment {
    /**
     * Static, so every instance shares one list and the most recent newInstance call decides what
     * any dialog shows.
     */
    public static List<Mesas> mesas;
    public GridView divididasGrid;
    public TextView mesaLabel;
    public Button cancelarButton;
    public boolean cambiarFondo;
    public int colorFondo;
    public DialogoCuentasDivididas(){
        colorFondo = 0;
    }
    /**
     * No arguments bundle is set here; the caller must supply one, since onCreateDialog reads
     * "mesa" from getArguments() without a null check.
     */
    public static DialogoCuentasDivididas newInstance(List<Mesas> mesas)
    {
        DialogoCuentasDivididas dialogo = new DialogoCuentasDivididas();
        DialogoCuentasDivididas.mesas =mesas;
        return dialogo;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_division,(ViewGroup) getActivity().findViewById(R.id.layoutCuentaDividida));
        builder.setView(view);
        setCancelable(false);
        ((MeseroPrincipal)getActivity()).seleccionado = false;
        divididasGrid                  = (GridView)view.findViewById(R.id.gridvdivididas);
        LinearLayout layoutDiivd      = (LinearLayout) view.findViewById(R.id.layoutCuentaDividida);
        SharedPreferences preferencias = getActivity().getSharedPreferences("Configuracion",Context.MODE_PRIVATE);
        // Defaults to the field's own value, which is false on a new instance.
        cambiarFondo =  preferencias.getBoolean("CambiarFondo",cambiarFondo);
        mesaLabel                      = (TextView)view.findViewById(R.id.txtdivididas);
        cancelarButton                 = (Button)view.findViewById(R.id.Cancelardivididas);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double con =   StringUtils2.obtenerVersion(this);        //----------cambio de color
        // The cancel listener is given the dialog itself, so it can act on it when pressed.
        cancelarButton.setOnClickListener(new CuentasDivididasCancelListener(this));
        // Contrast colors are applied first; when the white theme also applies below, it overrides
        // the layout background.
        if(cambiarFondo) {
            layoutDiivd.setBackgroundResource(R.color.grisfuerte);
            cancelarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            mesaLabel.setBackgroundResource(R.color.negro);
        }
        // Strictly greater than 9.5, so 9.5 itself keeps the default look.
        if (con > 9.5) {
            if(colorFondo == 1){
                divididasGrid.setBackgroundResource(R.color.grisheader);
                mesaLabel.setTextColor(getResources().getColor(R.color.negro));
                layoutDiivd.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }
        // A missing key gives an empty string, so the label ends with a trailing space; with mesa
        // "5" it reads the mesa_M text followed by " 5".
        String mesa = this.getArguments().getString("mesa","");
        mesaLabel.setText(getResources().getString(R.string.mesa_M)+ " " + mesa);
        // The grid is built from the static list, not from the arguments.
        AdaptadorCuentas adaptadorCuentas = new AdaptadorCuentas(mesas,getActivity(),2);
        divididasGrid.setAdapter(adaptadorCuentas);
        setCancelable(false);
        return builder.create();
    }
}
