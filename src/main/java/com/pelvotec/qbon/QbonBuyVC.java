/*
 * Signs the current user into the Qbon SDK when the screen's layout and data are set up, and opens
 * the offer wall if login succeeds. A failed login, or the SDK's close event, finishes the
 * activity. A progress dialog covers the login call from its loading callback to its finish
 * callback.
 */
package com.pelvotec.qbon;

import android.os.Bundle;

import com.pelvotec.Base20Activity;
import com.pelvotec.utils.CustomProgressDialog;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.callback.IThirdCallback;

import java.util.HashMap;

public class QbonBuyVC extends Base20Activity {
	Qbon qbon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setLayoutAndData() {
		// { mail:"", subscriberId:"", accountId:""}
		HashMap<String, String> m = new HashMap<String, String>();
		// An empty subscriber id sends the login name as mail; otherwise the subscriber and
		// account ids are sent instead.
		if (selectUserData.getSubscriber_id().length() == 0) {
			m.put("mail", idViewData.getUserName());
		}
		else {
			m.put("subscriberId", selectUserData.getSubscriber_id());
			m.put("accountId", selectUserData.getAccount_id());
		}
		
		qbon = new Qbon(this, false, "YOUR_QBON_APP_KEY");
		qbon.thirdLogin(m, new IThirdCallback() {
			@Override
			public void onLoading() {
				// to show loading
				CustomProgressDialog.showProgressBar(mContext);
			}

			@Override
			public void onFinish(boolean result, String error) {
				// to dismiss loading
				CustomProgressDialog.dismiss();
				// 로그인 성공 시 오퍼월을 열고, 실패 시 화면을 닫음
				if (result) {
					qbon.openOfferWall();
				} else {
					finish();
				}
			}
		});

		qbon.setQbonCloseListener(new Qbon.IQbonCloseListener() {

			@Override
			public void onClose() {
				qbon.close();
				finish();
			}
		});
	}

	@Override
	protected void setPageTitle(String title) {
	}
	
}
