/*
 * Shows the stages of one promotion and lets the user act on them. The promotion code comes from
 * the page parameters. The promotion list is fetched through MyPromoApiManager, and the matching
 * detail is found in its static promotiondataMap under the list screen's key. A stage row's left
 * or right button, chosen by the stage's registry status, fills the paramsMap field and asks for
 * confirmation. On confirm, callAPI sends that map as a registry update and shows the server's
 * message.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mypromotion.adapter.StageAdapter;
import com.pelvotec.mypromotion.adapter.StageAdapter.IStageAdapterListener;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.mypromotion.api.MyPromoApiManager.IMyPromoListener;
import com.pelvotec.mypromotion.api.PromoDetailItem;
import com.pelvotec.mypromotion.api.PromoItem;
import com.pelvotec.mypromotion.api.PromoMainItem;
import com.pelvotec.mypromotion.api.Stage;
import com.pelvotec.mypromotion.layout.SelectPromotionStageListLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPromotionItemListVC extends Base20Activity {

	SelectPromotionStageListLayout layout;
	PromoDetailItem promoDetailItem;
	/**
	 * Request parameters for the pending registry update. The map is rebuilt on each button click
	 * and gets actionType only when the dialog is confirmed, so callAPI sends the map built by the
	 * latest click.
	 */
	HashMap<String, String> paramsMap;
	Stage itemStage;

	String promotionCode = "";

	@Override
	protected void setLayoutAndData() {
		// Read before getData so the lookup in onDone has a code to match. The key is spelled
		// "promotion_pode", the same key SelectPromotionListVC writes.
		promotionCode = paramterMap.get("promotion_pode");

		layout = new SelectPromotionStageListLayout(mContext);
		setLayoutAndData(layout, 5, 1);

		// Called last because onDone fills layout.contentListView, which must already exist by
		// then.
		getData();
	}

	@Override
	protected void addOpenPageEvent() {
	}
	
	@Override
	protected void setPageTitle(String title) {
		thisPageTitle = title;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.trackEvent(selectUserData, thisPageTitle);
	}

	/**
	 * On failure onDone returns without touching the page. On success it builds the promotion menu
	 * from the map keys, but only when hasPromoMenu is false, and then resolves the promotion and
	 * binds its stages.
	 */
	private void getData() {
		new MyPromoApiManager(this, idViewData.getApiParamsMap(mContext, false), new IMyPromoListener() {
			@Override
			public void onDone(boolean isSuccess) {
				if (isSuccess) {
					if (!hasPromoMenu) {
						ArrayList<String> arr_promo_menutitle = new ArrayList<String>();
						for (Map.Entry<String, PromoMainItem> entry : MyPromoApiManager.promotiondataMap.entrySet()) {
							arr_promo_menutitle.add(entry.getKey());
						}
						setPromoRightMenu(arr_promo_menutitle);
					}
				} else
					return;

				// Reads the entry stored under the list screen's simple class name and compares
				// only the first detail of each item. There is no break, so if two items carry the
				// same code, say A then B, B's detail is kept.
				for (PromoItem promoItem : MyPromoApiManager.promotiondataMap.get("SelectPromotionListVC").getPromotion_lists()) {
					if (promoItem.getPromotion_details().get(0).getPromotion_code().equals(promotionCode)) {
						promoDetailItem = promoItem.getPromotion_details().get(0);
					}
				}

				// When no promotion has this code, the page is left without a title or a stage
				// list.
				if (promoDetailItem == null) {
					return;
				}

				setPageTitle(promoDetailItem.getPromotion_name());
				final ArrayList<Stage> stages = promoDetailItem.getStages();
				final StageAdapter adapter = new StageAdapter(mContext, stages);
				layout.contentListView.setAdapter(adapter);
				// Both handlers capture promoDetailItem and rebuild paramsMap from fresh base
				// parameters, so values from an earlier click do not carry into the next request.
				adapter.setOnclick(new IStageAdapterListener() {
					// 右邊按鈕
					@Override
					public void onRightClick(Stage item) {
						paramsMap = idViewData.getApiParamsMap(mContext, false);
						paramsMap.put("activityOid", promoDetailItem.getPromotion_code());
						paramsMap.put("stageOid", item.getStage_oid());
						paramsMap.put("stageButtonType", promoDetailItem.getWay());
						itemStage = item;
						// On the right button only status "0" reacts. It logs the click and opens
						// a confirm dialog; confirm adds actionType "0" and sends the update,
						// while cancel only logs.
						if (item.getRegistry_status().equals("0")) {
							EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.I_WANT_REGISTER + HardCodeWording.EVENT_CLICK);
							CustomDialog dialog = new CustomDialog(SelectPromotionItemListVC.this, "", HardCodeWording.WANT_REGISTER);
							dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String outValue) {
									EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.I_WANT_REGISTER + "-" + HardCodeWording.CONFIRM
											+ HardCodeWording.EVENT_CLICK);
									paramsMap.put("actionType", "0");
									callAPI();
								}
							});
							dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String outValue) {
									EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.I_WANT_REGISTER + "-" + HardCodeWording.CANCEL
											+ HardCodeWording.EVENT_CLICK);
								}
							});
							dialog.showDialog();
						} else if (item.getRegistry_status().equals("1")) {

						} else if (item.getRegistry_status().equals("2")) {

						} else if (item.getRegistry_status().equals("3")) {

						} else if (item.getRegistry_status().equals("4")) {

						}
					}

					// 左邊按鈕
					@Override
					public void onLeftClick(Stage item) {
						paramsMap = idViewData.getApiParamsMap(mContext, false);
						paramsMap.put("activityOid", promoDetailItem.getPromotion_code());
						paramsMap.put("stageOid", item.getStage_oid());
						paramsMap.put("stageButtonType", promoDetailItem.getWay());
						itemStage = item;
						// On the left button only status "1" reacts, in the same way as the right
						// button but with actionType "1".
						if (item.getRegistry_status().equals("0")) {

						} else if (item.getRegistry_status().equals("1")) {
							EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
							CustomDialog dialog = new CustomDialog(SelectPromotionItemListVC.this, "", HardCodeWording.CANCEL_REGISTER);
							dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String outValue) {
									EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CANCEL + "-" + HardCodeWording.CONFIRM
											+ HardCodeWording.EVENT_CLICK);
									paramsMap.put("actionType", "1");
									callAPI();
								}
							});
							dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
								@Override
								public void onclick(String outValue) {
									EventTracker.trackEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CANCEL + "-" + HardCodeWording.CANCEL
											+ HardCodeWording.EVENT_CLICK);
								}
							});
							dialog.showDialog();
						} else if (item.getRegistry_status().equals("2")) {

						} else if (item.getRegistry_status().equals("3")) {

						} else if (item.getRegistry_status().equals("4")) {

						}
					}
				});
			}
		});
	}

	/**
	 * Sends paramsMap as a registry update behind a progress dialog, which the callback dismisses
	 * first whatever the outcome. On success the reply string is parsed and its message shown, and
	 * confirming that dialog leaves through goHome. On failure the reply is parsed as a string
	 * when possible; if the cast or the parse throws, the value is read as an ApiResultMessage
	 * instead.
	 */
	final void callAPI() {
		CustomProgressDialog.showProgressBar(mContext);
		MyPromoApiManager.updateRegistryEvent(this, paramsMap, new ApiManager.IApiDataState() {
			@Override
			public void onResult(boolean isSuccess, Object value) {
				CustomProgressDialog.dismiss();
				if (isSuccess) {
					ApiResultMessage apiResultMessage = new ApiResultMessage();
					MessageParser.parserMessage(apiResultMessage, (String) value);
					CustomDialog.showConfirmDialog(SelectPromotionItemListVC.this, "", apiResultMessage.getMessage(), new CustomDialog.IDialogBack() {
						@Override
						public void onclick(String outValue) {
							goHome();
						}
					});
				} else {
					ApiResultMessage apiResultMessage = new ApiResultMessage();
					// A failure reply comes already parsed as an ApiResultMessage
					// (ApiResultCallback.onResultFail); its message is shown then.
					try {
						MessageParser.parserMessage(apiResultMessage, (String) value);
						CustomDialog.showConfirmDialog(SelectPromotionItemListVC.this, "", apiResultMessage.getMessage());
					} catch (Exception e) {
						CustomDialog.showConfirmDialog(SelectPromotionItemListVC.this, "", ((ApiResultMessage) value).getMessage());
					}

				}
			}
		});
	}
}
