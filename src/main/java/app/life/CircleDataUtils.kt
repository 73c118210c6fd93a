package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter

/** Helpers over the life-circle page data. */
object CircleDataUtils {
    /** The recommend-mode tracking value of a category: its id with its model metadata, as JSON. */
    @JvmStatic
    fun rmParameterOf(data: CirclePageResponse.Data): String? =
        RMParameter.mergeData(data.category_metadata?.id, data.model_metadata)
}
