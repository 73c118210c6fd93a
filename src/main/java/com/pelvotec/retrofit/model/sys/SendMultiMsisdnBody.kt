/*
 * Request body of three strings, none of which may be null.
 */
package com.pelvotec.retrofit.model.sys

data class SendMultiMsisdnBody(
    val sid: String,
    val uid: String,
    val device: String
)
