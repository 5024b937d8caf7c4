/*
 * Immutable BackendResponse holding a non-null status and a wait time in milliseconds, with
 * equality that accepts any BackendResponse carrying the same two values.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public final class BackendResponseValue extends BackendResponse {
    public final long nextRequestWaitMillis;
    public final Status status;

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    /**
     * A null status is rejected here, so equals, hashCode and toString never meet one; the wait
     * time may be any long, including zero or negative.
     */
    public BackendResponseValue(Status status, long nextRequestWaitMillis) {
        if (status != null) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackendResponse{status=");
        sb.append(this.status);
        sb.append(", nextRequestWaitMillis=");
        sb.append(this.nextRequestWaitMillis);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        // Compares through the getters, so a different BackendResponse subclass with equal status
        // and wait time counts as equal.
        if (o instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) o;
            if (!this.status.equals(backendResponse.getStatus()) || this.nextRequestWaitMillis != backendResponse.getNextRequestWaitMillis()) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the multiplier 1000003 and folds the long's high 32 bits into its
        // low bits with j ^ (j >>> 32), so equal values always hash equally.
        int hashCode = (1 * 1000003) ^ this.status.hashCode();
        long j = this.nextRequestWaitMillis;
        return (int) (((long) (hashCode * 1000003)) ^ (j ^ (j >>> 32)));
    }
}
