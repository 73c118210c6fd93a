package app.receipt

/**
 * A check result for when a winning receipt was found, carrying the receipt rows, a count
 * and a message.
 */
data class HasWinningReceipt(
    val list: List<Any>,
    val number: Int,
    val msg: String
) : ClickActionListener()
