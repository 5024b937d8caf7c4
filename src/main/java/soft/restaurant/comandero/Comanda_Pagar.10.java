package soft.restaurant.comandero;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import soft.restaurant.comandero.bluetooth.Bluetooth;
import soft.restaurant.comandero.entidades.DispositivosBluetooth;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.interfaces.IComanda_Pagar;
import soft.restaurant.comandero.interfaces.IPagarCuenta;
import soft.restaurant.comandero.interfaces.IValidaImpresora;
import unnamed.FormaPagoClickListener;
import unnamed.ImporteClickListener;
import unnamed.PropinaClickListener;

public class Comanda_Pagar extends Activity implements IPagarCuenta, IComanda_Pagar, IValidaImpresora {

    public DispositivosBluetooth dispositivoBluetooth;
    public Bluetooth bluetooth;
    public TextView txtTotal;
    public TextView txtImporteTotal;
    public TextView txtPropinaTotal;
    public TextView txtSaldo;
    public TextView txtFormaPago;
    public TextView txtCambio;
    public TextView txtReferencia;

    /**
     * ListaPagos holds FormasPago and ListaFormasPagos holds Pagos. enviarpago reads both with one
     * position.
     */
    public List<FormasPago> ListaPagos = new ArrayList<>();
    public List<Pagos> ListaFormasPagos = new ArrayList<>();// FORMAS DE PAGO
    public BigDecimal PropinaIncluida = new BigDecimal(0);
    public BigDecimal montoPagado = new BigDecimal(0);
    public BigDecimal divisor = new BigDecimal(1);
    public BigDecimal cero = new BigDecimal(0);
    public AdaptadorPagos adaptadorPagos;
    public Button boton;
    /**
     * Static, so every instance of this activity shares the same text.
     */
    public static String[] buffer = new String[]{""};
    public static int id = 1;
    /**
     * Used for the multicurrency divisions in getView.
     */
    public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;

    public class AdaptadorPagos extends BaseAdapter {
        public List<FormasPago> lista;
        public IComanda_Pagar iComanda_pagar;
        public boolean esPagoExterno = false;

        public AdaptadorPagos(List<FormasPago> listaNueva, IComanda_Pagar iComanda) {
            lista = listaNueva;
            iComanda_pagar = iComanda;
        }

        public AdaptadorPagos(List<FormasPago> listaNueva, boolean esPagoExterno) {
            lista = listaNueva;
            this.esPagoExterno = esPagoExterno;
        }

        public void actualizaCantidadProducto(int posicion, BigDecimal cantidad, int valor) {

            for (FormasPago edit : lista) {
                // Identity match against the entry at posicion. An out-of-range posicion throws
                // before any change is made.
                if (edit == lista.get(posicion)) {

                    // A valor of 1 edits the amount; any other value edits the tip.
                    if (valor == 1) {
                        edit.setImporte(cantidad);

                        if (edit.getImporte().compareTo(BigDecimal.ZERO) > 0) {
                            // Actualizando importe
                            if (PropinaIncluida.compareTo(BigDecimal.ZERO) > 0) {
                                edit.setPropina(Comanda_Pagar.getCero(Comanda_Pagar.this));
                            }
                            // Change is reset only when its text is longer than one character. A
                            // one-character value such as 5 is kept.
                            if (edit.getCambio().compareTo(BigDecimal.ZERO) > 0 && String.valueOf(edit.getCambio()).length() > 1) {
                                edit.setCambio(Comanda_Pagar.getCero(Comanda_Pagar.this));
                            }
                        }
                    } else if (valor != 1) {
                        edit.setPropina(cantidad);
                    }
                }
            }

            ActualizaListayTotal();
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int i) {
            // Always null, so callers read entries from lista by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

        }

        /**
         * True if any entry is an abono; an empty list gives false.
         */
        public boolean tienePagoTempcheques() {
            boolean pago = false;
            for (FormasPago edit : lista) {
                if (edit.isAbono()) {
                    pago = true;
                }
            }
            return pago;
        }

