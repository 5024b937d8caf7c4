package unnamed;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import soft.restaurant.comandero.herramientas.InputDecimales;

/**
 * Quantities: digits with at most one decimal point and at most three decimals. An edit that
 * would add a fourth decimal is rejected.
 */
public class TresDecimalesInputFilter extends DigitsKeyListener {
    public final InputDecimales inputDecimales;
    public final EditText campo;

    public TresDecimalesInputFilter(InputDecimales inputDecimales, boolean signo, boolean decimal, EditText campo) {
        super(signo, decimal);
        this.inputDecimales = inputDecimales;
        this.campo = campo;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence salida = super.filter(source, start, end, dest, dstart, dend);
        if (salida != null) {
            source = salida;
            start = 0;
            end = salida.length();
        }
        String resultado = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        int punto = resultado.indexOf('.');
        if (punto >= 0 && resultado.length() - punto - 1 > 3) {
            return "";
        }
        return salida;
    }
}
