/*
 * Lets the user pick read personal messages and delete them on the server. getApiData fetches the
 * message list, drops unread entries and builds a checkable MessageAdapter; setAdapterClick makes
 * each tap toggle a row's check. The delete button collects checked notify IDs into deleteIds,
 * asks for confirmation and calls the delete API, closing the page on success. The push-message
 * tab switches to the normal list.
 */
package com.pelvotec.mysetting;

import android.view.View;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mysetting.adapter.MessageAdapter;
import com.pelvotec.mysetting.adapter.MessageAdapter.IOnclickListItemData;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.push.PushMsg;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.OnSingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RemindMessagePersonalEditVC extends MessageListVC {

    public static final String TAG = "RemindMessagePersonalEditVC";
    ArrayList<PushMsg> pushMsgs;
    /**
     * Comma-separated notify IDs of checked rows, built on the delete tap and read later when the
     * confirm button fires.
     */
    String deleteIds = "";

    @Override
    public void getApiData() {
        CustomProgressDialog.showProgressBar(this);
        MySettingApiManager.queryRemindMessageList(this, idViewData.getApiParamsMap(this, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean flag, Object api) {
                CustomProgressDialog.dismiss();
                if(flag) {
                    pushMsgs = (ArrayList<PushMsg>) api;
                    // The iterator's remove is used so unread messages can be dropped while
                    // traversing; removing through the list inside a for-each would throw
                    // ConcurrentModificationException.
                    Iterator<PushMsg> iterator = pushMsgs.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().isReaded()) {
                            iterator.remove();
                        }
                    }
                    // With nothing left the delete button is hidden, but the empty adapter is
                    // still installed.
                    if (pushMsgs.size() == 0) {
                        layout.setEmptyTextViewShow();
                        baseLayout.remindButton.setVisibility(View.INVISIBLE);
                    }
                    adapter = new MessageAdapter(RemindMessagePersonalEditVC.this,pushMsgs, 1);
                    layout.setMSGNumber(MessageListVC.getPushMessageNoReaderNumber(mContext), selectUserData.getApiNotReaded());
                    // The click handler must be set after the new adapter is created, since it
                    // registers on that instance.
                    setAdapterClick();
                    layout.messageListView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Empty: this page uses server data only.
     */
    @Override
    public void getPushData() {
    }

    @Override
    protected void setLayoutAndData() {
        setLayoutType(3);
        setLayoutAndData(layout,6,8);
        baseLayout.remindButton.setVisibility(View.VISIBLE);
        baseLayout.remindButton.setText("刪 除");
        baseLayout.remindButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                EventTracker.track(selectUserData, thisPageTitle + "-" + HardCodeWording.API_MSG_BTN + "-" + HardCodeWording.DELETE + HardCodeWording.EVENT_CLICK);
                // Cleared on every tap so IDs from an earlier attempt are not carried over.
                deleteIds = "";
                for (PushMsg message : adapter.getRemindMessages()) {
                    if (message.isChecked()) {
                        deleteIds += message.getNotifyID() + ",";
                    }
                }
                // Example: checked IDs 5 and 9 give "5,9,", and the trailing comma is cut to
                // "5,9". An empty string means no row was checked, so a notice is shown instead.
                if (deleteIds.length() > 0) {
                    deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
                    CustomDialog cdialog = new CustomDialog(mContext, "", HardCodeWording.PELVOTEC_REMIND_DELETE);
                    cdialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
                        @Override
                        public void onclick(String str) {
                            HashMap<String, String> map = idViewData.getApiParamsMap(RemindMessagePersonalEditVC.this, false);
                            map.put("id", deleteIds);
                            MySettingApiManager.deleteRemindMessage(RemindMessagePersonalEditVC.this, map, new ApiManager.IApiDataState() {
                                @Override
                                public void onResult(boolean flag, Object api) {
                                    // On failure the page stays open and nothing is shown.
                                    if (flag) {
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                    cdialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
                        @Override
                        public void onclick(String str) {
                        }
                    });
                    cdialog.showDialog();
                } else {
                    CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.NO_DELETE_ITEM);
                }
            }
        });

        layout.pushMSGLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTransManager.toTrans(RemindMessagePersonalEditVC.this, idViewData,
                    PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.PUSH_MSG_BTN + HardCodeWording.EVENT_CLICK,
                        "RemindMessageNormalListVC"));
                // Unlike the normal list's tab, this page finishes unconditionally after the
                // transition call.
                finish();
            }
        });
    }

    final void setAdapterClick() {
        adapter.setOnclick(new IOnclickListItemData() {
            @Override
            public void onclick(PushMsg msg) {
                // A tap only flips the row's check state; the redraw shows the new checkbox state.
                msg.setIsChecked(!msg.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setPageTitle(String thisPageTitle) {
    }
}
