/*
 * Registers a user click by storing the current time for the clicked app's package, but only once
 * the user is acquired. The shared ClickInfoCache supplies the acquisition state, the persistent
 * storage and the in-memory map that this handler updates.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.bridge.ApplicationClickInfo
import io.privonor.utils.now

internal class UserClickHandler(private val userState: ClickInfoCache) : (UserClick) -> Unit {
    override fun invoke(click: UserClick) {
        LoggerHolder.logger.value.debug("New user click received").apply {
            withTag(LogTags.bridgeTag, LogTags.clickTag)
            withData("PackageName" to click.targetAppPackageName)
        }.log()
        // Clicks that arrive before acquisition are logged and dropped, not queued.
        if (!userState.authenticationStateHolder.userAcquired) {
            LoggerHolder.logger.value.debug("User not authenticated, rejecting click registration").apply {
                withTag(LogTags.bridgeTag, LogTags.clickTag)
                withData("PackageName" to click.targetAppPackageName)
            }.log()
        } else {
            // Works on a copy of the cache, so a repeated click for the same package just replaces
            // its time.
            val updated = userState.cache.toMutableMap().apply {
                put(click.targetAppPackageName, ApplicationClickInfo(now()))
            }
            val final = updated.toMap()
            // Storage under "rcc" is written before the cache field is replaced with the same
            // read-only map.
            userState.storage.setObjectMap("rcc", final, ApplicationClickInfo::class.java)
            userState.cache = final
            LoggerHolder.logger.value.debug("User click registered").apply {
                withTag(LogTags.bridgeTag, LogTags.clickTag)
                withData("PackageName" to click.targetAppPackageName)
            }.log()
        }
    }
}
