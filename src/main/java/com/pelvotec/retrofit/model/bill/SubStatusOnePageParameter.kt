/*
 * Request body carrying one sid, empty by default rather than null.
 */
package com.pelvotec.retrofit.model.bill

data class SubStatusOnePageParameter(
    val sid: String? = ""
)
