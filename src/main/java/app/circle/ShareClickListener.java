/*
 * Handles a tap on a product's share control. It logs a click event, builds a plain-text message
 * with the product name and a deep link keyed by the product id, and opens the system share
 * chooser from the tapped view's context. Product and metadata may be null, and each read of their
 * fields checks for that first. The type value selects a switch branch, and the branches shown
 * carry out the same steps.
 */
package app.circle;

import android.content.Intent;
import android.view.View;

import com.pelvotec.retrofit.model.circle.CirclePageResponse;

import app.analytics.AppUiHelper;
import text.StringUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final CirclePageResponse.Data.CategoryProduct product;
    public final CirclePageResponse.Data.CategoryMetadata metadata;

    public ShareClickListener(CirclePageResponse.Data.CategoryProduct categoryProduct, CirclePageResponse.Data.CategoryMetadata categoryMetadata, int i) {
        this.type = i;
        this.product = categoryProduct;
        this.metadata = categoryMetadata;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CirclePageResponse.Data.CategoryProduct categoryProduct = this.product;
                // The deep link appends the product id to a fixed query and reads the id only when
                // a product is present.
                String link = StringUtils.concat("https://digital.store.example/deeplink?fetchproduct=",
                        categoryProduct != null ? categoryProduct.getProd_id() : null);
                String prodName;
                // A missing product or product name falls back to a fixed placeholder name for the
                // message text.
                if (categoryProduct == null || (prodName = categoryProduct.getProd_name()) == null) {
                    prodName = "商品名稱";
                }
                CirclePageResponse.Data.CategoryMetadata categoryMetadata = this.metadata;
                // The event label joins the metadata display name, the raw product name and a
                // share suffix with underscores; it uses the raw name, not the placeholder, so it
                // may differ from the shared text.
                AppUiHelper.trackClickEvent("Other", "CLICK", "button", StringUtils.concat(categoryMetadata != null ? categoryMetadata.getDisplay_name() : null, "_", categoryProduct != null ? categoryProduct.getProd_name() : null, "_分享"), null, null, null, 0, null, null, null);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", StringUtils.concatAll("Hi,我發現超棒的好東西", prodName, "，一起來看看吧!", link));
                intent.setType("text/plain");
                // Wrapping the intent in a chooser makes the system list the apps able to take
                // text/plain, under a fixed title.
                Intent createChooser = Intent.createChooser(intent, "請選擇分享工具");
                view.getContext().startActivity(createChooser);
                return;
            }
            default: {
                CirclePageResponse.Data.CategoryProduct categoryProduct2 = this.product;
                String link2 = StringUtils.concat("https://digital.store.example/deeplink?fetchproduct=",
                        categoryProduct2 != null ? categoryProduct2.getProd_id() : null);
                String prodName2;
                if (categoryProduct2 == null || (prodName2 = categoryProduct2.getProd_name()) == null) {
                    prodName2 = "商品名稱";
                }
                CirclePageResponse.Data.CategoryMetadata categoryMetadata2 = this.metadata;
                AppUiHelper.trackClickEvent("Other", "CLICK", "button", StringUtils.concat(categoryMetadata2 != null ? categoryMetadata2.getDisplay_name() : null, "_", categoryProduct2 != null ? categoryProduct2.getProd_name() : null, "_分享"), null, null, null, 0, null, null, null);
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.putExtra("android.intent.extra.TEXT", StringUtils.concatAll("Hi,我發現超棒的好東西", prodName2, "，一起來看看吧!", link2));
                intent2.setType("text/plain");
                Intent createChooser2 = Intent.createChooser(intent2, "請選擇分享工具");
                view.getContext().startActivity(createChooser2);
                return;
            }
        }
    }
}
