/*
 * Builds a scrolling list of picture cards. The constructor places a vertical LinearLayout inside
 * a scroll view. addItem builds one card, in a large style (type 0) or a small style (type 1),
 * appends it to the given parent and returns the card's picture ImageView so the caller can fill
 * it. Each card draws a fixed icon drawable over the centre of the picture. changeText flattens
 * the small card's description before it is shown.
 */
package com.pelvotec.my4g.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.utils.Tool;

public class NewADLayout extends FreeLayout {

	/**
	 * The vertical column inside the scroll view; cards appended to it stack in call order.
	 */
	public LinearLayout  mainLayout;

	public FreeLayout scrollLayout;

	
	public NewADLayout(Context context) {
		super(context);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		scrollLayout = (FreeLayout)this.addFreeScrollView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		mainLayout = (LinearLayout)scrollLayout.addFreeView(new LinearLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Returns the white picture view of the new card, scaled with FIT_XY. For any type other than
	 * 0 or 1 it returns null, though an empty FreeLayout is still appended. The local mainLayout
	 * hides the field of the same name. position only matters for type 1; type 0 always uses
	 * DETAIL_LAYOUT_BACKGROUND_COLOR_2.
	 */
	public ImageView addItem(LinearLayout parent,String title,String title2,int position,int type){
		FreeLayout mainLayout = new FreeLayout(mContext);
		
		ImageView imageView = null;

		//大的
		if (type == 0) {
			FreeLayout contentLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			
			View topView = contentLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 20,contentLayout,new int[]{RelativeLayout.BELOW});
			
			FreeLayout picLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 350,new int[]{RelativeLayout.CENTER_HORIZONTAL},topView,new int[]{RelativeLayout.BELOW});
			// The 330-high picture is centred in a 350-high holder, leaving 10 above and below.
			// FIT_XY stretches any loaded image to exactly 580 by 330, ignoring its aspect ratio.
			imageView = (ImageView)picLayout.addFreeView(new ImageView(mContext), 580, 330,new int[]{RelativeLayout.CENTER_IN_PARENT});
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setScaleType(ScaleType.FIT_XY);
		
		
			// Added after the picture, so the 92 by 92 icon draws centred on top of it.
			ImageView imageViewIcon = (ImageView)picLayout.addFreeView(new ImageView(mContext), 92, 92,new int[]{RelativeLayout.CENTER_IN_PARENT});
			imageViewIcon.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837556));
			
			
			//タイトル
			FreeLayout titleLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,picLayout,new int[]{RelativeLayout.BELOW});
			// The title is capped at 2 lines and ends in an ellipsis when longer; its 580 width
			// matches the picture.
			TextView titleText = (TextView)titleLayout.addFreeView(new TextView(mContext), 580, LayoutParams.MATCH_PARENT,new int[]{RelativeLayout.CENTER_HORIZONTAL});
			titleText.setMaxLines(2);
			titleText.setEllipsize(TruncateAt.END);
			setFreeText(titleText, 3, 28, Color.BLACK, title);
			
			
			FreeLayout descLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,titleLayout,new int[]{RelativeLayout.BELOW});
			// A fixed 80-high box showing up to 2 lines with an ellipsis. In this style title2 is
			// shown as passed, without changeText.
			TextView descText = (TextView)descLayout.addFreeView(new TextView(mContext), 580, 80,new int[]{RelativeLayout.CENTER_HORIZONTAL});
			descText.setMaxLines(2);
			descText.setEllipsize(TruncateAt.END);
			setFreeText(descText, 3, 22, Color.BLACK, title2);
			
			View bottomView = contentLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 10,descLayout,new int[]{RelativeLayout.BELOW});
			
			
			// Both text views get a 10 top margin, applied after they have been added.
			setMargin(descText, 0, 10, 0, 0);
			setMargin(titleText, 0, 10, 0, 0);
		
		//小的
		}else if (type == 1) {
			FreeLayout contentLayout = (FreeLayout)mainLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Even positions take DETAIL_LAYOUT_BACKGROUND_COLOR_2 and odd ones
			// DETAIL_LAYOUT_BACKGROUND_COLOR, so cards 0 and 2 match while card 1 differs.
			if(position%2==0){
				contentLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			}else{
				contentLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
				
			}
			FreeLayout allLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), 580, 250,new int[]{RelativeLayout.CENTER_HORIZONTAL});
			
			
			FreeLayout imageLayout = (FreeLayout)allLayout.addFreeView(new FreeLayout(mContext), 270, 250);
			
			// The 270 by 180 picture is centred in its 270 by 250 column, leaving 35 above and
			// below.
			imageView = (ImageView)imageLayout.addFreeView(new ImageView(mContext), 270, 180,new int[]{RelativeLayout.CENTER_IN_PARENT});
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setScaleType(ScaleType.FIT_XY);
			
			ImageView imageViewIcon = (ImageView)imageLayout.addFreeView(new ImageView(mContext), 68, 68,new int[]{RelativeLayout.CENTER_IN_PARENT});
			imageViewIcon.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837556));
			
			
			View frame = allLayout.addFreeView(new View(mContext), 20, LayoutParams.MATCH_PARENT,imageLayout,new int[]{RelativeLayout.RIGHT_OF});
			
			FreeLayout titleLayout = (FreeLayout)allLayout.addFreeView(new FreeLayout(mContext), 320, LayoutParams.WRAP_CONTENT,frame,new int[]{RelativeLayout.RIGHT_OF});
			// The title column starts 40 down from the top of the 250-high block.
			setMargin(titleLayout, 0, 40, 0, 0);
			
			TextView titleText = (TextView)titleLayout.addFreeView(new TextView(mContext), 320, LayoutParams.WRAP_CONTENT,new int[]{RelativeLayout.CENTER_IN_PARENT});
			titleText.setMaxLines(2);
			titleText.setEllipsize(TruncateAt.END);
			setFreeText(titleText, 3, 28, Color.BLACK, title);
			
			
			// Anchored both RIGHT_OF the gap and BELOW the title, so the description starts under
			// the title in the text column. The box is 90 high with a 10 top margin and shows up
			// to 3 lines with an ellipsis.
			FreeLayout descLayout = (FreeLayout)allLayout.addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 90,frame,new int[]{RelativeLayout.RIGHT_OF},titleLayout,new int[]{RelativeLayout.BELOW});
			TextView descText = (TextView)descLayout.addFreeView(new TextView(mContext), LayoutParams.MATCH_PARENT, 90,new int[]{RelativeLayout.CENTER_VERTICAL});
			descText.setMaxLines(3);
			descText.setEllipsize(TruncateAt.END);
			// changeText removes line breaks first, so the three lines fill by wrapping rather
			// than by the breaks in title2.
			setFreeText(descText, 3, 22, Color.BLACK, changeText(title2));
			
			
			setMargin(descLayout, 0, 10, 0, 0);
		}

		parent.addView(mainLayout);
		
		return imageView;
	}
	
	String changeText(String body) {
    	 String changeB = body.replaceAll("\\n", "");
    	 return changeB.replaceAll(" ", "　");
     }
}
