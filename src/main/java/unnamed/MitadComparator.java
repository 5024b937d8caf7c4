package unnamed;

import java.util.Comparator;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.entidades.Productos;

/**
 * Orders the captured lines by half: whole (1) first, then first half (2), then second half (3).
 * The sort is stable, so lines of the same half keep their order.
 */
public class MitadComparator implements Comparator<Productos> {
    public final Comanda_Captura_Modificadores captura;

    public MitadComparator(Comanda_Captura_Modificadores captura) {
        this.captura = captura;
    }

    @Override
    public int compare(Productos p1, Productos p2) {
        return Integer.compare(p1.getMitad(), p2.getMitad());
    }
}
