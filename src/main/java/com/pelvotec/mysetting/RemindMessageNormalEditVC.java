/*
 * Edit mode of the reminder list: loads the stored push messages and keeps only the read ones.
 * Each tap on a row toggles its checked state. The delete button removes the checked messages from
 * both the list and storage. `getPushData` fills the `pushMsgs` and `pushMsgData` fields, which
 * the delete handler later reads. Another control switches to the personal message list.
 */
package com.pelvotec.mysetting;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mysetting.adapter.MessageAdapter;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.push.PushMsg;
import com.pelvotec.push.PushMsgData;
import com.pelvotec.utils.CustomDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class RemindMessageNormalEditVC extends MessageListVC {

	public static final String TAG = "RemindMessageNormalEditVC";

	PushMsgData pushMsgData;
	ArrayList<PushMsg> pushMsgs;

	@Override
	public void getPushData() {
		pushMsgData = new PushMsgData(this, PushMsg.class);
		// Everything below, including the adapter, is set up only when `selectArray` reports
		// success.
		if (pushMsgData.selectArray("")) {
			pushMsgs = (ArrayList<PushMsg>) pushMsgData.getResultArray();
			// Removing through the iterator avoids the `ConcurrentModificationException` that
			// calling `list.remove` inside a for-each loop would throw.
			Iterator<PushMsg> iterator = pushMsgs.iterator();
			while (iterator.hasNext()) {
				PushMsg pushMsg = iterator.next();
				if (!pushMsg.isReaded()) { // 只 show 已讀的
					iterator.remove();
				}
			}
			
			// With no read messages, the empty text is shown and the delete button hidden; the
			// empty adapter is still attached.
			if(0 == pushMsgs.size()) {
				layout.setEmptyTextViewShow();
				baseLayout.remindButton.setVisibility(View.INVISIBLE);
			}
			
			adapter = new MessageAdapter(this, pushMsgs, 1);
			layout.messageListView.setAdapter(adapter);
			// The unread counts come from the local push store and from `selectUserData`, even
			// though this list only shows read messages.
			layout.setMSGNumber(getPushMessageNoReaderNumber(mContext),
					selectUserData.getApiNotReaded());
			adapter.setOnclick(new MessageAdapter.IOnclickListItemData() {
				
				@Override
				public void onclick(PushMsg pushData) {
					// Flips the row's checked flag and redraws the list, so tapping twice clears
					// the selection.
					pushData.setIsChecked(!pushData.isChecked());
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void getApiData() {}

	@Override
	protected void setLayoutAndData() {
		setLayoutType(2);

		setLayoutAndData(layout, 6, 8);

		// Reuses the bottom remind button as the delete button.
		baseLayout.remindButton.setVisibility(View.VISIBLE);
		baseLayout.remindButton.setText("刪 除");
		baseLayout.remindButton.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				EventTracker.trackEvent(selectUserData, thisPageTitle+"-"+HardCodeWording.PUSH_MSG_BTN + "-" + HardCodeWording.DELETE + HardCodeWording.EVENT_CLICK);

				// Counts the checked messages; for example, 3 messages with 1 checked gives 1,
				// which opens the confirmation dialog.
				int isCheckedNumber = 0;
				for (PushMsg pushMsg : pushMsgs) {
					if (pushMsg.isChecked()) {
						isCheckedNumber++;
					}
				}
				if (isCheckedNumber == 0)
					CustomDialog.showConfirmDialog(mContext, "", HardCodeWording.NO_DELETE_ITEM);
				else {
					CustomDialog selectDialog = new CustomDialog(mContext, "", HardCodeWording.PELVOTEC_REMIND_DELETE);
					selectDialog.setRightButton(HardCodeWording.CONFIRM, new CustomDialog.IDialogBack() {

						@Override
						public void onclick(String rtn) {
							// Each checked message is dropped from `pushMsgs` and deleted from
							// `pushMsgData`, and then the edit page closes.
							Iterator<PushMsg> iterator = pushMsgs.iterator();
							while (iterator.hasNext()) {
								PushMsg pushMsg = iterator.next();
								if (pushMsg.isChecked()) {
									iterator.remove();
									pushMsgData.delete(pushMsg);
								}
							}
							finish();
						}
					});

					// Cancel leaves the checked state unchanged.
					selectDialog.setLeftButton(HardCodeWording.CANCEL, new CustomDialog.IDialogBack() {

						@Override
						public void onclick(String rtn) {}
					});
					selectDialog.showDialog();
				}
			}
		});

		layout.apiMSGLayout.setOnClickListener(new SingleClickListener() {

			@Override
			public void onSingleClick(View v) {
				// Opens the personal message list, then finishes this page so Back does not return
				// to it.
				PageTransManager.toTrans(RemindMessageNormalEditVC.this, idViewData, PageTransManager.buildTransURL("changeview", thisPageTitle+"-"+HardCodeWording.API_MSG_BTN+HardCodeWording.EVENT_CLICK, "RemindMessagePersonalListVC"));
				finish();
			}
		});
	}
	
	@Override
	protected void setPageTitle(String title) {}
}
