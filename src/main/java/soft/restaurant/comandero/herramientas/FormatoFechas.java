package soft.restaurant.comandero.herramientas;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates and times of the app. Stored times use yyyy/MM/dd HH:mm:ss; day windows (inicio/fin of
 * products, groups and promotions) are read by their HH:mm[:ss] part.
 */
public class FormatoFechas {
    private static final String FORMATO = "yyyy/MM/dd HH:mm:ss";
    private static final Pattern HORA = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");

    /** Current date and time, e.g. "2024/05/31 14:05:09". */
    public static String obtenerhora() {
        return new SimpleDateFormat(FORMATO, Locale.US).format(new Date());
    }

    /** Time part (HH:mm) of a stored date; text that does not parse is returned unchanged. */
    public static String ConvierteHoraDeFecha(String fecha) {
        try {
            Date date = new SimpleDateFormat(FORMATO, Locale.US).parse(fecha);
            return new SimpleDateFormat("HH:mm", Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return fecha;
        }
    }

    /** True when fecha lies within the last hour: after one hour ago and before now. */
    public boolean comparaFechaunaHora(String fecha) {
        Calendar cal = Calendar.getInstance();
        Date ahora = cal.getTime();
        cal.add(Calendar.HOUR, -1);
        Date unaHoraAtras = cal.getTime();
        try {
            Date date = new SimpleDateFormat(FORMATO, Locale.US).parse(fecha);
            return date.after(unaHoraAtras) && date.before(ahora);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * True when the previous day's window still runs today (it applies and its diasalida is 2,
     * so it ends today at finAnterior) or today's window applies now. Today's window with
     * diasalida 2 ends tomorrow, so only its start is checked.
     */
    public boolean validaDiaAplicacion(boolean aplicaAnterior, int salidaAnterior, String inicioAnterior, String finAnterior,
                                       boolean aplicaActual, int salidaActual, String inicioActual, String finActual) {
        if (aplicaAnterior && salidaAnterior == 2 && comparaDates(inicioAnterior, finAnterior, 2)) {
            return true;
        }
        return aplicaActual && comparaDates(inicioActual, finActual, salidaActual == 2 ? 3 : 1);
    }

    /**
     * Compares the current time with a day window. Modo 1: inicio <= now <= fin (same day).
     * Modo 2: the window started the day before, so now <= fin. Modo 3: the window ends the next
     * day, so now >= inicio. Times that do not parse never match.
     */
    public boolean comparaDates(String inicio, String fin, int modo) {
        Calendar cal = Calendar.getInstance();
        int ahora = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        int segundosInicio = segundosDelDia(inicio);
        int segundosFin = segundosDelDia(fin);
        switch (modo) {
            case 1:
                return segundosInicio >= 0 && segundosFin >= 0 && ahora >= segundosInicio && ahora <= segundosFin;
            case 2:
                return segundosFin >= 0 && ahora <= segundosFin;
            case 3:
                return segundosInicio >= 0 && ahora >= segundosInicio;
            default:
                return false;
        }
    }

    /** Seconds since midnight of the first HH:mm[:ss] in texto, or -1. */
    private static int segundosDelDia(String texto) {
        if (texto == null) {
            return -1;
        }
        Matcher m = HORA.matcher(texto);
        if (!m.find()) {
            return -1;
        }
        int segundos = m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + segundos;
    }
}
