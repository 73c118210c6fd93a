package net.peltarel.android.licensing.smart;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** The licence check's dialog texts. */
public final class ResourceFactory {
	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		@Override
		protected Object[][] getContents() {
			return new Object[][] {
				{"S_Club_Message", "S Club"},
				{"DIALOG_NO_NETWORK", "No network connection. Please try again later."},
				{"FET_BT_CLOSE", "Close"},
				{"Btn.cancel", "Cancel"},
				{"Btn.continue", "Continue"},
				{"Msg.downloadClient", "Download the store client"},
				{"AppSelfPurchase.clientNeedUpgrade", "The store client needs an update to check this app's licence."},
				{"AppSelfPurchase.clientNeedInstall", "The store client is needed to check this app's licence."},
				{"Client.label", "Store client"},
			};
		}
	};

	private ResourceFactory() {}

	public static ResourceBundle getResourceBundle() {
		return BUNDLE;
	}
}
