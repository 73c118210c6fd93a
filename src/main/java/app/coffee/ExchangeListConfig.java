/*
 * RecyclerView adapter that shows one row per convertible product in items. Each row loads the
 * product image through Glide, fills in the store and product names, and shows or hides an
 * exchange label by store id. Each label then gets a ClickHandler3 built from the product, the
 * holder, this adapter and the mode value 7.
 */
package app.coffee;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelvotec.R;
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse;
import app.filter2.ClickBinder;
import text.StringUtils;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import app.tasks.ActionDispatcher2;
import app.tasks.ClickHandler3;

public final class ExchangeListConfig extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be assigned before the RecyclerView asks for the count: getItemCount reads its size
     * directly, so a null list throws.
     */
    public List<GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct> items;
    public ActionDispatcher2 onExchange;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the exchange row layout into a ProductViewHolder without attaching it to the
        // parent; the view type is ignored, so every row uses this one layout.
        return new ProductViewHolder(StringUtils.inflate(viewGroup, R.layout.holder_coffee_exchange, viewGroup, false, "inflate(...)"));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        ProductViewHolder productViewHolder = (ProductViewHolder) baseViewHolder;
        // The adapter position maps straight onto items, so the list order is the display order.
        final GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct convertableProduct = this.items.get(i);
        // The Glide request is keyed on this image view, so a recycled holder drops its earlier
        // load when the new image is requested.
        ImageView imageView = productViewHolder.productImage;
        ((RequestBuilder) Glide.with(imageView)
            .load(convertableProduct.getProd_image())
            .s(R.drawable.ic_default_img))
            .into(imageView);
        productViewHolder.storeName.setText(convertableProduct.getStore_short_display_name());
        productViewHolder.productName.setText(convertableProduct.getProd_display_name());
        final View exchangeLabel = productViewHolder.exchangeLabel;
        // The id is nullable, and a null id keeps the label visible: null or 12 gives 0 (VISIBLE),
        // 998 gives 8 (GONE).
        Integer store_id = convertableProduct.getStore_id();
        // The label is hidden (GONE) only for store 998.
        exchangeLabel.setVisibility((store_id == null || store_id.intValue() != 998) ? 0 : 8);
        // The click is bound in every row, including rows where the label was just set to GONE.
        ClickBinder.bind(new ClickHandler3(convertableProduct, productViewHolder, this, 7), exchangeLabel);
    }
}
