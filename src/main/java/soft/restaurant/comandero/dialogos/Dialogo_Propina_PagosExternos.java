/*
 * Builds the tip and split dialog shown over the Comanda_Pagar payment screen. onCreateDialog
 * inflates the layout, styles it from stored preferences and reads the provider from the
 * arguments. When a smart-payment terminal, Getnet or BzPay is available, it also prefills the
 * split field with the balance still owed. It rewrites the host activity's Total and ImporteSplit
 * to the amount left after earlier payments, so it shares that state with the activity and with
 * the listener objects wired to its buttons and radio buttons. Those listeners get this dialog
 * instance, whose widgets and flags are reachable through public fields and the static accessors.
 * The host must be a Comanda_Pagar and an arguments bundle must be set before the dialog is shown.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.List;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.herramientas.AsignaFondo;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;

import unnamed.TipPaymentClickListener;
import unnamed.BotonPorcentajeClickListener;
import unnamed.BotonImporteClickListener;
import unnamed.RbtnCincoCheckListener;
import unnamed.RbtnDiezCheckListener;
import unnamed.RbtnVeinteCheckListener;
import unnamed.RbtnTreintaCheckListener;
import unnamed.RbtnPagoParcialCheckListener;
import unnamed.RbtnTotalCheckListener;
import unnamed.PagosExternosClickListener;

/**
 * All fields are public and each listener receives this instance, so any of them can read or
 * change this state once onCreateDialog has filled it in.
 */
public class Dialogo_Propina_PagosExternos extends DialogFragment {
    // Variables para recibir los parametros que se indican en el objeto
    public IComanda_Pagar comandaPagar;
    /**
     * Provider code read from the "provedor" argument in onCreateDialog.
     */
    public int proveedor;
    /**
     * Read from preferences in onCreateDialog and forced to 0 when Getnet is present; it decides
     * whether the keyboard is shown and whether the percentage row is reweighted.
     */
    public int orientacion = 0;
    public double versionSR2 = 0;
    public int colorFondo = 0;
    public int tipoDescuento = 1; //1=Porcentaje 2=importe
    public boolean cambiarFondo;
    public LinearLayout layoutDescPredef, lineaSplit, layoutPorcentajePropina;
    public LinearLayout layoutImporteSplit;
    //Variable para consultar si el usuario tiene el smartpayment para el split
    public boolean tieneGetnet = false, tieneBzPay = false;
    /**
     * Starts false and is changed only through setSplitActivo.
     */
    public boolean splitActivo = false;
    /**
     * Stays 0.0 until setImporteBase stores a value; inside this class only getImporteBase reads
     * it.
     */
    public double importeBase = 0.0;

    // Componentes del DialogoPorcentaje
    public Button btnImporte, btnPorcentaje, btnAcepta, btnCancela;
    public TextView txtDescImp, txtSignoDinero, txtSignoPorcentaje, txtSubtotal, txtSplit, txtSignoDineroSplit;
    public EditText campoImporteDesc, campoPorcentajeDesc, campoImporteSplit;
    public RadioButton rbtnCinco,rbtnDiez,rbtnVeinte,rbtnTreinta,rbtnTotal,rbtnPagoParcial,rbtnQuince,rbtnExtra;

    //----------------------------------------------------------------------------------------------------------------------------
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Formato de presentacion
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Acceso a la vista Linear donde estan todos los componentes
        View v = inflater.inflate(R.layout.fragment_propina_split, (ViewGroup) getActivity().findViewById(R.id.LayoutDescGral));

        builder.setView(v);

        layoutPorcentajePropina = (LinearLayout) v.findViewById(R.id.linearporcentajePropina);

        // Acceso a los componentes del layout (v)
        btnImporte = (Button)  v.findViewById(R.id.uxImporte);
        btnPorcentaje = (Button) v.findViewById(R.id.uxPorcentaje);
        btnAcepta = (Button) v.findViewById(R.id.uxAceptaDesc);
        btnCancela = (Button) v.findViewById(R.id.uxCancelaDesc);

        txtDescImp =  (TextView)v.findViewById(R.id.txtDescImp);
        txtSignoDinero =  (TextView)v.findViewById(R.id.txtSignodinero);
        txtSignoPorcentaje = v.findViewById(R.id.txtSignoPorcentaje);
        txtSubtotal = (TextView)v.findViewById(R.id.txtSubtotal);
        // Uses the same id as txtSignoDinero, so both names refer to one view, and that view is
        // styled through the textViews array below.
        TextView txtOrientacion = (TextView) v.findViewById(R.id.txtSignodinero);
        TextView txtDesc =  (TextView)v.findViewById(R.id.txtPorcentajeDesc);
        TextView txtOrientacionP = (TextView) v.findViewById(R.id.txtOrientacionP);
        txtSignoDineroSplit= (TextView)v.findViewById(R.id.txtsignodinerosplit);

