package io.privonor.core.net

import kotlin.jvm.functions.Function0

internal object FullAppListStateProvider : Function0<FullAppListState> {

    override fun invoke(): FullAppListState {
        // Each call builds a new state object over the shared storage instance.
        return FullAppListState(ServiceLocator.storage.value)
    }
}
