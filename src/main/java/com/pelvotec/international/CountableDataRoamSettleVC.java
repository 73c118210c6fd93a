/*
 * Screen that lists data-roaming offers, lets the user switch offers on or off and pick start
 * times, then submits only the differences. The page is built in setLayoutAndData, which also
 * shows a location-consent dialog and starts a 19-minute timer. Confirming the dialog calls
 * callAPI, which queries offer status, checks the device position, and records each offer's
 * returned install status in tempOfferInst. Edits change each DataRoaming's own install status. On
 * send, that status is compared with the recorded one, and setParams turns the result into JSON.
 * doneHandler runs the read-only and time-out messages on the UI thread.
 */
package com.pelvotec.international;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.adapter.RomingDataListAdapter;
import com.pelvotec.international.api.DataRoaming;
import com.pelvotec.international.api.DataRoamingStatus;
import com.pelvotec.international.api.MyInternationalApiManager;
import com.pelvotec.international.layout.RomingDataSettingLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.FetLocation;
import com.pelvotec.utils.PickerDateTimeDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountableDataRoamSettleVC extends Base20Activity {
    RomingDataSettingLayout layout;
    /**
     * Offer code mapped to the install status returned by the status query. It is written only in
     * callAPI and is the baseline that edits are compared against, both in the conflict checks and
     * when building the add and remove lists.
     */
    HashMap<String, String> tempOfferInst = new HashMap<String, String>();
    /**
     * Created in callAPI once the query succeeds; every listener below reads it, so none is wired
     * before then.
     */
    RomingDataListAdapter adapter;
    Location location;
    boolean hasGPS = false;
    /**
     * Message codes for doneHandler. VIEWER_ONLY makes the page read-only, and TIME_OVER ends the
     * session.
     */
    static final int VIEWER_ONLY = 0;
    static final int TIME_OVER = 1;
    Date submitDate;
    Timer overTimer;

    /**
     * The offer list loads only if the user agrees here. Confirm leads to callAPI. Cancel opens a
     * second alert whose button finishes the activity, so the page never shows without consent.
     */
    private void checkGPS(){
        CustomDialog customDialog = new CustomDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.GPS_AGGREMENT);
        customDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String str) {
                EventTracker.trackEvent(selectUserData,thisPageTitle +"-"+ HardCodeWording.LOCATING + "-" + HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
                callAPI();
            }
        });
        customDialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String str) {
                EventTracker.trackEvent(selectUserData,thisPageTitle +"-"+ HardCodeWording.LOCATING + "-" + HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);

                CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.NO_GPS_ALERT, new CustomDialog.IDialogBack() {
                    public void onclick(String str) {
                        finish();
                    }
                });
            }
        });
        customDialog.showDialog();
    }

    @Override
    protected void setPageTitle(String pageTitle) {
    }

    /**
     * Handles taps on an offer's date. Rows with available "Y" are ignored. An offer already
     * installed in the baseline only shows an alert. Otherwise the picker opens only if no other
     * offer is available "Y" or installed, either in the baseline or in the current edits.
     * Example: tapping A (baseline 0, current 0) while B has baseline 0 and current 1 stops with
     * an alert naming B.
     */
    final void setAdapterDateOnClick(final ArrayList<DataRoaming> roamingExpresses) {
        adapter.setOnClickListener(new RomingDataListAdapter.IResultClick() {
            @Override
            public void onClick(DataRoaming r) {
                if ("Y".equals(r.getAvailable())) {
                    return;
                }

                if ("1".equals(tempOfferInst.get(r.getOfferCode()))) {
                    CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.SERVICE_IN_USING_ALERT);
                } else {

                    for (DataRoaming d : roamingExpresses) {
                        if (d.getOfferCode().equals(r.getOfferCode())) {
                            continue;
                        }

                        // An offer off both in the baseline and now cannot conflict, so it is
                        // skipped.
                        if ("0".equals(tempOfferInst.get(d.getOfferCode())) && "0".equals(d.getInstallStatus())) {
                            continue;
                        }

                        if ("Y".equals(d.getAvailable())) {
                            CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.ROAMING_IN_USING_ALERT);
                            return;
                        }

                        if ("1".equals(tempOfferInst.get(d.getOfferCode())) || "1".equals(d.getInstallStatus())) {
                            CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.PROGRAM_IN_USING_ALERT_1 + d.getOfferName() + HardCodeWording.PROGRAM_IN_USING_ALERT_2);
                            return;
                        }
                    }

                    showTimeDialog(r);
                }
            }
        });
    }

    /**
     * Alpha 255 draws both button backgrounds fully opaque, which marks them as active.
     */
    final void setBtnOnClick() {
        layout.send.getBackground().setAlpha(255);
        layout.cancel.getBackground().setAlpha(255);

        layout.cancel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                EventTracker.trackEvent(selectUserData,thisPageTitle +"-"+ HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
                CountableDataRoamSettleVC.this.finish();
            }
        });
        layout.send.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                EventTracker.trackEvent(selectUserData,thisPageTitle +"-"+ HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
                submitDate = new Date();
                ArrayList<DataRoaming> add = new ArrayList<DataRoaming>();
                ArrayList<String> remove = new ArrayList<String>();
                // Each row is compared with its baseline. For example, current 1 with baseline 0
                // goes into add as the whole object, because its start time is needed. Current 0
                // with baseline 1 goes into remove by code only. Rows whose status matches the
                // baseline are not sent.
                for (int i = 0; i < adapter.getCount(); i++) {

                    if ("1".equals(adapter.getItem(i).getInstallStatus())) {

                        // Relies on every adapter row's code being a key in tempOfferInst; callAPI
                        // builds both from the same query result.
                        if (tempOfferInst.get(adapter.getItem(i).getOfferCode()).equals("0")) {
                            add.add(adapter.getItem(i));
                        }
                    } else {
                        if (tempOfferInst.get(adapter.getItem(i).getOfferCode()).equals("1")) {
                            remove.add(adapter.getItem(i).getOfferCode());
                        }
                    }
                }

                if (remove.size() <= 0 && add.size() <= 0) {
                    CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.NO_CHANGE);
                } else {
                    // Starts from the shared API parameters; setParams then adds the single
                    // dataRoamingUpdateInfo entry.
                    HashMap<String, String> params = idViewData.getApiParamsMap(mContext, false);
                    setParams(params, add, remove);
                    CustomProgressDialog.showProgressBar(mContext);
                    MyInternationalApiManager.updateDataRoamingStatus(CountableDataRoamSettleVC.this, params, new ApiManager.IApiDataState() {
                        @Override
                        public void onResult(boolean success, Object content) {
                            CustomProgressDialog.dismiss();
                            // On failure the progress bar is closed and nothing else happens, so
                            // the user stays on the page with the edits intact.
                            if (success) {
                                ApiResultMessage message1 = new ApiResultMessage();
                                MessageParser.parserMessage(message1, (String) content);
                                CustomDialog.showConfirmDialog(mContext, "", message1.getMessage(), new CustomDialog.IDialogBack() {
                                    @Override
                                    public void onclick(String str) {
                                        // The page leaves only after the user acknowledges the
                                        // server's message.
                                        CountableDataRoamSettleVC.this.goHome();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * First posts one VIEWER_ONLY message for each offer with available "Y". Any such offer locks
     * the page; repeated messages just disable the same buttons again. Then it installs the
     * checkbox handler, which runs the same conflict rules as the date tap, plus a date-overlap
     * test, before toggling.
     */
    final void setCheckBoxOnClick(final ArrayList<DataRoaming> roamingExpresses) {
        for (DataRoaming d : roamingExpresses) {
            if ("Y".equals(d.getAvailable())) {
                Message message = new Message();
                message.what = VIEWER_ONLY;
                doneHandler.sendMessage(message);
            }
        }

        adapter.setOnCheckListener(new RomingDataListAdapter.IResultCheck() {
            @Override
            public void onCheck(DataRoaming r) {
                // Redrawing without changing the model sets the checkbox back to the stored
                // status, so the tap is undone on screen.
                if ("Y".equals(r.getAvailable())) {
                    adapter.notifyDataSetChanged();
                    return;
                }

                for (DataRoaming d : roamingExpresses) {
                    if (d.getOfferCode().equals(r.getOfferCode())) {
                        continue;
                    }

                    if ("0".equals(tempOfferInst.get(d.getOfferCode())) && "0".equals(d.getInstallStatus())) {
                        continue;
                    }

                    if ("Y".equals(d.getAvailable())) {
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.ROAMING_IN_USING_ALERT);
                        adapter.notifyDataSetChanged();
                        return;
                    }

                    if ("1".equals(tempOfferInst.get(d.getOfferCode())) || "1".equals(d.getInstallStatus())) {
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.PROGRAM_IN_USING_ALERT_1 + d.getOfferName() + HardCodeWording.PROGRAM_IN_USING_ALERT_2);
                        adapter.notifyDataSetChanged();
                        return;
                    }


                    // Reject any overlap between the selected period and another active offer
                    if (d.getStartDateFormat().before(r.getStartDateFormat()) &&
                            d.getEndDateFormat().after(r.getStartDateFormat())) {
                        // The four tests use strict before and after, so periods that only touch
                        // at an endpoint pass. Example: d from day 1 to day 5 and r from day 3 to
                        // day 8 hits the first test, because d starts before r and ends after r
                        // starts.
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.ERROR_SERVICE_ORDER);
                        adapter.notifyDataSetChanged();
                        return;
                    } else if (d.getStartDateFormat().before(r.getEndDateFormat()) &&
                            d.getEndDateFormat().after(r.getEndDateFormat())) {
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.ERROR_SERVICE_ORDER);
                        adapter.notifyDataSetChanged();
                        return;
                    } else if (d.getStartDateFormat().after(r.getStartDateFormat()) &&
                            d.getEndDateFormat().before(r.getEndDateFormat())) {
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.ERROR_SERVICE_ORDER);
                        adapter.notifyDataSetChanged();
                        return;
                    } else if (d.getStartDateFormat().before(r.getStartDateFormat()) && d.getEndDateFormat().after(r.getEndDateFormat())) {
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.ERROR_SERVICE_ORDER);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

                // Only "1" counts as on, so any other status value becomes "1". The change is made
                // on the row object itself, and the send button later reads it from there.
                if ("1".equals(r.getInstallStatus())) {
                    EventTracker.trackEvent(selectUserData,thisPageTitle +"-"+ r.getOfferName()+ "-" + HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
                    r.setInstallStatus("0");
                } else {
                    EventTracker.trackEvent(selectUserData,thisPageTitle +"-"+ r.getOfferName()+ "-" + HardCodeWording.APPLY+HardCodeWording.EVENT_CLICK);
                    r.setInstallStatus("1");
                }

            }
        });
    }

    // Ends the page after 19 minutes
    private void setOverTimer() {
        // One-shot task: 1,140,000 ms is 19 × 60,000 ms, counted from when the page opens, not
        // from when the list loads.
        overTimer = new Timer();
        overTimer.schedule(new MyTask(), 1140000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the task from posting after the activity is gone. Removing
        // TIME_OVER drops a message that was already queued but not yet handled.
        if (overTimer != null) {
            overTimer.cancel();
        }
        doneHandler.removeMessages(TIME_OVER);
        super.onDestroy();
    }

    /**
     * Runs on the Timer's own thread, so it posts to doneHandler instead of showing the dialog
     * itself.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = TIME_OVER;
            doneHandler.sendMessage(message);
        }
    }

    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the Looper
     * of the thread that creates the activity, and both cases can touch views. VIEWER_ONLY greys
     * out both buttons and removes their listeners.
     */
    Handler doneHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case VIEWER_ONLY:
                    layout.send.setBTNDisable();
                    layout.send.setOnClickListener(null);
                    layout.cancel.setBTNDisable();
                    layout.cancel.setOnClickListener(null);
                    break;
                case TIME_OVER:
                    CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.APPLY_NOT_SEND, new CustomDialog.IDialogBack() {
                        @Override
                        public void onclick(String str) {
                            CountableDataRoamSettleVC.this.finish();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Opens a picker only while the shared static pickerDateTimeDialog field is null. On confirm,
     * start is read before mCalendar.add changes the calendar, and end is start plus offerPeriod
     * days. A start time in the past is ignored. A start less than 19 minutes ahead shows an error
     * and reopens the picker. Example: at 10:00, 10:15 is rejected; 10:30 with period "7" gives an
     * end seven days later at 10:30.
     */
    final void showTimeDialog(final DataRoaming r) {
        if (PickerDateTimeDialog.pickerDateTimeDialog == null) {
            PickerDateTimeDialog.pickerDateTimeDialog = new PickerDateTimeDialog(this, new PickerDateTimeDialog.IDateDialogBack() {
                @Override
                public void onClickBtn(Calendar mCalendar) {
                    Date start = mCalendar.getTime();
                    mCalendar.add(Calendar.DATE, Integer.valueOf(r.getOfferPeriod()));
                    Date end = mCalendar.getTime();
                    if (!new Date().after(start)) {
                        if ((start.getTime() - new Date().getTime()) < 1140000) {
                            CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.ERROR_SERVICE_ORDER, new CustomDialog.IDialogBack() {
                                @Override
                                public void onclick(String value) {
                                    showTimeDialog(r);
                                }
                            });
                            return;
                        }
                        r.setStartDateFormat(start);
                        r.setEndDateFormat(end);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            PickerDateTimeDialog.pickerDateTimeDialog.show();
        }
    }

    /**
     * Shows a progress bar, queries offer status, and builds the list only on success. On failure
     * the bar closes and the list stays empty.
     */
    void callAPI() {
        CustomProgressDialog.showProgressBar(this);
        MyInternationalApiManager.queryDataRoamingStatus(CountableDataRoamSettleVC.this, idViewData.getApiParamsMap(CountableDataRoamSettleVC.this, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean success, Object content) {
                CustomProgressDialog.dismiss();
                if (success) {
                    // The position is read only after the query succeeds. All four bounds are
                    // strict: latitude 24.5 with longitude 121 passes, while latitude exactly 26
                    // fails. A null location also counts as outside, which leaves the list visible
                    // but read-only.
                    location = new FetLocation(CountableDataRoamSettleVC.this).getLocation();
                    // Editing is only allowed when the position lies inside the accepted coordinate box
                    if (location != null && location.getLatitude()>22 && location.getLatitude()<26 && location.getLongitude()>120&& location.getLongitude()<122) {
                        hasGPS = true;
                    } else {
                        hasGPS = false;
                        CustomDialog.showConfirmDialog(CountableDataRoamSettleVC.this, "", HardCodeWording.WRONG_GPS_ALERT);
                        Message message = new Message();
                        message.what = VIEWER_ONLY;
                        doneHandler.sendMessage(message);
                    }

                    // Records the server status per offer code before any edits. A duplicate code
                    // keeps the last row's status.
                    for (DataRoaming d : ((DataRoamingStatus) content).getDataRoamings()) {
                        tempOfferInst.put(d.getOfferCode(), d.getInstallStatus());
                    }
                    // hasGPS is passed to the adapter, which uses it when drawing the rows.
                    adapter = new RomingDataListAdapter(mContext, ((DataRoamingStatus) content).getDataRoamings(), hasGPS);

                    // Outside the box no handlers are set, so taps, checkboxes and buttons do
                    // nothing beyond what the adapter itself does.
                    if (hasGPS) {
                        setCheckBoxOnClick(((DataRoamingStatus) content).getDataRoamings());
                        setAdapterDateOnClick(((DataRoamingStatus) content).getDataRoamings());
                        setBtnOnClick();
                    }
                    // Runs whether or not editing is allowed, so the notes and service section
                    // always show after a successful query.
                    setLayoutRemindAndService(layout,((DataRoamingStatus) content));
                    layout.offerListView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void setLayoutAndData() {
        // The layout must exist before checkGPS, because callAPI and doneHandler use its views.
        layout = new RomingDataSettingLayout(this);
        setLayoutAndData(layout, 5,2);
        checkGPS();
        setOverTimer();
    }

    /**
     * Writes one parameter, dataRoamingUpdateInfo, whose value is a JSON string like
     * {"dataRoamingUpdateInfo":{"addDataRoamings":[{"offerCode":..,"startYear":..,"startMonth":..,"startDate":..,"startHour":..,"startMinute":..}],"removeDataRoamings":[{"offerCode":..}]}}.
     * Empty lists produce empty arrays. Each section has its own try block, so a JSONException
     * while building additions leaves out addDataRoamings but still builds removeDataRoamings.
     */
    public void setParams(HashMap<String, String> params, ArrayList<DataRoaming> add, ArrayList<String> remove) {
        JSONObject root = new JSONObject();
        JSONArray addDataRoamings = new JSONArray();

        try {
            for (DataRoaming dataRoaming : add) {
                JSONObject el = new JSONObject();
                el.put("offerCode", dataRoaming.getOfferCode());
                el.put("startYear", dataRoaming.getStartYear());
                el.put("startMonth", dataRoaming.getStartMonth());
                el.put("startDate", dataRoaming.getStartDate());
                el.put("startHour", dataRoaming.getStartHour());
                el.put("startMinute", dataRoaming.getStartMinute());

                addDataRoamings.put(el);
            }
            root.put("addDataRoamings", addDataRoamings);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray removeDataRoamings = new JSONArray();
        try {
            for (String offerCode : remove) {
                JSONObject el = new JSONObject();
                el.put("offerCode", offerCode);

                removeDataRoamings.put(el);
            }
            root.put("removeDataRoamings", removeDataRoamings);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The root object is nested under a second dataRoamingUpdateInfo key, so the name appears
        // both as the parameter key and inside its value.
        JSONObject json = new JSONObject();
        try {
            json.put("dataRoamingUpdateInfo", root);
            params.put("dataRoamingUpdateInfo", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
