/*
 * Gives the app one suspend entry point per remote endpoint, grouped into nested objects by area:
 * system update, login, bills, circle pages, member, wallet and parking, and horoscope. Most
 * methods forward their arguments to a request function, or to a call object run with (), and wrap
 * that call in a helper whose name fixes the result shape. safeApiCall and safeSoapApiCall give a
 * nullable value, while safeApiResult, retryIO and retryInternalServerError give a Result. A few
 * login and parking methods first turn their arguments into a JSON string with Gson and send that
 * string. The objects declare no fields, and revoke reads its default token from AppProperty each
 * time it is called.
 */
package com.pelvotec.retrofit

import com.pelvotec.AppProperty
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListResponse
import com.pelvotec.retrofit.model.bill.BillSoapParameter040201
import com.pelvotec.retrofit.model.bill.BillSoapParameter050101
import com.pelvotec.retrofit.model.bill.BillSoapParameter080501
import com.pelvotec.retrofit.model.bill.BillSoapParameter080601
import com.pelvotec.retrofit.model.bill.BillSoapParameter081001
import com.pelvotec.retrofit.model.bill.BillSoapParameter110101
import com.pelvotec.retrofit.model.bill.BillSoapParameter120101
import com.pelvotec.retrofit.model.bill.BillSoapParameter120201
import com.pelvotec.retrofit.model.bill.GetCustomerDataExtraParameter
import com.pelvotec.retrofit.model.bill.GetCustomerDataExtraResponse
import com.pelvotec.retrofit.model.bill.MyContractParameter
import com.pelvotec.retrofit.model.bill.MyContractResponse
import com.pelvotec.retrofit.model.bill.RPLBalanceParameter
import com.pelvotec.retrofit.model.bill.RPLBalanceResponse
import com.pelvotec.retrofit.model.bill.ServicesParameter
import com.pelvotec.retrofit.model.bill.ServicesResponse
import com.pelvotec.retrofit.model.bill.SoapResponse040201
import com.pelvotec.retrofit.model.bill.SoapResponse050101
import com.pelvotec.retrofit.model.bill.SoapResponse080501
import com.pelvotec.retrofit.model.bill.SoapResponse080601
import com.pelvotec.retrofit.model.bill.SoapResponse081001
import com.pelvotec.retrofit.model.bill.SoapResponse110101
import com.pelvotec.retrofit.model.bill.SoapResponse120101
import com.pelvotec.retrofit.model.bill.SoapResponse120201
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import com.pelvotec.retrofit.model.drarevex.GetHoroscopeResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.ConfirmTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.ForgetCodeReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.GetParkingBillingWayResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.retrofit.model.fridaywallet.LoginElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryTandCResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptResponse
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptResponse
import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.retrofit.model.login.GetSessionIdResponse
import com.pelvotec.retrofit.model.login.LoginServiceResponse
import com.pelvotec.retrofit.model.login.TokenResponse
import com.pelvotec.retrofit.model.login.UpdateProfileParameter
import com.pelvotec.retrofit.model.login.UpdateProfileParameterTypeAdapter
import com.pelvotec.retrofit.model.member.CheckTicketIvrCodeResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetEStoreOrdersResponse
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse
import com.pelvotec.retrofit.model.member.GetInProgressCampaignsResponse
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse
import com.pelvotec.retrofit.model.member.GetMemberLevelResponse
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import com.pelvotec.retrofit.model.member.GetTransactionDetailResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableBarcodeResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.member.GetUserVoucherOverviewResponse
import com.pelvotec.retrofit.model.member.LoginForPrizeParameter
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.retrofit.model.member.PassVoucher
import com.pelvotec.retrofit.model.member.PassOnOrderResponse
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.retrofit.model.sys.AppUpdate
import com.pelvotec.retrofit.model.sys.FETMemberResponse
import com.pelvotec.util.CalendarUtil
import com.pelvotec.retrofit.appUpdate as appUpdateRequest
import com.pelvotec.retrofit.checkElectronicReceipt as checkElectronicReceiptRequest
import com.pelvotec.retrofit.checkStatus as checkStatusRequest
import com.pelvotec.retrofit.checkTicketIvrCode as checkTicketIvrCodeRequest
import com.pelvotec.retrofit.confirmTandC as confirmTandCRequest
import com.pelvotec.retrofit.getAICategory as getAICategoryRequest
import com.pelvotec.retrofit.getAIMode as getAIModeRequest
import com.pelvotec.retrofit.getCustomerDataExtra as getCustomerDataExtraRequest
import com.pelvotec.retrofit.getECouponTickets as getECouponTicketsRequest
import com.pelvotec.retrofit.getEStoreOrders as getEStoreOrdersRequest
import com.pelvotec.retrofit.getFridayDealOrders as getFridayDealOrdersRequest
import com.pelvotec.retrofit.getHoroscope as getHoroscopeRequest
import com.pelvotec.retrofit.getInProgressCampaigns as getInProgressCampaignsRequest
import com.pelvotec.retrofit.getMemberLevel as getMemberLevelRequest
import com.pelvotec.retrofit.getMemberTorroLio as getMemberTorroLioRequest
import com.pelvotec.retrofit.getPMMode as getPMModeRequest
import com.pelvotec.retrofit.getParkingBillingWay as getParkingBillingWayRequest
import com.pelvotec.retrofit.getPassOnOrderHistory as getPassOnOrderHistoryRequest
import com.pelvotec.retrofit.getReceiptWinningNumbers as getReceiptWinningNumbersRequest
import com.pelvotec.retrofit.getRecommendInfo as getRecommendInfoRequest
import com.pelvotec.retrofit.getTagsByUID as getTagsByUIDRequest
import com.pelvotec.retrofit.getTransactionDetail as getTransactionDetailRequest
import com.pelvotec.retrofit.getUserAvailableBarcode as getUserAvailableBarcodeRequest
import com.pelvotec.retrofit.getUserAvailableOffer as getUserAvailableOfferRequest
import com.pelvotec.retrofit.getUserAvailableVoucher as getUserAvailableVoucherRequest
import com.pelvotec.retrofit.getUserVoucherOverview as getUserVoucherOverviewRequest
import com.pelvotec.retrofit.isFETMember as isFETMemberRequest
import com.pelvotec.retrofit.loginElectronicReceipt as loginElectronicReceiptRequest
import com.pelvotec.retrofit.loginForPrize as loginForPrizeRequest
import com.pelvotec.retrofit.loginForPrizeAtStore as loginForPrizeAtStoreRequest
import com.pelvotec.retrofit.logoutElectronicReceipt as logoutElectronicReceiptRequest
import com.pelvotec.retrofit.markECouponTickets as markECouponTicketsRequest
import com.pelvotec.retrofit.markScanCouponTickets as markScanCouponTicketsRequest
import com.pelvotec.retrofit.passOnOrder as passOnOrderRequest
import com.pelvotec.retrofit.payParkingFee as payParkingFeeRequest
import com.pelvotec.retrofit.queryAccountBill as queryAccountBillRequest
import com.pelvotec.retrofit.queryAccumulatorList as queryAccumulatorListRequest
import com.pelvotec.retrofit.queryAccumulatorYesterdayList as queryAccumulatorYesterdayListRequest
import com.pelvotec.retrofit.queryBillService040201 as queryBillService040201Request
import com.pelvotec.retrofit.queryBillService050101 as queryBillService050101Request
import com.pelvotec.retrofit.queryBillService080501 as queryBillService080501Request
import com.pelvotec.retrofit.queryBillService080601 as queryBillService080601Request
import com.pelvotec.retrofit.queryBillService081001 as queryBillService081001Request
import com.pelvotec.retrofit.queryBillService110101 as queryBillService110101Request
import com.pelvotec.retrofit.queryBillService120101 as queryBillService120101Request
import com.pelvotec.retrofit.queryBillService120201 as queryBillService120201Request
import com.pelvotec.retrofit.queryBillingWay as queryBillingWayRequest
import com.pelvotec.retrofit.queryElectronicReceiptDetail as queryElectronicReceiptDetailRequest
import com.pelvotec.retrofit.queryElectronicReceiptList as queryElectronicReceiptListRequest
import com.pelvotec.retrofit.queryElectronicWinningReceiptList as queryElectronicWinningReceiptListRequest
import com.pelvotec.retrofit.queryForgetCodeReceipt as queryForgetCodeReceiptRequest
import com.pelvotec.retrofit.queryMangUnit as queryMangUnitRequest
import com.pelvotec.retrofit.queryMyContract as queryMyContractRequest
import com.pelvotec.retrofit.queryParkingFee as queryParkingFeeRequest
import com.pelvotec.retrofit.queryParkingFeeHistory as queryParkingFeeHistoryRequest
import com.pelvotec.retrofit.queryRPLBalance as queryRPLBalanceRequest
import com.pelvotec.retrofit.queryReceiptDetail as queryReceiptDetailRequest
import com.pelvotec.retrofit.queryReceiptList as queryReceiptListRequest
import com.pelvotec.retrofit.queryServices as queryServicesRequest
import com.pelvotec.retrofit.queryTAndC as queryTAndCRequest
import com.pelvotec.retrofit.registerPromoAgent as registerPromoAgentRequest
import com.pelvotec.retrofit.sendVerifyEmail as sendVerifyEmailRequest
import com.pelvotec.retrofit.updateProfile as updateProfileRequest
import com.pelvotec.retrofit.useVoucher as useVoucherRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The request functions are imported under aliases ending in Request because most wrappers below
 * share their names. Inside Sys, a bare appUpdate() would resolve to the wrapper itself and call
 * it again, so a new endpoint needs such an alias whenever its wrapper reuses the request's name.
 */
