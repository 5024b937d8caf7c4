/*
 * Single no-argument callback; implementers supply whatever it continues.
 */
package soft.restaurant.comandero.interfaces;

public interface ILicenciaMethods {
        void continuaRegistroLicencia();
}
