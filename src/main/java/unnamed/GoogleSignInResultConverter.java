/*
 * Converts a pending sign-in Result into its GoogleSignInAccount for PendingResultUtil; the input
 * must be a GoogleSignInResult or the cast throws ClassCastException, and the account may be null,
 * as the annotation allows.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

public final class GoogleSignInResultConverter implements PendingResultUtil.ResultConverter {
    @Override // com.google.android.gms.common.internal.PendingResultUtil.ResultConverter
    @Nullable
    public final Object convert(Result result) {
        return ((GoogleSignInResult) result).getSignInAccount();
    }
}
