package com.ixroria.adapter;

import com.pelvotec.myhelp.api.StoreInfo;

/** Told which store reservation's cancel button was tapped. */
public interface OnStoreClickListener {
	void onClick(StoreInfo.Store store);
}
