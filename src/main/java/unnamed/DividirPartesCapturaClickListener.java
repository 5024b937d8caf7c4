/*
 * Commits the value typed in a Mesero_Dividir_Partes capture field. Any non-empty entry other than
 * a lone dot is parsed as a double and written to txtporcentaje when tipoCaptura is "2", otherwise
 * to txtimporte, and then the capture field and valorcapturados[0] are both cleared. If parte is
 * negative the entry is thrown away and the partetexto message is shown instead. An empty field
 * gives the ErrorVacioDividir message, and a lone "." is left in place with no message.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class DividirPartesCapturaClickListener implements View.OnClickListener {

    public final Mesero_Dividir_Partes dividirPartes;

    public DividirPartesCapturaClickListener(Mesero_Dividir_Partes mesero_Dividir_Partes) {
        this.dividirPartes = mesero_Dividir_Partes;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!this.dividirPartes.valorcapturado.getText().toString().equals("")) {
            String obj = this.dividirPartes.valorcapturado.getText().toString();
            if (!obj.equals(".")) {
                // A lone dot was excluded above because Double.parseDouble rejects it; an entry
                // such as "5." parses to 5.0 and is shown as "5.0".
                double parseDouble = Double.parseDouble(obj);
                Mesero_Dividir_Partes mesero_Dividir_Partes = this.dividirPartes;
                if (mesero_Dividir_Partes.parte >= 0) {
                    if (mesero_Dividir_Partes.tipoCaptura == "2") {
                        this.dividirPartes.txtporcentaje.setText(String.valueOf(parseDouble));
                        this.dividirPartes.valorcapturado.setText("");
                        // valorcapturados[0] is reset along with the visible field on each path
                        // that clears it, so the two stay in step.
                        this.dividirPartes.valorcapturados[0] = "";
                    } else {
                        this.dividirPartes.txtimporte.setText(String.valueOf(parseDouble));
                        this.dividirPartes.valorcapturado.setText("");
                        this.dividirPartes.valorcapturados[0] = "";
                    }
                } else {
                    this.dividirPartes.valorcapturado.setText("");
                    this.dividirPartes.valorcapturados[0] = "";
                    // The typed value is cleared before the message appears, so a negative parte
                    // never keeps an entry.
                    StringUtils2.muestraMensaje(this.dividirPartes, R.string.partetexto, ToastPersonalizado.getInstance(this.dividirPartes), 3);
                }
            }
        } else {
            StringUtils2.muestraMensaje(this.dividirPartes, R.string.ErrorVacioDividir, ToastPersonalizado.getInstance(this.dividirPartes), 3);
        }
    }
}
