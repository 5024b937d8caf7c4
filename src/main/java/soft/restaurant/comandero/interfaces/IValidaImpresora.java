/*
 * Single callback delivering a boolean validity result with manufacturer and model strings.
 */
package soft.restaurant.comandero.interfaces;

public interface IValidaImpresora {
    void impresoraValida(boolean esvalida, String manufactur, String model);
}
