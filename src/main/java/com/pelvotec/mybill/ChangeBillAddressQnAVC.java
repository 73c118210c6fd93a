/*
 * Activity screen where a user edits the bill's delivery address or mailbox and three contact
 * phone numbers, then submits them after re-entering a credential. setLayoutAndData reads the
 * current BillAddressInfo from the intent extra, wraps each phone number in a NumCheck and
 * prefills the fields with its getXXXTel form, then wires the listeners. On confirm, the three
 * check methods validate the fields in order, and a "0" result stops at the first bad one; the
 * accepted values and the chosen address go into a new BillAddressInfo. A summary dialog lists
 * what changed, and accepting it leads to checkPassWord, then updateAddress and the
 * MyBillApiManager call, which ends with goHome on success.
 */
package com.pelvotec.mybill;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.CityAndZone;
import com.pelvotec.data.CityBean;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.mybill.api.BillAddressInfo;
import com.pelvotec.mybill.api.MyBillApiManager;
import com.pelvotec.mybill.layout.ChangeBillAddressQnALayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;

public class ChangeBillAddressQnAVC extends Base20Activity {

	//==============Layout==============================//
	
    ChangeBillAddressQnALayout layout;
    /**
     * Current address and phones as received from the previous screen; it seeds the NumCheck
     * objects and supplies city, region and address when the user keeps the existing address.
     */
    BillAddressInfo billAddressInfo;
    int phoneMax=10;
    final int spinnerFontSize = 30;
    //==============Value===============================//
    
    CityAndZone cityZone;
    CityBean cityBean;
    /**
     * One NumCheck per phone field. They are created in setLayoutAndData before setListener runs,
     * so the check methods and the confirm handler can rely on them.
     */
    NumCheck homeNumCheck;
    NumCheck officeNumCheck;
    NumCheck otherNumCheck;
    
    //==============method==============================//

