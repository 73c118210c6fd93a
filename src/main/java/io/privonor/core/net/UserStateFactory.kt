package io.privonor.core.net

object UserStateFactory {
    /**
     * Each call returns the shared ServiceRegistry clickInfoCache; no new cache is created.
     */
    val instance: () -> ClickInfoCache =
        { ServiceRegistry.clickInfoCache }
}