        campoImporteDesc = (EditText) v.findViewById(R.id.uxImporteDesc);
        campoPorcentajeDesc = (EditText) v.findViewById(R.id.uxPorcentajeDesc);
        layoutDescPredef = (LinearLayout) v.findViewById(R.id.LayoutDescPredef);
        LinearLayout LayoutDescGral  = (LinearLayout) v.findViewById(R.id.LayoutDescGral);
        lineaSplit = (LinearLayout) v.findViewById(R.id.lineaSplit);

        rbtnCinco = (RadioButton)v.findViewById(R.id.rbtnCinco);
        rbtnDiez = (RadioButton)v.findViewById(R.id.rbtnDiez);
        rbtnVeinte = (RadioButton)v.findViewById(R.id.rbtnVeinte);
        rbtnTreinta = (RadioButton)v.findViewById(R.id.rbtnTreinta);
        rbtnTotal = (RadioButton)v.findViewById(R.id.rbtnTotal);
        rbtnPagoParcial = (RadioButton)v.findViewById(R.id.rbtnPagoParcial);

        campoImporteSplit = (EditText)v.findViewById(R.id.uxImporteSplit);

        layoutImporteSplit= (LinearLayout)v.findViewById(R.id.linearimporteSplit);

        txtSplit =(TextView)v.findViewById(R.id.txtSplit);

        // These three preference values drive the background and widget colors, so they must be
        // read before the AsignaFondo calls.
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        versionSR2 = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        Button[] buttons = {btnImporte, btnPorcentaje, btnAcepta, btnCancela};
        EditText[] editTexts = {campoPorcentajeDesc, campoImporteDesc};
        TextView[] textViews = {txtDescImp,txtSignoPorcentaje,txtSubtotal,txtOrientacionP,txtDesc,txtOrientacion,txtSplit,txtSignoDineroSplit};
        RadioButton[] radioButtons = {rbtnCinco,rbtnDiez,rbtnVeinte,rbtnTreinta,rbtnQuince,rbtnExtra};


        AsignaFondo.setBackground10Color(versionSR2, colorFondo, orientacion, LayoutDescGral);
        AsignaFondo.setBackgroundWidgets(versionSR2, colorFondo, buttons, textViews, editTexts, radioButtons);

            // Both casts require the hosting activity to be a Comanda_Pagar; these flags also feed
            // the split-row test in cambiarTipoDescuento.
            tieneGetnet = ((Comanda_Pagar) getActivity()).tieneGetnet();
            tieneBzPay = ((Comanda_Pagar) getActivity()).tieneBzPay();
            // With Getnet the orientation is forced to 0, which skips the row reweighting for
            // orientacion 1 further down.
            if(tieneGetnet){
                orientacion = 0;
            }

            // The stored "CambiarFondo" flag falls back to the field's current value, false unless
            // set earlier.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
            cambiarFondo = sharedPreferences.getBoolean("CambiarFondo", cambiarFondo);

        txtDescImp.setVisibility(View.VISIBLE);

        // Recepcion de parametros
        Bundle extra = getArguments();
        // getArguments() must return a bundle, and the key is spelled "provedor"; newInstance does
        // not set one, so the caller must call setArguments first.
        proveedor = extra.getInt("provedor");
        comandaPagar = (Comanda_Pagar) getActivity();

        txtSubtotal.setVisibility(View.VISIBLE);
        txtSubtotal.setText(getString(R.string.propina));
        campoImporteDesc.setText("0");

        boolean tieneSmart = ConsultaSharedPreferences.getTieneSmartPayment(getActivity().getApplicationContext());

