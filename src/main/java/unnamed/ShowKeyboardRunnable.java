/*
 * Runnable that asks the input method service to show the soft keyboard for the given EditText. As
 * a Runnable it can be posted to run once the view is ready to take input.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final Context context;
    public final EditText editText;

    public ShowKeyboardRunnable(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void run() {
        // The cast holds because INPUT_METHOD_SERVICE returns an InputMethodManager on Android.
        Object systemService = this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((InputMethodManager) systemService).showSoftInput(this.editText, 2);
    }
}
