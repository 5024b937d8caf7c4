/*
 * Shows a full-screen dialog for picking the screen orientation: vertical is 0 and horizontal is
 * 1. onCreateDialog looks up the views and reads the dark-theme flag, the stored orientation and
 * the theme color from preferences. It styles the dialog to match, marks the stored orientation as
 * selected and hands this fragment to the four click listeners. seleccionarVertical and
 * seleccionarHorizontal update both preview images and orientacionSeleccionada. guardarOrientacion
 * can store a code under the Orientacion key.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.BitmapFilter;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.AceptarOrientacionClickListener;
import unnamed.CancelarOrientacionClickListener;
import unnamed.ConfiguracionPantallaClickListener;
import unnamed.HorizontalClickListener;
import unnamed.StringUtils2;

public class Dialogo_Configuracion_Pantalla extends DialogFragment {

    /**
     * Taken from ConsultaSharedPreferences.getCambiarFondo. When true, both buttons get the
     * boton_cambio_constraste drawable.
     */
    public boolean cambiarFondo;
    /**
     * Set by the last seleccionar call: 0 for vertical, 1 for horizontal. onCreateDialog always
     * makes one such call.
     */
    public int orientacionSeleccionada;
    public int orientacion=0;
    public int colorFondo=0;
    public TextView txtOrientacion;
    public LinearLayout fondoLayout;
    public ImageView imgVertical;
    public ImageView imgHorizontal;
    public Button cancelarButton;
    public Button aceptarButton;

    //Accesos usados por los listeners del dialogo//
    public static void mostrarVertical(Dialogo_Configuracion_Pantalla dialogo_configuracionPantalla) {
        dialogo_configuracionPantalla.seleccionarVertical();
    }

    public static void mostrarHorizontal(Dialogo_Configuracion_Pantalla dialogo_configuracionPantalla) {
        dialogo_configuracionPantalla.seleccionarHorizontal();
    }

    public static int getOrientacionSeleccionada(Dialogo_Configuracion_Pantalla dialogo_configuracionPantalla) {
        return dialogo_configuracionPantalla.orientacionSeleccionada;
    }

    public static Dialogo_Configuracion_Pantalla newInstance() {
        return new Dialogo_Configuracion_Pantalla();
    }
    /**
     * The views must be looked up before the styling and the seleccionar call, since both write to
     * those fields.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();



        View view = inflater.inflate(R.layout.interfaz_orientacion, (ViewGroup) getActivity().findViewById(R.id.layout_dialogo_pagarcuenta));
        builder.setView(view);
        imgVertical = (ImageView) view.findViewById(R.id.imgvertical);
        imgHorizontal= (ImageView) view.findViewById(R.id.imghorizontal);
        cancelarButton= (Button) view.findViewById(R.id.uxCancelorient);
        aceptarButton= (Button) view.findViewById(R.id.uxAceptarorienta);
        fondoLayout= (LinearLayout) view.findViewById(R.id.fondopantalla);



        SharedPreferences preferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo= ConsultaSharedPreferences.getCambiarFondo(getActivity());
        orientacion= ConsultaSharedPreferences.getorientacion(getActivity());
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        txtOrientacion= (TextView) view.findViewById(R.id.txtorientacion);

        // The negro ColorDrawable set here is replaced by the switch below whenever colorFondo is
        // 0, 1 or 2. The button backgrounds set here remain.
        if (cambiarFondo){
            cancelarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            aceptarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
            fondoLayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
        }

        // Orientation 0 uses the vertical backgrounds and any other value uses the horizontal
        // ones. In both branches only case 1, the white theme, turns txtOrientacion negro; the
        // other cases keep the layout's own text color.
        if (orientacion==0){

            switch (colorFondo) {

                //Naranja//
                case 0:
                    fondoLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
                    break;

                //BLANCO//
                case 1:
                    StringUtils2.aplicarColorTexto(Dialogo_Configuracion_Pantalla.this, R.color.negro, txtOrientacion);
                    fondoLayout.setBackgroundResource(R.drawable.fondoverticalblanco);

                    break;

                //Negro//
                case 2:
                    fondoLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
                    break;
            }
        }
        else {

            switch (colorFondo) {

                //Naranja//
                case 0:
                    fondoLayout.setBackgroundResource(R.drawable.fondohorizontal);
                    break;

                //BLANCO//
                case 1:
                    StringUtils2.aplicarColorTexto(Dialogo_Configuracion_Pantalla.this, R.color.negro, txtOrientacion);
                    fondoLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                    break;

                //Negro//
                case 2:
                    fondoLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
                    break;
            }
        }
        // Here only 1 selects horizontal, and every other stored value starts on vertical. So a
        // value such as 2 gets a horizontal background above but the vertical selection here.
        // Example: a stored 1 calls seleccionarHorizontal, leaving orientacionSeleccionada at 1.
        if (orientacion==1) {
            seleccionarHorizontal();
        }
        else
            seleccionarVertical();
        imgVertical.setOnClickListener(new ConfiguracionPantallaClickListener(this));
        imgHorizontal.setOnClickListener(new HorizontalClickListener(this));
        cancelarButton.setOnClickListener(new CancelarOrientacionClickListener(this));
        aceptarButton.setOnClickListener(new AceptarOrientacionClickListener(this));

        return builder.create();


    }
    /**
     * Fills the screen in both directions after super.onStart(), skipping the step when
     * getDialog() is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Stores the code under Orientacion in the same private "Configuracion" preferences that
     * guardarFondo writes to, and apply() saves it in the background. getActivity() must be
     * non-null here.
     */
    public static void guardarOrientacion(Dialogo_Configuracion_Pantalla dialogo_configuracionPantalla, int idorientacion) {
        SharedPreferences.Editor editor = dialogo_configuracionPantalla.getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit();
        editor.putInt("Orientacion", idorientacion);
        editor.apply();
    }
    /**
     * The vertical image is decoded unchanged and the horizontal one goes through
     * BitmapFilter.changeStyle with style 1. Then 0 is recorded.
     */
    public final void seleccionarVertical() {
        int nuevoColor = 1;
        Bitmap imagenHorizontal = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.horizontal), nuevoColor);
        imgHorizontal.setImageBitmap(imagenHorizontal);
        Bitmap imagenVertical = BitmapFactory.decodeResource(getResources(), R.drawable.vertical);
        imgVertical.setImageBitmap(imagenVertical);
        orientacionSeleccionada=0;
    }

    /**
     * Mirrors seleccionarVertical: the vertical image is filtered with style 1, the horizontal one
     * is left as decoded, and 1 is recorded.
     */
    public final void seleccionarHorizontal() {

        int nuevoColor = 1;
        Bitmap imagenVertical = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.vertical), nuevoColor);
        imgVertical.setImageBitmap(imagenVertical);
        Bitmap imagenHorizontal = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal);
        imgHorizontal.setImageBitmap(imagenHorizontal);
        orientacionSeleccionada=1;
    }


}
