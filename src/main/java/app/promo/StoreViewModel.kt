package app.promo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import api.ApiServices
import app.network.CirclePageRepository
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.mobilestore.HeartDiscoveryResponse
import kotlinx.coroutines.coroutineScope
import retrofit2.Retrofit

/**
 * The phone-shop tab's feed (MobileStoreFragment): its rows come from the circle pages of the
 * tab's sections and the store site's articles, put together by LoadHomeSectionsContinuation.
 */
class StoreViewModel : ViewModel() {
    /** The feed's rows, one a section in the section order, then the discovery row. */
    val list = MutableLiveData<List<HomeItem>>()
    /** A load that failed; the screen then ends its refresh. */
    val error = MutableLiveData<Throwable>()
    /** True while a load that shows its progress runs. */
    val loading = MutableLiveData<Boolean>()

    /**
     * Loads the feed. [withLoading] tells a first load from a pull to refresh; the sections load
     * the same way for both. A failure is posted to [error] and ends [loading].
     */
    suspend fun loadListTask(@Suppress("UNUSED_PARAMETER") withLoading: Boolean) = coroutineScope {
        try {
            LoadHomeSectionsContinuation(this@StoreViewModel, this).load()
        } catch (e: Exception) {
            error.postValue(e)
            loading.postValue(false)
        }
    }

    /** Every section's block, for the reduced mode that asks for no section list. */
    suspend fun getCirclePage(): CirclePageResponse? = CirclePageRepository.getCirclePage()

    /** The blocks of [sectionIds] (comma-separated). */
    suspend fun getMemberPage(sectionIds: String): CirclePageResponse? =
        CirclePageRepository.getCirclePage(null, sectionIds)

    /** The store site's articles by category, or null when the call fails. */
    suspend fun getArticlesAsync(): HeartDiscoveryResponse? = ApiClient.call(1) { articles.getArticles() }

    private val articles by lazy {
        val builder = Retrofit.Builder()
        builder.baseUrl(System.getProperty("pelvotec.server") ?: "https://www.store.example/")
        ApiServices.configure(builder, false, false)
        builder.build().create(HeartDiscoveryApi::class.java)
    }
}
