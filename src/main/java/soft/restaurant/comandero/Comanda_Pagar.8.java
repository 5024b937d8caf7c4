package soft.restaurant.comandero;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import soft.restaurant.comandero.asynctask.VerificaTurnoCuenta;
import soft.restaurant.comandero.asynctask.Verificaturnoxusuario;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;
import soft.restaurant.comandero.dialogos.DialogoImprimir;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Tempchequespagos;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.GeneraLogs;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.Services;
import soft.restaurant.comandero.sqlite.MetodosBD;

import timber.log.Timber;
import unnamed.StringUtils2;
import unnamed.VoucherImpresoCallback;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar,IValidaImpresora{

    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
	/**
	 * A one-element array lets callers replace the shared buffer contents through the same
	 * reference.
	 */
	public static String[] buffer = { "" };
    /**
     * -1 means no payment form is selected.
     */
    public static int posicion = -1;
    public static int id = 1;
    public Button botonPagar;
	public AdaptadorPagos adaptadorPagos;
    public LottieAnimationView animationpayment;
    public Bluetooth bluetooth;
    public String brandSC;
	public boolean cambiovales;
    public DispositivosBluetooth dispositivoBluetooth;
    public String idarea;
    public MetodosBD mbd;
    public TextView txtprocesandopago;
    public boolean usepagosapp;
	public boolean activo = true;
	public String idcuenta ="";
	public List<FormasPago> ListaPagos = new ArrayList<FormasPago>();	
	public BigDecimal Total = new BigDecimal(0);
	public BigDecimal PropinaIncluida = new BigDecimal(0);
	public BigDecimal Saldo = new BigDecimal(0);
	public BigDecimal totalPagado= new BigDecimal(0);
	public BigDecimal montoTarjeta = new BigDecimal(0);
	public BigDecimal montoPagado = new BigDecimal(0);
	public BigDecimal importeEfectivo = new BigDecimal(0);
	public BigDecimal importeTarjeta = new BigDecimal(0);
	public BigDecimal montoVales = new BigDecimal(0);
	public BigDecimal importeOtros = new BigDecimal(0);
	public BigDecimal cambio = new BigDecimal(0);
	public BigDecimal cero = new BigDecimal(0);
	public int tipodeturno= 0;
	public boolean turnoxmesero = false;
    public int modoPago= 0;
    public int longitudCantidad=0;
    public double propinapagosexternos=0;
    public boolean esEasyGoBand = false;
    public int foliocuenta=0;
    public boolean esBzPay = false;
    public BzPayHelper bzPayHelper = null;
    public boolean esSplit = false;
    public BigDecimal abono = new BigDecimal(0);
    public List<Tempchequespagos> chequesPagos = new ArrayList<Tempchequespagos>();
    public DialogoImprimir dialogoImprimir = null;

	public static List asignaChequesPagos(Comanda_Pagar pagar, List chequesPagos){
		pagar.chequesPagos = chequesPagos;
		return chequesPagos;
	}

	public static void ejecutaPagoSmart(Comanda_Pagar pagar, String referencia, double importe, String tipoTarjeta){
		pagar.enviaPagoSmart(referencia, importe, tipoTarjeta);
	}

	// Con modoPago 0 agrega la forma de pago externa si la lista esta vacia; con 1 la reemplaza
	public final void agregaFormaPagoExterno(int tipoPago){
		int modo = modoPago;
		// Any modoPago other than 0 or 1 leaves the list untouched. Mode 1 on an empty list adds
		// nothing.
		if (modo != 0){
			if (modo == 1 && ListaPagos.size() > 0){
				ListaPagos.clear();
				FormasPago pago = FormaPagoExternos(tipoPago);
				ListaPagos.add(pago);
			}
		}else if (ListaPagos.size() == 0){
			ListaPagos.add(FormaPagoExternos(tipoPago));
		}
	}

	public static void validaMontoPago(Comanda_Pagar principal){
		int millave = 0;
		// For Smart, Getnet and BzPay the amount due is Total less the abono already applied.
		// Every other case compares against the full Total.
		BigDecimal deudaTotal = (principal.tieneSmart() || principal.tieneGetnet() || principal.esBzPay) ? principal.Total.subtract(principal.abono) : principal.Total;

		if(principal.tieneSmart() || principal.tieneGetnet() || principal.esBzPay)
			millave = principal.totalPagado.setScale(10, RoundingMode.HALF_UP).compareTo(deudaTotal.setScale(10, RoundingMode.HALF_UP));
		else
			millave = principal.totalPagado.setScale(10, RoundingMode.HALF_UP).compareTo(principal.Total.setScale(10, RoundingMode.HALF_UP));
		// With modoPago other than 1, only the status text changes and the animation is not
		// started.
		if (principal.modoPago == 1){
			principal.muestraProcesandoPago(true);
		}
		else
		{
			principal.txtprocesandopago.setText((principal.getString(R.string.enviandopagoasr)));
		}

		// A non-negative result means the paid amount covers the amount due.
		if (millave >= 0){
			int mipropina = principal.montoTarjeta.setScale(10, RoundingMode.HALF_UP).compareTo(principal.PropinaIncluida.setScale(10, RoundingMode.HALF_UP));
			int mipropina2 = principal.montoPagado.setScale(10, RoundingMode.HALF_UP).compareTo(principal.PropinaIncluida.setScale(10, RoundingMode.HALF_UP));
			if(mipropina < 0 && mipropina2 < 0){
				ToastPersonalizado.getInstance(principal).showToastMessage(principal.getResources().getString(R.string.propinaMenor), 3);
				principal.muestraProcesandoPago(false);
			}	
			else if (principal.tipodeturno == 2 && !principal.turnoxmesero){
				if(principal.adaptadorPagos.getCount() > 0){
					new Verificaturnoxusuario(principal, principal,false, 0, principal.esEasyGoBand).execute();
				}
				else{			
					ToastPersonalizado.getInstance(principal).showToastMessage(principal.getString(R.string.tsinformaspago), 3);
				}
			}
			else {
				principal.validaNotaDeConsumo();
			}
		}else{
			ToastPersonalizado.getInstance(principal).showToastMessage(principal.getResources().getString(R.string.totalimporteMenor), 3);
			principal.muestraProcesandoPago(false);
		}
	}

	public final void muestraProcesandoPago(boolean mostrar){
		if (mostrar){
			txtprocesandopago.setText(getString(R.string.procesPago));
			animationpayment.setVisibility(View.VISIBLE);
			animationpayment.playAnimation();
		}else{
			txtprocesandopago.setText("");
			animationpayment.setVisibility(View.GONE);
			animationpayment.cancelAnimation();
		}
	}

	public final void validaTurnoPago(int tipoPago){
		// A new payment form is refused while lines exist, unless modoPago is 1, a temp check
		// payment is present, or tipoPago is 6, 7 or 8.
		if (adaptadorPagos.getCount() != 0 && modoPago != 1 && !adaptadorPagos.tienePagoTempcheques() && tipoPago != 6 && tipoPago != 7
				&& tipoPago != 8){
			ToastPersonalizado.getInstance(this).showToastMessage(getString(R.string.elimineformasdepago), 3);
		}else{
			int tipodeturno = this.tipodeturno;
			// Shift type 1 verifies by account and type 2 by user. Any other shift type sends
			// nothing.
			if (tipodeturno != 1){
				if (tipodeturno == 2){
					new Verificaturnoxusuario(this, this, true, tipoPago, esEasyGoBand).execute();
				}
			}else{
				new VerificaTurnoCuenta(this, this, tipoPago).execute(idcuenta);
			}
		}
	}

	// Descuenta el pago del saldo y acumula importe y propina segun el tipo de pago
	public final BigDecimal acumulaPago(FormasPago pago, BigDecimal acumulado){
		BigDecimal importe = pago.getImporte();
		BigDecimal cambioPago = pago.getCambio();
		BigDecimal propina = pago.getPropina();
		BigDecimal montoPago = importe.add(cambioPago);
		totalPagado = totalPagado.add(montoPago);
		BigDecimal nuevoAcumulado = acumulado.add(montoPago).add(propina);
		int tipo = (int) pago.getTipopago();
		// Both sides are rounded to 10 decimals so this three-way compare decides between a
		// partial payment, an exact payment and an overpayment.
		int comparacion = Saldo.setScale(10, RoundingMode.HALF_UP).compareTo(montoPago.setScale(10, RoundingMode.HALF_UP));
		if (comparacion == 1){
			Saldo = Saldo.subtract(montoPago);
			pago.setCambio(cero);
		}else if (comparacion == 0){
			Saldo = cero;
			pago.setCambio(Saldo);
		}else{
			// The balance is subtracted first, so montoPago holds only the excess. Precedence
			// reads as tipo == 1 || (tipo == 3 && cambiovales), so only cash, or vouchers when
			// cambiovales is set, turn the excess into change. For example, Saldo 100 and cash 150
			// give change 50, importe 100, and 100 counted as cash.
			montoPago = montoPago.subtract(Saldo);
			if (tipo == 1 || tipo == 3 && cambiovales){
				cambio = cambio.add(montoPago);
				BigDecimal saldoAnterior = Saldo;
				Saldo = cero;
				pago.setImporte(saldoAnterior);
				pago.setCambio(montoPago);
				montoPago = saldoAnterior;
			}
		}
		// Card (tipo 2) tips go to montoPagado and every other tip to montoTarjeta.
		// validaMontoPago rejects the payment when both sums are below PropinaIncluida. Types
		// outside 1 to 4 add nothing here.
		switch (tipo){
			case 1:
				importeEfectivo = importeEfectivo.add(montoPago);
				montoTarjeta = montoTarjeta.add(pago.getPropina());
				break;
			case 2:
				importeTarjeta = importeTarjeta.add(montoPago);
				montoPagado = montoPagado.add(pago.getPropina());
				break;
			case 3:
				montoVales = montoVales.add(montoPago);
				montoTarjeta = montoTarjeta.add(pago.getPropina());
				break;
			case 4:
				importeOtros = importeOtros.add(montoPago);
				montoTarjeta = montoTarjeta.add(pago.getPropina());
				break;
		}
		return nuevoAcumulado;
	}

	public void EnviaPago(String referencia){
		List<FormasPago> lista = ListaPagos;
		if (lista != null && lista.size() > 0){
			// In a split, the first line's amount is overwritten with abono. A reference already
			// on it is kept.
			if (esSplit){
				ListaPagos.get(0).setImporte(abono);
			}
			if (ListaPagos.get(0).getReferencia().equals("")){
				ListaPagos.get(0).setReferencia(referencia);
			}
		}
		// Runs even when the list is empty or null.
		new EnviaPagos().execute();
	}

	public final void muestraDialogoPagarCuenta(Bundle argumentos){
		// The tag check keeps a second dialog from opening while one is shown.
		if (getFragmentManager().findFragmentByTag("PagarCuenta") == null){
			DialogFragment dialogFragment = new Dialogo_PagarCuenta();
			dialogFragment.setArguments(argumentos);
			dialogFragment.show(getFragmentManager(), "PagarCuenta");
		}
	}

	public final void confirmaCancelarPago(final int position, final String referencia){
        android.content.DialogInterface.OnClickListener dialogbtn = new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE){
                    // Cancelling asks for authorization type 15 only when BzPay is in use. The
                    // "no" button and the non-BzPay case do nothing.
                    if(bzPayHelper != null){
                        Bundle dialogBundle = new Bundle();
                        dialogBundle.putInt("TipoAutorizacion", 15);

                        dialogBundle.putInt("Position", position);
                        dialogBundle.putString("Referencia", referencia);

                        if(getFragmentManager().findFragmentByTag("dialogoautoriza") == null){
                            DialogFragment dialogFragment = new DialogoAutorizacion();
                            dialogFragment.setArguments(dialogBundle);
                            dialogFragment.show(getFragmentManager(), "dialogoautoriza");
                        }
                    }
                }
            }
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Comanda_Pagar.this);
        builder.setMessage(R.string.cancelarpago).setPositiveButton(getString(R.string.si), dialogbtn).setNegativeButton(getString(R.string.no),dialogbtn).setCancelable(false).show();
    }

	// Lee las formas de pago; con usepagosapp se limita a las del area si hay alguna configurada
	public final List<Pagos> obtenerFormasPago(){
		List<Pagos> lista = new ArrayList<Pagos>();
		SQLiteDatabase database = StringUtils2.abreBaseDatos(this);
		String consulta;
		String[] argumentos = null;
		if (!esEasyGoBand){
			consulta = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode from Formaspago";
			// The area query runs first only to check for rows. If there are none, or it fails,
			// all payment forms are listed.
			if (usepagosapp){
				try{
					String consultaArea = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode from Formaspago where idformadepago in(select FKidformadepago from formasdepago_app_area where  FKapp_id=2 and FKidarearestaurant=?)";
					String[] argumentosArea = new String[]{ String.valueOf(idarea) };
					Cursor cursor = database.rawQuery(consultaArea, argumentosArea);
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
						consulta = consultaArea;
						argumentos = argumentosArea;
					}
				}catch (SQLiteException e){
					Timber.e(e);
				}
			}
		}else{
			// The EasyGo band path lists only room-charge payment forms.
			consulta = "Select idformadepago, descripcion, tipo, tipocambio, subtipo,aceptapropina,solicitareferencia,leerbrazalete,cargohabitacion_eg,servicecode from Formaspago where cargohabitacion_eg=1";
		}
		try{
			Cursor cursor = database.rawQuery(consulta, argumentos);
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
				do{
					Pagos pagos = new Pagos();
					boolean cargoHabitacion = false;
					pagos.setIdformadepago(cursor.getString(0));
					pagos.setDescripcion(cursor.getString(1));
					pagos.setTipo(cursor.getDouble(2));
					pagos.setTipocambio(cursor.getDouble(3));
					pagos.setSubtipo(cursor.getDouble(4));
					boolean aceptaPropina = cursor.getInt(5) == 1;
					pagos.setSolicitareferencia(cursor.getInt(6) == 1);
					pagos.setAceptapropina(aceptaPropina);
					pagos.setLeerbrazalete(cursor.getInt(7) == 1);
					if (cursor.getInt(8) == 1){
						cargoHabitacion = true;
					}
					pagos.setCargohabitacion_eg(cargoHabitacion);
					pagos.setServicecode(cursor.getString(9));
					lista.add(pagos);
				}while (cursor.moveToNext());
				cursor.close();
			}
		}catch (SQLiteException e){
			Timber.e(e);
		}
		database.close();
		return lista;
	}

	// Tras mas de 15 intentos se deja de esperar el voucher impreso y se continua con el pago
	public final void imprimeVoucherSmart(String referencia, double importe, TransactionSmart smart, int intento){
		// Each callback retry raises intento. After 15 the print dialog is closed and the payment
		// still proceeds.
		if (intento > 15){
			DialogFragment dialogo = this.dialogoImprimir;
			if (dialogo != null){
				dialogo.dismiss();
			}
			Toast.makeText(this, getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
			procesaRespuestaSmart(smart, referencia, importe, true);
		}else{
			StringUtils2.creaRetrofit(new Servidor(this).getServidor())
					.addConverterFactory(new ToStringConverterFactory())
					.build()
					.create(Services.class)
					.getPrintedVoucher(foliocuenta, smart.MerchantId, smart.PosId, smart.ApprovalCode, smart.Reference)
					.enqueue(new VoucherImpresoCallback(this, referencia, importe, smart, intento));
		}
	}

	public final void procesaRespuestaSmart(TransactionSmart smart, String referencia, double importe, boolean procederPago){
		// Only "00" counts as approved. An approved response still falls back to EnviaPago if the
		// split path is not taken or throws.
		if (smart.ResponseCode.equals("00")){
			try{
				if (procederPago){
					brandSC = smart.BrandName;
					enviaPagoSmart(referencia, importe, String.valueOf(smart.CardType));
				}else{
					Toast.makeText(this, "Existe un problema con el servicio. Intente mas tarde", Toast.LENGTH_LONG).show();
					EnviaPago(referencia);
				}
			}catch (Exception e){
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				EnviaPago(referencia);
			}
		}else{
			// A declined response only shows the message and restores the view. No payment is
			// sent.
			ToastPersonalizado.getInstance(this).showToastMessage(smart.ResponseMessage, 3);
			actualizaVisibilidad();
		}
	}

	public final void enviaPagoSmart(String referencia, double importe, String tipoTarjeta){
		String idClaveSmartPayment;
		// Card type "0" uses the payment key. Other types use the credit key and fall back to the
		// payment key when it is empty.
		if (tipoTarjeta.equals("0")){
			idClaveSmartPayment = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
		}else{
			idClaveSmartPayment = ConsultaSharedPreferences.getIdClaveSmartCredito(getApplicationContext());
			if (TextUtils.isEmpty(idClaveSmartPayment)){
				idClaveSmartPayment = ConsultaSharedPreferences.getIdClaveSmartPayment(getApplicationContext());
			}
		}
		FormasPago pago = mbd.obtenerTipoCambioMonedaExtranjera(idClaveSmartPayment);
		// La referencia se envia en Base64, limitada a 80 caracteres
		String referenciaBase64 = Base64.encodeToString((referencia.length() > 80 ? referencia.substring(0, 80) : referencia).getBytes(), 0).replace("\n", "");
		sendSplit(idcuenta, idClaveSmartPayment, importe, propinapagosexternos, pago.getTipocambio().doubleValue(), referenciaBase64);
		GeneraLogs.commitToFileAndroid10("sendSplit",
				StringUtils2.concatena(StringUtils2.nuevoBuilder("idcuenta:").append(idcuenta).append("/nformadepago:").append(pago).append("/nImporte")
				.append(importe).append("/nPropina:").append(propinapagosexternos).append("/nTipoCambio:")
				.append(pago.getTipocambio().doubleValue()), "Referencia:", referenciaBase64), this, "SendSplitLog");
	}

	public static void enviaPagoBzPay(Comanda_Pagar pagar, String referencia, double importe, int tipoTarjeta){
		String idPagoBzPayCredito;
		// Credit (2) uses the credit id and falls back to the debit id when that is empty. Any
		// other card type uses debit.
		if (tipoTarjeta == 2){
			idPagoBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayCredito(pagar.getApplicationContext());
			if (TextUtils.isEmpty(idPagoBzPayCredito)){
				idPagoBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayDebito(pagar.getApplicationContext());
			}
		}else{
			idPagoBzPayCredito = ConsultaSharedPreferences.getIdPagoBzPayDebito(pagar.getApplicationContext());
		}
		FormasPago pago = pagar.mbd.obtenerTipoCambioMonedaExtranjera(idPagoBzPayCredito);
		String referenciaBase64 = Base64.encodeToString((referencia.length() > 80 ? referencia.substring(0, 80) : referencia).getBytes(), 0).replace("\n", "");
		String idcuenta = pagar.idcuenta;
		double propinapagosexternos = pagar.propinapagosexternos;
		// Unlike the Smart path, importe here includes the tip. For example, 110 with a tip of 10
		// sends 100 and 10.
		pagar.sendSplit(idcuenta, idPagoBzPayCredito, importe - propinapagosexternos, propinapagosexternos,
				pago.getTipocambio().doubleValue(), referenciaBase64);
		GeneraLogs.commitToFileAndroid10("sendSplit",
				StringUtils2.concatena(StringUtils2.nuevoBuilder("idcuenta:").append(pagar.idcuenta).append("/nFormadepago:").append(pago).append("/nImporte")
				.append(importe - pagar.propinapagosexternos).append("/nPropina:").append(pagar.propinapagosexternos)
				.append("/nTipoCambio:").append(pago.getTipocambio().doubleValue()), "Referencia:", referenciaBase64), pagar,
				"SendSplitLog");
	}

	// Agrega un digito a la cantidad capturada (maximo 12 caracteres) de la forma de pago seleccionada
	public final void agregaDigito(String digito){
		// buffer and posicion are static, so the typed amount is shared by every instance. A
		// buffer of 12 characters ignores further digits.
		longitudCantidad = buffer[0].length();
		if (longitudCantidad != 12){
			if (posicion >= 0){
				buffer[0] = StringUtils2.concatena(new StringBuilder(), buffer[0], digito);
				// The typed amount is multiplied by the selected form's exchange rate and rounded
				// to 2 decimals. For example, "12" at a rate of 20 shows 240.00.
				BigDecimal cantidad = new BigDecimal(buffer[0]).multiply(ListaPagos.get(posicion).getTipocambio())
						.setScale(2, RoundingMode.HALF_UP);
				adaptadorPagos.actualizaCantidadProducto(posicion, cantidad, id);
			}else{
				StringUtils2.muestraMensaje(this, R.string.seleccionformadepago,
						ToastPersonalizado.getInstance(this), 3);
				// With no form selected (posicion -1), the typed amount is discarded.
				buffer[0] = "";
			}
		}
	}

	// Imprime el ticket en impresoras Urovo; el texto puede traer la firma digital tras <TMPFIRMADIGITAL>
	public final void imprimeTicketUrovo(String ticketBase64, String firmaBase64){
		// On printers that are not Urovo-compatible this does nothing.
		if (Impresoras.esCompatibleUrovo()){
			String textoFirma = "";
			String textoCompleto;
			if (ticketBase64 != null && !ticketBase64.equals("")){
				byte[] bytes = Base64.decode(ticketBase64, 0);
				try{
					// The ticket text is decoded as ISO-8859-1. If decoding fails, an empty ticket
					// is printed.
					textoCompleto = new String(bytes, "iso-8859-1");
				}catch (UnsupportedEncodingException e){
					e.printStackTrace();
					textoCompleto = "";
				}
			}else{
				textoCompleto = "";
			}
			String textoTicket;
			// The character just before the marker is dropped from the ticket text. The signature
			// text starts after the marker's 17 characters.
			if (textoCompleto.toUpperCase().contains("<TMPFIRMADIGITAL>")){
				int indice = textoCompleto.indexOf("<TMPFIRMADIGITAL>");
				textoTicket = textoCompleto.substring(0, indice - 1);
				textoFirma = textoCompleto.substring(indice + 17);
			}else{
				textoTicket = textoCompleto;
			}
			File archivo = Impresoras.obtenerNombreArchivo(true, getApplicationContext());
			Bitmap firma = null;
			// The logo is printed only when the image file exists.
			Bitmap logo = archivo != null ? Impresoras.cargaImagen(archivo) : null;
			if (firmaBase64 != null && firmaBase64.length() > 0){
				byte[] bytes = Base64.decode(firmaBase64, 0);
				firma = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			PrintManagerUtil.getInstance(getApplicationContext()).printTicket(logo, textoTicket, firma, textoFirma);
		}
	}

	public static int devuelveEnteroSegundo(Comanda_Pagar pagar,int valor){		
		return valor;
	}
	public static int devuelveEntero(Comanda_Pagar pagar,int valor){		
		return valor;
	}

	@Override
	public void enviarpagocodi() {
	}
}
