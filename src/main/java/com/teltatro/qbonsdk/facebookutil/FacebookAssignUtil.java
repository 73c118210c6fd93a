/*
 * Carries out Facebook actions through the Facebook SDK's Session: login, check-in, like, photo
 * upload and feed post. Each request method hands loginToDoThing a permission list and a
 * DoThingCallback. loginToDoThing gets an active Session, opens it or asks for missing publish
 * permissions, and runs the callback once the session is open with those permissions. The actions
 * build a Bundle and go through requestFb, which sends an asynchronous Graph request and reports
 * to facebookBack through onStart and onFinish. saveSession and restoreSession keep one session
 * aside in originalSession and put it back later; activity and facebookBack must be set
 * beforehand.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAssignUtil extends FacebookBaseReplaceUtil
{
	/**
	 * The active session at the last saveSession call, possibly null; loginToDoThing does not
	 * clear the active session when it is this one.
	 */
	Session originalSession;

	/**
	 * The Facebook login and permission dialogs report back through the activity result, so the
	 * activity's onActivityResult must forward here for the session to see them.
	 */
	public static void FBUtilsOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
	}

	protected static boolean ListContainsObj(List<String> list1, List<String> list2)
	{
		// True when list1 holds every string in list2; a null list on either side, or an empty
		// list2, also gives true. Example: granted [email] against needed [email, user_birthday]
		// gives false at user_birthday.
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
	final void checkin(Session session, String placeId, String msg, Location coordinates)
	{
		facebookBack.onStart();
		Bundle postParams = new Bundle();
		postParams.putString("message", msg);
		postParams.putString("place", placeId);

		// Coordinates are sent as a JSON string with latitude and longitude; if put fails, the
		// exception is printed and whatever was built is still sent.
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
		requestFb(session, "me/feed", postParams, HttpMethod.POST);
	}

	/**
	 * 要在loggedin之後啟動
	 * 
	 * @param session
	 * @param like
	 */
	final void like(Session session, String like)
	{
		facebookBack.onStart();
		Bundle postParams = new Bundle();
		// Posts an empty body to the path formed from the given id followed by /likes.
		requestFb(session, like + "/likes", postParams, HttpMethod.POST);
	}

	/**
	 * 登入後執行callback, 權限不足時再要求權限
	 * 
	 * @param applicationId
	 */
	private void loginToDoThing(final String applicationId, final List<String> permissionList, final DoThingCallback callback)
	{
		Session currentactiveSession = Session.getActiveSession();
		Session anotherSession = currentactiveSession;
		// The current session is reused unless it is null, its application id differs from
		// Const.getFacebookId(), or it is closed; in those cases it is cleared (unless it is the
		// saved session) and rebuilt with applicationId.
		if (anotherSession == null || !anotherSession.getApplicationId().equals(Const.getFacebookId()) || anotherSession.isClosed())
		{
			if (anotherSession != originalSession)
			{
				clearSession();
			}
			anotherSession = new Session.Builder(activity).setApplicationId(applicationId).build();
			Session.setActiveSession(anotherSession);
		}
		final Session.StatusCallback statusCallback = new Session.StatusCallback()
		{
			@Override
			public void call(final Session session, SessionState state, Exception exception)
			{
				// OPENED with enough permissions runs the action at once; otherwise new publish
				// permissions are requested, and the grant arrives later as OPENED_TOKEN_UPDATED,
				// which then runs the action.
				if (state == SessionState.OPENED)
				{
					Hlog.v("FB SessionState.OPENED");
					// 取得使用者資料, 結果不使用
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback()
					{
						@Override
						public void onCompleted(GraphUser user, Response response)
						{
						}
					});

					// 避免不必要的重新取得權限
					if (ListContainsObj(session.getPermissions(), permissionList))
					{
						// Removing this listener first keeps the action from running again on
						// later state changes of the same session.
						session.removeCallback(this);
						if (callback != null)
						{
							callback.doTheThing(session);
						}
					}
					else
					{
						Session.OpenRequest newRequest = new Session.OpenRequest(activity);
						newRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
						session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissionList));
					}
				}
				else if (state == SessionState.OPENED_TOKEN_UPDATED)
				{
					Hlog.v("FB SessionState.OPENED_TOKEN_UPDATED");
					session.removeCallback(this);
					if (callback != null)
					{
						callback.doTheThing(session);
					}
				}
				else if (state == SessionState.CLOSED_LOGIN_FAILED)
				{
					Hlog.v("FB SessionState.CLOSED_LOGIN_FAILED");
					// A failed or closed session is dropped from the active slot, so the next
					// loginToDoThing builds a new one.
					clearSession();
				}
				else if (state == SessionState.CLOSED)
				{
					Hlog.v("FB SessionState.CLOSED");
					clearSession();
					session.close();
				}
			}
		};
		// Added before opening so the listener sees the OPENED transition caused by openForPublish
		// below.
		anotherSession.addCallback(statusCallback);

		// If the session is not opened yet, an open request asks for the full permission set up
		// front; if it lacks permissions, they are requested and the listener runs the callback;
		// otherwise the callback runs directly and the listener is removed.
		if (!anotherSession.isOpened())
		{
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);

			// SUPPRESS_SSO keeps login out of the installed Facebook app, and the request asks for
			// all six permissions at once, whatever permissionList holds.
			openRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);

			openRequest.setPermissions(Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY, PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS,
					FacebookAssignUtil.PERMISSION_PUBLISH_ACTIONS, PERMISSION_PUBLISH_CHECKINS));

			anotherSession.openForPublish(openRequest);
		}
		else if (!ListContainsObj(anotherSession.getPermissions(), permissionList))
		{
			anotherSession.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissionList));
		}
		else
		{
			// Already open with every needed permission: no state change will arrive, so the
			// listener is removed and the action runs synchronously.
			anotherSession.removeCallback(statusCallback);
			if (callback != null)
			{
				callback.doTheThing(anotherSession);
			}
		}
	}

	final void postPhoto(Session session, byte[] bytes, String title)
	{
		// The bytes go up as the picture field and the title as the message of a me/photos upload.
		Bundle postParamsAgee2 = new Bundle();
		postParamsAgee2.putString("message", title);
		postParamsAgee2.putByteArray("picture", bytes);
		requestFb(session, "me/photos", postParamsAgee2, HttpMethod.POST);
	}

	final void postToFacebook(Session session, String name, String des, String title, String url, String pictureUrl)
	{
		facebookBack.onStart();
		Bundle postParams = new Bundle();
		postParams.putString("name", name);
		postParams.putString("message", des);
		postParams.putString("description", title);
		postParams.putString("link", url);
		postParams.putString("picture", pictureUrl);
		requestFb(session, "me/feed", postParams, HttpMethod.POST);
	}

	private void requestFb(Session session, String graphPath, Bundle requestParam, HttpMethod method)
	{
		// onStart is reported for every request here; once the response arrives onFinish gets
		// false when it carries an error, whose message goes to Hlog, and true otherwise.
		facebookBack.onStart();
		Request.Callback requestCallback = new Request.Callback()
		{
			@Override
			public void onCompleted(Response response)
			{
				FacebookRequestError error = response.getError();
				if (error != null)
				{
					Hlog.v(error.getErrorMessage());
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
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}

	/**
	 * 關閉並清除目前的session
	 */
	@Override
	public void clearSession()
	{
		// Closes the current object, clearing its token, and then clears the static reference, so
		// later calls to Session.getActiveSession() return null.
		if (Session.getActiveSession() != null)
		{
			Session.getActiveSession().closeAndClearTokenInformation();
			Session.setActiveSession((Session) null);
		}
	}

	@Override
	public String getToken()
	{
		// No active session yields an empty string rather than null.
		Session session = Session.getActiveSession();
		if (session == null)
		{
			return "";
		}
		else
		{
			return session.getAccessToken();
		}
	}

	@Override
	public void logout(Context context)
	{
		// After clearSession(), the active object is normally null, so the else branch builds one for
		// Const.getFacebookId() only to close it and clear its token.
		clearSession();
		Session session = Session.getActiveSession();
		if (session != null)
		{
			if (!session.isClosed())
				session.closeAndClearTokenInformation();
		}
		else
		{
			session = new Session.Builder(activity).setApplicationId(Const.getFacebookId()).build();
			Session.setActiveSession(session);
			session.closeAndClearTokenInformation();
		}
	}

	@Override
	public void requestCheckin(String appId, final String placeId, final String msg, final Location coordinates)
	{
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
		{
			@Override
			public void doTheThing(Session session)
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
			public void doTheThing(Session session)
			{
				like(session, like);
			}
		});
	}

	@Override
	public void requestLogin(final String appId)
	{
		// Login needs only email and user_birthday; success is reported as onFinish(true) with no
		// further Graph request.
		this.loginToDoThing(appId, Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY), new DoThingCallback()
		{
			@Override
			public void doTheThing(Session session)
			{
				if (session != null)
					Hlog.v(session.getApplicationId());

				if (facebookBack != null)
					facebookBack.onFinish(true);
				else
				{
					clearSession();
					if (facebookBack != null)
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
			public void doTheThing(Session session)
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
			public void doTheThing(Session session)
			{
				postToFacebook(session, name, des, title, url, pictureUrl);
			}
		});
	}

	@Override
	public void restoreSession()
	{
		// The current session is always closed first; the saved one becomes active again only when
		// its application id differs from Const.getFacebookId(), otherwise the active slot is left
		// null.
		this.clearSession();
		if (originalSession != null && originalSession.getApplicationId().equals(Const.getFacebookId()))
		{
			originalSession = null;
		}
		Session.setActiveSession(originalSession);
	}

	@Override
	public void saveSession()
	{
		// Stores a reference to the active session, not a copy, and may store null.
		originalSession = Session.getActiveSession();
	}
}
