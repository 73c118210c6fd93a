/*
 * Converts a JSON string into a BannerListResponse and records an outcome code for it. The code is
 * success when the response status matches the success value, failure when it does not, and parse
 * failure when any exception occurs. Callers run parse once, then read getParserObject and
 * getType.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.BannerListResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class BannerParser extends ObjectParser {

    /**
     * Starts as an empty response, so getParserObject never returns null even if parse fails
     * before the conversion finishes.
     */
    BannerListResponse response = new BannerListResponse();
    /**
     * -1 means parse has not run. This field hides the inherited one, and the getType below
     * reports this copy.
     */
    private int type = -1;

    @Override
    public BannerListResponse getParserObject() {
        return response;
    }

    @Override
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            response = JSONConverter.toObject(json, BannerListResponse.class);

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
