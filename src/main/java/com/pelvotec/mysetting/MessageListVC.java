package com.pelvotec.mysetting;

import android.content.Context;
import android.content.Intent;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.mysetting.adapter.MessageAdapter;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.mysetting.layout.MessageListLayout;
import com.pelvotec.push.PushMsg;
import com.pelvotec.push.PushMsgData;
import com.pelvotec.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MessageListVC extends Base20Activity {

	MessageListLayout layout;
	MessageAdapter adapter;

	public static final String TO_RELOAD = "toReload";

	/**
	 * Shared static state: every call to getPushMessageNoReaderNumber resets and recounts these
	 * across all instances.
	 */
	static PushMsgData pushMsgData;
	static int pushReaded = 0;
	static int pushNotReaded = 0;

	//得到沒被讀過的推播
	public static int getPushMessageNoReaderNumber(Context mContext) {
		pushMsgData = new PushMsgData(mContext, PushMsg.class);
		// If the select fails, the counters keep their previous values and the earlier unread
		// count is returned.
		if (pushMsgData.selectArray("order by isReaded ASC")) {
			@SuppressWarnings("unchecked")
			ArrayList<PushMsg> pushMsgs = (ArrayList<PushMsg>)pushMsgData.getResultArray();
			pushNotReaded = 0;
			pushReaded = 0;
			for (PushMsg pushMsg : pushMsgs) {
				// A message counts as unread only when it is not read and character index 10 of
				// its option string is "1"; option strings shorter than 11 characters throw.
				if (!pushMsg.isReaded()
					&& "1".equals(pushMsg.getOption().subSequence(10, 11))) {
					pushNotReaded++;;
				} else {
					pushReaded++;;
				}
			}
		}
		return pushNotReaded;
	}

	//設定APP未被讀取訊息個數圖標
	public static void setBadgeCount(Context context, int apiNotReaded){
		try {
			String packageName = "com.pelvotec.";
			String className = "com.pelvotec.PelvoTecVC";
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			// The badge shows unread push messages plus the unread count passed in from the API.
			intent.putExtra("badge_count", getPushMessageNoReaderNumber(context) + apiNotReaded);
			// substring(0,11) removes the trailing dot from "com.pelvotec.", giving "com.pelvotec".
			intent.putExtra("badge_count_package_name", packageName.substring(0,11));
			intent.putExtra("badge_count_class_name", className);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void ini() {}

	@Override
	protected void onResume() {
		super.onResume();
		setLayoutAndData();
	}

	@Override
	protected void setPageTitle(String title) {}

	@Override
	protected void setLayoutAndData() {}

	//抽象方法
	public abstract void getPushData();
	public abstract void getApiData();

	public void getApiMessageNoReaderNumber() {
		HashMap<String, String> paramterMap;
		if(idViewData.isLogin()) {
			CustomProgressDialog.showProgressBar(this);
			paramterMap = idViewData.getApiParamsMap(this, false);
			MySettingApiManager.queryRemindMessageCount(this, paramterMap, new ApiManager.IApiDataState() {

				@Override
				public void onResult(boolean connectSuc, Object resultObj) {
					if(connectSuc) {
						CustomProgressDialog.dismiss();
						// The progress bar is dismissed and the count stored only when the
						// connection succeeds.
						selectUserData.setApiNotReaded((Integer)resultObj);
					}
				}
			});
		}
	}

	public void setLayoutType(int position) {
		// Positions 0 and 2 load push messages from local data; 1 and 3 load API messages and
		// clear the reload flag. Any other position leaves the layout unset.
		switch (position) {
		case 0:
		case 2:
			layout = new MessageListLayout(this, position);
			getPushData();
			getApiMessageNoReaderNumber();
			break;
		case 1:
		case 3:
			spInfo.putSp(TO_RELOAD, false);
			layout = new MessageListLayout(this, position);
			getApiData();
			getPushMessageNoReaderNumber(this);
			break;
		default:
			break;
		}
		// This uses the stored API count, which the asynchronous query above may not have updated
		// yet.
		setBadgeCount(mContext, selectUserData.getApiNotReaded());
	}

	@Override
	protected void setLoginDoneAndCancelResult(int resultCode, Intent data) {

		// A completed login takes priority over the result code passed in.
		if(idViewData.isLogin()) // 點登入有登回來
			setResult(19, data);
		else if(17 == resultCode)
			setResult(17);
		else if(14 == resultCode)
			setResult(14);
		else // 點取消不登入
			setResult(11);

		finish();
	}
}
