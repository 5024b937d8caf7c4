/*
 * Runs the license registration screen: onCreate applies the saved dark-background choice, makes
 * sure a device UUID file exists on external storage, and wires the Registro button to a
 * LicenciaClickListener built with this activity. Registration starts in aceptar, reached from
 * continuaRegistroLicencia or from a permission result with both permissions granted, and only
 * runs a RegistroAplicacion when the device is online. The static helpers turn a byte array into
 * an uppercase hex SHA-1 string.
 */
package soft.restaurant.comandero.licenciamiento;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.RegistroAplicacion;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.Orientacion;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.herramientas.VerificaConexion;
import soft.restaurant.comandero.interfaces.ILicenciaMethods;

import unnamed.LicenciaClickListener;

public class Licencia extends Activity implements ILicenciaMethods {


    /**
     * Read from the "CambiarFondo" entry of the "Configuracion" preferences in onCreate, keeping
     * false when the entry is absent; true switches the screen to the black contrast look.
     */
    public boolean cambiarFondo = false;



    /**
     * Writes each byte as two uppercase hex digits, high nibble first, so the result is twice the
     * input length and an empty array gives "".
     */
    public static String bytesToHex(byte[] in) {
        final char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[in.length * 2];
        for (int i = 0; i < in.length; i++) {
            // The 0xFF mask undoes sign extension: byte -1 becomes 255, giving hexArray[15] twice,
            // "FF"; without it, v >>> 4 on -1 would index far past the table.
            int v = in[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * SHA-1 yields 20 bytes, so the result is a 40-character uppercase hex string.
     */
    public static String getSHA1(byte[] bytes) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        digest.update(bytes);
        return bytesToHex(digest.digest());
    }

    /**
     * Called through ILicenciaMethods; it goes straight to aceptar.
     */
    @Override
    public void continuaRegistroLicencia() {
        aceptar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] strings, @NonNull int[] grantResults) {
        boolean puedePedirOtraVez= false;
        // Only request code 1 is handled; results for any other code fall through the switch and
        // are ignored.
        switch (requestCode) {
            case 1: {
                boolean rationaleEscritura = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                boolean rationaleTelefono = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.READ_PHONE_STATE");
                //Funciona cuando antes fueron rechazados los permisos, por lo que dependiendo de esto pide otra vez el permiso(si=true) (No=false) el
                // permiso ya no se puede volver pedir hasta que se desinstale la app o limpie datos o pruebe en un ds diferente
                puedePedirOtraVez= (rationaleTelefono)&&(rationaleEscritura) ? true : false;
                // Registration starts only when grantResults[0] and grantResults[1] are both
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    aceptar();

                } else {
                // When puedePedirOtraVez is false, the general dialog explains the permissions;
                // otherwise Util.verificarPermisos is called with 2 and this activity.
                if (!puedePedirOtraVez){
                    InicializaDialogos.getInstance(getFragmentManager()).showDialogoGeneral(getString(R.string.tituloPermisos),getString(R.string.permisosEscritura));
                }else{
                    Util.verificarPermisos(this,2, this);
                }

                }
                return;
            }
        }

    }

    /**
     * Each call builds a new RegistroAplicacion bound to this activity and executes it; offline,
     * only the no-connection toast is shown and nothing is retried.
     */
    public void aceptar() {

        if (VerificaConexion.isOnline(getApplicationContext())) {
            RegistroAplicacion registroAplicacion = new RegistroAplicacion(this);
            registroAplicacion.execute();

        } else {
         ToastPersonalizado.getInstance(this).showToastSinConexion();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferencias = getSharedPreferences("Configuracion", MODE_PRIVATE);
        cambiarFondo = preferencias.getBoolean("CambiarFondo",cambiarFondo);
        setContentView(R.layout.activity_licencia);
        Button aceptar = findViewById(R.id.Registro);
        final LinearLayout fondoLicencia = findViewById(R.id.fondoLicencia);
        Drawable colorNegro;
        ActionBar actionBar = getActionBar();



        // With no stored UUID, a random one is generated and its string is passed to
        // Util.generateUUIDSerialNumberAndroidDevice; otherwise the file at
        // Android/data/NAMEFILE/KEY under external storage is read.
        if(!Util.validaSiExisteUUID()) {
                 UUID uuHashDeviceSerialNumber = UUID.randomUUID();
                 String id = uuHashDeviceSerialNumber.toString();
                 Util.generateUUIDSerialNumberAndroidDevice(id);
             } else {

                 File myExternalFile = null;

                     File path = Environment.getExternalStorageDirectory();
                     File directory = new File(path + "/Android/data/" + Util.NAMEFILE + "/" + Util.KEY);
                     myExternalFile =directory;
                     StringBuilder text = new StringBuilder();

                     try {
                         BufferedReader br = new BufferedReader(new FileReader(myExternalFile));
                         String line;
                         // Lines are joined with no separator, and a read error is printed and
                         // keeps whatever text was read before it.
                         while ((line = br.readLine()) != null) {
                             text.append(line);
                         }
                         br.close();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     String s = text.toString();


             }


        // Dark mode paints the action bar, when there is one, and the layout black, and swaps the
        // button to the contrast drawable.
        if (cambiarFondo){

            if (actionBar != null) {
                colorNegro = new ColorDrawable(getResources().getColor(R.color.negro));
                actionBar.setBackgroundDrawable(colorNegro);
            }

            fondoLicencia.setBackgroundResource(R.color.negro);
            aceptar.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }


        Orientacion.CambiaOrientacion(this);

        // The listener gets this activity, which implements ILicenciaMethods.
        aceptar.setOnClickListener(new LicenciaClickListener(this));



    }





    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Not calling super turns off the default back behaviour, so Back does not close this screen.
     */
    @Override
    public void onBackPressed() {


    }

}
