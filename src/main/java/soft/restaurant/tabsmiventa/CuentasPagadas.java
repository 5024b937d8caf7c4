/*
 * Shows the paid-accounts tab and reprints or cancels card payment vouchers. onCreateView binds
 * the host activity's paid-account list and totals. A voucher request either validates the device
 * printer, which calls back impresoraValida to fetch vouchers, or fetches them from the server
 * directly. Printing a voucher launches the smart-payment activity; its result feeds
 * sendVoucherToPrint, and later polling goes through consultarPagareImpreso. The shared field
 * position carries the selected voucher index through these asynchronous steps, so it must be set
 * before any of them start.
 */
package soft.restaurant.tabsmiventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import soft.restaurant.comandero.Mesero_Venta;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoAutorizacion;
import soft.restaurant.comandero.dialogos.DialogoImprimir;
import soft.restaurant.comandero.dialogos.DialogoListaPagares;
import soft.restaurant.comandero.dialogos.DialogoLoadingNuevo;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.BitacoraTarjeta;
import soft.restaurant.comandero.entidades.ECodeResponse;
import soft.restaurant.comandero.entidades.ModelResult;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.entidades.Transaction;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.ICuentas;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.interfaces.Services;

import unnamed.StringUtils2;
import unnamed.ObtenerPagaresCallback;
import unnamed.CancelarPagareCallback;
import unnamed.CuentasPagadasCallback;
import unnamed.PagareImpresoCallback;

public class CuentasPagadas extends Fragment implements ICuentas, IValidaImpresora {
	public boolean ColorLetraenBlanco = false;
	public DialogoLoadingNuevo loadingDialog;
	public DialogoImprimir printDialog = null;
	public DialogoListaPagares pagaresDialog = null;
	public int printLimit = 15;
	/**
	 * Written by imprimirPagare and cancelarPagare, then read later by consultarPagareImpreso,
	 * sendVoucherToPrint and the cancel-authorization bundle, once asynchronous results arrive.
	 */
	public int position = 0;//Recuerdo que esto nos permitira volver a imprimir despues
	public String SimboloM;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Variable para hacer referencia al Layout "fragment_vista_tab.xml"
		View rootView = inflater.inflate(R.layout.fragment_vista_tab, container, false);
		ExpandableListView listaExpandibleCuentas = rootView.findViewById(R.id.uxListaCuentas);
		LinearLayout fondo_vistatab = rootView.findViewById(R.id.fondoVistaTab);

		// The field's initial false is the default when the "CambiarFondo" key was never saved, so
		// the background stays unchanged unless the user enabled it.
		SharedPreferences pref = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
		ColorLetraenBlanco = pref.getBoolean("CambiarFondo", ColorLetraenBlanco);
		if (ColorLetraenBlanco) {
			fondo_vistatab.setBackgroundColor(getResources().getColor(R.color.negro));
		}

		//Establecemos el adaptador que corresponde al objeto adaptador3
		((Mesero_Venta) getActivity()).adaptador3 = new AdaptadorListaExpandibleCuentas(getActivity().getApplicationContext(), ((Mesero_Venta) getActivity()).cuentaspagadas, 3, this);

		// Creates the shared SimboloMoneda instance on first use, so later fragments reuse it.
		if (SimboloMoneda.instance == null) SimboloMoneda.instance = new SimboloMoneda();
		SimboloM = SimboloMoneda.instance.CargaSimbolo(getActivity().getApplicationContext());


		listaExpandibleCuentas.setAdapter(((Mesero_Venta) getActivity()).adaptador3);

		//Seccion donde mostramos la cantidad de cuentas y su importe total

		TextView uxCuentasPagadas = rootView.findViewById(R.id.uxCuentasTotales);
		TextView uxImportePagadas = rootView.findViewById(R.id.uxImportesCuentas);
		TextView lblImporteCuentas = rootView.findViewById(R.id.lblImporteCuentas);
		TextView uxtotalpropinas = rootView.findViewById(R.id.uxTotalPropina);

		lblImporteCuentas.setText(getActivity().getResources().getString(R.string.ImportePagadas));
		LinearLayout layoutpropinas = rootView.findViewById(R.id.LayoutPropinasC);
		layoutpropinas.setVisibility(View.VISIBLE);

		// The count comes straight from the list size, so an empty list shows 0.
		uxCuentasPagadas.setText(((Mesero_Venta) getActivity()).cuentaspagadas.size() + "");
		DecimalFormatSymbols DES = new DecimalFormatSymbols(Locale.getDefault());
		// The paid total is formatted through StringUtils2 with the "###,###,###.##" pattern, two
		// decimals and the currency symbol loaded above.
		uxImportePagadas.setText(StringUtils2.formatearImporte((StringUtils2.crearFormatoDecimal(DES, '.', ',', "###,###,###.##", DES)), 2, ((Mesero_Venta) getActivity()).ImporteCuentasPagadas, new StringBuilder().append(SimboloM)));

