package app.util.misc

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import app.binding.BindingHolder
import app.bootstrap.CacheStrategy
import app.bridge.SwitchableHolder
import app.cache.CacheKey
import app.databinding.ErrorResponder
import app.deeplink.DeeplinkAction
import app.graphics.BitmapInfo
import app.http.HttpResponse
import app.image.BitmapTracker
import app.life.LayoutTypeHolder
import app.loader.LinkErrorHandler
import app.log.Logger2
import app.media.ExtractorSink
import app.media.SeekMap
import app.media.TrackOutput
import app.mounting.MountedView
import app.scroll.ScrollEventType
import com.pelvotec.ui.product.data.SsoMethodType
import app.style.BorderStyle
import app.sync.ContactSyncProgressHolder
import app.time.TimeSource
import app.trace.MemberInfoBinding
import com.facebook.react.uimanager.d_2
import com.facebook.soloader.g0_2
import com.facebook.soloader.x_2
import com.facebook.soloader.y_2
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.util.LogUtil
import com.google.gson.internal.ObjectConstructor
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import java.util.zip.ZipFile

class AppHelper(type: Int) : CacheStrategy, ObjectConstructor<Any>, ExtractorSink, TimeSource, LinkErrorHandler,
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
        private const val TAG = "h"

        @JvmStatic
        fun viewManagerOf(view: MountedView): d_2 {
            return view.viewManager?.let { it as d_2 }
                ?: throw IllegalStateException("Unable to find ViewManager for view: $view")
        }

        @JvmStatic
        fun findLibraryInApk(context: Context, abis: Array<String>, libName: String): ErrorResponder? {
            val apkPaths = getApkPaths(context)
            for (apk in apkPaths) {
                // Up to five attempts to open the APK
                var apkFile: ZipFile? = null
                var i = 0
                // Opening is retried up to five times; if every attempt throws IOException that
                // APK is skipped.
                while (i < 5) {
                    try {
                        apkFile = ZipFile(File(apk), ZipFile.OPEN_READ)
                        break
                    } catch (ioe: IOException) {
                    }
                    i++
                }

                if (apkFile != null) {
                    var k = 0
                    // The ABI scan repeats five times over the same open file; it returns on the
                    // first hit.
                    while (k < 5) {
                        for (abi in abis) {
                            val libSeparator = File.separatorChar
                            val entryName = "lib" + libSeparator + abi + libSeparator + libName
                            MemberInfoBinding.logFormat(
                                "Looking for %s in APK %s...",
                                entryName,
                                apk
                            )
                            val zipEntry = apkFile.getEntry(entryName)
                            if (zipEntry != null) {
                                val result = ErrorResponder(21)
                                result.first = apkFile
                                result.second = zipEntry
                                return result
                            }
                        }
                        k++
                    }

                    // Only an APK with no matching entry is closed here; close failures are
                    // ignored.
                    try {
                        apkFile.close()
                    } catch (ioe: IOException) {
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun listLibraryAbis(context: Context, libName: String): Array<String> {
            var libFolderPath: String? = File.separatorChar.toString()
            libFolderPath = "lib$libFolderPath"

            // Group 1 captures the ABI directory name under lib/.
            val libFilePattern = Pattern.compile(
                libFolderPath + "([^\\" + File.separatorChar + "]*)" +
                        File.separatorChar + libName
            )

            // A set, so an ABI present in several APKs is listed once; the output order is not
            // defined.
            val result = HashSet<String>()
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                var apkFile: ZipFile? = null
                // An APK that fails to open or read is skipped; ZipFiles opened here are not
                // closed.
                try {
                    apkFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                    val epe = apkFile.entries()
                    while (epe.hasMoreElements()) {
                        val entry = epe.nextElement()
                        val m = libFilePattern.matcher(entry.getName())
                        if (m.matches()) {
                            result.add(m.group(1))
                        }
                    }
                } catch (ioe: IOException) {
                }
            }

            return result.toTypedArray()
        }

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val applicationInfo = context.applicationInfo
            val splitPathCount =
                if (applicationInfo.splitSourceDirs == null) 0 else applicationInfo.splitSourceDirs.size

            // Slot 0 always holds the base APK; split APKs follow in their given order.
            val paths = arrayOfNulls<String>(1 + splitPathCount)
            paths[0] = applicationInfo.sourceDir
            if (splitPathCount > 0) {
                System.arraycopy(applicationInfo.splitSourceDirs, 0, paths, 1, splitPathCount)
            }

            return paths as Array<String>
        }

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

        @JvmStatic
        fun parseHttpMethod(s: String?): LayoutTypeHolder {
            try {
                return LayoutTypeHolder.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                return LayoutTypeHolder.NONE
            }
        }

        @JvmStatic
        fun parseAuthType(s: String?): DeeplinkAction {
            HelperUtil.logMessage("getTypeForName name ", s, LogUtil)
            try {
                return DeeplinkAction.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                return DeeplinkAction.NONE
            }
        }

        @JvmStatic
        fun isNotHopByHopHeader(name: String?): Boolean {
            // Names are compared case-insensitively; null is not equal to any of them, so it
            // returns true.
            return !"Connection".equals(name, true) && !"Keep-Alive".equals(name, true) &&
                    !"Proxy-Authenticate".equals(name, true) && !"Proxy-Authorization".equals(name, true) &&
                    !"TE".equals(name, true) && !"Trailers".equals(name, true) && !"Transfer-Encoding".equals(name, true) &&
                    !"Upgrade".equals(name, true)
        }

        @JvmStatic
        fun zeroArray(a: DoubleArray) {
            for (i in a.indices) {
                a[i] = 0.0
            }
        }

        @JvmStatic
        fun dumpViewTree(view: ViewGroup, verbose: Boolean) {
            val tag = view.id
            Logger2.log(TAG, "  <ViewGroup tag=" + tag + " class=" + view.javaClass + ">")

            val N = view.childCount
            // Lists only direct children, not deeper descendants.
            for (i in 0..N - 1) {
                val childTag = view.getChildAt(i).id
                Logger2.log(
                    TAG,
                    "     <View idx=$i tag=$childTag class=${view.getChildAt(i).javaClass}>"
                )
            }

            Logger2.log(TAG, "  </ViewGroup tag=" + tag + ">")

            if (verbose) {
                Logger2.log(TAG, "Displaying Ancestors:")
                // Walks up to the root; parents that are not ViewGroups are logged with id -1.
                var ancestor = view.getParent()
                while (ancestor != null) {
                    Logger2.log(
                        TAG,
                        "<ViewParent tag=" + (if (ancestor is ViewGroup) ancestor.getId() else -1) + " class=" + ancestor.javaClass + ">"
                    )
                    ancestor = ancestor.getParent()
                }
            }
        }

        /**
         * Drops the body from the response, if it has one.
         */
        @JvmStatic
        fun clearResponseBody(response: HttpResponse?): HttpResponse? {
            var response = response
            // Returns the same instance when there is no body; otherwise a rebuilt copy with a
            // null body.
            if (response != null && response.body != null) {
                val builder = response.newBuilder()
                builder.body = null
                response = builder.build()
            }

            return response
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        @JvmStatic
        fun scrollEventName(type: ScrollEventType): String {
            return when (type) {
                ScrollEventType.BEGIN_DRAG -> "topScrollBeginDrag"
                ScrollEventType.END_DRAG -> "topScrollEndDrag"
                ScrollEventType.SCROLL -> "topScroll"
                ScrollEventType.MOMENTUM_BEGIN -> "topMomentumScrollBegin"
                ScrollEventType.MOMENTUM_END -> "topMomentumScrollEnd"
            }
        }

        @JvmStatic
        fun parseBorderStyle(value: String): BorderStyle? {

            // Lowercases with Locale.ROOT so matching does not depend on the device locale;
            // unknown values give null.
            val normalizedValue = value.lowercase(Locale.ROOT)
            val borderType: BorderStyle? = when (normalizedValue) {
                "solid" -> BorderStyle.SOLID
                "dashed" -> BorderStyle.DASHED
                "dotted" -> BorderStyle.DOTTED
                else -> null
            }
            return borderType
        }
    }

    /**
     * Returns false for errors that are not y_2, or are x_2, so the caller does not retry.
     * Otherwise every g0_2 source that is not b_2 gets d(2); the first failure stops the loop and
     * returns false. A null soSources throws.
     */
    override fun recover(e: UnsatisfiedLinkError?, soSources: Array<com.facebook.soloader.z_2?>?): Boolean {
        if (e !is y_2 || e is x_2) {
            return false
        }
        val unpacker = e
        val missingLib = unpacker.a
        Log.e(
            "SoLoader",
            "Reunpacking NonApk UnpackingSoSources due to " + e + (if (missingLib == null) "" else ", retrying for specific library ".plus(
                missingLib
            ))
        )
        for (source in soSources!!) {
            if (source !is g0_2) {
                continue
            }
            if (source is com.facebook.soloader.b_2) {
                continue
            }
            try {
                Log.e("SoLoader", "Runpacking " + source.b())
                (source).d(2)
            } catch (e2: Exception) {
                Log.e(
                    "SoLoader",
                    "Encountered an exception while reunpacking " + source.b() + " for library " + missingLib + ": ",
                    e2
                )
                return false
            }
        }
        return true
    }
}
