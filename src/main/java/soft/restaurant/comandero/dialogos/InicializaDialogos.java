/*
 * Opens the app's dialog fragments from one place. Each show method builds a dialog, packs its
 * inputs into a Bundle under fixed string keys, and shows it on a fragment manager under a fixed
 * tag. Callers get the shared object through getInstance, which also swaps in the platform
 * FragmentManager that every instance method then uses, so the manager in effect is whichever one
 * any caller passed last. Many methods first look up their tag and do nothing while a fragment
 * with that tag is attached; the rest show a new dialog on every call.
 */
package soft.restaurant.comandero.dialogos;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.List;

import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.comandero.entidades.Mesas;
import soft.restaurant.comandero.entidades.TurnoXusuario;
import soft.restaurant.comandero.interfaces.ICuentas;

/**
 * Holds no per-dialog state; the only state is the two static fields, shared by every caller in
 * the process.
 */
public class InicializaDialogos
{
    /**
     * Created lazily by getInstance and then reused; nothing here sets it back to null.
     */
    public static InicializaDialogos instance;
    /**
     * Target of every instance method. It stays null until getInstance runs, and the instance
     * methods use it without a null check.
     */
    public static FragmentManager fragmentManager;

    /**
     * Returns the single shared object, creating it on the first call, and always overwrites
     * fragmentManager with the argument, even when the object already exists. Example: activity A
     * calls getInstance(mA), then activity B calls getInstance(mB); a show call made afterwards
     * through A's reference still uses mB.
     */
    public static InicializaDialogos getInstance(FragmentManager _fragmentManager)
    {
        if (instance == null)
            instance = new InicializaDialogos();

        fragmentManager = _fragmentManager;
        return instance;
    }

    /**
     * Static and independent of the shared field: the androidx manager parameter shadows
     * fragmentManager, so this works even before getInstance. The caller can use the returned
     * dialog to dismiss it later. Its tag 'Loading' matches the one in showDialogoLoading, but the
     * two dialogs go to different managers.
     */
    public static DialogoLoadingNuevo showDialogoLoading2(androidx.fragment.app.FragmentManager fragmentManager, String titulo, String mensaje)
    {
        DialogoLoadingNuevo d = new DialogoLoadingNuevo();
        Bundle args = new Bundle();
        args.putString("TituloDialogo", titulo);
        args.putString("MensajeDialogo", mensaje);

        d.setArguments(args);

        d.show(fragmentManager,"Loading");

        return d;
    }

    /**
     * Passes the caller's bundle through unchanged and has no tag check, so repeated calls open
     * repeated dialogs.
     */
    public void ShowDialogPagarCuenta(Bundle bundle){
        DialogFragment dialogFragmentNuevo = new Dialogo_PagarCuenta();
        dialogFragmentNuevo.setArguments(bundle);
        dialogFragmentNuevo.show(fragmentManager, "PagarCuenta");
    }

    public void ShowDialogoAutorizacion(Bundle bundle){
        // While a fragment tagged 'DialogoAutorizacion' is still attached, the call is ignored and
        // the bundle is dropped.
        if (fragmentManager.findFragmentByTag("DialogoAutorizacion") == null) {
            DialogFragment dialogFragmentNuevo = new DialogoAutorizacion();
            dialogFragmentNuevo.setArguments(bundle);
            dialogFragmentNuevo.show(fragmentManager, "DialogoAutorizacion");
        }
    }

    /**
     * Inputs travel as arguments under 'idmesero', 'idestacion' and 'pagar'; the short tag 'txm'
     * is what the duplicate check looks for.
     */
    public void showDialogAbrirTurno(String idmesero, String idestacion, boolean pagar) {
        if (fragmentManager.findFragmentByTag("txm") == null) {
            DialogFragment newFragment = new DialogoAbrirTxM();
            Bundle args = new Bundle();
            args.putString("idmesero", idmesero);
            args.putString("idestacion", idestacion);
            args.putBoolean("pagar", pagar);
            newFragment.setArguments(args);
            newFragment.show(fragmentManager, "txm");
        }
    }

