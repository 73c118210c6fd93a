package app.torrolio

import api.ApiClient
import api.TransactionDetailFunction
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.GetBalanceListResponse

suspend fun loadBalances(vm: TorroLioViewModel) {
    // Loading is posted before the request so observers show progress while it runs.
    vm.balancesSource.postValue(SingleUseValue(LoadingBalanceState))
    val funcParams = TransactionDetailFunction(1.toString(), null)
    val resp = ApiClient.instance.execute(1, funcParams) as GetBalanceListResponse?
    if (resp?.result?.responseCode == "200") {
        val items = resp?.result?.responseBody
        vm.balancesSource.postValue(SingleUseValue(SuccessBalanceState(items)))
    } else {
        vm.balancesSource.postValue(SingleUseValue(EmptyBalanceState))
    }
}
