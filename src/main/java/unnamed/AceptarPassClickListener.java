/*
 * Checks a password typed in DialogoAutorizacion and, when it is accepted, runs the action whose
 * authorization type the dialog holds. Each case casts the hosting activity to the screen that
 * asked for that type. A failed check clears the field and adds to an attempt counter. On success
 * the activity, arguments and user name are read before the dialog is dismissed. Depending on the
 * type, the action starts a task on that screen, marks the selected products with the authorizing
 * user, or opens a follow-up dialog through InicializaDialogos with the passed arguments.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Build;
import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.Mesero_Venta;
import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.CargaDetallesCuenta;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.impresoras.Impresoras;

/**
 * Accept button of {@link DialogoAutorizacion}: checks the typed password against the users table
 * (AutorizaTipoUsuario, with the profile flag of the requested type) and, when it is authorized,
 * carries out the action that asked for it. The third wrong password closes the dialog as cancel
 * does.
 */
public class AceptarPassClickListener implements View.OnClickListener {
    public final DialogoAutorizacion dialog;

    public AceptarPassClickListener(DialogoAutorizacion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The typed text is copied into the dialog before AutorizaTipoUsuario performs its check.
        DialogoAutorizacion.setPassword(dialog, DialogoAutorizacion.getPasswordField(dialog).getText().toString());
        if (!dialog.AutorizaTipoUsuario()) {
            DialogoAutorizacion.getPasswordField(dialog).setText("");
            DialogoAutorizacion.getPasswordField(dialog).setError(dialog.getString(R.string.passIncorrecto));
            // Once the counter returned by incrementAttempts reaches 2, the dialog closes through
            // the same routine the cancel button uses.
            if (DialogoAutorizacion.incrementAttempts(dialog) >= 2) {
                CancelarPassClickListener.cancelarAutorizacion(dialog);
            }
            return;
        }
        Activity activity = dialog.getActivity();
        Bundle args = dialog.getArguments();
        String usuario = DialogoAutorizacion.getUserName(dialog);
        dialog.dismiss();
        // A type not matched by any case does nothing beyond the dismissal above.
        switch (DialogoAutorizacion.getAuthorizationType(dialog)) {
            case 1: {
                // General discount: the values come in the arguments from DescuentoGralClickListener3.
                Comanda_Lista lista = (Comanda_Lista) activity;
                // The authorizing user is stored on the screen and is also passed directly to
                // EnviaDescuento.
                lista.usuarioAutorizado = usuario;
                lista.showDialogoLoading(lista.getString(R.string.processDescuento), lista.getString(R.string.espere));
                lista.new EnviaDescuento(args.getString("idcuenta"), args.getDouble("porcentaje"), args.getDouble("importe"),
                        args.getString("comentario"), args.getString("idtipodescuento"), usuario).execute();
                break;
            }
            case 2:
            case 3: {
                // Product discount (2) or cancellation (3) of the selected lines, in the name of the
                // authorizing user.
                Cancelar_DescuentoProd_Activity cancelar = (Cancelar_DescuentoProd_Activity) activity;
                // Only selected rows are marked. Type 2 writes usuariodescuento and runs
                // ActualizaProductosNuevos(1), while type 3 writes usuariocancelar and runs
                // ActualizaProductosNuevos(2), each behind its own loading message.
                boolean descuento = DialogoAutorizacion.getAuthorizationType(dialog) == 2;
                for (Productos producto : cancelar.listaProductos) {
                    if (producto.isSeleccionado()) {
                        producto.setUsuarioAutorizado(true);
                        if (descuento) {
                            producto.setUsuariodescuento(usuario);
                        } else {
                            producto.setUsuariocancelar(usuario);
                        }
                    }
                }
                if (descuento) {
                    cancelar.showDialogoLoading(cancelar.getString(R.string.processDescuento), cancelar.getString(R.string.espere));
                    cancelar.new ActualizaProductosNuevos(1).execute();
                } else {
                    cancelar.showDialogoLoading(cancelar.getString(R.string.eliminandoProds), cancelar.getString(R.string.espere));
                    cancelar.new ActualizaProductosNuevos(2).execute();
                }
                break;
            }
            case 4: {
                Comanda_Lista lista = (Comanda_Lista) activity;
                // The authorizing user is stored on the screen before reabrir, which takes no
                // arguments.
                lista.usuarioAutorizado = usuario;
                lista.reabrir();
                break;
            }
            case 5: {
                // Reprint in the authorizing user's name, by the route PrintOnClickListener chose.
                Comanda_Lista lista = (Comanda_Lista) activity;
                lista.usuarioAutorizado = usuario;
                // When Completa is null, no product is flagged, but the reprint still starts.
                if (lista.Completa != null) {
                    for (Productos producto : lista.Completa) {
                        producto.setUsuarioAutorizado(true);
                    }
                }
                // Two flags choose the print route. A device that Impresoras recognises, by
                // manufacturer and model or by the Urovo check, reads imprimeImpresoraIntegrada;
                // any other device reads imprimeBluetooth. When the chosen flag is false, printing
                // goes through TareaImprimir.
                boolean dispositivo = (Impresoras.esCompatible(Build.MANUFACTURER, Build.MODEL) || Impresoras.esCompatibleUrovo())
                        ? lista.imprimeImpresoraIntegrada : lista.imprimeBluetooth;
                if (dispositivo) {
                    lista.enviampresionBluetooth();
                } else {
                    lista.new TareaImprimir().execute();
                }
                break;
            }
            case 6: {
                Comanda_Captura captura = (Comanda_Captura) activity;
                // Loads the subgroups of the group that needed authorization, using the title,
                // favourite flag and group id the dialog kept.
                captura.titulo = DialogoAutorizacion.getTitle(dialog);
                captura.TareaCargaSubgrupos(DialogoAutorizacion.isFavorite(dialog), DialogoAutorizacion.getGroupId(dialog));
                break;
            }
            case 7:
                // Open-price product: the arguments are the product bundle for the price dialog.
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoPrecioAbierto(args);
                break;
            case 8:
                ((MeseroPrincipal) activity).filtraCuentasOcupadas(args.getString("idcuenta"));
                break;
            case 9:
                // Starts loading the details of the account named in the arguments.
                new CargaDetallesCuenta(activity, true).execute(args.getString("idcuenta"));
                break;
            case 10:
                ((MeseroPrincipal) activity).mIniciaDividir(true, args.getString("idcuenta"));
                break;
            case 11:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoCambiarMesa(args);
                break;
            case 12: {
                Bundle bundle = new Bundle();
                bundle.putString("idcuenta", args.getString("idcuenta"));
                bundle.putString("usuario", usuario);
                // The account's own waiter is left out of the choices, as without authorization.
                String idMeseroActual = ((MeseroPrincipal) activity).usuario.getIdmesero();
                // The loop starts from the logged-in waiter and replaces it with the waiter of the
                // occupied account whose id matches. If no account matches, the logged-in waiter
                // stays. For example, account 12 held by waiter 3 gives idmeseroactual 3.
                for (Mesas cuenta : ((MeseroPrincipal) activity).bd.consultaCuentasOcupadas(null)) {
                    if (cuenta.getIdcuenta().equals(args.getString("idcuenta"))) {
                        idMeseroActual = cuenta.getIdmesero();
                    }
                }
                bundle.putString("idmeseroactual", idMeseroActual);
                // The new bundle carries the authorizing user as "usuario", alongside the account
                // id and the current waiter.
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoCambiarMesero(bundle);
                break;
            }
            case 13:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoCambiarMesasConMapa(args);
                break;
            case 14:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoCodi();
                break;
            case 15:
                // Cancelling a card payment, from the payment screen or from the sales tab.
                if (activity instanceof Comanda_Pagar) {
                    ((Comanda_Pagar) activity).SolicitaCancelarPago(args.getInt("Position"), DialogoAutorizacion.getUserId(dialog), args.getString("Referencia"));
                } else {
                    ((Mesero_Venta) activity).SolicitaCancelarPago(args.getInt("Position"), DialogoAutorizacion.getUserId(dialog), args.getString("Referencia"));
                }
                break;
        }
    }
}
