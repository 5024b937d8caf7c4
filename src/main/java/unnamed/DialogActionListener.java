/*
 * Handles the click on a DialogoGeneral's button. It compares the dialog's title, or the action
 * string it was given, against resource strings and runs the work tied to each match. The checks
 * are independent ifs, so every match runs in order, not just the first. Many branches cast the
 * hosting activity to a specific screen type, so each title or action must only be used from that
 * screen. The dialog is dismissed at the end in every case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.app.NavUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.ConfiguracionImpresora;
import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.DownloadFileFromUrl;
import soft.restaurant.comandero.asynctask.EnviaComanda;
import soft.restaurant.comandero.asynctask.JuntarCuentas;
import soft.restaurant.comandero.dialogos.DialogoGeneral;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaAplicaciones;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IComanda_Lista;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;

/**
 * Oyente de clic del {@link DialogoGeneral}: ejecuta la acción que corresponde
 * al título o a la acción del diálogo y después lo cierra.
 */
public class DialogActionListener implements View.OnClickListener {
    public final DialogoGeneral dialog;
    /**
     * Action text matched against resource strings. checkBox is read only in the printer-warning
     * branch, and extra is passed only to JuntarCuentas.
     */
    public final String action;
    public final CheckBox checkBox;
    public final String extra;

    public DialogActionListener(DialogoGeneral dialog, String action, CheckBox checkBox, String extra) {
        this.dialog = dialog;
        this.action = action;
        this.checkBox = checkBox;
        this.extra = extra;
    }

