package com.pelvotec.ui.manageaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AccountStore
import app.account.ui.AccountAdapter
import app.account.ui.AccountClickHandler
import app.account.ui.AccountStateEmpty
import app.account.ui.AccountSwitchViewModel
import app.account.ui.FactoryProvider
import app.account.ui.LoginAgain
import app.account.ui.StoreOwnerProvider
import app.account.ui.SwitchAccountEmpty
import app.account.ui.SwitchAccountList
import app.account.ui.Switched
import app.analytics.AppUiHelper
import app.auth.LoginManager
import app.auth.RefreshSuccess
import app.auth.SwitchAccountFailed
import app.auth.UserData
import app.filter2.ClickBinder
import app.life.LambdaDispatcher
import app.tasks.LiveDataObserver
import app.tasks2.DispatchTask
import binding.AccountRowBinding
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

/**
 * Number management (門號管理): the numbers saved on this device with the one in use checked. A
 * confirmed row becomes the signed-in number, another row can be deleted, and the add button opens
 * AddAccountFragment. The account events are shown by LambdaDispatcher kind 23.
 */
class SwitchAccountFragment : SubFragment() {

    private val owner: Lazy<ViewModelStoreOwner> = lazy { this }

    val viewModel: Lazy<AccountSwitchViewModel> = createViewModelLazy(
        AccountSwitchViewModel::class,
        StoreOwnerProvider(owner),
        FactoryProvider(this, owner)
    )

    /** The rows, built on the view model (DispatchTask kind 13). */
    val adapter: Lazy<AccountAdapter> = lazy { DispatchTask(this, 13).invoke() as AccountAdapter }

    var binding: AccountRowBinding? = null

    /** False until the first account list is shown; later lists also refresh the home screen's. */
    var showing = false

    override fun actionTitle(): String = "門號管理"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("PO_Modification_門號管理", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_switch_account, container, false)
        binding = AccountRowBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = binding!!
        bind.accountList.layoutManager = LinearLayoutManager(requireContext())
        bind.accountList.adapter = adapter.value
        ClickBinder.bindClick(AccountClickHandler(bind, this, false), bind.addButton)
        viewModel.value.accountState.observe(viewLifecycleOwner, LiveDataObserver(23, LambdaDispatcher(this, 23)))
        viewModel.value.clicked.observe(viewLifecycleOwner) { event ->
            if (event is Switched) switchTo(event.account)
        }
    }

    /** The saved numbers are read again each time the screen shows, so an added number appears. */
    override fun onResume() {
        super.onResume()
        viewModel.value.clearAccount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Signs in as [account] with its saved refresh token: on success the new session is kept and the
     * list shown again; a token the server no longer takes asks for a new log-in of that number;
     * anything else puts the checked row back on the current number.
     */
    private fun switchTo(account: UserData) {
        val state = viewModel.value.accountState
        state.value = SwitchAccountEmpty
        lifecycleScope.launch {
            state.value = when (val result = LoginManager.switchAccount(account.refreshToken, account.msisdn)) {
                is RefreshSuccess -> {
                    LoginManager.saveLoginState()
                    SwitchAccountList(AccountStore.loadAccounts(), false)
                }
                is SwitchAccountFailed -> LoginAgain(result.msisdn)
                else -> AccountStateEmpty
            }
        }
    }
}
