package app.receipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse

/**
 * The receipt prize check (ReceiptRedeemFragment): the winning numbers of the last periods, the
 * period picked, and the check's outcome.
 */
class ReceiptWinningViewModel : ViewModel() {
    val winningNumbers = MutableLiveData<List<GetReceiptWinningNumberResponse.WinningNumber>>()
    val result = MutableLiveData<ReceiptStatus>()

    /** True checks against the first (latest) period of the list, false against the last. */
    var useFirst = true

    // The names the fragment observes them by.
    val resetEvent get() = winningNumbers
    val resultEvent get() = result
}
