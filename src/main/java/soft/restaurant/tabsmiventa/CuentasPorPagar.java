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

import soft.restaurant.comandero.Mesero_Venta;
import soft.restaurant.comandero.R;

//Clase para ver el los totales de cuentas por pagar
public class CuentasPorPagar extends Fragment{
	public boolean ColorLetraenBlanco = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Variable para hacer referencia al Layout "fragment_vista_tab.xml"
		View rootView = inflater.inflate(R.layout.fragment_vista_tab, container, false);
		ExpandableListView listaExpandibleCuentas = rootView.findViewById(R.id.uxListaCuentas);
		LinearLayout fondo_vistatab=rootView.findViewById(R.id.fondoVistaTab);

		//Utilizamos y comprobamos las preferencias del usuario
		SharedPreferences pref =getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
		// When the preference is absent, the field's current value (false) is kept.
		ColorLetraenBlanco = pref.getBoolean("CambiarFondo",ColorLetraenBlanco);
		if(ColorLetraenBlanco){
			fondo_vistatab.setBackgroundColor(getResources().getColor(R.color.negro));
		}

		//Cargamos el adaptador para la listaExpandibleC
		((Mesero_Venta) getActivity()).adaptador2 =new AdaptadorListaExpandibleCuentas(getActivity().getApplicationContext(),((Mesero_Venta)getActivity()).cuentasporpagar,2);
		listaExpandibleCuentas.setAdapter(((Mesero_Venta) getActivity()).adaptador2);

		//Establecemos los espacios donde vamos a mostar la cantidad de cuentas y su importe total

		((Mesero_Venta) getActivity()).uxCuentasPorPagar = rootView.findViewById(R.id.uxCuentasTotales);
		((Mesero_Venta) getActivity()).uxImportePorPagar = rootView.findViewById(R.id.uxImportesCuentas);
		TextView lblImporteCuentas = rootView.findViewById(R.id.lblImporteCuentas);
		lblImporteCuentas.setText(getActivity().getResources().getString(R.string.ImporteporPagar));

		return rootView;
	}
}
