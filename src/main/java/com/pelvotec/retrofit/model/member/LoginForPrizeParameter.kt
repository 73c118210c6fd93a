/*
 * Nullable ivrCode plus an optional nested longitude/latitude location.
 */
package com.pelvotec.retrofit.model.member

data class LoginForPrizeParameter(
        val ivrCode: String?,
        val location: Location?,
) {
    data class Location(
            val longitude: Double?,
            val latitude: Double?,
    )
}
