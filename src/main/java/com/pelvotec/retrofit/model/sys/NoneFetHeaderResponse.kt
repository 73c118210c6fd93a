/*
 * Nested data classes where every field is nullable but has a default, so each level builds with
 * no arguments.
 */
package com.pelvotec.retrofit.model.sys

import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * status defaults to -1 and result to an empty list.
 */
data class NoneFetHeaderResponse(
    val message: String? = "",
    val result: List<Result>? = emptyList(),
    val status: Int? = -1
) {
    data class Result(
        val curationdata: Curationdata? = Curationdata(),
        val data: Data? = Data(),
        val layout_type: String? = ""
    ) {
        /**
         * category_products is the only var, so it can be reassigned after construction.
         */
        data class Curationdata(
            val category_metadata: CirclePageResponse.Data.CategoryMetadata? = CirclePageResponse.Data.CategoryMetadata(),
            var category_products: List<CirclePageResponse.Data.CategoryProduct>? = mutableListOf()
        )

        data class Data(
            val detailURL: String? = "",
            val imageURL: String? = "",
            val product_layout_type: String? = "",
            val youtubeID: String? = "",
            val tracking_code: String? = ""
        )
    }
}