        /**
         * A valor of 1 clears the amount and change, and clears the tip only when a tip is
         * included. Any other valor clears just the tip.
         */
        public void actualizaCantidadborrar(int posicion, int valor) {


            buffer[0] = "0";
            if (valor == 1) {
                lista.get(posicion).setImporte(new BigDecimal(0));
                if (PropinaIncluida.compareTo(BigDecimal.ZERO) > 0) {
                    lista.get(posicion).setPropina(new BigDecimal(0));
                }

                lista.get(posicion).setCambio(Comanda_Pagar.getCero(Comanda_Pagar.this));
            } else if (valor != 1) {
                lista.get(posicion).setPropina(new BigDecimal(0));
            }

            ActualizaListayTotal();
            notifyDataSetChanged();
        }

        public void enviarpago(final int position) {
            Comanda_Pagar.devuelveEnteroSegundo(Comanda_Pagar.this, Comanda_Pagar.getIndicePago(Comanda_Pagar.this));
            Comanda_Pagar.setIndexPagoSeleccionado(Comanda_Pagar.this, position);
            Comanda_Pagar.setIndexPagoActual(Comanda_Pagar.this, -1);
            Comanda_Pagar.setClave(Comanda_Pagar.this, 0);
            // Reset before it is passed to enviaradapter.
            id = 1;
            Comanda_Pagar.getSaldoMostrado(Comanda_Pagar.this).setScale(2, RoundingMode.HALF_UP);

            List<FormasPago> nueva = new ArrayList<>();
            // The entries are zeroed in place, so ListaPagos loses its amounts even when position
            // is negative. nueva holds the same objects, not copies.
            for (FormasPago edit : ListaPagos) {
                edit.setSeleccionado(false);
                edit.setImporte(new BigDecimal(0, MathContext.DECIMAL64));
                edit.setPropina(new BigDecimal(0, MathContext.DECIMAL64));
                nueva.add(edit);
            }

            if (position >= 0) {
                // ListaFormasPagos is indexed by the same position as lista and ListaPagos, so the
                // lists must stay aligned.
                if (ListaFormasPagos.get(position).isSolicitareferencia()) {
                    Comanda_Pagar.getCampoImporte(Comanda_Pagar.this).setVisibility(View.VISIBLE);
                } else {
                    Comanda_Pagar.getCampoImporte(Comanda_Pagar.this).setVisibility(View.INVISIBLE);
                }
                if (Comanda_Pagar.getSaldoMostrado(Comanda_Pagar.this).compareTo(BigDecimal.ZERO) > 0) {

                    for (FormasPago edit : lista) {
                        if (edit == lista.get(position)) {
                            if (ListaPagos.get(position).getImporte().compareTo(BigDecimal.ZERO) > 0) {
                                // Actualizando importe
                                if (edit.getCambio().compareTo(BigDecimal.ZERO) > 0 && String.valueOf(edit.getImporte()).length() > 1) {
                                    edit.setCambio(Comanda_Pagar.getCero(Comanda_Pagar.this));
                                }
                                edit.setImporte(ListaPagos.get(position).getImporte());
                                if (String.valueOf(edit.getImporte()).length() > 1) {
                                    edit.setCambio(Comanda_Pagar.getCero(Comanda_Pagar.this));
                                }
                            } else {
                                edit.setImporte(Comanda_Pagar.getSaldoMostrado(Comanda_Pagar.this));

                                if (String.valueOf(edit.getImporte()).length() > 1) {
                                    edit.setCambio(Comanda_Pagar.getCero(Comanda_Pagar.this));
                                }
                                edit.setPropina(PropinaIncluida);
                            }

                        }
                    }


                    String[] delimiter2 = {".0"};
                    String mystri = String.valueOf(lista.get(position).getImporte());
                    if (lista.get(position).getImporte().compareTo(BigDecimal.ZERO) > 0) {

                        String myString = mystri.substring(0, mystri.length() - 1);

                        for (String _delimiter2 : delimiter2) {
                            if (mystri.contains(_delimiter2)) {
                                buffer[0] = myString;
                            }
                        }

                        buffer[0] = mystri;
                    } else {
                        buffer[0] = "0";
                    }
                } else {

                    String[] delimiter2 = {".0"};
                    String mystri = String.valueOf(lista.get(position).getImporte());
                    if (lista.get(position).getImporte().compareTo(BigDecimal.ZERO) > 0) {

                        String myString = mystri.substring(0, mystri.length() - 1);

                        for (String _delimiter2 : delimiter2) {
                            if (mystri.contains(_delimiter2)) {
                                buffer[0] = myString;
                            }
                        }

                        buffer[0] = mystri;
                    } else {
                        buffer[0] = "0";
                    }


                }

                // nueva was filled before this, so clearing ListaPagos and re-adding from nueva
                // keeps every entry.
                ListaPagos.clear();
                ListaPagos.addAll(nueva);
                ListaPagos.get(position).setSeleccionado(true);
                // Only the chosen entry carries the paid total and summed tip; the rest stay at
                // zero from the loop above.
                ListaPagos.get(position).setImporte(Comanda_Pagar.getTotalPagado(Comanda_Pagar.this));
                ListaPagos.get(position).setPropina(Comanda_Pagar.getPropinaSumada(Comanda_Pagar.this));
                adaptadorPagos.notifyDataSetChanged();
                buffer[0] = "";
                Comanda_Pagar.getCampoImporte(Comanda_Pagar.this).setText("");
                // Requires the adapter built with the IComanda_Pagar constructor. The other
                // constructor leaves iComanda_pagar null.
                iComanda_pagar.enviaradapter(position, id);


            }

        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.elementos_pagos, null);

