/*
 * Builds a full-screen page with a decoded background image and a 630-wide vertical column,
 * centered at the top, holding three sections: service description, reminder and charging. Each
 * section is a bold title followed by a text box whose background is another decoded image. The
 * three boxes are public and start empty, so the owner fills in their text after construction.
 */
package com.pelvotec.myuse.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FreeLayout;

import java.io.IOException;
import java.io.InputStream;

public class TransCallLayout extends FreeLayout {
    public TextView chargingContent;
	public TextView remindLayoutContent;
	public TextView serviceDescriptionContent;
    
	public TransCallLayout(Context context) {
	    super(context);
	    setFreeLayoutFF();
	    //设置背景图片
	    BitmapFactory.Options option = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888, and the purgeable
		// and shareable flags let older platform versions drop and redecode the pixels under
		// memory pressure.
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		option.inPurgeable = true;
		option.inInputShareable = true;
		// The opened stream is closed once decoded.
		InputStream bg = context.getResources().openRawResource(R.drawable.page_background);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(bg,null,option));
		// A failure to close the stream is ignored, so the background is still applied.
		try { bg.close(); } catch (IOException e) { }
		this.setBackgroundDrawable(drawable);

	    LinearLayout contentLayout = (LinearLayout) addFreeView(new LinearLayout(context),
	            630, FREE_MATCH_PARENT, new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
	    contentLayout.setOrientation(LinearLayout.VERTICAL);

	    TextView descriptionTitle = (TextView) addFreeLinearView(contentLayout, new TextView(context),
	            FREE_WRAP_CONTENT, FREE_WRAP_CONTENT);
	    setTitle(descriptionTitle, HardCodeWording.SERVICE_DESCRIPTION_TITLE);

	    // Each title is added before its content box, giving the page order description, reminder,
	    // charging.
	    serviceDescriptionContent = setContentLayout(contentLayout);

	    TextView remindTitle = (TextView) addFreeLinearView(contentLayout, new TextView(context),
	            FREE_WRAP_CONTENT, FREE_WRAP_CONTENT);
	    setTitle(remindTitle, HardCodeWording.REMIND_MESSAGE_TITLE);

	    remindLayoutContent = setContentLayout(contentLayout);
	    
	    TextView chargingTitle = (TextView) addFreeLinearView(contentLayout, new TextView(context),
	            FREE_WRAP_CONTENT, FREE_WRAP_CONTENT);
	    setTitle(chargingTitle, HardCodeWording.CHARGING_PROCESS);


	    chargingContent = setContentLayout(contentLayout);
	}

/**
 * Appends a full-width box to the column, gives it the section image decoded the same way as the
 * page background, and returns the black, size-16 text view inside it with margins of 10, 5, 5 and
 * 5.
 */
private TextView setContentLayout(LinearLayout contentLayout) {
    FreeLayout layout = (FreeLayout) addFreeLinearView(contentLayout, new FreeLayout(mContext),
            FREE_MATCH_PARENT, FREE_WRAP_CONTENT);
    BitmapFactory.Options option = new BitmapFactory.Options();
	option.inPreferredConfig = Bitmap.Config.RGB_565;
	option.inPurgeable = true;
	option.inInputShareable = true;
	InputStream bg = mContext.getResources().openRawResource(R.drawable.trans_call_service_background);
	BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(bg,null,option));
	try { bg.close(); } catch (IOException e) { }
    layout.setBackgroundDrawable(drawable);
    
    TextView serviceDescriptionContent = (TextView) layout.addFreeView(new TextView(mContext),
            FREE_MATCH_PARENT, FREE_WRAP_CONTENT);
    serviceDescriptionContent.setTextColor(Color.BLACK);
    serviceDescriptionContent.setTextSize(16);
    setMargin(serviceDescriptionContent, 10, 5, 5, 5);
    return serviceDescriptionContent;
   }

/**
 * Shared heading style: size-20 black text in fake bold, which thickens the strokes without a bold
 * typeface, padded 5 left and right and 10 top and bottom.
 */
private void setTitle(TextView textView, String title) {
    textView.setText(title);
    textView.setTextSize(20);
    textView.setTextColor(Color.BLACK);
    textView.getPaint().setFakeBoldText(true);
    textView.setPadding(5, 10, 5, 10);
    }
}
