/*
 * Each call returns a new UserAgentHolder constructed with the argument 0.
 */
package io.privonor.core.net

internal object DefaultFactory : () -> UserAgentHolder {
    override fun invoke() = UserAgentHolder(0)
}
