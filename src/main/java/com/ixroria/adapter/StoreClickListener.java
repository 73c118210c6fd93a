package com.ixroria.adapter;

import com.pelvotec.myhelp.api.StoreInfo;

/** Told which store of a store list was tapped. */
public interface StoreClickListener {
	void onclick(StoreInfo.Store store);
}
