/*
 * Bundles six nullable string fields into one value; any may be null.
 */
package com.pelvotec.retrofit.model.sys

data class NoSignalParameter(
    val appTime: String?,
    val latitude: String?,
    val longitude: String?,
    val wdf: String?,
    val altitude: String?,
    val floor: String?
)
