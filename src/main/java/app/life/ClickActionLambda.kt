package app.life

import app.analytics.AppUiHelper
import app.circle.CircleActionRouter
import com.pelvotec.retrofit.model.circle.CirclePageResponse

// Mode 0 handles a click on a category entry.
// Mode 1 and its constructor were dropped: copies of React Native's internals (running a component on a React instance) that nothing in the app constructs; the served library holds that code.
class ClickActionLambda(
    private val mode: Int,
    private val target: Any?,
    private val eventName: String,
    private val count: Int,
    private val extra: Any?,
    private val payload: Any?
) : (Any?) -> Unit {

    /**
     * Mode 0 keeps the product as target, the holder as extra and the metadata as payload.
     */
    constructor(
        product: CirclePageResponse.Data.CategoryProduct?,
        holder: CategoryViewHolder,
        eventName: String,
        metadata: CirclePageResponse.Data.CategoryMetadata?,
        count: Int
    ) : this(0, product, eventName, count, holder, metadata)

    /**
     * The casts depend on which constructor built this object; the secondary constructors fix mode
     * and argument types together.
     */
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val product = target as CirclePageResponse.Data.CategoryProduct?
                val holder = extra as CategoryViewHolder
                val metadata = payload as CirclePageResponse.Data.CategoryMetadata?

                product?.let {
                    CircleActionRouter.handleProductAction(
                        it,
                        holder.itemView.context,
                        eventName,
                        metadata,
                        it.product_layout_options?.privonor_tracking_code
                    )
                }

                val catName = holder.title.text
                // The position is 1-based: count 0 gives "常用功能_<title>^1".
                val other = "常用功能_${catName}^${count + 1}"
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    other,
                    product?.let { it.getDetailedUrlForLayout() },
                    product?.let { it.getProductKey() },
                    actionIntent = product?.let { it.getLayoutCategory() } ?: 0,
                )
            }
        }
    }
}