            TextView formaPago = view.findViewById(R.id.Stipopagoind);
            final TextView importe = view.findViewById(R.id.txtImporteInd);
            final TextView propina = view.findViewById(R.id.txtPropinaInd);
            TextView encabezadoImporte = view.findViewById(R.id.txtFormaPagoInd);
            TextView importe_encabezado = view.findViewById(R.id.etxImporte);
            TextView importe_propina = view.findViewById(R.id.etxPropina);
            final ImageView btnEditar = view.findViewById(R.id.uxEditarPagoInd);
            final ImageView btnCancelar = view.findViewById(R.id.uxCancelarPagoInd);
            final ImageView imgCardBrand = view.findViewById(R.id.uxCardBrand);
            LinearLayout linear_elementospagar;
            final LinearLayout lnear_importe, lnear_propina;
            linear_elementospagar = view.findViewById(R.id.linear_elementospagar);
            // In mode 1 the amount column follows getIndicePago and the tip column follows
            // getIndiceSecundario. The highlighted cell gets the brown border with white text.
            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 1) {
                lnear_importe = view.findViewById(R.id.importelineal);
                lnear_propina = view.findViewById(R.id.propinalineal);

                int color;
                int indicator;
                if (position == Comanda_Pagar.getIndicePago(Comanda_Pagar.this)) {
                    color = R.drawable.borde_redondo_marron;
                } else {
                    color = R.color.blanco;
                }
                if (position == Comanda_Pagar.getIndicePago(Comanda_Pagar.this)) {
                    indicator = getResources().getColor(R.color.blanco);
                } else {
                    indicator = getResources().getColor(R.color.negro);
                }
                importe_encabezado.setBackgroundResource(color);
                formaPago.setBackgroundResource(color);
                importe_encabezado.setTextColor(indicator);
                formaPago.setTextColor(indicator);
                int colorPropina;
                if (position == Comanda_Pagar.getIndiceSecundario(Comanda_Pagar.this)) {
                    colorPropina = R.drawable.borde_redondo_marron;
                } else {
                    colorPropina = R.color.blanco;
                }
                if (position == Comanda_Pagar.getIndiceSecundario(Comanda_Pagar.this)) {
                    indicator = getResources().getColor(R.color.blanco);
                } else {
                    indicator = getResources().getColor(R.color.negro);
                }

                importe_propina.setTextColor(indicator);
                importe_propina.setBackgroundResource(colorPropina);
            }else {
                // These rows are looked up only in mode 1. Their click listeners below use the
                // same mode check, so they are never used while null.
                lnear_importe = null;
                lnear_propina = null;
            }


            // In mode 0 the first row swaps the per-entry fields for the header fields.
            if (position <= 0 && Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 0) {
                formaPago.setVisibility(View.VISIBLE);
                importe_encabezado.setVisibility(View.VISIBLE);
                importe_propina.setVisibility(View.VISIBLE);
                importe.setVisibility(View.GONE);
                propina.setVisibility(View.GONE);
                encabezadoImporte.setVisibility(View.GONE);
            }

