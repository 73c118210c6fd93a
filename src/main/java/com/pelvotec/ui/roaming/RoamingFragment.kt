/*
 * Shows the list of roaming services for the current session. onCreateView inflates and binds the
 * layout. onViewCreated picks postpaid or prepaid from SessionState and builds a SubServiceAdapter
 * whose showContent flag is true only for postpaid. The adapter is then fed from
 * RoamingViewModel's roamingList, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pelvotec.ui.roaming

import views.ViewFinder

import app.adapter.FunctionObserver
import app.analytics.AppUiHelper
import app.databinding.ErrorResponder
import app.home.TorroLioSourceType
import app.config.SessionState
import app.service.RoamingType
import com.pelvotec.ui.service.SubServiceAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.ui.SubFragment

import com.pelvotec.ui.roaming.RoamingViewModel

class RoamingFragment : SubFragment() {

    /**
     * Holds the root scroll view, the header background and the recycler view; it is null outside
     * the view's lifetime.
     */
    var binding: ErrorResponder? = null

    override fun actionTitle() = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.fragment_roaming, container, false)

        // Binds the layout's views; a missing one is reported by its resource name.
        var id = R.id.header_bg
        // id tracks the lookup in progress so the exception names the missing view; icon_roaming
        // is only checked, not kept.
        val headerBg = ViewFinder.findChildViewById<View>(R.id.header_bg, v)
        if (headerBg != null) {
            id = R.id.icon_roaming
            if (ViewFinder.findChildViewById<ImageView>(R.id.icon_roaming, v) != null) {
                id = R.id.recycler_view
                val recyclerView = ViewFinder.findChildViewById<RecyclerView>(R.id.recycler_view, v)
                if (recyclerView != null) {
                    // The layout's root must be a NestedScrollView, or this cast throws.
                    val root = v as NestedScrollView
                    binding = ErrorResponder(root, headerBg, recyclerView, 1)
                    return root
                }
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every paid type other than Postpaid falls to ROAMING_PREPAID.
        val roamingType = when (SessionState.resolvePaidType(SessionState.current)) {
            TorroLioSourceType.Postpaid -> RoamingType.ROAMING_POSTPAID
            else -> RoamingType.ROAMING_PREPAID
        }

        val adapter = SubServiceAdapter(showContent = roamingType == RoamingType.ROAMING_POSTPAID)
        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
            // instead of on its own.
            isNestedScrollingEnabled = false
        }

        ViewModelProvider(this).get(RoamingViewModel::class.java).apply {
            // Each new list replaces the adapter contents through setList, bound to the view
            // lifecycle.
            roamingList.observe(viewLifecycleOwner, adapter::setList)
        }
    }

    override fun trackingCode() {
        // The screen name is prefixed with the carrier type name, so a name X is tracked as
        // "X_Roaming".
        val carrierType = AppUiHelper.getCarrierTypeName()
        AppUiHelper.trackScreenView("${carrierType}_Roaming", null)
    }
}
