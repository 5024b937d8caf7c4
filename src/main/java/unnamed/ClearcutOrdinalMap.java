/*
 * Fills a table at class load that maps zzcg.zzg constants to case numbers 1 to 7, sized by the
 * count from the long-named values method.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcg;

public final class ClearcutOrdinalMap {
    /**
     * Indexed by each constant minus one, so a constant of 1 uses slot 0; slots that are never set
     * stay 0.
     */
    public static final int[] ordinals = new int[zzcg.zzg.values$50KLMJ33DTMIUPRFDTJMOP9FE1P6UT3FC9QMCBQ7CLN6ASJ1EHIM8JB5EDPM2PR59HKN8P949LIN8Q3FCHA6UIBEEPNMMP9R0().length];

    static {
        // Each store has its own try, so a NoSuchFieldError for one constant leaves the other
        // slots filled.
        try {
            ordinals[zzcg.zzg.zzkg - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[zzcg.zzg.zzkh - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[zzcg.zzg.zzkf - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[zzcg.zzg.zzki - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[zzcg.zzg.zzkj - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[zzcg.zzg.zzkd - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[zzcg.zzg.zzke - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
