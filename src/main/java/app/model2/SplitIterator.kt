package app.model2

import split.SplitStrategy

/**
 * The pieces of [sequence] between the strategy's separators, each trimmed by the splitter's
 * matcher (its payload); after count - 1 cuts the rest is one piece.
 */
class SplitIterator(
    private val strategy: SplitStrategy,
    private val splitter: LoadingHelper,
    private val sequence: CharSequence,
) : Iterator<String> {
    private var start = 0
    private var pieces = 0

    override fun hasNext(): Boolean = start <= sequence.length

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val separator = strategy.separator
        pieces++
        var end = if (separator == null || pieces >= splitter.count) -1 else sequence.indexOf(separator, start)
        if (end < 0) {
            end = sequence.length
        }
        val piece = sequence.subSequence(start, end).toString()
        start = end + 1
        @Suppress("UNCHECKED_CAST")
        val trimmed = splitter.payload as (Char) -> Boolean
        return piece.trim(trimmed)
    }
}
