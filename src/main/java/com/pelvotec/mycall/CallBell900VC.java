/*
 * Builds a screen that queries the status of the ring bell tone offers and then either shows the
 * installed offer or lets the user apply for one. If any entry reports install status 1, that
 * offer's name is shown with a button that opens a web page. Otherwise each offer gets a checkbox.
 * Checking one runs a chain: a confirm dialog, then an ID or password prompt, then an update
 * request, then a return home on success. The checkbox listener writes the chosen offer into
 * shared fields that the later dialogs read, and every cancel or failure in the chain unchecks the
 * box.
 */
package com.pelvotec.mycall;

import android.view.View;
import android.widget.CompoundButton;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mycall.api.MyCallApiManager;
import com.pelvotec.mycall.api.RbtInfo;
import com.pelvotec.mycall.api.RingBellTones;
import com.pelvotec.mycall.layout.CallBell900Layout;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;

import java.util.HashMap;

public class CallBell900VC extends Base20Activity  {

    /**
     * Opened in a full web page when the button for an installed offer is tapped.
     */
    public static final String RTB_URL = "http://www.carrier.example/mobile/RBT/";

    /**
     * Created in setLayoutAndData before the query starts, because the query callback adds views
     * to its mainLayout.
     */
    CallBell900Layout layout;
    /**
     * Starts as an empty instance and is replaced only by the first entry whose install status is
     * 1.
     */
    RingBellTones ringBellTones = new RingBellTones();
    /**
     * Chooses the branch after the query: the info view with a button when true, the checkbox list
     * when false.
     */
    boolean isInstall = false;
    /**
     * The selection fields below are overwritten on every checkbox change, checked or unchecked,
     * and are later read by the dialogs and the tracking labels.
     */
    int select_index = 0;
    String apply_message = "";
    String offerCode = "";
    String offerName = "";
    String actionType = "";

