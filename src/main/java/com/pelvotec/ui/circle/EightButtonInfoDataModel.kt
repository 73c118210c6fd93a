/*
 * Holds one item of the eight-button loop list: its texts, drawable resources, an optional
 * callback and optional product data and metadata.
 */
package com.pelvotec.ui.circle

import android.content.Context
import androidx.annotation.DrawableRes
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * Both drawable fields use -1 to mean no resource, and the adapter checks centerImgRes against -1.
 */
data class EightButtonInfoDataModel(
    val serviceName: String = "",
    val title: String = "",
    val content: String = "",
    @DrawableRes val headerImgRes: Int = -1,
    @DrawableRes val centerImgRes: Int = -1,
    val listener: ((Context, EightButtonInfoDataModel) -> Unit)? = null,
    val categoryProduct: CirclePageResponse.Data.CategoryProduct? = null,
    val categoryMetadata: CirclePageResponse.Data.CategoryMetadata? = null
)