object ApiHelper : BaseRepository() {

    /**
     * Holds the single system call; it takes no arguments and depends on no earlier call.
     */
    object Sys {
        /**
         * The nullable return type means a caller gets null rather than an AppUpdate whenever
         * safeApiCall yields no value, and has to handle that case.
         */
        suspend fun appUpdate(): AppUpdate? = safeApiCall { appUpdateRequest() }

    }

    /**
     * Login mixes result shapes. getSession, getToken, getProfile and refreshToken return Result,
     * so the caller also gets the failure. updateProfile and changePassword return a nullable
     * LoginServiceResponse, and revoke returns a nullable NoBodyEntity.
     */
    object Login {
        /**
         * LoginGetSessionCall(accessToken, idToken) builds a call object, and the trailing () runs
         * its invoke operator. The count 1 goes to retryIO, and both tokens are passed unchanged
         * in the order given.
         */
        suspend fun getSession(accessToken: String, idToken: String): Result<GetSessionIdResponse> =
            retryIO(1) { LoginGetSessionCall(accessToken, idToken)() }

        /**
         * code and code_verifier go to LoginGetTokenCall in that order. Both are Strings, so
         * swapping them still compiles. Unlike getSession and refreshToken, this call goes through
         * safeApiResult and passes no count.
         */
        suspend fun getToken(
            code: String,
            code_verifier: String
        ): Result<TokenResponse> = safeApiResult { LoginGetTokenCall(code, code_verifier)() }

