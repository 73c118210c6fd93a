package com.pelvotec.ui.tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.AppUiHelper
import app.life.LambdaDispatcher
import app.tickets.BirthdayTicketsViewModel
import app.tickets.Success
import app.tickets.TicketsState
import app.tickets.fetchBirthdayTickets
import com.pelvotec.databinding.FragmentBirthdayTicketsHistoryBinding
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

class BirthdayTicketsHistoryFragment : SubFragment() {

    var viewBinding: FragmentBirthdayTicketsHistoryBinding? = null
    lateinit var viewModel: BirthdayTicketsViewModel



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentBirthdayTicketsHistoryBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[BirthdayTicketsViewModel::class.java]
        // The observer is bound to the view lifecycle, so it stops before the binding is cleared
        // and the !! inside stays valid.
        viewModel.liveState.observe(viewLifecycleOwner) { state ->
            val binding = viewBinding!!
            // The loading marker keeps the spinner; any outcome hides it.
            if (state == TicketsState.Empty) return@observe
            binding.progressDialog.root.visibility = View.GONE
            // An error and a success without tickets both show the empty-state view.
            val tickets = (state as? Success)?.ticketsHistoryList
            binding.empty.visibility = if (tickets.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The used gifts go into the list (LambdaDispatcher kind 5).
            LambdaDispatcher(this, 5).invoke(state)
        }
        // The spinner is shown before the fetch starts and hidden by the first outcome, so it
        // stays up if nothing is ever posted.
        viewBinding!!.progressDialog.root.visibility = View.VISIBLE
        // Running in viewModelScope keeps the fetch going across view recreation, until the view
        // model is cleared.
        viewModel.viewModelScope.launch {
            fetchBirthdayTickets(viewModel)
        }
    }

    override fun actionTitle() = "生日禮-紀錄"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_生日禮-紀錄", null)
    }

}
