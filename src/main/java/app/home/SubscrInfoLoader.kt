package app.home

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.App
import qa.PrefsUtil
import com.pelvotec.retrofit.model.sys.MemberLightParameter

// Requests member info for the stored subscriber id (0 when missing or not a number).
suspend fun loadSubscrInfo(): Any? {
    // A missing or non-numeric "subid" becomes 0 and the request is still sent with it.
    val rq = MemberLightParameter(
        MemberLightParameter.SearchSubscrInfo(
            (PrefsUtil.getString(App.propertyDelegates.get(), "subid") ?: "").toIntOrNull() ?: 0
        )
    )
    // Request type 10 selects the member info call.
    return ApiClient.ApiCallerDispatcher.execute(1, BillRequest(rq, 10))
}
