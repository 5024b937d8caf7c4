package unnamed;

import soft.restaurant.comandero.Comanda_Lista;

/**
 * Scheduled by Comanda_Lista.programaReintentoServicio after a pending print was sent. On the main
 * thread, and only while the screen is still open, it tells the user if a print is still pending.
 */
public class ReintentoServicioTask implements Runnable {
    public final Comanda_Lista comandaLista;

    public ReintentoServicioTask(Comanda_Lista comandaLista) {
        this.comandaLista = comandaLista;
    }

    @Override
    public void run() {
        this.comandaLista.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!comandaLista.isFinishing()) {
                    Comanda_Lista.muestraImpresionPendiente(comandaLista);
                }
            }
        });
    }
}
