/*
 * Shows payment methods as cards in a RecyclerView, one card per string key in listformasdepago.
 * Each ViewHolder records its views' look straight after inflation. onBindViewHolder first
 * restores that look and then applies the styling for the row's key, so a recycled card never
 * keeps another method's colours or logo. Taps go to a FormaPagoClickListener built with this
 * adapter, the position and the holder, and it can reach the public fields iComanda_pagar and
 * push.
 */
package soft.restaurant.comandero.adaptadores;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;

import unnamed.FormaPagoClickListener;

public class AdaptadorFormasDePago extends RecyclerView.Adapter<AdaptadorFormasDePago.ViewHolderFormasPago> {

    /**
     * Reloaded in every onCreateViewHolder call, so it holds the animation from the most recent
     * view creation.
     */
    public Animation push;
    public List<String> listformasdepago;
    /**
     * Shared by all rows and overwritten on every bind, so it holds only the last logo decoded.
     */
    public Bitmap bitmap;
    public IComanda_Pagar iComanda_pagar;

    public AdaptadorFormasDePago(List<String> listformasdepago, IComanda_Pagar iComanda_pagar) {
        this.listformasdepago = listformasdepago;
        this.iComanda_pagar = iComanda_pagar;
    }

    @NonNull
    @Override
    public ViewHolderFormasPago onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_formapago, parent,false);
        push = AnimationUtils.loadAnimation(parent.getContext(), R.anim.anim_scale);
        return new ViewHolderFormasPago(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFormasPago holder, @SuppressLint("RecyclerView") int position) {
        // Restores the defaults captured in the holder before any styling. Keys with no case below
        // keep this default look, and styling from a recycled holder's earlier key is cleared.
        holder.getCardFormaPago().setCardBackgroundColor(holder.defaultCardColor);
        holder.getTextoPagarCon().setTextColor(holder.defaultTextColors);
        holder.getFondoPagos().setBackground(holder.defaultFondo);
        holder.getImagenLogo().setImageDrawable(holder.defaultLogo);
        // A String switch throws NullPointerException on a null key; keys that match no case fall
        // through with only the defaults applied.
        switch (listformasdepago.get(position)) {
            case "mercadopago": {
                // Logos are decoded from resources on every bind, not cached per key.
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.mp_large);
                holder.getCardFormaPago().setCardBackgroundColor(Color.WHITE);
                holder.getImagenLogo().setImageBitmap(bitmap);
            }
            break;
            case "srpago": {
                holder.getTextoPagarCon().setTextColor(Color.WHITE);
                holder.getFondoPagos().setBackgroundResource(R.drawable.fondosrpago);
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.logosrpago);
                holder.getImagenLogo().setImageBitmap(bitmap);
            }
            break;
            case "codi":{
                holder.getTextoPagarCon().setTextColor(Color.WHITE);
                holder.getCardFormaPago().setCardBackgroundColor(holder.itemView.getResources().getColor(R.color.codibackground));
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.codilogo);
                holder.getImagenLogo().setImageBitmap(bitmap);
            }
            break;
            // The text colour is set to white and then to black, so black is what shows; the next
            // two cases do the same.
            case "netpaymini":{
                holder.getTextoPagarCon().setTextColor(Color.WHITE);
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.netpayminibienvenido1);
                holder.getImagenLogo().setImageBitmap(bitmap);
                holder.getTextoPagarCon().setTextColor(Color.BLACK);
            }
            break;
            case "smartpayment":{
                holder.getTextoPagarCon().setTextColor(Color.WHITE);
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.logo_smart);
                holder.getImagenLogo().setImageBitmap(bitmap);
                holder.getTextoPagarCon().setTextColor(Color.BLACK);
            }
            break;
            case "getnet":{
                holder.getTextoPagarCon().setTextColor(Color.WHITE);
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.logo_getnet);
                holder.getImagenLogo().setImageBitmap(bitmap);
                holder.getTextoPagarCon().setTextColor(Color.BLACK);
            }
            break;
            case "bzpay":{
                holder.getTextoPagarCon().setTextColor(Color.WHITE);
                bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.logo_bzpay);
                holder.getImagenLogo().setImageBitmap(bitmap);
                holder.getCardFormaPago().setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.moradooscuro));
            }
            break;
        }
        // A new listener is attached on each bind because a recycled holder may now be at a
        // different position.
        holder.getCardFormaPago().setOnClickListener(new FormaPagoClickListener(this,position,holder));
    }



    @Override
    public int getItemCount() {
        return listformasdepago.size();
    }

    public class ViewHolderFormasPago extends RecyclerView.ViewHolder {

        public CardView cardFormaPago;
        public ImageView imagenLogo;
        public TextView textoPagarCon;
        public LinearLayout fondoPagos;
        /**
         * These four defaults are read once from the freshly inflated layout, before any key
         * styling, which is what lets onBindViewHolder undo a previous bind.
         */
        private final ColorStateList defaultCardColor;
        private final ColorStateList defaultTextColors;
        private final Drawable defaultFondo;
        private final Drawable defaultLogo;

        public ViewHolderFormasPago(@NonNull View itemView) {
            super(itemView);
            fondoPagos=itemView.findViewById(R.id.linearfondopagos);
            cardFormaPago = itemView.findViewById(R.id.cardformadepago);
            textoPagarCon = itemView.findViewById(R.id.txtpagarcon);
            imagenLogo = itemView.findViewById(R.id.imglogoformadepago);
            // Reading them here, in the constructor, matters: read during a bind, they would
            // capture whatever styling the last key had applied.
            defaultCardColor = cardFormaPago.getCardBackgroundColor();
            defaultTextColors = textoPagarCon.getTextColors();
            defaultFondo = fondoPagos.getBackground();
            defaultLogo = imagenLogo.getDrawable();
        }

        public CardView getCardFormaPago() {
            return cardFormaPago;
        }

        public ImageView getImagenLogo() {
            return imagenLogo;
        }

        public TextView getTextoPagarCon() {
            return textoPagarCon;
        }

        public LinearLayout getFondoPagos() {
            return fondoPagos;
        }
    }
}
