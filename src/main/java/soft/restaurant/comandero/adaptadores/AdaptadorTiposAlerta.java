/*
 * Lists alert types by label in a RecyclerView. Each label picks its icon, and tapping a card
 * sends the label to the ClickDialogC5 callback. Every bind also gives the row's button container
 * full width with a small left margin.
 */
package soft.restaurant.comandero.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.interfaces.ClickDialogC5;

public class AdaptadorTiposAlerta extends RecyclerView.Adapter<AdaptadorTiposAlerta.ViewHolderTipoAlerta> {
        /**
         * Labels must equal the case strings exactly for an icon to be set.
         */
        public List<String> listaAlertas = new ArrayList<>();
        public ClickDialogC5 clickDialogC5;
        public Animation push;
        public AdaptadorTiposAlerta(List<String> listaAlertas, ClickDialogC5 clickDialogC5) {
               this.listaAlertas = listaAlertas;
               this.clickDialogC5 = clickDialogC5;
        }

        @Override
        public int getItemCount() {
          return listaAlertas.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderTipoAlerta holder, int position) {
               String alerta = listaAlertas.get(position);
               // A switch on a String compares with equals, so matching is exact and
               // case-sensitive, and a null label throws NullPointerException. A label with no
               // matching case sets no image.
               switch (alerta){
                   // Accented letters are written as Unicode escapes, so the match does not depend
                   // on the source file's encoding.
                   case "C\u00f3digo Violeta":
                       holder.img.setImageResource(R.drawable.cod_violeta);
                       break;
                   case "Bomberos":
                       holder.img.setImageResource(R.drawable.cod_bomberos);
                       break;
                   case "M\u00e9dico":
                       holder.img.setImageResource(R.drawable.cod_medico);
                       break;
                   case "Llamar":
                       holder.img.setImageResource(R.drawable.cod_marcartel);
                       break;
                   case "Seguridad":
                       holder.img.setImageResource(R.drawable.cod_seguridad);
                       break;

               }
               // The label is looked up by the captured position when the tap happens. With a null
               // callback the tap is ignored.
               holder.cardAlerta.setOnClickListener(view -> {
                   if (clickDialogC5 != null) {
                       clickDialogC5.clickAlertC5(listaAlertas.get(position));
                   }
               });

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                   // setMargins takes raw pixels, so the 5-pixel left margin is not scaled by
                   // screen density.
                   layoutParams.setMargins(5, 0, 0, 0);
                   holder.linearboton.setLayoutParams(layoutParams);
        }

        @NonNull
        @Override
        public ViewHolderTipoAlerta onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_tipoalerta_c5, parent,false);
               push = AnimationUtils.loadAnimation(parent.getContext(), R.anim.anim_scale);
               return new ViewHolderTipoAlerta(view);
        }

        public static class ViewHolderTipoAlerta extends RecyclerView.ViewHolder {
                public ImageView img;
                public CardView cardAlerta;
                public LinearLayout linearboton;
                public ViewHolderTipoAlerta(@NonNull View view) {
                      super(view);
                      cardAlerta = view.findViewById(R.id.card_alerta);
                      img = view.findViewById(R.id.imgtipoalerta);
                      linearboton = view.findViewById(R.id.linearboton);
                }
        }
}
