package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.entidades.Servidor;
import soft.restaurant.comandero.herramientas.ToStringConverterFactory;
import soft.restaurant.comandero.interfaces.interfaceseasygoband.ServicesAPI;

/**
 * Pay button of Comanda_Lista (a click listener, not an activity). It first asks the POS server
 * for the wristband service codes of the account; ServicesCallback then starts the wristband flow
 * or, with no service codes, the normal payment (PagarCuenta).
 */
public class ComandaServicesActivity implements View.OnClickListener {
    public final Comanda_Lista comandaLista;

    public ComandaServicesActivity(Comanda_Lista comandaLista) {
        this.comandaLista = comandaLista;
    }

    @Override
    public void onClick(View view) {
        ServicesAPI services = StringUtils2.creaRetrofit(new Servidor(this.comandaLista).getServidor())
                .addConverterFactory(new ToStringConverterFactory())
                .build()
                .create(ServicesAPI.class);
        services.findServicecodes(this.comandaLista.idCuenta).enqueue(new ServicesCallback(this));
    }
}
