/*
 * Binds a host to two pin strings; all three are non-null.
 */
package com.pelvotec.retrofit.model.sys

data class HostPin(
    val host: String,
    val pin1: String,
    val pin2: String
)
