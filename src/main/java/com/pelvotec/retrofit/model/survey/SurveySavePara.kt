package com.pelvotec.retrofit.model.survey

/** Saves a survey answer: the survey's id (sent empty by the app), the answer's code and the member's phone. */
data class SurveySavePara(
    val surveyId: String,
    val code: String,
    val phone: String
)
