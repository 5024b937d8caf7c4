/*
 * Links a Retrofit Call to a CompletableFuture, so cancelling the future can also cancel the HTTP
 * request behind it.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;

public class CallFuture<T> extends CompletableFuture<T> {

    public final Call<T> call;

    public CallFuture(FutureCallAdapterFactory.CallBuilder callBuilder, Call<T> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only an interrupting cancel reaches the Call; cancel(false) marks the future cancelled
        // and leaves the request running.
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
