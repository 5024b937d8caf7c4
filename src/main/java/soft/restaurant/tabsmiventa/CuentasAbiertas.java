/*
 * Shows open accounts: it builds a mode-1 account adapter over the hosting Mesero_Venta activity's
 * cuentasabiertas list, stores that adapter and the count and amount views back on the activity,
 * and fills them with the number of accounts and the total amount. The host activity must be a
 * Mesero_Venta, since every access casts getActivity().
 */
package soft.restaurant.tabsmiventa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import soft.restaurant.comandero.Mesero_Venta;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.SimboloMoneda;

import unnamed.StringUtils2;

public class CuentasAbiertas extends Fragment {
    public boolean darkBackground;
    public String currencySymbol;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_vista_tab, container, false);

        ExpandableListView misCuentas = rootView.findViewById(R.id.uxListaCuentas);
        LinearLayout fondo = rootView.findViewById(R.id.fondoVistaTab);
        LinearLayout LinerarLayout1 =rootView.findViewById(R.id.LinearLayout1);

        SharedPreferences preferences=getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // When the preference is missing the field's current value is kept, false on first
        // creation, so the light background stays.
        darkBackground=preferences.getBoolean("CambiarFondo", darkBackground);

        if(darkBackground){

            fondo.setBackgroundResource(R.color.negro);
            LinerarLayout1.setBackgroundResource(R.color.negro);

        }

        currencySymbol = SimboloMoneda.getInstance().CargaSimbolo(getActivity().getApplicationContext());
        ((Mesero_Venta)getActivity()).adaptador1 = new AdaptadorListaExpandibleCuentas(getActivity().getApplicationContext(),((Mesero_Venta)getActivity()).cuentasabiertas,1);
        // The adapter is stored on the activity before being attached, so the activity holds the
        // same adapter instance the list uses.
        misCuentas.setAdapter(((Mesero_Venta)getActivity()).adaptador1);


        ((Mesero_Venta)getActivity()).uxCuentasAbiertas=rootView.findViewById(R.id.uxCuentasTotales);
        ((Mesero_Venta)getActivity()).uxImporteAbiertas =rootView.findViewById(R.id.uxImportesCuentas);

        ((Mesero_Venta)getActivity()).uxCuentasAbiertas.setText(StringUtils2.builder("").append(((Mesero_Venta)getActivity()).cuentasabiertas.size()).toString());

        // Importe de las cuentas abiertas precedido del símbolo de moneda
        TextView uxImporteAbiertas = ((Mesero_Venta)getActivity()).uxImporteAbiertas;
        StringBuilder importe = new StringBuilder().append(currencySymbol);
        // ImporteCuentasAbiertas is read as computed by the activity; this fragment does not sum
        // the accounts itself.
        double importeCuentas = ((Mesero_Venta)getActivity()).ImporteCuentasAbiertas;
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        // The amount uses default-locale symbols and the grouping pattern, and is appended after
        // the currency symbol already held in importe.
        uxImporteAbiertas.setText(StringUtils2.appendFormatted(StringUtils2.decimalFormat(simbolos, '.', ',', "###,###,###.##", simbolos), 2, importeCuentas, importe));

        return rootView;
    }
}
