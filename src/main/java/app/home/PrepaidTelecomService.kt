/*
 * List row wrapping optional circle page data for the prepaid telecom service section.
 */
package app.home

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import runtime.dispatch.ListItem

data class PrepaidTelecomService(val data: CirclePageResponse.Data?) : ListItem()
