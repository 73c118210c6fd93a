package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import runtime.dispatch.ListItem

/** A product-list category of the home page (network, product and combined lists). */
data class ProductListData(val data: CirclePageResponse.Data) : ListItem()
