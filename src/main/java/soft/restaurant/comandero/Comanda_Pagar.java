package soft.restaurant.comandero;
import android.app.Activity;
import android.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import soft.restaurant.comandero.adaptadores.AdaptadorFormasDePago;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.dialogos.DialogoGeneral;
import soft.restaurant.comandero.dialogos.DialogoImprimir;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.ModelsEasygoband.Transactions;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.entidades.Tempchequespagos;
import soft.restaurant.comandero.entidades.TransactionSmart;
import soft.restaurant.comandero.herramientas.BzPayHelper;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import soft.restaurant.comandero.sqlite.MetodosBD;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {
    public static final String BOOKING = "BOOKING";
    public static final String PAYMENT = "PAYMENT";
    public static final int REQUEST_MERCADOPAGO = 777;
    public static final int REQUEST_SRPAGO = 411;
    public static final String SINABONO = "SINABONO";
    public static String PackageMercadoPagoNs = "com.nationalsoft.nspayments";
    public static String PackageSmartPayment = "com.smart.smart";
    public static String PackageSmartPaymentQA = "com.smart.smart.qa.debug";
    /**
     * Single shared element, set to "0" whenever a payment is rejected for exceeding a limit. It
     * is static, so its value outlives this activity instance.
     */
    public static String[] estadoLimite = {""};
    /**
     * Index of the payment being edited; -1 means none. It is static and therefore shared across
     * instances.
     */
    public static int posicion = -1;
    public static int id = 1;

    public EditText campoImporte;
    public TextView txtTotal;
    public ListView listaPagos;
    public String idmesa;
    public String idarea;
    public AdaptadorPagos adaptadorPagos;
    public AdaptadorFormasDePago adaptadorFormasDePagoTerceros;
    public int posicioninicial = 0;

    public List<FormasPago> ListaPagos=new ArrayList<>();
    public List<Pagos> ListaFormasPagos=new ArrayList<>();
    public List<Pagos> ListaFormasPagosMP=new ArrayList<>();
    public List<Pagos> ListaFormasPagosCodi=new ArrayList<>();
    public List<Pagos> ListaFormasPagosNetPayMini=new ArrayList<>();
    public List<Pagos> ListaFormasPagosSmart=new ArrayList<>();
    public List<Pagos> ListaFormasPagosBzPay=new ArrayList<>();
    public List<Pagos> ListaFormasPagosGetnet=new ArrayList<>();
    public List<JSONObject> listjson = new ArrayList<>();

    public String[] DescripcionFormasPagos;
    public Button botonEfectivo,botonDos,botonTres,botonCuatro,botonCinco,botonPagar,botonBzPay,
            botonAceptar,botonBorrar,botonCero,botonSiete,botonNetPay,botonCobrar,botonCodi,
            botonGetnet,botonConfirmar;
    public TextView txtSaldo,txtPropina,uxSaldo,campoPropinaTotal,campoCambio,campoSaldo,campoImporteTotal,lblAbono;
    public TextView txtprocesandopago;
    public View vista;

    public BigDecimal Total = new BigDecimal(0);
    public BigDecimal PropinaIncluida = new BigDecimal(0);
    public BigDecimal propinaPendiente = new BigDecimal(0);
    public BigDecimal Saldo = new BigDecimal(0);
    public BigDecimal totalPagado = new BigDecimal(0);
    public BigDecimal montoTarjeta = new BigDecimal(0);
    public BigDecimal montoPagado = new BigDecimal(0);
    public BigDecimal montoDescuento = new BigDecimal(0);
    public BigDecimal montoCambio = new BigDecimal(0);
    public BigDecimal montoVales = new BigDecimal(0);
    public BigDecimal montoRestante = new BigDecimal(0);
    public BigDecimal cambio = new BigDecimal(0);
    /**
     * Starts at 1 so the division in ActualizaListayTotal is valid until it is changed.
     */
    public BigDecimal divisor = new BigDecimal(1);
    public BigDecimal cero = new BigDecimal(0);
    public BigDecimal acumuladoPagos = new BigDecimal(0);

    public boolean imprimeNotaConsumo=false;
    public boolean cargaPagoInicial=false;
    public String idFormaPagoActual="";

    public int tipodeturno=0;
    public int idturno=0;
    public boolean cambiovales;
    public double versionSR=0;
    public boolean turnoxmesero=false;
    public int modoPago=0;
    public int longitudCantidad=0;

    /**
     * Used for the currency conversions and the division by divisor.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    public String mensajeEstado = "";
    public int indexPagoSeleccionado = -1;
    public int indexPagoActual = -1;
    public boolean propina;
    public boolean cargoPendiente;
    public boolean bloqueado;
    public boolean activo = true;
    public BigDecimal saldoMostrado = new BigDecimal(0);
    public int contadorIntentos=0;
    public List<String>listaformasdepago=new ArrayList<>();
    public static boolean saldopropina;
    public double propinapagosexternos=0;
    public boolean esEasyGoBand=false;
    public List<Transactions> listaTransactions=new ArrayList<>();
    public LinearLayout layoutPagos,layoutAbono;
    public String numcheque="", mesero="";
    public String urlPaymentNs="";
    public String APIKEYVALUE="";
    public String MercadoPagoJsonProd;
    public String guest_id;
    public String room;
    public String accountid;
    public String estacion;
    public Animation push;
    public boolean zebraConectada=false;
    public int foliocuenta=0;
    public String currencyid;
    public Bluetooth bluetooth;
    public DispositivosBluetooth dispositivoBluetooth;
    public MetodosBD mbd;
    public Estacion estaciones;

    public String datosImpresion;

    public String URLEASYGOBANDDEV;
    public double importeCapturado;
    public String afiliacionSC;
    public LottieAnimationView animationpayment;
    public String autorizacionSC;
    public String brandSC;
    public String cardlabelSC;
    public int copiaNotaDeConsumo;
    public String cuentaSC;
    public DialogoGeneral dialogoConfirmacionGetnet;
    public String fechaSC;
    public String idtransaccionSC;
    public double importeSC;
    public int numeroIntento;
    public String jsonServicecode;
    public String mensajeRespuesta;
    public String codigoRespuesta;
    public LinearLayout linearprocesandopago;
    public int estadoRespuesta;
    public MenuItem menuHome;
    public MenuItem menuNetpayMini;
    public MenuItem menuaceptar;
    public MenuItem menucancelar;
    public MenuItem menucodi;
    public MenuItem menugetnet;
    public MenuItem menumercadopago;
    public MenuItem menusrpago;
    public RecyclerView reciclerformasdepagos;
    public String referenciaSC;
    public String terminalSC;
    public String typeSC;
    public boolean usepagosapp;
    public String vencimientoSC;
    public String tarjeta = "";
    public String usuariopago = "";
    public String idcuenta = "";
    public boolean esSmartPayments = false;
    public boolean esBzPay = false;
    public BzPayHelper bzPayHelper = null;
    public String paisBzPay = "SV";
    public String merchantBzPay = "MERCHANT_EMPTY";
    public String transaccionCanceladaBzPay = "TRANSACTION_CANCELED_EMPTY";
    public boolean esAbono = false;
    public BigDecimal abono = new BigDecimal(0);
    public BigDecimal abonoAcumulado = new BigDecimal(0);
    public List<Tempchequespagos> listaTempchequespagos = new ArrayList<>();
    public BigDecimal TotalBak = new BigDecimal(0);
    public BigDecimal SaldoBak = new BigDecimal(0);
    public BigDecimal ImporteSplit = new BigDecimal(0);
    public boolean notaImpresa = false;
    public boolean turnoxmesero_srm = false;
    public boolean checkImprimirEnImpresoraConectadaAndroid = false;
    public String transaccionGetnet = "";
    public String descripcionPagoGetnet = "";
    public final String[] idsFormasPagoDefault = {"10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009",
            "10010", "10011", "10012", "20001", "20003", "20004"};
    public DialogoImprimir dialogoImprimir = null;

    // Accesos estáticos a campos y métodos de la actividad
    public static ListView obtenerVistaListaPagos(Comanda_Pagar pagar) {
        return pagar.listaPagos;
    }

    public static List obtenerTempchequespagos(Comanda_Pagar pagar) {
        return pagar.listaTempchequespagos;
    }

    public static void ejecutaProcesaTransaccionSmart(Comanda_Pagar pagar, String s, double d, TransactionSmart smart, int i) {
        pagar.procesaTransaccionSmart(s, d, smart, i);
    }

    public static BzPayHelper obtenerBzPayHelper(Comanda_Pagar pagar) {
        return pagar.bzPayHelper;
    }

    public static void ejecutaActualizaPantalla(Comanda_Pagar pagar) {
        pagar.actualizaPantalla();
    }

    public static void cierraDialogoImprimir(Comanda_Pagar pagar) {
        // The dialog may never have been created, so a null reference is tolerated.
        DialogFragment dialogo = pagar.dialogoImprimir;
        if (dialogo != null) {
            dialogo.dismiss();
        }
    }

    public static Button obtenerBotonConfirmar(Comanda_Pagar pagar) {
        return pagar.botonConfirmar;
    }

    public static LinearLayout obtenerLayoutAbono(Comanda_Pagar pagar) {
        return pagar.layoutAbono;
    }

    public static TextView obtenerLblAbono(Comanda_Pagar pagar) {
        return pagar.lblAbono;
    }

    public static List ejecutaObtenerPagosCapturados(Comanda_Pagar pagar) {
        return pagar.obtenerPagosCapturados();
    }

    public static EditText obtenerCampoImporte(Comanda_Pagar pagar) {
        return pagar.campoImporte;
    }

    public static int obtenerModoPago(Comanda_Pagar pagar) {
        return pagar.modoPago;
    }

    public static int obtenerIndexPagoSeleccionado(Comanda_Pagar pagar) {
        return pagar.indexPagoSeleccionado;
    }

    public static int obtenerIndexPagoActual(Comanda_Pagar pagar) {
        return pagar.indexPagoActual;
    }

    public static BigDecimal obtenerCero(Comanda_Pagar pagar) {
        return pagar.cero;
    }

    public static BigDecimal obtenerSaldoMostrado(Comanda_Pagar pagar) {
        return pagar.saldoMostrado;
    }

    public static BigDecimal obtenerMontoTarjeta(Comanda_Pagar pagar) {
        return pagar.montoTarjeta;
    }

    public static boolean obtenerCargoPendiente(Comanda_Pagar pagar) {
        return pagar.cargoPendiente;
    }

    public static BigDecimal obtenerCambio(Comanda_Pagar pagar) {
        return pagar.cambio;
    }

    public static BigDecimal obtenerMontoDescuento(Comanda_Pagar pagar) {
        return pagar.montoDescuento;
    }

    public static BigDecimal obtenerMontoCambio(Comanda_Pagar pagar) {
        return pagar.montoCambio;
    }

    public static BigDecimal obtenerMontoVales(Comanda_Pagar pagar) {
        return pagar.montoVales;
    }

    public static BigDecimal obtenerMontoRestante(Comanda_Pagar pagar) {
        return pagar.montoRestante;
    }

    public static BigDecimal obtenerMontoPagado(Comanda_Pagar pagar) {
        return pagar.montoPagado;
    }

    public static Button obtenerBotonCodi(Comanda_Pagar pagar) {
        return pagar.botonCodi;
    }

    public static boolean obtenerEsAbono(Comanda_Pagar pagar) {
        return pagar.esAbono;
    }

    public static BigDecimal obtenerTotalPagado(Comanda_Pagar pagar) {
        return pagar.totalPagado;
    }

    public static BigDecimal obtenerAbonoAcumulado(Comanda_Pagar pagar) {
        return pagar.abonoAcumulado;
    }

    /**
     * Recalculates totals, balance, tip and the values shown from ListaPagos, and keeps the
     * selected flags of ListaFormasPagos in sync.
     */
    public void ActualizaListayTotal() {
        // A new adapter is created on every call so the list view reflects the current ListaPagos.
        adaptadorPagos = new AdaptadorPagos(ListaPagos, this);
        listaPagos.setAdapter(adaptadorPagos);

        // With no captured payments, every form of payment is unmarked.
        if(ListaPagos.size()<1){
            for(int x=0;x<ListaFormasPagos.size();x++){
                ListaFormasPagos.get(x).setSeleccionado(false);
            }
        } else {
            for(int x=0;x<ListaFormasPagos.size();x++){
                boolean existe=false;
                for(int y=0;y<ListaPagos.size();y++){
                    if(ListaFormasPagos.get(x).getIdformadepago().equals(ListaPagos.get(y).getIdtipopago())) {
                        existe = true;
                    }
                    // existe stays true once any captured payment matches, so after the inner loop
                    // the flag reflects whether this form appears anywhere in ListaPagos.
                    ListaFormasPagos.get(x).setSeleccionado(existe);
                }
            }
        }

        // Every accumulator is reset and Saldo restarts at Total, so the figures are rebuilt from
        // ListaPagos on each call rather than adjusted incrementally.
        totalPagado=new BigDecimal(0);
        cambio = new BigDecimal(0);
        montoDescuento= new BigDecimal(0);
        montoCambio= new BigDecimal(0);
        montoVales= new BigDecimal(0);
        montoRestante=new BigDecimal(0);
        montoTarjeta=new BigDecimal(0);
        montoPagado=new BigDecimal(0);
        acumuladoPagos=new BigDecimal(0);
        Saldo=Total;

        // The per-form amount cap applies only in modoPago 1, for a posicion above 0, and when
        // blocking is enabled in preferences. posicion indexes both ListaFormasPagos and
        // ListaPagos.
        if(modoPago==1 && posicion>0 && ConsultaSharedPreferences.getPermitirBloqueo(Comanda_Pagar.this)) {
            String idTipoPago=ConsultaSharedPreferences.getidTipoPago(Comanda_Pagar.this);
            boolean aceptaPropina=ListaFormasPagos.get(posicion).isAceptapropina();

            if(idTipoPago.equals(ListaFormasPagos.get(posicion).getIdformadepago())) {
                float cantidadLimite=ConsultaSharedPreferences.getCantidadLimite(Comanda_Pagar.this);
                BigDecimal limite=new BigDecimal(cantidadLimite);
                // The cap is checked in the foreign currency: the amount is divided by its
                // exchange rate to 2 decimals with roundingMode. For example, an importe of 200.00
                // at a tipocambio of 20 gives 10.00. A tip of 20.00 adds 1.00, so 11.00 is
                // compared with the limit.
                BigDecimal importeForaneo=ListaPagos.get(posicion).getImporte().divide(ListaPagos.get(posicion).getTipocambio(),2,roundingMode);
                int comparaLimite=aceptaPropina?(ListaPagos.get(posicion).getPropina().divide(ListaPagos.get(posicion).getTipocambio(),2,roundingMode)).add(importeForaneo).setScale(10,RoundingMode.HALF_UP).compareTo(limite):importeForaneo.setScale(10,RoundingMode.HALF_UP).compareTo(limite);

                // compareTo returns 1 only when the amount is above the limit, so an amount
                // exactly at the limit is allowed. Either branch zeroes the amount and tip, flags
                // estadoLimite and returns before any totals or labels are recalculated.
                if(comparaLimite==1) {
                    if (!aceptaPropina) {
                        ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getResources().getString(R.string.cantidadnopermitida) + " " + String.valueOf(cantidadLimite), 2);
                        estadoLimite[0] = "0";
                        ListaPagos.get(posicion).setImporte(new BigDecimal(0));
                        ListaPagos.get(posicion).setPropina(new BigDecimal(0));
                        return;
                    } else {
                        ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getString(R.string.cantidadnopermitida) + " " + String.valueOf(cantidadLimite), 2);
                        estadoLimite[0] = "0";
                        ListaPagos.get(posicion).setImporte(new BigDecimal(0));
                        ListaPagos.get(posicion).setPropina(new BigDecimal(0));
                        return;
                    }
                }
            }
        }

        // Types 2 and 3 (type 3 only when cambiovales is false) are applied in this first pass.
        // Types 1, 4 and type 3 with cambiovales are applied in the next loop. Moving a type
        // between the loops changes the order in which aplicaPagoFormaPago accumulates them.
        for(FormasPago x:ListaPagos) {
            int tipopago = (int) x.getTipopago();

            if(tipopago==2||(tipopago==3 && !cambiovales)) {
                if (modoPago == 1) {
                    // In modoPago 1 a payment of these types larger than Saldo is rejected. Saldo
                    // starts equal to Total here. The entry is zeroed and the method returns
                    // early, leaving the totals from the reset above.
                    if (x.getImporte().compareTo(Saldo) > 0) {
                        estadoLimite[0] = "0";
                        x.setImporte(new BigDecimal(0));
                        x.setPropina(new BigDecimal(0));
                        return;
                    }

                    acumuladoPagos=aplicaPagoFormaPago(x,acumuladoPagos);

                } else {
                    acumuladoPagos=aplicaPagoFormaPago(x,acumuladoPagos);
                }
            }
        }

        for(FormasPago x:ListaPagos) {
            int tipopago=(int)x.getTipopago();

            if(tipopago==1 || (tipopago==3 && cambiovales) || tipopago==4) {
                acumuladoPagos=aplicaPagoFormaPago(x,acumuladoPagos);
            }
        }

        // Saldo never goes negative; overpayment leaves it at zero.
        if(totalPagado.compareTo(Total) >= 0) {
            Saldo = cero;
        } else {
            Saldo=Total.subtract(totalPagado);
        }

        // The pending tip is reduced by what was charged to card and paid. For example,
        // PropinaIncluida 50 with montoTarjeta 30 and montoPagado 0 leaves 20.
        BigDecimal total=montoTarjeta.add(montoPagado);
        if(total.compareTo(cero)==1) {
            propinaPendiente=PropinaIncluida.subtract(total);
        } else {
            propinaPendiente=PropinaIncluida;
        }

        campoCambio.setText(FormatoDecimales.dosDecimales(acumuladoPagos));

        if(modoPago==1) {
            saldoMostrado=Saldo;
            propinaPendiente=propinaPendiente;
            BigDecimal totalMostrado=Total;

            if(saldoMostrado.compareTo(BigDecimal.ZERO)>0) {
                // While an abono is in progress, the backed-up balance SaldoBak is displayed
                // instead of the recalculated one.
                if(abono.compareTo(BigDecimal.ZERO)>0) {
                    uxSaldo.setText(FormatoDecimales.dosDecimales(SaldoBak));
                } else {
                    uxSaldo.setText(FormatoDecimales.dosDecimales(saldoMostrado));
                }
            } else {
                uxSaldo.setText("0");
            }

            // With saldopropina set, the displayed balance also includes the tip still pending.
            if(saldopropina) {
                totalMostrado.add(PropinaIncluida);
                saldoMostrado=saldoMostrado.add(propinaPendiente);
            }
        }

        campoPropinaTotal.setText(FormatoDecimales.dosDecimales(cambio));

        // Divides only when divisor is positive, which avoids division by zero. divisor starts at
        // 1. Scale 100 keeps the quotient exact enough before formatting; for example, cambio 30
        // with divisor 4 gives 7.5.
        if(divisor.compareTo(cero)==1) {
            campoSaldo.setText(FormatoDecimales.dosDecimales(cambio.divide(divisor,100,roundingMode)));
        }
    }

    /**
     * Validates and submits the captured payments. In modoPago 1 it requires a selection;
     * otherwise terminal-based payments are sent one by one through sendSplit.
     */
    public void EnviaPago() {
        if(modoPago==1) {
            int contador=0;
            int contador2=0;

            for(FormasPago f:ListaPagos) {
                if(f.isSeleccionado()) {
                    contador2++;
                    contador=1;
                }
            }

            // Both counters are raised together, so any selected payment passes both checks. On
            // rejection the processing indicator is hidden before returning.
            if(contador==0) {
                ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getString(R.string.seleccionaunaformadepago),3);
                muestraProcesandoPago(false);
                return;
            }

            if(contador2==0) {
                ToastPersonalizado.getInstance(Comanda_Pagar.this).showToastMessage(getString(R.string.totalimporteMenor),3);
                muestraProcesandoPago(false);
                return;
            }

            List<FormasPago> listFiltrado=new ArrayList<>();

            // Only selected payments are kept. ListaPagos is replaced in place, so unselected
            // entries are lost before EnviaPagos runs.
            for(FormasPago f:ListaPagos) {
                if(f.isSeleccionado()) {
                    listFiltrado.add(f);
                }
            }

            ListaPagos.clear();
            ListaPagos.addAll(listFiltrado);

            if(contador!=0 && contador2!=0) {
                new EnviaPagos().execute();
            }

        } else {
            // Smart, Getnet and BzPay payments go through sendSplit per payment; any other case
            // submits all of them together through EnviaPagos.
            if (esSmartPayments || tieneGetnet() || esBzPay) {
                // Abono entries are removed from ListaPagos in place before sending, so the
                // screen's list no longer holds them afterwards.
                List<FormasPago> listFiltrado=new ArrayList<FormasPago>();
                for(FormasPago f:ListaPagos) {
                    if(!f.isAbono()) {
                        listFiltrado.add(f);
                    }
                }

                ListaPagos.clear();
                ListaPagos.addAll(listFiltrado);

                for(int i=0; i<ListaPagos.size(); i++) {
                    String idtipopago=ListaPagos.get(i).getIdtipopago();
                    double importe=ListaPagos.get(i).getImporte().doubleValue();
                    double propina=ListaPagos.get(i).getPropina().doubleValue();

                    FormasPago obtenerFormasPagos=mbd.obtenerTipoCambioMonedaExtranjera(idtipopago);

                    String referencia="";
                    if (TextUtils.isEmpty(ListaPagos.get(i).getReferencia())) {
                        if (tieneSmart()) {
                            // When a payment has no reference, a default terminal text is used.
                            // The checks run in sequence, so a later match overrides an earlier
                            // one: BzPay wins over Getnet, which wins over Smart. If none match,
                            // the reference stays empty.
                            referencia=Base64.encodeToString(getString(R.string.pagoconterminalsmartpayment).getBytes(),Base64.DEFAULT).replace("\n", "");
                        }

                        if (tieneGetnet()) {
                            referencia=Base64.encodeToString(getString(R.string.pagoconterminal).getBytes(), Base64.DEFAULT).replace("\n", "");
                        }

                        if (esBzPay) {
                            referencia=Base64.encodeToString(getString(R.string.pagoconterminalbzpay).getBytes(),Base64.DEFAULT).replace("\n","");
                        }
                    } else {
                        // Base64.DEFAULT inserts line breaks, so newlines are stripped to keep the
                        // reference on a single line.
                        referencia=Base64.encodeToString(ListaPagos.get(i).getReferencia().getBytes(),Base64.DEFAULT).replace("\n", "");
                    }

                    // Each payment is sent on its own with the exchange rate looked up for its
                    // idtipopago. A null result from the lookup would throw here.
                    sendSplit(idcuenta,idtipopago,importe,propina,obtenerFormasPagos.getTipocambio().doubleValue(),referencia);
                }
            } else {
                new EnviaPagos().execute();
            }
        }
    }
}
