/*
 * Shows a guest's payment forms in a RecyclerView, one row per item with its key, description,
 * balance and a checkbox. Each bind reads the shared list. A checkbox tap clears the selected flag
 * on every item, sets the flag on the tapped item and redraws the whole list, so after a tap at
 * most that one item stays selected. A negative balance is displayed as zero.
 */
package soft.restaurant.comandero.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.ModelsEasygoband.FormasdepagoHuesped;

public class AdaptadorFormasdepagoHuesped extends RecyclerView.Adapter<AdaptadorFormasdepagoHuesped.ViewHolderFormasdepagoHuesped> {
    public List<FormasdepagoHuesped> listaformasdepago = new ArrayList<>();

    public AdaptadorFormasdepagoHuesped(List<FormasdepagoHuesped> listaformasdepago) {
        this.listaformasdepago = listaformasdepago;
    }


    /**
     * Reads straight from the list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public FormasdepagoHuesped getItem(int position){
        return listaformasdepago.get(position);
    }
    @Override
    public int getItemCount() {
        return listaformasdepago.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFormasdepagoHuesped holder, int position) {
        String clave = listaformasdepago.get(position).getClave();
        holder.txtClave.setText(clave);

        String descripcion = listaformasdepago.get(position).getDescripcion();
        holder.txtDescripcion.setText(descripcion);

        // Balances below zero are displayed as zero, e.g. -12.5 shows "0.0". Other values use the
        // plain double text, e.g. 150 shows "150.0", with no currency formatting.
        double saldo = listaformasdepago.get(position).getSaldo();
        if(isNegative(saldo)){
            saldo = 0;
        }
        String nuevoSaldo = String.valueOf(saldo);
        holder.txtSaldo.setText(nuevoSaldo);

        // The old listener is removed before the checked state is restored. Otherwise, on a
        // recycled row, setChecked would fire the previous row's listener and clear the selection.
        holder.checkSeleccionado.setOnCheckedChangeListener(null);
        if(listaformasdepago.get(position).isSeleccionado()){
            holder.checkSeleccionado.setChecked(true);
        }else {
            holder.checkSeleccionado.setChecked(false);
        }

        // Unchecking the selected box also clears every flag, which leaves no item selected.
        // notifyDataSetChanged rebinds all rows, so each listener is replaced with one that
        // captures the current position.
        holder.checkSeleccionado.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (FormasdepagoHuesped formasdepagoHuesped : listaformasdepago){
                formasdepagoHuesped.setSeleccionado(false);
            }
            listaformasdepago.get(position).setSeleccionado(isChecked);
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public ViewHolderFormasdepagoHuesped onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptador_formasdepago_huesped, parent,false);
        return new ViewHolderFormasdepagoHuesped(view);
    }

    public static class ViewHolderFormasdepagoHuesped extends RecyclerView.ViewHolder {
        public TextView txtClave, txtDescripcion, txtSaldo;
        public CheckBox checkSeleccionado;
        public ViewHolderFormasdepagoHuesped(@NonNull View view) {
            super(view);
            txtClave = view.findViewById(R.id.txtClave);
            txtDescripcion = view.findViewById(R.id.txtdescripcion);
            txtSaldo = view.findViewById(R.id.txtSaldo);
            checkSeleccionado = view.findViewById(R.id.checkSeleccionado);

        }
    }

    /**
     * The comparison is strict, so zero and -0.0 do not count as negative.
     */
    public boolean isNegative(double number) {
        return number < 0;
    }
}
