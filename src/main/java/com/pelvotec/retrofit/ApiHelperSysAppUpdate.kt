/*
 * Calls the system service's appUpdate endpoint with no arguments and returns its result directly.
 */
package com.pelvotec.retrofit

suspend fun appUpdate() =
    ServiceFactory.SYS_SERVICE.appUpdate()
