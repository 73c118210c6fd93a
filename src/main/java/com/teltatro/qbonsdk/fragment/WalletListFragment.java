/*
 * Shows the signed-in member's wallet entries as a list, filtered on the server by a redeemed
 * flag, and lets the user open an entry or remove it. onCreate calls walletBranch, which styles
 * the filter tabs, builds the adapter and, if logged in, calls refreshWallet. The request handler
 * parses the reply and passes it to getWalletDone, which swaps the new list into the adapter.
 * onPageVisible re-checks login and may reload, depending on flags kept in the shared fragment
 * data map. isRedeemed holds the filter of the last loaded list and drives both tab styling and
 * tab clicks.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.WalletAdapter;
import com.teltatro.qbonsdk.adapter.WalletAdapter.AdapterListener;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ListViewUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.WalletListLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletListFragment extends BaseFragment {
	Solomo solomo;
	GpsManager gpsManager;
	protected ArrayList<Wallet> walletList = new ArrayList<Wallet>();
	protected WalletAdapter walletAdapter;
	protected WalletListLayout walletListLayout;
	/**
	 * Changed only by getWalletDone after a successful load and by the resets to false in
	 * onPageVisible, so it tracks what is on screen rather than what was last requested.
	 */
	public boolean isRedeemed = false;
	protected ImageLoader imageLoader;
	protected ListViewUtil listViewUtil;

	/**
	 * The listener is bound to one filter value and requests a reload only when that value differs
	 * from the shown filter. For example, tapping the redeemed tab while isRedeemed is true sends
	 * no request.
	 */
	private View.OnClickListener getFilterListener(final boolean redeemed) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRedeemed != redeemed)
					refreshWallet(redeemed);
			}
		};
	}

	/**
	 * The detail fragment receives the wallet and this fragment under string keys, and
	 * fragmentState performs the switch.
	 */
	protected void clickWallet(Wallet wallet) {
		HashMap<String, Object> fragmentData = new HashMap<String, Object>();
		fragmentData.put("wallet_data_detail", wallet);
		fragmentData.put("controller_last", this);
		WalletDetailFragment fragment = new WalletDetailFragment();
		fragment.setFragmantData(fragmentData);
		fragmentState.onChange(this, fragment);
	}

	/**
	 * The negative button, labelled delete, sends the remove request, while the positive cancel
	 * button has no callback. On success, only the local list is changed, with no refetch.
	 */
	protected void deleteWallet(final Wallet wallet, String msg) {
		CustomDialog dialog = new CustomDialog(activity);

		dialog.setMessage(msg);

		dialog.setNegative(
						activity.getString(R.string.qbon_delete_text),
						new IDialogBack() {

							@Override
							public void onclick() {
								showProgressBar();
								solomo.removeWallet(
										m.getProfile().getMember().getId(),
										wallet.getTransactionId(), gpsManager.getLocation(),
												new ApiHandler(activity,
														WalletListFragment.this) {

													@Override
													public void onFail(SolomoResponse res) {
														dismissProgressBar();
														showSimpleDialog(res.getMessage());
													}

													@Override
													public void onSuccess(String response) {
														dismissProgressBar();

														for (Wallet remove : walletList) {
															// Transaction ids are compared through longValue(),
															// so boxed values are matched by value rather than
															// by reference.
															if (remove
																	.getTransactionId().longValue() == wallet
																	.getTransactionId().longValue()) {
																walletList.remove(remove);
																// Stopping right after the removal is required,
																// because continuing a for-each over a list just
																// modified would throw
																// ConcurrentModificationException.
																break;
															}
														}
														walletAdapter
																.notifyDataSetChanged();

													}
												});
							}
						});

		dialog.setPositive(
				activity.getString(R.string.qbon_cancel_text), null);

		dialog.showDialog();
	}

	/**
	 * isRedeem is captured so getWalletDone records the filter that this particular request used.
	 */
	protected ApiHandler getApiHandler(final boolean isRedeem) {
		return new ApiHandler(activity, this) {

			@Override
			public void onFail(SolomoResponse res) {
				dismissProgressBar();
				showSimpleDialog(res.getMessage());
			}

			@Override
			public void onSuccess(String response) {
				dismissProgressBar();
				WalletParser parser = new WalletParser();
				WalletListResponse walletRes = ParserTool.parse(parser, response)
						.getParserObject();

				getWalletDone(walletRes, isRedeem);

			}
		};
	}

	protected void getWalletDone(WalletListResponse walletRes, boolean isRedeem) {
		// Set before refreshLayout because refreshLayout reads isRedeemed to choose which tab to
		// highlight.
		isRedeemed = isRedeem;
		refreshLayout();

		// The field is reassigned to the parsed list rather than filled in place, and the new list
		// is then handed to the adapter.
		walletList = walletRes.getData();

		walletAdapter.setList(walletList);
	}

	@Override
	protected void init() {
		// Index 1 is set here and again on each visible page.
		m.setCurrentMenu(1);
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
		listViewUtil = new ListViewUtil();
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
	}

	@Override
	protected void onPageVisible() {
		if (!m.isLogin()) {
			showLogin(getLastController());
		} else {

			m.setCurrentMenu(1);
			imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
			walletAdapter.setImageLoader(imageLoader);// image loader 세팅

			// refresh_key must be present in the fragment data, because casting a missing value to
			// Boolean and unboxing it throws NullPointerException.
			boolean isRefresh = (Boolean) getFragmantData().get("refresh_key");

			// 일반 리스트에 전체목록으로 새로고침
			if (getFragmantData().get("refresh_wallet_list") != null
					&& (Boolean) getFragmantData().get("refresh_wallet_list")) {
				// A refresh_wallet_list request wins: the filter resets to unredeemed, the flag is
				// consumed, and isRefresh is cleared so the block below does not send a second
				// request.
				isRedeemed = false;
				getFragmantData().put("refresh_wallet_list", false);
				walletList.clear();
				isRefresh = false;
				refreshWallet(isRedeemed);
			}

			listViewUtil.setSelectionFromTop();

			// Reloads the unredeemed list when another screen has set refresh_key.
			if (isRefresh) {
				isRedeemed = false;
				refreshWallet(isRedeemed);
			}
		}
	}

	@Override
	protected void onPageInVisible() {

	}

	@Override
	protected void setLayout() {

		walletListLayout = new WalletListLayout(activity);
		ViewUtil.setMenuLayout(this, walletListLayout.menuLayout);
		listViewUtil.setListView(walletListLayout.walletListView);
	}

	@Override
	protected void setListener() {
		walletListLayout.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes every fragment rather than only this one.
				fragmentState.onFragmentAllClose();
			}
		});

		walletListLayout.filterLayout.notRedeemLayout
				.setOnClickListener(getFilterListener(false));
		walletListLayout.filterLayout.redeemedLayout
				.setOnClickListener(getFilterListener(true));
	}

	/**
	 * The active tab gets the "on" background, a visible point view and white text, and the other
	 * tab gets the plain background, a hidden point view and orange text.
	 */
	protected void refreshLayout() {
		if (isRedeemed) {
			walletListLayout.filterLayout.notRedeemLayout
					.setBackgroundResource(R.drawable.qbon_btn_label_left);
			walletListLayout.filterLayout.redeemedLayout
					.setBackgroundResource(R.drawable.qbon_btn_label_right_on);

			walletListLayout.filterLayout.rightPointView.setVisibility(View.VISIBLE);
			walletListLayout.filterLayout.leftPointView.setVisibility(View.GONE);

			walletListLayout.filterLayout.leftText.setTextColor(Color
					.parseColor(Const.COLOR_ORANGE_BASE));
			walletListLayout.filterLayout.rightText
					.setTextColor(Color.WHITE);
		} else {
			walletListLayout.filterLayout.notRedeemLayout
					.setBackgroundResource(R.drawable.qbon_btn_label_left_on);
			walletListLayout.filterLayout.redeemedLayout
					.setBackgroundResource(R.drawable.qbon_btn_label_right);

			walletListLayout.filterLayout.leftPointView.setVisibility(View.VISIBLE);
			walletListLayout.filterLayout.rightPointView.setVisibility(View.GONE);

			walletListLayout.filterLayout.rightText.setTextColor(Color
					.parseColor(Const.COLOR_ORANGE_BASE));
			walletListLayout.filterLayout.leftText
					.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drawables held by the adapter are recycled before its list is emptied and the view
		// notified.
		for (Drawable bd : walletAdapter.getListDrawable()) {
			ViewUtil.recycle((bd));
		}

		walletAdapter.getList().clear();
		walletAdapter.notifyDataSetChanged();
	}

	/**
	 * 지갑 리스트 세팅(adapter, 리스너)
	 * */
	protected void walletBranch() {
		// walletListLayout must already exist from setLayout, because both refreshLayout and
		// initAdapter dereference it.
		refreshLayout();
		initAdapter();

		if (!m.isLogin()) {
			showLogin(getLastController());
		} else {
			refreshWallet(isRedeemed);
		}
	}

	protected void initAdapter() {
		// The adapter is given the current walletList, which is empty at first and later replaced
		// through setList.
		walletAdapter = new WalletAdapter(getActivity(), walletList);
		walletAdapter.setShowMissionType(false);
		walletListLayout.walletListView.setAdapter(walletAdapter);// 지갑 어댑터
		walletAdapter.setImageLoader(imageLoader);

		walletAdapter.setAdapterListener(new AdapterListener() {

			@Override
			public void onItemClick(Wallet data) {
				// The string "false" marks an inactive offer. An inactive offer, or one with zero
				// or fewer redemptions left, leads to a delete prompt with the matching message,
				// and only usable entries open the details.
				if (data.getOfferActive().equals("false")) {
					deleteWallet(data,
							activity.getString(R.string.qbon_wallet_not_sale_text));
				} else if (data.getRedemptionsRemaining() <= 0) {
					deleteWallet(data, activity.getString(R.string.qbon_wallet_no_num_text));
				} else {
					clickWallet(data);
				}
			}

			@Override
			public void onItemLongClick(Wallet data) {
				// A long press always offers deletion, whatever the entry's state.
				deleteWallet(data, activity.getString(R.string.qbon_delete_confirm));
			}
		});
	}

	public void refreshWallet(boolean isRedeem) {
		// Clearing refresh_key stops the next onPageVisible from reloading again. isRedeemed is
		// left unchanged until the response arrives.
		getFragmantData().put("refresh_key", false);

		showProgressBar();
		solomo.getWalletOffers(m.getProfile().getMember().getId(), isRedeem,
				gpsManager.getLocation(), getApiHandler(isRedeem));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts here, so the first list request goes out as soon as the fragment is
		// created.
		walletBranch();
	}

	@Override
	public ViewGroup getLayout() {
		return walletListLayout;
	}
}
