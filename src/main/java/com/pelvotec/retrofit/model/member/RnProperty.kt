package com.pelvotec.retrofit.model.member

import com.google.gson.JsonObject

/**
 * initProps is a JSON object; every field is nullable.
 */
data class RnProperty(
    val componentName: String?,
    val title: String?,
    val initProps: JsonObject?
)
