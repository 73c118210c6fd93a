/*
 * Feeds a list-view page two record screen names and sets its theme group to 5 with a header
 * image.
 */
package com.pelvotec.mycost;

import com.pelvotec.ListViewActivity;
import com.pelvotec.R;

import java.util.ArrayList;

public class VoiceAndDataTariffChangeRecordVC extends ListViewActivity
{
	@Override
	protected void setFakeData()
	{
		listViewItems = new ArrayList<String>();
		listViewItems.add( "VoiceMessageTariffChangeRecordVC" );
		listViewItems.add( "DataTariffChangeRecordVC" );
	}

	@Override
	protected void setThemeColorAndGroup()
	{
		group = 5;
		imageId = R.drawable.fse_10_customer_mycost_50_138_6;
	}
}
