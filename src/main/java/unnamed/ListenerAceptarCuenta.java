package unnamed;

import android.view.View;

import android.widget.EditText;

import java.util.List;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.AbrirCuenta;
import soft.restaurant.comandero.entidades.HotelesMoonPalace;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Accept button of {@link DialogoNuevaCuenta}: opens the account with AbrirCuenta (POST
 * /Servicio/Cuentas/AbrirCuenta/) with the typed name, the tapped table ("mesa", empty for a
 * table-less account), the chosen area and the number of people; with the Moon Palace service it
 * also sends the hotel, room and surname. An empty name is marked on the field.
 */
public class ListenerAceptarCuenta implements View.OnClickListener {
    public final DialogoNuevaCuenta dialog;

    public ListenerAceptarCuenta(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText campoCuenta = DialogoNuevaCuenta.getCuentaInput(dialog);
        String cuenta = campoCuenta.getText().toString().trim();
        if (cuenta.isEmpty()) {
            campoCuenta.setError(dialog.getString(R.string.camposVacios));
            campoCuenta.requestFocus();
            return;
        }
        String personas = DialogoNuevaCuenta.getPersonasInput(dialog).getText().toString();
        if (personas.isEmpty() || personas.equals("0")) {
            personas = "1";
        }
        String mesa = dialog.getArguments().getString("mesa", "");
        MeseroPrincipal principal = (MeseroPrincipal) dialog.getActivity();
        // The area spinner lists listaAreas in order, so spinner position p is listaAreas.get(p).
        String idarea = "";
        if (principal.listaAreas != null && principal.listaAreas.size() > 1) {
            idarea = principal.listaAreas.get(DialogoNuevaCuenta.getAreasSpinner(dialog).getSelectedItemPosition()).getIdarearestaurant();
        } else if (principal.listaAreas != null && principal.listaAreas.size() == 1) {
            idarea = principal.listaAreas.get(0).getIdarearestaurant();
        }
        AbrirCuenta abrirCuenta = new AbrirCuenta(principal, campoCuenta, DialogoNuevaCuenta.getCallback(dialog));
        List hoteles = DialogoNuevaCuenta.getHoteles(dialog);
        if (DialogoNuevaCuenta.getTieneServicioMoonPalace(dialog) && hoteles != null && hoteles.size() > 0) {
            abrirCuenta.desarrolloActivo = true;
            abrirCuenta.idPropiedad = ((HotelesMoonPalace) hoteles.get(DialogoNuevaCuenta.getHotelesSpinner(dialog).getSelectedItemPosition())).getIdpropiedad();
            abrirCuenta.habitacion = DialogoNuevaCuenta.getHabitacionInput(dialog).getText().toString();
            abrirCuenta.apellido = DialogoNuevaCuenta.getApellidoInput(dialog).getText().toString();
        }
        Util.ocultarTeclado(principal.getApplicationContext());
        abrirCuenta.execute(DialogoNuevaCuenta.getIdMesero(dialog), cuenta, mesa, idarea, personas);
    }
}
