/*
 * A LoginEvent subtype with equality by value over its untyped serviceList.
 */
package app.receipt

data class Logout(val serviceList: List<*>) : LoginEvent()
