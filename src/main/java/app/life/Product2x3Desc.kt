/*
 * ProductItem for the 2x3 description layout, with nullable product, metadata and rm.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class Product2x3Desc(
    val product: CirclePageResponse.Data.CategoryProduct?,
    val metadata: CirclePageResponse.Data.CategoryMetadata?,
    val rm: String?
) : ProductItem()
