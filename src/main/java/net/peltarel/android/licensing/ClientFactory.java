package net.peltarel.android.licensing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-store clients on this device that can answer a licence check. Only the store's own
 * client is known; where it is not installed there is none, and every check is refused.
 */
final class ClientFactory {
	private static final String[] CLIENT_PACKAGES = {"net.smart.appstore.client"};

	private ClientFactory() {}

	static Client[] getClients(Context context) {
		PackageManager pm = context.getPackageManager();
		List<Client> clients = new ArrayList<Client>();
		for (String pkg : CLIENT_PACKAGES) {
			try {
				ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
				clients.add(new Client(pkg, String.valueOf(pm.getApplicationLabel(info))));
			} catch (PackageManager.NameNotFoundException e) {
				if (Logger.DEBUG) Logger.d("No client " + pkg, ClientFactory.class);
			}
		}
		return clients.toArray(new Client[0]);
	}
}
