/*
 * Single callback receiving an int position and a String identifier.
 */
package soft.restaurant.comandero.interfaces;

public interface IListaPagare {
    void seleccionaItem(int position, String uuidstamp);
}
