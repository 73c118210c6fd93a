/*
 * A titled group of MemberRightItem entries with optional category metadata. Each instance starts
 * with its own empty list.
 */
package app.member

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class MemberRightModel @JvmOverloads constructor(
    @JvmField var title: String? = null,
    @JvmField var `data`: ArrayList<MemberRightItem> = ArrayList(),
    @JvmField var metadata: CirclePageResponse.Data.CategoryMetadata? = null
)
