/*
 * Handles clicks on the two tabs and the filter button, chosen by kind. Kinds 0 and 1 read a
 * SubPage from the shared holder for the banner and show either the product list or the partner
 * grid. The other kind reads a filter list and opens a single-choice dialog that passes the pick
 * to FilterSelectHandler. The holder is read at click time, so values stored in it after binding
 * are seen.
 */
package app.circle

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.analytics.AppUiHelper
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment
import kotlin.jvm.internal.Ref

// kind 0: curation tab, 1: partner tab, else: filter dialog
class SeeMoreClickHandler(
    private val fragment: LifeCircleSeeMoreFragment,
    private val filterRef: Ref.ObjectRef<*>,
    private val kind:Int
): (View) -> Unit  {
    override fun invoke(view: View) {
        when(kind){
            0->{
                fragment.binding!!.apply {
                    AppUiHelper.trackClickEvent("Life","CLICK","tab","示例幣兌換區_${curationTab.text}")
                    // For kinds 0 and 1, the holder must contain a SubPage or null, or this cast
                    // fails.
                    Glide.with(view.context).load((filterRef.element as PartnerCategoryResponse.Category.SubPage?)?.sub_page_banner).c().s(R.drawable.ic_default_img).into(bannerImage)
                    productList.visibility = View.VISIBLE
                    partnerList.visibility = View.GONE
                    // The filter button is shown only when exactly one item is loaded; otherwise
                    // its visibility is left unchanged.
                    if(fragment.items.size == 1){
                        filterButton.visibility = View.VISIBLE
                    }
                    emptyView.visibility = View.VISIBLE
                    emptyHint.visibility = View.VISIBLE
                    // The active tab is disabled so it ignores clicks until the other tab is
                    // chosen.
                    curationTab.isEnabled = false
                    partnerTab.isEnabled = true
                    curationBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline))
                    partnerBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline))
                }
            }
            1->{
                fragment.binding!!.apply {
                    AppUiHelper.trackClickEvent("Life","CLICK","tab","示例幣兌換區_${partnerTab.text}")
                    Glide.with(view.context).load((filterRef.element as PartnerCategoryResponse.Category.SubPage?)?.sub_page_banner).c().s(R.drawable.ic_default_img).into(bannerImage)
                    productList.visibility = View.GONE
                    filterButton.visibility = View.GONE
                    emptyView.visibility = View.GONE
                    emptyHint.visibility = View.GONE
                    partnerList.visibility = View.VISIBLE
                    curationTab.isEnabled = true
                    partnerTab.isEnabled = false
                    curationBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline))
                    partnerBaseline.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline))
                }
            }
            else->{
                AppUiHelper.trackClickEvent("Life","CLICK","button","示例幣兌換區_商品篩選")
                // A detached fragment has no context, so no dialog is shown.
                val cxt = fragment.context?: return
                val filters = (filterRef.element as List<PartnerCategoryResponse.Category.Filter>?)
                // A null title becomes an empty string, so dialog index n still matches filter n.
                val item = filters.orEmpty().map{
                    it.title ?: ""
                }.toTypedArray()
                // The last applied filter position is preselected in the dialog.
                val chooseItem = fragment.totalCount
                val callback =FilterSelectHandler(filterRef as Ref.ObjectRef<List<PartnerCategoryResponse.Category.Filter>?>,fragment)
                // No dialog is shown for an activity that is finishing.
                if (cxt is Activity && cxt.isFinishing) return
                // Choosing an item calls the handler right away; this listener does not close the
                // dialog.
                AlertDialog.Builder(cxt).setTitle("篩選")
                    .setSingleChoiceItems(item, chooseItem) { _, which ->
                        callback.invoke(which,item[which])
                    }
                    .create().show()
            }
        }
    }

}
