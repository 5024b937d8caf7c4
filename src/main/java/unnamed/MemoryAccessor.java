/*
 * A static initializer resolves the Unsafe singleton and its getObject and putObject methods once.
 * The two static methods then forward each call to them and wrap reflective failures in
 * IllegalStateException.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes object fields at raw offsets through sun.misc.Unsafe, looked up reflectively.
 */
public final class MemoryAccessor {
    private static Object unsafe;
    private static Method getObject;
    private static Method putObject;

    static {
        try {
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            Field field = cls.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = field.get(null);
            getObject = cls.getMethod("getObject", Object.class, long.class);
            putObject = cls.getMethod("putObject", Object.class, long.class, Object.class);
        } catch (ReflectiveOperationException e) {
            // If the lookup fails, the method fields can stay null, so later calls fail with
            // NullPointerException instead of IllegalStateException.
            unsafe = null;
        }
    }

    /**
     * The offset must be a field offset valid for the target's class; Unsafe reads at it without
     * any check.
     */
    public static Object getObject(Object target, long offset) {
        try {
            return getObject.invoke(unsafe, target, offset);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void putObject(Object target, long offset, Object value) {
        try {
            putObject.invoke(unsafe, target, offset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
