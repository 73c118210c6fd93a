/*
 * Login event wrapping a service list; toString labels it Error.
 */
package app.receipt

data class ServiceListErrorState(val serviceList: MutableList<Any?>) : LoginEvent() {
    override fun toString(): String = "Error(serviceList=$serviceList)"
}
