/*
 * ListView adapter for BitacoraTarjeta records. Each row shows either the authorization or the
 * commerce reference, plus the amount with the configured currency symbol. Depending on tipo, the
 * row shows a reprint icon or a cancel icon. Either icon sends the record's folio, parsed as an
 * int, and its commerce reference to the IListaPagare listener. The currency symbol and the
 * background flag are read from preferences once, in the constructor.
 */
package soft.restaurant.comandero.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.comandero.interfaces.IListaPagare;

import unnamed.StringUtils2;

public class AdaptadorListaPagares extends BaseAdapter {

    public List<BitacoraTarjeta> pagares;
    public Context contexto;
    public IListaPagare listener;
    /**
     * A tipo of 1 shows only the reprint icon. Any other value shows only the cancel icon.
     */
    public int tipo = 1;
    public String simboloMoneda;
    public boolean cambiarFondo = false;
    public AdaptadorListaPagares(int tipo, List<BitacoraTarjeta> pagares, Context contexto, IListaPagare listener){
        this.pagares = pagares;
        this.contexto = contexto;
        this.listener = listener;
        this.tipo = tipo;
        // Read once, so a later preference change is not seen until a new adapter is built. Falls
        // back to "$" when the key is absent.
        simboloMoneda = contexto.getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE).getString("simbolomoneda", "$");
        cambiarFondo = contexto.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo", cambiarFondo);
    }
    @Override
    public int getCount() {
        return pagares.size();
    }

    @Override
    public Object getItem(int i) {
        return pagares.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids are not stable when items are inserted or removed.
        return i;
    }

    public class ViewHolder {
        public TextView tvAutorizacion;
        public TextView tvImporte;
        public ImageView imgImprimir;
        public ImageView imgCancelar;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A new row is inflated and its views are looked up only once. The holder is kept in the
        // view's tag so recycled rows skip the findViewById calls.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.elementos_lista_pagares, viewGroup, false);

            vh = new ViewHolder();

            vh.tvAutorizacion = (TextView) view.findViewById(R.id.txtReferencia);
            vh.tvImporte = view.findViewById(R.id.txtImporte);
            vh.imgImprimir = view.findViewById(R.id.btnReimprimirPagare);
            vh.imgCancelar = view.findViewById(R.id.btnCancelarPagare);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        String auth = pagares.get(i).getAutorizacion();

        // A null or empty authorization falls back to the commerce reference. For example, an auth
        // of "" shows the reference placeholder.
        if(auth != null && auth.length() > 0) {
            vh.tvAutorizacion.setText(contexto.getString(R.string.autorizacionplaceholder, auth));
        } else {
            vh.tvAutorizacion.setText(contexto.getString(R.string.referenciaplaceholder, pagares.get(i).getReferenciacomercio()));
        }


        // The amount is formatted through StringUtils2 with a builder that already starts with the
        // currency symbol. The symbols come from the device's default locale.
        StringBuilder builder = new StringBuilder().append(simboloMoneda);
        double monto = pagares.get(i).getImporte();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        String importe = StringUtils2.formatearImporte(StringUtils2.crearFormato(symbols, '.', ',', "###,###,###.##", symbols), 2, monto, builder);
        vh.tvImporte.setText(importe);

        // Mostrar el ícono según sea el tipo.
        if(tipo == 1) {
            vh.imgCancelar.setVisibility(View.GONE);
            vh.imgImprimir.setVisibility(View.VISIBLE);
            // The listener is attached on every bind, so a recycled row reports the record at its
            // current index. Integer.parseInt throws NumberFormatException if the folio is null or
            // not an integer.
            vh.imgImprimir.setOnClickListener(view1 -> {
                if(listener != null) {

                    listener.seleccionaItem(Integer.parseInt(pagares.get(i).getFolio()), pagares.get(i).getReferenciacomercio());
                }
            });
        } else {
            // Each branch sets both icon visibilities explicitly, so the row never depends on the
            // layout's defaults.
            vh.imgCancelar.setVisibility(View.VISIBLE);
            vh.imgImprimir.setVisibility(View.GONE);
            vh.imgCancelar.setOnClickListener(view1 -> {
                if(listener != null) {
                    listener.seleccionaItem(Integer.parseInt(pagares.get(i).getFolio()), pagares.get(i).getReferenciacomercio());
                }
            });
        }
        return view;
    }
}
