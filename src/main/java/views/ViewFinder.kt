package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks up a view of an inflated layout by id, the way a view binding does: among the root's
 * descendants, and null where the root holds none (or is no ViewGroup).
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View?): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun findChildView(id: Int, rootView: View?): View? = findChildViewById(id, rootView)
}
