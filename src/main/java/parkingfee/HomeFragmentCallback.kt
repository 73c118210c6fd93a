/*
 * Turns LiveData values and dialog callbacks into UI changes on ParkingFeeHomeFragment, with kind
 * choosing the behaviour. Kind 0 consumes a single-use HomeState and switches between the loading
 * view, the car pager with its tabs, and the empty layout. Kind 1 consumes a single-use ScanEvent.
 * Depending on the event, it opens the screen named by the INTENT_ACTION argument and reloads the
 * registration status, or shows an error dialog, a toast or the terms banner. Any other kind acts
 * on the activity's fragment manager; the error dialog uses kind 2 for its positive callback.
 */
package parkingfee

import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.binding.DialogInfoParkingBinding
import app.config.AppUtils
import app.config.SessionState
import app.config.SingleUseValue
import coroutines.CoroutineLauncher
import app.parking.event.ErrorEvent
import app.parking.event.IdleEvent
import app.parking.event.MessageEvent
import app.parking.event.NavigateEvent
import app.parking.event.NavigateWithSlideEvent
import app.parking.event.ScanEvent
import app.parking.event.TermsEvent
import app.util.ListUtils
import com.pelvotec.ui.parking.ParkingFeeHistoryFragment
import com.pelvotec.ui.parking.ParkingFeeHomeFragment
import com.pelvotec.ui.parking.ParkingFeeScanFragment

