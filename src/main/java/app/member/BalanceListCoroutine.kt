/*
 * Fetches the balance history once and reports the outcome through the view model's balanceStatus.
 * It posts a loading marker first, and then exactly one of empty, error or a data state. Every
 * state is sent with postValue.
 */
package app.member

import api.ApiClient
import api.TransactionDetailFunction
import app.torrolio.BalanceTab
import app.torrolio.HistoryBalanceState
import com.pelvotec.retrofit.model.member.GetBalanceListResponse
import kotlinx.coroutines.delay

class BalanceListCoroutine(
    private val viewModel: AccountMenuViewModel
) {

    suspend fun run() {
        delay(200)
        viewModel.balanceStatus.postValue(BalanceTab.LOADING)

        // The request always asks for tab "0". The view model's historyTab is only stamped onto
        // the result after it arrives.
        val tab = "0"

        val apiClient = ApiClient

        // The cast is to a nullable type. A missing response leaves respCode null, so it falls
        // through to the error branch.
        val resp = apiClient.instance.call(
            1,
            TransactionDetailFunction(tab)
        ) as GetBalanceListResponse?

        val respCode = resp?.result?.responseCode
        if (respCode == "200") {
            val allBalance = resp?.result?.responseBody?.allBalance
            // Posts EMPTY only when allBalance, spend and earn are all null or empty. If any of
            // them has entries, the nested checks stop and the whole body is posted.
            if (allBalance.isNullOrEmpty()) {
                val listSpendBalance = resp?.result?.responseBody?.spend
                if (listSpendBalance.isNullOrEmpty()) {
                    val listEarnBalance = resp?.result?.responseBody?.earn
                    if (listEarnBalance.isNullOrEmpty()) {
                        viewModel.balanceStatus.postValue(BalanceTab.EMPTY)
                        return
                    }
                }
            }
            // The state wraps the whole response body and takes whatever historyTab the view model
            // holds when the response comes back.
            viewModel.balanceStatus.postValue(
                HistoryBalanceState(
                    resp?.result?.responseBody
                ).also { it.tab = viewModel.historyTab }
            )
        } else {
            // Any response code other than the string "200", including a null response, ends here.
            viewModel.balanceStatus.postValue(BalanceTab.ERROR)
        }
    }
}
