/*
 * Wraps a single CategoryProduct as a ProductItem.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct

data class ProductDiscVod(
    val product: CategoryProduct
) : ProductItem()
