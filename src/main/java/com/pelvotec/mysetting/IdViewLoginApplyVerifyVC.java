/*
 * Verification step for turning on ID-number login. On setup it queries a random question set and
 * fills a dropdown and a text field from the first two questions, storing each question's oid as
 * that widget's tag. On OK, the two answers are keyed by those tags, packed into JSON by
 * setAnswerContents under "answerInfo", and sent with the apply request. The back button ends the
 * page with result code 13 and sends nothing.
 */
package com.pelvotec.mysetting;

import android.view.View;

import com.pelvotec.Base20Activity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.mysetting.api.MySettingApiManager;
import com.pelvotec.mysetting.api.RandomQuestion;
import com.pelvotec.mysetting.api.RandomQuestion.QuestionContent;
import com.pelvotec.mysetting.layout.IdViewLoginApplyVerifyLayout;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.pelvotec.utils.CustomProgressDialog;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdViewLoginApplyVerifyVC extends Base20Activity {

	IdViewLoginApplyVerifyLayout layout;

	final static int QUERY = 0, UPDATA = 1;
	public static final String TAG = "IdViewLoginApplyVerifyVC";
	/**
	 * Set only when the question query succeeds.
	 */
	RandomQuestion qandomQuestion;

	@Override
	protected void setPageTitle(String title) {
	}

	@Override
	protected void setLayoutAndData() {
		layout = new IdViewLoginApplyVerifyLayout(this, FETColor.MYSETTING_TITLE_COLOR);
		setLayoutAndData(layout, 5,	8);
		callAPI(QUERY);
		layout.okBtnLayout.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				EventTracker.track(selectUserData, thisPageTitle+"-"+HardCodeWording.CONFIRM+HardCodeWording.EVENT_CLICK);
				// Only the text answer is checked for being empty. The spinner's answer is sent as
				// it is.
				if (layout.userDataEditText.getEditText().equals(""))
					CustomDialog.showConfirmDialog(mContext, "",HardCodeWording.CHECK_NULL);
				else
					callAPI(UPDATA);
			}
		});
		
		baseLayout.backButton.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				setResult(13);
				finish();
			}
		});
	}

	final void callAPI(int index) {
		CustomProgressDialog.showProgressBar(this);
		switch (index) {
		case QUERY:
			MySettingApiManager.queryRandomQuestion(this, idViewData.getApiParamsMap(this, false), new IApiDataState() {
				@Override
				public void onResult(boolean status, Object obj) {
					CustomProgressDialog.dismiss();
					if (status) {
						qandomQuestion = (RandomQuestion) obj;
						// Only the first two questions are used. A list with fewer than two
						// entries makes get(1) throw. Each question fills the widget for its type,
						// so if both are the same type the second overwrites the first.
						setQuestionLayout(qandomQuestion.getQuestion_contents().get(0));
						setQuestionLayout(qandomQuestion.getQuestion_contents().get(1));
					}
				}
			});
			break;
		case UPDATA:
			HashMap<String, String> params = idViewData.getApiParamsMap(this, false);
			HashMap<String, String> answer = new HashMap<String, String>();
			// The keys are the question oids from setQuestionLayout. If both tags are equal, the
			// second put replaces the first and only one answer is sent.
			answer.put((String) layout.userDataSpinner.getTag(),layout.userDataSpinner.getSpinnerText());
			answer.put((String) layout.userDataEditText.getTag(),layout.userDataEditText.getEditText());
			// Adds "answerInfo" to params in place, so the request below carries the answers.
			setAnswerContents(params, answer);
			// only the parameter names are logged, the answers stay out of the log
			TeltatroLog.i(TAG, params.keySet().toString());

			MySettingApiManager.applyIDViewSetting(this, params, new IApiDataState() {
				@Override
				public void onResult(boolean status, Object obj) {
					CustomProgressDialog.dismiss();
					if (status) {
						ApiResultMessage message = new ApiResultMessage();
						message = MessageParser.parserMessage(message,(String) obj);

						CustomDialog.showConfirmDialog(IdViewLoginApplyVerifyVC.this, 
								"",	message.getMessage(), new IDialogBack() {
									public void onclick(String str) {
										goHome();
									}
								});
					}
				}
			});
			break;
		}
	}

	final void setQuestionLayout(QuestionContent question) {
		// Any type other than "dropdown" goes to the text field.
		if (question.getType().equals("dropdown")) {
			layout.userDataSpinner.setTitle(question.getTopic());
			layout.userDataSpinner.setItems(question.getAnswers().toArray(new String[0]));
			layout.userDataSpinner.setTag(question.getQuestion_oid());
		} else {
			layout.userDataEditText.setTitleText(question.getTopic());
			layout.userDataEditText.setTag(question.getQuestion_oid());
		}
	}

	/**
	 * Builds the answer JSON. For example, the map {"q1":"A","q2":"123"} gives answerInfo =
	 * {"answerContents":[{"questionOid":"q1","answer":"A"},{"questionOid":"q2","answer":"123"}]},
	 * with the items in HashMap order, not insertion order.
	 */
	public void setAnswerContents(HashMap<String, String> mapi,
			HashMap<String, String> answer) {
		JSONArray jsonArr = new JSONArray();

		for (Map.Entry<String, String> entry : answer.entrySet()) {
			JSONObject joItem = new JSONObject();
			try {
				joItem.put("questionOid", entry.getKey());
				joItem.put("answer", entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each item is appended even if its put failed, so it may be missing fields.
			jsonArr.put(joItem);
		}
		JSONObject jo = new JSONObject();
		try {
			jo.put("answerContents", jsonArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// mapi is changed in place, and any existing "answerInfo" value is replaced.
		mapi.put("answerInfo", jo.toString());
	}
}
