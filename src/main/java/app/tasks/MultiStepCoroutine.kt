package app.tasks

import android.view.View
import api.ApiClient
import app.home.PaymentHolder
import app.life.HomeViewModel
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import com.pelvotec.ui.tickets.TicketCodeScanFragment
import com.pelvotec.ui.web.TasteWebFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import retrofit2.Response
import retrofit2.http.GET
import kotlin.coroutines.Continuation

/** The redeem page's partner categories (its brands, filters and tab images). */
interface PartnerCategoryApi {
    @GET("dsp/api/mobileapp/v2/partner/categories?client_id=YOUR_CLIENT_ID")
    suspend fun getPartnerCategories(): Response<PartnerCategoryResponse>
}

/**
 * The background steps the screens launch, chosen by [kind] (the numbers the app's other merged
 * step class gives them): 9 loads the redeem page's partner categories, 11 and 20 set up
 * the ticket and parking scanners once the camera may run, 15 records the bill card's pay tap (the pay
 * button's label) as a tag on the server, as the telecom tab's service taps are (ProductTagJob), 16 hides
 * the taste page's loading overlay after five seconds. [target] must be the type its kind casts to. The parking scan screen names it
 * IndexedSuspendBlock.
 */
class MultiStepCoroutine(
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, kind: Int) : this(target, null, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            9 -> {
                target as HomeViewModel
                // A null response is posted too: the page then only hides its loading layout.
                val response = ApiClient.ApiCallerDispatcher.call<PartnerCategoryResponse>(1) {
                    ApiClient.create(PartnerCategoryApi::class.java).getPartnerCategories()
                }
                target.refresh.postValue(response)
            }
            11 -> {
                delay(500)
                (target as TicketCodeScanFragment).setupScanner()
            }
            20 -> {
                delay(500)
                (target as ParkingFeeScanFragment).setupScanner()
            }
            15 -> ApiClient.call<Any?>(1) { ApiClient.service.postAnalyticsEvent((target as PaymentHolder).payMyButton.text.toString()) }
            16 -> {
                target as TasteWebFragment
                // The loading overlay is hidden after a fixed 5000 ms, whatever the page's load state.
                delay(5000)
                target.lottieProgress.visibility = View.GONE
                target.progressMask.visibility = View.GONE
            }
            else -> throw IllegalArgumentException("No step $kind")
        }
    }
}

typealias IndexedSuspendBlock = MultiStepCoroutine
