/*
 * Drives one PrinterManager held by a shared instance. validatePrinter opens the printer only long
 * enough to read its status code. printTicket lays out a single page from top to bottom with a
 * running y position: each helper draws at y and returns y advanced by what it drew. Logo, text,
 * signature and signature text therefore stack in that order, and a null or empty part takes no
 * space.
 */
package soft.restaurant.comandero.herramientas;

import android.content.Context;
import android.device.PrinterManager;
import android.graphics.Bitmap;

import soft.restaurant.comandero.interfaces.IValidaImpresora;

/**
 * Built-in printer of Urovo ("UBX") terminals: checks its status and prints tickets (logo, text
 * and, when there is one, the signature image with its text).
 */
public class PrintManagerUtil {
    /**
     * Page width for setupPage, the width text wraps to, and the basis for centring images.
     */
    private static final int ANCHO_PAPEL = 384;
    private static final int TAMANO_LETRA = 22;
    private static PrintManagerUtil instance;

    private final PrinterManager printerManager = new PrinterManager();

    /**
     * context is unused. The first call creates the shared instance and later calls return it.
     */
    public static PrintManagerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PrintManagerUtil();
        }
        return instance;
    }

    /**
     * Tells the listener whether the printer is ready, with the error text when it is not; objeto
     * is handed back unchanged.
     */
    public void validatePrinter(IValidaImpresora listener, String objeto) {
        // The printer is closed again before the listener runs. Only status 0 counts as ready.
        printerManager.open();
        int estado = printerManager.getStatus();
        printerManager.close();
        listener.impresoraValida(estado == 0, mensajeEstado(estado), objeto);
    }

    public void printTicket(Bitmap cabecera, String texto, Bitmap pie) {
        printTicket(cabecera, texto, pie, null);
    }

    public void printTicket(Bitmap logo, String texto, Bitmap firma, String textoFirma) {
        printerManager.open();
        printerManager.setupPage(ANCHO_PAPEL, -1);
        int y = 0;
        y = dibujaImagen(logo, y);
        y = dibujaTexto(texto, y);
        y = dibujaImagen(firma, y);
        dibujaTexto(textoFirma, y);
        printerManager.printPage(0);
        printerManager.close();
    }

    private int dibujaImagen(Bitmap imagen, int y) {
        if (imagen == null) {
            return y;
        }
        // Centring example: a 200-wide logo starts at (384 - 200) / 2 = 92. An image wider than
        // the paper starts at 0.
        int x = Math.max(0, (ANCHO_PAPEL - imagen.getWidth()) / 2);
        printerManager.drawBitmap(imagen, x, y);
        return y + imagen.getHeight();
    }

    private int dibujaTexto(String texto, int y) {
        if (texto == null || texto.isEmpty()) {
            return y;
        }
        return y + printerManager.drawTextEx(texto, 0, y, ANCHO_PAPEL, -1, "simsun", TAMANO_LETRA, 0, 0, 0);
    }

    private static String mensajeEstado(int estado) {
        switch (estado) {
            case 0:
                return "";
            case -1:
                return "La impresora no tiene papel.";
            case -2:
                return "La impresora está sobrecalentada.";
            case -3:
                return "Batería baja para imprimir.";
            case -4:
                return "La impresora está ocupada.";
            default:
                // A code with no case keeps its number in the text, e.g. -7 gives "Error en la
                // impresora (-7).".
                return "Error en la impresora (" + estado + ").";
        }
    }
}
