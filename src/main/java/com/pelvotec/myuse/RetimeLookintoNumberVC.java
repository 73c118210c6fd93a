/*
 * Screen where the user enters a phone number and asks the server about it; the server's message
 * is shown in a dialog. A confirm click first validates the number through Tool.checkCellPhone,
 * and only a valid number reaches callAPI. callAPI shows a progress bar, sends the query and
 * dismisses the bar when the result comes back.
 */
package com.pelvotec.myuse;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myuse.api.MyUseApiManager;
import com.pelvotec.myuse.layout.CheckNumberLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.Tool;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

public class RetimeLookintoNumberVC extends Base20Activity {
	
	CheckNumberLayout layout;
	

	
	/**
	 * load data and call api.
	 */
	final void callAPI(){
		CustomProgressDialog.showProgressBar(RetimeLookintoNumberVC.this);
		// The server's message tells whether the number is on the network; a failure comes already
		// parsed (ApiResultCallback.onResultFail) and its message is shown the same way.
		MyUseApiManager.queryNetworkType(this, layout.numberEditText.getEditText(), new IApiDataState() {			
			@Override
			public void onResult(boolean state, Object data) {
				CustomProgressDialog.dismiss();
				// On success, data is the raw response string and is parsed here; on failure it is
				// already an ApiResultMessage, so the cast depends on state.
				ApiResultMessage message = state ? MessageParser.parserMessage(new ApiResultMessage(), (String) data) : (ApiResultMessage) data;
				CustomDialog.showConfirmDialog(RetimeLookintoNumberVC.this, "", message.getMessage());
			}
		});
	}
	

	@Override
	protected void setPageTitle(String title) {

	}

	@Override
	protected void setLayoutAndData() {
		layout = new CheckNumberLayout(this);
		setLayoutAndData(layout, 5, 2);
		layout.confirmText.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				EventTracker.logEvent(idViewData.getSelectUserData(), thisPageTitle + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
				String numberString = Tool.checkCellPhone(layout.numberEditText.getEditText(),layout.numberEditText,true);
				// checkCellPhone returns the literal "ok" for a valid number and otherwise the
				// error text, which is shown as-is.
				if(numberString.equals("ok")){
					callAPI();
				}else{
					CustomDialog.showConfirmDialog(RetimeLookintoNumberVC.this, "", numberString);
				}
			}
		});
		
		callMessage(layout);
	}
}
