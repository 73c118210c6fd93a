/*
 * Loads the preset circle page for the given section type and reports the outcome through the view
 * model's navigation LiveData. EmptyState is posted first, then RenderingSuccess or UiFail once
 * the request returns.
 */
package app.life

import app.network.CirclePageRepository

internal class PresetSectionLoader(
    private val viewModel: HomeViewModel,
    private val sectionType: SectionType
) {
    suspend fun load() {
        val cotEvalWrapper = viewModel.navigation
        cotEvalWrapper.postValue(EmptyState)
        // PROMOTION selects the promotion key and every other section type falls back to the
        // redeem key.
        val inspectionData = CirclePageRepository.getCirclePage(
            null,
            if (sectionType == SectionType.PROMOTION) "preset_section_promotion" else "preset_section_redeem"
        )

        val assetTypes = inspectionData?.data
        val assetType = assetTypes?.firstOrNull()
        // Only the first data entry is rendered; a null response, null list or empty list all post
        // UiFail.
        if (assetType != null) {
            cotEvalWrapper.postValue(RenderingSuccess(assetType, sectionType))
        } else {
            cotEvalWrapper.postValue(UiFail("系統忙碌中", sectionType))
        }
    }
}
