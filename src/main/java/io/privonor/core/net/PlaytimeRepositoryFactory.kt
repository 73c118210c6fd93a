package io.privonor.core.net

internal class PlaytimeRepositoryFactory internal constructor() :
    () -> SharedPreferenceHolder {
    /**
     * Builds a new holder on each call, wrapping ServiceLocator.configStore.
     */
    override fun invoke(): SharedPreferenceHolder {
        return SharedPreferenceHolder(ServiceLocator.configStore.value)
    }
}
