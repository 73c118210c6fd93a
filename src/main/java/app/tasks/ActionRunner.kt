/*
 * Runs one UI action, chosen by caseIndex, against the target screen and argument given at
 * construction. Case 0 starts a background re-login from the main activity when a location is
 * found. Case 7 sends the switch-account screen to login. Every other index handles the parking
 * fee result screen's continue action.
 */
package app.tasks

import app.account.ui.LoginAgain
import app.account.ui.LoginEvent
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import com.pelvotec.ui.parking.ParkingFeePayFragment
import com.pelvotec.util.LogUtil
import app.analytics.AppUiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pelvotec.ui.login.LoginNavigator
import org.json.JSONException
import org.json.JSONObject
import parkingfee.ParkingState
import parkingfee.ParkingSuccess
import app.config.AppUtils

/**
 * Each branch casts target and argument to the types it expects; a mismatched pair throws
 * ClassCastException on invoke.
 * Cases 1, 2, 3, 4, 5, 6, 8 and 9 are dropped: copies of the Privonor SDK's, React Native's,
 * kotlinx.serialization's and a shrunk drawing view's internals that nothing in the app constructs; the
 * served library (the SDK's own files) holds that code.
 */
class ActionRunner(@JvmField val caseIndex: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
      0 -> {
        target as MainActivity
        argument as String
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        val location = target.getBestLocation(enabledOnly = true)
        // With no location, nothing happens: no dialog is shown and no coroutine starts.
        if (location != null) {
          AppUiHelper.showLoadingDialog(target)
          // The loading dialog is shown on the calling thread before the work moves to
          // Dispatchers.IO. A new CoroutineScope is made per call, so the job is bound to no
          // lifecycle.
          CoroutineScope(Dispatchers.IO).launch(block = LoginAgainCoroutine(argument, location, target, null))
        }
        Unit
      }
      7 -> run {
        target as SwitchAccountFragment
        argument as LoginEvent
        // The argument must be a LoginAgain, not just any LoginEvent. Its msisdn is passed on to
        // the login screen.
        LoginNavigator.navigateToLogin(target, (argument as LoginAgain).msisdn)
        Unit
      }
      else -> run {
        target as ParkingFeePayFragment
        argument as ParkingState
        AppUiHelper.trackClickEvent("Life", "CLICK", "button", "繳費結果_前往設定")
        // Pops back to the ParkingFeeHomeFragment entry and keeps it, since flag 0 is not
        // inclusive. The fragment must still be attached: a null activity only skips the pop, but
        // requireActivity below throws.
        target.activity?.supportFragmentManager?.popBackStack("ParkingFeeHomeFragment", 0)
        // A card-id binding opens the parking settings screen. Otherwise the add-vehicle screen
        // opens.
        if ((argument as ParkingSuccess).hasCardIdBinding) {
          var carInfo: String? = null
          try {
            // JSONObject accepts the unquoted keys and re-serialises them as strict JSON. With
            // carKind A and carId X, carInfo becomes
            // {"carInfo":[{"carKind":"A","carId":"X","mangUnit":[]}]}. Null data puts the text
            // null in both fields.
            val carInfoJson = "{carInfo: [{carKind: \"" + argument.data?.carKind + "\"," + "carId: \"" + argument.data?.carId + "\", mangUnit: []}]}"
            carInfo = JSONObject(carInfoJson).toString()
          } catch (e: JSONException) {
            // A quote inside a value makes parsing fail. carInfo then stays null, and the settings
            // screen still opens without car data.
            LogUtil.exception(e)
          }

          AppUtils.addFragment(target.requireActivity(), ReactContainerFragment.newInstance("ParkingSettingContainer", "設定", carInfo));
        } else {
          val requireActivity = target.requireActivity()
          AppUtils.addFragment(requireActivity, ReactContainerFragment.newInstance("AddVehicle", "設定", null))
        }
        Unit
      }
    }
}
