/*
 * Shows the user manual as a PDF downloaded from urlManual. onCreate shows a loading dialog,
 * themes the action bar, hides the PDF view and starts PdfDownloadTask. The task reads the whole
 * response body into memory off the main thread. Back on the main thread, it loads the bytes into
 * the view, makes the view visible and dismisses the dialog. A failed download still reaches
 * onPostExecute, which leaves the view empty but visible and closes the dialog.
 */
package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import soft.restaurant.comandero.dialogos.DialogoLoading;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;

public class Manual_usuario extends Activity {
    public PDFView pdfView;
    public DialogoLoading dialogoLoading;
    public int colorFondo = 0;
    /**
     * Passed as the only parameter to PdfDownloadTask in onCreate.
     */
    public String urlManual = "http://manuales.example/movil9/manualusuario.pdf";


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_usuario);
        ActionBar actionBar;

        pdfView = findViewById(R.id.pdfView);

        boolean cambiarFondo = ConsultaSharedPreferences.getCambiarFondo(this);


        InicializaDialogos inicializaDialogos = InicializaDialogos.getInstance(getFragmentManager());
        dialogoLoading = inicializaDialogos.showDialogoLoading("Cargando Manual",
                getString(R.string.espere));

        Orientacion.CambiaOrientacion(this);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
        double version = ConsultaSharedPreferences.verificaVersionSR2(this);

        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.manual));
            // Black takes precedence; the purple bar applies only when the switch is off, version
            // is above 9.5 and colorFondo is 1.
            if (cambiarFondo) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            } else {
                if (version > 9.5) {
                    if (colorFondo == 1) {
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
                    }
                }
            }
        }

        // Hidden until onPostExecute, so only the loading dialog shows during the download.
        pdfView.setVisibility(View.GONE);
        new PdfDownloadTask()
                .execute(this.urlManual);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.conocemas, menu);

        return true;
    }

    /**
     * This is an inner class, so it reads pdfView and dialogoLoading from the enclosing activity.
     */
    class PdfDownloadTask extends AsyncTask<String, Void, byte[]> {

        @Override
        public byte[] doInBackground(String... params) {

            BufferedInputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);

                connection = (HttpURLConnection) url
                        .openConnection();
                // Any status other than 200 leaves input null, so the method returns null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // only read the body on HTTP 200 OK
                    input = new BufferedInputStream(connection.getInputStream());
                }
            } catch (IOException e) {
                // Connection errors are only logged; execution continues and the method returns
                // null.
                e.printStackTrace();
            }

            // Stays null on every failure path, and onPostExecute checks for that.
            byte[] asBytes = null;

            if (input != null) {
                try {
                    asBytes = IOUtils.toByteArray(input);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally, so it is released even when reading throws.
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The connection is disconnected whenever one was opened, including on a non-200
            // response.
            if (connection != null) {
                connection.disconnect();
            }
            return asBytes;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            // A null result skips loading, but the view is still made visible and the dialog is
            // still dismissed.
            if (bytes != null) {
                pdfView.fromBytes(bytes)
                        .load();
            }
            pdfView.setVisibility(View.VISIBLE);

            // Null-checked in case showDialogoLoading returned no dialog.
            if (dialogoLoading != null) {
                dialogoLoading.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the salir item closes the activity; every item is still passed on to the default
        // handler.
        if (item.getItemId() == R.id.salir) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
