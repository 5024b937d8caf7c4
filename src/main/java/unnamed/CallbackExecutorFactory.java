/*
 * Wraps a Retrofit Call so that asynchronous results reach the caller's callback through a chosen
 * Executor instead of directly from the delegate's callback; every other Call operation passes
 * straight to the delegate. The wrapper keeps no state beyond the executor and the delegate.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackExecutorFactory {

    /**
     * Delegates to the call and delivers its callbacks on the executor.
     */
    public static final class ExecutorBoundCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorBoundCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            this.delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(() -> {
                        // Cancellation is checked again after the hop to the executor: a call
                        // cancelled after the response arrived but before this runs reports an
                        // IOException "Canceled" instead of the response.
                        if (delegate.isCanceled()) {
                            // Callbacks receive this wrapper rather than the inner call, so
                            // cloning or cancelling it from a callback keeps the executor binding.
                            callback.onFailure(ExecutorBoundCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(ExecutorBoundCall.this, response);
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(() -> callback.onFailure(ExecutorBoundCall.this, t));
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // Runs on the calling thread and bypasses the executor; only enqueue is redirected.
            return this.delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return this.delegate.isExecuted();
        }

        @Override
        public void cancel() {
            this.delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return this.delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // Clones the delegate and binds the copy to the same executor, so a retried call still
            // delivers its callbacks there.
            return new ExecutorBoundCall<>(this.callbackExecutor, this.delegate.clone());
        }

        @Override
        public Request request() {
            return this.delegate.request();
        }

        @Override
        public Timeout timeout() {
            return this.delegate.timeout();
        }
    }
}
