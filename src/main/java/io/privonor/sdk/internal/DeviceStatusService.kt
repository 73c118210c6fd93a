package io.privonor.sdk.internal

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.privonor.core.net.LocalBinder
import io.privonor.core.net.LogTags
import io.privonor.logger.LogTag

/**
 * The service that the SDK's init binds and starts (PlaytimeInitializer.startDeviceStatusService);
 * a bound client gets a [LocalBinder], and ServiceConnectionListener logs the connection under
 * [logTag].
 */
class DeviceStatusService : Service() {

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    companion object {
        @JvmField
        val logTag: LogTag = LogTags.playtimeTag
    }
}
