package soft.restaurant.comandero;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import androidx.core.app.NavUtils;
import com.google.gson.GsonBuilder;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import soft.restaurant.comandero.asynctask.ImprimeBluetoothNotaConsumo;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Getnet.RequestPayment;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Tempchequespagos;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.interfaces.interfaceseasygoband.ServicesAPI;
import soft.restaurant.comandero.sqlite.MetodosBD;

import timber.log.Timber;
import unnamed.StringUtils2;
import unnamed.NumchequeCallback;
import unnamed.CheckSplitCallback;

public class Comanda_Pagar extends Activity implements  IPagarCuenta, IComanda_Pagar, IValidaImpresora {

    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public static int posicion = -1;
    public static int id = 1;


    public double importeAPagar;
    public int codigoRespuesta;
    public int codigoMonedaSC;
    public String idtransaccionSC;
    public double importeSC;
    public String terminalSC;
    public String arqcSC;
    public String aidSC;
    public String vencimientoSC;
    public String cuentaSC;
    public String autorizacionSC;
    public String fechaSC;
    public String cardlabelSC;
    public String brandSC;
    public String afiliacionSC;
    public String typeSC;
    public TextView txtTotal;

    public Animation push;

    public boolean activo = true;
    public String idcuenta = "";
    public List<FormasPago> ListaPagos = new ArrayList<>();
    public List<Pagos> ListaFormasPagosCodi = new ArrayList<>();
    public List<Pagos> ListaFormasPagosGetnet = new ArrayList<>();
    public BigDecimal Total = new BigDecimal(0);
    public int modoPago = 0;
    public MetodosBD mbd;

    public double propinapagosexternos = 0.0;
    public String numcheque = "";
    public String mesero = "";
    public String urlPaymentNs = "";
    public BzPayHelper bzPayHelper = null;
    public boolean esSplit = false;

    public BigDecimal abono = new BigDecimal(0);
    public List<Tempchequespagos> chequesPagos = new ArrayList<>();
    public BigDecimal ImporteSplit = new BigDecimal(0);

    public boolean notaImpresa = false;
    public boolean checkImprimirEnImpresoraConectadaAndroid = false;

    public DispositivosBluetooth dispositivoBluetooth;


    public void checkSplit() {
        Services services = StringUtils2.retrofitBuilder(new Servidor(this).getServidor()).addConverterFactory(new ToStringConverterFactory()).build().create(Services.class);
        services.checkSplit(idcuenta).enqueue(new CheckSplitCallback(this));
    }



