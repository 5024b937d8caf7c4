/*
 * RecyclerView of cancellation-reason strings, each shown in a card. Tapping a card passes the
 * holder's current adapter position to a callback set through Inicializarlistener. The callback
 * field is static, so all instances share it and the most recent registration wins. It must be set
 * before the first tap, or the click throws NullPointerException.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;

public class AdaptadorMotivosCancelacion extends RecyclerView.Adapter<AdaptadorMotivosCancelacion.ViewHoldermotivos> {
    public List<String> motivos = new ArrayList<>();
    public Activity actividad;
    public boolean fondoCambiado;

    public interface listeneradapter {
        void onlistener(int position);
    }
    /**
     * Static field, shared by every instance of this adapter, not owned by any one of them.
     */
    public static listeneradapter onCallBack;

    public void Inicializarlistener(listeneradapter casita) {
        onCallBack = casita;
    }

    public AdaptadorMotivosCancelacion(List<String> motivos,  Activity actividad) {
        this.motivos = motivos;
        this.actividad = actividad;

    }

    @NonNull
    @Override
    public AdaptadorMotivosCancelacion.ViewHoldermotivos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comentarios_predef, parent, false);
        return new ViewHoldermotivos(view);

    }

    @Override
    public void onBindViewHolder(@NonNull AdaptadorMotivosCancelacion.ViewHoldermotivos viewHoldermotivos, int position) {
        // Re-read on every bind. The default passed in is the field's current value, which starts
        // as false.
        fondoCambiado = actividad.getSharedPreferences("Configuracion", Activity.MODE_PRIVATE).getBoolean("CambiarFondo", fondoCambiado);

        viewHoldermotivos.getTexto(viewHoldermotivos).setText(motivos.get(position));

        viewHoldermotivos.getCard(viewHoldermotivos).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position is read when the tap happens, not captured at bind time, so it
                // stays correct after items move. RecyclerView returns NO_POSITION (-1) while the
                // holder is being removed.
                onCallBack.onlistener(viewHoldermotivos.getAdapterPosition());

            }
        });
    }

    @Override
    public int getItemCount() {
        return motivos.size();
    }


    public static class ViewHoldermotivos extends RecyclerView.ViewHolder {
        public TextView txtComentario;
        public CardView cardComentarios;

        /**
         * Static accessors take the holder as an argument instead of using an instance reference.
         */
        public static TextView getTexto(ViewHoldermotivos viewHoldermotivos) {
            return viewHoldermotivos.txtComentario;

        }

        public static CardView getCard(ViewHoldermotivos viewHoldermotivos){
            return viewHoldermotivos.cardComentarios;
        }
        public ViewHoldermotivos(@NonNull View itemView) {
            super(itemView);
            cardComentarios = itemView.findViewById(R.id.cardComentarios);
            txtComentario = itemView.findViewById(R.id.txtComentariosDef);

        }
    }


}
