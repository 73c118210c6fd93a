/*
 * Shows the offer list screen: a list of offers with a banner carousel in its search header, and a
 * second carousel in the empty view. BaseFragment hooks build the layout (setLayout), gather
 * shared services and search parameters (init, initOfferParams) and wire the close and search
 * buttons (setListener). onCreate then binds the list manager, asks about GPS before loading
 * offers, and requests banners. Offers come from a cached SpInfo copy or a fresh request through
 * OfferListManager. offerParams is shared with the fragments opened from here and carries the
 * needRefresh flag that onPageVisible checks when the page returns.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.ViewPagerAdapter;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.gcm.C2DMRegistration;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Banner;
import com.teltatro.qbonsdk.solomo.data.BannerListResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.BannerParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.JSONConverter;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.BannerView;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.OfferListLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;

public class OfferListFragment extends BaseFragment {
    /**
     * Built in setLayout and set to null at the end of onDestroy, so every callback that reaches
     * into it must run while the fragment is alive.
     */
    OfferListLayout offerLayout;

    /**
     * offer params
     */
    OfferParams offerParams;

    /**
     * arraylist
     */
    private ArrayList<Offer> offerList = new ArrayList<Offer>();

    /**
     * list manager
     */
    private OfferListManager listManager;

    /**
     * gps manager.
     */
    GpsManager gpsManager;

    /**
     * solomo
     */
    Solomo solomo;

    /**
     * image loader
     */
    private ImageLoader imageLoader;

    /**
     * Holds whichever adapter getBannerAdapter built last; each call builds a new one and returns
     * it.
     */
    private ViewPagerAdapter bannerAdapter;

    @Override
    public ViewGroup getLayout() {
        return offerLayout;
    }

    @Override
    protected void setLayout() {
	offerLayout = new OfferListLayout(getActivity());

	ViewUtil.setMenuLayout(this, offerLayout.menuLayout);

	// The search layout, which holds one of the two banner carousels, becomes the list's header so
	// it scrolls with the offers.
	offerLayout.offerListView.addHeaderView(offerLayout.searchLayout);
    }

    @Override
    protected void init() {
	m.setCurrentMenu(2);

	// Stops any manager left from an earlier init before a new one is taken from m.
	if (gpsManager != null) {
	    gpsManager.stop();
	    gpsManager = null;
	}

	// Must be assigned before initOfferParams, which reads the current location from it when no
	// parameters were passed in.
	gpsManager = m.getGpsManager(activity);

	solomo = m.getSolomo(getActivity());

	initOfferParams();

	// The final true argument is also passed by the add-wallet and add-favorite clicks in
	// setListManager.
	listManager = new OfferListManager(activity, this, offerParams,
		offerList, solomo, true);

	imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Uses listManager, gpsManager and solomo, which only init assigns, so init has to have run
	// before this body; banners load on their own path, independent of the offer request started
	// by checkOpenGps.
	setListManager();
	checkOpenGps();
	getBanner();
    }

    private void getBanner() {
	solomo.getBannerList(new ApiHandler(activity, this) {
	    @Override
	    public void onSuccess(String result) {
		BannerListResponse bannerListResponse;
		bannerListResponse = ParserTool.parse(
			new BannerParser(), result).getParserObject();

		// Each pager gets its own adapter from a separate getBannerAdapter call, because every
		// call makes new ImageViews and a view can sit in only one parent.
		offerLayout.emptyView.bannerView.bannerPager
			.setAdapter(getBannerAdapter(bannerListResponse.getItems()));
		offerLayout.searchLayout.bannerView.bannerPager
			.setAdapter(getBannerAdapter(bannerListResponse.getItems()));

		// Right arrows are shown only when there is more than one banner; with one banner there is
		// nowhere to move.
		if (bannerListResponse.getItems().size() > 1) {
		    offerLayout.emptyView.bannerView.rightLayout
			    .setVisibility(View.VISIBLE);
		    offerLayout.searchLayout.bannerView.rightLayout
			    .setVisibility(View.VISIBLE);
		}

		// The listener type picks the carousel: 0 is the empty view's, 1 the search header's.
		offerLayout.emptyView.bannerView.bannerPager
			.setOnPageChangeListener(getPageChangeListener(0));

		offerLayout.searchLayout.bannerView.bannerPager
			.setOnPageChangeListener(getPageChangeListener(1));

		// Arrow types 0 and 1 move the empty view's carousel back and forward; 2 and 3 do the same
		// for the header carousel.
		offerLayout.emptyView.bannerView.leftLayout
			.setOnClickListener(getArrowListener(0));

		offerLayout.emptyView.bannerView.rightLayout
			.setOnClickListener(getArrowListener(1));

		offerLayout.searchLayout.bannerView.leftLayout
			.setOnClickListener(getArrowListener(2));

		offerLayout.searchLayout.bannerView.rightLayout
			.setOnClickListener(getArrowListener(3));
	    }

	    // A failed banner response leaves both carousels without adapters, which onDestroy's
	    // cleanup then meets inside its try block.
	    @Override
	    public void onFail(SolomoResponse response) {
	    }

	    @Override
	    public void onConnectFail(String eCode, String eMessage) {
		Hlog.v("banner exception ::" + eMessage);
	    }
	});
    }

    /**
     * The true argument makes the pager scroll smoothly to the target page.
     */
    final void changeBanner(final ViewPager bannerPager, final int tigetNum) {
	if (bannerPager != null)
	    bannerPager.setCurrentItem(tigetNum, true);
    }

    final OnClickListener getArrowListener(final int type) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		int num = 0;

		    BannerView bView = null;
		    switch (type) {
		    case 0:
			bView = offerLayout.emptyView.bannerView;
			// The target is one page before or after the current one; for example, from page 0
			// case 0 asks for page -1.
			num = bView.bannerPager.getCurrentItem() - 1;
			break;
		    case 1:
			bView = offerLayout.emptyView.bannerView;
			num = bView.bannerPager.getCurrentItem() + 1;
			break;
		    case 2:
			bView = offerLayout.searchLayout.bannerView;
			num = bView.bannerPager.getCurrentItem() - 1;
			break;
		    case 3:
			bView = offerLayout.searchLayout.bannerView;
			num = bView.bannerPager.getCurrentItem() + 1;
			break;
		    }
		changeBanner(bView.bannerPager, num);
	    }
	};

    }

    final OnPageChangeListener getPageChangeListener(final int type) {
	return new OnPageChangeListener() {
	    @Override
	    public void onPageScrollStateChanged(int arg0) {
	    }

	    @Override
	    public void onPageScrolled(int arg0, float arg1, int arg2) {
	    }

	    // Shows or hides the arrows at the ends; with three banners, page 0 hides the left arrow,
	    // page 2 hides the right one, and page 1 shows both.
	    @Override
	    public void onPageSelected(int position) {
		int size;

		BannerView bView;
		if (type == 0) {
		    bView = offerLayout.emptyView.bannerView;
		    // The page count comes from the adapter attached in getBanner's success callback.
		    size = offerLayout.emptyView.bannerView.bannerPager
			    .getAdapter().getCount();
		} else {
		    bView = offerLayout.searchLayout.bannerView;
		    size = offerLayout.searchLayout.bannerView.bannerPager
			    .getAdapter().getCount();
		}

		if (position == 0) {
		    bView.leftLayout.setVisibility(View.GONE);
		    bView.rightLayout.setVisibility(View.VISIBLE);
		} else if (position == size - 1) {
		    bView.leftLayout.setVisibility(View.VISIBLE);
		    bView.rightLayout.setVisibility(View.GONE);
		} else {
		    bView.leftLayout.setVisibility(View.VISIBLE);
		    bView.rightLayout.setVisibility(View.VISIBLE);
		}
	    }
	};

    }

    final ViewPagerAdapter getBannerAdapter(final ArrayList<Banner> bannerList) {

	final ArrayList<View> views = new ArrayList<View>();

	for (final Banner banner : bannerList) {
	    final ImageView view = new ImageView(this.activity);
	    // No image is requested when the banner has no original image URL, so the view stays blank
	    // but remains clickable.
	    if (!SolomoUtil.isNull(banner.getOriImage()))
		imageLoader.displayImage(banner.getOriImage(), view);
	    // The banner is stored as the view's tag, and the click listener below also captures it.
	    view.setTag(banner);

	    views.add(view);

	    view.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    // The banner type decides the click: "1" does nothing, "2" opens its URL in a viewer,
		    // "3" searches its categories, and "4" searches its keyword.
		    if (banner.getBannerType().equals("1")) {
		    } else if (banner.getBannerType().equals("2")) {
			if (!SolomoUtil.isNull(banner.getBannerUrl())) {
			    Uri uri = Uri.parse(banner.getBannerUrl());
			    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			    getActivity().startActivity(intent);
			}
		    } else if (banner.getBannerType().equals("3")) {
			ArrayList<Long> lst = new ArrayList<Long>();
			try {
			    // Category ids arrive as one comma-separated string; parsing stops at the first
			    // bad entry, so "5,x,7" leaves only 5 in the list.
			    String[] ids = banner.getCategoryId().split(",");

			    for (String idstr : ids)
				lst.add(Long.valueOf(idstr));
			} catch (Exception e) {
			    e.printStackTrace();
			}

			// Works on a clone, so changing categories, range and keyword for the banner search
			// leaves this list's own offerParams untouched.
			OfferParams deepParams = offerParams.clone();

			deepParams.setCategoryIds(lst);
			deepParams.setBannerSearch(true);
			// The search range is reset to Const.OFFER_SEARCH_RANGE, converted from km to miles,
			// whatever range the list was using.
			deepParams.setSearchRange(SolomoUtil
				.kmToMile(Const.OFFER_SEARCH_RANGE));
			deepParams.setBannerKeyword(
				banner.getKeyword());
			deepParams.setNeedRefresh(true);

			OfferFliterSearchFragment offerFliterSearchFragment = new OfferFliterSearchFragment();

			offerFliterSearchFragment.getFragmantData().put(
				"offer_params", deepParams);
			fragmentState.onChange(OfferListFragment.this,
				offerFliterSearchFragment);

		    } else if (banner.getBannerType().equals("4")) {

			OfferParams deepParams = offerParams.clone();

			deepParams.setBannerSearch(true);
			deepParams.setKeyword(banner.getKeyword());
			deepParams.setNeedRefresh(true);
			deepParams.setBannerKeyword(
				banner.getKeyword());
			deepParams.setSearchRange(SolomoUtil
				.kmToMile(Const.OFFER_SEARCH_RANGE));

			OfferFliterSearchFragment offerFliterSearchFragment = new OfferFliterSearchFragment();

			offerFliterSearchFragment.getFragmantData().put(
				"offer_params", deepParams);
			fragmentState.onChange(OfferListFragment.this,
				offerFliterSearchFragment);
		    }
		}
	    });

	    bannerAdapter = new ViewPagerAdapter(views);
	}

	return bannerAdapter;
    }

    final void getOfferArray(boolean isFilterCached) {
	// Chooses between showing the offers saved in SpInfo and fetching new ones; the cached copy is
	// used only when it is non-empty and younger than the limit below.
	SpInfo sm = new SpInfo(this.activity);
	ArrayList<Offer> tmpArray;

	Long sysTime = System.currentTimeMillis();
	Long timeStamp = 0L;
	boolean needRefresh = true;

	try {
	    // Example: if the saved time is 1,000,000 ms old the cache is fresh; if it is 2,000,000 ms
	    // old it is stale.
	    timeStamp = sm.getLong("qbon_offerlist_time");

	    // cached list counts as stale after 30 minutes
	    if (sysTime - timeStamp > 1800000L)
		needRefresh = true;
	    else
		needRefresh = false;

	    tmpArray = JSONConverter.toList(
		    new JSONArray(sm.getString(SpInfo.KEY_STRING_OFFERLIST_TEMP)),
		    Offer.class);

	} catch (Exception e) {
	    e.printStackTrace();
	    tmpArray = new ArrayList<Offer>();
	}

	if (tmpArray.size() == 0) {
	    listManager.refreshOfferData(isFilterCached);
	} else {
	    if (needRefresh) {
		listManager.refreshOfferData(isFilterCached);
		// The timestamp is written only on this branch, after a stale non-empty cache, not when an
		// empty cache triggers the request.
		sm.putLong("qbon_offerlist_time",
			System.currentTimeMillis());
	    } else {
		listManager.setTempData(tmpArray);
	    }
	}
    }

    private void checkOpenGps() {
	// With GPS off the user is asked first; Cancel still loads offers, while the settings button
	// only opens the location settings screen.
	if (gpsManager.isOpen(activity)) {
	    getOfferArray(true);
	} else {
	    CustomDialog customDialog = new CustomDialog(this.activity);
	    customDialog.setMessage(activity
		    .getString(R.string.qbon_gps_message));
	    customDialog.setNegative(activity
		    .getString(R.string.qbon_cancel_text),
		    new CustomDialog.IDialogBack() {
			@Override
			public void onclick() {
			    getOfferArray(true);
			}
		    });
	    customDialog.setPositive(
		    activity.getString(R.string.qbon_gps_message_setting),
		    new CustomDialog.IDialogBack() {
			@Override
			public void onclick() {
			    getActivity().startActivity(
				new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		    });
	    customDialog.showDialog();
	}
    }

    /**
     * Registers for push messages, or tells the user once that the device
     * cannot receive them.
     */
    private void checkPns() {
	// SolomoUtil.isNull on checkDevice's result decides the branch: registration with
	// Const.senderId, or the warning.
	if (SolomoUtil.isNull(AppInfoUtil.checkDevice(activity))) {
	    C2DMRegistration.register(activity, Const.senderId,
		    new C2DMRegistration.GcmBack() {
			@Override
			public void onBack(String registrationId) {
			    AppInfoUtil.sendPns(activity,
				    C2DMRegistration.getRegistrationID(activity));
			}
		    });
	} else {
	    SpInfo sm = new SpInfo(activity);
	    // The qbon_pns_show flag is set before the dialog appears, so the warning shows once per
	    // stored preferences.
	    if (!sm.getBoolean("qbon_pns_show")) {
		sm.putBoolean("qbon_pns_show", true);
		showSimpleDialog(activity
			.getString(R.string.qbon_device_not_able_receive_push));
	    }
	}
    }

    @Override
    public void onDestroy() {
	try {

	    // Releases the images and child views of every offer row the adapter has built, then
	    // recycles the adapter's drawables before the manager itself is destroyed.
	    HashSet<OfferItem> offerItems = listManager.getAdapter().getOfferItem();

	    for (OfferItem offerItem : offerItems) {
		this.unbindImageBitmap(offerItem.offerImage);
		this.unbindImageBitmap(offerItem.unUseWalletImage);
		this.unbindDrawables(offerItem);
		offerItem.removeAllViews();
	    }

	    offerItems.clear();

	    for (Drawable drawable : listManager.getAdapter().getListDrawable())
		ViewUtil.recycle(drawable);

	    listManager.destroy();

	    // The cast to ImageView holds because getBannerAdapter fills its adapters only with
	    // ImageViews.
	    for (View view : ((ViewPagerAdapter) offerLayout.emptyView.bannerView.bannerPager
		    .getAdapter()).getViews()) {
		offerLayout.emptyView.bannerView.bannerPager.removeView(view);
		this.unbindImageBitmap((ImageView) view);
		this.unbindDrawables(view);
	    }

	    for (View view : ((ViewPagerAdapter) offerLayout.searchLayout.bannerView.bannerPager
		    .getAdapter()).getViews()) {
		offerLayout.searchLayout.bannerView.bannerPager.removeView(view);
		this.unbindImageBitmap((ImageView) view);
		this.unbindDrawables(view);
	    }

	    offerLayout = null;

	} catch (Exception e) {
	    e.printStackTrace();
	}

	super.onDestroy();
    }

    @Override
    protected void setListener() {
	offerLayout.closeLayout.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		fragmentState.onFragmentAllClose();
	    }
	});

	offerLayout.searchImage.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The same offerParams object, not a clone, goes to SetLocationFragment, so any change
		// made there, including needRefresh, is seen here in onPageVisible.
		map.put("offer_params", offerParams);
		SetLocationFragment fragment = new SetLocationFragment();
		fragment.setFragmantData(map);
		fragmentState.onChange(OfferListFragment.this, fragment);
	    }
	});
    }

    private void initOfferParams() {
	try {
	    // The casts are unchecked; a wrong type throws here and is caught, leaving the defaults
	    // below to fill in offerParams.
	    offerParams = (OfferParams) getFragmantData().get(
		    "offer_params");
	    offerList = (ArrayList<Offer>) getFragmantData().get(
		    "offer_data_array");

	    if (offerList == null) {
		offerList = new ArrayList<Offer>();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	if (offerParams == null) {
	    offerParams = new OfferParams();
	    // A signed-in member's id is used as the account id; otherwise it is 0.
	    if (m.isLogin()) {
		offerParams.setAccountId(m.getProfile().getMember().getId());
	    } else {
		offerParams.setAccountId(0L);
	    }
	    offerParams.setCategoryIds(new ArrayList<Long>());
	    offerParams.setFilters(null);
	    offerParams.setIncludeMission(Boolean.TRUE);
	    offerParams.setKeyword("");
	    offerParams.setLimit(Const.OFFER_LIST_LIMIT);
	    offerParams.setLocation(gpsManager.getLocation());
	    offerParams.setLocationId(0L);
	    offerParams.setSearchRange(SolomoUtil
		    .kmToMile(Const.OFFER_SEARCH_RANGE));
	    offerParams.setSortField("DISTANCE");
	    offerParams.setStart(0);
	    offerParams.setType("ALL");
	    // initCity runs before setNearLocation, which gets the GPS location together with the
	    // freshly built parameters.
	    m.initCity();
	    m.setNearLocation(offerParams.getLocation(), offerParams);
	}
    }

    private void setListManager() {
	listManager.setParams(offerLayout.offerListView,
		new OfferListManager.StatusBack() {

		    @Override
		    public void onShowProgress() {
			showProgressBar();
		    }

		    @Override
		    public void onDismissProgress() {
			dismissProgressBar();
		    }

		    @Override
		    public void showDialog(String message) {
			showSimpleDialog(message);
		    }

		    // isSetOffer true shows the empty view, and with it the second banner carousel.
		    @Override
		    public void onShowEmpty(boolean isSetOffer) {
			if (isSetOffer) {
			    offerLayout.emptyView
				    .setVisibility(View.VISIBLE);
			} else {
			    offerLayout.emptyView
				    .setVisibility(View.GONE);
			}
		    }
		});

	listManager.getAdapter().setImageLoader(imageLoader);

	listManager.setAdapterListener(new OfferAdapter.AdapterListener() {

	    @Override
	    public void onItemClick(Offer offer) {
		OfferControlUtil.onOfferClick(OfferListFragment.this.activity,
			OfferListFragment.this.solomo, offer,
			OfferListFragment.this,
			OfferListFragment.this.fragmentState);
	    }

	    @Override
	    public void onLongClick(Offer offer) {
	    }

	    @Override
	    public void onAddWalletClick(Offer offer) {
		OfferControlUtil.clickAddWallet(offer,
			OfferListFragment.this, OfferListFragment.this.fragmentState,
			OfferListFragment.this.activity, OfferListFragment.this.solomo,
			OfferListFragment.this.gpsManager, true);
	    }

	    @Override
	    public void onAddFavoriteClick(Offer offer) {
		OfferControlUtil.clickAddFavorite(offer,
			OfferListFragment.this, OfferListFragment.this.fragmentState,
			OfferListFragment.this.activity, OfferListFragment.this.solomo,
			OfferListFragment.this.gpsManager, true);
	    }

	});
    }

    @Override
    protected void onPageInVisible() {
	// Clearing the flag when the page is hidden means a return refetches only if something set it
	// again while the page was away.
	offerParams.setNeedRefresh(false);
    }

    @Override
    protected void onPageVisible() {
	m.setCurrentMenu(2);

	m.getImageLoader(activity, R.drawable.qbon_img_list);

	listManager.getAdapter().setImageLoader(imageLoader);

	// A pending refresh resets the manager's done state and reloads; otherwise a reload happens
	// only when the adapter holds no offers.
	if (offerParams.getNeedRefresh()) {
	    listManager.setUpdateDone(false);
	    listManager.refreshOfferData(true);
	} else {
	    if (listManager.getAdapter().getList().size() == 0) {
		listManager.refreshOfferData(true);
	    }
	}

	listManager.setSelectionFromTop();
    }
}
