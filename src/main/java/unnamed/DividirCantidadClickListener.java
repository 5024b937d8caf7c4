/*
 * Click handler for one row of the split-products adapter. It moves that row's quantity to the
 * owner's current account, idcuenta.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Productos;

public class DividirCantidadClickListener implements View.OnClickListener {
    public final int position;
    public final Mesero_Dividir_Productos.DetallesAdapter ownerAdapter;

    public DividirCantidadClickListener(Mesero_Dividir_Productos.DetallesAdapter ownerAdapter, int position) {
        this.ownerAdapter = ownerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A quantity of exactly 1 goes through mMueveCantidadDetalles with 1.0. Any other
        // quantity, for example 3, goes to moverCantidadDetalle with the full 3 and an extra false
        // flag.
        if(Mesero_Dividir_Productos.DetallesAdapter.getDetalles(ownerAdapter).get(position).getCantidad() == 1){
            Mesero_Dividir_Productos owner = ownerAdapter.owner;
            owner.mMueveCantidadDetalles(1.0, position, owner.idcuenta, true);
        } else {
            Mesero_Dividir_Productos.moverCantidadDetalle(ownerAdapter.owner, Mesero_Dividir_Productos.DetallesAdapter.getDetalles(ownerAdapter).get(position).getCantidad(),position, ownerAdapter.owner.idcuenta,true,false);
        }

    }
}
