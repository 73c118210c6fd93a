/*
 * Entry point of the SDK. The constructor puts the debug flag and application key into static
 * settings, loads the city asset and restores the saved profile into the shared Model singleton,
 * which the other methods read or update. The open methods put a screen number into a Bundle and
 * start QbonActivity through openWidget. thirdLogin chains two requests through
 * getRequestCallback: the token response stores the token on the Solomo client and issues a
 * profile request, and that response saves the profile before the caller is told the result.
 */
package com.teltatro.qbonsdk;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.teltatro.qbonsdk.callback.IThirdCallback;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.ParamsSetting;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.gcm.C2DMRegistration;
import com.teltatro.qbonsdk.popup.GetOfferPopup;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.ProfileParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.FileUtil;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

import java.util.HashMap;

public class Qbon {
    /**
     * Used as the Context for Model, Solomo and storage, and to start QbonActivity.
     */
    Activity activity;

    public Qbon(Activity activity, boolean isDebug, String applicationKey) {
        Hlog.init(activity, isDebug);
        this.activity = activity;
        ParamsSetting.isDebug = isDebug;
        ParamsSetting.applicationKey = applicationKey;
        Const.assestFile = FileUtil.readAssest("qbon_city.json", activity);
        Model.getInstance().restoreProfile(activity);
    }

    private final int API_GET_PROFILE = 0;
    private final int API_GET_TOKEN = 1;

    //关闭qbon绑定
    public void close() {
        Model.getInstance().recycle();
    }

    /**
     * Builds the response handler for one step of the login chain. The caller's IThirdCallback is
     * passed down so it receives the final result whether the chain stops at the token step or the
     * profile step.
     */
    final IBaseRequestCallback getRequestCallback(final int apiType,
            final IThirdCallback callback) {
        IBaseRequestCallback requestCallback = new IBaseRequestCallback() {

            @Override
            public void onConnectSuccess(String rtObject) {
                try {
                    switch (apiType) {
                    case API_GET_PROFILE:
                        Profile profile = ParserTool.parse(
                                new ProfileParser(), rtObject)
                                .getParserObject();
                        // Only status "ok" counts as success. A null profile or status throws, and
                        // the catch reports failure with the raw response.
                        if (profile.getStatus().equals(
                                "ok")) {
                            Model.getInstance().setProfile(profile);
                            Model.getInstance().setTempProfile(
                                    activity, profile);
                            // The push registration ID is sent and the profile is stored before
                            // onFinish(true), so the caller sees the stored profile when notified.
                            AppInfoUtil.sendPns(
                                    activity,
                                    C2DMRegistration
                                            .getRegistrationID(activity));
                            callback.onFinish(true, rtObject);
                        } else
                            callback.onFinish(false, rtObject);
                        break;
                    case API_GET_TOKEN:
                        // JSONObject.getString throws when "token" is missing, and the catch turns
                        // that into onFinish(false).
                        String token = new JSONObject(rtObject)
                                .getString("token");
                        if (!SolomoUtil.isNull(token)) {
                            Solomo solomo = Model.getInstance()
                                    .getSolomo(activity);
                            solomo.setToken(token);
                            // The profile request reuses the caller's callback, so success is
                            // reported only after this second step.
                            solomo.getProfile(getRequestCallback(
                                    API_GET_PROFILE, callback));
                        } else {
                            callback.onFinish(false, rtObject);
                        }
                        break;
                    default:
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFinish(false, rtObject);
                }
            }

            @Override
            public void onConnectFail(String rtMessage, String responseBody) {
                // The caller receives the response body, not rtMessage.
                callback.onFinish(false, responseBody);
            }
        };

        return requestCallback;
    }

    /**
     * Callers choose the screen with the int they put in the bundle: 0 for the offer wall, 1 for
     * login, 2 for the wallet and 3 for offer detail.
     */
    final void openWidget(Bundle bundle) {
        Intent intent = new Intent(activity, QbonActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    //取得暂存的使用者资料
    public Profile getProfile() {
        return Model.getInstance().getTempProfile(activity);
    }

    //取得SDK版本
    public String getSdkVersion() {
        return "1.1.0";
    }

    //打开登入窗口
    public void openLogin(LoginCallback loginCallback) {
        // A null callback makes this do nothing; otherwise the callback is kept in Model before
        // the login screen opens.
        if (loginCallback != null) {
            Model.getInstance().setLoginCallback(loginCallback);
            Bundle bundle = new Bundle();
            bundle.putInt("",
                    1);
            openWidget(bundle);
        }
    }

    public void openOfferDetail(long offer_id) {
        Solomo solomo = Model.getInstance().getSolomo(activity);
        // The request carries a fixed latitude and longitude, not the device position.
        Location location = new Location("");
        location.setLatitude(25.111111);
        location.setLongitude(121.222222);
        solomo.getOfferDetail(0L, offer_id, location, new ApiHandler(activity,
                null) {

                @Override
                public void onFail(SolomoResponse response) {
                    
                }

                @Override
                public void onSuccess(String rtObject) {
                    // The parsed offer is turned back into a JSON string and handed to screen 3
                    // under key_qbon_offer_detail_string.
                    OfferDetailParser parser = ParserTool.parse(
                            new OfferDetailParser(), rtObject);
                    Bundle bundle = new Bundle();
                    bundle.putInt("",
                            3);
                    bundle.putString("key_qbon_offer_detail_string",
                            JSONConverter.fromObject(parser.getParserObject())
                                    .toString());
                    openWidget(bundle);
                }
            });
    }

    //优惠墙
    public void openOfferWall() {
        Bundle bundle = new Bundle();
        bundle.putInt("", 0);
        openWidget(bundle);
    }

    public void openPopup(int offerType, int offerId) {
        GetOfferPopup offerPopup = new GetOfferPopup(activity);
        offerPopup.getOffer(offerType, offerId);
    }

    //开启我的钱包
    public void openWallet() {
        Bundle bundle = new Bundle();
        bundle.putInt("", 2);
        openWidget(bundle);
    }

    public void setQbonCloseListener(IQbonCloseListener qbonCloseListener) {
        Model.getInstance().setQbonCloseListener(qbonCloseListener);
    }

    public void thirdLogin(HashMap<String, String> params,
            IThirdCallback callback) {
        // onLoading fires before the request is issued; the result arrives later through onFinish
        // from getRequestCallback.
        callback.onLoading();
        Solomo solomo = Model.getInstance().getSolomo(activity);
        solomo.thirdLogin(params, getRequestCallback(API_GET_TOKEN, callback));
    }

    /**
     * Callback type registered through setQbonCloseListener and held in Model.
     */
    public interface IQbonCloseListener {
        public void onClose();
    }
}
