/*
 * Shows payment types and their amounts for a cashier's balance declaration, using one of two row
 * styles chosen on every bind by the orientation preference. With value 1, a row shows the
 * description, the formatted amount and idformadepago, and the row at posicionSeleccionada gets a
 * brown rounded background with white text. Tapping such a row goes to a selection listener that
 * also receives the holder. Otherwise a row shows the description, the raw amount and an edit icon
 * with its own listener. actualizaCantidadProducto writes a new amount and redraws only that row.
 */
package soft.restaurant.comandero.adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

import unnamed.ListenerCajeroEditar;
import unnamed.ListenerCajeroSeleccion;

public class AdaptadorCajero extends RecyclerView.Adapter<AdaptadorCajero.CajeroViewHolder> {

    public List<Pagos> pagos = new ArrayList<>();
    /**
     * -1 means nothing is selected, so no row is highlighted until a listener sets a position.
     */
    public  int posicionSeleccionada = -1;
    public int modo = 0;
    public boolean habilitado;
    public int  orientacionpantalla = 0;
    public Activity actividad;
    /**
     * Static, so a callback registered through any instance replaces the one seen by every
     * instance.
     */
    public static listeneradapter onCallBack;

    public AdaptadorCajero(List<Pagos> datos, Activity actividad, boolean habilitado )
    {
        pagos = datos;
        this.actividad = actividad;
        this.habilitado = habilitado;
    }

    public interface listeneradapter {
        void onlistener(int posicion );
    }

    public void Inicializarlistener(listeneradapter callback) {
        AdaptadorCajero.onCallBack = callback;
    }

    /**
     * Sets importe on the first list entry that is the same object as the one at posicion, then
     * refreshes only that row. An out-of-range posicion throws from pagos.get before anything
     * changes.
     */
    public void actualizaCantidadProducto(int posicion, double importe) {
        for (Pagos pago : pagos) {
            if (pago == pagos.get(posicion)) {
                pago.setImporte(importe);
                break;
            }
        }
        notifyItemChanged(posicion);
    }

    public Pagos getItem(int position) {
        return pagos.get(position);
    }

    @Override
    public int getItemCount() {
        return pagos.size();
    }

    @Override
    public void onBindViewHolder(CajeroViewHolder holder, int position) {

        // Reread on each bind, so a changed preference applies to rows as they are next bound.
        orientacionpantalla = ConsultaSharedPreferences.getorientacion(actividad);
        if(orientacionpantalla == 1){

            holder.getImagenEditar().setVisibility(View.GONE);
            holder.getVista().setVisibility(View.GONE);

            int colorfondo,color;

            // colorfondo holds either a drawable id or a color id; setBackgroundResource accepts
            // both kinds of resource.
            if (position == posicionSeleccionada)
                colorfondo = R.drawable.borde_redondo_marron;
            else
                colorfondo = R.color.blanco;

            if (position == posicionSeleccionada){
                color = actividad.getResources().getColor(R.color.blanco);
            }else{
                color = actividad.getResources().getColor(R.color.negro);
            }

            holder.getTipoPago().setTextColor(color);
            holder.getImporteCorte().setTextColor(color);
            holder.getClave().setTextColor(color);
            holder.getLayoutLista().setBackgroundResource(colorfondo);

            holder.getTipoPago().setText(pagos.get(position).getDescripcion());

            double Importe = pagos.get(position).getImporte();
            // Groups thousands and forces two decimals using the default locale's symbols, e.g.
            // 1234.5 shows as 1,234.50. Because integer digits are optional, 0.5 shows as .50.
            DecimalFormat format = new DecimalFormat("###,###,###,###.00");
            format.format(Importe);
            holder.getImporteCorte().setText(format.format(Importe));

            holder.getClave().setText(pagos.get(position).getIdformadepago());
            // The selection listener receives the holder as well as the position, so it can act on
            // this row's views.
            holder.getLayoutLista().setOnClickListener(new ListenerCajeroSeleccion(this, position, holder));


        }else {

            holder.getTipoPago().setText(pagos.get(position).getDescripcion());
            // String.valueOf prints the raw double, e.g. 1234.5 shows as "1234.5", with no
            // grouping and no fixed decimals.
            holder.getImporteCorte().setText(String.valueOf(pagos.get(position).getImporte()));
            holder.getImagenEditar().setOnClickListener(new ListenerCajeroEditar(this, position));
        }
    }

    @Override
    public CajeroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_declarar_saldo, parent, false);
        return new CajeroViewHolder(view);
    }

    public static class CajeroViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tipoPago, importeCorte, clave;
        public ImageView imagenEditar;
        public View vista;
        public LinearLayout layoutLista;

        public CajeroViewHolder(View itemView) {
            super(itemView);

            imagenEditar = itemView.findViewById(R.id.imgEditar);
            tipoPago = itemView.findViewById(R.id.txtTipoPago);
            importeCorte = itemView.findViewById(R.id.txtImporteCorte);
            layoutLista = itemView.findViewById(R.id.Layout_lista);
            clave = itemView.findViewById(R.id.txtclave);
            vista = itemView.findViewById(R.id.imagview);
        }

        public ImageView getImagenEditar(){
            return imagenEditar;
        }

        public View getVista(){
            return vista;
        }

        public TextView getTipoPago(){
            return tipoPago;
        }

        public TextView getImporteCorte(){
            return importeCorte;
        }

        public TextView getClave() {
            return clave;
        }

        public LinearLayout getLayoutLista() {
            return layoutLista;
        }
    }
}