        /**
         * The Result from safeApiResult carries either the GetProfileResponse or the failure, so a
         * caller can branch with the standard Result methods instead of checking for null.
         */
        suspend fun getProfile(): Result<GetProfileResponse> = safeApiResult { LoginGetProfileCall()() }

        /**
         * Uses retryInternalServerError with a count of 1, not retryIO as getSession does, so
         * editing one of the two calls does not change the other.
         */
        suspend fun refreshToken(token: String): Result<TokenResponse> =
            retryInternalServerError(1) { LoginRefreshTokenCall(token)() }

        /**
         * The profile is turned into JSON here, before safeApiCall runs. An exception thrown
         * during toJson therefore reaches the caller of updateProfile instead of passing through
         * safeApiCall.
         */
        suspend fun updateProfile(updateProfileParameter: UpdateProfileParameter): LoginServiceResponse? {
            // A new Gson is built on every call with UpdateProfileParameterTypeAdapter registered
            // for UpdateProfileParameter. The adapter, not Gson's default field reflection, then
            // decides the JSON shape of the profile.
            val gson = GsonBuilder().registerTypeAdapter(
                UpdateProfileParameter::class.java,
                UpdateProfileParameterTypeAdapter()
            ).create()
            // toJson chooses the adapter by the runtime class of the argument. Because the result
            // is a String, updateProfileRequest receives exactly the text the adapter wrote.
            val jsonString = gson.toJson(updateProfileParameter)
            return safeApiCall { updateProfileRequest(jsonString) }
        }

