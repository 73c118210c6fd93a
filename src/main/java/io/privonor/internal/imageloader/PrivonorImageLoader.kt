/*
 * A single-method loader contract, implementable by a lambda, that reports a bitmap or an
 * exception.
 */
package io.privonor.internal.imageloader

import android.graphics.Bitmap

fun interface PrivonorImageLoader {

    fun loadImage(
        imageURL: String,
        imageWidth: Int?,
        imageHeight: Int?,
        onSuccess: (Bitmap) -> Unit,
        onError: (Exception) -> Unit
    )
}
