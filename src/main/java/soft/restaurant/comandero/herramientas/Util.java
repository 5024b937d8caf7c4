/*
 * Static helpers used across the app. They locate and delete a downloaded installer at the root of
 * external storage, and keep a per-device identifier in a file on external storage. They also
 * check and request runtime permissions, toggle the soft keyboard, read hardware identifiers,
 * check Play Services and turn product lists into JSON payment items. The identifier file sits
 * under Android/media/NAMEFILE/KEY on API levels above 28 (P) and under Android/data otherwise,
 * and the four identifier methods must agree on that path. All permission requests here use
 * request code 1, so the Activity's result callback cannot tell them apart by code.
 */
package soft.restaurant.comandero.herramientas;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.MercadoPagoItemModel;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.interfaces.ILicenciaMethods;

public class Util {
    public static final String AMEX = "AMEX";
    public static final String VISA = "Visa";
    public static final String MASTERCARD = "MasterCard";
    /**
     * Not final, yet obtenerUUIDDispositivo spells this name and NAMEFILE out as literals, so
     * changing either at run time makes writing and reading use different files.
     */
    public static String KEY = "unique_key_android_device";
    public static String NAMEFILE = "AndroidDeviceSerialNumberSystem";

    public static final String URLTEAMVIEWER = "https://storage.example/instaladores/complementos/teamviewer.apk";
    public static final String TEAMVIEWER_PACKAGE = "com.teamviewer.quicksupport.market";

    public static final String bzpay ="bzpay";

    public static final String smartpayment = "smartpayment";
    public static final String mercadopago = "mercadopago";
    public static final String getnet = "getnet";
    public static final String netpaymini = "netpaymini";
    public static final String srpago = "srpago";
    //Payments codi
    public static final String codi = "codi";
    public static final String APPNSPAYMENTSFORNETPAYMINI = "com.nationalsoft.nspaymentsnetpaymini";
    public static final String NSPAYMENTSFORNETPAYMINI = "com.nationalsoft.netpaymini";
    public static final String OUTFILE = "payservicemp.apk";
    public static final String URLDEMO = "https://storage.example/instaladores/payments/demo.apk";
    public static final String URLPRODUCTIVO = "https://storage.example/instaladores/payments/payments.apk";
    public static final String URLPRODUCTIVONETPAYMINI = "https://storage.example/instaladores/payments/netpaymini.apk";
    public static final String NSPAYMENTS = "com.nationalsoft.nspayments";
    public static final String EFECTIVO = "Efectivo";
    /**
     * 200 * 1024 * 1024 = 209715200.
     */
    public static final int TWO_HUNDRED_MB_IN_BYTES = 209715200;
    public ILicenciaMethods iLicenciaMethods;

    public static boolean tienearchivoinstaladorpayments(){
        // Same path as obtenerPathApk and eliminaapkdescargado; only existence is checked, not
        // size or content.
        String path = Environment.getExternalStorageDirectory().toString() + "/" + Util.OUTFILE;
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }
    public static boolean eliminaapkdescargado(){
        String path = Environment.getExternalStorageDirectory().toString() + "/" + Util.OUTFILE;
        File file = new File(path);
        if (file.exists()) {
            // Returns true once the file was found, whether or not delete() succeeded.
            file.delete();
            return true;
        }
        return false;
    }

    public static String obtenerPathApk() {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + OUTFILE;
        File file1 = new File(path);
        return file1.getAbsolutePath();
    }

