package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.herramientas.InputDecimales;

/**
 * Decimal filter for quantities with up to three decimals (and up to 9 digits before the point).
 */
public class TresDecimalesInputFilter extends DecimalInputFilter {
    public TresDecimalesInputFilter(InputDecimales inputDecimales, boolean signo, boolean decimal, EditText campo) {
        super(inputDecimales, signo, decimal, 9, 3, campo);
    }
}
