/*
 * Pairs one IVR check outcome with its code, which is empty when the check fails.
 */
package app.tickets

class IvrCheckResult(
    val status: ExchangeResultType?,
    val ivrCode: String
)
