/*
 * Collects a customer's report about a phone-number problem on one screen and posts it with
 * MyHelpApiManager.commentCommonProblem. The screen has three stacked layers: fixed contact rows
 * (baseItem) in mainLinearLayout, a category layer (subItem) in subLinearLayout, and a
 * per-question layer (sub2Item) in sub2LinearLayout. The fetched problem list fills the type
 * spinner, and choosing a type builds either a detailed form (date, location, question items) or a
 * plain category-plus-comment form. Listeners write the choices into fields and userAPIData. The
 * confirm button reads them back and calls connectAPIData for type id 15 or ontherAPIData
 * otherwise; each validates, then posts.
 */
package com.pelvotec.myhelp;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.CityAndZone;
import com.pelvotec.data.CityBean;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.TextFitSize;
import com.pelvotec.layout.view.ProblemLayout;
import com.pelvotec.myhelp.api.MyHelpApiManager;
import com.pelvotec.myhelp.api.Problem;
import com.pelvotec.myhelp.layout.ResponseNumberProblemLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.DatePicker;
import com.pelvotec.utils.FetLocation;
import com.pelvotec.utils.GCDistance;
import com.pelvotec.utils.GCDistance.IgetLocationLister;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 門號反應問題處理中心
 */

public class ResponseNumberProblemVC extends Base20Activity {

	// ========================================
	// 靜態常數
	// ========================================
	public static final String TAG = "ResponseNumberProblemVC";
	/**
	 * Root view set in setLayoutAndData; its four LinearLayouts are the containers that the item
	 * layers are added to and cleared from.
	 */
	ResponseNumberProblemLayout layout;
	Context mContext;
	String tmpEditText = "";

	/**
	 * Each array holds 30 rows built up front by initItem, so valid indexes are 0 to 29 and every
	 * row exists before any section is added. baseItem uses fixed slots 0 to 11, subItem slots 0
	 * to 3, and sub2Item one slot per question detail.
	 */
	ProblemLayout[] baseItem = new ProblemLayout[30];
	ProblemLayout[] subItem = new ProblemLayout[30];
	ProblemLayout[] sub2Item = new ProblemLayout[30];

	/**
	 * Problem types from queryCommonProblemList; spinner position p (p > 0) maps to entry p - 1,
	 * because position 0 is the placeholder.
	 */
	ArrayList<Problem> problemList;
	ArrayList<HashMap<String, String>> optionArray = new ArrayList<HashMap<String, String>>();
	ArrayList<Problem.ProblemListDescription> problemListDescriptionList;
	ArrayList<Problem.ProblemItemMainListDescription> problemItemMainListDescriptionList;
	ArrayList<Problem.ProblemItemDetails> problemItemDetailsList;
	/**
	 * Question details shown in the sub2 layer. Their chosen options are written here by the sub2
	 * listeners and serialized by connectAPIData.
	 */
	ArrayList<Problem.ProblemItemDetails> problemAPI;
	CityAndZone cityZone;
	CityBean cityBean;
	DatePicker datePicker;
	Location location;

	/**
	 * Values assembled at submit time; they start empty and are copied into the request map or the
	 * JSON payload as they stand.
	 */
	String problemTypesDescription = "";
	String problemTypesDescriptionId = "";
	String problemSubDescription = "";
	String problemSubDescriptionId = "";
	String problemSubId = "";
	String problemDescription = "";
	String contactName = "";
	String contactMail = "";
	String msisdn = "";
	String contactNumber = "";
	String contactMethod = "";
	String isReps = "";
	String dbValue = "";
	String cellID = "";
	String problemAddressType = "";
	String problemAddressCity = "";
	String problemAddressArea = "";
	String problemAddRoad = "";
	String problemLandmark = "";
	String problemLocationX = "";
	String problemLocationY = "";
	String problemLocationX84 = "";
	String problemLocationY84 = "";
	String problemItemMainId = "";
	String problemItemMainSiteId = "";
	String date = "";
	String address = "";
	/**
	 * Selected position of the type spinner; 0 means the placeholder, which confirm rejects.
	 */
	int problemTypesDescriptionIndex = 0;
	/**
	 * Index into subItem of the comment field read by ontherAPIData. ontherAdapter sets it to 1,
	 * the text row that ontherItem adds.
	 */
	int problemDescriptionIndex = 0;
	int ontherPhoneIndex = 0;
	String ontherPhoneID = "";
	String ontherPhoneOption = "";
	/**
	 * Holds "problemTypesDescription", "problemTypesDescriptionId" and "problemListDescription",
	 * written by spinner listeners and read at submit.
	 */
	HashMap<String, String> userAPIData = new HashMap<String, String>();
	/** 選擇聯繫方式連接的種類 以下是代表的數值 電話:0 , E-MAIL:1 , 以上皆可:2 */
	int connectType = 0;
	/** 選擇問題類型種類 以下是代表的數值 聲音:0 , 數據:1 */
	int problemType = 0;
	/** 選擇問題類型種類 以下是代表的數值 站內:0 , 站外:1 */
	int problemAddressSiteType = 0;
	/** 問題描述選擇ID */
	int problemSelectID = 0;
	/** 依據哪種選擇決定地址類型 */
	int addressSelectType = 0;
	/** 問題類型 : 聲音 */
	final int VOICE = 0;
	/** 問題類型 : 數據 */
	final int NET = 1;
	/** 問題描述地址選項 : 站內 */
	final int INSIDE = 0;
	/** 問題描述地址選擇 : 站外 */
	final int OUTSIDE = 1;

	// ========================================
	// 基本變數
	// ========================================

