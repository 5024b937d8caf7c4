/*
 * Supplies RecyclerView rows for a list of Modificadores. The item count is the size of the list
 * passed in, each row is inflated from the modifiers element layout, and binding leaves the
 * inflated row as the layout defines it.
 */
package soft.restaurant.comandero.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Modificadores;

public class AdaptadorGruposRecycler  extends RecyclerView.Adapter<AdaptadorGruposRecycler.ViewHolderGruposRC>{

    public List<Modificadores> modificadores;
    public double version=0;

    /**
     * Stores the caller's list reference, so changes to that list show after a notify call. A null
     * list makes getItemCount throw NullPointerException.
     */
    public AdaptadorGruposRecycler(ArrayList<Modificadores> tiempos, int precuenta){
        RoundingMode modoRedondeo = RoundingMode.HALF_EVEN;
        this.modificadores=tiempos;
    }
    @Override
    public int getItemCount() {
        return modificadores.size();
    }

    @NonNull
    @Override
    public ViewHolderGruposRC onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.elementos_modificadores,parent,false);


        Animation push = AnimationUtils.loadAnimation(parent.getContext(), R.anim.anim_scale);//Carga la animacion

        return new ViewHolderGruposRC(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderGruposRC holder, int position) {

    }


    /**
     * This inner, non-static holder only wraps the row view and keeps a reference to its adapter.
     */
    public class ViewHolderGruposRC extends RecyclerView.ViewHolder{


        public ViewHolderGruposRC(View itemView){
            super(itemView);
        }


    }
}
