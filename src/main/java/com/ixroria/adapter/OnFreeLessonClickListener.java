package com.ixroria.adapter;

import com.pelvotec.myhelp.api.FreeLessonInfo;

/** Told which free lesson of the course list was tapped. */
public interface OnFreeLessonClickListener {
	void onClick(FreeLessonInfo.FreeLesson lesson);
}