        /**
         * Unlike updateProfile, the parameter object goes to LoginChangePasswordCall as it is,
         * with no JSON step in this method, and the caller sees only a nullable
         * LoginServiceResponse.
         */
        suspend fun changePassword(changePasswordParameter: ChangePasswordParameter): LoginServiceResponse? =
            safeApiCall { LoginChangePasswordCall(changePasswordParameter)() }


        /**
         * The default token is read from AppProperty.refreshToken when the call is made, not when
         * this object is created. revokeLogin goes through safeApiCall, so a failure gives null.
         * withContext moves the call onto the IO dispatcher.
         */
        suspend fun revoke(token: String = AppProperty.refreshToken): NoBodyEntity? =
            withContext(Dispatchers.IO) { revokeLogin(token) }

    }

    /**
     * Bill has two kinds of method. Seven JSON-style queries hand a typed parameter to a request
     * function through safeApiCall. Eight queryBillService methods, one per numeric code, go
     * through safeSoapApiCall. Every method in Bill returns a nullable response.
     */
    object Bill {
        /**
         * The parameter object is handed over unchanged; nothing here fills in or checks its
         * fields.
         */
        suspend fun queryRPLBalance(rplBalanceParameter: RPLBalanceParameter): RPLBalanceResponse? =
            safeApiCall { queryRPLBalanceRequest(rplBalanceParameter) }

        suspend fun queryAccumulatorList(accumulatorListParameter: AccumulatorListParameter): AccumulatorListResponse? =
            safeApiCall { queryAccumulatorListRequest(accumulatorListParameter) }

        /**
         * Like its neighbours, it keeps no result, so calling it twice sends two requests.
         */
        suspend fun queryServices(servicesParameter: ServicesParameter): ServicesResponse? =
            safeApiCall { queryServicesRequest(servicesParameter) }

        suspend fun queryAccumulatorYesterdayList(accumulatorYesterdayListParameter: AccumulatorYesterdayListParameter): AccumulatorYesterdayListResponse? =
            safeApiCall { queryAccumulatorYesterdayListRequest(accumulatorYesterdayListParameter) }

        /**
         * The parameter reaches the request function as the same object the caller built.
         */
        suspend fun queryMyContract(myContractParameter: MyContractParameter): MyContractResponse? =
            safeApiCall { queryMyContractRequest(myContractParameter) }

        /**
         * Returns null-able AccountBillResponse; a caller must handle null before reading any bill
         * field.
         */
        suspend fun queryAccountBill(accountBillParameter: AccountBillParameter): AccountBillResponse? =
            safeApiCall { queryAccountBillRequest(accountBillParameter) }

        /**
         * Follows the same pattern as the queries above, with its own parameter and response pair.
         */
        suspend fun getCustomerDataExtra(getCustomerDataExtraParameter: GetCustomerDataExtraParameter): GetCustomerDataExtraResponse? =
            safeApiCall { getCustomerDataExtraRequest(getCustomerDataExtraParameter) }


        /**
         * The same parameter goes to safeSoapApiCall twice: once captured by the lambda that
         * performs the request, and once as the second argument. Both uses therefore see the same
         * values, and a change to the parameter type must keep them in step.
         */
        suspend fun queryBillService040201(parameter: BillSoapParameter040201): SoapResponse040201? =
            safeSoapApiCall({ queryBillService040201Request(parameter) }, parameter)

        suspend fun queryBillService050101(parameter: BillSoapParameter050101): SoapResponse050101? =
            safeSoapApiCall({ queryBillService050101Request(parameter) }, parameter)

