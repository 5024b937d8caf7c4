package unnamed;

import android.view.View;

import soft.restaurant.comandero.Configuraciones;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.PrintManagerUtil;
import soft.restaurant.comandero.impresoras.Impresoras;

public class TestPrintListener implements View.OnClickListener {
    public final Configuraciones configuraciones;

    public TestPrintListener(Configuraciones configuraciones) {
        this.configuraciones = configuraciones;
    }

    /**
     * Prints a test line on the built-in printer: through PrintManagerUtil on Urovo devices, the
     * EC-Line printer on POSIN devices (as their tickets) and the printer service (aidlUtil) on
     * the others.
     */
    @Override
    public void onClick(View v) {
        v.startAnimation(configuraciones.push);
        String texto = configuraciones.getString(R.string.PruebaImpresionTexto);
        if (Impresoras.esCompatibleUrovo()) {
            PrintManagerUtil.getInstance(configuraciones.getApplicationContext()).printTicket(null, texto, null);
        } else if (Impresoras.POSECLINE102.equals(configuraciones.fabricante)) {
            Impresoras.EnviarImprimirECLinePosPrinter(texto);
            Impresoras.EjecutarAutoCutterEcLinePos();
        } else {
            configuraciones.aidlUtil.initPrinter();
            configuraciones.aidlUtil.printText(texto, 22, false, false);
            configuraciones.aidlUtil.print3Line();
        }
    }
}
