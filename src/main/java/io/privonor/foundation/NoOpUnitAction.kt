package io.privonor.foundation

/**
 * Callback with no effect; invoking it just returns Unit.
 */
internal class NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit

}
