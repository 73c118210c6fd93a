/*
 * An AuthResult case carrying the msisdn for a failed account switch.
 */
package app.auth

data class SwitchAccountFailed(val msisdn: String) : AuthResult()
