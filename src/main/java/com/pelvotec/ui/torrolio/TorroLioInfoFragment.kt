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
import app.torrolio.HistoryBalanceState
import app.torrolio.TorroLioHistoryAdapter
import app.config.addFragment
import app.torrolio.TorroLioViewModel
import app.member.AccountMenuViewModel
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

/**
 * Coin overview: balance, history list, tab toggles and links to the expiring, gift and balance
 * screens.
 */
class TorroLioInfoFragment : SubFragment() {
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
        // Cleared so the destroyed view is not held; observers use the viewLifecycleOwner, so they
        // stop before this.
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
        // enabled. The history list is not filtered here.
        bind.titleObtain.setOnClickListener {
            binding!!.titleAll.isEnabled = true
            binding!!.titleObtain.isEnabled = false
            binding!!.titleUse.isEnabled = true
        }
        bind.titleUse.setOnClickListener {
            binding!!.titleAll.isEnabled = true
            binding!!.titleObtain.isEnabled = true
            binding!!.titleUse.isEnabled = false
        }
        bind.titleAll.setOnClickListener {
            binding!!.titleAll.isEnabled = false
            binding!!.titleObtain.isEnabled = true
            binding!!.titleUse.isEnabled = true
        }
        bind.moreDrarevexAccount.setOnClickListener {
            (parentFragment as NavHostFragment?)?.navController
                ?.navigate(R.id.action_F_coin_info_to_balance_fragment)
        }
        // Forwards to moreEarnCoins, so the empty-state link shares whatever click handler that
        // view has.
        bind.moreEarnCoinsEmpty.setOnClickListener {
            binding!!.moreEarnCoins.performClick()
        }
        // The result is discarded; the call only creates the fragment-scoped model.
        ViewModelProvider(this).get(TorroLioViewModel::class.java)
        memberViewModel = ViewModelProvider(requireActivity()).get(AccountMenuViewModel::class.java)
        // Starts with an empty list so the adapter has something to bind before the first balance
        // update.
        val adapter = TorroLioHistoryAdapter().also { it.balances = ArrayList<Any?>() }
        bind.tradeHistory.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            // Nested scrolling is turned off because the list sits inside an outer scroll, which
            // then scrolls it as one page.
            it.isNestedScrollingEnabled = false
        }

        // Initial state matches the "obtain" tab being selected.
        bind.titleObtain.isEnabled = false
        bind.titleUse.isEnabled = true
        bind.titleAll.isEnabled = true
        bind.textCredit.text = fromHtml2(SessionState.nicknameCache ?: "")
        memberViewModel.userInfoView.observe(viewLifecycleOwner) {
            binding!!.availableTorroLio.text = it.totalTorroLio?.toString() ?: "-"
        }

        // The first emission hides the loading indicator and swaps in the whole list, so every row
        // is rebound.
        memberViewModel.balanceStatusView.observe(viewLifecycleOwner) { balances ->
            binding!!.tradeHistoryProgressDialog.root.visibility = View.GONE
            adapter.balances = (balances as? HistoryBalanceState)?.data?.allBalance.orEmpty()
            adapter.notifyDataSetChanged()
        }
        memberViewModel.refreshBalance()
        memberViewModel.loadBalanceHistory()

        memberViewModel.getRemoteTag()

        bind.layoutCredit.setOnClickListener { }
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
