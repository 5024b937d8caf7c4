/*
 * Click handler built for one row of AdaptadorFormasDePago. The row position picks a provider key
 * from listformasdepago, and the key chooses which payment screen method runs; each method
 * receives the row's card view.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorFormasDePago;

/**
 * Card of a payment provider: starts that provider's payment on the payment screen. Mercado Pago
 * and SR Pago start directly; the others open the tip dialog first.
 */
public class FormaPagoClickListener implements View.OnClickListener {
    public final AdaptadorFormasDePago adaptador;
    /**
     * Fixed when the handler is built, so it must still point at the same entry of
     * listformasdepago when the card is clicked.
     */
    public final int position;
    public final AdaptadorFormasDePago.ViewHolderFormasPago holder;

    public FormaPagoClickListener(AdaptadorFormasDePago adaptador, int position, AdaptadorFormasDePago.ViewHolderFormasPago holder) {
        this.adaptador = adaptador;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        View card = holder.getCardFormaPago();
        // Keys are matched exactly and case-sensitively; a key not listed below makes the click do
        // nothing.
        switch (adaptador.listformasdepago.get(position)) {
            case "mercadopago":
                adaptador.iComanda_pagar.mercadopago(card);
                break;
            case "srpago":
                adaptador.iComanda_pagar.srpago(card);
                break;
            case "codi":
                // Each of these providers passes its own fixed number to the tip dialog, together
                // with the card.
                adaptador.iComanda_pagar.iniciardialogopropinas(3, card);
                break;
            case "netpaymini":
                adaptador.iComanda_pagar.iniciardialogopropinas(4, card);
                break;
            case "smartpayment":
                adaptador.iComanda_pagar.iniciardialogopropinas(6, card);
                break;
            case "getnet":
                adaptador.iComanda_pagar.iniciardialogopropinas(7, card);
                break;
            case "bzpay":
                adaptador.iComanda_pagar.iniciardialogopropinas(8, card);
                break;
        }
    }
}
