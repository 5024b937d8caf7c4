package com.fraggjkee.smsconfirmationview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the SMS-code entry view library (not served by any registry): one numeric field of
 * CODE_LENGTH digits that tells its listener the code typed so far and whether it is complete.
 */
public class SmsConfirmationView extends EditText {
    public static final int CODE_LENGTH = 4;

    public interface OnChangeListener {
        void onCodeChange(String code, boolean isComplete);
    }

    private OnChangeListener listener;

    public SmsConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onCodeChange(s.toString(), s.length() == CODE_LENGTH);
                }
            }
        });
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
