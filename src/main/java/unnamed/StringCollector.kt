/*
 * Appends each string it is invoked with to the list it was constructed with.
 */
package unnamed

private class StringCollector(private val list: ArrayList<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        list.add(value)
    }
}
