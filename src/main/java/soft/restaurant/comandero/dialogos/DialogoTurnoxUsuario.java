/*
 * Lets the user pick a shift from the list handed to newInstance. The list is shown in a
 * RecyclerView whose adapter reports the choice back through turnoseleccionado, which stores the
 * shift id and its position. The list is held in a static field, so every instance shares it and
 * it stays set after the dialog closes. onCreateDialog styles the view from the stored background
 * color and the StringUtils2.getPulgadas value, reads optional arguments, and wires accept and
 * cancel to listener objects that receive this fragment. Those objects can read the public
 * posicion and idturno, which hold -1 and 0 until a row is chosen.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorTurnoxUsuario;
import soft.restaurant.comandero.entidades.TurnoXusuario;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.DividerItemDecoration;
import soft.restaurant.comandero.interfaces.Turnoxusuarioseleccionado;

import unnamed.AceptarTurnoListener;
import unnamed.CancelarTurnoListener;
import unnamed.StringUtils2;

public class DialogoTurnoxUsuario extends DialogFragment implements Turnoxusuarioseleccionado {
    //Declaración de componentes y variables para impresión
    public static List<TurnoXusuario> listaturnos;
    public RecyclerView recyclerTurnos;
    public AdaptadorTurnoxUsuario adaptadorTurnoxUsuario;
    public Button botonCancelar;
    public Button botonAceptar;
    /**
     * -1 marks that no row has been picked yet; turnoseleccionado replaces it with the adapter's
     * position.
     */
    public int posicion=-1;
    public int servicio=0;
    public int idturno=0;
    public static List<String> listafiltrada;
    public boolean espagoexterno=false;
    public int colorFondo=0;
    public LinearLayout layoutTurno;
    public TextView leyenda;
    public boolean easygo;
    public DialogoTurnoxUsuario()
    {

    }
    /**
     * The list goes into the static field rather than into the arguments, so the last list passed
     * here is the one any instance shows, and the returned fragment has no Bundle unless the
     * caller adds one.
     */
    public static DialogoTurnoxUsuario newInstance(List<TurnoXusuario> UsuariosTurnos){
        DialogoTurnoxUsuario dialog=new DialogoTurnoxUsuario();
        listaturnos=UsuariosTurnos;
        return dialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View view=inflater.inflate(R.layout.dialogoturnoxusuario,(ViewGroup)getActivity().findViewById(R.id.Layout_turno_usuario));
        builder.setView(view);
        recyclerTurnos=view.findViewById(R.id.listturnos);
        botonAceptar=view.findViewById(R.id.btnAceptarturno);
        botonCancelar=view.findViewById(R.id.btnCancelarturno);
        colorFondo=ConsultaSharedPreferences.getcolorfondo(getActivity());
        layoutTurno=view.findViewById(R.id.Layout_turno_usuario);
        leyenda=view.findViewById(R.id.txtleyendaapertura);
        double pulgadas= StringUtils2.getPulgadas(this);
        // Only readings above 9.5 are restyled: colorFondo 1 gives black legend text on the white
        // form, 2 gives the contrast background, and any other value keeps the layout's own.
        if (pulgadas > 9.5) {
            switch (colorFondo){
                case 1:
                    StringUtils2.aplicaColorTexto(this, R.color.negro,leyenda);
                    layoutTurno.setBackgroundResource(R.drawable.formablancadialogos);
                    break;
                case 2:
                    layoutTurno.setBackgroundResource(R.drawable.boton_cambio_constraste);
                    break;
            }
        }
        // Arguments are optional here; without them espagoexterno and easygo stay false and
        // servicio stays 0, so the cancel button remains visible.
        if(getArguments()!=null){
            espagoexterno=getArguments().getBoolean("pagoexterno");
            servicio=getArguments().getInt("servicio");
            easygo=getArguments().getBoolean("easygoband");
        }
        // When the easygoband flag is true, the cancel button is removed from the layout, leaving
        // accept as the remaining button.
        if(easygo){
            botonCancelar.setVisibility(View.GONE);
        }
        // A null list skips the adapter entirely, so the recycler shows no rows but the buttons
        // still work.
        if(listaturnos !=null){
            adaptadorTurnoxUsuario=new AdaptadorTurnoxUsuario(listaturnos,getActivity(),this);
            recyclerTurnos.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerTurnos.hasFixedSize();
            recyclerTurnos.setAdapter(adaptadorTurnoxUsuario);
            recyclerTurnos.addItemDecoration(new DividerItemDecoration(getActivity(),7));
        }
        /**
         * Listener para el botón aceptar
         */
        botonAceptar.setOnClickListener(new AceptarTurnoListener(this));
        botonCancelar.setOnClickListener(new CancelarTurnoListener(this));
        return builder.create();
    }
    @Override
    public void turnoseleccionado(int idturno, int posicion) {
        // This only records the choice; it does not close the dialog or trigger any other action.
        this.posicion=posicion;
        this.idturno=idturno;
    }
}
