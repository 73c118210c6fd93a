/*
 * Handles taps on a car row's buttons. The type fixed at construction picks an analytics label and
 * a React screen, and the car's kind and number are packed as JSON props for that screen. Types 0
 * and 1 open the same settings screen with an array-shaped carInfo. Every other type opens the
 * unpaid-ticket search with a single carInfo object. A JSON parse failure is logged, and the
 * screen still opens with null props.
 */
package parkingfee

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.util.LogUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements (View) -> Unit, so an instance is itself the click callback that CarAdapter hands to
 * ClickBinder.bind.
 */
class CarActionListener(
    val car: ParkingCar,
    val holder: CarViewHolder,
    val type: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (type) {
            0 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "資料設定")

                // JSONObject.quote escapes both values, so a quote in a car number cannot break
                // the text, and a null carType becomes the quoted text "null". Example: kind "C"
                // and number "ABC-123" give
                // {"carInfo":[{"carKind":"C","carId":"ABC-123","mangUnit":[]}]}.
                val data = try {
                    JSONObject(
                        "{carInfo: [{carKind: " + JSONObject.quote(car.carType.toString()) + "," +
                                "carId: " + JSONObject.quote(car.carNo.toString()) + ", mangUnit: []}]}"
                    )
                } catch (e: JSONException) {
                    LogUtil.exception(e)
                    null
                }
                // The cast needs the row's context to be a FragmentActivity; any other context
                // throws ClassCastException.
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    ReactContainerFragment.newInstance(
                        "ParkingSettingContainer",
                        "資料設定",
                        data?.toString()
                    )
                )
            }
            1 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "主頁面申請狀態")

                val data = try {
                    JSONObject(
                        "{carInfo: [{carKind: " + JSONObject.quote(car.carType.toString()) + "," +
                                "carId: " + JSONObject.quote(car.carNo.toString()) + ", mangUnit: []}]}"
                    )
                } catch (e: JSONException) {
                    LogUtil.exception(e)
                    null
                }
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    ReactContainerFragment.newInstance(
                        "ParkingSettingContainer",
                        "資料設定",
                        data?.toString()
                    )
                )
            }
            else -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "查待繳停車單")

                val data = try {
                    JSONObject(
                        "{carInfo: {carKind: " + JSONObject.quote(car.carType.toString()) +
                                ", carId: " + JSONObject.quote(car.carNo.toString()) + "}}"
                    )
                } catch (e: JSONException) {
                    LogUtil.exception(e)
                    null
                }
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    ReactContainerFragment.newInstance(
                        "SearchPaymentStatus",
                        "查待繳停車單",
                        data?.toString()
                    )
                )
            }
        }
    }
}
