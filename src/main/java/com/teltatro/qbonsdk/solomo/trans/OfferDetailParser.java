/*
 * Converts a JSON string into an Offer and takes the outcome code from a second conversion of the
 * same JSON object into a BaseResponse. The Offer is returned from getParserObject, and the
 * BaseResponse is used only to read the status.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class OfferDetailParser extends ObjectParser {

    Offer response = new Offer();
    private int type = -1;

    @Override
    public Offer getParserObject() {
        return response;
    }

    @Override
    public void parse(String str) {
        try {
            JSONObject j = new JSONObject(str);
            response = JSONConverter.toObject(j, Offer.class);

            // Reuses the already parsed JSONObject, so the text is tokenized once. The status is
            // read through this BaseResponse view rather than through the Offer.
            BaseResponse status = JSONConverter.toObject(j, BaseResponse.class);
            if (status.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)) {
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
