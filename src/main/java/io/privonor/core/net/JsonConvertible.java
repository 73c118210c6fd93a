package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implemented by types that can be serialized to JSON.
 */
public interface JsonConvertible {

    /**
     * Converts this object to a JSONObject
     */
    JSONObject toJson() throws JSONException;
}
