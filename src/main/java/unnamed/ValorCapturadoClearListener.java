/*
 * Click handler that clears the captured value in the bill-splitting screen.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class ValorCapturadoClearListener implements View.OnClickListener {

    public final Mesero_Dividir_Partes partes;

    public ValorCapturadoClearListener(Mesero_Dividir_Partes partes) {
        this.partes = partes;
    }

    @Override
    public void onClick(View v) {
        // An empty field is left alone; otherwise both the text and the stored value are cleared.
        if (!this.partes.valorcapturado.getText().toString().equals("")) {
            // valorcapturados is static, so this slot is shared by every Mesero_Dividir_Partes
            // instance and must be reset together with the text.
            Mesero_Dividir_Partes.valorcapturados[0] = "";
            this.partes.valorcapturado.setText("");
        }
    }
}