	final int spinnerFontSize = 30;
	// 接收回傳的資料
	Handler handler = new Handler() {
		// Runs on the thread that created the handler, which is the activity's thread because the
		// field is set up during construction. The GPS address callback therefore posts message 0
		// here instead of touching the views itself.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 0 shows the free-text address row, hides the city and zone spinners, and writes
			// the GPS-derived address into the text box.
			switch (msg.what) {
			case 0:
				// 顯示輸入地址表單
				subItem[3].enterLocationLayout.setVisibility(View.VISIBLE);
				// 隱藏位置選項
				subItem[3].cityLocationSpinner.setVisibility(View.GONE);
				// 隱藏位置選項
				subItem[3].zoneLocationSpinner.setVisibility(View.GONE);
				// 填入地址
				subItem[3].locationEditText.setText(address);
				break;
			}
		}
	};
	// CityBean
	String city = "";
	/**
	 * Zone chosen in the zone spinner. connectAPIData prefixes city and this value to the typed
	 * road text to form address.
	 */
	String city_bean = "";
	// 選擇下拉選單 !!請勿動到位置
	final String setLocation[] = { "自行輸入" };
	/**
	 * Position matters: the outside-site listener treats 0 as no choice, 1 as GPS and 2 as manual
	 * entry. The inside list has only manual entry, at position 0.
	 */
	final String setLocation2[] = { "請選擇", "GPS定位", "自行輸入" };

	String isGPS = "";

	// ========================================
	// Event
	// ========================================

	@Override
	protected void setLayoutAndData() {

		// mContext is set before any helper runs, because initItem and the listeners create rows
		// and dialogs with it.
		layout = new ResponseNumberProblemLayout(this);
		mContext = this;
		setLayoutAndData(layout, 5, 3);
		setTabLayout(FETColor.MYHELP_TITLE_COLOR);

		// Starting values match the default toggles: problemType VOICE with site INSIDE selects
		// list index 3, and the callback choice defaults to "Y".
		problemSelectID = 3;
		isReps = "Y";
		// 取得APP問題
		callProblemAPI();
		// 初始化頁面
		initItem();
		// 刪除所有View
		delAllItemLayout();
		// 設定基本問題
		baseItem();
		// 設定預設項目
		defaultItem();
		// 設定預設轉換器
		defaultAdapter();

	}

	/**
	 * Left empty, so the base class's title handling does nothing on this screen.
	 */
	@Override
	protected void setPageTitle(String title) {

	}

	// ========================================
	// Function
	// ========================================

	/** 取得問題類型清單 */
	void callProblemAPI() {
		// The progress bar stays up until the list result arrives, whether or not it succeeded.
		CustomProgressDialog.showProgressBar(this);
		MyHelpApiManager.queryCommonProblemList(this, new IApiDataState() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(boolean flag, Object result) {
				CustomProgressDialog.dismiss();
				// On failure the type spinner keeps no adapter from this call; only a successful
				// result fills it.
				if (flag) {
					problemList = (ArrayList<Problem>) result;
					// One extra slot for the placeholder. Example: 3 problems give a 4-entry
					// array, ["請選擇", d0, d1, d2], so spinner position 2 maps to
					// problemList.get(1).
					String[] problemTypes = new String[problemList.size() + 1];
					problemTypes[0] = "請選擇";
					for (int i = 1; i < problemTypes.length; i++) {
						problemTypes[i] = problemList.get(i - 1)
						        .getProblemTypesDescription();
					}
					// This fills baseItem[2]'s spinner, so it relies on the callback arriving
					// after initItem and baseItem have created and added that row.
					baseItemAdapter(problemTypes);
				}
			}
		});
	}

	/** 初始化頁面項目 */
	void initItem() {
		// 取得目前位置
		location = new FetLocation(mContext).getLocation();
		// Fills all three arrays so later code can index any slot up to 29 without a null check on
		// the row itself.
		for (int i = 0; i < 30; i++) {
			baseItem[i] = new ProblemLayout(mContext);
			subItem[i] = new ProblemLayout(mContext);
			sub2Item[i] = new ProblemLayout(mContext);
		}
	}

	/** 設定基礎界面 */
	void baseItem() {
		// 提醒事項
		baseItem[0].addRemind(layout.mainLinearLayout);
		// 查看個資內容
		baseItem[1].addRemindUrl(layout.mainLinearLayout);
		// Opens a fixed page in the external viewer through ACTION_VIEW after logging the click
		// event.
		baseItem[1].remindUrlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// 事件統計:個資
				EventTracker.logEvent(selectUserData, thisPageTitle + "-"
				        + HardCodeWording.PERSONAL_DATA_PROTECTION
				        + HardCodeWording.EVENT_CLICK);
				Uri uri = Uri
				        .parse("http://www.telecom.example/privacy#note08");

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// 問題類型
		baseItem[2].addQuestionType(layout.mainLinearLayout);

		// 聯繫人
		baseItem[3].addCustomerPhoneNumber(layout.mainLinearLayout);
		baseItem[4].addCustomerName(layout.mainLinearLayout);
		// 資料登入
		if (idViewData.isLogin()) {
			// When logged in, the fields show the output of the Tool hiding helpers and keep the
			// same text as a tag. On submit, a "*" in the field is taken to mean this prefilled
			// text was left unchanged.
			baseItem[3].customerPhoneNumberEditText
			        .setText(Tool.setHiddString(idViewData.getSelectMsisdn()));
			baseItem[3].customerPhoneNumberEditText.setTag(Tool
			        .setHiddString(idViewData.getSelectMsisdn()));
			baseItem[4].customerNameEditText.setText(Tool
			        .setHiddNameString(selectUserData.getPayer_name()));
			baseItem[4].customerNameEditText.setTag(Tool
			        .setHiddNameString(selectUserData.getPayer_name()));
		} else {
			baseItem[3].customerPhoneNumberEditText.setText("");
			baseItem[4].customerNameEditText.setText("");
		}
		// 聯繫方式
		baseItem[5].addConnectPhoneNumber(layout.mainLinearLayout);
		baseItem[6].addCustomerEmail(layout.mainLinearLayout);

		// 希望聯繫方式
		baseItem[7].addConnectType(layout.mainLinearLayout);

		// 是否願意使用電話聯繫
		baseItem[8].addPhoneConnect(layout.mainLinearLayout);
		// 問題類型
		baseItem[9].addProblemType(layout.mainLinearLayout);
		// 問題描述地址選項
		baseItem[10].addProblemAddressType(layout.mainLinearLayout);

		// The buttons row goes into buttonLinearLayout, not mainLinearLayout, so delSubItemLayout
		// never removes it.
		baseItem[11].addMakeSureButton(layout.buttonLinearLayout);
		baseItem[11].cancelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// 事件統計:取消
				EventTracker.logEvent(selectUserData, thisPageTitle
				        + "-"
				        + baseItem[2].questionTypeSpinner.getSelectedItem()
				                .toString() + "-" + HardCodeWording.CANCEL
				        + HardCodeWording.EVENT_CLICK);
				// 確定取消
				CustomDialog dialog = new CustomDialog(mContext, "",
				        HardCodeWording.REPORT_CANCEL);
				// Only the right button closes the screen; the left one has a null callback and
				// just closes the dialog.
				dialog.setRightButton(HardCodeWording.CONFIRM,
				        new IDialogBack() {

					        @Override
					        public void onclick(String paramString) {
						        finish();
					        }
				        });
				dialog.setLeftButton(HardCodeWording.CANCEL, null);
				dialog.showDialog();
			}
		});
		// The event label uses the type spinner's current text, which is the placeholder when
		// nothing has been chosen.
		baseItem[11].confirmLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// 事件統計:確認
				EventTracker.logEvent(selectUserData, thisPageTitle
				        + "-"
				        + baseItem[2].questionTypeSpinner.getSelectedItem()
				                .toString() + "-" + HardCodeWording.CONFIRM
				        + HardCodeWording.EVENT_CLICK);
				// The id comes from userAPIData, written by the type spinner listener, so it
				// always belongs to the type currently selected.
				if (problemTypesDescriptionIndex > 0) {
					problemTypesDescriptionId = userAPIData
					        .get("problemTypesDescriptionId");
					// The stored id is parsed to an int. Id 15 goes to the detailed submit path;
					// every other id uses the plain comment path.
					if (Integer.valueOf(problemTypesDescriptionId) == 15) {
						connectAPIData();
					} else {
						ontherAPIData();
					}
				} else {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_REPORT_TYPE);
				}
			}
		});
	}

	/** 重設聯絡資料欄位 */
	void cancelInit() {
		// Selecting position 0 also fires the type listener, which hides the detail toggles and
		// restores the default sub layer.
		baseItem[2].questionTypeSpinner.setSelection(0);
		baseItem[3].customerPhoneNumberEditText.setText("");
		baseItem[4].customerNameEditText.setText("");
		baseItem[5].connectPhoneNumberEditText.setText("");
		baseItem[6].customerEmailEditText.setText("");
		baseItem[7].phoneButton.setButtonDrawable(2130838041);
		baseItem[7].mailButton.setButtonDrawable(2130838042);
		baseItem[7].bothButton.setButtonDrawable(2130838042);
		// Toggle states and their backing fields are reset together, phone plus "Y", so what is
		// drawn matches what would be sent.
		connectType = 0;
		baseItem[8].yesButton.setButtonDrawable(2130838041);
		baseItem[8].noButton.setButtonDrawable(2130838042);
		isReps = "Y";
	}

	/**
	 * 設定項目轉換器
	 * 
	 * @param value String[]
	 */
	void baseItemAdapter(String[] value) {
		// 轉換器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        2130903071, value) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Centres the closed-spinner text and scales it from spinnerFontSize; the
				// drop-down rows use the separate drop-down resource.
				View view = super.getView(position, convertView, parent);
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setTextSize(TextFitSize.setTextSizeFitSp(
				        ResponseNumberProblemVC.this, spinnerFontSize));
				return view;
			}
		};
		// 設置下拉的選單的resource
		adapter.setDropDownViewResource(2130903070);
		// 將adapter 添加到spinner中
		baseItem[2].questionTypeSpinner.setAdapter(adapter);

		// 選中監聽
		baseItem[2].questionTypeSpinner
		        .setOnItemSelectedListener(new OnItemSelectedListener() {

			        @Override
			        public void onItemSelected(AdapterView<?> parent,
			                View view, int position, long id) {
				        // Position 0 is the placeholder; positions above 0 index problemList at
				        // position - 1.
				        problemTypesDescriptionIndex = position;
				        if (position > 0) {
					        // Both the description and the id are cached so the confirm handler
					        // can route without consulting the spinner again.
					        userAPIData
					                .put("problemTypesDescription",
					                        problemList.get(position - 1)
					                                .getProblemTypesDescription());
					        userAPIData
					                .put("problemTypesDescriptionId",
					                        problemList.get(position - 1)
					                                .getProblemTypesDescriptionId());

					        // A type with common questions gets the detailed form. One without
					        // gets the plain category list from getProblemListDescription.
					        if (problemList.get(position - 1)
					                .getForCommQuestions() != null) {
						        // 顯示基礎問題
						        showBaseItem();
						        delSubItemLayout();
						        problemListDescriptionList = problemList
						                .get(position - 1)
						                .getForCommQuestions();
						        // problemSelectID picks which of the type's question groups is
						        // shown, using the current voice/data and inside/outside toggles
						        // (3 by default).
						        problemItemMainListDescriptionList = problemListDescriptionList
						                .get(problemSelectID)
						                .getProblemItemMainListDescriptions();

						        CustomDialog
						                .showConfirmDialog(
						                        mContext,
						                        "",
						                        "以下將請您提供詳細問題,以便瞭解待改善之處並提供您更好的服務,感謝您的諒解及配合!");
						        // connectItem must add the sub rows before connectAdapter, because
						        // the adapter binds to subItem[0], subItem[1] and subItem[2].
						        connectItem();
						        connectAdapter(problemItemMainListDescriptionList);
					        } else {
						        // 隱藏基礎問題
						        hideBaseItem();
						        delSubItemLayout();
						        ontherItem();
						        ontherAdapter(problemList.get(position - 1)
						                .getProblemListDescription());
					        }

				        } else {
					        // Returning to the placeholder rebuilds the same default sub layer
					        // that setLayoutAndData shows at start.
					        hideBaseItem();
					        delSubItemLayout();
					        defaultItem();
					        defaultAdapter();
				        }

			        }

			        @Override
			        public void onNothingSelected(AdapterView<?> parent) {
			        }
		        });

		// 選擇聯繫方式電話、Email、兩者皆可
		connectTypeBtnListen(baseItem[7]);
		// 是否願意使用電話聯繫
		isRepsBtnListen(baseItem[8]);
		// 選擇問題類型聲音、數據
		problemTypeBtnListen(baseItem[9]);
		// 問題描述地址選項
		problemAddressTypeBtnListen(baseItem[10]);

		// The voice/data and inside/outside toggles stay hidden until a type with common questions
		// is chosen.
		hideBaseItem();
	}

	/** 隱藏基礎問題 */
	void hideBaseItem() {
		// GONE also removes the rows from layout space, not just from view.
		baseItem[9].problemTypeLayout.setVisibility(View.GONE);
		baseItem[10].problemAddressTypeLayout.setVisibility(View.GONE);
	}

	/** 顯示基礎問題 */
	void showBaseItem() {
		baseItem[9].problemTypeLayout.setVisibility(View.VISIBLE);
		baseItem[10].problemAddressTypeLayout.setVisibility(View.VISIBLE);
	}

	/** 門號反應問題餘選項 */
	void ontherAdapter(ArrayList<String> problemListDescription) {
		// The subItem[0] spinner lists the category strings, and each selection stores the full
		// text under "problemListDescription".
		defaultItemAdapter(subItem[0].pSpinner, problemListDescription);
		if (subItem[0].pSpinner != null) {
			subItem[0].pSpinner
			        .setOnItemSelectedListener(new OnItemSelectedListener() {

				        @Override
				        public void onItemSelected(AdapterView<?> parent,
				                View view, int position, long id) {

					        userAPIData.put("problemListDescription",
					                subItem[0].pSpinner.getSelectedItem()
					                        .toString());
					        // Only the shown label is shortened, the stored value keeps its full
					        // text. Example: a 20-character item is shown as its first 16
					        // characters plus "...", 19 characters in all.
					        String text = subItem[0].pSpinner.getSelectedItem()
					                .toString();
					        if (text.length() > 16)
						        text = text.substring(0, 16) + "...";
					        ((TextView) view).setText(text);
				        }

				        @Override
				        public void onNothingSelected(AdapterView<?> parent) {

				        }
			        });
		}
		// Points ontherAPIData at subItem[1], the comment text row added by ontherItem.
		problemDescriptionIndex = 1;
	}

	/** 設定其他類型項目 */
	void ontherItem() {
		// Type 2 adds a spinner row and type 1 a text row; the titles and hints are paired by
		// index.
		String itemTitle[] = { "問題分類", "意見內容" };
		String itemHint[] = { "", "請輸入您要反應的問題(長度限制為500字)" };
		int itemType[] = { 2, 1 };
		for (int i = 0; i < itemTitle.length; i++)
			subItem[i].addItem(layout.subLinearLayout, itemType[i],
			        itemTitle[i], itemHint[i]);
	}

	/** 設定詳細問題項目 */
	void connectItem() {
		// 第一層
		/** 1.問題分類 */
		subItem[0].addItem(layout.subLinearLayout, 2, "問題分類", "");
		/** 2.問題發生日期 */
		subItem[1].addItem(layout.subLinearLayout, 10, "*問題發生日期", "");
		/** 3.問題發生地點 */
		if (problemAddressSiteType == 0) {
			// Only the hint differs between inside and outside; the row is always a type-2 spinner
			// whose choices come later from changeAddress.
			subItem[2].addItem(layout.subLinearLayout, 2, "*發生地點",
			        "因室內GPS定位有誤差，請您輸入詳細地址");
		} else {
			subItem[2].addItem(layout.subLinearLayout, 2, "*發生地點",
			        "我們非常重視您的反應，自動定位後請補充完整地址，謝謝!");
		}

		/** 4.輸入發生地點 */
		subItem[3].addEnterProblemLocation(layout.subLinearLayout);
	}

	/** 設定問題描述的選項 */
	void connectSubItem(
	        final ArrayList<Problem.ProblemItemDetails> problemAPI) {
		// Only the question layer is cleared, so the category, date and location rows above it
		// keep their state.
		delSub2ItemLayout();
		this.problemAPI = problemAPI;
		// Row i of sub2Item shows detail i. The callbacks capture i as select, and sub2Item has 30
		// rows, so a list longer than 30 runs past the array.
		for (int i = 0; i < problemAPI.size(); i++) {
			final int select = i;
			Problem.ProblemItemDetails pItem = problemAPI.get(i);
			// Details whose state type is 4 or more get no row, and their option stays at whatever
			// the detail already holds.
			if (Integer.valueOf(pItem.getProblemStateType()) < 4) {
				if (Integer.valueOf(pItem.getProblemStateType()) == 3
				        && pItem.getProblemOptions().size() > 2) {
					// Type 3 with more than two options becomes a spinner, and the option stored
					// is the chosen position as a string, for example "2".
					sub2Item[i].addItem(layout.sub2LinearLayout, 2,
					        pItem.getProblemState(), "");
					if (sub2Item[i].pSpinner != null) {
						defaultItemAdapter(sub2Item[i].pSpinner,
						        pItem.getProblemOptions());
						sub2Item[i].pSpinner
						        .setOnItemSelectedListener(new OnItemSelectedListener() {

							        @Override
							        public void onItemSelected(
							                AdapterView<?> parent,
							                View view, int position,
							                long id) {
								        ResponseNumberProblemVC.this.problemAPI
								                .get(select)
								                .setProblemOption(
								                        String.valueOf(position));
								        String text;
								        text = sub2Item[select].pSpinner
								                .getSelectedItem()
								                .toString();

								        if (text.length() > 16)
									        text = text.substring(
									                0, 16)
									                + "...";
								        ((TextView) view)
								                .setText(text);
							        }

							        @Override
							        public void onNothingSelected(
							                AdapterView<?> parent) {

							        }

						        });
					}
				} else {
					// Other types use their own number as the row type. The option starts at "Y"
					// so a two-button question has a value even if never tapped.
					sub2Item[i].addItem(layout.sub2LinearLayout,
					        Integer.valueOf(pItem.getProblemStateType()),
					        pItem.getProblemState(), "");
					// For text rows (types 0 and 1) this placeholder is replaced at submit by the
					// typed text.
					problemAPI.get(i).setProblemOption("Y");
					if (Integer.valueOf(pItem.getProblemStateType()) == 3) {
						// Type 3 with at most two options is a yes/no pair. The listeners write
						// "Y" or "N" through the field, so they update whichever list is current.
						sub2Item[i].pButton1
						        .setOnClickListener(new OnClickListener() {

							        @Override
							        public void onClick(View paramView) {
								        sub2Item[select].pButton1
								                .setButtonDrawable(2130838041);
								        sub2Item[select].pButton2
								                .setButtonDrawable(2130838042);
								        ResponseNumberProblemVC.this.problemAPI
								                .get(select)
								                .setProblemOption("Y");
							        }
						        });
						sub2Item[i].pButton2
						        .setOnClickListener(new OnClickListener() {

							        @Override
							        public void onClick(View paramView) {
								        sub2Item[select].pButton1
								                .setButtonDrawable(2130838042);
								        sub2Item[select].pButton2
								                .setButtonDrawable(2130838041);
								        ResponseNumberProblemVC.this.problemAPI
								                .get(select)
								                .setProblemOption("N");
							        }
						        });
					}
				}
			}
		}
	}

	/** 設定問題描述的適配器 */
	void connectAdapter(
	        final ArrayList<Problem.ProblemItemMainListDescription> problemItemMainListDescriptionList) {
		// The subItem[0] spinner lists each group's sub-description in list order, so the spinner
		// position indexes the same list directly, with no placeholder offset.
		String[] problemItemMainListDescriptions = new String[problemItemMainListDescriptionList
		        .size()];
		// 選項
		for (int i = 0; i < problemItemMainListDescriptions.length; i++) {
			problemItemMainListDescriptions[i] = problemItemMainListDescriptionList
			        .get(i).getProblemSubDescription();
		}
		defaultItemAdapter(subItem[0].pSpinner, problemItemMainListDescriptions);
		if (subItem[0].pSpinner != null) {
			subItem[0].pSpinner
			        .setOnItemSelectedListener(new OnItemSelectedListener() {
				        @Override
				        public void onItemSelected(AdapterView<?> parent,
				                View view, int position, long id) {
					        // Each selection records the sub-description, its id and its details,
					        // then rebuilds the question layer for that group.
					        problemSubDescription = problemItemMainListDescriptionList
					                .get(position).getProblemSubDescription();
					        problemSubDescriptionId = problemItemMainListDescriptionList
					                .get(position).getProblemSubId();
					        problemItemDetailsList = problemItemMainListDescriptionList
					                .get(position).getProblemItemDetails();
					        userAPIData.put("problemListDescription",
					                subItem[0].pSpinner.getSelectedItem()
					                        .toString());

					        String text = subItem[0].pSpinner.getSelectedItem()
					                .toString();
					        if (text.length() > 16)
						        text = text.substring(0, 16) + "...";
					        ((TextView) view).setText(text);
					        // 設定問題詳細項目
					        connectSubItem(problemItemDetailsList);
					        // Re-applies the address spinner for the current site type after the
					        // question layer is rebuilt.
					        if (problemAddressSiteType == 0) {
						        changeAddress(0);
					        } else {
						        changeAddress(1);
					        }
				        }

				        @Override
				        public void onNothingSelected(AdapterView<?> parent) {

				        }
			        });
		}

		// The chosen date is written into the button's own text by DatePicker; connectAPIData
		// reads that text, and an empty text means no date was chosen.
		subItem[1].pButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				datePicker = new DatePicker(mContext, subItem[1].pButton);
				datePicker.showDatePicker();
			}
		});
	}

	/** 設定地址相關 */
	void changeAddress(int addressSiteType) {
		// Inside sites offer manual entry only; outside sites also offer a placeholder and GPS.
		if (addressSiteType == 0) {
			// 站內

			defaultItemAdapter(subItem[2].pSpinner, setLocation);
			// With a single item the only reachable position is 0, so a spinner's initial
			// selection report is enough to open the manual entry row.
			if (subItem[2].pSpinner != null) {
				subItem[2]
				        .pSpinner
				        .setOnItemSelectedListener(new OnItemSelectedListener() {
					        @Override
					        public void onItemSelected(AdapterView<?> parent,
					                View view, int position, long id) {
						        // addressSelectType keeps the raw position; connectAPIData rejects
						        // 0 only for outside sites.
						        addressSelectType = position;
						        // 手動輸入選項
						        if (position == 0) {
						        	// "2" marks a manually entered address in the JSON payload;
						        	// GPS uses "3".
						        	problemAddressType = "2";
							        subItem[3].enterLocationLayout
							                .setVisibility(View.VISIBLE);
							        // 設置轉換器
							        citySpinnerAdapter(subItem[3]);
						        }
					        }

					        @Override
					        public void onNothingSelected(AdapterView<?> parent) {

					        }
				        });
			}

		} else {
			// 站外
			defaultItemAdapter(subItem[2].pSpinner, setLocation2);
			if (subItem[2].pSpinner != null) {
				subItem[2]
				        .pSpinner
				        .setOnItemSelectedListener(new OnItemSelectedListener() {

					        @Override
					        public void onItemSelected(AdapterView<?> parent,
					                View view, int position, long id) {
						        // Position 0 is the placeholder. Choosing it hides the entry row
						        // and clears every address value, so nothing from an earlier
						        // choice is sent.
						        addressSelectType = position;
						        // 未選擇
						        if (position == 0) {
							        subItem[3].enterLocationLayout.setVisibility(View.GONE);

							        problemAddressCity = "";
							        problemAddressArea = "";
							        problemAddRoad = "";
							        problemLocationX = "";
							        problemLocationY = "";

							        if (subItem[3].locationEditText != null) {
								        subItem[3].locationEditText.setText("");
							        }

						        }
						        // GPS定位選項
						        else if (position == 1) {
						        	// Longitude goes into X and latitude into Y as decimal
						        	// strings, before the reverse lookup finishes.
						        	problemAddressType = "3";
							        double loginitude = location.getLongitude();
							        double latitude = location.getLatitude();
							        problemLocationX = String.valueOf(loginitude);
							        problemLocationY = String.valueOf(latitude);
							        CustomProgressDialog
							                .showProgressBar(mContext);
							        // The progress bar stays up until the lookup callback runs;
							        // the callback only stores the text and hands display to the
							        // handler.
							        GCDistance
							                .getLocationInfo(loginitude,
							                        latitude,
							                        new IgetLocationLister() {

								                        @Override
								                        public void getLocationInfo(
								                                String paramString) {
									                        CustomProgressDialog
									                                .dismiss();
									                        // The looked-up text gets a fixed suffix before it
									                        // is shown in the address box.
									                        address = paramString
									                                + "附近";
									                        // Message 0 is the only case handleMessage handles;
									                        // it shows the address row and fills the text box.
									                        Message msg = new Message();
									                        msg.what = 0;
									                        handler.sendMessage(msg);
								                        }
							                        });

						        }
						        // 手動輸入選項
						        else if (position == 2) {
						        	// Switching to manual entry drops the GPS coordinates and any
						        	// GPS text, then shows both spinners so a city and zone can be
						        	// picked.
						        	problemAddressType = "2";
						        	problemLocationX = "";
						        	problemLocationY = "";
								        if (subItem[3].locationEditText
								                .length() > 0)
									        subItem[3].locationEditText
									                .setText("");
								        subItem[3].enterLocationLayout
								                .setVisibility(View.VISIBLE);
								        subItem[3].cityLocationSpinner
								                .setVisibility(View.VISIBLE);
								        subItem[3].zoneLocationSpinner
								                .setVisibility(View.VISIBLE);
								        // 設置轉換器
								        citySpinnerAdapter(subItem[3]);
						        }
					        }

					        @Override
					        public void onNothingSelected(AdapterView<?> parent) {

					        }
				        });
			}
		}
	}

	/** 是否願意使用電話連絡選項 */
	void isRepsBtnListen(final ProblemLayout pb) {
		// Yes and no are exclusive: each click swaps the two button drawables and sets isReps to
		// "Y" or "N".
		pb.yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.yesButton.setButtonDrawable(2130838041);
				pb.noButton.setButtonDrawable(2130838042);
				isReps = "Y";
			}
		});
		pb.noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.yesButton.setButtonDrawable(2130838042);
				pb.noButton.setButtonDrawable(2130838041);
				isReps = "N";
			}
		});
	}

	/** 聯絡方式的監聽初始化 */
	void connectTypeBtnListen(final ProblemLayout pb) {
		// Exactly one of the three buttons gets the first drawable id, and connectType takes 0, 1
		// or 2 to match.
		pb.phoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.phoneButton.setButtonDrawable(2130838041);
				pb.mailButton.setButtonDrawable(2130838042);
				pb.bothButton.setButtonDrawable(2130838042);
				connectType = 0;
			}
		});
		pb.mailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.phoneButton.setButtonDrawable(2130838042);
				pb.mailButton.setButtonDrawable(2130838041);
				pb.bothButton.setButtonDrawable(2130838042);
				connectType = 1;
			}
		});
		pb.bothButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.phoneButton.setButtonDrawable(2130838042);
				pb.mailButton.setButtonDrawable(2130838042);
				pb.bothButton.setButtonDrawable(2130838041);
				connectType = 2;
			}
		});
	}

	/** 問題類型的監聽初始化 */
	void problemTypeBtnListen(final ProblemLayout pb) {
		pb.voiceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.voiceButton.setButtonDrawable(2130838041);
				pb.netButton.setButtonDrawable(2130838042);
				problemType = VOICE;
				// problemSelectID is derived from both toggles: voice gives 2 outside and 3
				// inside; data gives 0 outside and 1 inside.
				if (problemAddressSiteType == OUTSIDE)
					problemSelectID = 2;
				if (problemAddressSiteType == INSIDE)
					problemSelectID = 3;

				delSubItemLayout();
				// The list is null until a type with common questions has been chosen; until then
				// the toggle only clears the sub layers.
				if (problemListDescriptionList != null) {
					problemItemMainListDescriptionList = problemListDescriptionList
					        .get(problemSelectID)
					        .getProblemItemMainListDescriptions();
					connectItem();
					connectAdapter(problemItemMainListDescriptionList);
				}
			}
		});
		pb.netButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.voiceButton.setButtonDrawable(2130838042);
				pb.netButton.setButtonDrawable(2130838041);
				problemType = NET;
				if (problemAddressSiteType == OUTSIDE)
					problemSelectID = 0;
				if (problemAddressSiteType == INSIDE)
					problemSelectID = 1;

				delSubItemLayout();
				if (problemListDescriptionList != null) {
					problemItemMainListDescriptionList = problemListDescriptionList
					        .get(problemSelectID)
					        .getProblemItemMainListDescriptions();
					connectItem();
					connectAdapter(problemItemMainListDescriptionList);
				}
			}
		});
	}

	/** 站內站外的選項監聽 */
	void problemAddressTypeBtnListen(final ProblemLayout pb) {
		pb.inSideButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same index mapping as the voice/data toggle, read from the other side: inside
				// gives 1 for data and 3 for voice; outside gives 0 and 2.
				pb.inSideButton.setButtonDrawable(2130838041);
				pb.outSideButton.setButtonDrawable(2130838042);
				problemAddressSiteType = INSIDE;
				// 進行站內站外選項設定
				changeAddress(problemAddressSiteType);
				// changeAddress runs first, but connectAdapter's selection listener applies it
				// again after the sub rows are rebuilt.
				if (problemType == NET)
					problemSelectID = 1;
				if (problemType == VOICE)
					problemSelectID = 3;

				delSubItemLayout();
				if (problemListDescriptionList != null) {
					problemItemMainListDescriptionList = problemListDescriptionList
					        .get(problemSelectID)
					        .getProblemItemMainListDescriptions();
					connectItem();
					connectAdapter(problemItemMainListDescriptionList);
				}
			}
		});

		pb.outSideButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pb.inSideButton.setButtonDrawable(2130838042);
				pb.outSideButton.setButtonDrawable(2130838041);
				problemAddressSiteType = OUTSIDE;
				changeAddress(problemAddressSiteType);
				if (problemType == NET)
					problemSelectID = 0;
				if (problemType == VOICE)
					problemSelectID = 2;

				delSubItemLayout();

				if (problemListDescriptionList != null) {
					problemItemMainListDescriptionList = problemListDescriptionList
					        .get(problemSelectID)
					        .getProblemItemMainListDescriptions();
					connectItem();
					connectAdapter(problemItemMainListDescriptionList);
				}
			}
		});

	}

	/** 送出含詳細問題項目的反應資料 */
	void connectAPIData() {
		// Both texts come from userAPIData, so they match the last spinner selections and not the
		// labels shortened on screen.
		problemTypesDescription = userAPIData.get("problemTypesDescription");
		problemSubDescription = userAPIData.get("problemListDescription");
		problemSubId = problemSubDescriptionId;
		// Empty when no date has been picked, which is rejected further down.
		date = subItem[1].pButton.getText().toString();
		// address becomes city + zone + typed text. Example: "A" + "B" + "road 5" gives "ABroad
		// 5".
		if (subItem[3].locationEditText != null) {
			address = city + city_bean
			        + subItem[3].locationEditText.getText().toString();
		}

		// Logged-in users may keep the prefilled hidden name; a "*" in the field means the real
		// payer name from selectUserData is sent instead.
		if (idViewData.isLogin()) {
			if (baseItem[4].customerNameEditText.getText().toString()
			        .contains("*")) {
				contactName = selectUserData.getPayer_name();
			} else {
				contactName = baseItem[4].customerNameEditText.getText()
				        .toString();
			}
		} else {
			contactName = baseItem[4].customerNameEditText.getText().toString();
		}
		contactMail = baseItem[6].customerEmailEditText.getText().toString();
		// The same "*" rule applies to the phone number, replacing it with selectUserData's
		// msisdn.
		if (idViewData.isLogin()) {
			if (baseItem[3].customerPhoneNumberEditText.getText().toString()
			        .contains("*")) {
				msisdn = selectUserData.getMsisdn();
			} else {
				msisdn = baseItem[3].customerPhoneNumberEditText.getText()
				        .toString();
			}
		} else {
			msisdn = baseItem[3].customerPhoneNumberEditText.getText()
			        .toString();
		}

		// The optional contact phone; whether it is required depends on connectType below.
		contactNumber = baseItem[5].connectPhoneNumberEditText.getText()
		        .toString();
		// 聯絡方式
		switch (connectType) {
		case 0:
			contactMethod = HardCodeWording.PHONE;
			break;
		case 1:
			contactMethod = HardCodeWording.MAIL;
			break;
		case 2:
			contactMethod = HardCodeWording.ABOVE_ALL;
			break;
		}
		// The detailed path sends the type description as the problem description.
		problemDescription = problemTypesDescription;

		// Checks run in order and stop at the first failure, each shown in a dialog. The number
		// must be 09 or 66 followed by 8 digits, so "0912345678" passes and "091234567" fails.
		if (msisdn.length() == 0)
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.NO_PHONE);
		else if (!msisdn.matches("^(09|66)\\d{8}"))
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.MSISDN_ERROR_FROM);
		else if (contactName.length() == 0)
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.NO_NAME);
		else if (contactNumber.length() > 0
		        && contactNumber.matches("^[0-9]*$") == false)
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.CONTANT_PHONE_TYPE_ERROR);
		else if (contactMail.length() > 0
		        && contactMail
		                .matches("\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b") == false) {
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.EMAIL_TYPR_ERROR);
		} else {
			// The chosen contact method decides what is required: phone needs 1 to 10 digits,
			// e-mail needs a non-empty address, and "both" needs at least one of the two.
			if (connectType == 0) {
				if (contactNumber.length() > 10) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.CONTANT_PHONE_TYPE_ERROR);
					return;
				}
				if (contactNumber.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.N0_CONTECT_PHONE);
					return;
				}

			} else if (connectType == 1) {
				if (contactMail.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_EMAIL);
					return;
				}
			} else if (connectType == 2) {
				if (contactMail.length() == 0 && contactNumber.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_CONTECT_PHONE_AND_EMAIL);
					return;
				}
			}
			// Date and location are required only on this path; the plain comment path has no such
			// rows.
			if (date.length() == 0) {
				CustomDialog.showConfirmDialog(mContext, "", "請選擇發生日期");
				return;
			}
			// Inside sites need typed address text. Outside sites also need a location option
			// other than the placeholder.
			if (problemAddressSiteType == INSIDE
			        && subItem[3].locationEditText.getText().toString().length() == 0) {
				CustomDialog.showConfirmDialog(mContext, "", "請輸入反應問題地點");
				return;
			}
			// Outside sites must also have picked GPS or manual entry (addressSelectType 0 is the
			// placeholder), and the text box must not be empty.
			if (problemAddressSiteType == OUTSIDE) {
				if (addressSelectType == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_LOCATION_OPTION);
					return;
				}
				if (subItem[3].locationEditText.getText().toString().length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "", "請輸入反應問題地點");
					return;
				}
			}
			// Read after validation, so the road text sent is what the user sees, including
			// GPS-filled text.
			problemAddRoad = subItem[3].locationEditText.getText().toString();
			// Only text rows (types 0 and 1) are read here; their typed text replaces the "Y"
			// placeholder set when the row was built.
			for (int i = 0; i < problemAPI.size(); i++) {
				String problemState = problemAPI.get(i).getProblemState();
				int problemStateType = Integer.valueOf(problemAPI.get(i)
				        .getProblemStateType());
				int noBlank = Integer
				        .valueOf(problemAPI.get(i).getNoBlank());
				if ((problemStateType == 0 || problemStateType == 1)
				        && sub2Item[i] != null) {
					String proValue = sub2Item[i].pEditText.getText().toString();
					problemAPI.get(i).setProblemOption(proValue);
					// 必填欄位未填寫或只有空白
					if (noBlank == 1) {
						// A detail is enforced only when noBlank is 1 and its title starts with
						// "*". The message names the field with the "*" stripped, and empty or
						// all-space text counts as blank.
						if (proValue.length() == 0 || check_data(proValue)) {
							if (problemState.startsWith("*")) {
								problemState = problemState.replace("*", "");
								CustomDialog
								        .showConfirmDialog(
								                mContext,
								                "",
								                "必填欄位:" + problemState
								                        + "，尚未填寫，請重新檢閱並填寫送出。謝謝。");
								return;
							}
						}
					}
				}
			}
			// problemListDescription is sent as a JSON string nested inside the flat string map.
			HashMap<String, String> dataMap = new HashMap<String, String>();

			JSONObject problemListDescriptionObject = new JSONObject();
			JSONArray problemItemDetailsLArray = new JSONArray();
			try {
				// Each detail becomes {"problemId": id, "problemOptions": [option]}, a one-element
				// array holding the option string.
				for (int i = 0; i < problemAPI.size(); i++) {
					JSONObject proItem = new JSONObject();
					proItem.put("problemId", problemAPI.get(i)
					        .getProblemId());
					proItem.put("problemOptions", new JSONArray().put(String
					        .valueOf(problemAPI.get(i).getProblemOption())));
					problemItemDetailsLArray.put(proItem);
				}
				// Location and site fields are added next to the detail array in the same object.
				problemListDescriptionObject.put("problemSubDescription",
				        problemSubDescription);
				problemListDescriptionObject.put("problemItemDetails",
				        problemItemDetailsLArray);
				problemListDescriptionObject.put("problemSubId", problemSubId);
				problemListDescriptionObject.put("date", date);
				problemListDescriptionObject.put("isReps", isReps);
				problemListDescriptionObject.put("dbValue", dbValue);
				problemListDescriptionObject.put("cellID", cellID);
				problemListDescriptionObject.put("problemAddressType",
				        problemAddressType);
				if (problemAddressType.equals("3")) {
					problemListDescriptionObject.put("problemLandmark",
					        problemAddRoad);
					problemListDescriptionObject.put("problemAddRoad",
					        problemLandmark);
				} else {
					problemListDescriptionObject.put("problemLandmark",
					        problemLandmark);
					problemListDescriptionObject.put("problemAddRoad",
					        problemAddRoad);
				}
				problemListDescriptionObject.put("problemAddressCity",
				        problemAddressCity);
				problemListDescriptionObject.put("problemAddressArea",
				        problemAddressArea);
				problemListDescriptionObject.put("problemLocationX",
				        problemLocationX);
				problemListDescriptionObject.put("problemLocationY",
				        problemLocationY);
				problemListDescriptionObject.put("problemLocationX84",
				        problemLocationX84);
				problemListDescriptionObject.put("problemLocationY84",
				        problemLocationY84);
				problemListDescriptionObject.put("problemItemMainId",
				        problemItemMainId);
				problemListDescriptionObject.put("problemItemMainSiteId",
				        problemItemMainSiteId);

				// The flat request map: type description and id, the nested JSON string, and the
				// contact fields.
				dataMap.put("problemTypesDescription", problemTypesDescription);
				dataMap.put("problemTypesDescriptionId", problemTypesDescriptionId);
				dataMap.put("problemListDescription",
				        problemListDescriptionObject.toString());
				dataMap.put("problemDescription", problemDescription);
				dataMap.put("contactName", contactName);
				dataMap.put("contactMail", contactMail);
				dataMap.put("msisdn", msisdn);
				dataMap.put("contactNumber", contactNumber);
				dataMap.put("contactMethod", contactMethod);
				// A progress bar is shown before the call and dismissed in the callback, whether
				// or not it succeeded.
				CustomProgressDialog.showProgressBar(this);
				TeltatroLog.i(TAG, dataMap.toString());
				MyHelpApiManager.commentCommonProblem(this, dataMap,
				        new IApiDataState() {

					        @Override
					        public void onResult(boolean flag, Object result) {
						        // On success the server message is shown, and its button returns
						        // home; on failure only the progress bar is dismissed.
						        if (flag) {
							        ApiResultMessage resultMessage = MessageParser
							                .parserMessage(
							                        new ApiResultMessage(),
							                        (String) result);
							        CustomDialog.showConfirmDialog(
							                ResponseNumberProblemVC.this, "",
							                resultMessage.getMessage(),
							                new IDialogBack() {

								                @Override
								                public void onclick(String paramString) {
									                goHome();
								                }
							                });
						        }
						        CustomProgressDialog.dismiss();
					        }
				        });
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/** 送出其他類型的反應資料 */
	void ontherAPIData() {

		// The plain comment path sends the category text and the typed comment, with no JSON
		// payload.
		problemTypesDescription = userAPIData.get("problemTypesDescription");
		problemSubDescription = userAPIData.get("problemListDescription");
		// Reads subItem[1] when problemDescriptionIndex is 1, the comment row built by ontherItem
		// or defaultItem.
		if (subItem[problemDescriptionIndex] != null)
			problemDescription = subItem[problemDescriptionIndex].pEditText
			        .getText().toString();
		// Same "*" rule as the detailed path: prefilled hidden name and number are swapped for the
		// real stored values.
		if (idViewData.isLogin()) {
			if (baseItem[4].customerNameEditText.getText().toString()
			        .contains("*")) {
				contactName = selectUserData.getPayer_name();
			} else {
				contactName = baseItem[4].customerNameEditText.getText()
				        .toString();
			}
		} else {
			contactName = baseItem[4].customerNameEditText.getText().toString();
		}
		contactMail = baseItem[6].customerEmailEditText.getText().toString();
		if (idViewData.isLogin()) {
			if (baseItem[3].customerPhoneNumberEditText.getText().toString()
			        .contains("*")) {
				msisdn = selectUserData.getMsisdn();
			} else {
				msisdn = baseItem[3].customerPhoneNumberEditText.getText()
				        .toString();
			}
		} else {
			msisdn = baseItem[3].customerPhoneNumberEditText.getText()
			        .toString();
		}
		contactNumber = baseItem[5].connectPhoneNumberEditText.getText()
		        .toString();
		// 聯絡方式
		switch (connectType) {
		// This path uses fixed strings for the contact method, while connectAPIData uses the
		// HardCodeWording constants.
		case 0:
			contactMethod = "電話";
			break;
		case 1:
			contactMethod = "E-MAIL";
			break;
		case 2:
			contactMethod = "以上皆可";
			break;
		}

		// Same contact checks and order as connectAPIData, stopping at the first failing rule with
		// a dialog.
		if (msisdn.length() == 0)
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.NO_PHONE);
		else if (!msisdn.matches("^(09|66)\\d{8}"))
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.MSISDN_ERROR_FROM);
		else if (contactName.length() == 0)
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.NO_NAME);
		else if (contactNumber.length() > 0
		        && contactNumber.matches("^[0-9]*$") == false)
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.CONTANT_PHONE_TYPE_ERROR);
		else if (contactMail.length() > 0
		        && contactMail
		                .matches("\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b") == false) {
			CustomDialog.showConfirmDialog(mContext, "",
			        HardCodeWording.EMAIL_TYPR_ERROR);
		} else {
			if (connectType == 0) {
				if (contactNumber.length() > 10) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.CONTANT_PHONE_TYPE_ERROR);
					return;
				}
				if (contactNumber.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.N0_CONTECT_PHONE);
					return;
				}

			} else if (connectType == 1) {
				if (contactMail.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_EMAIL);
					return;
				}
			} else if (connectType == 2) {
				if (contactMail.length() == 0 && contactNumber.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_CONTECT_PHONE_AND_EMAIL);
					return;
				}
			}

			// The comment must be 1 to 500 characters and not only spaces. Example: 501 characters
			// shows the too-long message, and "   " shows the no-comment message.
			if (problemDescription.length() == 0) {
				CustomDialog.showConfirmDialog(mContext, "",
				        HardCodeWording.NO_COMMENT);
			} else if (problemDescription.length() > 500) {
				CustomDialog.showConfirmDialog(mContext, "",
				        HardCodeWording.COMMENT_TOO_MUCH);
			} else if (check_data(problemDescription)) {
				CustomDialog.showConfirmDialog(mContext, "",
				        HardCodeWording.NO_COMMENT);
			} else if (contactMail.length() > 0
			        && contactMail
			                .matches("\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b") == false) {
				CustomDialog.showConfirmDialog(mContext, "",
				        HardCodeWording.EMAIL_TYPR_ERROR);
			} else {
				if (connectType == 0) {
					if (contactNumber.length() > 10) {
						CustomDialog.showConfirmDialog(mContext, "",
						        HardCodeWording.CONTANT_PHONE_TYPE_ERROR);
						return;
					}
					if (contactNumber.length() == 0) {
						CustomDialog.showConfirmDialog(mContext, "",
						        HardCodeWording.N0_CONTECT_PHONE);
						return;
					}

				} else if (connectType == 1) {
					if (contactMail.length() == 0) {
						CustomDialog.showConfirmDialog(mContext, "",
						        HardCodeWording.NO_EMAIL);
						return;
					}
				} else if (connectType == 2) {
					if (contactMail.length() == 0 && contactNumber.length() == 0) {
						CustomDialog.showConfirmDialog(mContext, "",
						        HardCodeWording.NO_CONTECT_PHONE_AND_EMAIL);
						return;
					}
				}

				if (problemDescription.length() == 0) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_COMMENT);
				} else if (problemDescription.length() > 500) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.COMMENT_TOO_MUCH);
				} else if (check_data(problemDescription)) {
					CustomDialog.showConfirmDialog(mContext, "",
					        HardCodeWording.NO_COMMENT);
				} else {
					// Only reached after every check has passed; the request map holds the
					// category, comment and contact fields.
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("problemTypesDescription", problemTypesDescription);
					dataMap.put("problemListDescription", problemSubDescription);
					dataMap.put("problemDescription", problemDescription);
					dataMap.put("contactName", contactName);
					dataMap.put("contactMail", contactMail);
					dataMap.put("msisdn", msisdn);
					dataMap.put("contactNumber", contactNumber);
					dataMap.put("contactMethod", contactMethod);
					CustomProgressDialog.showProgressBar(this);
					TeltatroLog.i(TAG, dataMap.toString());
					// Success shows the server's message with a button that returns home; failure
					// shows nothing beyond dismissing the progress bar.
					MyHelpApiManager.commentCommonProblem(this, dataMap,
					        new IApiDataState() {

						        @Override
						        public void onResult(boolean flag, Object result) {
							        if (flag) {
								        ApiResultMessage resultMessage = MessageParser
								                .parserMessage(
								                        new ApiResultMessage(),
								                        (String) result);
								        CustomDialog.showConfirmDialog(
								                ResponseNumberProblemVC.this, "",
								                resultMessage.getMessage(),
								                new IDialogBack() {

									                @Override
									                public void onclick(String paramString) {
										                goHome();
									                }
								                });
							        }
							        // Dismissed on both outcomes, so a failed call still removes
							        // the progress bar.
							        CustomProgressDialog.dismiss();
						        }
					        });
				}
			}
		}
	}

	/** 檢查資料是否全部為空白 */
	boolean check_data(String data) {
		// Counts only the ' ' character, not tabs or other whitespace. Example: "  " gives count 2
		// and spaceCount 2, so it returns true; " a" returns false.
		char dt[] = data.toCharArray();
		int count = dt.length;
		int spaceCount = 0;
		for (int i = 0; i < count; i++) {
			if (data.charAt(i) == ' ') {
				spaceCount++;
			}
		}
		// count is never negative, so the result is true exactly when every character is a space,
		// which includes the empty string.
		return count >= 0 && spaceCount >= count;
	}

	/**
	 * 設定手動輸入適配器
	 * 
	 * @param proolayout ProblemLayout
	 */
	void citySpinnerAdapter(final ProblemLayout proolayout) {
		// A new CityAndZone is built on each call, and zoneSpinnerAdapter later reads its city
		// list by the same index.
		cityZone = new CityAndZone();
		String city_data[] = new String[cityZone.getCityVector().size()];

		// City names keep the city list's order, so a spinner position maps straight to that list.
		for (int i = 0; i < city_data.length; i++) {
			city_data[i] = cityZone.getCityVector().get(i).getCityName();
		}
		// 轉換器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, city_data) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setTextSize(TextFitSize.setTextSizeFitSp(
				        ResponseNumberProblemVC.this, spinnerFontSize));
				return view;
			}
		};

		// 設置下拉的選單的resource
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 將adapter 添加到spinner中
		proolayout.cityLocationSpinner.setAdapter(adapter);

		// 添加Spinner事件 地點點選監聽
		proolayout.cityLocationSpinner
		        .setOnItemSelectedListener(new OnItemSelectedListener() {

			        @Override
			        public void onItemSelected(AdapterView<?> parent,
			                View view, int position, long id) {

				        // Each city choice rebuilds the zone spinner from that city's zones, then
				        // records the city name for the address and JSON.
				        zoneSpinnerAdapter(proolayout, position);
				        city = proolayout.cityLocationSpinner
				                .getSelectedItem().toString();
				        problemAddressCity = city;
			        }

			        @Override
			        public void onNothingSelected(AdapterView<?> parent) {
			        }
		        });
	}

	/**
	 * 設定手動輸入地區選單
	 * 
	 * @param proolayout ProblemLayout
	 * @param city_pos int
	 */
	void zoneSpinnerAdapter(final ProblemLayout proolayout, int city_pos) {
		// Uses the cityZone set by the last citySpinnerAdapter call, so it must run after that
		// call.
		cityBean = cityZone.getCityVector().get(city_pos);
		String zone_name[] = new String[cityBean.getChildZone().size()];

		for (int i = 0; i < zone_name.length; i++) {
			// Each zone is a String array, and only its first element is shown and sent.
			zone_name[i] = cityBean.getChildZone().get(i)[0];
		}
		// 轉換器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, zone_name) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setTextSize(TextFitSize.setTextSizeFitSp(
				        ResponseNumberProblemVC.this, spinnerFontSize));
				return view;
			}
		};
		// 設置下拉的選單的resource
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 將adapter 添加到spinner中
		proolayout.zoneLocationSpinner.setAdapter(adapter);

		// 添加Spinner事件 區域點選監聽
		proolayout.zoneLocationSpinner
		        .setOnItemSelectedListener(new OnItemSelectedListener() {

			        @Override
			        public void onItemSelected(AdapterView<?> parent,
			                View view, int position, long id) {

				        // The zone text is used both as the address prefix part (city_bean) and as
				        // problemAddressArea in the JSON.
				        city_bean = proolayout.zoneLocationSpinner
				                .getSelectedItem().toString();
				        problemAddressArea = city_bean;
			        }

			        @Override
			        public void onNothingSelected(AdapterView<?> parent) {
			        }
		        });
	}

	/**
	 * 設定項目轉換器
	 * 
	 * @param value ArrayList<String>
	 */
	void defaultItemAdapter(Spinner spinner, ArrayList<String> value) {
		// 轉換器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        2130903071, value) {
			// Same centred, scaled view as the other adapters; this overload takes a list instead
			// of an array.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setTextSize(TextFitSize.setTextSizeFitSp(
				        ResponseNumberProblemVC.this, spinnerFontSize));
				return view;
			}
		};
		// 設置下拉的選單的resource
		adapter.setDropDownViewResource(2130903070);
		// 將adapter 添加到spinner中
		spinner.setAdapter(adapter);
	}

	/** 設定未經過問題類型選單選取的預設項目 */
	void defaultItem() {

		// Same two rows as ontherItem, shown before any type is chosen or after returning to the
		// placeholder.
		String itemTitle[] = { "問題分類", "意見內容" };
		String itemHint[] = { "", "請輸入您要反應的問題(長度限制為500字)" };
		int itemType[] = { 2, 1 };
		for (int i = 0; i < itemTitle.length; i++)
			subItem[i].addItem(layout.subLinearLayout, itemType[i],
			        itemTitle[i], itemHint[i]);
	}

	/**
	 * 設定項目轉換器
	 * 
	 * @param spinner Spinner
	 * @param value String[]
	 */
	void defaultItemAdapter(Spinner spinner, String[] value) {
		// 轉換器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        2130903071, value) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setTextSize(TextFitSize.setTextSizeFitSp(
				        ResponseNumberProblemVC.this, spinnerFontSize));
				return view;
			}
		};
		// 設置下拉的選單的resource
		adapter.setDropDownViewResource(2130903070);
		// 將adapter 添加到spinner中
		spinner.setAdapter(adapter);
	}

	/** 設定預設轉換器 */
	void defaultAdapter() {
		// subItem[0]'s spinner gets a single item until a real type is chosen.
		String problemTypesDescription[] = { "無" };
		defaultItemAdapter(subItem[0].pSpinner, problemTypesDescription);
	}

	/** 刪除所有元件 */
	void delAllItemLayout() {
		// Clears all four containers, including the button row, so baseItem can add every section
		// afresh.
		layout.mainLinearLayout.removeAllViews();
		layout.subLinearLayout.removeAllViews();
		layout.sub2LinearLayout.removeAllViews();
		layout.buttonLinearLayout.removeAllViews();
	}

	/** 刪除下層元件 */
	void delSubItemLayout() {
		// Leaves the main and button rows in place, so contact input survives a change of type or
		// toggle.
		layout.subLinearLayout.removeAllViews();
		layout.sub2LinearLayout.removeAllViews();
	}

	/** 刪除第三層 */
	void delSub2ItemLayout() {
		// Only the question layer is cleared, used when a new category is chosen inside the
		// detailed form.
		layout.sub2LinearLayout.removeAllViews();
	}
}
