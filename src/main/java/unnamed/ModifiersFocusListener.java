/*
 * When the quantity field on the modifiers screen gains focus, selects all of its text so the next
 * typed value replaces the old quantity instead of being appended to it.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Modificadores;

public class ModifiersFocusListener implements View.OnFocusChangeListener {
    public final Comanda_Modificadores modifiers;

    public ModifiersFocusListener(Comanda_Modificadores modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Comanda_Modificadores.getQuantityField(this.modifiers).selectAll();
        }
    }
}
