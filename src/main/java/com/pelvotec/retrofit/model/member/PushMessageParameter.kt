/*
 * Wraps a single event string, which must be non-null.
 */
package com.pelvotec.retrofit.model.member

data class PushMessageParameter(
    val event: String
)
