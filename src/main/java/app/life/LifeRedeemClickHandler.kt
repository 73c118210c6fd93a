/*
 * Runs one of eleven numbered callbacks, or a fallback for any other value, on the redeem
 * fragment; the choice is fixed by `kind` at construction, and the single argument is cast to
 * whatever type that branch expects. Most branches read or fill three caches on the fragment
 * (`redeemData`, `curationData`, `vipData`) and then call `updateContent` with a data object and a
 * `SectionType`. When a tab's cache is empty, the view model loads it, through `loadBirthday` or a
 * launched load task depending on `SessionState.appUpdate`'s `apiReduceBlob` flag. Kind 1 fills
 * the caches from load results and kind 9 fills the brand grid, filters and tab image URLs, which
 * later clicks reuse.
 */
package app.life

import app.actions.UiActionHandler
import app.analytics.AppUiHelper
import android.app.Activity
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.circle.PartnerCategoryAdapter
import com.pelvotec.R
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.life.LifeRedeemFragment
import app.config.AppUtils
import app.config.SessionState
import coroutines.CoroutineLauncher
import androidx.appcompat.app.AlertDialog
import filters.FilterCallback
import formatting.TextFormatter
import app.scan.FilterDialogListener
import app.member.MemberTorroLioModel
import app.sorting.SubPageItemComparator
import app.tasks.MultiStepCoroutine

/**
 * Click and observer callbacks of [LifeRedeemFragment]; [kind] selects which one this instance handles.
 */
