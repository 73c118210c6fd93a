package io.privonor.foundation

/**
 * Contains the data needed to execute the credential flow.
 *
 * @property requestJson The request JSON passed to the credential flow.
 */
internal data class LoginOffer(val requestJson: String, val sessionId: String)
