/*
 * Watches the text of a CodeDialog field and acts only while CodeDialog.b(dialog) is false.
 * Non-empty text stops and hides the view from c and shows the one from d. Exactly four characters
 * are passed to the CodeInputSuccess listener. Empty text hides both views. The two other
 * TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import sunmi.sunmiui.dialog.CodeDialog;
import sunmi.sunmiui.dialog.CodeInputSuccess;

public class CodeInputTextWatcher implements TextWatcher {
  public final CodeDialog dialog;
  public final CodeInputSuccess listener;

  public CodeInputTextWatcher(CodeDialog dialog, CodeInputSuccess listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    if (s.length() > 0) {
      if (!CodeDialog.b(dialog)) {
        CodeDialog.c(dialog).clearAnimation();
        CodeDialog.c(dialog).setVisibility(View.GONE);
        CodeDialog.d(dialog).setVisibility(View.VISIBLE);
      }
    }
    // The listener fires only when the length is exactly 4, for example on typing the fourth
    // character or on deleting from five back to four. A fifth character does not fire it again.
    if (listener != null && s.length() == 4) {
      if (!CodeDialog.b(dialog)){
        listener.codeInputSuccess(s.toString());
      }

    }
    if (s.length() == 0) {
      if (!CodeDialog.b(dialog)){
        CodeDialog.c(dialog).clearAnimation();
        CodeDialog.c(dialog).setVisibility(View.GONE);
        CodeDialog.d(dialog).setVisibility(View.GONE);
      }
    }
  }
}
