/*
 * Shows one store's detail page. onCreate reads "store-id" and "btn-hidden" from the extras, binds
 * the StoreInfoView, wraps the loading view in a LoadingHelper and sets a back-only custom action
 * bar. onPostCreate then fills the view: it inflates its layout, sizes the promotion and photo
 * areas from the screen width and, unless hidden, wires three badge buttons. Last, it creates a
 * StoreController for the id, raises the loading count and calls fetchDetail. The ApplyListener
 * set in onCreate is what links the view's loading state back to loadingIndicator, so onCreate
 * must run first, as the framework's call order ensures.
 */
package com.peltarel.mapsdk.fridaywallet;

import app.model2.LoadingHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.appcompat.widget.StoreMapClickListener;

import com.peltarel.mapsdk.view.StoreInfoView;
import com.pelvotec.R;

import storelocator.StoreController;
import storelocator.StoreInfoCallback;

import app.binding.LoadingListener;
import app.binding.PromotionClickListener;

import listener.ApplyListener;

public class StoreInfoActivity extends Activity {

  public StoreInfoView storeInfoView;
  /**
   * Counter-driven: each pending load raises count, and updateVisibility is called after every
   * change.
   */
  public LoadingHelper loadingIndicator;

  public String storeId;
  /**
   * Defaults to false, so the badge buttons are shown unless the extra asks otherwise.
   */
  public boolean btnHidden = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_info);

    Intent intent = getIntent();
    // Extras must be present; a null bundle would throw on the next line.
    Bundle bundle = intent.getExtras();

    this.storeId = bundle.getString("store-id");
    this.btnHidden = bundle.getBoolean("btn-hidden", false);

    this.storeInfoView = findViewById(R.id.store_info);
    this.loadingIndicator = new LoadingHelper((View) findViewById(R.id.loading));

    // onPostCreate casts the view's loading listener to ApplyListener and its owner to
    // StoreInfoActivity, so the listener set here must stay of that shape or the cast there fails.
    this.storeInfoView.setOnLoadingListener(new ApplyListener(this));
    // Payment and promotion selection callbacks are explicitly cleared on this screen.
    this.storeInfoView.setOnPaymentSelectListener(null);
    this.storeInfoView.setOnPromotionSelectListener(null);

    ActionBar actionBar = this.getActionBar();

    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayUseLogoEnabled(false);

    LayoutInflater inflater = getLayoutInflater();
    View actionBarLayoutView = inflater.inflate(R.layout.actionbar_detail, null);
    actionBar.setCustomView(actionBarLayoutView,
        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    Object parent = actionBarLayoutView.getParent();
    if (parent instanceof Toolbar) {
      Toolbar toolbar = (Toolbar) parent;
      toolbar.setContentInsetsAbsolute(0, 0);
    }
    View btnLeft = findViewById(R.id.btn_left);
    btnLeft.setOnClickListener(new StoreMapClickListener(this, 10));
  }

  @Override
  public final void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    StoreInfoView view = this.storeInfoView;
    String storeId = this.storeId;
    boolean btnHidden = this.btnHidden;
    view.setOrientation(LinearLayout.VERTICAL);
    view.setBackgroundColor(view.getResources().getColor(R.color.white));
    View.inflate(view.getContext(), R.layout.layout_store_info, view);
    DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
    // promotion banner: full width, one third as high
    view.promotionEmptyView = view.findViewById(R.id.promotion);
    ViewGroup.LayoutParams layoutParams = view.promotionEmptyView.getLayoutParams();
    layoutParams.width = displayMetrics.widthPixels;
    // Example: a 1080-pixel-wide screen gives a 360-pixel promotion banner and, below, a 540-pixel
    // photo area; integer division drops any remainder.
    layoutParams.height = layoutParams.width / 3;
    view.promotionEmptyView.setLayoutParams(layoutParams);
    view.promotionPager = view.findViewById(R.id.vpPromotion);
    view.promotionIndicatorContainer = view.findViewById(R.id.layoutPromotionVpIndicator);
    view.promotionLabelView = view.findViewById(R.id.detail_promotion_title);
    view.promotionFooterView = view.findViewById(R.id.detail_promotion_bottom);
    view.nameView = view.findViewById(R.id.tvTitle);
    view.hoursView = view.findViewById(R.id.tvBizDuration);
    view.paymentContainer = view.findViewById(R.id.fblPayment);
    view.linkView = view.findViewById(R.id.tvAddress);
    view.linkIconView = view.findViewById(R.id.imgStoreMap);
    view.extraLinkView = view.findViewById(R.id.tvPhone);
    view.noteView = view.findViewById(R.id.tvStoreIntroContent);
    // photo area: full width, half as high
    view.photoEmptyView = view.findViewById(R.id.photo);
    ViewGroup.LayoutParams photoLayoutParams = view.photoEmptyView.getLayoutParams();
    photoLayoutParams.width = displayMetrics.widthPixels;
    photoLayoutParams.height = photoLayoutParams.width / 2;
    view.photoEmptyView.setLayoutParams(photoLayoutParams);
    view.photoPager = view.findViewById(R.id.vpPhoto);
    view.photoIndicatorContainer = view.findViewById(R.id.layoutPhotoVpIndicator);
    // When the buttons are hidden they are never looked up, so those fields stay null; code in the
    // view must check badgesDisabled before using them.
    view.badgesDisabled = btnHidden;
    if (!btnHidden) {
      view.ftsBadgeView = view.findViewById(R.id.btnShowCode);
      view.bksBadgeView = view.findViewById(R.id.btnScanCode);
      view.idcBadgeView = view.findViewById(R.id.btnInduction);
      view.ftsBadgeView.setOnClickListener(new PromotionClickListener(view, 0));
      // Each badge gets its own PromotionClickListener mode (0, 1, 2) and starts disabled together
      // with its child views.
      StoreInfoView.setEnabledRecursive(view.ftsBadgeView, false);
      view.bksBadgeView.setOnClickListener(new PromotionClickListener(view, 1));
      StoreInfoView.setEnabledRecursive(view.bksBadgeView, false);
      view.idcBadgeView.setOnClickListener(new PromotionClickListener(view, 2));
      StoreInfoView.setEnabledRecursive(view.idcBadgeView, false);
    } else {
      // With buttons hidden the whole btn_panel_payments panel is removed from layout, not just
      // left blank.
      view.findViewById(R.id.btn_panel_payments).setVisibility(View.GONE);
    }
    view.getContext();
    view.controller = new StoreController(storeId);
    // The callback is attached before fetchDetail so no result can arrive without a listener.
    view.controller.listener = new StoreInfoCallback(view, 1);
    LoadingListener loadingListener = view.loadingListener;
    // The loading count is raised only when a loading listener exists; with none, the fetch runs
    // without touching the indicator.
    if (loadingListener != null) {
      LoadingHelper helper = ((StoreInfoActivity) ((ApplyListener) loadingListener).owner).loadingIndicator;
      helper.count++;
      helper.updateVisibility();
    }
    view.controller.fetchDetail();
  }
}
