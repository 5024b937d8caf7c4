package soft.restaurant.comandero;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.ECodeResponse;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Getnet.RequestPayment;
import soft.restaurant.comandero.entidades.ModelResult;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Transaction;
import soft.restaurant.comandero.entidades.TransactionBzPay;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.DateDeserializer;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import unnamed.ModelResultTypeToken;
import unnamed.TransactionTypeToken;
import unnamed.TransactionListTypeToken;
import unnamed.ModelResultGetnetTypeToken;
import unnamed.TransactionGetnetTypeToken;
import unnamed.ModelResultSmartTypeToken;
import unnamed.PaymentResultTypeToken;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar,
		IValidaImpresora
{
	public TextView txtprocesandopago;

	public RecyclerView reciclerformasdepagos;

	public Button botonConfirmar, botonPagar, botonCobrar;

	public boolean cambiarFondo;
	public boolean activo = true;

	public String idcuenta ="";

	public List<FormasPago> ListaPagos = new ArrayList<>();
	public List<Pagos> ListaFormasPagosGetnet = new ArrayList<>();

	public BigDecimal Total = new BigDecimal(0), Saldo = new BigDecimal(0), montoPagado = new BigDecimal(0);

	public Bluetooth bluetooth;

	private static final int PAYMENT_REQUEST = 777;
	private static final int PAYMENTGETNET_REQUEST = 952;
	private static final int PAYMENTDISTRIBUIDOR_REQUEST = 411;
	private static final int PAYMENTFISERV_REQUEST = 8210;
	private static final int PAYMENTGETNETAPP_REQUEST = 250;
	private static final int PAYMENTSMART_REQUEST = 251;
	public double propinapagosexternos =0.0;
	public LottieAnimationView animationpayment;
	public LinearLayout linearprocesandopago;
	public boolean esBzPay = false;
	public BzPayHelper bzPayHelper = null;
	public String codigoMoneda = "SV";
	public String codigoComercio = "MERCHANT_EMPTY";
	public BigDecimal TotalBak = new BigDecimal(0), SaldoBak = new BigDecimal(0), ImporteSplit = new BigDecimal(0);
	public String descripcionPagoGetnet = "";
	public String vencimientoSC, autorizacionSC, cuentaSC, afiliacionSC,aidSC,arqcSC,idtransaccionSC,fechaSC,cardlabelSC,brandSC,typeSC,terminalSC;
	public int codigoMonedaSC,codigoRespuesta;
	public double importeSC;

	// Smart error types for which the charge button stays hidden
	public final String[] codigosTipoPago = {"10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009",
			"10010", "10011", "10012", "20001", "20003", "20004"};

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode  == PAYMENT_REQUEST) {
			if(data != null){
			 String savedData = data.getStringExtra("Authorization");
				botonConfirmar.setEnabled(false);
				botonPagar.setEnabled(false);
				if (cambiarFondo) {
					botonConfirmar.setBackgroundResource(R.drawable.boton_cambio_constraste);
					botonPagar.setBackgroundResource(R.drawable.boton_cambio_constraste);
				}

				agregaFormaPagoExterna(1);
				EnviaPago(savedData);
			}else{

				ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
				actualizaVisibilidad();
			}
		}else{

			if (requestCode  == PAYMENTDISTRIBUIDOR_REQUEST) {

				if(data != null){
					if(data.getExtras() != null) {
						String savedData = data.getExtras()
								.getString("PAYMENT_RESPONSE");
						Gson gson = new Gson();
						Type modelResultTransactionType = new ModelResultTypeToken(
								this).getType();
						ModelResult modelResult = gson.fromJson(savedData,
								modelResultTransactionType);

						if (modelResult != null) {

							if (modelResult.getMessage().getStatus() == ECodeResponse.OK
									.getValue()) {
								List<Transaction> listTransaction = new ArrayList<>();
								byte[] decoded = Base64.decode(modelResult.getObject(),
										Base64.DEFAULT);
								String decodedString = new String(decoded);
								Transaction transactionResult = gson.fromJson(decodedString,
										new TransactionTypeToken(this).getType());

								listTransaction.add(transactionResult);


								agregaFormaPagoExterna(2);
								String trasaccion = "Transaccion: " + listTransaction.get(0)
										.getProviderTransactionId();
								String autorizacion = "Autorizacion: " + listTransaction.get(0)
										.getAuthorizationCode();
								EnviaPago(autorizacion + " - " + trasaccion);


							} else {
								List<ModelResult> listModelResult = new ArrayList<>();
								listModelResult.add(modelResult);
								String mensaje = listModelResult.get(0).getMessage()
										.getErrorMessage();


								ToastPersonalizado.getInstance(this)
										.showToastMessage(mensaje, 3);
								actualizaVisibilidad();
							}
						}
					}else {

						ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);}
				}else{

					ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
					actualizaVisibilidad();
				}

			}else {

				if (requestCode  == PAYMENTFISERV_REQUEST) {

					if(data != null){
						if(data.getExtras() != null) {
							String savedData = data.getExtras()
									.getString("PAYMENT_RESPONSE");
							Gson gson = new Gson();
							Type modelResultTransactionType = new PaymentResultTypeToken(
									this).getType();
							ModelResult modelResult = gson.fromJson(savedData,
									modelResultTransactionType);

							if (modelResult != null) {

								if (modelResult.getMessage().Status == ECodeResponse.OK
										.getValue()) {
									List<Transaction> listTransaction = gson.fromJson(modelResult.getObject(),
											new TransactionListTypeToken(this).getType());

									agregaFormaPagoExterna(3);
									String trasaccion = "Transaccion: " + listTransaction.get(0)
											.getProviderTransactionId();
									String autorizacion = "Autorizacion: " + listTransaction.get(0)
											.getAuthorizationCode();
									EnviaPago(autorizacion + " - " + trasaccion);


								} else {
									List<ModelResult> listModelResult = new ArrayList<>();
									listModelResult.add(modelResult);
									String mensaje = listModelResult.get(0).getMessage()
											.getErrorMessage();


									ToastPersonalizado.getInstance(this)
											.showToastMessage(mensaje, 3);
									actualizaVisibilidad();
								}
							}
						}

					}else{

						ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
						actualizaVisibilidad();
					}



				}else {

					if (requestCode  == PAYMENTGETNETAPP_REQUEST) {

						if(data != null){
							if(data.getExtras() != null) {
								String transactionId = data.getExtras()

										.getString("PAYMENT_TRANSACTIONID_NS");
								String savedData = data.getExtras()
										.getString("PAYMENT_RESPONSE");
								Toast.makeText(this, data.getExtras()
										.getString("PAYMENT_ID"), Toast.LENGTH_LONG).show();



								Gson gson = new Gson();
								Type modelResultTransactionType = new ModelResultGetnetTypeToken(
										this).getType();
								ModelResult modelResult = gson.fromJson(savedData,
										modelResultTransactionType);

								if (modelResult != null) {

									if (modelResult.getMessage().getStatus() == ECodeResponse.OK
											.getValue()) {
											List<Transaction> listTransaction = new ArrayList<>();

										String result=modelResult.getObject();
										Type listAgency = new TransactionGetnetTypeToken(
												this).getType();
										GsonBuilder gsonBuilder = new GsonBuilder();
										gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
										gson = gsonBuilder.create();
										Transaction transactionResult = gson.fromJson(result,listAgency);
										listTransaction.add(transactionResult);

										agregaFormaPagoExterna(4);

										String trasaccion = "Transaccion: " + listTransaction.get(0)
												.getProviderTransactionId();
										String autorizacion = "Autorizacion: " + listTransaction.get(0)
												.getAuthorizationCode();
										EnviaPago(autorizacion + " - " + trasaccion);

									} else {
										List<ModelResult> listModelResult = new ArrayList<>();
										listModelResult.add(modelResult);
										String mensaje = listModelResult.get(0).getMessage()
												.getErrorMessage();


										ToastPersonalizado.getInstance(this)
												.showToastMessage(mensaje, 3);
										actualizaVisibilidad();
									}
								}
							}else {

								ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);}
						}else{

							ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
							actualizaVisibilidad();
						}

					}else {
						if (requestCode == PAYMENTSMART_REQUEST) {
							botonConfirmar.setVisibility(View.VISIBLE);
							botonPagar.setVisibility(View.VISIBLE);
							reciclerformasdepagos.setVisibility(View.VISIBLE);
							linearprocesandopago.setVisibility(View.GONE);
							animationpayment.setVisibility(View.GONE);
							txtprocesandopago.setVisibility(View.GONE);
							if (data != null) {
								if (data.getExtras() != null) {
									String savedData = data.getExtras()
											.getString("PAYMENT_RESPONSE");
									Gson gson = new Gson();
									Type modelResultTransactionType = new ModelResultSmartTypeToken(
											this).getType();
									ModelResult modelResult = gson.fromJson(savedData,
											modelResultTransactionType);

									if (modelResult != null) {

										if (modelResult.getMessage().getStatus() == ECodeResponse.OK
												.getValue()) {
											byte[] decoded = Base64.decode(modelResult.getObject(),
													Base64.DEFAULT);
											String decodedString = new String(decoded);
											Transaction transactionResult = gson.fromJson(decodedString, Transaction.class);
											agregaFormaPagoExterna(6);
											if(activo){
												sendVoucherToPrint("Referencia Smart: "+transactionResult.getPaymentId(),transactionResult.getAmount(), transactionResult.getSmartTransaction());
											}else{
												String tipo = "Tipo: ";
												tipo+=transactionResult.getCard().type.equals("1") ? "Credito" : "Debito";
												String marca = "Marca: "+transactionResult.getCard().brand;
												String cuenta = "Cuenta: "+transactionResult.getCard().number;
												String banco = "Banco: "+transactionResult.getCard().cardLabel;
												String referencia = "Referencia: "+transactionResult.getReference();
												String autorizacion = "Autorizacion: "+transactionResult.getAuthorizationCode();
												String acquirer = "Afiliacion: "+transactionResult.getAccount();
												String terminal = "Terminal: "+transactionResult.getDescription();
												String monto = "Monto: "+transactionResult.getAmount();
												String fecha ="";
												try{
													fecha = "Fecha: "+android.text.format.DateFormat.format("yyyy-MM-dd hh:mm:ss a", transactionResult.getOperationDate());
												}catch (Exception e){
													fecha = "Fecha: "+transactionResult.getOperationDate();
												}
												String tramaAutorizacion = tipo + ", " + marca + ", " + cuenta + ", " + banco + ", " + referencia + ", " + autorizacion + ", " + acquirer + ", " + terminal + ", " + monto+", "+fecha;
												String aid = transactionResult.getArqc();
												String autoriza = transactionResult.getAuthorizationCode();
												String cardnum= transactionResult.getCard().number.replace("*","");
												double amount = transactionResult.getAmount();
												String affiliate = transactionResult.getAccount();
												String trans =transactionResult.getReference();
												String label = transactionResult.getCard().cardLabel;
												String brand = transactionResult.getCard().brand;
												String type = transactionResult.getCard().type;
												String dateentero = "" + DateFormat.format("yyyy-MM-dd hh:mm:ss", transactionResult.getOperationDate());
												String bytesedondate = Base64.encodeToString(dateentero.getBytes(), Base64.DEFAULT).replace("\n", "");

												sendInfoCard(tramaAutorizacion, autoriza, cardnum, codigoMoneda, amount, affiliate, 1, trans, aid, autoriza, 0, bytesedondate, label, brand, type, propinapagosexternos,"");
											}

										} else {
											actualizaVisibilidad();
											String error = modelResult.getMessage().getType() + " - " + modelResult.getMessage().getErrorMessage();
											InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral("Error", error);
											if(botonCobrar != null){
											if(!Arrays.asList(codigosTipoPago).contains(modelResult.getMessage().getType())) {
												botonCobrar.setVisibility(View.VISIBLE);
											}else{
												botonCobrar.setVisibility(View.GONE);
											}
												}
										}
									}
								} else {

									ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);
								}
							} else {

								ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.pagorechazado), 2);
								actualizaVisibilidad();
								Total = new BigDecimal(TotalBak.doubleValue());
								Saldo = new BigDecimal(SaldoBak.doubleValue());
								ImporteSplit = new BigDecimal(TotalBak.doubleValue());

							}
						} else {
							if (requestCode == PAYMENTGETNET_REQUEST) {
								if (data != null) {
									String savedData = data.getExtras().getString("response");
									Gson gson = new Gson();
									RequestPayment req = gson.fromJson(savedData, RequestPayment.class);
									switch (req.getTrxResult()) {
										case "ERROR":
											String mensajeerror = getString(R.string.erroralpagargetnet)+" "+req.getTrxDescription();
											InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.error),mensajeerror);
											break;
										case "DENIED":
											String mensaje = getString(R.string.transsacciondenegadagetnet)+" "+req.getTrxDescription();
											InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.transacciondenegada),mensaje);
											break;
										case "APPROVED":
											SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
											String datetime = req.getTrxDate().replace("/","-");
											datetime+=" "+req.getTrxTime();
											Date date = null;
											try {
												date = dateFormat.parse(datetime);
											} catch (ParseException e) {
												e.printStackTrace();
											}
											String fechadepago = "" + DateFormat.format("yyyy-MM-dd HH:mm:ss",date);
											String encoded = Base64.encodeToString(fechadepago.getBytes(),Base64.DEFAULT);
											String terminacion = req.getTrxCard().replace("*","").replace(" ","");
											String arqc = req.getTrxArqc().replace("*","").replace(" ","");
											String bytesedondate = encoded.replace("\n", "");
											String afiliacion = codigoComercio;
									if(!TextUtils.isEmpty(req.getTrxMerchant())){
										String merchant = req.getTrxMerchant().replace(" ","");
										int limit = 19;
										merchant = merchant.trim();
										int length = merchant.length();
										length = length >= limit ? limit : length;
										try {
											afiliacion = merchant.substring(0,length);
										}catch (Exception e){
											GeneraLogs.commitToFileAndroid10("Error al generar afiliación",e.getMessage(),this,"procesarpagogetnet");
											afiliacion = merchant.substring(0,merchant.length()-1);
										}

									}
											String type = req.getTrxCardInstrument().equals("DEBITO") ? "0":"1";
											ListaPagos.clear();
											FormasPago pago = new FormasPago();
											for (Pagos formadepago: ListaFormasPagosGetnet) {
												pago.setIdcuenta(idcuenta);
												pago.setImporte(Total);
												pago.setDescripcionpago(formadepago.getDescripcion());
												pago.setIdtipopago(formadepago.getIdformadepago());
												pago.setPropina(new BigDecimal(propinapagosexternos));
												pago.setTipocambio(new BigDecimal(formadepago.getTipocambio()));
											}
											ListaPagos.add(pago);
											descripcionPagoGetnet = "Monto Pagado: $"+ FormatoDecimales.dosDecimales(new BigDecimal(req.getTrxAmount())) + "\nPropina: $" + FormatoDecimales.dosDecimales(new BigDecimal(req.getTrxAAmount())) + "\nFecha: " + fechadepago + "\nTarjeta: " + req.getTrxCardBank() + "/" + req.getTrxCardBrand() + "\nTipo: " + req.getTrxCardInstrument() + "\nTerminación: " + terminacion + "\nNúmero de Autorización: " + req.getTrxAuth();

											autorizacionSC =req.getTrxAuth();
											cuentaSC =terminacion;
											vencimientoSC =codigoMoneda;
											importeSC =Double.parseDouble(req.getTrxAmount());
											afiliacionSC =afiliacion;
											codigoRespuesta = 1;
											idtransaccionSC =req.getTrxOriginalNumber();
											arqcSC =arqc;
											aidSC =req.getTrxAID();
											codigoMonedaSC = 0;
											fechaSC =bytesedondate;
											cardlabelSC =req.getTrxCardBank();
											brandSC =req.getTrxCardBrand();
											typeSC =type;
											terminalSC =req.getTrxDevice();

									confirmaciondetransaccion(getString(R.string.pagoconterminal));
											break;
									}
								} else {
									ToastPersonalizado.getInstance(this).showToastMessage("Los extras vienen nulos", 3);
									GeneraLogs.commitToFileAndroid10("response", "data is null",this,"responseActivityResult");
								}
							} else {
								if (esBzPay && bzPayHelper != null) {
									botonConfirmar.setVisibility(View.VISIBLE);
									botonPagar.setVisibility(View.VISIBLE);
									reciclerformasdepagos.setVisibility(View.VISIBLE);
									linearprocesandopago.setVisibility(View.GONE);
									animationpayment.setVisibility(View.GONE);
									txtprocesandopago.setVisibility(View.GONE);
									TransactionBzPay transaction = bzPayHelper.getResponse(requestCode, resultCode, data);
									if(transaction.ResponseCode == 0){
										agregaFormaPagoExterna(8);
										sendInfoCard("Voucher BzPay: "+transaction.VoucherNo,Double.parseDouble(transaction.Amount),transaction);
									}else{
										actualizaVisibilidad();
										Total = new BigDecimal(TotalBak.doubleValue());
										Saldo = new BigDecimal(SaldoBak.doubleValue());
										ImporteSplit = new BigDecimal(TotalBak.doubleValue());
										sendRejectedInfoCard("Voucher BzPay: "+transaction.VoucherNo,Double.parseDouble(transaction.Amount),transaction);
										InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.aviso),transaction.ResponseMessage);
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
