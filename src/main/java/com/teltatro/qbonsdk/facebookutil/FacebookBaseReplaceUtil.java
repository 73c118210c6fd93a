/*
 * Abstract contract for Facebook operations plus the state they share: the Activity used to build
 * sessions and dialogs, the FacebookBack listener for progress, and the Graph permission names.
 * Callers set both through setActivity and setBack before any request, since implementations use
 * them directly.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

public abstract class FacebookBaseReplaceUtil
{
	protected Activity activity;
	/**
	 * Listener told onStart when a request begins and onFinish with its outcome.
	 */
	protected FacebookBack facebookBack;
	protected static String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
	protected static String PERMISSION_PUBLISH_STREAM = "publish_stream";
	protected static String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
	protected static String PERMISSION_USER_BIRTHDAY = "user_birthday";
	protected static String PERMISSION_EMAIL = "email";
	protected static String PERMISSION_USER_PHOTOS = "user_photos";

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void setBack(FacebookBack facebookBack)
	{
		this.facebookBack = facebookBack;
	}

	public abstract void clearSession();

	public abstract String getToken();

	public abstract void logout(Context context);

	public abstract void requestCheckin(String appId, String placeId, String msg, Location coordinates);

	public abstract void requestLike(String appId, String like);

	/**
	 * 只做login動作, login後的動作在callback
	 * 
	 * @param appId
	 */
	public abstract void requestLogin(String appId);

	public abstract void requestPostPhoto(String appId, byte[] bytes, String title);

	public abstract void requestPostToFb(String appId, String name, String des, String title, String url, String pictureUrl);

	public abstract void restoreSession();

	public abstract void saveSession();

	/**
	 * onStart comes before a Graph request is sent; onFinish carries true on success and false on
	 * an error response.
	 */
	public interface FacebookBack
	{
		public abstract void onFinish(boolean isSuccess);

		public abstract void onStart();
	}

}
