/*
 * Builds the account menu dialog for one account, with join, split, rename, change-waiter and
 * assign-table buttons. onCreateDialog inflates the layout and applies the contrast and white
 * themes. It then reads the account, waiter and table data from the arguments and hides or
 * relabels buttons based on flags. After a database lookup it may hand three buttons to
 * BlockFunction, and it attaches one listener per button, each given this dialog. The static
 * accessors expose the dialog's state given an instance, and setEstadoCuenta switches between the
 * two menu states.
 */
package soft.restaurant.comandero.dialogos;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.VALUES;
import soft.restaurant.comandero.herramientas.BlockFunction;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.sqlite.MetodosBD;

import unnamed.StringUtils2;
import unnamed.JuntarClickListener;
import unnamed.MenuCuentaClickListener;
import unnamed.RenombrarClickListener;
import unnamed.CuentaMenuClickListener;
import unnamed.AccountMenuClickListener;

public class DialogoMenuCuenta extends DialogFragment {

    /**
     * Bound in onCreateDialog, so they are null before the dialog is created.
     */
    public Button botonJuntar, botonDividir, botonRenombrar, botonCambiarMesero, botonAsignarMesa;
    public LinearLayout layoutAsignarMesas, layoutMenuCuenta;
    /**
     * asignarMesas only chooses the table button's icon and label. verificarMesas alone decides
     * whether the table row is shown.
     */
    public boolean asignarMesas = false, verificarMesas;
    public boolean juntarMismoMesero;
    /**
     * Both default to empty strings and are replaced from the arguments when a Bundle is present.
     */
    public String idCuenta = "", idMesero = "";
    /**
     * idMeseroDeLaCuenta and idMeseroLogueado stay null unless the arguments carry them.
     */
    public String idMesa = "", idMeseroDeLaCuenta, idMeseroLogueado;
    public TextView titulo;
    public int estadoCuenta = 0;
    public int colorFondo = 0;
    public boolean cambiarFondo;


    public static Button getBotonJuntar(DialogoMenuCuenta dialogo) {
        return dialogo.botonJuntar;
    }

    public static Button getBotonDividir(DialogoMenuCuenta dialogo) {
        return dialogo.botonDividir;
    }

    public static Button getBotonRenombrar(DialogoMenuCuenta dialogo) {
        return dialogo.botonRenombrar;
    }

    public static Button getBotonCambiarMesero(DialogoMenuCuenta dialogo) {
        return dialogo.botonCambiarMesero;
    }

    public static LinearLayout getLayoutAsignarMesas(DialogoMenuCuenta dialogo) {
        return dialogo.layoutAsignarMesas;
    }

    public static TextView getTitulo(DialogoMenuCuenta dialogo) {
        return dialogo.titulo;
    }

    public static String getIdCuenta(DialogoMenuCuenta dialogo) {
        return dialogo.idCuenta;
    }

    public static String getIdMesa(DialogoMenuCuenta dialogo) {
        return dialogo.idMesa;
    }

    public static String getIdMesero(DialogoMenuCuenta dialogo) {
        return dialogo.idMesero;
    }

    /**
     * 0 is the account menu; 1 is the split submenu, where the join button splits by products.
     */
    public static int getEstadoCuenta(DialogoMenuCuenta dialogo) {
        return dialogo.estadoCuenta;
    }

    /**
     * Returns the value just stored, so the call can be used inline.
     */
    public static int setEstadoCuenta(DialogoMenuCuenta dialogo, int estadoCuenta) {
        dialogo.estadoCuenta = estadoCuenta;
        return estadoCuenta;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }



    /**
     * Returns a dialog with no arguments. Callers must attach a Bundle before showing, because
     * onCreateDialog reads "impresa" through getArguments() without a null check.
     */
    public static DialogoMenuCuenta newInstance() {
        return new DialogoMenuCuenta();
    }

