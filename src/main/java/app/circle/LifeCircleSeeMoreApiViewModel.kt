package app.circle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * LifeCircleSeeMoreApiFragment's model: a category's products, loaded page by page.
 * loadedItems accumulates across pages and the adapter is handed a copy of it; stateLiveData and
 * publicState are the same object.
 */
class LifeCircleSeeMoreApiViewModel : ViewModel() {
    var loadingMore = false
    var reachedEnd = false
    val stateLiveData = MutableLiveData<Any?>()
    val publicState = stateLiveData
    val loadingLiveData = MutableLiveData<Any?>()
    val loadedItems = ArrayList<CirclePageResponse.Data>()
    var categoryId = ""
    var config = ""
    var textReplaceFrom = ""
    var textReplaceTo = ""

    fun loadCategory(page: Int, categoryId: String, config: String) {
        this.categoryId = categoryId
        this.config = config
        // Loading runs on the IO context in viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                CurationLoader(this@LifeCircleSeeMoreApiViewModel, config, categoryId, page).load()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                loadingMore = false
            }
        }
    }
}
