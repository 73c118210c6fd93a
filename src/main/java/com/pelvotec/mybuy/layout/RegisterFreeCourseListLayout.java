/*
 * Builds a scrolling free-lesson screen. Its content is a vertical LinearLayout centered on both
 * axes, holding a title row, a 140-high band with a centered button, a list, and a 640 by 426
 * picture. Every child goes in through addFreeLinearView with contentView, so the order of these
 * calls is the on-screen order. The fontColor argument reaches only the title row.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FixedListView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.utils.Tool;

public class RegisterFreeCourseListLayout extends FreeLayout {

    /**
     * Package-private, unlike the other views, so only code in this package can reach the title
     * row.
     */
    FETIconTextLayout titleView;
    
    public FixedListView freeLessonListView;
    
    public FETBtnLayout okBtnLayout;
    
    public ImageView lessonImage;

    public RegisterFreeCourseListLayout(Context context,int fontColor) {
        super(context);

        setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

        FreeLayout scrollLayout = (FreeLayout) addFreeScrollView(
                new FreeLayout(context), -1, -1);
        // The single vertical column that every later row is appended to.
        LinearLayout contentView = (LinearLayout) scrollLayout.addFreeView(
                new LinearLayout(context), -1, -1);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);

        titleView = (FETIconTextLayout) scrollLayout.addFreeLinearView(contentView,
                new FETIconTextLayout(context,fontColor),  -1, -2);
        titleView.setTitleText(HardCodeWording.FREELESSON_TITLE);
        
        // A height of 88 + 52 = 140 gives the button band room around the centered button.
        FreeLayout btnLayout = (FreeLayout)scrollLayout.addFreeLinearView(contentView,
                new FreeLayout(context), -1, 88+52);
        btnLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
            
        okBtnLayout = (FETBtnLayout) btnLayout.addFreeView(
                    new FETBtnLayout(context), -2, -2,
                new int[] { CENTER_IN_PARENT });
            
        okBtnLayout.setBTNText(HardCodeWording.FREELESSON_SIGN_UP_INFO);
        okBtnLayout.setBTNIcon(2130837562);
            

        // The height follows the content; the zero divider height set next removes the gaps
        // between rows.
        freeLessonListView = (FixedListView) scrollLayout.addFreeLinearView(contentView,
                new FixedListView(context), -1, -2);
        freeLessonListView.setDividerHeight(0);
	    
	    // At 640 wide, the full picture width, the picture closes the column.
	    lessonImage = (ImageView) scrollLayout.addFreeLinearView(contentView,
	            new ImageView(mContext), 640, 426);
	    lessonImage.setBackgroundDrawable(Tool.readDrawable(context, 2130837815));

    }
}
