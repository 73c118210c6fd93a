package app.analytics

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.RangeUtil
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * Click handler for an ad's close button: tracks the click, adds the product id to the
 * dismissed ad list and hides the ad layout.
 */
internal class AdCloseListener(
    private val labelPrefix: String,
    private val product: CirclePageResponse.Data.CategoryProduct,
    private val popUpAdView: ConstraintLayout
) : Function1<View, Unit> {
    override operator fun invoke(x: View) {
        trackClickEvent(
            "Ad",
            "CLICK",
            "button",
            "${labelPrefix}_${product.prod_name}_關閉"
        )
        // A missing product id is stored as an empty string.
        val mediatorId = product.prod_id ?: ""

        // Read, add and save back the whole list.
        val list = RangeUtil.getDismissedAdIds()
        list.add(mediatorId)
        RangeUtil.saveDismissedAdIds(list)

        // The click is tracked before the layout is hidden.
        popUpAdView.visibility = View.GONE
    }
}