    private RadioGroup.OnCheckedChangeListener changeAddrListen = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The noChange radio hides the address choice through removeChangeAddrBoxRadioView;
			// any other checked radio reveals the address-or-mailbox choice, the current-address
			// line and the address input.
			if (layout.noChange.isChecked()) {
				layout.removeChangeAddrBoxRadioView();
			} else {
				layout.changeAddrBoxRadioLayout.setVisibility(View.VISIBLE);
				layout.nowAddrLayout.setVisibility(View.VISIBLE);
				layout.addrLayout.setVisibility(View.VISIBLE);
			}
		}
		
	};
	
	private RadioGroup.OnCheckedChangeListener changeAddrBoxListen = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// Switching between address and mailbox clears both fields, so the user is asked first
			// whenever either holds text; cancel puts the radio back so it matches the layout,
			// which stays as it was.
			if (layout.addrEditText.getEditText().length() > 0 ||
					layout.boxEditText.getEditText().length() > 0) {
				CustomDialog dialog = new CustomDialog(ChangeBillAddressQnAVC.this, "", HardCodeWording.CHANGE_ADDR_ALERT_BOX_SELECT);
				dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
					
					@Override
					public void onclick(String data) {
						layout.addrEditText.setEditText("");
						layout.boxEditText.setEditText("");
						
						if (layout.noBox.isChecked()) {
							layout.boxLayout.setVisibility(View.GONE);
							layout.addrLayout.setVisibility(View.VISIBLE);
						} else {
							layout.boxLayout.setVisibility(View.VISIBLE);
							layout.addrLayout.setVisibility(View.GONE);
						}
					}
				});
				dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
					
					@Override
					public void onclick(String data) {
						// The listener is detached while the radio is set back, because check()
						// would otherwise fire this same listener and show the prompt again.
						layout.changeAddrBox.setOnCheckedChangeListener(null);
						layout.changeAddrBox.check(layout.addrLayout.getVisibility() == View.VISIBLE ? layout.noBox.getId() : layout.yesBox.getId());
						layout.changeAddrBox.setOnCheckedChangeListener(changeAddrBoxListen);
					}
				});
				dialog.showDialog();
				
			} else {
				if (layout.noBox.isChecked()) {
					layout.boxLayout.setVisibility(View.GONE);
					layout.addrLayout.setVisibility(View.VISIBLE);
				} else {
					layout.boxLayout.setVisibility(View.VISIBLE);
					layout.addrLayout.setVisibility(View.GONE);
				}
			}
		}
	};
	
	
	/**
	 * 檢查聯絡電話 家裡
	 */
	final String checkHomeTel(String data) {
		
		// The field was prefilled with getXXXTel, so comparing the input to that form shows
		// whether the user left the home number untouched.
		String tel = homeNumCheck.getXXXTel();
		// The home number is required, so empty input is rejected, unlike the office and other
		// numbers.
		if ("".equals(data)) {
			CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
					"", HardCodeWording.CHANGE_ADDR_HOME_FORMAT_01);
			homeNumCheck.setEdit(false);
			return "0";
			
		}
		// Untouched field: the original number is returned, not the displayed form, and isEdit is
		// cleared so the confirm summary leaves it out.
		if (tel.equals(data)) {
			
			homeNumCheck.setEdit(false);
			return homeNumCheck.getOriTel();
			
		} else {
			if (!data.matches("^[0-9-]*$")) {
				CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_HOME_FORMAT_02);
				return "0";
			} else if(data.matches("^(09)[0-9-]*")){
				CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_HOME_FORMAT_03);
				return "0";
			} else if (!data.matches("^(0)[0-9-]*$") || 
					data.matches("^(0-)[0-9-]*$")) {
				// Input must start with 0, and a dash straight after that 0 is rejected:
				// "2-1234567" and "0-1234567" both fail here.
				CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_HOME_FORMAT_03);
				return "0";
			} else {
				// Length counts dashes. For example, "02-12345678" passes every pattern and has 11
				// characters, within 8..12, so it is accepted and marked as edited.
				if (data.length() < 8 || data.length() > 12) {
					CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
							"", HardCodeWording.CHANGE_ADDR_HOME_FORMAT_04);
					return "0";
				} else {
					homeNumCheck.setEdit(true);
					tel = data;
					return tel;
				}
			}
		}
	}
	
	
	/**
	 * 檢查聯絡電話 公司
	 */
	final String checkCompanyTel(String data) {
		
		// Same check order as the home number, but an empty office number is allowed. It returns
		// "" with isEdit set, so clearing the field is sent as a change.
		String tel = officeNumCheck.getXXXTel();
		//---------------------------------------------//
		if (tel.equals(data)) {
			// The field still shows the prefilled form, so the original number is kept and it is
			// left out of the summary.
			officeNumCheck.setEdit(false);
			return officeNumCheck.getOriTel();
		} else if("".equals(data)) {
			officeNumCheck.setEdit(true);
			return "";
		}
		//---------------------------------------------//
		else {
			// Only the digit/dash rule and the no-09 rule apply here. There is no prefix or length
			// check, so "1234" is accepted.
			if (!data.matches("^[0-9-]*$")) {
				CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_OFFICE_FORMAT_01);
				return "0";
			} else if(data.matches("^(09)[0-9-]*")){
				CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_OFFICE_FORMAT_02);
				return "0";
			} else {
				officeNumCheck.setEdit(true);
				tel = data;
				return tel;
			}
		}
		
	}

	
	/**
	 * 檢查聯絡電話 其他
	 */
	final String checkOtherTel(String data) {
		
		// Accepts both landline and mobile input. Input starting with 09 must follow the mobile
		// rule given in the existing comment, and other digit/dash input passes as is.
		String tel = otherNumCheck.getXXXTel();
		/**
		 * 適用手機的資訊如下：手機前兩碼為 09 開頭,後面八碼為 0到 9,共十碼,且中間不得有脫
		 * 例如: 0912345678
		 */
		String h = "^(09)[0-9-]*$";
		// Untouched field: the original number is returned and isEdit is cleared. Empty input
		// counts as clearing the number.
		if (tel.equals(data)) {
			
			otherNumCheck.setEdit(false);
			return otherNumCheck.getOriTel();
			
		} else if("".equals(data)) {
			otherNumCheck.setEdit(true);
			return "";
		}
		else {

			if (!data.matches("^[0-9-]*$")) {
				CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_OTHER_FORMAT_01);
				return "0";
			} else if (data.matches(h)) {
				// For example, "0912-345678" stops here, while "0912345678" goes on to the length
				// check.
				if (data.contains("-")) {
					CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
							"", HardCodeWording.CHANGE_ADDR_OTHER_FORMAT_02);
					return "0";
				}
				else {
					// "091234567" has 9 characters and is rejected; exactly 10 digits pass.
					if (data.length() != 10) {
						CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
								"", HardCodeWording.CHANGE_ADDR_OTHER_FORMAT_03);
						return "0";
					} else {
						otherNumCheck.setEdit(true);
						tel = data;
						return tel;
					}
				}
			} else {
				// Input that does not start with 09 skips the mobile rules; "02-1234" is accepted
				// unchanged.
				otherNumCheck.setEdit(true);
				tel = data;
				return tel;
			}
		}
	}
	

	
	/**
	 * Tracks one phone field: the number first loaded and whether the last check call treated the
	 * input as a change. The check methods set isEdit, and the confirm handler reads it to decide
	 * which numbers appear in the summary.
	 */
	class NumCheck {
		
		private String oriTel;
		private String editTel;
		
		/**
		 * Written by the check methods on each validation, so it reflects only the latest call for
		 * this field.
		 */
		boolean isEdit;

		public NumCheck(String data) {
			isEdit = false;
			oriTel = "";
			editTel = "";
			
			oriTel = data;
		}
		
		public String getEditTel() {
			return editTel;
		}

		public String getOriTel() {
			return oriTel;
		}

		/**
		 * Gives the form that setLayoutAndData writes into the field, which the check methods
		 * compare against input to spot an untouched field.
		 */
		public String getXXXTel() {
			return ChangeBillAddressCheckBoxVC.setTelXXX(oriTel);
		}

		public boolean isEdit() {
			return isEdit;
		}

		public void setEdit(boolean isEdit) {
			this.isEdit = isEdit;
		}

		public void setEditTel(String editTel) {
			this.editTel = editTel;
		}


		public void setOriTel(String oriTel) {
			this.oriTel = oriTel;
		}

	}
	
	
	
	public ChangeBillAddressQnAVC() {
		
	}

	
	//==============================================//
	
	private void setTelView() {
		
	}
	
	/**
	 * 選了縣市後，改變鄉鎮選單
	 */
	final void setZoneAdapter(int cityIndex) {
		// Each child zone is a String array whose first element is the name shown in the region
		// spinner.
		cityBean = cityZone.getCityVector().get(cityIndex);
		int max = cityBean.getChildZone().size();
		String[] zoneArray = new String[max];
		
		for(int fk = 0; fk < zoneArray.length; fk++) {
			String[] childZone = cityBean.getChildZone().get(fk);
			zoneArray[fk] = childZone[0];
		}
		
		// getView centers the selected item and scales it from spinnerFontSize through
		// TextFitSize. The drop-down rows keep the default look, since getDropDownView is not
		// overridden.
		ArrayAdapter<String> adapt = new ArrayAdapter<String>(ChangeBillAddressQnAVC.this,
				android.R.layout.simple_spinner_item, zoneArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View v = super.getView(position, convertView, parent);
				((TextView) v).setGravity(Gravity.CENTER);
				((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(ChangeBillAddressQnAVC.this, spinnerFontSize));
				return v;
			}
		};
		
		adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Replaces the region adapter each time a city is chosen, so the region list always
		// belongs to the selected city.
		layout.region.setAdapter(adapt);
	}
	
	/**
	 * 讓spinner只會隨著city spinner改變而改變，其它時間不設定
	 */
	private void setCityAdapter() {
		// A new CityAndZone is built here, and setZoneAdapter reads cityZone, so setZoneAdapter
		// can only run after this line.
		cityZone = new CityAndZone();
		
		int max = cityZone.getCityVector().size();
		String[] cityArray = new String[max];
		
		for (int fk = 0; fk < cityArray.length; fk++) {
			cityArray[fk] = cityZone.getCityVector().get(fk).getCityName();
		}
		
		ArrayAdapter<String> adapt = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, cityArray) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View v = super.getView(position, convertView, parent);
				((TextView) v).setGravity(Gravity.CENTER);
				((TextView) v).setTextSize(TextFitSize.setTextSizeFitSp(ChangeBillAddressQnAVC.this, spinnerFontSize));
				return v;
			}
		
		};
		adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layout.city.setAdapter(adapt);
		// Spinner reports its initial selection through onItemSelected as well, which fills the
		// region spinner for the first city without a separate call.
		layout.city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				setZoneAdapter(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	
	private void setListener() {
		layout.changeAddr.setOnCheckedChangeListener(changeAddrListen);
		layout.changeAddrBox.setOnCheckedChangeListener(changeAddrBoxListen);
		
		setCityAdapter();
		
		layout.confirmLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				
				
				// Becomes true only when at least one phone is edited or a new address or mailbox
				// is entered; it decides between the summary dialog and the no-change notice.
				boolean isAlertChange = false;
				BillAddressInfo info = new BillAddressInfo();
				
				StringBuilder goChange = new StringBuilder(HardCodeWording.CHANGE_ADDR_ALERT01);
				//檢查電話號碼的變更,任一個檢查結果為"0"就不繼續
				if (!"0".equals(checkHomeTel(layout.homeLayout.getEditText()))) {
					
					// Each check runs twice: once to test for "0" and once to store the value. The
					// second call gets the same input, so it returns the same value and shows no
					// dialog, because dialogs appear only on the "0" paths.
					info.setHomePhoneNumber(checkHomeTel(layout.homeLayout.getEditText()));
					if (homeNumCheck.isEdit) {
						goChange.append( HardCodeWording.CHANGE_ADDR_ALERT02
								+ info.getHomePhoneNumber() + "\n");
						isAlertChange = true;
					}
					
					if (!"0".equals(checkCompanyTel(layout.officeLayout.getEditText()))) {
						info.setCompanyPhoneNumber(checkCompanyTel(layout.officeLayout.getEditText()));
						if (officeNumCheck.isEdit) {
							goChange.append( HardCodeWording.CHANGE_ADDR_ALERT03
									+info.getCompanyPhoneNumber() + "\n");
							isAlertChange = true;
						}
						
						if (!"0".equals(checkOtherTel(layout.otherLayout.getEditText()))) {
							info.setOtherPhoneNumber(checkOtherTel(layout.otherLayout.getEditText())); 
							if (otherNumCheck.isEdit) {
								goChange.append( HardCodeWording.CHANGE_ADDR_ALERT04
										+info.getOtherPhoneNumber() + "\n");
								isAlertChange = true;
							}
							
							// Keeping the address copies the old city, region and address, so the
							// request still carries them alongside the phone numbers.
							if (layout.noChange.isChecked()) {  //沒有要更改通知地址
								info.setCity(billAddressInfo.getCity());
								info.setRegion(billAddressInfo.getRegion());
								info.setAddress(billAddressInfo.getAddress());
							} else {  //要更改通知地址
								// If both the address and mailbox inputs are empty, city, region
								// and address are not set on info and no address change is added
								// to the summary.
								if (layout.doChange.isChecked()) {  //有要改就是要改通知地址或通知信箱
									
									if ("".equals(layout.addrEditText.getEditText()) &&
											"".equals(layout.boxEditText.getEditText())) {
										
									} else {
										// An address change takes city and region from the
										// spinners' selected items. A mailbox change sets only the
										// address field, from the mailbox input.
										if (layout.noBox.isChecked()) {  //改通知地址
											info.setCity(layout.city.getSelectedItem().toString());
											info.setRegion(layout.region.getSelectedItem().toString());
											goChange.append(info.getCity());
											goChange.append(info.getRegion());
											
											info.setAddress(layout.addrEditText.getEditText());
										} else {
											//改電子信箱
											info.setAddress(layout.boxEditText.getEditText());
										}
										isAlertChange = true;
										goChange.append(info.getAddress());
									}
								}
								
							}
							
							// info is captured by the dialog callback, so what is sent is exactly
							// what this click built; later edits to the fields are not included.
							if (isAlertChange) {
								CustomDialog dialog = new CustomDialog(ChangeBillAddressQnAVC.this,
										"", goChange.toString());
								
								dialog.setRightButton(HardCodeWording.CHANGE_ADDR_ALERT_CONFIRM, new IDialogBack() {
									
									@Override
									public void onclick(String data) {
										EventTracker.track(idViewData.getSelectUserData(),
												thisPageTitle + "-"+HardCodeWording.CONFIRM + "-" + 
												HardCodeWording.CHANGE_ADDR_ALERT_CONFIRM+ HardCodeWording.EVENT_CLICK);
										
										checkPassWord(selectUserData.getPassword_type(), info);
									}
								});
								dialog.setLeftButton(HardCodeWording.CHANGE_ADDR_ALERT_CANCEL, new IDialogBack() {
									
									@Override
									public void onclick(String data) {
										EventTracker.track(idViewData.getSelectUserData(),
												thisPageTitle + "-"+HardCodeWording.CONFIRM + "-" + 
												HardCodeWording.CHANGE_ADDR_ALERT_CANCEL+ HardCodeWording.EVENT_CLICK);
									}
								});
								dialog.showDialog();
								
							} else {
								// Reached when every number is untouched and no new address or
								// mailbox was entered.
								CustomDialog.showConfirmDialog(ChangeBillAddressQnAVC.this,
										"", HardCodeWording.CHANGE_ADDR_ALERT_NOCHANGE);
							}
						}
					}
				} 
			}
		});
		
		layout.cancelLayout.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// Leaving the screen always asks first; only the confirm button calls finish().
				CustomDialog dialog = new CustomDialog(ChangeBillAddressQnAVC.this,
						"", HardCodeWording.CHANGE_ADDR_ALERT_EXIT);
				dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {
					
					@Override
					public void onclick(String data) {
						EventTracker.track(idViewData.getSelectUserData(),
								thisPageTitle + "-"+HardCodeWording.CANCEL + "-" + 
								HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
						finish();
					}
				});
				dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
					
					@Override
					public void onclick(String data) {
						EventTracker.track(idViewData.getSelectUserData(),
								thisPageTitle + "-"+HardCodeWording.CANCEL + "-" + 
								HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
					}
				});
				dialog.showDialog();
				
			}
		});
		
		baseLayout.backButton.setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// The back button reuses the cancel button's handler, so both share the exit
				// confirmation.
				layout.cancelLayout.performClick();
			}
		});
		
		
		
	}
	
	
	/**
	 * 要求輸入密碼
	 */
	void checkPassWord(String passwordType, final BillAddressInfo info) {
		// Picks the prompt text: "wmPw" selects index 1, while "rocId" and any other value keep
		// index 0.
		int choose = 0;
		if (passwordType.equals("rocId")) {
			choose = 0;
		} else if (passwordType.equals("wmPw")) {
			choose = 1;
		}
		String[] pass = { HardCodeWording.CHECK_ID,
				HardCodeWording.CHECK_PASSWORD};
		CustomDialog dialog = new CustomDialog(ChangeBillAddressQnAVC.this,
			"", pass[choose]);
		dialog.enableEditText();
		dialog.enableEditTextPasswordTransformation(true);
		dialog.setRightButton(HardCodeWording.CONFIRM, new IDialogBack() {

			@Override
			public void onclick(String data) {
				// Empty or null input shows CHECK_NULL and sends nothing. Otherwise the input is
				// sent as wmPassword whichever prompt was shown.
				if (data != null && data.length() > 0) {
					
					EventTracker.track(idViewData.getSelectUserData(),
							thisPageTitle + "-"+HardCodeWording.CONFIRM + "-" + 
							HardCodeWording.CHANGE_ADDR_ALERT_CONFIRM + "-" + 
							HardCodeWording.CONFIRM+ HardCodeWording.EVENT_CLICK);
					
					updateAddress(info, data);
					
				} else
					CustomDialog.showConfirmDialog(mContext, "",
							HardCodeWording.CHECK_NULL);
			}
		});
		dialog.setLeftButton(HardCodeWording.CANCEL, new IDialogBack() {
			
			@Override
			public void onclick(String data) {
				EventTracker.track(idViewData.getSelectUserData(),
						thisPageTitle + "-"+HardCodeWording.CONFIRM + "-" + 
						HardCodeWording.CHANGE_ADDR_ALERT_CONFIRM + HardCodeWording.CANCEL + 
						HardCodeWording.EVENT_CLICK);
			}
		});
		dialog.showDialog();
	}

	//==============super method===========================//
	@Override
	protected void setLayoutAndData() {
		layout = new ChangeBillAddressQnALayout(ChangeBillAddressQnAVC.this);

		setLayoutAndData(layout, 5, 0);

		// Assumes the extra is present under this key. A non-empty city means the bill goes to a
		// street address; an empty city means the address field holds a mailbox, shown through
		// setBoxXXX.
		billAddressInfo = (BillAddressInfo) getIntent().getExtras().getSerializable("ChangeBillAddressCheckBoxVC");
		if (billAddressInfo.getCity().length() > 0)
		layout.nowAddrTextView.setText(billAddressInfo.getCity()+ 
				billAddressInfo.getRegion()+ ChangeBillAddressCheckBoxVC.setAddrXXX(billAddressInfo.getAddress()));
		else
			layout.nowAddrTextView.setText(ChangeBillAddressCheckBoxVC.setBoxXXX(billAddressInfo.getAddress()));
		
		
		//============================================================
		homeNumCheck = new NumCheck(billAddressInfo.getHomePhoneNumber());
		officeNumCheck = new NumCheck(billAddressInfo.getCompanyPhoneNumber());
		otherNumCheck = new NumCheck(billAddressInfo.getOtherPhoneNumber());
		
		// The fields start with the getXXXTel form, which is what lets the check methods tell an
		// untouched field from an edit.
		layout.homeLayout.setEditText(homeNumCheck.getXXXTel());
		layout.officeLayout.setEditText(officeNumCheck.getXXXTel());
		layout.otherLayout.setEditText(otherNumCheck.getXXXTel());
		
		
		
		//============================================================
		callMessage(layout);
		// Listeners are attached last, after the layout, the current address and the NumCheck
		// objects all exist.
		setListener();
	}
	@Override
	protected void setPageTitle(String pageTitle) {

	}
	
	/**
	 * 更換帳單地址
	 */
	public void updateAddress(BillAddressInfo p, String wmPassword) {
		
		// Starts from the common parameter map that idViewData provides for this activity and adds
		// the address and phone fields to it.
		HashMap<String, String> updateAddressParamMap = idViewData.getApiParamsMap(ChangeBillAddressQnAVC.this, false);
		
		updateAddressParamMap.put("city", p.getCity());
		updateAddressParamMap.put("region", p.getRegion());
		updateAddressParamMap.put("address", p.getAddress());

		updateAddressParamMap.put("homePhoneNumber", p.getHomePhoneNumber());
		updateAddressParamMap.put("companyPhoneNumber", p.getCompanyPhoneNumber());
		updateAddressParamMap.put("otherPhoneNumber", p.getOtherPhoneNumber());
		updateAddressParamMap.put("wmPassword", wmPassword);
		
		// The progress bar stays up until the callback runs, and it is dismissed there whether or
		// not the call succeeds.
		CustomProgressDialog.showProgressBar(ChangeBillAddressQnAVC.this);
		MyBillApiManager.updateBillAddress(ChangeBillAddressQnAVC.this, updateAddressParamMap,
			new IApiDataState() {
			
				@Override
				public void onResult(boolean isSuccess, Object data) {
					CustomProgressDialog.dismiss();
					 // Only success is handled: the returned string is parsed into an
					 // ApiResultMessage, its message is shown, and closing that dialog goes to the
					 // home screen. On failure only the progress bar is removed here.
					 if (isSuccess){
						 ApiResultMessage message = new ApiResultMessage();
						    String msg = (String)data;
						    MessageParser.parserMessage(message, msg);
							CustomDialog.showConfirmDialog(
									ChangeBillAddressQnAVC.this,
															"",
									message.getMessage(),
									new IDialogBack() {
										@Override
										public void onclick(String data) {
											goHome();
										}
									});
						
	

					}
			}
		});
	}
	
	
}
