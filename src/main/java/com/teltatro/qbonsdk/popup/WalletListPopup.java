/*
 * Shows the wallet list inside a popup flow and reuses the list fragment's loading and adapter
 * logic. Tapping a wallet passes it to a detail popup through fragment data. Wallet responses are
 * parsed by WalletParser and then reported to an optional listener. Flags in the fragment data
 * decide whether the list reloads when the page becomes visible, and the header title and gray
 * layout follow the login state before the superclass layout refresh runs.
 */
package com.teltatro.qbonsdk.popup;

import android.os.Bundle;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;
import com.teltatro.qbonsdk.util.ApiHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletListPopup extends WalletListFragment {
	/**
	 * Optional listener; when it is null, loaded wallets only show in the list.
	 */
	private DetailCallListCallback callback;

	/**
	 * Login state recorded by the most recent refreshLayout call.
	 */
	boolean loginStatus;

	@Override
	protected void clickWallet(Wallet data) {
		// Passes the tapped wallet and this list to the detail popup under the keys
		// wallet_data_detail and controller_last.
		HashMap<String, Object> fragmantData = new HashMap<String, Object>();
		fragmantData.put("wallet_data_detail", data);
		fragmantData.put("controller_last", this);

		WalletDetailPopup fragment = new WalletDetailPopup();
		fragment.setFragmantData(fragmantData);
		fragmentState.onChange(this, fragment);

	}

	@Override
	protected ApiHandler getApiHandler(final boolean redeemable) {
		return new ApiHandler(activity, this) {
			@Override
			public void onSuccess(String message) {
				dismissProgressBar();
				WalletParser result = ParserTool.parse(new WalletParser(),
						message);
				WalletListResponse response = result
						.getParserObject();
				// The redeemable flag captured when this handler was created is passed through
				// unchanged.
				getWalletDone(response, redeemable);
			}

			@Override
			public void onFail(SolomoResponse response) {
				dismissProgressBar();
				showSimpleDialog(response.getMessage());
			};

			@Override
			protected void doInvaildToken() {
				// On an invalid token the user is logged out and the list reloads with the current
				// isRedeemed value, not the captured redeemable flag.
				m.logout(activity);
				refreshWallet(isRedeemed);
			}
		};
	}

	@Override
	protected void getWalletDone(final WalletListResponse response,
			final boolean redeemable) {
		// Runs the inherited handling first, then hands walletList to the listener if one is set.
		super.getWalletDone(response, redeemable);
		if (callback != null) {
			callback.onSuccess(walletList);
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPageVisible() {
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
		walletAdapter.setImageLoader(imageLoader);

		// Because of unboxing, refresh_key must be present in the fragment data; a missing value
		// throws NullPointerException.
		boolean needRefresh = (Boolean) getFragmantData().get(
				"refresh_key");

		// a forced wallet reload replaces the plain refresh below
		if (getFragmantData().get("refresh_wallet_list") != null
				&& (Boolean) (getFragmantData().get("refresh_wallet_list"))) {
			isRedeemed = false;
			// Resetting the flag keeps the next visit from forcing another reload, and clearing
			// needRefresh stops a second request below.
			getFragmantData().put("refresh_wallet_list", false);
			walletList.clear();
			refreshWallet(isRedeemed);
			needRefresh = false;
		}
		listViewUtil.setSelectionFromTop();
		if (needRefresh) {
			isRedeemed = false;
			refreshWallet(isRedeemed);
		}

	}

	@Override
	protected void walletBranch() {
		refreshLayout();
		initAdapter();
		refreshWallet(isRedeemed);
		walletListLayout.menuLayout.setVisibility(View.GONE);
		walletListLayout.menuHeightLayout.setVisibility(View.GONE);
	};

	@Override
	protected void refreshLayout() {
		loginStatus = m.isLogin();
		// When logged in, the plain title shows with the gray layout; when logged out, the title
		// gets an extra suffix and the gray layout is hidden.
		if (m.isLogin()) {
			walletListLayout.grayLayout.setVisibility(View.VISIBLE);
			walletListLayout.titleText
					.setText(activity.getString(R.string.qbon_my_wallet_list));

		} else {
			walletListLayout.grayLayout.setVisibility(View.GONE);
			walletListLayout.titleText
					.setText(activity
							.getString(R.string.qbon_my_wallet_list)
							+ activity
									.getString(R.string.qbon_popup_wallet_title_temp));

		}

		super.refreshLayout();
	};

	public void setWalletListCallback(DetailCallListCallback callback) {
		this.callback = callback;
	};

	public interface DetailCallListCallback {
		public void onSuccess(ArrayList<Wallet> walletList);
	}
}
