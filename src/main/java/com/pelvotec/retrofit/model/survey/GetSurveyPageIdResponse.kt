package com.pelvotec.retrofit.model.survey

/** The survey page for a place in the app, with its two button titles and its text. */
data class GetSurveyPageIdResponse(
    val status: Int?,
    val result: Result?
) {
    data class Result(
        val survey_page_id: String?,
        val btn1_title: String?,
        val btn2_title: String?,
        val customize_discription: String?,
        val component_name: String?,
        val customize_name: String?
    )
}