class LifeRedeemClickHandler(
    val fragment: LifeRedeemFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        // Because `kind` never changes, an instance always runs the same branch; any value outside
        // 0–10 reaches the last branch, which requires a `Boolean` argument.
        when (this.kind) {
            // The argument is ignored. `requireActivity` throws if the fragment is not attached to
            // an activity at click time.
            0 -> AppUtils.addFragment(fragment.requireActivity(), TorroLioInfoFragment())
            1 -> {
                // A null argument matches none of the branches below, so its only effect is hiding
                // the empty-state view.
                val t = p0 as AbstractMarker?
                (fragment.binding!!.emptyState.target as ConstraintLayout).isVisible = t == EmptyState
                when (t) {
                    is VIPSuccess -> {
                        // The VIP result is cached in `redeemData`, the same field the VIP tab
                        // click (kind 3) checks before deciding whether to reload.
                        fragment.redeemData = t.data
                        fragment.updateContent(
                            data = t.data,
                            selectedTab = SectionType.VIP,
                        )
                    }
                    is RenderingSuccess -> {
                        // PROMOTION results go to `vipData`, which the promotion tab click (kind
                        // 5) reads; any other type is treated as REDEEM and cached in
                        // `curationData`, which kind 10 filters and the fallback branch reuses.
                        if (t.type == SectionType.PROMOTION) {
                            fragment.vipData = t.data
                            fragment.updateContent(
                                data = t.data,
                                selectedTab = SectionType.PROMOTION,
                            )
                        } else {
                            fragment.curationData = t.data
                            fragment.updateContent(
                                data = t.data,
                                selectedTab = SectionType.REDEEM,
                            )
                        }
                    }
                    is DefaultUiSuccess -> {
                        // One combined response can fill all three caches. Items are matched by
                        // `category_metadata.id`: a null item or id, or an unknown id, is skipped,
                        // and a later item with the same id overwrites an earlier one.
                        t.response.data?.also { list ->
                            for (obj in list) {
                                val category_metadata = obj?.category_metadata
                                category_metadata?.id?.let { id ->
                                    when (id) {
                                        "vip" -> fragment.redeemData = obj
                                        "preset_section_redeem" -> fragment.curationData = obj
                                        "preset_section_promotion" -> fragment.vipData = obj
                                    }
                                }
                            }
                        }
                        // Only the tab named by `t.type` is rendered, chosen by ordinal: 0 renders
                        // `redeemData` as VIP, 1 `curationData` as REDEEM, 2 `vipData` as
                        // PROMOTION. The chosen cache can still be null if the response had no
                        // matching id.
                        val i = t.type
                        when (i.ordinal) {
                            0 -> fragment.updateContent(
                                data = fragment.redeemData,
                                selectedTab = SectionType.VIP,
                            )
                            1 -> fragment.updateContent(
                                data = fragment.curationData,
                                selectedTab = SectionType.REDEEM,
                            )
                            2 -> fragment.updateContent(
                                data = fragment.vipData,
                                selectedTab = SectionType.PROMOTION,
                            )
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    is UiFail -> {
                        // The failed tab is cleared first; the message sheet is shown only while
                        // the fragment still has a context.
                        fragment.updateContent(
                            data = null,
                            selectedTab = t.type,
                        )
                        fragment.context?.also { context ->
                            AppUiHelper.showMessageSheetDefaults(
                                context = context,
                                title = t.message,
                                content = "請稍後再試",
                                confirmText = "確定",
                                onConfirmClick = UiActionHandler(3),
                            )
                        }
                    }
                    else -> {}
                }
            }
            2 -> {
                // The argument must be a non-null `MemberTorroLioModel`; a null or other type
                // makes the cast throw.
                val memberTorroLioModel = p0 as MemberTorroLioModel
                // A null totalTorroLio sets the text to null. Otherwise the value is shown with
                // thousands separators.
                val text = memberTorroLioModel.totalTorroLio?.let { AppUtils.formatThousands(it) }
                // If `coinTextView` is null the text is dropped.
                fragment.coinTextView?.text = text
            }
            3 -> {
                // VIP tab click: logs the event and switches the tab highlight before choosing
                // between cached data and a load.
                AppUiHelper.trackClickEvent("Ad", "CLICK", "tab", "星河幣兌換區_VIP兌換區")
                fragment.updateTabs(SectionType.VIP)
                // A cached result is shown directly; a load starts only while `redeemData` is
                // still null.
                fragment.redeemData?.also { cacheData ->
                    fragment.updateContent(
                        data = cacheData,
                        selectedTab = SectionType.VIP,
                    )
                } ?: run {
                    val liftFClickViewModel = fragment.viewModel
                    // `apiReduceBlob == true` selects `loadBirthday`; a false flag or a null
                    // `appUpdate` launches `VipDataLoadTask`. With no view model nothing loads and
                    // the tab keeps its previous content.
                    if (SessionState.appUpdate?.apiReduceBlob == true) {
                        liftFClickViewModel?.loadBirthday(SectionType.VIP)
                    } else if (liftFClickViewModel != null) {
                        CoroutineLauncher.launch(
                            liftFClickViewModel.viewModelScope,
                            null,
                            VipDataLoadTask(liftFClickViewModel, null),
                            3
                        )
                    }
                }
            }
            4 -> {
                AppUiHelper.trackClickEvent("Ad", "CLICK", "tab", "星河幣兌換區_幣兌換優惠")
                fragment.updateTabs(SectionType.REDEEM)
                // Re-posts the current `resultFlow` value to `result`, defaulting to false when
                // the flow or its value is null. `postValue` delivers it to observers
                // asynchronously rather than within this call.
                fragment.viewModel?.let { liftFClickViewModel ->
                    liftFClickViewModel.result.postValue(liftFClickViewModel.resultFlow?.value ?: false)
                }
            }
            5 -> {
                AppUiHelper.trackClickEvent("Ad", "CLICK", "tab", "星河幣兌換區_兩倍放大折")
                fragment.updateTabs(SectionType.PROMOTION)
                // Mirrors kind 3 for the promotion tab, using the `vipData` cache and
                // `SectionDataLoadTask` with PROMOTION.
                fragment.vipData?.also { cacheData ->
                    fragment.updateContent(
                        data = cacheData,
                        selectedTab = SectionType.PROMOTION,
                    )
                } ?: run {
                    val liftFClickViewModel = fragment.viewModel
                    if (SessionState.appUpdate?.apiReduceBlob == true) {
                        liftFClickViewModel?.loadBirthday(SectionType.PROMOTION)
                    } else if (liftFClickViewModel != null) {
                        CoroutineLauncher.launch(
                            liftFClickViewModel.viewModelScope,
                            null,
                            SectionDataLoadTask(liftFClickViewModel, SectionType.PROMOTION, null),
                            3
                        )
                    }
                }
            }
            6 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "星河幣兌換區_商品篩選")
                fragment.context?.also { context ->
                    val viewModel = fragment.viewModel
                    // The filter list comes from `viewModel.loading`, which kind 9 fills; without
                    // a view model or list the dialog opens with no choices. Null titles become
                    // empty strings so names and filters keep the same positions.
                    val filter = viewModel?.loading?.value ?: emptyList()
                    val filterNames = filter.map { filter -> filter.title ?: "" }.toTypedArray<CharSequence>()
                    // `tabIndex` is the preselected row; `-1` leaves no row checked.
                    val selectedFilter = fragment.tabIndex
                    val callback = FilterCallback(
                        target = fragment,
                        kind = 5,
                    )
                    // Skip the dialog while the hosting activity is finishing
                    val activity = context as? Activity
                    // A context that is not an `Activity` still shows the dialog; only a finishing
                    // activity suppresses it.
                    if (activity == null || !activity.isFinishing) {
                        val builder = AlertDialog.Builder(context).setTitle("篩選")
                        builder.setSingleChoiceItems(
                            filterNames,
                            selectedFilter,
                            FilterDialogListener(3, callback, filterNames)
                        )
                        builder.create().show()
                    }
                }
            }
            7 -> {
                // The event label ends with the sub-tab's current text, so it follows whatever
                // kind 9 wrote there.
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "tab",
                    "星河幣兌換區_幣兌換優惠_${fragment.binding!!.subtitleText.text}",
                )
                // Kinds 7 and 8 both load the second tab image and then set opposite states: kind
                // 7 shows `statusText`, disables `subtitleText`, enables `priceText` and posts
                // false; kind 8 does the reverse and posts true.
                fragment.loadImage(fragment.secondTabImageUrl)
                fragment.binding!!.run {
                    statusText.isVisible = true
                    subtitleText.isEnabled = false
                    priceText.isEnabled = true
                    fragment.viewModel?.result?.postValue(false)
                }
            }
            8 -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "tab",
                    "星河幣兌換區_幣兌換優惠_${fragment.binding!!.priceText.text}",
                )
                fragment.loadImage(fragment.secondTabImageUrl)
                fragment.binding!!.run {
                    statusText.isVisible = false
                    subtitleText.isEnabled = true
                    priceText.isEnabled = false
                    fragment.viewModel?.result?.postValue(true)
                }
            }
            9 -> {
                // Accepts a null response; the shadow view is hidden in either case, but nothing
                // else changes when it is null.
                val category = p0 as PartnerCategoryResponse?
                fragment.binding!!.apply {
                    (shadowView as ConstraintLayout).isVisible = false
                    if (category != null) {
                        var redeemCurationCategory: PartnerCategoryResponse.Category.SubPage? = null
                        var redeemBrandCategory: PartnerCategoryResponse.Category.SubPage? = null
                        // Only the first category with id `preset_section_redeem` is used, and
                        // within it the first sub-page of each type. Its filters are stored in
                        // `viewModel.loading` for the kind 6 dialog.
                        category.categories?.find { it.id == "preset_section_redeem" }?.also { redeemCategory ->
                            redeemCurationCategory = redeemCategory.sub_pages?.find { subPage -> subPage.sub_page_type == "CURATION_PRODUCTS" }
                            redeemBrandCategory = redeemCategory.sub_pages?.find { subPage -> subPage.sub_page_type == "PARTNER_CATEGORIES" }
                            fragment.viewModel?.loading?.value = redeemCategory.filter
                        }
                        // Fallback labels are used when the matching sub-page is missing.
                        subtitleText.text = redeemCurationCategory?.sub_page_name ?: "精選商品"
                        priceText.text = redeemBrandCategory?.sub_page_name ?: "特選品牌"
                        // The sort is written back into the response object, so the sorted order
                        // persists for anything else holding that response.
                        redeemBrandCategory?.sub_page_items = redeemBrandCategory?.sub_page_items
                            ?.sortedWith(SubPageItemComparator(12))
                        val items = redeemBrandCategory?.sub_page_items ?: emptyList()
                        // The adapter receives the empty-state view along with the items; the grid
                        // uses three columns.
                        val adapter = PartnerCategoryAdapter(emptyState.target as ConstraintLayout, items)
                        val grid = containerView as RecyclerView
                        grid.layoutManager = GridLayoutManager(grid.context, 3)
                        grid.adapter = adapter
                        // Tab images are matched by `categoryId`; unknown ids are ignored and a
                        // repeated id keeps the last image.
                        category.tabbar?.forEach { tabbars ->
                            when (tabbars.categoryId) {
                                "vip" -> fragment.firstTabImageUrl = tabbars.image
                                "preset_section_redeem" -> fragment.secondTabImageUrl = tabbars.image
                                "preset_section_promotion" -> fragment.thirdTabImageUrl = tabbars.image
                            }
                        }
                        // The first image shown depends on `isVip`: the VIP image for VIP members,
                        // otherwise the redeem image.
                        fragment.loadImage(if (fragment.isVip) fragment.firstTabImageUrl else fragment.secondTabImageUrl)
                    }
                }
            }
            10 -> {
                // Nothing happens while `curationData` is null; otherwise a copy is filtered, so
                // the cache keeps the full product list for the next filter choice.
                val category = p0 as PartnerCategoryResponse.Category.Filter?
                fragment.curationData?.copy()?.also { data ->
                    data.category_products = data.category_products?.run {
                        // `range` keeps coins within `min..max` inclusive, `above` keeps coins ≥
                        // `min`, and any other type, null included, keeps everything. Null coins
                        // and bounds count as 0. For example, with range 100–500, a product at 300
                        // stays, one at 600 is dropped, and a null coin (0) is dropped.
                        filter { product ->
                            if (category?.filter_type == "range") {
                                (product.f_coin ?: 0) <= (category?.max ?: 0) && (product.f_coin ?: 0) >= (category?.min ?: 0)
                            } else if (category?.filter_type == "above") {
                                (product.f_coin ?: 0) >= (category?.min ?: 0)
                            } else {
                                true
                            }
                        }.toMutableList()
                    }
                    val count = data.category_products?.size ?: 0
                    // Only the exact type `all` restores the plain label; a null filter is not
                    // `all`, so it gets the count label and the red style.
                    val isAll = category?.filter_type == "all"
                    fragment.binding!!.run {
                        // With a filter active and 12 products left, the label is the
                        // introduction, 12 and the closing bracket combined by
                        // `TextFormatter.format`.
                        statusText.text = if (!isAll) {
                            TextFormatter.format(
                                introduction = "商品篩選(",
                                count = count,
                                end = ")",
                            )
                        } else {
                            "商品篩選"
                        }
                        // The arrow goes in the end (right) slot; zeros leave the other three
                        // slots empty.
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (!isAll) R.drawable.ic_member_arrow_down_red else R.drawable.ic_arrow_down_black,
                            0
                        )
                        val defaultColor = Color.parseColor(if (!isAll) "#D3060F" else "#383838")
                        statusText.setTextColor(defaultColor)
                    }
                    // The filtered copy is rendered as REDEEM without replacing `curationData`.
                    fragment.updateContent(
                        data = data,
                        selectedTab = SectionType.REDEEM,
                    )
                }
            }
            else -> {
                // Fallback kind: the argument must be a non-null `Boolean`.
                val boolean = p0 as Boolean
                if (boolean) {
                    val liftFClickViewModel = fragment.viewModel
                    val page = liftFClickViewModel?.refresh?.value
                    // With no `refresh` value yet, the shadow view is shown and a
                    // `MultiStepCoroutine` is launched; once a value exists, the REDEEM tab is
                    // instead rendered with null data.
                    if (page == null) {
                        (fragment.binding!!.shadowView as ConstraintLayout).isVisible = true
                        liftFClickViewModel?.let { viewModel ->
                            CoroutineLauncher.launch(
                                viewModel.viewModelScope,
                                null,
                                MultiStepCoroutine(viewModel, null, 9),
                                3
                            )
                        }
                    } else {
                        fragment.updateContent(
                            data = null,
                            selectedTab = SectionType.REDEEM,
                        )
                    }
                } else {
                    // False reuses cached `curationData` or loads the REDEEM section, following
                    // the same flag rule as kinds 3 and 5.
                    fragment.curationData?.also { cacheData ->
                        fragment.updateContent(
                            data = cacheData,
                            selectedTab = SectionType.REDEEM,
                        )
                    } ?: run {
                        val liftFClickViewModel = fragment.viewModel
                        if (SessionState.appUpdate?.apiReduceBlob == true) {
                            liftFClickViewModel?.loadBirthday(SectionType.REDEEM)
                        } else if (liftFClickViewModel != null) {
                            CoroutineLauncher.launch(
                                liftFClickViewModel.viewModelScope,
                                null,
                                SectionDataLoadTask(liftFClickViewModel, SectionType.REDEEM, null),
                                3
                            )
                        }
                    }
                }
            }
        }
    }
}
