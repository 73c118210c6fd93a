/*
 * Acts as a pass-through page: on creation it immediately opens `RemindMessageNormalListVC`. When
 * login returns, it turns the class-wide static flags and the incoming code into its own result
 * code, then finishes.
 */
package com.pelvotec.mysetting;

import android.content.Intent;
import android.os.Bundle;

import com.pelvotec.Base20Activity;
import com.pelvotec.pagetools.PageTransManager;

public class RemindMessageListVC extends Base20Activity {

	public static boolean isLogin = false;
	public static Intent data = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PageTransManager.toTrans(this, idViewData, PageTransManager.buildTransURL("changeview", "", "RemindMessageNormalListVC"));
	}
	
	@Override
	protected void setPageTitle(String title) {}

	@Override
	protected void setLayoutAndData() {}
	
	@Override
	protected void setLoginDoneAndCancelResult(int resultCode, Intent dataTemp) {
		
		// If the static `isLogin` is set, the result is 19 with the static `data`. Codes 17 and 14
		// are passed through, and anything else becomes 11.
		if(isLogin) // 點登入有登回來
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
