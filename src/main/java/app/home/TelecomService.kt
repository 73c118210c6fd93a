/*
 * List row wrapping optional circle page data for the telecom service section.
 */
package app.home

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import runtime.dispatch.ListItem

data class TelecomService(val data: CirclePageResponse.Data?) : ListItem()
