package app.tasks

import app.account.ui.LoginAgain
import app.account.ui.LoginEvent
import android.content.Context
import android.graphics.Canvas
import callbacks.CapturingCallback
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.n0_2
import com.facebook.react.views.modal.ReactModalHostManager
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import com.pelvotec.ui.parking.ParkingFeePayFragment
import com.pelvotec.util.LogUtil
import app.analytics.AppUiHelper
import descriptors.Descriptor
import descriptors.KindConstants
import dialog.ModalDialog
import drawing.DrawingView
import io.privonor.core.net.i1_2
import io.privonor.core.net.v_2
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.q_2
import java.lang.ref.WeakReference
import jsonformat.AlternativeNames
import jsonformat.JsonFormat
import jsonnames.NamingSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.internal.JsonException
import modal.ModalHostView
import com.pelvotec.ui.login.LoginNavigator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parkingfee.ParkingState
import parkingfee.ParkingSuccess
import serializers.EnumValuesDescriptor
import serializers.EnumValuesSerializer
import serializers.GeneratedDescriptor
import app.config.AppUtils

/**
 * Each branch casts target and argument to the types it expects; a mismatched pair throws
 * ClassCastException on invoke.
 */
class ActionRunner(@JvmField val caseIndex: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
      0 -> {
        target as MainActivity
        argument as String
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        val location = target.getBestLocation(enabledOnly = true)
        // With no enabled location nothing happens, and no loading dialog is shown.
        if (location != null) {
          AppUiHelper.showLoadingDialog(target)
          // The login work runs on the IO dispatcher so the loading dialog stays responsive on the
          // main thread.
          CoroutineScope(Dispatchers.IO).launch(block = LoginAgainCoroutine(argument, location, target, null))
        }
        Unit
      }
      1 -> {
        i1_2.a(target as Context, argument as JSONObject)
        null
      }
      2 -> {
        v_2.a(target as Context, argument as String)
        null
      }
      3 -> {
        @Suppress("UNCHECKED_CAST")
        PrivonorActivity.b(target as WeakReference<PrivonorActivity>, argument as Context)
        null
      }
      4 -> {
        q_2.a(target as Context, argument as JSONArray)
        null
      }
      5 -> {
        DrawingView.render(target as DrawingView, argument as Canvas)
        Unit
      }
      6 -> {
        target as ModalHostView
        argument as ModalDialog
        // The back key can only close the modal through this listener, so its absence is reported
        // as a state error rather than ignored.
        val listener = target.onRequestCloseListener
          ?: throw IllegalStateException("onRequestClose callback must be set if back key is expected to close the modal")
        listener as CapturingCallback
        ReactModalHostManager.b(listener.first as EventDispatcher, listener.second as n0_2, listener.third as ModalHostView, argument)
        Unit
      }
      7 -> run {
        target as SwitchAccountFragment
        argument as LoginEvent
        val loginRequestCode = LoginActivity.REQUEST_CODE
        LoginNavigator.navigateToLogin(target, (argument as LoginAgain).msisdn, 30)
        Unit
      }
      8 -> run {
        target as EnumValuesSerializer
        argument as String
        // The descriptor is sized to the constant count, then receives one entry per constant in
        // declaration order.
        val enumDescriptor: GeneratedDescriptor = EnumValuesDescriptor(argument, target.constants.size)
        target.constants.forEach { constant -> enumDescriptor.addEntry(constant.name, false) }
        enumDescriptor
      }
      9 -> run {
        target as Descriptor
        argument as JsonFormat
        val nameMap = LinkedHashMap<String, Int>()
        val configuration = argument.configuration
        NamingSupport.applyConfiguration(target, argument)
        for (i in 0 until target.elementCount()) {
          val nameSpec = target.elementAnnotations(i).filterIsInstance<AlternativeNames>().singleOrNull()
          if (nameSpec != null) {
            val elementNames = nameSpec.names
            if (elementNames != null) {
              for (name in elementNames) {
                val enumValue = target.kind() == KindConstants.ENUM
                val entityStr = if (enumValue) "enum value" else "property"
                // A name may point to only one element; reusing it across elements throws, naming
                // both elements.
                if (nameMap.containsKey(name)) {
                  throw JsonException("The suggested name '$name' for $entityStr ${target.elementName(i)} is already one of the names for $entityStr ${target.elementName(nameMap.getValue(name))} in $target")
                }
                nameMap[name] = i
              }
            }
          }
        }
        // An empty result is replaced by the shared empty map, so callers should not mutate the
        // returned map.
        if (nameMap.isEmpty()) emptyMap<String, Int>() else nameMap
      }
      else -> run {
        target as ParkingFeePayFragment
        argument as ParkingState
        AppUiHelper.trackClickEvent("Life", "CLICK", "button", "繳費結果_前往設定")
        // Pops the back stack back to the parking fee home screen before the settings screen is
        // added on top.
        target.activity?.supportFragmentManager?.popBackStack("ParkingFeeHomeFragment", 0)
        if ((argument as ParkingSuccess).hasCardIdBinding) {
          var carInfo: String? = null
          try {
            // The keys are left unquoted and the values inserted raw; a null data object yields
            // the text "null" for both fields.
            val carInfoJson = "{carInfo: [{carKind: \"" + argument.data?.carKind + "\"," + "carId: \"" + argument.data?.carId + "\", mangUnit: []}]}"
            carInfo = JSONObject(carInfoJson).toString()
          } catch (e: JSONException) {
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
