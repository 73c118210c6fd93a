package viewbinding

import android.view.View
import com.pelvotec.R

/**
 * The category see-more page's views (fragment_life_circle_see_more_api_list,
 * LifeCircleSeeMoreApiFragment): its loading animation and its product list, which SeeMoreCallback
 * shows.
 */
class LifeCircleSeeMoreApiBinding(
    @JvmField val root: View,
    @JvmField val progressDialog: View,
    @JvmField val recyclerView: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = LifeCircleSeeMoreApiBinding(
            view,
            view.findViewById(R.id.progress_dialog),
            view.findViewById(R.id.recycler_view),
        )
    }
}
