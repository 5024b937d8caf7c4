/*
 * Builds the modal dialog used to open a new account for a table. It inflates one layout and
 * restyles it from stored preferences and screen size. It fills the form from the fragment
 * arguments: table, party size, area, waiter id and an optional Base64 JSON list of hotels.
 * Button, text and touch handling go to listener classes that each receive this fragment and read
 * its state through the public fields or the static accessors. The same instance also serves as
 * its own IAbrirCuenta, so the dialog can swap the form for a progress view while a request runs
 * and restore it afterwards.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.HotelesMoonPalace;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.interfaces.IAbrirCuenta;

import unnamed.IncrementCountClickListener;
import unnamed.ListenerAceptarCuenta;
import unnamed.ListenerCancelarCuenta;
import unnamed.ListenerMenosPersonas;
import unnamed.Pantalla;
import unnamed.TouchListenerCuenta;
import unnamed.TypeHotelesList;
import unnamed.WatcherApellido;
import unnamed.WatcherCuenta;
import unnamed.WatcherHabitacion;

public class DialogoNuevaCuenta extends DialogFragment implements IAbrirCuenta {

    public int orientacion = 0;
    public int colorFondo = 0;
    public String mesa;
    public int personas;
    public String idMesero;
    public IAbrirCuenta callback;
    public Spinner areasSpinner;
    public boolean cambiarFondo;
    public EditText cuentaInput;
    public EditText personasInput;
    public List<HotelesMoonPalace> hoteles = new ArrayList<>();
    public String hotelesEncoded;
    public Spinner hotelesSpinner;
    public EditText apellidoInput;
    public EditText habitacionInput;
    public String idarea;
    public String idcuenta;
    public String idmesa;
    public boolean tieneServicioMoonPalace;
    public LinearLayout habitacionLayout;
    public LinearLayout apellidoLayout;
    public LinearLayout hotelesLayout;
    public LinearLayout consultandoLayout;
    public LinearLayout contenedorCuenta;
    public TextView consultandoText;
    public LottieAnimationView animacionConsultando;

    public DialogoNuevaCuenta() {
        // Empty constructor required for DialogFragment
    }

    // Accesores estáticos de los campos del diálogo
    public static EditText getPersonasInput(DialogoNuevaCuenta cuenta) {
        return cuenta.personasInput;
    }

    public static EditText getCuentaInput(DialogoNuevaCuenta cuenta) {
        return cuenta.cuentaInput;
    }

    /**
     * Returns a raw List whose instance is replaced in onCreateDialog, so callers must read it
     * after the dialog is built; after parsing it can also be null.
     */
    public static List getHoteles(DialogoNuevaCuenta cuenta) {
        return cuenta.hoteles;
    }

    public static int getOrientacion(DialogoNuevaCuenta cuenta) {
        return cuenta.orientacion;
    }

    public static Spinner getAreasSpinner(DialogoNuevaCuenta cuenta) {
        return cuenta.areasSpinner;
    }

    public static String getMesa(DialogoNuevaCuenta cuenta) {
        return cuenta.mesa;
    }

    public static boolean getTieneServicioMoonPalace(DialogoNuevaCuenta cuenta) {
        return cuenta.tieneServicioMoonPalace;
    }

    public static IAbrirCuenta getCallback(DialogoNuevaCuenta cuenta) {
        return cuenta.callback;
    }

    public static String getIdMesero(DialogoNuevaCuenta cuenta) {
        return cuenta.idMesero;
    }

    public static Spinner getHotelesSpinner(DialogoNuevaCuenta cuenta) {
        return cuenta.hotelesSpinner;
    }

    public static EditText getHabitacionInput(DialogoNuevaCuenta cuenta) {
        return cuenta.habitacionInput;
    }

    public static EditText getApellidoInput(DialogoNuevaCuenta cuenta) {
        return cuenta.apellidoInput;
    }

    /**
     * Sets no arguments, yet onCreateDialog reads every input from getArguments(), so the caller
     * must call setArguments with a Bundle before showing the dialog.
     */
    public static DialogoNuevaCuenta newInstance() {
        DialogoNuevaCuenta frag = new DialogoNuevaCuenta();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder constructor = new AlertDialog.Builder(getActivity());
        //Creo la vista de los elementos que tengo en mi dialogo y lo asigno a la variable inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogo = inflater.inflate(
                R.layout.fragmentocuentas,
                (ViewGroup) getActivity().findViewById(R.id.layoutNuevaCuenta));

        Button botonAceptar = (Button) dialogo.findViewById(R.id.uxAceptar);
        Button botonMas = (Button) dialogo.findViewById(R.id.uxBotonMas);
        Button botonMenos = (Button) dialogo.findViewById(R.id.uxBotonMenos);
        Button botonCancelar = (Button) dialogo.findViewById(R.id.uxCancelarAbrir);

        cuentaInput = (EditText) dialogo.findViewById(R.id.uxCuentas);
        personasInput = (EditText) dialogo.findViewById(R.id.uxPersonasCuenta);
        areasSpinner = (Spinner) dialogo.findViewById(R.id.spinAreas);
        hotelesSpinner = (Spinner) dialogo.findViewById(R.id.spinHotelesMoonPalace);
        apellidoInput = (EditText) dialogo.findViewById(R.id.uxApellido);
        habitacionInput = (EditText) dialogo.findViewById(R.id.uxHabitacion);
        consultandoLayout = (LinearLayout) dialogo.findViewById(R.id.linearconsultando);
        contenedorCuenta = (LinearLayout) dialogo.findViewById(R.id.linearcontenedorcuenta);
        hotelesLayout = (LinearLayout) dialogo.findViewById(R.id.linearhotelesmoonpalace);
        habitacionLayout = (LinearLayout) dialogo.findViewById(R.id.linearHabitacion);
        apellidoLayout = (LinearLayout) dialogo.findViewById(R.id.linearApellido);

        LinearLayout linearAreaCuentas = (LinearLayout) dialogo.findViewById(R.id.layoutareacuentas);
        LinearLayout linearLayout = (LinearLayout) dialogo.findViewById(R.id.layoutNuevaCuenta);
        TextView totalcompleto = (TextView) dialogo.findViewById(R.id.uxTotalCompleto);
        TextView preproMOd= (TextView) dialogo.findViewById(R.id.uxPrecioProdMod);
        TextView subtotaltxt = (TextView) dialogo.findViewById(R.id.lblsubtotal);

        consultandoText = (TextView) dialogo.findViewById(R.id.txtconsultando);
        animacionConsultando = (LottieAnimationView) dialogo.findViewById(R.id.animationconsultando);

        // Preferences are read before any styling below because the color value and the contrast
        // flag both decide which backgrounds are applied.
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        tieneServicioMoonPalace = ConsultaSharedPreferences.
                getTieneServicioMoonPalaceActivo(getActivity().getApplicationContext());

        double totalPulgadas = Pantalla.calcularPulgadas(this);

        AsignaFondo.setTextColorFromTextView(colorFondo, consultandoText);

        // Points the callback at this dialog, so listeners that fetch it through getCallback drive
        // consultandoservidor and restablecerabrircuenta on this same view.
        callback = this;

        SharedPreferences pref = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // Uses the field's current value, false unless it was set earlier, as the default when the
        // key is missing.
        cambiarFondo=pref.getBoolean("CambiarFondo", cambiarFondo);

        // This focus is provisional; the service flag later decides whether the account field or
        // the room field ends up focused.
        cuentaInput.selectAll();
        cuentaInput.requestFocus();

        Util.mostrarTeclado(getActivity().getApplicationContext());

        if(cambiarFondo){
            linearLayout.setBackgroundResource(R.drawable.boton_cambio_constraste);
            areasSpinner.setBackgroundResource(R.drawable.spiner_cc);
            botonAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            botonCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            totalcompleto.setTextColor(getResources().getColor(R.color.blanco));
            preproMOd.setTextColor(getResources().getColor(R.color.blanco));
            subtotaltxt.setTextColor(getResources().getColor(R.color.blanco));
        }

        // Applies only on screens where the computed value exceeds 9.5 and the stored color is 1.
        // It runs after the contrast block, so it replaces the container background set there.
        if(totalPulgadas > 9.5 && colorFondo == 1){
            cuentaInput.setBackgroundResource(R.drawable.fondo_dialogos);
            linearLayout.setBackgroundResource(R.drawable.formablancadialogos);
        }

        // Missing keys fall back to an empty table, one person and an empty area; an empty table
        // means the account is not tied to a preset table.
        mesa = getArguments().getString("mesa", "");
        personas = getArguments().getInt("personas", 1);
        String area = getArguments().getString("area", "");

        // Hotel, surname and room rows start hidden and become visible only when the hotel
        // argument decodes to a non-empty list.
        apellidoLayout.setVisibility(View.GONE);
        habitacionLayout.setVisibility(View.GONE);
        hotelesLayout.setVisibility(View.GONE);

        hotelesEncoded = getArguments().getString("hoteles", "");
        if(!TextUtils.isEmpty(hotelesEncoded)){
            String hotelesString = hotelesEncoded;
            hoteles = new ArrayList<>();
            // Decodes the Base64 argument to bytes and builds a string with the platform default
            // charset, which is UTF-8 on Android. Gson then maps that JSON to a list typed by
            // TypeHotelesList.
            byte[] valueDecoded = Base64.decode(hotelesString, Base64.DEFAULT);
            String decodedValue = new String(valueDecoded);
            Gson gson = new Gson();
            Type listType = new TypeHotelesList(this).getType();
            hoteles = gson.fromJson(decodedValue, listType);
            if (hoteles != null && hoteles.size() > 0) {
                habitacionLayout.setVisibility(View.VISIBLE);
                apellidoLayout.setVisibility(View.VISIBLE);
                hotelesLayout.setVisibility(View.VISIBLE);

                // Each spinner entry is the property id, " - ", then the description. The default
                // selection is the last hotel flagged as default: flags on indices 1 and 3 select
                // 3, and no flag leaves index 0.
                String[] items = new String[hoteles.size()];
                int position = 0;

                for(int i = 0; i < hoteles.size(); i++){
                    items[i] = hoteles.get(i).getIdpropiedad() + " - " + hoteles.get(i).getDescripcion();
                    if(hoteles.get(i).isPredeterminador()){
                        position = i;
                    }
                }

                ArrayAdapter<String> spinnerAdapter =
                        new ArrayAdapter<String>(
                                getActivity().getApplicationContext(),
                                R.layout.spinner_adapter_white_srm,
                                items);

                spinnerAdapter.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
                hotelesSpinner.setAdapter(spinnerAdapter);
                hotelesSpinner.setSelection(position);
            }
        }

        // Shows the party size from the arguments, 1 when none was passed.
        personasInput.setText(String.valueOf(personas));

        // A table passed in prefills the account name with it; otherwise the field keeps the
        // layout's text.
        if (!mesa.equals("")) {
            cuentaInput.setText(mesa);
        }

        // The surname field starts disabled regardless of whether the hotel rows are shown.
        apellidoInput.setEnabled(false);

        // The host must be a MeseroPrincipal. The spinner lists every area of listaAreas. With one
        // area or none, the area row is hidden.
        if (((MeseroPrincipal) getActivity()).listaAreas.size() > 1) {
            // The array holds one description per area, in the same order as listaAreas, so a
            // spinner index maps directly to a list index.
            String[] itemsareas = new String[((MeseroPrincipal) getActivity()).listaAreas.size()];
            for (int i = 0; i < ((MeseroPrincipal) getActivity()).listaAreas.size(); i++) {
                itemsareas[i] = ((MeseroPrincipal) getActivity()).listaAreas.get(i).getDescripcion();
            }

            // Create an ArrayAdapter using the string array and a default spinner layout
            ArrayAdapter<String> spinnerAdapter =
                    new ArrayAdapter<String>(
                            getActivity().getApplicationContext(),
                            R.layout.spinner_adapter_white_srm,
                            itemsareas);
            // Specify the layout to use when the list of choices appears
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_adapter_white_srm);

            // Apply the adapter to the spinner
            areasSpinner.setAdapter(spinnerAdapter);
            // Selects the entry whose description equals the area argument. If several match, the
            // last one wins; with no match the spinner keeps its first entry.
            for (int j = 0; j < itemsareas.length; j++) {
                if (area.equals(itemsareas[j])) {
                    areasSpinner.setSelection(j);
                }
            }
            if (mesa.equals("") && itemsareas.length == 1) {
                linearAreaCuentas.setVisibility(View.GONE);
            } else {
                // Without a preset table the waiter may choose the area; with one, the area stays
                // locked to the preselected entry.
                if (mesa.equals(""))
                    areasSpinner.setEnabled(true);
                else
                    areasSpinner.setEnabled(false);
            }

        } else
            linearAreaCuentas.setVisibility(View.GONE);

        // Selects the whole account text again after it may have been replaced, so the first
        // keystroke overwrites the prefilled table name.
        Selection.selectAll(cuentaInput.getText());

        // No default is given, so idMesero is null when the caller omits the key.
        idMesero = getArguments().getString("idmesero");
        constructor.setView(dialogo);
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through what
        // the button listeners do.
        setCancelable(false);
        // Indicamos que los EditText son de tipo texto con mayúscula inicial.
        cuentaInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        habitacionInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        botonMas.setOnClickListener(new IncrementCountClickListener(this));

        botonMenos.setOnClickListener(new ListenerMenosPersonas(this));

        botonCancelar.setOnClickListener(new ListenerCancelarCuenta(this));

        botonAceptar.setOnClickListener(new ListenerAceptarCuenta(this));

        // With the service flag on, focus goes to the room field even when the hotel rows stayed
        // hidden because the list was empty.
        if(tieneServicioMoonPalace){
            cuentaInput.clearFocus();
            habitacionInput.requestFocus();
        } else{
            cuentaInput.requestFocus();
            habitacionInput.clearFocus();
        }

        // Watchers are attached after every programmatic setText above, so prefilling the account
        // and people fields does not trigger them.
        cuentaInput.addTextChangedListener(new WatcherCuenta(this));
        habitacionInput.addTextChangedListener(new WatcherHabitacion(this));
        apellidoInput.addTextChangedListener(new WatcherApellido(this));

        cuentaInput.setOnTouchListener(
                new TouchListenerCuenta(this));

        return constructor.create();
    }

    /**
     * Hides the form and shows the animated "consulting" view. restablecerabrircuenta reverses
     * this, so each call here should be paired with one call there.
     */
    @Override
    public void consultandoservidor() {
        contenedorCuenta.setVisibility(View.GONE);
        consultandoLayout.setVisibility(View.VISIBLE);
        animacionConsultando.playAnimation();
    }

    @Override
    public void restablecerabrircuenta() {
        // The animation is cancelled only while it runs, so calling this method without a prior
        // consultandoservidor just keeps the form visible.
        if (animacionConsultando.isAnimating()) {
            animacionConsultando.cancelAnimation();
        }
        consultandoLayout.setVisibility(View.GONE);

        contenedorCuenta.setVisibility(View.VISIBLE);
    }
}
