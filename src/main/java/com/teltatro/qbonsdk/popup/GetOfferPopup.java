/*
 * Fetches one offer's details for an offer location and shows it in a full-screen dialog with
 * buttons to claim it or close. getOffer shows a progress dialog and sends the device location
 * with the request; on success it builds the layout, attaches listeners, shows the dialog if
 * needed and fills the views, in that order, because each step dereferences the layout. The claim
 * area hands the same dialog, layout, offer, image resource and image loader to GetWalletPopup
 * when the user is logged in, or to LoginPopup otherwise. Cancelling the dialog clears the shared
 * Model.
 */
package com.teltatro.qbonsdk.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GetOfferPopup {
	Activity activity;
	Dialog dialog;
	ProgressDialog progress;
	Model model;
	Offer offer;
	private Solomo solomo;
	private GpsManager gpsManager;
	ImageLoader imageloader;
	GetOfferLayout layout;
	int descPicRid;

	public GetOfferPopup(Activity activity) {
		this.activity = activity;
		gpsManager = Model.getInstance().getGpsManager(activity);
		dialog = new Dialog(activity);
		model = Model.getInstance();
		solomo = model.getSolomo(activity);

		progress = new ProgressDialog(activity);
		// The drawable passed here is the loader's image resource for this popup.
		imageloader = Model.getInstance().getImageLoader(activity,R.drawable.qbon_img_alloffers_focus);
	}

	final void refreshLayout(Offer offer) {
		layout.exchangeText.setText(activity.getString(R.string.qbon_popup_offer_get));
		layout.laterText.setText(activity.getString(R.string.qbon_popup_offer_cancel));
		layout.getOfferTitleText.setText(activity
				.getString(R.string.qbon_popup_offer_title));
		layout.offerText.setText(offer.getOfferName());

		// Recreates the loader if it was lost.
		if (imageloader == null) {
			imageloader = Model.getInstance().getImageLoader(activity,R.drawable.qbon_img_alloffers_focus);
		}
		imageloader.displayImage(offer.getOriImage(), layout.offerImage);
	}

	final void setLayout() {
		// Only the feature request is guarded, because it must come before content is set; a new
		// layout is still built on every call.
		if (layout == null)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new GetOfferLayout(activity);
		dialog.setContentView(layout);
	}

	final void setListener() {
		layout.leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model.isLogin()) {
					if (imageloader == null) {
						imageloader = Model.getInstance().getImageLoader(activity,R.drawable.qbon_img_alloffers_focus);
					}
					// Stops any pending image load so it cannot draw into the view that
					// GetWalletPopup is about to reuse with a background image.
					imageloader.cancelDisplayTask(layout.offerImage);

					new GetWalletPopup(activity,dialog).addWallet(layout,offer,descPicRid,imageloader);

				} else
					new LoginPopup(activity,dialog).showLoginLayout(layout,offer,descPicRid,imageloader);
			}
		});
		layout.laterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	final void showDialog() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		Window window = dialog.getWindow();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		// Size and transparent background are applied to the window after it is shown.
		dialog.show();
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs for both the back key and the later button, since both cancel the dialog.
				Model.getInstance().clear();
			}
		});
	}

	public void getOffer(int offerlocationid,int descPicRid) {
		this.descPicRid = descPicRid;
		
		// Avoids stacking a second progress dialog when getOffer is called again before the first
		// reply.
		if (!progress.isShowing()) progress.show();
		
		Location location = gpsManager.getLocation();
		// Fetches Solomo again instead of relying on the instance taken in the constructor.
		solomo = Model.getInstance().getSolomo(activity);
		solomo.getReward(offerlocationid, location, new ApiHandler(activity,(BaseFragment)null) {
			
			@Override
			public void onSuccess(String jsonString) {
				progress.dismiss();
				OfferDetailParser p = ParserTool.parse(new OfferDetailParser(),jsonString);
				setLayout();
				setListener();
				
				if (!dialog.isShowing())
					showDialog();
					
				// Set after the listeners are attached; they read the field at click time, so they
				// see this offer.
				offer = p.getParserObject();
				refreshLayout(offer);
			}
			
			@Override
			public void onFail(SolomoResponse response) {
				// On failure only the progress dialog closes and no offer dialog is shown.
				progress.dismiss();
			}
		});
	}
}