    /**
     * Shows a progress bar, posts the status query, and builds the page from the returned RbtInfo
     * only when the call succeeds.
     */
    void callBell900API() {
        CustomProgressDialog.showProgressBar(this);
        HashMap<String,String> callBellData = idViewData.getApiParamsMap(this, false);
        MyCallApiManager.queryRingtone900Status(this, callBellData, new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean success, Object result) {
                CustomProgressDialog.dismiss();
                if(success){
                    final RbtInfo info= (RbtInfo)result;
                    // Integer.valueOf throws NumberFormatException if a status is not numeric; the
                    // break keeps the first installed entry when several have status 1.
                    for (int i = 0; i < info.getRingBellTones().size(); i++) {
                        int status = Integer.valueOf(info.getRingBellTones().get(i).getInstall_status());
                        if(status == 1 ){
                            ringBellTones = info.getRingBellTones().get(i);
                            isInstall = true;
                            break;
                        }
                    }
                    if(!isInstall){
                        for (int i = 0; i < info.getRingBellTones().size(); i++) {
                            final String name = info.getRingBellTones().get(i).getOffer_name();
                            // The position is passed to addCheckBox, but the listener reads it
                            // back from the button's tag, so the tag must parse to this list
                            // position.
                            final int index = i;
                            CompoundButton.OnCheckedChangeListener callBell900Checkbox = new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(final CompoundButton button, boolean isChecked) {
                                    // A tag of "2", for example, selects the third entry of the
                                    // returned list for the message, code and name.
                                    select_index = Integer.valueOf(button.getTag().toString());
                                    apply_message = info.getRingBellTones().get(select_index).getApply_message();
                                    offerCode = info.getRingBellTones().get(select_index).getOffer_code();
                                    offerName = info.getRingBellTones().get(select_index).getOffer_name();

                                    // Only checking opens the dialog. Unchecking, including the
                                    // setChecked(false) calls from cancels and failures, just
                                    // refreshes the selection fields.
                                    if(isChecked){
                                        EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + offerName + "-" + HardCodeWording.APPLY +
                                                HardCodeWording.EVENT_CLICK);
                                        CustomDialog dialog = new CustomDialog(CallBell900VC.this,"",apply_message);
                                        dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
                                            @Override
                                            public void onclick(String action) {
                                                // Passed to the update request as its actionType
                                                // value.
                                                actionType = "A";
                                                EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + offerName + "-" + HardCodeWording.CONFIRM +
                                                        HardCodeWording.EVENT_CLICK);
                                                // The button is handed down the chain so a later
                                                // empty input, cancel or failed request can uncheck
                                                // it.
                                                checkPassWord(selectUserData.getPassword_type(), offerCode, actionType, button);
                                            }
                                        });
                                        dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
                                            @Override
                                            public void onclick(String action) {
                                                // Unchecking fires this listener again with
                                                // isChecked false, so no second dialog appears.
                                                button.setChecked(false);
                                                EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + offerName + "-" + HardCodeWording.CANCEL +
                                                        HardCodeWording.EVENT_CLICK);
                                            }
                                        });
                                        dialog.showDialog();
                                    }
                                }
                            };
                            layout.addCheckBox(layout.mainLayout, name, index, callBell900Checkbox);
                        }
                    }else{
                        // This local hides the offerName field, which keeps its previous value.
                        String offerName = ringBellTones.getOffer_name();
                        layout.addCallBell900Info(layout.mainLayout, offerName);
                        // The button is wired only if the layout created it in addCallBell900Info.
                        if(layout.callBell900Button != null)
                            layout.callBell900Button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

									/*Tracking*/
                                    String urlInfo = PageTransManager.buildTransURL("openFullWeb", thisPageTitle + "-" +
                                                                HardCodeWording.SELECT_SONG + HardCodeWording.EVENT_CLICK, RTB_URL);
                                    PageTransManager.toTrans(CallBell900VC.this, idViewData, urlInfo);
                                }
                            });
                    }
                    // Runs for both branches, but only after a successful query.
                    setLayoutRemindAndService(layout, info);
                }
            }
        });
    }

    /**
     * Prompts for the ID or password text that setBell900API sends as the password value.
     */
    void checkPassWord(String password_type, final String offerCode, final String actionType, final CompoundButton checkbutton){
        String title = "";
        int index = 0;
        // A rocId type, or any type other than wmPw, keeps index 0 and the ID prompt; only wmPw
        // picks the password prompt at index 1.
        if(password_type.equals("rocId") )
            index = 0;
        else if(password_type.equals("wmPw") )
            index = 1;
        final String[] messages = new String[]{HardCodeWording.CHECK_ID,HardCodeWording.CHECK_PASSWORD};
        final CustomDialog dialog = new CustomDialog(this,title,messages[index]);
        dialog.enableEditText();
        // The input is masked as a password in both cases.
        dialog.enableEditTextPasswordTransformation(true);
        dialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String data) {
                // Empty or null input shows an error and unchecks the box without sending any
                // request.
                if(data == null || data.length()<=0){
                    CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.CHECK_NULL);
                    checkbutton.setChecked(false);
                }else{

									/*Tracking*/
                    EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + offerName + "-" +
                                            HardCodeWording.CONFIRM + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
                    setBell900API(offerCode, actionType, data, checkbutton);
                }
            }
        });
        dialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {
            @Override
            public void onclick(String action) {
                checkbutton.setChecked(false);

									/*Tracking*/
                EventTracker.trackEvent(selectUserData, thisPageTitle + "-" + offerName + "-" +
                                        HardCodeWording.CONFIRM + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
            }
        });

        dialog.showDialog();
    }

    /**
     * Adds the offer code, action type and entered text to the base API parameters. The text goes
     * under wmPassword whichever prompt was shown.
     */
    void setBell900API(String offerCode, String actionType, String password, final CompoundButton checkbutton){
        CustomProgressDialog.showProgressBar(this);

        HashMap<String,String> apiData = idViewData.getApiParamsMap(this,false);
        apiData.put("offerCode", offerCode);
        apiData.put("actionType", actionType);
        apiData.put("wmPassword", password);
        MyCallApiManager.updateRingtone900Status(this, apiData, new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean success, Object result) {
                CustomProgressDialog.dismiss();
                if(success){
                    // On success the result is read as the message to show to the user.
                    String message = (String)result;
                    CustomDialog.showConfirmDialog(CallBell900VC.this, "", message, new CustomDialog.IDialogBack() {
                        @Override
                        public void onclick(String action) {
                            // The user returns home only after acknowledging the message.
                            goHome();
                        }
                    });
                }else{
                    // A failed update leaves the page as it was and clears only the checkbox.
                    checkbutton.setChecked(false);
                }
            }
        });
    }

    /**
     * Builds and registers the layout first, then starts the query whose callback fills that
     * layout.
     */
    @Override
    protected void setLayoutAndData() {
        layout = new CallBell900Layout(this);
        setLayoutAndData(layout, 5, 2);
        setTabLayout(FETColor.MYUSE_TITLE_COLOR);
        callBell900API();
    };

    /**
     * Left empty, so the page title passed in is not applied here.
     */
    @Override
    protected void setPageTitle(String rowPageTitle) {

    };

}
