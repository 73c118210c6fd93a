/*
 * Click handlers for one account row: deleting asks for confirmation, confirming a switch posts
 * the account to the view model, and taps on the number or radio button both go to the adapter's
 * switchAccount. Each handler keeps the adapter and the row's account it was built with.
 */
package app.account.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AppUiHelper
import app.auth.LoginManager
import app.auth.UserData
import app.config.AppUtils
import kotlinx.coroutines.launch

class AccountActionHandler(
    private val adapter: AccountAdapter,
    private val account: UserData) : (View) -> Unit
{

    override fun invoke(view: View) {
        // Only the confirm callback acts. The account is removed first and the view model cleared
        // afterwards. A missing uid is sent as 0 and a missing number as an empty string.
        AppUiHelper.showMessageSheetDefaults(
            view.context,
            title = "刪除登入門號",
            content = "您確定要刪除登入門號\n${AppUtils.maskPhone(account.msisdn)}",
            confirmText = "送出",
            false,
            "關閉",
            onCancelClick = { },
            onConfirmClick = {

                AppUiHelper.trackClickEvent(category = "Modification", action = "CLICK", actionType = "button", name = "門號管理_刪除登入門號_送出")

                val viewModel = adapter.viewModel

                LoginManager.removeAccount(account.uid ?: 0L, account.msisdn ?: "")

                viewModel.clearAccount()
            },
        )
    }
}


class AccountSwitchConfirmHandler(
    private val adapter: AccountAdapter,
    private val account: UserData) : (View) -> Unit
{

    override fun invoke(view: View) {
        AppUiHelper.trackClickEvent(category = "Modification", action = "CLICK", actionType = "button", name = "門號管理_門號切換_送出")
        val viewModel = adapter.viewModel
        // Because clicked is set inside viewModelScope, the update runs on that scope's main
        // dispatcher and is tied to the view model's lifetime.
        viewModel.viewModelScope.launch {
            viewModel.clicked.value = Switched(account)
        }
    }
}

class AccountMsisdnClickHandler(
    private val adapter: AccountAdapter,
    private val account: UserData) : (View) -> Unit
{

    override fun invoke(view: View) {

        adapter.switchAccount(view, account)
    }

}

class AccountSelectClickHandler(
    private val adapter: AccountAdapter,
    private val account: UserData) : (View) -> Unit
{

    override fun invoke(view: View) {

        adapter.switchAccount(view, account)
    }

}
