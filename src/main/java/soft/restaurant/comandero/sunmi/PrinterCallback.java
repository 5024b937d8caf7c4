/*
 * Callback contract that receives a printer result string and hands it back.
 */
package soft.restaurant.comandero.sunmi;

/**
 * * Printer return callback
 */
public interface PrinterCallback {

    void onReturnString(String result);

    String getResult();
}
