/*
 * Collects the amount for one payment method in a non-cancelable dialog, prefilled from the
 * arguments position, formapago, importe and cambiocontraste. The amount field is filled and fully
 * selected so typing replaces it; the accept listener receives both the dialog and the EditText to
 * read the entered text, and position is read back through the static getter. Contrast and
 * white-theme styling follow the same version and color checks as the other dialogs.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.DeclaracionImporteAcceptListener;
import unnamed.DeclaracionImporteCancelListener;
import unnamed.StringUtils2;

public class DialogoDeclaracionImporte extends DialogFragment {
    public boolean cambioContraste;
    /**
     * Returns the position copied from the arguments, or 0 when none were given.
     */
    public static int getPosition(DialogoDeclaracionImporte instancia)
    {
        return instancia.position;
    }
    public int position = 0;
    public String formaPago = "";
    public  double importe = 0;
    public int colorFondo;
    public DialogoDeclaracionImporte(){
        colorFondo = 0;
    }
    public static DialogoDeclaracionImporte newInstance(){
        DialogoDeclaracionImporte instancia = new DialogoDeclaracionImporte();
        return instancia;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialogo_importe_caja,null);
        builder.setView(view);
        LinearLayout linearlayourImporte= (LinearLayout) view.findViewById(R.id.linearImporteSaldo);
        EditText editTextImporte = (EditText) view.findViewById(R.id.editImporte);
        Button btnaceptar = (Button) view.findViewById(R.id.btnAceptarDeclaracion);
        Button btncerrar = (Button) view.findViewById(R.id.btnCancelarDeclaracion);
        TextView textviewcargoimporte  =(TextView) view.findViewById(R.id.lblcargoImport);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double con =   StringUtils2.obtenerVersion(this);
        Bundle args = getArguments();
        // Without arguments the defaults stand: position 0, an empty payment name and an amount of
        // 0, shown as "0.0".
        if(args != null){
            position  =  args.getInt("position");
            formaPago =  args.getString("formapago");
            importe = args.getDouble("importe");
            cambioContraste = args.getBoolean("cambiocontraste");
        }
        // Applied before the white theme, which replaces the layout background when both hold.
        if (cambioContraste) {
            linearlayourImporte.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnaceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btncerrar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // Strictly greater than 9.5, so only versions above it with colorFondo 1 get the white
        // form and black label.
        if (con > 9.5) {
            if(colorFondo == 1){
                editTextImporte.setBackgroundResource(R.drawable.fondo_dialogos);
                textviewcargoimporte.setTextColor(getResources().getColor(R.color.negro));
                linearlayourImporte.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }
        setCancelable(false);
        // String.valueOf always shows a decimal part, for example 150 becomes "150.0" and 12.5
        // stays "12.5".
        editTextImporte.setText(String.valueOf(importe));
        // Selecting the whole text lets the first keystroke replace the prefilled amount.
        editTextImporte.selectAll();
        textviewcargoimporte.setText("Importe en "+ formaPago);
        // Only the display is uppercased; with formaPago "tarjeta" the label shows "IMPORTE EN
        // TARJETA" while the stored text is unchanged.
        textviewcargoimporte.setAllCaps(true);

        final AlertDialog alert = builder.create();

        btncerrar.setOnClickListener(new DeclaracionImporteCancelListener(this));

        // The listener gets the EditText itself so it can read the amount typed when accept is
        // pressed.
        btnaceptar.setOnClickListener(new DeclaracionImporteAcceptListener(this, editTextImporte ));
        return alert;
    }
}
