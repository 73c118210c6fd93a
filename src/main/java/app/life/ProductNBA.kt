/*
 * Pairs one product with its category metadata and rm as a HomeData item.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class ProductNBA(
    val product: CirclePageResponse.Data.CategoryProduct?,
    val metadata: CirclePageResponse.Data.CategoryMetadata?,
    val rm: String?
) : HomeData()
