/*
 * Executor that posts each Runnable to the wrapped Handler, so commands run on that handler's
 * looper thread in the order posted. A null handler or command throws NullPointerException. A post
 * that fails, which happens when the looper is quitting, becomes RejectedExecutionException.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(@NonNull Handler handler) {
        this.handler = Objects.requireNonNull(handler);
    }

    @Override
    public void execute(@NonNull Runnable command) {
        if (!handler.post(Objects.requireNonNull(command))) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
