/*
 * Shows a dialog for entering a waiter's opening amount and, on accept, starts a background check
 * of whether that waiter's shift is already open. The amount is prefilled from a stored fixed cash
 * fund, and the waiter and station ids come from the fragment arguments read in onCreateDialog.
 * The accept handler copies those ids and the typed amount into VerificarTurnoTask and dismisses
 * the dialog. That task fetches the shift state through ConsultaServicios and decodes a Base64
 * JSON array. It then either launches AbrirCerrarTurnoxMesero to open the shift, or shows a toast
 * and calls back the hosting MeseroPrincipal.
 */
package soft.restaurant.comandero.dialogos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.AbrirCerrarTurnoxMesero;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.sqlite.ConsultaServicios;

import unnamed.AmountTextWatcher;
import unnamed.ClearTextTouchListener;

public class DialogoAbrirTxM extends DialogFragment implements View.OnClickListener{
    public EditText amountField;
    public String meseroId;
    public String estacionId;
    public String amount;
    /**
     * Read from the "CambiarFondo" preference; the field's own value (false on first creation) is
     * the default when the key is absent.
     */
    public boolean changeBackground;
    public int orientation = 0; //0 esta en vertical; 1 esta en horizontal
    /**
     * Only 1 and 0 change the layout background in onCreateDialog; any other stored value leaves
     * it untouched.
     */
    public int backgroundColor = 0;

    /**
     * Static accessor that takes the instance as its argument; it returns whatever onCreateDialog
     * last stored, 0 before that.
     */
    public static int getOrientation(DialogoAbrirTxM dialogo) {
        return dialogo.orientation;
    }

    /**
     * Null until onCreateDialog has run, because the field is only assigned there.
     */
    public static EditText getAmountField(DialogoAbrirTxM dialogo) {
        return dialogo.amountField;
    }

    /**
     * Sets no arguments, so a caller must supply "idmesero" and "idestacion" with setArguments
     * before the dialog is created; otherwise both ids stay null and a null waiter id reaches the
     * task.
     */
    public static DialogoAbrirTxM newInstance() {
        DialogoAbrirTxM dialogofrag = new DialogoAbrirTxM();
        return dialogofrag;
    }
    @Override
    public void onClick(View view) {
        // Only the two footer buttons register this listener, so any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.btnAceptarAbrir_Turno:
                amount = amountField.getText().toString();
                // Empty text and a lone "." are rejected, leaving the dialog open with an error on
                // the field; anything else passes, e.g. "0.00" or "12.5", and is sent to the task
                // as text.
                if (!TextUtils.isEmpty(amount)) {
                    if (!amount.equals(".")) {
                        // The task gets the activity rather than this fragment, so it can still
                        // use it after dismiss() below removes the dialog; the result is handled
                        // only after the dialog is gone.
                        new VerificarTurnoTask(getActivity(), meseroId, amount, estacionId).execute(new Void[0]);
                        dismiss();
                    } else {
                        // The field is cleared first so the "." does not remain when the user
                        // retypes.
                        amountField.setText("");
                        amountField.setError("El monto no puede ser punto decimal. Intente de nuevo.");
                        amountField.requestFocus();
                    }
                } else {
                    amountField.setError("El monto no puede quedar vacio.");
                    amountField.requestFocus();
                }
                break;
            case R.id.btnCancelarAbrir_Turno:
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Button btnfooter1;
        Button btnfooter2;
        TextView texto;
        LinearLayout layoutapertura;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent; the AlertDialog built below supplies the window.
        View v = inflater.inflate(R.layout.dialogo_turno_apertura, null,false);
        builder.setView(v);
        amountField = (EditText) v.findViewById(R.id.txtImportePrecioapertura);

        btnfooter1 = (Button) v.findViewById(R.id.btnAceptarAbrir_Turno);
        btnfooter2 = (Button) v.findViewById(R.id.btnCancelarAbrir_Turno);
        layoutapertura = (LinearLayout) v.findViewById(R.id.Layout_turno_apertura);
        texto = (TextView)v.findViewById(R.id.txtleyendaapertura);
        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        changeBackground = prefs.getBoolean("CambiarFondo", changeBackground);
        backgroundColor = ConsultaSharedPreferences.getcolorfondo(getActivity());
        LinearLayout contenerfondo = (LinearLayout)v.findViewById(R.id.contenerfondo);
        btnfooter1.setOnClickListener(this);
        btnfooter2.setOnClickListener(this);
        // A positive fund is shown through String.valueOf of the float, e.g. 150 becomes "150.0";
        // zero or a negative value shows "0.00".
        float monto = ConsultaSharedPreferences.getFondoFijoCaja(getActivity().getApplicationContext());
        String cajafija;
        if(monto>0){
             cajafija = String.valueOf(monto);
        }else{
            cajafija = "0.00";
        }
        amountField.setText(cajafija);
        // Selecting the prefilled amount lets the first keystroke replace it.
        amountField.selectAll();
        orientation = ConsultaSharedPreferences.getorientacion(getActivity());
        // Arguments are optional here, unlike in the other dialogs, which call getArguments()
        // without a check.
        if(getArguments()!=null) {
            Bundle bundle = getArguments();

            meseroId = bundle.getString("idmesero");
            estacionId = bundle.getString("idestacion");
        }

        // The contrast drawables are applied first, so for background values 1 and 0 the switch
        // below overwrites the layout background again, while the buttons keep the contrast
        // drawable.
        if(changeBackground){
            layoutapertura.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnfooter1.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnfooter2.setBackgroundResource(R.drawable.boton_cambio_constraste);
            texto.setTextColor(getResources().getColor(R.color.blanco));

        }
        switch (backgroundColor) {
            case 1:
                amountField.setBackgroundResource(R.drawable.fondo_dialogos);
                layoutapertura.setBackgroundResource(R.drawable.formablancadialogos);
                break;
            case 0:
                layoutapertura.setBackgroundResource(R.drawable.forma);
                break;

        }

        // The numeric decimal keyboard still allows a lone ".", which is why onClick rejects it.
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountField.addTextChangedListener(new AmountTextWatcher(this));
        amountField.setOnTouchListener(new ClearTextTouchListener(this));
        android.app.AlertDialog b = builder.create();
        return b;
    }

