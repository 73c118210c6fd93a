/*
 * Pairs a source with a transformer; each iterator() call builds a new TransformingIterator over
 * this wrapper.
 */
package app.tasks2

class TransformingIterable(
    val source: IteratorSource<Any?>,
    val transformer: (Any?) -> Any?
) : IteratorSource<Any?> {
    override fun iterator(): Iterator<Any?> = TransformingIterator(
        source = this
    )
}
