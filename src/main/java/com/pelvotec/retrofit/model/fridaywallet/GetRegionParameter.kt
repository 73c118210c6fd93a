/*
 * Region-lookup request whose fetid defaults to the session's getUserId2() text, read when each
 * instance is built.
 */
package com.pelvotec.retrofit.model.fridaywallet

import app.config.SessionState

data class GetRegionParameter(
    val fetid: String = SessionState.getUserId2().toString(),
    val serviceID: String = "REGION",
)
