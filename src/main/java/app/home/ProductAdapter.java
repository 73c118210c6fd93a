/*
 * Shows category products as cells of an image and a title, each in a ShortcutViewHolder built
 * from one inflated layout. onBindViewHolder hides the cell for a null product. Otherwise it sets
 * the name, loads the first square image with Glide and binds a click handler. That handler
 * carries the position, the product, the holder and the shared category metadata.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.filter2.ClickBinder;
import app.telecom.billing.ClickHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvotec.R;
import com.pelvotec.retrofit.model.circle.CirclePageResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.recyclerview.widget.RecyclerView;
import text.StringUtils;

public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before use because getItemCount calls size() on it; a null entry renders as an
     * invisible cell.
     */
    public List<CirclePageResponse.Data.CategoryProduct> products;

    /**
     * One value shared by all cells and passed into every click handler; it may be null.
     */
    public CirclePageResponse.Data.CategoryMetadata metadata;

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ShortcutViewHolder.
        ShortcutViewHolder shortcutHolder = (ShortcutViewHolder) holder;
        CirclePageResponse.Data.CategoryMetadata categoryMetadata = this.metadata;
        CirclePageResponse.Data.CategoryProduct productData = this.products.get(position);

        TextView textTitle = shortcutHolder.textView;
        ImageView imageView = shortcutHolder.imageView;

        if (productData == null) {
            // INVISIBLE keeps the cell's space, so neighbouring cells keep their positions.
            // Because holders are recycled, the visible path below must set both views back to
            // VISIBLE.
            imageView.setVisibility(View.INVISIBLE);
            textTitle.setVisibility(View.INVISIBLE);
            return;
        }

        // set data
        imageView.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        textTitle.setText(productData.getProd_name());

        View view = shortcutHolder.itemView;
        Context context = view.getContext();
        List<String> imageURLs = productData.getProd_images_ratio1x1();
        // getOrNull returns null for an empty list, so a product without images loads a null URL
        // instead of throwing.
        String firstImageUrl = imageURLs != null ? CollectionsKt.getOrNull(imageURLs, 0) : null;

        RequestBuilder request = Glide.with(context).load(firstImageUrl);
        ((RequestBuilder) ((RequestBuilder) request.g(DiskCacheStrategy.RESOURCE)).s(R.drawable.ic_default_img)).into(imageView);

        ClickHandler clickAction = new ClickHandler(position, 6, productData, shortcutHolder, categoryMetadata);
        ClickBinder.bind(clickAction, imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup targetView, int viewType) {
        View inflateView = StringUtils.inflate(targetView, R.layout.holder_postpaid_service_item, targetView, false /* attachToRoot */, "inflate(...)");
        return new ShortcutViewHolder(inflateView);
    }
}
