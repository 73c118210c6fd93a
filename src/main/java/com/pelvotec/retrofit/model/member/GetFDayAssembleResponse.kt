/*
 * Holds a response made of a status, a message and a result. The result's metaData carries an
 * optional image, icon, title and subTitle entry for each day of the week.
 */
package com.pelvotec.retrofit.model.member

data class GetFDayAssembleResponse(
    val status: Int?,
    val message: String?,
    val result: Result?,
) {
    data class Result(
        val metaData: MetaData?,
    ) {
        /**
         * Every weekday field is nullable, so any day may be missing while the others are present.
         */
        data class MetaData(
            val monday: Data?,
            val tuesday: Data?,
            val wednesday: Data?,
            val thursday: Data?,
            val friday: Data?,
            val saturday: Data?,
            val sunday: Data?,
        ) {
            data class Data(
                val image: String?,
                val icon: String?,
                val title: String?,
                val subTitle: String?,
            )
        }
    }
}