class HomeFragmentCallback(
    private val fragment: ParkingFeeHomeFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // A null value, or a null take() result, returns without changing any view.
                val state = (o as SingleUseValue<*>?)?.take() as HomeState? ?: return
                // Requires the fragment's binding to be present; otherwise !! throws
                // NullPointerException.
                val binding: DialogInfoParkingBinding = fragment.binding!!
                val loadingView = binding.loadingHolder.root as ConstraintLayout
                // The loading view shows only for IdleState. The message text and scroll view show
                // for every other state.
                loadingView.visibility = if (state == IdleState) View.VISIBLE else View.GONE
                binding.messageText.visibility = if (state != IdleState) View.VISIBLE else View.GONE
                binding.scrollView.visibility = if (state != IdleState) View.VISIBLE else View.GONE
                // All three car areas are hidden first, so each branch below only turns on what it
                // needs.
                binding.carGroup.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.carPager.visibility = View.GONE
                binding.tabLayout.j()
                if (state is LoadedState) {
                    val cars = state.cars
                    if (cars.isNotEmpty()) {
                        AppUiHelper.trackScreenView(
                            "ALL_Life_已綁定車號-Menu",
                            null
                        )
                        // The adapter's own list is cleared and refilled in place. refresh() is
                        // called only after any wrap-around copies are added.
                        val adapter: CarCardPagerAdapter = fragment.pagerAdapter
                        val currentList = adapter.cars
                        currentList.clear()
                        currentList.addAll(cars)
                        // Extra copies at both ends let the pager wrap around
                        if (cars.size > 1) {
                            // For cars [A, B, C], the list becomes [C, A, B, C, A]. The first car
                            // is appended, then the last car is inserted at index 0, so the real
                            // cars sit at indices 1 to 3.
                            currentList.add(ListUtils.firstElement(cars))
                            currentList.add(0, ListUtils.lastElement(cars))
                        }
                        adapter.refresh()
                        binding.carGroup.visibility = View.VISIBLE
                        binding.emptyLayout.visibility = View.GONE
                        binding.carPager.visibility = View.VISIBLE

                        // A single car gets no wrap copies and no tabs, only 12dp padding on all
                        // sides.
                        if (cars.size == 1) {
                            binding.carPager.setPadding(
                                AppUtils.dpToPx(12), AppUtils.dpToPx(12),
                                AppUtils.dpToPx(12), AppUtils.dpToPx(12)
                            )
                        } else {
                            // With several cars, the pager's first child is cast to RecyclerView.
                            // Turning off clipToPadding with 28dp side padding lets the
                            // neighbouring cards show at the edges.
                            val childAt = binding.carPager.getChildAt(0)
                            val recyclerView = childAt as RecyclerView
                            recyclerView.clipToPadding = false
                            recyclerView.setPadding(
                                AppUtils.dpToPx(28), 0, AppUtils.dpToPx(28), 0
                            )
                            // The loop runs once per real car. Three cars give three iterations
                            // even though the adapter holds five pages.
                            val n = cars.size
                            for (i in 0 until n) {
                                binding.tabLayout.b(
                                    binding.tabLayout.h(),
                                    binding.tabLayout.b.isEmpty()
                                )
                            }
                            // In the padded list, index 1 holds the first real car.
                            binding.carPager.b(1, false)
                        }
                    } else {
                        // An empty car list is tracked and shown the same way as ErrorState: the
                        // empty layout is visible, and the pager and car group are hidden.
                        AppUiHelper.trackScreenView(
                            "ALL_Life_未綁定車號-Menu",
                            null
                        )
                        binding.carPager.visibility = View.GONE
                        binding.carGroup.visibility = View.GONE
                        binding.emptyLayout.visibility = View.VISIBLE
                    }
                } else if (state is ErrorState) {
                    AppUiHelper.trackScreenView(
                        "ALL_Life_未綁定車號-Menu",
                        null
                    )
                    binding.carPager.visibility = View.GONE
                    binding.carGroup.visibility = View.GONE
                    binding.emptyLayout.visibility = View.VISIBLE
                }
            }

            1 -> {
                // ScanEvent values are consumed the same way. Only the loading view is updated for
                // every event: it is visible for IdleEvent and hidden otherwise.
                val event = (o as SingleUseValue<*>?)?.take() as ScanEvent? ?: return
                val binding: DialogInfoParkingBinding = fragment.binding!!
                (binding.loadingHolder.root as ConstraintLayout).visibility =
                    if (event == IdleEvent) View.VISIBLE else View.GONE

                if (event is NavigateEvent) {
                    // INTENT_ACTION chooses the screen to open. scanner opens
                    // ParkingFeeScanFragment with a null CAR_IDS list, and record opens the
                    // history screen. A missing or other value opens nothing.
                    when (fragment.arguments?.getString("INTENT_ACTION")) {
                        "scanner" -> AppUtils.addFragment(
                            fragment.context as FragmentActivity,
                            ParkingFeeScanFragment().apply {
                                arguments = Bundle().apply {
                                    putStringArrayList("CAR_IDS", null)
                                }
                            }
                        )
                        "record" -> AppUtils.addFragment(
                            fragment.context as FragmentActivity,
                            ParkingFeeHistoryFragment()
                        )
                    }
                    // Removing the argument means a later NavigateEvent or NavigateWithSlideEvent
                    // does not reopen the same screen.
                    fragment.arguments?.remove("INTENT_ACTION")
                    binding.registerLayout.visibility = View.VISIBLE
                    // Reloads the registration status in the view model's scope. The loader posts
                    // its states to homeState.
                    CoroutineLauncher.launch(
                        fragment.viewModel.viewModelScope,
                        block = { CarRegisterStatusLoader(fragment.viewModel).load() }
                    )
                } else if (event is ErrorEvent) {
                    // The positive callback is a kind-2 instance of this class, so it reaches the
                    // else branch at the end.
                    AppUiHelper.showLogoutDialog(
                        context = fragment.requireContext(),
                        titleText = "請稍後再試",
                        messageText = "糟糕，發生了一些突發狀況，請稍後再試。",
                        positiveButtonText = null,
                        negativeButtonText = null,
                        positiveButtonCallback = HomeFragmentCallback(this.fragment, 2)
                    )
                } else if (event is MessageEvent) {
                    // No toast is shown without a context. On first launch, pinCache is shown only
                    // when it is non-empty; otherwise a fixed message string is shown.
                    fragment.context?.let { context ->
                        if (SessionState.isFirstLaunch) {
                            if (SessionState.pinCache.isNotEmpty())
                                Toast.makeText(context, SessionState.pinCache, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, "糟糕，發生了一些突發狀況，請稍後再試。", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else if (event is NavigateWithSlideEvent) {
                    // Navigation and argument removal are the same as for NavigateEvent. Only the
                    // register layout's appearance differs.
                    when (fragment.arguments?.getString("INTENT_ACTION")) {
                        "scanner" -> AppUtils.addFragment(
                            fragment.context as FragmentActivity,
                            ParkingFeeScanFragment().apply {
                                arguments = Bundle().apply {
                                    putStringArrayList("CAR_IDS", null)
                                }
                            }
                        )
                        "record" -> AppUtils.addFragment(
                            fragment.context as FragmentActivity,
                            ParkingFeeHistoryFragment()
                        )
                    }
                    fragment.arguments?.remove("INTENT_ACTION")
                    // END is resolved against the current layout direction, so the slide mirrors
                    // in right-to-left layouts.
                    val slide = Slide(
                        Gravity.getAbsoluteGravity(Gravity.END, fragment.resources.configuration.layoutDirection)
                    )
                    slide.duration = 300L
                    slide.addTarget(binding.registerLayout)
                    // The 300 ms transition must begin before the visibility change so that
                    // TransitionManager animates it.
                    TransitionManager.beginDelayedTransition(binding.rootLayout, slide)
                    binding.registerLayout.visibility = View.VISIBLE
                    CoroutineLauncher.launch(
                        fragment.viewModel.viewModelScope,
                        block = { CarRegisterStatusLoader(fragment.viewModel).load() }
                    )
                } else if (event is TermsEvent) {
                    // Reveals the terms banner and records a screen view for it.
                    binding.bannerBinding.bannerLayout.visibility = View.VISIBLE
                    AppUiHelper.trackScreenView(
                        "Life_Living-Payment-T&C",
                        null
                    )
                }
            }

            else -> {
                // Handles kind 2 from the error dialog and any kind other than 0 or 1, by calling
                // S() on the activity's support fragment manager.
                fragment.requireActivity().supportFragmentManager.S()
            }
        }
    }
}
