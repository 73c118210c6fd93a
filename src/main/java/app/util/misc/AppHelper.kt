package app.util.misc

import android.content.Context
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.util.LogUtil
import com.google.gson.internal.ObjectConstructor
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import java.util.zip.ZipFile

/**
 * App helpers (parseSsoMethodType, read by AppNavigation) beside a Gson object constructor role.
 *
 * Library-copy roles are dropped, since nothing in the tree calls them and their types stand nowhere
 * in it: Fresco's disk-cache strategy (put, get, clear) and bitmap tracker (recordBitmap, release),
 * ExoPlayer's extractor output (seekMap, endTracks, track), a clock (now), SoLoader's recovery
 * strategy (recover) and APK library lookup (findLibraryInApk), React Native's view-manager lookup,
 * view-tree dump, scroll event names and border styles (viewManagerOf, dumpViewTree,
 * scrollEventName, parseBorderStyle), the enum parsers parseHttpMethod and parseAuthType, and an
 * HTTP cache's clearResponseBody.
 */
class AppHelper(type: Int) : ObjectConstructor<Any> {
    val type = type

    constructor(context: Context) : this(11)

    constructor() : this(22) {
        IdentityHashMap<Any, Any>()
    }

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

    companion object {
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
                // An APK that fails to open or read is skipped; ZipFiles opened here are closed
                // after reading.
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
                } finally {
                    closeQuietly(apkFile)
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
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
