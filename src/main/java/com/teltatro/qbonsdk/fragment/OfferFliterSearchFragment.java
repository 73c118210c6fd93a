/*
 * Shows a filtered offer search result list. It reads the "offer_params" entry from the fragment
 * data, builds a one-line summary from keyword, area and a suffix, and hands list loading to an
 * OfferListManager. onCreate relies on the manager and image loader built in init; it fills the
 * summary, wires the progress, dialog and item-click callbacks, then starts the first load. On
 * returning to the page, the list is cleared and reloaded only when the params are flagged for
 * refresh. The map button passes a copy of the shown offers to SearchMapFragment.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter.AdapterListener;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.OfferFliterSearchLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class OfferFliterSearchFragment extends BaseFragment {
	private ArrayList<Offer> offerList = new ArrayList<Offer>();
	OfferListManager listManager;
	private OfferFliterSearchLayout fliterSearchLayout;
	private ImageLoader imageLoader;
	Solomo solomo;
	OfferParams offerParams;
	GpsManager gpsManager;

	/**
	 * Rebuilds the summary text from the current params; onCreate and onPageVisible both call it.
	 */
	private void refreshLayout() {
		offerParams = (OfferParams) getFragmantData().get("offer_params");
		String area = offerParams.getArea();
		// When SolomoUtil.isNull reports the area unset, the user's own location area is used
		// instead.
		if (SolomoUtil.isNull(offerParams.getArea())) {
			area = offerParams.getMyLocationArea();
		}
		String keyword = offerParams.getKeyword();
		String qbonSearchBannerKeyWord;
		// Any exception, such as a null banner keyword or an empty base category list, leaves the
		// suffix empty. For a normal search with keyword "pizza", area "Taipei" and first category
		// "Food", the text becomes "pizza,Taipei,Food".
		try {
			// A banner search replaces the typed keyword with the banner keyword and uses a fixed
			// string resource as the suffix.
			if (offerParams.isBannerSearch()) {
				String bannerKeyword = offerParams.getBannerKeyword();
				// A comma is added only to non-empty parts, so empty parts add no stray
				// separators.
				if (bannerKeyword.length() != 0) {
					bannerKeyword = bannerKeyword + ",";
				}
				keyword = bannerKeyword;
				if (area.length() != 0) {
					area = area + ",";
				}
				qbonSearchBannerKeyWord = activity
						.getString(R.string.qbon_search_banner_key_word);
			} else {
				if (keyword.length() != 0) {
					keyword = keyword + ",";
				}
				if (area.length() != 0) {
					area = area + ",";
				}
				qbonSearchBannerKeyWord = offerParams.getBaseCategory().get(0);
			}
		} catch (Exception e) {
			qbonSearchBannerKeyWord = "";
			e.printStackTrace();
		}

		fliterSearchLayout.infoText
				.setText(keyword + area + qbonSearchBannerKeyWord);
	}

	@Override
	public ViewGroup getLayout() {
		return fliterSearchLayout;
	}

	@Override
	protected void init() {		
		solomo = m.getSolomo(getActivity());
		try {
			offerParams = (OfferParams) getFragmantData().get("offer_params");
			listManager = new OfferListManager(activity, OfferFliterSearchFragment.this,
					offerParams, offerList, solomo, false);
			gpsManager = m.getGpsManager(activity);
			imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshLayout();
		setListManager();
		// Loads the first page, then clears the refresh flag so the first onPageVisible does not
		// reload the same data.
		listManager.refreshOfferData(true);
		offerParams.setNeedRefresh(false);
	}

	/**
	 * 리스트 매니저에 파라미터를 등록 한다.
	 */
	private void setListManager() {
		// Progress and error dialogs go to BaseFragment helpers, and the empty-state callback does
		// nothing.
		listManager.setParams(fliterSearchLayout.offerListView,
				new OfferListManager.StatusBack() {
					@Override
					public void onShowProgress() {
						showProgressBar();
					}

					@Override
					public void onShowEmpty(boolean isEmpty) {

					}

					@Override
					public void onDismissProgress() {
						dismissProgressBar();
					}

					@Override
					public void showDialog(String errorMsg) {
						showSimpleDialog(errorMsg);
					}
				});
		// The adapter needs the image loader before rows are bound.
		listManager.getAdapter().setImageLoader(imageLoader);
		listManager.setAdapterListener(new AdapterListener() {
			@Override
			public void onItemClick(Offer offer) {
				OfferControlUtil.onOfferClick(activity,solomo, offer,OfferFliterSearchFragment.this, fragmentState);
			}

			@Override
			public void onAddWalletClick(Offer offer) {
				OfferControlUtil.clickAddWallet(offer, OfferFliterSearchFragment.this, fragmentState, activity, solomo, gpsManager,true);
			}

			@Override
			public void onAddFavoriteClick(Offer offer) {
				OfferControlUtil.clickAddFavorite(offer, OfferFliterSearchFragment.this, fragmentState, activity, solomo, gpsManager,true);
			}

			@Override
			public void onLongClick(Offer offer) {

			}
		});
	}

	@Override
	protected void setListener() {
		fliterSearchLayout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragmentState.onBack(OfferFliterSearchFragment.this);
			}
		});
		
		fliterSearchLayout.mapLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("offer_params", offerParams);
				// A shallow clone keeps the map's list apart from offerList, which a later refresh
				// clears.
				data.put("offer_data_array", ((ArrayList<Offer>) listManager.getAdapter().getList()).clone());
				SearchMapFragment mapFragment = new SearchMapFragment();
				mapFragment.setFragmantData(data);
				fragmentState.onChange(OfferFliterSearchFragment.this, mapFragment );
			}
		});
	}

	@Override
	protected void setLayout() {
		fliterSearchLayout = new OfferFliterSearchLayout(activity);
	}

	@Override
	protected void onPageInVisible() {
		// Clears the flag on leaving, so only a change made elsewhere while this page is hidden
		// triggers a reload.
		offerParams.setNeedRefresh(false);
	}

	@Override
	protected void onPageVisible() {
		refreshLayout();
		if (offerParams.getNeedRefresh()) {
			// The shared list is emptied and the adapter notified before the new fetch, so stale
			// rows are not shown during loading.
			offerList.clear();
			listManager.getAdapter().notifyDataSetChanged();
			listManager.setOfferParams(offerParams);
			// Resets the manager's completion state so the refresh loads from the start.
			listManager.setUpdateDone(false);
			listManager.refreshOfferData(true);
		}
		// Restores the list's scroll position whether or not a reload happened.
		listManager.setSelectionFromTop();
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
		listManager.getAdapter().setImageLoader(imageLoader);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each cached item view gives up its bitmaps and child views before the set is cleared.
		HashSet<OfferItem> offerItem = listManager.getAdapter().getOfferItem();
		for (OfferItem item : offerItem) {
			unbindImageBitmap(item.offerImage);
			unbindImageBitmap(item.unUseWalletImage);

			unbindDrawables(item);
			item.removeAllViews();
		}
		offerItem.clear();

		// Drawables the adapter kept are recycled next, and the manager is destroyed last.
		for (Drawable drawable : listManager.getAdapter().getListDrawable())
			ViewUtil.recycle(drawable);
		listManager.destroy();
	}

}
