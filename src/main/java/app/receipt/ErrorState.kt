/*
 * A ClickActionListener subtype holding a message, printed as Error(msg=...).
 */
package app.receipt

data class ErrorState(val msg: String) : ClickActionListener() {
    override fun toString(): String {
        return "Error(msg=$msg)"
    }
}
