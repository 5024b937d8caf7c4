/*
 * Immutable, ordered list of locales built from varargs. The constructor rejects null entries with
 * an exception, skips duplicates, stores clones and precomputes a comma-joined tag string. Lookups
 * work by index, by exact equality, or by a loose language, script and region match. findBestMatch
 * uses that loose match to pick a list entry for a set of requested language tags. Equality and
 * hashing both depend on element order.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class LocaleList implements LocaleListInterface {
    public static final Locale[] EMPTY_LOCALES = new Locale[0];
    public final Locale[] locales;
    /**
     * Built from language and country only, so script and variant never appear. It is empty for an
     * empty list.
     */
    @NonNull public final String languageTags;
    public static final Locale PSEUDO_EN_XA = new Locale("en", "XA");
    public static final Locale PSEUDO_AR_XB = new Locale("ar", "XB");
    public static final Locale EN_LATN = LocaleListCompat.a("en-Latn");

    /**
     * Keeps the first occurrence of each locale, in input order. Example: (en_US, fr, en_US) gives
     * locales [en_US, fr] and languageTags "en-US,fr". A null at index 2 throws
     * NullPointerException with the message "list[2] is null".
     */
    public LocaleList(@NonNull Locale... locales) {
        if (locales.length == 0) {
            this.locales = EMPTY_LOCALES;
            languageTags = "";
        } else {
            final List<Locale> localeList = new ArrayList<>();
            final HashSet<Locale> seenLocales = new HashSet<>();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < locales.length; i++) {
                final Locale locale = locales[i];
                if (locale == null) {
                    throw new NullPointerException("list[" + i + "] is null");
                } else if (!seenLocales.contains(locale)) {
                    final Locale localeClone = (Locale) locale.clone();
                    localeList.add(localeClone);
                    if (localeList.size() > 1) {
                        sb.append(',');
                    }
                    sb.append(localeClone.getLanguage());
                    final String country = localeClone.getCountry();
                    if (country != null && !country.isEmpty()) {
                        sb.append('-');
                        sb.append(localeClone.getCountry());
                    }
                    seenLocales.add(localeClone);
                }
            }
            this.locales = localeList.toArray(new Locale[localeList.size()]);
            languageTags = sb.toString();
        }
    }

    @NonNull
    public static String getLikelyScript(@NonNull Locale locale) {
        final int sdkInt = Build.VERSION.SDK_INT;
        final String script = locale.getScript();
        if (!script.isEmpty()) {
            return script;
        }
        return "";
    }

    public static boolean isPseudoLocale(Locale locale) {
        return PSEUDO_EN_XA.equals(locale) || PSEUDO_AR_XB.equals(locale);
    }

    @Override
    @Nullable
    public Object getPlatformLocaleList() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return locales.length == 0;
    }

    @Override
    public int size() {
        return locales.length;
    }

    @Override
    public Locale get(int index) {
        // Out-of-range indices, negatives included, return null instead of throwing.
        return index >= 0 && index < locales.length ? locales[index] : null;
    }

    @Override
    public int indexOf(Locale locale) {
        for (int i = 0; i < locales.length; i++) {
            if (locales[i].equals(locale)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first list index that loosely matches the given locale, or Integer.MAX_VALUE
     * when none does, so findBestMatch can take the minimum over several tags. Example: with list
     * [fr_FR, en_US], looking up en gives 1 and looking up en_GB gives MAX_VALUE.
     */
    public final int indexOfMatch(Locale locale) {
        for (int i = 0; i < locales.length; i++) {
            if (matchScore(locale, locales[i]) > 0) return i;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The first argument is the locale being looked up and the second is a list entry. A match
     * needs the same language. If the first has no explicit script, it must also have no country
     * or the same country; if it has a script, the scripts must be equal.
     */
    private int matchScore(Locale supported, Locale desired) {
        if (supported.equals(desired)) {
            return 1;
        }
        // Pseudo locales match only through the equality check above, never by language alone.
        if (!supported.getLanguage().equals(desired.getLanguage())
                || isPseudoLocale(supported)
                || isPseudoLocale(desired)) {
            return 0;
        }
        final String supportedScr = getLikelyScript(supported);
        if (supportedScr.isEmpty()) {
            final String supportedRegion = supported.getCountry();
            return (supportedRegion.isEmpty() || supportedRegion.equals(desired.getCountry())) ? 1 : 0;
        } else {
            return supportedScr.equals(getLikelyScript(desired)) ? 1 : 0;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocaleList)) return false;
        final LocaleList otherLocaleList = (LocaleList) other;
        // Order matters, so [en, fr] and [fr, en] are unequal. hashCode below walks the same
        // order, so equal lists hash alike.
        if (locales.length != otherLocaleList.locales.length) {
            return false;
        }
        for (int i = 0; i < locales.length; i++) {
            if (!locales[i].equals(otherLocaleList.locales[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < locales.length; i++) {
            result = 31 * result + locales[i].hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < locales.length; i++) {
            sb.append(locales[i]);
            if (i < locales.length - 1) {
                sb.append(',');
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    @NonNull
    public String getLanguageTags() {
        return languageTags;
    }

    @Override
    public Locale findBestMatch(@NonNull String[] languageTags) {
        Collection<String> tags = Arrays.asList(languageTags);
        int bestIdx;
        // A single-entry list returns that entry whatever the tags are, and an empty list yields
        // null.
        if (locales.length == 1) {
            bestIdx = 0;
        } else if (locales.length == 0) {
            bestIdx = -1;
        } else {
            bestIdx = Integer.MAX_VALUE;
            for (String tag : tags) {
                // Each tag becomes a Locale through LocaleListCompat.a and is ranked by its
                // earliest matching index. The lowest index over all tags wins.
                final Locale trial = LocaleListCompat.a(tag);
                int index = indexOfMatch(trial);
                // No later tag can beat index 0, so the scan stops early.
                if (index == 0) {
                    bestIdx = 0;
                    break;
                }
                if (index < bestIdx) {
                    bestIdx = index;
                }
            }
            // No tag matched: fall back to the first locale
            if (bestIdx == Integer.MAX_VALUE) {
                bestIdx = 0;
            }
        }
        return bestIdx == -1 ? null : locales[bestIdx];
    }
}
