/*
 * Serves as the entry screen: on creation it asks the Solomo API whether the client version is
 * accepted before moving on. On success changeView replaces this fragment with the tutorial on the
 * first run, recorded by a stored flag, and with the offer list afterwards. A failure carrying a
 * URL opens QbonInVaildFragment with that URL. Any other failure shows a dialog whose confirm
 * button closes all fragments, and a connection failure closes them at once.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.layout.LandingPageLayout;

public class LandingPageFragment extends BaseFragment {

	private LandingPageLayout pageLayout;
	

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {

	}

	@Override
	public ViewGroup getLayout() {
		return pageLayout;
	}

	@Override
	protected void setLayout() {
		pageLayout = new LandingPageLayout(activity);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListener() {

	}

	final void changeView() {
		// The first-run flag is written before switching, so the tutorial appears only until the
		// stored preference is set.
		if(isFirstIn()){
			setInAppStatus();
			fragmentState.onChangeWithClose(this, new QbonTutorFragment());
		}else{
			fragmentState.onChangeWithClose(this, new OfferListFragment());
		}
	}

	private void checkVersion() {
		final Solomo solomo = m.getSolomo(activity);
		GpsManager gpsManager = m.getGpsManager(activity);
		showProgressBar();
		solomo.checkApiVersion(gpsManager.getLocation(),
				new ApiHandler(activity, this) {

					@Override
					public void onSuccess(String response) {
						dismissProgressBar();
						versionVaild();
					}

					@Override
					public void onFail(SolomoResponse info) {
						dismissProgressBar();
						// Only a URL that SolomoUtil.isNull does not reject leads to the
						// invalid-version page.
						if (info != null && !SolomoUtil.isNull(info.getUrl())) {
							QbonInVaildFragment fragment = new QbonInVaildFragment();
							fragment.setInVaildUrl(info.getUrl());
							fragmentState.onChangeWithClose(LandingPageFragment.this, fragment);
						} else {
							dismissProgressBar();
							CustomDialog dialog = new CustomDialog(activity);
							dialog.setMessage(activity
									.getString(R.string.qbon_api_server_data_fail));
							dialog.setPositive(activity
									.getString(R.string.qbon_confirm_text),
									new IDialogBack() {

										@Override
										public void onclick() {
											fragmentState.onFragmentAllClose();
										}
									});
							dialog.showDialog();
						}
					}

					@Override
					protected void onConnectFailListener() {
						fragmentState.onFragmentAllClose();
					}
				});

	}

	private boolean isFirstIn() {
		SpInfo spInfo = new SpInfo(activity);
		// True until setInAppStatus has stored the flag as true.
		return !spInfo.getBoolean("qbon_beeninapp");
	}
	
	private void setInAppStatus(){
		SpInfo spInfo = new SpInfo(activity);
		spInfo.putBoolean("qbon_beeninapp", true);
	}

	private void startTimer() {
		// Waits 2000 ms on a background thread, then sends message 0 so that changeView runs on
		// the handler's thread rather than on the sleeping thread.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created without a Looper argument, the Handler binds to the Looper of the thread that builds
	 * the fragment; any message, whatever its what value, triggers changeView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			changeView();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkVersion();
	}
	
	private void versionVaild(){
		changeView();
	}
	
	
}
