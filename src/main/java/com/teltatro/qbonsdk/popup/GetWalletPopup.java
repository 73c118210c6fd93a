/*
 * Adds an offer to the logged-in member's wallet, then reuses the offer dialog and its layout to
 * show the result. addWallet shows progress and sends the member ID, offer location and device
 * location; both success and ordinary failure relabel the layout as "added" with the caller's
 * image resource. An invalid token logs the user out and switches the same layout to the login
 * prompt, and a connection failure shows the response text in a message dialog.
 */
package com.teltatro.qbonsdk.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GetWalletPopup {
	Activity activity;
	Dialog dialog;
	ProgressDialog progress;
	Model model;
	private GpsManager gpsManager;
	GetOfferLayout layout;

	public GetWalletPopup(Activity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		model = Model.getInstance();
		gpsManager = model.getGpsManager(activity);
		progress = new ProgressDialog(activity);
	}

	final void setLayout(int sourceId) {
		layout.exchangeText.setText(activity.getString(R.string.qbon_popup_wallet_get));
		layout.laterText.setText(activity.getString(R.string.qbon_popup_wallet_cancel));

		// Sets the shared layout as content again, replacing whatever the dialog showed before.
		dialog.setContentView(layout);
		// Clears the loaded image so the background resource set next is visible.
		layout.offerImage.setImageDrawable(null);
		layout.offerImage.setBackgroundResource(sourceId);
		layout.offerText.setVisibility(View.GONE);

		layout.getOfferTitleText.setText(activity.getString(R.string.qbon_popup_wallet_added));
	}

	final void setListener() {
		layout.exchangeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Opens QbonActivity with the value 2 under this key; LoginPopup sends 1 under the
				// same key.
				bundle.putInt("", 2);
				Intent intent = new Intent(activity, QbonActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// When the dialog came from GetOfferPopup, cancelling also runs its listener that
				// clears the Model.
				dialog.cancel();
			}
		});
		layout.laterText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	final void showCustomDialog(String message) {
		CustomDialog dg = new CustomDialog(activity);
		dg.setMessage(message);
		dg.setPositive(activity.getString(R.string.qbon_confirm_text), null);
		dg.showDialog();
	}

	public void addWallet(final GetOfferLayout doublelayout,final Offer offer,final int descPicRid,final ImageLoader imageloader) {
		this.layout = doublelayout;

		if (!progress.isShowing()) progress.show();
		
		Profile pe = model.getProfile();
		// Without a member in the profile, 0 is sent as the member ID.
		long memberId = pe.getMember() != null ? pe.getMember().getId()
				: 0;
	
		Location location = gpsManager.getLocation();
		Solomo solomo = model.getSolomo(activity);
		solomo.addWallet(memberId, offer.getOfferLocationId(), false, location,
				new ApiHandler(activity,(BaseFragment)null) {
					
					@Override
					public void onFail(SolomoResponse response) {
						progress.dismiss();
						// Failure shows the same added layout as success.
						setLayout(descPicRid);
						setListener();
					}
					
					@Override
					public void onSuccess(String jsonString) {
						progress.dismiss();
						setLayout(descPicRid);
						setListener();
					}
					
					@Override
					protected void doInvaildToken() {
						progress.dismiss();
						Model.getInstance().logout(activity);
						LoginPopup pu = new LoginPopup(activity,dialog);
						// Passes along every value it received, so a later login can retry
						// addWallet with them.
						pu.showLoginLayout(doublelayout,offer,descPicRid,imageloader);
					}
					
					@Override
					public void onConnectFail(String connectionResultCode,String response) {
						progress.dismiss();
						// The message dialog only offers a confirm button, with no follow-up
						// action.
						showCustomDialog(response);
					}
				});
	}

}
