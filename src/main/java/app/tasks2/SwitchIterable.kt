/*
 * Lets one IteratorSource stand for several shapes chosen by kind; with kind 0, every iterator()
 * call returns the same stored iterator.
 */
package app.tasks2

import fn.DelegatingIterator

class SwitchIterable(val source: Any?, val kind: Int) : IteratorSource<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> source as Iterator<Any?>
        1 -> SwitchIterator(this)
        2 -> DelegatingIterator(source = this)
        3 -> (source as Array<Any?>).iterator()
        else -> (source as Iterable<Any?>).iterator()
    }
}
