/*
 * Binds a list of Productos into RecyclerView rows that work in one of two modes, chosen by modo.
 * In modo 1 a row shows a discount percentage and the discounted total. In modo 2 it shows plus
 * and minus buttons and an editable quantity to remove. Every bind reads the Configuracion
 * preferences and the currency symbol, then styles the row by the product's selected flag. Row
 * taps go to the static listener set by InicializarInterface, while the buttons, fields and
 * comment icon get separate listener objects built with this adapter and the bind-time position,
 * which read adapter state through the static getters.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.RoundingMode;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.InputDecimales;
import soft.restaurant.comandero.herramientas.SimboloMoneda;

import unnamed.CantidadEliminarClickListener;
import unnamed.MotivoCancelacionClickListener;
import unnamed.StringUtils2;
import unnamed.DescuentoClickListener;
import unnamed.ComentarioDescuentoClickListener;
import unnamed.RestarCantidadClickListener;
import unnamed.SumarCantidadClickListener;

public class AdaptadorCancelarProductos extends RecyclerView.Adapter<AdaptadorCancelarProductos.ProductoViewHolder>  {

    /**
     * The list passed to the constructor is kept as is; getItem, getItemCount and every bind read
     * it by index, so changes to it need a notify call before the rows match.
     */
    public List<Productos> productos;
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    /**
     * orientacion starts at 0 and is refreshed from preferences in onCreateViewHolder, so a bind
     * sees the value read when the latest holder was created; 0 enables the discount field
     * listener in modo 1.
     */
    public int modo,orientacion=0;
    public Activity activity;
    /**
     * Both flags are overwritten from preferences at the start of every bind.
     */
    public boolean cambiarFondo,usarDecimales;
    public String texto,simbolomoneda;


    public AdaptadorCancelarProductos(List<Productos> productos,int modo,Activity activity,String texto){
        this.productos = productos;
        this.modo=modo;
        this.activity=activity;
        this.texto=texto;
    }

    /**
     * Static accessors let the separate click listener classes read adapter state from the adapter
     * instance they were given.
     */
    public static Activity getActivity(AdaptadorCancelarProductos adaptador) {
        return adaptador.activity;
    }

    public static int getOrientacion(AdaptadorCancelarProductos adaptador) {
        return adaptador.orientacion;
    }

    /**
     * Returns the same list instance the adapter binds from.
     */
    public static List<Productos> getProductos(AdaptadorCancelarProductos adaptador) {
        return adaptador.productos;
    }

    public static boolean isUsarDecimales(AdaptadorCancelarProductos adaptador) {
        return adaptador.usarDecimales;
    }

    /**
     * Static, so every adapter instance and all of its rows share it; the last call to
     * InicializarInterface wins, and it must have run before the first row tap.
     */
    public static iListenerProductos listener;

    public static class ProductoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout layoutProducto;
        public TextView textCantidad;
        public TextView textPrecio;
        public TextView textTitulo;
        public TextView textComentarios;
        public ImageView imgComentarios;
        public Button btnMenos;
        public Button btnMas;
        public EditText editCantidadEliminar;
        public EditText editCantidadDescuento;
        public TextView textTipoDescuento;

        /**
         * Static accessors expose this row's views to code outside the holder.
         */
        public static EditText getEditCantidadEliminar(ProductoViewHolder holder) {
            return holder.editCantidadEliminar;
        }

        public static EditText getEditCantidadDescuento(ProductoViewHolder holder) {
            return holder.editCantidadDescuento;
        }

        public static LinearLayout getLayoutProducto(ProductoViewHolder holder) {
            return holder.layoutProducto;
        }

        public static TextView getTitulo(ProductoViewHolder holder) {
            return holder.textTitulo;
        }

        public static TextView getCantidad2(ProductoViewHolder holder) {
            return holder.textCantidad;
        }

        public static TextView getPrecio2(ProductoViewHolder holder) {
            return holder.textPrecio;
        }

        public static TextView getComentarios(ProductoViewHolder holder) {
            return holder.textComentarios;
        }

        /**
         * Looks up the row's views once per holder so later binds reuse them; only the row layout
         * gets a click listener here, because the other listeners depend on the mode and are
         * attached at bind time. The clickListener argument is not stored.
         */
        public ProductoViewHolder(View itemView, DescuentoClickListener clickListener) {
            super(itemView);

            layoutProducto = itemView.findViewById(R.id.linearProductoCanc);
            textCantidad = itemView.findViewById(R.id.texCantidadCancelar);
            textTipoDescuento = itemView.findViewById(R.id.texTipoDescuento);
            textTitulo = itemView.findViewById(R.id.uxTitulo12345);
            textComentarios = itemView.findViewById(R.id.texComentariosCancelacion);
            textPrecio = itemView.findViewById(R.id.txtPrecio);
            imgComentarios = itemView.findViewById(R.id.imgComentariosCancelacion);
            btnMenos = itemView.findViewById(R.id.btnBotonMenos);
            btnMas = itemView.findViewById(R.id.btnBotonMas);
            editCantidadEliminar = itemView.findViewById(R.id.editCantidadeliminar);
            editCantidadDescuento = itemView.findViewById(R.id.editCantidadDescuento);
            layoutProducto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only taps on the row layout are forwarded, with the holder's current position in the
            // list.
            switch (v.getId()) {
                case R.id.linearProductoCanc:
                    listener.onLayoutListener(getPosition());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Writes the static listener through the instance, so registering on one adapter also affects
     * holders of every other adapter.
     */
    public void InicializarInterface(iListenerProductos iListenerProductos){
        this.listener=iListenerProductos;
    }

    public interface iListenerProductos {
        void onLayoutListener(int position);
    }

    /**
     * Returns the product at position from the live list; an out-of-range position throws as
     * List.get does.
     */
    public Productos getItem(int position){
        return productos.get(position);
    }

    @Override
    public int getItemCount() {
        return productos.size();
    }

    @Override
    public void onBindViewHolder(final ProductoViewHolder holder, final int position) {
        // Settings are read on every bind, so a changed preference shows at the next rebind
        // without recreating the adapter; CambiarFondo falls back to the value kept from the
        // previous bind when the key is absent.
        SharedPreferences conf =activity.getSharedPreferences("Configuracion",Context.MODE_PRIVATE);
        cambiarFondo=conf.getBoolean("CambiarFondo",cambiarFondo);
        usarDecimales=conf.getBoolean("UsarDecimales",false);
        FormatoDecimales formatoDecimales = new FormatoDecimales();
        // The symbol is prefixed to the price text in both modes.
        simbolomoneda = new SimboloMoneda().getInstance().CargaSimbolo(activity);

        // A product with any modificador other than 0 gets a '>>' prefix on its title.
        if(productos.get(position).getModificador()==0){
            holder.textTitulo.setText(productos.get(position).getDescripcion());
        }else{
            holder.textTitulo.setText(">>"+productos.get(position).getDescripcion());}

        holder.textCantidad.setText(String.valueOf(formatoDecimales.FormatoUnDecimal(productos.get(position).getCantidad())));

        // When CambiarFondo is on, both buttons get a black background and white text.
        if(cambiarFondo){
            holder.btnMas.setBackgroundResource(R.color.negro);
            holder.btnMas.setTextColor(activity.getResources().getColor(R.color.blanco));
            holder.btnMenos.setBackgroundResource(R.color.negro);
            holder.btnMenos.setTextColor(activity.getResources().getColor(R.color.blanco));
        }

        // modo 1: descuentos, modo 2: cancelación de cantidades
        if(modo==1){
            // Discount mode hides the quantity buttons and the remove field and shows the discount
            // field instead.
            holder.btnMenos.setVisibility(View.GONE);
            holder.btnMas.setVisibility(View.GONE);
            holder.editCantidadEliminar.setVisibility(View.GONE);
            holder.editCantidadDescuento.setVisibility(View.VISIBLE);
            // Selected rows get the rounded drawables and white text, and the other branch sets
            // every one of the same colors, so a recycled row does not keep the previous item's
            // styling.
            if(productos.get(position).isSeleccionado()==true){
                holder.editCantidadDescuento.setBackgroundResource(R.drawable.borde_circular);
                holder.editCantidadDescuento.setTextColor(activity.getResources().getColor(R.color.blanco));
                holder.layoutProducto.setBackgroundResource(R.drawable.borde_redondo);
                holder.textTitulo.setTextColor(activity.getResources().getColor(R.color.blanco));
                holder.textCantidad.setTextColor(activity.getResources().getColor(R.color.blanco));
                holder.textPrecio.setTextColor(activity.getResources().getColor(R.color.blanco));
                StringUtils2.setTextColor(activity,R.color.grisheader, holder.textComentarios);
            }else {
                // Unselected rows are restyled for every modificador.
                holder.editCantidadDescuento.setBackgroundResource(R.drawable.borde_circular2);
                holder.editCantidadDescuento.setTextColor(activity.getResources().getColor(R.color.negro));
                holder.layoutProducto.setBackgroundResource(R.color.blanco);
                holder.textTitulo.setTextColor(activity.getResources().getColor(R.color.negro));
                holder.textCantidad.setTextColor(activity.getResources().getColor(R.color.negro));
                holder.textPrecio.setTextColor(activity.getResources().getColor(R.color.negro));
                StringUtils2.setTextColor(activity,R.color.grisfuerte, holder.textComentarios);
            }
            // The comment and discount-type labels are hidden when their text is empty, so blank
            // values take no space.
            if(productos.get(position).getComentariodescuento().equals("")){
                holder.textComentarios.setVisibility(View.GONE);
            }else{
                holder.textComentarios.setVisibility(View.VISIBLE);
            }
            if(productos.get(position).getTipodescuento().equals("")){
                holder.textTipoDescuento.setVisibility(View.GONE);
            }else{
                holder.textTipoDescuento.setVisibility(View.VISIBLE);
            }

            // Only modificador 0 and 1 show a discount value; any other modificador gets an empty
            // field.
            if(productos.get(position).getModificador()==0||productos.get(position).getModificador()==1){
                if(orientacion==0){
                    holder.editCantidadDescuento.setVisibility(View.VISIBLE);
                    holder.imgComentarios.setVisibility(View.VISIBLE);
                }

                // The percentage is truncated by the int cast: a descuento of 12.7 shows as 12
                // followed by the SignoPorcentaje string.
                holder.editCantidadDescuento.setText(String.valueOf((int)productos.get(position).getDescuento())+ activity.getResources().getString(R.string.SignoPorcentaje));
            }else{
                holder.editCantidadDescuento.setText("");
            }
            holder.textComentarios.setText("(" + productos.get(position).getComentariodescuento() + ")");
            holder.textTipoDescuento.setText(activity.getResources().getString(R.string.tipodescuento)+" "+productos.get(position).getTipodescuento());
            // The shown total is quantity times price minus the discount share: cantidad 2, precio
            // 50 and descuento 10 give subtotal 100 and preciodescuento 10, so 90 is displayed
            // after the currency symbol, formatted by FormatoUnDecimal.
            double subtotal = productos.get(position).getCantidad() * productos.get(position).getPrecio();
            double preciodescuento = (subtotal * productos.get(position).getDescuento()) / 100;
            holder.textPrecio.setText(simbolomoneda+formatoDecimales.FormatoUnDecimal((productos.get(position).getPrecio()*productos.get(position).getCantidad())-preciodescuento));
            // The discount field is only clickable when orientacion is 0; each listener keeps the
            // position from this bind.
            if(orientacion==0)holder.editCantidadDescuento.setOnClickListener(new DescuentoClickListener(this,position));

            // The comment icon gets a listener for the discount comment of this position.
            holder.imgComentarios.setOnClickListener(new ComentarioDescuentoClickListener(this,position));
        }else if(modo==2){
            // The same selected and unselected styling as modo 1 is applied here.
            if(productos.get(position).isSeleccionado()==true){
                holder.editCantidadDescuento.setBackgroundResource(R.drawable.borde_circular);
                holder.editCantidadDescuento.setTextColor(activity.getResources().getColor(R.color.blanco));
                holder.layoutProducto.setBackgroundResource(R.drawable.borde_redondo);
                holder.textTitulo.setTextColor(activity.getResources().getColor(R.color.blanco));
                holder.textCantidad.setTextColor(activity.getResources().getColor(R.color.blanco));
                holder.textPrecio.setTextColor(activity.getResources().getColor(R.color.blanco));
                StringUtils2.setTextColor(activity,R.color.grisheader, holder.textComentarios);
            }else{
                holder.editCantidadDescuento.setBackgroundResource(R.drawable.borde_circular2);
                holder.editCantidadDescuento.setTextColor(activity.getResources().getColor(R.color.negro));
                holder.layoutProducto.setBackgroundResource(R.color.blanco);
                holder.textTitulo.setTextColor(activity.getResources().getColor(R.color.negro));
                holder.textCantidad.setTextColor(activity.getResources().getColor(R.color.negro));
                holder.textPrecio.setTextColor(activity.getResources().getColor(R.color.negro));
                StringUtils2.setTextColor(activity,R.color.grisfuerte, holder.textComentarios);
            }

            // With decimals enabled, the remove field is set to a width of 60 pixels, decimal
            // numeric input and the three-decimal filter from InputDecimales.
            if(usarDecimales){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.editCantidadEliminar.getLayoutParams();
                layoutParams.width = 60;
                holder.editCantidadEliminar.setLayoutParams(layoutParams);
                holder.editCantidadEliminar.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                new InputDecimales().AplicaFiltroTresDecimales(holder.editCantidadEliminar);
            }

            holder.btnMenos.setVisibility(View.VISIBLE);
            holder.btnMas.setVisibility(View.VISIBLE);
            holder.editCantidadEliminar.setVisibility(View.VISIBLE);
            holder.editCantidadDescuento.setVisibility(View.GONE);

            if(productos.get(position).getMotivocancelacion().equals("")){
                holder.textComentarios.setVisibility(View.GONE);
            }else{
                holder.textComentarios.setVisibility(View.VISIBLE);
            }

            // The field shows the quantity to remove, while the price text below still uses the
            // full quantity less the discount, computed as in modo 1.
            holder.editCantidadEliminar.setText(String.valueOf(formatoDecimales.FormatoUnDecimal(productos.get(position).getCantidadeliminar())));
            double subtotal = productos.get(position).getCantidad() * productos.get(position).getPrecio();
            double preciodescuento = (subtotal * productos.get(position).getDescuento()) / 100;
            holder.textPrecio.setText(simbolomoneda+formatoDecimales.FormatoUnDecimal((productos.get(position).getPrecio()*productos.get(position).getCantidad())-preciodescuento));
            // Selects the whole quantity text so that typing replaces it instead of appending to
            // it.
            Selection.selectAll(holder.editCantidadEliminar.getText());

            // The minus and plus listeners receive the holder and the formatter along with the
            // bind-time position.
            holder.btnMenos.setOnClickListener(new RestarCantidadClickListener(this,holder,position,formatoDecimales));
            holder.btnMas.setOnClickListener(new SumarCantidadClickListener(this,holder,position,formatoDecimales));

            holder.textComentarios.setText("(" + productos.get(position).getMotivocancelacion() + ")");

            holder.editCantidadEliminar.setOnClickListener(new CantidadEliminarClickListener(this,position));

            // The comment icon gets a listener for the cancellation reason of this position.
            holder.imgComentarios.setOnClickListener(new MotivoCancelacionClickListener(this,position));
        }

    }

    @Override
    public ProductoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_cancelar_productos, parent, false);
        // The orientation preference is read each time a holder is created and kept in the shared
        // field used by later binds.
        orientacion=ConsultaSharedPreferences.getorientacion(activity);
        return new ProductoViewHolder(v,null);
    }
}
