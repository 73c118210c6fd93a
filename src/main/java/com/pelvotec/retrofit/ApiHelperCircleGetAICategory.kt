package com.pelvotec.retrofit

import com.pelvotec.AppProperty

// The fourth service parameter keeps its default value; offset is passed by name.
suspend fun getAICategory(
    model: String,
    categoryId: String,
    offset: Int
) = ServiceFactory.CIRCLE_SERVICE.getAICategory(model, AppProperty.userId, categoryId, offset = offset)
