/*
 * A wallet detail page that asks for login before changing a wallet, and reloads its wallet after
 * the user logs in from this flow. When the page becomes visible, if the previous controller's
 * list was loaded while logged out and the user is now logged in, it refreshes that list and swaps
 * in the matching wallet.
 */
package com.teltatro.qbonsdk.popup;

import com.teltatro.qbonsdk.fragment.WalletDetailFragment;
import com.teltatro.qbonsdk.popup.WalletListPopup.DetailCallListCallback;
import com.teltatro.qbonsdk.solomo.data.Wallet;

import java.util.ArrayList;
import java.util.Iterator;

public class WalletDetailPopup extends WalletDetailFragment {

	@Override
	protected void changeWallet() {
		// Logged-out users get the login prompt instead of the change.
		if (!m.isLogin()) showLogin(null);
		else super.changeWallet();
	}
	
	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		try {
			// If the previous controller is not a WalletListPopup, the cast throws and the catch
			// below only prints it.
			final WalletListPopup bf = (WalletListPopup)getLastController();
			if (!bf.loginStatus && m.isLogin()) {
				bf.setWalletListCallback(new DetailCallListCallback() {
					
					@Override
					public void onSuccess(ArrayList<Wallet> walletList) {
						Iterator<Wallet> it = walletList.iterator();
						while (it.hasNext()) {
							Wallet tmp = it.next();
							// Compares longValue so the two Long IDs are matched by value, not by
							// object identity.
							if (tmp.getOfferLocationId().longValue() == wallet.getOfferLocationId().longValue()) {
								wallet = tmp;
								refreshLayout();
								break;
							}
						}
					}
				});
				bf.refreshWallet(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
