/*
 * Converts a JSON string into a Member with no status check. The type code changes only when an
 * exception occurs, when it becomes parse fail. It writes the inherited field, so the base getType
 * reports it.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.Member;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class MemberParser extends ObjectParser {

	Member response =new Member();

    @Override
    public Member getParserObject() {
        return response;
    }
	
	@Override
	public void parse(String str) {
		try {
            JSONObject json = new JSONObject(str);
            response = JSONConverter.toObject(json, Member.class);
		} catch (Exception e) {
            e.printStackTrace();
            type = ApiHandler.RESULT_PARSE_FAIL;
		}
	}
}
