/*
 * Runs two winning-receipt queries one after the other for the same month, of kinds 4 and then 2.
 * It folds them into one response whose code summarizes both and whose invoices are the first
 * query's followed by the second's. ReceiptLoader uses it for receipt types other than WINNING and
 * FRIDAY.
 */
package app.receipt

import api.ApiClient
import api.ReceiptQueryFunction
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse

class WinningReceiptMerger(
    private val requestType: Int,
    private val viewModel: MonthReceiptsViewModel
) {
    suspend fun merge(): QueryWinningReceiptListResponse {
        val firstResponse: QueryWinningReceiptListResponse? = ApiClient.ApiCallerDispatcher.request(1, ReceiptQueryFunction(requestType, 4, null)) as QueryWinningReceiptListResponse?
        val response: QueryWinningReceiptListResponse? = ApiClient.ApiCallerDispatcher.request(1, ReceiptQueryFunction(requestType, 2, null)) as QueryWinningReceiptListResponse?
        val type = when {
            // A 919 from the second query is returned no matter what the first query gave.
            response?.code == "919" -> {
                return QueryWinningReceiptListResponse("919", "", emptyList())
            }
            response?.code == "0000" || response?.code == "0001" || response?.code == "0002" || response?.code == "0003" -> {
                when{
                    firstResponse?.code == "0000" || firstResponse?.code == "0001" || firstResponse?.code == "0002" || firstResponse?.code == "0003" ->{
                        // The combined code is 0000 only if both are 0000; otherwise it is 0001 if
                        // either is 0001, then 0002, else 0003. For example, 0000 with 0003 gives
                        // 0003, and 0002 with 0001 gives 0001.
                        when {
                            (response!!.code == "0000") && (firstResponse!!.code == "0000") ->  "0000"
                            (response!!.code == "0001") || (firstResponse!!.code == "0001") ->  "0001"
                            (response!!.code == "0002") || (firstResponse!!.code == "0002") ->  "0002"
                            else ->  "0003"
                        }
                    }
                    else -> {
                        // If either query lacks one of the four codes, an empty code is returned,
                        // and ReceiptLoader reports that as ErrorWinningNumber.
                        return QueryWinningReceiptListResponse("", "", emptyList())
                    }
                }

            }
            else -> {
                return QueryWinningReceiptListResponse("", "", emptyList())
            }
        }

        val list = ArrayList<QueryWinningReceiptListResponse.Invoice>()
        // A null invoice list counts as empty.
        list.addAll(firstResponse!!.invoices ?: emptyList())
        list.addAll(response!!.invoices ?: emptyList())

        return QueryWinningReceiptListResponse(type, "success", list.toList())
    }
}
