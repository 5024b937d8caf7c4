/*
 * Adapts a list of Cuentas to an expandable list: each account is one group row showing its id and
 * total, with exactly one child row whose detail text depends on viewMode. Mode 1 shows opening
 * date, area and order; mode 2 shows folio, closing date, area and order; mode 3 adds the tip and,
 * for accounts with a promissory note, a button that calls the ICuentas listener. Payment options
 * are read from shared preferences once in each constructor, so later changes take effect only on
 * a new adapter.
 */
package soft.restaurant.tabsmiventa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Cuentas;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.SimboloMoneda;
import soft.restaurant.comandero.impresoras.Impresoras;
import soft.restaurant.comandero.interfaces.ICuentas;

import unnamed.StringUtils2;

public class AdaptadorListaExpandibleCuentas extends BaseExpandableListAdapter {
    public Context context;
    public List<Cuentas> cuentas;
    public int viewMode=0;
    public String currencySymbol;
    public FormatoDecimales formatter = new FormatoDecimales();
    public ICuentas listener=null;
    public boolean smartPaymentEnabled = false;
    public boolean bzPayEnabled=false;


    /**
     * This three-argument form leaves listener null, so mode-3 buttons can still show but their
     * clicks do nothing.
     */
    public AdaptadorListaExpandibleCuentas(Context context, List<Cuentas> cuentas,int modo) {
        this.context=context;
        this.cuentas=cuentas;
        viewMode=modo;
        // currencySymbol is loaded once here and reused by every group and child row.
        currencySymbol = new SimboloMoneda().getInstance().CargaSimbolo(context);
        listener=null;
        smartPaymentEnabled = tieneSmart(context.getApplicationContext());
        bzPayEnabled = tieneBzPay(context.getApplicationContext());
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole account for the group; childPosition is ignored because every group
        // has a single child.
        return cuentas.get(groupPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        View vistaDetalles =null;
        String datos =  "";

        if (view == null) {
            // Obtenemos una referencia a los controles del view
            LayoutInflater vinflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vistaDetalles = vinflater.inflate(R.layout.elementos_sublista_cuentas, null);

        }else{
            vistaDetalles = view;
        }

        TextView uxDatos = vistaDetalles.findViewById(R.id.txtDatosCuentas);
        Button uxBtnReimprimir = vistaDetalles.findViewById(R.id.btnReimprimirPagare);
        Button uxBtnCancelar = vistaDetalles.findViewById(R.id.btnCancelar);

        // Acciones a realizar para que con cada tarjeta de la vista salgan en blanco
        uxBtnReimprimir.setVisibility(View.GONE);
        // Clearing listeners matters because a recycled row could still hold a lambda that
        // captured another group's position.
        uxBtnReimprimir.setOnClickListener(null);
        uxBtnCancelar.setVisibility(View.GONE);
        uxBtnCancelar.setOnClickListener(null);

        // Any viewMode other than 1, 2 or 3 leaves datos empty, so the child row shows blank text
        // with both buttons hidden.
        switch (viewMode){
            case 1:{
                datos = "";
                datos = StringUtils2.concat(datos, "APERTURA: ").append(cuentas.get(groupPosition).getFechaApertura()).append("\n").toString();
                datos = StringUtils2.concat(datos, "ÁREA: ").append(cuentas.get(groupPosition).getIdarea()).append(" - ").append(cuentas.get(groupPosition).getDescripcionarea()).append("\n").toString();
                datos = StringUtils2.concat(datos, "ORDEN: ").append(cuentas.get(groupPosition).getOrden()).toString();
                break;
            }
            case 2: {
                datos = "";
                datos = StringUtils2.concat(datos, "FOLIO: ").append(cuentas.get(groupPosition).getNumcheque()).append("\n").toString();
                datos = StringUtils2.concat(datos, "CIERRE: ").append(cuentas.get(groupPosition).getFechaCierre()).append("\n").toString();
                datos = StringUtils2.concat(datos, "ÁREA: ").append(cuentas.get(groupPosition).getIdarea()).append(" - ").append(cuentas.get(groupPosition).getDescripcionarea()).append("\n").toString();
                datos = StringUtils2.concat(datos, "ORDEN: ").append(cuentas.get(groupPosition).getOrden()).toString();
                break;
            }
            case 3:{
                datos = "";
                datos = StringUtils2.concat(datos, "FOLIO: ").append(cuentas.get(groupPosition).getNumcheque()).append("\n").toString();
                datos = StringUtils2.concat(datos, "CIERRE: ").append(cuentas.get(groupPosition).getFechaCierre()).append("\n").toString();
                datos = StringUtils2.concat(datos, "ÁREA: ").append(cuentas.get(groupPosition).getIdarea()).append(" - ").append(cuentas.get(groupPosition).getDescripcionarea()).append("\n").toString();
                datos = StringUtils2.concat(datos, "ORDEN: ").append(cuentas.get(groupPosition).getOrden()).append("\n").toString();
                // The tip is formatted by FormatoparaDecimales and prefixed with the currency
                // symbol loaded in the constructor.
                datos = StringUtils2.concat(datos, "PROPINA: ").append(currencySymbol).append(formatter.FormatoparaDecimales(cuentas.get(groupPosition).getPropina())).toString();
                /*Muestra el botón para reimprimir el pagaré (Smart Payment) o el de cancelar (BzPay)
                si efectivamente tiene pagaré*/
                if(cuentas.get(groupPosition).isTienePagare()){
                    if(smartPaymentEnabled){
                        uxBtnReimprimir.setVisibility(View.VISIBLE);
                        uxBtnCancelar.setVisibility(View.GONE);
                        // The lambda captures groupPosition at bind time and passes true to mark a
                        // reprint; the BzPay button passes false.
                        uxBtnReimprimir.setOnClickListener(v -> {
                            if(listener!=null){
                                listener.mostrarPagares(cuentas.get(groupPosition).getNumcheque(),true);
                            }
                        });

                    }
                    // Checked after the Smart Payment branch, so when both options are enabled the
                    // cancel button wins: reprint is hidden again, though its click listener stays
                    // attached.
                    if(bzPayEnabled){
                        uxBtnCancelar.setVisibility(View.VISIBLE);
                        uxBtnReimprimir.setVisibility(View.GONE);
                        uxBtnCancelar.setOnClickListener(v -> {
                            if(listener!=null){
                                listener.mostrarPagares(cuentas.get(groupPosition).getNumcheque(),false);
                            }
                        });
                    }

                }else{
                    uxBtnReimprimir.setVisibility(View.GONE);
                    uxBtnCancelar.setVisibility(View.GONE);
                }
                break;
            }
        }

        uxDatos.setText(datos);

        return vistaDetalles;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the account id, not the Cuentas entry; getChild returns the entry.
        return cuentas.get(groupPosition).getIdcuenta();
    }


    @Override
    public int getGroupCount() {
        return cuentas.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View vistaGrupo, ViewGroup  parent) {

        View v=null;

        if (vistaGrupo == null) {

            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = inf.inflate(R.layout.elementos_listas_cuentas, null);
            // Bottom padding is set only on freshly inflated rows; recycled rows keep the padding
            // from their first inflation.
            v.setPadding(0, 0, 0, 5);

        }else{
            v = vistaGrupo;
        }

        TextView uxNumCuenta = v.findViewById(R.id.txtIdCuenta);
        TextView uxImporteCuenta = v.findViewById(R.id.txtTotalCuenta);

        // Guards against a position past the list end, for example when the list shrank before a
        // redraw; the row then keeps whatever text it had.
        if(groupPosition<cuentas.size()){

            uxNumCuenta.setText(StringUtils2.builder("").append(cuentas.get(groupPosition).getIdcuenta()).toString());
            uxImporteCuenta.setText( currencySymbol + formatter.FormatoparaDecimales(cuentas.get(groupPosition).getTotal()));

        }

        return v;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across list changes.
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; the detail rows react only through their buttons.
        return false;
    }

    /**
     * Smart Payment counts as enabled only when its preference flag is set and the stored API key
     * is non-blank after trimming, e.g. a key of only spaces yields false.
     */
    public boolean tieneSmart(Context context){
        return  (ConsultaSharedPreferences.getTieneSmartPayment(context) &&
                  ConsultaSharedPreferences.getApiKeySmartPayment(context).trim().length()>0);

    }
    /**
     * BzPay needs both its preference flag and printer compatibility as reported by
     * Impresoras.esCompatibleBzPay.
     */
    public boolean tieneBzPay(Context context){
        return ConsultaSharedPreferences.getTieneBzPay(context)&& Impresoras.esCompatibleBzPay();

    }

    /**
     * Same setup as the three-argument constructor, but keeps the listener so the note buttons
     * reach mostrarPagares.
     */
    public AdaptadorListaExpandibleCuentas(Context context, List<Cuentas> cuentas, int modo, ICuentas listener) {
        this.context=context;
        this.cuentas=cuentas;
        viewMode=modo;
        currencySymbol = new SimboloMoneda().getInstance().CargaSimbolo(context);
        this.listener=listener;
        smartPaymentEnabled = tieneSmart(context.getApplicationContext());
        bzPayEnabled = tieneBzPay(context.getApplicationContext());


    }
}
