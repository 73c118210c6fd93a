/*
 * Fetches the menu items and posts to stepTwo a marker first, then either the item list or a
 * failure marker.
 */
package app.payment

import api.ApiClient
import api.SysApiLambda
import com.pelvotec.retrofit.model.sys.PayTaipeiMenuItemResponse

// Loads the PayTaipei menu items and posts the resulting state.
class MenuItemsCoroutine(private val viewModel: PaymentStepViewModel)
{
    suspend fun run()
    {
        viewModel.stepTwo.postValue(PayTaipeiSimpleMarker.INSTANCE)
        val response = ApiClient.ApiCallerDispatcher.execute(1, SysApiLambda(1, 7, null)) as PayTaipeiMenuItemResponse?
        val items = response?.result
        // A null response, a status other than "200" or an empty or null result all lead to the
        // failure marker.
        if (response?.status == "200" && items != null && items.isNotEmpty()) {
            viewModel.stepTwo.postValue(ItemsSuccess(items))
        } else {
            viewModel.stepTwo.postValue(PayTaipeiMedicalMarker.INSTANCE)
        }
    }
}
