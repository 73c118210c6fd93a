package api

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingCarRegisterParameter

/**
 * The parking service's car register status request (the payload's JSON) as a request object for
 * [ApiClient].
 */
class ApiRequest(private val payloadData: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        ApiServices.getFridayWalletApi().checkCarRegisterStatus(QueryParkingCarRegisterParameter(payloadData))
}
