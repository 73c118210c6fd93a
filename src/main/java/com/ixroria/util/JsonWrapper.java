package com.ixroria.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object read by path: each {@link #child} steps into an inner object. */
public class JsonWrapper {
	private final JSONObject json;

	public JsonWrapper(String json) throws JSONException {
		this(new JSONObject(json));
	}

	public JsonWrapper(JSONObject json) {
		this.json = json;
	}

	public JsonWrapper child(String name) throws JSONException {
		return new JsonWrapper(json.getJSONObject(name));
	}

	public String getString(String name) throws JSONException {
		return json.getString(name);
	}
}