        suspend fun queryBillService080501(parameter: BillSoapParameter080501): SoapResponse080501? =
            safeSoapApiCall({ queryBillService080501Request(parameter) }, parameter)

        suspend fun queryBillService080601(parameter: BillSoapParameter080601): SoapResponse080601? =
            safeSoapApiCall({ queryBillService080601Request(parameter) }, parameter)

        suspend fun queryBillService081001(parameter: BillSoapParameter081001): SoapResponse081001? =
            safeSoapApiCall({ queryBillService081001Request(parameter) }, parameter)

        suspend fun queryBillService110101(parameter: BillSoapParameter110101): SoapResponse110101? =
            safeSoapApiCall({ queryBillService110101Request(parameter) }, parameter)

        suspend fun queryBillService120101(parameter: BillSoapParameter120101): SoapResponse120101? =
            safeSoapApiCall({ queryBillService120101Request(parameter) }, parameter)

        /**
         * A new bill code follows the same pattern as the eight methods above: a BillSoapParameter
         * and SoapResponse pair sharing the code suffix, an aliased queryBillService request
         * import, and a wrapper that passes the parameter both to the lambda and to
         * safeSoapApiCall.
         */
        suspend fun queryBillService120201(parameter: BillSoapParameter120201): SoapResponse120201? =
            safeSoapApiCall({ queryBillService120201Request(parameter) }, parameter)
    }

    /**
     * Every Circle method returns CirclePageResponse except getTagsByUID, so pages loaded by URL,
     * by model, or by model and category share one response type.
     */
    object Circle {
        /**
         * Takes no arguments and returns the tag response, or null when safeApiCall yields
         * nothing.
         */
        suspend fun getTagsByUID(): GetTagsByUIDResponse? = safeApiCall { getTagsByUIDRequest() }

        /**
         * The url string is passed through untouched; this wrapper neither checks nor encodes it.
         */
        suspend fun getPMMode(url: String): CirclePageResponse? =
            safeApiCall { getPMModeRequest(url) }

        /**
         * model goes to getAIModeRequest as given and returns the same page type as getPMMode.
         */
        suspend fun getAIMode(model: String): CirclePageResponse? =
            safeApiCall { getAIModeRequest(model) }

        /**
         * offset is forwarded as an Int with no bounds check here. For example, getAICategory(m,
         * c, 20) requests the category at offset 20, and a negative value would be sent as it is.
         */
        suspend fun getAICategory(
            model: String,
            categoryId: String,
            offset: Int
        ): CirclePageResponse? =
            safeApiCall { getAICategoryRequest(model, categoryId, offset) }
    }

    /**
     * Most Member methods return nullable responses. useVoucher and passOnOrder return Result
     * instead, so callers of those two also receive the failure.
     */
    object Member {

        /**
         * Takes no arguments, like the other Member getters that read the current member's data.
         */
        suspend fun getMemberTorroLio(): GetMemberTorroLioResponse? =
            safeApiCall { getMemberTorroLioRequest() }

        suspend fun getMemberLevel(): GetMemberLevelResponse? =
            safeApiCall { getMemberLevelRequest() }

        suspend fun getInProgressCampaigns(): GetInProgressCampaignsResponse? =
            safeApiCall { getInProgressCampaignsRequest() }

        suspend fun getTransactionDetail(): GetTransactionDetailResponse? =
            safeApiCall { getTransactionDetailRequest() }

        /**
         * The defaults send 20 lines and page 1. getFridayDealOrders(curPage = 3) requests page 3
         * with 20 lines, and the numbers reach the request in the order lines, curPage.
         */
        suspend fun getFridayDealOrders(
            lines: Int = 20,
            curPage: Int = 1
        ): GetFridayDealOrdersResponse? =
            safeApiCall { getFridayDealOrdersRequest(lines, curPage) }

        /**
         * msisdn is forwarded as given; isFETMember below takes the same kind of argument.
         */
        suspend fun getEStoreOrders(msisdn: String): GetEStoreOrdersResponse? =
            safeApiCall { getEStoreOrdersRequest(msisdn) }

