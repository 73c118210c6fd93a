package app.tasks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.receipt.ReceiptScanFragment
import app.dialog.AppBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The screens' short UI coroutines, as they launch them: [kind] 1 hides MainActivity's loading and
 * error panels two seconds on (caseOne), 3 shows the receipt scan's result banner for a second
 * (caseThree). The file's copies of DataStore's read, update and file-watch loops and of
 * kotlinx.coroutines' channel-flow and send steps and an ads measurement call (its other coroutine
 * bodies) are dropped: library code that nothing in the app runs. So are its copies of the donation
 * request (DonationViewModel's), the password change (ChangePasswordViewModel.changePassword) and
 * the promo text rotation (ScrollingPromoTextView's): nothing runs them, and their code stands in
 * those classes.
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
    coroutineScope.launch(block = CoroutineTask(activity, sheet, null, 0))
        .join()
}

private suspend fun caseOne(loadingContainer: ConstraintLayout, errorContainer: ConstraintLayout, activity: MainActivity) {
    // The containers are hidden only after two seconds, so the current state stays on screen until
    // then.
    delay(2000L)
    loadingContainer.visibility = View.GONE
    errorContainer.visibility = View.GONE
    activity.eventTracker?.dismiss()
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

private suspend fun caseEleven(coroutineScope: CoroutineScope, memberFragment: MemberFragment, appBottomSheetDialog: AppBottomSheetDialog) {
    coroutineScope.launch(block = CoroutineTask(memberFragment, appBottomSheetDialog, null, 10))
        .join()
}
