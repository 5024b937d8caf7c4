/*
 * Two no-argument void callbacks; implementers decide what each does.
 */
package soft.restaurant.comandero.interfaces;

public interface IMeseroPrincipal {
    void mostrarLoading();
    void ocultarLoading();
}
