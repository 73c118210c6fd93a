/*
 * Waits 300 ms, then triggers the activity's back dispatcher.
 */
package app.coffee

import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import kotlinx.coroutines.delay

suspend fun popBack(fragment: CoffeeExchangeFragment) {
    delay(300L)
    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
