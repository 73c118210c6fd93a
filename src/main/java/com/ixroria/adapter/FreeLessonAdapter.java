package com.ixroria.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.pelvotec.myhelp.api.FreeLessonInfo.FreeLesson;
import com.pelvotec.mybuy.layout.RegisterFreeLessonListItemLayout;

import java.util.List;

/** The free lessons open for sign-up: place, topic and time, with the place in the screen's colour. */
public class FreeLessonAdapter extends BaseListAdapter<FreeLesson> {
	private final int color;
	private OnFreeLessonClickListener listener;

	public FreeLessonAdapter(Context context, List<FreeLesson> lessons, int color) {
		super(context, lessons);
		this.color = color;
	}

	public void setOnclick(OnFreeLessonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View createRowView(int position, FreeLesson lesson) {
		RegisterFreeLessonListItemLayout row = new RegisterFreeLessonListItemLayout(context, color);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onClick((FreeLesson) view.getTag());
				}
			}
		});
		return row;
	}

	@Override
	public void fillRowView(int position, View view, FreeLesson lesson) {
		RegisterFreeLessonListItemLayout row = (RegisterFreeLessonListItemLayout) view;
		row.setLessonLocation(lesson.getLocation());
		row.setLessonName(lesson.getTopic());
		row.setLessonDateTime(lesson.getDateTime());
		row.setTag(lesson);
	}
}
