/*
 * Holds the parameters sid and tab, each nullable and defaulting to an empty string.
 */
package com.pelvotec.retrofit.model.sys

data class TelecomActivityParameter(
    val sid: String? = "",
    val tab: String? = "")
