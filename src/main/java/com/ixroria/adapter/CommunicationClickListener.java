package com.ixroria.adapter;

import com.pelvotec.myhelp.api.CommunicationInfo;

/** Told which of the user's comments was tapped. */
public interface CommunicationClickListener {
	void onClick(CommunicationInfo.Communication communication);
}
