/*
 * Prepares the backup folder on external storage and the monthly log file name. It stores them in
 * the static fields rutabd and nombrePorMes, which ConsultaBD_logs combines into its database
 * path. CrearRuta does the work, and doInBackground runs it off the main thread when the task
 * executes.
 */
package soft.restaurant.comandero.sqlite_logs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class ValidaRuta extends AsyncTask<String, Void, Void> {
    public static String rutabd = "";
    public static String nombrePorMes = "";
    public Context context;

    public ValidaRuta(Context context){
        this.context = context;
    }

    public static void CrearRuta(Context context){
        String ruta = "";
        Date fecha= new Date();
        String Year = "0";
        String Month = "0";

        Calendar fechaGuardar = Calendar.getInstance();
        fechaGuardar.setTime(fecha);
        int anio = fechaGuardar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. Months below 10 get a leading zero: month 3
        // gives "03", so nombrePorMes becomes SRMLogs_ followed by the four-digit year and 03.
        int mes = fechaGuardar.get(Calendar.MONTH) + 1;
        Month = String.valueOf(mes);
        Year = String.valueOf(anio);
        if (mes < 10){
            Month = new StringBuilder().append("0").append(String.valueOf(mes)).toString();
        }

        try{
            File ruteDB = null;
            File directorioExternal = Environment.getExternalStorageDirectory();
            ruta = directorioExternal.toString();
            ruteDB = new File(ruta + "/data/SRM/respaldo");
            rutabd = ruta + "/data/SRM/respaldo/";

            File file = new File(ruteDB, "");
            if (!file.exists()){
                file.mkdirs();
            }
            // nombrePorMes is set only when the directory exists after mkdirs; otherwise it keeps
            // its previous value.
            if (ruteDB.isDirectory()){
                nombrePorMes = "SRMLogs_" + Year + Month;
            }
        }catch (Exception e){
            Timber.Forest.e(e);
        }
    }

    @Override
    public Void doInBackground(String... strings) {
        CrearRuta(context);
        return null;
    }
}
