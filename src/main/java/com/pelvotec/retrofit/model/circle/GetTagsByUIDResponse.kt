/*
 * Models a response holding an error message, a result code, a switch setting, two tag-id lists
 * and a timestamp. Every field has a default, so each class can be built with no arguments.
 */
package com.pelvotec.retrofit.model.circle

data class GetTagsByUIDResponse (
    val error_msg: String? = "",
    val result_code: String? = "",
    val switch: Switch? = Switch(),
    val tags: Tags? = Tags(),
    var timestamp: Long = 0
){
    /**
     * Need and Others each hold only a tag_id but stay separate types, so the two lists stay
     * distinct.
     */
    data class Tags (
        val needs: List<Need>? = listOf<Need>(),
        val others: List<Others>? = listOf<Others>()
    ){
        data class Need (
            val tag_id: String? = ""
        )

        data class Others(
            val tag_id: String? = ""
        )
    }

    data class Switch(
        var mode: String? = "",
        val model: String? = "",
        val type: String? = ""
    )
}
