/*
 * Lists predefined comment strings in an AdapterView, one card per string. Tapping a card appends
 * its text to the static comments field of DialogoComentariosPredefinidos, so that dialog must
 * have set the field for taps to have any effect.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoComentariosPredefinidos;

import unnamed.StringUtils2;

public class AdaptadorComentariosPredef extends BaseAdapter {

    public Activity activity;

    public List<String> comentarios = new ArrayList<>();

    public AdaptadorComentariosPredef(Activity activity, List<String> comentarios) {
        this.activity = activity;
        this.comentarios = comentarios;
    }

    @Override
    public int getCount() {
        return comentarios.size();
    }

    @Override
    public Object getItem(int position) {
        return comentarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0; items are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled convertView already carries its ComentarioViewHolder in its tag, so inflation
        // and view lookups happen only for new rows.
        View vi = convertView;

        ComentarioViewHolder holder;
        if (vi == null) {

            holder = new ComentarioViewHolder();
            LayoutInflater li = activity.getLayoutInflater();
            vi = li.inflate(R.layout.fragment_comentarios_predef, null);
            holder.cardComentarios = vi.findViewById(R.id.cardComentarios);
            holder.textComentario = vi.findViewById(R.id.txtComentariosDef);
            vi.setTag(holder);
        } else {
            holder = (ComentarioViewHolder) vi.getTag();
        }

        holder.textComentario.setText(comentarios.get(position));
        // A new listener is attached on each call, so a recycled card appends the string of its
        // current position.
        holder.cardComentarios.setOnClickListener(new ComentarioClickListener(comentarios.get(position)));

        return vi;
    }

    private class ComentarioClickListener implements View.OnClickListener {
        public String comentario;


        public ComentarioClickListener(String comentario) {
            this.comentario = comentario;
        }

        // Agrega el comentario al texto del diálogo, separado por coma si ya había texto
        @Override
        public void onClick(View v) {
            // Nothing happens while the dialog field is null. For example, a field holding 'sin
            // sal' plus a tap on 'bien cocido' gives 'sin sal, bien cocido', and the cursor then
            // moves to the end so typing continues after the added text.
            if (DialogoComentariosPredefinidos.editComentarios != null) {
                if (!DialogoComentariosPredefinidos.editComentarios.getText().toString().equals("")) {
                    DialogoComentariosPredefinidos.editComentarios.setText(DialogoComentariosPredefinidos.editComentarios.getText().toString() + ", " + comentario);
                    StringUtils2.moveCursorToEnd(DialogoComentariosPredefinidos.editComentarios);
                } else {
                    DialogoComentariosPredefinidos.editComentarios.setText(comentario);
                    StringUtils2.moveCursorToEnd(DialogoComentariosPredefinidos.editComentarios);
                }
            }
        }
    }

    /**
     * Holds the row's views in the view's tag so getView skips findViewById for recycled rows.
     */
    class ComentarioViewHolder {
        public CardView cardComentarios;
        public TextView textComentario;
    }
}
