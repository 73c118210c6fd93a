/*
 * Converts a JSON string into a WalletListResponse and records success, failure or parse fail
 * based on its status field and any exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class WalletParser extends ObjectParser {

    WalletListResponse response = new WalletListResponse();
    /**
     * Shadows the base field. Read it through the overriding getType, and note that -1 means parse
     * was never called.
     */
    private int type = -1;

    @Override
    public WalletListResponse getParserObject() {
        return response;
    }

    @Override
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            response = JSONConverter.toObject(json, WalletListResponse.class);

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
