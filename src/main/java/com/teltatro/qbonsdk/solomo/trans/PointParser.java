/*
 * Converts a JSON string into a PointResponse and sets type to success or failure from its status
 * field, or to parse fail on any exception. Read getParserObject and getType after parse returns.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.PointResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class PointParser extends ObjectParser {

    PointResponse response = new PointResponse();
    /**
     * Hides the inherited type. The overriding getType returns this field, and -1 means parse has
     * not run.
     */
    private int type = -1;

    @Override
    public PointResponse getParserObject() {
        return response;
    }

    @Override
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            response = JSONConverter.toObject(json, PointResponse.class);

            if (response.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)) {
                type = ApiHandler.RESULT_SUCCESS;
            } else {
                type = ApiHandler.RESULT_FAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = ApiHandler.RESULT_PARSE_FAIL;
        }
    }

    public int getType() {
        return type;
    }

}
