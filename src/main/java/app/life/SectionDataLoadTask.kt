package app.life

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** The load of one preset section of the redeem page, as a block to launch (LifeRedeemClickHandler). */
class SectionDataLoadTask(
    private val viewModel: HomeViewModel,
    private val sectionType: SectionType,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PresetSectionLoader(viewModel, sectionType).load()
    }
}

/** Loads one section of the redeem page in the view model's scope: VIP, or a preset section. */
fun HomeViewModel.loadBirthday(sectionType: SectionType) {
    viewModelScope.launch {
        if (sectionType == SectionType.VIP) {
            loadVipProducts()
        } else {
            PresetSectionLoader(this@loadBirthday, sectionType).load()
        }
    }
}
