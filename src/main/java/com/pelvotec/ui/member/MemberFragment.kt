package com.pelvotec.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.LoginManager
import com.google.android.material.tabs.TabLayout
import com.pelvotec.R
import com.pelvotec.ui.MainActivity

/**
 * The member tab of the main screen. Its benefit area (the level description and the exclusive
 * gifts, with their tabs) folds open and shut; the tab's click handlers read its views through
 * [binding].
 */
class MemberFragment : Fragment() {

    /** The tab's views (fragment_member) that its handlers read. */
    class Binding(
        @JvmField val root: View,
        @JvmField val rewardLabel: TextView,
        @JvmField val activityTitle: TextView,
        @JvmField val expandButton: TextView,
        @JvmField val expandToggle: TextView,
        @JvmField val benefitContainer: View,
        @JvmField val tabBar: TabLayout,
    )

    lateinit var binding: Binding

    /** The benefit tab last selected; it is selected again when the benefit area opens. */
    var pageIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_member, container, false)
        binding = Binding(
            root,
            root.findViewById(R.id.benefit_title),
            root.findViewById(R.id.header_title),
            root.findViewById(R.id.btn_expand),
            root.findViewById(R.id.expand_toggle_text),
            root.findViewById(R.id.benefit_layout),
            root.findViewById(R.id.tab_layout),
        )
        binding.tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pageIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        return root
    }

    /** The member's own logout: the account is signed out and the main screen shows its default tab. */
    fun onLogout() {
        LoginManager.logout(true)
        (activity as? MainActivity)?.onLoggedOut(false)
    }
}
