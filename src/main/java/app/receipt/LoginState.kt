/*
 * Login event carrying a barcode, a service list, and the agree and isValicationExpired flags;
 * toString labels it Login.
 */
package app.receipt

data class LoginState(
    val barcode: String,
    val serviceList: List<Any?>,
    val agree: Boolean,
    val isValicationExpired: Boolean
) : LoginEvent() {
    override fun toString(): String =
        "Login(barcode=$barcode, serviceList=$serviceList, agree=$agree, isValicationExpired=$isValicationExpired)"
}
