/*
 * Handles a click on the account menu by opening the next dialog for the account and then
 * dismissing the menu. With the activity's cambiarMesero flag set it goes straight to the
 * authorization dialog. Otherwise it reads the account's mesero from the local database, or falls
 * back to the logged-in usuario. It shows the mesero-change dialog only when more than one user
 * matches identificador = 1, and a warning otherwise.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoMenuCuenta;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Usuarios;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import timber.log.Timber;

public class CuentaMenuClickListener implements View.OnClickListener {
    public final DialogoMenuCuenta dialogo;

    public CuentaMenuClickListener(DialogoMenuCuenta dialogoMenuCuenta) {
        this.dialogo = dialogoMenuCuenta;
    }

    @Override
    public void onClick(View v) {
        ((MeseroPrincipal) dialogo.getActivity()).mdismissDialogoDivididas();
        // Both branches put TipoAutorizacion 12 and idcuenta in the bundle; only this branch also
        // sends idmesero and opens the authorization dialog instead of the change dialog.
        if (((MeseroPrincipal) dialogo.getActivity()).cambiarMesero) {
            Bundle bundle = new Bundle();
            bundle.putInt("TipoAutorizacion", 12);
            bundle.putString("idcuenta", DialogoMenuCuenta.getIdCuenta(dialogo));
            bundle.putString("idmesero", DialogoMenuCuenta.getIdMesero(dialogo));

            InicializaDialogos.getInstance(dialogo.getFragmentManager()).ShowDialogoAutorizacion(bundle);
            dialogo.dismiss();
        } else {

            Bundle bundle = new Bundle();
            bundle.putInt("TipoAutorizacion", 12);
            bundle.putString("idcuenta", DialogoMenuCuenta.getIdCuenta(dialogo));

            Activity activity = dialogo.getActivity();
            new Servidor(activity);
            String idcuenta = DialogoMenuCuenta.getIdCuenta(dialogo);
            // The database is closed after the query even when an SQLiteException was thrown,
            // because the catch only logs it.
            SQLiteDatabase bd = StringUtils2.openDatabase(activity);
            String [] id_mesero = null;
            try {
                // The join yields the account's mesero key and name; only the first row is read,
                // and with no row or a failed query id_mesero stays null.
                Cursor c = bd.rawQuery("SELECT clavemesero, nombre FROM cuentas INNER JOIN usuarios ON cuentas.clavemesero = usuarios.Idmesero WHERE idcuenta =?", new String[] {idcuenta});
                if (c != null && c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        id_mesero = new String[]{c.getString(0), c.getString(1)};
                    }
                }
                if (c != null) {
                    c.close();
                }
            } catch (SQLiteException e) {
                Timber.e(e);
            }
            bd.close();
            // When id_mesero is null the name comes from the activity's current usuario, and the
            // id passed below uses the same fallback, so both come from the same source.
            String name = (id_mesero == null) ? ((MeseroPrincipal) dialogo.getActivity()).usuario.getNombre() : id_mesero[1];
            // Spaces, commas and hyphens are removed in turn, so a name like "A B, C-D" is passed
            // as "ABCD".
            String nosirve = name.replace(" ", "");
            String nodebeversecaracter = nosirve.replace(",", "");
            String nuncadebedesaparecer = nodebeversecaracter.replace("-", "");

            bundle.putString("usuario", nuncadebedesaparecer);

            bundle.putString("idmeseroactual", (id_mesero == null)?((MeseroPrincipal) dialogo.getActivity()).usuario.getIdmesero():id_mesero[0]);
            List<Usuarios> usuarioslist = ConsultaBD.selectUsuarios(dialogo.getActivity(), new String[]{"identificador = 1"}, null, null);
            // A null list, no users or exactly one user all lead to the warning with the
            // solounmesero text.
            if(usuarioslist!=null && usuarioslist.size() > 1) {
                InicializaDialogos.getInstance(dialogo.getFragmentManager()).showDialogoCambiarMesero(bundle);
            } else {
                InicializaDialogos.getInstance(dialogo.getFragmentManager()).showDialogoGeneral(dialogo.getString(R.string.Advertencia), dialogo.getString(R.string.solounmesero));
            }

            // The menu dialog closes in both outcomes, after the next dialog has been requested.
            dialogo.dismiss();
        }
    }
}
