package app.circle

import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * Success variant of CircleItemBase carrying the list of circle page data.
 */
data class Success(val data: List<CirclePageResponse.Data>) : CircleItemBase()