    /**
     * The Activity goes to DialogoCerrarSesion.newInstance rather than into the bundle.
     */
    public void showDialogCerrar(Activity a,Bundle bundle){
        if (fragmentManager.findFragmentByTag("DialogoCerrarSesion") == null) {
            DialogFragment dialogFragmentCerrarSesion = DialogoCerrarSesion.newInstance(a);
            // With a null bundle, setArguments is skipped, so whatever arguments the new instance
            // already had stay in place.
            if(bundle != null)
                dialogFragmentCerrarSesion.setArguments(bundle);
            dialogFragmentCerrarSesion.show(fragmentManager,"DialogoCerrarSesion");
        }
    }

    /**
     * Takes no input; the call is skipped while a 'Configuracion' fragment is attached.
     */
    public void showDialogConfiguracion(){
        if (fragmentManager.findFragmentByTag("Configuracion") == null) {
            DialogoConfiguracion dialogFragmentConfiguracion = new DialogoConfiguracion();
            dialogFragmentConfiguracion.show(fragmentManager,"Configuracion");
        }
    }

    /**
     * Always shows a new copy; the flag reaches the dialog under 'vienederegistros'.
     */
    public void showDialogConfiguracion_Pantalla(boolean vienederegistros){
        DialogFragment dialogoConfiguracioPantalla = new Dialogo_Configuracion_Pantalla();
        Bundle b = new Bundle();
        b.putBoolean("vienederegistros",vienederegistros);
        dialogoConfiguracioPantalla.setArguments(b);
        dialogoConfiguracioPantalla.show(fragmentManager,"Configuracionpantalla");
    }

    /**
     * The four amounts are stored as doubles under 'efectivo', 'tarjeta', 'vales' and 'credito',
     * together with the waiter id, name and station id. The whole call is skipped while a
     * 'confirmacioncaja' dialog is attached.
     */
    public void showDialogConfirmacionCaja(String idmesero, String nombre, String idestacion, double efectivo, double tarjeta, double vales, double credito, boolean cambiocontraste) {
        if (fragmentManager.findFragmentByTag("confirmacioncaja") == null) {
            DialogFragment newFragment = new DialogoConfirmacion();
            Bundle args = new Bundle();
            args.putString("idmesero", idmesero);
            args.putString("nombre", nombre);
            args.putString("idestacion", idestacion);
            args.putDouble("efectivo", efectivo);
            args.putDouble("tarjeta", tarjeta);
            args.putDouble("vales", vales);
            args.putDouble("credito", credito);
            args.putBoolean("cambiocontraste", cambiocontraste);
            newFragment.setArguments(args);
            newFragment.show(fragmentManager, "confirmacioncaja");
        }
    }

    /**
     * Returns the dialog so the caller can reach it after it is shown. The list is handed to
     * newInstance, and the table id is added separately under 'mesa' through setArguments.
     */
    public DialogoCuentasDivididas showDialogCuentasDivididas(List<Mesas> mesasList, String mesadividese){

        DialogoCuentasDivididas dialogoCuentasDivididas = DialogoCuentasDivididas.newInstance(mesasList);
        Bundle bundle = new Bundle();
        bundle.putString("mesa",mesadividese);
        dialogoCuentasDivididas.setArguments(bundle);
        dialogoCuentasDivididas.show(fragmentManager, "DialogoCuentasDivididas");
        return  dialogoCuentasDivididas;
    }

    /**
     * Takes no input; skipped while a fragment tagged 'ConfiguracionFondopantalla' is attached.
     */
    public void showDialogFondo_Pantalla() {
        if (fragmentManager.findFragmentByTag("ConfiguracionFondopantalla") == null) {
            Dialogo_Cambiar_Fondo dialogoCambiarFondo = new Dialogo_Cambiar_Fondo(
            );
            dialogoCambiarFondo.show(fragmentManager,"ConfiguracionFondopantalla");
        }
    }

