/*
 * Captures List<TransHistory> as a Gson TypeToken for generic list deserialization.
 */
package app.bill.young

import com.pelvotec.retrofit.model.young.YoungUsageResponse
import com.google.gson.reflect.TypeToken

class TransHistoryListType :
    TypeToken<List<YoungUsageResponse.Result.TransHistory>>()
