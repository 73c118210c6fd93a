/*
 * Shows a read-only HTML terms page, taken from the "T_AND_C" argument, in a WebView, with a close
 * control that finishes the host activity. The binding exists only between onCreateView and
 * onDestroyView, and every !! use depends on running inside that window. The home menu item first
 * calls the optional onHomeClick callback and then falls through to the superclass handling.
 */
package com.pelvotec.ui.tandc

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import com.pelvotec.databinding.FragmentFridayWalletFeeTandCBinding
import com.pelvotec.ui.SubFragment

class FridayWalletTandCFragment : SubFragment() {

    /**
     * Cleared in onDestroyView so the fragment keeps no views once its view is gone; any access
     * after that point fails on !!.
     */
    private var viewBinding: FragmentFridayWalletFeeTandCBinding? = null
    var onHomeClick: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentFridayWalletFeeTandCBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun actionTitle() = "發票載具服務條款"

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The callback runs in addition to, not instead of, the superclass handling, whose result
        // is returned either way.
        if (item.itemId == android.R.id.home && onHomeClick != null) {
            onHomeClick!!.invoke()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding!!.tAndC.apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setBackgroundColor(Color.TRANSPARENT)
            // The terms page is read-only, so touches on the web content are swallowed
            setOnTouchListener { _, _ -> true }
        }

        // With no arguments bundle nothing is loaded; a bundle without the key yields the ""
        // default, so an empty page is loaded.
        arguments?.getString("T_AND_C","")?.let {
            viewBinding!!.tAndC.loadDataWithBaseURL(
                null, it, "text/html", "UTF-8", null
            )
        }

        // Finishing the activity closes every screen it hosts, not just this fragment.
        ClickBinder.bind({
            requireActivity().finish()
        }, viewBinding!!.close)
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView(
            "All_Life_發票載具_發票載具服務條款",
            null
        )
    }


}
