package soft.restaurant.comandero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
import soft.restaurant.comandero.impresoras.Impresoras;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagoTest {
    private static String modeloImpresoras;

    @After public void fin() {
        Escenario.detenerServidor();
        if (modeloImpresoras != null) Impresoras.model = modeloImpresoras;
        modeloImpresoras = null;
    }

    private static String post(String ruta, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Escenario.servidor.puerto() + ruta).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** Account P1 on table 1 of waiter 1 with 2 Guacamole and 1 Cerveza (225.00), sent and printed through the server API. */
    private static void cuentaImpresa() throws Exception {
        cuentaImpresa("");
    }

    /** The same, with more lines (JSON objects, each ending in a comma). */
    private static void cuentaImpresa(String otrasLineas) throws Exception {
        assertEquals("1", post("/Servicio/Cuentas/AbrirCuenta/", "{\"idmesero\":\"1\",\"clavemesa\":\"P1\",\"mesa\":\"1\",\"estacion\":\"CAJA1\",\"idarea\":\"1\",\"numper\":\"2\"}"));
        String lineas = "[" + otrasLineas + "{\"idcuenta\":\"P1\",\"idproducto\":\"" + b64("101") + "\",\"precio\":85,\"cantidad\":2,\"idunico\":\"a1\"},"
                + "{\"idcuenta\":\"P1\",\"idproducto\":\"" + b64("302") + "\",\"precio\":55,\"cantidad\":1,\"idunico\":\"a2\"}]";
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("idcuenta", lineas);
        o.addProperty("idcomanda", 1);
        o.addProperty("idmesero", "1");
        assertTrue(post("/Servicio/Detalles/DetalleIns", o.toString()).contains("\"1\""));
        assertEquals("true", post("/Servicio/Cuentas/Cuentai", "{\"clavemesa\":\"P1\",\"clavemesero\":\"1\"}"));
    }

    private static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Escenario.esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        return Escenario.siguiente(desde, clase);
    }

    /** LogIn as Ana, tap account P1: its Comanda_Lista. */
    private static Comanda_Lista cuentaP1() {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.uxPassIngreso)).setText("1111");
        login.findViewById(R.id.uxIngresa).performClick();
        MeseroPrincipal m = Escenario.siguiente(login, MeseroPrincipal.class);
        Escenario.esperar(() -> m.cuentasMostradas.size() > 1);
        GridView g = m.findViewById(R.id.uxlistacuentas);
        g.measure(1000, 2000); g.layout(0, 0, 1000, 2000);
        for (int i = 0; i < m.cuentasMostradas.size(); i++)
            if (m.cuentasMostradas.get(i).getIdcuenta().equals("P1")) g.getChildAt(i).performClick();
        return siguiente(m, Comanda_Lista.class);
    }

    /** Comanda_Lista of P1, "Pagar": the payment screen. */
    private static Comanda_Pagar pantallaPago() {
        Comanda_Lista lista = cuentaP1();
        lista.findViewById(R.id.uxPagarCuenta).performClick();
        return siguiente(lista, Comanda_Pagar.class);
    }

    private static String ultimoToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.uxMensajeToast)).getText().toString();
    }

    private static void configuracion(String clave, Object valor) {
        android.content.SharedPreferences.Editor e = Escenario.contexto().getSharedPreferences("ConfiguracionGeneral", 0).edit();
        if (valor instanceof Boolean) e.putBoolean(clave, (Boolean) valor); else if (valor instanceof Integer) e.putInt(clave, (Integer) valor); else e.putString(clave, (String) valor);
        e.commit();
    }

    /** J53: with shifts per waiter, "Pagar" is refused while Ana's shift is closed and opens the payment screen (225.00) once it is open. */
    @Test public void pagarAbreLaPantallaDePagoSoloConElTurnoDelMeseroAbierto() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("turnoxmesero_srm", true);
        configuracion("turnoxmesero", true);
        Comanda_Lista lista = cuentaP1();
        View pagar = lista.findViewById(R.id.uxPagarCuenta);
        assertEquals(View.VISIBLE, pagar.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        pagar.performClick();
        Escenario.esperar(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ultimoToast(), ultimoToast().contains("Ana"));
        assertNull(shadowOf(lista).getNextStartedActivity());
        assertEquals("1", post("/Servicio/Cuentas/AbrirTurnoxMesero/", "{\"idmesero\":\"1\",\"fondo\":\"500\",\"estacion\":\"CAJA1\"}"));
        pagar.performClick();
        Comanda_Pagar p = siguiente(lista, Comanda_Pagar.class);
        assertEquals("225.00", ((TextView) p.findViewById(R.id.txtTotalPagoMN)).getText().toString());
        Escenario.pantalla(p, "j53_pago");
    }

    /** "Aceptar" opens the payment dialog: pick the form (position among the forms not used yet), amount, tip, accept. */
    private static void agregarPago(Comanda_Pagar p, int forma, String importe, String propina, String referencia) {
        p.findViewById(R.id.btnAceptarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("PagarCuenta") != null);
        Dialogo_PagarCuenta d = (Dialogo_PagarCuenta) p.getFragmentManager().findFragmentByTag("PagarCuenta");
        d.formaPagoSpinner.setSelection(forma);
        Escenario.esperar(() -> true);
        d.importeEdit.setText(importe);
        d.propinaEdit.setText(propina);
        if (referencia != null) d.referenciaEdit.setText(referencia);
        d.getDialog().findViewById(R.id.uxAceptarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("PagarCuenta") == null);
    }

    private static ServidorPOS.Cuenta pagada() {
        Escenario.esperar(() -> !Escenario.servidor.pagadas.isEmpty());
        return Escenario.servidor.pagadas.get(0);
    }

    /** J54: card 100 + tip 20 with reference, then 10 dollars (175) for the 125 left: 50 change, card last four asked, account paid. */
    @Test public void pagaConTarjetaYDolaresConPropinaCambioYUltimosCuatroDigitos() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        Comanda_Pagar p = pantallaPago();
        agregarPago(p, 1, "100", "20", "AUT-77");
        agregarPago(p, 1, "10", "0", null);
        assertEquals("50.00", ((TextView) p.findViewById(R.id.txtCambioPagoMN)).getText().toString());
        Escenario.pantalla(p, "j54_pagos");
        p.findViewById(R.id.btnConfirmarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("CapturaTarjeta") != null);
        Comanda_Pagar.CapturaTarjeta t = (Comanda_Pagar.CapturaTarjeta) p.getFragmentManager().findFragmentByTag("CapturaTarjeta");
        t.campoTarjeta.setText("4321");
        t.botonAceptar.performClick();
        ServidorPOS.Cuenta c = pagada();
        assertEquals("P1", c.clave);
        assertEquals(20, c.propina, 0.001);
        assertEquals("4321", c.numerotar);
        double suma = 0;
        for (com.google.gson.JsonObject pg : c.pagos) suma += pg.get("importe").getAsDouble() * pg.get("tipodecambio").getAsDouble();
        assertEquals(225, suma, 0.01);
        assertEquals("AUT-77", c.pagos.get(0).get("referencia").getAsString());
    }

    /** J55: shifts per user (tipomanejoturno 2): confirming a cash payment asks for the cashier shift, the account is paid against the one picked. */
    @Test public void elPagoSeCargaAlTurnoDeCajeroElegido() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("tipomanejoturno", 2);
        assertEquals("1", post("/Servicio/Cuentas/AbrirTurnoxMesero/", "{\"idmesero\":\"3\",\"fondo\":\"500\",\"estacion\":\"CAJA1\"}"));
        Comanda_Pagar p = pantallaPago();
        agregarPago(p, 0, "225", "0", null);
        p.findViewById(R.id.btnConfirmarPago).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("DialogoTurnoxUsuario") != null);
        DialogoTurnoxUsuario d = (DialogoTurnoxUsuario) p.getFragmentManager().findFragmentByTag("DialogoTurnoxUsuario");
        d.recyclerTurnos.measure(800, 800); d.recyclerTurnos.layout(0, 0, 800, 800);
        TextView cajero = d.recyclerTurnos.getChildAt(0).findViewById(R.id.txtusuario);
        assertEquals("Carla Ruiz", cajero.getText().toString());
        Escenario.pantalla(p, "j55_turnos");
        d.recyclerTurnos.getChildAt(0).findViewById(R.id.LinearLayoutturnoxusuario).performClick();
        d.botonAceptar.performClick();
        ServidorPOS.Cuenta c = pagada();
        assertEquals(1, c.idturno);
        assertEquals(225, c.pagos.get(0).get("importe").getAsDouble(), 0.01);
    }

    /** Another program (payment app) present on the device. */
    private static void instalar(String paquete) {
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
        pi.packageName = paquete;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.packageName = paquete;
        shadowOf(Escenario.contexto().getPackageManager()).installPackage(pi);
    }

    /** Taps provider button i of the payment screen. */
    private static void proveedor(Comanda_Pagar p, int i) {
        p.reciclerformasdepagos.measure(1000, 1000); p.reciclerformasdepagos.layout(0, 0, 1000, 1000);
        ((AdaptadorFormasDePago.ViewHolderFormasPago) p.reciclerformasdepagos.findViewHolderForAdapterPosition(i)).getCardFormaPago().performClick();
    }

    /** The intent the app sent to the other program, checked against action and request code. */
    private static ShadowActivity.IntentForResult pedido(Comanda_Pagar p, String accion, int codigo) {
        Escenario.esperar(() -> {
            ShadowActivity.IntentForResult n = shadowOf(p).peekNextStartedActivityForResult();
            if (n != null && !accion.equals(n.intent.getAction())) shadowOf(p).getNextStartedActivityForResult();
            return n != null && accion.equals(n.intent.getAction());
        });
        ShadowActivity.IntentForResult i = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(codigo, i.requestCode);
        return i;
    }

    /** J56: Mercado Pago QR: the payments app gets the items, answers an authorization, the account is paid with the Mercado Pago form. */
    @Test public void pagaConMercadoPagoQR() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("mercadopago", true);
        configuracion("idformapagomp", "TAR");
        configuracion("tipomanejoturno", 1);
        instalar("com.nationalsoft.nspayments");
        Comanda_Pagar p = pantallaPago();
        Escenario.pantalla(p, "j56_proveedores");
        proveedor(p, 0);
        ShadowActivity.IntentForResult i = pedido(p, "com.nationalsoft.paymentservice.mercadopagoqr", 777);
        assertTrue(i.intent.getStringExtra("items").contains("Guacamole"));
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("Authorization", "MP-123"));
        ServidorPOS.Cuenta c = pagada();
        assertEquals("TAR", c.pagos.get(0).get("idformapago").getAsString());
        assertEquals("MP-123", c.pagos.get(0).get("referencia").getAsString());
        assertEquals(225, c.pagos.get(0).get("importe").getAsDouble(), 0.01);
    }

    /** The tip dialog of an external payment, once shown. */
    private static Dialogo_Propina_PagosExternos dialogoPropina(Comanda_Pagar p) {
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("DialgoPropina") != null);
        return (Dialogo_Propina_PagosExternos) p.getFragmentManager().findFragmentByTag("DialgoPropina");
    }

    private static String respuesta(String objeto) {
        return "{\"Message\":{\"Status\":200},\"Object\":" + new com.google.gson.Gson().toJson(objeto) + "}";
    }

    /** J57: CoDi with a 10% tip: the payments app is asked for 247.50, its transaction is sent as reference and the account is paid with tip 22.50. */
    @Test public void pagaConCoDiYPropinaDelDiezPorciento() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("activar_codi_srm", true);
        configuracion("idformadepagocodi", "TAR");
        configuracion("tipomanejoturno", 1);
        instalar("com.nationalsoft.nspayments");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = dialogoPropina(p);
        d.rbtnCinco.setChecked(true);
        d.btnAcepta.performClick();
        ShadowActivity.IntentForResult i = pedido(p, "com.nationalsoft.paymentservice.codiqr", 8210);
        assertEquals(247.5, i.intent.getDoubleExtra("PAYMENT_AMOUNT", 0), 0.001);
        assertTrue(i.intent.getStringExtra("PAYMENT_REFERENCE").endsWith("FOLIO: 1"));
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_RESPONSE",
                respuesta("[{\"providerTransactionId\":\"T-9\",\"authorizationCode\":\"A-5\"}]")));
        ServidorPOS.Cuenta c = pagada();
        assertEquals(22.5, c.propina, 0.001);
        assertEquals("Autorizacion: A-5 - Transaccion: T-9", c.pagos.get(0).get("referencia").getAsString());
    }

    /** J58: SR Pago: the payments app gets the amount and the check reference, answers a Base64 transaction, the account is paid with the SR Pago form. */
    @Test public void pagaConSRPago() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("srpago", true);
        configuracion("idformadepagosrp", "TAR");
        configuracion("emailsrpago", "caja@restaurante.mx");
        configuracion("tipomanejoturno", 1);
        instalar("com.nationalsoft.nspayments");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        ShadowActivity.IntentForResult i = pedido(p, "com.nationalsoft.PAYMENT", 411);
        java.util.Map<?, ?> datos = (java.util.Map<?, ?>) i.intent.getSerializableExtra("PAYMENT_DATA");
        assertEquals("225", new java.math.BigDecimal((String) datos.get("PAYMENT_AMOUNT")).stripTrailingZeros().toPlainString());
        assertEquals("caja@restaurante.mx", datos.get("PAYMENT_ACCOUNT"));
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_RESPONSE",
                respuesta(b64("{\"providerTransactionId\":\"SR-1\",\"authorizationCode\":\"778\"}"))));
        ServidorPOS.Cuenta c = pagada();
        assertEquals("Autorizacion: 778 - Transaccion: SR-1", c.pagos.get(0).get("referencia").getAsString());
        assertEquals(225, c.pagos.get(0).get("importe").getAsDouble(), 0.01);
    }

    /** J66: the SR Pago demo screen sends its sample payment (32.00) and shows the transaction answered. */
    @Test public void laDemoDeSRPagoEnviaElPagoDeMuestraYMuestraLaRespuesta() {
        instalar("com.nationalsoft.nspayments");
        SRPago demo = Robolectric.buildActivity(SRPago.class).setup().visible().get();
        demo.findViewById(R.id.button2).performClick();
        ShadowActivity.IntentForResult i = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals("com.nationalsoft.PAYMENT", i.intent.getAction());
        assertEquals("32.00", ((java.util.Map<?, ?>) i.intent.getSerializableExtra("PAYMENT_DATA")).get("PAYMENT_AMOUNT"));
        shadowOf(demo).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_RESPONSE",
                respuesta(b64("{\"account\":\"4242\",\"description\":\" aprobado\"}"))));
        assertTrue(ShadowToast.shownToastCount() >= 2);
        TextView t = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(0).getView().findViewById(R.id.uxMensajeToast);
        assertEquals("4242 aprobado", t.getText().toString());
    }

    /** J59: NetPay Mini with a tip of 30 typed as an amount: the app gets the tip and the NetPay user, its transaction pays the account with tip 30. */
    @Test public void pagaConNetPayMiniYPropinaEnImporte() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("activar_netpaymini_srm", true);
        configuracion("idformapagonetpaymini", "TAR");
        configuracion("username_netpaymini", "netpay@restaurante.mx");
        configuracion("tipomanejoturno", 1);
        instalar("com.nationalsoft.nspaymentsnetpaymini");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = dialogoPropina(p);
        d.btnImporte.performClick();
        d.campoImporteDesc.setText("30");
        d.btnAcepta.performClick();
        ShadowActivity.IntentForResult i = pedido(p, "com.nationalsoft.netpaymini", 250);
        java.util.Map<?, ?> datos = (java.util.Map<?, ?>) i.intent.getSerializableExtra("PAYMENT_DATA");
        assertEquals("30.0", datos.get("PAYMENT_TIPS"));
        assertEquals("netpay@restaurante.mx", datos.get("PAYMENT_CUSTOMER_EMAIL"));
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_TRANSACTIONID_NS", "NS-4").putExtra("PAYMENT_ID", "VTA 1")
                .putExtra("PAYMENT_RESPONSE", respuesta("{\"providerTransactionId\":\"NP-2\",\"authorizationCode\":\"991\"}")));
        ServidorPOS.Cuenta c = pagada();
        assertEquals(30, c.propina, 0.001);
        assertEquals("Autorizacion: 991 - Transaccion: NP-2", c.pagos.get(0).get("referencia").getAsString());
    }

    /** Smart Payment on a Urovo terminal: tip dialog with the amount to charge now, the terminal app's approval for it. */
    private static void cobroSmart(Comanda_Pagar p, String importe, String autorizacion) {
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = dialogoPropina(p);
        d.campoImporteSplit.setText(importe);
        d.btnAcepta.performClick();
        ShadowActivity.IntentForResult i = pedido(p, "com.nationalsoft.paymentservice.smartpayment", 251);
        assertEquals(Double.parseDouble(importe), i.intent.getDoubleExtra("PAYMENT_AMOUNT", 0), 0.001);
        String smart = "{\"Reference\":\"R" + autorizacion + "\",\"ApprovalCode\":\"" + autorizacion + "\",\"MerchantId\":\"M1\",\"PosId\":\"P1\","
                + "\"ResponseCode\":\"00\",\"AccountNumber\":\"****4242\",\"BrandName\":\"VISA\",\"CardType\":0,\"Date\":\"01/02\",\"Time\":\"10:30\"}";
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_RESPONSE",
                respuesta(b64("{\"paymentId\":\"" + i.intent.getStringExtra("PAYMENT_ID") + "\",\"amount\":" + importe + ",\"smartTransaction\":" + smart + "}"))));
    }

    /** J60: Smart Payment in two partial charges (100, then the 125 left): each voucher is logged and printed, each charge is an abono, the second one pays the account. */
    @Test public void pagaConSmartPaymentEnDosAbonos() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("activar_smartpayment_srm", true);
        configuracion("idformapagosmartpayment", "TAR");
        configuracion("tipomanejoturno", 1);
        instalar("com.nationalsoft.nspayments");
        instalar("com.smart.smart");
        ShadowBuild.setManufacturer("UBX");
        ShadowBuild.setModel("i9100/W");
        Comanda_Pagar p = pantallaPago();
        cobroSmart(p, "100", "A100");
        Escenario.esperar(() -> p.ListaPagos.size() == 1 && p.ListaPagos.get(0).isAbono());
        assertEquals(1, Escenario.servidor.cuentas.get("P1").abonos.size());
        assertEquals("100.00", ((TextView) p.findViewById(R.id.lblAbono)).getText().toString());
        assertEquals(1, Escenario.servidor.bitacora.size());
        Escenario.pantalla(p, "j60_abono");
        cobroSmart(p, "125", "A125");
        ServidorPOS.Cuenta c = pagada();
        assertEquals(2, c.abonos.size());
        assertEquals(125, c.abonos.get(1).get("importe").getAsDouble(), 0.001);
    }

    /** J61: Getnet on a Sunmi terminal: the Getnet app is opened with the license and amount, its approval is logged as a card voucher, accepting it pays the account. */
    @Test public void pagaConGetnetSantander() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("activar_getnet_srm", true);
        configuracion("apikeygetnet", "LIC-9");
        configuracion("idformadepagogetnet", "TAR");
        configuracion("trxUrlApi", "https://getnet.example/pago");
        configuracion("tipomanejoturno", 1);
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("V2");
        Comanda_Pagar p = pantallaPago();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = dialogoPropina(p);
        assertEquals("225.00", d.campoImporteSplit.getText().toString());
        d.btnAcepta.performClick();
        ShadowActivity.IntentForResult i = pedido(p, Intent.ACTION_VIEW, 952);
        assertEquals("https://getnet.example/pago", i.intent.getDataString());
        com.google.gson.JsonObject pedidoGetnet = com.google.gson.JsonParser.parseString(i.intent.getStringExtra("request")).getAsJsonObject();
        assertEquals("LIC-9", pedidoGetnet.get("License").getAsString());
        assertEquals(225, pedidoGetnet.get("TrxAmount").getAsDouble(), 0.001);
        String respuesta = "{\"TrxResult\":\"APPROVED\",\"TrxDate\":\"01/02/2026\",\"TrxTime\":\"10:30:00\",\"TrxCard\":\"**** 4242\",\"TrxArqc\":\"AR1\","
                + "\"TrxMerchant\":\"8123456\",\"TrxCardInstrument\":\"CREDITO\",\"TrxAmount\":\"225.0\",\"TrxAAmount\":\"0.0\",\"TrxCardBank\":\"BANCO\","
                + "\"TrxCardBrand\":\"Visa\",\"TrxAuth\":\"G77\",\"TrxOriginalNumber\":\"55\",\"TrxAID\":\"A0000\",\"TrxDevice\":\"T9\"}";
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtra("response", respuesta));
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("dialogoGeneral") != null);
        assertEquals("G77", Escenario.servidor.bitacora.get(0).get("autorizacion").getAsString());
        assertEquals("4242", Escenario.servidor.bitacora.get(0).get("cuenta").getAsString());
        ((android.app.DialogFragment) p.getFragmentManager().findFragmentByTag("dialogoGeneral")).getDialog().findViewById(R.id.btnCerrarDialogo).performClick();
        ServidorPOS.Cuenta c = pagada();
        assertEquals(225, c.abonos.get(0).get("importe").getAsDouble(), 0.001);
    }

    /** A Sunmi P2-EU terminal with BzPay on, P1 on its payment screen. */
    private static Comanda_Pagar pantallaBzPay() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa();
        configuracion("activar_bzpay_srm", true);
        configuracion("bzpay_forma_pago_debito", "TAR");
        configuracion("tipomanejoturno", 1);
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("P2-EU");
        modeloImpresoras = Impresoras.model;
        Impresoras.model = "P2-EU";
        return pantallaPago();
    }

    /** The BzPay card reader (other program) approves what it was asked for, as voucher 9 (sale) or as a void. */
    private static ShadowActivity.IntentForResult lectorBzPay(Comanda_Pagar p, String importe, boolean anulacion) {
        ShadowActivity.IntentForResult i = pedido(p, "mx.zenmero.edc.TRANSACTION", 1001);
        TransResponse r = anulacion ? new VoidMsg.Response() : new SaleMsg.Response();
        r.setRspCode(0);
        r.setAmount(importe);
        r.setVoucherNo(9);
        r.setCardNo("4341");
        r.setTransTime("20260102103000");
        r.setAuthCode("037386");
        shadowOf(p).receiveResult(i.intent, Activity.RESULT_OK, new Intent().putExtras(r.writeToBundle(new android.os.Bundle())));
        return i;
    }

    /** BzPay button, tip dialog with the amount to charge, the reader approves it. */
    private static void cobroBzPay(Comanda_Pagar p, String importe) {
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = dialogoPropina(p);
        d.campoImporteSplit.setText(importe);
        d.btnAcepta.performClick();
        assertEquals((long) (Double.parseDouble(importe) * 100), lectorBzPay(p, importe, false).intent.getLongExtra("_edc_request_amount", 0));
    }

    /** J62: BzPay for the whole account: the reader is asked for 225.00, its voucher is logged and the charge pays the account. */
    @Test public void pagaConBzPay() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        cobroBzPay(p, "225.00");
        ServidorPOS.Cuenta c = pagada();
        assertEquals(225, c.abonos.get(0).get("importe").getAsDouble(), 0.001);
        assertEquals("Voucher BzPay: 9", c.abonos.get(0).get("referencia").getAsString());
        assertEquals("037386", Escenario.servidor.bitacora.get(0).get("autorizacion").getAsString());
    }

    /** J64: a BzPay abono of 100 is listed on the payment screen; cancelling it (captain's authorization, void on the reader) removes it from the server and the list. */
    @Test public void unAbonoSeVeYSeCancelaConAutorizacion() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        cobroBzPay(p, "100.00");
        Escenario.esperar(() -> p.ListaPagos.size() == 1 && p.ListaPagos.get(0).isAbono());
        assertEquals("100.00", ((TextView) p.findViewById(R.id.lblAbono)).getText().toString());
        p.listaPagos.measure(800, 800); p.listaPagos.layout(0, 0, 800, 800);
        View cancelar = p.listaPagos.getChildAt(0).findViewById(R.id.uxCancelarPagoInd);
        assertEquals(View.VISIBLE, cancelar.getVisibility());
        Escenario.pantalla(p, "j64_abono");
        cancelar.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Escenario.esperar(() -> p.getFragmentManager().findFragmentByTag("dialogoautoriza") != null);
        DialogoAutorizacion a = (DialogoAutorizacion) p.getFragmentManager().findFragmentByTag("dialogoautoriza");
        DialogoAutorizacion.getPasswordField(a).setText("3333");
        a.getDialog().findViewById(R.id.btnAceptaPass).performClick();
        lectorBzPay(p, "100.00", true);
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("P1").abonos.isEmpty() && p.ListaPagos.isEmpty());
        assertTrue(Escenario.servidor.pagadas.isEmpty());
    }

    /** J63: a partial amount above what is owed is refused in the tip dialog; a partial 100 with a 10% tip asks the reader for 100 + 10 and records tip 10 on the abono. */
    @Test public void laPropinaDelPagoParcialSeCalculaSobreElParcialYUnParcialMayorAlSaldoSeRechaza() throws Exception {
        Comanda_Pagar p = pantallaBzPay();
        proveedor(p, 0);
        Dialogo_Propina_PagosExternos d = dialogoPropina(p);
        d.campoImporteSplit.setText("300");
        d.btnAcepta.performClick();
        assertNotNull(d.campoImporteSplit.getError());
        assertNotNull(p.getFragmentManager().findFragmentByTag("DialgoPropina"));
        d.campoImporteSplit.setText("100");
        d.rbtnCinco.setChecked(true);
        d.btnAcepta.performClick();
        ShadowActivity.IntentForResult i = lectorBzPay(p, "110.00", false);
        assertEquals(10000, i.intent.getLongExtra("_edc_request_amount", 0));
        assertEquals(1000, i.intent.getLongExtra("_edc_request_tip_amount", 0));
        Escenario.esperar(() -> Escenario.servidor.cuentas.get("P1").abonos.size() == 1);
        assertEquals(100, Escenario.servidor.cuentas.get("P1").abonos.get(0).get("importe").getAsDouble(), 0.001);
        assertEquals(10, Escenario.servidor.cuentas.get("P1").abonos.get(0).get("propina").getAsDouble(), 0.001);
    }

    /** J65: an account with a hotel service code: "Pagar" asks whether to charge the bracelet, and with NFC on opens the guest screen with the account, its total and its service codes (the bracelet read and the EasyGoBand service are outside). */
    @Test public void cobrarAlBrazaleteAbreLaPantallaDelHuespedConLosCodigosDeServicio() throws Exception {
        Escenario.equipoListo();
        cuentaImpresa("{\"idcuenta\":\"P1\",\"idproducto\":\"" + b64("801") + "\",\"precio\":150,\"cantidad\":1,\"idunico\":\"a0\"},");
        configuracion("request_tag_srm", true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(Escenario.contexto().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(Escenario.contexto())).setEnabled(true);
        Comanda_Lista lista = cuentaP1();
        lista.findViewById(R.id.uxPagarCuenta).performClick();
        Escenario.esperar(() -> lista.getFragmentManager().findFragmentByTag("dialogoGeneral") != null);
        android.app.Dialog pregunta = ((android.app.DialogFragment) lista.getFragmentManager().findFragmentByTag("dialogoGeneral")).getDialog();
        assertEquals(lista.getString(R.string.mensajebrazalete), ((TextView) pregunta.findViewById(R.id.txtMensajeDialogo)).getText().toString());
        pregunta.findViewById(R.id.btnCerrarDialogo).performClick();
        HuespedInfo h = siguiente(lista, HuespedInfo.class);
        assertEquals("P1", h.idcuenta);
        assertEquals(375, h.amount, 0.001);
        assertTrue(h.jsonservices.contains("SRV-ALIM"));
        Escenario.pantalla(h, "j65_huesped");
    }
}
