/*
 * Passes the given url straight to the circle service's getPMMode request.
 */
package com.pelvotec.retrofit

suspend fun getPMMode(url: String) =
    ServiceFactory.CIRCLE_SERVICE.getPMMode(url)
