package app.life

import app.analytics.AppUiHelper
import app.circle.CircleActionRouter
import com.facebook.react.bridge.Callback
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance
import com.pelvotec.retrofit.model.circle.CirclePageResponse

// Mode 0 handles a click on a category entry; any other mode runs on a React instance and then invokes the callback.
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

    constructor(
        reactHost: ReactHostImpl,
        eventName: String,
        count: Int,
        extra: String,
        callback: Callback
    ) : this(1, reactHost, eventName, count, extra, callback)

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

            else -> {
                val instance = target as ReactHostImpl
                val componentName = extra as String
                val callback = payload as Callback
                // In mode 1 the invoke argument must be a ReactInstance, or the cast throws.
                val reactInstance = arg as ReactInstance
                instance.n.b(eventName, "Execute")
                reactInstance.f(count, componentName)
                // The callback runs only after both calls on the host and instance return without
                // throwing.
                callback.invoke()
            }
        }
    }
}
