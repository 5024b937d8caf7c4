/*
 * Presents a grid of five alert types that back presses and outside taps cannot close. A tap
 * arrives through clickAlertC5, which matches the tapped name against the same labels that
 * onCreateDialog adds. The first four types show a toast naming where the alert went and close the
 * dialog through enviaAlerta(false). The fifth hides the grid and logo and shows an SMS
 * confirmation view with its caption, leaving the dialog open. Changes in that view go to a
 * listener object that receives this fragment.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fraggjkee.smsconfirmationview.SmsConfirmationView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorTiposAlerta;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.interfaces.ClickDialogC5;

import unnamed.CancelarC5Listener;
import unnamed.SmsChangeListener;

public class Dialogo_C5_Menu extends DialogFragment implements ClickDialogC5{
    public RecyclerView recyclerAlertas;
    public ImageView logoSrm;
    /**
     * Filled in onCreateDialog; its entries must match the case labels in clickAlertC5 exactly,
     * accents included, or a tap maps to nothing.
     */
    public List<String> alertas = new ArrayList<>();
    public SmsConfirmationView smsConfirmacion;
    public TextView textoConfirmar;
    public Dialogo_C5_Menu(){}
    public static Dialogo_C5_Menu newInstance() {
        return new Dialogo_C5_Menu();
    }
    @Override
    public void clickAlertC5(String nombre_alerta) {
        // An unmatched name keeps -1, and the second switch has no case for -1, so an unknown
        // label is ignored.
        int opcion = -1;
        switch (nombre_alerta){
            case "Código Violeta":
                opcion = 0;
                break;
            case "Bomberos":
                opcion = 1;
                break;
            case "Médico":
                opcion = 2;
                break;
            case "Seguridad":
                opcion = 3;
                break;
            case "Llamar":
                opcion = 4;
                break;
        }
        // For example, "Bomberos" yields 1 from the first switch, so this shows the fire-service
        // toast and closes the dialog; "Llamar" yields 4 and only changes visibility, keeping the
        // dialog open.
        switch (opcion){
            case 0:
                ToastPersonalizado.getInstance(getActivity()).showToastMessage("Código violeta enviado.", 1);
                enviaAlerta(false);
                break;
            case 1:
                ToastPersonalizado.getInstance(getActivity()).showToastMessage("Alerta enviada a los Bomberos.", 1);
                enviaAlerta(false);
                break;
            case 2:
                ToastPersonalizado.getInstance(getActivity()).showToastMessage("Alerta enviada a Servicios Médicos.", 1);
                enviaAlerta(false);
                break;
            case 3:
                ToastPersonalizado.getInstance(getActivity()).showToastMessage("Alerta enviada a la policía.", 1);
                enviaAlerta(false);
                break;
            case 4:
                recyclerAlertas.setVisibility(View.GONE);
                smsConfirmacion.setVisibility(View.VISIBLE);
                logoSrm.setVisibility(View.GONE);
                textoConfirmar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * true hides the keyboard and shows a generic toast before closing, while false only closes;
     * clickAlertC5 passes only false. dismissAllowingStateLoss avoids the exception a plain
     * dismiss throws after the activity has saved its state.
     */
    public void enviaAlerta(boolean seleccion){
        if(seleccion) {
            Util.ocultarTeclado(getActivity().getApplicationContext());
            ToastPersonalizado.getInstance(getActivity()).showToastMessage("Alerta enviada.", 1);
            dismissAllowingStateLoss();
        }
        else{
            dismissAllowingStateLoss();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_c5,null);
        builder.setView(view);
        recyclerAlertas = view.findViewById(R.id.recycler_alertas);
        logoSrm = view.findViewById(R.id.imglogosrmc5);
        Button uxCancelarC5 = view.findViewById(R.id.uxCancelC5);
        textoConfirmar = view.findViewById(R.id.txtConfirmar);
        smsConfirmacion = view.findViewById(R.id.view_confirmation);
        alertas.add("Código Violeta");
        alertas.add("Bomberos");
        alertas.add("Médico");
        alertas.add("Seguridad");
        alertas.add("Llamar");
        setCancelable(false);
        uxCancelarC5.setOnClickListener(new CancelarC5Listener(this));
        AdaptadorTiposAlerta adaptadorAlertas = new AdaptadorTiposAlerta(alertas, this);
        recyclerAlertas.hasFixedSize();
        // The span count equals the list size, so all five alerts sit in a single row.
        recyclerAlertas.setLayoutManager(new GridLayoutManager(view.getContext(), alertas.size()));
        recyclerAlertas.setAdapter(adaptadorAlertas);

        smsConfirmacion.setOnChangeListener(new SmsChangeListener(this));
        return builder.create();
    }

}
