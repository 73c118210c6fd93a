/*
 * Gets the store directory for a caller and delivers it through IGetAllStoreInfo.onDone. With
 * version checking on, it asks the server for newer data and saves it to a local file when the
 * version differs, then loads. With checking off, it loads at once. Loading tries the saved object
 * file first, then the bundled store_info.json asset. If both fail, onDone receives null.
 */
package com.pelvotec.myhelp.api;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.utils.AssetsTool;
import com.pelvotec.utils.FileTool;
import com.pelvotec.utils.SpInfo;

import java.io.IOException;

public class GetAllStoreInfo {
	Activity mContext;
	IGetAllStoreInfo iGetAllStoreInfo;
	SpInfo spInfo;

	StoreInfo storeInfo;
	public static final String STORE_FILE_NAME = "storeInfo";
	public static final String STORE_VERSION = "storeVersion";

	public GetAllStoreInfo(Activity context,
			IGetAllStoreInfo iGetAllStoreInfo, boolean isChecVer) {
		this.mContext = context;
		this.spInfo = new SpInfo(context);
		this.iGetAllStoreInfo = iGetAllStoreInfo;

		// When checking is off, onDone runs inside this constructor, before the constructor
		// returns.
		if (isChecVer) {
			checkVer();
		} else {
			loadStoreInfoFile();
			iGetAllStoreInfo.onDone(storeInfo);
		}
	}

	/**
	 * Asks the server for newer store data and caches it when the version changed.
	 */
	private void checkVer() {
		String version = spInfo.getString(STORE_VERSION);
		// If no version has been stored, "1" is sent to the server.
		if (TextUtils.isEmpty(version)) {
			version = "1";
		}

		MyHelpApiManager.renewStoreInfo(mContext, version, new IApiDataState() {

			@Override
			public void onResult(boolean isOk, Object object) {
				if (isOk) {
					StoreInfo newStoreInfo = (StoreInfo) object;
					// The new data is saved only when its version differs from the stored one. For
					// example, if "1" is stored and the server returns "3", version "3" is stored
					// and the file is rewritten.
					if (!newStoreInfo.getStoreVersion().equals(
							spInfo.getString(STORE_VERSION))) {
						spInfo.putSp(STORE_VERSION,
								newStoreInfo.getStoreVersion());
						saveStoreInfoFile(newStoreInfo);
					}
				}

				// This runs whether the request succeeded or failed, so on failure the caller
				// still receives the cached data or the asset data.
				loadStoreInfoFile();
				iGetAllStoreInfo.onDone(storeInfo);
			}
		});
	}

	/**
	 * Loads the cached store data, falling back to the bundled asset.
	 */
	final void loadStoreInfoFile() {
		// The field doubles as a cache. Once it holds data, later calls neither read the file nor
		// read the asset again.
		if (storeInfo == null) {
			try {
				storeInfo = (StoreInfo) FileTool.loadObject(mContext,
						STORE_FILE_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The asset is used only if the file could not be read or held nothing. If the asset also
		// fails, storeInfo stays null.
		if (storeInfo == null) {
			try {
				String json = AssetsTool.getStringFromAssets(
						mContext.getAssets(), "store_info.json");
				storeInfo = MyHelpApiParser.parserQueryStoreLocation(json);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	final void saveStoreInfoFile(StoreInfo storeInfo) {
		FileTool.saveObject(mContext, storeInfo, STORE_FILE_NAME);
	}

	/**
	 * Returns null until a load has succeeded.
	 */
	public StoreInfo returnStoreInfo() {
		return storeInfo;
	}

	public interface IGetAllStoreInfo {
		void onDone(StoreInfo storeInfo);
	}

}
