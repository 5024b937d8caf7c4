/*
 * Touch listener that clears the discount-cancel activity's static comment field when a touch is
 * released over its right-hand compound drawable.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class ClearTextTouchListener2 implements View.OnTouchListener{

    public final Cancelar_DescuentoProd_Activity activity;

    public ClearTextTouchListener2(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is requested on every touch event, before any check below, so it can appear
        // even when nothing gets cleared.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(Cancelar_DescuentoProd_Activity.editComentarios,InputMethodManager.SHOW_IMPLICIT);
        // Returning false for empty text or for any action other than release leaves the event to
        // the field's default handling.
        if(Cancelar_DescuentoProd_Activity.editComentarios.getText().length() <= 0){
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Only a touch on the right-hand drawable clears the text
        if (event.getRawX() < (Cancelar_DescuentoProd_Activity.editComentarios.getRight() - Cancelar_DescuentoProd_Activity.editComentarios.getCompoundDrawables()[2].getBounds().width())) {
            return false;
        }
        // Returning true consumes this release, so the field does not process it further.
        Cancelar_DescuentoProd_Activity.editComentarios.setText("");
        return true;
    }
}
