/*
 * Lists the voice-message service screens as class-name strings, ending with the
 * international-call switch screen, under group 2.
 */
package com.pelvotec.mycall;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

public class VoiceMessageBasisServiceListVC extends ListViewActivity {
	
	public static final String TAG = "VoiceMessageBasisServiceListVC";

	@Override
	protected void setThemeColorAndGroup() {
		
		this.group = 2;
	}

	@Override
	protected void setFakeData() {
		// The list order here is the order the entries are added.
		listViewItems = new ArrayList<String>();

		listViewItems.add("CallSecretVC");
		listViewItems.add("AssignTransferVC");
		listViewItems.add("CallInMediumVC");
		listViewItems.add("MailBoxVC");
		listViewItems.add("SwitchInternationCallVC");
	}

}
