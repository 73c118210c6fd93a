package app.binding;

import android.view.View;

import app.model.Tag;

import com.peltarel.mapsdk.view.StoreInfoView;

/**
 * The store detail's taps: kinds 0-2 its payment buttons (show code, scan code, induction), kind 3 a
 * promotion page (with its promotion). The detail screen's select listeners are set to none
 * (StoreInfoActivity), so a tap ends here.
 */
public final class PromotionClickListener implements View.OnClickListener {
    public final StoreInfoView view;
    public final Tag promotion;
    public final int kind;

    public PromotionClickListener(StoreInfoView view, int kind) {
        this.view = view;
        this.promotion = null;
        this.kind = kind;
    }

    public PromotionClickListener(StoreInfoView view, Tag promotion) {
        this.view = view;
        this.promotion = promotion;
        this.kind = 3;
    }

    @Override
    public void onClick(View clicked) {
    }
}
