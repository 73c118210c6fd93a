package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelvotec.R

/** The views of fragment_tickets (my tickets): the sort tabs and their pages. */
class FragmentTicketsBinding(
    val root: View,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTicketsBinding {
            val root = inflater.inflate(R.layout.fragment_tickets, parent, attachToParent)
            return FragmentTicketsBinding(
                root,
                root.findViewById(R.id.tickets_tab_layout),
                root.findViewById(R.id.tickets_view_pager)
            )
        }
    }
}
