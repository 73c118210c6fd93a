package app.analytics

/**
 * The prize an invoice wins in the receipt lottery. [value] is the winning number the last match
 * was made against; the result screen shows it with its last three digits marked.
 */
enum class PrizeLevel {
    SUPER,
    SPC,
    FIRST,
    SIX;

    var value: String = ""

    var winningNumber: String?
        get() = value
        set(number) {
            value = number ?: ""
        }

    fun recordNumber(number: String?) {
        winningNumber = number
    }

    fun setNumber(number: String?) = recordNumber(number)
}
