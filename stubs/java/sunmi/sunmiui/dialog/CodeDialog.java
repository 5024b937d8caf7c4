package sunmi.sunmiui.dialog;

import android.view.View;

/**
 * Stand-in for Sunmi UI's code entry dialog (sunmi.sunmiui, not served by any registry): only the
 * static accessors that unnamed.CodeInputTextWatcher calls, under the names it calls them by
 * (b: input locked, c: the animated hint view, d: the view shown while there is input).
 */
public class CodeDialog {
    public boolean locked;
    public View hintView;
    public View inputView;

    public static boolean b(CodeDialog dialog) {
        return dialog.locked;
    }

    public static View c(CodeDialog dialog) {
        return dialog.hintView;
    }

    public static View d(CodeDialog dialog) {
        return dialog.inputView;
    }
}
