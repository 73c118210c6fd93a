/*
 * Shows one store's details from a Config inside this LinearLayout. The text lines come first,
 * then a row of payment-method chips that can also switch on three badge views, then up to two
 * tappable link lines and a note. Last come two swipeable pagers, promotions and then photos, each
 * with a row of dot indicators. The child view fields are public and are never assigned in this
 * class, so they must be set before bindData runs setData. Taps and page changes are handed to
 * InfoClickListener, PromotionClickListener and PageChangeListener. Each of these gets this view,
 * and a 0 or 1 selector tells apart which link or pager fired. Badge matching looks up the
 * payment-method tree held by the ImageLoader singleton.
 */
package com.peltarel.mapsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelvotec.R;
import com.google.android.flexbox.FlexboxLayout;

import app.filter.ViewListPagerAdapter;

import app.barcode.ImageLoader;

import storelocator.StoreController;

import java.util.ArrayList;

import app.model.Section;
import app.model.Config;
import app.model.Tag;

import app.binding.PromotionClickListener;
import app.binding.PageChangeListener;
import app.binding.InfoClickListener;
import app.binding.LoadingListener;
import app.binding.PaymentSelectListener;
import app.binding.PromotionSelectListener;

public class StoreInfoView extends LinearLayout {

    public static final int DEFAULT_STATE = 0;

    public TextView nameView;
    public TextView hoursView;
    public TextView linkView;
    public TextView extraLinkView;
    public TextView noteView;
    public ImageView linkIconView;

    public FlexboxLayout paymentContainer;
    public View ftsBadgeView;
    public View bksBadgeView;
    public View idcBadgeView;

    public ViewPager photoPager;
    public View photoEmptyView;
    public ViewGroup photoIndicatorContainer;

    public View promotionLabelView;
    public View promotionFooterView;
    public ViewPager promotionPager;
    public View promotionEmptyView;
    public ViewGroup promotionIndicatorContainer;

    public LoadingListener loadingListener;

    public StoreController controller;

    /**
     * Both start at -1, which lies outside every valid page index 0..n-1 of the pagers.
     */
    public int selectedPhotoIndex = -1;
    public int selectedPromotionIndex = -1;

    /**
     * When true, setPayment still adds every payment chip but leaves all three badge views as they
     * are; it has to be set before bindData to have any effect.
     */
    public boolean badgesDisabled = false;

    public StoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static entry point that fills the whole view from one Config; every child view field must
     * already be assigned or setData throws NullPointerException.
     */
    public static void bindData(StoreInfoView view, Config data) {
        view.setData(data);
    }

    /**
     * Steps run in a fixed order: plain texts, payments, the two optional links, the note, then
     * promotions before photos; data.sections must be non-null because setPayment reads its
     * length.
     */
    private void setData(Config data) {
        nameView.setText(data.id);
        hoursView.setText(data.url);
        setPayment(data.sections);
        // TextUtils.isEmpty treats null and "" alike, so a missing description hides the link and
        // its icon with INVISIBLE, which keeps their layout space, and attaches no click listener.
        if (!TextUtils.isEmpty(data.description)) {
            linkView.setText(data.description);
            // One listener instance serves both the text and the icon, so tapping either reports
            // selector 0; the extra link below uses selector 1.
            InfoClickListener infoClickListener = new InfoClickListener(this, data, 0);
            linkView.setOnClickListener(infoClickListener);
            linkIconView.setOnClickListener(infoClickListener);
        } else {
            linkView.setVisibility(INVISIBLE);
            linkIconView.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(data.key)) {
            extraLinkView.setText(data.key);
            extraLinkView.setOnClickListener(new InfoClickListener(this, data, 1));
        } else {
            extraLinkView.setVisibility(INVISIBLE);
        }
        noteView.setText(data.label);
        setPromotionViewPager(data.items);
        setPhotoViewPager(data.tags);
    }

    /**
     * Each entry becomes its own TextView chip appended to paymentContainer: for values A, B, C
     * the chips read "✔ A ｜ ", "✔ B ｜ " and "✔ C", since only the last index omits the separator.
     * A null value throws NullPointerException at toString.
     */
    private void setPayment(Section[] payments) {
        for (int i = 0; i < payments.length; i++) {
            TextView paymentView = new TextView(getContext());
            paymentView.setTextAppearance(getContext(), R.style.DetailPayment);
            paymentView.setText("✔ " + payments[i].value.toString() + (i == payments.length - 1 ? "" : " ｜ "));
            paymentContainer.addView(paymentView);

            // The branches are tried in the order BKS, FTS, IDC and the first match wins, so an
            // entry counts toward at most one badge; badges are only ever switched on here, never
            // off.
            if (!badgesDisabled) {
                if (isSameOrChildOf(payments[i].name, "BKS")) {
                    String ss = payments[i].name;
                    setEnabledRecursive(bksBadgeView, true);
                } else if (isSameOrChildOf(payments[i].name, "FTS")) {
                    String ss = payments[i].name;
                    setEnabledRecursive(ftsBadgeView, true);
                } else if (isSameOrChildOf(payments[i].name, "IDC")) {
                    String ss = payments[i].name;
                    // The isEnabled guard skips walking the badge subtree when it is already on;
                    // the end state is the same either way.
                    if (!idcBadgeView.isEnabled()) {
                        setEnabledRecursive(idcBadgeView, true);
                    }
                }
            }

        }
    }

