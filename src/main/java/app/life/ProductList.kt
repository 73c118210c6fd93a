/*
 * Wraps one section's data as a HomeData item.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class ProductList(
    val data: CirclePageResponse.Data
) : HomeData()
