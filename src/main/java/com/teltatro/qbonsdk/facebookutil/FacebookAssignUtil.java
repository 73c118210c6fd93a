package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.as;
import com.facebook.ax;
import com.facebook.bg;
import com.facebook.bh;
import com.facebook.bl;
import com.facebook.bo;
import com.facebook.bp;
import com.facebook.bz;
import com.facebook.ca;
import com.facebook.cb;
import com.facebook.cd;
import com.facebook.ch;
import com.facebook.ci;
import com.facebook.b.j;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAssignUtil extends FacebookBaseReplaceUtil
{
	bp originalSession;

	public static void FBUtilsOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		bp.i().a(activity, requestCode, resultCode, data);
	}

	/**
	 * True when list1 holds every entry of list2, and also true when either list is null.
	 */
	protected static boolean ListContainsObj(List<String> list1, List<String> list2)
	{
		if (list2 == null || list1 == null)
		{
			return true;
		}
		for (String string : list2)
		{
			if (!list1.contains(string))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * 要在loggedin之後啟動
	 * 
	 * @param session
	 * @param placeId
	 *            希望連結的地點id
	 * @param msg
	 *            要顯示的對話文字
	 * @param coordinates
	 *            location
	 */
	final void checkin(bp session, String placeId, String msg, Location coordinates)
	{
		// onStart may fire twice for one action, because requestFb calls it again.
		facebookBack.onStart();
		Bundle postParams = new Bundle();
		postParams.putString("message", msg);
		postParams.putString("place", placeId);

		JSONObject coordinate = new JSONObject();
		try
		{
			coordinate.put("latitude", coordinates.getLatitude());
			coordinate.put("longitude", coordinates.getLongitude());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		postParams.putString("coordinates", coordinate.toString());
		// Coordinates are sent as a JSON string holding latitude and longitude.
		requestFb(session, "me/feed", postParams, ax.POST);
	}

	/**
	 * 要在loggedin之後啟動
	 * 
	 * @param session
	 * @param like
	 */
	final void like(bp session, String like)
	{
		facebookBack.onStart();
		Bundle postParams = new Bundle();
		requestFb(session, like + "/likes", postParams, ax.POST);
	}

	/**
	 * 登入後執行callback, 權限不足時再要求權限
	 * 
	 * @param applicationId
	 */
	private void loginToDoThing(final String applicationId, final List<String> permissionList, final DoThingCallback callback)
	{
		bp currentactiveSession = bp.i();
		bp anotherSession = currentactiveSession;
		// The current object is reused unless it is null, its d() differs from
		// Const.getFacebookId(), or b() is true; in those cases it is cleared and rebuilt with
		// applicationId.
		if (anotherSession == null || !anotherSession.d().equals(Const.getFacebookId()) || anotherSession.b())
		{
			clearSession();
			anotherSession = new bz(activity).a(applicationId).a();
			bp.a(anotherSession);
		}
		// This listener decides what happens when the state changes: run the callback, ask for
		// more permissions, or clear.
		anotherSession.a(new cd()
		{
			@Override
			public void call(final bp session, ci state, Exception exception)
			{
				if (state == ci.OPENED)
				{
					Hlog.v("FB SessionState.OPENED");
					// 取得使用者資料, 結果不使用
					Request.b(session, new bh()
					{
						@Override
						public void onCompleted(j user, bo response)
						{
						}
					});

					// 避免不必要的重新取得權限
					if (ListContainsObj(session.f(), permissionList))
					{
						if (callback != null)
						{
							callback.doTheThing(session);
						}
					}
					else
					{
						cb newRequest = new cb(activity);
						newRequest.b(ch.SSO_WITH_FALLBACK);
						session.a(new ca(activity, permissionList));
					}
				}
				else if (state == ci.OPENED_TOKEN_UPDATED)
				{
					Hlog.v("FB SessionState.OPENED_TOKEN_UPDATED");
					if (callback != null)
					{
						callback.doTheThing(session);
					}
				}
				else if (state == ci.CLOSED_LOGIN_FAILED)
				{
					Hlog.v("FB SessionState.CLOSED_LOGIN_FAILED");
					clearSession();
				}
				else if (state == ci.CLOSED)
				{
					Hlog.v("FB SessionState.CLOSED");
					clearSession();
					session.g();
				}
			}
		});

		// If a() is false, an open request asks for the full permission set up front; otherwise
		// the callback runs directly, without waiting for the listener.
		if (!anotherSession.a())
		{
			cb openRequest = new cb(activity);

			openRequest.b(ch.SUPPRESS_SSO);

			openRequest.b(Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY, PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS,
					FacebookAssignUtil.PERMISSION_PUBLISH_ACTIONS, PERMISSION_PUBLISH_CHECKINS));

			anotherSession.b(openRequest);
		}
		else if (callback != null)
		{
			callback.doTheThing(anotherSession);
		}
	}

	final void postPhoto(bp session, byte[] bytes, String title)
	{
		Bundle postParamsAgee2 = new Bundle();
		postParamsAgee2.putString("message", title);
		postParamsAgee2.putByteArray("picture", bytes);
		requestFb(session, "me/photos", postParamsAgee2, ax.POST);
	}

	final void postToFacebook(bp session, String name, String des, String title, String url, String pictureUrl)
	{
		facebookBack.onStart();
		Bundle postParams = new Bundle();
		postParams.putString("name", name);
		postParams.putString("message", des);
		postParams.putString("description", title);
		postParams.putString("link", url);
		postParams.putString("picture", pictureUrl);
		requestFb(session, "me/feed", postParams, ax.POST);
	}

	/**
	 * Finish is reported through facebookBack with true or false; an error is logged first.
	 */
	private void requestFb(bp session, String graphPath, Bundle requestParam, ax method)
	{
		facebookBack.onStart();
		bg requestCallback = new bg()
		{
			@Override
			public void onCompleted(bo response)
			{
				as error = response.a();
				if (error != null)
				{
					Hlog.v(error.d());
					if (facebookBack != null)
						facebookBack.onFinish(false);
				}
				else
				{
					if (facebookBack != null)
						facebookBack.onFinish(true);
				}
			}
		};

		Request request = new Request(session, graphPath, requestParam, method, requestCallback);
		bl task = new bl(request);
		task.execute();
	}

	/**
	 * 關閉並清除目前的session
	 */
	@Override
	public void clearSession()
	{
		// Closes the current object with h() and then clears the static reference, so later calls
		// to bp.i() return null.
		if (bp.i() != null)
		{
			bp.i().h();
			bp.a((bp) null);
		}
	}

	@Override
	public String getToken()
	{
		bp session = bp.i();
		if (session == null)
		{
			return "";
		}
		else
		{
			return session.e();
		}
	}

	@Override
	public void logout(Context context)
	{
		// After clearSession(), bp.i() is normally null, so the else branch builds an object for
		// Const.getFacebookId() only to call h() on it.
		clearSession();
		bp session = bp.i();
		if (session != null)
		{
			if (!session.b())
				session.h();
		}
		else
		{
			session = new bz(activity).a(Const.getFacebookId()).a();
			bp.a(session);
			session.h();
		}
	}

	@Override
	public void requestCheckin(String appId, final String placeId, final String msg, final Location coordinates)
	{
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
		{
			@Override
			public void doTheThing(bp session)
			{
				checkin(session, placeId, msg, coordinates);
			}
		});
	}

	@Override
	public void requestLike(String appId, final String like)
	{
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
		{
			@Override
			public void doTheThing(bp session)
			{
				like(session, like);
			}
		});
	}

	@Override
	public void requestLogin(final String appId)
	{
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY), new DoThingCallback()
		{
			@Override
			public void doTheThing(bp session)
			{
				if (session != null)
					Hlog.v(session.d());

				if (facebookBack != null)
					facebookBack.onFinish(true);
				else
				{
					clearSession();
					facebookBack.onFinish(false);
				}
			}
		});
	}

	@Override
	public void requestPostPhoto(String appId, final byte[] bytes, final String title)
	{
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS), new DoThingCallback()
		{
			@Override
			public void doTheThing(bp session)
			{
				postPhoto(session, bytes, title);
			}
		});
	}

	@Override
	public void requestPostToFb(String appId, final String name, final String des, final String title, final String url, final String pictureUrl)
	{
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
		{
			@Override
			public void doTheThing(bp session)
			{
				postToFacebook(session, name, des, title, url, pictureUrl);
			}
		});
	}

	@Override
	public void restoreSession()
	{
		this.clearSession();
		// An object saved for Const.getFacebookId() is not restored; null is set instead.
		if (originalSession != null && originalSession.d().equals(Const.getFacebookId()))
		{
			originalSession = null;
		}
		bp.a(originalSession);
	}

	@Override
	public void saveSession()
	{
		// Keeps whatever was current so that restoreSession() can put it back after this class
		// replaces it.
		originalSession = bp.i();
	}
}
