package sunmi.sunmiui.dialog;

import android.widget.EditText;

/**
 * Stand-in for Sunmi UI's password dialog (sunmi.sunmiui, not served by any registry): only the
 * member that unnamed.ClearPasswordClickListener uses.
 */
public class EditPwdDialog {
    public EditText editText;
}
