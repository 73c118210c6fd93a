package io.privonor.sdk.internal

import io.privonor.core.net.CampaignRepository
import io.privonor.core.net.ConfigStore
import io.privonor.core.net.LogTags
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.PlaytimeEventDispatcher
import io.privonor.core.net.PlaytimeFetcher
import io.privonor.core.net.PlaytimeNavigator
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.StorageRepository
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import android.content.Context
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The studio integration's state behind PlaytimeStudio (written from its callers: PlaytimeStudio
 * and the studio's core/net actions): the links of the installed campaigns last fetched, its log,
 * the partner apps of the last campaigns response, its log, and the SDK's parts the actions use.
 * Several members stand under the names its callers use.
 */
class PlaytimeHost {

    /** Set once a studio call has started the host; PlaytimeStudio.resetInternal clears it on deinit. */
    val isActive = AtomicBoolean(false)

    /** The partner apps of the last campaigns response, by package name; one map under the names its callers use. */
    val entries: MutableMap<String, PlaytimePartnerApp> = Collections.synchronizedMap(HashMap())
    val partnerApps get() = entries
    val partnerAppMap get() = entries
    val partnerAppsByPackageName get() = entries

    /** The studio's campaign fetcher (and usage-permission requester); one under the names its callers use. */
    val fetcher = PlaytimeFetcher(true)
    val campaignFetcher get() = fetcher
    val permissionRequester get() = fetcher

    /** Click URLs of the installed campaigns of the last installed-campaigns response, by package name. */
    class ClickUrlStore {
        val entryMap: MutableMap<String, String> = ConcurrentHashMap()
    }

    val clickUrlStore = ClickUrlStore()
    val installedCampaigns: MutableMap<String, String> get() = clickUrlStore.entryMap

    /** Starts the host for a studio call; one step under the names its callers use. */
    fun checkInitialized() = isActive.set(true)
    fun prepare() = checkInitialized()
    fun ensureInitialized() = checkInitialized()
    fun ensureReady() = checkInitialized()
    fun checkAvailable() = checkInitialized()

    /** The studio's log; one under the names its callers use. */
    fun log(message: String) = LoggerHolder.logger.value.info(message).withTag(LogTags.playtimeStudioTag).log()
    fun logError(message: String) = LoggerHolder.logger.value.error(message).withTag(LogTags.playtimeStudioTag).log()
    fun reportError(message: String) = logError(message)

    /** Drops what was fetched for the signed-in user (Rewards Connect's reset). */
    fun clearUserSession() {
        entries.clear()
        clickUrlStore.entryMap.clear()
    }

    /** The SDK's parts the studio actions use, under the names they read. */
    internal val configStore: Lazy<ConfigStore> get() = ServiceLocator.configStore
    internal val eventDispatcher: Lazy<PlaytimeEventDispatcher> get() = ServiceLocator.eventDispatcher
    internal val navigator: Lazy<PlaytimeNavigator> get() = ServiceLocator.navigator
    internal val chatbotLauncher: Lazy<PlaytimeNavigator> get() = navigator
    internal val launcher: PlaytimeNavigator get() = navigator.value
    internal val viewedCampaignsRepository: Lazy<CampaignRepository> get() = ServiceLocator.campaignRepository
    internal val viewValidator: Lazy<CampaignRepository> get() = viewedCampaignsRepository
    internal val pendingInstalls: Lazy<StorageRepository> get() = ServiceLocator.storageRepository
    internal val storageRepository: StorageRepository get() = pendingInstalls.value
    internal val campaignMapper: StorageRepository get() = storageRepository

    companion object {
        /**
         * Runs a studio fetch ([task]: the SDK's implicit init, then the request); what it throws
         * reaches [listener] as a campaign error. One step under the names its callers use.
         */
        @Suppress("UNUSED_PARAMETER")
        fun runAfterInit(context: Context, options: PlaytimeOptions?, listener: PlaytimeCampaignListener, task: () -> Unit) {
            try {
                task()
            } catch (e: Exception) {
                listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(e))
            }
        }

        fun fetchCampaigns(context: Context, options: PlaytimeOptions?, listener: PlaytimeCampaignListener, task: () -> Unit) =
            runAfterInit(context, options, listener, task)

        fun runWhenReady(context: Context, options: PlaytimeOptions?, listener: PlaytimeCampaignListener, task: () -> Unit) =
            runAfterInit(context, options, listener, task)
    }
}
