package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Version policy that takes the version from the three-argument lookup when one is found
 * (preference 1), otherwise the version from the two-argument lookup (preference -1).
 */
public final class LocalFirstVersionPolicy implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.zza zza(Context context, String moduleName,
                                                         DynamiteModule.VersionPolicy.zzb versionResolver) {
        DynamiteModule.VersionPolicy.zza result = new DynamiteModule.VersionPolicy.zza();
        result.zzb = versionResolver.zza(context, moduleName, true);
        // The two-argument lookup only runs when the first finds nothing, so zza stays at its
        // default otherwise; zzc stays default when neither finds a version.
        if (result.zzb != 0) {
            result.zzc = 1;
        } else {
            result.zza = versionResolver.zza(context, moduleName);
            if (result.zza != 0) {
                result.zzc = -1;
            }
        }
        return result;
    }
}
