package app.circle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loadedItems accumulates across pages and is handed to the adapter as is; stateLiveData and
 * publicState are the same object.
 */
class CircleViewModel2 : ViewModel() {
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
        // Loading runs on the IO context in a new scope, not viewModelScope, so it is not
        // cancelled when the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            CurationLoader(this@CircleViewModel2, config, categoryId, page).load()
        }
    }
}
