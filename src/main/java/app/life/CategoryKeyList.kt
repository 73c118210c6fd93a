/*
 * Wraps an array of CategoryKey values and prints them by content.
 */
package app.life

data class CategoryKeyList(val rm: Array<CategoryKey>) {

    override fun toString(): String = "RM(rm=${rm.contentToString()})"
}
