package unnamed;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.util.regex.Pattern;

import soft.restaurant.comandero.herramientas.InputDecimales;

/**
 * Accepts only digits and one point, with at most maxAntesPunto digits before the point and
 * maxDespuesPunto after it (e.g. 3 and 2 accept "123.45" but not "1234" or "1.234").
 */
public class DecimalInputFilter extends DigitsKeyListener {
    public final InputDecimales inputDecimales;
    public final EditText campo;
    private final Pattern patron;

    public DecimalInputFilter(InputDecimales inputDecimales, boolean signo, boolean decimal, int maxAntesPunto, int maxDespuesPunto, EditText campo) {
        super(signo, decimal);
        this.inputDecimales = inputDecimales;
        this.campo = campo;
        this.patron = Pattern.compile("\\d{0," + maxAntesPunto + "}(\\.\\d{0," + maxDespuesPunto + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtrado = super.filter(source, start, end, dest, dstart, dend);
        if (filtrado != null) {
            source = filtrado;
            start = 0;
            end = filtrado.length();
        }
        String resultado = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        if (!patron.matcher(resultado).matches()) {
            return dest.subSequence(dstart, dend);
        }
        return filtrado;
    }
}