        // The split row appears only with smart payment plus a compatible Urovo device, or with
        // Getnet or BzPay; cambiarTipoDescuento repeats the same test so switching modes keeps the
        // row consistent.
        if ((tieneSmart && Impresoras.esCompatibleUrovo()) || tieneGetnet ||tieneBzPay) {
            lineaSplit.setVisibility(View.VISIBLE);

                // Total is read here, before the reduction near the end of this method, so abono
                // is subtracted only once. Example: Total 300 and abono 100 give a split of 200,
                // and Total is then lowered to 200 below.
                double importeTotal = ((Comanda_Pagar) getActivity()).Total.doubleValue();
                double porpagosExt = ((Comanda_Pagar) getActivity()).abono.doubleValue();
                // With an abono recorded, the split is Total minus abono. Otherwise the balance
                // comes from the payment list through cargaConfiguracionSmart(true), which also
                // resets TotalBak and SaldoBak.
                if(porpagosExt>0) {
                    campoImporteSplit.setText(FormatoDecimales.dosDecimales(new BigDecimal(importeTotal - porpagosExt)));
                } else {
                    double montoRestante = cargaConfiguracionSmart(true);
                    campoImporteSplit.setText(FormatoDecimales.dosDecimales(new BigDecimal(montoRestante)));
                    // A balance of zero or less shows a toast with the Total and dismisses. For
                    // example, payments of 500 against a Total of 500 give 0. dismiss() does not
                    // leave this method, so the remaining setup still runs and a dialog is still
                    // returned.
                    if (montoRestante <= 0.0) {
                        String pagoMayorSaldo = getString(R.string.importeMax) + ((Comanda_Pagar) getActivity()).Total.doubleValue();
                        ToastPersonalizado.getInstance(getActivity()).showToastMessage(pagoMayorSaldo, 3);
                        dismiss();
                    }
                }

            txtSplit.setText(getString(R.string.dividirsaldocuenta));
            seleccionarImporteSplit();
            // The keyboard is shown only for orientacion 0 without Getnet.
            if (orientacion == 0 && !tieneGetnet) {
                Util.mostrarTeclado(getActivity().getApplicationContext());
            }
        }else{
            lineaSplit.setVisibility(View.GONE);
        }

        // The tip amount block starts hidden, and only cambiarTipoDescuento with tipo 2 shows it.
        layoutPorcentajePropina.setVisibility(View.GONE);

        // tipoDescuento still has its default of 1 here, so the label starts as the percentage
        // one.
        if(tipoDescuento == 1) {
            txtDescImp.setText(getResources().getString(R.string.procentaje));
        }else{
            txtDescImp.setText(getResources().getString(R.string.Importe));
        }

        // With orientacion 1, the percentage row takes full width and weight 1 so it shares the
        // space with its siblings.
        if(orientacion==1){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight=1;
            LinearLayout linearpor = (LinearLayout) v.findViewById(R.id.linearporcentaje);
            linearpor.setLayoutParams(layoutParams);
        }

        btnPorcentaje.setOnClickListener(new BotonPorcentajeClickListener(this));

        btnImporte.setOnClickListener(new BotonImporteClickListener(this));

        // Descuenta del total lo ya abonado
        if (!((Comanda_Pagar) getActivity()).adaptadorPagos.tienePagoTempcheques()) {
            double restante = ((Comanda_Pagar) getActivity()).Total.doubleValue() - ((Comanda_Pagar) getActivity()).abono.doubleValue();
            ((Comanda_Pagar) getActivity()).Total = new BigDecimal(restante);
            ((Comanda_Pagar) getActivity()).ImporteSplit = new BigDecimal(restante);
        }
        // The visible labels come from these string resources, so code reading these buttons
        // should go by the labels set here rather than by the field names.
        rbtnCinco.setText(getString(R.string.DiezPorciento));
        rbtnDiez.setText(getString(R.string.QuincePorciento));
        rbtnVeinte.setText(getString(R.string.VeintePorciento));
        rbtnTreinta.setVisibility(View.VISIBLE);
        // This default is checked before the listeners are attached below, so no listener is
        // called for this initial state.
        rbtnTreinta.setChecked(true);

        campoPorcentajeDesc.setText("0");
        // The total and partial-payment choices are hidden, although their listeners are still
        // attached below.
        rbtnTotal.setVisibility(View.GONE);
        rbtnPagoParcial.setVisibility(View.GONE);
        layoutImporteSplit.setVisibility(View.VISIBLE);
        // Back presses and outside taps do not close the dialog; only the button listeners can end
        // it.
        setCancelable(false);

        rbtnCinco.setOnCheckedChangeListener(new RbtnCincoCheckListener(this));
        rbtnDiez.setOnCheckedChangeListener(new RbtnDiezCheckListener(this));
        rbtnVeinte.setOnCheckedChangeListener(new RbtnVeinteCheckListener(this));
        rbtnTreinta.setOnCheckedChangeListener(new RbtnTreintaCheckListener(this));
        rbtnPagoParcial.setOnCheckedChangeListener(new RbtnPagoParcialCheckListener(this));
        rbtnTotal.setOnCheckedChangeListener(new RbtnTotalCheckListener(this));

