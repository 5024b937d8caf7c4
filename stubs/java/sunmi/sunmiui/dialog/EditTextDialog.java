package sunmi.sunmiui.dialog;

import android.widget.EditText;

/**
 * Stand-in for Sunmi UI's text entry dialog (sunmi.sunmiui, not served by any registry): only the
 * member that unnamed.ClearTextClickListener uses.
 */
public class EditTextDialog {
    public EditText editText;
}
