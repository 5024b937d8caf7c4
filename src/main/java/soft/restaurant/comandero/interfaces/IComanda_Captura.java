/*
 * Declares four void callbacks whose behavior lives entirely in implementers.
 */
package soft.restaurant.comandero.interfaces;

import android.view.View;

public interface IComanda_Captura {

    /**
     * Thirteen positional parameters include runs of booleans and doubles, so swapped same-typed
     * arguments still compile; callers must keep this exact order.
     */
    void onClickProductos(String claveproducto, String nombreproducto, double precio, boolean esmodificador,
                          boolean modificado, String idmovto, int idempleado, double importe,
                          int tipoModificador, boolean enviado, boolean soloedicion,
                          boolean productoencombo, View vie);

    void cambiaValorComandaEnviada(boolean comandaEnviada);

    void enviandocomanda();

    void enviandocomandaprocesofinalizado();
}
