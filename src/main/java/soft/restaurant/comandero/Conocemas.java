package soft.restaurant.comandero;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.Orientacion;

/**
 * "Conócenos" page opened from the help screen (Ayuda, card 1; online only): shows the product's
 * web page inside the app, with the same bar colours and exit menu as the user manual.
 */
public class Conocemas extends Activity {
    public String urlConocenos = "http://manuales.example/movil9/conocenos.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links open inside the same view instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        Orientacion.CambiaOrientacion(this);
        boolean cambiarFondo = ConsultaSharedPreferences.getCambiarFondo(this);
        int colorFondo = ConsultaSharedPreferences.getcolorfondo(this);
        double version = ConsultaSharedPreferences.verificaVersionSR2(this);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (cambiarFondo) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.negro)));
            } else if (version > 9.5 && colorFondo == 1) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.morado)));
            }
        }

        webView.loadUrl(urlConocenos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conocemas, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.salir) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
