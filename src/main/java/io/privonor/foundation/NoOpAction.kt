/*
 * Callback that does nothing, passed where a completion action is required.
 */
package io.privonor.foundation

/**
 * Shared no-op action.
 */
internal class NoOpAction : () -> Unit {
    override fun invoke() {}
    companion object { val NO_OP = NoOpAction() }
}
