/*
 * Builds the parking payment home: a pager of the member's auto-pay cars with tabs, a status for
 * the selected car's query, and buttons leading to history, car setup, nearby parking and ticket
 * scanning. CarRegisterStatusLoader fills the ViewModel's homeState. A LoadedState event is copied
 * into carsLiveData, whose observer fills the pager adapter and switches between the car group and
 * the set-car layout. Selecting a tab or a page calls selectCarNo with its position. Each value
 * observed on selectedCarLiveData goes to sendQueryRequestById, and queryResultLiveData toggles
 * two status texts.
 */
package com.pelvotec.ui.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AppUiHelper
import app.filter2.ClickBinder.bindClick
import com.pelvotec.App
import com.pelvotec.R
import app.config.AppUtils
import app.map.BrandType
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.databinding.FragmentParkingFeeHomeBinding
import com.pelvotec.ui.SubFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import parkingfee.CarAdapter
import parkingfee.CarRegisterStatusLoader
import parkingfee.LoadedState
import app.home.ClickDispatcher
import com.pelvotec.ui.parking.ParkingFeeHomeViewModel
import qa.PrefsUtil

class ParkingFeeHomeFragment : SubFragment() {
    var binding: FragmentParkingFeeHomeBinding? = null
    lateinit var viewModel: ParkingFeeHomeViewModel
    /**
     * Lives with the fragment and starts with an empty list. It is re-attached to the pager on
     * each view creation and keeps the last cars it received.
     */
    val pagerAdapter = CarAdapter().also {
        it.cars = arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentParkingFeeHomeBinding.inflate(inflater, container, false).let { binding = it;it.root}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Writes true under the key "kpir" every time the view is created.
        PrefsUtil.put(App.get(), "kpir", true)
        viewModel = ViewModelProvider(this)[ParkingFeeHomeViewModel::class.java]
        viewModel.carsLiveData.observe(viewLifecycleOwner) { cars ->
            if (cars.isNotEmpty()) {
                pagerAdapter.cars = cars

                binding!!.apply {
                    // Example: three cars give a title count of 3 and visible tabs, while a single
                    // car hides the tabs.
                    titleCar.text = "自動繳費車輛(${cars.size})"
                    tabCar.visibility = if (cars.size > 1) View.VISIBLE else View.GONE
                    viewPagerCar.visibility = View.VISIBLE
                    groupCar.visibility = View.VISIBLE
                    setCarLayout.visibility = View.GONE
                    // Posted to run 200ms later on the UI thread, after these visibility changes
                    // are processed. It stops any fling at zero velocity, then scrolls back to the
                    // top.
                    scrollView.postDelayed({
                        scrollView.fling(0)
                        scrollView.smoothScrollTo(0, 0)
                    }, 200)
                }

            } else {
                binding!!.apply {
                    groupCar.visibility = View.GONE
                    setCarLayout.visibility = View.VISIBLE
                }
            }
        }

        // A null value counts as failure. The two texts are exact opposites, so once a value
        // arrives exactly one of them is visible.
        viewModel.queryResultLiveData.observe(viewLifecycleOwner) { success ->
            binding!!.textNormal.visibility =
                if (success == true) View.VISIBLE // 成功顯示
                else View.GONE
            binding!!.textCharging.visibility =
                if (success == true) View.GONE
                else View.VISIBLE // 失敗顯示
        }

        // The member's cars registered for auto-pay (S11) fill the car pages.
        viewModel.homeState.observe(viewLifecycleOwner) { event ->
            (event.take() as? LoadedState)?.let { viewModel.carsLiveData.value = ArrayList(it.cars) }
        }
        // Runs in the view lifecycle scope, so the load is cancelled when the view is destroyed
        // and starts again when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch { CarRegisterStatusLoader(viewModel).load() }

        // A newly registered observer receives the latest value, so returning from another screen
        // sends the query for the current car again.
        viewModel.selectedCarLiveData.observe(viewLifecycleOwner) { selectedCarId ->
            viewModel.sendQueryRequestById(selectedCarId)
        }

        binding!!.apply {
            viewPagerCar.adapter = pagerAdapter
            tabCar.apply {
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // A tab tap only calls selectCarNo with the tab's position. The pager's
                        // current page stays as it is.
                        viewModel.selectCarNo(tab.position)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    // Reselecting the current tab sends no new query.
                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }
                })
            }
            // The callback selects the car of the page that was just selected. It does not update
            // the tabs.
            viewPagerCar.registerOnPageChangeCallback { viewModel.selectCarNo(it) }
            bindClick({
                // Opens the history screen in full_container and keeps this fragment on the back
                // stack, so back returns here with a recreated view.
                parentFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .addToBackStack(null)
                    .replace(R.id.full_container, ParkingFeeHistoryFragment()).commit()
            }, parkingFeeHistory)

            // Three entry points open the car setup screen (the React AddVehicle screen, as
            // ParkingFeeHomeClickHandler opens it): the banner, the set-car layout and the add-car
            // button.
            bindClick({
                parentFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .addToBackStack(null)
                    .replace(R.id.full_container, ReactContainerFragment.newInstance("AddVehicle", "設定停車自動代收及車號", null)).commit()
            }, tAndCLayout.bannerButton)
            bindClick({
                parentFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .addToBackStack(null)
                    .replace(R.id.full_container, ReactContainerFragment.newInstance("AddVehicle", "設定停車自動代收及車號", null)).commit()
            }, setCarLayout)

            bindClick({
                parentFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .addToBackStack(null)
                    .replace(R.id.full_container, ReactContainerFragment.newInstance("AddVehicle", "設定停車自動代收及車號", null)).commit()
            }, btnAddCar)
            // The nearby parking search is the store map's parking lots.
            bindClick({
                AppUtils.openMap(requireActivity(), BrandType.parking)
            }, btnNearbyParking)
            // The scan screen gets the registered cars' numbers (ClickDispatcher 25).
            bindClick({
                // Only cars with a non-null carNo are passed, copied into an ArrayList. The
                // ClickDispatcher is built and then invoked at once with bindClick's argument.
                ClickDispatcher(25, this@ParkingFeeHomeFragment, ArrayList(pagerAdapter.cars.mapNotNull { car -> car.carNo }))(it)
            }, btnScanTicket)
        }
    }

    override fun actionTitle(): String = "停車繳費"

    override fun trackingCode() {
       // The first match decides the screen name: the set-car layout shown, then the car group
       // shown, then the terms banner. If none matches, nothing is tracked.
       if (binding!!.homeLayout.visibility == View.VISIBLE
           && binding!!.setCarLayout.visibility == View.VISIBLE) {
           AppUiHelper.trackScreenView("ALL_Life_未綁定車號-Menu", null)
       } else if (binding!!.homeLayout.visibility == View.VISIBLE && binding!!.groupCar.visibility == View.VISIBLE) {
           AppUiHelper.trackScreenView("ALL_Life_已綁定車號-Menu", null)
       } else if (binding!!.tAndCLayout.bannerLayout.isVisible) {
           AppUiHelper.trackScreenView("Life_Living-Payment-T&C", null)
       }
    }

    /**
     * Wraps ViewPager2's callback class around a lambda that receives only the selected position.
     * A lambda argument does not fit the member overload, so calls with one resolve to this
     * extension.
     */
    private fun ViewPager2.registerOnPageChangeCallback(function: (Int) -> Unit) {
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                function(position)
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() = ParkingFeeHomeFragment()
    }
}
