/*
 * Immutable value holding one row's texts, color string, and arrow and enabled flags.
 */
package app.tickets

data class HistoryData(
    val type: String,
    val name: String,
    val date: String,
    val color: String,
    val showArrow: Boolean,
    val isEnable: Boolean
)
