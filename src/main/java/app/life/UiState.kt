package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse

/** One row of the life tab's list; LifeAdapter gives each kind its own view type and holder. */
sealed class UiState

/** No row: FetchCategoryLayout and LifeTabLoader drop it. */
object UiStateNone : UiState()

/** The log-in prompt shown to guests, with the store and service cards. */
object LoginItem : UiState()

/** The full-width row shown while the next page loads. */
object LoadingItem : UiState()

/** The full-width header of the discovery section. */
object DiscHeaderItem : UiState()

/** The telecom header with its two buttons and recommended product. */
data class CategoryHeaderUi(val value: CirclePageResponse.Data?) : UiState()

/** A category's product banner list. */
data class CategoryBannerUi(val value: CirclePageResponse.Data?) : UiState()

/** The row of category tabs. */
data class CategoriesItem(val value: LifeTabResponse) : UiState()

/** The Pro360 helper, course and shortcut tiles. */
data class Pro360Item(val value: CirclePageResponse.Data?) : UiState()

/** The birthday card; false shows it with its expand control. */
data class BirthdayState(val value: Boolean) : UiState()

/** One discovery article tile. */
data class DiscItxItem(val value: CirclePageResponse.Data.CategoryProduct) : UiState()

/** A product card of a category page. */
sealed class ProductItem : UiState()

/** A category block built from a page's data. */
sealed class HomeData : UiState()
