package com.pelvotec.retrofit.model.survey

/** Asks for the survey page shown at one place in the app (for example "Menu_Invoice"). */
data class GetSurveyPageIdPara(
    val label: String
)
