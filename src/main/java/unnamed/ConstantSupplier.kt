/*
 * Wraps one value in a function object that returns that same value on every call.
 */
package unnamed

private class ConstantSupplier(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
