/*
 * Binds saved Wallet entries to OfferItem rows. Each row is marked as usable, used, expired, out
 * of redemptions or off sale, and shows the entry's type and distance from the device.
 * createRowView hides the offer option buttons and wires click and long-click handlers that read
 * the Wallet from the row's tag. fillRowView sets that tag along with the image, texts, status and
 * distance. Status is chosen in fillRowView and may then be overridden by setNotSale.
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
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class WalletAdapter extends ObjectAdapter<Wallet> {

    public interface AdapterListener {
        void onItemClick(Wallet wallet);

        void onItemLongClick(Wallet wallet);
    }

    /**
     * Read on each fill. While it is null or not initialized, rows keep the placeholder image.
     */
    ImageLoader imageLoader;
    AdapterListener listener;
    boolean isDeleteMode = false;
    boolean isShowMission = false;
    GpsManager gpsManager;
    private Drawable listDrawable;
    private Drawable alreadyDrawable;
    private Drawable downDrawable;
    private Drawable exprieDrawable;
    private Drawable zeroDrawable;

    public WalletAdapter(Context context, List<Wallet> dataList) {
        super(context, dataList);
        gpsManager = Model.getInstance().getGpsManager(context);
        listDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_img_list);
        alreadyDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_already);
        downDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_down);
        exprieDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_expired);
        zeroDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_zero);
    }

    /**
     * Overrides the status already chosen. Zero or fewer remaining redemptions shows the zero
     * drawable, and an offer active value of "false" then shows the not-sale drawable, so off sale
     * wins when both apply. Either case hides the distance and shows the unusable image; otherwise
     * the row stays as fillRowView set it.
     */
    private void setNotSale(Wallet wallet, OfferItem item) {
        if(wallet.getRedemptionsRemaining() <= 0){
            item.walletStatusView.setBackgroundDrawable(zeroDrawable);
            item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_no_num));
            item.unUseWalletImage.setVisibility(View.VISIBLE);
            item.distanceLayout.setVisibility(View.GONE);
        }
        if (wallet.getOfferActive().equals("false")) {
            item.walletStatusView.setBackgroundDrawable(downDrawable);
            item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_not_sale));
            item.unUseWalletImage.setVisibility(View.VISIBLE);
            item.distanceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View createRowView(int position, Wallet object) {
        OfferItem item = new OfferItem(context);
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        item.rightOfferOptionLayout.setVisibility(View.GONE);
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((Wallet) v.getTag());
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick((Wallet) view.getTag());
                }
                // Returning true consumes the long press, so the row's click handler does not also
                // fire.
                return true;
            }
        });
        return item;
    }

    @Override
    public void fillRowView(int position, View rowView, final Wallet object) {
        final OfferItem item = (OfferItem) rowView;
        ImageView imageView = item.offerImage;
        // The placeholder is set first, so a reused row does not keep the previous wallet's image
        // when no initialized loader is set.
        imageView.setImageDrawable(listDrawable);
        if (imageLoader != null) {
            if (imageLoader.isInited()) {
                imageLoader.displayImage(object.getOriImage(), imageView);
            }
        }
        item.offerDesText.setText(object.getDetail());
        item.offerNameText.setText(object.getOfferName());
        item.setTag(object);
        item.offerImageLayout.setTag(object);
        // 1 = already used, 2 = expired, 0 = usable
        int type = 0;
        // A redemption status of 2 means used and skips the expiry check. Otherwise the row is
        // expired when TransUtil.calculateDays returns exactly the out-of-deadline text for the
        // expiration time.
        if (object.getRedemptionStatus() == 2) {
            type = 1;
        } else {
            long dateLong = object.getExpiration().longValue();
            String dateDesc = TransUtil.calculateDays(context, dateLong);
            String overDate = context.getString(R.string.qbon_wallet_detail_out_deadline);
            if (dateDesc.equals(overDate)) {
                type = 2;
            }
        }
        // Used rows skip setNotSale, so used always wins, while expired and usable rows can still
        // become zero-remaining or off sale. Example: status 1, not expired, 0 remaining, active
        // "true" goes to the default case and then shows the zero drawable with the distance
        // hidden.
        switch (type) {
            case 1:
                item.walletStatusView.setBackgroundDrawable(alreadyDrawable);
                item.walletStatusText.setText(context.getString(R.string.qbon_offer_used_text));
                item.unUseWalletImage.setVisibility(View.VISIBLE);
                item.distanceLayout.setVisibility(View.GONE);
                break;
            case 2:
                item.walletStatusView.setBackgroundDrawable(exprieDrawable);
                item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_out_date));
                item.unUseWalletImage.setVisibility(View.VISIBLE);
                item.distanceLayout.setVisibility(View.GONE);
                setNotSale(object, item);
                break;

            default:
                item.walletStatusView.setBackgroundDrawable(alreadyDrawable);
                item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_offer));
                // Sets the image and distance visibility explicitly, since an earlier fill of a
                // reused row may have changed them.
                item.unUseWalletImage.setVisibility(View.GONE);
                item.distanceLayout.setVisibility(View.VISIBLE);
                setNotSale(object, item);
                break;
        }
        //show offer type 
        if (object.getOfferType().toLowerCase().equals("coupon")) {
            item.typeView.setBackgroundResource(R.drawable.qbon_list_tag_coupon);
            item.typeText.setText(context.getString(R.string.qbon_detail_offer_title));
        } else if (object.getOfferType().toLowerCase().equals("voucher")) {
            item.typeView.setBackgroundResource(R.drawable.qbon_list_tag_voucher);
            item.typeText.setText(context.getString(R.string.qbon_detail_voucher_title));
        }
        //set distance
        Location mLoc = gpsManager.getLocation();
        // The distance is computed even when an unusable status has hidden distanceLayout. Without
        // a location fix, the previous text stays.
        if (mLoc != null) {
            Location offerLoc = new Location("");
            offerLoc.setLatitude(object.getLatitude());
            offerLoc.setLongitude(object.getLongitude());
            // Meters from distanceTo are divided by 1000 and rounded to 2
            // places.
            item.distanceText.setText(new StringBuilder().append(TransUtil.getRound(2, mLoc.distanceTo(offerLoc) / (double) 1000))
                    .append(" KM").toString());
        }
    }

    /**
     * Returns a fixed-size list of the five shared drawables: list image, used, off sale, expired,
     * zero remaining.
     */
    public List<Drawable> getListDrawable() {
        List<Drawable> list = Arrays.asList(listDrawable, alreadyDrawable,
                downDrawable, exprieDrawable, zeroDrawable);
        return list;
    }


    /**
     * Returns the flag last given to setShowMissionType, false by default.
     */
    public boolean getShowMissionType() {
        return isShowMission;
    }


    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setShowMissionType(boolean isShowMission) {
        this.isShowMission = isShowMission;
    }
}