    /**
     * Sets the flag on root first and then descends depth-first into every child, so a whole badge
     * layout greys out or lights up together; a view that is not a ViewGroup ends the recursion.
     */
    public static void setEnabledRecursive(View root, boolean enabled) {
        root.setEnabled(enabled);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    public static boolean isSameOrChildOf(String paymentId, String payment) { // 判斷 child 是否 parent 的子類
        // Argument roles: paymentId is the candidate and payment is the parent name; a null or
        // empty value on either side yields false.
        if (TextUtils.isEmpty(paymentId) || TextUtils.isEmpty(payment)) {
            return false;
        }
        if (paymentId.equals(payment)) {
            return true;
        }
        // Only one level is searched: a top-level section whose name equals payment matches when
        // any direct entry has the name paymentId. For example, parent "BKS" with entries "BKS_A"
        // and "BKS_B" matches "BKS_B" but not a grandchild under "BKS_A". Entries must be Section
        // objects or the cast throws ClassCastException.
        for (Section section : (ArrayList<Section>) ImageLoader.getInstance().getPaymentMethods()) {
            if (payment.equals(section.name)) {
                // A section with no entries cannot contain the child, so it is skipped rather than
                // iterated.
                if (section.entries == null || section.entries.size() <= 0) {
                    continue;
                }
                for (Object child : section.entries) {
                    if (paymentId.equals(((Section) child).name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void setPhotoViewPager(String[] photos) {
        // With no photos, only photoEmptyView is set to GONE and the method returns, leaving the
        // pager without an adapter and the indicator row untouched.
        if (photos == null || photos.length == 0) {
            photoEmptyView.setVisibility(View.GONE);
            return;
        }
        ArrayList<View> views = new ArrayList<View>();
        for (String photo : photos) {
            // Each page starts with a centred placeholder logo on the white_three background
            // before loadImage is handed the photo string.
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(getResources().getColor(R.color.white_three));
            imageView.setImageResource(R.drawable.icon_logo_city);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.getInstance().loadImage(imageView, photo);
            views.add(imageView);
        }
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        photoPager.setAdapter(adapter);
        // ViewPager keeps up to three pages on each side of the current one attached, so
        // neighbouring images are retained between swipes.
        photoPager.setOffscreenPageLimit(3);
        // A single page gets no indicator row; otherwise one dot per page is built, with dot 0
        // selected to match the pager's starting page 0.
        if (views.size() == 1) {
            photoIndicatorContainer.setVisibility(View.GONE);
        } else {
            ImageView[] imageViews = new ImageView[views.size()];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < views.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageViews[i] = imageView;
                if (i == 0) {
                    imageView.setImageResource(R.drawable.detail_vp_indicator_circle_selected);
                } else {
                    imageView.setImageResource(R.drawable.detail_vp_indicator_circle_unselected);
                }
                photoIndicatorContainer.addView(imageViews[i], params);
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.detail_vp_indicator_margin), 0, 0, 0);
            }
            // The listener gets the dot array to update and selector 1, which marks this as the
            // photo pager; the promotion pager passes 0.
            photoPager.setOnPageChangeListener(new PageChangeListener(this, imageViews, 1));
        }
    }

    private void setPromotionViewPager(Tag[] promotions) {
        // With no promotions, the empty view is hidden together with the section label and footer,
        // so the whole promotion block disappears.
        if (promotions == null || promotions.length == 0) {
            promotionEmptyView.setVisibility(View.GONE);
            promotionLabelView.setVisibility(View.GONE);
            promotionFooterView.setVisibility(View.GONE);
            return;
        }
        ArrayList<View> views = new ArrayList<View>();
        for (Tag promotion : promotions) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(getResources().getColor(R.color.white_three));
            imageView.setImageResource(R.drawable.icon_logo_white);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Every page, even one without an image, gets a click listener bound to its own Tag.
            imageView.setOnClickListener(new PromotionClickListener(this, promotion));
            // A null label leaves the placeholder logo in place because loadImage is not called.
            if (promotion.label != null) {
                ImageLoader.getInstance().loadImage(imageView, promotion.label);
            }
            views.add(imageView);
        }
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        promotionPager.setAdapter(adapter);
        promotionPager.setOffscreenPageLimit(3);
        if (views.size() == 1) {
            promotionIndicatorContainer.setVisibility(View.GONE);
        } else {
            ImageView[] imageViews = new ImageView[views.size()];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < views.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageViews[i] = imageView;
                if (i == 0) {
                    imageView.setImageResource(R.drawable.detail_vp_indicator_circle_selected);
                } else {
                    imageView.setImageResource(R.drawable.detail_vp_indicator_circle_unselected);
                }
                promotionIndicatorContainer.addView(imageViews[i], params);
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.detail_vp_indicator_margin), 0, 0, 0);
            }
            promotionPager.setOnPageChangeListener(new PageChangeListener(this, imageViews, 0));
        }
    }

    public StoreController getController() {
        return controller;
    }

    /**
     * Only stores the listener in the public loadingListener field; nothing in this class calls
     * it.
     */
    public void setOnLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnPromotionSelectListener(PromotionSelectListener listener) {
    }

    public void setOnPaymentSelectListener(PaymentSelectListener listener) {
    }
}
