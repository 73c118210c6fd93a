/*
 * Runs at app startup through androidx.startup. It initializes the service locator with the
 * context and starts the app-state notifier when it is an AppStateNotifierImpl. It then reads two
 * manifest meta-data flags to decide whether to queue SDK warm-up. The locator is initialized
 * before any of its values are read.
 */
package io.privonor.sdk.internal

import android.content.Context
import androidx.startup.Initializer
import io.privonor.core.net.AppStateNotifierImpl
import io.privonor.core.net.ExecutorProvider
import io.privonor.core.net.LogTags
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.WrapperInitTask
import io.privonor.executor.InterruptHandlingTask
import io.privonor.logger.LogTag

internal class StartupInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        LoggerHolder.logger.value.debug("StartupInitializer called").apply { withTag(LOG_TAG) }.log()
        ServiceLocator.initialize(context)
        (ServiceLocator.appStateNotifier.value as? AppStateNotifierImpl)?.start()
        val metaDataReader = ServiceLocator.appMetadataProvider.value.manifestParser
        // If the meta-data bundle is null or the key is missing, auto-init defaults to true and
        // DISABLE_SDK_WARM_UP defaults to false.
        val autoInitEnabled =
            metaDataReader.applicationMetaData.value?.getBoolean("io.privonor.Playtime.AUTO_INIT_ENABLED", true)
                ?: true
        val disableSdkWarmUp =
            metaDataReader.applicationMetaData.value?.getBoolean(
                "io.privonor.Playtime.DISABLE_SDK_WARM_UP",
                false
            ) ?: false
        // Warm up the SDK in the background unless the manifest turns this off
        if (autoInitEnabled && !disableSdkWarmUp) {
            // The task is only queued, so create returns at once; e.g. AUTO_INIT_ENABLED=false
            // skips it whatever DISABLE_SDK_WARM_UP says.
            ExecutorProvider.executor.value.io(InterruptHandlingTask(WrapperInitTask(this, context)))
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        @JvmField
        val LOG_TAG: LogTag = LogTags.initTag
    }
}
