package com.ixroria.adapter;

import android.content.Context;

import java.util.List;

/** The promotion screens' name for {@link BaseListAdapter}. */
public abstract class BaseRowAdapter<T> extends BaseListAdapter<T> {
	public BaseRowAdapter(Context context, List<T> list) {
		super(context, list);
	}
}