    @Override public void onClick(View v) {

        // Copies each JSON object of the capture screen's listjson into a JSONArray, keeping their
        // order, and resends the whole order as one string with EnviaComanda and "0".
        if (dialog.titulo.equals(dialog.getResources().getString(R.string.folioenUso))) {
            Context contexto = dialog.getActivity().getApplicationContext();
            Servidor servidor = new Servidor(contexto);
            List<JSONObject> listjson = ((Comanda_Captura)dialog.getActivity()).listjson;
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < listjson.size(); i++)
                jsonArray.put(listjson.get(i));
            String listC = jsonArray.toString();
            new EnviaComanda(dialog.getActivity() ,((Comanda_Captura)dialog.getActivity()).iComanda_captura).execute(listC, "0");
        }
        // The simple class name is compared, so only a class named exactly MeseroPrincipal has its
        // seleccionado flag cleared.
        if (dialog.getActivity().getClass().getSimpleName().equals("MeseroPrincipal")){
            ((MeseroPrincipal)dialog.getActivity()).seleccionado =false;
        }
        // Stores the check box state under "MostrarMensaje" in the "ImpresoraBluetooth"
        // preferences before starting the Bluetooth connection task. apply writes in the
        // background, and checkBox must not be null here.
        if (action.equals(dialog.getResources().getString(R.string.AdvertenciaImpresora))) {
            SharedPreferences sPrefs =  dialog.getActivity().getSharedPreferences("ImpresoraBluetooth", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putBoolean("MostrarMensaje",checkBox.isChecked());
            editor.apply();
            ((ConfiguracionImpresora )dialog.getActivity()).new ConectaBluetooth().execute();
        }
        // Sleeps one second on the thread handling the click before TerminarActivity. An
        // interruption is only printed, and the activity still finishes.
        if (action.equals(dialog.getResources().getString(R.string.VolverMeseroPrincipal))) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ((Comanda_Lista)dialog.getActivity()).TerminarActivity();
        }
        // The imprimeBluetooth flag is cleared before enviaImpresion is called, so the print is
        // sent with it false.
        if (action.equals(dialog.getString(R.string.EnviarImpresionNormal))) {
            ((Comanda_Lista)dialog.getActivity()).imprimeBluetooth =false;
            ((Comanda_Lista)dialog.getActivity()).enviaImpresion();
        }
        // Arguments are the origin table, the destination table, the trimmed waiter id and extra,
        // in that order.
        if (dialog.titulo.equals(dialog.getResources().getString(R.string.JuntarMesas))) {
            new JuntarCuentas(dialog.getActivity()).execute(((MeseroPrincipal) dialog.getActivity()).mesaorigen, ((MeseroPrincipal) dialog.getActivity()).mesadestino,((MeseroPrincipal) dialog.getActivity()).usuario.getIdmesero().trim(),extra);
        }
        // The asset is copied to service.apk first because abreapk opens that file.
        if (dialog.titulo.equals(dialog.getString(R.string.ServicioElrono))) {
            VerificaAplicaciones.copiaAssets(dialog.getActivity(),"service.dat", "service.apk");
            VerificaAplicaciones.abreapk(dialog.getActivity(),"service.apk");
        }
        if (action.equals(dialog.getResources().getString(R.string.DivisionCorrecta))) {
            dialog.getActivity().finish();
        }
        if (dialog.titulo.equals(dialog.getString(R.string.errorcancelaremenu))) {
            NavUtils.navigateUpTo(dialog.getActivity(), new Intent(dialog.getActivity(), MeseroPrincipal.class));
        }
        // TextUtils.equals also tolerates a null title here. This branch opens the system
        // app-details settings for this package and then finishes the current activity.
        if (TextUtils.equals(dialog.titulo, dialog.getString(R.string.tituloPermisos))) {
            Intent inten = new Intent();
            inten.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            inten.setData(Uri.fromParts("package", dialog.getActivity().getPackageName(), null));
            dialog.startActivity(inten);
            dialog.getActivity().finish();
        }
        if (dialog.titulo.equals(dialog.getString(R.string.instalacodilogin))) {
            DialogoGeneral.instalaNsPayments(dialog);
        }
        // The download starts only when VerificaConexion reports a connection; otherwise a
        // no-connection toast is shown.
        if (dialog.titulo.equals(dialog.getString(R.string.mercadopagotitulo))) {
            if (VerificaConexion.isOnline(dialog.getActivity().getApplicationContext())) {
                new DownloadFileFromUrl(dialog.getActivity()).execute("https://storage.example/instaladores/payments/payments.apk");
            } else {
                ToastPersonalizado.getInstance(dialog.getActivity()).showToastSinConexion();
            }
        }
        if (dialog.titulo.equals(dialog.getString(R.string.nspaymentsfornetpaymini))) {
            if (VerificaConexion.isOnline(dialog.getActivity().getApplicationContext())) {
                new DownloadFileFromUrl(dialog.getActivity()).execute("https://storage.example/instaladores/payments/PaymentsforNetPayMini.apk");
            } else {
                ToastPersonalizado.getInstance(dialog.getActivity()).showToastSinConexion();
            }
        }
        if (dialog.titulo.equals(dialog.getString(R.string.tituloPOS))) {
            dialog.getActivity().finish();
        }
        // If the payments package is missing, the install flow starts. Otherwise an authorization
        // dialog opens with type 14 and eslogin true. In both cases the app records that the user
        // was told.
        if (dialog.titulo.equals(dialog.getString(R.string.codi))) {
            if (!Util.validapaymentinstalada(dialog.getActivity().getApplicationContext(), "com.nationalsoft.nspayments")) {
                DialogoGeneral.instalaNsPayments(dialog);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("TipoAutorizacion", 14);
                bundle.putBoolean("eslogin", true);
                InicializaDialogos.getInstance(dialog.getFragmentManager()).ShowDialogoAutorizacion(bundle);
            }
            ConsultaSharedPreferences.setNotificoQueTieneCodi(dialog.getActivity().getApplicationContext(), true);
        }
        if (dialog.titulo.equals(dialog.getString(R.string.titulobrazale))) {
            ((IComanda_Lista)dialog.getActivity()).iniciarEasyGoBand();
        }
        // The arguments must be present. getDouble yields 0.0 when "importe" is missing.
        if (dialog.titulo.equals(dialog.getString(R.string.transaccionaprovada)) && dialog.getArguments() != null) {
            double importe = dialog.getArguments().getDouble("importe");
            ((IComanda_Pagar) dialog.getActivity()).enviarsplitgetnet(importe);
        }
        // Runs after every matched branch, including branches that have already finished the
        // activity.
        dialog.dismiss();
    }
}
