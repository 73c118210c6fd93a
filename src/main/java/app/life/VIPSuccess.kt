/*
 * AbstractMarker state carrying a loaded CirclePageResponse.Data.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class VIPSuccess(val data: CirclePageResponse.Data) : AbstractMarker()
