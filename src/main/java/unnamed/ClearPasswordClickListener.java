/*
 * Click handler that empties the password field of the given EditPwdDialog and changes nothing
 * else.
 */
package unnamed;

import android.view.View;

import sunmi.sunmiui.dialog.EditPwdDialog;

public class ClearPasswordClickListener implements View.OnClickListener {
    public final EditPwdDialog dialog;

    public ClearPasswordClickListener(EditPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.editText.setText("");
    }
}
