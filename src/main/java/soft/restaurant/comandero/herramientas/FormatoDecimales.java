/*
 * Formats amounts as text with a dot for decimals and a comma for thousands, whatever the device
 * locale; the methods differ only in pattern and in minimum and maximum fraction digits. The
 * BigDecimal methods round explicitly with HALF_EVEN before formatting. The double methods rely on
 * DecimalFormat's default rounding, which is also HALF_EVEN. No pattern requires an integer digit,
 * so a value below one prints without a leading zero, e.g. 0.5 as ".50".
 */
package soft.restaurant.comandero.herramientas;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatoDecimales {
    /**
     * Example: 1234567.005 scales to 1234567.00, since the trailing 5 rounds to the even 0, and
     * prints as "1,234,567.00"; 2.355 gives "2.36".
     */
    public static String dosDecimales(BigDecimal cantidad){
        // Starting from the default locale keeps its other symbols, such as the minus sign; only
        // the two separators are forced.
        final DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##", simbolos);
        decimalFormat.setMinimumFractionDigits(2);
        return decimalFormat.format(cantidad.setScale(2, RoundingMode.HALF_EVEN));
    }
    /**
     * Prints two to four decimals: 1.5 gives "1.50", and 1.23456 scales to 1.2346 and prints as
     * "1.2346".
     */
    public static String cuatroDecimales(BigDecimal cantidad){
        final DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.####", simbolos);
        decimalFormat.setMinimumFractionDigits(2);
        return decimalFormat.format(cantidad.setScale(4, RoundingMode.HALF_EVEN));
    }
    public String FormatoparaDecimales(double importe){
        final DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##", simbolos);
        decimalFormat.setMinimumFractionDigits(2);
        return decimalFormat.format(importe);
    }

    public String FormatoDosDecimales(double importe){
        final DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');
        // Has no grouping, so 1234.5 gives "1234.50".
        final DecimalFormat decimalFormat = new DecimalFormat("###.##", simbolos);
        decimalFormat.setMinimumFractionDigits(2);
        return decimalFormat.format(importe);
    }

    /**
     * Prints one or two decimals: 3.0 gives "3.0" and 3.456 gives "3.46".
     */
    public String FormatoUnDecimal(double importe){
        final DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##", simbolos);
        decimalFormat.setMinimumFractionDigits(1);
        return decimalFormat.format(importe);
    }
    public String FormatoTresDecimales(double importe){
        final DecimalFormatSymbols simbolos = new DecimalFormatSymbols(Locale.getDefault());
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');
        // Prints exactly three decimals with no grouping: 1234.5 gives "1234.500".
        final DecimalFormat decimalFormat = new DecimalFormat("###.###", simbolos);
        decimalFormat.setMinimumFractionDigits(3);
        return decimalFormat.format(importe);
    }

}
