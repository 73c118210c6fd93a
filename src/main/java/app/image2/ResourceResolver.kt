/*
 * Turns a resource name or number into a drawable ID and a "res" URI, caching name lookups in a
 * shared map guarded by the object lock.
 */
package app.image2

import android.content.Context
import android.net.Uri
import java.util.HashMap
import java.util.Locale

object ResourceResolver {
    val resourceIdCache = HashMap<String, Int>()

    fun getResourceId(context: Context, resource: String?): Int {
        if (resource == null || resource.isEmpty()) {
            return 0
        }
        // For example, "Ic-Logo" becomes "ic_logo".
        var mRes = resource.lowercase(Locale.ROOT)
        mRes = mRes.replace("-", "_")
        try {
            // A numeric string is taken as the ID itself, so "123" gives 123 without a lookup.
            return Integer.parseInt(mRes)
        } catch (e: NumberFormatException) {
            synchronized(ResourceResolver) {
                val cacheId = resourceIdCache[mRes]
                return if (cacheId != null) {
                    cacheId
                } else {
                    val identifier = context.resources.getIdentifier(mRes, "drawable", context.packageName)
                    // A missing name yields 0 from getIdentifier, and that 0 is cached too.
                    resourceIdCache[mRes] = identifier
                    identifier
                }
            }
        }
    }

    fun getResourceUri(context: Context, baseString: String?): Uri {
        val base = getResourceId(context, baseString)
        // Only a positive ID builds a URI; 0 or a negative number gives Uri.EMPTY.
        return if (base > 0) Uri.Builder().scheme("res").path(base.toString()).build() else Uri.EMPTY
    }
}
