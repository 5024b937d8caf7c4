package com.jediburrell.customfab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for the custom floating action button library (not served by any registry): a plain
 * ImageButton, which is all that the app's code uses of it.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
