package app.life

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.pro360.Pro360StatusResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The life tab's state, shared through the activity: the one-column list (items), the selected
 * category's grid (content), the Pro360 status (result), the telecom activity (state), the
 * updated header product (header), the floating and full-screen ads (rendering, error) and the
 * loading flag. LifeTabLoader fills them; LifeFragment observes them.
 */
class LifeTabViewModel : ViewModel() {
    val itemsLiveData = MutableLiveData<List<UiState>>()
    val items: LiveData<List<UiState>> get() = itemsLiveData

    val contentLiveData = MutableLiveData<List<UiState>>()
    val content: LiveData<List<UiState>> get() = contentLiveData

    val resultLiveData = MutableLiveData<Pro360StatusResponse.Result?>()
    val result: LiveData<Pro360StatusResponse.Result?> get() = resultLiveData

    val loadingLiveData = MutableLiveData<Boolean>()

    val errorLiveData = MutableLiveData<CirclePageResponse.Data.CategoryProduct?>()
    val error: LiveData<CirclePageResponse.Data.CategoryProduct?> get() = errorLiveData

    val renderingLiveData = MutableLiveData<CirclePageResponse.Data.CategoryProduct?>()
    val rendering: LiveData<CirclePageResponse.Data.CategoryProduct?> get() = renderingLiveData

    val headerLiveData = MutableLiveData<UiState?>()
    val header: LiveData<UiState?> get() = headerLiveData

    val stateLiveData = MutableLiveData<TelecomActivityResponse.Result?>()
    val state: LiveData<TelecomActivityResponse.Result?> get() = stateLiveData

    /** Each category's loaded page, by category id. */
    val categoryData = HashMap<String, CirclePageResponse.Data>()

    /** The rows of the one-column list as last built. */
    val tabItems = ArrayList<UiState>()

    /** Categories whose every page is loaded, by category id. */
    val loadedFlags = HashMap<String, Boolean>()

    var selectedTab: LifeTabResponse.LifeTab? = null

    /** The tracking prefix of the selected category. */
    var cursor: String = ""

    val isLoading = AtomicBoolean(false)

    fun getSelectedTab(): LifeTabResponse.LifeTab = selectedTab ?: LifeTabResponse.LifeTab()

    /** Loads the tab again; a load already running is not started twice. */
    fun refresh() {
        if (!isLoading.compareAndSet(false, true)) return
        loadingLiveData.value = true
        viewModelScope.launch { LifeTabLoader(this@LifeTabViewModel).load(this) }
    }
}
