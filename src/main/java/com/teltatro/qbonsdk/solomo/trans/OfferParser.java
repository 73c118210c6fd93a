/*
 * Converts a JSON string into an OfferListResponse and sets an outcome code. On success it drops
 * every offer that carries a mission title whenever the shared Model has no Facebook utility. The
 * filtered list stays inside the response that getParserObject returns.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import java.util.Iterator;

import org.json.JSONObject;

public class OfferParser extends ObjectParser {

    OfferListResponse response = new OfferListResponse();
    private int type = -1;

    @Override
    public OfferListResponse getParserObject() {
        return response;
    }

    @Override
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            response = JSONConverter.toObject(json, OfferListResponse.class);

            if (response.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)) {
                // For example, with three offers, one with a mission title, and getFacebookUtil()
                // returning null, two remain. If the utility is present, all three remain. The
                // Model is queried for each offer that has a title.
                for (Iterator<Offer> iter = response.getData().iterator(); iter.hasNext(); ) {
                    Offer offer = iter.next();
                    if (!SolomoUtil.isNull(offer.getMissionTitle())) {
                        if (Model.getInstance().getFacebookUtil() == null) {
                            iter.remove();
                        }
                    }
                }

                // Set only after filtering finishes, so an exception thrown while filtering ends
                // in parse fail instead of success.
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
