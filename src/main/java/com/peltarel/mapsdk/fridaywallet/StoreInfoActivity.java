package com.peltarel.mapsdk.fridaywallet;

import loading.LoadingHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.appcompat.widget.c_2;

import com.peltarel.mapsdk.view.StoreInfoView;
import com.pelvotec.R;

import store.StoreController;
import store.StoreInfoCallback;

import app.binding.LoadingListener;
import app.binding.PromotionClickListener;

import listener.ApplyListener;

/**
 * Shows one store's details and loading state. The store id and the flag that hides the payment
 * buttons are passed as intent extras.
 */
public class StoreInfoActivity extends Activity {

  public StoreInfoView storeInfoView;
  public LoadingHelper loadingIndicator;

  public String storeId;
  public boolean btnHidden = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_info);

    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();

    // Extras must be present, or getExtras returns null and this line throws.
    this.storeId = bundle.getString("store-id");
    this.btnHidden = bundle.getBoolean("btn-hidden", false);

    this.storeInfoView = findViewById(R.id.store_info);
    this.loadingIndicator = new LoadingHelper(findViewById(R.id.loading));

    // Registered before onPostCreate starts loading, so the pending count below gets incremented.
    this.storeInfoView.setOnLoadingListener(new ApplyListener(this));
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
        new ActionBar.LayoutParams(-1, -1));
    Object parent = actionBarLayoutView.getParent();
    if (parent instanceof Toolbar) {
      Toolbar toolbar = (Toolbar) parent;
      toolbar.setContentInsetsAbsolute(0, 0);
    }
    View btnLeft = findViewById(R.id.btn_left);
    btnLeft.setOnClickListener(new c_2(this, 10));
  }

  /**
   * The view is built here rather than in onCreate, after all fields from the intent are set.
   */
  @Override
  public final void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    StoreInfoView view = this.storeInfoView;
    String storeId = this.storeId;
    boolean btnHidden = this.btnHidden;
    view.setOrientation(1);
    view.setBackgroundColor(view.getResources().getColor(R.color.white));
    View.inflate(view.getContext(), R.layout.layout_store_info, view);
    DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
    // promotion banner: full width, one third as high
    view.promotionView = view.findViewById(R.id.promotion);
    ViewGroup.LayoutParams layoutParams = view.promotionView.getLayoutParams();
    layoutParams.width = displayMetrics.widthPixels;
    // Width is the screen width in pixels; for example, 1080 gives a height of 360. Integer
    // division drops any remainder.
    layoutParams.height = layoutParams.width / 3;
    view.promotionView.setLayoutParams(layoutParams);
    view.promotionPager = view.findViewById(R.id.vpPromotion);
    view.promotionIndicator = view.findViewById(R.id.layoutPromotionVpIndicator);
    view.promotionTitle = view.findViewById(R.id.detail_promotion_title);
    view.promotionBottom = view.findViewById(R.id.detail_promotion_bottom);
    view.titleText = view.findViewById(R.id.tvTitle);
    view.bizDurationText = view.findViewById(R.id.tvBizDuration);
    view.paymentLayout = view.findViewById(R.id.fblPayment);
    view.addressText = view.findViewById(R.id.tvAddress);
    view.storeMapImage = view.findViewById(R.id.imgStoreMap);
    view.phoneText = view.findViewById(R.id.tvPhone);
    view.introText = view.findViewById(R.id.tvStoreIntroContent);
    // photo area: full width, half as high
    view.photoView = view.findViewById(R.id.photo);
    ViewGroup.LayoutParams photoLayoutParams = view.photoView.getLayoutParams();
    photoLayoutParams.width = displayMetrics.widthPixels;
    // For example, 1080 pixels wide gives a height of 540.
    photoLayoutParams.height = photoLayoutParams.width / 2;
    view.photoView.setLayoutParams(photoLayoutParams);
    view.photoPager = view.findViewById(R.id.vpPhoto);
    view.photoIndicator = view.findViewById(R.id.layoutPhotoVpIndicator);
    // When the buttons are hidden they are never looked up, so those fields stay null; code in the
    // view must check buttonsHidden before using them.
    view.buttonsHidden = btnHidden;
    if (!btnHidden) {
      view.showCodeButton = view.findViewById(R.id.btnShowCode);
      view.scanCodeButton = view.findViewById(R.id.btnScanCode);
      view.inductionButton = view.findViewById(R.id.btnInduction);
      view.showCodeButton.setOnClickListener(new PromotionClickListener(view, 0));
      // The buttons start disabled; nothing in this method enables them.
      StoreInfoView.setButtonEnabled(view.showCodeButton, false);
      view.scanCodeButton.setOnClickListener(new PromotionClickListener(view, 1));
      StoreInfoView.setButtonEnabled(view.scanCodeButton, false);
      view.inductionButton.setOnClickListener(new PromotionClickListener(view, 2));
      StoreInfoView.setButtonEnabled(view.inductionButton, false);
    } else {
      view.findViewById(R.id.btn_panel_payments).setVisibility(View.GONE);
    }
    view.getContext();
    view.storeController = new StoreController(storeId);
    view.storeController.callback = new StoreInfoCallback(view, 1);
    LoadingListener loadingListener = view.loadingListener;
    if (loadingListener != null) {
      // Assumes the loading listener is an ApplyListener owned by a StoreInfoActivity, as set in
      // onCreate; any other listener type makes this cast fail.
      LoadingHelper helper = ((StoreInfoActivity) ((ApplyListener) loadingListener).owner).loadingIndicator;
      // Counts one pending load before load starts, so the indicator shows during the request.
      helper.pendingCount++;
      helper.refresh();
    }
    view.storeController.load();
  }
}
