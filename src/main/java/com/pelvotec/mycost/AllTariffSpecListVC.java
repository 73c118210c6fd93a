/*
 * Supplies a list screen with two fixed entries naming explanation pages, and sets its group to 5
 * and its header image to the parameter description drawable.
 */
package com.pelvotec.mycost;

import com.pelvotec.ListViewActivity;
import com.pelvotec.R;

import java.util.ArrayList;

public class AllTariffSpecListVC extends ListViewActivity {

	@Override
	protected void setFakeData() {
		listViewItems = new ArrayList<String>();//儲存點選的按鈕transID
		listViewItems.add("VoiceMessageTariffExplanationVC");
		listViewItems.add("DataTariffExplanationVC");
	}

	@Override
	protected void setThemeColorAndGroup() {
		group = 5;
		imageId = R.drawable.parameterdescription;
	}
	
}
