package events

/**
 * The server's own message for the last failed request, as the coffee screens show it: when
 * [showServerMessage] is set, a non-empty [serverMessage] replaces the generic error text.
 */
object ResponseInterceptorStep {
    @JvmStatic
    var showServerMessage: Boolean = false

    @JvmStatic
    var serverMessage: String = ""
}
