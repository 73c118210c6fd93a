/*
 * Holds the recommend-code state events and the loaded recommend info. It decides from a code's
 * format, and from the service-match flag, whether to post CONFIRM or FAILED.
 */
package member.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import app.config.SingleUseValue
import java.util.regex.Pattern

class RecommendViewModel : ViewModel() {
    val stateEvents = MutableLiveData<SingleUseValue<RecommendState>>()
    /**
     * state and stateEvents name the same LiveData, as do recommendInfo and recommendInfoEvents.
     */
    val state: MutableLiveData<SingleUseValue<RecommendState>> = stateEvents
    val recommendInfoEvents = MutableLiveData<RecommendInfoResponse>()
    val recommendInfo: MutableLiveData<RecommendInfoResponse> = recommendInfoEvents

    /**
     * Checks the code format and posts CONFIRM for a valid code, FAILED otherwise.
     */
    fun validateMgmCode(mgmCode: String, isWiwi: Boolean) {
        var pass = false
        if (isWiwi) {
            pass = Pattern.compile("^[A-Za-z\\d]{6}\$|^(wemo2021)\$").matcher(mgmCode).matches()
        } else {
            // Example with the flag false: "1812345" matches "18" plus five digits and passes,
            // while "31234" fails these patterns but matches the five-character rule below.
            pass = Pattern.compile("^(18)\\d{5}\$|^[A-Za-z\\d]{6}\$|^(wemo2021)\$").matcher(mgmCode).matches()
            var rule = false
            if (!pass) {
                rule = Pattern.compile("^[^149]\\d{4}\$").matcher(mgmCode).matches()
                if (rule) {
                    // Five-character codes of one repeated 2, 6, 7 or 8 are rejected: "22222"
                    // fails and "23456" passes.
                    pass = !Pattern.compile("^(2){5}\$|^(6){5}\$|^(7){5}\$|^(8){5}\$").matcher(mgmCode).matches()
                }
            }
        }
        // A code equal to the loaded recommend info's code is rejected
        if (pass) {
            // With no info loaded, cur is null and never equals the code.
            val cur = recommendInfoEvents.value?.mgmCode
            if (mgmCode == cur) pass = false
        }
        if (pass) {
            stateEvents.postValue(SingleUseValue(RecommendEventType.CONFIRM))
        } else {
            stateEvents.postValue(SingleUseValue(RecommendEventType.FAILED))
        }
    }
}
