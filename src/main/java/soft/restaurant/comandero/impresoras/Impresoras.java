/*
 * Drives a printer with ESC/POS byte sequences and decides which devices count as supported. The
 * print methods each get a printer from Printer.newInstance. They write raw command bytes straight
 * to it and text through a PrintWriter on its output stream, then flush and close, logging any
 * failure instead of throwing it. toRasterBytes turns a Bitmap into a one-bit raster block that
 * imprimeBitmapEcLinePOS sends, and its crop width comes from the shared, mutable paperWidth.
 * obtenerNombreArchivo reads the ticket format table to find an image file named in the active
 * station's row, which cargaImagen can then decode.
 */
package soft.restaurant.comandero.impresoras;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.fenrelor.device.Printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;

import org.apache.commons.lang3.ArrayUtils;

import soft.restaurant.comandero.entidades.Estacion;
import soft.restaurant.comandero.sqlite.TablasBD;

import timber.log.Timber;

public class Impresoras {

    /**
     * Manufacturer and model strings are matched against Build values by exact, case-sensitive
     * equality in the compatibility checks below.
     */
    public static final String SUNMI = "SUNMI";
    public static final String WPOSTAB = "WPOS-TAB";
    public static final String POSECLINE102 = "POSIN";
    public static final String WPOS_MANUFACTURER = "Weipass";
    public static final String WPOS_MODEL = "WPOS-3";
    public static final String WPOS_DEVICE = "msm8909";
    public static final String WPOSTAB_MANUFACTURER = "Wiseasy";
    public static final String SUNMIV1MODEL = "V1s-G";
    public static final String SUNMIV1UBMODEL = "V1s-UB";
    public static final String SUNMIV2MODEL = "V2";
    public static final String SUNMIV2MODEL_NICK = "V2_PRO-LA";
    public static final String SUNMIP2EU = "P2-EU";
    public static final String IMIN = "iMin";
    public static final String IMIN_MODEL = "M2-Pro";

    public static final String UROVO = "UBX";
    public static final String UROVO_I9100 = "i9100";
    public static final String UROVO_I9100W = "i9100/W";

    private static final byte[] LF = new byte[]{10};
    private static final byte[] CUT_PAPER = {'\n', '\n', '\n', '\n', 29, 86, 1};

    /**
     * ESC @ resets printer settings, and it is written before each print job so earlier alignment
     * or modes do not carry over.
     */
    public static byte[] initCommand = {27, 64};
    /**
     * ESC a 1 selects centered justification for the text or image that follows.
     */
    public static byte[] justifyCenterCommand = {27, 97, 1};


    /**
     * Maximum raster width in dots that toRasterBytes emits; wider bitmaps are cropped on the
     * right, not scaled, and because this field is public and mutable a change affects every later
     * conversion.
     */
    public static int paperWidth = 576; // anchura predeterminada

    public static void EjecutarAutoCutterEcLinePos(){
        try {
            Printer pt = Printer.newInstance();
            PrintWriter print = new PrintWriter(pt.getOutputStream());

            // Three empty lines advance the paper before ESC followed by 'i', the ESC/POS cut
            // command, goes out on the line below.
            print.println();
            print.println();
            print.println();
            print.print(new char[] { 0x1B, 'i' });

            print.flush();
            print.close();
        }
        catch (Exception e) {
            Timber.e(e);
        }
        catch (Throwable e) {
            // Reached only for Errors, since Exceptions are handled above; the trace goes to
            // standard error as well as the log.
            e.printStackTrace();
            Timber.e(e);
        }
    }

    /**
     * Captured once when the class loads; model is also read by esCompatibleBzPay.
     */
    public static String fabricante = Build.MANUFACTURER;
    public static String model = Build.MODEL;

    /**
     * PrintWriter on an OutputStream buffers its text, so the raw reset and centering bytes
     * written to the printer reach it before msg, which is only sent on flush.
     */
    public static void EnviarImprimirECLinePosPrinter(String msg){

        try{
            Printer pt = Printer.newInstance();
            PrintWriter print = new PrintWriter(pt.getOutputStream());
            pt.write(initCommand);
            pt.write(justifyCenterCommand);

            print.println(msg); // lo que mandamos imprimir.

            print.flush();

            print.close();
        }
        catch (Exception e) {
            Timber.e(e);
        }
        catch (Throwable e) {
            e.printStackTrace();
            Timber.e(e);
        }

    }

    /**
     * Convierte un bitmap al formato RASTER de 1 bit por píxel.
     */
    public static byte[] toRasterBytes(Bitmap bmp, boolean doubleWidth, boolean doubleHeight) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // Columns past paperWidth are dropped, while height is never limited.
        if (width > paperWidth) {
            width = paperWidth;
        }

        // Ancho en bytes, redondeado hacia arriba
        int widthBytes = ((width + 7) / 8);

        // GS v 0, then the mode byte, then width in bytes and height in dots, each low byte first;
        // e.g. a 100x300 bitmap gives widthBytes (100+7)/8 = 13, so xL=13, xH=0, yL=300&0xFF=44,
        // yH=1.
        byte[] header = new byte[]{
                0x1D, 0x76, 0x30, 0x00,
                (byte) (widthBytes & 0xFF),
                (byte) ((widthBytes >> 8) & 0xFF),
                (byte) (height & 0xFF),
                (byte) ((height >> 8) & 0xFF)
        };

        // Zero-initialized, so pixels never set print as white and the padding bits at the end of
        // each row stay 0.
        byte[] imgBytes = new byte[widthBytes * height];

