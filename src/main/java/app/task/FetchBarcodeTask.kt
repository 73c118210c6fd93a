package app.task

import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the convenience-store pay barcode of StoreBarcodePayFragment (kind 0): the given bill
 * parameter, or the account's latest bill when none was given, posted as [StorePaySuccess]; a
 * failed bill request posts the error state (BillBarcodeViewModel.fetchBillBarcode).
 */
class FetchBarcodeTask(
    private val parameter: PaymentBarcodeParameter?,
    private val viewModel: BillBarcodeViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val param = parameter ?: viewModel.fetchBillBarcode() ?: return
        viewModel.mutableBarcode.postValue(StorePaySuccess(param))
    }
}
