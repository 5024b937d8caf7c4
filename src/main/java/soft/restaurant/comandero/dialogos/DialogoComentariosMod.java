/*
 * Edits a comment for a product in a non-cancelable dialog, prefilling the text from the
 * "comentario" argument and offering the product's stored comments as buttons that append to it.
 * onCreateDialog reads "tipo", "posicion", "comentario" and "idproducto" from the arguments and
 * applies theme settings. It then resolves the product id (for tipo 3, from the last unsent
 * detallescuenta row) and loads the matching rows from the comments table. Only after that does it
 * fill the text box and attach its watcher and button listeners. The static accessors let outside
 * code that is handed this fragment reach its text box, orientation, tipo and product id.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.sqlite.TablasBD;

import unnamed.CommentDialogClickListener;
import unnamed.ComentariosDismissListener;
import unnamed.ComentariosModTouchListener;
import unnamed.StringUtils2;
import unnamed.UppercaseTextWatcher2;

public class DialogoComentariosMod  extends DialogFragment {
    public GridView gridComentarios;
    public EditText editComentarios;
    public Button btnCancelar, btnAceptar;
    public String idProducto;
    public boolean cambiarFondo;
    public int tipo = 1, posicion =0, orientacion = 0, colorFondo= 0;
    public double cantidad = 1.0;
    public DialogoComentariosMod(){

    }

    /**
     * These static accessors take the instance explicitly and each reads or writes one field; they
     * return meaningful values only after onCreateDialog has assigned them (editComentarios is
     * null before that).
     */
    public static EditText getEditComentarios(DialogoComentariosMod comentariosMod) {
        return comentariosMod.editComentarios;
    }

    public static int getOrientacion(DialogoComentariosMod comentariosMod) {
        return comentariosMod.orientacion;
    }

    public static int getTipo(DialogoComentariosMod comentariosMod) {
        return comentariosMod.tipo;
    }

    public static String getIdProducto(DialogoComentariosMod comentariosMod) {
        return comentariosMod.idProducto;
    }

    /**
     * Stores the id and returns that same value, so a caller can assign and use it in one
     * expression.
     */
    public static String setIdProducto(DialogoComentariosMod comentariosMod, String idProducto) {
        comentariosMod.idProducto = idProducto;
        return idProducto;
    }

    /**
     * The caller must attach arguments, at least "tipo", because getArguments() is dereferenced
     * without a null check.
     */
    public static DialogoComentariosMod newInstance() {
        DialogoComentariosMod fragment = new DialogoComentariosMod();
        return fragment;
    }

    /**
     * Uses the same joining rule: non-empty text gets ", " plus the tapped comment, so "POCO
     * HIELO" plus a tap on "SIN LIMON" gives "POCO HIELO, SIN LIMON"; empty text becomes the
     * tapped comment alone.
     */
    class ComentarioModClickListener implements View.OnClickListener{
        public String textoComentario;
       public ComentarioModClickListener(String texto) {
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
     * One button per stored comment; getItem returns null and getItemId returns 0 for every
     * position.
     */
    class ComentariosModAdapter extends BaseAdapter{
        public List<String> comentarios = new ArrayList<String>();

        public ComentariosModAdapter(List<String> comentarios) {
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
            // Each call inflates a new cell and wires its button to the comment at this position.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.elementos_comentarios, null);
            Button boton = (Button) itemView.findViewById(R.id.uxBotonComentarios);
            boton.setText(comentarios.get(position));
            boton.setOnClickListener(new ComentarioModClickListener(comentarios.get(position)));
            return itemView;
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.fragment_comentarios_modificadores, null);

        builder.setView(dialogView);
        setCancelable(false);

        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The default is the field's current value, false on a new instance.
        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);

        tipo = getArguments().getInt("tipo");

        // A missing "posicion" keeps the field's initial 0, and a missing "comentario" yields "",
        // so the later setText never receives null.
        posicion = getArguments().getInt("posicion", posicion);

        String comentarios = getArguments().getString("comentario", "");

        btnCancelar = dialogView.findViewById(R.id.uxCancelaComentarios);

        btnAceptar = dialogView.findViewById(R.id.uxAceptaComentarios);

        editComentarios = dialogView.findViewById(R.id.uxComentariosProductoMod);

        gridComentarios = dialogView.findViewById(R.id.GridComentarios);

        LinearLayout fondoComentarios = dialogView.findViewById(R.id.fondoComentariosMod);

        //Obtenemos datos desde configuracion
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        colorFondo =  ConsultaSharedPreferences.getcolorfondo(getActivity());


        double version = StringUtils2.getVersion(this);


        if(cambiarFondo){
            fondoComentarios.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            editComentarios.setBackgroundColor(getResources().getColor(R.color.blanco));

        }
        // Applied after the contrast block, so a version above 9.5 with colorFondo 1 overrides the
        // box and container backgrounds even when CambiarFondo is true.
        if (version > 9.5) {
            if(colorFondo == 1) {
                editComentarios.setBackgroundResource(R.drawable.fondo_dialogos);
                fondoComentarios.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }

        // Read after theming; for tipo 3 this value is replaced just below.
        idProducto = getArguments().getString("idproducto");

        // Among unsent detallescuenta rows, the last one the cursor returns supplies the id; if
        // there are none, the id stays "", which skips the comment lookup.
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
            }
            if (cuentaConfiguracion != null) {
                cuentaConfiguracion.close();
            }
            db.close();
            idProducto = producto;
        }

        if(tipo == 4) {
            // The host must be Comanda_Captura or this cast throws; for tipo 4 the activity's
            // animacion flag is cleared.
            final Comanda_Captura Actividad = (Comanda_Captura)getActivity();
            Actividad.animacion = false;
        }

        if(idProducto != null && !idProducto.equals("")){
            List<String> comentariosLista = new ArrayList<String>();

            TablasBD baseDatos = new TablasBD(getActivity().getApplicationContext());
            SQLiteDatabase db = baseDatos.getWritableDatabase();

            // The id is bound as a parameter, and each returned descripcion becomes one button.
            Cursor Comentario = db.rawQuery("SELECT descripcion from comentarios WHERE idproducto = ?", new String[]{idProducto});

            if (Comentario != null) {
                if (Comentario.getCount() > 0) {
                    if (Comentario.moveToFirst()) {
                        do {
                        int id = 0;
                        comentariosLista.add(Comentario.getString(id));
                        } while (Comentario.moveToNext());

                    }
                }
            }
            if (Comentario != null) {
                Comentario.close();
            }
            db.close();
            if(comentariosLista.size() > 0) {
                gridComentarios.setVisibility(View.VISIBLE);
                gridComentarios.setAdapter(new ComentariosModAdapter(comentariosLista));
                // Above six comments the grid height is fixed at 45 * 6 = 270 px; for example, 7
                // comments get 270 px, while 6 keep the layout's height.
                if (comentariosLista.size() > 6) {
                    ViewGroup.LayoutParams params = gridComentarios.getLayoutParams();
                    params.height = 45 * 6;
                    gridComentarios.setLayoutParams(params);
                }
            }
        }


        // Filled after the grid is set up and before the text watcher is attached, so this prefill
        // does not reach the watcher.
        editComentarios.setText(comentarios);

        // Selecting all after the prefill means typing replaces the existing comment unless the
        // user moves the cursor first.
        Util.mostrarTeclado(getActivity().getApplicationContext());
        editComentarios.selectAll();
        editComentarios.requestFocus();

        editComentarios.addTextChangedListener(new UppercaseTextWatcher2(this));
        // These listeners receive the fragment and can reach its fields directly or through the
        // static accessors above.
        editComentarios.setOnTouchListener(new ComentariosModTouchListener(this));
        btnAceptar.setOnClickListener(new CommentDialogClickListener(this));
        btnCancelar.setOnClickListener(new ComentariosDismissListener(this));


        return builder.create();
    }
}
