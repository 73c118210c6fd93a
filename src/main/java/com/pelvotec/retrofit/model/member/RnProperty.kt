package com.pelvotec.retrofit.model.member

import com.google.gson.m_2

/**
 * The initProps type is named m_2 and imported from com.google.gson; every field is nullable.
 */
data class RnProperty(
    val componentName: String?,
    val title: String?,
    val initProps: m_2?
)
