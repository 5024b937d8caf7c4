/*
 * Shows a dialog that cannot be cancelled, where one payment against the Comanda_Pagar activity's
 * bill is entered or edited: amount, tip, reference and payment method. onCreateDialog casts
 * getActivity() to Comanda_Pagar, so any other host fails with a ClassCastException. It reads
 * totals, balances and the payment lists from that activity, fills the views, and only then
 * attaches text watchers, button listeners and a spinner listener from the unnamed package. Those
 * helpers get this dialog passed in and can reach its public state through the static accessors.
 * calculaSaldoImporte converts typed amounts into the bill's figures and refreshes the totals.
 * calcularSaldoBak recomputes the balance and stores it in the activity's TotalBak and SaldoBak.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;

import unnamed.StringUtils2;
import unnamed.ImporteTextWatcher;
import unnamed.SaldoTextWatcher;
import unnamed.CancelarPagoListener;
import unnamed.PagarCuentaClickListener;
import unnamed.PaymentSpinnerListener;

public class Dialogo_PagarCuenta extends DialogFragment {
	/**
	 * Users type into these inputs in the selected method's currency. The BigDecimal fields below
	 * hold those values after multiplying by tipoCambio, and the inputs are filled by dividing by
	 * it.
	 */
	public EditText importeEdit, propinaEdit, referenciaEdit;
    /**
     * Starts at zero. onCreateDialog replaces it with the activity's Saldo, and later with
     * saldoRestante or SaldoBak. That final value is the base calculaSaldoImporte subtracts from.
     */
    public BigDecimal saldo = new BigDecimal(0);
    /**
     * Balance this payment may cover. In edit mode it is the activity balance with the edited
     * payment added back. Otherwise it is the current balance, or SaldoBak when tienePagoTemp
     * applies.
     */
    public BigDecimal saldoRestante = new BigDecimal(0);
	/**
	 * In edit mode these start from the stored payment; calculaSaldoImporte overwrites them with
	 * converted amounts. If importePagado is still zero after setup, onCreateDialog sets it to the
	 * full balance.
	 */
	public BigDecimal importePagado = new BigDecimal(0);
	public BigDecimal propinaPagada = new BigDecimal(0);
	/**
	 * Copied from the activity. In edit mode the edited payment's tip is added back when the
	 * activity's PropinaIncluida is positive.
	 */
	public BigDecimal propinaPendiente = new BigDecimal(0);
	/**
	 * Shared zero used in every compareTo check, so values with other scales such as 0.00 still
	 * count as zero.
	 */
	public BigDecimal cero = new BigDecimal(0);
    /**
     * Starts at 1, so a new payment whose idTipoPago matches no method converts one to one.
     */
    public BigDecimal tipoCambio = new BigDecimal(1);
	/**
	 * Empty for a new payment. In edit mode it is taken from the stored payment; setIdTipoPago can
	 * replace it.
	 */
	public String idTipoPago = "";
	public String referencia = "";
	public TextWatcher importeWatcher,propinaWatcher;
	public Spinner formaPagoSpinner;
	public List<Pagos> listaPagos = new ArrayList<Pagos>();
	/**
	 * A tipoDialogo of 1 edits the entry at posicion in the activity's ListaPagos. A value of 2
	 * runs the balance check at the start of onCreateDialog. colorFondo holds the stored
	 * background option; 1 selects the alternate colors on large screens.
	 */
	public int tipoDialogo,posicion,colorFondo = 0;
    public String simboloMoneda;
    public TextView totalPagoView,importeTotalView,simboloImporteView,simboloPropinaView;
    public LinearLayout propinaLayout,referenciaLayout;
    public boolean cambiarFondo;
    /**
     * Taken from adaptadorPagos.tienePagoTempcheques(). Together with the
     * tieneSmart/tieneGetnet/tieneBzPay checks, it makes the dialog use TotalBak/SaldoBak instead
     * of Total/Saldo.
     */
    public boolean tienePagoTemp = false;
    public TextView titleView;

	
	/**
	 * DialogFragment needs a public no-argument constructor so the system can recreate the
	 * fragment.
	 */
	public Dialogo_PagarCuenta() {
	}

	/**
	 * Sets no arguments. The caller must add a Bundle with "tipodialogo", plus "posicion" when the
	 * type is 1, before showing the dialog, because onCreateDialog reads getArguments() directly.
	 */
	public static Dialogo_PagarCuenta newInstance() {
		return new Dialogo_PagarCuenta();
	}

	/**
	 * Example: tipoCambio 20, importe 5, propina 1 gives importePagado 100 and propinaPagada 20,
	 * and the total shows 120. With saldo 150 the remaining balance shows 50; with saldo 80 it
	 * shows 0. Only the amount, not the tip, reduces the balance.
	 */
	public void calculaSaldoImporte(BigDecimal importe, BigDecimal propina) {
		BigDecimal importeConvertido = importe.multiply(tipoCambio);
		BigDecimal propinaConvertida = propina.multiply(tipoCambio);
		importePagado = importeConvertido;
		propinaPagada = propinaConvertida;
		importeTotalView.setText(FormatoDecimales.dosDecimales(importeConvertido.add(propinaConvertida)));

		// El saldo mostrado nunca baja de cero
		BigDecimal restante = saldo.subtract(importeConvertido);
		if(restante.compareTo(cero) <= 0){
			totalPagoView.setText(FormatoDecimales.dosDecimales(cero));
		}else{
			totalPagoView.setText(FormatoDecimales.dosDecimales(restante));
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View vista = inflater.inflate(R.layout.fragment_pagarcuenta, (ViewGroup) getActivity().findViewById(R.id.layout_dialogo_pagarcuenta));
		builder.setView(vista);

		// Back presses and touches outside do not close the dialog; only the buttons' listeners or
		// dismiss() can.
		setCancelable(false);

		final TextView lblcargo = (TextView) vista.findViewById(R.id.lblcargo);
		totalPagoView = (TextView) vista.findViewById(R.id.uxTotalPago);
		importeEdit = (EditText) vista.findViewById(R.id.uxImportePago);
		Button cancelarPagar = (Button) vista.findViewById(R.id.uxCancelarPago);
		Button aceptarPagar = (Button) vista.findViewById(R.id.uxAceptarPago);
		propinaEdit = (EditText) vista.findViewById(R.id.uxPropina);
		formaPagoSpinner = (Spinner) vista.findViewById(R.id.uxformaspago);
		referenciaEdit = (EditText) vista.findViewById(R.id.uxReferencia);

		propinaLayout = (LinearLayout) vista.findViewById(R.id.LPropinaPago);
		referenciaLayout = (LinearLayout) vista.findViewById(R.id.LReferencia);

		TextView lbltotalPagar = (TextView) vista.findViewById(R.id.lbltotalpagar);
		importeTotalView = (TextView) vista.findViewById(R.id.lblTotalImporte);
		TextView lblsimbolototal = (TextView) vista.findViewById(R.id.lblsimbolototalpagar);


		TextView lblsimbolosaldo = (TextView) vista.findViewById(R.id.lblsimbolosaldo);
		simboloImporteView = (TextView) vista.findViewById(R.id.lblsimboloimportep);
		simboloPropinaView = (TextView) vista.findViewById(R.id.lblsimbolopropinap);

		TextView lblSimboloMonedaImporteTotal = (TextView) vista.findViewById(R.id.simboloMonedaImporteTotal);


		// Lazily creates the shared SimboloMoneda instance, which then loads the symbol shown on
		// all five currency labels.
		if(SimboloMoneda.instance == null){
			SimboloMoneda.instance = new SimboloMoneda();
		}

		simboloMoneda = SimboloMoneda.instance.CargaSimbolo(getActivity().getApplicationContext());
		lblsimbolototal.setText(simboloMoneda);
		lblsimbolosaldo.setText(simboloMoneda);
		simboloImporteView.setText(simboloMoneda);
		simboloPropinaView.setText(simboloMoneda);
		lblSimboloMonedaImporteTotal.setText(simboloMoneda);

		LinearLayout LDatos = (LinearLayout) vista.findViewById(R.id.LDatos);
		LinearLayout layoutPagarCuenta = (LinearLayout) vista.findViewById(R.id.layout_dialogo_pagarcuenta);

		// The current field value, false by default, is the fallback when the preference is
		// missing.
		cambiarFondo = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE).getBoolean("CambiarFondo", cambiarFondo);
		colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

		double pulgadas = StringUtils2.getPulgadas(this);

		titleView = (TextView) vista.findViewById(R.id.textView10);
		final TextView txtSaldo = (TextView) vista.findViewById(R.id.textView1);
		final TextView lblCargo = (TextView) vista.findViewById(R.id.uxCargo);
		final TextView txtImportePago = (TextView) vista.findViewById(R.id.txtImporteTPago);
		final TextView txtPropinaPago = (TextView) vista.findViewById(R.id.txtPropinaIncluidaPago);
		final TextView txtImporteRestante = (TextView) vista.findViewById(R.id.textView15);
		final TextView lblPropina = (TextView) vista.findViewById(R.id.uxPropinaincluida);

        tienePagoTemp = ((Comanda_Pagar)getActivity()).adaptadorPagos.tienePagoTempcheques();

		tipoDialogo = getArguments().getInt("tipodialogo");

		// On type 2 with any of the three checks true, the balance is recomputed whenever a
		// temporary payment or a registered payment exists. A result of zero or less calls
		// mostrarImporteMaximo, which shows a message and dismisses. The rest of this method still
		// runs afterwards.
		if(tipoDialogo == 2){
			if(((Comanda_Pagar)getActivity()).tieneGetnet() || ((Comanda_Pagar)getActivity()).tieneSmart() || ((Comanda_Pagar)getActivity()).tieneBzPay()){
                if (tienePagoTemp) {
                    if (calcularSaldoBak(true) <= 0) {
                        mostrarImporteMaximo();
                    }
                }else{
                    if(((Comanda_Pagar)getActivity()).ListaPagos.size() > 0){
                        if(calcularSaldoBak(true) <= 0){
                            mostrarImporteMaximo();
                        }
                    }
                }
			}
		}


		if(cambiarFondo){
			lblcargo.setTextColor(getResources().getColor(R.color.blanco));
			layoutPagarCuenta.setBackgroundResource(R.drawable.boton_cambio_constraste);
			formaPagoSpinner.setBackgroundResource(R.drawable.spiner_cc);
			LDatos.setBackgroundResource(R.color.grisfuerte);
			aceptarPagar.setBackgroundResource(R.drawable.boton_cambio_constraste);
			cancelarPagar.setBackgroundResource(R.drawable.boton_cambio_constraste);

		}


		if(pulgadas > 9.5){
			if(colorFondo != 0){
				if(colorFondo == 1){
					titleView.setTextColor(getResources().getColor(R.color.negro));
					LDatos.setBackgroundResource(R.color.morado);
					layoutPagarCuenta.setBackgroundResource(R.drawable.formablancadialogos);

				}
			}else{
				layoutPagarCuenta.setBackgroundResource(R.drawable.forma);
			}
		}

		saldo = ((Comanda_Pagar)getActivity()).Saldo;


        propinaPendiente = ((Comanda_Pagar)getActivity()).propinaPendiente;


		BigDecimal total = new BigDecimal(0);
		// The bill total shown comes from TotalBak only when one of the three checks is true and a
		// temporary payment exists; otherwise it comes from Total.
		if(((Comanda_Pagar)getActivity()).tieneSmart() || ((Comanda_Pagar)getActivity()).tieneGetnet() || ((Comanda_Pagar)getActivity()).tieneBzPay()){
            if(tienePagoTemp) {
                total = ((Comanda_Pagar) getActivity()).TotalBak;
            }else {
                total = ((Comanda_Pagar) getActivity()).Total;
            }
		}else {
			total = ((Comanda_Pagar)getActivity()).Total;
				}



		// When the static saldopropina flag is set, tips count toward what is owed. The included
		// tip is added to the total and the pending tip to the balance.
		if(Comanda_Pagar.saldopropina){
			total = total.add(((Comanda_Pagar)getActivity()).PropinaIncluida);
			saldo = saldo.add(((Comanda_Pagar)getActivity()).propinaPendiente);
		}

		lbltotalPagar.setText(FormatoDecimales.dosDecimales(total));
        importeTotalView.setText(FormatoDecimales.dosDecimales(cero));

		// Edit mode loads the stored payment. Its change is added back because the change was part
		// of what was handed over.
		if (tipoDialogo == 1) {
			posicion = getArguments().getInt("posicion");
			idTipoPago = ((Comanda_Pagar) getActivity()).ListaPagos.get(posicion).getIdtipopago();
			tipoCambio = ((Comanda_Pagar)getActivity()).ListaPagos.get(posicion).getTipocambio();
			importePagado = ((Comanda_Pagar) getActivity()).ListaPagos.get(posicion).getImporte();
			propinaPagada = ((Comanda_Pagar) getActivity()).ListaPagos.get(posicion).getPropina();
            referencia = ((Comanda_Pagar)getActivity()).ListaPagos.get(posicion).getReferencia();
            BigDecimal cambio = ((Comanda_Pagar)getActivity()).ListaPagos.get(posicion).getCambio();
			importePagado = importePagado.add(cambio);
			// Example: saldo 50, stored importe 100, cambio 10, propina 5 gives importePagado 110
			// and saldoRestante 160. With saldopropina set, saldoRestante becomes 165.
			saldoRestante = saldo.add(importePagado);

            if(Comanda_Pagar.saldopropina)
            saldoRestante = saldoRestante.add(propinaPagada);

            importeTotalView.setText(FormatoDecimales.dosDecimales(importePagado.add(propinaPagada)));


			// compareTo returns 1 here only for a strictly positive included tip.
			if(((Comanda_Pagar)getActivity()).PropinaIncluida.compareTo(cero) == 1){
				propinaPendiente = propinaPendiente.add(propinaPagada);
			}

		} else {
			if(((Comanda_Pagar)getActivity()).tieneSmart() || ((Comanda_Pagar)getActivity()).tieneGetnet() || ((Comanda_Pagar)getActivity()).tieneBzPay()){
                if(tienePagoTemp) {
                    saldoRestante = ((Comanda_Pagar) getActivity()).SaldoBak;
                }else{
                    saldoRestante = saldo;
                }

			}else {
				saldoRestante = saldo;
			}

		}

		// Builds the spinner's choices. The edited payment's own method is always offered. Other
		// methods are offered only while they are not flagged seleccionado. When the method asks
		// for a reference, the reference row is shown and prefilled.
		for (int i = 0; i < ((Comanda_Pagar)getActivity()).ListaFormasPagos.size(); i++) {
			if(((Comanda_Pagar)getActivity()).ListaFormasPagos.get(i).getIdformadepago().equals(idTipoPago)){
				listaPagos.add(((Comanda_Pagar)getActivity()).ListaFormasPagos.get(i));

				if(((Comanda_Pagar)getActivity()).ListaFormasPagos.get(i).isSolicitareferencia()) {
					referenciaLayout.setVisibility(View.VISIBLE);
					referenciaEdit.setText(referencia);
				}
			}

			if(!((Comanda_Pagar)getActivity()).ListaFormasPagos.get(i).isSeleccionado())
				listaPagos.add(((Comanda_Pagar)getActivity()).ListaFormasPagos.get(i));
		}

		// Removes the method whose id matches the stored smart-payment id. TextUtils.equals also
		// handles null ids.
		if(ConsultaSharedPreferences.getTieneSmartPayment(getActivity())) {
			String idPagoSmartPayment = ConsultaSharedPreferences.getIdClaveSmartPayment(getActivity());
			List<Pagos> listaTemp = new ArrayList<>();

			for (Pagos pagos : listaPagos) {
				if (!TextUtils.equals(pagos.getIdformadepago(), idPagoSmartPayment)) {
					listaTemp.add(pagos);
				}
			}

			listaPagos.clear();
			listaPagos.addAll(listaTemp);
		}

		// Removes both the debit and credit methods whose ids are stored for tieneBzPay from the
		// choices.
		if(((Comanda_Pagar) getActivity()).tieneBzPay()){
			String idPagoDebitoBzPay = ConsultaSharedPreferences.getIdPagoBzPayDebito(getActivity());
			String idPagoCreditoBzPay = ConsultaSharedPreferences.getIdPagoBzPayCredito(getActivity());
			List<Pagos> listaTemp = new ArrayList<>();

				for (Pagos pagos : listaPagos) {
					if (!TextUtils.equals(pagos.getIdformadepago(), idPagoDebitoBzPay) && !TextUtils.equals(pagos.getIdformadepago(), idPagoCreditoBzPay)) {
						listaTemp.add(pagos);
					}
				}
			listaPagos.clear();
			listaPagos.addAll(listaTemp);
		}

		// If no entry matches idTipoPago, count stays 0, so the first method is selected and
		// tipoCambio stays unchanged. If several entries match, the last one wins.
		String[] spPagos = new String[listaPagos.size()];
		int count = 0;
		for (int i = 0; i < listaPagos.size(); i++) {
				spPagos[i] = listaPagos.get(i).getDescripcion();
				if(listaPagos.get(i).getIdformadepago().equals(idTipoPago)){
					tipoCambio = new BigDecimal(listaPagos.get(i).getTipocambio());
					count = i;
				}

				}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_adapter_white_srm, spPagos);
		adapter.setDropDownViewResource(R.layout.spinner_adapter_white_srm);
		formaPagoSpinner.setAdapter(adapter);
		formaPagoSpinner.setSelection(count);


		// In the plain case, the label shows the balance before the edited payment is added back.
		// saldo then takes saldoRestante, so later calculations measure against the larger figure.
		// With a temporary payment, both use SaldoBak.
		if(((Comanda_Pagar)getActivity()).tieneSmart() || ((Comanda_Pagar)getActivity()).tieneGetnet() || ((Comanda_Pagar)getActivity()).tieneBzPay()){
            if(tienePagoTemp) {
                    totalPagoView.setText(FormatoDecimales.dosDecimales(((Comanda_Pagar) getActivity()).SaldoBak));
                saldo = ((Comanda_Pagar) getActivity()).SaldoBak;
            }else{
                totalPagoView.setText(FormatoDecimales.dosDecimales(saldo));
                saldo = saldoRestante;
                }

		}else{
			totalPagoView.setText(FormatoDecimales.dosDecimales(saldo));
			saldo = saldoRestante;
		}


		// A new payment defaults to the whole remaining balance.
		if(importePagado.compareTo(cero) == 0){
			importePagado = saldo;
			// Rounding mode 6 is BigDecimal.ROUND_HALF_EVEN at scale 100. Example: 150 at
			// tipoCambio 20 gives 7.5 in the selected currency.
			importeEdit.setText(FormatoDecimales.dosDecimales(importePagado.divide((tipoCambio),100,6)));
		}else{
			importeEdit.setText(FormatoDecimales.dosDecimales(importePagado.divide((tipoCambio),100,6)));
		}

		propinaEdit.setText(FormatoDecimales.dosDecimales(propinaPagada.divide((tipoCambio),100,6)));

		// Watchers are attached only after the fields are filled, so the setText calls above do
		// not fire them.
		importeWatcher = new ImporteTextWatcher(this);
		propinaWatcher = new SaldoTextWatcher(this);
		importeEdit.addTextChangedListener(importeWatcher);
		propinaEdit.addTextChangedListener(propinaWatcher);

		// Selecting all the text lets the first keystroke replace the suggested amount.
		importeEdit.selectAll();
		importeEdit.requestFocus();
		
		Util.mostrarTeclado(getActivity().getApplicationContext());

		cancelarPagar.setOnClickListener(new CancelarPagoListener(this));
		aceptarPagar.setOnClickListener(new PagarCuentaClickListener(this));

		formaPagoSpinner.setOnItemSelectedListener(new PaymentSpinnerListener(this));

		return builder.create();
		
	}

	/**
	 * Static accessors and setters like this one let helper classes in the unnamed package read
	 * and change this dialog's state. Each setter returns the value it stored.
	 */
	public static EditText getImporteEdit(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.importeEdit;
	}

	public static EditText getPropinaEdit(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.propinaEdit;
	}

	public static TextView getImporteTotalView(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.importeTotalView;
	}

	public static BigDecimal setTipoCambio(Dialogo_PagarCuenta dialogo_pagarCuenta, BigDecimal bigDecimal) {
		dialogo_pagarCuenta.tipoCambio = bigDecimal;
		return bigDecimal;
	}

	public static BigDecimal getTipoCambio(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.tipoCambio;
	}

	public static TextWatcher getImporteWatcher(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.importeWatcher;
	}

	public static TextWatcher getPropinaWatcher(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.propinaWatcher;
	}

	public static BigDecimal getSaldoRestante(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.saldoRestante;
	}

	public static EditText getReferenciaEdit(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.referenciaEdit;
	}

	public static String getReferencia2(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.referencia;
	}

	public static String getIdTipoPago(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.idTipoPago;
	}

	public static int getTipoDialogo(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.tipoDialogo;
	}

	public static int getPosicion(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.posicion;
	}

	public static boolean isTienePagoTemp(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.tienePagoTemp;
	}

	public static LinearLayout getPropinaLayout(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.propinaLayout;
	}

	public static LinearLayout getReferenciaLayout(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.referenciaLayout;
	}

	public static Spinner getFormaPagoSpinner(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.formaPagoSpinner;
	}

	public static List getListaPagos(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.listaPagos;
	}

	public static BigDecimal getImportePagado(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.importePagado;
	}

	public static BigDecimal setPropinaPagada(Dialogo_PagarCuenta dialogo_pagarCuenta, BigDecimal bigDecimal) {
		dialogo_pagarCuenta.propinaPagada = bigDecimal;
		return bigDecimal;
	}

	public static BigDecimal getPropinaPagada(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.propinaPagada;
	}

	public static BigDecimal getCero(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.cero;
	}

	public static BigDecimal getPropinaPendiente(Dialogo_PagarCuenta dialogo_pagarCuenta) {
		return dialogo_pagarCuenta.propinaPendiente;
	}

	public static String setIdTipoPago(Dialogo_PagarCuenta dialogo_pagarCuenta, String s) {
		dialogo_pagarCuenta.idTipoPago = s;
		return s;
	}

	public static void actualizarSimbolos(Dialogo_PagarCuenta dialogo_pagarCuenta, String moneda) {
		dialogo_pagarCuenta.actualizarSimbolos(moneda);
	}

	/**
	 * Any method name containing "DOLAR" shows "$ " on the amount and tip labels; any other name
	 * restores the loaded symbol. The total and balance labels keep the loaded symbol either way.
	 */
	public final void actualizarSimbolos(String moneda) {
		if (moneda.contains("DOLAR")) {
			simboloImporteView.setText("$ ");
			simboloPropinaView.setText("$ ");
		} else {
			simboloImporteView.setText(simboloMoneda);
			simboloPropinaView.setText(simboloMoneda);
		}
	}

	public static String setReferencia(Dialogo_PagarCuenta dialogo_pagarCuenta, String s) {
		dialogo_pagarCuenta.referencia = s;
		return s;
	}

	/**
	 * Static route into calcularSaldoBak for the helper classes.
	 */
	public static double calcularSaldo(Dialogo_PagarCuenta dialogo_pagarCuenta, boolean verificado) {
		return dialogo_pagarCuenta.calcularSaldoBak(verificado);
	}

	// Calcula el saldo pendiente y lo respalda en TotalBak/SaldoBak de la actividad
	public final double calcularSaldoBak(boolean verificado) {
		// true: balance = Total minus the sum of all registered payment amounts, computed in
		// BigDecimal. Example: Total 300 with payments 100 and 50 gives 150. With no payments the
		// current saldo is used. TotalBak and SaldoBak both receive the same value.
		if (verificado) {

			// Used as is only when the payment list is empty.
			BigDecimal nuevoSaldo = new BigDecimal(0);

			List<FormasPago> pagosLista = ((Comanda_Pagar) getActivity()).ListaPagos;
			BigDecimal total = new BigDecimal(0);

			if(pagosLista.size() > 0){

				for (FormasPago pagos : pagosLista) {
					BigDecimal monto = pagos.getImporte();
					total = total.add(monto);

				}

				// Total, not TotalBak, is the base, and only each payment's importe is summed, so
				// tips and change are not counted. Payments above the total give a negative
				// result.
				nuevoSaldo = ((Comanda_Pagar)getActivity()).Total.subtract(total);

			}else{
				nuevoSaldo = saldo;
			}



            ((Comanda_Pagar)getActivity()).TotalBak = nuevoSaldo;
			((Comanda_Pagar)getActivity()).SaldoBak = nuevoSaldo;


			// onCreateDialog treats a result of zero or less as nothing left to pay.
			return nuevoSaldo.doubleValue();
		} else {

			// Copies Total and Saldo into the backups unchanged, except for the round trip through
			// double. new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
			// 0.1000000000000000055…
			Double total = ((Comanda_Pagar)getActivity()).Total.doubleValue();
			Double saldos = ((Comanda_Pagar)getActivity()).Saldo.doubleValue();


			((Comanda_Pagar)getActivity()).TotalBak = new BigDecimal(total);
			((Comanda_Pagar)getActivity()).SaldoBak = new BigDecimal(saldos);

			// This branch always returns 0, which meets the "zero or less" test used by
			// onCreateDialog.
			return 0;
		}
	}

	/**
	 * Tells the user the payment limit, hides the keyboard, then closes the dialog.
	 */
	public final void mostrarImporteMaximo() {
		// The total is appended as a double, so 150 appears as 150.0.
		String importeMax = getString(R.string.importeMax) + ((Comanda_Pagar)getActivity()).Total.doubleValue();
		ToastPersonalizado.getInstance(getActivity()).showToastMessage(importeMax, 3);
		Util.ocultarTeclado(getActivity().getApplicationContext());
		dismiss();
	}

}
