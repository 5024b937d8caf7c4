package unnamed;

import android.view.View;

import java.util.ArrayList;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.VerificaConexion;

public class SearchServersClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public SearchServersClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * Starts the LAN search. The list the task fills is created here and bound to the server list,
     * which ConsultaModem shows when it finishes.
     */
    @Override
    public void onClick(View view) {
        if (!VerificaConexion.isOnline(configuracion.getApplicationContext())) {
            ToastPersonalizado.getInstance(configuracion).showToastSinConexion();
            return;
        }
        configuracion.servidoresEncontrados = new ArrayList<>();
        configuracion.adaptador = configuracion.new AdaptadorListaServidores(configuracion, R.layout.elementos_servidores, configuracion.servidoresEncontrados);
        configuracion.listaServidores.setAdapter(configuracion.adaptador);
        configuracion.listaServidores.setVisibility(View.GONE);
        // The on-screen keypad gives its place to the list; Hide servers brings it back.
        if (configuracion.teclado != null) {
            configuracion.teclado.setVisibility(View.GONE);
        }
        configuracion.imagenProcesando.setVisibility(View.GONE);
        configuracion.botonBuscarServidores.setVisibility(View.GONE);
        configuracion.barraProgreso.setVisibility(View.VISIBLE);
        configuracion.textoBuscando.setVisibility(View.VISIBLE);
        configuracion.buscando = true;
        configuracion.consultaModem = configuracion.new ConsultaModem();
        configuracion.consultaModem.execute();
    }
}
