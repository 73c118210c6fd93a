/*
 * Success state of ListState that holds an untyped list of loaded items.
 */
package app.tickets

internal data class ListSuccess(internal val list: List<Any?>) : ListState() {
    override fun toString(): String = "Success(list=$list)"
}
