package app.account.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountStore
import app.auth.UserData

/**
 * The switch-account screen's model: [accountState] carries the saved accounts (a [LoginEvent]) and
 * [clicked] the account the user chose to switch to ([Switched]).
 */
class AccountSwitchViewModel : ViewModel() {
    val accountState = MutableLiveData<LoginEvent>()
    val clicked = MutableLiveData<LoginEvent>()

    /** Reads the saved accounts again after one was removed; with none left the login ends. */
    fun clearAccount() {
        val accounts = AccountStore.loadAccounts()
        accountState.postValue(SwitchAccountList(accounts, accounts.isEmpty()))
    }
}

/** The saved accounts to list; [shouldLogout] when the list can no longer hold the session. */
data class SwitchAccountList(val accounts: List<UserData>, val shouldLogout: Boolean) : LoginEvent()

/** The accounts are being loaded. */
object SwitchAccountEmpty : LoginEvent()

/** The user confirmed a switch to [account]. */
data class Switched(val account: UserData) : LoginEvent()
