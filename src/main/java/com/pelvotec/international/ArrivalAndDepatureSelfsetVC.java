/*
 * Edit screen for one arrival/departure setting, opened with an intent bundle that carries the
 * entry under DATA and its list position under INDEX. With no entry it creates a new one. For the
 * fixed entries ABROAD and BACK_TW it shows the name as read-only text, hides the name field and
 * the cancel/confirm buttons, and makes all four check boxes unclickable. Other entries can be
 * renamed and changed. On confirm, the name is validated, the entry is appended to or replaced in
 * ArrivalAndDepatureResource's shared list, every custom slot is saved, and the screen closes. The
 * limit-internet box always shows the inverse of the stored flag.
 */
package com.pelvotec.international;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData;
import com.pelvotec.international.layout.ArrivalAndDepatureSelfsetLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.utils.CustomDialog;
import com.ixroria.keys.IntentKeys;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

public class ArrivalAndDepatureSelfsetVC extends Base20Activity {
	
	ArrivalAndDepatureSelfsetLayout layout= null;
	/**
	 * 這個資料原本的Index
	 * */
	int index=-1;
	
	final int LAYOUT_TYPE=5;
	final int THEME=2;
	final int THEME_COLOR=FETColor.MYUSE_TITLE_COLOR;
	/**
	 * Maximum number of characters kept in the name field.
	 */
	final int MAX_EDIT_TEXT_LENGTH=20;
	
	
	private void limitEditTextLength(final EditText text) {
		// 偵聽文件變化事件
		text.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = text.getSelectionStart();
				selectionEnd = text.getSelectionEnd();

				// Removes only the character just before the cursor, together with any selected
				// text. For example, typing a 21st character at the end deletes position 20, which
				// leaves 20 characters.
				if (temp.length() > MAX_EDIT_TEXT_LENGTH) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					text.setText(s);
					text.setSelection(tempSelection);
				}
			}
		});
	}


	

	
	private void setButtonListener() {
		layout.cancelConfirmLayout.rightBtnLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View view) {
				// The name is trimmed, so a name of only spaces counts as empty and shows the
				// empty-name warning.
				String name=layout.nameEditText.editText.getText().toString().trim();
				
				boolean voiceMail=layout.voiceMailCheckView.check.isChecked();
				// The stored flag is the inverse of the box state. The event label negates it
				// again, so the label reports what the box shows.
				boolean limitInternet=!layout.limitInternetCheckView.check.isChecked();// 因為設定的時候是相反的...
				boolean idd=layout.iddCheckView.check.isChecked();
				boolean roming=layout.romingCheckView.check.isChecked();
				EventTracker.sendEvent(idViewData.getSelectUserData(), thisPageTitle+"-"+name+"-"+HardCodeWording.VOICE_MAIL+"("+ArrivalAndDepatureResource.getStatusString(voiceMail)+")-"+
						HardCodeWording.LIMIT_INTERNET+"("+ArrivalAndDepatureResource.getStatusString(!limitInternet)+")-"+HardCodeWording.DIRECT_DIAL+"("+ArrivalAndDepatureResource.getStatusString(idd)+")-"+
						HardCodeWording.ROMING+"("+ArrivalAndDepatureResource.getStatusString(roming)+")-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
				
				if(TextUtils.isEmpty(name)){
					CustomDialog.showConfirmDialog(ArrivalAndDepatureSelfsetVC.this, "", HardCodeWording.NAME_EMPTY_WARNING);
				}else{
					// 沒有包含中英數字以外的東西
					if(!name.matches("^[0-9a-zA-Z \u4e00-\u9fa5]+$")){
						CustomDialog.showConfirmDialog(ArrivalAndDepatureSelfsetVC.this, "", HardCodeWording.SUPPORTED_FORMAT_WARNING);
						return;
					}
					
					// 把資料存起來
					ArrivalAndDepatureData data=new ArrivalAndDepatureData();
					data.setName(name);
					data.setVoiceMail(voiceMail);
					data.setLimitInternet(limitInternet);
					data.setIdd(idd);
					data.setRoming(roming);
							
					// A new entry goes at the end of the list, after the fixed entries and any
					// existing custom ones.
					if(-1==index){// 沒有的話為新增進去
						ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().add(data);
					}else{// 已經有要更新資料了
						ArrivalAndDepatureResource.arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().set(index, data);
					}
					
					// This must run after the list update, because saving rewrites all slots from
					// the shared list. finish() closes the screen only after a valid save.
					ArrivalAndDepatureResource.saveCustomerSetting(ArrivalAndDepatureSelfsetVC.this);
					finish();
				}
			}
		});
		
		
		layout.cancelConfirmLayout.leftBtnLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View view) {
				// The name is not trimmed here, unlike on confirm, so the cancel event label keeps
				// any surrounding spaces.
				String name=layout.nameEditText.editText.getText().toString();
				EventTracker.sendEvent(idViewData.getSelectUserData(), thisPageTitle+"-"+name+"-"+HardCodeWording.CANCEL+HardCodeWording.EVENT_CLICK);
				finish();
			}
		});
		
		
	}

	

	
	@Override
	protected void setLayoutAndData() {
		Bundle bundle=this.getIntent().getExtras();
		// With no extras the screen closes, and neither the layout nor the page title is set up.
		if(bundle==null){
			finish();
		}else{
			ArrivalAndDepatureData data=(ArrivalAndDepatureData) bundle.getSerializable(IntentKeys.DATA);
			layout = new ArrivalAndDepatureSelfsetLayout(this, THEME_COLOR);
		
			if(data!=null){// 是customer
				// 如果是出國或返台
				if(data.getName().equals(ArrivalAndDepatureSettleVC.ABROAD) || data.getName().equals(ArrivalAndDepatureSettleVC.BACK_TW)){
					layout.nameAreaLayout.setVisibility(View.GONE);
					layout.cancelConfirmLayout.setVisibility(View.GONE);
					layout.setOneLineNameText(HardCodeWording.NAME+": "+data.getName());
					
					layout.voiceMailCheckView.check.setClickable(false);
					layout.voiceMailCheckView.check.setLongClickable(false);
					
					layout.limitInternetCheckView.check.setClickable(false);
					layout.limitInternetCheckView.check.setLongClickable(false);
					
					layout.iddCheckView.check.setClickable(false);
					layout.iddCheckView.check.setLongClickable(false);
					
					layout.romingCheckView.check.setClickable(false);
					layout.romingCheckView.check.setLongClickable(false);
				}else{
					layout.oneLineNameAreaLayout.setVisibility(View.GONE);
					layout.nameEditText.editText.setText(data.getName());
					limitEditTextLength(layout.nameEditText.editText);
					setButtonListener();
				}
				
				// Bundle.getInt returns 0 when INDEX is absent, so an edit opened without it would
				// replace list item 0.
				index=bundle.getInt(IntentKeys.INDEX);
				
				layout.voiceMailCheckView.check.setChecked(data.isVoiceMail());
				// The box is shown inverted to match the negation done on confirm.
				layout.limitInternetCheckView.check.setChecked(!data.isLimitInternet());// 為相反
				layout.iddCheckView.check.setChecked(data.isIdd());
				layout.romingCheckView.check.setChecked(data.isRoming());
				setLayoutAndData(layout, LAYOUT_TYPE, THEME);
				// A new entry does not assign thisPageTitle, so the setPageTitle call below shows
				// whatever value the field already holds.
				thisPageTitle=data.getName();
				
			}else{// 還沒有，新增一筆自訂設定
				layout.oneLineNameAreaLayout.setVisibility(View.GONE);
				limitEditTextLength(layout.nameEditText.editText);
				setButtonListener();
					
				index=-1;
				setLayoutAndData(layout, LAYOUT_TYPE, THEME);
				
			}
		
			setPageTitle(thisPageTitle);
		}
		
	}

	/**
	 * Left empty; the page-open tracking event is sent by setPageTitle instead.
	 */
	@Override
	protected void addOpenPageEvent() {
		
	}

	
	@Override
	protected void setPageTitle(String formPageTitle) {
		thisPageTitle=formPageTitle;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.sendEvent(selectUserData, thisPageTitle);
	}
}
