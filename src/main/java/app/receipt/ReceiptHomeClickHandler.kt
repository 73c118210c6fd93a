/*
 * Handles clicks on the receipt home screen. The caseId fixed at construction picks one of twelve
 * branches in invoke (ids 0 to 10 plus a fallback). Each branch may log a click event, add a
 * fragment, show a confirmation sheet, or launch a ReceiptLoginCoroutine on the fragment's view
 * model scope. Branches 2 and 10 build more handlers of this class with another caseId and pass
 * them to a message sheet, so one click can lead into branch 4 or 3 later. Only branches 5 and 10
 * read p1, casting it to a Fragment and to a View.
 */
package app.receipt

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import app.tasks.ActionDispatcher
import app.web.WebLaunchHelper
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import kotlinx.coroutines.launch

/**
 * Implements a one-argument function type, so an instance can be passed wherever a callback taking
 * an optional value is expected. The caseId is not checked, and any value outside 0 to 10 takes
 * the fallback branch.
 */
class ReceiptHomeClickHandler(
    private val fragment: ReceiptHomeFragment,
    private val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // 點擊: 發票載具_載具密碼失效_重登
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    "發票載具_載具密碼失效_重登"
                )
                // fragment.context is null once the fragment is detached, and the safe cast then
                // gives null, so the branch does nothing. It also does nothing when the context is
                // not a FragmentActivity.
                val context = fragment.context
                val fragmentActivity = context as? FragmentActivity
                if (fragmentActivity != null) {
                    val receiptLoginFragment = ReceiptLoginFragment()
                    val args = Bundle()
                    args.putString("RECEIPT_BARCODE", "")
                    receiptLoginFragment.arguments = args
                    // Here the login fragment gets a ReceiptHomeAction with id 1, while branch 1
                    // passes id 2. Apart from the tracked label and when it is logged, that id is
                    // the only difference between the two login launches.
                    receiptLoginFragment.dataTracker = ReceiptHomeAction(
                        fragment,
                        1
                    )

                    AppUtils.addFragment(
                        fragmentActivity,
                        receiptLoginFragment
                    )
                }
            }

            // Unlike branch 0, the click is logged after the login fragment is added. Only the
            // fragment depends on the activity check, so the event is logged even when no activity
            // is attached.
            1 -> {
                val context = fragment.context
                val fragmentActivity = context as? FragmentActivity
                if (fragmentActivity != null) {
                    val receiptLoginFragment = ReceiptLoginFragment()
                    val args = Bundle()
                    args.putString("RECEIPT_BARCODE", "")
                    receiptLoginFragment.arguments = args
                    receiptLoginFragment.dataTracker = ReceiptHomeAction(
                        fragment,
                        2
                    )

                    AppUtils.addFragment(
                        fragmentActivity,
                        receiptLoginFragment
                    )
                }
                // 點擊: 發票載具_未登入引導綁定視窗_前往
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    "發票載具_未登入引導綁定視窗_前往",
                )
            }

            2 -> {
                // 點擊: 發票載具_已登入發票載具_點選使用條款
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "發票載具_已登入發票載具_點選使用條款",
                )
                // When termsChecked is true, a confirmation sheet is shown with
                // ActionDispatcher(14) and a handler for branch 4 among its callbacks; branch 4
                // logs the click and launches the login coroutine with 3. Otherwise the terms
                // dialog opens.
                if (fragment.termsChecked) {
                    // requireContext throws if the fragment is detached, while branches 0 and 1
                    // skip silently in that case.
                    val context2 = fragment.requireContext()

                    AppUiHelper.showMessageSheetDefaults(
                        context2,
                        "不同意使用條款",
                        "若不同意，將登出發票載具，且無法為您管理電子發票和自動對獎",
                        "確認不同意",
                        false,
                        "下次再說",
                        ActionDispatcher(14),
                        ReceiptHomeClickHandler(
                            fragment,
                            4
                        )
                    )
                } else {
                    fragment.showTermsDialog()
                }
            }

            3 -> {
                // This branch is reached through the sheet built in branch 10. The session flag is
                // cleared before the coroutine starts, so it already reads false whatever the
                // coroutine later does.
                SessionState.receiptLoggedIn = false
                // 點擊: 確定-登出手機條碼
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "確定-登出手機條碼",
                )
                val mainActivityViewModel2 = fragment.viewModel
                mainActivityViewModel2.viewModelScope.launch(
                    block = ReceiptLoginCoroutine(mainActivityViewModel2, null, 3)
                )
            }

            4 -> {
                // 點擊: 發票載具_取消同意條款視窗_確認不同意-取消
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "發票載具_取消同意條款視窗_確認不同意-取消",
                )
                val mainActivityViewModel3 = fragment.viewModel
                mainActivityViewModel3.viewModelScope.launch(
                    block = ReceiptLoginCoroutine(mainActivityViewModel3, null, 3)
                )
            }

            5 -> {
                // p1 must be a Fragment, or this cast throws. The current top entry is popped
                // synchronously first, so the new fragment is added in its place rather than above
                // it.
                val newFragment = p1 as Fragment
                val activity = fragment.requireActivity()
                val transaction = activity.supportFragmentManager
                transaction.popBackStackImmediate()

                val activity2 = fragment.requireActivity()
                AppUtils.addFragment(
                    activity2,
                    newFragment
                )
            }

            // Launches the same coroutine, with argument 4, as a ReceiptLinkSpan of kind 0 does
            // when clicked.
            6 -> {
                val mainActivityViewModel4 = fragment.viewModel
                mainActivityViewModel4.viewModelScope.launch(
                    block = ReceiptLoginCoroutine(mainActivityViewModel4, null, 4)
                )
            }

            7 -> {
                // 點擊: 發票載具_補問同意條款視窗_不同意-發票載具條款
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "發票載具_補問同意條款視窗_不同意-發票載具條款",
                )
                // popBackStack is asynchronous, unlike the immediate pop in branch 5, so the entry
                // goes on the fragment manager's next pass.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }

            8 -> {
                // 點擊: 發票載具_補問同意條款視窗_同意-發票載具條款
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "發票載具_補問同意條款視窗_同意-發票載具條款",
                )
                // Branches 9, 8, 3 and 4, and 6 start the same coroutine and differ only in its
                // last argument: 1, 2, 3 and 4 in that order.
                val mainActivityViewModel5 = fragment.viewModel
                mainActivityViewModel5.viewModelScope.launch(
                    block = ReceiptLoginCoroutine(mainActivityViewModel5, null, 2)
                )
            }

            9 -> {
                // 點擊: 開始使用
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "開始使用",
                )
                val mainActivityViewModel6 = fragment.viewModel
                mainActivityViewModel6.viewModelScope.launch(
                    block = ReceiptLoginCoroutine(mainActivityViewModel6, null, 1)
                )
            }

            10 -> {
                // 點擊: 登入載具-Menu_登出手機條碼
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "登入載具-Menu_登出手機條碼",
                )
                // The sheet takes its context from the clicked view, so p1 must be a View. A
                // handler for branch 3 is passed as one of the sheet's callbacks.
                AppUiHelper.showMessageSheetDefaults(
                    (p1 as View).context,
                    "確定登出？",
                    "您確定要登出示範App上的\n發票載具(手機號碼)？",
                    "確定",
                    false,
                    "取消",
                    null,
                    ReceiptHomeClickHandler(
                        fragment,
                        3
                    )
                )
            }

            else -> {
                // Opens the widget tutorial page
                val context3 = fragment.context
                // Same detached-fragment guard as branch 0. Without a FragmentActivity, the
                // tutorial page is not opened.
                val fragmentActivity2 = context3 as? FragmentActivity
                if (fragmentActivity2 != null) {
                    AppUtils.addFragment(
                        fragmentActivity2,
                        WebLaunchHelper.createWebFragment(
                            ServiceType.WIDGET_TUTORIAL.url
                        )
                    )
                }
            }
        }
    }
}
