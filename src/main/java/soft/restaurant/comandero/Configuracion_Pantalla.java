/*
 * Screen settings activity in which the user picks one of two orientation images and can tick a
 * background-contrast checkbox. onCreate reads the stored orientation, background color index and
 * contrast flag, paints the matching background, and marks the current choice through showVertical
 * or showHorizontal. Those two methods leave the field orientacion holding the on-screen
 * selection: 1 for vertical, 0 for horizontal. The four click listeners receive this activity and
 * read that selection and the checkbox through the static getters. guardarConfiguracion writes
 * both values back to the "Configuracion" preferences file.
 */
package soft.restaurant.comandero;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import soft.restaurant.comandero.herramientas.BitmapFilter;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.CancelOrientationListener;
import unnamed.HorizontalImageClickListener;
import unnamed.ScreenConfigClickListener;
import unnamed.StringUtils2;
import unnamed.VerticalImageClickListener;

public class Configuracion_Pantalla extends Activity {
    //declaracion de objetos
    public ImageView posverticalClick;
    public ImageView poshorizontalClick;
    public Button cancelorientacion;
    public Button aceptarorientacion;
    public CheckBox cambioFondoChecked;
    public LinearLayout fondo;
    public TextView textviewor;
    //orientacion guardada al entrar y orientacion seleccionada en pantalla
    public int entradaorien = 0, orientacion;
    public boolean NICambiarFondo;
    public int colorfondo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interfaz_orientacion);
        //vincular objetos de layout con objetos en java
        posverticalClick = (ImageView) findViewById(R.id.imgvertical);
        poshorizontalClick = (ImageView) findViewById(R.id.imghorizontal);
        cancelorientacion = (Button) findViewById(R.id.uxCancelorient);
        aceptarorientacion = (Button) findViewById(R.id.uxAceptarorienta);
        cambioFondoChecked = (CheckBox) findViewById(R.id.chkCambiarFondo);
        fondo = (LinearLayout) findViewById(R.id.fondopantalla);
        textviewor = (TextView) findViewById(R.id.txtorientacion);

        SharedPreferences configuracion = getSharedPreferences("Configuracion", Context.MODE_PRIVATE);

        NICambiarFondo = ConsultaSharedPreferences.getCambiarFondo(this);
        colorfondo= ConsultaSharedPreferences.getcolorfondo(this);
        // In contrast mode both buttons switch to the boton_cambio_constraste drawable.
        if(NICambiarFondo==true) {
            cancelorientacion.setBackgroundResource(R.drawable.boton_cambio_constraste);
            aceptarorientacion.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        entradaorien = ConsultaSharedPreferences.getorientacion(this);

        // A stored 0 selects the fondovertical* backgrounds and any other value selects the
        // horizontal set. Within each set, colorfondo 0, 1 or 2 picks a drawable, and any other
        // index leaves the layout's own background. Case 1 also sets the heading text to negro.
        if (entradaorien == 0) {
            switch (colorfondo){
                case 0:
                    fondo.setBackgroundResource(R.drawable.fondoverticalnaranja);
                    break;
                case 1:
                    StringUtils2.setTextColor(this, R.color.negro, textviewor);
                    fondo.setBackgroundResource(R.drawable.fondoverticalblanco);
                    break;
                case 2:
                    fondo.setBackgroundResource(R.drawable.fondoverticalnegro);
                    break;
            }

        } else {

            switch (colorfondo){
                case 0:
                    fondo.setBackgroundResource(R.drawable.fondohorizontal);
                    break;
                case 1:
                    StringUtils2.setTextColor(this, R.color.negro, textviewor);
                    fondo.setBackgroundResource(R.drawable.fondohorizontalblanco);
                    break;
                case 2:
                    fondo.setBackgroundResource(R.drawable.fondohorizontalnegro);
                    break;
            }
        }

        // The checkbox is read straight from the "CambiarFondo" key rather than from
        // NICambiarFondo, and it is only ever checked here, never unchecked.
        if (configuracion.getBoolean("CambiarFondo", false)) {
            cambioFondoChecked.setChecked(true);
        }


        // Only a stored 1 marks vertical; 0 or any other value, for example 2, marks horizontal,
        // so orientacion starts as 0 in those cases.
        if (entradaorien == 1) {
            showVertical();
        } else {
            showHorizontal();
        }

        // Each listener holds this activity and reaches its state through getSelectedOrientation
        // and getChangeBackgroundCheck.
        posverticalClick.setOnClickListener(new VerticalImageClickListener(Configuracion_Pantalla.this));
        poshorizontalClick.setOnClickListener(new HorizontalImageClickListener(Configuracion_Pantalla.this));
        cancelorientacion.setOnClickListener(new CancelOrientationListener(Configuracion_Pantalla.this));
        aceptarorientacion.setOnClickListener(new ScreenConfigClickListener(Configuracion_Pantalla.this));

    }

    public final void showHorizontal() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal);
        // The chosen option's image goes through BitmapFilter.changeStyle with style 1, while the
        // other option keeps its unfiltered image, so only the current choice looks different.
        Bitmap gray = BitmapFilter.changeStyle(image, 1);
        poshorizontalClick.setImageBitmap(gray);
        Bitmap color = BitmapFactory.decodeResource(getResources(), R.drawable.vertical);
        posverticalClick.setImageBitmap(color);
        // Horizontal is recorded as 0; getSelectedOrientation returns this value to the listeners.
        orientacion = 0;

    }

    public final void showVertical() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.vertical);
        Bitmap gray = BitmapFilter.changeStyle(image, 1);

        posverticalClick.setImageBitmap(gray);
        Bitmap color = BitmapFactory.decodeResource(getResources(), R.drawable.horizontal);
        poshorizontalClick.setImageBitmap(color);
        orientacion = 1;
    }

    /**
     * Writes to the same file and keys that onCreate and Configuraciones read; apply updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static void guardarConfiguracion(Configuracion_Pantalla activity, int orientacion, boolean cambiarFondo) {
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Orientacion", orientacion);
        editor.putBoolean("CambiarFondo", cambiarFondo);
        editor.apply();

    }

    /**
     * Static accessor so the listeners can read the selection without touching the field directly.
     */
    public static int getSelectedOrientation(Configuracion_Pantalla activity) {
        return activity.orientacion;
    }

    public static CheckBox getChangeBackgroundCheck(Configuracion_Pantalla activity) {
        return activity.cambioFondoChecked;
    }
}
