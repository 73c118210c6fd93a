/*
 * Shows a full-screen tutorial dialog that cannot be cancelled, with ViewPager pages built from
 * the layoutIds array. onCreateView binds the pager, the skip text and the page indicator into
 * binding, or throws if one is absent. onViewCreated then installs the adapter, hands the
 * indicator the adapter's page count, attaches the indicator listener and pageListener, and wires
 * the skip view's click. onStart sizes the window once the dialog exists, and onDestroyView drops
 * binding, so binding is non-null only between onCreateView and onDestroyView.
 */
package com.pelvotec.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import bindings.MemberInfoBinding
import app.filter2.ClickBinder
import com.pelvotec.R
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import indicators.IndicatorPageListener
import pages.GuidePageListener
import pages.GuidePagerAdapter
import app.tasks.ActionDispatcher2
import views.ViewFinder

class GuideDialog : DialogFragment() {
    var binding: MemberInfoBinding? = null

    /**
     * Pages appear in this array's order, so content_4 is shown second and content_2 last.
     */
    val layoutIds = intArrayOf(
        R.layout.fragment_tutorial_content_1,
        R.layout.fragment_tutorial_content_4,
        R.layout.fragment_tutorial_content_3,
        R.layout.fragment_tutorial_content_2
    )

    val pageListener =
        GuidePageListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate because the style has to be set before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.DialogSlideSlide)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)

        // missingId moves ahead of each lookup; if skip is absent it still holds R.id.skip when
        // the throw below names it.
        var missingId = R.id.pager
        val pager = ViewFinder.findChildViewById<ViewPager>(R.id.pager, view)
        if (pager != null) {
            missingId = R.id.skip
            val skip = ViewFinder.findChildViewById<TextView>(R.id.skip, view)
            if (skip != null) {
                missingId = R.id.tabs
                val indicator = ViewFinder.findChildViewById<ViewPagerIndicator>(R.id.tabs, view)
                if (indicator != null) {
                    val root = view as ConstraintLayout
                    binding = MemberInfoBinding(root, pager, skip, indicator, 18)

                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // The dialog's window exists only after the dialog is created, hence onStart;
        // ADJUST_NOTHING keeps the window from resizing when the keyboard shows.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and touches outside the dialog do not dismiss it.
        isCancelable = false

        binding!!.pager.adapter =
            GuidePagerAdapter(
                childFragmentManager,
                layoutIds
            )

        binding!!.tabs.d = binding!!.pager.adapter!!.count
        binding!!.pager.addOnPageChangeListener(IndicatorPageListener(binding!!.tabs))

        binding!!.pager.addOnPageChangeListener(pageListener)

        ClickBinder.setOnClick(ActionDispatcher2(target = this, arity = 26), binding!!.skip)
    }
}
