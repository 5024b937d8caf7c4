/*
 * Lists user shifts in a RecyclerView, each row showing the cashier and the opening value. The row
 * at posicionSeleccionada gets a highlighted style. Row clicks are handled by a
 * TurnoItemClickListener built with this adapter and the row's position. The selection fields are
 * public so code outside the adapter can read and change them; rows only restyle after a notify
 * call.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.TurnoXusuario;
import soft.restaurant.comandero.interfaces.Turnoxusuarioseleccionado;

import unnamed.TurnoItemClickListener;

public class AdaptadorTurnoxUsuario extends RecyclerView.Adapter<AdaptadorTurnoxUsuario.ViewHolderTurnoxUsuario> {
   public List<TurnoXusuario> turnos = new ArrayList<>();
    /**
     * -1 means no row is highlighted.
     */
    public int posicionSeleccionada = -1;
    public int posicionAnterior = 0;
    public Turnoxusuarioseleccionado seleccionListener;
    public Activity actividad;

    public AdaptadorTurnoxUsuario(List<TurnoXusuario> turnos, Activity actividad, Turnoxusuarioseleccionado ths) {
        this.turnos = turnos;
        this.seleccionListener = ths;
        this.actividad = actividad;
    }

    @Override
    public void onBindViewHolder(AdaptadorTurnoxUsuario.ViewHolderTurnoxUsuario holder, int position) {
        int colorFondo, colorLetra;
        // The selected row gets the brown rounded drawable with white text; every other row gets a
        // white background with black text. Both branches assign the colors, so a recycled row
        // never keeps an old highlight.
        if(position == posicionSeleccionada) {
            colorFondo =  R.drawable.borde_redondo_marron;
            colorLetra = actividad.getResources().getColor(R.color.blanco);
        }
        else {
            colorFondo =R.color.blanco;
            colorLetra =  actividad.getResources().getColor(R.color.negro);
        }


        holder.getContenedor(holder).setBackgroundResource(colorFondo);
        holder.getTxtUsuario(holder).setTextColor(colorLetra);
        holder.getTxtFecha(holder).setTextColor(colorLetra);

        holder.getTxtUsuario(holder).setText(turnos.get(position).getCajero());
        holder.getTxtFecha(holder).setText(turnos.get(position).getApertura());

        // A new listener is attached on every bind, carrying the position of that bind.
        holder.getContenedor(holder).setOnClickListener(new TurnoItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return turnos.size();
    }

    @NonNull
    @Override
    public ViewHolderTurnoxUsuario onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elemento_turnoxusuario, parent, false);
        return new ViewHolderTurnoxUsuario(view);
    }

    public class ViewHolderTurnoxUsuario extends RecyclerView.ViewHolder {
        public TextView txtUsuario, txtFecha;
        public LinearLayout contenedor;
        public  ViewHolderTurnoxUsuario(View itemView) {
            super(itemView);
            txtUsuario = itemView.findViewById(R.id.txtusuario);
            txtFecha = itemView.findViewById(R.id.etxfecha);
            contenedor = itemView.findViewById(R.id.LinearLayoutturnoxusuario);
        }

        /**
         * Static accessors take the holder explicitly and return its views.
         */
        public static LinearLayout getContenedor(ViewHolderTurnoxUsuario viewHolderTurnoxUsuario){
            return viewHolderTurnoxUsuario.contenedor;
        }
        public static TextView getTxtUsuario(ViewHolderTurnoxUsuario viewHolderTurnoxUsuario){
            return viewHolderTurnoxUsuario.txtUsuario;
        }
        public static TextView getTxtFecha(ViewHolderTurnoxUsuario viewHolderTurnoxUsuario){
            return viewHolderTurnoxUsuario.txtFecha;
        }
    }
}