        /**
         * Shares LoginForPrizeResponse with loginForPrizeAtStore, so one handler can read either
         * result.
         */
        suspend fun loginForPrize(): LoginForPrizeResponse? =
            safeApiCall { loginForPrizeRequest() }

        /**
         * The only prize login that takes a parameter object, which goes to the request unchanged.
         */
        suspend fun loginForPrizeAtStore(parameter: LoginForPrizeParameter): LoginForPrizeResponse? =
            safeApiCall { loginForPrizeAtStoreRequest(parameter) }

        /**
         * Its response type is also returned by both mark methods below.
         */
        suspend fun getECouponTickets(): GetECouponTicketsResponse? =
            safeApiCall { getECouponTicketsRequest() }

        /**
         * Returns GetECouponTicketsResponse, the type getECouponTickets returns. The scan variant
         * adds ivrCode after partnerPrefix and snString. All three are Strings, so their order
         * must match the request function's without any help from the compiler.
         */
        suspend fun markScanCouponTickets(
            partnerPrefix: String,
            snString: String,
            ivrCode: String
        ): GetECouponTicketsResponse? =
            safeApiCall { markScanCouponTicketsRequest(partnerPrefix, snString, ivrCode) }

        /**
         * Same as markScanCouponTickets without ivrCode, and with the same response type.
         */
        suspend fun markECouponTickets(
            partnerPrefix: String,
            snString: String
        ): GetECouponTicketsResponse? =
            safeApiCall { markECouponTicketsRequest(partnerPrefix, snString) }

        suspend fun checkTicketIvrCode(ivrCode: String): CheckTicketIvrCodeResponse? =
            safeApiCall { checkTicketIvrCodeRequest(ivrCode) }

        /**
         * Takes no arguments and returns null-able RecommendInfoResponse.
         */
        suspend fun getRecommendInfo(): RecommendInfoResponse? =
            safeApiCall { getRecommendInfoRequest() }

        /**
         * Returns the String from the request rather than a parsed model, so any parsing is left
         * to the caller.
         */
        suspend fun registerPromoAgent(mgmCode: String): String? =
            safeApiCall { registerPromoAgentRequest(mgmCode) }

        /**
         * Gives the vouchers whose voucherId the three methods below take as input.
         */
        suspend fun getUserAvailableVoucher(): GetUserAvailableVoucherResponse? =
            safeApiCall { getUserAvailableVoucherRequest() }

        suspend fun getUserAvailableOffer(voucherId: String): GetUserAvailableOfferResponse? =
            safeApiCall { getUserAvailableOfferRequest(voucherId) }

        /**
         * Both ids go to the request in the order voucherId, prodId. The Result carries either the
         * UseVoucherResponse or the failure.
         */
        suspend fun useVoucher(voucherId: String, prodId: String): Result<UseVoucherResponse> =
            safeApiResult { useVoucherRequest(voucherId, prodId) }

        suspend fun getUserAvailableBarcode(voucherId: String): GetUserAvailableBarcodeResponse? =
            safeApiCall { getUserAvailableBarcodeRequest(voucherId) }

        suspend fun getUserVoucherOverview(): GetUserVoucherOverviewResponse? =
            safeApiCall { getUserVoucherOverviewRequest() }

        /**
         * Returns the login service response type, the same one updateProfile and changePassword
         * use.
         */
        suspend fun sendVerifyEmail(email: String): LoginServiceResponse? =
            safeApiCall { sendVerifyEmailRequest(email) }

        /**
         * giftList is sent as a List of PassVoucher together with targetUid. Nothing here checks
         * the list's size, so an empty list is passed on unchanged.
         */
        suspend fun passOnOrder(
            targetUid: String,
            giftList: List<PassVoucher>
        ): Result<PassOnOrderResponse> =
            safeApiResult { passOnOrderRequest(targetUid, giftList) }

        /**
         * Returns null-able FETMemberResponse, a model imported from the sys package rather than
         * from member.
         */
        suspend fun isFETMember(msisdn: String): FETMemberResponse? =
            safeApiCall { isFETMemberRequest(msisdn) }

