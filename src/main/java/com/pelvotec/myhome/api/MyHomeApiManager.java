/*
 * Wraps each home-account backend call as a static method that fills a parameter map, starts an
 * ApiRequestTask against one ApiUrls endpoint, and reports the outcome through the caller's
 * IApiDataState. Every method runs initParams (inherited from ApiManager) on the map before adding
 * its own fields, then executes the task. The anonymous ApiResultCallback's onResultSuccess either
 * turns the response into an object through MyHomeApiParser or passes the raw string on. Methods
 * that take a HashMap change the caller's map in place, while the parameterless queries build a
 * fresh map each call.
 */
package com.pelvotec.myhome.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.IDViewData;
import com.pelvotec.myhome.Changeable3T4TariffInfo;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.utils.SpInfo;
import com.teltatro.qbonsdk.gcm.C2DMRegistration;
import com.ixroria.api.ApiRequestTask;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 我的家 API 管理類
 */
public class MyHomeApiManager extends ApiManager {
    /**
     * 登入
     */
    public static void loginCSP(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);
        // Each login call records the identifier from getIdentifier in the request map, so the
        // server sees the same value that the callback later stores on the result.
        hashMap.put("identifier", getIdentifier(act));
        // The number sent as msisdn is simply the username, so the caller must have put "username"
        // in the map beforehand, or null is stored here and below.
        hashMap.put("msisdn", hashMap.get("username"));
        // setDataDES is called on the username with its second argument false; loginIDViewCSP
        // passes true and uses a different key.
        hashMap.put("ciphertext", setDataDES(hashMap.get("username"), false));
        // The push registration ID from C2DMRegistration is sent as deviceId.
        hashMap.put("deviceId", C2DMRegistration.getRegistrationID(act));

