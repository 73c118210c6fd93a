/*
 * Drives a paged offer ListView: setParams wires an OfferAdapter over the shared offerList, a
 * footer progress row and a scroll listener, and must run before refreshOfferData because the
 * request callbacks use callback, listView and offerAdapter. refreshOfferData asks Solomo for the
 * page starting at the current list size, appends the parsed offers and reports progress and empty
 * state through StatusBack. Two flags gate paging: isRequest blocks a second load while one is in
 * flight, and isUpdateDone stops loading once a page size differs from Const.OFFER_LIST_LIMIT.
 * With isOfferList set, the whole accumulated list is also saved as JSON through Model.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.OfferAdapter.AdapterListener;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.pelvotec.layout.utils.FreeEditText;
import com.teltatro.qbonsdk.view.item.ProgressItem;

import java.util.ArrayList;

public class OfferListManager {
	Context activity;
	/**
	 * First visible row and its top offset, saved on each scroll-state change; setSelectionFromTop
	 * restores this position.
	 */
	int tmpPosition = 0;
	int tmpOffset = 0;
	ListView listView;
	StatusBack callback;
	OfferParams offerParams;
	/**
	 * List shared with the adapter; pages are appended to it and destroy empties it.
	 */
	ArrayList<Offer> offerList;
	/**
	 * Footer row shown while a next page loads beneath the list.
	 */
	LinearLayout progressItem;
	OfferAdapter offerAdapter;
	BaseFragment baseFragment;
	Solomo solomo;
	FreeEditText edittext;
	/**
	 * Set by the scroll listener before a load and cleared by refreshOfferDataBack on success,
	 * failure and connection failure alike.
	 */
	boolean isRequest = false;
	/**
	 * Once true, the scroll listener requests no more pages until setUpdateDone(false) is called.
	 */
	boolean isUpdateDone = false;
	boolean isOfferList = false;
	
	public OfferListManager(Context activity, BaseFragment baseFragment, OfferParams offerParams,
			ArrayList<Offer> offerList, Solomo solomo, boolean isOfferList) {
		this.activity = activity;
		this.baseFragment = baseFragment;
		this.offerParams = offerParams;
		this.offerList = offerList;
		this.solomo = solomo;
		progressItem = new ProgressItem(activity);
		this.isOfferList = isOfferList;
	}
	
	/**
	 * Relies on callback having been supplied by setParams.
	 */
	final void checkEmptyViewShowState() {
		if (offerList.size() == 0) {
			callback.onShowEmpty(true);
		} else {
			callback.onShowEmpty(false);
		}
	}
	
	/**
	 * Hides whichever progress indicator refreshOfferData showed and reopens the request gate.
	 */
	final void refreshOfferDataBack(boolean isProgress) {
		if (isProgress) {
			callback.onDismissProgress();
		} else {
			progressItem.setVisibility(View.GONE);
		}
		setRequest(false);
	}
	
	/**
	 * The adapter is notified after the list is emptied so the ListView drops its rows before the
	 * references are released.
	 */
	public void destroy() {
		offerParams = null;
		activity = null;
		listView = null;
		progressItem = null;
		if (offerList != null) {
			offerList.clear();
			offerAdapter.notifyDataSetChanged();
			offerAdapter = null;
			offerList = null;
		}
		
		baseFragment = null;
	}
	
	public OfferAdapter getAdapter() {
		return offerAdapter;
	}
	
	public boolean isRequest() {
		return isRequest;
	}
	
	public boolean isUpdateDone() {
		return isUpdateDone;
	}
	
	/**
	 * 
	 * @param isProgress 
	 * <br/>isProgress=true -> use onShowProgress &onDismissProgress
	 * <br/>isProgress=false -> use progression bar on ListView
	 */
	public void refreshOfferData(final boolean isProgress) {
		// A full refresh starts over from an empty list; a footer refresh keeps the list and
		// scrolls to the end so the spinner row is visible.
		if (isProgress) {
			offerList.clear();
			callback.onShowProgress();
		} else {
			progressItem.setVisibility(View.VISIBLE);
			listView.setSelection(listView.getCount());
		}
		
		// The offset is the number of offers already held, e.g. 20 loaded means the next request
		// starts at 20, while a full refresh starts at 0 because the list was just cleared.
		offerParams.setStart(offerList.size());
		
		solomo.getOfferList(offerParams.getAccountId(), offerParams.getCategoryIds(), 
				offerParams.getIncludeMission(), 
				offerParams.getKeyword(), offerParams.getLimit(), 
				offerParams.getLocationId(), offerParams.getSearchRange(), 
				offerParams.getStart(), offerParams.getType(), 
				offerParams.getLocation(), offerParams.getSortField(),
				new ApiHandler(activity, baseFragment) {
			
			@Override
			public void onSuccess(String json) {
				callback.onDismissProgress();
				OfferParser response = ParserTool.parse(new OfferParser(), json);
				OfferListResponse oResponse = response.getParserObject();
				refreshOfferDataBack(isProgress);
				
				ArrayList<Offer> list = oResponse.getData();
				// Any page whose size is not the limit counts as the last; when the final page is
				// exactly the limit, one further empty page is fetched before paging stops.
				if (list.size() != Const.OFFER_LIST_LIMIT) {
					setUpdateDone(true);
				}
				
				for (Offer r : list) {
					offerList.add(r);
				}
				
				offerAdapter.setList(offerList);
				
				if (isOfferList) {
					try {
						// The whole accumulated list, not only the new page, is serialized; a
						// conversion failure is printed and the list on screen is unaffected.
						String arrayString = JSONConverter.fromList(offerList, Offer.class).toString();
						Model.getInstance().setOfferArray(activity, arrayString);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				checkEmptyViewShowState();
			}
			
			// Indicators are dismissed and the gate reopened without changing the list, so a later
			// scroll to the end can retry.
			@Override
			public void onFail(SolomoResponse response) {
				callback.onDismissProgress();
				checkEmptyViewShowState();
				refreshOfferDataBack(isProgress);
			}
			
			@Override
			protected void onConnectFailListener() {
				checkEmptyViewShowState();
				callback.onDismissProgress();
				refreshOfferDataBack(isProgress);
			}
		});
	}
	
	public void setAdapterListener(AdapterListener listener) {
		offerAdapter.setAdapterListener(listener);
	}
	
	public void setDisableEditText(FreeEditText edittext) {
		this.edittext = edittext;
	}
	
	public void setOfferParams(OfferParams params) {
		if (params != null) {
			this.offerParams = params;
		}
	}

	/**
	 * Must run before refreshOfferData and setAdapterListener, which use the adapter and callback
	 * set here; the footer is added before setAdapter so the list wraps the adapter with it.
	 */
	public void setParams(final ListView listView, StatusBack callback) {
		this.listView = listView;
		this.callback = callback;
		
		offerAdapter = new OfferAdapter(activity, offerList);
		
		listView.addFooterView(progressItem);
		progressItem.setVisibility(View.GONE);
		listView.setAdapter(offerAdapter);
		
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int listViewLastVisiblePosition = listView.getFirstVisiblePosition();
				View c = listView.getChildAt(0);
				int top = c == null ? 0 : c.getTop();
				// Both scroll directions close the soft keyboard for the field set by
				// setDisableEditText.
				if (tmpPosition < listViewLastVisiblePosition ||	//往下滑
						( tmpPosition == listViewLastVisiblePosition && tmpOffset < top) ) {
					ViewUtil.closeInputSoft(activity, edittext);
				} else {
					ViewUtil.closeInputSoft(activity, edittext);
				}
				
				tmpPosition = listViewLastVisiblePosition;
				tmpOffset = top;
				
				// The adapter count includes the footer, so a load starts only when that footer
				// row is visible with its bottom inside the list, i.e. the user has reached the
				// very end, and no request is pending or finished.
				if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && 
						listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
					if (!isRequest && !isUpdateDone) {
						isRequest = true;
						refreshOfferData(false);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	public void setRequest(boolean b) {
		isRequest = b;
	}
	
	/**
	 * Restores the row and offset saved by the last scroll-state change.
	 */
	public void setSelectionFromTop() {
		listView.setSelectionFromTop(tmpPosition, tmpOffset);
	}
	
	/**
	 * Shows the given list without touching offerList or the paging flags.
	 */
	public void setTempData(ArrayList<Offer> list) {
		offerAdapter.setList(list);
		offerAdapter.notifyDataSetChanged();
	}
	
	public void setUpdateDone(boolean t) {
		isUpdateDone = t;
	}
	
	public interface StatusBack {
		public void onDismissProgress();
		public void onShowEmpty(boolean show);
		public void onShowProgress();
		public void showDialog(String message);
	}

}
