package app.promo

import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * Unlike other items, data is mutable and nullable; the adapter then shows an empty scrolling
 * list.
 */
data class ScrollingTextItem constructor(
    var data: CirclePageResponse.Data? = null
) : HomeItem() {
    /**
     * The label here is "BarLine", not the class name, so search logs for that.
     */
    override fun toString() = "BarLine(data=$data)"
}
