package app.life

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DateUtil
import app.config.SessionState
import app.home.TorroLioSourceType
import app.network.CirclePageRepository
import app.tickets.MemberStatus
import com.pelvotec.App
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.pro360.Pro360StatusResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import qa.PrefsUtil

/**
 * The life tab (LifeFragment): its sections and category row (LifeTabLoader), the selected
 * category's products (loaded by tab and cached by category id), its ads and the rows' state.
 */
class LifeTabViewModel : ViewModel() {
    /** The selected category's products. */
    val contentLiveData = MutableLiveData<List<UiState>>()
    /** The for-you sections and the category row. */
    val itemsLiveData = MutableLiveData<MutableList<UiState>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /** The full-screen ad's product. */
    val errorLiveData = MutableLiveData<CirclePageResponse.Data.CategoryProduct?>()
    /** The floating ad's product. */
    val renderingLiveData = MutableLiveData<CirclePageResponse.Data.CategoryProduct?>()
    val headerLiveData = MutableLiveData<UiState>()
    /** The telecom activity the header shows. */
    val stateLiveData = MutableLiveData<TelecomActivityResponse.Result>()
    /** The Pro360 order status the Pro360 row shows. */
    val result = MutableLiveData<Pro360StatusResponse.Result?>()

    // The names the fragment observes them by.
    val content get() = contentLiveData
    val items get() = itemsLiveData
    val error get() = errorLiveData
    val rendering get() = renderingLiveData
    val header get() = headerLiveData
    val state get() = stateLiveData

    /** A load is running; the list's scroll listener starts no other. */
    val isLoading = AtomicBoolean(false)
    /** While set, a member status change leaves the list's header alone. */
    val headerLocked = AtomicBoolean(false)
    var memberStatus: MemberStatus? = null

    /** Each category's block, by category id, with every product loaded so far. */
    val categoryData = HashMap<String, CirclePageResponse.Data>()
    /** Categories whose products are all loaded. */
    val loadedFlags = HashMap<String, Boolean>()
    /** The rows that itemsLiveData posts. */
    val tabItems = mutableListOf<UiState>()
    var selectedTab: LifeTabResponse.LifeTab? = null
    /** The tracking name of the selected category. */
    var cursor = ""
    /** The member's type, which gives the list its leading row (as the telecom tab's CircleLoadJob). */
    val sourceType get() = SessionState.resolvePaidType()

    @JvmName("selectedTabOrDefault")
    fun getSelectedTab(): LifeTabResponse.LifeTab = selectedTab ?: LifeTabResponse.LifeTab()

    /** Reloads the sections and the selected category. */
    fun refresh() {
        isLoading.set(true)
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) { LifeTabLoader(this@LifeTabViewModel).load(this) }
    }

    /** Selects [tab] and shows its products, from the cache or else loaded. */
    fun loadTab(tab: LifeTabResponse.LifeTab) {
        selectedTab = tab
        val cached = categoryData[tab.category_id]
        if (cached != null) {
            contentLiveData.postValue(buildCategoryItems(cached))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            isLoading.set(true)
            fetchTabData(tab, 0)?.let {
                it.category_products = it.category_products.orEmpty().toMutableList()
                withContext(Dispatchers.Main) {
                    categoryData[tab.category_id] = it
                    if (selectedTab?.category_id == tab.category_id) contentLiveData.postValue(buildCategoryItems(it))
                }
            }
            isLoading.set(false)
        }
    }

    /**
     * The category's block from the circle pages. The service sends a category whole, so the
     * first page marks it loaded and a later [offset] asks for nothing.
     */
    suspend fun fetchTabData(tab: LifeTabResponse.LifeTab, offset: Int): CirclePageResponse.Data? {
        if (offset > 0) return null
        val data = CirclePageRepository.getCirclePage(null, tab.category_id)?.data?.firstOrNull()
        if (data != null) loadedFlags[tab.category_id] = true
        return data
    }

    fun buildCategoryItems(data: CirclePageResponse.Data?): List<UiState> =
        data?.let { buildItems(it) } ?: emptyList()

    /** Signed out, the login row; else the birthday row of the stored member status, if any. */
    fun buildSourceItem(source: TorroLioSourceType): UiState? =
        if (source == TorroLioSourceType.Logout) LoginItem else memberStatus?.let { createHeaderItem(it) }

    /**
     * Whether the ad's product is marked visible and its ad was not closed today: [place] is the ad's
     * kind, whose close saves the day under "fullcct" (full screen) or "floatcct" (floating).
     */
    fun isProductVisible(
        product: CirclePageResponse.Data.CategoryProduct,
        place: CategoryLayoutType
    ): Boolean = product.isVisibleTag && PrefsUtil.getString(App.instance,
        if (place == CategoryLayoutType.AD_FULL_SCREEN) "fullcct" else "floatcct") != DateUtil.currentDate()

    companion object {
        /** The birthday gift row for a birthday coupon status: open while unclaimed, closed once claimed. */
        @JvmStatic
        fun createHeaderItem(status: MemberStatus): UiState? = when (status) {
            MemberStatus.TYPE_NOT_CLAIMED -> BirthdayState(false)
            MemberStatus.TYPE_CLAIMED -> BirthdayState(true)
            else -> null
        }

        /** One row a product, by the block's layout. */
        @JvmStatic
        fun buildItems(data: CirclePageResponse.Data): List<UiState> {
            val metadata = data.category_metadata
            val layout = CategoryLayoutType.parseHttpMethod(metadata?.category_layout_type)
            return data.category_products.orEmpty().map {
                when (layout) {
                    CategoryLayoutType.STANDARD_1x1_TITLE_DESC -> Product1x1Desc(it, metadata, "")
                    CategoryLayoutType.STANDARD_2x3_TITLE_DESC -> Product2x3Desc(it, metadata, "")
                    CategoryLayoutType.BANNER_2X1_TITLE_PRICE -> ProductNBA(it, metadata, "")
                    else -> Product1x1Price(it, metadata, "")
                }
            }
        }
    }
}
