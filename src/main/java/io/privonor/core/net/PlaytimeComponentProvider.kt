/*
 * Supplies ServiceLocator's lazily held event dispatcher each time it is invoked.
 */
package io.privonor.core.net

internal object PlaytimeComponentProvider : () -> PlaytimeEventDispatcher {
    override fun invoke() = ServiceLocator.eventDispatcher.value
}
