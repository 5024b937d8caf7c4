/*
 * Declares payment callbacks with no shared state, all returning void: many take only a View,
 * several take a single String result, and a few pass amounts, ids or flags.
 */
package soft.restaurant.comandero.interfaces;

import android.view.View;

public interface IComanda_Pagar {

    void iniciardialogopropinas(int tipopropina, View vie);

    void enviaradapter(int formapago, int idtarjetapropina);

    void confirmaciondetransaccion(String premisodialogo);

    /**
     * Parameters run double, boolean, int, boolean, double, so two pairs share a type and a swap
     * between them compiles silently; callers and implementers must agree on this order.
     */
    void propinapagosexternos(double importePropinaServidor,boolean esRegistroSplit, int checkformaPago,boolean escuentaSplit,double importeSplit);

    void enviarsplitgetnet(double propina);

    void enviarpagogetnet(String resultadoGetnet);

    void enviarpagosmartpayment(String resultadoSmartPayment);

    void getnet(View vie);

    void enviarpagobzpay(String resultadoBzPay);

    void bzpay(View vie);

    void smartpayment(View vie);

    void netpaymini(View vie);

    void enviarpagonetpaymini(String resultadoNetpay);

    void mercadopago(View vie);

    void enviarpagocodi(String resultadoCodi);

    void codi(View vie);

    void srpago(View vie);
}
