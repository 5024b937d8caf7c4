/*
 * Retrofit CallAdapter that reports the stored response type. When a callback executor was
 * supplied, it wraps each Call in CallbackExecutorFactory.ExecutorBoundCall with that executor.
 * With a null executor, the Call is returned unchanged.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class ExecutorCallAdapter implements CallAdapter {
    public final Executor callbackExecutor;
    public final Type responseType;

    public ExecutorCallAdapter(CallbackExecutorFactory factory, Type responseType, Executor callbackExecutor) {
        this.responseType = responseType;
        this.callbackExecutor = callbackExecutor;
    }

    public Type responseType() {
        return this.responseType;
    }

    public Object adapt(Call call) {
        return this.callbackExecutor == null ? call : new CallbackExecutorFactory.ExecutorBoundCall<>(this.callbackExecutor, call);
    }
}
