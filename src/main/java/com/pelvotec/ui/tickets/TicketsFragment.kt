/*
 * Hosts a tabbed ticket screen: a ViewPager2 of ticket pages driven by TicketsAdapter, with tab
 * titles from pageNames and swiping turned off, so only tab taps change pages. A fragment-scoped
 * EcouponViewModel feeds the adapter through three LiveData streams, each observed against the
 * view lifecycle. A CoroutineTask carrying the TAB_TAG argument runs once the fragment is resumed.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelvotec.ui.tickets

import app.tasks2.DispatchTask
import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelvotec.R
import com.pelvotec.databinding.FragmentTicketsBinding
import com.pelvotec.ui.SubFragment
import app.life.LambdaDispatcher
import com.google.android.material.tabs.TabLayoutMediator
import app.tasks.CoroutineTask
import app.tickets.TicketRecord
import app.tickets.EcouponViewModel
import app.tickets.TicketsStateObserver
import app.tickets.TicketsAdapter
import app.tickets.TicketsTabListener

class TicketsFragment : SubFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = TicketsFragment()

        /**
         * Argument key read in onViewCreated; when it is absent, the task gets an empty string
         * instead.
         */
        const val TAB_TAG = "TAB_TAG"

        // Maps a tab label to its sort order; unknown labels fall back to NEWEST
        @JvmStatic
        fun sortOrderFromLabel(label: String?): TicketRecord = when (label) {
            "到期日近到遠" -> TicketRecord.FROM_NEAR
            "到期日遠到近" -> TicketRecord.FROM_FAR
            else -> TicketRecord.NEWEST
        }
    }

    lateinit var viewModel: EcouponViewModel
    lateinit var floatAd: ConstraintLayout
    /**
     * Set in onCreateView and cleared in onDestroyView so the destroyed view is not held; the !!
     * uses in onViewCreated rely on that order.
     */
    var binding: FragmentTicketsBinding? = null
    var tabIndex = 0
    val tabLabels = arrayOf("可使用最新票券", "到期日近到遠", "到期日遠到近")
    /** The pages' tab names, which TicketsTabListener tells the pages apart by. */
    val pageNames = arrayOf("優惠券", "生日禮", "咖啡寄杯")

    override fun actionTitle() = "我的票券"
    override fun trackingCode() = AppUiHelper.trackScreenView("All_Life_Ticket", null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTicketsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        floatAd = view.findViewById(R.id.ticket_float_ad)
        floatAd.visibility = View.GONE
        viewModel = ViewModelProvider(this).get(EcouponViewModel::class.java)
        val tag = arguments?.getString(TAB_TAG) ?: ""
        val adapter = TicketsAdapter().apply {
            onRefresh = LambdaDispatcher(this@TicketsFragment, 9)
            onItemClick = DispatchTask(this@TicketsFragment, 9)
        }
        binding!!.viewPager.apply {
            this.adapter = adapter
            isUserInputEnabled = false
            offscreenPageLimit = 3
        }
        // The title lambda indexes pageNames by position, so the adapter must expose no more than
        // three pages or this throws.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position -> tab.text = pageNames[position] }.attach()
        binding!!.tabLayout.addOnTabSelectedListener(TicketsTabListener(this))
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they never update an adapter whose view is gone.
        viewModel.loadState.observe(viewLifecycleOwner) { TicketsStateObserver(adapter, this).invoke(it) }
        viewModel.voucherList.observe(viewLifecycleOwner) { adapter.updateData(it) }
        viewModel.extraState.observe(viewLifecycleOwner) { adapter.parseExtraArgs(it) }
        lifecycleScope.launchWhenResumed(CoroutineTask(tag, this, null, 12))
    }
}
