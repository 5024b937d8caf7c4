/*
 * Edits a comment in a dialog that can offer the strings returned by
 * MetodosBD.ConsultaMotivoCancelacion as a pick list. onCreateDialog reads "tipo", "pos" and
 * "comentario" from the arguments, loads the strings into an AdaptadorComentariosPredef and
 * applies theme settings. It hides the list when it is empty, and also for tipo 5 and 6. The text
 * box is prefilled before its watcher is attached, and onDestroyView clears the shared static text
 * box only if it still belongs to this dialog.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorComentariosPredef;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.AceptarComentarioPredefClickListener;
import unnamed.CancelarComentarioPredefClickListener;
import unnamed.ComentarioPredefItemClickListener;
import unnamed.ComentarioPredefTextWatcher;
import unnamed.StringUtils2;

public class DialogoComentariosPredefinidos extends DialogFragment {

    /**
     * Static, so each new instance overwrites it and it refers to the most recently created
     * dialog's field until that dialog's view is destroyed.
     */
    public static  EditText editComentarios;
    public LinearLayout fondoComentarioPred, contenedorLista;
    public Button btnCancelar, btnAceptar;
    public ListView listview;
    public TextView txtComentariosTitulo, infoComentario;
   public int tipo=0,posicion = 0, colorFondo= 0;

    public boolean cambiarFondo;
    public String comentarios;

    /**
     * Replaced in onCreateDialog by the database result; this empty list is only the value before
     * that.
     */
    public List<String> MotivoCancelacion = new ArrayList<>();

    public MetodosBD baseDatos;

    public  AdaptadorComentariosPredef adaptador;

    public DialogoComentariosPredefinidos(){

    }

    public static DialogoComentariosPredefinidos newInstance() {
        DialogoComentariosPredefinidos fragment = new DialogoComentariosPredefinidos();
        return fragment;
    }



    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.framento_comentarios_predef, null);

        builder.setView(dialogView);



        fondoComentarioPred = dialogView.findViewById(R.id.fondoDialogoComentarioPre);

        contenedorLista = dialogView.findViewById(R.id.contenedorLista);

        listview = dialogView.findViewById(R.id.listview);

        editComentarios = dialogView.findViewById(R.id.editComentarios);

        btnCancelar = dialogView.findViewById(R.id.cancelarComentarios);

        btnAceptar = dialogView.findViewById(R.id.aceptarComentarios);

        txtComentariosTitulo = dialogView.findViewById(R.id.txtaplicaComentario);

        infoComentario = dialogView.findViewById(R.id.infoComentario);

        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);

        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);

        //Obtenemos datos desde configuracion
        colorFondo =  ConsultaSharedPreferences.getcolorfondo(getActivity());

        double version = StringUtils2.getVersion(this);

        // Missing keys give 0 for tipo and pos, while "comentario", read without a default, can be
        // null here.
        tipo = getArguments().getInt("tipo");

        posicion = getArguments().getInt("pos");

        comentarios = getArguments().getString("comentario");

        baseDatos = new MetodosBD(getActivity());
        MotivoCancelacion = baseDatos.ConsultaMotivoCancelacion();

        // An empty result hides the whole list container and leaves listview without an adapter or
        // item listener.
        if (MotivoCancelacion.size() == 0) {
            contenedorLista.setVisibility(View.GONE);

        }else {

            adaptador = new AdaptadorComentariosPredef(getActivity(),MotivoCancelacion);
            //Coloco el adaptador en el listview
            listview.setAdapter(adaptador);

            //LISTENER para deteccion de click en las opciones (comentarios Predefinidos)
            listview.setOnItemClickListener( new ComentarioPredefItemClickListener(this));


        }


        if(cambiarFondo){
            fondoComentarioPred.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            StringUtils2.setColorTexto(this, R.color.blanco, txtComentariosTitulo);
            StringUtils2.setColorTexto(this, R.color.blanco, infoComentario);

        }
        // Runs after the contrast block, so with a version above 9.5 and colorFondo 1 the
        // container, text box, title color and dialog shape are overridden even when CambiarFondo
        // is set.
        if (version > 9.5) {
            if(colorFondo == 1) {
                contenedorLista.setBackgroundResource(R.color.grisheader);

                editComentarios.setBackgroundResource(R.drawable.fondo_dialogos);
                StringUtils2.setColorTexto(this, R.color.negro, txtComentariosTitulo);
                fondoComentarioPred.setBackgroundResource(R.drawable.formablancadialogos);
            }
        }


        // These checks follow the adapter setup, so tipo 5 or 6 hides the list even when entries
        // were found.
        if (tipo == 5 || tipo == 6){
            contenedorLista.setVisibility(View.GONE);
        }

        // For tipo 3 and 5 the note is shown and the comment is reread with "" as the default, so
        // comentarios is never null in those cases.
        if (tipo == 5 || tipo == 3){
            infoComentario.setVisibility(View.VISIBLE);
            comentarios = getArguments().getString("comentario", "");

        }
        btnCancelar.setOnClickListener(new CancelarComentarioPredefClickListener(this));

        editComentarios.setText(comentarios);

        // Testing the box first short-circuits the && before comentarios.equals, which would throw
        // when "comentario" was absent and comentarios is null; ajustarTexto runs only for
        // non-empty prefilled text.
        if (!editComentarios.getText().toString().equals("") && !(comentarios.equals(""))){
            StringUtils2.ajustarTexto(editComentarios);
        }

        btnAceptar.setOnClickListener(new AceptarComentarioPredefClickListener(this));

        // Attached after the prefill, so setting the initial text above does not go through this
        // watcher.
        editComentarios.addTextChangedListener(new ComentarioPredefTextWatcher(this));

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Compares by identity with the EditText in this dialog's own view; when a newer instance
        // has already replaced the static field, that field is left as it is.
        if (getDialog() != null && getDialog().findViewById(R.id.editComentarios) == editComentarios) {
            editComentarios = null;
        }
        super.onDestroyView();
    }
}
