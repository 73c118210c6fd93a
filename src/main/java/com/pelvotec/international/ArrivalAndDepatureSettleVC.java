package com.pelvotec.international;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.adapter.ArrivalAndDepatureAdapter;
import com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData;
import com.pelvotec.international.api.MyInternationalApiManager;
import com.pelvotec.international.layout.ArrivalAndDepatureSettleLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.common.IntentKeys;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen listing the two fixed travel scenarios plus saved custom ones; submitting a scenario
 * sends only the settings the user is allowed to change.
 */
public class ArrivalAndDepatureSettleVC extends Base20Activity {

	/**
	 * Scenario names double as identifiers: the long-click handler compares against these to keep
	 * the two fixed entries from being deleted.
	 */
	public static String ABROAD = "我要出國";
	public static String BACK_TW = "回到台灣";

	private ArrivalAndDepatureSettleLayout layout = null;
	boolean showInternetLimitationDialogFlag = false;

	/**
	 * Each flag gates one setting both in the request sent and in the summary shown; a false flag
	 * omits the parameter and displays the unsupported wording.
	 */
	private boolean voiceMailFlag, limitInternetFlag, iddFlag, romingFlag;

	private ArrivalAndDepatureAdapter adapter = null;

	final int LAYOUT_TYPE = 5;
	final int THEME = 2;
	final int THEME_COLOR = FETColor.MYUSE_TITLE_COLOR; // 整個Layout的色彩

	@Override
	protected void setLayoutAndData() {
		// Order matters: data must be loaded before the adapter is built, and the flags set before
		// any summary or request is made.
		layout = new ArrivalAndDepatureSettleLayout(this, THEME_COLOR);
		setArrivalAndDepatureDatas();
		checkFunctionAccess();
		setAdapter();
		setCustomerSettingListener();

		// 設定此VC的layout
		setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		callMessage(layout);
	}

	/**
	 * Builds the update request from the scenario; on success the result message is shown and
	 * confirming it returns home. On failure only the progress bar is dismissed.
	 */
	final void callAPI(final ArrivalAndDepatureData data) {

		CustomProgressDialog.showProgressBar(this);
		HashMap<String, String> params = idViewData.getApiParamsMap(this, false);
		params.put("scenario", data.getName());
		if (voiceMailFlag) {
			params.put("voiceMail", getStatusSetting(data.isVoiceMail()));
		}
		// Mobile internet is sent inverted: a scenario that limits internet sends N, one that does
		// not sends Y.
		if (limitInternetFlag) {
			params.put("mobileInternet", getStatusSetting(!data.isLimitInternet()));
		}
		if (iddFlag) {
			params.put("idd", getStatusSetting(data.isIdd()));
		}
		if (romingFlag) {
			params.put("roming", getStatusSetting(data.isRoming()));
		}

		MyInternationalApiManager.updateAbroadStatus(this, params, new ApiManager.IApiDataState() {

			@Override
			public void onResult(boolean isSuccess, Object data) {
				CustomProgressDialog.dismiss();
				if (isSuccess) {

					ApiResultMessage tpm = new ApiResultMessage();
					MessageParser.parserMessage(tpm, (String) data);
					CustomDialog.showConfirmDialog(ArrivalAndDepatureSettleVC.this, "", tpm.getMessage(), new CustomDialog.IDialogBack() {

						@Override
						public void onclick(String extraString) {
							goHome();
						}
					});

				}

			}
		});
	}

	private void checkFunctionAccess() {
		if (PageInfoTools.checkUserCanUse(idViewData, PageInfoTools.pageInfoMap.get("MailBoxVC"))) {
			voiceMailFlag = true;
		} else {
			voiceMailFlag = false;
		}

		if (PageInfoTools.checkUserCanUse(idViewData, PageInfoTools.pageInfoMap.get("PortableNetVC"))) {
			limitInternetFlag = true;
			TeltatroLog.e(TAG, "TEST");
		} else {
			limitInternetFlag = false;
			TeltatroLog.e(TAG, "TEST2");
		}

		// A 4G line never gets the internet setting, even when the page itself is usable.
		if (selectUserData.is4G()) {
			limitInternetFlag = false;
		}

		if (PageInfoTools.checkUserCanUse(idViewData, PageInfoTools.pageInfoMap.get("SwitchInternationCallVC"))) {
			iddFlag = true;
		} else {
			iddFlag = false;
		}

		if (PageInfoTools.checkUserCanUse(idViewData, PageInfoTools.pageInfoMap.get("SwitchInternationRoamingVC"))) {
			romingFlag = true;
		} else {
			romingFlag = false;
		}
	}