        /**
         * pageNum and pageSize have no defaults, unlike getFridayDealOrders, so every caller must
         * supply both.
         */
        suspend fun getPassOnOrderHistory(
            pageNum: Int,
            pageSize: Int
        ): GetPassOnOrderHistoryResponse? =
            safeApiCall { getPassOnOrderHistoryRequest(pageNum, pageSize) }
    }

    /**
     * Most wallet methods forward plain arguments. The three parking fee methods build a
     * PayloadData with a nested Content, serialize it with a new Gson, and send the JSON string.
     * All of this runs inside the safeApiCall block, so serialization happens under the same
     * wrapper as the request.
     */
    object FridayWallet {

        /**
         * Takes no arguments and returns null-able CheckStatusResponse.
         */
        suspend fun checkStatus(): CheckStatusResponse? =
            safeApiCall { checkStatusRequest() }

        suspend fun confirmTandC(): ConfirmTandCResponse? =
            safeApiCall { confirmTandCRequest() }

        /**
         * Takes no arguments and returns null-able QueryMangUnitResponse. queryParkingFee takes a
         * mangUnitId string.
         */
        suspend fun queryMangUnit(): QueryMangUnitResponse? =
            safeApiCall { queryMangUnitRequest() }

        suspend fun getParkingBillingWay(): GetParkingBillingWayResponse? =
            safeApiCall { getParkingBillingWayRequest() }

        suspend fun queryParkingFee(
            slipNo: String,
            mangUnitId: String
        ): QueryParkingFeeResponse? =
            safeApiCall {
                // PayloadData is built with only content named, so any other PayloadData property
                // keeps the default value declared in its class.
                queryParkingFeeRequest(
                    Gson().toJson(
                        QueryParkingFeeParameter.PayloadData(
                            content = QueryParkingFeeParameter.PayloadData.Content(
                                slipNo = slipNo,
                                mangUnitId = mangUnitId
                            )
                        )
                    )
                )
            }

        /**
         * Exactly one fee is paid per call: the single feeInfo is wrapped in a list of one to fit
         * the feeInfo list shape.
         */
        suspend fun payParkingFee(
            feeInfo: PayParkingFeeParameter.PayloadData.Content.FeeInfo,
            updateId: String
        ): PayParkingFeeResponse? =
            safeApiCall {
                payParkingFeeRequest(
                    Gson().toJson(
                        PayParkingFeeParameter.PayloadData(
                            content = PayParkingFeeParameter.PayloadData.Content(
                                feeInfo = listOf(feeInfo),
                                updateId = updateId
                            )
                        )
                    )
                )
            }

        /**
         * The defaults send showDetail "N" and chargeNo as an empty string, so
         * queryParkingFeeHistory() with no arguments still builds a full Content object.
         */
        suspend fun queryParkingFeeHistory(
            showDetail: String = "N",
            chargeNo: String = ""
        ): QueryParkingFeeHistoryResponse? =
            safeApiCall {
                // Built the same way as the other two parking payloads: Content inside
                // PayloadData, then Gson().toJson.
                queryParkingFeeHistoryRequest(
                    Gson().toJson(
                        QueryParkingFeeHistoryParameter.PayloadData(
                            content = QueryParkingFeeHistoryParameter.PayloadData.Content(
                                showDetail = showDetail, chargeNo = chargeNo
                            )
                        )
                    )
                )
            }

        suspend fun queryTAndC(): QueryTandCResponse? =
            safeApiCall { queryTAndCRequest() }

        suspend fun queryBillingWay(): QueryBillingWayResponse? =
            safeApiCall { queryBillingWayRequest() }

        suspend fun getReceiptWinningNumbers(): GetReceiptWinningNumberResponse? =
            safeApiCall { getReceiptWinningNumbersRequest() }

        /**
         * addMonth is an Int with default 0 and is forwarded as it is. For example,
         * queryReceiptList(-1) passes -1, and the request function decides how to apply it.
         */
        suspend fun queryReceiptList(addMonth: Int = 0): QueryReceiptListResponse? =
            safeApiCall { queryReceiptListRequest(addMonth) }

