/*
 * Receives Google cloud-messaging broadcasts and turns them into registration bookkeeping or
 * status-bar notifications. onReceive dispatches on the intent action: registration results go
 * through handleRegistration to onRegistrated, onError or onUnregistrated, which store or clear
 * the ID and the retry backoff through C2DMRegistration. Incoming messages go through
 * handleMessage to onMessage, which reads the payload extras, wraps them in a PushMsg for
 * PelvoTecVC and posts a notification. The notification ID comes from a counter kept in SpInfo
 * that is advanced after each post.
 */
package com.google.android.c2dm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;

import com.pelvotec.PelvoTecVC;
import com.pelvotec.R;
import com.pelvotec.push.PushMsg;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class C2DMReceiver extends BroadcastReceiver {

    private static final String TAG = "C2DMReceiver";

    // Key-alert 畫面上顯示的內容。value: String
    // Key-U，action的連結網址。value: String
    // Key-O，條件式編號
    // Key-ACTION-LOC-KEY，按鈕文字。value: String。

    private static final String KEY_MESSAGE = "alert";
    private static final String KEY_URL = "U";
    /**
     * Option extra: onMessage needs at least ten characters here and parses the first ten as the
     * notification's int ID.
     */
    private static final String KEY_OPTION = "O";
    private static final String KEY_BUTTON_TEXT = "action-loc-key";
    private static final String KEY_BADGE = "badge";

    private void handleMessage(Context context, Intent intent) {
        onMessage(context, intent);
    }//end of handleMessage


    /**
     * Picks one outcome: an unregistered extra wins over an error, and only when both are absent
     * is registration_id stored as the new ID, even if it is null.
     */
    private void handleRegistration(Context context, Intent intent) {
        String registration = intent
                .getStringExtra("registration_id");
        String error = intent.getStringExtra("error");
        String unregistered = intent.getStringExtra("unregistered");

        if (unregistered != null) {
            onUnregistrated(context);
        } else if (error != null) {
            onError(context, error);
        } else {
            onRegistrated(context, registration);
        }//end of if
    }//end of handleRegistration

    /**
     * GCM收到錯誤通知時清除註冊ID,
     * 若為"SERVICE_NOT_AVAILABLE"則排定重新註冊,並將backoff加倍.
     */

    private void onError(Context context, String errorId) {
        TeltatroLog.d(TAG, "C2DMReceiver Error with the reason: " + errorId);
        C2DMRegistration.clearRegistrationId(context);
        if ("SERVICE_NOT_AVAILABLE".equals(errorId)) {
            // Example: after registration sets 30000, the first SERVICE_NOT_AVAILABLE schedules a
            // retry 30 seconds out and stores 60000, the next 120000, until onRegistrated resets
            // it.
            long backoff = C2DMRegistration.getBackoff(context);
            Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY");
            // Same action and request code 0 give the same PendingIntent on each error, so am.set
            // replaces a still-pending retry alarm instead of adding another.
            PendingIntent retryPIntent = PendingIntent.getBroadcast(context,
                    0 /*requestCode*/, retryIntent, PendingIntent.FLAG_IMMUTABLE /*flags*/);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME takes time since boot, so the trigger time is the current uptime
            // plus backoff.
            am.set(AlarmManager.ELAPSED_REALTIME,//如欲絕對時間,就是RTC_WAKEUP
                    SystemClock.elapsedRealtime() + backoff,
                    retryPIntent);

            // Next retry should wait longer.
            backoff *= 2;
            C2DMRegistration.setBackoff(context, backoff);
        }
    }//end of onError

    private void onMessage(Context context, Intent intent) {
        //截取C2DM資料
        TeltatroLog.d(TAG, "C2DMReceiver Message");

        // The do/while(false) runs once so each check can break out and skip the notification: no
        // extras, a missing or empty alert, an option under ten characters, or a non-numeric
        // prefix.
        do {
            Bundle b = intent.getExtras();
            if (b == null) {
                break;
            }//end of if

            String message = b.getString(KEY_MESSAGE);
            if (message == null || message.equals(""))
                break;//end of if

            String url = "", option = "", btnText = "";
            if (b.getString(KEY_OPTION) != null)
                option = b.getString(KEY_OPTION);//end of if

            if (b.getString(KEY_URL) != null)
                url = b.getString(KEY_URL);//end of if

            if (b.getString(KEY_BUTTON_TEXT) != null)
                btnText = b.getString(KEY_BUTTON_TEXT);//end of if

            TeltatroLog.w(TAG,"msg= "+message+" option="+option+" btnText="+btnText);

            if (option.length() < 10)
                break;//end of if

            int optionId;
            try {
                // Example: option "0000000042xyz" gives ID 42; a ten-digit prefix above
                // Integer.MAX_VALUE such as "9999999999" throws and the message is dropped.
                optionId = Integer.parseInt(option.substring(0, 10));
            } catch (NumberFormatException e) {
                TeltatroLog.w(TAG, "invalid option=" + option);
                break;
            }//end of try

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // This object only collects icon, ticker, time, lights, sound and vibration; the
            // Builder below copies them into the notification actually posted.
            Notification notification = new Notification(
                    R.drawable.push_btn_msg, message,
                    System.currentTimeMillis());

            SpInfo sp = new SpInfo(context);

            //加入Push Msg的物件作為intent的參數
            com.pelvotec.push.PushMsg notifyID = new com.pelvotec.push.PushMsg();
            notifyID.setNotifyID(optionId);//int option
            notifyID.setOption(option);
            notifyID.setUrl(url);
            notifyID.setBtnText(btnText);
            notifyID.setMsg(message);
            notifyID.setIsOpened(false);
            // The same counter value becomes PushMsg's push ID, the PendingIntent request code and
            // the notification ID, so messages with different values keep separate notifications
            // and separate extras.
            int push_id = sp.getInt("pelvotec_push_id");
            notifyID.setPush_id(push_id);

            //取得目前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String date = sdf.format(new Date());
            notifyID.setDate(date);
            //end 取得目前日期

            Intent in = new Intent(context, PelvoTecVC.class);
            
            in.putExtra("notify_ID", notifyID);//object
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);//不重复去实例化一个activity
            // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with this
            // request code, so a reused counter value retargets the older notification to the new
            // PushMsg.
            PendingIntent pintent = PendingIntent.getActivity(context, push_id,
                    in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            notification.defaults |= Notification.DEFAULT_SOUND;

            long[] vibrate = {0, 100,
                    200, 300};
            notification.vibrate = vibrate;
            notification = new Notification.Builder(context)
                    .setSmallIcon(notification.icon)
                    .setTicker(notification.tickerText)
                    .setWhen(notification.when)
                    .setDefaults(notification.defaults)
                    .setVibrate(notification.vibrate)
                    .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setContentIntent(pintent)
                    .build();

            manager.notify(push_id, notification);

            // The counter cycles 0 to 1000: 999 stores 1000, and 1000 stores 0. IDs therefore
            // repeat after 1001 messages, and an older notification with the same ID is replaced.
            if (push_id <= 999) {
                sp.putSpInt("pelvotec_push_id", push_id + 1);
            } else {
                sp.putSpInt("pelvotec_push_id", 0);
            }//end of if

        } while (false);

    }// end of method

    private void onRegistrated(Context context, String registrationId) {
        TeltatroLog.d(TAG, "C2DMReceiver Register with the registrationId = "
                + registrationId);
        C2DMRegistration.setRegistraionID(context, registrationId);
        // Resets the retry delay to 30 seconds so later errors start doubling from there.
        C2DMRegistration.setBackoff(context, 30000);
    }//end of onRegistrated


    private void onUnregistrated(Context context) {
        TeltatroLog.d(TAG, "C2DMReceiver Unregister");
        C2DMRegistration.clearRegistrationId(context);
    }// end of onUnregistered

    @Override
    public void onReceive(Context context, Intent intent) {
        TeltatroLog.i(TAG, "c2dm onReceive");
        // Only REGISTRATION and RECEIVE are handled here; any other action, including the RETRY
        // broadcast scheduled by onError, does nothing in this receiver.
        if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(context, intent);
        } else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
            handleMessage(context, intent);
        }//end of if
    }//end of method
}//end of class
