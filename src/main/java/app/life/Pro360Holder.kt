/*
 * Looks up the views of a section with a helper block, a course block and five shortcut slots.
 * Each shortcut slot is reachable by index through parallel lists. bindProduct fills any one slot
 * the caller picks: the product name goes into an optional label, the first 1x1 image is loaded
 * into the slot's image with Glide, and a ClickAction for the product is handed to ClickBinder on
 * the slot's layout. The lists and the per-slot fields point to the same views, so either can be
 * used.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.R.id as IdR
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import com.pelvotec.ui.mobilestore.ScrollingPromoTextView
import androidx.recyclerview.widget.RecyclerView

class Pro360Holder(view: View) : RecyclerView.ViewHolder(view) {
    val helperLayout: ConstraintLayout = view.findViewById(IdR.pro360_helper)
    val courseLayout: ConstraintLayout = view.findViewById(IdR.pro360_course)
    val helperText: ScrollingPromoTextView = view.findViewById(IdR.pro360_helper_text)
    val courseText: ScrollingPromoTextView = view.findViewById(IdR.pro360_course_text)
    val helperImage: ImageView = view.findViewById(IdR.pro360_helper_image)
    val courseImage: ImageView = view.findViewById(IdR.pro360_course_image)
    val helperNew: TextView = view.findViewById(IdR.pro360_helper_new)
    val courseNew: TextView = view.findViewById(IdR.pro360_course_new)

    /**
     * Index i maps to shortcut i+1, so index 0 is shortcut1 and index 4 is shortcut5.
     * shortcutImages and shortcutTexts follow the same order, so one index picks the layout, image
     * and label of one slot, and all three lists must stay aligned.
     */
    val shortcutLayouts: List<ConstraintLayout> = listOf(
        view.findViewById(IdR.shortcut1),
        view.findViewById(IdR.shortcut2),
        view.findViewById(IdR.shortcut3),
        view.findViewById(IdR.shortcut4),
        view.findViewById(IdR.shortcut5)
    )

    val shortcut1Text: TextView = view.findViewById(IdR.shortcut1_text)
    val shortcut2Text: TextView = view.findViewById(IdR.shortcut2_text)
    val shortcut3Text: TextView = view.findViewById(IdR.shortcut3_text)
    val shortcut4Text: TextView = view.findViewById(IdR.shortcut4_text)
    val shortcut5Text: TextView = view.findViewById(IdR.shortcut5_text)

    val shortcutImages: List<ImageView> = listOf(
        view.findViewById(IdR.shortcut1_image),
        view.findViewById(IdR.shortcut2_image),
        view.findViewById(IdR.shortcut3_image),
        view.findViewById(IdR.shortcut4_image),
        view.findViewById(IdR.shortcut5_image)
    )

    /**
     * Built from the named fields above, so shortcutTexts[2] and shortcut3Text are the same view.
     */
    val shortcutTexts: List<TextView> = listOf(
        shortcut1Text,
        shortcut2Text,
        shortcut3Text,
        shortcut4Text,
        shortcut5Text
    )

    fun bindProduct(
        product: CategoryProduct,
        layout: ConstraintLayout,
        text: TextView?,
        image: ImageView,
        position: Int
    ) {
        // The label is nullable, so a slot without text still gets its image and click binding.
        text?.text = product.prod_name

        // firstOrNull gives null when prod_images_ratio1x1 is missing or empty.
        Glide.with(itemView.context)
            .load(product.prod_images_ratio1x1?.firstOrNull())
            .c()
            .s(R.drawable.ic_default_img)
            .into(image)

        // The click is bound on the whole slot layout, not just its image, and position is passed
        // on unchanged.
        ClickAction(product, layout, position, 0).let { ClickBinder.bind(it, layout) }
    }
}
