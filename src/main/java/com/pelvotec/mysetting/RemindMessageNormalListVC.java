/*
 * Shows the locally stored push messages, newest first, and reacts to taps on them. getPushData
 * queries the PushMsgData store, builds a MessageAdapter and sets a tap handler that marks the
 * message read, then fetches a detail, opens a browser or goes home. getMsgDetail removes a
 * message the server reports as invalid and reloads the list in place. setLayoutAndData wires the
 * personal-list tab, back and edit buttons, while onActivityResult passes result codes up to the
 * caller.
 */
package com.pelvotec.mysetting;

import android.content.Intent;
import android.view.View;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mysetting.adapter.MessageAdapter;
import com.pelvotec.mysetting.adapter.MessageAdapter.IOnclickListItemData;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.push.PushMsg;
import com.pelvotec.push.PushMsgData;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.OnSingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RemindMessageNormalListVC extends MessageListVC {

    ArrayList<PushMsg> pushMsgs;

    @Override
    public void getPushData() {
        pushMsgData = new PushMsgData(this, PushMsg.class);
        // Nothing is built when the query fails; the list then has no adapter and no tap handler.
        if (pushMsgData
            .selectArray("order by date DESC")) {
        pushMsgs = (ArrayList<PushMsg>) pushMsgData
            .getResultArray();
        if(pushMsgs.size()==0){
            layout.setEmptyTextViewShow();
        }
        adapter = new MessageAdapter(this, pushMsgs, 0);
        layout.messageListView.setAdapter(adapter);
        // Shows two unread counts: the local push count and the API-side count held in the user
        // data.
        layout.setMSGNumber(
            getPushMessageNoReaderNumber(mContext), selectUserData.getApiNotReaded());

        adapter.setOnclick(new IOnclickListItemData() {
            @Override
            public void onclick(PushMsg msg) {
                // The read flag is saved to the store before the redraw so the row and the stored
                // record agree.
                msg.setIsReaded(true);
                pushMsgData.update(msg);
                adapter.notifyDataSetChanged();
                // Dispatch uses the single character at index 12 of the option string: "2" fetches
                // the detail, "1" opens msg's URL in a browser, anything else goes home. An option
                // shorter than 13 characters throws StringIndexOutOfBoundsException here.
                if(msg.getOption().subSequence(12, 13).equals("2")){
                    getMsgDetail(msg);
                } else if(msg.getOption().subSequence(12, 13).equals("1")) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", msg.getUrl());
                    // The tracking label joins page title, button wording and message text, while
                    // msg's URL is the transition target.
                    PageTransManager.toTrans(RemindMessageNormalListVC.this, idViewData,
                        PageTransManager.buildTransURL("openBrowser", thisPageTitle + "-" + HardCodeWording.PUSH_MSG_BTN
                            + "-" + msg.getMsg() + HardCodeWording.EVENT_CLICK, msg.getUrl()));
                } else {
                    goHome();
                }
            }
        });
        }
    }

    final void getMsgDetail(final PushMsg msg){
        MySettingApiManager.queryCommonMessageDetail(this, String.valueOf(msg.getNotifyID()), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean flag, Object api) {
                // The progress dialog is dismissed on every reply; a failed call shows nothing
                // further.
                CustomProgressDialog.dismiss();
                if(flag){
                    PushMsg _msg = ((PushMsg) api);
                    if(_msg.isValid()){
                        PageTransManager.toTrans(RemindMessageNormalListVC.this, idViewData,
                            _msg.getContent());
                    } else{
                        // The record is deleted first so the re-query below no longer returns it.
                        pushMsgData.delete(msg);
                        if (pushMsgData
                            .selectArray("order by date DESC")) {
                            // The list the adapter holds is emptied, then replaced by the fresh
                            // query result, which is handed to the adapter before the redraw.
                            pushMsgs.clear();
                            pushMsgs = (ArrayList<PushMsg>) pushMsgData
                                    .getResultArray();

                            adapter.setList(pushMsgs);
                            adapter.notifyDataSetChanged();
                            layout.setMSGNumber(
                                    getPushMessageNoReaderNumber(mContext), selectUserData.getApiNotReaded());
                            if(pushMsgs.size()==0){
                                layout.setEmptyTextViewShow();
                            }
                        }
                        // The server's message is shown in a confirm dialog whose callback does
                        // nothing.
                        CustomDialog.showConfirmDialog(mContext, "", _msg.getMessage(), new IDialogBack() {
                            @Override
                            public void onclick(String str) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks are not exclusive, and each passes a code up and finishes: request 10 with
        // result 12 answers 10, and result 10 is passed on as 10.
        if (requestCode == 10 && resultCode == 12) {
            setResult(10, data);
            finish();
        }
        if (resultCode == 10) {
            setResult(10, data);
            finish();
        }
        // Result 11 is passed up with a "resultcode" extra, and the page then relaunches itself
        // from its own intent with those extras added.
        if (resultCode == 11) {
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("resultcode", 11);
            setResult(11, data);
            finish();
            Intent intent = new Intent(getIntent());
            intent.putExtras(data);
            this.startActivity(intent);
        }
    }

    @Override
    protected void setLayoutAndData() {
        setLayoutType(0);
        setLayoutAndData(layout, 6,8);

        // This page finishes only when the user may open the personal list; otherwise it stays
        // after the transition call.
        layout.apiMSGLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTransManager.toTrans(RemindMessageNormalListVC.this, idViewData,
                    PageTransManager.buildTransURL("changeview", HardCodeWording.PUSH_MSG_BTN + "-" + HardCodeWording.API_MSG_BTN + HardCodeWording.EVENT_CLICK,
                        "RemindMessagePersonalListVC"));
                if (PageInfoTools.checkUserCanUse(idViewData, "RemindMessagePersonalListVC")) {
                    finish();
                }
            }
        });
        // 手機任務欄 返回
        baseLayout.backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Login state and the launch intent go into RemindMessageListVC's static fields;
                // the caller gets 10 when logged in, 19 otherwise.
                if (idViewData.isLogin()) {
                    RemindMessageListVC.isLogin = true;
                    RemindMessageListVC.data = getIntent();
                    setResult(10, getIntent());
                } else {
                    RemindMessageListVC.isLogin = false;
                    RemindMessageListVC.data = getIntent();
                    setResult(19, getIntent());
                }
                finish();
            }
        });
        // 手機任務欄 編輯
        getPushMessageNoReaderNumber(this);
        // The edit button is shown and wired only when pushReaded is above zero after the count
        // call.
        if (pushReaded > 0) {
            baseLayout.remindButton.setVisibility(View.VISIBLE);
            baseLayout.remindButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PageTransManager.toTrans(RemindMessageNormalListVC.this, idViewData,
                        PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.PUSH_MSG_BTN + "-" + HardCodeWording.EDIT + HardCodeWording.EVENT_CLICK,
                            "RemindMessageNormalEditVC"));
                }
            });
        }
    }

    @Override
    protected void setPageTitle(String title) {
        // The title argument is ignored; only a tracking event is sent.
        EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.PUSH_MSG_BTN);
    }

    /**
     * Empty: this list is built from the local store only.
     */
    @Override
    public void getApiData() {
    }
}
