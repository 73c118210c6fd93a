/*
 * Fetches the member level from the member service with a call that takes no arguments.
 */
package com.pelvotec.retrofit

suspend fun getMemberLevel() =
    ServiceFactory.MEMBER_SERVICE.run { getMemberLevel() }
