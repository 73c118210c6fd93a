/*
 * Shows the logged-in member's favorite offers in a list and lets the user open, wallet-add or
 * delete them. onCreate builds the OfferAdapter over favoriteList and, when logged in, fetches
 * favorites from Solomo. onPageVisible fetches again only when the fragment data's refresh_key is
 * true, and refreshFavorite sets that key to false before each request. Long-pressing an item asks
 * for confirmation, calls the server, then removes the matching offer locally. Item clicks pass
 * the offer to an OfferDetailFragment through fragmentState, and onDestroy frees the adapter's
 * images and empties its list.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.OfferAdapter.AdapterListener;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ListViewUtil;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;
import com.teltatro.qbonsdk.view.layout.FavoriteListLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FavoriteListFragment extends BaseFragment {

	private FavoriteListLayout favoriteListLayout;
	Solomo solomo;
	GpsManager gpsManager;
	OfferAdapter favoriteAdapter;
	/**
	 * Backing list for the adapter; refreshFavorite replaces it with each fetched result, and
	 * deleteFavorite searches it by offer location id.
	 */
	ArrayList<Offer> favoriteList = new ArrayList<Offer>();
	private ListViewUtil listViewUtil;
	private ImageLoader imageLoader;
	
	@Override
	protected void onPageVisible() {
		// Without a login the login screen is shown instead, and nothing is fetched.
		if(!m.isLogin()){
			showLogin(getLastController());
		}else{
			m.setCurrentMenu(0);
			listViewUtil.setSelectionFromTop();
			// The image loader is fetched again and handed to the adapter each time the page
			// becomes visible.
			imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
			favoriteAdapter.setImageLoader(imageLoader);
			// The cast unboxes the stored flag; refreshFavorite sets it to false, so a fetch
			// happens here only after the key has been set to true again.
			if((Boolean)getFragmantData().get("refresh_key")){
				refreshFavorite();
			}
		}
	}

	@Override
	protected void onPageInVisible() {
		
	}

	@Override
	public ViewGroup getLayout() {
		return favoriteListLayout;
	}

	@Override
	protected void setLayout() {
		favoriteListLayout = new FavoriteListLayout(activity);
		ViewUtil.setMenuLayout(this, favoriteListLayout.menuLayout);
		listViewUtil.setListView(favoriteListLayout.favoriteListView);
	}
	@Override
	protected void init() {
		m.setCurrentMenu(0);
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
		listViewUtil = new ListViewUtil();
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
	}

	@Override
	protected void setListener() {
		favoriteListLayout.closeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created before the login check, so it exists whether or not favorites are
		// fetched now.
		initAdapter();
		if(!m.isLogin()){
			showLogin(getLastController());
		}else{
			refreshFavorite();
		}
	}
	
	private void initAdapter(){
		favoriteAdapter = new OfferAdapter(getActivity(),favoriteList);
		favoriteAdapter.setFavoriteMode();
		favoriteAdapter.setImageLoader(imageLoader);
		favoriteListLayout.favoriteListView.setAdapter(favoriteAdapter);
		favoriteAdapter.setAdapterListener(new AdapterListener() {
			
			@Override
			public void onItemClick(Offer offerData) {
				clickOffer(offerData);
			}
			
			@Override
			public void onAddWalletClick(Offer offerData) {
				// The wallet button and the favorite button both go through the same wallet-add
				// helper, with the final flag false.
				OfferControlUtil.clickAddWallet(offerData, FavoriteListFragment.this, fragmentState, activity, solomo, gpsManager, false);
			}
			
			@Override
			public void onLongClick(Offer offerData) {
				deleteFavorite(offerData);
			}
			@Override
			public void onAddFavoriteClick(Offer offerData) {
				OfferControlUtil.clickAddWallet(offerData, FavoriteListFragment.this, fragmentState, activity, solomo, gpsManager, false);
			}
		});
	}
	
	private void refreshFavorite(){
		HashMap<String,Object> map = getFragmantData();
		// Clearing the flag before the request keeps a later onPageVisible from starting another
		// fetch.
		map.put("refresh_key", false);
		showProgressBar();
		solomo.getFavorites(m.getProfile().getMember().getId(),
				gpsManager.getLocation(), new ApiHandler(activity,this) {
					
					@Override
					public void onSuccess(String response) {
						dismissProgressBar();
						OfferParser parser = new OfferParser();
						OfferParser tool = ParserTool.parse(parser, response);
						OfferListResponse data = tool.getParserObject();
						// The field is replaced rather than filled, so later deletes search the
						// list from the latest response.
						favoriteList = data.getData();
						favoriteAdapter.setList(favoriteList);
					}
					
					@Override
					public void onFail(SolomoResponse info) {
						dismissProgressBar();
						showSimpleDialog(info.getMessage());
					}
				});
	}
	
	final void deleteFavorite(final Offer offer){
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessage(activity.getString(R.string.qbon_delete_confirm));
		// The negative button, labelled with the confirm text, runs the delete; the positive one,
		// labelled cancel, has no callback and only closes the dialog.
		dialog.setNegative(activity.getString(R.string.qbon_confirm_text), new IDialogBack() {
			
			@Override
			public void onclick() {
				showProgressBar();
				solomo.removeFavorite(m.getProfile().getMember().getId(), offer.getOfferLocationId(), gpsManager.getLocation(),new ApiHandler(activity, FavoriteListFragment.this) {
					
					@Override
					public void onSuccess(String response) {
						dismissProgressBar();
						for(Offer favorite:favoriteList){
							// Comparing longValue() avoids the reference comparison that == would
							// do on boxed Long ids.
							if(favorite.getOfferLocationId().longValue() == offer.getOfferLocationId().longValue()){
								favoriteList.remove(favorite);
								// Only the first match is removed, and breaking right after the
								// removal keeps the for-each loop from stepping through the list
								// after it changed.
								break;
							}
						}
						favoriteAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onFail(SolomoResponse info) {
						dismissProgressBar();
						showSimpleDialog(info.getMessage());
					}
				});
			}
		});
		dialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
		dialog.showDialog();
	}
	
	final void clickOffer(Offer offerData){
		// OfferDetailFragment receives the offer and this fragment, as the controller to return
		// to, under these keys.
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("offer_data_detail", offerData);
		map.put("controller_last", this);
		BaseFragment fragment = new OfferDetailFragment();
		fragment.setFragmantData(map);
		fragmentState.onChange(this, fragment);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Images held by the adapter are recycled and unbound from each item view before the item
		// set and the offer list are emptied.
		for(Drawable drawable:favoriteAdapter.getListDrawable()){
			ViewUtil.recycle(drawable);
		}
		HashSet<OfferItem> item = favoriteAdapter.getOfferItem();
		for(OfferItem temp:item){
			unbindImageBitmap(temp.offerImage);
			unbindImageBitmap(temp.unUseWalletImage);
			unbindDrawables(temp);
			temp.removeAllViews();
		}
		item.clear();
		favoriteAdapter.getList().clear();
		favoriteAdapter.notifyDataSetChanged();
	}
	
}
