/*
 * Models an entry configuration reply whose result holds three nullable on/off flags.
 */
package com.pelvotec.retrofit.model.member

data class EntryConfigResponse(
    val message: String?,
    val result: Result?,
    val status: Int?
) {
    data class Result(
        val askAI: Boolean?,
        val soNice: Boolean?,
        val restaurant: Boolean?
    )
}
