/*
 * A ResultBase subtype holding a message, printed as Error(msg=...).
 */
package app.receipt

data class ErrorMessage(val msg: String): ResultBase() {
    override fun toString(): String {
        return "Error(msg=$msg)"
    }
}