            if (tieneGetnet()) {
                // With no brand the image keeps its layout default. An unrecognised brand hides it
                // but keeps its space.
                if (lista.get(position).getBrand() != null) {
                    Bitmap brand = null;
                    switch (lista.get(position).getBrand()){
                        case "Visa":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.visa);
                            break;
                        case "Efectivo":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.cash);
                            break;
                        case "MasterCard":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.mastercard);
                            break;
                        case "AMEX":
                            brand = BitmapFactory.decodeResource(view.getContext().getResources(),
                                    R.drawable.americanexpress);
                            break;
                    }
                    if (brand != null) {
                        imgCardBrand.setVisibility(View.VISIBLE);
                        imgCardBrand.setImageBitmap(brand);
                    } else {
                        imgCardBrand.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Matching is case-insensitive. Requires a non-null referencia whenever tieneBzPay()
            // is true.
            if (tieneBzPay() && lista.get(position).getReferencia().toLowerCase().contains("bzpay")) {
                btnCancelar.setVisibility(View.VISIBLE);
                btnEditar.setVisibility(View.GONE);
            }
            // Mode 1 hides editing even on rows where the block above showed cancel.
            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 1) {
                btnEditar.setVisibility(View.GONE);
            }

            // Si es abono bloqueamos la edición
            if (lista.get(position).isAbono()) {
                btnEditar.setVisibility(View.GONE);
                linear_elementospagar.setBackgroundResource(R.color.rosamodifs);
            }
            // Multimoneda
            BigDecimal tipoCambio = lista.get(position).getTipocambio().max(new BigDecimal(1));

            // Shows what this entry covers in its own currency: importe plus cambio, divided by
            // the rate. For example, importe 180 and cambio 20 at rate 20 show as 10.00. The
            // division keeps 100 decimal places, so only the formatter rounds.
            BigDecimal nuevoImporte = lista.get(position).getImporte().add(lista.get(position).getCambio()).divide(tipoCambio, 100, roundingMode);

            BigDecimal nuevoPropina = lista.get(position).getPropina().divide(tipoCambio, 100, roundingMode);
            importe_encabezado.setText(FormatoDecimales.dosDecimales(nuevoImporte));
            importe_propina.setText(FormatoDecimales.dosDecimales(nuevoPropina));

            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 0) {
                formaPago.setText(lista.get(position).getDescripcionpago());
            } else {
                formaPago.setText(lista.get(position).getDescripcionpago() + "\n" + lista.get(position).getReferencia());
            }
            // Carries the dialog type and row position to procesaBundle.
            final Bundle bundle = new Bundle();
            bundle.putInt("tipodialogo", 1);
            bundle.putInt("posicion", position);
            btnEditar.setOnClickListener(new ListenerEditar(position, bundle));
            btnCancelar.setOnClickListener(new ListenerCancelar(position, lista.get(position).getReferencia()));

            if (Comanda_Pagar.getModoCuenta(Comanda_Pagar.this) == 1) {
                formaPago.setOnClickListener(new FormaPagoClickListener(this, position));
                lnear_importe.setOnClickListener(new ImporteClickListener(this, position));
                lnear_propina.setOnClickListener(new PropinaClickListener(this, position));


            }


            return view;
        }


    }
    public class ListenerCancelar implements View.OnClickListener {
        public int posicion;
        public String referencia;

        public ListenerCancelar(int posicion, String referencia) {
            this.posicion = posicion;
            this.referencia = referencia;
        }

        @Override
        public void onClick(View v) {

            Comanda_Pagar.procesaConIndice(Comanda_Pagar.this, posicion, referencia);

        }
    }
    public class ListenerEditar implements View.OnClickListener {

        public Bundle argumentos;

        public ListenerEditar(int posicion, Bundle argumentos) {

            this.argumentos = argumentos;
        }

        @Override
        public void onClick(View v) {

            Comanda_Pagar.procesaBundle(Comanda_Pagar.this, argumentos);

        }
    }
}
