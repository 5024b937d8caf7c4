/*
 * Picks a set of platform defaults once, at class load, built on Retrofit's Converter and
 * CallAdapter factory types. It uses Android when android.os.Build loads, Java 8 when
 * java.util.Optional exists, and otherwise this base class. PLATFORM holds the choice, and each
 * subclass overrides the hooks for default-method handling, the callback executor and the built-in
 * factory lists. Each count method returns the size of its matching list, so a list and its count
 * must be changed together. On Android the answers also depend on whether the device runs API
 * level 24 or higher.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public class Platform {
    /**
     * Assigned exactly once, in the static block below.
     */
    public static final Platform PLATFORM;

    static {
        Platform platform;
        // Android is detected by loading android.os.Build. On a plain JVM this throws
        // ClassNotFoundException, and the Optional check runs instead.
        try {
            Class.forName("android.os.Build");
            int sdkInt = Build.VERSION.SDK_INT;
            platform = new AndroidPlatform();
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("java.util.Optional");
                platform = new Java8Platform();
            } catch (ClassNotFoundException e2) {
                // Neither class was found, so the base defaults apply: no default-method support
                // and no converters.
                platform = new Platform();
            }
        }
        PLATFORM = platform;
    }

    /**
     * Invoking an interface default method is unsupported in the base class; only Java8Platform
     * overrides this.
     */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
        throw new UnsupportedOperationException();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    /**
     * The base class has no callback executor; AndroidPlatform replaces this with one bound to the
     * main looper.
     */
    public Executor callbackExecutor() {
        return null;
    }

    public int converterCount() {
        return 0;
    }

    public List<? extends Converter.Factory> converterFactories() {
        return Collections.emptyList();
    }

    public int callAdapterCount() {
        return 1;
    }

    /**
     * Accepts any executor without checking it, including the null returned by the base
     * callbackExecutor.
     */
    public List<? extends CallAdapter.Factory> callAdapterFactories(Executor callbackExecutor) {
        return Collections.singletonList(new kja(callbackExecutor));
    }

    static class AndroidPlatform extends Platform {
        public AndroidPlatform() {
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            // Method.isDefault is only available from API 24, so older devices report false
            // without calling it.
            if (Build.VERSION.SDK_INT < 24) {
                return false;
            }
            return method.isDefault();
        }

        @Override
        public Executor callbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public List<? extends Converter.Factory> converterFactories() {
            // tja.a is included only on API 24 and above, and converterCount mirrors this by
            // returning 1 or 0.
            return Build.VERSION.SDK_INT >= 24 ? Collections.singletonList(tja.a) : Collections.emptyList();
        }

        @Override
        public int converterCount() {
            return Build.VERSION.SDK_INT >= 24 ? 1 : 0;
        }

        @Override
        public List<? extends CallAdapter.Factory> callAdapterFactories(Executor callbackExecutor) {
            // A null executor is rejected with AssertionError; callbackExecutor on this platform
            // always returns a new MainThreadExecutor.
            if (callbackExecutor == null) {
                throw new AssertionError();
            }
            kja executorFactory = new kja(callbackExecutor);
            // For example, on API 26 the list is [dja.a, kja] with size 2, and on API 21 it is
            // just [kja]. Both sizes match callAdapterCount.
            return Build.VERSION.SDK_INT >= 24 ? Arrays.asList(new CallAdapter.Factory[]{dja.a, executorFactory})
                    : Collections.singletonList(executorFactory);
        }

        @Override
        public int callAdapterCount() {
            return Build.VERSION.SDK_INT >= 24 ? 2 : 1;
        }

        /* Runs callbacks on the Android main thread. */
        static class MainThreadExecutor implements Executor {
            /**
             * The handler is created with the main looper, so execute can be called from any
             * thread; post queues the runnable and returns at once.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            public MainThreadExecutor() {
            }

            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        }
    }

    static class Java8Platform extends Platform {
        public Java8Platform() {
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }

        @Override
        public List<? extends Converter.Factory> converterFactories() {
            return Collections.singletonList(tja.a);
        }

        @Override
        public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
            // A Lookup built through the private constructor may call the interface's default method directly
            Constructor<MethodHandles.Lookup> lookupConstructor = MethodHandles.Lookup.class
                    .getDeclaredConstructor(Class.class, int.class);
            lookupConstructor.setAccessible(true);
            // The lookup is created for declaringClass so that unreflectSpecial can call the
            // interface's own default body instead of dispatching through object. The handle is
            // then bound to object and invoked with args, and any reflection failure propagates as
            // the declared Throwable.
            return lookupConstructor.newInstance(declaringClass, -1).unreflectSpecial(method, declaringClass).bindTo(object).invokeWithArguments(args);
        }

        @Override
        public List<? extends CallAdapter.Factory> callAdapterFactories(Executor callbackExecutor) {
            // dja.a is added before the executor-based kja, in the same order AndroidPlatform uses
            // on API 24 and above. The list is wrapped as unmodifiable, so callers cannot change
            // it.
            List<CallAdapter.Factory> factories = new ArrayList<>(2);
            factories.add(dja.a);
            factories.add(new kja(callbackExecutor));
            return Collections.unmodifiableList(factories);
        }

        @Override
        public int callAdapterCount() {
            return 2;
        }

        @Override
        public int converterCount() {
            return 1;
        }
    }
}
