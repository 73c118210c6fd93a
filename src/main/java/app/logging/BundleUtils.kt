package app.logging

import com.pelvotec.App
import net.drarevex.fetlog_lib.LogBuilder

/** Hands a built log to the app's log client. */
object BundleUtils {
    @JvmStatic
    fun sendLog(app: App.Companion, log: LogBuilder.BaseLog) {
        log.with(app.getInstance().logger)
    }
}
