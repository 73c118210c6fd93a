/*
 * Result callback that discards every operation result it receives.
 */
package io.privonor.foundation

internal class IgnoreResultCallback : (OperationResult) -> Unit {
    override fun invoke(lastResult: OperationResult) = Unit

}
