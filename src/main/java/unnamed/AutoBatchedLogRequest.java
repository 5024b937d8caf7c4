/*
 * Value object holding a list of LogRequest entries for encoding. It rejects a null list when
 * built, exposes the list under the encoded field name "logRequest", and defines equality and
 * hashing by that list alone.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

public final class AutoBatchedLogRequest extends BatchedLogRequest {

    public AutoBatchedLogRequest(final List<LogRequest> logRequests) {
        // Failing here means equals, hashCode and toString can dereference logRequests without
        // checks.
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    public final List<LogRequest> logRequests;

    @Override
    @Encodable.Field(name = "logRequest")
    @NonNull
    public List<LogRequest> getLogRequests() {
        return logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BatchedLogRequest with an equal list counts as equal, not only instances of this
        // class.
        if (o instanceof BatchedLogRequest) {
            BatchedLogRequest that = (BatchedLogRequest) o;
            return this.logRequests.equals(that.getLogRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is (1 * 1000003) XOR the list's hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= logRequests.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{"
                + "logRequests=" + logRequests
                + "}";
    }

}
