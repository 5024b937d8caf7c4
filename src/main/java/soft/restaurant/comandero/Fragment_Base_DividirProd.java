/*
 * Builds the main screen for splitting an account's products, hosted by Mesero_Dividir_Productos.
 * onCreateView inflates the layout and hands the total label, and in landscape the drawer labels,
 * back to the host activity as fields. It then attaches the activity's own adapters to the lists,
 * so those adapters must exist before the view is created. Colours come from stored preferences: a
 * black high-contrast switch and, when the stored version is above 9.5, a background choice of 0,
 * 1 or 2 with separate drawables for portrait and landscape. The three buttons get listener
 * objects built with this fragment.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;

import unnamed.StringUtils2;
import unnamed.AceptarDivProdListener;
import unnamed.CancelarDivProdListener;
import unnamed.ImprimirDivProdListener;

public class Fragment_Base_DividirProd extends Fragment {

    public ListView listCuentas, listProductosOrigen;
    public Activity activity;
    public boolean cambiarFondo;
    public double version;
    /**
     * orientacion 1 selects the landscape branch that fills the embedded drawer views; 0 selects
     * the vertical backgrounds. colorFondo picks one of three drawables, and any value outside 0
     * to 2 leaves the layout's own background.
     */
    public int orientacion= 0, colorFondo= 0;
    /**
     * Assigned only when version is above 9.5 and orientacion is 1; in every other case it stays
     * null.
     */
    public LinearLayout fondoTotalDrawer;
    public ListView listDrawer;

    /**
     * Like fondoTotalDrawer, this is set only in the landscape branch with version above 9.5, so
     * it is null otherwise.
     */
    public TextView lblTituloMesa;

    // Accessor used by the click listeners
    public static Activity obtenActivity(Fragment_Base_DividirProd fragment) {
        // Returns the activity captured in onCreateView, so it is null for a fragment whose view
        // has not been created yet.
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_dividir_base, container, false);
        orientacion = ConsultaSharedPreferences.getorientacion(getActivity());
        TextView lblSimboloDinero = vista.findViewById(R.id.lblSimboloDineroDivBase);
        // Every cast below assumes the host is a Mesero_Dividir_Productos; any other host throws
        // ClassCastException.
        activity = getActivity();
        ((Mesero_Dividir_Productos) activity).lblTotal = vista.findViewById(R.id.lblTotalDividirParteBase);
        listCuentas = vista.findViewById(R.id.listDividirProdCuentas);
        listProductosOrigen = vista.findViewById(R.id.listProductosCuentaOrigen);

        Button btnCancelar = vista.findViewById(R.id.btnCancelarDivProd);
        Button btnAceptar = vista.findViewById(R.id.btnAceptarDivProd);
        Button btnImprimir = vista.findViewById(R.id.btnDivImprimirProd);
        FrameLayout frame_base = vista.findViewById(R.id.frameBaseDivProd);

        TextView linea = vista.findViewById(R.id.textView4);
        TextView contenedor_linea = vista.findViewById(R.id.textView6);
        LinearLayout contenedor = vista.findViewById(R.id.fondoTotal);

        Orientacion.CambiaOrientacion(getActivity());
        ActionBar actionBar = activity.getActionBar();

        version = ConsultaSharedPreferences.verificaVersionSR2(getActivity());

        //si es landscape se inicializan los siguientes campos
        TextView lblSimboloDinero2 = vista.findViewById(R.id.lblSimboloDineroDividirProdDrawer);
        // The drawer list and the second currency label are looked up in every orientation, but
        // only the landscape branch below fills them.
        listDrawer = vista.findViewById(R.id.listDividirProdDrawer);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        // The comparison is strict: version 10.0 with orientacion 1 enters, while exactly 9.5 or
        // orientacion 0 does not.
        if ((version > 9.5) && (orientacion == 1)) {
            lblTituloMesa = vista.findViewById(R.id.lblTituloMesaDividirProd);
            fondoTotalDrawer = vista.findViewById(R.id.fondoTotal1);

            ((Mesero_Dividir_Productos) activity).lblTotalDrawer = vista.findViewById(R.id.lblTotalDrawerDividirProd);
            ((Mesero_Dividir_Productos) activity).lblTituloDrawer = vista.findViewById(R.id.lblTituloMesaDividirProd);
            lblSimboloDinero2.setText(Mesero_Dividir_Productos.simbolomoneda);
            ((Mesero_Dividir_Productos) activity).lblTituloDrawer.setText(((Mesero_Dividir_Productos) activity).mCuentaSeleccionadaDrawer());
            listDrawer.setAdapter(((Mesero_Dividir_Productos) activity).adaptadorDetallesDrawer);
        }

        SharedPreferences prefs;
        prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // The field's current value, false on a new fragment, is the default when the key is
        // missing.
        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);

        // This high-contrast branch runs first, so above version 9.5 the drawables set below
        // replace the black on frame_base; for colorFondo 1 the purple action bar also replaces
        // the black one.
        if (cambiarFondo) {
            frame_base.setBackgroundColor(getResources().getColor(R.color.negro));
            linea.setBackgroundColor(getResources().getColor(R.color.negro));
            if (actionBar != null)
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            contenedor.setBackgroundColor(getResources().getColor(R.color.negro));

            btnAceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnCancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnImprimir.setBackgroundResource(R.drawable.boton_cambio_constraste);

            contenedor_linea.setBackgroundColor(getResources().getColor(R.color.grisfuerte));

            // Same condition as the earlier landscape branch, so lblTituloMesa and
            // fondoTotalDrawer are non-null here.
            if ((version > 9.5) && (orientacion == 1)) {
                StringUtils2.AplicaColorLetra(this, R.color.negro, lblTituloMesa);

                fondoTotalDrawer.setBackgroundColor(getResources().getColor(R.color.negro));
            }

        }
        // Example: version 10.0, orientacion 0 and colorFondo 2 give frame_base the
        // fondoverticalnegro drawable.
        if (version > 9.5) {
            if (orientacion == 0) {
                switch (colorFondo) {
                    case 0: {
                        frame_base.setBackgroundResource(R.drawable.fondoverticalnaranja);
                    }
                    break;
                    case 1: {
                        // The action bar can be absent, hence the null check; only the white theme
                        // recolours it.
                        if (actionBar != null)
                            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                        frame_base.setBackgroundResource(R.drawable.fondoverticalblanco);
                    }
                    break;
                    case 2: {
                        frame_base.setBackgroundResource(R.drawable.fondoverticalnegro);
                    }
                    break;
                }
            } else {
                // Any orientacion other than 0 takes the horizontal drawables.
                switch (colorFondo) {
                    case 0: {
                        frame_base.setBackgroundResource(R.drawable.fondohorizontal);
                    }
                    break;
                    case 1: {
                        if (actionBar != null)
                            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                        frame_base.setBackgroundResource(R.drawable.fondohorizontalblanco);
                    }
                    break;
                    case 2: {
                        frame_base.setBackgroundResource(R.drawable.fondohorizontalnegro);
                    }
                    break;
                }
            }
        }

        // The adapters are fields of the host activity, and this fragment only attaches them.
        listCuentas.setAdapter(((Mesero_Dividir_Productos) activity).adaptadorCuentas);
        lblSimboloDinero.setText(Mesero_Dividir_Productos.simbolomoneda);
        listProductosOrigen.setAdapter(((Mesero_Dividir_Productos) activity).adaptadorDetalles);

        // Each listener receives this fragment, whose public fields and obtenActivity give access
        // to the views and the host activity.
        btnCancelar.setOnClickListener(new CancelarDivProdListener(this));

        btnAceptar.setOnClickListener(new AceptarDivProdListener(this));

        btnImprimir.setOnClickListener(new ImprimirDivProdListener(this));

        return vista;
    }

}
