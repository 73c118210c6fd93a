/*
 * Price variant of the single-cell item; it carries the same nullable product, metadata and rm
 * fields.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class Product1x1Price(
    val product: CirclePageResponse.Data.CategoryProduct?,
    val metadata: CirclePageResponse.Data.CategoryMetadata?,
    val rm: String?
) : ProductItem()
