/*
 * Runs the pass-on order requests and the optional card image upload in the calling coroutine, and
 * reports results only through status. loadPassOnExpiry and submitPassOnOrder both send a
 * PassOnOrderRequest, differing only in its last argument. On status 200 they hand off to
 * loadGiftTicket, which chooses between a plain success and an upload. Other outcomes post
 * ErrorState, or ShareFriendOption for one failure code.
 */
package app.coffee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.retrofit.model.member.NoneMemberPassOnOrderResponse
import com.pelvotec.retrofit.model.member.PassOnOrderResponse
import com.pelvotec.retrofit.model.member.UploadCardResponse
import com.pelvotec.util.LogUtil

import com.google.gson.Gson

import api.ApiClient
import api.Error
import api.Failed
import api.PassOnOrderRequest
import api.Success

import app.analytics.DateUtil
import app.config.SingleUseValue
import app.tickets.ApiResponse
import app.upload.CardUploader

class MemberCardViewModel : ViewModel() {

    /**
     * Values are posted from background work with postValue, and observers read them through
     * status, its read-only view.
     */
    val mutableStatus = MutableLiveData<SingleUseValue<Any>>()
    val status: LiveData<SingleUseValue<Any>> = mutableStatus

    suspend fun loadPassOnExpiry(
        productId: String,
        contracts: List<*>,
        giftInfo: ApiResponse
    ) {
        // The untyped request result is cast to NoneMemberPassOnOrderResponse, so a different
        // response type throws, while null is treated like a failed status.
        val call = ApiClient.instance.request<Any?>(
            1, PassOnOrderRequest(
                productId,
                contracts, null, 0
            )
        )
        val response = call as NoneMemberPassOnOrderResponse?
        if (response != null && response.status == 200) {
            // The expiry date from the response is reformatted by DateUtil.toSlashDate before it
            // reaches the success state.
            loadGiftTicket(
                DateUtil.toSlashDate(
                    response.result?.expiredDate
                ), giftInfo
            )
        } else {
            mutableStatus.postValue(
                SingleUseValue<Any>(ErrorState.INSTANCE)
            )
        }
    }

    suspend fun submitPassOnOrder(
        productId: String,
        contracts: List<*>,
        giftInfo: ApiResponse
    ) {
        // requestResult separates the outcome into Success, Failed and Error cases, each handled
        // below.
        when (val result =
            ApiClient.instance.requestResult(
                PassOnOrderRequest(
                    productId,
                    contracts, null, 1
                )
            )) {
            is Success -> {
                val responseData = result.data as PassOnOrderResponse
                if (responseData.status == 200) {
                    // No expiry date is available on this path, so an empty string is passed on.
                    loadGiftTicket("", giftInfo)
                } else {
                    mutableStatus.postValue(
                        SingleUseValue<Any>(ErrorState.INSTANCE)
                    )
                }
            }

            is Failed -> {
                try {
                    // A null error body parses to null, and reading its status then throws. That
                    // case, like malformed JSON, lands in the catch, which posts ErrorState and
                    // logs the exception.
                    val response =
                        Gson().fromJson(result.errorBodyString, PassOnOrderResponse::class.java)
                    // Status 500001 is the only failure that posts ShareFriendOption instead of
                    // ErrorState.
                    if (response.status == 500001) {
                        mutableStatus.postValue(
                            SingleUseValue<Any>(ShareFriendOption.INSTANCE)
                        )
                    } else {
                        mutableStatus.postValue(
                            SingleUseValue<Any>(ErrorState.INSTANCE)
                        )
                    }
                } catch (e: Exception) {
                    mutableStatus.postValue(
                        SingleUseValue<Any>(ErrorState.INSTANCE)
                    )
                    LogUtil.exception(e)
                }
            }

            is Error -> {
                mutableStatus.postValue(
                    SingleUseValue<Any>(ErrorState.INSTANCE)
                )
            }
        }
    }

    suspend fun loadGiftTicket(expiredDate: String?, apiResponse: ApiResponse) {
        val image = apiResponse.cardImage
        // Without a card or without image data there is nothing to upload, so success is posted
        // with default values.
        if (!apiResponse.withCard || image == null || image.isEmpty()) {
            mutableStatus.postValue(
                SingleUseValue<Any>(
                    SuccessGiving()
                )
            )
        } else {
            // The status is compared as the string 200. Inside the branch respond is non-null,
            // because the safe call can only equal 200 when respond exists.
            val respond = CardUploader.uploadCard(image) as UploadCardResponse?
            if (respond?.status == "200") {
                // A message m becomes m followed by a newline, and a missing message gives an
                // empty string.
                val channelId = if (apiResponse.message != null) {
                    "${apiResponse.message}\n"
                } else ""
                // A returned URL u becomes u?openTickets=coffee, and a missing URL or image gives
                // an empty string.
                mutableStatus.postValue(
                    SingleUseValue<Any>(
                        UploadSuccess(
                            expiredDate,
                            channelId,
                            respond.result?.url?.let { "$it?openTickets=coffee" } ?: "",
                            respond.result?.image ?: ""
                        )
                    )
                )
            } else {
                // A failed upload still posts a successful gift, carrying the date and the message
                // without the trailing newline.
                mutableStatus.postValue(
                    SingleUseValue<Any>(
                        SuccessGiving(
                            expiredDate,
                            apiResponse.message ?: ""
                        )
                    )
                )
            }
        }
    }
}
