/*
 * Two callbacks with no parameters or results; implementers define what each does.
 */
package soft.restaurant.comandero.interfaces;

public interface IAbrirCuenta {
    void consultandoservidor();
    void restablecerabrircuenta();
}
