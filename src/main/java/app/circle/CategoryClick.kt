package app.circle

import android.content.Context
import android.view.View
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryMetadata
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct

/**
 * An ad banner card's tap (AdBannerAdapter): opens the card's product the way the circle pages do,
 * with the banner's source name as the group and its category as the source page.
 */
class CategoryClick(
    private val metadata: CategoryMetadata?,
    private val product: CategoryProduct?,
    private val position: Int,
    private val sourceName: String?,
    private val context: Context
) : (View) -> Unit {
    override fun invoke(view: View) {
        product?.let { handleProductAction(it, context, sourceName.orEmpty(), metadata) }
    }
}