    /**
     * Argument keys differ from parameter names: posicionformapago is read back as 'position' and
     * downdailyRecordPaymentAmount as 'importe'.
     */
    public void showDialogImporteDeclaracion(int posicionformapago, String formapago, double downdailyRecordPaymentAmount, boolean cambiocontraste) {
        if (fragmentManager.findFragmentByTag("declarado") == null) {
            DialogFragment newFragment = new DialogoDeclaracionImporte();
            Bundle args = new Bundle();
            args.putInt("position", posicionformapago);
            args.putString("formapago", formapago);
            args.putDouble("importe", downdailyRecordPaymentAmount);
            args.putBoolean("cambiocontraste", cambiocontraste);
            newFragment.setArguments(args);
            newFragment.show(fragmentManager, "declarado");
        }
    }

    /**
     * No tag check. personas goes in as an int and the other five values as strings, with hoteles
     * passed through as given.
     */
    public void showDialogNuevaCuenta(String idmesero, String mesa, String folio, String area, int personas, String hoteles) {
        DialogFragment dialogoNuevaCuenta = new DialogoNuevaCuenta();
        Bundle b = new Bundle();
        b.putString("idmesero",idmesero);
        b.putString("mesa",mesa);
        b.putString("folio",folio);
        b.putString("area",area);
        b.putInt("personas",personas);
        b.putString("hoteles",hoteles);
        dialogoNuevaCuenta.setArguments(b);
        dialogoNuevaCuenta.show(fragmentManager,"DialogoNuevaCuenta");
    }

    /**
     * The provider code is stored under 'provedor'. The tag is spelled 'DialgoPropina', and any
     * lookup must use that same spelling to see this dialog.
     */
    public void showDialogPropinaPagosExternos(int provedor) {
        if (fragmentManager.findFragmentByTag("DialgoPropina") == null) {
            DialogFragment dialogoPropinaPagosExternos = new Dialogo_Propina_PagosExternos();
            Bundle b = new Bundle();
            b.putInt("provedor",provedor);
            dialogoPropinaPagosExternos.setArguments(b);
            dialogoPropinaPagosExternos.show(fragmentManager, "DialgoPropina");
        }
    }

    /**
     * PrimeraInstalacion is forwarded as a boolean under a key with the same name.
     */
    public void showDialogoAcercade(boolean PrimeraInstalacion) {
        if (fragmentManager.findFragmentByTag("DialogoAcercade") == null) {
            DialogFragment dialogFragmentNuevaVer = new DialogoAcercade();
            Bundle b = new Bundle();
            b.putBoolean("PrimeraInstalacion",PrimeraInstalacion);
            dialogFragmentNuevaVer.setArguments(b);
            dialogFragmentNuevaVer.show(fragmentManager,"DialogoAcercade");
        }
    }

    /**
     * tipo and posicion are stored under 'tipo' and 'pos'. The guard tag is
     * 'DialogoAplicaMotivoCancelacion', not the dialog's class name.
     */
    public void showDialogoAplicaMotivos(int tipo, int posicion, String comentario) {
        if (fragmentManager.findFragmentByTag("DialogoAplicaMotivoCancelacion") == null) {
            DialogFragment dialogoComentariosPredefinidos = new DialogoComentariosPredefinidos();
            Bundle bundle = new Bundle();
            bundle.putInt("tipo"      ,tipo);
            bundle.putInt("pos"       ,posicion);
            bundle.putString("comentario",comentario);
            dialogoComentariosPredefinidos.setArguments(bundle);
            dialogoComentariosPredefinidos.show(fragmentManager, "DialogoAplicaMotivoCancelacion");
        }
    }

    /**
     * No guard, so each call stacks another notice under the same tag, and a later
     * findFragmentByTag("DialogoAviso") returns only one of them.
     */
    public void showDialogoAviso(String mensaje) {
        DialogFragment newDialogoAviso = new DialogoAviso();
        Bundle args = new Bundle();
        args.putString("Mensaje", mensaje);
        newDialogoAviso.setArguments(args);
        newDialogoAviso.show(fragmentManager, "DialogoAviso");
    }

