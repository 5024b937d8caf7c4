/*
 * Gathers identifying data about the running Android device into public fields with getters and
 * setters: the secure Android ID, manufacturer, model, OS release, a MAC address, a UUID from
 * Util, the app name and a hardware serial number. Both constructors fill these at construction.
 * The Activity constructor also falls back to the Wi-Fi service for the MAC, and it picks a serial
 * source by API level and READ_PHONE_STATE permission. The Context constructor starts from
 * Build.SERIAL and only re-probes through compruebaUnknown. getSerialNumberForModelsAndroid10
 * tries several system properties in turn before falling back to the Build serial.
 */
package soft.restaurant.comandero.entidades.Clases;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.Util;

public class AndroidDevice {
    public String id_dispositivo;
    public String versionapp;
    public String marca;
    public String modelo;

    public String versionAndroid;

    public String aplicacion;

    public String uuid;

    public String serialNumber;

    public String direccionMac;

    /**
     * On API levels above 26 the serial is read only when READ_PHONE_STATE is granted; otherwise
     * serialNumber stays null. If getSerial fails or reports "unknown", SDK 29 and up probe system
     * properties, and an empty result is mapped back to "unknown". SDK 27 and 28 fall back to
     * Build.SERIAL instead.
     */
    public AndroidDevice(Activity activity) {

        this.id_dispositivo = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        this.modelo = Build.MODEL;
        this.marca = Build.MANUFACTURER;
        this.versionAndroid = Build.VERSION.RELEASE;
        direccionMac = Util.getMacAddress();
        // An empty string from Util means no MAC was found there, so the current Wi-Fi connection
        // info is asked instead.
        if(direccionMac.equals("")){
            direccionMac = getMacAddres(activity);
        }

        this.versionapp = "1.1.114";
        this.aplicacion = activity.getString(R.string.app_name);
        this.uuid=Util.obtenerUUIDDispositivo();
        if(Build.VERSION.SDK_INT>26){
            // the serial number can only be read with READ_PHONE_STATE granted
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            } else {
                try {
                   // getSerial can throw, so the exception is caught and serialNumber stays null,
                   // which the next check turns into "unknown".
                   this.serialNumber = android.os.Build.getSerial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if((serialNumber==null)){
                    serialNumber="unknown";
                }
                if(serialNumber.equals("unknown")){
                if(Build.VERSION.SDK_INT>28){
                    serialNumber=getSerialNumberForModelsAndroid10();
                    if(serialNumber.equals(""))
                        serialNumber="unknown";
                }
                else{
                    serialNumber= android.os.Build.SERIAL;
                }

                }

            }
        }else{
            serialNumber= android.os.Build.SERIAL;
        }

    }


    /**
     * Replaces an "unknown" serial with the system-property probe on API levels above 28;
     * serialNumber must already be non-null because equals is called on it.
     */
    private  void compruebaUnknown( ){

if(Build.VERSION.SDK_INT>28) {
    if (serialNumber.equals("unknown"))
        serialNumber = getSerialNumberForModelsAndroid10();
}
    }


    /**
     * Reads the MAC from the connection info of the WifiManager obtained through the application
     * context.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddres(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        return wInfo.getMacAddress();
    }


    public String getAplicacion() {
        return aplicacion;
    }

    public String getClaveunica() {
        return uuid;
    }

    public String getDireccionMac() {
        return direccionMac;
    }

    public String getId() {
        return id_dispositivo;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Calls android.os.SystemProperties.get by reflection, trying gsm.sn1, ril.serialnumber,
     * ro.serialno and sys.serialnumber in that order and keeping the first non-empty value. If all
     * are empty, it uses Build.getSerial above API 26 or Build.SERIAL otherwise. Any exception,
     * such as a missing class or a refused getSerial, yields "unknown".
     */
    public String getSerialNumberForModelsAndroid10(){
       String serialNumber="";
    try {
        Class<?> c = Class.forName("android.os.SystemProperties");
        Method get = c.getMethod("get", String.class);
         serialNumber=(String) get.invoke(c, "gsm.sn1");
        if(serialNumber.equals(""))
            serialNumber=(String) get.invoke(c, "ril.serialnumber");
        if(serialNumber.equals(""))
            serialNumber=(String) get.invoke(c, "ro.serialno");
        if(serialNumber.equals(""))
            serialNumber=(String) get.invoke(c, "sys.serialnumber");
        if(serialNumber.equals("")){
            if(Build.VERSION.SDK_INT>26){
                serialNumber= Build.getSerial();
            }else{
                serialNumber= Build.SERIAL;
            }
        }

    }
    catch (Exception e) {
        e.printStackTrace();
        serialNumber="unknown";
    }
       return serialNumber ;
    }


    public String getVersionAndroid() {
        return versionAndroid;
    }

    public String getVersionapp() {
        return versionapp;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public void setClaveunica(String clave) {
        this.uuid = clave;
    }

    public void setDireccionMac(String direccionMac) {
        this.direccionMac = direccionMac;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public void setVersionapp(String versionapp) {
        this.versionapp = versionapp;
    }

    /**
     * Unlike the Activity constructor, this one makes no MAC fallback and no permission check. The
     * serial starts as Build.SERIAL, and compruebaUnknown re-probes system properties when that
     * value is "unknown" on API above 28.
     */
    public AndroidDevice(Context context) {
        this.id_dispositivo = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        this.modelo = Build.MODEL;
        this.marca = Build.MANUFACTURER;
        this.versionAndroid = Build.VERSION.RELEASE;
        direccionMac = Util.getMacAddress();


        this.versionapp = "1.1.114";
        this.aplicacion = context.getString(R.string.app_name);
        this.uuid=Util.obtenerUUIDDispositivo();
        this.serialNumber= android.os.Build.SERIAL;
        compruebaUnknown();
    }
}
