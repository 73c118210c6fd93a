/*
 * Shows a filter screen with three radio choices for the trade history status and preselects the
 * status passed in through the arguments. Confirm reports the checked choice to the listener and
 * pops the back stack. Clear reports AllTorroLio and also pops. Each radio change and each button
 * click sends an analytics event, and the SubFragment overrides supply the screen's tracking code
 * and title.
 */
package com.pelvotec.ui.torrolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.TrackManager

class TorroLioInfoFilterFragment : SubFragment() {

    /**
     * Invoked with the chosen status as its receiver. If it is null, the choice is dropped, but
     * the screen still closes. It is not stored in the arguments, so a recreated fragment starts
     * with it null.
     */
    var listener: (TradeHistoryStatus.() -> Unit)? = null

    companion object {
        private const val STATUS = "STATUS"

        /**
         * Stores the status as a Serializable argument, with AllTorroLio as the default.
         */
        fun newInstance(status: TradeHistoryStatus = TradeHistoryStatus.AllTorroLio): TorroLioInfoFilterFragment {
            return TorroLioInfoFilterFragment().apply {
                val args = Bundle()
                args.putSerializable(STATUS, status)
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_f_coin_info_filter, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // Relies on the STATUS argument set by newInstance. Checking a button here happens
            // before the change listener is registered, so the preselection sends no event.
            when (it.getSerializable(STATUS) as TradeHistoryStatus) {
                TradeHistoryStatus.AllTorroLio -> requireView().findViewById<RadioButton>(R.id.all).isChecked = true
                TradeHistoryStatus.EarnTorroLio -> requireView().findViewById<RadioButton>(R.id.earn).isChecked = true
                TradeHistoryStatus.ConsumeTorroLio -> requireView().findViewById<RadioButton>(R.id.consume).isChecked = true
            }
        }

        requireView().findViewById<TextView>(R.id.confirm).setOnSingleClickListener {
            TrackManager.event(
                "Life",
                "CLICK",
                "button",
                "遠傳幣_篩選_篩選確認"
            )

            // Reads the checked id at click time. If nothing is checked, the id is -1, which falls
            // to AllTorroLio.
            listener?.invoke(getStatusWithId(requireView().findViewById<RadioGroup>(R.id.radio_group).checkedRadioButtonId))
            // Pops only after notifying the listener, so the caller receives the choice before
            // this screen leaves.
            requireActivity().supportFragmentManager.popBackStack()
        }

        requireView().findViewById<TextView>(R.id.clear).setOnSingleClickListener {
            TrackManager.event(
                "Life",
                "CLICK",
                "button",
                "遠傳幣_篩選_清除篩選"
            )
            // Clearing leaves the radio buttons as they are, reports the default status and
            // closes.
            listener?.invoke(TradeHistoryStatus.AllTorroLio)
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Registered after the preselection, so only later changes send an event.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.all -> {
                    TrackManager.event(
                        "Life",
                        "CLICK",
                        "button",
                        "遠傳幣_篩選_全部的遠傳幣"
                    )
                }
                R.id.earn -> {
                    TrackManager.event(
                        "Life",
                        "CLICK",
                        "button",
                        "遠傳幣_篩選_獲得的遠傳幣"
                    )
                }
                R.id.consume -> {
                    TrackManager.event(
                        "Life",
                        "CLICK",
                        "button",
                        "遠傳幣_篩選_花費的遠傳幣"
                    )
                }
            }
        }
    }

    /**
     * Maps a radio id to its status. For example, R.id.earn gives EarnTorroLio, and any other id
     * falls back to AllTorroLio.
     */
    private fun getStatusWithId(id: Int): TradeHistoryStatus {
        return when (id) {
            R.id.all -> TradeHistoryStatus.AllTorroLio
            R.id.earn -> TradeHistoryStatus.EarnTorroLio
            R.id.consume -> TradeHistoryStatus.ConsumeTorroLio
            else -> TradeHistoryStatus.AllTorroLio
        }
    }

    override fun trackingCode() {
        TrackManager.screen("ALL_Life_Filter")
    }

    override fun actionTitle(): String = "篩選"
}
