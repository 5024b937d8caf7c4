/*
 * Value object pairing an Android Context, which must not be null, with optional hermetic file
 * overrides, which may be null. equals, hashCode and toString all derive from these two fields.
 * Two instances with equal contexts and equal, or both null, overrides compare equal and hash
 * alike.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzdy;
import com.google.android.gms.internal.measurement.zzec;

public final class FlagsContext extends ContextBase {
    public final Context context;
    public final zzec<zzdy<zzdd>> hermeticFileOverrides;

    public FlagsContext(Context context, zzec<zzdy<zzdd>> hermeticFileOverrides) {
        if (context == null) {
            throw new NullPointerException("Null context");
        } else {
            this.context = context;
            this.hermeticFileOverrides = hermeticFileOverrides;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof ContextBase) {
                ContextBase other = (ContextBase)object;
                if (this.context.equals(((FlagsContext)other).context)) {
                    zzec overrides = this.hermeticFileOverrides;
                    zzec otherOverrides = ((FlagsContext)other).hermeticFileOverrides;
                    // Null overrides match only null overrides; otherwise the overrides' own
                    // equals decides.
                    if (overrides == null) {
                        if (otherOverrides == null) {
                            return true;
                        }
                    } else if (overrides.equals(otherOverrides)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int contextHash = this.context.hashCode();
        zzec overrides = this.hermeticFileOverrides;
        int overridesHash;
        if (overrides == null) {
            overridesHash = 0;
        } else {
            overridesHash = overrides.hashCode();
        }

        // Absent overrides count as 0. With a context hash of 1, (1 ^ 1000003) is 1000002, which
        // is multiplied by 1000003 with int overflow and then XORed with the overrides hash.
        return (contextHash ^ 1000003) * 1000003 ^ overridesHash;
    }

    @Override
    public final String toString() {
        String contextText = String.valueOf(this.context);
        String overridesText = String.valueOf(this.hermeticFileOverrides);
        // 46 is the length of the fixed text: "FlagsContext{context=" is 21, ",
        // hermeticFileOverrides=" is 24 and "}" is 1. That makes the builder capacity equal to the
        // final string's length.
        int capacity = contextText.length() + 46;
        return StringUtils2.startBuilder(capacity + overridesText.length(), "FlagsContext{context=", contextText, ", hermeticFileOverrides=", overridesText).append("}").toString();
    }
}
