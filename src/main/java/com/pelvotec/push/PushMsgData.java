/*
 * Ties BaseData's per-call database operations to the entity class its caller passes.
 */
package com.pelvotec.push;

import android.content.Context;

import grandroid.database.Identifiable;

public class PushMsgData extends BaseData {

	public PushMsgData(Context context, Class<? extends Identifiable> classInfo) {
		super(context, classInfo);
	}
}
