/*
 * Shows a full-screen dialog where the user previews one of three screen themes: orange is code 0,
 * white is 1 and dark is 2. onCreateDialog inflates the layout, looks up every view, loads the
 * stored orientation and theme from preferences, and previews the stored theme. It then hands this
 * fragment to each click listener. Each aplicarFondo method restyles the whole preview for one
 * theme and records fondoSeleccionado and cambiarFondo. guardarFondo can later write those two
 * values into the "Configuracion" preferences. The static methods let code outside the class reach
 * these methods and fields through the fragment instance.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import unnamed.AceptarFondoClickListener;
import unnamed.BlancoClickListener;
import unnamed.CancelarFondoClickListener;
import unnamed.ChangeBackgroundListener;
import unnamed.NaranjaClickListener;
import unnamed.StringUtils2;

public class Dialogo_Cambiar_Fondo extends DialogFragment {



    //Declaro la variable de clase//
    public int fondoSeleccionado;
    /**
     * Orientation code read in onCreateDialog. In the aplicar methods, 0 picks the vertical
     * drawables and any other value picks the horizontal ones.
     */
    public int orientacion=0;
    /**
     * Theme code read in onCreateDialog: 0 orange, 1 white, 2 dark. It is only used to choose the
     * first preview.
     */
    public int colorFondo=0;
    public LinearLayout fondoLayout;
    public TextView tituloText;
    public TextView seleccionText;
    public ImageView imgNegro;
    public ImageView imgBlanco;
    public ImageView imgNaranja;
    public Button cancelarButton;
    public Button aceptarButton;
    /**
     * Set true only by aplicarFondoOscuro and false by the other two aplicar methods. Together
     * with fondoSeleccionado it holds the pending choice.
     */
    public boolean cambiarFondo=false;

    //Accesos usados por los listeners del dialogo//
    public static void mostrarFondoNaranja(Dialogo_Cambiar_Fondo dialogo_cambiarFondo) {
        dialogo_cambiarFondo.aplicarFondoNaranja();
    }

    public static void mostrarFondoBlanco(Dialogo_Cambiar_Fondo dialogo_cambiarFondo) {
        dialogo_cambiarFondo.aplicarFondoBlanco();
    }

    public static void mostrarFondoOscuro(Dialogo_Cambiar_Fondo dialogo_cambiarFondo) {
        dialogo_cambiarFondo.aplicarFondoOscuro();
    }

    /**
     * Returns the theme code of the latest preview (0, 1 or 2). If no aplicar method has run, it
     * returns the int default 0.
     */
    public static int getFondoSeleccionado(Dialogo_Cambiar_Fondo dialogo_cambiarFondo) {
        return dialogo_cambiarFondo.fondoSeleccionado;
    }

    public static boolean getCambiarFondo(Dialogo_Cambiar_Fondo dialogo_cambiarFondo) {
        return dialogo_cambiarFondo.cambiarFondo;
    }

    /**
     * Takes no arguments. All state is loaded later, in onCreateDialog.
     */
    public static Dialogo_Cambiar_Fondo newInstance() {

        return new Dialogo_Cambiar_Fondo();
    }
    /**
     * Builds the AlertDialog around the inflated layout. Every view, plus orientacion and
     * tituloText, must be set before the switch, because each aplicar method writes to those views
     * and reads orientacion. Calling an aplicar method earlier would throw NullPointerException on
     * the null fields.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialogo_fondo_pantalla, (ViewGroup) getActivity().findViewById(R.id.layout_dialogo_pagarcuenta));
        builder.setView(view);
        fondoLayout= (LinearLayout) view.findViewById(R.id.fondopantalla);
        imgNegro= (ImageView) view.findViewById(R.id.imgnegro);
        imgBlanco= (ImageView) view.findViewById(R.id.imgblanco);
        imgNaranja= (ImageView) view.findViewById(R.id.imgnaraja);
        cancelarButton= (Button) view.findViewById(R.id.uxCancelfondo);
        aceptarButton= (Button) view.findViewById(R.id.uxAceptarfondo);
        seleccionText= (TextView) view.findViewById(R.id.seleccion);
        // Must be read before the switch, because the aplicar method it calls chooses vertical or
        // horizontal drawables from this value.
        orientacion= ConsultaSharedPreferences.getorientacion(getActivity());
        colorFondo= ConsultaSharedPreferences.getcolorfondo(getActivity());
        tituloText= (TextView) view.findViewById(R.id.titulofondo);
        // Example: a stored colorFondo of 1 runs aplicarFondoBlanco, which leaves
        // fondoSeleccionado at 1 and cambiarFondo false. A value outside 0 to 2 matches no case,
        // so no preview is drawn and fondoSeleccionado stays 0.
        switch (colorFondo) {

            //Naranja//
            case 0:
                aplicarFondoNaranja();
                break;

            //BLANCO//
            case 1:
                aplicarFondoBlanco();
                break;

            //Negro//
            case 2:
                aplicarFondoOscuro();
                break;
        }
        // Listeners are attached only after the first preview, so that preview runs once without
        // user input. Each listener receives this fragment.
        imgNaranja.setOnClickListener(new NaranjaClickListener(this));
        imgBlanco.setOnClickListener(new BlancoClickListener(this));
        imgNegro.setOnClickListener(new ChangeBackgroundListener(this));
        aceptarButton.setOnClickListener(new AceptarFondoClickListener(this));
        cancelarButton.setOnClickListener(new CancelarFondoClickListener(this));

        return builder.create();


    }
    /**
     * Widens the dialog window to MATCH_PARENT in both directions. This is done after
     * super.onStart(), once the dialog exists, so the size applies to the window being shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not being shown as a dialog; then no window is
        // sized.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }



    /**
     * Previews the white theme: morado buttons, negro title and selection text, and a white
     * background for the current orientation. It finally records code 1 with cambiarFondo false.
     */
    public final void aplicarFondoBlanco(){
            aceptarButton.setBackgroundResource(R.color.morado);
            cancelarButton.setBackgroundResource(R.color.morado);
            StringUtils2.aplicarColorTexto(Dialogo_Cambiar_Fondo.this, R.color.negro, tituloText);
            StringUtils2.aplicarColorTexto(Dialogo_Cambiar_Fondo.this, R.color.negro, seleccionText);
            seleccionText.setText(R.string.blanco);
            // The orange and dark images go through BitmapFilter.changeStyle with style 1, while
            // the white image, being the selected one, is decoded unchanged.
            if (orientacion == 0) {
                fondoLayout.setBackgroundResource(R.drawable.fondoverticalblanco);
                Bitmap imagenNaraja = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalnaraja), 1);
                imgNaranja.setImageBitmap(imagenNaraja);
                Bitmap imagenNegro = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalnegro), 1);
                imgNegro.setImageBitmap(imagenNegro);
                Bitmap imagenBlanco = BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalblanco);
                imgBlanco.setImageBitmap(imagenBlanco);
            }

            else {
                fondoLayout.setBackgroundResource(R.drawable.fondohorizontalblanco);
                Bitmap imagenNaraja = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalnaranja), 1);
                imgNaranja.setImageBitmap(imagenNaraja);
                Bitmap imagenNegro = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalnegro), 1);
                imgNegro.setImageBitmap(imagenNegro);
                Bitmap imagenBlanco = BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalblanco);
                imgBlanco.setImageBitmap(imagenBlanco);
            }
            // These values match case 1 of the switch in onCreateDialog, so saving them and
            // reopening the dialog previews white again.
            cambiarFondo=false;
            fondoSeleccionado=1;
        }


    /**
     * Same steps as aplicarFondoBlanco, but for orange: morado buttons, blanco text, the orange
     * background, and the orange image left unfiltered while the other two pass through
     * changeStyle with style 1.
     */
    public final void aplicarFondoNaranja(){
        aceptarButton.setBackgroundResource(R.color.morado);
        cancelarButton.setBackgroundResource(R.color.morado);
        StringUtils2.aplicarColorTexto(Dialogo_Cambiar_Fondo.this, R.color.blanco, tituloText);
        StringUtils2.aplicarColorTexto(Dialogo_Cambiar_Fondo.this, R.color.blanco, seleccionText);
        seleccionText.setText(R.string.naranja);
        if (orientacion == 0) {
            fondoLayout.setBackgroundResource(R.drawable.fondoverticalnaranja);
            Bitmap imagenNegro = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalnegro), 1);
            imgNegro.setImageBitmap(imagenNegro);
            Bitmap imagenBlanco = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalblanco), 1);
            imgBlanco.setImageBitmap(imagenBlanco);

            Bitmap imagenNaraja = BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalnaraja);
            imgNaranja.setImageBitmap(imagenNaraja);
        } else {
            // The horizontal orange background is the drawable named fondohorizontal, which has no
            // color suffix, unlike the other five backgrounds.
            fondoLayout.setBackgroundResource(R.drawable.fondohorizontal);
            Bitmap imagenNegro = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalnegro), 1);
            imgNegro.setImageBitmap(imagenNegro);
            Bitmap imagenBlanco = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalblanco), 1);
            imgBlanco.setImageBitmap(imagenBlanco);
            Bitmap imagenNaraja = BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalnaranja);
            imgNaranja.setImageBitmap(imagenNaraja);
        }
        cambiarFondo=false;
        fondoSeleccionado=0;
    }

    /**
     * Only the dark theme gives both buttons the boton_cambio_constraste drawable instead of the
     * morado color. The text is blanco and the dark image is the only one left unfiltered.
     */
    public final void aplicarFondoOscuro(){
        aceptarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
        cancelarButton.setBackgroundResource(R.drawable.boton_cambio_constraste);
        StringUtils2.aplicarColorTexto(Dialogo_Cambiar_Fondo.this, R.color.blanco, tituloText);
        StringUtils2.aplicarColorTexto(Dialogo_Cambiar_Fondo.this, R.color.blanco, seleccionText);
        seleccionText.setText(R.string.oscuro);
        if (orientacion == 0) {
            fondoLayout.setBackgroundResource(R.drawable.fondoverticalnegro);
            Bitmap imagenNaraja = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalnaraja), 1);
            imgNaranja.setImageBitmap(imagenNaraja);
            Bitmap imagenBlanco = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalblanco), 1);
            imgBlanco.setImageBitmap(imagenBlanco);

            Bitmap imagenNegro= BitmapFactory.decodeResource(getResources(), R.drawable.botonesverticalnegro);
            imgNegro.setImageBitmap(imagenNegro);
        } else {
            fondoLayout.setBackgroundResource(R.drawable.fondohorizontalnegro);
            Bitmap imagenNaraja = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalnaranja), 1);
            imgNaranja.setImageBitmap(imagenNaraja);
            Bitmap imagenBlanco = BitmapFilter.changeStyle(BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalblanco), 1);
            imgBlanco.setImageBitmap(imagenBlanco);
            Bitmap imagenNegro = BitmapFactory.decodeResource(getResources(), R.drawable.botoneshorizontalnegro);
            imgNegro.setImageBitmap(imagenNegro);
        }
        // Only this theme sets cambiarFondo true. Dialogo_Configuracion_Pantalla uses the same
        // contrast drawable for its buttons when ConsultaSharedPreferences.getCambiarFondo returns
        // true.
        cambiarFondo=true;
        fondoSeleccionado=2;
    }
    /**
     * Writes the theme code under colordefondopantalla and the dark flag under CambiarFondo, in
     * the private "Configuracion" preferences. apply() updates the in-memory values at once and
     * writes to disk in the background. getActivity() must be non-null, so the fragment has to be
     * attached when this is called.
     */
    public static void guardarFondo(Dialogo_Cambiar_Fondo dialogo_cambiarFondo, int idfondomostrado, boolean cambiarfondo) {

        SharedPreferences.Editor editor = dialogo_cambiarFondo.getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit();
        editor.putInt("colordefondopantalla", idfondomostrado);
        editor.putBoolean("CambiarFondo",cambiarfondo);
        editor.apply();
    }


}
