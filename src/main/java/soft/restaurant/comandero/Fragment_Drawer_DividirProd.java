/*
 * Builds the drawer panel of the product-splitting screen for Mesero_Dividir_Productos. It
 * attaches the activity's drawer account and detail adapters to two lists and stores the drawer
 * title and total labels in activity fields. It then asks the activity to recompute the account
 * total, but only after those fields are in place. Styling uses the same preferences as the base
 * screen: a black high-contrast switch and, above version 9.5, one of three vertical backgrounds.
 */
package soft.restaurant.comandero;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;

public class Fragment_Drawer_DividirProd extends Fragment {


    public ListView listCuentasDrawer, listDetallesDrawer;
    public int colorFondo=0;
    public LinearLayout contenedor;
    public boolean cambiarFondo;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_dividir_drawer, container, false);

        listCuentasDrawer = vista.findViewById(R.id.listDividirProdCuentasDrawer);
        listDetallesDrawer = vista.findViewById(R.id.listDividirProdDrawer);

        LinearLayout fondo_drawer = vista.findViewById(R.id.fondoDrawer);

        LinearLayout tabCuentas = vista.findViewById(R.id.layoutTabDrawerDividirProd);
        LinearLayout totalplato = vista.findViewById(R.id.fondoTotal);
        TextView titulo = vista.findViewById(R.id.lblTituloMesaDividirProd);
        TextView contenedor_linea = vista.findViewById(R.id.textView6);

        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // Defaults to the field's initial false when the key is absent.
        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);

        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double version = ConsultaSharedPreferences.verificaVersionSR2(getActivity().getApplicationContext());

        contenedor = (LinearLayout) vista.findViewById(R.id.contenedor);

        // Only these panels turn black; the contenedor layout is styled only by the version branch
        // below.
        if (cambiarFondo) {
            fondo_drawer.setBackgroundColor(getResources().getColor(R.color.negro));
            titulo.setBackgroundColor(getResources().getColor(R.color.negro));
            tabCuentas.setBackgroundColor(getResources().getColor(R.color.negro));
            contenedor_linea.setBackgroundColor(getResources().getColor(R.color.grisfuerte));
            totalplato.setBackgroundColor(getResources().getColor(R.color.negro));
        }
        // There is no orientation check, so the drawer takes the vertical drawables in every
        // orientation, and a colorFondo outside 0 to 2 changes nothing.
        if (version > 9.5) {

            switch (colorFondo) {
                case 0: {
                    contenedor.setBackgroundResource(R.drawable.fondoverticalnaranja);
                }
                break;
                case 1: {
                    contenedor.setBackgroundResource(R.drawable.fondoverticalblanco);
                }
                break;
                case 2: {
                    contenedor.setBackgroundResource(R.drawable.fondoverticalnegro);
                }
                break;
            }
        }

        TextView lblSimbolo;

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        final Mesero_Dividir_Productos activity = ((Mesero_Dividir_Productos) getActivity());

        // These activity fields are reassigned each time this view is created. The base fragment's
        // landscape branch writes the same fields, so whichever view is created last holds them.
        activity.lblTituloDrawer =(TextView) vista.findViewById(R.id.lblTituloMesaDividirProd);
        lblSimbolo = (TextView) vista.findViewById(R.id.lblSimboloDineroDividirProdDrawer);
        activity.lblTotalDrawer = (TextView) vista.findViewById(R.id.lblTotalDrawerDividirProd);

        lblSimbolo.setText(Mesero_Dividir_Productos.simbolomoneda);
        activity.lblTituloDrawer.setText(activity.mCuentaSeleccionadaDrawer());

        listCuentasDrawer.setAdapter(activity.adaptadorCuentasDrawer);
        listDetallesDrawer.setAdapter(activity.adaptadorDetallesDrawer);
        // Called only after the labels and both adapters are set on the activity.
        activity.mCalcularTotalCuenta();

        return vista;
    }


}
