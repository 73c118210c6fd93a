/*
 * Result type holding a list and a message, with no count.
 */
package app.receipt

data class NoWinningNumber(
    val list: List<Any>,
    val msg: String
) : ClickActionListener()