        /**
         * Unlike queryReceiptList, this goes through a FridayWalletQueryWinningReceiptListCall
         * object run with (), yet it keeps the same addMonth default of 0.
         */
        suspend fun queryWinningReceiptList(addMonth: Int = 0): QueryWinningReceiptListResponse? =
            safeApiCall { FridayWalletQueryWinningReceiptListCall(addMonth)() }

        suspend fun scanReceipt(
            ivnNum: String,
            ivnDate: String,
            sellerId: String,
            randomNumber: String,
            encrypt: String
        ): ScanReceiptResponse? =
            safeApiCall {
                // The five strings go to the call object in the order the parameters are declared.
                // Since all are Strings, swapping ivnNum and ivnDate, or any other pair, still
                // compiles but sends the wrong values.
                FridayWalletScanReceiptCall(
                    ivnNum,
                    ivnDate,
                    sellerId,
                    randomNumber,
                    encrypt
                )()
            }

        /**
         * Takes the same two strings and returns the same GetReceiptDetailResponse as
         * queryElectronicReceiptDetail; only the request function differs.
         */
        suspend fun queryReceiptDetail(ivnNum: String, ivnDate: String): GetReceiptDetailResponse? =
            safeApiCall { queryReceiptDetailRequest(ivnNum, ivnDate) }

        /**
         * Reuses QueryReceiptListResponse from queryReceiptList and keeps the same addMonth
         * default of 0.
         */
        suspend fun queryElectronicReceiptList(addMonth: Int = 0): QueryReceiptListResponse? =
            safeApiCall { queryElectronicReceiptListRequest(addMonth) }

        /**
         * Reuses QueryWinningReceiptListResponse from queryWinningReceiptList but calls a request
         * function rather than a call object.
         */
        suspend fun queryElectronicWinningReceiptList(addMonth: Int = 0): QueryWinningReceiptListResponse? =
            safeApiCall { queryElectronicWinningReceiptListRequest(addMonth) }

        suspend fun queryElectronicReceiptDetail(
            ivnNum: String,
            ivnDate: String
        ): GetReceiptDetailResponse? =
            safeApiCall { queryElectronicReceiptDetailRequest(ivnNum, ivnDate) }

        /**
         * phone and email go, in that order, to a call object rather than to a request function.
         */
        suspend fun registerElectronicReceipt(
            phone: String,
            email: String
        ): RegisterElectronicReceiptResponse? =
            safeApiCall { FridayWalletRegisterElectronicReceiptCall(phone, email)() }

        /**
         * barcode and password are forwarded in that order as plain Strings.
         */
        suspend fun loginElectronicReceipt(
            barcode: String,
            password: String
        ): LoginElectronicReceiptResponse? =
            safeApiCall { loginElectronicReceiptRequest(barcode, password) }

        /**
         * Logout reuses LoginElectronicReceiptResponse, the type login returns, so both results
         * are read the same way.
         */
        suspend fun logoutElectronicReceipt(): LoginElectronicReceiptResponse? =
            safeApiCall { logoutElectronicReceiptRequest() }

        suspend fun checkElectronicReceipt(): CheckElectronicReceiptResponse? =
            safeApiCall { checkElectronicReceiptRequest() }

        /**
         * mobile and email are passed in that order; both are Strings, so the compiler does not
         * check the order.
         */
        suspend fun queryForgetCodeReceipt(
            mobile: String,
            email: String
        ): ForgetCodeReceiptResponse? =
            safeApiCall { queryForgetCodeReceiptRequest(mobile, email) }

    }

    /**
     * Holds the single horoscope call.
     */
    object Drarevex {

        /**
         * The wrapper takes birth first, but getHoroscopeRequest takes date first, so the
         * arguments are swapped when passed on. The default date is computed by
         * CalendarUtil.getHoroscopeDate() again on every call that omits it, not once when the
         * object loads.
         */
        suspend fun getHoroscope(
            birth: String,
            date: String = CalendarUtil.getHoroscopeDate()
        ): GetHoroscopeResponse? =
            safeApiCall { getHoroscopeRequest(date, birth) }

    }
}
