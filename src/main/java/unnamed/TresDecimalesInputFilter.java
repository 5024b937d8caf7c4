package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.herramientas.InputDecimales;

/**
 * Quantities: digits with at most one decimal point and at most three decimals. An edit that
 * would add a fourth decimal is rejected.
 */
public class TresDecimalesInputFilter extends DecimalInputFilter {

    public TresDecimalesInputFilter(InputDecimales inputDecimales, boolean signo, boolean decimal, EditText campo) {
        super(inputDecimales, signo, decimal, Integer.MAX_VALUE, 3, campo);
    }
}
