package com.pelvotec.pagetools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.data.IDViewData;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;
import com.ixroria.api.ApiUrls;
import com.ixroria.common.JsonMapConverter;
import com.ixroria.event.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 頁面切換時判斷傳過來的是要網址or網頁
 */
public class PageTransManager {
    public static final String TAG = "PageTransManager";
    /**
     * Shared by every caller. When it is non-null, changeView calls onDone(true) on it in its
     * cases 4, 5 and 7, so whoever set it last receives the result.
     */
    public static IPageTransManagerCallBack iPageTransManagerCallBack = null;
    /**
     * Flag bits set on the target-page, web-page and code 0 login launches. The login launches
     * that carry NEXT_PAGE do not set them.
     */
    public final static int FLAGS = 68157440;
    /**
     * Action values are matched against the parsed JSON action ignoring case. NEXT_PAGE carries
     * the full original fet360 link on login intents, and NEXT_PAGE_DATA holds the whole parsed
     * JSON map in the bundle.
     */
    public static final String
            CHANGE_VIEW = "changeview",//切換View
            OPEN_URL = "openURL",//打開預載拿網頁
            OPEN_BROWSER = "openBrowser",//跳出預載直接打開瀏覽器
            OPEN_FULL_WEB = "openFullWeb",//打開預載拿網頁 能捲動WebView
            NEXT_PAGE = "nextPage",//登入時額外攜帶要去的頁面
            NEXT_PAGE_DATA = "nextPageData";//nextPage會需要額外攜帶的資料

