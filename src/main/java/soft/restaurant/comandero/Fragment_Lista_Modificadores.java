/*
 * Builds the modifiers list panel for Comanda_Captura_Modificadores by reusing the order drawer
 * layout with its button row hidden. It gives the activity the ListView, RecyclerView and total
 * label, sets the total heading to the complements text, and then calls ActualizaLista, which
 * therefore runs after those activity fields are set. Backgrounds follow the shared black switch
 * and the version-based choice. The separator button is the only one given a listener here.
 */
package soft.restaurant.comandero;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.SimboloMoneda;

import unnamed.SeparadorModificadoresListener;

public class Fragment_Lista_Modificadores extends Fragment {
    public double version = 0;

    public TextView textoComanda;
    public Button btnSeparador;
    public LinearLayout layoutBotones;

    public boolean cambiarFondo = false;

    public int colorFondo = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        btnSeparador = (Button) vista.findViewById(R.id.uxSeparador);
        layoutBotones = (LinearLayout) vista.findViewById(R.id.LayoutBotonesDrawer);
        LinearLayout L1 = (LinearLayout) vista.findViewById(R.id.LayoutNavDrawer);

        version = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        ConsultaSharedPreferences.getorientacion(getActivity());

        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        ((Comanda_Captura_Modificadores) getActivity()).ListaReycler = vista.findViewById(R.id.uxListaComandaRecycler);
        ((Comanda_Captura_Modificadores) getActivity()).Lista = (ListView) vista.findViewById(R.id.uxListaComanda);
        LinearLayout total_comanda = (LinearLayout) vista.findViewById(R.id.TotalComanda);

        textoComanda = (TextView) vista.findViewById(R.id.uxTextoComanda);
        ((Comanda_Captura_Modificadores) getActivity()).uxTotal = (TextView) vista.findViewById(R.id.TotaldeComanda);

        // Replaces the layout's heading with the complements total text before the activity
        // refreshes the list.
        textoComanda.setText(getResources().getString(R.string.totalComplementos));

        ((Comanda_Captura_Modificadores) getActivity()).ActualizaLista();

        // Hides the LayoutBotonesDrawer row of the shared layout; none of its send or cancel
        // buttons get listeners in this fragment.
        layoutBotones.setVisibility(View.GONE);

        SimboloMoneda simbolo = new SimboloMoneda().getInstance();
        String sSimbolo = simbolo.CargaSimbolo(getActivity().getApplicationContext());
        TextView txtSimboloMoneda = (TextView) vista.findViewById(R.id.lblSimboloDinero);
        txtSimboloMoneda.setText(sSimbolo);

        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        // Defaults to the field's initial false when the key is missing.
        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);

        // Unlike the order panel, the total row turns dark grey here rather than black.
        if (cambiarFondo) {
            L1.setBackgroundResource(R.color.negro);
            btnSeparador.setBackgroundResource(R.drawable.boton_cambio_constraste);
            total_comanda.setBackgroundResource(R.color.grisfuerte);
        }

        // Above version 9.5 the drawable replaces the black set on the nav layout; colorFondo
        // outside 0 to 2 keeps it.
        if (version > 9.5) {
            switch (colorFondo) {
                case 0: {
                    L1.setBackgroundResource(R.drawable.fondoverticalnaranja);
                }
                break;
                case 1: {
                    L1.setBackgroundResource(R.drawable.fondoverticalblanco);
                }
                break;
                case 2: {
                    L1.setBackgroundResource(R.drawable.fondoverticalnegro);
                }
                break;
            }
        }

        // The listener receives this fragment and can use its public fields textoComanda,
        // btnSeparador and layoutBotones.
        btnSeparador.setOnClickListener(new SeparadorModificadoresListener(this));

        return vista;
    }
}
