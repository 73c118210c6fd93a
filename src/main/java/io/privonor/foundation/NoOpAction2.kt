/*
 * Action whose invocation does nothing and returns Unit.
 */
package io.privonor.foundation

internal class NoOpAction2 : () -> Unit {
    override fun invoke() = Unit

}
