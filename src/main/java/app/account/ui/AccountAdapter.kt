/*
 * Lists the stored accounts and lets the user pick or delete one. Each bind compares the row's
 * number with selectedMsisdn, which starts from the session's msisdn2. That comparison sets the
 * radio state and decides whether the delete action or the login label shows. Each bind also
 * attaches fresh handlers for that row. Tapping another number moves selectedMsisdn to it and
 * opens a confirmation sheet. Cancelling restores the session's number through
 * selectCurrentAccount, and confirming passes control to AccountSwitchConfirmHandler.
 */
package app.account.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AppUiHelper
import app.auth.UserData
import app.config.AppUtils
import app.config.SessionState
import app.filter2.ClickBinder
import com.pelvotec.R

class AccountAdapter(
    val viewModel: AccountSwitchViewModel
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var accounts = emptyList<UserData>()

    private var selectedMsisdn = SessionState.msisdn2

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AccountViewHolder
        holder.bindTo(position)
    }

    /**
     * Every view type gets the same row holder, so onBindViewHolder can cast without checking.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        else -> AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_account, parent, false))
    }

    private fun AccountViewHolder.bindTo(position: Int) {

        val account = accounts[position]

        // The last row has no divider beneath it.
        divider.visibility = if (position != accounts.lastIndex) View.VISIBLE else View.GONE

        msisdnView.text = AppUtils.maskPhone(account.msisdn)

        selectButton.isChecked = account.msisdn == selectedMsisdn

        // The selected row shows the login label in place of the delete action, so the selected
        // account cannot be deleted from its own row.
        deleteView.visibility = if (account.msisdn != selectedMsisdn) View.VISIBLE else View.GONE

        loginAccountView.visibility = if (account.msisdn == selectedMsisdn) View.VISIBLE else View.GONE

        ClickBinder.bindClick(AccountActionHandler(this@AccountAdapter, account), deleteView)

        ClickBinder.bindClick(AccountSelectClickHandler(this@AccountAdapter, account), selectButton)

        ClickBinder.bindClick(AccountMsisdnClickHandler(this@AccountAdapter, account), msisdnView)
    }

    // Marks the account of the current session as selected again.
    fun selectCurrentAccount() {
        val selectedMsisdnIndex = accounts.indexOfFirst { it.msisdn == SessionState.msisdn2 }
        // If the session's number is no longer in the list, the selection falls back to an empty
        // string.
        selectedMsisdn = if (selectedMsisdnIndex != -1) {
            accounts[selectedMsisdnIndex].msisdn ?: ""
        } else {
            ""
        }
        notifyDataSetChanged()
    }

    fun switchAccount(view: View, account: UserData) {

        // Tapping the session's own number, or a row whose number is null or empty, does nothing.
        if (SessionState.msisdn2 != account.msisdn && !account.msisdn.isNullOrEmpty()) {

            // Show the chosen number as selected while the confirmation is open.
            selectedMsisdn = account.msisdn ?: ""

            notifyDataSetChanged()

            AppUiHelper.showMessageSheetDefaults(
                view.context,
                title = "門號切換",
                content = "您確定要切換門號\n${AppUtils.maskPhone(account.msisdn)}",
                confirmText = "送出",
                false,
                "關閉",
                onCancelClick = { selectCurrentAccount() },
                onConfirmClick = AccountSwitchConfirmHandler(this, account),
            )
        }
    }
}
