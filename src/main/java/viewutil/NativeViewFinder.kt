/*
 * Searches a view tree depth first, parent before children, for the first view whose native id tag
 * equals the given string.
 */
package viewutil

import android.view.View
import android.view.ViewGroup
import com.pelvotec.R

object NativeViewFinder {
    @JvmField
    val viewMap = HashMap<Any?, Any?>()
    @JvmField
    val viewList = ArrayList<Any?>()

    @JvmStatic
    fun findViewByNativeId(view: View, nativeId: String): View? {
        // A missing or non-String tag casts to null and never matches.
        if (view.getTag(R.id.view_tag_native_id) as? String == nativeId) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val result = findViewByNativeId(child, nativeId)
                if (result != null) return result
            }
        }
        return null
    }
}
