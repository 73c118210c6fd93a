/*
 * Lets the user pick a card picture and write a short message, with from and to names, before
 * passing vouchers on to a friend. Cards arrive from the view model into a horizontal selector,
 * and tapping one previews it in the card view. Next asks the view model to confirm. Each
 * confirmation event packs the selection and the three texts into JSON and opens the matching
 * confirm screen, passing on the incoming phone number and vouchers. The fetch starts only after
 * all observers and listeners are set up.
 */
package com.pelvotec.ui.tickets

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.tickets.ApiResponse
import app.tickets.BlessingTextWatcher
import app.tickets.GiftCardSelector
import app.tickets.NewlineFilter
import com.google.gson.Gson
import com.pelvotec.databinding.FragmentBlessingCardBinding
import com.pelvotec.ui.coffee.CoffeeGiftConfirmFragment
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch
import member.BlessingCardViewModel

/**
 * 附加卡片轉贈給朋友
 * */
class BlessingCardFragment : SubFragment() {

    var viewBinding: FragmentBlessingCardBinding? = null
    private lateinit var viewModel: BlessingCardViewModel
    /**
     * Starts with no items and position -1, which means no picture is chosen; the card is built
     * from this position when the user confirms.
     */
    private val adapter = GiftCardSelector().apply {
        items = emptyList()
        selectedPosition = -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentBlessingCardBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[BlessingCardViewModel::class.java]
        // Each posted list replaces the items wholesale and redraws the whole list; the selected
        // position is not reset here.
        viewModel.liveData.observe(viewLifecycleOwner) { cards ->
            adapter.items = cards
            adapter.notifyDataSetChanged()
        }
        adapter.onItemClick = { card ->
            viewBinding!!.blessingView.setImage(card)
        }
        viewBinding!!.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding!!.recyclerView.adapter = adapter

        // Only the name fields and the write marker follow the switch; the message field stays
        // editable either way.
        viewBinding!!.switchBlessing.setOnCheckedChangeListener { _, checked ->
            viewBinding!!.writeBlessing.isSelected = checked
            viewBinding!!.editFrom.isEnabled = checked
            viewBinding!!.editTo.isEnabled = checked
        }
        viewBinding!!.editText.addTextChangedListener(BlessingTextWatcher(this, 0))
        viewBinding!!.editFrom.addTextChangedListener(BlessingTextWatcher(this, 1))
        viewBinding!!.editTo.addTextChangedListener(BlessingTextWatcher(this, 2))
        // Filters run in array order, so NewlineFilter sees each input before the 20-character cap
        // is applied.
        viewBinding!!.editText.filters = arrayOf(NewlineFilter(), InputFilter.LengthFilter(20))
        // Seeds the preview with whatever text the field already holds when the view is created.
        viewBinding!!.blessingView.setText(viewBinding!!.editText.text.toString())
        viewBinding!!.btnNext.setOnClickListener {
            viewModel.confirmBlessing()
        }
        // The next step opens the gift's confirm screen, coffee cups ("type_coffee") or tickets,
        // with the number, the chosen gifts and the card (a chosen picture attaches it) as "blessing_data".
        viewModel.confirmState.observe(viewLifecycleOwner) { event ->
            event.take() ?: return@observe
            val binding = viewBinding!!
            // isBlessingSuccess depends only on the position being at least 0. getOrNull returns a
            // null imageNo for -1 and for a stale position past the end. For example, position 3
            // with two items gives a null image while isBlessingSuccess is still true.
            val blessing = ApiResponse(
                isBlessingSuccess = adapter.selectedPosition >= 0,
                imageNo = adapter.items.getOrNull(adapter.selectedPosition),
                blessingContent = binding.editText.text.toString(),
                blessingFromName = binding.editFrom.text.toString(),
                blessingToName = binding.editTo.text.toString(),
            )
            val args = requireArguments()
            // Any type other than "type_coffee", including a missing one, takes the ticket path.
            // The incoming "gift_vouchers" string is passed on under "coffee_gift_vouchers" for
            // coffee and under its own key otherwise.
            val gifts = if (args.getString("type") == "type_coffee") "coffee_gift_vouchers" else "gift_vouchers"
            val confirm = if (args.getString("type") == "type_coffee") CoffeeGiftConfirmFragment() else TicketGiftConfirmFragment()
            confirm.arguments = bundleOf(
                "phone_number" to args.getString("phone_number"),
                gifts to args.getString("gift_vouchers"),
                "blessing_data" to Gson().toJson(blessing),
            )
            AppUtils.addFragment(requireActivity(), confirm)
        }

        // The fetch runs in the view model's scope, so it is not tied to this view's lifecycle.
        viewModel.viewModelScope.launch { viewModel.fetchCards() }
    }

    override fun actionTitle() = "附加卡片轉贈給朋友"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_咖啡寄杯轉贈_選取欲轉贈之票券_附加卡片轉贈給朋友", null)
    }
}
