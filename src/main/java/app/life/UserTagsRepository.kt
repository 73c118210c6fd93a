/*
 * Loads the user's tags and returns their ids encoded as one string. It uses the copy cached under
 * "utd" if that copy was saved today; otherwise it fetches the tags and caches them again. Any
 * exception yields null.
 */
package app.life

import android.util.Base64
import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.App
import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import qa.PrefsUtil
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date

class UserTagsRepository {

    suspend fun loadTags(): String? {
        try {
            var normalizeResponse: GetTagsByUIDResponse? = null
            val mCacheData = PrefsUtil.getString(App.getInstance(), "utd")?:""

            if (mCacheData.isNotEmpty()) {
                try {
                    // A corrupt cache is logged and treated as absent, which forces a fetch.
                    normalizeResponse = Gson().fromJson(mCacheData, GetTagsByUIDResponse::class.java)
                } catch (e: Exception) {
                    LogUtil.exception(e)
                }
            }


            val lastCacheCalendar = Calendar.getInstance()
            // With no cache the calendar stays at now, so the null check below decides the fetch
            // instead.
            normalizeResponse?.also { lastCacheCalendar.time = Date(it.timestamp) }

            // 1. 資料為空; 2. 快取日期與今天不同
            val needFetchTagsFormServer = normalizeResponse == null ||
                    lastCacheCalendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR) ||
                    lastCacheCalendar.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

            // Year and day of year are compared, so a cache from any other calendar day is
            // refetched.
            if (needFetchTagsFormServer) {
                // If this returns null, the result is null even when an older cache existed.
                normalizeResponse = ApiClient.request(0, ApiSuspendLambda(1, 11, null))
                // 如果 server 端也沒有 response data，則不存檔
                normalizeResponse?.also {
                    // The timestamp is set from the local clock at save time, so the same-day
                    // check measures cache age on this device.
                    it.timestamp = Date().time
                    val jsonData = Gson().toJson(it)
                    PrefsUtil.putString(App.getInstance(), "utd", jsonData)
                }
            }

            return encodeTagIds(normalizeResponse)

        } catch (e: Exception) {
            LogUtil.exception(e)
            return null
        }
    }

    companion object {

        /***
         * tags Base64 編碼
         */
        @JvmStatic
        fun encodeTagIds(normalizeResponse: GetTagsByUIDResponse?): String? {
            // Null or empty tag ids are dropped; if none remain, or tags are missing, null is
            // returned.
            val text = normalizeResponse?.tags?.needs
                ?.mapNotNull { it.tag_id?.takeIf { id -> id.isNotEmpty() } }
                ?.joinToString(",")
            if (!text.isNullOrEmpty()) {
                // For example, ids a1 and b2 give a1,b2, which is URL-encoded to a1%2Cb2, then
                // Base64-encoded from those UTF-8 bytes without line breaks.
                return URLEncoder.encode(text, "utf-8").toByteArray().let {
                    Base64.encodeToString(it, Base64.NO_WRAP)
                }
            }
            return null
        }
    }

}
