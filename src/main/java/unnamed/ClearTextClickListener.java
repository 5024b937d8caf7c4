/*
 * Click handler that empties the text field of a Sunmi EditTextDialog without dismissing the
 * dialog.
 */
package unnamed;

import android.view.View;

import sunmi.sunmiui.dialog.EditTextDialog;

public class ClearTextClickListener implements View.OnClickListener {
    public final EditTextDialog dialog;

    public ClearTextClickListener(EditTextDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.editText.setText("");
    }
}
