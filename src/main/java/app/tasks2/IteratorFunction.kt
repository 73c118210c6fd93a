/*
 * Holds one shared function reference that calls iterator on an IteratorSource.
 */
package app.tasks2

object IteratorFunction {
    val ITERATOR_REF: (IteratorSource<Any?>) -> Iterator<Any?> = IteratorSource<Any?>::iterator
}
