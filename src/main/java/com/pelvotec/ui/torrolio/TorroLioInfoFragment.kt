/*
 * Shows the coin info screen: the available balance, the nickname and a history list filtered by
 * three tabs. It also holds entry points to the expiring-coins and send screens, plus promo cards.
 * The activity-scoped AccountMenuViewModel supplies userInfoView for the balance and
 * balanceStatusView for the list. Setup selects the obtain tab and sets the matching filter,
 * registers the observers, and then asks for balance and history. The binding is nulled in
 * onDestroyView, so every binding!! read depends on the view still existing.
 */
package com.pelvotec.ui.torrolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppUiHelper
import app.analytics.CategoryPromos
import app.bindings.FragmentTorroLioInfoBinding
import app.config.SessionState
import app.config.fromHtml2
import app.torrolio.BalanceTab
import app.torrolio.TorroLioInfoClickHandler
import app.tasks.ClickHandler2
import app.torrolio.TorroLioHistoryAdapter
import app.config.addFragment
import app.torrolio.TorroLioViewModel
import app.member.AccountMenuViewModel
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

class TorroLioInfoFragment : SubFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The observers use viewLifecycleOwner, so
     * they stop before it becomes null.
     */
    var binding: FragmentTorroLioInfoBinding? = null
    override fun actionTitle(): String {
        return "星河幣"
    }
    lateinit var memberViewModel: AccountMenuViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTorroLioInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = binding!!
        // The coin screens are opened the way the app opens this one, on the activity's stack.
        bind.btnExpiredMonth.setOnClickListener {
            activity?.addFragment(TorroLioThirtyExpireFragment())
        }
        bind.torroLioSend.setOnClickListener {
            activity?.addFragment(TorroLioSendFragment())
        }
        // The three title tabs act as a radio group: the selected one is disabled and the others
        // enabled; the history list shows the selected tab's entries (TorroLioInfoClickHandler).
        bind.titleObtain.setOnClickListener { TorroLioInfoClickHandler(this, 3).invoke(it) }
        bind.titleUse.setOnClickListener { TorroLioInfoClickHandler(this, 4).invoke(it) }
        bind.titleAll.setOnClickListener { TorroLioInfoClickHandler(this, 5).invoke(it) }
        // With no parent fragment the cast yields null and the click does nothing.
        bind.moreDrarevexAccount.setOnClickListener {
            (parentFragment as NavHostFragment?)?.navController
                ?.navigate(R.id.action_F_coin_info_to_balance_fragment)
        }
        // The empty-state button forwards to moreEarnCoins' handler, so both taps behave the same.
        bind.moreEarnCoinsEmpty.setOnClickListener {
            binding!!.moreEarnCoins.performClick()
        }
        ViewModelProvider(this).get(TorroLioViewModel::class.java)
        memberViewModel = ViewModelProvider(requireActivity()).get(AccountMenuViewModel::class.java)
        // Starts with an empty list, so the list shows nothing until the first balanceStatusView
        // emission.
        val adapter = TorroLioHistoryAdapter().also { it.balances = ArrayList<Any?>() }
        bind.tradeHistory.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            // Nested scrolling is off so the list moves with the enclosing scroll view instead of
            // scrolling alone.
            it.isNestedScrollingEnabled = false
        }

        // Matches the OBTAIN filter set next: the selected tab is disabled and the other two are
        // enabled.
        bind.titleObtain.isEnabled = false
        bind.titleUse.isEnabled = true
        bind.titleAll.isEnabled = true
        memberViewModel.setHistoryFilter(BalanceTab.OBTAIN)
        // A null nickname cache shows as an empty string.
        bind.textCredit.text = fromHtml2(SessionState.nicknameCache ?: "")
        memberViewModel.userInfoView.observe(viewLifecycleOwner) {
            // Shows "-" when totalTorroLio is null.
            binding!!.availableTorroLio.text = it.totalTorroLio?.toString() ?: "-"
        }

        // Each emission shows the loading panel or the selected tab's list (or the empty view), so
        // every row is rebound (ClickHandler2's balance observer).
        memberViewModel.balanceStatusView.observe(viewLifecycleOwner) { balances ->
            ClickHandler2(16, this, adapter).invoke(balances)
        }
        // Observers are registered above, so results from these requests reach this view.
        memberViewModel.refreshBalance()
        memberViewModel.loadBalanceHistory()

        memberViewModel.getRemoteTag()

        // An empty listener makes the panel clickable, so taps on it are consumed and do nothing.
        bind.layoutCredit.setOnClickListener { }
        // Binds one promo card into the floatAd container for each category that filterCategories
        // returns for "HS9-".
        CategoryPromos.filterCategories("HS9-").forEach {
            CategoryPromos.bindPromoCard(requireContext(), it, bind.floatAd.container, null, null)
        }
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_History", null)
    }

    companion object {
        @JvmStatic
        fun newInstance() = TorroLioInfoFragment()
    }
}
