/*
 * Asks for a product quantity, starting from cantidad (1.0 on a new instance), with plus and minus
 * buttons plus accept and cancel buttons whose listener objects receive this fragment.
 * onCreateDialog reads three values from shared preferences: whether decimals are allowed, the
 * contrast flag and the background color. It also reads from the arguments whether the product has
 * modifiers. With decimals allowed, the field takes decimal input limited to three places by
 * InputDecimales; otherwise it shows the quantity truncated to an integer. The static get and set
 * methods give outside code access to the field, the quantity and both flags.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.RoundingMode;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.herramientas.Util;

import unnamed.AddProductClickListener;
import unnamed.CancelarProductosListener;
import unnamed.DecrementQuantityListener;
import unnamed.IncrementQuantityListener;
import unnamed.StringUtils2;

public class Dialogo_Agregar_Productos extends DialogFragment {
    public EditText campoCantidad;
    /**
     * Static, so one rounding mode is shared by every instance; HALF_EVEN sends ties to the even
     * neighbour, for example 2.5 to 2 and 3.5 to 4 when rounding to whole units.
     */
    public static RoundingMode modoRedondeo= RoundingMode.HALF_EVEN;
    public TextView titulo;
    /**
     * onCreateDialog does not reset this value, so one stored through setCantidad before the
     * dialog is built is what the field shows. 1.0 appears as "1.0" in decimal mode and as "1"
     * otherwise.
     */
    public double cantidad = 1.0;
    public boolean tieneModificadores;
    public boolean permitirDecimales;
    public boolean cambiarFondo;
    public int colorFondo=0;

    public Dialogo_Agregar_Productos() {
    }
    public static EditText getCampoCantidad(Dialogo_Agregar_Productos productos) {
        return productos.campoCantidad;
    }

    public static double getCantidad(Dialogo_Agregar_Productos productos) {
        return productos.cantidad;
    }
    /**
     * Stores the quantity on the instance and returns the same value, so a caller can assign and
     * use it in one expression; the text field is not touched here.
     */
    public static double setCantidad(Dialogo_Agregar_Productos productos, double cantidad) {
        productos.cantidad = cantidad;
        return cantidad;
    }

    public static boolean getTieneModificadores(Dialogo_Agregar_Productos productos) {
        return productos.tieneModificadores;
    }

    public static boolean getPermitirDecimales(Dialogo_Agregar_Productos productos) {
        return productos.permitirDecimales;
    }

    /**
     * No Bundle is attached here, but onCreateDialog calls getArguments() without a null check to
     * read "tienemodificadores". The caller must therefore supply arguments; a missing key alone
     * just yields false.
     */
    public static Dialogo_Agregar_Productos newInstance() {
        Dialogo_Agregar_Productos dialogo = new Dialogo_Agregar_Productos();
        return dialogo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        /* Asigna el xml personalizado */
        View view = inflater.inflate(R.layout.fragment_eliminar_productos, null);
        builder.setView(view);
        /* El diálogo no se cancela al tocar fuera o presionar atrás */
        setCancelable(false);

        /* Aquí iniciamos las variables y le asignamos el componente correspondiente*/
        Button btnEliminarProductos = view.findViewById(R.id.uxAceptarEliminar);
        Button btnCancelarEliminar = view.findViewById(R.id.uxCancelarEliminar);
        Button botonMas = view.findViewById(R.id.uxmaseliminar);
        Button botonMenos = view.findViewById(R.id.uxmenoseliminar);
        campoCantidad = view.findViewById(R.id.uxcantidadeliminar);
        LinearLayout layoutDialogo = view.findViewById(R.id.dialogoEliminar);

        SharedPreferences preferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        /* Se utiliza SharedPreferences para consultar el color de fondo establecido por el usuario en el caso de que sea necesario cambiar el modo*/

        permitirDecimales= ConsultaSharedPreferences.getPermitirDecimales(getActivity());//obtiene valor almacenado en la clase compartidas
        // When the key is absent, the field's current value is used, which is false on a new
        // instance.
        cambiarFondo = preferences.getBoolean("CambiarFondo", cambiarFondo);
        /* Recibe en los argumentos si el producto tiene modificadores */
        tieneModificadores = getArguments().getBoolean("tienemodificadores", false);
        double niu=StringUtils2.getPulgadas(this);
        titulo = view.findViewById(R.id.txtTituloCantidadProds);
        colorFondo =ConsultaSharedPreferences.getcolorfondo(getActivity());
        if (permitirDecimales){
            // The width is set to 180 pixels only in decimal mode; the cast requires the field's
            // parent to be a LinearLayout, otherwise it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)campoCantidad.getLayoutParams();
            layoutParams.width=180;
            campoCantidad.setLayoutParams (layoutParams);

            campoCantidad.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputDecimales aplicaFiltro=new InputDecimales();
            aplicaFiltro.AplicaFiltroTresDecimales(campoCantidad);
           campoCantidad.setText(String.valueOf(cantidad));
        }
        else{
        // Casting truncates toward zero, so a stored 2.75 would be shown as "2".
        campoCantidad.setText(String.valueOf((int) cantidad));
        }
        // The keyboard is opened and the whole text selected, so typing replaces the initial
        // quantity instead of appending to it.
        Util.mostrarTeclado(getActivity().getApplicationContext());
        campoCantidad.selectAll();
        campoCantidad.requestFocus();

        if (cambiarFondo) {
            layoutDialogo.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnEliminarProductos.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelarEliminar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            botonMas.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            botonMenos.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
        }
        // This block runs after the contrast block. With a reading above 9.5, colorFondo 0
        // restores the plain form background and 1 puts the white one, replacing the contrast
        // layout background while the buttons keep theirs; other values change nothing.
        if (niu > 9.5) {
            switch (colorFondo){
                case 0:
                    layoutDialogo.setBackgroundResource(R.drawable.forma);
                    break;
                case 1:
                    titulo.setTextColor(getResources().getColor(R.color.negro));
                    layoutDialogo.setBackgroundResource(R.drawable.formablancadialogos);
                    break;
            }
        }
        btnEliminarProductos.setOnClickListener(new AddProductClickListener(this));
        btnCancelarEliminar.setOnClickListener(new CancelarProductosListener(this));
        /* Listener para las cantidades de productos que se agregan a la orden */
        botonMas.setOnClickListener(new IncrementQuantityListener(this));
        botonMenos.setOnClickListener(new DecrementQuantityListener(this));
        return builder.create();
    }

}
