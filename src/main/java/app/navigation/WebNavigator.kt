package app.navigation

import androidx.fragment.app.FragmentActivity
import app.config.AppUtils
import app.config.SessionState
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment

/** Screens that a web page's app link opens. */
object WebNavigator {
    /**
     * Opens the see-more page (two columns) of the life circle's category [categoryId]; with an
     * [assignedArea] only the category of that area. A category the loaded circle page doesn't
     * hold is loaded by its id on the see-more page that fetches it (CategoryNavigator).
     */
    fun openCategory(activity: FragmentActivity, categoryId: String?, assignedArea: String?) {
        val data = SessionState.circleResponse?.data?.firstOrNull {
            it?.category_metadata?.id == categoryId && (assignedArea == null || it?.category_metadata?.assigned_area == assignedArea)
        } ?: return CategoryNavigator.open(activity, categoryId, null)
        AppUtils.addFragment(activity, LifeCircleSeeMoreFragment.newInstance(2, data))
    }
}
