/*
 * Handles the confirm click on the product screen, acting on tipo 1 or tipo 2 and ignoring any
 * other value. Each branch marks the selected products in the activity's list, validates them and
 * then does one of three things: shows an authorization dialog, shows a loading dialog and starts
 * an ActualizaProductosNuevos task, or shows a toast. The activity's modoCantidad and
 * modoPorcentaje flags act as per-click scratch state and are reset at the end of the branch that
 * used them.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CancelarDescuentoClickListener implements View.OnClickListener {

    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoClickListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final int tipo = this.activity.tipo;
        int faltaMotivo = 0;
        int sinCantidad = 0;
        // In tipo 1, every selected product gets processed state 2 and the current user id as its
        // discount user. modoCantidad is set here only to mean that at least one product was
        // selected.
        if (tipo == 1) {
            for (int i = 0; i < this.activity.listaProductos.size(); ++i) {
                if (this.activity.listaProductos.get(i).isSeleccionado()) {
                    Cancelar_DescuentoProd_Activity.setModoCantidad(this.activity, true);
                    (this.activity.listaProductos.get(i)).setProcesado(2);
                    (this.activity.listaProductos.get(i)).setUsuariodescuento(this.activity.idusuario);
                }
            }

            Bundle data;
            // When something was selected and descuentos equals 1, an authorization dialog of type
            // 2 is shown instead of starting the update. Products are already marked before this
            // point in every outcome, even when only a toast follows.
            if (Cancelar_DescuentoProd_Activity.isModoCantidad(this.activity) && this.activity.descuentos == 1) {
                data = new Bundle();
                data.putInt("TipoAutorizacion", 2);
                InicializaDialogos.getInstance(this.activity.activity.getFragmentManager()).ShowDialogoAutorizacion(data);
            } else if (Cancelar_DescuentoProd_Activity.isModoCantidad(this.activity)) {
                this.activity.showDialogoLoading(
                        this.activity.getResources().getString(R.string.processDescuento),
                        this.activity.getResources().getString(R.string.espere));
                // A new task instance is built on each click because an AsyncTask instance can run
                // only once; mode 1 is the tipo 1 update.
                this.activity.new ActualizaProductosNuevos(1).execute(new Void[0]);
            } else {
                ToastPersonalizado toast = ToastPersonalizado.getInstance(this.activity.activity);
                StringUtils2.showToast(this.activity, R.string.noprodSeleccionado, toast, 3);
            }

            // Clearing the flag makes the next click count its selections from zero.
            Cancelar_DescuentoProd_Activity.setModoCantidad(this.activity, false);
        } else if (tipo == 2) {
            for (int i = 0; i < this.activity.listaProductos.size(); ++i) {
                if (this.activity.listaProductos.get(i).isSeleccionado()) {
                    Cancelar_DescuentoProd_Activity.setModoCantidad(this.activity, true);
                    (this.activity.listaProductos.get(i)).setProcesado(3);
                    (this.activity.listaProductos.get(i)).setUsuariocancelar(this.activity.idusuario);
                    (this.activity.listaProductos.get(i)).setMotivocancelacion((Cancelar_DescuentoProd_Activity.getAdaptadorProductos(this.activity).getItem(i)).getMotivocancelacion());
                    // When the activity forces a reason, one selected product with an empty reason
                    // is enough to block the whole operation.
                    if (Cancelar_DescuentoProd_Activity.isForzarMotivoCancela(this.activity) && this.activity.listaProductos.get(i).getMotivocancelacion().equals("")) {
                        faltaMotivo = 1;
                    }

                    // Here modoPorcentaje only means that at least one selected product has a
                    // cancel quantity above zero.
                    if (this.activity.listaProductos.get(i).getCantidadeliminar() > 0.0D) {
                        Cancelar_DescuentoProd_Activity.setModoPorcentaje(this.activity, true);
                    }

                    // sinCantidad records that some selected product has a zero quantity. For
                    // example, quantities 2 and 0 set both flags, and the click ends in the
                    // ingresacantidadcancelar toast.
                    if (this.activity.listaProductos.get(i).getCantidadeliminar() == 0.0D && this.activity.listaProductos.get(i).isSeleccionado()) {
                        sinCantidad = 1;
                    }
                }
            }

            if (Cancelar_DescuentoProd_Activity.isModoCantidad(this.activity)) {
                // The checks run in a fixed order: a missing reason wins first; the operation then
                // proceeds only if every selected quantity is above zero.
                if (faltaMotivo != 0) {
                    ToastPersonalizado toast = ToastPersonalizado.getInstance(this.activity.activity);
                    StringUtils2.showToast(this.activity, R.string.ForzarMotivoCancelar, toast, 3);
                } else if (Cancelar_DescuentoProd_Activity.isModoPorcentaje(this.activity) && sinCantidad == 0) {
                    Bundle data;
                    // When getCancelarProductos returns 1, authorization type 3 is requested
                    // instead of deleting the products directly.
                    if (Cancelar_DescuentoProd_Activity.getCancelarProductos(this.activity) == 1) {
                        data = new Bundle();
                        data.putInt("TipoAutorizacion", 3);
                        InicializaDialogos.getInstance(this.activity.activity.getFragmentManager()).ShowDialogoAutorizacion(data);
                    } else {
                        this.activity.showDialogoLoading(
                                this.activity.getResources().getString(R.string.eliminandoProds),
                                this.activity.getResources().getString(R.string.espere));
                        this.activity.new ActualizaProductosNuevos(2).execute(new Void[0]);
                    }
                } else {
                    ToastPersonalizado toast = ToastPersonalizado.getInstance(this.activity.activity);
                    StringUtils2.showToast(this.activity.activity, R.string.ingresacantidadcancelar, toast, 3);
                }
            } else {
                ToastPersonalizado toast = ToastPersonalizado.getInstance(this.activity.activity);
                StringUtils2.showToast(this.activity, R.string.noprodSeleccionado, toast, 3);
            }

            // Both flags are reset so the next click evaluates its selection afresh.
            Cancelar_DescuentoProd_Activity.setModoPorcentaje(this.activity, false);
            Cancelar_DescuentoProd_Activity.setModoCantidad(this.activity, false);
        }
    }
}
