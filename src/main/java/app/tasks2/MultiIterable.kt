/*
 * Turns a source into an Iterable according to kind: an IteratorSource, an array, or, for any
 * unmatched kind, a supplier whose iterator is wrapped in MappedIterator.
 */
package app.tasks2

class MultiIterable(val source: Any?, val kind: Int) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> (source as IteratorSource<Any?>).iterator()
        1 -> db.h_2(source as sq.x_2)
        2 -> (source as Array<Any?>).iterator()
        else -> {
            val iterates = source as () -> Iterator<Any?>
            MappedIterator(iteratorSource = iterates())
        }
    }
}
