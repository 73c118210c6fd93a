package com.ixroria.message;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "process_result" block of a legacy API answer (at the top or inside the block named
 * after the operation) into an {@link ApiResultMessage}. The screens' parsers extend it.
 */
public class MessageParser {

	public static <T extends ApiResultMessage> T parserMessage(T message, String json) {
		if (message == null || json == null) {
			return message;
		}
		try {
			JSONObject result = processResult(new JSONObject(json));
			if (result != null) {
				message.setCode(result.optString("code", result.optString("status", "")));
				message.setMessage(result.optString("message", ""));
			}
		} catch (JSONException e) {
			message.setMessage("");
		}
		return message;
	}

	private static JSONObject processResult(JSONObject json) {
		JSONObject result = json.optJSONObject("process_result");
		for (Iterator<String> keys = json.keys(); result == null && keys.hasNext(); ) {
			JSONObject inner = json.optJSONObject(keys.next());
			result = inner == null ? null : inner.optJSONObject("process_result");
		}
		return result;
	}
}
