/*
 * Turns the shared offer dialog into a login prompt and resumes adding the offer to the wallet
 * afterwards. showLoginLayout keeps the layout, offer, image resource and loader, relabels the
 * views, then wires the buttons. The login button registers a callback on Model and opens
 * QbonActivity; when the callback reports success, GetWalletPopup adds the offer using the values
 * kept here. The later button calls addWallet directly.
 */
package com.teltatro.qbonsdk.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginPopup {
	Dialog dialog;
	Activity activity;
	Model model;
	GetOfferLayout layout;
	Offer offer;
	int descPicRid;
	ImageLoader imageloader;

	public LoginPopup(Activity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		model = Model.getInstance();
	}

	/**
	 * A failed login does nothing, and the dialog keeps showing the prompt.
	 */
	final LoginCallback getLoginCallback() {
		return new LoginCallback() {

			@Override
			public void onFinish(boolean isLogin, String errorCode) {
				if (isLogin) {
					new GetWalletPopup(activity,dialog).addWallet(layout,offer,descPicRid,imageloader);
				}
			}
		};
	}

	private void setListener() {
		layout.exchangeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is stored on Model before the activity starts, so it is in place
				// when the activity reports the login result.
				Model.getInstance().setLoginCallback(getLoginCallback());
				Bundle bundle = new Bundle();
				// Sends 1 where GetWalletPopup sends 2 under the same key.
				bundle.putInt("", 1);
				Intent intent = new Intent(activity, QbonActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		layout.laterText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls addWallet without a login, so the member ID is taken from whatever profile
				// Model holds.
				new GetWalletPopup(activity,dialog).addWallet(layout,offer,descPicRid,imageloader);
			}
		});
	}

	public void showLoginLayout(GetOfferLayout doublelayout,Offer offer,int descPicRid,ImageLoader imageloader) {
		this.descPicRid = descPicRid;
		this.offer = offer;
		this.layout = doublelayout;
		this.imageloader = imageloader;
		
		layout.exchangeText.setText(activity.getString(R.string.qbon_popup_login_get));
		layout.laterText.setText(activity.getString(R.string.qbon_popup_login_cancel));
		layout.getOfferTitleText.setText(activity
				.getString(R.string.qbon_popup_login_title));
		layout.offerText.setText(activity.getString(R.string.qbon_popup_login_message));
		// Listeners are attached after the fields are set, because the click handlers read those
		// fields.
		setListener();
	}

}
