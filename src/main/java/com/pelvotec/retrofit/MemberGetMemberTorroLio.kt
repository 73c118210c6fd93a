/*
 * Fetches the member TorroLio from the member service with a call that takes no arguments.
 */
package com.pelvotec.retrofit

suspend fun getMemberTorroLio() =
    ServiceFactory.MEMBER_SERVICE.run { getMemberTorroLio() }
