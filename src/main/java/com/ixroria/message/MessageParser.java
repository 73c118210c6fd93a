package com.ixroria.message;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "process_result" and "memo_content_info" blocks of a legacy API answer (each at the
 * top or inside the block named after the operation) into an {@link ApiResultMessage}. The
 * screens' parsers extend it.
 */
public class MessageParser {

	public static <T extends ApiResultMessage> T parserMessage(T message, String json) {
		if (message == null || json == null) {
			return message;
		}
		try {
			JSONObject answer = new JSONObject(json);
			JSONObject result = block(answer, "process_result");
			if (result != null) {
				message.setCode(result.optString("code", result.optString("status", "")));
				message.setMessage(result.optString("message", ""));
			}
			JSONObject memo = block(answer, "memo_content_info");
			if (memo != null) {
				message.setService_content(memo.optString("service_content", ""));
				message.setService_is_popup(memo.optString("service_is_popup", ""));
				message.setMemo_content(memo.optString("memo_content", ""));
				message.setMemo_is_popup(memo.optString("memo_is_popup", ""));
			}
		} catch (JSONException e) {
			message.setMessage("");
		}
		return message;
	}

	private static JSONObject block(JSONObject json, String name) {
		JSONObject result = json.optJSONObject(name);
		for (Iterator<String> keys = json.keys(); result == null && keys.hasNext(); ) {
			JSONObject inner = json.optJSONObject(keys.next());
			result = inner == null ? null : inner.optJSONObject(name);
		}
		return result;
	}
}