    /**
     * No arguments; skipped while a 'dialogoc5' fragment is attached.
     */
    public void showDialogoC5() {
        if (fragmentManager.findFragmentByTag("dialogoc5") == null) {
            Dialogo_C5_Menu dialogoC5Menu = new Dialogo_C5_Menu();
            dialogoC5Menu.show(fragmentManager,"dialogoc5");
        }
    }

    /**
     * The two table-change methods differ only in the dialog class and tag. Both pass the caller's
     * bundle as it is and show a fresh dialog every time.
     */
    public void showDialogoCambiarMesa(Bundle b){
        DialogFragment dialogoCambiarMesa = new DialogoCambiarMesa();
        dialogoCambiarMesa.setArguments(b);
        dialogoCambiarMesa.show(fragmentManager,"DialogoCambiarMesa");
    }

    public void showDialogoCambiarMesasConMapa(Bundle b){
        DialogFragment dialogoCambiarMesa = new DialogoCambiarMesasConMapa();
        dialogoCambiarMesa.setArguments(b);
        dialogoCambiarMesa.show(fragmentManager,"DialogoCambiarMesasMapa");
    }

    /**
     * The caller's bundle is used only when no 'DialogoCambiarMesero' fragment is attached;
     * otherwise it is dropped.
     */
    public void showDialogoCambiarMesero(Bundle b){
        if (fragmentManager.findFragmentByTag("DialogoCambiarMesero") == null) {
            DialogFragment dialogoCambiarMesero = new DialogoCambiarMesero();
            dialogoCambiarMesero.setArguments(b);
            dialogoCambiarMesero.show(fragmentManager, "DialogoCambiarMesero");
        }
    }

    /**
     * A fixed 'tipo' of 5 is added on every call, alongside the current count, the count to remove
     * and the product position. Example: 3.0, 1.0 and 2 give cantidadprods 3.0, cantidadeliminar
     * 1.0, posicionproducto 2 and tipo 5.
     */
    public void showDialogoCancelarCantidadProducto(double cantidadaquehayproductos,double cantidadeliminar,int posicionproducto) {
        if (fragmentManager.findFragmentByTag("dialogCantidadCancelar") == null) {
            DialogFragment newdialogoCantidadCancelar = new DialogoEliminar();
            Bundle args = new Bundle();
            args.putDouble("cantidadprods", cantidadaquehayproductos);
            args.putDouble("cantidadeliminar", cantidadeliminar);
            args.putInt("posicionproducto", posicionproducto);
            args.putInt("tipo", 5);
            newdialogoCantidadCancelar.setArguments(args);
            newdialogoCantidadCancelar.show(fragmentManager, "dialogCantidadCancelar");
        }
    }

    /**
     * The tag 'DialogoErrorAlCargar' differs from the class name, so any lookup for this dialog
     * must use the tag string.
     */
    public void showDialogoCargarDatos(){
        if (fragmentManager.findFragmentByTag("DialogoErrorAlCargar") == null) {
            DialogFragment dialogoCargarDatos = new DialogoCargarDatos();
            dialogoCargarDatos.show(fragmentManager, "DialogoErrorAlCargar");
        }
    }

    /**
     * No arguments; guarded by the tag 'dialogocodi'.
     */
    public void showDialogoCodi() {
        if (fragmentManager.findFragmentByTag("dialogocodi")==null){
            DialogFragment f = new DialogoCodi();
            f.show(fragmentManager,"dialogocodi");
        }
    }

    /**
     * Guarded by 'dialogoDescuentoProd'; idcuenta, tiposeleccion and posicion go in under their
     * own names.
     */
    public void showDialogoDescuentoPorProductos(String idcuenta, int tiposeleccion, int posicion) {
        if (fragmentManager.findFragmentByTag("dialogoDescuentoProd")==null){
            DialogFragment dialogoDescuentoProdutos = new DialogoDescuentoProdutos();
            Bundle args = new Bundle();
            args.putString("idcuenta",idcuenta);
            args.putInt("tiposeleccion",tiposeleccion);
            args.putInt("posicion",posicion);
            dialogoDescuentoProdutos.setArguments(args);
            dialogoDescuentoProdutos.show(fragmentManager, "dialogoDescuentoProd");

        }
    }