    /**
     * Static nested task, so it holds no implicit reference to the fragment, only the fields
     * copied in the constructor.
     */
    static class VerificarTurnoTask extends AsyncTask {
        public Activity activity;
        public String meseroId;
        public String amount;
        public String estacionId;
        public VerificarTurnoTask(Activity activity, String meseroId, String amount, String estacionId) {
            this.activity = activity;
            this.meseroId = meseroId;
            this.amount = amount;
            this.estacionId = estacionId;
        }
        @Override
        public Object doInBackground(Object[] objects) {
            // Queries the path with the waiter id; the return value goes unchanged to
            // onPostExecute, which casts it to String.
            return new ConsultaServicios(activity).getService("/Servicio/TurnoxMesero/", false, meseroId);
        }

        @Override
        public void onPostExecute(Object o) {
            String resultado = (String) o;
            boolean turnoabierto = false;
            // A null response counts as no open shift, so the opening path below runs.
            if (resultado != null) {
                // The response is Base64 text holding a JSON array; e.g. [{"turnoabierto":"true"}]
                // marks the shift open, and any element with "true" sets the flag, which later
                // elements never clear.
                byte[] datos = Base64.decode(resultado, Base64.DEFAULT);
                String json = new String(datos);
                JSONArray array = null;
                try {
                    array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json_data = array.getJSONObject(i);
                        String turno = json_data.getString("turnoabierto");
                        if (turno.equals("true")) {
                            turnoabierto = true;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            if (!turnoabierto) {
                // Passes the typed amount as text, four zero values and the waiter id to the
                // constructor, and the station id as the only execute argument.
                new AbrirCerrarTurnoxMesero(activity, true, amount, 0.0, 0.0, 0.0, 0.0, meseroId).execute(new String[]{estacionId});
            } else {
                ToastPersonalizado.getInstance(activity).showToastMessage("El turno de este mensero ya ha sido abierto.", 3);
                ((MeseroPrincipal) activity).TurnoAbierto();
            }
        }
    }
}
