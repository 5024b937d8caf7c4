/*
 * ErrorDictionary names a set of error code strings and turns a code into a dialog shown on the
 * given Activity. validarError matches the code against the constants and picks a message
 * resource. Every branch builds the text as that message, a space, the codigogoguest resource and
 * then a code. It hands that text to the InicializaDialogos instance obtained from the activity's
 * fragment manager.
 */
package soft.restaurant.comandero.entidades.ModelsEasygoband;

import android.app.Activity;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class ErrorDictionary {
    /**
     * Each constant's value equals its name, so the code appended in a message reads the same as
     * the constant.
     */
    public final static String NOT_ENOUGH_BALANCE = "NOT_ENOUGH_BALANCE";
    public final static String ENTITY_DOES_NOT_EXIST = "ENTITY_DOES_NOT_EXIST";
    public final static String TIMEOUT = "TIMEOUT";
    /**
     * A second spelling of the timeout code. validarError treats it like TIMEOUT and appends
     * TIMEOUT, not TIME_OUT, to the message.
     */
    public final static String TIME_OUT = "TIME_OUT";
    public final static String BUSY = "BUSY";
    public final static String NO_MATCH = "NO_MATCH";
    public final static String LIMIT_EXCEEDED = "LIMIT_EXCEEDED";
    public final static String DISABLED_ACCOUNT = "DISABLED_ACCOUNT";
    public final static String DISABLED_GUEST = "DISABLED_GUEST";


    /**
     * A switch on a String throws NullPointerException when error_code is null. Matching is exact
     * and case-sensitive, so "busy" falls to the default branch. activity must be non-null, since
     * every branch calls it.
     */
    public static void validarError(String error_code, Activity activity) {
        switch (error_code) {
            case NOT_ENOUGH_BALANCE:
                // Example: for NOT_ENOUGH_BALANCE the text is the saldoinsuficiente string, a
                // space, the codigogoguest string and then NOT_ENOUGH_BALANCE, with no separator
                // before the code.
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.saldoinsuficiente) + " " + activity.getString(R.string.codigogoguest) + NOT_ENOUGH_BALANCE);
                break;
            case ENTITY_DOES_NOT_EXIST:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.brazaleteinexistente) + " " + activity.getString(R.string.codigogoguest) + ENTITY_DOES_NOT_EXIST);
                break;
            case BUSY:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.lectorocupado) + " " + activity.getString(R.string.codigogoguest) + BUSY);
                break;
            case NO_MATCH:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.lectordesconectado) + " " + activity.getString(R.string.codigogoguest) + NO_MATCH);
                break;
            case TIMEOUT:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.TiempoAgotado) + " " + activity.getString(R.string.codigogoguest) + TIMEOUT);
                break;
            case TIME_OUT:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.TiempoAgotado) + " " + activity.getString(R.string.codigogoguest) + TIMEOUT);
                break;
            case LIMIT_EXCEEDED:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.limiteexcedido) + " " + activity.getString(R.string.codigogoguest) + LIMIT_EXCEEDED);
                break;
            case DISABLED_ACCOUNT:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.cuentadeshabilitada) + " " + activity.getString(R.string.codigogoguest) + DISABLED_ACCOUNT);
                break;
            case DISABLED_GUEST:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.errorOperacion), activity.getString(R.string.huespedinactivo) + " " + activity.getString(R.string.codigogoguest) + DISABLED_GUEST);
                break;
            // Unknown codes get the advertencia title instead of errorOperacion and append the raw
            // error_code as received, so any unlisted code is still shown to the user.
            default:
                InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoGeneral(activity.getString(R.string.advertencia), activity.getString(R.string.verifiquesaldobrazalete) + " " + activity.getString(R.string.codigogoguest) + error_code);
                break;
        }
    }
}
