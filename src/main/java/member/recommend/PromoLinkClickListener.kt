/*
 * Click handler that sends the success response's action link to the main activity's deeplink
 * handling; it assumes a MainActivity host and a RecommendSuccess event, or the casts throw.
 */
package member.recommend

import android.net.Uri
import android.view.View
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.recommendcode.RecommendCodeFragment

/**
 * Opens the link of the action button of a successful recommendation.
 */
class PromoLinkClickListener(
    private val fragment: RecommendCodeFragment,
    private val event: RecommendState,
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val ctx = fragment.activity as MainActivity
        val link = (event as RecommendSuccess).result.actionButton?.link

        // A missing link is passed on as a null Uri.
        val uri = if (link != null) Uri.parse(link) else null
        ctx.handleDeeplink(true, uri)
    }
}
