package com.ixroria.adapter;

import com.pelvotec.myhelp.api.FreeLessonInfo;

/** Told which booked free lesson's cancel button was tapped. */
public interface LessonClickListener {
	void onClick(FreeLessonInfo.FreeLesson lesson);
}
