/*
 * Fetches the balance list from ApiClient and reports it on the view model's _balances as
 * single-use values: LOADING first, then either a SuccessBalanceState carrying the response body
 * or EMPTY. BalanceLoadCoroutine only forwards its invoke to loadBalances.
 */
package app.torrolio

import api.ApiClient
import api.TransactionDetailFunction
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.GetBalanceListResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun loadBalances(vm: TorroLioViewModel) {
    vm._balances.postValue(SingleUseValue(BalanceTab.LOADING))
    val funcParams = TransactionDetailFunction(1.toString())
    val resp = ApiClient.instance.execute(1, funcParams) as GetBalanceListResponse?
    if (resp?.result?.responseCode == "200") {
        val items = resp?.result?.responseBody
        vm._balances.postValue(SingleUseValue(SuccessBalanceState().apply { data = items }))
    } else {
        vm._balances.postValue(SingleUseValue(BalanceTab.EMPTY))
    }
}

/** loadBalances as the coroutine body the coin screens launch (the unused continuation slot is their launch form's). */
class BalanceLoadCoroutine(private val vm: TorroLioViewModel, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadBalances(vm)
}