	/**
	 * Produces the four-line summary shown before submitting, for example "voice mail: status" per
	 * line with no trailing newline after the last.
	 */
	final String getSettingString(ArrivalAndDepatureData data) {

		String voiceMail = voiceMailFlag ? ArrivalAndDepatureResource.getStatusString(data.isVoiceMail()) : HardCodeWording.UNSUPPORT;
		// Inverted the same way as the request, so the summary matches what is sent.
		String limitInternet = limitInternetFlag ? ArrivalAndDepatureResource.getStatusString(!data.isLimitInternet()) : HardCodeWording.UNSUPPORT;
		String idd = iddFlag ? ArrivalAndDepatureResource.getStatusString(data.isIdd()) : HardCodeWording.UNSUPPORT;
		String roming = romingFlag ? ArrivalAndDepatureResource.getStatusString(data.isRoming()) : HardCodeWording.UNSUPPORT;

		String value = "";
		value += HardCodeWording.VOICE_MAIL + ": " + voiceMail + "\n";
		value += HardCodeWording.LIMIT_INTERNET + ": " + limitInternet + "\n";
		value += HardCodeWording.DIRECT_DIAL + ": " + idd + "\n";
		value += HardCodeWording.ROMING + ": " + roming;
		return value;
	}

	private String getStatusSetting(boolean isEnable) {
		return isEnable ? HardCodeWording.Y : HardCodeWording.N;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLayout();
	}