        // Modo de escala
        if (doubleWidth) header[3] |= 0x01;
        // Bit 0x01 doubles width and 0x02 doubles height; setting both gives mode 3, quadruple
        // size.
        if (doubleHeight) header[3] |= 0x02;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = bmp.getPixel(x, y);
                // Only the low byte of the ARGB int, the blue component, is tested, and a dot is
                // black when it is below 128, so a pure red pixel (blue 0) prints black.
                int lum = color & 0xFF;

                if (lum < 128) {
                    // Rows are packed most significant bit first: pixel (10, 2) with widthBytes 13
                    // goes to byte 2*13 + 10/8 = 27, bit 0x80 >> 2 = 0x20.
                    int byteIndex = (y * widthBytes) + (x / 8);
                    imgBytes[byteIndex] |= (0x80 >> (x % 8));
                }
            }
        }

        return ArrayUtils.addAll(header, imgBytes);
    }

    /**
     * Carga una imagen desde archivo.
     */
    public static Bitmap cargaImagen(File f) {
        // Returns null when the file is null or absent; decodeFile itself also returns null for
        // data it cannot decode.
        if (f != null && f.exists()) {
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        }
        return null;
    }

    /**
     * Convierte un Bitmap a byte[] PNG.
     */
    public static byte[] convertirBmpToByte(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Verifica si el modelo es compatible.
     */
    public static boolean esCompatible(String manufacturer, String model) {
        // When the manufacturer matches, model must be non-null, because a switch on a null String
        // throws NullPointerException.
        if (TextUtils.equals(SUNMI, manufacturer)) {
            switch (model) {
                case SUNMIV1MODEL:
                case SUNMIV1UBMODEL:
                case SUNMIV2MODEL_NICK:
                case SUNMIV2MODEL:
                case SUNMIP2EU:
                    return true;
            }
        }
        // Any model from this manufacturer is accepted.
        if (TextUtils.equals(POSECLINE102, manufacturer)) {
            return true;
        }
        if (TextUtils.equals(WPOSTAB_MANUFACTURER, manufacturer)) {
            switch (model) {
                case WPOSTAB:
                    return true;
            }
        }
        return false;
    }

    // Método para verificar si el dispositivo es compatible con Bz Pay
    public static boolean esCompatibleBzPay() {
        String manufacturer = Build.MANUFACTURER;
        // Compares the static model field captured at class load, not a fresh Build.MODEL,
        // together with the current manufacturer.
        return TextUtils.equals(SUNMI, manufacturer) && (SUNMIP2EU.equals(model));
    }

    // Método para validar si el dispositivo es compatible con Urovo
    public static boolean esCompatibleUrovo() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Only the exact model string i9100/W passes.
        if (TextUtils.equals(UROVO, manufacturer)) {
            switch (model) {
                case UROVO_I9100W:
                    return true;
            }
        }
        return false;
    }

    /**
     * Bitmap must be non-null, since toRasterBytes dereferences it; an exception from there is
     * caught and logged. The still-empty writer is flushed after the direct reset and centering
     * bytes, the raster block follows, and a line terminator ends the job.
     */
    public static void imprimeBitmapEcLinePOS(Bitmap bitmap, boolean doubleWidth, boolean doubleHeight){
        try{
            Printer pt = Printer.newInstance();
            PrintWriter print = new PrintWriter(pt.getOutputStream());

            pt.write(initCommand);
            pt.write(justifyCenterCommand);
            print.flush();

            pt.write(toRasterBytes(bitmap,doubleWidth,doubleHeight));
            print.println(); // lo que mandamos imprimir.
            print.flush();
            print.close();
        }
        catch (Exception e) {
            Timber.e(e);
        }
        catch (Throwable e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }

    /**
     * Returns the image path for the active station's ticket format, or null when no row matches,
     * the flag column is not 1, the name is empty, or the query throws SQLiteException.
     */
    public static File obtenerNombreArchivo(boolean esLogo, Context contexto) {
        String ruta = Environment.getExternalStorageDirectory().toString();
        // Fallback id when no station is active, so the query still runs with this literal.
        String idestacion = "estacion";
        String nombreArchivo = "";
        File archivo = null;
        Estacion estacionActual = Estacion.getEstacionActiva(contexto);
        if (estacionActual != null) {
            idestacion = estacionActual.getIdEstacion();
        }
        try
        {
            TablasBD admin = new TablasBD(contexto);
            SQLiteDatabase db = admin.getWritableDatabase();

            Cursor fila;
            // Both queries put the file name in column 0 and a flag in column 1 that must equal 1,
            // so the read below serves either case.
            if (esLogo) {
                fila = db.rawQuery("SELECT nombrelogo,encabezado FROM formatosticket WHERE idestacion = ?", new String[]{idestacion});
            } else {
                fila = db.rawQuery("SELECT nombrepie,pie FROM formatosticket WHERE idestacion = ?", new String[]{idestacion});
            }
            if (fila != null && fila.getCount()>0) {
                // Only the first matching row is read.
                if (fila.moveToFirst()) {
                    if (fila.getInt(1) == 1) {
                        nombreArchivo = fila.getString(0);
                    }
                }
            }
            if (fila != null) {
                fila.close();
            }
            db.close();
            if (!nombreArchivo.equals("")){
                // Path is the external storage root plus /data/SRM/logos/ and the stored name;
                // existence is not checked here, and cargaImagen returns null for a missing file.
                archivo = new File(ruta + "/data/SRM/logos/"+ nombreArchivo);
            }
        }
        catch (SQLiteException ex)
        {
            Timber.e(ex);
        }

        return archivo;
    }
}
