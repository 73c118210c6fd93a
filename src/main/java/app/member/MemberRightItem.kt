/*
 * One entry with a title, an image and an optional linked product. Every field defaults to null.
 */
package app.member

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class MemberRightItem @JvmOverloads constructor(
    @JvmField var title: String? = null,
    @JvmField var img: String? = null,
    @JvmField var product: CirclePageResponse.Data.CategoryProduct? = null
)
