/*
 * Receives system parameters from ApiManager and stores them on the screen, refreshing bricks only
 * if the layout exists. A forced update raises the wrong-version alert and skips the loading
 * calls. Otherwise the screen loads permissions, the home slide, store info, wording and the
 * banner, first showing an update reminder when update is "Y" and the cancelupdate flag in spInfo
 * is not set. A failed request changes nothing.
 */
package com.pelvotec;

import android.content.pm.PackageManager;

import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.SystemParameters;

class SystemParametersCallback implements IApiDataState {

	final PelvoTecVC pelvoTecVC;
	
	SystemParametersCallback(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC=pelvoTecVC;
	}

	@Override
	public void onResult(boolean isgetdatasuccess, Object data) {
		if (isgetdatasuccess) {
			pelvoTecVC.systemParameters = (SystemParameters) data;
			if (pelvoTecVC.layout != null) pelvoTecVC.setBricks();

			// getIsforce_update must not be null here, since equals is called on it; with "Y",
			// none of the loading calls below run.
			if (pelvoTecVC.systemParameters.getIsforce_update().equals("Y")) {
				pelvoTecVC.alertOnWrongVersion(pelvoTecVC.systemParameters);
			}
			
				else if (pelvoTecVC.systemParameters.getIsforce_update().equals("N") && pelvoTecVC.systemParameters.getUpdate().equals("Y")) {
				if (!pelvoTecVC.spInfo.getBoolean("cancelupdate")) {
					pelvoTecVC.alertOnRemindVersion(pelvoTecVC.systemParameters);
				}

				pelvoTecVC.getPermissionList(pelvoTecVC.systemParameters.getPermissions());
				pelvoTecVC.getHomeSilde(pelvoTecVC.systemParameters);
				pelvoTecVC.getStoreInfo();
				pelvoTecVC.getWordingInfo(pelvoTecVC.systemParameters);
				pelvoTecVC.getBanner();

			} else {
				pelvoTecVC.getPermissionList(pelvoTecVC.systemParameters.getPermissions());
				pelvoTecVC.getHomeSilde(pelvoTecVC.systemParameters);
				pelvoTecVC.getStoreInfo();
				pelvoTecVC.getWordingInfo(pelvoTecVC.systemParameters);
				pelvoTecVC.getBanner();
			}

			// The version comparison runs on every successful result, including the forced-update
			// path, and a missing package name only skips it.
			try {
				pelvoTecVC.compareAndroidVersion(pelvoTecVC.systemParameters);
			} catch (PackageManager.NameNotFoundException e) {
				// the version check is skipped when the package info is unavailable
			}

		}
	}
}
