/*
 * Single no-argument callback; the implementer decides what it starts.
 */
package soft.restaurant.comandero.interfaces;

public interface IComanda_Lista {

    void iniciarEasyGoBand();
}
