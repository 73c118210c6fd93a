/*
 * Defines the parser contract: parse fills an object that getParserObject returns, and type holds
 * the outcome code, -1 before any parse.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.SolomoResponse;

public abstract class ObjectParser {
	protected int type = -1;
	
	protected void setParseFail(SolomoResponse response){
		
	}
	
	public abstract void parse(String str);
	public abstract Object getParserObject();
	
	public int getType() {
		return type;
	}
}
