/*
 * Turns JSON response strings from the setting API into model objects. Each method creates its
 * result first and returns it even when parsing fails partway. Callers therefore get a default or
 * partly filled object instead of an exception. parserMessage, inherited from MessageParser, fills
 * shared message fields where it is called.
 */
package com.pelvotec.mysetting.api;

import com.pelvotec.mybill.api.QueryUnBillData;
import com.pelvotec.push.PushMsg;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySettingApiParser extends MessageParser {

		public static QueryUnBillData parserBillDueDate(String result) {
			QueryUnBillData unBillData=new QueryUnBillData();
			// Keys are read in order and any exception is swallowed, so a missing key leaves every
			// later field unset. parserMessage only runs once all eight bill fields have been
			// read.
			try {
				JSONObject bill = new JSONObject(result).getJSONObject("bill");
				unBillData.setAmount(bill.getString("amount"));			
				unBillData.setBillDate(bill.getString("bill_date"));
				unBillData.setDataQuota(bill.getString("data_quota"));
				unBillData.setDataQuotaUnit(bill.getString("data_quota_unit"));
				unBillData.setDueDate(bill.getString("due_date"));
				unBillData.setPeriod(bill.getString("period"));
				unBillData.setTotalAmount(bill.getString("total_amount"));
				unBillData.setShow_data_quota(bill.getString("show_data_quota"));
				parserMessage(unBillData, result);
				//item content
				LinkedHashMap<String, String> itemContents=new LinkedHashMap<String, String>();
				for (int i = 0; i < bill.getJSONArray("item_contents").length(); i++) {
					JSONObject item_content = bill.getJSONArray("item_contents").getJSONObject(i);
					itemContents.put(item_content.getString("content_name"), item_content.getString("content_amount"));
				}
				unBillData.setItemContents(itemContents);
				//data_usages
				ArrayList<QueryUnBillData.DataUsage> dataUsages=new ArrayList<QueryUnBillData.DataUsage>();
				for (int i = 0; i < bill.getJSONArray("data_usages").length(); i++) {
					JSONObject data_usage = bill.getJSONArray("data_usages").getJSONObject(i);
					QueryUnBillData.DataUsage dataUsage=new QueryUnBillData.DataUsage();
					dataUsage.setMsisdn(data_usage.getString("msisdn"));
					dataUsage.setUsage(data_usage.getString("usage"));
					dataUsage.setMsdn(data_usage.getString("msdn"));
					dataUsage.setUnit(data_usage.getString("unit"));
					dataUsages.add(dataUsage);
				}
				unBillData.setDataUsage(dataUsages);

			} catch (Exception e) {
			
			}
			return unBillData;
		}

		public static PushMsg parserQueryCommonMessageDetail(String result,int type) {
			PushMsg message = new PushMsg();
			try {
				// parserMessage runs before the detail lookup, so the shared message fields are
				// filled even if the detail object is missing.
				parserMessage(message, result);
				JSONObject commonMessage=null;
				// Type 0 reads common_message_detail_info.common_message, and type 1 reads
				// remind_message_detail_info.remind_message.
				switch (type) {
				case 0:// common_message
					commonMessage =new JSONObject(result).getJSONObject("common_message_detail_info").getJSONObject("common_message");
					break;
				case 1:// remind message
					commonMessage =new JSONObject(result).getJSONObject("remind_message_detail_info").getJSONObject("remind_message");
					break;
				default:
					break;
				}	
				message.setDate(commonMessage.getString("publish_date"));
				message.setMsg(commonMessage.getString("title"));
				message.setContent(commonMessage.getString("content"));
				// The id arrives as a string, so "42" becomes 42; a non-numeric id is caught below
				// and stops parsing at this point.
				message.setNotifyID(Integer.valueOf(commonMessage.getString("id")));
				// is_valid is optional, and when it is absent the valid flag is left untouched.
				// Only exactly "Y" counts as valid, so "y" and "N" both give false.
				if(commonMessage.has("is_valid")){
					if(commonMessage.getString("is_valid").equals("Y")){
						message.setValid(true);
					}else{
						message.setValid(false);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			return message;
		}
		
		public static RandomQuestion parserQueryRandomQuestion(String result) {
			RandomQuestion randomQuestion=new RandomQuestion();
			try {
				parserMessage(randomQuestion, result);
				JSONArray question_contents =new JSONObject(result).getJSONObject("question_info").getJSONArray("question_contents");
				ArrayList<RandomQuestion.QuestionContent> questionContents=new ArrayList<RandomQuestion.QuestionContent>();
				for (int i = 0; i < question_contents.length(); i++) {
					JSONObject content = question_contents.getJSONObject(i);
					RandomQuestion.QuestionContent questionContent=new RandomQuestion.QuestionContent();
					questionContent.setQuestion_oid(content.getString("question_oid"));
					questionContent.setType(content.getString("type"));
					questionContent.setTopic(content.getString("topic"));
					// Answers keep their JSON order as plain strings, and the question is added
					// only after all its answers are read.
					ArrayList<String> answers=new ArrayList<String>();
					for (int j = 0; j < content.getJSONArray("answers").length(); j++) {
						answers.add(content.getJSONArray("answers").getString(j));
					}
					questionContent.setAnswers(answers);
					questionContents.add(questionContent);
				}
				randomQuestion.setQuestion_contents(questionContents);
			} catch (Exception e) {
			
			}
			return randomQuestion;
		}

		public static int parserQueryRemindMessageCount(String result) {
			// Defaults to 0 so a JSON error returns zero; the count arrives as a string, so "3"
			// gives 3.
			int count=0;
			try {
				count=Integer.valueOf(new JSONObject(result).getJSONObject("remind_message_count_info").getString("count"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return count;
		}

		public static Boolean parserQuerySMSStatus(String result) {
			// Defaults to false; it is true only when the nested function_status string equals
			// "Y".
			Boolean status=false;
			try {
				status=new JSONObject(result).getJSONObject("function_status").getString("function_status").equals("Y")?true:false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return status;
		}
		
		public static ArrayList<PushMsg> parserRemindMessageList(String result) {
			ArrayList<PushMsg> pushMsgs=new ArrayList<PushMsg>();
			try {
				JSONArray remind_messages =new JSONObject(result).getJSONObject("remind_message_list_info").getJSONArray("remind_messages");
				// Each entry is added only once it is fully parsed, so an error mid-list returns
				// the earlier messages and drops the rest.
				for (int i = 0; i < remind_messages.length(); i++) {
					JSONObject remind_message =remind_messages.getJSONObject(i);
					PushMsg pushMsg=new PushMsg();
					pushMsg.setDate(remind_message.getString("publish_date"));
					pushMsg.setMsg(remind_message.getString("title"));
					pushMsg.setContent(remind_message.getString("content"));
					pushMsg.setNotifyID(Integer.valueOf(remind_message.getString("id")));
					// Only "N" marks a message unread; any other is_read value counts as read.
					if(remind_message.getString("is_read").equals("N")){
						pushMsg.setIsReaded(false);
					}else{
						pushMsg.setIsReaded(true);
					}
					pushMsgs.add(pushMsg);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return pushMsgs;
		}
}
