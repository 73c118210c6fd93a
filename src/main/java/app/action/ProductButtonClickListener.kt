/*
 * Handles a click on one of a product screen's two buttons by first recording an analytics click
 * event and then asking the fragment to open the product with that button's configured action, URL
 * and options. The button is fixed at construction by buttonIndex. The fragment's product and
 * binding are read at click time, so the values reflect the screen's state at that moment.
 */
package app.action

import android.view.View
import android.widget.TextView
import com.pelvotec.ui.product.ProductFragment
import kotlin.jvm.functions.Function1
import com.pelvotec.ui.product.data.ProductButtonAction
import app.analytics.AppUiHelper

/**
 * Implements Function1<View, Unit>, so an instance can be passed wherever a (View) -> Unit click
 * handler is expected; the clicked view itself is never read.
 */
class ProductButtonClickListener(val fragment: ProductFragment, val buttonIndex: Int) :
    Function1<View, Unit> {
    override fun invoke(itemView: View) {
        when {
            // Index 0 selects the first button; any other value, including a negative one, selects
            // the second.
            buttonIndex != 0 -> {
                // The item id joins the title text and button text with an underscore, such as
                // "Plans_Buy". A null binding or a non-TextView view throws here, before anything
                // is tracked or opened.
                val itemId = (fragment.binding!!.title as TextView).text.toString() + "_" +
                    (fragment.binding!!.secondButton as TextView).text.toString()

                // Tracking happens before openProduct, so the event is recorded before navigation
                // starts.
                AppUiHelper.trackClickEvent(
                    "Telecom",
                    "CLICK",
                    "button",
                    itemId,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_url,
                    // parsed action type ordinal mapped to the tracked action value
                    actionIntent = when (
                        ProductButtonAction.getTypeForName(
                            fragment.product?.product_layout_options?.action_page_2nd_btn_action
                        ).ordinal
                    ) {
                        // Ordinal 0 is tracked as 2, ordinal 1 as 1, and every other ordinal as 0.
                        0 -> 2
                        1 -> 1
                        else -> 0
                    }
                )
                fragment.product?.product_layout_options?.cross_app_sso_displayname_2nd_btn
                // Because of the safe calls, a null product passes null for every option.
                fragment.openProduct(
                    fragment.product,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_action,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_url,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_closeWindowAfterClick,
                    fragment.product?.product_layout_options?.cross_app_sso_enable_2nd_btn,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_rn?.rn_component_name,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_rn?.rn_title,
                    fragment.product?.product_layout_options?.action_page_2nd_btn_rn?.rn_init_props
                )
            }
            else -> {
                // Mirrors the second-button branch but reads firstButton.
                val itemId = (fragment.binding!!.title as TextView).text.toString() + "_" +
                    (fragment.binding!!.firstButton as TextView).text.toString()

                // The category is "Ad" here rather than "Telecom", and the fields come from the
                // 1st_btn options.
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    itemId,
                    fragment.product?.product_layout_options?.action_page_1st_btn_url,
                    // parsed action type ordinal mapped to the tracked action value
                    actionIntent = when (
                        ProductButtonAction.getTypeForName(
                            fragment.product?.product_layout_options?.action_page_1st_btn_action
                        ).ordinal
                    ) {
                        0 -> 2
                        1 -> 1
                        else -> 0
                    }
                )
                fragment.product?.product_layout_options?.cross_app_sso_displayname_1st_btn
                // Arguments follow the same order as the second-button call.
                fragment.openProduct(
                    fragment.product,
                    fragment.product?.product_layout_options?.action_page_1st_btn_action,
                    fragment.product?.product_layout_options?.action_page_1st_btn_url,
                    fragment.product?.product_layout_options?.action_page_1st_btn_closeWindowAfterClick,
                    fragment.product?.product_layout_options?.cross_app_sso_enable_1st_btn,
                    fragment.product?.product_layout_options?.action_page_1st_btn_rn?.rn_component_name,
                    fragment.product?.product_layout_options?.action_page_1st_btn_rn?.rn_title,
                    fragment.product?.product_layout_options?.action_page_1st_btn_rn?.rn_init_props
                )
            }
        }
    }
}
