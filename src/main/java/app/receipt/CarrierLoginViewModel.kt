package app.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import api.ApiClient
import api.ApiSuspendLambda
import app.click.Placeholder
import app.config.SingleUseValue
import app.tasks.ActionDispatcher
import app.tasks.LiveDataObserver
import com.pelvotec.retrofit.model.fridaywallet.CheckStatusResponse
import state.Loading
import state.TandCText

/**
 * ReceiptLoginFragment's model, the invoice-carrier login and register form.
 * Holds the login and registration status and two derived flags, ready and enabled, each
 * recomputed when any of its sources changes.
 */
class CarrierLoginViewModel : ViewModel() {
    val statusSource = MutableLiveData<SingleUseValue<LoginErrorType>>()
    val status get() = statusSource
    val resultSource = MutableLiveData<Any>()
    val result get() = resultSource
    val awardInput = MutableLiveData<Any>()
    val awardState = awardInput.map(ActionDispatcher(17))
    val invoiceInput = MutableLiveData<Any>()
    val invoiceState = invoiceInput.map(ActionDispatcher(18))
    val agreedSource = MutableLiveData<Boolean>()
    val agreed get() = agreedSource
    val ready = MediatorLiveData<Boolean>().apply {
        // Each source passes its own index to StateMirrorFunction, so the indexes 0 to 4 must stay
        // distinct.
        addSource(awardState, LiveDataObserver(3, StateMirrorFunction(this as MediatorLiveData<Boolean>, this@CarrierLoginViewModel, 0)))
        addSource(invoiceState, LiveDataObserver(3, StateMirrorFunction(this as MediatorLiveData<Boolean>, this@CarrierLoginViewModel, 1)))
        addSource(agreed, LiveDataObserver(3, StateMirrorFunction(this as MediatorLiveData<Boolean>, this@CarrierLoginViewModel, 2)))
        // ready starts as false and enabled as true; postValue applies the value later, on the
        // main thread.
        postValue(false)
    }
    /**
     * True only when both mapped states equal Placeholder.DISABLED and agreed is exactly true; a
     * null agreed counts as false.
     */
    fun computeEnabledState() = awardState.value == Placeholder.DISABLED && invoiceState.value == Placeholder.DISABLED && agreed.value == true
    val queryInput = MutableLiveData<Any>()
    val queryState = queryInput.map(ActionDispatcher(19))
    val loginInput = MutableLiveData<Any>()
    val loginState = loginInput.map(ActionDispatcher(20))
    val enabled = MediatorLiveData<Boolean>().apply {
        addSource(queryState, LiveDataObserver(3, StateMirrorFunction(this as MediatorLiveData<Boolean>, this@CarrierLoginViewModel, 3)))
        addSource(loginState, LiveDataObserver(3, StateMirrorFunction(this as MediatorLiveData<Boolean>, this@CarrierLoginViewModel, 4)))
        postValue(true)
    }

    /**
     * The terms link of the login form: posts Loading, then the carrier terms text (empty when the
     * status request fails) to [result], each once.
     */
    suspend fun checkForTerms() {
        resultSource.postValue(SingleUseValue(Loading))
        val response: CheckStatusResponse? = ApiClient.request(1, ApiSuspendLambda(1, 14, null))
        resultSource.postValue(SingleUseValue(TandCText(response?.tandc.orEmpty())))
    }
}
