/*
 * Wraps an array's iterator as a MutableIterator whose remove always throws
 * UnsupportedOperationException.
 */
package app.iterator

class ArrayIterator(array: Array<Any?>) : MutableIterator<Any?> {
    val delegate = array.iterator()
    override fun hasNext(): Boolean = delegate.hasNext()
    override fun next(): Any? = delegate.next()
    override fun remove() {
        throw UnsupportedOperationException()
    }
}
