/*
 * Gives the app's activities their shared lifecycle behavior. onCreate reads the application
 * object, this page's PageInfo and the intent extras into idViewData, selectUserData and a flat
 * string parameter map. onPause stores a timestamp in SpInfo, and onResume compares the time away
 * against the app timeout. Result codes returned by a child started with request code 10 are
 * passed to this activity's own caller by setting the same code and finishing, so a chain of
 * activities unwinds one level per result. Subclasses supply setPageTitle and setLayoutAndData.
 */
package com.pelvotec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelvotec.data.GlobalVariable;
import com.pelvotec.data.IDViewData;
import com.pelvotec.data.SystemParameters;
import com.pelvotec.data.UserData;
import com.pelvotec.pagetools.PageInfo;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;
import com.ixroria.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseActivity extends Activity {

    protected GlobalVariable globalVariable;
    /**
     * Static but reassigned by every constructor, so all subclasses share one value: the simple
     * class name of the most recently constructed activity.
     */
    public static String TAG = "BaseActivity";
    public PageInfo thisPageInfo;
    public UserData selectUserData;
    /**
     * Stays null unless the intent carries "nextPageData". Every value goes through
     * String.valueOf, so a null value is stored as the text "null".
     */
    public HashMap<String, String> paramterMap;
    public Context mContext;
    public IDViewData idViewData;
    /**
     * Static, so it keeps the last result code from request 10 across all activity instances.
     */
    public static int pageResultCode = 0;
    public SpInfo spInfo;
    private final static String ACTIVITY_STATE_TAG = "ActivityState";

    public BaseActivity() {
        TAG = this.getClass().getSimpleName();
    }

    /**
     * 關閉進度條
     */
    protected void closeProgressDialog() {
        if (CustomProgressDialog.checkDismiss())
            CustomProgressDialog.dismiss();
    }

    /**
     * 返回首頁(回到HomePage)
     */
    public void goHome() {
        // Returns the launching intent with code 18. Each parent that started this one with
        // request code 10 repeats the same code in onActivityResult, so the stack unwinds until an
        // activity that does not forward 18.
        Intent intent = getIntent();

        setResult(18, intent);
        finish();
    }

    /**
     * 設定Activity的標題列文字
     * @param title : 標題列文字
     */
    protected abstract void setPageTitle(String title);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onActivityResult resultCode: " + resultCode);

        if (requestCode == 10) {
            pageResultCode = resultCode;
            // Codes 10 and 11 are handled there. The checks below forward 13, 14, 15, 17 and 18,
            // and any other code leaves this activity open.
            setLoginDoneAndCancelResult(resultCode, data);

            if (resultCode == 15) {
                setResult(15);
                finish();
            }

//			login timeout 要回home
            if (resultCode == 17) {
                setResult(17);
                finish();
            }

            if (resultCode == 14) {
                setResult(14);
                finish();
            }

//			中途畫面要直接回到home頁時
            if (resultCode == 18) {
                // Unlike the other codes, 18 forwards the data intent, so extras set on the way
                // home reach every level.
                setResult(18, data);
                finish();
            }

            if (resultCode == 13) {
                setResult(13);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onCreate");
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        globalVariable = (GlobalVariable) getApplicationContext();
        TeltatroLog.i("Base", "記憶體清除:" + globalVariable.isRestart);
        // goHome sets result 18 and calls finish, then the process is killed, so nothing after
        // this block runs.
        if (globalVariable.isRestart) {
            TeltatroLog.i("Base", "記憶體清除");
            goHome();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        // Keyed by simple class name, so this is null when the map has no entry for the subclass.
        thisPageInfo = PageInfoTools.pageInfoMap.get(this.getClass().getSimpleName());

        if (this.getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("IDViewData") != null) {
                idViewData = (IDViewData) getIntent().getExtras().getSerializable("IDViewData") ;
                selectUserData = idViewData.getSelectUserData();
            }

            if (getIntent().getExtras().getSerializable("nextPageData") != null) {
                Map<String, Object> nextPageDate = (HashMap<String, Object>) getIntent().getExtras().getSerializable("nextPageData");

                paramterMap = new HashMap<String, String>();

                Iterator pageDataIteraot = nextPageDate.entrySet().iterator();

                while (pageDataIteraot.hasNext()) {
                    Map.Entry mapEntry = (Map.Entry) pageDataIteraot.next();
                    // The entry "data" is flattened: its nested entries are copied in directly.
                    // For example {"a":1,"data":{"b":true}} becomes {"a":"1","b":"true"}. If a
                    // nested key matches a top-level key, the entry copied last wins, and HashMap
                    // iteration order is unspecified.
                    if (((String) mapEntry.getKey()).equals("data")) {

                        Iterator pageIntentDataIterator = ((HashMap<String, Object>) nextPageDate.get("data")).entrySet().iterator();
                        while (pageIntentDataIterator.hasNext()) {
                            Map.Entry mapIntentEntry = (Map.Entry) pageIntentDataIterator.next();
                            paramterMap.put((String) mapIntentEntry.getKey(), String.valueOf(mapIntentEntry.getValue()));
                        }
                    } else {
                        paramterMap.put((String) mapEntry.getKey(), String.valueOf(mapEntry.getValue()));
                    }
                }

                nextPageDate.clear();
            }
        }

        // onPause and onResume read and write the pause time through spInfo, so it must be created
        // here before those run.
        spInfo = new SpInfo(this);
        mContext = this;

        TeltatroLog.i(TAG, "onCreate end");
    }


    @Override
    protected void onDestroy() {
        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onDestroy");
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onPause");

        super.onPause();

        closeProgressDialog();

        // Stored in milliseconds since the epoch. onResume of whichever activity resumes next
        // compares against it.
        spInfo.putSpLong("fet360_pauseData", new Date().getTime());

        TeltatroLog.i(TAG, "onPause " + spInfo.getLong("fet360_pauseData"));
    }


    @Override
    protected void onRestart() {
        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onRestart");
        super.onRestart();
    }


    /**
     * 檢查離開時間是否超過 App timeout
     */
    @Override
    protected void onResume() {
        long pauseTime, currentTime, leaveTime;

        pauseTime = spInfo.getLong("fet360_pauseData");

        // A stored value of 0 skips the timeout check.
        if(pauseTime!=0){
            currentTime = new Date().getTime();
            // Integer division to whole seconds. For example, paused at 1,000,000 ms and resumed
            // at 1,095,500 ms gives 95 s. With an app timeout of 90,000 ms the limit is 90, so 95
            // > 90 sets result 17 and finishes.
            leaveTime = (currentTime - pauseTime)/1000;
            TeltatroLog.i(TAG, "Leave: " + leaveTime + " sec");
            if(leaveTime > SystemParameters.getApp_time_out()/1000){
                setResult(17);
                TeltatroLog.i(TAG, "DO Timeout");
                finish();
            }
        }

        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onResume");
        // Still runs after a timeout finish, because finish only schedules closing.
        super.onResume();

        TeltatroLog.i(TAG, "BaseActivity onResume end");
    }


    @Override
    protected void onStart() {
        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onStart");

        super.onStart();
    }


    @Override
    protected void onStop() {
        if (AppConfig.debug)
            TeltatroLog.d(ACTIVITY_STATE_TAG, TAG + " onStop");
        super.onStop();
    }

    /**
     * 將需要呼叫的物件設到ThisPage的layout(View)中; Data的部分設定到各Activity子類別與Layout中
     */
    protected abstract void setLayoutAndData();

    /**
     * Login success & Cancel
     */
    protected void setLoginDoneAndCancelResult(int resultCode, Intent intent) {

        // For 10 and 11 alike, a null intent is replaced by an empty one and tagged with
        // "resultcode". The result is set and this activity finishes, then a fresh copy of this
        // page is started.
        if (resultCode == 10) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("resultcode", 10);
            setResult(10, intent);
            finish();

            // Copies the original launching intent and merges the returned extras into it,
            // including "resultcode", so the restarted page sees both its first inputs and the
            // outcome.
            Intent next = new Intent(getIntent());
            next.putExtras(intent);
            startActivity(next);

        }
        if (resultCode == 11) {

            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("resultcode", 11);
            setResult(11, intent);
            finish();

            Intent next = new Intent(getIntent());
            next.putExtras(intent);
            startActivity(next);

        }
    }

}
