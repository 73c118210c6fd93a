/*
 * Shows the details of one communication record, passed in the intent extras under
 * IntentKeys.COMMUNICATION. setLayoutAndData copies the record's date, location, problem
 * description, status and result into the layout's text rows, then hands the layout to the base
 * activity.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;

import com.pelvotec.Base20Activity;
import com.pelvotec.myhelp.api.CommunicationInfo;
import com.pelvotec.myhelp.api.CommunicationInfo.Communication;
import com.pelvotec.myhelp.layout.InquireCommunicateContentLayout;
import com.ixroria.keys.IntentKeys;

public class InquireCommunicateContentVC extends Base20Activity{
	
//Layout
	private InquireCommunicateContentLayout layout = null;
	
	//layout Type
	final int LAYOUT_TYPE = 5;
	
	//theme
	final int THEME = 3;
	
	//data
	CommunicationInfo.Communication communication = null;

	@Override
	protected void setPageTitle(String thisPageTitle) {
		//no use
	}

	@Override
	protected void setLayoutAndData() {

		Bundle extras = getIntent().getExtras();
		
		// With no extras, the page closes and no layout is built.
		if(extras == null) {
			
			finish();
		} else {
			communication = (Communication) extras.getSerializable(IntentKeys.COMMUNICATION);
			layout = new InquireCommunicateContentLayout(this);
			
			layout.communcationDateTextLayout.setContentString(communication.getCommentDate());
			layout.communcationLocationTextLayout.setContentString(communication.getOccurLocation());
			layout.communcationOpinionTextLayout.setContentString(communication.getProblemDescription());
			layout.communcationStateTextLayout.setContentString(communication.getCommentStatus());
			// Full-width spaces are removed from the result text before it is shown.
			layout.communcationResultTextLayout.setContentString(communication.getCommentDescription().replace("　", ""));
			
			// Called only after every row is filled, so the base activity receives a complete
			// layout.
			setLayoutAndData(layout, LAYOUT_TYPE, THEME);
		}
	}

}
