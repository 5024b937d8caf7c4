package soft.restaurant.comandero;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.ModelsEasygoband.ServicecodeProductos;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Transactions;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Registro;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.sqlite.ConsultaBD;

import timber.log.Timber;
import unnamed.AbonosDetallesCallback;
import unnamed.CancelAbonoCallback;
import unnamed.ServicecodeListType;
import unnamed.StringUtils2;

// Payment screen: builds external payment forms, launches payments through external
// apps and loads the payment methods that the cashier can use.
@SuppressWarnings("ALL")
public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {

    /**
     * Rounding is shared by every instance because this is static.
     */
    public static RoundingMode redondeo = RoundingMode.HALF_EVEN;
    public Animation push;
    public TextView txtTotal;
    public boolean activo = true;
    /**
     * Empty until an account is assigned, and copied into every payment line built here.
     */
    public String idcuenta = "";

    public int posicioninicial = 0;

    public List<FormasPago> ListaPagos = new ArrayList<>();
    //adaptador
    public List<Pagos> ListaFormasPagos = new ArrayList<>();
    public List<Pagos> ListaFormasPagosMP = new ArrayList<>();
    public List<Pagos> ListaFormasPagosCodi = new ArrayList<>();
    public List<Pagos> ListaFormasPagosNetPayMini = new ArrayList<>();
    public List<Pagos> ListaFormasPagosSmart = new ArrayList<>();
    public List<Pagos> ListaFormasPagosBzPay = new ArrayList<>();
    public List<Pagos> ListaFormasPagosGetnet = new ArrayList<>();
    public BigDecimal Total = new BigDecimal(0);
    public boolean cargaPagoInicial = false;
    public String idFormaPagoActual = "";
    public int modoPago = 0;
    public DispositivosBluetooth dispositivoBluetooth;
    /**
     * Payment buttons refuse to start unless this is above zero.
     */
    public double importeAPagar;
    public List<Transactions> listaTransactions = new ArrayList<>();
    public String mesero = "";
    public int foliocuenta = 0;
    public boolean esBzPay = false;
    public BzPayHelper bzPayHelper = null;
    public BigDecimal TotalBak = new BigDecimal(0);
    public BigDecimal SaldoBak = new BigDecimal(0);


    public void abonosDetalles(double importEnviado){
        Servidor servidor = new Servidor(this);
        Retrofit retrofit = StringUtils2.retrofitBuilder(servidor.getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        Services services = retrofit.create(Services.class);
        // The body is read as a plain string. importEnviado is handed to the callback unchanged.
        services.obtenerDetallesAbono(idcuenta)
                .enqueue(new AbonosDetallesCallback(this, importEnviado));
    }

    /**
     * Cancels the split payment for foliocuenta. The comment is cut to its first 80 chars before
     * encoding, so longer text is silently truncated.
     */
    public void cancelaAbono(String comentario){

        // Codificar el comentario en Base64 después de recortarlo a 80 caracteres
        String comentarioLimitado = comentario.length() > 80 ? comentario.substring(0, 80) : comentario;
        // Base64.DEFAULT inserts line breaks, which are stripped so the value travels as one token
        // in the request.
        String base64Comment = Base64.encodeToString(comentarioLimitado.getBytes(), Base64.DEFAULT).replace("\n", "");

        // Construir la URL del servidor
        Servidor servidor = new Servidor(this);
        String url = servidor.getServidor();

        // Configurar Gson para manejar JSON
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = StringUtils2.retrofitBuilder(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Crear el servicio Retrofit
        Services services = retrofit.create(Services.class);

        // With no active station, an empty idEstacion is sent.
        Estacion estacion = Estacion.getEstacionActiva(this);
        String idEstacion = "";
        if (estacion != null)
            idEstacion = estacion.getIdEstacion();

        // Enviar la solicitud al servidor
        services.voidSplit(foliocuenta, base64Comment, bzPayHelper.usuarioAutoriza, mesero, idEstacion)
                .enqueue(new CancelAbonoCallback(this));
    }

    public BigDecimal montoPagado = new BigDecimal(0);

    public double propinapagosexternos = 0;
    public BigDecimal PropinaIncluida = new BigDecimal(0);

    public BigDecimal cero = new BigDecimal(0);

    /**
     * Builds a single payment line for an external payment. modelo selects which stored id to look
     * up in Formaspago: 1, 2, 3, 4, 6 or 8. The line carries the whole Total as its amount.
     */
    public FormasPago FormaPagoExternos(int modelo) {
        FormasPago tp = new FormasPago();
        String idFormaPago = "";
        switch (modelo) {
            case 1:
                idFormaPago = ConsultaSharedPreferences.getIdClaveMercadoPago(getApplicationContext());
                break;
            case 2:
                idFormaPago = ConsultaSharedPreferences.getIdClaveSRPago(getApplicationContext());
                break;
            case 3:
                idFormaPago = ConsultaSharedPreferences.getIdClaveCoDi(getApplicationContext());
                // cero is a field, not a local. Cases 3, 4, 6 and 8 overwrite it with the
                // external-payment tip, while cases 1 and 2 keep whatever value an earlier call
                // left there.
                cero = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
            case 4:
                idFormaPago = ConsultaSharedPreferences.getIdClaveNetPayMini(getApplicationContext());
                cero = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
            case 6:
                idFormaPago = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
                cero = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
            case 8:
                idFormaPago = ConsultaSharedPreferences.getIdPagoBzPayDebito(getApplicationContext());
                cero = new BigDecimal(propinapagosexternos, MathContext.DECIMAL64);
                break;
        }

        List<Pagos> dts = new ArrayList<>();
        SQLiteDatabase db = StringUtils2.obtenerBaseDatos(this);
        String query = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia from Formaspago where idformadepago = ?";

        try {
            Cursor c = db.rawQuery(query, new String[]{idFormaPago});

            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            Pagos n = new Pagos();

                            n.setIdformadepago(c.getString(0));
                            n.setDescripcion(c.getString(1));
                            n.setTipo(c.getDouble(2));
                            n.setTipocambio(c.getDouble(3));
                            n.setSubtipo(c.getDouble(4));
                            boolean aceptapropina = c.getInt(5) == 1;
                            boolean solicitareferencia = c.getInt(6) == 1;
                            n.setSolicitareferencia(solicitareferencia);
                            n.setAceptapropina(aceptapropina);
                            dts.add(n);

                        } while (c.moveToNext());
                        c.close();
                    }
                }
            }
        } catch (SQLiteException e) {
            Timber.e(e);
        }
        // The database is closed whether or not the query threw.
        db.close();

        // Only the first matching row is used. If no row matches, including a modelo outside the
        // switch where the id stays "", the returned FormasPago has none of its fields set here.
        if (dts.size() > 0) {
            // new BigDecimal(double) keeps the exact binary value of the stored rate, so a rate of
            // 0.1 becomes a long decimal expansion rather than 0.1.
            BigDecimal tc = new BigDecimal(dts.get(0).getTipocambio());
            tp.setIdtipopago(idFormaPago);
            tp.setDescripcionpago(dts.get(0).getDescripcion());
            tp.setImporte(Total);
            tp.setPropina(cero);
            tp.setTipopago(dts.get(0).getTipo());
            tp.setReferencia("");
            tp.setTipocambio(tc);
            tp.setIdcuenta(idcuenta);
        }

        return tp;
    }

    public void SolicitaCancelarPago(int cancelPosition, String usuarioAutoriza, String cancelReference) {
        BzPayHelper helper = this.bzPayHelper;
        if (helper != null) {
            // The cancel data is stored on the helper before the request is made. With no helper,
            // nothing happens.
            helper.cancelReference = cancelReference;
            helper.cancelPosition = cancelPosition;
            helper.usuarioAutoriza = usuarioAutoriza;
            helper.requestCancel(cancelReference);
        }
    }

    @Override
    public void bzpay(View view) {
        if (view != null) {
            view.startAnimation(push);
        }

        // modoPago 0 skips the check that the BzPay methods were loaded. Other modes require at
        // least one. In both cases a connection and an amount above zero are needed.
        if (modoPago == 0) {
            if (VerificaConexion.isOnline(getApplicationContext())) {
                if (importeAPagar > 0) {
                    // 8 selects the BzPay debit id in FormaPagoExternos.
                    validaTurnoPago(8);
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                }
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
            }
        } else {
            // Se valida que se haya activado la forma de pago
            if (ListaFormasPagosBzPay != null && ListaFormasPagosBzPay.size() > 0) {
                if (VerificaConexion.isOnline(getApplicationContext())) {
                    // Se valida que el importe sea mayor a cero y se manda el pago.
                    if (importeAPagar > 0) {
                        validaTurnoPago(8);
                    } else {
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                    }
                } else {
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            } else {
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),
                        getString(R.string.formadepagoincorrectamp));
            }
        }
    }

    public void cargarformasdepagobzpay(){
        // Entries are appended. If the debit and credit ids are equal, the same row is added
        // twice. Nothing loads unless esBzPay is set.
        if(esBzPay){
            List<Pagos> fPagos = cargaFormasPago();
            String idBzPayDebito = ConsultaSharedPreferences.getIdPagoBzPayDebito(getApplicationContext());
            String idBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayCredito(getApplicationContext());
            for (Pagos fp : fPagos) {
                if (TextUtils.equals(fp.getIdformadepago(), idBzPayDebito)) {
                    ListaFormasPagosBzPay.add(fp);
                }
                if (TextUtils.equals(fp.getIdformadepago(), idBzPayCredito)) {
                    ListaFormasPagosBzPay.add(fp);
                }
            }
        }
    }

    public void cargarformasdepago() {
        // In this branch rows are appended to the existing lists, so calling the method twice
        // duplicates them. The else branch replaces ListaFormasPagos instead.
        if (ConsultaSharedPreferences.getTieneActivoMercadoPago(getApplicationContext())) {
            List<Pagos> dts = cargaFormasPago();
            String idMercadoPago = ConsultaSharedPreferences.getIdClaveMercadoPago(getApplicationContext());
            for (Pagos p : dts) {
                if (!TextUtils.equals(p.getIdformadepago(), idMercadoPago)) {
                    ListaFormasPagos.add(p);
                } else {
                    ListaFormasPagosMP.add(p);
                }
            }

        } else {
            ListaFormasPagos = cargaFormasPago();
        }

        // ListaPagos is rebuilt only in modoPago 1, with one zero-amount line per payment method.
        if (modoPago == 1) {
            ListaPagos = new ArrayList<>();

            if (cargaPagoInicial) {
                for (int i = 0; i < ListaFormasPagos.size(); i++) {
                    FormasPago tp = new FormasPago();
                    // posicioninicial is a field, and after the loop it holds the last index, size
                    // minus one.
                    posicioninicial = i;
                    tp.setIdtipopago(ListaFormasPagos.get(posicioninicial).getIdformadepago());
                    tp.setDescripcionpago(ListaFormasPagos.get(posicioninicial).getDescripcion());

                    BigDecimal tc = new BigDecimal(ListaFormasPagos.get(posicioninicial).getTipocambio());
                    // On the initial load, the method matching idFormaPagoActual receives the full
                    // Total. Its tip is PropinaIncluida only when that method accepts tips,
                    // otherwise zero.
                    if (ListaFormasPagos.get(posicioninicial).getIdformadepago().equals(idFormaPagoActual)) {
                        tp.setImporte(Total);
                        if (!ListaFormasPagos.get(posicioninicial).isAceptapropina()) {
                            tp.setPropina(new BigDecimal(0));
                        } else {
                            tp.setPropina(PropinaIncluida);
                        }
                    } else {
                        tp.setImporte(new BigDecimal(0));
                        tp.setPropina(new BigDecimal(0));
                    }
                    tp.setTipopago(ListaFormasPagos.get(posicioninicial).getTipo());
                    tp.setIdcuenta(idcuenta);
                    tp.setTipocambio(tc);

                    ListaPagos.add(tp);
                }


            } else {
                for (int i = 0; i < ListaFormasPagos.size(); i++) {
                    FormasPago tp = new FormasPago();
                    posicioninicial = i;
                    tp.setIdtipopago(ListaFormasPagos.get(posicioninicial).getIdformadepago());
                    tp.setDescripcionpago(ListaFormasPagos.get(posicioninicial).getDescripcion());

                    BigDecimal tc = new BigDecimal(ListaFormasPagos.get(posicioninicial).getTipocambio());
                    tp.setImporte(new BigDecimal(0));
                    tp.setPropina(new BigDecimal(0));
                    tp.setTipopago(ListaFormasPagos.get(posicioninicial).getTipo());
                    tp.setIdcuenta(idcuenta);
                    tp.setTipocambio(tc);

                    ListaPagos.add(tp);
                }
            }

            // This runs before the Getnet rows are removed, so it sees the complete list.
            ActualizaListayTotal();
            // Getnet payments are dropped from ListaPagos only when cargarformasdepagogetnet has
            // already filled ListaFormasPagosGetnet. Only the first Getnet entry's id is compared.
            if (ListaFormasPagosGetnet.size() > 0) {
                List<FormasPago> forSinGetnet = new ArrayList<>();
                for (FormasPago fp : ListaPagos) {
                    if (!fp.getIdtipopago().equals(ListaFormasPagosGetnet.get(0).getIdformadepago())) {
                        forSinGetnet.add(fp);
                    }
                }
                ListaPagos.clear();
                ListaPagos.addAll(forSinGetnet);
            }
        }
    }

    // Se obtiene las formas de pago de CoDi
    public void cargarformasdepagocodi() {
        // Se verifica si se tiene CoDi
        if (ConsultaSharedPreferences.getTieneCodi(getApplicationContext())) {
            // Se obtienen las formas de pago configuradas
            List<Pagos> dts = cargaFormasPago();
            // Se verifica la clave de CoDi
            String idCodi = ConsultaSharedPreferences.getIdClaveCoDi(getApplicationContext());
            // Se agregan las clave de CoDi cargadas
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idCodi)){
                    ListaFormasPagosCodi.add(p);
                }
            }
        }
    }

    public void cargarformasdepagonetpaymini() {
        if (tieneNetPayMini()) {
            List<Pagos> dts = cargaFormasPago();
            String idNetPayMini = ConsultaSharedPreferences.getIdClaveNetPayMini(getApplicationContext());
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idNetPayMini)){
                    ListaFormasPagosNetPayMini.add(p);
                }
            }

        }
    }

    public void cargarformasdepagosmartpayment() {
        if (tieneSmart()) {
            List<Pagos> dts = cargaFormasPago();
            String idSmart = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
            String idSmartC = ConsultaSharedPreferences.getIdClaveSmartCredito(getApplicationContext());
            for (Pagos p : dts) {
                // Both the Smart debit and credit ids are checked. A row matching both is added
                // twice, and repeated calls keep appending.
                if(TextUtils.equals(p.getIdformadepago(), idSmart)){
                    ListaFormasPagosSmart.add(p);
                }
                if(TextUtils.equals(p.getIdformadepago(), idSmartC)){
                    ListaFormasPagosSmart.add(p);
                }
            }
        }
    }

    public void cargarformasdepagogetnet() {
        if (tieneGetnet()) {
            List<Pagos> dts = cargaFormasPago();
            String idGetnet = ConsultaSharedPreferences.getIdClaveGetnet(getApplicationContext());
            for (Pagos p : dts) {
                if(TextUtils.equals(p.getIdformadepago(), idGetnet)){
                    ListaFormasPagosGetnet.add(p);
                }
            }
        }
    }

    /**
     * Returns what is still owed, Total minus the sum of ListaPagos amounts, computed in double.
     * For example, Total 100 with lines of 30 and 20 gives 50. An empty ListaPagos returns the
     * previous TotalBak. Either way, TotalBak and SaldoBak are reset to the result.
     */
    public double cargaConfiguracionSmart() {
        BigDecimal importe = new BigDecimal(0);
        if (ListaPagos.size() > 0) {
            double sumatoria = 0;
            for (FormasPago fp : ListaPagos) {
                sumatoria += fp.getImporte().doubleValue();
            }
            double resultado = Total.doubleValue() - sumatoria;
            importe = new BigDecimal(resultado);
        }else{
            importe =   TotalBak;
        }
        double retorno =importe.doubleValue();
        TotalBak = new BigDecimal(retorno);
        SaldoBak = new BigDecimal(retorno);
        return retorno;
    }

    public String MercadoPagoJsonProd;
    public String jsonServicecode;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void PagarCuentaEasyGoBand() {
        List<Transactions> stb = new ArrayList<>();
        String tst= "";
        Gson gson = new Gson();
        // jsonServicecode is parsed into the list of servicecode and amount pairs to charge.
        Type listType = new ServicecodeListType(this).getType();
        List<ServicecodeProductos> spl = gson.fromJson(jsonServicecode, listType);
        int cont = 0;
        int total = spl.size();
        if(ListaPagos != null && ListaPagos.size() > 0){
            for (ServicecodeProductos sp : spl) {
                cont++;
                // Sends one transaction per servicecode, all using the first payment line's
                // reference.
                listaTransactions = preparaBodyEnvioEasygoband(ListaPagos.get(0).getReferencia(), sp.getServicecode(), sp.getImporte());
                tst = new Gson().toJson(listaTransactions);
                // The second argument is true only for the last servicecode.
                sendTransaction(tst, cont == total, listaTransactions.get(0));
            }
        }else{
            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.tsinformaspago), 3);
        }
    }

    public void PagarPorMercadoPago() {

        if (VerificaConexion.isOnline(this)) {
            List<Registro> resp = ConsultaBD.selectRegistro(this);
            if (resp != null && resp.size() > 0) {
                byte[] data = Base64.decode(resp.get(0).getNumeroControl(), Base64.DEFAULT);
                byte[] decoded = Base64.decode(new String(data), Base64.DEFAULT);
                String text = new String(decoded);
                new StringBuilder(text).reverse().toString();

                // A registry row is required before launching. The result comes back with request
                // code 777.
                Intent intent = new Intent("com.nationalsoft.paymentservice.mercadopagoqr");
                intent.putExtra("companyId", numerodeControl());
                intent.putExtra("systemId", "SR");
                // A new random folio is generated on every attempt.
                String folio = UUID.randomUUID().toString();
                intent.putExtra("folio", folio);
                // The device UUID is sent without hyphens.
                String posID = Util.obtenerUUIDDispositivo().replace("-", "");
                intent.putExtra("posId", posID);
                intent.putExtra("APP_FULL_SCREEN", true);
                intent.putExtra("items", MercadoPagoJsonProd);
                startActivityForResult(intent, 777);
            } else {
                ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.error), 2);
            }


        } else {
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    public void PagarPorCoDi(String referencia) {
        if (VerificaConexion.isOnline(this)) {
            Intent intent = new Intent("com.nationalsoft.paymentservice.codiqr");

            // The amount sent includes the external tip on top of Total. The result comes back
            // with request code 8210.
            intent.putExtra("PAYMENT_AMOUNT", Double.valueOf(Total.doubleValue() + propinapagosexternos));
            intent.putExtra("PAYMENT_REASON", getString(R.string.consumoderestaurante));
            intent.putExtra("PAYMENT_REFERENCE", referencia);
            intent.putExtra("PAYMENT_COMMISSION_PAYER", 2);
            intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
            intent.putExtra("APP_FULL_SCREEN", false);
            // modoPago is passed as the orientation value.
            intent.putExtra("APP_ORIENTATION", modoPago);
            intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));

            startActivityForResult(intent, 8210);

        } else {
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }

    }


    public void PagarPorSRPago(String referencia) {
        String cuenta = ConsultaSharedPreferences.getEmailSRPago(getApplicationContext());
        HashMap<String, String> paymentData = new HashMap<>();

        paymentData.put("PAYMENT_ID", referencia);
        // toPlainString avoids exponent notation, so 1E+2 is sent as "100". No tip is added here.
        paymentData.put("PAYMENT_AMOUNT", Total.toPlainString());
        paymentData.put("PAYMENT_COMPANY_ID", numerodeControl());
        // The same referencia is used as both the payment id and the reference.
        paymentData.put("PAYMENT_REFERENCE", referencia);
        paymentData.put("PAYMENT_PROVIDER", "1");
        paymentData.put("PAYMENT_CURRENCY", "MXN");
        paymentData.put("PAYMENT_ACCOUNT", cuenta);

        Intent intent = new Intent();
        intent.setAction("com.nationalsoft.PAYMENT");
        intent.putExtra("PAYMENT_DATA", paymentData);
        intent.putExtra("APP_TITLE_COLOR", "#ffff8800");
        intent.putExtra("APP_ACCENT_COLOR", "#584469");
        intent.putExtra("APP_NAME", getString(R.string.app_name));
        // The result comes back with request code 411.
        startActivityForResult(intent, 411);
    }

}