        btnCancela.setOnClickListener(new PagosExternosClickListener(this));
        // tieneSmart is captured once at creation, so the accept listener works with the value
        // read here.
        btnAcepta.setOnClickListener(new TipPaymentClickListener(this, tieneSmart));

        // Called last so the split field holds focus with its text selected when the dialog opens.
        seleccionarImporteSplit();

          return builder.create();
        }

    /**
     * With verificar true, returns the balance still owed: Total minus the sum of ListaPagos
     * importes, or TotalBak when the list is empty, and stores that value in both TotalBak and
     * SaldoBak. For example, Total 500 with payments of 200 and 150 returns 150 and sets both
     * backups to 150. With verificar false, it only copies the current Total and Saldo into the
     * backups and returns 0.00.
     */
    public double cargaConfiguracionSmart(boolean verificar) {
        double totalInicial;
        if (verificar){
            BigDecimal resto = new BigDecimal(0);
            List<FormasPago> listaPagos = ((Comanda_Pagar) getActivity()).ListaPagos;
            // The sum is built in BigDecimal, so payments that add up to Total leave exactly 0.
            if (listaPagos.size() > 0) {
                for (FormasPago formapago : listaPagos) {
                    resto = resto.add(formapago.getImporte());
                }
                resto = ((Comanda_Pagar) getActivity()).Total.subtract(resto);
            }else{
                // With no payments, the previous backup serves as the balance and is written back
                // unchanged.
                resto = ((Comanda_Pagar) getActivity()).TotalBak;
            }
            // The value becomes a double only after all the BigDecimal arithmetic.
            totalInicial = resto.doubleValue();
            ((Comanda_Pagar) getActivity()).TotalBak = resto;
            ((Comanda_Pagar) getActivity()).SaldoBak = resto;
            return totalInicial;
        }else {
            // The backups are rebuilt through new BigDecimal(double), so they hold the exact
            // binary value of each double.
            totalInicial = ((Comanda_Pagar) getActivity()).Total.doubleValue();
            double saldoActual = ((Comanda_Pagar) getActivity()).Saldo.doubleValue();
            ((Comanda_Pagar) getActivity()).TotalBak = new BigDecimal(totalInicial);
            ((Comanda_Pagar) getActivity()).SaldoBak = new BigDecimal(saldoActual);
            return 0.00;
        }
    }

    /**
     * Focus first, then select all, so typing replaces the whole amount. The method is final, so
     * subclasses cannot change this focus step.
     */
    public final void seleccionarImporteSplit() {
        campoImporteSplit.requestFocus();
        campoImporteSplit.selectAll();
    }

    // Cambia la captura entre porcentaje (1) e importe (2)
    public static void cambiarTipoDescuento(Dialogo_Propina_PagosExternos dialogo, int tipo) {
        // Percentage mode: hides the amount input, the money sign and the tip block, and shows the
        // percentage field with the preset radio buttons.
        if (tipo == 1) {
            dialogo.txtDescImp.setText(dialogo.getResources().getString(R.string.procentaje));
            dialogo.txtSignoDinero.setVisibility(View.GONE);
            dialogo.campoImporteDesc.setVisibility(View.GONE);
            dialogo.txtSignoPorcentaje.setVisibility(View.VISIBLE);
            dialogo.layoutPorcentajePropina.setVisibility(View.GONE);
            dialogo.campoPorcentajeDesc.setVisibility(View.VISIBLE);
            dialogo.layoutDescPredef.setVisibility(View.VISIBLE);
            if ((ConsultaSharedPreferences.getTieneSmartPayment(dialogo.getActivity().getApplicationContext())
                    && Impresoras.esCompatibleUrovo()) || dialogo.tieneGetnet || dialogo.tieneBzPay) {
                dialogo.lineaSplit.setVisibility(View.VISIBLE);
            } else {
                dialogo.lineaSplit.setVisibility(View.GONE);
            }
            dialogo.rbtnCinco.setVisibility(View.VISIBLE);
            dialogo.rbtnDiez.setVisibility(View.VISIBLE);
            dialogo.rbtnVeinte.setVisibility(View.VISIBLE);
            dialogo.rbtnTreinta.setVisibility(View.VISIBLE);
            dialogo.seleccionarImporteSplit();
        } else if (tipo == 2) {
            dialogo.txtDescImp.setText(dialogo.getResources().getString(R.string.Importe));
            dialogo.txtSignoDinero.setVisibility(View.VISIBLE);
            dialogo.campoImporteDesc.setVisibility(View.VISIBLE);
            dialogo.layoutPorcentajePropina.setVisibility(View.VISIBLE);
            dialogo.campoImporteDesc.selectAll();
            // Focus taken here moves on to the split field when seleccionarImporteSplit runs at
            // the end of this branch.
            dialogo.campoImporteDesc.requestFocus();
            dialogo.campoPorcentajeDesc.setVisibility(View.GONE);
            dialogo.txtSignoPorcentaje.setVisibility(View.GONE);
            if ((ConsultaSharedPreferences.getTieneSmartPayment(dialogo.getActivity().getApplicationContext())
                    && Impresoras.esCompatibleUrovo()) || dialogo.tieneGetnet || dialogo.tieneBzPay) {
                dialogo.lineaSplit.setVisibility(View.VISIBLE);
            } else {
                dialogo.lineaSplit.setVisibility(View.GONE);
            }
            dialogo.layoutDescPredef.setVisibility(View.VISIBLE);
            dialogo.rbtnCinco.setVisibility(View.GONE);
            dialogo.rbtnDiez.setVisibility(View.GONE);
            dialogo.rbtnVeinte.setVisibility(View.GONE);
            dialogo.rbtnTreinta.setVisibility(View.GONE);
            dialogo.seleccionarImporteSplit();
        }
        // Runs for every tipo, including values outside 1 and 2.
        dialogo.btnCancela.setVisibility(View.VISIBLE);
        dialogo.btnAcepta.setVisibility(View.VISIBLE);
    }

    public static int getTipoDescuento(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.tipoDescuento;
    }

    /**
     * Returns the stored value so a caller can use the assignment inline.
     */
    public static int setTipoDescuento(Dialogo_Propina_PagosExternos dialogo, int tipo) {
        dialogo.tipoDescuento = tipo;
        return tipo;
    }

    public static LinearLayout getLayoutImporteSplit(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.layoutImporteSplit;
    }

    public static int getOrientacion(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.orientacion;
    }

    public static double getImporteBase(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.importeBase;
    }

    public static double setImporteBase(Dialogo_Propina_PagosExternos dialogo, double importe) {
        dialogo.importeBase = importe;
        return importe;
    }

    /**
     * Returns importe unchanged; dialogo is not read.
     */
    public static double obtenerImporte(Dialogo_Propina_PagosExternos dialogo, double importe) {
        return importe;
    }

    public static EditText getCampoImporteDesc(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.campoImporteDesc;
    }

    public static boolean getTieneGetnet(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.tieneGetnet;
    }

    public static boolean getTieneBzPay(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.tieneBzPay;
    }

    public static EditText getCampoImporteSplit(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.campoImporteSplit;
    }

    public static boolean getSplitActivo(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.splitActivo;
    }

    public static boolean setSplitActivo(Dialogo_Propina_PagosExternos dialogo, boolean activo) {
        dialogo.splitActivo = activo;
        return activo;
    }

    public static IComanda_Pagar getComandaPagar(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.comandaPagar;
    }

    public static EditText getCampoPorcentajeDesc(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.campoPorcentajeDesc;
    }

    public static RadioButton getRbtnCinco(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.rbtnCinco;
    }

    public static RadioButton getRbtnDiez(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.rbtnDiez;
    }

    public static RadioButton getRbtnVeinte(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.rbtnVeinte;
    }

    public static RadioButton getRbtnTreinta(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.rbtnTreinta;
    }

    public static RadioButton getRbtnTotal(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.rbtnTotal;
    }

    public static RadioButton getRbtnPagoParcial(Dialogo_Propina_PagosExternos dialogo) {
        return dialogo.rbtnPagoParcial;
    }

    /**
     * Same as seleccionarImporteSplit, for callers that hold only the dialog reference.
     */
    public static void enfocarImporteSplit(Dialogo_Propina_PagosExternos dialogo) {
        dialogo.seleccionarImporteSplit();
    }

    /**
     * Creates the fragment with no arguments; setArguments with "provedor" must follow before
     * showing, because onCreateDialog reads it.
     */
    public static Dialogo_Propina_PagosExternos newInstance(){
        Dialogo_Propina_PagosExternos f = new Dialogo_Propina_PagosExternos();
        return f;
    }
    }
