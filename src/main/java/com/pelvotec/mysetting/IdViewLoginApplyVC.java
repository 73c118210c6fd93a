/*
 * Shows one checkbox that reflects whether ID-number login is on and lets the user change it. On
 * setup it checks the user's permission, then queries the current setting. The reply fills
 * apiMessage, and only after that does setCheckboxListen set the box and attach its handler.
 * Turning the box on sends the user to IdViewLoginApplyVerifyVC. Turning it off calls the delete
 * API through callAPI(UPDATA).
 */
package com.pelvotec.mysetting;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.CheckBoxServiceRemindLayout;
import com.ixroria.layout.SingleClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class IdViewLoginApplyVC extends Base20Activity {

	CheckBoxServiceRemindLayout layout;
	IDViewInfo apiMessage;

	int themeColor = FETColor.MYSETTING_TITLE_COLOR;
	boolean isStatus;
	/**
	 * These values select the branch in callAPI. UPDATA sends the delete request, not an update.
	 */
	final static int QUERY=0, UPDATA=1;
	
	/**
	 * Parsed query reply extended with the login status. The status defaults to "0", so if the
	 * nested field cannot be read the box shows as off.
	 */
	public static class IDViewInfo extends ApiResultMessage {
		private static final long serialVersionUID = 1L;
		
		String i_d_view_status = "0";

		public String getI_d_view_status() {
			return i_d_view_status;
		}

		public void setI_d_view_status(String i_d_view_status) {
			this.i_d_view_status = i_d_view_status;
		}

	}

	@Override
	protected void setPageTitle(String title) {
	}

	@Override
	protected void setLayoutAndData() {
		layout = new CheckBoxServiceRemindLayout(this, 8);
		layout.checkItem.setTitle(HardCodeWording.CURRENT_SETTING);
		setLayoutAndData(layout, 5, 8);
		
		// Users without permission never trigger a query. They see the error dialog, and its
		// button closes the page.
		if(selectUserData.getCanIDView()){
			callAPI(QUERY);
		}else{
			CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.ID_ERROE, new IDialogBack() {
				@Override
				public void onclick(String str) {
					finish();
				}});
		}
		
		
	}

	final void callAPI(int index) {
		// Both branches show the progress bar first. Each callback dismisses it before checking
		// the status, so it closes on failure too.
		CustomProgressDialog.showProgressBar(this);
		switch (index) {
		case QUERY:
			MySettingApiManager.queryIDViewSetting(this, idViewData.getApiParamsMap(this, false), new IApiDataState() {
				@Override
				public void onResult(boolean status, Object obj) {
					CustomProgressDialog.dismiss();
					// If the query fails, apiMessage stays null and no click listener is ever
					// attached to the box.
					if (status) {
						apiMessage = new IDViewInfo();
						MessageParser.parserMessage(apiMessage,(String) obj);
						JSONObject jo;
						try {
							// The status is read from a nested object, apart from what
							// MessageParser fills. For example,
							// {"idview_info":{"i_d_view_status":"1"}} ends up as a checked box. On
							// a JSONException the default "0" stays.
							jo = new JSONObject((String) obj).getJSONObject("idview_info");
							apiMessage.setI_d_view_status(jo.getString("i_d_view_status"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The listener must be set after apiMessage is assigned, because
						// setCheckboxListen reads its status.
						setCheckboxListen();
						setLayoutRemindAndService(layout, apiMessage);
						
					}
				}
			});
			break;
		case UPDATA:
			// Unlike the query, the delete request passes true to getApiParamsMap.
			MySettingApiManager.deleteIDViewSetting(this, idViewData.getApiParamsMap(this, true), new IApiDataState() {
				@Override
				public void onResult(boolean status, Object obj) {
					CustomProgressDialog.dismiss();
					if (status) {
						ApiResultMessage message = new IDViewInfo();
						MessageParser.parserMessage(message, (String) obj);
						CustomDialog.showConfirmDialog(IdViewLoginApplyVC.this, 
								"", message.getMessage(), new IDialogBack() {
									public void onclick(String str) {
										IdViewLoginApplyVC.this.setResult(15);
										goHome();
									}
								});
					}
				}
			});
			break;
		}
	}

	public void setCheckboxListen() {
		// Only the exact string "1" counts as on. Any other value, including the default "0",
		// leaves the box unchecked.
		if (apiMessage.getI_d_view_status().equals("1")) 
			layout.checkItem.check.setChecked(true);
		else
			layout.checkItem.check.setChecked(false);
		
		layout.checkItem.check.setOnClickListener(new SingleClickListener() { 
			public void onSingleClick(View view) {
				CustomDialog dialog = null;
				// The box's state is read after the click has changed it, so "checked" here means
				// the user is asking to turn the setting on.
				if(layout.checkItem.check.isChecked()){
					EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.OPEN+HardCodeWording.EVENT_CLICK);
					dialog = new CustomDialog(IdViewLoginApplyVC.this, "", HardCodeWording.IDVIEW_SETUP_ALARM);
					dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
						@Override
						public void onclick(String str) {
							// The box is reset to unchecked before the user moves to the
							// verification page. It is not shown as on until the setting is
							// actually applied there.
							layout.checkItem.check.setChecked(false);
							PageTransManager.toTrans(IdViewLoginApplyVC.this, 
									idViewData, PageTransManager.buildTransURL("changeview", "", "IdViewLoginApplyVerifyVC"));
						}
					});
					dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
						@Override
						public void onclick(String str) {
							layout.checkItem.check.setChecked(false);
						}
					});
					dialog.showDialog();
				}else{
					EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.CLOSE+HardCodeWording.EVENT_CLICK);
					// When the current session is not an ID-number login, switching off is
					// refused. The box goes back to checked, and the dialog tells the user to log
					// in by ID to cancel, then closes the page.
					if(!idViewData.isIDView()){
						layout.checkItem.check.setChecked(true);
						CustomDialog.showConfirmDialog(mContext, "",  "若要取消身分證號登入，請以ID登入後至此功能重新設定，謝謝！", new IDialogBack() {
							@Override
							public void onclick(String str) {
								finish();
							}});
					}else{
						dialog = new CustomDialog(IdViewLoginApplyVC.this, "", HardCodeWording.CANCEL_INTEGRATION_NUM);
						dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
							@Override
							public void onclick(String str) {
								// Only Confirm sends the delete request. Cancel sets the box back
								// to checked to match the unchanged setting.
								callAPI(UPDATA);
							}
						});
						dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
							@Override
							public void onclick(String str) {
								layout.checkItem.check.setChecked(true);
							}
						});
						dialog.showDialog();
					}
				}
			}
		});
	}
}
