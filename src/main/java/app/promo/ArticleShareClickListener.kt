/*
 * Handles a tap on an article's share button by logging a click labelled with the title and slot.
 * It then offers the title and article link as plain text through the system share chooser.
 */
package app.promo

import android.content.Intent
import android.view.View
import app.analytics.AppUiHelper
import com.pelvotec.retrofit.model.mobilestore.HeartDiscoveryResponse

class ArticleShareClickListener(
    private val article: HeartDiscoveryResponse.Result.Article?,
    // 0 tracks the first article slot, any other value the second
    private val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        AppUiHelper.trackClickEvent(
            "Other",
            "CLICK",
            "button",
            "智慧科技_分享^" + article?.title + (if (index == 0) "^1" else "^2"),
        )

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The text is the title followed directly by the fixed site address and the link, with
            // no separator.
            putExtra(Intent.EXTRA_TEXT, article?.title + "https://www.telecom.example/" + article?.link)
            type = "text/plain"
        }
        val share = Intent.createChooser(intent, "請選擇分享工具")
        // The chooser starts from the tapped view's context.
        view.context.startActivity(share)
    }
}