        new ApiRequestTask(ApiUrls.LOGIN_CSP, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                // The response is parsed twice, once for this check and once to build the result.
                // A response that parses but holds zero numbers is still reported as failure with
                // the string "JSONException".
                if (MyHomeApiParser.parserLoginCSP(result).getMsisdnsMap().size() > 0) {
                    IDViewData idviewData = MyHomeApiParser.parserLoginCSP(result);
                    // identifier here is the field visible from the callback, not read back from
                    // hashMap.
                    idviewData.setIdentifier(identifier);
                    idviewData.setUserName(hashMap.get("username"));
                    // Username and password are copied from the request map onto the result, so
                    // the caller gets back the credentials it sent.
                    idviewData.setPassword(hashMap.get("password"));
                    dataState.onResult(true, idviewData);
                } else {
                    dataState.onResult(false, "JSONException");
                }
            }
        }, true).execute();
    }

    /**
     * Logs in with an IDVIEW account, following the same flow as loginCSP. The differences: no
     * "msisdn" key is sent, the ciphertext goes under "idviewciphertext" with setDataDES's flag
     * true, and the task is built without the extra true argument.
     */
    public static void loginIDViewCSP(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);
        hashMap.put("identifier", getIdentifier(act));
        hashMap.put("idviewciphertext", setDataDES(hashMap.get("username"), true));
        hashMap.put("deviceId", C2DMRegistration.getRegistrationID(act));

        new ApiRequestTask(ApiUrls.LOGIN_IDVIEW_CSP, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                // Success requires at least one entry in the parsed msisdn array; zero entries
                // report failure as "JSONException".
                if (MyHomeApiParser.parserLoginIDViewCSP(result).getMsisdns().length > 0) {
                    IDViewData idviewData = MyHomeApiParser.parserLoginIDViewCSP(result);
                    idviewData.setIdentifier(identifier);
                    // Marking the result as IDVIEW lets later code tell it apart from a loginCSP
                    // result.
                    idviewData.setIDVIEW(true);
                    // The stored username is upper-cased. A missing "username" entry would already
                    // have failed at setDataDES above, or throws a NullPointerException here
                    // inside the callback.
                    idviewData.setUserName(hashMap.get("username").toUpperCase());
                    idviewData.setPassword(hashMap.get("password"));
                    dataState.onResult(true, idviewData);
                } else {
                    dataState.onResult(false, "JSONException");
                }
            }
        }).execute();
    }

    /**
     * 取得門號資訊
     */
    public static void getMsisdnInfo(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        // The stored username is read from SpInfo and overwrites any "username" the caller put in
        // the map.
        SpInfo spInfo = new SpInfo(act);
        initParams(act, hashMap);
        hashMap.put("username", spInfo.getString("username"));
        // The caller must supply "msisdn"; the ciphertext is derived from it, not from the
        // username.
        hashMap.put("ciphertext", setDataDES(hashMap.get("msisdn"), false));
        hashMap.put("identifier", getIdentifier(act));

        new ApiRequestTask(ApiUrls.MSISDN_INFO, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                // Parses twice. An empty msisdn string in the parsed info counts as failure.
                if (MyHomeApiParser.parserGetMsisdnInfo(result).getMsisdn().length() > 0) {
                    dataState.onResult(true, MyHomeApiParser.parserGetMsisdnInfo(result));
                } else {
                    dataState.onResult(false, "JSONException");
                }
            }
        }).execute();
    }

    /**
     * 查詢權限清單
     */
    public static void getPermissionList(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        // Only the shared params plus the caller's entries are sent, and the raw response string
        // is handed back unparsed, so the caller must parse it.
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.PERMISSION_LIST, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, result);
            }
        }).execute();
    }

    /**
     * 修改密碼
     */
    public static void updateMemberPasswordByMsisdn(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);

        // This call, checkUserByRocidMsisdn, check3GTransform4G and loginCSP build their task with
        // the extra true argument; the others omit it.
        new ApiRequestTask(ApiUrls.UPDATE_MEMBER_PASSWORD_BY_MSISDN, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, result);
            }
        }, true).execute();
    }

    /**
     * 以身分證字號及門號檢查使用者
     */
    public static void checkUserByRocidMsisdn(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.CHECK_USER_BY_ROCID_MSISDN, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, result);
            }
        }, true).execute();
    }

    public static void checkIdViewToken(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);
        // memoId is always sent as an empty string, replacing any value the caller put there.
        hashMap.put("memoId", "");

        new ApiRequestTask(ApiUrls.CHECK_ID_VIEW_TOKEN, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, result);
            }
        }).execute();
    }

    /**
     * Same request shape as checkIdViewToken, sent to CHECK_TOKEN instead, with the raw result
     * passed through.
     */
    public static void cheeckToken(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);
        hashMap.put("memoId", "");

        new ApiRequestTask(ApiUrls.CHECK_TOKEN, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, result);
            }
        }).execute();
    }

    public static void querySystemParamenters(final Activity act, final IApiDataState dataState) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        initParams(act, hashMap);
        // Besides the shared params, only the push registration ID is sent.
        hashMap.put("deviceId", C2DMRegistration.getRegistrationID(act));

        new ApiRequestTask(ApiUrls.SYSTEM_PARAMETERS, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, MyHomeApiParser.parserSystemParameters(result));
            }
        }).execute();
    }

    public static void queryBanner(final Activity act, final IApiDataState dataState) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.BANNER, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, MyHomeApiParser.parserQueryBanner(result));
            }
        }).execute();
    }

    public static void queryHomeSidePage(final Activity act, final IApiDataState dataState) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.HOME_SIDE_PAGE, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    // HomeSlideDataTools is built from home_side_page_info.home_side_list for its
                    // side effects, and the instance is discarded. It runs before dataState is
                    // notified. A JSON error is printed and swallowed, so the caller still
                    // receives the parsed result.
                    new HomeSlideDataTools(act, new JSONObject(result).getJSONObject("home_side_page_info").getJSONArray("home_side_list"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dataState.onResult(true, MyHomeApiParser.parserHomeSidePage(result));
            }
        }).execute();
    }

    public static void queryWordingInfo(final Activity act, final IApiDataState dataState) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.WORDING_INFO, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, result);
            }
        }).execute();
    }

    public static void queryFunctionMemo(final Activity act, final IApiDataState dataState) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.FUNCTION_MEMO, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                dataState.onResult(true, MyHomeApiParser.parserQueryFunctionMemo(result));
            }
        }).execute();
    }

    /**
     * The caller's map carries the rate-plan query fields; the reply is parsed into a
     * Changeable3T4TariffInfo.
     */
    public static void query3T4Rateplan(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.QUERY_3T4_RATEPLAN, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                Changeable3T4TariffInfo changeable3T4TariffInfo = MyHomeApiParser.parser3T4RatePlans(result);
                dataState.onResult(true, changeable3T4TariffInfo);
            }
        }).execute();
    }

    public static void queryPageInfo(final Activity act, final IApiDataState dataState) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.PAGE_INFO, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    // Same pattern as queryHomeSidePage: PageInfoTools consumes
                    // page_content_info.page_info first, failures only print, and the parsed page
                    // info is always reported.
                    new PageInfoTools(act, new JSONObject(result).getJSONObject("page_content_info").getJSONArray("page_info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dataState.onResult(true, MyHomeApiParser.parserQueryPageInfo(result));
            }
        }).execute();
    }

    public static void check3GTransform4G(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.CHECK_3G_TRANSFORM_4G, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                // The eligibility reply is parsed by parseCheckT2L before being reported.
                dataState.onResult(true, MyHomeApiParser.parseCheckT2L(result));
            }
        }, true).execute();
    }

    public static void update3T4(final Activity act, final HashMap<String, String> hashMap, final IApiDataState dataState) {
        initParams(act, hashMap);

        new ApiRequestTask(ApiUrls.UPDATE_3T4, hashMap, new ApiResultCallback(act, dataState) {
            @Override
            public void onResultSuccess(String result) {
                // The update reply is returned as the raw string; success here only means the
                // request completed, not that the server accepted the change.
                dataState.onResult(true, result);
            }
        }).execute();
    }
}
