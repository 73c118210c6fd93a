/*
 * Converts a JSON string into a CategoryResponse and sets an outcome code the same way as the
 * other parsers. On success it also strips out categories whose names contain '#'. The response
 * object and its filtered item list are what getParserObject hands back afterwards.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.CategoryResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CategoryParser extends ObjectParser {

    CategoryResponse response = new CategoryResponse();
    private int type = -1;

    @Override
    public CategoryResponse getParserObject() {
        return response;
    }

    @Override
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            response = JSONConverter.toObject(json, CategoryResponse.class);

            if (response.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)) {
                type = ApiHandler.RESULT_SUCCESS;

                // Filtering runs only on a success status, so a failed response keeps its item
                // list exactly as received.
                fliterCategory(response.getItems());
            } else {
                type = ApiHandler.RESULT_FAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = ApiHandler.RESULT_PARSE_FAIL;
        }
    }

    /**
     * Mutates the list held by response in place. For example, names "Food", "#tmp", "Cafe" leave
     * "Food", "Cafe". Removing through the iterator avoids the ConcurrentModificationException
     * that list.remove inside the loop would raise.
     */
    private void fliterCategory(ArrayList<Category> items) {
        for (Iterator<Category> iter = items.iterator(); iter.hasNext(); ) {
            Category category = iter.next();
            String name = category.getName();

            if (name.contains("#")) {
                iter.remove();
            }
        }
    }

    public int getType() {
        return type;
    }

}
