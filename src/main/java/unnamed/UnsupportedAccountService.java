/*
 * zzb implementation whose zza and zzc both throw UnsupportedOperationException on every call,
 * whatever the argument.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.auth.account.zzb;

public class UnsupportedAccountService extends zzb {
    @Override
    public void zza(boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(Account account) {
        throw new UnsupportedOperationException();
    }
}
