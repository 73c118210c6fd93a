/*
 * Calls the circle service's getTagsByUID, and passes AppProperty.userId only when it is not 0.
 */
package com.pelvotec.retrofit

import com.pelvotec.AppProperty

suspend fun getTagsByUID() =
    if (AppProperty.userId == 0L) {
        ServiceFactory.CIRCLE_SERVICE.getTagsByUID()
    } else {
        ServiceFactory.CIRCLE_SERVICE.getTagsByUID(AppProperty.userId)
    }
