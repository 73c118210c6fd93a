/*
 * Wraps an optional failure title and message as a ResultState.
 */
package app.payment

data class FailResult(val title: String?, val message: String?) : ResultState()
