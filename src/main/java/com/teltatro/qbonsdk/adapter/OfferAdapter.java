/*
 * Binds Offer objects to OfferItem rows with favorite and wallet actions and a distance from the
 * device. createRowView builds a row, lays out its buttons for normal or favorite mode, and wires
 * handlers that read the Offer from the clicked view's tag. fillRowView fills the image, texts,
 * type label and distance, and sets those tags, so a click reports whichever Offer was bound to
 * that row last.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class OfferAdapter extends ObjectAdapter<Offer> {

    /**
     * Callback for row events. Each method receives the Offer taken from the tag of the clicked
     * view, which is null if fillRowView has not yet tagged that view.
     */
    public interface AdapterListener {
        void onAddFavoriteClick(Offer offer);

        void onAddWalletClick(Offer offer);

        void onItemClick(Offer offer);

        void onLongClick(Offer offer);
    }

    /**
     * Each row built by createRowView is added here, and getOfferItem returns this same set, not a
     * copy.
     */
    HashSet<OfferItem> offerItems = new HashSet<OfferItem>();
    GpsManager gpsManager;
    AdapterListener listener;
    ImageLoader imageLoader;
    /**
     * Read only in createRowView, so setFavoriteMode affects rows built after the call, not rows
     * that already exist.
     */
    private boolean isFavorite;
    private Drawable listDrawable;
    private Drawable addWalletDrawable;
    private Drawable addFavoriteDrawable;

    public OfferAdapter(Context context, List<Offer> dataList) {
        super(context, dataList);
        gpsManager = Model.getInstance().getGpsManager(context);
        listDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_img_list);
        addWalletDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_wallet);
        addFavoriteDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_favorites);

    }

    @Override
    public View createRowView(int position, Offer object) {
        OfferItem item = new OfferItem(context);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Favorite mode hides the right offer options and shows the wallet option in their place.
        // Normal mode does the reverse and keeps the favorite and wallet buttons.
        if (isFavorite) {
            item.rightOfferOptionLayout.setVisibility(View.GONE);
            item.walletStatusView.setBackgroundDrawable(addWalletDrawable);
            item.walletStatusText.setText(context.getString(R.string.qbon_add_wallet));
        } else {
            item.addFavoriteView.setBackgroundDrawable(addFavoriteDrawable);
            item.addWalletView.setBackgroundDrawable(addWalletDrawable);
            item.rightWalletOptionLayout.setVisibility(View.GONE);
        }
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((Offer) v.getTag());
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onLongClick((Offer) view.getTag());
                }
                // Returning true consumes the long press, so a plain click does not also fire
                // after it.
                return true;
            }
        });
        item.addFavoriteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddFavoriteClick((Offer) v.getTag());
                }
            }
        });
        item.addWalletLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddWalletClick((Offer) v.getTag());
                }
            }
        });
        // In favorite mode this is the visible way to add to the wallet, and it reports through
        // the same onAddWalletClick callback.
        item.rightWalletOptionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddWalletClick((Offer) v.getTag());
                }
            }
        });
        offerItems.add(item);
        return item;
    }

    @Override
    public void fillRowView(int position, View rowView, final Offer object) {
        final OfferItem item = (OfferItem) rowView;
        ImageView imageView = item.offerImage;
        // The placeholder is set first so a reused row does not keep the previous offer's picture.
        // Without an initialized loader, only the placeholder is shown.
        imageView.setImageDrawable(listDrawable);
        if (imageLoader != null) {
            if (imageLoader.isInited()) {
                imageLoader.displayImage(object.getOriImage(), imageView);
            }
        }
        item.offerDesText.setText(object.getDetail());
        item.offerNameText.setText(object.getOfferName());
        // The click handlers from createRowView read these tags on the row and its three action
        // layouts, so the tags must be refreshed on every fill.
        item.setTag(object);
        item.addFavoriteLayout.setTag(object);
        item.addWalletLayout.setTag(object);
        item.rightWalletOptionLayout.setTag(object);

        // Type matching ignores case, so "Coupon" and "COUPON" both get the coupon tag. Any other
        // type leaves the tag view and text as they were.
        if (object.getOfferType().toLowerCase().equals("coupon")) {
            ViewUtil.setCustom(item.typeView, context, R.drawable.qbon_list_tag_coupon, 0);
            item.typeText.setText(context.getString(R.string.qbon_detail_offer_title));
        } else if (object.getOfferType().toLowerCase().equals("voucher")) {
            ViewUtil.setCustom(item.typeView, context, R.drawable.qbon_list_tag_voucher, 0);
            item.typeText.setText(context.getString(R.string.qbon_detail_voucher_title));
        }
        // This runs after the type check, so an offer with a mission title shows the mission tag
        // even when it is a coupon or voucher.
        if (!SolomoUtil.isNull(object.getMissionTitle())) {
            ViewUtil.setCustom(item.typeView, context, R.drawable.qbon_list_tag_mission, 0);
            item.typeText.setText(context.getString(R.string.qbon_detail_mission_title));
        }
        Location mLoc = gpsManager.getLocation();
        // With no location fix, the distance text is not touched. Example: 1534 meters becomes
        // 1.534 and is shown as about 1.53 KM.
        if (mLoc != null) {
            Location offerLoc = new Location("");
            offerLoc.setLatitude(object.getLatitude());
            offerLoc.setLongitude(object.getLongitude());
            // distanceTo gives meters. The value is divided by 1000,
            // rounded to 2 places, and " KM" is appended.
            item.distanceText.setText(new StringBuilder().append(TransUtil.getRound(2, mLoc.distanceTo(offerLoc) / (double) 1000))
                    .append(" KM").toString());
        }
    }

    /**
     * Returns a fixed-size list of the three shared drawables, in the order list image, wallet
     * button, favorite button.
     */
    public List<Drawable> getListDrawable() {
        List<Drawable> list = Arrays.asList(listDrawable, addWalletDrawable, addFavoriteDrawable);
        return list;
    }

    public HashSet<OfferItem> getOfferItem() {
        return offerItems;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }


    public void setFavoriteMode() {
        isFavorite = true;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

}
