package com.ixroria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.myhelp.api.FreeLessonInfo.FreeLesson;
import com.pelvotec.myhelp.layout.InquireListItemLayout;

import java.util.List;

/** The user's booked free lessons: time, store, topic and address, each with a cancel button. */
public class LessonAdapter extends BaseListAdapter<FreeLesson> {
	private static final int MY_BUY = 4;
	private LessonClickListener listener;

	public LessonAdapter(Context context, List<FreeLesson> lessons) {
		super(context, lessons);
	}

	public void setOnItemClickListener(LessonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createRowView(int position, FreeLesson lesson) {
		final InquireListItemLayout row = new InquireListItemLayout(context, MY_BUY, false);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.btnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick((FreeLesson) row.getTag());
				}
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int position, View view, FreeLesson lesson) {
		InquireListItemLayout row = (InquireListItemLayout) view;
		row.lineTextLayout[0].setContentString(lesson.getDateTime());
		row.lineTextLayout[1].setContentString(lesson.getStoreName());
		row.lineTextLayout[2].setContentString(lesson.getTopic());
		row.lineTextLayout[3].setContentString(lesson.getAddress());
		row.setTag(lesson);
	}
}