    /**
     * Shares the 'dialogoGeneral' tag with the three-argument overload, so while a dialog from
     * either one is attached, both methods do nothing.
     */
    public void showDialogoGeneral(String titulo, String mensaje){
        if (fragmentManager.findFragmentByTag("dialogoGeneral")==null){
            DialogFragment f = new DialogoGeneral();
            Bundle args = new Bundle();
            args.putString("titulo", titulo);
            args.putString("mensaje", mensaje);
            f.setArguments(args);
            f.show(fragmentManager, "dialogoGeneral");
        }
    }

    /**
     * parteadividir goes in under 'idparte'; no guard.
     */
    public void showDialogoImportePorcentaje(int parteadividir) {
        DialogFragment newDialogoImportePorcentajeDiv = new DialogoImportePorcentajeDiv();
        Bundle b = new Bundle();
        b.putInt("idparte",parteadividir);
        newDialogoImportePorcentajeDiv.setArguments(b);
        newDialogoImportePorcentajeDiv.show(fragmentManager,"DialogoImportePorcentaje");
    }

    /**
     * The second parameter goes under 'MensajeDialogo', not under a title key. The dialog is
     * returned so the caller can dismiss it later.
     */
    public DialogoImprimir showDialogoImprimir(String titulo, String tituloDialogo) {
        DialogoImprimir d;
        d = new DialogoImprimir();
        Bundle args = new Bundle();
        args.putString("TituloDialogo", titulo);
        args.putString("MensajeDialogo", tituloDialogo);
        d.setArguments(args);
        d.show(fragmentManager, "Imprimir");
        return d;
    }

    /**
     * Same key layout as showDialogoImprimir, but shows a DialogoLoading on the shared platform
     * manager under 'Loading'.
     */
    public DialogoLoading showDialogoLoading(String titulo, String tituloDialogo) {
        DialogoLoading dialogo = new DialogoLoading();
        Bundle args = new Bundle();
        args.putString("TituloDialogo", titulo);
        args.putString("MensajeDialogo", tituloDialogo);
        dialogo.setArguments(args);
        dialogo.show(fragmentManager, "Loading");
        return dialogo;
    }

    /**
     * Passes the caller's bundle through unchanged; no guard.
     */
    public void showDialogoNuevasFunciones(Bundle b) {
        DialogFragment dialogoNuevasFunciones = new DialogoNuevasFunciones();
        dialogoNuevasFunciones.setArguments(b);
        dialogoNuevasFunciones.show(fragmentManager,"DialogoNuevasFunciones");
    }

    /**
     * The callback is set on the object itself, not stored in the bundle; only the JSON and the
     * provider travel as arguments. Gson turns the list into one JSON string under 'Items', so an
     * empty list arrives as "[]", and the provider goes under 'Tipo'.
     */
    public DialogoListaPagares showDialogoPagares(int proveedor, List<BitacoraTarjeta> bitacoras, ICuentas callbac) {
        DialogoListaPagares dialogoPagares = new DialogoListaPagares();
        dialogoPagares.setCallback(callbac);
        Bundle b = new Bundle();
        b.putString("Items", new Gson().toJson(bitacoras));
        b.putInt("Tipo", proveedor);
        dialogoPagares.setArguments(b);
        dialogoPagares.show(fragmentManager, "Pagares");
        return  dialogoPagares;
    }

    /**
     * Bundle passed through as given; each call shows a new dialog.
     */
    public void showDialogoPrecioAbierto(Bundle b){
        DialogFragment dialogoPrecioAbierto = new DialogoPrecioAbierto();
        dialogoPrecioAbierto.setArguments(b);
        dialogoPrecioAbierto.show(fragmentManager,"DialogoPrecioAbierto");
    }

