/*
 * Three void callbacks, each keyed by an int plus a String reference or a boolean.
 */
package soft.restaurant.comandero.interfaces;

public interface ICuentas {
    void cancelarPagare(int application, String referencia);
    void imprimirPagare(int application, String referencia);
    void mostrarPagares(int idcuenta,boolean tipotarjeta);
}
