/*
 * Shows an incoming push message in a CustomDialog and keeps one stored copy of it through
 * PushMsgData, where each call opens and closes the database. showDialog must run first, because
 * it sets the callback that afterClick and clickEvent use. A button press goes to afterClick,
 * which marks the message opened, or to clickEvent, which branches on characters 10 to 12 of the
 * option string. Every option string must therefore be at least 13 characters long, or subSequence
 * throws.
 */
package com.pelvotec.push;

import android.app.Activity;
import android.app.NotificationManager;

import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.IDViewData;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class PushDialog {

	/**
	 * clearIntent runs when a message is finished, updataNoReadMsg runs after each opened-state
	 * update, and toLogin runs when a remind message needs a login.
	 */
	public interface IPushDialogCallBack {
		public void clearIntent();
		public void updataNoReadMsg();
		public void toLogin();
	}

	Activity mContext;
	NotificationManager notificationManager;
	PushMsgData pushMsgData;
	IPushDialogCallBack iPushDialogCallBack;
	/**
	 * Static, so dialogs opened by any instance can be dismissed together; entries are removed
	 * when they are dismissed together.
	 */
	public static ArrayList<CustomDialog> openCustomDialogs = new ArrayList<CustomDialog>();

	public PushDialog(Activity mContext) {
		this.mContext = mContext;
		pushMsgData = new PushMsgData(mContext, PushMsg.class);
		notificationManager = (NotificationManager) mContext
				.getSystemService(mContext.NOTIFICATION_SERVICE);
	}

	/**
	 * With isClear, the stored row is deleted if character 10 is "0" or character 11 is "1". For
	 * example, characters 10..12 of "102" keep the row.
	 */
	final void afterClick(PushMsg pushMsg, boolean isClear) {
		pushMsg.setIsOpened(true);
		pushMsgData.update(pushMsg);
		iPushDialogCallBack.updataNoReadMsg();
		if (isClear) {
			if (pushMsg.getOption().subSequence(10, 11).equals("0")
					|| pushMsg.getOption().subSequence(11, 12).equals("1")) {
				pushMsgData.delete("Where _id="+pushMsg.get_id());
			}
			iPushDialogCallBack.clearIntent();
		}
	}

	/**
	 * Character 12 equal to "2" goes to a page, and character 11 then picks common ("0") or
	 * remind. "1" opens the message URL, and any other value only marks the message read.
	 */
	final void clickEvent(final PushMsg pushMsg,
			final IDViewData selectUserData) {
		// 跳转page
		if (pushMsg.getOption().subSequence(12, 13).equals("2")) {
			// common
			if (pushMsg.getOption().subSequence(11, 12).equals("0")) {
				pushMsg.setIsReaded(true);
				// afterClick runs before the query, so a deletable row is already gone when a
				// failed result deletes it again.
				afterClick(pushMsg, true);
				MySettingApiManager.queryCommonMessageDetail(mContext,
						String.valueOf(pushMsg.getNotifyID()),
						new IApiDataState() {

							@Override
							public void onResult(boolean state, Object result) {
								CustomProgressDialog.dismiss();
								if (state) {
									PushMsg resultMsg = (PushMsg) result;
									if (resultMsg.isValid()) {
										PageTransManager.toTrans(mContext,
												selectUserData,
												resultMsg.getContent());
									} else {
										pushMsgData.delete(pushMsg);
										CustomDialog.showConfirmDialog(
												mContext, "",
												resultMsg.getMessage());
									}

								}
							}
						});
			}
			// remind
			else {
				pushMsg.setIsReaded(true);
				// have to login
				if (!selectUserData.isLogin()) {
					// No afterClick runs on this path. The message is only flagged as clicked and
					// saved, and its notification is cancelled by notifyID.
					iPushDialogCallBack.toLogin();
					pushMsg.setClick(true);
					pushMsgData.update(pushMsg);
					notificationManager.cancel(pushMsg.getNotifyID());
				} else {
					afterClick(pushMsg, true);
					HashMap<String, String> params = selectUserData
							.getApiParamsMap(mContext, false);
					params.put("id", pushMsg.getNotifyID() + "");
					MySettingApiManager.queryRemindMessageDetail(mContext,
							params, new IApiDataState() {

								@Override
								public void onResult(boolean state,
										Object result) {
									CustomProgressDialog.dismiss();
									if (state) {
										// This shadows the parameter, so the delete request below
										// sends the notify ID returned by the server.
										PushMsg pushMsg = (PushMsg) result;
										if (pushMsg.isValid()) {
											PageTransManager.toTrans(mContext,
													selectUserData,
													pushMsg.getContent());
										} else {

											CustomDialog
													.showConfirmDialog(
															mContext,
															"",
															pushMsg.getMessage(),
															new IDialogBack() {

																@Override
																public void onclick(
																		String btnTxt) {
																	HashMap<String, String> params = selectUserData
																			.getApiParamsMap(
																					mContext,
																					false);
																	params.put(
																			"id",
																			String.valueOf(pushMsg
																					.getNotifyID()));
																	// The server's reply to the delete request is
																	// ignored.
																	MySettingApiManager
																			.deleteRemindMessage(
																					mContext,
																					params,
																					new IApiDataState() {

																						@Override
																						public void onResult(
																								boolean state,
																								Object result) {

																						}
																					});
																}
															});
										}
									}
								}
							});

				}
			}
		} else if (pushMsg.getOption().subSequence(12, 13).equals("1")) {
			pushMsg.setIsReaded(true);
			PageTransManager
					.toTrans(
							mContext,
							selectUserData,
							PageTransManager.buildTransURL("openBrowser", "推播-"
									+ pushMsg.getMsg() + "-"
									+ pushMsg.getBtnText()
									+ HardCodeWording.EVENT_CLICK, pushMsg
									.getUrl()));
			// Here the page opens before the message is marked opened, the reverse of the common
			// branch.
			afterClick(pushMsg, true);
		} else {
			pushMsg.setIsReaded(true);
			afterClick(pushMsg, true);
		}
	}

	public void showDialog(final IDViewData selectUserData,final PushMsg pushMsg,
			IPushDialogCallBack iPushDialogCallBack) {
		// close the open Dialog first
		closeAllDialog();
		CustomDialog dialog;
		this.iPushDialogCallBack = iPushDialogCallBack;

		// replace stored copies of this message, keeping their read state
		if (pushMsgData.selectArray("")) {
			ArrayList<PushMsg> allMsg = (ArrayList<PushMsg>) pushMsgData
					.getResultArray();
			for (PushMsg entity : allMsg) {
				if (entity.getMsg().equals(pushMsg.getMsg())
						&& entity.getUrl().equals(pushMsg.getUrl())
						&& entity.getOption().equals(pushMsg.getOption())) {
					pushMsg.setIsReaded(entity.isReaded);
					pushMsgData.delete(entity);
				}
			}
		}

		pushMsgData.insert(pushMsg);

		// show dialog
		if ("".equals(pushMsg.getBtnText())) {
			dialog = new CustomDialog(mContext, "", pushMsg.getMsg());
			dialog.setRightButton(HardCodeWording.CONFIRM,
					new IDialogBack() {

						@Override
						public void onclick(String btnTxt) {
							afterClick(pushMsg, true);
							EventTracker.trackEvent(
									selectUserData.getSelectUserData(),
									"推播-" + pushMsg.getMsg() + "-確定"
											+ HardCodeWording.EVENT_CLICK);
						}
					});
		} else {
			dialog = new CustomDialog(mContext, "", pushMsg.getMsg());
			dialog.setRightButton(pushMsg.getBtnText(), new IDialogBack() {

				@Override
				public void onclick(String btnTxt) {
					clickEvent(pushMsg, selectUserData);
					//Go Page
				}
			});
			dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {

				@Override
				public void onclick(String btnTxt) {
					afterClick(pushMsg, true);
					EventTracker
							.trackEvent(selectUserData.getSelectUserData(), "推播-"
									+ pushMsg.getMsg() + "-取消"
									+ HardCodeWording.EVENT_CLICK);

				}
			});
		}
		dialog.showDialog();

		// The system notification is cancelled by push_id, while the login path cancels by
		// notifyID.
		notificationManager.cancel(pushMsg.getPush_id());
		openCustomDialogs.add(dialog);
		TeltatroLog.e("", "Push isClick " + pushMsg.isClick);
		// A message already flagged as clicked is shown and dismissed at once. When logged in it
		// runs its click action. Otherwise it is only marked opened, without deletion.
		if (pushMsg.isClick) {
			if (selectUserData.isLogin()) {
				dialog.dismissDialog();
				clickEvent(pushMsg, selectUserData);
			} else {
				dialog.dismissDialog();
				afterClick(pushMsg, false);
			}
			iPushDialogCallBack.clearIntent();
		}

	}

	/**
	 * Every listed dialog is dismissed, including ones already closed by a button, and then the
	 * list is emptied.
	 */
	public static void closeAllDialog() {
		for (CustomDialog dialog : openCustomDialogs) {
			dialog.dismissDialog();
		}
		openCustomDialogs.clear();
	}
}
