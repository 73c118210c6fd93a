/*
 * List item wrapping circle page data, bound by the home list's curation holder.
 */
package app.home

import runtime.dispatch.ListItem
import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class DigitalService(val data: CirclePageResponse.Data) : ListItem()
