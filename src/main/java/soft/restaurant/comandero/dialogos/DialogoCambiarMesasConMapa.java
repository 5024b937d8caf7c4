/*
 * Shows a non-cancelable dialog that either assigns a table to an account or moves the account to
 * another table; the mode depends on whether a non-empty idmesa argument is present. It styles the
 * layout from the "Configuracion" preferences, the orientation and the screen-size value. It loads
 * the available tables from the local database, sorts them and shows them in a grid. The grid, the
 * accept button and the new-table field get listeners built with this fragment. The static
 * accessors read its state, including esCambioMesa and idMesa, and setIdMesa can overwrite idMesa
 * after the dialog is built.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorCambiarMesa;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.StringUtils2;
import unnamed.DismissClickListener;
import unnamed.AceptarMesaMapaClickListener;
import unnamed.MesaMapaTextWatcher;
import unnamed.MesaMapaItemClickListener;

public class DialogoCambiarMesasConMapa extends DialogFragment {
    public EditText campoNombreActualMesa, campoNuevaMesa;
    public TextView  lblNombreActualMesa, lblNombreNuevaMesa, txtSeleccionaMesa, txvTituloAsignarMesa;
    /**
     * idCuenta, usuario and idMesa start as empty strings, so toUpperCase and TextUtils.isEmpty in
     * onCreateDialog still work when no arguments were given.
     */
    public String idCuenta="", usuario="", nuevoIdCuenta, idMesa ="";
    public int orientacion = 0;
    /**
     * esCambioMesa is fixed in onCreateDialog: true when idmesa was non-empty, otherwise false.
     * tieneMesas only mirrors the conmesas argument.
     */
    public boolean tieneMesas, cambiarFondo, esCambioMesa;
    public List<Mesas> cambioMesas = new ArrayList<>();
    public AdaptadorCambiarMesa adaptadorCambiarMesa;
    public int colorFondo = 0;

    public static DialogoCambiarMesasConMapa newInstance() {
        return new DialogoCambiarMesasConMapa();
    }

    /**
     * Turns the four labels black and gives both fields the fondo_dialogos background. It must run
     * after those views are looked up in onCreateDialog, because the fields are null before then.
     */
    public void cambiarobjetosblancos() {
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblNombreNuevaMesa);
        StringUtils2.cambiarColorTexto(this, R.color.negro, lblNombreActualMesa);
        campoNuevaMesa.setBackgroundResource(R.drawable.fondo_dialogos);
        campoNombreActualMesa.setBackgroundResource(R.drawable.fondo_dialogos);
        StringUtils2.cambiarColorTexto(this, R.color.negro, txtSeleccionaMesa);
        StringUtils2.cambiarColorTexto(this, R.color.negro, txvTituloAsignarMesa);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragmento_cambiar_mesa_mapa, null);
        builder.setView(v);
        setCancelable(false);
        txvTituloAsignarMesa = (TextView) v.findViewById(R.id.txvTituloAsignarMesa);
        LinearLayout lnActualMesa = (LinearLayout) v.findViewById(R.id.linearActualMesa);
        campoNombreActualMesa = (EditText) v.findViewById(R.id.txtNombreActualMesa);
        campoNuevaMesa = (EditText) v.findViewById(R.id.txtNombreNuevaMesa);
        Button cancelar = (Button) v.findViewById(R.id.btnCancelarCambioDeMesa);
        Button aceptar = (Button) v.findViewById(R.id.btnAceptarCambioDeMesa);
        LinearLayout fondoCambiar = (LinearLayout) v.findViewById(R.id.fondoCambioMesa);
        GridView  gridViewMesas = (GridView) v.findViewById(R.id.gridMesa);
        txtSeleccionaMesa = (TextView) v.findViewById(R.id.txtSeleccionaMesa);
        ImageView imageMapaMesas = (ImageView) v.findViewById(R.id.CambioCuenta);
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        SharedPreferences Preferencias = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // cambiarFondo starts false, so a missing "CambiarFondo" key leaves the contrast styling
        // off.
        cambiarFondo = Preferencias.getBoolean("CambiarFondo",cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double pulgadas = StringUtils2.obtenerPulgadas(this);

        lblNombreNuevaMesa = (TextView) v.findViewById(R.id.lblTituloNombreNuevaMesa);
        lblNombreActualMesa = (TextView) v.findViewById(R.id.lblTituloNombreActualMesa);
        LinearLayout lnAdaptadorGrid = (LinearLayout) v.findViewById(R.id.adaptergridview),
                lnNuevaMesa = (LinearLayout) v.findViewById(R.id.linealnuevamesa),
                lnMesaActual = (LinearLayout) v.findViewById(R.id.linealmesaactual);
        // Contrast styling comes first, so on a large screen with colorFondo 1 the white
        // background set below replaces it on fondoCambiar, while the buttons keep the contrast
        // drawable.
        if(cambiarFondo){
            fondoCambiar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            aceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
       // Only a screen-size value above 9.5 together with colorFondo 1 changes anything here.
       // Orientation 0 picks formablancadialogos, and any other orientation picks
       // fondohorizontalblanco.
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
            // tieneMesas is passed as its own default, so a missing conmesas key keeps it false.
            tieneMesas = datos.getBoolean("conmesas", tieneMesas);
            idMesa = datos.getString("idmesa", "");
        }
        // An empty or missing idmesa means assign mode: the current-table row is hidden and the
        // title gets the upper-cased account appended. For example, account "a12" gives the
        // asignarMesa text followed by " A12". Otherwise the dialog is in change mode and shows
        // the current table.
        if(TextUtils.isEmpty(idMesa)) {
            imageMapaMesas.setImageResource(R.drawable.mesa);
            lnActualMesa.setVisibility(LinearLayout.GONE);
            txvTituloAsignarMesa.setText(getActivity().getResources().getString(R.string.asignarMesa)+" "+idCuenta.toUpperCase());
            esCambioMesa = false;
        }
        else {
            imageMapaMesas.setImageResource(R.drawable.cambio_area);
            txvTituloAsignarMesa.setText(getActivity().getResources().getString(R.string.cambiarMesa));
            campoNombreActualMesa.setText(idMesa);
            txtSeleccionaMesa.setText(getActivity().getResources().getString(R.string.infoCambiarMesa));
            esCambioMesa = true;
        }
        MetodosBD metodosBD = new MetodosBD(getActivity());
        // The list from consultaMesasDisponibles is sorted in place with the Mesas.ordenaMesas
        // comparator before the adapter is built, so the grid shows the tables in that order.
        cambioMesas = metodosBD.consultaMesasDisponibles();
        Collections.sort(cambioMesas, Mesas.ordenaMesas);
        adaptadorCambiarMesa = new AdaptadorCambiarMesa(cambioMesas, getActivity());
        gridViewMesas.setAdapter(adaptadorCambiarMesa);

        campoNombreActualMesa.setClickable(false);

        cancelar.setOnClickListener(new DismissClickListener(this));

        aceptar.setOnClickListener(new AceptarMesaMapaClickListener(this));

        campoNuevaMesa.addTextChangedListener(new MesaMapaTextWatcher(this));

        // Grid taps go to a listener holding this fragment. setIdMesa lets code with the fragment
        // replace idMesa, and getIdMesa then returns the new value.
        gridViewMesas.setOnItemClickListener(new MesaMapaItemClickListener(this));

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
    }

    /**
     * Returns the mode fixed in onCreateDialog, which is false until the dialog has been built.
     */
    public static boolean getEsCambioMesa(DialogoCambiarMesasConMapa dialogoCambiarMesa){
        return dialogoCambiarMesa.esCambioMesa;
    }
    public static String getIdMesa(DialogoCambiarMesasConMapa dialogoCambiarMesa) {
        return dialogoCambiarMesa.idMesa;
    }
    public static EditText getCampoNuevaMesa(DialogoCambiarMesasConMapa dialogoCambiarMesa){
        return dialogoCambiarMesa.campoNuevaMesa;
    }
    public static String getUsuario(DialogoCambiarMesasConMapa dialogoCambiarMesa){
        return dialogoCambiarMesa.usuario;
    }
    public static String getIdCuenta(DialogoCambiarMesasConMapa dialogoCambiarMesa){
        return dialogoCambiarMesa.idCuenta;
    }

    /**
     * Overwrites idMesa on the given fragment and returns the same value. It changes neither
     * esCambioMesa nor any view.
     */
    public static String setIdMesa(DialogoCambiarMesasConMapa dialogoCambiarMesa, String idMesa) {
        dialogoCambiarMesa.idMesa = idMesa;
        return idMesa;
    }
}
