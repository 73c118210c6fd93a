/*
 * Runs ticket transfers and the follow-up blessing-card upload, reporting every outcome as a
 * SingleUseValue on result. Each of the three public methods calls a transfer API and, on success,
 * hands over to uploadCard; on failure it posts ErrorState. uploadCard then posts SuccessGiving
 * when there is no card to upload or the upload fails, or UploadSuccess when the upload returns
 * status "200". Only sendGift posts LoadingState first.
 */
package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import api.TransferTicketRequest
import app.analytics.DateUtil
import app.api.ECouponApi
import app.coffee.ErrorState
import app.coffee.LoadingState
import app.coffee.SuccessGiving
import app.coffee.UploadSuccess
import app.config.SessionState
import app.config.SingleUseValue
import app.upload.CardUploader
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketParameter
import com.pelvotec.retrofit.model.member.NonMemberTransferTicketResponse
import com.pelvotec.retrofit.model.member.UploadCardResponse

class TicketViewModel : ViewModel() {
    private val mutableResult = MutableLiveData<SingleUseValue<Any>>()
    /**
     * This is the same object as mutableResult, exposed as MutableLiveData, so code outside the
     * class can also post to it.
     */
    val result: MutableLiveData<SingleUseValue<Any>> = mutableResult

    suspend fun exchangeVoucher(
        storeId: String,
        orderCode: String,
        items: ArrayList<GetECouponTicketsResponse.Ecoupon>,
        apiResponse: ApiResponse
    ) {
        // Success here means result_code 0. A null response posts ErrorState.
        val request = TransferTicketRequest(storeId, orderCode, items)
        val stringResponse =
            ApiClient.ApiCallerDispatcher.call(
                1,
                request
            ) as GetECouponTicketsResponse?

        if (stringResponse?.result_code == 0) {
            // An empty expiry date is passed, so this path never reports a date.
            uploadCard("", apiResponse)
        } else {
            mutableResult.postValue(SingleUseValue(ErrorState.INSTANCE))
        }
    }

    /**
     * Gives the tickets [ticketIds] to the holder of [phoneNumber] (the gift confirm step), then
     * uploads the blessing card; loading, then one outcome, is reported through result.
     */
    suspend fun sendGift(phoneNumber: String, ticketIds: List<*>, apiResponse: ApiResponse) {
        mutableResult.postValue(SingleUseValue(LoadingState.INSTANCE))
        // Ticket ids are converted with toString, so a null entry is sent as "null".
        val request = NonMemberTransferTicketParameter(SessionState.getUserId2().toString(), phoneNumber, ticketIds.map { it.toString() })
        val response = ApiClient.ApiCallerDispatcher.call<NonMemberTransferTicketResponse>(1) {
            ApiClient.create(ECouponApi::class.java).passOnTicketToNonMember(request)
        }
        // Status is compared as the number 200. After this check the compiler treats response as
        // non-null in the next line.
        if (response?.status == 200) {
            uploadCard(DateUtil.toSlashDate(response.result?.expiredDate), apiResponse)
        } else {
            mutableResult.postValue(SingleUseValue(ErrorState.INSTANCE))
        }
    }

    suspend fun transferNonMemberTicket(
        storeId: String,
        orderCode: String,
        items: ArrayList<GetECouponTicketsResponse.Ecoupon>,
        apiResponse: ApiResponse
    ) {
        // Same request as exchangeVoucher but flagged as a pickup code. Success is judged by
        // status 200, and the expiry date from the response is forwarded.
        val request = TransferTicketRequest(storeId, orderCode, items, isPickupCode = true)

        val stringResponse =
            ApiClient.ApiCallerDispatcher.call(
                1,
                request
            ) as NonMemberTransferTicketResponse?

        if (stringResponse?.status == 200) {
            val expiredDate =
                DateUtil.toSlashDate(stringResponse.result?.expiredDate)
            uploadCard(expiredDate, apiResponse)
        } else {
            mutableResult.postValue(SingleUseValue(ErrorState.INSTANCE))
        }
    }

    /**
     * Finishes a transfer that has already succeeded. Because of that, every path ends in a
     * success state (SuccessGiving or UploadSuccess) and never in ErrorState.
     */
    private suspend fun uploadCard(
        expiredDate: String,
        apiResponse: ApiResponse
    ) {
        val payload = apiResponse.data

        // With no usable card payload (success false, or data null or empty), SuccessGiving is
        // posted with no arguments. This drops both the expiry date and the message.
        if (!apiResponse.success || payload == null || payload.isEmpty()) {
            mutableResult.postValue(SingleUseValue(SuccessGiving()))
            return
        }

        val uploadResponse = CardUploader.upload(payload) as UploadCardResponse?
        when (uploadResponse?.status == "200") {
            // A null or non-"200" upload response still reports SuccessGiving, keeping the expiry
            // date and the message, with "" for a null message.
            false -> {
                mutableResult.postValue(
                    SingleUseValue(SuccessGiving(expiredDate, apiResponse.message ?: ""))
                )
            }

            true -> {
                // A message m becomes m followed by a newline. A null message becomes "" with no
                // newline.
                val message = (apiResponse.message?.plus("\n") ?: "")
                // A returned url U becomes U?openTickets=voucher. A null url gives "" without the
                // query.
                val cardUrl = (uploadResponse?.result?.url?.plus("?openTickets=voucher") ?: "")
                val imageUrl = (uploadResponse?.result?.image ?: "")

                mutableResult.postValue(
                    SingleUseValue(
                        UploadSuccess(
                            expiredDate = expiredDate,
                            blessingText = message,
                            shareUrl = cardUrl,
                            blessingImageUrl = imageUrl
                        )
                    )
                )
            }
        }
    }
}
