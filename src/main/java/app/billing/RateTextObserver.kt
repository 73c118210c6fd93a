package app.billing

import android.text.method.LinkMovementMethod
import androidx.lifecycle.Observer
import com.pelvotec.ui.mycontract.MyContractRateFragment

class RateTextObserver(private val fragment: MyContractRateFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The notice text is rebuilt from the view model on every change; the observed value
        // itself is not used.
        fragment.binding!!.rateNoticeText.text =
            fragment.contractViewModel.buildNoticeText(CircleUiState(fragment))
        // Needed so link spans in the notice text respond to taps.
        fragment.binding!!.rateNoticeText.movementMethod =
            LinkMovementMethod.getInstance()
    }
}
