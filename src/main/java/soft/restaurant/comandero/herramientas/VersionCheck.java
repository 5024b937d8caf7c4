/*
 * Compares the installed app version with one published on the configured server. getData reads
 * the installed code and name from the package manager, downloads the server's info file as JSON
 * and fills the fields. isNewVersionAvailable then compares the two dotted version names part by
 * part, so it needs a successful getData first, or the names are null. The download URL is only
 * built here, not fetched.
 */
package soft.restaurant.comandero.herramientas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import soft.restaurant.comandero.entidades.Servidor;

import timber.log.Timber;

public class VersionCheck {
    public int currentVersionCode;
    public int latestVersionCode;
    public String currentVersionName;
    public String latestVersionName;
    public String downloadUrl;

    /**
     * The context is not kept; every field stays at its default until getData runs.
     */
    public VersionCheck(Context mContext) {

    }

    /**
     * Errors are logged, not thrown. Returns the body with a newline after each line, the part
     * read before a failure, or an empty string when nothing came back.
     */
    public static String readUrlContent(URL url) {
        BufferedReader reader = null;
        HttpURLConnection urlc = null;
        StringBuilder builder = new StringBuilder();
        try {
            urlc = (HttpURLConnection) url.openConnection();
            // Timeouts are 1 s to connect and 2 s per read, so an unreachable server fails fast.
            // This is blocking network I/O and must not run on the main thread.
            urlc.setConnectTimeout(1000);
            urlc.setRequestMethod("GET");
            urlc.setReadTimeout(2000 /* milliseconds */);
            urlc.setUseCaches(false);
            urlc.connect();
            reader = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
            if (urlc != null) {
                urlc.disconnect();
            }
        }
        return builder.toString();
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public String getDownloadURL() {
        return downloadUrl;
    }
    public int getLatestVersionCode() {
        return latestVersionCode;
    }
    public String getLatestVersionName() {
        return latestVersionName;
    }

    public boolean getData(Context context, int d) {
        Servidor s = new Servidor(context);
        // Without a configured server nothing is fetched and false is returned.
        if (s.getServidor() != null) {
            String update = s.getServidor() + "/info/info.txt";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = pInfo.versionCode;
                currentVersionName = pInfo.versionName;
                URL url = new URL(update);
                String content = readUrlContent(url);
                // An empty body, from a failed request or an empty file, gives false with the
                // installed version already stored. A body that is not JSON or lacks versionCode
                // or versionApp throws JSONException, also giving false.
                if (content.length() > 0) {
                    JSONObject properties = new JSONObject(content);
                    latestVersionCode = properties.getInt("versionCode");
                    latestVersionName = properties.getString("versionApp");
                    downloadUrl = s.getServidor()+"/info/up.dll";
                    Log.d("Message", "Datos obtenidos con exito");
                    return true;
                }
            } catch (JSONException | IOException | PackageManager.NameNotFoundException e) {
                Timber.e(e);

            }
        }
        return false;
    }

    public boolean isNewVersionAvailable() {
        String instalada = getCurrentVersionName();
        String nuevo = getLatestVersionName();
        boolean actualiza = false;
        // Pattern.quote is needed because split takes a regex, and a bare dot would match any
        // character.
        String[] nuevoArray = nuevo.split(Pattern.quote("."));
        String[] instaladoArray = instalada.split(Pattern.quote("."));
        // Only names with the same number of parts are compared, and the first differing part
        // decides. For example, 1.4.10 against installed 1.4.9 gives true at 10 > 9, while 1.5
        // against 1.4.9 differs in length and gives false. A non-numeric part makes parseInt throw
        // out of this method.
        if (nuevoArray.length == instaladoArray.length) {
            for (int o = 0; o < nuevoArray.length; ++o) {
                int nuevoParte = Integer.parseInt(nuevoArray[o]);
                int instaladoParte = Integer.parseInt(instaladoArray[o]);
                if (nuevoParte > instaladoParte) {
                    actualiza = true;
                    break;
                }
                // Una parte más antigua decide que no hay versión nueva
                if (nuevoParte < instaladoParte) {
                    break;
                }
            }
        } else {
            // On a part-count mismatch, records the installed first part as a Crashlytics custom
            // key; any failure while doing so is ignored.
            if (!instaladoArray[0].isEmpty()){
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("VersionActual", instaladoArray[0]);
                } catch (Exception e){
                }

            }
            Timber.e("El versionado de los servicios es diferente");

        }
        return actualiza;
    }

}
