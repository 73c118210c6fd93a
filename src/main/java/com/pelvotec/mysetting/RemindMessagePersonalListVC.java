package com.pelvotec.mysetting;

import android.content.Intent;
import android.view.View;

import com.pelvotec.data.ApiManager.IApiDataState;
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
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RemindMessagePersonalListVC extends MessageListVC {

    /**
     * Push data is left empty on purpose; this page lists only API reminders.
     */
    @Override
    public void getPushData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 with result 12 is passed up as result 10, so the parent closes in the same
        // way as for a plain result 10.
        if (requestCode == 10 && resultCode == 12) {
            this.setResult(10, data);
            this.finish();
        }

        if (resultCode == 10) {
            this.setResult(10, data);
            this.finish();
        }

        if (resultCode == 11) {
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("resultcode", 11);
            this.setResult(11, data);
            this.finish();

            // The page restarts itself with its own launch Intent plus the returned extras, after
            // finish() has already queued this instance to close.
            Intent intent = new Intent(this.getIntent());
            intent.putExtras(data);
            this.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // This sets the same static state as the back button, so the hardware back key and the
        // on-screen button return the parent identically.
        RemindMessageListVC.isLogin = true;
        RemindMessageListVC.data = getIntent();
        this.setResult(10, getIntent());
        this.finish();
    }

    @Override
    public void getApiData() {
        CustomProgressDialog.showProgressBar(this);
        MySettingApiManager.queryRemindMessageList(this, idViewData.getApiParamsMap(this, false), new IApiDataState() {
            @Override
            public void onResult(boolean success, Object result) {
                CustomProgressDialog.dismiss();

                if (success) {
                    adapter = new MessageAdapter(RemindMessagePersonalListVC.this, (ArrayList<PushMsg>) result, 0);

                    // An empty result still gets an adapter, so the list view is reset rather than
                    // left showing stale rows.
                    if (adapter.getCount() <= 0) {
                        layout.setEmptyTextViewShow();
                    }

                    // This counts the unread items in the raw result list, not in the adapter, so
                    // the number matches what the server returned.
                    int noReadNumber = 0;
                    for (PushMsg childData:(ArrayList<PushMsg>) result) {
                        if (!childData.isReaded()) {
                            noReadNumber ++;
                        }
                    }

                    // The unread count is stored on selectUserData before the header is updated,
                    // because setMSGNumber reads it back from there.
                    selectUserData.setApiNotReaded(noReadNumber);
                    layout.setMSGNumber(getPushMessageNoReaderNumber(mContext), selectUserData.getApiNotReaded());

                    // The edit button is shown only when at least one message is read; if every
                    // message is unread, or the list is empty, it keeps its current visibility.
                    if (noReadNumber != adapter.getCount()) {
                        baseLayout.remindButton.setVisibility(View.VISIBLE);
                    }

                    setAdapterClick();
                    layout.messageListView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Click handlers are attached to each new adapter, because getApiData replaces the adapter on
     * every load.
     */
    final void setAdapterClick() {
        adapter.setOnclick(new IOnclickListItemData() {
            @Override
            public void onclick(final PushMsg data) {
                HashMap<String, String> params = idViewData.getApiParamsMap(RemindMessagePersonalListVC.this, false);
                params.put("id", String.valueOf(data.getNotifyID()));

                MySettingApiManager.queryRemindMessageDetail(RemindMessagePersonalListVC.this, params, new IApiDataState() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        // The progress bar is dismissed here although this click path never showed
                        // one; the dismiss runs on every detail result.
                        CustomProgressDialog.dismiss();

                        if (isSuccess) {
                            final PushMsg detailData = (PushMsg) result;
                            if (detailData.isValid()) {
                                PageTransManager.toTrans(RemindMessagePersonalListVC.this, idViewData, detailData.getContent());
                            } else {
                                // A detail that is not valid shows its server message; confirming
                                // the dialog deletes that notice and then reloads the whole list.
                                CustomDialog.showConfirmDialog(mContext, "", detailData.getMessage(), new IDialogBack() {
                                    @Override
                                    public void onclick(String nothing) {
                                        HashMap<String, String> params = idViewData.getApiParamsMap(RemindMessagePersonalListVC.this, false);
                                        params.put("id", String.valueOf(detailData.getNotifyID()));

                                        MySettingApiManager.deleteRemindMessage(RemindMessagePersonalListVC.this, params, new IApiDataState() {
                                            @Override
                                            public void onResult(boolean isSuccess, Object result) {
                                                if (isSuccess) {
                                                    getApiData();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setLayoutAndData() {
        setLayoutType(1);
        setLayoutAndData(this.layout, 6, 8);

        this.layout.pushMSGLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This page closes before the transition to the normal list starts, so the two
                // lists never stay stacked on each other.
                RemindMessagePersonalListVC.this.setResult(10, RemindMessagePersonalListVC.this.getIntent());
                RemindMessagePersonalListVC.this.finish();
                PageTransManager.toTrans(RemindMessagePersonalListVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.PUSH_MSG_BTN + HardCodeWording.EVENT_CLICK, "RemindMessageNormalListVC"));
            }
        });

        baseLayout.remindButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTransManager.toTrans(RemindMessagePersonalListVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle + "-" + HardCodeWording.API_MSG_BTN + "-" + HardCodeWording.EDIT + HardCodeWording.EVENT_CLICK, "RemindMessagePersonalEditVC"));
            }
        });

        baseLayout.backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                RemindMessageListVC.isLogin = true;
                RemindMessageListVC.data = RemindMessagePersonalListVC.this.getIntent();
                RemindMessagePersonalListVC.this.setResult(10, RemindMessagePersonalListVC.this.getIntent());
                RemindMessagePersonalListVC.this.finish();
            }
        });
    }

    /**
     * The pageName argument is ignored; the tracked name is always built from thisPageTitle.
     */
    @Override
    protected void setPageTitle(String pageName) {
        EventTracker.trackPage(selectUserData, thisPageTitle + "-" + HardCodeWording.API_MSG_BTN);
    }
}
