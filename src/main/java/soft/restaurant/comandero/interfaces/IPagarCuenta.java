/*
 * Mostly void callbacks, but validapaymentinstalada and tienemercadopago return booleans and
 * obteneridformadepago returns a String, so implementers must answer before returning.
 */
package soft.restaurant.comandero.interfaces;

public interface IPagarCuenta {

    void enviarpagocodi();

    void enviarpagosrpago(String resultadoSRPago);

    void finalizarpago();

    void PagarCuentaEasyGoBand();

    boolean validapaymentinstalada(String nombrepaquete);

    boolean tienemercadopago();

    void pagarcuenta();

    String obteneridformadepago();

    void tieneturnocerrado();

    void tieneturnoabiertonetpaymini();

    void tieneturnoabierto(int idturno);

    void sinturnoporusuario();

}
