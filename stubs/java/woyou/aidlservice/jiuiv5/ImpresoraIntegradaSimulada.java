package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN, not part of the app: plays the built-in printer service of the SUNMI devices
 * (woyou.aidlservice.jiuiv5), which is another program on the device and can't be had here. It
 * answers the IWoyouService calls that soft.restaurant.comandero.sunmi.AidlUtil makes and keeps
 * what it was asked to print in {@link #impreso} (text as ISO-8859-1, raw commands as they came,
 * "[IMAGEN wxh]" for bitmaps, "\n" per fed line). A test binds it with Robolectric, e.g.
 * shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component,
 * new ImpresoraIntegradaSimulada.Enlace()).
 */
public class ImpresoraIntegradaSimulada extends Service {
    public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
    public static final ByteArrayOutputStream impreso = new ByteArrayOutputStream();

    @Override
    public IBinder onBind(Intent intent) {
        return new Enlace();
    }

    public static synchronized String textoImpreso() {
        return new String(impreso.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    public static class Enlace extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            synchronized (ImpresoraIntegradaSimulada.class) {
                switch (code - FIRST_CALL_TRANSACTION) {
                    case 3: // printerInit
                        break;
                    case 9: // lineWrap
                        int lineas = data.readInt();
                        for (int i = 0; i < lineas; i++) {
                            impreso.write('\n');
                        }
                        break;
                    case 10: // sendRAWData
                        byte[] datos = data.createByteArray();
                        impreso.write(datos, 0, datos.length);
                        break;
                    case 15: // printTextWithFont
                        byte[] texto = data.readString().getBytes(StandardCharsets.ISO_8859_1);
                        impreso.write(texto, 0, texto.length);
                        break;
                    case 17: // printBitmap
                        Bitmap imagen = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                        byte[] marca = (imagen == null ? "[IMAGEN]" : "[IMAGEN " + imagen.getWidth() + "x" + imagen.getHeight() + "]").getBytes(StandardCharsets.ISO_8859_1);
                        impreso.write(marca, 0, marca.length);
                        break;
                    default:
                        return false;
                }
            }
            reply.writeNoException();
            return true;
        }
    }
}
