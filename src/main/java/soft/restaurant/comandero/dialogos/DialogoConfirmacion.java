/*
 * Shows a yes/no confirmation dialog whose data (waiter id, name, station id and cash, card,
 * voucher and credit amounts) arrives in the arguments bundle and is copied into public fields.
 * The yes and no listeners receive the dialog and read those values back through the static
 * getters. Styling depends on two inputs: the cambiocontraste argument, and a white theme applied
 * when the version exceeds 9.5 and the stored background color is 1.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.ConfirmDialogCancelListener;
import unnamed.ConfirmDialogClickListener;
import unnamed.StringUtils2;

public class DialogoConfirmacion  extends DialogFragment{
    public String idMesero, nombre, idEstacion;
    public double efectivo, tarjeta, vales,credito;
    public boolean cambioContraste;
    public TextView cargoLabel;
    public int colorFondo;
    /**
     * colorFondo starts at 0 and is replaced in onCreateDialog by the stored background color.
     */
    public DialogoConfirmacion(){
        colorFondo = 0;
    }

    public static DialogoConfirmacion newInstance() {
        return new DialogoConfirmacion();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialogo_confirmacion,null,false);
        final Button btnsi = (Button)  view.findViewById(R.id.btnSiCaja);
        Button btnno = (Button)  view.findViewById(R.id.btnNoCaja);
        LinearLayout linearlayourConfirmacion= (LinearLayout) view.findViewById(R.id.linearConfirmaSaldo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double con =   StringUtils2.obtenerVersion(this);
        cargoLabel  =(TextView) view.findViewById(R.id.lblcargo);
        builder.setView(view);
        // Without arguments the fields keep their defaults: null strings, 0.0 amounts and no
        // contrast; a missing key likewise yields null or 0.0 from the bundle.
        if(getArguments() != null){
            Bundle args = getArguments();
            idMesero = args.getString("idmesero");
            nombre = args.getString("nombre");
            idEstacion = args.getString("idestacion");
            efectivo = args.getDouble("efectivo");
            tarjeta = args.getDouble("tarjeta");
            vales = args.getDouble("vales");
            credito= args.getDouble("credito");
            cambioContraste = args.getBoolean("cambiocontraste");
        }
        AlertDialog alert = builder.create();
        // Contrast drawables go on first, so when the white theme also applies below it replaces
        // the layout background set here.
        if (cambioContraste) {
            linearlayourConfirmacion.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnno.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnsi.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // Strictly greater: a version of exactly 9.5 keeps the default look, while 9.6 with
        // colorFondo 1 gets black label text and the white form background.
        if (con > 9.5) {
            if(colorFondo == 1){
                cargoLabel.setTextColor(getResources().getColor(R.color.negro));
                linearlayourConfirmacion.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }
        btnno.setOnClickListener(new ConfirmDialogCancelListener(this));
        btnsi.setOnClickListener(new ConfirmDialogClickListener(this));
        return alert;
    }
    /**
     * Getters return the fields as-is, so they give null or 0.0 until onCreateDialog has read the
     * arguments.
     */
    public static String getIdMesero(DialogoConfirmacion instancia) {
        return instancia.idMesero;
    }

    public static String getNombre(DialogoConfirmacion instancia) {
        return instancia.nombre;
    }

    public static String getIdEstacion(DialogoConfirmacion instancia) {
        return instancia.idEstacion;
    }

    public static double getEfectivo(DialogoConfirmacion instancia) {
        return instancia.efectivo;
    }

    public static double getTarjeta(DialogoConfirmacion instancia) {
        return instancia.tarjeta;
    }

    public static double getVales(DialogoConfirmacion instancia) {
        return instancia.vales;
    }

    public static double getCredito(DialogoConfirmacion instancia) {
        return instancia.credito;
    }
}