    /**
     * Overwrites the key file with deviceSerial. mkdir creates only the last directory level, so a
     * missing Android/media or Android/data parent makes the FileWriter throw, and the IOException
     * is only printed.
     */
    public static void generateUUIDSerialNumberAndroidDevice(String deviceSerial) {
        try {
            File parentDirectory;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                parentDirectory = new File(Environment.getExternalStorageDirectory(), "/Android/media/" + NAMEFILE);
            } else {
                parentDirectory = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + NAMEFILE);
            }
            if (!parentDirectory.exists()) parentDirectory.mkdir();
            File childDirectory = new File(parentDirectory, KEY);
            FileWriter fileWriter = new FileWriter(childDirectory);
            fileWriter.append(deviceSerial);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String obtenerUUIDDispositivo() {
        StringBuilder text = null;
        File root = Environment.getExternalStorageDirectory();
        File fileWithinMyDir;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            fileWithinMyDir = new File(root, "/Android/media/AndroidDeviceSerialNumberSystem/unique_key_android_device");
        } else {
            fileWithinMyDir = new File(root, "/Android/data/AndroidDeviceSerialNumberSystem/unique_key_android_device");
        }
        // Lines are joined without separators. When the file is missing or unreadable, the
        // exception is printed and an empty string is returned, never null.
        text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileWithinMyDir));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Lists two permissions, while verificaPermisoDeEscritura and verificarPermisos also cover
     * CAMERA.
     */
    public static String[] permisos() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    }


    public static void cambiarcolormenuitem(MenuItem mi, String title) {
        SpannableString s = new SpannableString(title);
        // Colors the whole title white by spanning from 0 to its length.
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
        mi.setTitle(s);
    }


    public static boolean verificaPermisoDeEscritura(Activity activity) {

        int statusWriteExternalStorage = activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int statusReadPhoneState = activity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        int statusCameraPermissions=activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA);

        boolean permisowrite = statusWriteExternalStorage == PackageManager.PERMISSION_GRANTED;
        boolean permisophonestate = statusReadPhoneState == PackageManager.PERMISSION_GRANTED;
        boolean permisocamera = statusCameraPermissions == PackageManager.PERMISSION_GRANTED;

        // True only when write storage, phone state and camera are all granted.
        return permisowrite && permisophonestate &&  permisocamera;
    }

    /***
     * @param opcion == 1 manda llamar el dialogo acerca de
     *               opcion == 2 continuar con el cuadro de registro de licencia
     */
    public static void verificarPermisos(Activity activity, int opcion, ILicenciaMethods iLicenciaMethods) {
        // When any of the three is missing, this only requests them with code 1 and returns
        // without running the chosen action, so the caller has to repeat it from its permission
        // result. opcion 1 opens the about dialog, 2 calls continuaRegistroLicencia, and any other
        // value does nothing.
        if (!verificaPermisoDeEscritura(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 1);
        } else {
            switch (opcion) {
                case 1://Acerca De
                    InicializaDialogos.getInstance(activity.getFragmentManager()).showDialogoAcercade(true);
                    break;
                case 2:
                    // The listener is only touched here, so it may be null when opcion is not 2.
                    iLicenciaMethods.continuaRegistroLicencia();
                    break;
            }
        }
    }

    public static void mostrarTeclado(Context mContext) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard already
        // shows can hide it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void ocultarTeclado(Context mContext) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    public static String getDeviceId(Activity act) {
        // Stays null when READ_PHONE_STATE is not granted yet; the permission is requested and
        // null returned.
        String androidId = null;

        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            // From API 26 the serial comes from Build.getSerial(), which can throw when access is
            // refused; that case yields the literal unknown.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    androidId = android.os.Build.getSerial();
                } catch (Exception e) {
                    e.printStackTrace();
                    androidId = "unknown";
                }
            } else {
                androidId = android.os.Build.SERIAL;
            }
            // A null from either source falls back to Build.SERIAL.
            if (androidId != null) return androidId;
            else {
                androidId = android.os.Build.SERIAL;
                return androidId;
            }
        }
        return androidId;
    }

    public static boolean solicitarPermisos(Activity act, String... permissions) {
        // True when act or permissions is null or every permission is granted. At the first
        // missing one, the whole array is requested with code 1, the loop stops and false is
        // returned.
        boolean allPermisos = true;
        if (act != null && permissions != null) {
            for (String permiso : permissions) {
                if (ContextCompat.checkSelfPermission(act, permiso) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(act, permissions, 1);
                    allPermisos = false;
                    break;
                }
            }
        }
        return allPermisos;
    }

    //METODOS PARA VALIDAR QUE LA APP EXISTE EN FORMA GENERAL----------------------------------------------------------------------------

    public static boolean validapaymentinstalada(Context pContext, String pPackagePayment) {
        // Linear scan of installed applications for an exact packageName match; only the name is
        // compared.
        boolean payinstalada = false;
        final List<ApplicationInfo> applicationInfoList = pContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            if (applicationInfo.packageName.equals(pPackagePayment)) {
                payinstalada = true;
                break;
            }
        }
        return payinstalada;
    }


    public static boolean validaSiExisteUUID() {
        File root = Environment.getExternalStorageDirectory();
        File file;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            file = new File(root, "/Android/media/" + NAMEFILE + "/" + KEY);
        } else {
            file = new File(root, "/Android/data/" + NAMEFILE + "/" + KEY);
        }
        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    public static String retornarUUDISerialNumber() {
        // When no file exists, a random UUID (36 characters with four hyphens) is written first
        // and then read back. Both branches return the file content with hyphens removed, 32 hex
        // characters for a generated value, or an empty string if the write failed.
        String UUID = "";
        if (validaSiExisteUUID()) {
            UUID = obtenerUUIDDispositivo().replace("-", "");
        } else {
            String UUIDs = java.util.UUID.randomUUID().toString();
            generateUUIDSerialNumberAndroidDevice(UUIDs);
            UUID = obtenerUUIDDispositivo().replace("-", "");
        }
        return UUID;
    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 counts; without it the loop ends and an empty
                // string is returned, as it is on any exception.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Masking with 0xFF stops sign extension, so byte -1 prints ff instead of
                    // ffffffff. Digits are not zero-padded, so bytes 0x0A and 0x1B give a:1b after
                    // the trailing colon is cut.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                // Drops the trailing colon; an empty address array leaves the builder empty and
                // returns an empty string.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }


    public static boolean checkPlayServices(Activity activity) {
        // Request code passed to the error dialog, returned to the Activity's result callback.
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false; a user-resolvable one also shows the Play
        // Services dialog first.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("ConfigRed", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static String listaProductosMPjson(List<Productos> pListaProductos) {
        List<MercadoPagoItemModel> items = new ArrayList<>();
        // Each product maps to one item, with currency fixed to MXN and its description used as
        // both title and description; an empty list serializes to [].
        for (Productos productos : pListaProductos) {
            MercadoPagoItemModel item = new MercadoPagoItemModel();
            item.setCurrencyId("MXN");
            item.setDescription(productos.getDescripcion());
            item.setId(productos.getIdproducto());
            item.setQuantity(productos.getCantidad());
            item.setTitle(productos.getDescripcion());
            item.setUnitPrice(productos.getPrecio());
            items.add(item);
        }
        Gson gson = new Gson();
        String json = gson.toJson(items);
        return json;
    }

}
