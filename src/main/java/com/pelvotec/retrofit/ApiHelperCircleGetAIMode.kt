/*
 * Calls the circle service's getAIMode for a model, and passes AppProperty.userId only when it is
 * not 0.
 */
package com.pelvotec.retrofit

import com.pelvotec.AppProperty

suspend fun getAIMode(
    model: String
) =
    if (AppProperty.userId == 0L) {
        ServiceFactory.CIRCLE_SERVICE.getAIMode(model)
    } else {
        ServiceFactory.CIRCLE_SERVICE.getAIMode(model, AppProperty.userId)
    }
