package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks up a view of an inflated layout by id, the way a view binding does: among the root's
 * descendants, and null where the root holds none (or is no ViewGroup). Callers use each lookup
 * both untyped and with the view's type given.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = find(id, rootView)

    @JvmStatic
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, rootView: View?): T? = find(id, rootView)

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = find(id, rootView)

    @JvmStatic
    @JvmName("findTypedChildView")
    fun <T : View> findChildView(id: Int, rootView: View?): T? = find(id, rootView)

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int, rootView: View?): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view as T
        }
        return null
    }
}
