/*
 * Builds the order list panel for Comanda_Captura. It gives the activity the ListView,
 * RecyclerView and total label from the inflated layout, resets the total to 0.00 and binds the
 * activity's adapter to the ListView. The RecyclerView is hidden, so the ListView is the visible
 * list. Three sets of stored values drive it: the black high-contrast switch, the version and
 * background choice, and the general order settings that decide whether the folio row appears. The
 * comment text and the order description live in fields that the static accessors read and write
 * for the button listeners.
 */
package soft.restaurant.comandero;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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

import unnamed.SeparatorClickListener;
import unnamed.ComentariosListener;
import unnamed.EnviarComandaClickListener;
import unnamed.CancelarComandaListener;

public class Fragment_Lista extends Fragment {
    public double version = 0;

    /**
     * Written through asignaComentario and read through obtenComentario; null until the first
     * write.
     */
    public String comentario;
    public boolean cambiarFondo;
    public Button btnComentarios;
    public int colorFondo = 0;
    public boolean comandaenviada = false;
    /**
     * Written through setDescripcionComanda and read through getDatosComanda; null until the first
     * call.
     */
    public String descripcionComanda;

    // Accessors used by the click listeners
    public static Button obtenBtnComentarios(Fragment_Lista fragment) {
        return fragment.btnComentarios;
    }

    public static String obtenComentario(Fragment_Lista fragment) {
        return fragment.comentario;
    }

    /**
     * Stores the description and returns the same string, so a caller can assign and use it in one
     * expression.
     */
    public static String setDescripcionComanda(Fragment_Lista fragment, String descripcion) {
        fragment.descripcionComanda = descripcion;
        return descripcion;
    }

    public static String getDatosComanda(Fragment_Lista fragment) {
        return fragment.descripcionComanda;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        Button Enviar = (Button) vista.findViewById(R.id.uxEnviarComanda);
        Button Cancelar = (Button) vista.findViewById(R.id.uxCancelaComanda);
        Button Separador = (Button) vista.findViewById(R.id.uxSeparador);
        btnComentarios = vista.findViewById(R.id.btnComentarios);

        LinearLayout L1 = (LinearLayout) vista.findViewById(R.id.LayoutNavDrawer);

        version = ConsultaSharedPreferences.verificaVersionSR2(getActivity());
        ConsultaSharedPreferences.getorientacion(getActivity());

        LinearLayout total_comanda = (LinearLayout) vista.findViewById(R.id.TotalComanda);
        LinearLayout LFolio = (LinearLayout) vista.findViewById(R.id.lFolioComanda);

        btnComentarios.setVisibility(View.VISIBLE);

        ((Comanda_Captura) getActivity()).Lista = (ListView) vista
                .findViewById(R.id.uxListaComanda);//inicializas la lista
        ((Comanda_Captura) getActivity()).ListaRecycler = vista.findViewById(R.id.uxListaComandaRecycler);

        ((Comanda_Captura) getActivity()).uxTotal = (TextView) vista
                .findViewById(R.id.TotaldeComanda);
        ((Comanda_Captura) getActivity()).uxTotal.setText("0.00");

        // CambiarFondo is read from the Configuracion file, while usarcomandas and
        // solicitarcomanda below come from ConfiguracionGeneral.
        SharedPreferences prefs = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = prefs.getBoolean("CambiarFondo", cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());

        // Runs before the version branch, so above 9.5 the layout found by LayoutNavDrawer loses
        // this black to a drawable, while the buttons, total row and folio row keep the contrast
        // styling.
        if (cambiarFondo) {
            L1.setBackgroundColor(getResources().getColor(R.color.negro));
            Enviar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            Cancelar.setBackgroundResource(R.drawable.boton_cambio_constraste);
            Separador.setBackgroundResource(R.drawable.boton_cambio_constraste);
            btnComentarios.setBackgroundResource(R.drawable.boton_cambio_constraste);
            total_comanda.setBackgroundResource(R.color.negro);
            LFolio.setBackgroundResource(R.color.negro);
        }

        // Example: version 10.0 and colorFondo 1 give the nav layout fondoverticalblanco; any
        // value outside 0 to 2 keeps the earlier background.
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

        ((Comanda_Captura) getActivity()).ListaRecycler.setVisibility(View.GONE);

        SimboloMoneda simbolo = new SimboloMoneda().getInstance();
        // The symbol is loaded with the application context and shown beside the total.
        String sSimbolo = simbolo.CargaSimbolo(getActivity().getApplicationContext());

        TextView txtSimboloMoneda = (TextView) vista.findViewById(R.id.lblSimboloDinero);
        txtSimboloMoneda.setText(sSimbolo);

        ((Comanda_Captura) getActivity()).Lista
                .setAdapter(((Comanda_Captura) getActivity()).adaptador);

        // The OK icon goes to the right of the send button's text at the drawable's own size.
        Drawable okimg = getActivity().getBaseContext().getResources().getDrawable(R.drawable.dialog_ok);

        Enviar.setCompoundDrawablesWithIntrinsicBounds(null, null,
                okimg, null);

        Drawable notas = getActivity().getResources().getDrawable(R.drawable.notes);
        // setCompoundDrawables uses the bounds already on the drawable, so the notes icon is first
        // sized to 60 by 60 pixels, then placed left of the text.
        notas.setBounds(0, 0, 60, 60);
        btnComentarios.setCompoundDrawables(notas, null, null, null);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ConfiguracionGeneral", Context.MODE_PRIVATE);
        boolean usarcomandas = sharedPreferences.getBoolean("usarcomandas", false);
        boolean solicitarcomanda = sharedPreferences.getBoolean("solicitarcomanda", false);
        // The folio row shows only when the activity has a folio and at least one setting is on.
        // For example, a folio with usarcomandas false and solicitarcomanda true shows it. Both
        // default to false, so missing keys leave the row as the layout defines it.
        if (((Comanda_Captura) getActivity()).foliocomanda != null) {
            if ((usarcomandas == true) || (solicitarcomanda == true)) {
                ((LinearLayout) vista.findViewById(R.id.lFolioComanda)).setVisibility(View.VISIBLE);
                ((TextView) vista.findViewById(R.id.txtFolioComanda))
                        .setText(((Comanda_Captura) getActivity()).foliocomanda);

            }
        }

        // Each listener is built with this fragment, whose fields and static accessors it can use.
        Separador.setOnClickListener(new SeparatorClickListener(this));

        btnComentarios.setOnClickListener(new ComentariosListener(this));

        Enviar.setOnClickListener(new EnviarComandaClickListener(this));

        Cancelar.setOnClickListener(new CancelarComandaListener(this));

        return vista;
    }

    /**
     * Uses the same store-and-return pattern as setDescripcionComanda, here for the comment text.
     */
    public static String asignaComentario(Fragment_Lista fragment, String comentario) {
        fragment.comentario = comentario;
        return comentario;
    }

}
