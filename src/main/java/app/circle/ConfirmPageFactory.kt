/*
 * Builds a ConfirmPageFragment whose arguments bundle carries the confirm HTML, partner prefix and
 * URL as plain strings. The product and e-coupon travel as Gson JSON strings under fixed keys. The
 * partner prefix also becomes the fragment's tracking tag.
 */
package app.circle

import android.os.Bundle
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.circle.ConfirmPageFragment
import com.google.gson.Gson

object ConfirmPageFactory {
    /**
     * 創建 ConfirmPageFragment 實例
     * @param confirmHtml HTML 內容
     * @param partnerPrefix 合作夥伴前綴
     * @return ConfirmPageFragment 實例
     */
    fun newInstance(
        confirmHtml: String?, 
        partnerPrefix: String,
        product: CirclePageResponse.Data.CategoryProduct? = null,
        ecoupon: GetECouponTicketsResponse.Ecoupon? = null,
        url: String? = ""
    ): ConfirmPageFragment {
        return ConfirmPageFragment().apply {
            arguments = Bundle().apply {
                putString("CONFIRM_HTML", confirmHtml)
                putString("PARTNER_PREFIX", partnerPrefix)
                // 额外把商品、优惠券 JSON 与 URL 带入 arguments
                putString("PRODUCT", Gson().toJson(product))
                putString("COUPON", Gson().toJson(ecoupon))
                putString("URL", url)
            }
            // 设置追踪标签
            trackingTag = partnerPrefix
        }
    }
}
