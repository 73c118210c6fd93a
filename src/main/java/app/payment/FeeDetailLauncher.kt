/*
 * Opens the fee-detail React screen as a fragment, passing it a JSON config string that is chosen
 * by the payment type's ordinal.
 */
package app.payment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.config.AppUtils
import com.pelvotec.reactnative.ui.ReactContainerFragment
import org.json.JSONObject

object FeeDetailLauncher {
    fun showFeeDetail(context: Context, paymentType: PaymentType) {
        // Ordinal 0 gives {"singleType":true}, and ordinals 1 to 4 each give a fixed typeId. Any
        // higher ordinal passes a null config.
        val config = when (paymentType.ordinal) {
            0 -> JSONObject(hashMapOf("singleType" to true)).toString()
            1 -> """{"typeId":"TLT"}"""
            2 -> """{"typeId":"TTF"}"""
            3 -> """{"typeId":"MED"}"""
            4 -> """{"typeId":"ZOT"}"""
            else -> null
        }
        (context as? FragmentActivity)?.run {
            AppUtils.addFragment(
                this, ReactContainerFragment.newInstance(
                    "FeeDetail",
                    "繳費明細",
                    config
                )
            )
        }
    }
}
