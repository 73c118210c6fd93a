/*
 * Each invocation builds a new FullAppListState over the storage that ServiceLocator holds.
 */
package io.privonor.core.net


internal object FullAppListStateProvider : Function0<FullAppListState> {

    override fun invoke(): FullAppListState {
        return FullAppListState(ServiceLocator.storage.value)
    }
}
