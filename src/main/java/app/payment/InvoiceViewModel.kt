/*
 * Holds the invoice form state as LiveData and derives canSubmit from the invoice switch and the
 * entered amount. Each *State property is the same LiveData object as its plain counterpart, so
 * posting through either name updates both. load starts two independent loaders in viewModelScope,
 * and isValid checks the amount against feeResult's totalTorroLio.
 */
package app.payment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.member.MemberTorroLioModel
import app.tasks.LiveDataObserver
import kotlinx.coroutines.launch

class InvoiceViewModel : ViewModel() {
    val invoiceEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val invoiceEnabledState: MutableLiveData<Boolean>
    val carrierType: MutableLiveData<BarcodeType> = MutableLiveData<BarcodeType>()
    val carrierTypeState: MutableLiveData<BarcodeType>
    val feeResult: MutableLiveData<MemberTorroLioModel> =
        MutableLiveData<MemberTorroLioModel>(MemberTorroLioModel(null, null, null))
    val feeResultState: MutableLiveData<MemberTorroLioModel>
    val amount: MutableLiveData<String> = MutableLiveData<String>()
    val amountState: MutableLiveData<String>
    val canSubmit: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()
    /** The payment method and last invoice of the member (BillingWayLoader). */
    val billingWayState: MutableLiveData<FeeListState> = MutableLiveData<FeeListState>()

    init {
        // These assign references, not copies, so invoiceEnabledState and invoiceEnabled are one
        // object; the same holds for the next three.
        this.invoiceEnabledState = this.invoiceEnabled
        this.carrierTypeState = this.carrierType
        this.feeResultState = this.feeResult
        this.amountState = this.amount

        // MediatorLiveData runs these observers whenever a source changes, but only while
        // canSubmit itself has an active observer.
        canSubmit.addSource(this.invoiceEnabledState, LiveDataObserver(27, LiveDataMapper(canSubmit,this, 0)))

        canSubmit.addSource(this.amountState, LiveDataObserver(27, LiveDataMapper(canSubmit,this, 1)))

        // postValue is applied later on the main thread, so canSubmit.value is still null right
        // after construction.
        this.canSubmit.postValue(false)
    }

    /**
     * True when the invoice is off. Otherwise the amount must be non-empty, non-negative and at
     * most totalTorroLio: amount "30" with total 50 passes, with total 20 fails. A non-numeric amount
     * throws NumberFormatException.
     */
    fun isValid(): Boolean {
        var result: Boolean
        if (this.invoiceEnabled.value != true) {
            result = true
        } else {
            val amount = this.amount.value
            if (!amount.isNullOrEmpty()) {
                // A negative amount such as "-5" parses to -5 and fails the next check.
                val value = amount?.toInt() ?: 0
                if (value >= 0) {
                    val value1 = this.feeResult.value?.totalTorroLio
                    val value2 = amount?.toInt() ?: 0
                    // A null fee result or a null totalTorroLio also fails; an amount equal to the
                    // total passes.
                    if (value1 != null && value1 >= value2) {
                        result = true
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }
            } else {
                result = false
            }
        }
        return result
    }

    /**
     * Loads the payment method and invoice for [serviceType] (BillingWayLoader) and the star coin
     * balance (TorroLioSummaryLoader).
     */
    fun load(serviceType: PaymentType) {
        // The two coroutines run independently in viewModelScope, so neither waits for the other
        // and both are cancelled when the view model is cleared; BillingWayLoader receives the
        // launched coroutine's scope.
        viewModelScope.launch { BillingWayLoader(this@InvoiceViewModel, serviceType).load(this) }
        viewModelScope.launch { TorroLioSummaryLoader(this@InvoiceViewModel).load() }
    }
}
