package app.core.misc

import android.net.Uri
import com.pelvotec.ui.product.data.ProductLayoutType
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.util.LogUtil
import app.life.ContentKind

/**
 * Its copies of library internals (Material's calendar item style, androidx text input, React Native's
 * radius, typeface, mount-item and text-case helpers, SoLoader recovery, Adobe's file cache, and the
 * DRM, data-source, ML Kit, integrity and other library interfaces it implemented) are not kept: the
 * served libraries hold that code, and no app code calls them.
 */
class AnalyticsLogger {

    companion object {
        @JvmField
        var instance: AnalyticsLogger? = null

        @JvmField
        var defaultInstance: AnalyticsLogger? = null

        @JvmStatic
        fun getInstance(): AnalyticsLogger {
            // Locking on the class makes concurrent first calls share one instance.
            synchronized(AnalyticsLogger::class.java) {
                return instance ?: AnalyticsLogger().also { instance = it }
            }
        }

        @JvmStatic
        fun getDefault(): AnalyticsLogger {
            // defaultInstance is separate from instance and is created on first use.
            return defaultInstance ?: AnalyticsLogger().also { defaultInstance = it }
        }

        @JvmStatic
        fun parseProductLayoutType(s: String?): ProductLayoutType {
            HelperUtil.logWithPrefix("ProductLayoutType:", s, LogUtil)
            return try {
                // A null or unknown name, including a case mismatch since valueOf is
                // case-sensitive, is logged and gives NONE.
                ProductLayoutType.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                ProductLayoutType.NONE
            }
        }

        @JvmStatic
        fun parseContentKind(s: String?): ContentKind {
            return try {
                // A null or unknown name is logged and gives ELSE.
                ContentKind.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                ContentKind.ELSE
            }
        }

        @JvmStatic
        fun truncateUri(uri: Uri): String {
            var s = uri.toString()
            // Keeps the first 30 chars plus "...", so the result is at most 33 chars. A 40-char
            // URI loses its last 10.
            if (s.length > 30) {
                s = s.substring(0, 30) + "..."
            }
            return s
        }
    }
}
