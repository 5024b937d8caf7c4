/*
 * Shows a dialog for entering an open price that cannot be cancelled. It has an amount field
 * filled in from the "precio" argument and fully selected, a spinner offering the
 * ImporteEspecifico and PorcentajeTotal strings, and the currency symbol label. The theme follows
 * the same "CambiarFondo" preference and ConsultaSharedPreferences values as the other dialogs.
 * The spinner, text, touch and button listeners each receive the fragment and reach the field, the
 * spinner and the orientation through the static getters.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.herramientas.SimboloMoneda;

import unnamed.StringUtils2;
import unnamed.PriceTypeSelectedListener;
import unnamed.DismissOnClickListener;
import unnamed.PriceConfirmClickListener;
import unnamed.AmountTextWatcher2;
import unnamed.AmountTouchListener;

public class DialogoPrecioAbierto extends DialogFragment{

    public TextView amountLabel;
    public TextView percentSymbolLabel;
    public TextView moneySymbolLabel;
    public EditText amountInput;
    public Spinner priceTypeSpinner;
    public Button cancelButton;
    public Button acceptButton;
    public int orientation=0;
    public int backgroundColor=0;
    public boolean darkBackground;

    public static EditText getAmountInput(DialogoPrecioAbierto dialogo) {
        return dialogo.amountInput;
    }

    public static Spinner getPriceTypeSpinner(DialogoPrecioAbierto dialogo) {
        return dialogo.priceTypeSpinner;
    }

    public static int getOrientation(DialogoPrecioAbierto dialogo) {
        return dialogo.orientation;
    }

    public static DialogoPrecioAbierto newInstance() {
        return new DialogoPrecioAbierto();
    }

    /**
     * toggleSoftInput flips the keyboard state, so this shows it only if it is hidden when called;
     * onCreateDialog calls it once, right after focusing the amount.
     */
    public void mostrarTeclado(){


        InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    /**
     * Also a toggle rather than a plain hide, so its effect depends on whether the keyboard is
     * showing when it runs.
     */
    public void ocultarTeclado(){
        InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // When the activity has a layoutPrecioAbierto view, the layout is attached to it; when it
        // has none, the root is null and the layout is inflated unattached.
        View vista=inflater.inflate(R.layout.fragment_precioabierto,(ViewGroup) getActivity().findViewById(R.id.layoutPrecioAbierto));
        builder.setView(vista);
        amountLabel=(TextView)vista.findViewById(R.id.lblimportePrecioA);
        percentSymbolLabel=(TextView)vista.findViewById(R.id.lblSimboloPorcentaje);
        moneySymbolLabel=(TextView)vista.findViewById(R.id.lblSimboloDinero);
        amountInput=(EditText)vista.findViewById(R.id.txtImportePrecioA);
        priceTypeSpinner=(Spinner)vista.findViewById(R.id.spnTipoPrecio);
        cancelButton=(Button)vista.findViewById(R.id.btnCancelarPrecioA);
        acceptButton=(Button)vista.findViewById(R.id.btnAceptarPrecioA);
        LinearLayout background=(LinearLayout)vista.findViewById(R.id.layoutPrecioAbierto);
        TextView title=(TextView)vista.findViewById(R.id.textView2);
        SharedPreferences sp=getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        darkBackground=sp.getBoolean("CambiarFondo",darkBackground);
        orientation=ConsultaSharedPreferences.getorientacion(getActivity());
        backgroundColor=ConsultaSharedPreferences.getcolorfondo(getActivity());
        double androidVersion=StringUtils2.getAndroidVersion(this);

        if(darkBackground){

            background.setBackgroundResource(R.color.negro);
            amountLabel.setTextColor(getResources().getColor(R.color.blanco));
            title.setTextColor(getResources().getColor(R.color.blanco));
            acceptButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            priceTypeSpinner.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }
        // Applied after the dark branch, so with both on the background ends as
        // formablancadialogos while the dark text and button styling stays.
        if(androidVersion>9.5 && backgroundColor==1){
            amountInput.setBackgroundResource(R.drawable.fondo_dialogos);
            background.setBackgroundResource(R.drawable.formablancadialogos);
        }

        // The array order fixes the spinner positions: 0 is ImporteEspecifico and 1 is
        // PorcentajeTotal.
        String[] priceTypes=new String[]{getResources().getString(R.string.ImporteEspecifico),getResources().getString(R.string.PorcentajeTotal)};
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity().getApplicationContext(),android.R.layout.simple_spinner_item,priceTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceTypeSpinner.setAdapter(adapter);

        // A missing "precio" gives 0.0; string concatenation always prints a decimal part, so 10
        // shows as "10.0" and 12.5 as "12.5".
        double precio=getArguments().getDouble("precio",0.0);

        amountInput.setText(""+precio);
        // With everything selected, the first key typed replaces the price already in the field
        // instead of adding to it.
        amountInput.setSelectAllOnFocus(true);
        Selection.selectAll(amountInput.getText());
        amountInput.requestFocus();

        mostrarTeclado();

        moneySymbolLabel.setText(new SimboloMoneda().getInstance().CargaSimbolo(getActivity().getApplicationContext()));
        priceTypeSpinner.setOnItemSelectedListener(new PriceTypeSelectedListener(this));



        cancelButton.setOnClickListener(new DismissOnClickListener(this));
        acceptButton.setOnClickListener(new PriceConfirmClickListener(this));

        // The decimal filter is installed only when the decimals preference allows them.
        if(ConsultaSharedPreferences.getPermitirDecimales(getActivity())){
            new InputDecimales().AplicaFiltroDecimales(amountInput,10,2);
        }

        // Added after setText, so the watcher does not fire for the price already placed in the
        // field.
        amountInput.addTextChangedListener(new AmountTextWatcher2(this));

        amountInput.setOnTouchListener(new AmountTouchListener(this));
        return builder.create();
    }





}
