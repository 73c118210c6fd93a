package app.life

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.member.MemberTorroLioModel
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse

/**
 * The redeem page (LifeRedeemFragment): the shown section (VIP, promotion, redeem) and the
 * member's coins, as its loaders post them, and the redeem section's categories and filters.
 */
class HomeViewModel : ViewModel() {
    /** The section's content: EmptyState while it loads, then its products or a failure. */
    val navigation = MutableLiveData<AbstractMarker?>()
    /** The member's coin balance. */
    val stateLiveData = MutableLiveData<MemberTorroLioModel>()
    /** The redeem section's partner categories. */
    val refresh = MutableLiveData<PartnerCategoryResponse?>()
    /** The filter the member picked. */
    val error = MutableLiveData<PartnerCategoryResponse.Category.Filter?>()
    /** True while the redeem section shows its brand tab. */
    val result = MutableLiveData<Boolean>()
    /** The redeem section's filters. */
    val loading = MutableLiveData<List<PartnerCategoryResponse.Category.Filter>?>()

    // The names the fragment observes them by.
    val navigationFlow get() = navigation
    val state get() = stateLiveData
    val resultFlow get() = result
}
