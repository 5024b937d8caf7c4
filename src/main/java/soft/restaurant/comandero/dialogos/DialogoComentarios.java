/*
 * Collects a free-text comment and a quantity for a product in a non-cancelable dialog, and shows
 * the product's stored comments as one-tap buttons. onCreateDialog reads "tipo", "idproducto" and
 * "tienemodificadores" from the arguments and display settings from shared preferences, then sets
 * up the quantity field for decimal or whole-number input. For tipo 3 the product id is replaced
 * by the last unsent row of detallescuenta, and the comments table is queried for whatever id
 * results. Tapping a stored comment appends it to the text box; accept, cancel and the plus and
 * minus buttons are handled by listeners that receive the fragment.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.sqlite.TablasBD;

import unnamed.AceptarComentariosClickListener;
import unnamed.CancelarComentariosClickListener;
import unnamed.ComentariosTextWatcher;
import unnamed.MasAgregarClickListener;
import unnamed.MenosAgregarClickListener;
import unnamed.StringUtils2;

public class DialogoComentarios extends DialogFragment {
    public GridView gridComentarios;
    public EditText editComentarios, editCantidad;
    public Button btnCancelar, btnAceptar, btnMas, btnMenos;
    public String idProducto;
    public boolean permitirDecimales, tieneModificadores, cambiarFondo;
    public int tipo = 1, orientacion = 0, colorFondo= 0;
    public double cantidad = 1.0;
    public static RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;
    public DialogoComentarios(){

    }

    /**
     * The caller must attach an arguments bundle before showing the dialog, because onCreateDialog
     * calls getArguments() without a null check.
     */
    public static DialogoComentarios newInstance() {
        DialogoComentarios fragment = new DialogoComentarios();
        return fragment;
    }

    /**
     * Bound to one stored comment; a click joins it to the current text with ", ". With "SIN SAL"
     * already typed, tapping "BIEN COCIDO" gives "SIN SAL, BIEN COCIDO"; an empty box becomes just
     * "BIEN COCIDO".
     */
    class ComentarioClickListener implements View.OnClickListener{
        public String textoComentario;
        public ComentarioClickListener(String texto) {
            textoComentario = texto;
        }

        public void onClick(View v){
            if(editComentarios.getText() != null) {
                if(!editComentarios.getText().toString().equals("")){
                    editComentarios.setText(editComentarios.getText().toString() + ", " + textoComentario);
                } else {
                    editComentarios.setText(textoComentario);
                }
            }
        }
    }

    /**
     * Backs the grid with the comment strings, one button per entry; getItem and getItemId return
     * null and 0 for every position, so callers get no item data from them.
     */
    class ComentariosAdapter extends BaseAdapter{
        public List<String> comentarios = new ArrayList<String>();

        public ComentariosAdapter(List<String> comentarios) {
            this.comentarios = comentarios;
        }


        @Override
        public int getCount() {
            return comentarios.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell whose button shows the comment at this position and
            // is wired to append that same text.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.elementos_comentarios, null);
            Button boton = (Button) itemView.findViewById(R.id.uxBotonComentarios);
            boton.setText(comentarios.get(position));
            boton.setOnClickListener(new ComentarioClickListener(comentarios.get(position)));
            return itemView;
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.fragment_comentarios, null);

        builder.setView(dialogView);
        // Back presses and outside taps do not dismiss the dialog.
        setCancelable(false);

        // getInt returns 0 when "tipo" is absent, and 0 matches neither of the tipo branches below
        // (3 and 4).
        tipo = getArguments().getInt("tipo");

        TextView txtTituloCantidadProds = dialogView.findViewById(R.id.txtTituloCantidadProds);

        btnCancelar = dialogView.findViewById(R.id.uxCancelaComentarios);

        btnAceptar = dialogView.findViewById(R.id.uxAceptaComentarios);

        btnMenos = dialogView.findViewById(R.id.uxmenosagregar);

        btnMas = dialogView.findViewById(R.id.uxmasagregar);

        editCantidad = dialogView.findViewById(R.id.uxcantidadagregada);

        editComentarios = dialogView.findViewById(R.id.uxComentariosProducto);

        gridComentarios = dialogView.findViewById(R.id.GridComentarios);

        LinearLayout dialogoComentarios = dialogView.findViewById(R.id.fondoComentarios);

        idProducto = getArguments().getString("idproducto");

        // The "CambiarFondo" read below passes the field's current value as its default, which is
        // false on a new instance.
        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);

        permitirDecimales = ConsultaSharedPreferences.getPermitirDecimales(getActivity());

        //Obtenemos datos de fondo desde configuracion
        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);

        tieneModificadores = getArguments().getBoolean("tienemodificadores",false);

        //Obtenemos datos desde configuracion
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        colorFondo =  ConsultaSharedPreferences.getcolorfondo(getActivity());


        // This version is compared with 9.5 below to decide whether the light theme applies.
        double version = StringUtils2.getVersion(this);

        if(permitirDecimales){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)editCantidad.getLayoutParams();
            // Layout widths are in pixels, so 60*3 gives a fixed 180 px width, set only in decimal
            // mode.
            params.width = 60*3;
            editCantidad.setLayoutParams(params);
            editCantidad.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            InputDecimales formatoCantidad = new InputDecimales();
            formatoCantidad.AplicaFiltroTresDecimales(editCantidad);
            // With cantidad at its initial 1.0 this shows "1.0"; the else branch casts to int and
            // shows "1".
            editCantidad.setText(String.valueOf(cantidad));
        }else{
            editCantidad.setText(String.valueOf((int) cantidad));
        }

        // Opens the keyboard, then selects and focuses the comment box so typing goes there first.
        Util.mostrarTeclado(getActivity().getApplicationContext());
        editComentarios.selectAll();
        editComentarios.requestFocus();

        if(cambiarFondo){
            dialogoComentarios.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            editComentarios.setBackgroundColor(getResources().getColor(R.color.blanco));
            btnMas.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnMenos.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
        }
        // Runs after the contrast block, so with a version above 9.5 and colorFondo 1 these two
        // backgrounds win even when CambiarFondo is set; for example, version 10.0 and color 1
        // give the fondo_dialogos box and the white dialog shape.
        if (version > 9.5) {
            if(colorFondo == 1) {
                editComentarios.setBackgroundResource(R.drawable.fondo_dialogos);
                dialogoComentarios.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }


        // For tipo 3 the id from the arguments is ignored: the query lists every unsent
        // detallescuenta row, and the last row returned supplies idproducto. With no unsent rows,
        // producto stays "", so no comments are loaded below.
        if(tipo == 3) {
            TablasBD baseDatos = new TablasBD(getActivity().getApplicationContext());
            SQLiteDatabase db = baseDatos.getWritableDatabase();

            Cursor cuentaConfiguracion = db.rawQuery("Select idproducto From detallescuenta WHERE enviado = 0", null);
            String producto = "";

            if (cuentaConfiguracion != null) {
                if (cuentaConfiguracion.getCount() > 0) {
                    if (cuentaConfiguracion.moveToLast()) {
                        int id = 0;
                        producto = cuentaConfiguracion.getString(id);
                    }
                }
                cuentaConfiguracion.close();
            }
            db.close();
            idProducto = producto;
        }

        if(tipo == 4) {
            // Requires the host activity to be Comanda_Captura; any other host makes this cast
            // throw ClassCastException.
            final Comanda_Captura Actividad = (Comanda_Captura)getActivity();
            Actividad.animacion = false;
        }

        // A null or empty id skips the query and leaves the grid untouched.
        if(idProducto != null && !idProducto.equals("")){
            List<String> comentarios = new ArrayList<String>();

            TablasBD baseDatos = new TablasBD(getActivity().getApplicationContext());
            SQLiteDatabase db = baseDatos.getWritableDatabase();

            // The id is bound as a query parameter rather than joined into the SQL text.
            Cursor Comentario = db.rawQuery("SELECT descripcion from comentarios WHERE idproducto = ?", new String[]{idProducto});

            if (Comentario != null) {
                if (Comentario.getCount() > 0) {
                    if (Comentario.moveToFirst()) {
                        do {
                            int id = 0;
                            comentarios.add(Comentario.getString(id));
                        } while (Comentario.moveToNext());

                    }
                }
                Comentario.close();
            }
            db.close();
            // Height is capped only above six comments, at 45 * 6 = 270 px. Eight comments scroll
            // within 270 px, while five keep the layout's own height.
            if(comentarios.size() > 0) {
                gridComentarios.setVisibility(View.VISIBLE);
                gridComentarios.setAdapter(new ComentariosAdapter(comentarios));
                if (comentarios.size() > 6) {
                    ViewGroup.LayoutParams params = gridComentarios.getLayoutParams();
                    params.height = 45 * 6;
                    gridComentarios.setLayoutParams(params);
                }
            }
        }

        // Listeners are attached last, after every view field has been assigned.
        editComentarios.addTextChangedListener(new ComentariosTextWatcher(this));
        btnAceptar.setOnClickListener(new AceptarComentariosClickListener(this));
        btnCancelar.setOnClickListener(new CancelarComentariosClickListener(this));
        btnMas.setOnClickListener(new MasAgregarClickListener(this));
        btnMenos.setOnClickListener(new MenosAgregarClickListener(this));

        return builder.create();
    }
}
