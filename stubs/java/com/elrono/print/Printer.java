package com.elrono.print;

import android.content.Context;

/**
 * Stand-in for the Elrono line-printer SDK's printer (com.elrono.print, not served by any registry):
 * only its ExtraSettings, which carry the Context that unnamed.AndroidPrinter binds the print service with.
 */
public class Printer {
    public static class ExtraSettings {
        private final Context context;

        public ExtraSettings(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