    /**
     * The API level annotation covers setCompoundDrawablesRelativeWithIntrinsicBounds, which needs
     * API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_menu_cuenta, null);
        builder.setView(view);

        titulo = (TextView) view.findViewById(R.id.lblTituloMenuCuentas);

        botonJuntar = (Button) view.findViewById(R.id.btnJuntar);
        botonDividir = (Button) view.findViewById(R.id.btnDividir);
        botonRenombrar = (Button) view.findViewById(R.id.btnRenombrarCuenta);
        botonCambiarMesero = (Button) view.findViewById(R.id.btnCambiarMesero);
        botonAsignarMesa = (Button) view.findViewById(R.id.btnAsignarMesa);
        layoutMenuCuenta = (LinearLayout) view.findViewById(R.id.menuCuenta);
        layoutAsignarMesas = (LinearLayout) view.findViewById(R.id.linearAsignarMesas);

        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = sharedPreferences1.getBoolean("CambiarFondo", cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double version = StringUtils2.versionSR2(this);

        // Contrast mode restyles the title, all five buttons and the menu background together.
        if(cambiarFondo) {
            titulo.setBackgroundColor(getResources().getColor(R.color.grisfuerte));
            botonCambiarMesero.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            botonRenombrar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            botonDividir.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            botonJuntar.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            botonAsignarMesa.setBackgroundResource(R.drawable.boton_cambio_contraste_chico);
            layoutMenuCuenta.setBackgroundResource(R.color.negro);
        }

        // Only the menu background is replaced here. The title and buttons keep any contrast
        // styling from the block above.
        if (version > 9.5 && colorFondo == 1) {
            layoutMenuCuenta.setBackgroundResource(R.drawable.formablancadialogos);
        }

        Bundle b = getArguments();
        if (b != null) {
            idMesero = b.getString("idmesero", "");
            // Strips spaces, commas and hyphens, so for example "12-3, 4" becomes "1234".
            idMesero = idMesero.replace(" ", "").replace(",", "").replace("-", "");
            // Uppercased with Locale.US so the result does not depend on the device locale; for
            // example "a5" becomes "A5".
            idCuenta = b.getString("idcuenta", "").toUpperCase(Locale.US);
            // Absent flags keep the fields' current values, which are false unless set earlier.
            asignarMesas = b.getBoolean("asignarmesas", asignarMesas);
            idMesa = b.getString("idmesa", "");
            verificarMesas = b.getBoolean("verificarMesas", verificarMesas);
            // Without this key the flag is false. The two ids below are null without theirs.
            juntarMismoMesero = b.getBoolean("juntarmismomesero");
            idMeseroDeLaCuenta = b.getString("idmeserodelacuenta");
            idMeseroLogueado = b.getString("idmeserologueado");
        }

        // A printed account hides the split button.
        boolean impresa = getArguments().getBoolean("impresa", false);

        if (impresa)
            botonDividir.setVisibility(View.GONE);

        // Only the icon and label depend on this flag. Its visibility change is overridden by the
        // verificarMesas check that follows.
        if (asignarMesas) {
            layoutAsignarMesas.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.cambioarea);
            botonAsignarMesa.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            botonAsignarMesa.setText("CAMBIAR MESA");
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.mesa);
            botonAsignarMesa.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            botonAsignarMesa.setText("ASIGNAR MESA");
        }

        // Overrides the visibility set just above. For example, asignarMesas true with
        // verificarMesas false leaves the row hidden.
        if (verificarMesas) {
            layoutAsignarMesas.setVisibility(View.VISIBLE);
        } else {
            layoutAsignarMesas.setVisibility(View.GONE);
        }

        // A non-empty lookup result for this account passes the split, join and rename buttons to
        // BlockFunction with their VALUES codes. The change-waiter and assign-table buttons are
        // not passed.
        String siesmenu = new MetodosBD(getActivity().getApplicationContext()).consultasieseMenu(idCuenta);

        if(!TextUtils.isEmpty(siesmenu)){
            BlockFunction blockfunction = new BlockFunction(botonDividir, getActivity());
            blockfunction.bloquearfuncionesbutton(VALUES.DIVIDIRCUENTA);

            blockfunction = new BlockFunction(botonJuntar, getActivity());
            blockfunction.bloquearfuncionesbutton(VALUES.JUNTARCUENTAS);

            blockfunction = new BlockFunction(botonRenombrar, getActivity());
            blockfunction.bloquearfuncionesbutton(VALUES.RENOMBRARCUENTA);
        }

        // The title is the uppercased string resource, a space, and the already uppercased account
        // id.
        titulo.setText(getResources().getString(R.string.cuenta).toUpperCase(Locale.US) + " " + idCuenta);

        // Each listener receives this dialog, so it can read the ids, flags and buttons set above.
        botonJuntar.setOnClickListener(new JuntarClickListener(this));
        botonDividir.setOnClickListener(new MenuCuentaClickListener(this));
        botonRenombrar.setOnClickListener(new RenombrarClickListener(this));
        botonCambiarMesero.setOnClickListener(new CuentaMenuClickListener(this));
        botonAsignarMesa.setOnClickListener(new AccountMenuClickListener(this));

        return builder.create();
    }

}
