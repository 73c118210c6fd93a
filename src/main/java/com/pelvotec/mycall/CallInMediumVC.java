/*
 * An information screen for the call-waiting service. It builds an AssignTransferLayout, puts two
 * fixed description strings into its info text, and adds two titled sections that hold the setting
 * steps and the charging terms.
 */
package com.pelvotec.mycall;

import com.pelvotec.Base20Activity;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.layout.AssignTransferLayout;

/**
 * 話中插接服務說明
 *
 */
public class CallInMediumVC extends Base20Activity{
	
	static String ANOTHER_CALL_1 = "１.此服務提供您在通話中有其他來電時，此功能會以兩聲"+"\""+"嗶"+"\""+" 聲告知您，您可以立即接聽或由語音信箱為您代接。 \n" ;
	static String ANOTHER_CALL_2 = "２.未被接起之插播電話將直接被轉至語音信箱。";
	
	static String ANOTHER_CALL_SETTING_1 = "１.開啟方式：請由手機按 *43# 按下通話鍵\n";
	static String ANOTHER_CALL_SETTING_2 = "２.取消方式：請由手機按 #43# 按下通話鍵";
	static String ANOTHER_CALL_CHARGING_1 = "此服務免月租費。通信費依用戶所選擇的語音資費方案收取。使用話中插接功能，接聽第三方電話，發話方雖為通話保留狀態，系統仍持續計費。";
	
	AssignTransferLayout layout;
	
	@Override
	protected void setPageTitle(String initPageTitle) {	}
	
	public void setInfoText(){
		layout.infoText.setText(ANOTHER_CALL_1+ANOTHER_CALL_2);
		layout.addPaidType(layout.mainLayout, "設定方式",ANOTHER_CALL_SETTING_1+ANOTHER_CALL_SETTING_2,0); 
		layout.addPaidType(layout.mainLayout, "收費方式",ANOTHER_CALL_CHARGING_1,1);
	}

	@Override
	protected void setLayoutAndData() {
		layout = new AssignTransferLayout(this);
		setLayoutAndData(layout, 5, 2);
		setTabLayout(FETColor.MYUSE_TITLE_COLOR);
		// addInfo runs before setInfoText, which writes into layout.infoText and appends both
		// sections to mainLayout.
		layout.addInfo(layout.mainLayout);
		setInfoText();
		callMessage(layout);
	}
}
