package io.privonor.core.net

object UserStateFactory {
    /**
     * Each call returns the shared ServiceLocator clickInfoCache; no new cache is created.
     */
    val instance: () -> ClickInfoCache =
        { ServiceLocator.clickInfoCache.value }
}
