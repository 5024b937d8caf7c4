/*
 * Adds a length check to DigitsKeyListener's digit, sign and point check. The check runs on the
 * full text the edit would produce, and an edit that passes returns exactly what the parent filter
 * returned.
 */
package unnamed;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import soft.restaurant.comandero.herramientas.InputDecimales;

/**
 * Digits with at most one decimal point, limited to maxAntes digits before the point and
 * maxDespues after it. An edit that would break the limits is rejected.
 */
public class DecimalInputFilter extends DigitsKeyListener {
    public final InputDecimales inputDecimales;
    public final int maxAntes;
    public final int maxDespues;
    public final EditText campo;

    public DecimalInputFilter(InputDecimales inputDecimales, boolean signo, boolean decimal, int maxAntes, int maxDespues, EditText campo) {
        super(signo, decimal);
        this.inputDecimales = inputDecimales;
        this.maxAntes = maxAntes;
        this.maxDespues = maxDespues;
        this.campo = campo;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // super.filter returns null to keep the edit as typed, or a replacement; when it replaces,
        // the check below measures the replacement instead.
        CharSequence salida = super.filter(source, start, end, dest, dstart, dend);
        if (salida != null) {
            source = salida;
            start = 0;
            end = salida.length();
        }
        // Builds the text as it would be after the edit. With maxAntes 3 and maxDespues 2, typing
        // "3" after "12.5" gives "12.53" (2 before, 2 after), which is accepted; a further "4"
        // gives 3 digits after the point, so "" is returned and the key is dropped.
        String resultado = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        int punto = resultado.indexOf('.');
        // Without a point, every character counts as before it.
        int antes = punto < 0 ? resultado.length() : punto;
        int despues = punto < 0 ? 0 : resultado.length() - punto - 1;
        if (antes > maxAntes || despues > maxDespues) {
            return "";
        }
        // Returning null here keeps the edit unchanged.
        return salida;
    }
}
