package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotec.layout.utils.FreeLayout;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.facebookutil.FacebookBaseReplaceUtil.FacebookBack;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.ProfileParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.gcm.C2DMRegistration;
import com.teltatro.qbonsdk.view.layout.LoginLayout;
import com.teltatro.qbonsdk.view.layout.SsoLoginLayout;

/**
 * Login screen: Facebook login, or the web login page in an SsoLoginLayout laid over the screen,
 * and the contact page from the title bar. A login stores the member profile like Qbon's token
 * login (Model.setProfile and setTempProfile, then the push registration), tells the Model's
 * LoginCallback, and moves on to the page stored under KEY_CONTROLLER_NEXT. Opened by itself (the
 * activity's start page 1, from LoginPopup) there is no next page, so the activity finishes and the
 * popup that asked carries on. Back closes the web login when it is open, else returns to the page
 * under KEY_CONTROLLER_LAST, or, with none, reports a failed login and finishes the activity.
 */
public class LoginFragment extends BaseFragment {

	private LoginLayout loginLayout;
	private SsoLoginLayout ssoLoginLayout;

	@Override
	public ViewGroup getLayout() {
		return loginLayout;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setLayout() {
		loginLayout = new LoginLayout(activity);
	}

	@Override
	protected void setListener() {
		loginLayout.fbLoginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithFacebook();
			}
		});
		loginLayout.loginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWebLogin();
			}
		});
		loginLayout.contactQbonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onChange(LoginFragment.this, new ContactQbonFragment());
			}
		});
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {
	}

	/**
	 * Called by QbonActivity.onBackPressed while this screen shows.
	 */
	public void onBackClick() {
		if (ssoLoginLayout != null) {
			closeWebLogin();
			return;
		}
		BaseFragment last = getLastController();
		if (last != null) {
			fragmentState.onChangeWithClose(this, last);
		} else {
			LoginCallback callback = m.getLoginCallback();
			if (callback != null) {
				callback.onFinish(false, "");
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}

	/**
	 * Facebook login first; its access token then logs in to the server.
	 */
	final void loginWithFacebook() {
		m.getFacebookUtil().setBack(new FacebookBack() {
			@Override
			public void onStart() {
				showProgressBar();
			}

			@Override
			public void onFinish(boolean isSuccess) {
				if (!isSuccess) {
					dismissProgressBar();
					showSimpleDialog(activity.getString(R.string.qbon_connect_fail));
					return;
				}
				Solomo solomo = m.getSolomo(activity);
				solomo.loginWithFacebook(m.getFacebookUtil().getToken(),
						m.getGpsManager(activity).getLocation(), getProfileHandler());
			}
		});
		m.getFacebookUtil().requestLogin(Const.getFacebookId());
	}

	/**
	 * The web login page, laid over this screen. The page ends on an address carrying the member's
	 * token as its "token" parameter; that token then fetches the profile.
	 */
	final void showWebLogin() {
		ssoLoginLayout = loginLayout.addFreeView(new SsoLoginLayout(activity),
				FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT);
		ssoLoginLayout.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				String token = Uri.parse(url).getQueryParameter("token");
				if (!SolomoUtil.isNull(token)) {
					view.stopLoading();
					closeWebLogin();
					showProgressBar();
					Solomo solomo = m.getSolomo(activity);
					solomo.setToken(token);
					solomo.getProfile(getProfileHandler());
				}
			}
		});
		ssoLoginLayout.webView.loadUrl(Solomo.getLoginUrl());
	}

	final void closeWebLogin() {
		if (ssoLoginLayout != null) {
			loginLayout.removeView(ssoLoginLayout);
			ssoLoginLayout.webView.destroy();
			ssoLoginLayout = null;
		}
	}

	final IBaseRequestCallback getProfileHandler() {
		return new ApiHandler(activity, this) {
			@Override
			public void onSuccess(String json) {
				dismissProgressBar();
				Profile profile = ParserTool.parse(new ProfileParser(), json).getParserObject();
				if (!profile.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)) {
					loginFailed(profile.getMessage());
					return;
				}
				m.setProfile(profile);
				m.setTempProfile(activity, profile);
				AppInfoUtil.sendPns(activity, C2DMRegistration.getRegistrationID(activity));
				loginDone(json);
			}

			@Override
			public void onFail(SolomoResponse response) {
				dismissProgressBar();
				loginFailed(response.getMessage());
			}
		};
	}

	final void loginFailed(String message) {
		showSimpleDialog(SolomoUtil.isNull(message) ? activity.getString(R.string.qbon_connect_fail) : message);
	}

	final void loginDone(String result) {
		LoginCallback callback = m.getLoginCallback();
		if (callback != null) {
			callback.onFinish(true, result);
		}
		BaseFragment next = (BaseFragment) getFragmantData().get(KEY_CONTROLLER_NEXT);
		if (next != null) {
			fragmentState.onChangeWithClose(this, next);
		} else if (getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		closeWebLogin();
		super.onDestroy();
	}
}
