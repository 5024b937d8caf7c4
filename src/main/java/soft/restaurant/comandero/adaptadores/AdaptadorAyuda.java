/*
 * Feeds a RecyclerView a fixed pair of help cards, "Manual de usuario" and "Ficha Técnica", each
 * with a bundled drawable. onCreateViewHolder inflates the card layout and loads a scale animation
 * into the public animation field. onBindViewHolder then sets the title, image and a click
 * listener that is built from this adapter and the card position, so the listener reaches ayuda
 * and animation through the adapter instance.
 */
package soft.restaurant.comandero.adaptadores;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.interfaces.IAyuda;

import unnamed.ListenerAyuda;

public class AdaptadorAyuda extends RecyclerView.Adapter<AdaptadorAyuda.AyudaViewHolder> {

    /**
     * Set once by the constructor and kept public so the click listener, which receives this
     * adapter, can use it.
     */
    public IAyuda ayuda;
    /**
     * Reloaded on every holder creation, so it always holds the animation from the latest
     * onCreateViewHolder call.
     */
    public Animation animation;

    public AdaptadorAyuda(IAyuda ayuda) {
        this.ayuda = ayuda;
    }

    @Override
    public void onBindViewHolder(@NonNull AdaptadorAyuda.AyudaViewHolder holder, int position) {

        Bitmap myBitmap = null;

        // Position picks the card: 0 is the manual and 1 is the technical sheet. Any other
        // position would leave myBitmap null and clear the image, which getItemCount prevents.
        switch (position){
            case 0:
                holder.getTitulo().setText("Manual de usuario");
                myBitmap = BitmapFactory.decodeResource(holder.itemView.getContext().getResources(), R.drawable.guia);
                break;
            case 1:
                holder.getTitulo().setText("Ficha Técnica");
                myBitmap = BitmapFactory.decodeResource(holder.itemView.getContext().getResources(), R.drawable.tablet);
                break;
        }

        holder.getTitulo().setTextColor(Color.BLACK);

        holder.getImagen().setImageBitmap(myBitmap);

        // The listener captures the position at bind time, and rebinding a recycled holder
        // replaces the previous listener.
        holder.getCardManual().setOnClickListener(new ListenerAyuda(this, position));

    }

    @NonNull
    @Override
    public AdaptadorAyuda.AyudaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_ayuda, parent, false);

        animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.anim_scale);

        return new AyudaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Must match the cases in onBindViewHolder, so adding a card means changing both places.
        return 2;
    }

    public static class AyudaViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imagen;
        public TextView titulo;
        public CardView cardManual;

        public AyudaViewHolder(@NonNull View itemView) {
            super(itemView);

            imagen = itemView.findViewById(R.id.imgImagen);
            titulo = itemView.findViewById(R.id.titulotexto);
            cardManual = itemView.findViewById(R.id.cardmanual);

        }

        public TextView getTitulo() {
            return titulo;
        }
        public ImageView getImagen() {
            return imagen;
        }
        public CardView getCardManual() {
            return cardManual;
        }
    }
}
