package io.privonor.core.net

class PlaytimeRepositoryFactory internal constructor() :
    () -> SharedPreferenceHolder {
    /**
     * Builds a new holder on each call, wrapping ServiceRegistry.configStore.
     */
    override fun invoke(): SharedPreferenceHolder {
        return SharedPreferenceHolder(ServiceRegistry.configStore)
    }
}