	/**
	 * Alternates the custom-setting row colour with the item count so it continues the striping of
	 * the list above it: an even count uses the second colour.
	 */
	final void refreshLayout() {
		adapter.notifyDataSetChanged();
		if (ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().size() % 2 == 0) {
			layout.customerSettingLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		} else {
			layout.customerSettingLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
	}

	private void setAdapter() {
		adapter = new ArrivalAndDepatureAdapter(this, ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas(), THEME_COLOR);
		adapter.setOnBtnClickListener(new ArrivalAndDepatureAdapter.IResultClick() {

			@Override
			public void onClick(final int index, final ArrivalAndDepatureData data) {

				EventTracker.track(idViewData.getSelectUserData(), thisPageTitle + "-" + data.getName() + "-" + HardCodeWording.SUBMIT + HardCodeWording.EVENT_CLICK);

				// Scenarios that turn roaming on get an extra confirmation paragraph ahead of the
				// summary.
				String message = (data.isRoming() ? HardCodeWording.TURNON_CONFIRM_UPDATEABROADACTIVITY + "\n\n" : "") + getSettingString(data);
				CustomDialog cd = new CustomDialog(ArrivalAndDepatureSettleVC.this, "", message);
				cd.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {

					@Override
					public void onclick(String extraString) {
						EventTracker.track(idViewData.getSelectUserData(), thisPageTitle + "-" + data.getName() + "-" + HardCodeWording.SUBMIT + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
						// When the flag is false the internet limitation warning is shown first
						// and the request only goes out after that second confirmation.
						if (!showInternetLimitationDialogFlag) {
							showInternetLimitationDialog(data);
						} else {
							callAPI(data);
						}
					}
				});
				cd.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {

					@Override
					public void onclick(String extraString) {
						EventTracker.track(idViewData.getSelectUserData(), thisPageTitle + "-" + data.getName() + "-" + HardCodeWording.SUBMIT + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
					}

				});
				cd.showDialog();

				// Set after the dialog is shown but before any button can be pressed, so the
				// confirm handler sees the value for this scenario: limiting internet forces the
				// extra warning.
				if (data.isLimitInternet()) {
					showInternetLimitationDialogFlag = false;
				} else {
					showInternetLimitationDialogFlag = true;
				}
			}

		});
		adapter.setOnItemClickListener(new ArrivalAndDepatureAdapter.IResultClick() {

			@Override
			public void onClick(int index, ArrivalAndDepatureData data) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(IntentKeys.DATA, data);
				bundle.putInt(IntentKeys.INDEX, index);
				PageTransManager.toTrans(ArrivalAndDepatureSettleVC.this, idViewData, PageTransManager.buildTransURL(
						"changeview", thisPageTitle + "-" + data.getName() + HardCodeWording.EVENT_CLICK,
						"ArrivalAndDepatureSelfsetVC"), bundle);
			}

		});
		adapter.setOnItemLongClickListener(new ArrivalAndDepatureAdapter.IResultClick() {

			@Override
			public void onClick(final int index, final ArrivalAndDepatureData data) {
				// The two fixed scenarios cannot be deleted; long-clicking them does nothing.
				if (!data.getName().equals(ABROAD) && !data.getName().equals(BACK_TW)) {
					CustomDialog cd = new CustomDialog(ArrivalAndDepatureSettleVC.this, "", HardCodeWording.DELETE_CONFIRM + data.getName());
					cd.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {

						@Override
						public void onclick(String extraString) {
							CustomProgressDialog.showProgressBar(ArrivalAndDepatureSettleVC.this);
							// The index comes from the adapter position, so it matches the shared
							// list only while the list and adapter stay in step.
							ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().remove(index);
							ArrivalAndDepatureResource.saveCustomerSetting(ArrivalAndDepatureSettleVC.this);

							refreshLayout();
							CustomProgressDialog.dismiss();
						}

					});
					cd.setLeftButton(HardCodeWording.CANCEL, null);
					cd.showDialog();
				}
			}

		});
		layout.itemListView.setAdapter(adapter);
	}

	private void setArrivalAndDepatureDatas() {

		// Rebuilds the shared list from scratch on each setup so the fixed scenarios always come
		// first, followed by whatever saved settings get loaded into the same list.
		ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().clear();
		ArrayList<ArrivalAndDepatureData> dataList = new ArrayList<ArrivalAndDepatureData>();

		ArrivalAndDepatureData roaming = new ArrivalAndDepatureData();
		roaming.setName(ABROAD);
		roaming.setVoiceMail(false);
		roaming.setLimitInternet(true);
		roaming.setIdd(true);
		roaming.setRoming(true);
		dataList.add(roaming);

		ArrivalAndDepatureData back = new ArrivalAndDepatureData();
		back.setName(BACK_TW);
		back.setVoiceMail(true);
		back.setLimitInternet(false);
		back.setIdd(true);
		back.setRoming(false);
		dataList.add(back);

		ArrivalAndDepatureResource.loadCustomerSetting(this, dataList);
		ArrivalAndDepatureResource.arrivalAndDepatureStoredData.setArrivalAndDepatureDatas(dataList);
	}

	private void setCustomerSettingListener() {
		layout.customerSettingLayout.setOnClickListener(new SingleClickListener() { // 客製化設定

					@Override
					public void onSingleClick(View v) {
						// Only custom entries count toward the limit, so the fixed entries are
						// subtracted before comparing.
						if (ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().size()
								- ArrivalAndDepatureResource.FIX_SETTING_NUMBER >= ArrivalAndDepatureResource.MAX_CUSTOMER_SETTING_SIZE) {
							CustomDialog.showConfirmDialog(ArrivalAndDepatureSettleVC.this, "", HardCodeWording.CUSTOMIZATION_OVERFLOW);
						} else {
							PageTransManager.toTrans(ArrivalAndDepatureSettleVC.this, idViewData, PageTransManager.buildTransURL(
									"changeview", "", "ArrivalAndDepatureSelfsetVC"));
						}
					}
				});

	}

	/**
	 * Second confirmation about the internet limitation; cancelling it sends nothing.
	 */
	final void showInternetLimitationDialog(final ArrivalAndDepatureData data) {

		CustomDialog cd = new CustomDialog(ArrivalAndDepatureSettleVC.this, "", HardCodeWording.MOBILE_INTERNET_LIMITATION);
		cd.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {

			@Override
			public void onclick(String extraString) {
				callAPI(data);
			}
		});
		cd.setLeftButton(HardCodeWording.CANCEL, null);
		cd.showDialog();
	}

	@Override
	protected void setPageTitle(String title) {

	}

}
