/*
 * Serves as two callbacks chosen by kind. One fills the code field from the loaded recommend info
 * and wires the confirm button to a new instance of the other kind. The other kind reads the typed
 * code and routes it to validation. A code already stored in the response locks both the field and
 * the confirm button; otherwise the field is prefilled from the fragment argument and watched for
 * edits. Both kinds read the fragment's view binding with !!, so they throw if the view is gone.
 */
package member.recommend

import app.analytics.AppUiHelper
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.ui.recommendcode.RecommendCodeFragment
import app.filter2.ClickBinder
import kotlinx.coroutines.launch
import app.receipt.ModalTextWatcher

/**
 * Shared handler of [RecommendCodeFragment]: kind 0 renders the loaded recommend info,
 * any other kind handles a click on the confirm button.
 */
class RecommendCodeLambda(
    private val fragment: RecommendCodeFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        if (kind == 0) {
            val recommendFragment = fragment
            val response = p1 as RecommendInfoResponse

            val mediaActivity = recommendFragment.binding!!
            mediaActivity.progressDialog.root.visibility = View.GONE

            val mgmResult = response.mgmResult
            // Example: an mgmResult that is null or "" leaves the field editable, and any
            // non-empty value disables it.
            mediaActivity.inputCode.isEnabled = !(mgmResult != null && mgmResult.isNotEmpty() == true)
            if (mgmResult != null && mgmResult.isNotEmpty() == true) {
                mediaActivity.inputCode.setText(mgmResult)
                mediaActivity.confirm.isEnabled = false
            } else {
                mediaActivity.inputCode.setText(recommendFragment.arguments?.getString("RECOMMEND_CODE"))
                mediaActivity.inputCode.addTextChangedListener(ModalTextWatcher(recommendFragment, 1))
            }
            ClickBinder.bind(RecommendCodeLambda(recommendFragment, 1), mediaActivity.confirm)

        } else {
            val recommendFragment = fragment
            AppUiHelper.trackClickEvent(
                category = "Member",
                action = "CLICK",
                actionType = "button",
                name = "輸入推薦碼_確定"
            )
            val mgmCode = recommendFragment.binding!!.inputCode.text.toString()
            val viewModel = recommendFragment.recommendModel
            // 5- and 7-character codes are first checked against the subscriber's services
            if (mgmCode.length != 5 && mgmCode.length != 7) {
                // Other lengths skip the service lookup, and the true flag limits them to the
                // six-character and fixed-literal formats.
                viewModel.validateMgmCode(mgmCode, true)
            } else {
                // The lookup is suspend work, so it runs in viewModelScope and is cancelled if the
                // view model is cleared.
                viewModel.viewModelScope.launch {
                    checkRecommendEligibility(viewModel, mgmCode)
                }
            }
        }
    }
}