    /**
     * 組出 fet360:// 開頭的跳轉網址
     *
     * @param action    什麼動作
     * @param event     紀錄追蹤
     * @param transTime 跳轉的目標
     */
    public static String buildTransURL(String action, String event, String transTime) {
        StringBuilder stringBuilder = new StringBuilder("fet360://");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("event", event);
            jsonObject.put("target", transTime);
            stringBuilder.append(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Builds the same link as the three-argument form, with every map entry copied as a string
     * into a nested data object. That object becomes part of the JSON that toTrans later parses
     * into NEXT_PAGE_DATA.
     */
    public static String buildTransURL(String action, String event, String transTime,
                                       HashMap<String, String> datas) {
        StringBuilder stringBuilder = new StringBuilder("fet360://");
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : datas.entrySet()) {
                dataObject.put(entry.getKey(), entry.getValue());
            }

            jsonObject.put("action", action);
            jsonObject.put("event", event);
            jsonObject.put("target", transTime);
            jsonObject.put("data", dataObject);
            stringBuilder.append(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TeltatroLog.i(TAG, stringBuilder.toString());
        return stringBuilder.toString();
    }


    /**
     * 要切換 view
     *
     * @param c          Activity
     * @param transTime  要去的頁面名稱
     * @param nextPage   原始跳轉網址
     * @param transTime2 攜帶的資料
     */
    private static void changeView(final Activity c, final String transTime,
                                   final String nextPage, Bundle transTime2) {
        TeltatroLog.w(TAG, "changeView");

        // checkUpVer returns true, and shows its own dialog, when transTime has no class in
        // classMap, so the whole switch runs only for mapped pages.
        if (!checkUpVer(c, transTime)) {
            new CustomDialog(c, "", HardCodeWording.ID_ERROE);
            // Can be null, because toTrans stores IDViewData only when it has one. Cases 5 and 7
            // need it and its selected user data to be non-null.
            IDViewData idViewData = (IDViewData) transTime2.getSerializable("IDViewData");
            // checkUser compares the user data with the PageInfo registered for transTime and
            // returns a code. Codes 0 to 5 and 7 are handled below, and any other code does
            // nothing.
            switch (PageInfoTools.checkUser(idViewData, PageInfoTools.pageInfoMap.get(transTime))) {
                case 0:
                    try {
                        // Code 0 opens the login screen without NEXT_PAGE, so this login intent
                        // carries no information about the original destination.
                        Class<?> changeClass = Class.forName(PageInfoTools.classMap.get("LoginVC"));
                        Intent changeIntent = new Intent(c, changeClass);
                        changeIntent.setFlags(FLAGS);
                        c.startActivityForResult(changeIntent, 10);
                        // Passes the enter animation as a raw resource id and no exit animation.
                        c.overridePendingTransition(2130968583, 0);
                    } catch (ClassNotFoundException e) {
                        TeltatroLog.i("", "can't find this");
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        Class<?> changeClass = Class.forName(PageInfoTools.classMap.get(transTime));
                        // Copies the incoming bundle, so NEXT_PAGE_DATA and any IDViewData set by
                        // toTrans travel to the target page.
                        Bundle bundle = new Bundle(transTime2);
                        if (idViewData != null)
                            bundle.putSerializable("IDViewData", idViewData);
                        Intent changeIntent = new Intent(c, changeClass);
                        changeIntent.setFlags(FLAGS);
                        changeIntent.putExtras(bundle);
                        TeltatroLog.e(TAG, "startActivityForResult start");
                        c.startActivityForResult(changeIntent, 10);
                        TeltatroLog.e(TAG, "startActivityForResult end");
                    } catch (ClassNotFoundException e) {
                        TeltatroLog.i("", "can't find this");
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Code 2 asks first. Only the confirm button opens LoginVC, passing the
                    // original fet360 link as NEXT_PAGE, and the other button's callback is empty.
                    CustomDialog customDialog = new CustomDialog(c, "",
                            HardCodeWording.LOGIN_PROMOTION_MESSAGE);
                    customDialog.setRightButton(HardCodeWording.LOGIN_COMFIRM,
                            new CustomDialog.IDialogBack() {
                                @Override
                                public void onclick(String string) {
                                    try {
                                        Class<?> changeClass = Class.forName(PageInfoTools.classMap.get("LoginVC"));
                                        Intent changeIntent = new Intent(c, changeClass);
                                        changeIntent.putExtra(NEXT_PAGE, nextPage);
                                        c.startActivityForResult(changeIntent, 10);
                                        c.overridePendingTransition(2130968583, 0);
                                    } catch (ClassNotFoundException e) {
                                        TeltatroLog.i("", "can't find this");
                                        e.printStackTrace();
                                    }
                                }
                            });
                    customDialog.setLeftButton(HardCodeWording.LOGIN_YET_COMFIRM,
                            new CustomDialog.IDialogBack() {
                                @Override
                                public void onclick(String string) {
                                }
                            });
                    customDialog.showDialog();
                    break;
                case 3:
                    SpInfo spinfo = new SpInfo(c);
                    // Code 3 opens LoginVC with NEXT_PAGE set to the original link whether is30Day
                    // is true or false.
                    if (spinfo.getBoolean("is30Day")) {
                        try {
                            Class<?> changeClass = Class.forName(PageInfoTools.classMap.get("LoginVC"));
                            Intent changeIntent = new Intent(c, changeClass);
                            changeIntent.putExtra(NEXT_PAGE, nextPage);
                            c.startActivityForResult(changeIntent, 10);
                            c.overridePendingTransition(2130968583, 0);
                        } catch (ClassNotFoundException e) {
                            TeltatroLog.i("", "can't find this");
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Class<?> changeClass = Class.forName(PageInfoTools.classMap.get("LoginVC"));
                            Intent changeIntent = new Intent(c, changeClass);
                            changeIntent.putExtra(NEXT_PAGE, nextPage);
                            c.startActivityForResult(changeIntent, 10);
                            c.overridePendingTransition(2130968583, 0);
                        } catch (ClassNotFoundException e) {
                            TeltatroLog.i("", "can't find this");
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4:
                    SpInfo spInfo = new SpInfo(c);
                    try {
                        // Code 4 repeats the classMap check. When the class is mapped, the page
                        // opens with FLAGS and a bundle copy that always gets IDViewData, even a
                        // null one.
                        if (PageInfoTools.classMap.get(transTime) == null) {
                            if (spInfo.getBoolean("isNewVersion")) {
                                CustomDialog nessageDialog = new CustomDialog(c, "",
                                        HardCodeWording.IS_NEW_FUNCTION);
                                nessageDialog.setRightButton(HardCodeWording.NOW_UPDATA,
                                        new CustomDialog.IDialogBack() {
                                            @Override
                                            public void onclick(String string) {
                                                openBrowser(c, ApiUrls.UPDATE_URL.getUrl());
                                            }
                                        });
                                nessageDialog.setLeftButton(HardCodeWording.CANCEL,
                                        new CustomDialog.IDialogBack() {
                                            @Override
                                            public void onclick(String string) {
                                            }
                                        });
                                nessageDialog.showDialog();
                            } else {
                                CustomDialog.showConfirmDialog(c, "",
                                        HardCodeWording.IS_COMMING_SOON);
                            }
                        } else {
                            Class<?> changeClass = Class.forName(PageInfoTools.classMap.get(transTime));
                            Intent changeIntent = new Intent(c, changeClass);
                            changeIntent.setFlags(FLAGS);
                            Bundle bundle = new Bundle(transTime2);
                            bundle.putSerializable("IDViewData", idViewData);
                            changeIntent.putExtras(bundle);
                            c.startActivityForResult(changeIntent, 10);
                        }
                    } catch (ClassNotFoundException e) {
                        TeltatroLog.i("", "can't find this");
                        e.printStackTrace();
                    }

                    // Reached after either branch and after a swallowed ClassNotFoundException, so
                    // onDone(true) fires even when nothing opened.
                    if (iPageTransManagerCallBack != null)
                        iPageTransManagerCallBack.onDone(true);
                    break;
                case 5:
                    // Builds a wording key from the suitable rate; for example, a rate of 2 gives
                    // LOGIN_IS_2. toGetAPIString receives LOGIN_IS_3 as its second argument.
                    String mScene = "LOGIN_IS_" + idViewData.getSelectUserData().getSuitable_rate();
                    mScene = HardCodeWording.toGetAPIString(mScene, HardCodeWording.LOGIN_IS_3);

                    CustomDialog customDialogFor3 = new CustomDialog(c, "", mScene);
                    customDialogFor3.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
                        @Override
                        public void onclick(String string) {
                            // The callback fires only when the confirm button is pressed, not when
                            // the dialog appears.
                            if (iPageTransManagerCallBack != null)
                                iPageTransManagerCallBack.onDone(true);
                        }
                    });
                    customDialogFor3.showDialog();
                    break;
                case 7:
                    // Follows the same pattern as code 5, with the LOGIN_CAN_NOT_USE_ prefix and
                    // LOGIN_CAN_NOT_USE_3 passed along.
                    String static7 = "LOGIN_CAN_NOT_USE_" + idViewData.getSelectUserData().getSuitable_rate();
                    static7 = HardCodeWording.toGetAPIString(static7, HardCodeWording.LOGIN_CAN_NOT_USE_3);
                    CustomDialog customDialog7 = new CustomDialog(c, "", static7);
                    customDialog7.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
                        @Override
                        public void onclick(String string) {
                            if (iPageTransManagerCallBack != null)
                                iPageTransManagerCallBack.onDone(true);
                        }
                    });
                    customDialog7.showDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 檢查要去的Page是否存在，不存在時提示更新或即將推出
     *
     * @return 頁面不存在時為 true
     */
    private static boolean checkUpVer(final Activity context, String strings) {
        // Returns true exactly when classMap has no entry for the key. The caller then stops,
        // relying on the dialog shown here instead of opening anything.
        SpInfo spInfo = new SpInfo(context);
        TeltatroLog.e(TAG, strings);
        if (PageInfoTools.classMap.get(strings) == null) {
            // isNewVersion chooses the message. When it is set, an update prompt appears whose
            // confirm button opens ApiUrls.UPDATE_URL in the browser; otherwise a single
            // coming-soon confirmation is shown.
            if (spInfo.getBoolean("isNewVersion")) {
                TeltatroLog.e(TAG, "PageTrans checkUpVer isNewVersion is true");
                CustomDialog nessageDialog = new CustomDialog(context, "",
                        HardCodeWording.IS_NEW_FUNCTION);
                nessageDialog.setRightButton(HardCodeWording.NOW_UPDATA,
                        new CustomDialog.IDialogBack() {
                            @Override
                            public void onclick(String string) {
                                openBrowser(context, ApiUrls.UPDATE_URL.getUrl());
                            }
                        });
                nessageDialog.setLeftButton(HardCodeWording.CANCEL,
                        new CustomDialog.IDialogBack() {
                            @Override
                            public void onclick(String string) {
                            }
                        });
                nessageDialog.showDialog();
            } else {
                TeltatroLog.e(TAG, "PageTrans checkUpVer isNewVersion is false");
                CustomDialog.showConfirmDialog(context, "",
                        HardCodeWording.IS_COMMING_SOON);
            }
            return true;
        }
        return false;
    }


    /**
     * Hands the parsed Uri to whatever activity handles ACTION_VIEW. It starts with plain
     * startActivity and no request code, unlike the other launches here.
     */
    static void openBrowser(Activity c, String String) {
        Uri uri = Uri.parse(String);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
        c.startActivity(webIntent);
    }

    private static void openFullWeb(Activity c, String url, Bundle bundle) {
        Class<?> changeClass;
        try {
            // FullWebVC gets the link only through the bundle. When called from toTrans, the
            // bundle's NEXT_PAGE_DATA map holds the parsed target.
            changeClass = Class.forName(PageInfoTools.classMap.get("FullWebVC"));
            Intent changeIntent = new Intent(c, changeClass);
            changeIntent.setFlags(FLAGS);
            changeIntent.putExtras(bundle);
            c.startActivityForResult(changeIntent, 10);
        } catch (ClassNotFoundException e) {
            TeltatroLog.i("", "can't find this");
            e.printStackTrace();
        }

    }

    /**
     * 打開網頁view
     *
     * @param c      Activity
     * @param url    網址
     * @param bundle 攜帶的資料
     */
    private static void openURL(Activity c, String url, Bundle bundle) {
        TeltatroLog.w(TAG, "openURL");
        Class<?> changeClass;
        try {
            // Performs the same launch as openFullWeb but with the OpenUrlVC class, and the parsed
            // target again arrives inside NEXT_PAGE_DATA.
            changeClass = Class.forName(PageInfoTools.classMap.get("OpenUrlVC"));
            Intent changeIntent = new Intent(c, changeClass);
            changeIntent.setFlags(FLAGS);
            changeIntent.putExtras(bundle);
            c.startActivityForResult(changeIntent, 10);
        } catch (ClassNotFoundException e) {
            TeltatroLog.i("", "can't find this");
            e.printStackTrace();
        }

    }

    /**
     * 傳入url後根據預設orURL跳動
     *
     * @param c   Activity
     * @param url 要跳轉的網址
     */
    public static String toTrans(Activity c, IDViewData idViewData, String url) {
        // Starts from an empty bundle, so the launched page receives only NEXT_PAGE_DATA and, when
        // present, IDViewData.
        return toTrans(c, idViewData, url, new Bundle());

    }

    /**
     * 傳入url後根據預設orURL跳動
     *
     * @param c      Activity
     * @param url    要跳轉的網址
     * @param bundle 攜帶的資料
     */
    public static String toTrans(final Activity c, IDViewData idViewData, final String url, Bundle bundle) {
        HashMap<String, Object> transInfo = new HashMap<String, Object>();
        String temp[] = url.replace(HardCodeWording.FET360_URL_SPILIT, "\"").split("//");
        StringBuilder stringBuilder = new StringBuilder(temp[1]);
        for (int i = 2; i < temp.length; i++) {
            stringBuilder.append("//" + temp[i]);
        }

        String jsonString = stringBuilder.toString();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Puts the whole parsed map, including action, event, target and any data object, into
            // the bundle before dispatch, so every opened page can read it.
            transInfo = JsonMapConverter.toMap(jsonObject);
            bundle.putSerializable(NEXT_PAGE_DATA, transInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON ends the call with an empty string and opens nothing.
            return "";
        }

        String action = (String) transInfo.get("action"), event = (String) transInfo
                .get("event"), transTime = (String) transInfo.get("target");
        // Tracks the event before dispatch, whatever the action turns out to be, passing the
        // selected user data or null when there is no IDViewData.
        EventTracker.trackEvent(idViewData == null ? null : idViewData.getSelectUserData(), event);
        if(idViewData != null)
        bundle.putSerializable("IDViewData", idViewData);
        // Actions match case-insensitively; for example, OPENURL selects openURL. Each handled
        // action clears transTime, so the caller gets an empty string.
        if (action.toUpperCase().equals(CHANGE_VIEW.toUpperCase())) {
            changeView(c, transTime, url, bundle);
            transTime = "";
        } else if (action.toUpperCase().equals(OPEN_URL.toUpperCase())) {
            openURL(c, transTime, bundle);
            transTime = "";
        } else if (action.toUpperCase().equals(OPEN_BROWSER.toUpperCase())) {
            openBrowser(c, transTime);
            transTime = "";
        } else if (action.toUpperCase().equals(OPEN_FULL_WEB.toUpperCase())) {
            openFullWeb(c, transTime, bundle);
            transTime = "";
        } else if (action.toUpperCase().equals("reload".toUpperCase())) {
            // reload 時把 target 回傳給呼叫端
        } else {
            // An unknown non-empty action also returns an empty string. Only reload or an empty
            // action hands the target back; for example, reload with target Home returns Home.
            if (!TextUtils.isEmpty(action)) {
                transTime = "";
            }
        }
        return transTime;

    }

    /**
     * Listener type for the shared static field. This class passes only true to onDone, from
     * changeView cases 4, 5 and 7.
     */
    public interface IPageTransManagerCallBack {
        /**
         * 頁面切換處理完成時回呼
         */
        public void onDone(boolean check);
    }
}
