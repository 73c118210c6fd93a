/*
 * Handles a tap on an article link by logging a click event tagged with the article's title and
 * slot. It then opens baseUrl joined with the article's link in a web fragment added to the host
 * activity.
 */
package app.promo

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.web.WebLaunchHelper
import com.pelvotec.retrofit.model.mobilestore.HeartDiscoveryResponse

class ArticleLinkClickListener(
    private val article: HeartDiscoveryResponse.Result.Article?,
    private val holder: ArticleViewHolder,
    private val baseUrl: String,
    // 0 tracks the first article slot, any other value the second
    private val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The label is the fixed prefix, the title, then ^1 when index is 0 or ^2 otherwise, so
        // index 3 also gives ^2.
        AppUiHelper.trackClickEvent(
            "Ad",
            "CLICK",
            "button",
            "智慧科技^" + article?.title + (if (index == 0) "^1" else "^2")
        )
        AppUtils.addFragment(
            holder.itemView.context as FragmentActivity,
            WebLaunchHelper.createWebFragment(baseUrl + article?.link),
        )
    }
}
