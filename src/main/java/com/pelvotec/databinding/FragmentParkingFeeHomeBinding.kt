package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelvotec.R

/**
 * The views of fragment_parking_fee_home: the registered cars (a tab per car over their pager), the
 * query result, the entries to history, car set-up, nearby parking and ticket scanning, and the terms
 * banner [tAndCLayout].
 */
class FragmentParkingFeeHomeBinding(val root: View) {
    /** The terms banner, an included layout. */
    class TAndCLayout(val bannerLayout: View, val bannerButton: View)

    val scrollView: ScrollView = root.findViewById(R.id.parking_home_scroll)
    val homeLayout: View = root.findViewById(R.id.parking_home_layout)
    val groupCar: View = root.findViewById(R.id.parking_home_group_car)
    val titleCar: TextView = root.findViewById(R.id.parking_home_title_car)
    val tabCar: TabLayout = root.findViewById(R.id.parking_home_tab_car)
    val viewPagerCar: ViewPager2 = root.findViewById(R.id.parking_home_pager_car)
    val setCarLayout: View = root.findViewById(R.id.parking_home_set_car)
    val textNormal: TextView = root.findViewById(R.id.parking_home_text_normal)
    val textCharging: TextView = root.findViewById(R.id.parking_home_text_charging)
    val parkingFeeHistory: View = root.findViewById(R.id.parking_home_history)
    val btnAddCar: View = root.findViewById(R.id.parking_home_add_car)
    val btnNearbyParking: View = root.findViewById(R.id.parking_home_nearby)
    val btnScanTicket: View = root.findViewById(R.id.parking_home_scan_ticket)
    val tAndCLayout = TAndCLayout(root.findViewById(R.id.parking_home_banner), root.findViewById(R.id.parking_home_banner_button))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentParkingFeeHomeBinding(inflater.inflate(R.layout.fragment_parking_fee_home, parent, attachToParent))
    }
}