		DecimalFormatSymbols DES1 = new DecimalFormatSymbols(Locale.getDefault());
		// Tips use the same formatting as the paid total, from the activity's Propinas value.
		uxtotalpropinas.setText(StringUtils2.formatearImporte((StringUtils2.crearFormatoDecimal(DES1, '.', ',', "###,###,###.##", DES1)), 2, ((Mesero_Venta) getActivity()).Propinas, new StringBuilder().append(SimboloM)));

		return rootView;
	}



	/**
	 * Keeps the dialog in loadingDialog so dismissLoadingDialog, including the static form used by
	 * callbacks, can close it later.
	 */
	public final void showLoadingDialog(String titulo, String mensaje) {
		FragmentManager fm = getChildFragmentManager();
		loadingDialog = InicializaDialogos.showDialogoLoading2(fm, titulo, mensaje);
	}

	public final void startSmartPayment(String Reference) {

		// Builds the payment date from fixed slices of the reference, characters 2–5, 6–7 and 8–9
		// joined by dashes; for example "XY1234567890" gives "1234-56-78". References shorter than
		// ten characters throw StringIndexOutOfBoundsException.
		String v = Reference.substring(2,6)+"-"+Reference.substring( 6,8)+"-"+Reference.substring( 8, 10);

		Intent intent = new Intent("com.nationalsoft.paymentservice.smartpayment");
		intent.putExtra("PAYMENT_API_KEY", ConsultaSharedPreferences.getApiKeySmartPayment(getContext()));
		// Action code 3 is sent with the voucher print flag off, so printing is handled by this
		// fragment after the result returns.
		intent.putExtra("PAYMENT_ACTION", 3);
		intent.putExtra("PAYMENT_PRINT_VOUCHER", false);
		intent.putExtra("PAYMENT_ID", Reference);
		intent.putExtra("PAYMENT_REFERENCE", Reference);
		intent.putExtra("PAYMENT_DATE", v);
		intent.putExtra("PAYMENT_APP_NAME", getString(R.string.app_name));
		intent.putExtra("APP_NAME",getString(R.string.app_name));
		intent.putExtra("APP_TITLE_COLOR", getString(R.string.colorsrm));
		intent.putExtra("APP_FULL_SCREEN", true);

		// The result is handled by the paymentLauncher callback, which continues into
		// sendVoucherToPrint.
		paymentLauncher.launch(intent);
	}

	@Override
	public void mostrarPagares(int Referencia, boolean esAndroid) {
		if (esAndroid) {
			// The reference is sent as a string and comes back to impresoraValida as objetoactual,
			// which parses it back to an int.
			PrintManagerUtil.getInstance(getActivity().getApplicationContext()).validatePrinter(this, String.valueOf(Referencia));
		} else {
			showLoadingDialog(getString(R.string.obteniendopagare), getString(R.string.espere));
			// Server responses are read as plain strings through ToStringConverterFactory.
			Retrofit retrofit = StringUtils2.crearRetrofitBuilder(new Servidor(getContext()).getServidor())
					.addConverterFactory(new ToStringConverterFactory())
					.build();
			Services objetohttp = retrofit.create(Services.class);
			Call<String> call = objetohttp.getVouchersBzPay(Referencia);
			// The loading dialog opened above stays on screen until the callback dismisses it.
			call.enqueue(new CancelarPagareCallback(this));
		}
	}

	@Override
	public void imprimirPagare(int position, String paymentId) {
		if (this.pagaresDialog != null) {
			this.pagaresDialog.dismiss();
		}
		// Must be stored before the payment activity starts, because the result handler and later
		// polling read position rather than a parameter.
		this.position = position;
		startSmartPayment(paymentId);
	}

	@Override
	public void cancelarPagare(final int Position, final String referencia) {
		if (pagaresDialog != null) {
			pagaresDialog.dismiss();
		}
		// Stored on the field so the positive-button handler below can read it after the dialog
		// closes.
		position = Position;

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// If the activity has no bzPayHelper, pressing yes just closes the dialog
						// without asking for authorization.
						if (((Mesero_Venta) getActivity()).bzPayHelper != null) {
							Bundle bundle = new Bundle();
							// Authorization type 15 is handed to DialogoAutorizacion together with
							// the voucher position and reference.
							bundle.putInt("TipoAutorizacion", 15);
							bundle.putInt("Position", position);
							bundle.putString("Referencia", referencia);
							android.app.FragmentManager fm = getActivity().getFragmentManager();
							android.app.Fragment DA = fm.findFragmentByTag("dialogoautoriza");
							// Looking up the tag first stops a second authorization dialog from
							// stacking on one already showing.
							if (DA == null) {
								DialogFragment dialog2 = new DialogoAutorizacion();
								dialog2.setArguments(bundle);
								dialog2.show(fm, "dialogoautoriza");
							}
						}
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.cancelarpago).setPositiveButton(getString(R.string.si), dialogClickListener)
				.setNegativeButton(getString(R.string.no), dialogClickListener).setCancelable(false).show();

	}

	/**
	 * Null checks let these be called before any dialog was ever shown.
	 */
	public final void dismissPrintDialog() {
		if (printDialog != null) {
			printDialog.dismiss();
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	// Accesos estáticos usados por los callbacks
	public static void dismissLoadingDialog(CuentasPagadas pagadas) {
		pagadas.dismissLoadingDialog();
	}

	public static void dismissPrintDialogFor(CuentasPagadas pagadas) {
		pagadas.dismissPrintDialog();
	}

	public static void procesarTransaccion(CuentasPagadas pagadas, TransactionSmart smartTransaction, int intento) {
		pagadas.consultarPagareImpreso(smartTransaction, intento);
	}

	/**
	 * Returns the same dialog so a caller can assign and use it in one expression.
	 */
	public static DialogoListaPagares setPagaresDialog(CuentasPagadas pagadas, DialogoListaPagares dialogo) {
		pagadas.pagaresDialog = dialogo;
		return dialogo;
	}

	//Consulta si el pagaré ya fue impreso; al pasar el límite de intentos se avisa al usuario
	public void consultarPagareImpreso(TransactionSmart smartTransaction, int intento) {
		// With printLimit at 15, any attempt numbered 16 or higher stops polling, closes the print
		// dialog and warns the user.
		if (intento > printLimit) {
			dismissPrintDialog();
			Toast.makeText(getContext(), getString(R.string.nosepuedeimprimirpagare), Toast.LENGTH_LONG).show();
		} else {
			Retrofit retrofit = StringUtils2.crearRetrofitBuilder(new Servidor(getContext()).getServidor())
					.addConverterFactory(new ToStringConverterFactory())
					.build();
			Services service = retrofit.create(Services.class);
			// The voucher index sent is the shared position field, not anything taken from the
			// transaction.
			service.getPrintedVoucher(position, smartTransaction.MerchantId, smartTransaction.PosId,
					smartTransaction.ApprovalCode, smartTransaction.Reference)
					.enqueue(new PagareImpresoCallback(this, smartTransaction, intento));
		}
	}

	@Override
	public void impresoraValida(boolean esvalida, String mensaje, String objetoactual) {
		// An invalid printer shows the validator's message in a general error dialog, and no
		// request is made.
		if (!esvalida) {
			android.app.FragmentManager fm = getActivity().getFragmentManager();
			InicializaDialogos.getInstance(fm).showDialogoGeneral(getString(R.string.ErrorGeneral), mensaje);
		} else {//Si la impresora es válida, entonces procedemos a imprimir
			String titulo = getString(R.string.obteniendopagare);
			String espere = getString(R.string.espere);
			FragmentManager fm2 = getChildFragmentManager();
			// Opens the same loading dialog as showLoadingDialog and keeps it in loadingDialog for
			// later dismissal.
			loadingDialog = InicializaDialogos.showDialogoLoading2(fm2, titulo, espere);

			Retrofit retrofit = StringUtils2.crearRetrofitBuilder(new Servidor(getContext()).getServidor()).addConverterFactory(new ToStringConverterFactory()).build();
			Services ser = retrofit.create(Services.class);
			// objetoactual is the reference sent by mostrarPagares; a non-numeric value would
			// throw NumberFormatException here.
			final Call<String> resultCall = ser.getVouchers(Integer.parseInt(objetoactual));
			resultCall.enqueue(new ObtenerPagaresCallback(this));
		}
	}


	public void sendVoucherToPrint(String vouchers, double amount, TransactionSmart smartTransaction) {
		android.app.FragmentManager fm2 = getActivity().getFragmentManager();
		String imprimiendopagare = getString(R.string.imprimiendopagare);
		// The print dialog is kept in printDialog so dismissPrintDialog and consultarPagareImpreso
		// can close it.
		printDialog = InicializaDialogos.getInstance(fm2).showDialogoImprimir(imprimiendopagare, "");
		String servidor = new Servidor(getContext()).getServidor();
		Gson gson = new GsonBuilder().setLenient().create();
		// The request body is serialized with a lenient Gson instance instead of the string
		// converter used elsewhere.
		Retrofit retrofit = StringUtils2.crearRetrofitBuilder(servidor).addConverterFactory(GsonConverterFactory.create(gson)).build();

		Services service = retrofit.create(Services.class);
		// The log record bundles the transaction, voucher string, current position and amount with
		// fixed 0.0 and true arguments.
		BitacoraTarjeta bitacoraTarjeta = new BitacoraTarjeta(smartTransaction, vouchers, position, amount, 0.0, true);
		Call<String> serviceCall = service.sendVoucherToPrint(bitacoraTarjeta);
		serviceCall.enqueue(new CuentasPagadasCallback(this, smartTransaction));
	}


	public final void printUrovoTicket(String imprimir, String firmadigitaliman) {
		// On a printer that is not compatible nothing is printed and nothing is reported.
		if (Impresoras.esCompatibleUrovo()) {
			Bitmap imagenlogoEncabezado = null;
			String TEncabezado = "";
			byte[] decodedString;
			// A null or empty input leaves the header text empty.
			if (imprimir != null && !imprimir.equals("")) {
				decodedString = Base64.decode(imprimir, Base64.DEFAULT);
				try {
					// ISO-8859-1 maps each decoded byte to exactly one character.
					TEncabezado = new String(decodedString, "iso-8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			String cadenaverificar = TEncabezado.toUpperCase();
			String encabezado = TEncabezado;
			String firmadigital = "";
			int ubicafirma = 0;
			// Both the check and indexOf below ignore the case of the tag.
			if (cadenaverificar.contains("<TMPFIRMADIGITAL>")) {
				ubicafirma = TEncabezado.toLowerCase(Locale.ROOT).indexOf("<tmpfirmadigital>");
				// The end index ubicafirma - 1 also drops the single character just before the
				// tag.
				encabezado = TEncabezado.substring(0, ubicafirma - 1);
				firmadigital = TEncabezado.substring(ubicafirma + 17);//17 es el tamaño de la cadena <TMPFIRMADIGITAL>
			}

			File imgUrovo = Impresoras.obtenerNombreArchivo(true, getActivity().getApplicationContext());
			Bitmap logoUrovo = null;
			// The logo is optional; without a stored file a null bitmap is passed to the printer.
			if (imgUrovo != null) {
				logoUrovo = Impresoras.cargaImagen(imgUrovo);
			}

			if (firmadigitaliman != null && firmadigitaliman.length() > 0) {
				decodedString = Base64.decode(firmadigitaliman, Base64.DEFAULT);
				// decodeByteArray returns null when the bytes are not an image, so the ticket then
				// prints without a signature image.
				imagenlogoEncabezado = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			}
			PrintManagerUtil.getInstance(getActivity().getApplicationContext()).printTicket(logoUrovo, encabezado, imagenlogoEncabezado, firmadigital);
		}
	}

	/**
	 * Registered as a field initializer because the Activity Result API requires registration
	 * before the fragment reaches the STARTED state.
	 */
	public final ActivityResultLauncher<Intent> paymentLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> {
				// Result codes other than RESULT_OK are ignored with no message.
				if (result.getResultCode() == Activity.RESULT_OK) {
					Intent data = result.getData();
					if (data != null) {
						if (data.getExtras() != null) {
							final String paymentResponse = data.getExtras().getString("PAYMENT_RESPONSE");

							Gson gson = new Gson();
							// A null or empty response string makes fromJson return null, which is
							// skipped silently.
							ModelResult objectResult = gson.fromJson(paymentResponse, ModelResult.class);
							if (objectResult != null) {
								if (objectResult.getMessage().getStatus() == ECodeResponse.OK.getValue()) {
									String obj = objectResult.getObject();
									// The returned object is Base64-encoded JSON of a Transaction
									// and is decoded with the platform default charset.
									byte[] decode = Base64.decode(obj, Base64.DEFAULT);
									String objDecode = new String(decode);
									Transaction transaction = gson.fromJson(objDecode, Transaction.class);
									// The payment id is passed on as the voucher string for the
									// printing request.
									sendVoucherToPrint(transaction.getPaymentId(), transaction.getAmount(), transaction.getSmartTransaction());
								} else {
									String errorMessage = objectResult.getMessage().getErrorMessage();
									ToastPersonalizado.getInstance(getActivity()).showToastMessage(errorMessage, 3);
								}
							}
						} else
							ToastPersonalizado.getInstance(getActivity()).showToastMessage("Los extras vienen nulos", 3);
					} else {
						// A missing result intent is treated as a rejected payment.
						ToastPersonalizado.getInstance(getActivity()).showToastMessage(getString(R.string.pagorechazado), 2);
					}
				}
			});

}
