/*
 * Builds a non-cancelable settings dialog that reads the private "Configuracion" preferences,
 * shows each stored value in a checkbox, radio button or spinner, and hands the dialog to save and
 * cancel click listeners. The widgets are kept in public fields and exposed through static getters
 * that take the dialog instance, so the listeners can read the user's choices once onCreateDialog
 * has filled the fields; before that every getter returns null. saveSettings writes the values
 * back in one editor under the same keys that onCreateDialog reads, plus DividirProcesos and
 * UsarDecimales, which this dialog never reads back.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.ConfigCancelListener;
import unnamed.ConfigSaveListener;

public class DialogoConfiguracion extends DialogFragment {

    /**
     * Sets no arguments bundle; every initial value comes from preferences when the dialog is
     * created.
     */
    public static DialogoConfiguracion newInstance()
    {
        DialogoConfiguracion dialogo;
        dialogo = new DialogoConfiguracion();
        return dialogo;
    }

    /**
     * Read from "CambiarFondo" in onCreateDialog with its own current value as the default, which
     * is false on a new instance; when true it switches labels, buttons and spinners to the
     * contrast drawables.
     */
    public boolean cambiarFondo;
    /**
     * Each widget field below is assigned only in onCreateDialog and read by listeners through the
     * static getters.
     */
    public Spinner ordenGruposSpinner;
    public Spinner ordenProdsSpinner;
    public RadioButton horizontalRadio;
    public CheckBox mostrarCheck;
    public CheckBox fechaProdCheck;
    public CheckBox agruparProductosCheck;
    public CheckBox mostrarBadgeCheck;
    public CheckBox usarMitadCheck;
    public CheckBox orientacionCheck;
    public CheckBox usarDecimalesCheck;
    public CheckBox cambiarFondoCheck;
    public CheckBox servicioNotificacionesCheck;
    public CheckBox saldoPropinaCheck;
    /**
     * One radio button per link-check interval; they map to stored VerificaEnlace values 0, 10, 30
     * and 60.
     */
    public RadioButton radio0s;
    public RadioButton radio10s;
    public RadioButton radio30s;
    public RadioButton radio60s;
    /**
     * Inflates the layout, looks up every widget, hides options that do not apply, fills the two
     * sort spinners, applies contrast styling, copies stored preferences into the widgets, and
     * only then attaches the listeners, so they always see populated fields.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With a non-null root this inflate call attaches the layout to the activity's
        // fragmento_configuracion view and returns that root; if the activity has no such view, it
        // returns the new layout itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_configuracion,(ViewGroup) getActivity().findViewById(R.id.fragmento_configuracion));
        builder.setView(view);
        TextView lblvertificarenlace = (TextView) view.findViewById(R.id.lblVerficiarEnlace);
        TextView lblsubtotal = (TextView) view.findViewById(R.id.lblsubtotal);
        ordenGruposSpinner = (Spinner) view.findViewById(R.id.uxOrdenGrupos);
        ordenProdsSpinner  = (Spinner) view.findViewById(R.id.uxOrdenProds);
        Button aceptarConfiguracion = (Button) view.findViewById(R.id.uxAceptarConfiguracion);
        Button cancelarConfiguracion = (Button) view.findViewById(R.id.uxCancelarConfiguracion);
        RadioButton verticalRadio   = (RadioButton)view.findViewById(R.id.rdVertical);
        horizontalRadio  = (RadioButton)view.findViewById(R.id.rdHorizontal);
        mostrarCheck       = (CheckBox)view.findViewById(R.id.uxMostrar);
        fechaProdCheck    = (CheckBox)view.findViewById(R.id.chkFechaProd);
        agruparProductosCheck   = (CheckBox) view.findViewById(R.id.uxAgruparProductos);
        mostrarBadgeCheck     = (CheckBox) view.findViewById(R.id.uMostrarBadge);
        usarMitadCheck     = (CheckBox) view.findViewById(R.id.chkUsarMitad);
        orientacionCheck        =(CheckBox) view.findViewById(R.id.chkOrientacion);
        usarDecimalesCheck      =(CheckBox) view.findViewById(R.id.chkUsarDecimales);
        cambiarFondoCheck       = (CheckBox) view.findViewById(R.id.chkCambiarFondo);
        servicioNotificacionesCheck  = (CheckBox) view.findViewById(R.id.chkServicioNotificaciones);
        saldoPropinaCheck        = (CheckBox) view.findViewById(R.id.chkSaldoPropina);
        ConsultaSharedPreferences.getorientacion(getActivity());
        // A version below 9.0 hides the notification-service option, for example 8.5 hides it and
        // 9.0 keeps it.
        double version = ConsultaSharedPreferences.verificaVersionSR2(getActivity().getApplicationContext());
        if(version < 9.0){
            servicioNotificacionesCheck.setVisibility(View.GONE);
        }
        // The decimals checkbox is hidden unconditionally and is never set from preferences here,
        // yet its getter still hands it to the listeners.
        usarDecimalesCheck.setVisibility(View.GONE);
        radio0s      = (RadioButton)view.findViewById(R.id.rd0s);
        radio10s     = (RadioButton)view.findViewById(R.id.rd10s);
        radio30s     = (RadioButton)view.findViewById(R.id.rd30s);
        radio60s     = (RadioButton)view.findViewById(R.id.rd60s);
        LinearLayout linearLayoutConfiguracion = (LinearLayout) view.findViewById(R.id.fragmento_configuracion);

        // The back key and taps outside do not dismiss the dialog, so closing is left to the two
        // button listeners.
        setCancelable(false);
        // Spinner positions double as the stored sort codes: groups offer indexes 0 to 2 (ID,
        // Nombre, Prioridad) and products 0 to 1 (ID, Nombre).
        String[] columnasg = {getResources().getString(R.string.ID),getResources().getString(R.string.Nombre),getResources().getString(R.string.Prioridad)};
        String[] columnasp = {getResources().getString(R.string.ID),getResources().getString(R.string.Nombre)};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_adapter_white_srm,columnasg );
        aa.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
        ordenGruposSpinner.setAdapter(aa);

        ArrayAdapter<String> ab = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_adapter_white_srm,columnasp );
        ab.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
        ordenProdsSpinner.setAdapter(ab);
        // Same file name and mode as saveSettings, so values written there are what this method
        // reads on the next opening.
        SharedPreferences preferencias = getActivity().getSharedPreferences("Configuracion",Context.MODE_PRIVATE);
        //----------cambio de color
        cambiarFondo =  preferencias.getBoolean("CambiarFondo",cambiarFondo);
        ConsultaSharedPreferences.getcolorfondo(getActivity());
        ConsultaSharedPreferences.verificaVersionSR2(getActivity().getApplicationContext());
        // Contrast styling is applied before the stored values are copied into the widgets and
        // does not depend on them.
        if(cambiarFondo) {
            lblvertificarenlace.setTextColor(getResources().getColor(R.color.blanco));
            lblsubtotal.setTextColor(getResources().getColor(R.color.blanco));
            linearLayoutConfiguracion.setBackgroundResource(R.drawable.boton_cambio_constraste);
            aceptarConfiguracion.setBackgroundResource(R.drawable.boton_cambio_constraste);
            cancelarConfiguracion.setBackgroundResource(R.drawable.boton_cambio_constraste);
            ordenGruposSpinner.setBackgroundResource(R.drawable.spiner_cc);
            ordenProdsSpinner.setBackgroundResource(R.drawable.spiner_cc);

        }
        // Defaults below apply when a key has never been saved, for example OrdendeGrupos 2
        // selects Prioridad and VerificaEnlace 30 selects the 30 s radio.
        final boolean usarSaldoPropina = preferencias.getBoolean("saldoconpropina",false);
        final int ordenGrupos       = preferencias.getInt("OrdendeGrupos",2);
        final int ordenProds        = preferencias.getInt("OrdendeProds",0);
        final int orientacion       = preferencias.getInt("Orientacion",0);
        final boolean mostrarFoto   = preferencias.getBoolean("VerImagenes",false);
        final boolean mostrarFecha  = preferencias.getBoolean("MostrarFecha",true);
        final boolean agruparProds  = preferencias.getBoolean("AgruparProductos",false);
        final boolean MostrarBadge  = preferencias.getBoolean("MostrarBadge",false);
        final boolean usarMitades   = preferencias.getBoolean("UsarMitades",false);
        // This local shadows the cambiarFondo field for the rest of the method; it reads the same
        // key and is only used to tick the checkbox.
        final boolean cambiarFondo  = preferencias.getBoolean("CambiarFondo",false);
        final boolean servicioNotificaciones = preferencias.getBoolean("ServicioNotificacion",false);
        final int actualVerificaEnlace = preferencias.getInt("VerificaEnlace",30);
        // Stored 0 checks vertical, 1 checks horizontal and 2 ticks orientacionCheck; any other
        // value leaves the layout's initial states untouched.
        switch (orientacion){
            case 0:
                verticalRadio.setChecked(true);
                break;
            case 1:
                horizontalRadio.setChecked(true);
                break;
            case 2:
                orientacionCheck.setChecked(true);
                break;
        }
        // These checks only ever set a box to true; when a stored flag is false, the box keeps
        // whatever state the layout gives it.
        if(mostrarFoto){
            mostrarCheck.setChecked(true);
        }
        // Inverse of the others: the box is only cleared when MostrarFecha is false, so with the
        // default true it relies on the layout's initial state.
        if(!mostrarFecha){
            fechaProdCheck.setChecked(false);
        }
        if (agruparProds){
            agruparProductosCheck.setChecked(true);
        }
        if (MostrarBadge) {
            mostrarBadgeCheck.setChecked(true);
        }
        if(usarMitades){
            usarMitadCheck.setChecked(true);
        }
        if(cambiarFondo){
            cambiarFondoCheck.setChecked(true);
        }
        if(usarSaldoPropina){
            saldoPropinaCheck.setChecked(true);
        }

        // Unlike the flags above, this one is assigned both ways from the stored value.
        servicioNotificacionesCheck.setChecked(servicioNotificaciones);

        // Each case checks exactly one of the four radios; a stored value other than 0, 10, 30 or
        // 60 leaves them as the layout defines them.
        switch (actualVerificaEnlace)
        {
            case 0:
                radio0s.setChecked(true);
                radio10s.setChecked(false);
                radio30s.setChecked(false);
                radio60s.setChecked(false);
                break;
            case 10:
                radio0s.setChecked(false);
                radio10s.setChecked(true);
                radio30s.setChecked(false);
                radio60s.setChecked(false);
                break;
            case 30:
                radio0s.setChecked(false);
                radio10s.setChecked(false);
                radio30s.setChecked(true);
                radio60s.setChecked(false);
                break;
            case 60:
                radio0s.setChecked(false);
                radio10s.setChecked(false);
                radio30s.setChecked(false);
                radio60s.setChecked(true);
                break;
        }
        // The stored indexes must be within the adapters' ranges: 0 to 2 for groups and 0 to 1 for
        // products.
        ordenGruposSpinner.setSelection(ordenGrupos);
        ordenProdsSpinner.setSelection(ordenProds);

        // The builder already holds the inflated view, so the listeners attached after create
        // still act on the same widgets shown in the dialog.
        AlertDialog alert = builder.create();
        // Both listeners receive this dialog and reach its widgets through the static getters
        // below.
        aceptarConfiguracion.setOnClickListener(new ConfigSaveListener(this));
        cancelarConfiguracion.setOnClickListener(new ConfigCancelListener(this));
        return alert;
    }

    /**
     * Each static getter returns the field of the given instance as-is, so the result is null if
     * onCreateDialog has not run on that instance.
     */
    public static Spinner getOrdenGruposSpinner(DialogoConfiguracion inst) {
        return inst.ordenGruposSpinner;
    }

    public static Spinner getOrdenProdsSpinner(DialogoConfiguracion inst) {
        return inst.ordenProdsSpinner;
    }

    public static RadioButton getHorizontalRadio(DialogoConfiguracion inst) {
        return inst.horizontalRadio;
    }

    public static CheckBox getMostrarCheck(DialogoConfiguracion inst) {
        return inst.mostrarCheck;
    }

    public static CheckBox getFechaProdCheck(DialogoConfiguracion inst) {
        return inst.fechaProdCheck;
    }

    public static CheckBox getAgruparProductosCheck(DialogoConfiguracion inst) {
        return inst.agruparProductosCheck;
    }

    public static CheckBox getMostrarBadgeCheck(DialogoConfiguracion inst) {
        return inst.mostrarBadgeCheck;
    }

    public static CheckBox getSaldoPropinaCheck(DialogoConfiguracion inst) {
        return inst.saldoPropinaCheck;
    }

    public static CheckBox getUsarMitadCheck(DialogoConfiguracion inst) {
        return inst.usarMitadCheck;
    }

    public static CheckBox getOrientacionCheck(DialogoConfiguracion inst) {
        return inst.orientacionCheck;
    }

    public static CheckBox getUsarDecimalesCheck(DialogoConfiguracion inst) {
        return inst.usarDecimalesCheck;
    }

    public static CheckBox getCambiarFondoCheck(DialogoConfiguracion inst) {
        return inst.cambiarFondoCheck;
    }

    public static RadioButton getRadio0s(DialogoConfiguracion inst) {
        return inst.radio0s;
    }

    public static RadioButton getRadio10s(DialogoConfiguracion inst) {
        return inst.radio10s;
    }

    public static RadioButton getRadio30s(DialogoConfiguracion inst) {
        return inst.radio30s;
    }

    public static RadioButton getRadio60s(DialogoConfiguracion inst) {
        return inst.radio60s;
    }

    public static CheckBox getServicioNotificacionesCheck(DialogoConfiguracion inst) {
        return inst.servicioNotificacionesCheck;
    }

    /**
     * Writes every setting through a single editor, so all keys are applied together; f must still
     * be attached, since the preferences come from f.getActivity().
     */
    public static void saveSettings(            DialogoConfiguracion f,
                                                int ordenGrupos,
                                                int ordenProds,
                                                int orientacion,
                                                boolean mostrarFoto,
                                                boolean mostrarFecha,
                                                boolean agruparProds,
                                                int actualVerificaEnlace,
                                                boolean mostrarBadge,
                                                boolean dividirProcesos,
                                                boolean usarMitades,
                                                boolean usarDecimales,
                                                boolean cambiarFondo,
                                                boolean servicioNotificaciones,
                                                boolean usarSaldoPropinas) {

        SharedPreferences preferencias = f.getActivity().getSharedPreferences("Configuracion",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putInt("OrdendeGrupos",ordenGrupos);
        editor.putInt("OrdendeProds",ordenProds);
        editor.putInt("Orientacion",orientacion);
        editor.putBoolean("VerImagenes",mostrarFoto);
        editor.putBoolean("MostrarFecha",mostrarFecha);
        editor.putBoolean("AgruparProductos",agruparProds);
        editor.putInt("VerificaEnlace",actualVerificaEnlace);
        editor.putBoolean("MostrarBadge",mostrarBadge);
        editor.putBoolean("DividirProcesos",dividirProcesos);
        editor.putBoolean("UsarMitades",usarMitades);
        editor.putBoolean("UsarDecimales",usarDecimales);
        editor.putBoolean("CambiarFondo",cambiarFondo);
        editor.putBoolean("ServicioNotificacion",servicioNotificaciones);
        editor.putBoolean("saldoconpropina",usarSaldoPropinas);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting a result.
        editor.apply();
    }
}
