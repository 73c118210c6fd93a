/*
 * Runs the login screen, which offers two modes: phone or account login, and login with an ID
 * number. Each mode has its own validation, request and stored session values. The login button
 * sends a login request through MyHomeApiManager. In ID mode, a second dialog then asks which
 * phone number to use and fetches that number's user data. Success is returned to the caller as
 * result code 10 with a serialized IDViewData extra, and the screen finishes either directly or
 * after moving to an optional "nextPage" target. The mode flag, the 30-day flag and the stored
 * credentials let onCreate refill the form and trigger login by itself.
 */
package com.pelvotec.myhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pelvotec.R;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.GlobalVariable;
import com.pelvotec.data.IDViewData;
import com.pelvotec.data.SystemParameters;
import com.pelvotec.data.UserData;
import com.pelvotec.mypromotion.api.MyPromoApiManager;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;
import com.google.gson.Gson;
import com.ixroria.api.ApiUrls;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.FETLoginLayout;
import com.ixroria.layout.SingleClickListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelvotec.data.HardCodeWording.*;

/**
 * Login state lives in the fields below and is shared by every listener. The listeners read these
 * fields when the click happens, not when they are registered, so a later change to isPhone or a
 * URL field takes effect without rebinding.
 */
public class LoginVC extends Activity {
    FETLoginLayout layout;
    public final static String TAG = "LoginActivity";
    /**
     * Selects the mode; true means phone or account login. The screen starts in phone mode unless
     * onCreate restores a saved value.
     */
    boolean isPhone = true;
    /**
     * The "remember for 30 days" checkbox state, toggled only by is30DayButton. It decides whether
     * the phone password is persisted and whether onCreate logs in automatically next time.
     */
    boolean is30Day = false;
    /**
     * Rebuilt by changeLoginFunction on every mode switch. Phone mode opens the URL in-app
     * ("openURL"), while ID mode uses "openBrowser" and a different address.
     */
    String forgetPasswordURL = "";
    String queryPasswordURL = "";
    /**
     * The phone number picked in the ID-login number dialog. It is reset to empty each time the
     * dialog is built.
     */
    String select = "";
    GlobalVariable globalVariable;
    /**
     * Text shown on the progress bar during login. onCreate replaces it with a switching or
     * auto-login message before it triggers an automatic login.
     */
    String processString = ONPROCESS;
    /**
     * Flattened copy of the caller's "nextPageData" extra with every value stringified. It is only
     * read for the IS_IDVIEW_SWITCH flag.
     */
    protected HashMap<String, String> paramterMap = new HashMap<>();
    String Title = "登入頁";
    /**
     * Built once at construction because the join-member target is the same in both modes. It is
     * used only by the phone-mode listener.
     */
    String joinMemberURL = PageTransManager.buildTransURL("openURL",
            LOGIN_NUMBER_LOGIN + "-" + LOGIN_JOIN_MEMBER + EVENT_CLICK,
            ApiUrls.joinMemberUrl.getUrl());
    CustomDialog msisdnDialog;
    IDViewData idViewData;
    /**
     * Key looked up in paramterMap. The value "Y" forces an automatic relogin and clears promotion
     * data first.
     */
    public static final String IS_IDVIEW_SWITCH = "isIdViewSwitch";
    /**
     * IS_30_DAY and IS_PHONE are keys in SpInfo storage, written after each successful login and
     * read back in onCreate to restore the mode and the checkbox.
     */
    public final static String IS_30_DAY = "is30Day";
    public final static String IS_PHONE = "isPhone";
    SpInfo spInfo;
    /**
     * 根據電話號碼、ID兩種登入方式切換對應功能
     */
    final void changeLoginFunction() {
        // Phone mode hides the forgot-password row and binds three buttons. The ID branch rebinds
        // only forgetPasswordButton, so the join-member and query-password listeners set here stay
        // attached after a switch to ID mode.
        if (isPhone) {
            layout.showPhoneLoginLayout();
            layout.forgetPasswordRow.setVisibility(View.GONE);
            //忘記密碼
            forgetPasswordURL = PageTransManager.buildTransURL("openURL",
                    LOGIN_NUMBER_LOGIN + "-" + LOGIN_FORGET_PASSWORD + EVENT_CLICK,
                    ApiUrls.forgetPasswordUrl.getUrl());
            queryPasswordURL = PageTransManager.buildTransURL("changeview",
                    LOGIN_NUMBER_LOGIN + "-" + LOGIN_QUERY_PASSWORD + EVENT_CLICK,
                    "IdentityVerifyVC");
            // The listener reads forgetPasswordURL when clicked. Switching modes therefore only
            // has to reassign the field for the button to open the right target.
            layout.forgetPasswordButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PageTransManager.toTrans(LoginVC.this, idViewData, forgetPasswordURL);
                }
            });
            //加入會員
            layout.joinMemberButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PageTransManager.toTrans(LoginVC.this, idViewData, joinMemberURL);
                }
            });
            //查詢密碼
            layout.queryPasswordButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PageTransManager.toTrans(LoginVC.this, idViewData, queryPasswordURL);
                }
            });
        } else {
            // ID mode shows the forgot-password row and points it at the ID-specific page, opened
            // in a browser.
            layout.showIdLoginLayout();
            layout.forgetPasswordRow.setVisibility(View.VISIBLE);
            //忘記身分證登入密碼
            forgetPasswordURL = PageTransManager.buildTransURL("openBrowser",
                    LOGIN_ID_LOGIN + "-" + LOGIN_FORGET_PASSWORD + EVENT_CLICK,
                    ApiUrls.idForgetPasswordUrl.getUrl());
            layout.forgetPasswordButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PageTransManager.toTrans(LoginVC.this, idViewData, forgetPasswordURL);
                }
            });
        }
    }

    /**
     * 如果為身分證登入，獲取該身分證下屬於CSP門號
     */
    final void setGetIDViewInfo() {
        // Clearing the choice makes sure a number picked in an earlier dialog is never reused.
        // When nothing is tapped, the confirm handler falls back to the first number.
        select = "";
        msisdnDialog = new CustomDialog(this);
        // Each tap stores the number at the tapped index of the same array the list shows. Tapping
        // several rows keeps only the last one.
        msisdnDialog.setList(idViewData.getMsisdns(), new CustomDialog.IDialogIndexBack() {
            @Override
            public void onclick(int index) {
                select = idViewData.getMsisdns()[index];
                TeltatroLog.d(TAG, select);
            }
        });
        // Confirming sends the ID credentials, the ID token and ticket time saved by the ID login,
        // and the chosen number. The response is the UserData for that single number.
        msisdnDialog.setRightButton("確定", new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String tag) {
                // With no tap, the first listed number is used, so a list of ["A","B"] confirmed
                // directly sends "A".
                if (select.equals("")) {
                    select = idViewData.getMsisdns()[0];
                }
                // appForIDView=Y marks this as a number lookup under an ID login, as opposed to
                // the plain phone login, which sends only username and password.
                HashMap<String, String> tempHash = new HashMap<>();
                tempHash.put("username", idViewData.getUserName());
                tempHash.put("password", idViewData.getPassword());
                tempHash.put("msisdn", select);
                tempHash.put("token.token", idViewData.getIdView_Token());
                tempHash.put("token.ticketTime", idViewData.getIdView_TicketTime());
                tempHash.put("appForIDView", "Y");

                CustomProgressDialog.showProgressBar(LoginVC.this);
                MyHomeApiManager.getMsisdnInfo(LoginVC.this, tempHash, new ApiManager.IApiDataState() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        CustomProgressDialog.dismiss();
                        if (isSuccess) {
                            // The selected number must be set before the put, because the next
                            // line keys the map by getSelectMsisdn(). This stores the fetched
                            // UserData under the number the user picked.
                            idViewData.setSelectMsisdn(select);
                            UserData info = (UserData) obj;
                            idViewData.getMsisdnsMap().put(idViewData.getSelectMsisdn(), info);
                            //設定idView_account, 之後用來判斷目前的選取選號是身分證。
                            info.setRealAccountID(idViewData.getUserName());
                            //取得token, ticketTime
                            spInfo.putSp("token", info.getToken());
                            // The per-number token and ticket time overwrite any saved phone-login
                            // values, so later calls use the session of the chosen number.
                            spInfo.putSp("ticketTime", info.getTicket_time());

                            Bundle bundle = new Bundle();
                            IDViewData obj2 = idViewData;
                            bundle.putSerializable("IDViewData", obj2);
                            // Result code 10 with the "IDViewData" extra is set before any finish
                            // below, so every success path returns the same data to the caller.
                            setResult(10, new Intent().putExtras(bundle));

                            // A non-empty VIP level shows the VIP panel and waits for a tap on it
                            // before leaving. Otherwise the screen leaves at once. The phone flow
                            // makes the same choice with isVip().
                            if (idViewData.getSelectUserData().getVip_level().length() > 0) {
                                String chtName = "";
                                // The greeting is the first character of the payer name followed
                                // by the gender text: payer "ABC" with gender "X" gives "AX". With
                                // no gender text the full payer name is used.
                                if (idViewData.getSelectUserData().getGender() != null && !idViewData.getSelectUserData().getGender().equals(""))
                                    chtName = idViewData.getSelectUserData().getPayer_name().substring(0, 1)
                                            + idViewData.getSelectUserData().getGender();
                                else {
                                    chtName = idViewData.getSelectUserData().getPayer_name();
                                }
                                layout.showVipInfo(chtName,
                                        idViewData.getSelectUserData().getVip_information(),
                                        idViewData.getSelectUserData().getVip_duration());
                                // Unlike the phone flow, this handler does not call clearVipInfo
                                // before moving on.
                                layout.vipView.setOnClickListener(new SingleClickListener() {
                                    @Override
                                    public void onSingleClick(View v) {
                                        // A non-empty "nextPage" extra means the caller wants a
                                        // follow-up page, so the login screen closes only after
                                        // that page opens.
                                        if (getIntent().getExtras() != null && getIntent().getExtras().getString("nextPage") != null && getIntent().getExtras().getString("nextPage").length() > 0) {
                                            // The static callback is assigned before toTrans, so
                                            // it is already in place when the transition reports
                                            // back. A failed transition leaves the login screen
                                            // open.
                                            PageTransManager.iPageTransManagerCallBack = new PageTransManager.IPageTransManagerCallBack() {
                                                @Override
                                                public void onDone(boolean isSuccess) {
                                                    if (isSuccess) {
                                                        LoginVC.this.finish();
                                                    }
                                                }
                                            };
                                            PageTransManager.toTrans(LoginVC.this, idViewData, getIntent().getExtras().getString("nextPage"));
                                        } else {
                                            LoginVC.this.finish();
                                        }

                                    }
                                });
                            } else {
                                // Same nextPage handling as the VIP tap, but it runs right after
                                // login because there is no VIP panel to wait for.
                                if (getIntent().getExtras() != null && getIntent().getExtras().getString("nextPage") != null && getIntent().getExtras().getString("nextPage").length() > 0) {
                                    PageTransManager.iPageTransManagerCallBack = new PageTransManager.IPageTransManagerCallBack() {
                                        @Override
                                        public void onDone(boolean isSuccess) {
                                            if (isSuccess) {
                                                LoginVC.this.finish();
                                            }
                                        }
                                    };
                                    PageTransManager.toTrans(LoginVC.this, idViewData, getIntent().getExtras().getString("nextPage"));
                                } else {
                                    // A server message in the user data is shown first, and the
                                    // screen closes when the dialog is dismissed. With no message
                                    // the screen closes at once.
                                    if (TextUtils.isEmpty(idViewData.getSelectUserData().getMessage())) {
                                        LoginVC.this.finish();
                                    } else {
                                        CustomDialog.showConfirmDialog(LoginVC.this, "", idViewData.getSelectUserData().getMessage(), new CustomDialog.IDialogBack() {
                                            @Override
                                            public void onclick(String tag) {
                                                LoginVC.this.finish();
                                            }
                                        });
                                    }
                                }
                            }

                        } else {
                            // On failure the login data is reset to an empty IDViewData with a
                            // blank UserData entry. The event tracking calls can then still read
                            // getSelectUserData().
                            idViewData = new IDViewData();
                            idViewData.getMsisdnsMap().put(idViewData.getSelectMsisdn(), new UserData());
                        }
                    }
                });
            }
        });
        msisdnDialog.showDialog();
    }

    /**
     * View相關事件
     */
    private void setListener() {
        //電話號碼登入
        layout.phoneTabButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Acts only on a real mode change, so tapping the already active tab neither
                // tracks an event nor rebuilds listeners.
                if (!isPhone) {
                    EventTracker.track(idViewData.getSelectUserData(), Title + "-" + LOGIN_NUMBER_LOGIN + EVENT_CLICK);
                    isPhone = true;
                    changeLoginFunction();
                }
            }
        });

        //身分證登入
        layout.idTabButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isPhone) {
                    EventTracker.track(idViewData.getSelectUserData(), Title + "-" + LOGIN_ID_LOGIN + EVENT_CLICK);
                    isPhone = false;
                    changeLoginFunction();
                }
            }
        });
        //登入
        layout.titleBar.rightBtnLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The keyboard is hidden first so any dialog or progress bar shown below is not
                // covered by it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(layout.titleBar.rightBtnLayout.getWindowToken(), 0);
                }
                // 各個flow登入事件
                if (isPhone) {
                    EventTracker.track(idViewData.getSelectUserData(), LOGIN_NUMBER_LOGIN + "-" + CONFIRM + EVENT_CLICK);
                } else {
                    EventTracker.track(idViewData.getSelectUserData(), LOGIN_ID_LOGIN + "-" + CONFIRM + EVENT_CLICK);
                }
                // Both fields must be non-empty. Otherwise the LOGIN_ACCOUNT_NULL dialog is shown
                // and no request is made.
                if (layout.accountInput.getText().toString().length() > 0 && layout.passwordInput.getText().toString().length() > 0) {
                    if (isPhone && layout.accountInput.getText().toString().matches("^[A-Za-z0-9_@.]+$") == false) {
                        CustomDialog.showConfirmDialog(LoginVC.this, "", LOGIN_ACCOUNT_FORMAT);
                    } else if (isPhone && isPhoneFormatWrong(layout.accountInput.getText().toString())) {
                        CustomDialog.showConfirmDialog(LoginVC.this, "", LOGIN_ACCOUNT_LENGHT);
                    } else {
                        // The progress bar is dismissed first thing in each API callback, on
                        // success and on failure alike.
                        CustomProgressDialog.showProgressBar(LoginVC.this, processString);
                        //設定是否為電話登入。isPhone ? 是電話登入 : 身分證登入
                        if (isPhone) {
                            HashMap<String, String> tempHash = new HashMap<>();
                            tempHash.put("username", layout.accountInput.getText().toString());
                            tempHash.put("password", layout.passwordInput.getText().toString());
                            spInfo.putSp("username", layout.accountInput.getText().toString());
                            // The phone password is persisted only when the 30-day option is on.
                            // Without it an empty string is stored, so onCreate's automatic login
                            // has no password to refill.
                            spInfo.putSp("password", is30Day ? layout.passwordInput.getText().toString() : "");

                            // Phone login returns the whole IDViewData in one step. The ID branch
                            // instead needs the number dialog in setGetIDViewInfo before any user
                            // data exists.
                            MyHomeApiManager.loginCSP(LoginVC.this, tempHash, new ApiManager.IApiDataState() {
                                @Override
                                public void onResult(final boolean isSuccess, Object obj) {
                                    CustomProgressDialog.dismiss();
                                    if (isSuccess) {
                                        idViewData = (IDViewData) obj;
                                        // The mode and the 30-day flag are saved only after
                                        // success, so a failed attempt does not change what
                                        // onCreate restores next time.
                                        spInfo.putSp(IS_30_DAY, is30Day);
                                        spInfo.putSp(IS_PHONE, isPhone);
                                        //取得token, ticketTime, cspAuthToken
                                        spInfo.putSp("token", idViewData.getSelectUserData().getToken());
                                        spInfo.putSp("ticketTime", idViewData.getSelectUserData().getTicket_time());
                                        spInfo.putSp("csp_auth_token", idViewData.getCspAuthToken());

                                        Bundle bundle = new Bundle();
                                        IDViewData obj2 = idViewData;
                                        bundle.putSerializable("IDViewData", obj2);
                                        // Result 10 is set before the VIP or nextPage branches,
                                        // which may finish the activity.
                                        setResult(10, new Intent().putExtras(bundle));

                                        SharedPreferences prefs = getSharedPreferences("PelvoTec",
                                                Context.MODE_PRIVATE);
                                        // When another screen has set "fromPasswordSetting" in the
                                        // "PelvoTec" preferences, the fresh login data is saved as
                                        // Gson JSON under "MyObject". The flag is then removed, so
                                        // this happens once per request.
                                        if (prefs.getString("fromPasswordSetting", "").equals("fromPasswordSetting")) {
                                            SharedPreferences.Editor E = prefs.edit();
                                            Gson gson = new Gson();
                                            String s = gson.toJson(idViewData);
                                            E.putString("MyObject", s);
                                            E.commit();
                                            prefs.edit().remove("fromPasswordSetting").commit();
                                        }
                                        // VIP users see the VIP panel and leave only after tapping
                                        // it. Other users take the nextPage, message or finish
                                        // path at once.
                                        if (idViewData.getSelectUserData().isVip()) {
                                            String chtName = "";
                                            if (idViewData.getSelectUserData().getGender() != null && !idViewData.getSelectUserData().getGender().equals(""))
                                                chtName = idViewData.getSelectUserData().getPayer_name().substring(0, 1)
                                                        + idViewData.getSelectUserData().getGender();
                                            else {
                                                chtName = idViewData.getSelectUserData().getPayer_name();
                                            }
                                            layout.showVipInfo(chtName,
                                                    idViewData.getSelectUserData().getVip_information(),
                                                    idViewData.getSelectUserData().getVip_duration());
                                            layout.vipView.setOnClickListener(new SingleClickListener() {
                                                @Override
                                                public void onSingleClick(View v) {
                                                    // The VIP panel is cleared before navigating, so it
                                                    // is gone if the transition fails and the screen
                                                    // stays open.
                                                    layout.clearVipInfo();
                                                    if (getIntent().getExtras() != null && getIntent().getExtras().getString("nextPage") != null && getIntent().getExtras().getString("nextPage").length() > 0) {
                                                        PageTransManager.iPageTransManagerCallBack = new PageTransManager.IPageTransManagerCallBack() {
                                                            @Override
                                                            public void onDone(boolean isSuccess) {
                                                                if (isSuccess) {
                                                                    LoginVC.this.finish();
                                                                }
                                                            }
                                                        };
                                                        PageTransManager.toTrans(LoginVC.this, idViewData, getIntent().getExtras().getString("nextPage"));
                                                    } else {
                                                        LoginVC.this.finish();
                                                    }
                                                }
                                            });
                                        } else {
                                            // Non-VIP path: follow the caller's nextPage when
                                            // present. Otherwise show the server message, if any,
                                            // before finishing.
                                            if (getIntent().getExtras() != null && getIntent().getExtras().getString("nextPage") != null && getIntent().getExtras().getString("nextPage").length() > 0) {
                                                PageTransManager.iPageTransManagerCallBack = new PageTransManager.IPageTransManagerCallBack() {
                                                    @Override
                                                    public void onDone(boolean isSuccess) {
                                                        if (isSuccess) {
                                                            LoginVC.this.finish();
                                                        }
                                                    }
                                                };
                                                PageTransManager.toTrans(LoginVC.this, idViewData, getIntent().getExtras().getString("nextPage"));
                                            } else {

                                                // An empty or null message finishes right away.
                                                // Otherwise finish waits for the user to dismiss the
                                                // message dialog.
                                                if (TextUtils.isEmpty(idViewData.getSelectUserData().getMessage())) {
                                                    LoginVC.this.finish();
                                                } else {
                                                    CustomDialog.showConfirmDialog(LoginVC.this, "", idViewData.getSelectUserData().getMessage(), new CustomDialog.IDialogBack() {
                                                        @Override
                                                        public void onclick(String tag) {
                                                            LoginVC.this.finish();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            });


                        } else {
                            // 身分證登入
                            HashMap<String, String> tempHash = new HashMap<>();
                            // ID numbers are upper-cased both in the request and in storage, so
                            // "a123" is sent and saved as "A123".
                            tempHash.put("username", layout.accountInput.getText().toString().toUpperCase());
                            tempHash.put("password", layout.passwordInput.getText().toString());
                            spInfo.putSp("username", layout.accountInput.getText().toString().toUpperCase());
                            spInfo.putSp("password", layout.passwordInput.getText().toString());
                            // ID login yields only the ID token, ticket time and auth token. The
                            // number dialog then runs, and it alone sets the result and finishes.
                            MyHomeApiManager.loginIDViewCSP(LoginVC.this, tempHash, new ApiManager.IApiDataState() {
                                @Override
                                public void onResult(boolean isSuccess, Object obj) {
                                    CustomProgressDialog.dismiss();
                                    if (isSuccess) {
                                        idViewData = (IDViewData) obj;
                                        spInfo.putSp(IS_30_DAY, is30Day);
                                        spInfo.putSp(IS_PHONE, isPhone);
                                        //取得idView_token, idView_ticketTime, cspAuthToken
                                        spInfo.putSp("idView_Token", idViewData.getIdView_Token());
                                        spInfo.putSp("idView_TicketTime", idViewData.getIdView_TicketTime());
                                        spInfo.putSp("csp_auth_token", idViewData.getCspAuthToken());
                                        // setGetIDViewInfo reads idViewData's number list, so it
                                        // must run after idViewData is replaced by the login
                                        // response.
                                        setGetIDViewInfo();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    CustomDialog.showConfirmDialog(LoginVC.this, "", LOGIN_ACCOUNT_NULL);
                }

            }

        });
        //意圖取消
        layout.titleBar.leftBtnLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Cancel runs for the title-bar left button, the close button and the back key,
                // which all route here through performClick.
                if (isPhone) {
                    EventTracker.track(idViewData.getSelectUserData(), LOGIN_NUMBER_LOGIN + "-" + CANCEL + EVENT_CLICK);
                } else {
                    EventTracker.track(idViewData.getSelectUserData(), LOGIN_ID_LOGIN + "-" + CANCEL + EVENT_CLICK);
                }
                // The dialog gives a choice between leaving without logging in and staying to try
                // again.
                CustomDialog cd = new CustomDialog(LoginVC.this, "", LOGIN_CANCEL_COMFIRM);
                cd.setLeftButton(CONTINUE_USE, new CustomDialog.IDialogBack() {
                    @Override
                    public void onclick(String tag) {
                        if (isPhone) {
                            EventTracker.track(idViewData.getSelectUserData(), LOGIN_NUMBER_LOGIN + "-" + CANCEL + "-" + CONTINUE_USE + EVENT_CLICK);
                        } else {
                            EventTracker.track(idViewData.getSelectUserData(), LOGIN_ID_LOGIN + "-" + CANCEL + "-" + CONTINUE_USE + EVENT_CLICK);
                        }
                        // Result 11 tells the caller the user left without logging in.
                        setResult(11);
                        LoginVC.this.finish();

                    }

                }, R.drawable.btn_story);
                // This button only records the event. It does not finish the activity, so the
                // login form stays open.
                cd.setRightButton(RELOGING, new CustomDialog.IDialogBack() {
                    @Override
                    public void onclick(String tag) {
                        if (isPhone) {
                            EventTracker.track(idViewData.getSelectUserData(), LOGIN_NUMBER_LOGIN + "-" + CANCEL + "-" + RELOGING + EVENT_CLICK);
                        } else {
                            EventTracker.track(idViewData.getSelectUserData(), LOGIN_ID_LOGIN + "-" + CANCEL + "-" + RELOGING + EVENT_CLICK);
                        }
                    }

                }, R.drawable.btn_blue);
                cd.showDialog();
            }
        });
        // Each tap flips is30Day and swaps the checkbox image. onCreate depends on this toggle by
        // clicking once from the default false to restore a saved true.
        layout.is30DayButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both the field and the image are updated in the same branch, so the picture
                // always matches the flag.
                if (is30Day) {
                    is30Day = false;
                    layout.is30DayButton.setBackgroundResource(R.drawable.img_login_checkbox);
                } else {
                    is30Day = true;
                    layout.is30DayButton.setBackgroundResource(R.drawable.img_login_checkbox_pressed);
                }
            }
        });
        //x關閉鍵
        layout.closeButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The close button reuses the cancel flow instead of finishing directly, so it
                // gets the same confirmation dialog and tracking.
                layout.titleBar.leftBtnLayout.performClick();
            }
        });
    }

    @Override
    public void finish() {
        // Every exit path calls finish, so each one gets the slide-down exit animation set here.
        super.finish();
        overridePendingTransition(0, R.anim.slide_down);
    }

    /**
     * 有可能輸入帳號為Email，先濾過是否為正確的mail。 0攔截掉
     */
    boolean isPhoneFormatWrong(String temp) {
        try {
            // True only for text that starts with "09", is not 10 characters and is not a valid
            // email. "0912345" gives true, "0912345678" gives false, and "abc" gives false.
            if (temp.charAt(0) == '0' && temp.charAt(1) == '9' && temp.length() != 10) {
                if (isValidEmail(temp) == false) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Input shorter than two characters makes charAt(1) throw. The exception is caught and
            // the method falls through to false, so "0" passes this check.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判斷是否為正確eMail的方式
     *
     * @param email 輸入的字串
     * @return 是否為email格式
     */

    boolean isValidEmail(String email) {
        if (email == null) return false;
        boolean result = true;
        String emailPattern = "^([\\w]+)(([-\\.][\\w]+)?)*@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(emailPattern);
        Matcher m = p.matcher(email);
        result = m.matches();
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same cancel dialog as the title-bar left button, instead of
        // closing the screen at once.
        layout.titleBar.leftBtnLayout.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is kept hidden on entry, because the automatic login below may start a
        // request before the user types anything.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        globalVariable = (GlobalVariable) getApplicationContext();
        spInfo = new SpInfo(LoginVC.this);
        // The layout must exist before changeLoginFunction and setListener, since both bind
        // listeners to its views.
        layout = new FETLoginLayout(this);
        setContentView(layout);
        // Applies the default phone mode. It runs again below if a saved mode is restored.
        changeLoginFunction();
        setListener();
        // idViewData starts as an empty IDViewData with a blank UserData entry, so the event
        // tracking calls in onCreate and in every listener can read getSelectUserData() before any
        // login.
        idViewData = new IDViewData();
        idViewData.getMsisdnsMap().put(idViewData.getSelectMsisdn(), new UserData());
        EventTracker.track(idViewData.getSelectUserData(), Title);
        // The caller may pass a "nextPageData" map. Its nested "data" map is merged into the top
        // level, so {"data":{"isIdViewSwitch":"Y"},"x":1} becomes isIdViewSwitch="Y" and x="1".
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("nextPageData") != null) {
            HashMap<String, Object> nextPageData = (HashMap<String, Object>) getIntent().getExtras().getSerializable("nextPageData");
            paramterMap = new HashMap<>();
            // A key in the nested "data" map overwrites a top-level key with the same name only if
            // it is visited later. The order follows HashMap iteration, not the caller's order.
            for (Map.Entry<String, Object> entry : nextPageData.entrySet()) {
                if (entry.getKey().equals("data")) {
                    for (Map.Entry<String, Object> entry2 : ((HashMap<String, Object>) nextPageData.get("data")).entrySet()) {
                        paramterMap.put(entry2.getKey(), String.valueOf(entry2.getValue()));
                    }
                } else {
                    paramterMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            nextPageData.clear();
        }

        // Automatic login runs when the 30-day option was saved, or when the caller asks for a
        // number switch with IS_IDVIEW_SWITCH="Y".
        if (spInfo.getBoolean(IS_30_DAY) == true
                || paramterMap.get(IS_IDVIEW_SWITCH) != null && paramterMap.get(IS_IDVIEW_SWITCH).equals("Y")) {
            //切換門號優先
            if (paramterMap.get(IS_IDVIEW_SWITCH) != null && paramterMap.get(IS_IDVIEW_SWITCH).equals("Y")) {
                processString = "切換門號中，請稍候";
                MyPromoApiManager.removeAllPromoData();
            } else {
                processString = AUTO_LOGIN_WAITING;
            }
            //記住我，是否為連續30日
            if (spInfo.getBoolean(IS_30_DAY) == true) {
                // Clicking the checkbox, rather than setting the field, also updates its image.
                // This relies on is30Day still being false here, so one click makes it true.
                layout.is30DayButton.performClick();
            }
            // The saved mode must be restored before changeLoginFunction and before the login
            // click, which both branch on isPhone.
            isPhone = spInfo.getBoolean(IS_PHONE);
            changeLoginFunction();
            layout.accountInput.setText(spInfo.getString("username"));
            layout.passwordInput.setText(spInfo.getString("password"));
            // Simulates a login tap with the refilled credentials, so validation, the request and
            // the result handling all follow the normal path.
            layout.titleBar.rightBtnLayout.performClick();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress bar still showing when the activity is destroyed is dismissed here, because
        // an API callback that would dismiss it may not arrive.
        if (CustomProgressDialog.checkDismiss()) {
            CustomProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // A stored pause timestamp of 0 means no pause time has been recorded, so the idle check
        // is skipped.
        if (spInfo.getLong("fet360_pauseData") != 0) {
            long time = new Date().getTime() - spInfo.getLong("fet360_pauseData");
            // Elapsed milliseconds become whole seconds. For example, 900500 ms gives 900.
            time = time / 1000;
            TeltatroLog.i(TAG, "Leave: " + time + " sec");
            // The timeout is kept in milliseconds and compared in seconds. With a 600000 ms
            // timeout, 900 seconds away exceeds 600, so the screen returns result 17 and finishes.
            if (time > SystemParameters.getApp_time_out() / 1000) {
                // 閒置超過逾時時間,要求重新登入
                setResult(17);
                finish();
            }
        }
        // super.onResume runs after the timeout check, and it still runs after finish has been
        // requested.
        super.onResume();
    }


}
