/*
 * Binds a list of partner sub-page items to brand-card holders: each card shows the item's image,
 * loaded with Glide, and its display name, and aligns its content by its place in a row of three.
 * The list is kept by reference, so getItemCount and binding follow its current contents. Holders
 * come from the partner-category card layout. Each bound card view is passed to ClickBinder
 * together with a ClickHandler that carries its position, item, adapter and holder.
 */
package app.circle;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelvotec.R;
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse;

import java.util.List;

import app.filter2.ClickBinder;
import app.telecom.billing.ClickHandler;
import text.StringUtils;

public final class PartnerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PartnerCategoryResponse.Category.SubPage.SubPageItem> items;
    public final View rootView;

    public PartnerCategoryAdapter(View view, List<PartnerCategoryResponse.Category.SubPage.SubPageItem> list) {
        this.items = list;
        this.rootView = view;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        // Casts without a check, so any holder bound here must have come from this adapter's
        // onCreateViewHolder.
        BrandCardHolder brandCardHolder = (BrandCardHolder) baseViewHolder;
        View view = brandCardHolder.itemView;
        PartnerCategoryResponse.Category.SubPage.SubPageItem subPageItem = this.items.get(position);
        RelativeLayout brandLayout = brandCardHolder.brandLayout;
        // Three columns: start, center and end alignment.
        int column = position % 3;
        int gravity;
        // The values 8388611, 17 and 8388613 are Android's START, CENTER and END gravities; for
        // example position 4 gives column 1 and centres, and position 5 gives column 2 and aligns
        // to the end.
        if (column != 0) {
            gravity = 17;
            if (column != 1 && column == 2) {
                gravity = 8388613;
            }
        } else {
            gravity = 8388611;
        }
        brandLayout.setGravity(gravity);
        ((RequestBuilder) ((RequestBuilder) Glide.with(view.getContext()).load(subPageItem.getItem_image()).d()).s(R.drawable.ic_default_img)).into(brandCardHolder.brandImage);
        brandCardHolder.brandText.setText(subPageItem.getItem_display_name());
        ClickBinder.bind(new ClickHandler(position, 2, subPageItem, this, brandCardHolder), view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BrandCardHolder(StringUtils.inflate(viewGroup, R.layout.holder_partner_category, viewGroup, false, "inflate(...)"));
    }
}
