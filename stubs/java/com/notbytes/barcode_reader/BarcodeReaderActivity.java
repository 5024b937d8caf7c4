package com.notbytes.barcode_reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera barcode-reader library's activity (not served by any registry): there is
 * no camera here, so it reads nothing and returns RESULT_CANCELED at once, as a cancelled scan does.
 */
public class BarcodeReaderActivity extends Activity {
    public static final String KEY_CAPTURED_BARCODE = "key_captured_barcode";
    public static final String KEY_AUTO_FOCUS = "key_auto_focus";
    public static final String KEY_USE_FLASH = "key_use_flash";
    public static final String KEY_LANDSCAPE = "key_landscape";

    public static Intent getLaunchIntent(Context context, boolean autoFocus, boolean useFlash, boolean landscape) {
        return new Intent(context, BarcodeReaderActivity.class)
                .putExtra(KEY_AUTO_FOCUS, autoFocus)
                .putExtra(KEY_USE_FLASH, useFlash)
                .putExtra(KEY_LANDSCAPE, landscape);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
