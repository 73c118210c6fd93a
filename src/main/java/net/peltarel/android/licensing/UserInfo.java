/*
 * Gathers user identity from every available client and delivers it in a single callback.
 * requestUserInfo asks each client through one shared listener that counts replies. When every
 * client has replied, the listener passes the collected UserInfo entries to the caller.
 */
package net.peltarel.android.licensing;

import android.content.Context;

import java.util.ArrayList;

public final class UserInfo {

	public final String userId;
	public final String userUid;
	public final String clientPackageName;

	UserInfo(String userId, String userUid, String clientPkgName) {
		this.userId = userId;
		this.userUid = userUid;
		this.clientPackageName = clientPkgName;
	}
	
	public static void requestUserInfo(final Context context, final UserInfoCallback callback) {
		final Client[] clients = ClientFactory.getClients(context);
		// With no clients, the callback runs at once, on the calling thread, with an empty array.
		if (clients.length == 0) {
			callback.response(new UserInfo[0]);
		}
		else {
			final Client.UserInfoResultListener listener = new Client.UserInfoResultListener() {

				private ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
				private int clientSize = clients.length;
				
				// The decrement runs under the listener's lock, so only one reply sees the count
				// reach zero. The callback therefore fires only after every client has replied
				// once.
				private synchronized boolean responseable() {
					this.clientSize --;
					return this.clientSize == 0;
				}
				
				@Override
				public void response(Client client, String userId, String userUid) {
					// A reply with a null or empty id or uid still counts toward completion but
					// adds no entry.
					if (userId != null && userUid != null && userId.length() > 0 && userUid.length() > 0) {
						UserInfo userInfo = new UserInfo(userId, userUid, client.mPackageName);
						this.userInfos.add(userInfo);	
					}
					
					if (responseable()) {
						callback.response(this.userInfos.toArray(new UserInfo[this.userInfos.size()]));
					}
				}
			};
			String myPkgName = context.getPackageName();
			for (Client c : clients) {
				c.getUserInfo(context, myPkgName, listener);
			}
		}
	}
	
	@Override
	public final String toString() {
		return "User Id: " + this.userId + ", User Uid: " + this.userUid + ", Client: " + this.clientPackageName;
	}
	
	public interface UserInfoCallback {
		
		public void response(UserInfo[] userInfos);
	}
}
