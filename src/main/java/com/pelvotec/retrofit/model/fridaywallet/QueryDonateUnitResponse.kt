/*
 * Response with a code, a message and a list of donate units; each unit is a number paired with a
 * name.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryDonateUnitResponse(
    val code: String? = "",
    val message: String? = "",
    var donateUnits: List<DonateUnit>? = emptyList()
){
    data class DonateUnit(
        val donateNo: String? = "",
        val donateUnit: String? = ""
    )
}
