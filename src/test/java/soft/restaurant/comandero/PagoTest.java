/*
 * Drives the payment flow of an account end to end against the local POS server from Escenario,
 * through the app's real screens. Each test first opens and prints account P1 through the server's
 * HTTP API, then writes configuration and fake installed packages to choose a payment mode. It
 * then taps through the login, the account list and the payment screen. Other payment programs are
 * never launched: their started-for-result intents are read from the activity shadow and answered
 * with a built result. The outcome is checked on the server's recorded paid accounts, abonos and
 * voucher log, and sometimes on a saved screenshot.
 */
package soft.restaurant.comandero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static soft.restaurant.comandero.Escenario.b64;
import static soft.restaurant.comandero.Escenario.post;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.Map;

import mx.zenmero.libsdk.SaleMsg;
import mx.zenmero.libsdk.TransResponse;
import mx.zenmero.libsdk.VoidMsg;
import servidorpos.ServidorPOS;
import soft.restaurant.comandero.adaptadores.AdaptadorFormasDePago;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;
import soft.restaurant.comandero.dialogos.DialogoTurnoxUsuario;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;
import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;
import soft.restaurant.comandero.easygoband.HuespedInfo;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.impresoras.Impresoras;

/** Paying an account; the other payment programs are played through activity results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagoTest {
    /**
     * Package names given to the shadow package manager through instalar, so the app finds a
     * payments program installed.
     */
    private static final String APP_PAGOS = "com.nationalsoft.nspayments";
    private static final String APP_PAGOS_NETPAY = "com.nationalsoft.nspaymentsnetpaymini";
    /**
     * Intent actions that pedido waits for, each belonging to one external provider.
     */
    private static final String ACCION_PAGO = "com.nationalsoft.PAYMENT";
    private static final String ACCION_MERCADOPAGO = "com.nationalsoft.paymentservice.mercadopagoqr";
    private static final String ACCION_CODI = "com.nationalsoft.paymentservice.codiqr";
    private static final String ACCION_NETPAY = "com.nationalsoft.netpaymini";
    private static final String ACCION_SMARTPAYMENT = "com.nationalsoft.paymentservice.smartpayment";

    /**
     * Holds the Impresoras.model value that pantallaBzPay replaced. Null means nothing needs
     * restoring.
     */
    private static String modeloImpresoras;

    /**
     * Runs after every test. Impresoras.model is a static field, so a model set by a BzPay test
     * would otherwise carry over into later tests in the same JVM.
     */
    @After public void fin() {
        Escenario.detenerServidor();
        // The saved value is restored only when a BzPay test stored one. It is then cleared so the
        // next test starts with nothing pending.
        if (modeloImpresoras != null) Impresoras.model = modeloImpresoras;
        modeloImpresoras = null;
    }

    /**
     * Builds one order line for P1 as the DetalleIns API takes it: the product code Base64 encoded
     * in idproducto and plain in idunico. The defaults are linea("101", 85, 2) plus linea("302",
     * 55, 1), which gives 2×85 + 55 = 225, the total several tests assert.
     */
    private static String linea(String producto, int precio, int cantidad) {
        return "{\"idcuenta\":\"P1\",\"idproducto\":\"" + b64(producto) + "\",\"precio\":" + precio + ",\"cantidad\":" + cantidad + ",\"idunico\":\"" + producto + "\"}";
    }

    /** Device ready; P1 (table 1, Ana) with the given lines, else 2 Guacamole + 1 Cerveza (225.00), sent and printed through the server API. */
    private static void cuentaImpresa(String... lineas) throws Exception {
        // Starts the server, loads the catalogues for station CAJA1 and writes the
        // registered-device state. This has to happen before any API call, because post uses the
        // started server's port.
        Escenario.equipoListo();
        // The server answers "1" when the account opens for waiter 1 on table 1.
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"P1\",\"mesa\":\"1\",\"estacion\":\"CAJA1\",\"idarea\":\"1\",\"numper\":\"2\"}"));
        JsonObject o = new JsonObject();
        // The lines go into idcuenta as a single string holding a JSON array, not as a nested
        // array. With no lines given, the two default lines are used.
        o.addProperty("idcuenta", "[" + (lineas.length > 0 ? String.join(",", lineas) : linea("101", 85, 2) + "," + linea("302", 55, 1)) + "]");
        o.addProperty("idmesero", "1");
        assertTrue(post("/Servicio/Detalles/DetalleIns", o.toString()).contains("\"1\""));
        // Cuentai must answer "true" to mark the account printed, which is the state the payment
        // tests start from.
        assertEquals("true", post("/Servicio/Cuentas/Cuentai", "{\"clavemesa\":\"P1\",\"clavemesero\":\"1\"}"));
    }

    /** Downloaded configuration (ConfiguracionGeneral): key, value, ... */
    private static void configuracion(Object... claveValor) {
        // Writes straight into the ConfiguracionGeneral preferences. Because it runs after
        // cuentaImpresa, the catalogue load has already happened and the test's values are the
        // last ones written.
        android.content.SharedPreferences.Editor e = Escenario.contexto().getSharedPreferences("ConfiguracionGeneral", 0).edit();
        // Reads the arguments as alternating key and value. An odd count throws
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < claveValor.length; i += 2) {
            String k = (String) claveValor[i];
            Object v = claveValor[i + 1];
            // Booleans and Integers keep their types. Any other value is cast to String, so
            // another type such as a Double throws ClassCastException.
            if (v instanceof Boolean) e.putBoolean(k, (Boolean) v); else if (v instanceof Integer) e.putInt(k, (Integer) v); else e.putString(k, (String) v);
        }
        // commit() writes synchronously, so the app sees the values as soon as this returns.
        e.commit();
    }

    /**
     * Registers a minimal PackageInfo with the shadow package manager, so the app's check for an
     * installed program finds the package.
     */
    private static void instalar(String paquete) {
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
        pi.packageName = paquete;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.packageName = paquete;
        shadowOf(Escenario.contexto().getPackageManager()).installPackage(pi);
    }

    /** P1 printed, shift per station, payments app installed, a provider configured. */
    private static void proveedorExterno(Object... claveValor) throws Exception {
        // Sets tipomanejoturno to 1 before the caller's keys are written, so a caller can still
        // override it by passing the same key.
        cuentaImpresa();
        configuracion("tipomanejoturno", 1);
        configuracion(claveValor);
        instalar(APP_PAGOS);
    }

    /**
     * Escenario.siguiente asserts at once that an activity was started. This wrapper first waits,
     * for up to Escenario.esperar's 30 seconds, for a started intent to appear, since the switch
     * can follow background work.
     */
    private static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Escenario.esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        return Escenario.siguiente(desde, clase);
    }

    /** LogIn as Ana, tap account P1: its Comanda_Lista. */
    private static Comanda_Lista cuentaP1() {
        // Logs in with the 1111 password and relies on MeseroPrincipal being opened next. Its
        // account grid is the way into P1.
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText("1111");
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal m = Escenario.siguiente(login, MeseroPrincipal.class);
        // Waits until more than one account is shown, so the grid is filled before P1 is searched
        // for.
        Escenario.esperar(() -> m.cuentasMostradas.size() > 1);
        GridView g = m.findViewById(R.id.uxlistacuentas);
        // A GridView creates its child views only after measure and layout. Without this call,
        // getChildAt returns null.
        g.measure(1000, 2000); g.layout(0, 0, 1000, 2000);
        // Taps the child whose index matches P1's position in cuentasMostradas. This relies on the
        // 1000×2000 layout laying out every entry starting at position 0.
        for (int i = 0; i < m.cuentasMostradas.size(); i++)
            if (m.cuentasMostradas.get(i).getIdcuenta().equals("P1")) g.getChildAt(i).performClick();
        return siguiente(m, Comanda_Lista.class);
    }

    /** Comanda_Lista of P1, "Pagar": the payment screen. */
    private static Comanda_Pagar pantallaPago() {
        // P1 must already be printed by cuentaImpresa, and pantallaPago assumes no configuration
        // blocks "Pagar".
        Comanda_Lista lista = cuentaP1();
        lista.findViewById(R.id.uxPagarCuenta).performClick();
        return siguiente(lista, Comanda_Pagar.class);
    }

    /**
     * The cast is unchecked: asking for a tag whose fragment has another type fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragmento(Activity a, String tag) {
        // Waits for the fragment to be added, because dialogs are often shown after a looper pass
        // or background work.
        Escenario.esperar(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return (T) a.getFragmentManager().findFragmentByTag(tag);
    }

    private static String texto(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Reads the text of the i-th toast shown in the whole run from the app's custom toast layout.
     * Tests therefore count the toasts before acting and read the one at that index.
     */
    private static String toast(int i) {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(i).getView().findViewById(R.id.uxMensajeToast)).getText().toString();
    }

    /**
     * Lays out the ListView so its row views exist, then returns the view with the given id inside
     * row i.
     */
    private static View fila(ListView l, int i, int id) {
        l.measure(800, 800); l.layout(0, 0, 800, 800);
        return l.getChildAt(i).findViewById(id);
    }

    /**
     * Waits until the server records a paid account and returns the first one. Each test pays only
     * P1, so that record is P1.
     */
    private static ServidorPOS.Cuenta pagada() {
        Escenario.esperar(() -> !Escenario.servidor.pagadas.isEmpty());
        return Escenario.servidor.pagadas.get(0);
    }

    /**
     * Both throw NullPointerException when the key is missing from the object, which fails the
     * test on an absent field.
     */
    private static double num(JsonObject o, String k) { return o.get(k).getAsDouble(); }
    private static String txt(JsonObject o, String k) { return o.get(k).getAsString(); }

    /** "Pagar": the dialog; form (position among unused forms), amount, tip, reference; accept. */
    private static void agregarPago(Comanda_Pagar p, int forma, String importe, String propina, String referencia) {
        // Opens the payment dialog. The form index is a position in the spinner of forms not yet
        // used, so the same index can mean different forms on different calls.
        p.findViewById(R.id.btnAceptarPago).performClick();
        Dialogo_PagarCuenta d = fragmento(p, "PagarCuenta");
        d.formaPagoSpinner.setSelection(forma);
        // esperar with a condition that is already true skips the loop and idles the main looper
        // once. This lets the spinner's selection callback run before the amounts are typed.
        Escenario.esperar(() -> true);
        d.importeEdit.setText(importe);
        d.propinaEdit.setText(propina);
        // The reference field is filled only when one is given.
        if (referencia != null) d.referenciaEdit.setText(referencia);
        d.getDialog().findViewById(R.id.uxAceptarPago).performClick();
        // The dialog closing is the sign that the payment line was accepted. A line that is
        // refused would keep it open until the 30-second timeout.
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("PagarCuenta") == null);
    }

    /**
     * Lays out the provider RecyclerView so the view holder at adapter position i is bound, then
     * taps its card. Index 0 is the only provider the tests configure.
     */
    private static void proveedor(Comanda_Pagar p, int i) {
        p.reciclerformasdepagos.measure(1000, 1000); p.reciclerformasdepagos.layout(0, 0, 1000, 1000);
        ((AdaptadorFormasDePago.ViewHolderFormasPago) p.reciclerformasdepagos.findViewHolderForAdapterPosition(i)).getCardFormaPago().performClick();
    }

    /** The intent sent to the other program. */
    private static IntentForResult pedido(Activity p, String accion, int codigo) {
        // Waits for a started-for-result intent with the expected action. Any other intent at the
        // head of the queue is consumed, because otherwise peek would keep returning it and the
        // wait would never reach the wanted one.
        Escenario.esperar(() -> {
            IntentForResult n = shadowOf(p).peekNextStartedActivityForResult();
            if (n != null && !accion.equals(n.intent.getAction())) shadowOf(p).getNextStartedActivityForResult();
            return n != null && accion.equals(n.intent.getAction());
        });
        IntentForResult i = shadowOf(p).getNextStartedActivityForResult();
        // Checks that the request code is the one the provider's result handler expects.
        assertEquals(codigo, i.requestCode);
        return i;
    }

    /**
     * Delivers RESULT_OK with the given extras to the activity's onActivityResult, standing in for
     * the external program's answer.
     */
    private static void responde(Activity p, IntentForResult i, Intent datos) {
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, datos);
    }

    /**
     * Reads the Map that some providers receive as a serializable PAYMENT_DATA extra.
     */
    private static Map<?, ?> datos(IntentForResult i) { return (Map<?, ?>) i.intent.getSerializableExtra("PAYMENT_DATA"); }

    /**
     * Builds the envelope the providers answer with: Status 200 and an Object field. Gson's toJson
     * of a String quotes and escapes it, so Object holds a JSON string and not a nested object.
     */
    private static String respuesta(String objeto) {
        return "{\"Message\":{\"Status\":200},\"Object\":" + new com.google.gson.Gson().toJson(objeto) + "}";
    }

    /** With shifts per waiter, "Pagar" is refused while Ana's shift is closed, opens the payment screen once open. */
    @Test public void pagarAbreLaPantallaDePagoSoloConElTurnoDelMeseroAbierto() throws Exception {
        // Configures shift per waiter on both keys. No shift is open yet, so the first tap on
        // "Pagar" must be refused.
        cuentaImpresa();
        configuracion("turnoxmesero_srm", true, "turnoxmesero", true);
        Comanda_Lista lista = cuentaP1();
        View pagar = lista.findViewById(R.id.uxPagarCuenta);
        // Counts toasts before the tap so the refusal message can be read at exactly that index.
        int toasts = ShadowToast.shownToastCount();
        pagar.performClick();
        Escenario.esperar(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(toast(toasts).contains("Ana"));
        // The refusal starts no activity.
        assertNull(shadowOf(lista).getNextStartedActivity());
        // Opens waiter 1's shift with a fund of 500 through the API. The same tap then opens the
        // payment screen.
        assertEquals("1", post("/Servicio/Cuentas/AbrirTurnoxMesero/", "{\"idmesero\":\"1\",\"fondo\":\"500\",\"estacion\":\"CAJA1\"}"));
        pagar.performClick();
        Comanda_Pagar p = siguiente(lista, Comanda_Pagar.class);
        // The 225.00 total is 2×85 + 55 from the default lines.
        assertEquals("225.00", texto(p, R.id.txtTotalPagoMN));
        Escenario.pantalla(p, "pago");
    }

    /** Card 100 + tip 20 + reference, then 10 dollars (175) for 125 left: change 50, card's last four asked, paid. */
    @Test public void pagaConTarjetaYDolaresConPropinaCambioYUltimosCuatroDigitos() throws Exception {
        cuentaImpresa();
        Comanda_Pagar p = pantallaPago();
        // Card line: 100 with tip 20 and reference AUT-77, leaving 125 of the 225 due.
        agregarPago(p, 1, "100", "20", "AUT-77");
        // Form index 1 again, now meaning the next unused form, which the dollar line pays with.
        // The description says 10 dollars count as 175 against the 125 left, so 175 − 125 gives
        // the 50.00 change.
        agregarPago(p, 1, "10", "0", null);
        assertEquals("50.00", texto(p, R.id.txtCambioPagoMN));
        Escenario.pantalla(p, "pagos");
        p.findViewById(R.id.btnConfirmarPago).performClick();
        // When a card was used, confirming asks for its last four digits before the payment is
        // sent.
        Comanda_Pagar.CapturaTarjeta t = fragmento(p, "CapturaTarjeta");
        t.campoTarjeta.setText("4321");
        t.botonAceptar.performClick();
        ServidorPOS.Cuenta c = pagada();
        assertEquals(20, c.propina, 0.001);
        assertEquals("4321", c.numerotar);
        assertEquals("AUT-77", txt(c.pagos.get(0), "referencia"));
        // The stored amounts, with the second one converted by its tipodecambio, add up to exactly
        // the 225 total. The 50 given back as change is not recorded as paid.
        assertEquals(225, num(c.pagos.get(0), "importe") + num(c.pagos.get(1), "importe") * num(c.pagos.get(1), "tipodecambio"), 0.01);
    }

    /** On the keypad (modoPago 1): cash 230, tip 15: change 5, paid; the next payment screen starts with no line chosen. */
    @Test public void pagaEnEfectivoConElTecladoConPropinaYCambio() throws Exception {
        cuentaImpresa();
        // Orientacion 1 in the Configuracion preferences puts the payment screen in keypad mode.
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        Comanda_Pagar p = pantallaPago();
        // Tapping the form field of the first row makes that row's amount the keypad's target. The
        // keys 2, 3 and 0 then type 230.
        fila(p.listaPagos, 0, R.id.Stipopagoind).performClick();
        for (int t : new int[]{R.id.dos, R.id.tres, R.id.cero}) p.findViewById(t).performClick();
        // Switches the keypad target to the same row's tip, and 1, 5 types 15.
        fila(p.listaPagos, 0, R.id.propinalineal).performClick();
        for (int t : new int[]{R.id.uno, R.id.cinco}) p.findViewById(t).performClick();
        assertEquals("5.00", texto(p, R.id.txtCambioPagoMN));
        Escenario.pantalla(p, "teclado");
        p.findViewById(R.id.btnConfirmarPago).performClick();
        ServidorPOS.Cuenta c = pagada();
        assertEquals(15, c.propina, 0.001);
        // The keypad line is paid as cash (EFE). It is stored at the 225 due, not the 230 typed,
        // with the 15 kept as tip.
        assertEquals("EFE", txt(c.pagos.get(0), "idformapago"));
        assertEquals(225, num(c.pagos.get(0), "importe"), 0.01);
        // A new screen is built from the same intent to check that the keypad state does not carry
        // over. Pressing a key with no line chosen must leave the first line's amount and tip both
        // at zero.
        Comanda_Pagar otra = Robolectric.buildActivity(Comanda_Pagar.class, p.getIntent()).setup().visible().get();
        otra.findViewById(R.id.uno).performClick(); // the next screen: no line chosen yet
        assertEquals(0, otra.ListaPagos.get(0).getImporte().signum() + otra.ListaPagos.get(0).getPropina().signum());
    }

    /** Shifts per user: confirming asks for the cashier shift; paid against the one picked. */
    @Test public void elPagoSeCargaAlTurnoDeCajeroElegido() throws Exception {
        cuentaImpresa();
        // tipomanejoturno 2 means shifts per user, so confirming asks which cashier shift takes
        // the payment.
        configuracion("tipomanejoturno", 2);
        // Opens a shift for user 3, which becomes the only entry, and so row 0, in the shift
        // dialog.
        assertEquals("1", post("/Servicio/Cuentas/AbrirTurnoxMesero/", "{\"idmesero\":\"3\",\"fondo\":\"500\",\"estacion\":\"CAJA1\"}"));
        Comanda_Pagar p = pantallaPago();
        agregarPago(p, 0, "225", "0", null);
        p.findViewById(R.id.btnConfirmarPago).performClick();
        DialogoTurnoxUsuario d = fragmento(p, "DialogoTurnoxUsuario");
        // The RecyclerView only has child rows after measure and layout.
        d.recyclerTurnos.measure(800, 800); d.recyclerTurnos.layout(0, 0, 800, 800);
        assertEquals("Carla Ruiz", ((TextView) d.recyclerTurnos.getChildAt(0).findViewById(R.id.txtusuario)).getText().toString());
        d.recyclerTurnos.getChildAt(0).findViewById(R.id.LinearLayoutturnoxusuario).performClick();
        d.botonAceptar.performClick();
        // The server records the payment against shift 1, the one opened above.
        assertEquals(1, pagada().idturno);
    }

    /** Mercado Pago QR gets the items and answers an authorization; paid with the Mercado Pago form. */
    @Test public void pagaConMercadoPagoQR() throws Exception {
        // mercadopago is on and its payments go under form TAR. proveedor(p, 0) then starts this
        // provider with no tip dialog in between.
        proveedorExterno("mercadopago", true, "idformapagomp", "TAR");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        // Request code 777 is the one the app uses for this provider's result.
        IntentForResult i = pedido(p, ACCION_MERCADOPAGO, 777);
        assertTrue(i.intent.getStringExtra("items").contains("Guacamole"));
        // The Authorization extra comes back as the payment reference, and the payment covers the
        // whole 225.
        responde(p, i, new Intent().putExtra("Authorization", "MP-123"));
        JsonObject pago = pagada().pagos.get(0);
        assertEquals("TAR", txt(pago, "idformapago"));
        assertEquals("MP-123", txt(pago, "referencia"));
        assertEquals(225, num(pago, "importe"), 0.01);
    }

    /** CoDi with a 10% tip: asked for 247.50; paid with tip 22.50 and the transaction as reference. */
    @Test public void pagaConCoDiYPropinaDelDiezPorciento() throws Exception {
        proveedorExterno("activar_codi_srm", true, "idformadepagocodi", "TAR");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        // This provider asks for a tip first, through the fragment tagged DialgoPropina.
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        // The radio button checked here gives the 10% the assertions expect: 225 × 0.10 = 22.50
        // tip, so 247.50 is asked for.
        d.rbtnCinco.setChecked(true);
        d.btnAcepta.performClick();
        IntentForResult i = pedido(p, ACCION_CODI, 8210);
        assertEquals(247.5, i.intent.getDoubleExtra("PAYMENT_AMOUNT", 0), 0.001);
        // The PAYMENT_REFERENCE sent must equal what the server's CuentaNumcheque endpoint returns
        // for P1.
        assertEquals(post("/Servicio/CuentaNumcheque/P1", ""), i.intent.getStringExtra("PAYMENT_REFERENCE"));
        // The answer's Object is a JSON array. Its first element's authorization and transaction
        // ids are joined into the reference as "Autorizacion: … - Transaccion: …".
        responde(p, i, new Intent().putExtra("PAYMENT_RESPONSE", respuesta("[{\"providerTransactionId\":\"T-9\",\"authorizationCode\":\"A-5\"}]")));
        ServidorPOS.Cuenta c = pagada();
        assertEquals(22.5, c.propina, 0.001);
        assertEquals("Autorizacion: A-5 - Transaccion: T-9", txt(c.pagos.get(0), "referencia"));
    }

    /** SR Pago gets amount and account, answers a Base64 transaction; paid. */
    @Test public void pagaConSRPago() throws Exception {
        proveedorExterno("srpago", true, "idformadepagosrp", "TAR");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        IntentForResult i = pedido(p, ACCION_PAGO, 411);
        // This provider receives the amount as a String inside the PAYMENT_DATA map, not as a
        // double extra.
        assertEquals(225, Double.parseDouble((String) datos(i).get("PAYMENT_AMOUNT")), 0.001);
        // Here the Object field is Base64-encoded JSON and not plain JSON, so the answer is built
        // with b64 before respuesta wraps it.
        responde(p, i, new Intent().putExtra("PAYMENT_RESPONSE", respuesta(b64("{\"providerTransactionId\":\"SR-1\",\"authorizationCode\":\"778\"}"))));
        assertEquals("Autorizacion: 778 - Transaccion: SR-1", txt(pagada().pagos.get(0), "referencia"));
    }

    /** NetPay Mini with a tip typed as an amount (30): paid with tip 30. */
    @Test public void pagaConNetPayMiniYPropinaEnImporte() throws Exception {
        proveedorExterno("activar_netpaymini_srm", true, "idformapagonetpaymini", "TAR");
        // This provider needs its own package installed in addition to APP_PAGOS.
        instalar(APP_PAGOS_NETPAY);
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        // Switches the tip dialog from percentage to a fixed amount typed in campoImporteDesc.
        d.btnImporte.performClick();
        d.campoImporteDesc.setText("30");
        d.btnAcepta.performClick();
        IntentForResult i = pedido(p, ACCION_NETPAY, 250);
        // The tip reaches the provider as the string "30.0", which is how a Java double 30 prints.
        assertEquals("30.0", datos(i).get("PAYMENT_TIPS"));
        // The response carries extra transaction and payment ids next to the PAYMENT_RESPONSE
        // envelope, and it still yields the reference from authorizationCode and
        // providerTransactionId.
        responde(p, i, new Intent().putExtra("PAYMENT_TRANSACTIONID_NS", "NS-4").putExtra("PAYMENT_ID", "VTA 1")
                .putExtra("PAYMENT_RESPONSE", respuesta("{\"providerTransactionId\":\"NP-2\",\"authorizationCode\":\"991\"}")));
        ServidorPOS.Cuenta c = pagada();
        assertEquals(30, c.propina, 0.001);
        assertEquals("Autorizacion: 991 - Transaccion: NP-2", txt(c.pagos.get(0), "referencia"));
    }

    /** Smart Payment: the amount to charge now; the terminal app approves it. */
    private static void cobroSmart(Comanda_Pagar p, String importe, String autorizacion) {
        // Starts the provider and types the amount to charge now into the split field. An amount
        // below the balance makes the charge an abono.
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        d.campoImporteSplit.setText(importe);
        d.btnAcepta.performClick();
        IntentForResult i = pedido(p, ACCION_SMARTPAYMENT, 251);
        // The amount typed goes to the terminal unchanged as a double PAYMENT_AMOUNT.
        assertEquals(Double.parseDouble(importe), i.intent.getDoubleExtra("PAYMENT_AMOUNT", 0), 0.001);
        String smart = "{\"Reference\":\"R" + autorizacion + "\",\"ApprovalCode\":\"" + autorizacion + "\",\"MerchantId\":\"M1\",\"PosId\":\"P1\","
                + "\"ResponseCode\":\"00\",\"AccountNumber\":\"****4242\",\"BrandName\":\"VISA\",\"CardType\":0,\"Date\":\"01/02\",\"Time\":\"10:30\"}";
        // The answer echoes the PAYMENT_ID the app sent, so the response refers to the same
        // request. It is Base64 encoded and then wrapped by respuesta.
        responde(p, i, new Intent().putExtra("PAYMENT_RESPONSE",
                respuesta(b64("{\"paymentId\":\"" + i.intent.getStringExtra("PAYMENT_ID") + "\",\"amount\":" + importe + ",\"smartTransaction\":" + smart + "}"))));
    }

    /** Smart Payment (Urovo) in two charges, 100 and 125: vouchers logged, abonos; the second pays. */
    @Test public void pagaConSmartPaymentEnDosAbonos() throws Exception {
        proveedorExterno("activar_smartpayment_srm", true, "idformapagosmartpayment", "TAR");
        // This provider also needs the package checked here installed, and the manufacturer and
        // model set below, before it is offered.
        instalar("com.smart.smart");
        ShadowBuild.setManufacturer("UBX");
        ShadowBuild.setModel("i9100/W");
        Comanda_Pagar p = pantallaPago();
        cobroSmart(p, "100", "A100");
        // A first charge of 100 against 225 leaves a single abono line on the screen and does not
        // pay the account.
        Escenario.esperar(() -> p.ListaPagos.size() == 1 && p.ListaPagos.get(0).isAbono());
        assertEquals("100.00", texto(p, R.id.lblAbono));
        // The approved charge's voucher is logged on the server once.
        assertEquals(1, Escenario.servidor.bitacora.size());
        Escenario.pantalla(p, "abono_smart_payment");
        // The second charge, 125, covers the remaining 225 − 100. It closes the account, and it is
        // the second abono recorded.
        cobroSmart(p, "125", "A125");
        ServidorPOS.Cuenta c = pagada();
        assertEquals(125, num(c.abonos.get(1), "importe"), 0.001);
    }

    /** Getnet (Sunmi): license and amount sent; approval logged as a voucher; accepting it pays. */
    @Test public void pagaConGetnetSantander() throws Exception {
        // Besides the form, this provider needs a licence key and the URL it is called through.
        // Both come back in the request checked below.
        proveedorExterno("activar_getnet_srm", true, "apikeygetnet", "LIC-9", "idformadepagogetnet", "TAR", "trxUrlApi", "https://getnet.example/pago");
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("V2");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        // The split amount starts at the whole 225.00 balance, so accepting without typing charges
        // everything.
        assertEquals("225.00", d.campoImporteSplit.getText().toString());
        d.btnAcepta.performClick();
        // The request is an ACTION_VIEW whose data is the configured trxUrlApi, with the JSON body
        // in the "request" extra.
        IntentForResult i = pedido(p, Intent.ACTION_VIEW, 952);
        assertEquals("https://getnet.example/pago", i.intent.getDataString());
        JsonObject req = com.google.gson.JsonParser.parseString(i.intent.getStringExtra("request")).getAsJsonObject();
        assertEquals("LIC-9", txt(req, "License"));
        assertEquals(225, num(req, "TrxAmount"), 0.001);
        // Answers with an approved transaction. The app logs its voucher and shows a general
        // dialog, and closing that dialog is what records the abono and pays the account.
        responde(p, i, new Intent().putExtra("response", "{\"TrxResult\":\"APPROVED\",\"TrxDate\":\"01/02/2026\",\"TrxTime\":\"10:30:00\","
                + "\"TrxCard\":\"**** 4242\",\"TrxArqc\":\"AR1\",\"TrxMerchant\":\"8123456\",\"TrxCardInstrument\":\"CREDITO\",\"TrxAmount\":\"225.0\","
                + "\"TrxAAmount\":\"0.0\",\"TrxCardBank\":\"BANCO\",\"TrxCardBrand\":\"Visa\",\"TrxAuth\":\"G77\",\"TrxOriginalNumber\":\"55\",\"TrxAID\":\"A0\",\"TrxDevice\":\"T9\"}"));
        DialogFragment aprobada = fragmento(p, "dialogoGeneral");
        assertEquals("G77", txt(Escenario.servidor.bitacora.get(0), "autorizacion"));
        aprobada.getDialog().findViewById(R.id.btnCerrarDialogo).performClick();
        assertEquals(225, num(pagada().abonos.get(0), "importe"), 0.001);
    }

    /** A Sunmi P2-EU terminal with BzPay on, P1 on its payment screen. */
    private static Comanda_Pagar pantallaBzPay() throws Exception {
        // BzPay is offered only on the manufacturer and model set below. Impresoras.model is
        // switched as well, after saving the old value for fin() to restore.
        proveedorExterno("activar_bzpay_srm", true, "bzpay_forma_pago_debito", "TAR");
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("P2-EU");
        modeloImpresoras = Impresoras.model;
        Impresoras.model = "P2-EU";
        return pantallaPago();
    }

    /** The BzPay reader approves the sale or void asked for, as voucher 9. */
    private static IntentForResult lectorBzPay(Comanda_Pagar p, String importe, boolean anulacion) {
        // Every BzPay sale or void goes through the same action and request code 1001. Which one
        // is answered depends on the TransResponse type built here.
        IntentForResult i = pedido(p, "mx.zenmero.edc.TRANSACTION", 1001);
        TransResponse r = anulacion ? new VoidMsg.Response() : new SaleMsg.Response();
        // Response code 0 is what the test sends as an approval. The amount is a decimal string
        // and the voucher number is 9, which the tests later find in the abono reference.
        r.setRspCode(0);
        r.setAmount(importe);
        r.setVoucherNo(9);
        r.setTransTime("20260102103000");
        r.setAuthCode("037386");
        // The response writes its fields into a Bundle, which becomes the result intent's extras.
        responde(p, i, new Intent().putExtras(r.writeToBundle(new android.os.Bundle())));
        return i;
    }

    /** BzPay: the amount to charge; the reader approves it. */
    private static void cobroBzPay(Comanda_Pagar p, String importe) {
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        d.campoImporteSplit.setText(importe);
        d.btnAcepta.performClick();
        // The reader receives the amount in cents as a long. The expected value truncates the
        // double, which is exact for 225.00 and 100.00, the only amounts passed here.
        assertEquals((long) (Double.parseDouble(importe) * 100), lectorBzPay(p, importe, false).intent.getLongExtra("_edc_request_amount", 0));
    }

    /** BzPay for the whole account: voucher logged, the charge pays it. */
    @Test public void pagaConBzPay() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        // The whole 225.00 is charged in one go, so the single abono also pays the account.
        cobroBzPay(p, "225.00");
        ServidorPOS.Cuenta c = pagada();
        assertEquals(225, num(c.abonos.get(0), "importe"), 0.001);
        assertEquals("Voucher BzPay: 9", txt(c.abonos.get(0), "referencia"));
        assertEquals("037386", txt(Escenario.servidor.bitacora.get(0), "autorizacion"));
    }

    /** A partial above the balance is refused; partial 100 with 10% tip: 100 + 10 asked, tip 10 on the abono. */
    @Test public void laPropinaDelPagoParcialSeCalculaSobreElParcialYUnParcialMayorAlSaldoSeRechaza() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        // 300 is above the 225 balance, so the dialog sets an error on the field and no charge
        // starts.
        d.campoImporteSplit.setText("300");
        d.btnAcepta.performClick();
        assertNotNull(d.campoImporteSplit.getError());
        d.campoImporteSplit.setText("100");
        // 10% of the partial 100, not of the 225 balance, is 10. The reader is therefore asked for
        // 100 + 10 = 110.00, sent as 10000 cents of amount and 1000 cents of tip.
        d.rbtnCinco.setChecked(true);
        d.btnAcepta.performClick();
        IntentForResult i = lectorBzPay(p, "110.00", false);
        assertEquals(10000, i.intent.getLongExtra("_edc_request_amount", 0));
        assertEquals(1000, i.intent.getLongExtra("_edc_request_tip_amount", 0));
        // A partial charge leaves P1 unpaid, so the server's account is read directly instead of
        // waiting on pagadas.
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("P1").abonos.size() == 1);
        assertEquals(100, num(Escenario.servidor.cuentas.get("P1").abonos.get(0), "importe"), 0.001);
        assertEquals(10, num(Escenario.servidor.cuentas.get("P1").abonos.get(0), "propina"), 0.001);
    }

    /** A BzPay abono is listed; cancelling it (authorization, void) removes it from server and list. */
    @Test public void unAbonoSeVeYSeCancelaConAutorizacion() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        // A 100.00 partial becomes an abono that the list shows with a visible cancel control.
        cobroBzPay(p, "100.00");
        Escenario.esperar(() -> p.ListaPagos.size() == 1 && p.ListaPagos.get(0).isAbono());
        assertEquals("100.00", texto(p, R.id.lblAbono));
        View cancelar = fila(p.listaPagos, 0, R.id.uxCancelarPagoInd);
        assertEquals(View.VISIBLE, cancelar.getVisibility());
        Escenario.pantalla(p, "abono_bzpay");
        cancelar.performClick();
        // Confirms the question shown by the most recent AlertDialog, then the authorization
        // dialog asks for a password.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        DialogoAutorizacion a = fragmento(p, "dialogoautoriza");
        DialogoAutorizacion.getPasswordField(a).setText("3333");
        a.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        // After authorization the app sends a void to the reader. Approving it removes the abono
        // both on the server and from the screen's list.
        lectorBzPay(p, "100.00", true);
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("P1").abonos.isEmpty() && p.ListaPagos.isEmpty());
    }

    /** The NFC foreground dispatch of HuespedInfo: the tag intent goes to the PendingIntent it registered, and on to the screen. */
    private static void leerBrazalete(ActivityController<HuespedInfo> c, byte... id) throws Exception {
        // Takes the PendingIntent that HuespedInfo registered for NFC foreground dispatch, so the
        // tag reaches the app the way the system would deliver it.
        PendingIntent registrado = shadowOf(NfcAdapter.getDefaultAdapter(c.get())).getIntent();
        // Builds a mock NFC-A tag with the given id and one empty extras bundle for its single
        // technology.
        Tag tag = Tag.createMockTag(id, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0);
        registrado.send(c.get(), 0, new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id));
        // Sending the PendingIntent starts HuespedInfo again. The test takes that intent and hands
        // it to the running instance through newIntent.
        Intent llega = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(HuespedInfo.class.getName(), llega.getComponent().getClassName());
        c.newIntent(llega);
    }

    /** An account of hotel services paid with the guest's bracelet: an unknown tag gets the service's message; the guest's tag shows them with their category's discount (a guest without one shows none), and the discounted amount is charged to their account and the account paid. */
    @Test public void cobrarAlBrazaletePagaLaCuentaConElDescuentoDelHuesped() throws Exception {
        // A single line of two items at 150 gives a 300 total. The guest's 10% discount brings it
        // to 270.
        cuentaImpresa(linea("801", 150, 2));
        configuracion("dev_brazalete", true, "request_tag_srm", true, "tipomanejoturno", 1);
        // NFC is made present on three levels: the hardware, the package manager feature and the
        // adapter being enabled. The app offers the bracelet only with all of them.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(Escenario.contexto().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(Escenario.contexto())).setEnabled(true);
        Comanda_Lista lista = cuentaP1();
        lista.findViewById(R.id.uxPagarCuenta).performClick();
        // With bracelet payment on, "Pagar" first shows a question dialog instead of opening the
        // payment screen. Closing it starts HuespedInfo.
        android.app.Dialog pregunta = ((DialogFragment) fragmento(lista, "dialogoGeneral")).getDialog();
        assertEquals(lista.getString(R.string.mensajebrazalete), ((TextView) pregunta.findViewById(R.id.txtMensajeDialogo)).getText().toString());
        pregunta.findViewById(R.id.btnCerrarDialogo).performClick();
        ActivityController<HuespedInfo> c = Robolectric.buildActivity(HuespedInfo.class, shadowOf(lista).getNextStartedActivity()).setup().visible();
        HuespedInfo h = c.get();

        // The server does not know this tag, so the screen shows the brazaleteinexistente message.
        leerBrazalete(c, (byte) 0x0E, (byte) 0x99);
        android.app.Dialog aviso = ((DialogFragment) fragmento(h, "dialogoGeneral")).getDialog();
        assertTrue(((TextView) aviso.findViewById(R.id.txtMensajeDialogo)).getText().toString().startsWith(h.getString(R.string.brazaleteinexistente)));
        aviso.findViewById(R.id.btnCerrarDialogo).performClick();
        // Waits for the dialog to go away so the next read cannot find this old fragment under the
        // same tag.
        Escenario.esperar(() -> h.getFragmentManager().findFragmentByTag("dialogoGeneral") == null);

        // The known guest's tag fills the guest fields and shows the discounted 270.00. The
        // server's account then gets discount 10.
        leerBrazalete(c, (byte) 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3);
        Escenario.esperar(() -> h.tieneDescuento && h.linearbotones.getVisibility() == View.VISIBLE);
        assertEquals("Maria Lopez Ruiz Habitacion 204 Adulto Huesped VIP", texto(h, R.id.editNombreHuesped) + " " + texto(h, R.id.editApellidosHuesped)
                + " " + texto(h, R.id.editHabitacion) + " " + texto(h, R.id.editPersona) + " " + texto(h, R.id.editCategoria));
        assertEquals("1.Sin gluten\n2.Sin lactosa\n", texto(h, R.id.editRestricciones));
        assertEquals("270.00", texto(h, R.id.txtTotalcondescuento));
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("P1").descuento == 10);
        Escenario.pantalla(h, "huesped");
        // Reading a guest without a discount must reset the server's account discount to 0 and
        // hide the discounted total.
        leerBrazalete(c, (byte) 0x04, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6); // a guest without discount: none shown
        Escenario.esperar(() -> h.linearbotones.getVisibility() == View.VISIBLE && Escenario.servidor.cuentas.get("P1").descuento == 0);
        assertEquals("John " + View.GONE, texto(h, R.id.editNombreHuesped) + " " + h.linearTotalConDescuento.getVisibility());
        // Reads the first guest again, so the discount of 10 is back before the payment is
        // accepted.
        leerBrazalete(c, (byte) 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3);
        Escenario.esperar(() -> h.tieneDescuento && h.linearbotones.getVisibility() == View.VISIBLE && Escenario.servidor.cuentas.get("P1").descuento == 10);

        // Accepting opens Comanda_Pagar in its bracelet mode, which pays P1 with no further taps.
        h.aceptarpagohuesped.performClick();
        Comanda_Pagar p = siguiente(h, Comanda_Pagar.class);
        assertTrue(p.esEasyGoBand);
        ServidorPOS.Cuenta cuenta = pagada();
        JsonObject cargo = Escenario.servidor.huespedes.transacciones.get(0);
        assertEquals("AC-100 G-100 SRV-ALIM BOOKING", txt(cargo, "account_id") + " " + txt(cargo, "guest_id") + " " + cargo.getAsJsonObject("attributes").get("service_code").getAsString() + " " + txt(cargo, "type"));
        // The guest's account is charged the discounted 270 as a negative amount of type BOOKING.
        assertEquals(-270, num(cargo, "amount"), 0.001);
        // The account is paid with form CHB for the discounted 270, not the 300 total.
        assertEquals("P1 CHB", cuenta.clave + " " + txt(cuenta.pagos.get(0), "idformapago"));
        assertEquals(270, num(cuenta.pagos.get(0), "importe"), 0.001);
    }

    /** The SR Pago demo sends its sample payment and shows the answer. */
    @Test public void laDemoDeSRPagoEnviaElPagoDeMuestraYMuestraLaRespuesta() {
        // The demo activity also needs the payments package installed to send its sample payment.
        instalar(APP_PAGOS);
        SRPago demo = Robolectric.buildActivity(SRPago.class).setup().visible().get();
        demo.findViewById(R.id.button2).performClick();
        IntentForResult i = pedido(demo, ACCION_PAGO, 411);
        // The demo's sample amount travels as the string "32.00" in PAYMENT_DATA.
        assertEquals("32.00", datos(i).get("PAYMENT_AMOUNT"));
        responde(demo, i, new Intent().putExtra("PAYMENT_RESPONSE", respuesta(b64("{\"account\":\"4242\",\"description\":\" aprobado\"}"))));
        // The toast joins the answer's account and description fields, which gives "4242 aprobado"
        // here.
        assertEquals("4242 aprobado", toast(0));
    }

    /** BzPay: a partial of 4.35 is asked as 435 cents, not one cent less. */
    @Test public void elCobroBzPayPideElImporteAlCentavo() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = fragmento(p, "DialgoPropina");
        d.campoImporteSplit.setText("4.35");
        d.btnAcepta.performClick();
        // In a double, 4.35 × 100 is slightly below 435, so truncating would give 434. The literal
        // 435 checks that the app sends the full cent.
        assertEquals(435, lectorBzPay(p, "4.35", false).intent.getLongExtra("_edc_request_amount", 0));
    }

    /** On the keypad (modoPago 1) with Tarjeta captured by itself: one line of 225 on Tarjeta, no change. */
    @Test public void laFormaDePagoAutocapturadaLlevaElTotalUnaSolaVez() throws Exception {
        cuentaImpresa();
        // With autocapture, the TAR form is added by itself carrying the total.
        configuracion("autocapturarformadepago", true, "autocapturaridformadepago", "TAR");
        Escenario.contexto().getSharedPreferences("Configuracion", 0).edit().putInt("Orientacion", 1).commit();
        Comanda_Pagar p = pantallaPago();
        double suma = 0;
        // All lines together must add to 225. So the TAR line, second in the list, carries the
        // whole total and the first carries nothing.
        for (FormasPago f : p.ListaPagos) suma += f.getImporte().doubleValue();
        assertEquals(225, suma, 0.01);
        assertEquals(225, p.ListaPagos.get(1).getImporte().doubleValue(), 0.01);
        assertEquals("TAR", p.ListaPagos.get(1).getIdtipopago());
        assertEquals("0.00", texto(p, R.id.txtCambioPagoMN));
    }

    /** A lone "." typed first in the amount or the tip is no number yet: the dialog stays open and sums on. */
    @Test public void unPuntoSoloEnElImporteOLaPropinaNoCierraElPago() throws Exception {
        cuentaImpresa();
        Comanda_Pagar p = pantallaPago();
        p.findViewById(R.id.btnAceptarPago).performClick();
        Dialogo_PagarCuenta d = fragmento(p, "PagarCuenta");
        d.formaPagoSpinner.setSelection(1);
        Escenario.esperar(() -> true);
        // A lone "." in the amount and then in the tip must not be taken as a value or close the
        // dialog. The later digits still have to be summed.
        d.importeEdit.setText(".");
        d.propinaEdit.setText(".");
        d.propinaEdit.setText("5");
        d.importeEdit.setText("100");
        // Amount 100 plus tip 5 gives the 105.00 in the dialog's sum field.
        assertEquals("105.00", d.importeTotalView.getText().toString());
        assertEquals("125.00", d.totalPagoView.getText().toString());
    }
}
