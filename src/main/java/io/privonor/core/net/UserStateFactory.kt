package io.privonor.core.net

internal object UserStateFactory {
    /**
     * Each call returns the shared ServiceLocator clickInfoCache; no new cache is created.
     */
    val instance: () -> ClickInfoCache =
        { ServiceLocator.clickInfoCache.value }
}
