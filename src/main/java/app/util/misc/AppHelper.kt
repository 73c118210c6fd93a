package app.util.misc

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import app.binding.BindingHolder
import app.bootstrap.CacheStrategy
import app.bridge.SwitchableHolder
import app.cache.CacheKey
import app.graphics.BitmapInfo
import app.image.BitmapTracker
import app.media.ExtractorSink
import app.media.SeekMap
import app.media.TrackOutput
import com.pelvotec.ui.product.data.SsoMethodType
import app.sync.ContactSyncProgressHolder
import app.time.TimeSource
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.util.LogUtil
import com.google.gson.internal.ObjectConstructor
import java.io.File
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's SSO method names (parseSsoMethodType), and an object of several shrunk libraries' roles
 * that their dependency wiring builds (AppHelper(10)). Its other members are dropped: React Native's
 * view-manager lookup, scroll-event and border-style names and view-tree dump, SoLoader's APK library
 * search and unpack-recovery, OkHttp's hop-by-hop header test and body stripping, closeQuietly and
 * zeroArray, and copies of CategoryLayoutType.parseHttpMethod and AuthType.parseAuthType; nothing in
 * the app calls them.
 */
class AppHelper(type: Int) : CacheStrategy, ObjectConstructor<Any>, ExtractorSink, TimeSource,
    BindingHolder, ContactSyncProgressHolder, BitmapTracker {
    val type = type

    constructor(context: Context) : this(11)

    constructor() : this(22) {
        IdentityHashMap<Any, Any>()
    }

    override fun put(key: CacheKey, value: SwitchableHolder) {}
    override fun now(): Long {
        return SystemClock.elapsedRealtime()
    }
    override fun get(key: CacheKey): File? {
        return null
    }
    override fun clear() {}
    override fun construct(): Any {
        // Type 6 yields a ConcurrentHashMap; every other type, including 11 and 22 from the
        // secondary constructors, yields an insertion-ordered LinkedHashMap.
        when (type) {
            6 -> {
                return ConcurrentHashMap<Any, Any>()
            }
            else -> return LinkedHashMap<Any, Any>()
        }
    }
    override fun seekMap(key: SeekMap) {
        throw UnsupportedOperationException()
    }
    override fun recordBitmap(key: Bitmap, value: BitmapInfo) {}
    override fun release() {}
    override fun endTracks() {
        throw UnsupportedOperationException()
    }
    override fun track(id: Int, trackType: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    companion object {
        @JvmStatic
        fun parseSsoMethodType(s: String?): SsoMethodType {
            HelperUtil.logMessage("SsoMethodType:", s, LogUtil)
            // A null or unknown name falls to the catch and maps to NONE instead of throwing.
            try {
                return SsoMethodType.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                return SsoMethodType.NONE
            }
        }
    }
}
