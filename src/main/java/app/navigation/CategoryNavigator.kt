package app.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.config.AppUtils
import com.pelvotec.ui.circle.LifeCircleSeeMoreApiFragment

/**
 * Opens a curation category's whole list (its "看更多"): LifeCircleSeeMoreApiFragment loads
 * [categoryId] through the endpoint the category's metadata names ([apiPath], its `api_path`); with
 * none the page picks its default one.
 */
object CategoryNavigator {
    fun open(activity: FragmentActivity, categoryId: String?, apiPath: String?) {
        AppUtils.addFragment(activity, LifeCircleSeeMoreApiFragment().apply {
            arguments = Bundle().apply {
                putString("CATEGORY_ID", categoryId)
                putString("CONFIG", apiPath)
            }
        })
    }
}
