/*
 * Declares a ClickActionListener subtype carrying a list and a message.
 */
package app.receipt

data class GettingWinningNumber(val list: List<Any>, val msg: String) : ClickActionListener()
