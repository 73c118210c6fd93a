/*
 * Renders header results in a RecyclerView, mapping each result's layout type string to one of
 * four view types: YouTube video, curation list, banner image and retry. getItemViewType picks the
 * type and onCreateViewHolder inflates the matching holder. onBindViewHolder then dispatches on
 * the holder's class: it loads images with Glide and attaches click handlers, or wraps curation
 * data for the curation holder. A null result, a null layout type or an unknown layout type
 * becomes -1, which produces an empty placeholder view.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.circle.CurationViewHolder;
import app.life.ClickAction;
import app.filter2.ClickBinder;
import com.pelvotec.ui.circle.EmptyViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.pelvotec.R;
import com.pelvotec.retrofit.model.circle.CirclePageResponse;
import com.pelvotec.retrofit.model.sys.NoneFetHeaderResponse;

import java.util.List;


import androidx.recyclerview.widget.RecyclerView;
import text.StringUtils;

public final class NoneFetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by every adapter method, so it must be set before the adapter is attached; null entries
     * are allowed and are treated as missing data.
     */
    public List<NoneFetHeaderResponse.Result> results;

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public int getItemViewType(int position) {
        NoneFetHeaderResponse.Result result = this.results.get(position);
        // A null entry or a null layout type skips the switch and ends at -1.
        String layoutType = result != null ? result.getLayout_type() : null;
        if (layoutType != null) {
            switch (layoutType) {
                case "banner":
                    return 2;
                case "youtube":
                    return 0;
                case "curation":
                    return 1;
                case "error_data":
                    return 3;
                default:
                    break;
            }
        }
        // For example "banner" returns 2, which inflates the banner layout into an
        // ImageViewHolder. Any unmatched string returns -1, which matches no case in
        // onCreateViewHolder and falls to its default branch.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<NoneFetHeaderResponse.Result> items = this.results;

        // Binding goes by holder class, not view type. An EmptyViewHolder matches none of the
        // three branches, so retry and unknown rows are left unbound.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder youtubeHolder = (VideoViewHolder) holder;
            View playBtn = youtubeHolder.getIc();
            ImageView imageThumbnail = youtubeHolder.getImg();
            NoneFetHeaderResponse.Result result = items.get(position);
            NoneFetHeaderResponse.Result.Data data = result != null ? result.getData() : null;

            View view = youtubeHolder.itemView;
            Context context = view.getContext();
            RequestManager request = Glide.with(context);

            String imageURL = data != null ? data.getImageURL() : null;
            ((RequestBuilder) request.load(imageURL).placeholder(R.drawable.ic_none_fet_default_rectangle)).into(imageThumbnail);
            // The trailing argument separates the thumbnail click (0) from the play-button click
            // (1) bound below; both carry the same data, position and holder.
            ClickBinder.bind(new HeaderItemClick(data, position, youtubeHolder, 0), imageThumbnail);

            // check data is not null and youtube id is not empty
            String youtubeId = data != null ? data.getYoutubeID() : null;
            // An empty ID counts as missing, so both play buttons are hidden and shown only for a
            // non-empty ID.
            boolean hasYoutubeId = youtubeId != null && youtubeId.length() != 0;
            playBtn.setVisibility(hasYoutubeId ? View.VISIBLE : View.GONE);
            View btnPlay = youtubeHolder.getTxt();
            btnPlay.setVisibility(hasYoutubeId ? View.VISIBLE : View.GONE);

            ClickBinder.bind(new HeaderItemClick(data, position, youtubeHolder, 1), playBtn);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            ImageView icon = imageHolder.getImage();
            NoneFetHeaderResponse.Result result = items.get(position);
            NoneFetHeaderResponse.Result.Data data = result != null ? result.getData() : null;

            View view = imageHolder.itemView;
            Context context = view.getContext();
            RequestManager request = Glide.with(context);

            String imageURL = data != null ? data.getImageURL() : null;
            ((RequestBuilder) request.load(imageURL).placeholder(R.drawable.ic_none_fet_default_rectangle)).into(icon);
            // Banner taps use ClickAction with 3 as the trailing argument, while video rows use
            // HeaderItemClick.
            ClickBinder.bind(new ClickAction(data, position, imageHolder, 3), icon);
        } else if (holder instanceof CurationViewHolder) {
            CurationViewHolder curationHolder = (CurationViewHolder) holder;
            NoneFetHeaderResponse.Result item = items.get(position);
            NoneFetHeaderResponse.Result.Curationdata curationdata = item != null ? item.getCurationdata() : null;
            CirclePageResponse.Data.CategoryMetadata categoryMetadata = curationdata != null ? curationdata.getCategory_metadata() : null;
            if (categoryMetadata != null) {
                // Stores a 1-based index on the metadata before it is wrapped below; position 0
                // gives index 1.
                categoryMetadata.setDataIndex(position + 1);
            }

            // Reads the same position again to get the product list. A null item leaves both
            // metadata and products null, and they are passed on as null.
            NoneFetHeaderResponse.Result productItem = items.get(position);
            NoneFetHeaderResponse.Result.Curationdata productCurationdata = productItem != null ? productItem.getCurationdata() : null;
            List<CirclePageResponse.Data.CategoryProduct> categoryProductList = productCurationdata != null ? productCurationdata.getCategory_products() : null;
            // Metadata and products go into a new page data object on every bind, with an empty
            // string as the third argument.
            CirclePageResponse.Data data = new CirclePageResponse.Data(categoryMetadata, categoryProductList, "");
            curationHolder.bind(data, "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup targetView, int viewType) {
        // Every case inflates without attaching to the parent, because RecyclerView adds the item
        // view itself.
        return switch (viewType) {
            case 0 -> new VideoViewHolder(StringUtils.inflate(targetView, R.layout.holder_none_fet_youtube, targetView, false, "inflate(...)"));
            case 1 -> new CurationViewHolder(StringUtils.inflate(targetView, R.layout.holder_circle_ad_banner_list, targetView, false, "inflate(...)"));
            case 2 -> new ImageViewHolder(StringUtils.inflate(targetView, R.layout.holder_none_fet_banner, targetView, false, "inflate(...)"));
            case 3 ->
                    new EmptyViewHolder(StringUtils.inflate(targetView, R.layout.holder_none_fet_retry, targetView, false, "inflate(...)"));
            // Handles -1 from getItemViewType by giving the holder a bare, empty View.
            default -> new EmptyViewHolder(new View(targetView.getContext()));
        };
    }
}
