/*
 * Builds a non-cancelable dialog for handing an account over to another waiter. It reads the
 * account, user, current waiter and table from the arguments. It then queries the users whose
 * identificador is 1 and whose idmesero differs from the current one, and shows them in a grid to
 * choose from. Styling depends on the "Configuracion" preferences, the orientation and the
 * screen-size value, and in orientation 1 onStart stretches the window to fill the screen.
 * setNuevoMesero stores the chosen waiter in nuevoMesero and getNuevoMesero reads it back; static
 * getters return the argument values.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorCambiarMesero;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import unnamed.StringUtils2;
import unnamed.CancelarMeseroClickListener;
import unnamed.CambiarMeseroClickListener;
import unnamed.MeseroItemClickListener;

public class DialogoCambiarMesero extends DialogFragment {
    /**
     * nuevoMesero starts empty, so getNuevoMesero returns an empty string until setNuevoMesero
     * stores a choice. The other strings stay null when there are no arguments.
     */
    public String idCuenta, usuario, idMeseroActual, mesa, nuevoMesero = "";
    public EditText campoNombreMesero;
    public TextView lblNumeroMesero, lblCuentaMesero, lblTituloMesero, lblInfoMesero, lblCampoMesero, lblNumeroMeseroAlterno, lblMeseroSeleccionado;
    public List<Usuarios> listaMeseros = new ArrayList<>();
    public AdaptadorCambiarMesero adaptadorCambiarMesero;
    public int orientacion = 0;
    public boolean cambiarFondo;
    public int colorFondo = 0;

    /**
     * The empty public constructor lets the framework recreate the fragment, for example after a
     * rotation.
     */
    public DialogoCambiarMesero() {
    }

    public static DialogoCambiarMesero newIntance(){
        return new DialogoCambiarMesero();
    }

    /**
     * Turns every header label black and gives the name field the fondo_dialogos background. It
     * reads the label fields, so it must run only after they are bound in onCreateDialog.
     */
    public void cambiarobjetosblancos(){
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblTituloMesero);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblNumeroMesero);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblInfoMesero);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblCuentaMesero);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblCampoMesero);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblNumeroMeseroAlterno);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblMeseroSeleccionado);
        campoNombreMesero.setBackgroundResource(R.drawable.fondo_dialogos);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragmento_cambio_mesero, null);
        builder.setView(v);

        setCancelable(false);
        lblNumeroMesero = (TextView) v.findViewById(R.id.lblNumeroMesero);
        lblCuentaMesero = (TextView) v.findViewById(R.id.lblCuentaMesero);
        campoNombreMesero = (EditText) v.findViewById(R.id.txtNombreMesero);
        GridView gridMeseros = (GridView) v.findViewById(R.id.gridMeseros);

        Button cancelar = (Button) v.findViewById(R.id.btnCancelarCambioMesero);
        Button aceptar = (Button) v.findViewById(R.id.btnAceptarCambioMesero);
        LinearLayout fondoCambiar = (LinearLayout) v.findViewById(R.id.fondoCambioMesero);
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        SharedPreferences Preferencias = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = Preferencias.getBoolean("CambiarFondo",cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double pulgadas = StringUtils2.obtenerPulgadas(this);

        // These lookups must come before the styling block below, which calls
        // cambiarobjetosblancos. lblNumeroMeseroAlterno uses the same view id as lblNumeroMesero,
        // and lblCuentaMesero is looked up again here.
        lblTituloMesero = (TextView) v.findViewById(R.id.textView);
        lblInfoMesero = (TextView) v.findViewById(R.id.textView13);
        lblCuentaMesero = (TextView) v.findViewById(R.id.lblCuentaMesero);
        lblCampoMesero = (TextView) v.findViewById(R.id.textView11);
        lblNumeroMeseroAlterno = (TextView) v.findViewById(R.id.lblNumeroMesero);
        lblMeseroSeleccionado = (TextView) v.findViewById(R.id.lblTituloMeseroSeleccionado);
        RelativeLayout rltaLayout = (RelativeLayout) v.findViewById(R.id.rltmeseros);
        LinearLayout lnEdtText =  (LinearLayout) v.findViewById(R.id.edtmesero);
        // Contrast styling is applied before the size branch. So with colorFondo 1 on a large
        // screen, the panel ends with the white drawable while the buttons keep the contrast one.
        if(cambiarFondo){
            fondoCambiar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            aceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        // Colours change only for a value above 9.5 together with colorFondo 1. Orientation 0 uses
        // formablancadialogos, and any other orientation uses fondohorizontalblanco.
        if(pulgadas > 9.5){
            if(orientacion == 0) {
                if(colorFondo == 1){
                    cambiarobjetosblancos();
                    fondoCambiar.setBackgroundResource(R.drawable.formablancadialogos);
                }
            }else {
                if(colorFondo == 1){
                    cambiarobjetosblancos();
                    fondoCambiar.setBackgroundResource(R.drawable.fondohorizontalblanco);
                }
            }
        }

        Bundle datos = this.getArguments();
        if(datos!=null){
            idCuenta = datos.getString("idcuenta","");
            usuario = datos.getString("usuario","");
            idMeseroActual = datos.getString("idmeseroactual","");
            mesa = datos.getString("mesa","");
        }
        // The selection keeps rows with identificador 1 and excludes the current waiter through
        // the bound argument. For example, with idmeseroactual "7" every matching user except
        // idmesero 7 is returned.
        listaMeseros = ConsultaBD.selectUsuarios(getActivity(),
                new String[]{"identificador = 1 AND idmesero !=?"},
                new String[]{idMeseroActual},
                null);

        // When the query yields null, the grid gets no adapter and stays empty, and
        // adaptadorCambiarMesero remains null.
        if(listaMeseros!=null)
        {
            adaptadorCambiarMesero = new AdaptadorCambiarMesero(listaMeseros,getActivity());
            gridMeseros.setAdapter(adaptadorCambiarMesero);
        }

        // The header shows the user and the account passed in the arguments.
        lblNumeroMesero.setText(usuario);
        lblCuentaMesero.setText(idCuenta);

        cancelar.setOnClickListener(new CancelarMeseroClickListener(this));

        aceptar.setOnClickListener(new CambiarMeseroClickListener(this));

        gridMeseros.setOnItemClickListener(new MeseroItemClickListener(this));

        return builder.create();
    }

    /**
     * Resizing is done in onStart, once the dialog exists. In orientation 1 the window fills the
     * screen in both directions; other orientations keep the default size.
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

    public static EditText getCampoNombreMesero(DialogoCambiarMesero dialogoCambiarMesero){
        return dialogoCambiarMesero.campoNombreMesero;
    }

    public static String getNuevoMesero(DialogoCambiarMesero dialogoCambiarMesero){
        return dialogoCambiarMesero.nuevoMesero;
    }

    public static String getUsuario(DialogoCambiarMesero dialogoCambiarMesero){
        return dialogoCambiarMesero.usuario;
    }

    public static String getMesa(DialogoCambiarMesero dialogoCambiarMesero){
        return dialogoCambiarMesero.mesa;
    }

    public static String getIdCuenta(DialogoCambiarMesero dialogoCambiarMesero){
        return dialogoCambiarMesero.idCuenta;
    }

    /**
     * Writes the chosen waiter into the given fragment and returns the same value.
     */
    public static String setNuevoMesero(DialogoCambiarMesero dialogoCambiarMesero, String nuevoMesero){
        dialogoCambiarMesero.nuevoMesero = nuevoMesero;
        return nuevoMesero;
    }
}
