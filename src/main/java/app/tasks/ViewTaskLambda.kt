package app.tasks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.retrofit.model.fridaywallet.DonateInvoiceResponse
import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.login.LoginServiceResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.mobilestore.ScrollingPromoTextView
import com.pelvotec.ui.receipt.ReceiptScanFragment
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import app.account.ApiClientHolder
import app.config.SingleUseValue
import app.dialog.AppBottomSheetDialog
import app.file.BillRequest
import app.receipt.DonateUnitList
import app.receipt.DonationLoading
import app.receipt.DonationViewModel
import app.receipt.ErrorMessage
import api.ApiClient.ApiCallerDispatcher
import api.RemoteCall
import api.DelayHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The screens' short UI coroutines, as they launch them: [kind] 1 hides MainActivity's loading and
 * error panels two seconds on (caseOne), 3 shows the receipt scan's result banner for a second
 * (caseThree). The file's copies of DataStore's read, update and file-watch loops and of
 * kotlinx.coroutines' channel-flow and send steps and an ads measurement call (its other coroutine
 * bodies) are dropped: library code that nothing in the app runs.
 */
class ViewTaskLambda private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(loadingContainer: ConstraintLayout, errorContainer: ConstraintLayout, activity: MainActivity, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(loadingContainer, errorContainer, activity, 1)

    constructor(fragment: ReceiptScanFragment, count: String, remaining: String) : this(fragment, count, remaining, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> caseOne(first as ConstraintLayout, second as ConstraintLayout, third as MainActivity)
            else -> caseThree(first as ReceiptScanFragment, second as String, third as String)
        }
    }
}

private suspend fun caseZero(coroutineScope: CoroutineScope, activity: MainActivity, sheet: AppBottomSheetDialog) {
    coroutineScope.launch(block = PipelineStep(activity, sheet, null, 0))
    DelayHelper.await()
}

private suspend fun caseOne(loadingContainer: ConstraintLayout, errorContainer: ConstraintLayout, activity: MainActivity) {
    // The containers are hidden only after two seconds, so the current state stays on screen until
    // then.
    delay(2000L)
    loadingContainer.visibility = View.GONE
    errorContainer.visibility = View.GONE
    activity.eventTracker?.track(3)
}

private suspend fun caseTwo(viewModel: DonationViewModel, code: String, message: String) {
    viewModel.donateState.postValue(SingleUseValue(DonationLoading))

    val request = RemoteCall(code, message, null, 6)
    // A null response falls through to the error branch with the default message.
    val response = ApiCallerDispatcher.call(1, request) as DonateInvoiceResponse?

    if (response?.code == "0000") {
        viewModel.donateState.postValue(SingleUseValue(DonateUnitList(null)))
    } else {
        val errorMessage = response?.message ?: "捐贈失敗"
        viewModel.donateState.postValue(SingleUseValue(ErrorMessage(errorMessage)))
    }
}

private suspend fun caseThree(binding: ReceiptScanFragment, count: String, remaining: String) {
    // The view binding must still exist for the whole delay; it is read again after it.
    binding.viewBinding!!.resultLayout.visibility = View.VISIBLE
    binding.viewBinding!!.titleText.text = count
    binding.viewBinding!!.messageText.text = remaining
    // The result stays visible for one second before it is hidden.
    delay(1000L)
    binding.viewBinding!!.resultLayout.visibility = View.GONE
}

private suspend fun caseSeven(viewModel: ApiClientHolder, email: String, password: String) {
    val request = ChangePasswordParameter(email, password)
    // A null response is replaced by an empty one so the result is always posted.
    var response = ApiCallerDispatcher.call(1, BillRequest(request, 9)) as LoginServiceResponse?
    if (response == null) {
        response = LoginServiceResponse()
    }

    val jsonString = Gson().toJson(response)
    LogUtil.i(jsonString)
    viewModel.result.postValue(SingleUseValue(response))
}

private suspend fun caseEleven(coroutineScope: CoroutineScope, memberFragment: MemberFragment, appBottomSheetDialog: AppBottomSheetDialog) {
    coroutineScope.launch(block = PipelineStep(memberFragment, appBottomSheetDialog, null, 10))
    DelayHelper.await()
}

private suspend fun caseTwelve(promoTextView: ScrollingPromoTextView, coroutineScope: CoroutineScope) {
    val size = promoTextView.data?.size

    // Cycles through the promo lines while the job is active
    while (true) {
        val job = coroutineScope.coroutineContext[Job]
        if (job != null && !job.isActive) {
            return
        }

        // A null list counts as size zero, so the index is reset to zero on every pass.
        if (promoTextView.currentIndex >= (size ?: 0)) {
            promoTextView.currentIndex = 0
            // Restarts the loop to check cancellation again before showing the first line.
            continue
        }

        val list = promoTextView.data
        // A null list gives a null entry to the formatting call.
        val result = (list?.getOrNull(promoTextView.currentIndex) as String?) + "\n"

        // With exactly one line the text is set directly instead of through the switching setter.
        if (size != null && size == 1) {
            promoTextView.setCurrentText(result)
        } else {
            promoTextView.setText(result)
        }
        promoTextView.currentIndex++
        delay(promoTextView.intervalMillis)
    }
}