    /**
     * No arguments and no guard.
     */
    public void showDialogoReabrir() {
        DialogoReabrir dialogoReabrir = new DialogoReabrir();
        dialogoReabrir.show(fragmentManager, "DialogoReabrir");
    }

    /**
     * The printer name is forwarded under 'NombreImpresora'; skipped while a 'DialogoRenombrar'
     * fragment is attached.
     */
    public void showDialogoRenombrar(String impresoraaquiere) {
        if (fragmentManager.findFragmentByTag("DialogoRenombrar") == null) {
            DialogFragment dialogFragmentRenombrar = new DialogoRenombrarImpresora();
            Bundle args = new Bundle();
            args.putString("NombreImpresora", impresoraaquiere);
            dialogFragmentRenombrar.setArguments(args);
            dialogFragmentRenombrar.show(fragmentManager,"DialogoRenombrar");
        }
    }

    /**
     * Keys don't follow parameter names: posicion goes under 'tipo' and idcuenta under 'idarea'.
     */
    public void showDialogoSolicitaComanda(int posicion, String idcuenta) {
        DialogFragment comanda = new DialogoSolicitaComanda();
        Bundle b = new Bundle();
        b.putInt("tipo", posicion);
        b.putString("idarea", idcuenta);
        comanda.setArguments(b);
        comanda.show(fragmentManager, "SolicitarComanda");
    }

    /**
     * The list goes through newInstance, and the flags go in the bundle: pagoex under
     * 'pagoexterno', servicio under 'servicio' and banderaeasygo under 'easygoband'.
     */
    public void showDialogoTurnoxusario(List<TurnoXusuario> turnoXusuarios, boolean pagoex, int servicio, boolean banderaeasygo) {
        if (fragmentManager.findFragmentByTag("DialogoTurnoxUsuario") == null) {
            DialogFragment dialogoTurnoxUsuario = DialogoTurnoxUsuario.newInstance(turnoXusuarios);
            Bundle b = new Bundle();
            b.putBoolean("pagoexterno", pagoex);
            b.putInt("servicio", servicio);
            b.putBoolean("easygoband", banderaeasygo);
            dialogoTurnoxUsuario.setArguments(b);
            dialogoTurnoxUsuario.show(fragmentManager, "DialogoTurnoxUsuario");
        }
    }

    /**
     * pierdePorlegar is stored under 'URL' and reviciondelapp under 'REV'; no guard.
     */
    public void showDialogoVersion(String pierdePorlegar, String reviciondelapp) {
        DialogFragment dialogFragmentNuevaVer = new DialogoNuevaVersion();
        Bundle b = new Bundle();
        b.putString("URL",pierdePorlegar);
        b.putString("REV",reviciondelapp);
        dialogFragmentNuevaVer.setArguments(b);
        dialogFragmentNuevaVer.show(fragmentManager,"DialogoNuevaVer");
    }

    /**
     * Returns the shown menu so the caller can hold on to it; the bundle is passed through
     * unchanged.
     */
    public DialogoMenuCuenta showMenuCuentas(Bundle b) {
        DialogoMenuCuenta MenuCuentaChecker = new DialogoMenuCuenta();
        MenuCuentaChecker.setArguments(b);
        MenuCuentaChecker.show(fragmentManager,"MenuCuentas");
        return MenuCuentaChecker;
    }

    /**
     * Adds the amount under 'importe' next to the same title and message keys. Because it shares
     * the tag, it does nothing while a dialog from either overload is attached.
     */
    public void showDialogoGeneral(String titulo, String mensaje,double conpropina){
        if (fragmentManager.findFragmentByTag("dialogoGeneral")==null){
            DialogFragment f = new DialogoGeneral();
            Bundle args = new Bundle();
            args.putString("titulo",titulo);
            args.putString("mensaje",mensaje);
            args.putDouble("importe",conpropina);

            f.setArguments(args);
            f.show(fragmentManager,"dialogoGeneral");
        }
    }
    }