    @Override
    public void codi(View v){
            if(v != null)
                v.startAnimation(push);

            if(modoPago == 0){
                if(ListaFormasPagosCodi != null && ListaFormasPagosCodi.size() > 0){

                    if(VerificaConexion.isOnline(getApplicationContext())){
                        double importeMinimo = 0.0;
                        if(importeAPagar > importeMinimo){
                            validaTurnoPago(3);
                        }
                        else{
                            ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimocodi), 3);
                        }
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                    }
                }
                else{
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral( getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
                }

            }
            else{
                if(ListaFormasPagosCodi != null && ListaFormasPagosCodi.size() > 0){

                    if(VerificaConexion.isOnline(getApplicationContext())){
                        double importeMinimo = 0.0;
                        if(importeAPagar > importeMinimo){
                            validaTurnoPago(3);
                        }
                        else{
                            ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.montominimomp), 3);
                        }
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
                    }
                }
                else{
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral( getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
                }

            }

    }

    @Override
    public void confirmaciondetransaccion(String impPrint) {
        sendInfoCard(impPrint,autorizacionSC,cuentaSC,vencimientoSC,importeSC,afiliacionSC,codigoRespuesta,idtransaccionSC,arqcSC,aidSC,codigoMonedaSC,fechaSC,cardlabelSC,brandSC,typeSC,propinapagosexternos,terminalSC);
    }

    @Override
    public void enviaradapter(int posicion, int id) {
        Comanda_Pagar.posicion = posicion;
        Comanda_Pagar.id = id;
    }

    @Override
    public void enviarpagobzpay(String propina) {
        if(VerificaConexion.isOnline(this)){
            if (bzPayHelper != null){
                double total = 0.0;
                if(esSplit) {
                    total = ImporteSplit.doubleValue();
                }
                else {
                    if(abono.doubleValue() > 0) {
                        total = Total.doubleValue() - abono.doubleValue();
                    }else{
                        total = Total.doubleValue();
                    }
                }
                propinapagosexternos = new BigDecimal(propinapagosexternos).setScale(2, RoundingMode.HALF_UP).doubleValue();
                bzPayHelper.requestPay(total, propinapagosexternos);
            }
        }
        else{
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    @Override
    public void enviarpagocodi(String propina) {
        PagarPorCoDi(propina);
    }

    @Override
    public void enviarpagogetnet(String referencia) {
        if(VerificaConexion.isOnline(this)){
            String apikey = ConsultaSharedPreferences.getApikeyGetnet(getApplicationContext());
            String urlApi = ConsultaSharedPreferences.getUrlApiGetnet(getApplicationContext());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApi));

            String folio = referencia.replace("VTA SOFT RESTAURANT FOLIO: ", "");

            RequestPayment requestPayment = new RequestPayment();
            requestPayment.setLicense(apikey);
            requestPayment.setTrxAAmount(String.valueOf(propinapagosexternos));
            if(esSplit)
                requestPayment.setTrxAmount(String.valueOf(ImporteSplit.doubleValue()));
            else {
                if(abono.doubleValue() > 0)
                    requestPayment.setTrxAmount(String.valueOf(Total.doubleValue() - abono.doubleValue()));
                else
                    requestPayment.setTrxAmount(String.valueOf(Total.doubleValue()));
            }
            requestPayment.setTrxCurrency(String.valueOf(1));
            requestPayment.setTrxReference(folio);
            requestPayment.setTrxUrl(urlApi);
            requestPayment.setTrxUser(mesero);

            intent.putExtra("request", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(requestPayment));

            startActivityForResult(intent, 952);
        }
        else{
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    public double getTotalAbonadoListaPagos(){
        double total = 0.0;
        for(int i = 0; i < ListaPagos.size(); i++){
            total += ListaPagos.get(i).getImporte().doubleValue();
        }
        return total;
    }

    public String idPagoSmartPayment = "";

    @Override
    public void enviarpagosmartpayment(String propina) {
        PrintManagerUtil.getInstance(getApplicationContext()).validatePrinter(this, propina);
    }

    @Override
    public void finalizarpago() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Timber.e(e);
        }

        if(ConsultaSharedPreferences.getTieneActivoNotaDeConsumo(getApplicationContext())){
            if(checkImprimirEnImpresoraConectadaAndroid){
                if(!notaImpresa){
                    ImprimeBluetoothNotaConsumo imprimeBluetoothNotaConsumo = new ImprimeBluetoothNotaConsumo(idcuenta, this, this);
                    imprimeBluetoothNotaConsumo.execute();
                    notaImpresa = true;
                }
            }
            else{
                goToMeseroPrincipal();
            }
        }
        else{
            goToMeseroPrincipal();
        }

    }

    public void findNumcheque(){
        ServicesAPI services = StringUtils2.retrofitBuilder(new Servidor(this).getServidor()).addConverterFactory(new ToStringConverterFactory()).build().create(ServicesAPI.class);
        services.findNumchequeCuenta(idcuenta).enqueue(new NumchequeCallback(this));
    }

    @Override
    public void enviarpagonetpaymini(String propina) {
        if(VerificaConexion.isOnline(this)){

            String usuario = ConsultaSharedPreferences.getUsernameNetPayMini(getApplicationContext());

            Map<String, String> dataPayment = new HashMap<>();
            dataPayment.put("PAYMENT_ID", propina);
            dataPayment.put("PAYMENT_AMOUNT", Total.toPlainString());
            dataPayment.put("PAYMENT_COMPANY_ID", numerodeControl());
            dataPayment.put("PAYMENT_REFERENCE", propina);
            dataPayment.put("PAYMENT_TIPS", String.valueOf(propinapagosexternos));
            dataPayment.put("PAYMENT_CURRENCY", "MXN");
            dataPayment.put("PAYMENT_CUSTOMER_EMAIL", usuario);
            dataPayment.put("PAYMENT_ACCOUNT", usuario);
            dataPayment.put("PAYMENT_CUSTOMER_PASS", ConsultaSharedPreferences.getPassNetPayMini(this));
            dataPayment.put("PAYMENT_PROVIDER", "1");
            dataPayment.put("URL_PAYMENT_NS", urlPaymentNs);
            dataPayment.put("PAYMENT_REASON", getString(R.string.consumoderestaurante));
            dataPayment.put("PAYMENT_APP_NAME", getString(R.string.app_name));


            Intent intent = new Intent();
            intent.setAction("com.nationalsoft.netpaymini");

            intent.putExtra("APP_ORIENTATION", String.valueOf(modoPago));
            intent.putExtra("PAYMENT_DATA", (HashMap) dataPayment);

            startActivityForResult(intent, 250);

        }
        else{
            ToastPersonalizado.getInstance(this).showToastSinConexion();
        }
    }

    @Override
    public void enviarpagosrpago(String propina) {
        PagarPorSRPago(propina);
    }

    @Override
    public void enviarsplitgetnet(double auxSplit) {
        getDataSplitForGetnet(auxSplit);
    }

    @Override
    public void getnet(View v){
        if(v != null)
            v.startAnimation(push);

        if(modoPago == 0){
            if(ListaFormasPagosGetnet != null && ListaFormasPagosGetnet.size() > 0){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    double importeMinimo = 0.0;
                    if(importeAPagar > importeMinimo){
                        validaTurnoPago(7);
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                    }
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
            }

        }
        else{
            if(ListaFormasPagosGetnet != null && ListaFormasPagosGetnet.size() > 0){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    double importeMinimo = 0.0;
                    if(importeAPagar > importeMinimo){
                        validaTurnoPago(7);
                    }
                    else{
                        ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.montominimo), 3);
                    }
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral( getString(R.string.Aviso),  getString(R.string.formadepagoincorrectamp) );
            }
        }
    }

    public void getDataSplitForGetnet(double auxSplit) {


        String idClave = ConsultaSharedPreferences.getIdClaveGetnet(getApplicationContext());
        FormasPago tipodeCambio = mbd.obtenerTipoCambioMonedaExtranjera(idClave);

        String referencia = Base64.encodeToString(getString(R.string.pagoconterminal).getBytes(), Base64.DEFAULT);
        referencia = referencia.replace("\n", "");

        sendSplit(idcuenta,idClave,auxSplit,propinapagosexternos,tipodeCambio.getTipocambio().doubleValue(),referencia);

        String log = "idcuenta:" + idcuenta + "/" +
                "nformadepago:"   + tipodeCambio + "/" +
                "nImporte" + auxSplit + "/" +
                "nPropina:" +  propinapagosexternos + "/" +
                "nTipoCambio:" + tipodeCambio.getTipocambio().doubleValue() +
                "Referencia:" + referencia;
        GeneraLogs.commitToFileAndroid10("sendSplit",log, this, "SendSplitLog");
    }

    public void goToMeseroPrincipal() {
        Intent intent = new Intent(this, MeseroPrincipal.class);
        NavUtils.navigateUpTo(this, intent);
    }

    public boolean googlePlayStore(){
        boolean playstore = false;
        PackageManager pm = getApplication().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : packages) {
            if (pi.packageName.equals("com.google.market") || pi.packageName.equals("com.android.vending")) {
                playstore = true;
            }
        }
        return playstore;
    }

    @Override
    public void impresoraValida(boolean valida, String idpagoSmart, String claveSmartPayment) {
        if(!valida){
            InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.ErrorGeneral), idpagoSmart);
        }
        else {
            String referencia = numcheque;
            if(VerificaConexion.isOnline(this)){
                Intent intent = new Intent("com.nationalsoft.paymentservice.smartpayment");
                intent.putExtra("PAYMENT_API_KEY", ConsultaSharedPreferences.getApiKeySmartPayment(this));

                referencia = referencia.replace("VTA SOFT RESTAURANT FOLIO:","").trim();

                int sizeChequesPagos = chequesPagos != null ? chequesPagos.size()+1 : 1;

                idPagoSmartPayment = String.format(Locale.US, "%02d", sizeChequesPagos);

                idPagoSmartPayment =  idPagoSmartPayment + DateFormat.format("yyyyMMdd", new Date()).toString()+referencia;


                intent.putExtra("PAYMENT_ID", idPagoSmartPayment);


                intent.putExtra("PAYMENT_ACTION", 1);
                if(esSplit)
                    intent.putExtra("PAYMENT_AMOUNT", ImporteSplit.doubleValue());
                else {
                    if(abono.doubleValue() > 0)
                        intent.putExtra("PAYMENT_AMOUNT", Total.doubleValue() - abono.doubleValue());
                    else
                        intent.putExtra("PAYMENT_AMOUNT",Total.doubleValue());
                }

                intent.putExtra("PAYMENT_TIPS", propinapagosexternos);
                intent.putExtra("PAYMENT_PRINT_VOUCHER", !activo);

                intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
                intent.putExtra("APP_NAME", getString(R.string.app_name));
                intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));
                intent.putExtra("APP_FULL_SCREEN", true);

                startActivityForResult(intent, 251);
            }
            else{
                ToastPersonalizado.getInstance(this).showToastSinConexion();
            }
        }
    }

    @Override
    public void iniciardialogopropinas(int posicionmetodo, View view) {
        if(posicionmetodo == 3){
            if(validapaymentinstalada("com.nationalsoft.nspayments")){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.mercadopagotitulo), getString(R.string.mercadopagomensaje));
            }
        }
        else if(posicionmetodo == 4){
            if(validapaymentinstalada("com.nationalsoft.nspaymentsnetpaymini")){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.nspaymentsfornetpaymini), getString(R.string.netpaymensaje));
            }
        }
        else if(posicionmetodo == 6){
            if(validapaymentinstalada("com.nationalsoft.nspayments")){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
                }
            }
            else{
                InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.mercadopagotitulo), getString(R.string.mercadopagomensaje));
            }
        }
        else if(posicionmetodo == 7){
                if(VerificaConexion.isOnline(getApplicationContext())){
                    if(view != null)
                        view.startAnimation(push);
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
                }
                else{
                    ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
                }
        }
        else if(posicionmetodo == 8){
            if(VerificaConexion.isOnline(getApplicationContext())){
                if(view != null)
                    view.startAnimation(push);
                InicializaDialogos.getInstance(getFragmentManager()).showDialogPropinaPagosExternos(posicionmetodo);
            }
            else{
                ToastPersonalizado.getInstance(this).showToastMessage( getString(R.string.sininternetmercado), 3);
            }
        }
    }
}
