/*
 * Shows the detail page for one offer. init reads the Offer from the fragment's data map and picks
 * the share options. setLayout fills an OfferDetailLayout with the image, stock wording, distance,
 * value and button styling, and setListener wires the back, favorite, get and share controls. The
 * get control either adds a coupon to the wallet or starts a Facebook mission whose callback from
 * getFacebookBack adds the offer to the wallet on success. setLayout and onCreate both read
 * offerDetailData, which init assigns, so init has to have run before either of them.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.facebookutil.FacebookBaseReplaceUtil.FacebookBack;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogIndexBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.UrlConnectionUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.OfferDetailLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OfferDetailFragment extends BaseFragment {

	private ImageLoader imageLoader;
	private OfferDetailLayout detailLayout;
	Solomo solomo;
	GpsManager gpsManager;
	/**
	 * Labels for the share dialog. The dialog callback matches the chosen label's text back to an
	 * action, so the order of entries only affects how they are displayed.
	 */
	String[] shareText;
	/**
	 * Both strings start empty, so if init throws before assigning them, the later equals checks
	 * compare against an empty string.
	 */
	String missionTitle = "";
	String offerType = "";

	Offer offerDetailData;
	private MapControlUtil mapControlUtil;

	@Override
	protected void init() {
		// The Facebook entry is offered only when a Facebook util exists, because shareFbArti
		// calls methods on it directly.
		if (m.getFacebookUtil() == null) {
			shareText = new String[] {
					activity.getString(R.string.qbon_detail_share_mail),
					activity.getString(R.string.qbon_detail_share_line) };
		} else {
			shareText = new String[] {
					activity.getString(R.string.qbon_detail_share_mail),
					activity.getString(R.string.qbon_detail_share_fb),
					activity.getString(R.string.qbon_detail_share_line) };
		}

		imageLoader = m
				.getImageLoader(activity, R.drawable.qbon_img_alloffers_focus);

		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);

		// Any exception here is only printed. The fields then keep their previous values and
		// setLayout continues with them.
		try {
			offerDetailData = (Offer) getFragmantData().get("offer_data_detail");

			offerType = offerDetailData.getOfferType();
			missionTitle = offerDetailData.getMissionTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void setLayout() {

		detailLayout = new OfferDetailLayout(getActivity());

		imageLoader.displayImage(offerDetailData.getOriImage(),
				detailLayout.offerImage);

		String numText = "";
		// Stock wording bands: 150 gives the full text, 50 the not-full text, 5 the last-few text,
		// and 0 or a negative count the next-time text.
		long num = offerDetailData.getRedemptionsRemaining();
		if (num > 99) {
			numText = activity.getString(R.string.qbon_detail_ticket_full);
		} else if (num <= 99 && num > 19) {
			numText = activity.getString(R.string.qbon_detail_ticket_not_full);
		} else if (num <= 19 && num > 0) {
			numText = activity.getString(R.string.qbon_detail_ticket_last_num);
		} else {
			numText = activity.getString(R.string.qbon_detail_ticket_next_time);
		}

		// The add-favorite control is hidden when the previous controller is a
		// FavoriteListFragment. The check compares class names, so subclasses do not match.
		if (getLastController() != null) {
			if (getLastController().getClass().getName()
					.equals(FavoriteListFragment.class.getName())) {
				detailLayout.storeInfoLayout.addFavoriteLayout
						.setVisibility(View.GONE);
			}
		}

		detailLayout.numText.setText(numText);
		detailLayout.offerNameText.setText(offerDetailData.getOfferName());
		detailLayout.offerNameDesText.setText(offerDetailData.getDetail());

		ViewUtil.setInfoLayoutDataListener(getActivity(),
				detailLayout.storeInfoLayout, offerDetailData);

		// The Location holds the offer's coordinates, despite the variable's name. distanceTo
		// gives metres from the device's current fix, and that value is rounded and labelled "M".
		Location myLocation = new Location("");
		myLocation.setLatitude(offerDetailData.getLatitude());
		myLocation.setLongitude(offerDetailData.getLongitude());

		// distanceTo returns metres. For example, 1234.6 is rounded to 1235 and displayed as
		// "1235M".
		float mile = gpsManager.getLocation().distanceTo(myLocation);

		detailLayout.distanceText.setText(""
				+ Math.round(mile) + "M");

		// Coupons show the estimated value and vouchers show the voucher discount price. Each
		// value goes through TransUtil.getRound with 0 as its first argument. Any other offer type
		// leaves the text, button and title at their layout defaults.
		if (offerType.equals("coupon")) {
			detailLayout.valueText.setText(activity
					.getString(R.string.qbon_offer_detail_value_about)
					+ ""
					+ (TransUtil.getRound(0, offerDetailData
							.getEstimatedValue().doubleValue())));
			detailLayout.offerGetText
					.setText(activity.getString(R.string.qbon_offer_get_coupon));

			detailLayout.titleText
					.setText(activity.getString(R.string.qbon_detail_offer_title));
		} else if (offerType.equals("voucher")) {
			detailLayout.valueText.setText(activity
					.getString(R.string.qbon_offer_detail_value_about)
					+ ""
					+ (TransUtil.getRound(0, offerDetailData
							.getVoucherDiscountPrice().doubleValue())));
			detailLayout.offerGetText
					.setText(activity.getString(R.string.qbon_offer_get_voucher));
			detailLayout.getLayout.setBackgroundRid(activity,
					R.drawable.qbon_btn_offerdetail_voucher,
					R.drawable.qbon_btn_offerdetail_voucher);
			detailLayout.titleText
					.setText(activity.getString(R.string.qbon_detail_voucher_title));

		}

		// This block runs after the type branch, so a non-empty mission title overrides the button
		// text, background and page title that branch set.
		if (!missionTitle.equals("")) {
			detailLayout.offerGetText
					.setText(activity.getString(R.string.qbon_mission_start));
			detailLayout.getLayout.setBackgroundRid(activity,
					R.drawable.qbon_btn_offerdetail_mission,
					R.drawable.qbon_btn_offerdetail_mission);
			detailLayout.titleText
					.setText(activity.getString(R.string.qbon_detail_mission_title));
		}

	}

	@Override
	protected void setListener() {
		detailLayout.backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back is left to the shared fragmentState, which decides what screen to
				// show next.
				fragmentState.onBack(OfferDetailFragment.this);
			}
		});

		detailLayout.storeInfoLayout.addFavoriteLayout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Both the favorite and get actions require a login and otherwise open the
						// login flow.
						if (!m.isLogin()) {
							showLogin(null);
						} else {
							OfferControlUtil.addFavorite(
									OfferDetailFragment.this, offerDetailData,
									solomo, fragmentState, activity, gpsManager,
									false);
						}
					}

				});

		detailLayout.getLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!m.isLogin()) {
					showLogin(null);
				} else {
					// With no mission, only coupons take an action here, adding the offer to the
					// wallet. For vouchers the click has no effect.
					if (SolomoUtil.isNull(missionTitle)) {
						if (offerType.equals("coupon")) {
							OfferControlUtil.addWallet(
									OfferDetailFragment.this, offerDetailData,
									solomo, fragmentState, activity,
									gpsManager, false);
						} else if (offerType.equals("voucher")) {

						}

					} else {
						String missionType = offerDetailData.getMissionType();

						// Each mission type maps to its own Facebook action. Every one of them
						// registers a callback with mission set to true, so completing the mission
						// adds the offer to the wallet.
						if (missionType.equals("FB_PHOTO")) {
							// A photo mission needs both camera hardware and the camera
							// permission. Otherwise a not-supported dialog is shown.
							if (SolomoUtil
									.isHardwareExist(
											activity,
											android.content.pm.PackageManager.FEATURE_CAMERA)
									&& SolomoUtil
											.isPermissionExist(
													activity,
													android.Manifest.permission.CAMERA)) {
								CameraFragment f = new CameraFragment();
								// The camera page receives this fragment under "controller_last".
								// onPageVisible later looks in this fragment's data for photo
								// bytes under "carema_photo_data".
								f.getFragmantData().put("controller_last",
										OfferDetailFragment.this);
								fragmentState.onChange(
										OfferDetailFragment.this, f);
							} else {
								showSimpleDialog(activity
										.getString(R.string.qbon_device_not_support_mission));

							}

						} else if (missionType.equals("FB_LOC")) {
							checkinFb();
						} else if (missionType.equals("FB_LIKE")) {
							likeFb();
						} else if (missionType.equals("FB_POST")) {

							shareFbArti(true);
						}
					}
				}
			}
		});

		detailLayout.shareImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CustomDialog dialog = new CustomDialog(activity);
				// The dialog returns an index into shareText. The label at that index is compared
				// with each resource string, so the match does not depend on position.
				dialog.setList(shareText, new IDialogIndexBack() {
					@Override
					public void onclick(int index) {
						String str = shareText[index];
						if (str.equals(activity
								.getString(R.string.qbon_detail_share_mail))) {
							shareGmail();
						} else if (str.equals(activity
								.getString(R.string.qbon_detail_share_line))) {
							shareLine();
						} else if (str.equals(activity
								.getString(R.string.qbon_detail_share_fb))) {
							shareFbArti(false);
						}
					}
				});
				dialog.showDialog();

			}
		});

	}

	/**
	 * The store overlay is drawn and map UI settings disabled only when initMap reports success.
	 * Otherwise the map view stays bare.
	 */
	private void initMap(Bundle savedInstanceState) {
		Hlog.v("initMap");

		mapControlUtil = new MapControlUtil(getActivity(),
				detailLayout.storeInfoLayout.mapView);

		if (mapControlUtil.initMap(savedInstanceState)) {
			mapControlUtil.disableUiSetting();
			detailLayout.storeInfoLayout.setStoreOverlay(mapControlUtil,
					offerDetailData);
		}

	}

	/**
	 * Joins the app title, the location name, "_", the offer name and the reward text. Gmail, LINE
	 * and Facebook sharing all use it.
	 */
	private String getShareText(String eneter) {
		return activity.getString(R.string.qbon_share_abon_app_title)
				+ offerDetailData.getLocationName() + "_"
				+ offerDetailData.getOfferName()
				+ activity.getString(R.string.qbon_share_get_reward);
	}

	/**
	 * Records a view using the member id and the offer's location id, then builds the map. It
	 * reads m.getProfile().getMember() and offerDetailData without null checks.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hlog.v("detail create");

		Hlog.v("m.getProfile().getMember().getId()"
				+ m.getProfile().getMember().getId());
		Hlog.v("offerDetailData.getOfferLocationId()"
				+ offerDetailData.getOfferLocationId());
		UrlConnectionUtil.callViewCount(activity, m.getProfile().getMember()
				.getId(), offerDetailData.getOfferLocationId());

		initMap(savedInstanceState);
		Hlog.v("done");

	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle event so the map view resumes along with the fragment.
		mapControlUtil.onResume();

	}

	@Override
	protected void onPageVisible() {
		// The map view is attached when the page shows and removed when it hides. A view can have
		// only one parent, so these two calls must alternate.
		detailLayout.storeInfoLayout.moveMapLayout
				.addView(detailLayout.storeInfoLayout.mapView);

		mapControlUtil.onResume();
		try {
			// The stored bytes are replaced with an empty array before sharing, so showing the
			// page again does not repost the same photo. When no photo was stored, the cast gives
			// null and the length check throws, which is caught below.
			byte[] temp = (byte[]) getFragmantData().get("carema_photo_data");
			if (temp.length != 0) {
				getFragmantData().put("carema_photo_data", new byte[0]);
				shareFbPhoto(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPageInVisible() {

		detailLayout.storeInfoLayout.moveMapLayout
				.removeView(detailLayout.storeInfoLayout.mapView);
		mapControlUtil.onPause();
	}

	final void shareGmail() {
		// Sends the share text with a mail subject through the system chooser, so the user picks
		// the app.
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("plain/text");

		email.putExtra(android.content.Intent.EXTRA_SUBJECT,
				activity.getString(R.string.qbon_share_mail_title));
		email.putExtra(android.content.Intent.EXTRA_TEXT,
				(getShareText("\n") + "www.sharesite.example"));
		getActivity().startActivity(Intent.createChooser(email, ""));
	}

	final void shareLine() {
		// Uses the LINE app's URI scheme when the install check passes. Otherwise the same text
		// goes to LINE's web address.
		if (AppInfoUtil.isInstallOnSDCard(activity, "jp.naver.line.android")) {
			String temp = "line://msg/text/" + getShareText("%0A")
					+ "www.sharesite.example";
			Uri uri = Uri.parse(temp);
			Intent lineIntent = new Intent(Intent.ACTION_VIEW, uri);
			getActivity().startActivity(lineIntent);
		} else {
			String temp = "http://line.naver.jp/R/msg/text/?"
					+ getShareText("%0A") + "www.sharesite.example";

			Uri uri = Uri.parse(temp);
			Intent lineIntent = new Intent(Intent.ACTION_VIEW, uri);
			getActivity().startActivity(lineIntent);
		}

	}

	/**
	 * With mission false, the callback only reports success or failure. With mission true, success
	 * adds the offer to the wallet.
	 */
	final void shareFbArti(boolean mission) {
		m.getFacebookUtil().setBack(getFacebookBack(mission));
		String title = activity.getString(R.string.qbon_share_abon_content_title);
		m.getFacebookUtil()
				.requestPostToFb(Const.getFacebookId(), title,
						getShareText("\n"), "", "www.sharesite.example",
						"http://www.sharesite.example/shareimage.jpg");

	}

	private void shareFbPhoto(byte[] data) {
		// A photo is posted only to finish a photo mission, so the callback always has mission set
		// to true.
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil()
				.requestPostPhoto(Const.getFacebookId(), data, "");
	}

	final void likeFb() {
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestLike(Const.getFacebookId(),
				offerDetailData.getMissionId());
	}

	final void checkinFb() {
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestCheckin(
				Const.getFacebookId(),
				offerDetailData.getMissionId(),
				activity.getString(R.string.qbon_share_checkin_title)
						+ offerDetailData.getLocationName()
						+ activity.getString(R.string.qbon_share_checkin_string),
				gpsManager.getLocation());
	}

	/**
	 * Each call builds a new callback, and every Facebook action registers one through setBack
	 * right before its request. onStart shows a cancelable progress bar and onFinish always
	 * dismisses it before handling the result.
	 */
	private FacebookBack getFacebookBack(final boolean mission) {
		return new FacebookBack() {

			@Override
			public void onStart() {
				showCancelProgressBar();

			}

			@Override
			public void onFinish(boolean success) {
				dismissProgressBar();
				if (!mission) {
					if (success)
						showSimpleDialog(activity
								.getString(R.string.qbon_detail_share_text_fb_success));
					else
						showSimpleDialog(activity
								.getString(R.string.qbon_detail_share_text_fb_fail));
				} else {
					if (success) {
						OfferControlUtil.addWallet(OfferDetailFragment.this,
								offerDetailData, solomo, fragmentState,
								activity, gpsManager, false);
					} else {
						showSimpleDialog(activity
								.getString(R.string.qbon_mission_fail));
					}

				}
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the map alongside the fragment, matching the resume call in onResume.
		mapControlUtil.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the map and unbinds the offer image's bitmap when the fragment is torn down.
		mapControlUtil.onDestroy();
		unbindImageBitmap(detailLayout.offerImage);
	}

	@Override
	public ViewGroup getLayout() {
		// Returns null until setLayout has created the layout.
		return detailLayout;
	}

}
