/*
 * Builds one row of a message list. The row holds a mail icon showing read state, a date line, a
 * one-line message preview, and on the right either an arrow or a checkbox, depending on the mode.
 * setData fills the row from a PushMsg, and setCheckBox drives the checkbox in edit mode.
 */
package com.pelvotec.mysetting.layout;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETCheckBox;
import com.pelvotec.push.PushMsg;

public class MessageItemLayout extends FreeLayout{

	/**
	 * Mode values for layoutType: READ adds the arrow, EDIT adds the checkbox, and any other value
	 * adds neither.
	 */
	public static final int READ=0;
	public static final int EDIT=1;
	/**
	 * Stays null unless the row was built with EDIT.
	 */
	public FETCheckBox	checkBox;
	
	private ImageView mail;
	private TextView date;
	private TextView msgText;
	private ImageView arr;
	
	public MessageItemLayout(Context context,int layoutType) {
		super(context);
		
		FreeLayout rootlayout=(FreeLayout)addFreeView(new FreeLayout(context), -1, 120);
		FreeLayout itemLayout=(FreeLayout)rootlayout.addFreeView(new FreeLayout(context), 580, 100
				,new int[]{CENTER_IN_PARENT});
		
		mail=(ImageView)itemLayout.addFreeView(new ImageView(context), -2, -2, new int[]{CENTER_VERTICAL,ALIGN_PARENT_LEFT});
		date=(TextView)itemLayout.addFreeView(new TextView(context), -2, -2,new int[]{ALIGN_PARENT_TOP},mail,new int[]{RIGHT_OF});
		setFreeText(date, 3, 25, FETColor.TEXTVIEW_COLOR, "");
		
		// 400 wide, placed under the date and to the right of the icon; long text is cut to one
		// line ending in an ellipsis.
		msgText=(TextView)itemLayout.addFreeView(new TextView(context), 400, -2,date,new int[]{BELOW},mail,new int[]{RIGHT_OF});
		setFreeText(msgText, 3, 25, FETColor.TEXTVIEW_COLOR, "");
		msgText.setSingleLine(true);
		msgText.setEllipsize(TextUtils.TruncateAt.END);
		setMargin(date, 20, 0, 0, 0);
		setMargin(msgText, 20, 10, 0, 0);
		switch (layoutType) {
		case READ:
			arr=(ImageView)itemLayout.addFreeView(new ImageView(context), -2, -2,
					new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT});
			arr.setImageResource(2130837506);
			break;
		case EDIT:
			checkBox=(FETCheckBox)itemLayout.addFreeView(new FETCheckBox(context, false), -2, -2
					,new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing on rows without a checkbox, so callers can use it in both modes.
	 */
	public void setCheckBox(boolean isCheck){
		if(checkBox!=null){
			checkBox.setChecked(isCheck);
		}
	}
	
	/**
	 * msg must not be null; the mail icon is one of two images chosen by isReaded().
	 */
	public void setData(PushMsg msg){
		if(msg.isReaded()){
			mail.setImageResource(2130837542);
		}else{
			mail.setImageResource(2130837572);
		}
		msgText.setText(msg.getMsg());
		date.setText(msg.getDate());
	}

}
