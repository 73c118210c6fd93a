/*
 * Builds a scrolling sign-up page for one lesson. It holds a name heading, rows for time,
 * location, introduction and quota, a registration heading, name and phone inputs, an underlined
 * rule text and a submit button. Every row is appended through addFreeLinearView to one vertical
 * LinearLayout, so call order is top-to-bottom order, and setSplit inserts 20-high blank spacers.
 * Two private helpers add extra views to the location and introduction rows and set the web view
 * and image fields, which stay null until the constructor reaches them. Once the rows exist,
 * setViewBackground alternates the colors of the five upper rows using the index counter.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;
import com.pelvotec.utils.Tool;

public class RegisterFreeCoursePageLayout extends FreeLayout {
    
    // lesson information
    public TextView lessonName;

    /**
     * The column every row is appended to; setSplit reads this field, so it must be set before the
     * first setSplit call.
     */
    LinearLayout contentView;
    
    public FETIconTextLayout lessonTime;    
    public FETIconTextLayout lessonIntro;
    public FETIconTextLayout lessonQuota;
    public FETIconTextLayout lessonLocation;

    public FetWebView lessonMainText;
    
    public FetWebView storeNameText;
    public FetWebView storeAddressText; 
    

    // register information
    public TextView registerTitle;
    public FETTitleNoteEditText userName;
    public FETTitleNoteEditText userPhone;
    
    // rule
    public TextView ruleView;
    
    // btn
    public FETBtnLayout okBtnLayout;
    
    public ImageView locationImage;

    /**
     * Counts setViewBackground calls to choose the next color; it is never reset, so any further
     * call continues the alternation.
     */
    int index = 0;

    public RegisterFreeCoursePageLayout(Context context,int fontColor) {
        super(context);

        setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
        FreeLayout scrollLayout = (FreeLayout) addFreeScrollView(
                new FreeLayout(context), -1, -1);

        contentView = (LinearLayout) scrollLayout.addFreeView(
                new LinearLayout(context), -1, -1);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        // lesson name
        FreeLayout nameLayout = (FreeLayout) scrollLayout.addFreeLinearView(
                contentView, new FreeLayout(context), -1, 64 + 22 + 34);

        lessonName = (TextView) nameLayout.addFreeView(new TextView(context),
                580, 64 + 22 + 34, new int[] { CENTER_IN_PARENT });
        setFreeText(lessonName, 19, 28,
                FETColor.TEXTVIEW_COLOR, "");
        

        // time
        lessonTime = (FETIconTextLayout) scrollLayout.addFreeLinearView(
                contentView, new FETIconTextLayout(context,fontColor), -1, -2);
        
        // location
        lessonLocation = (FETIconTextLayout) scrollLayout.addFreeLinearView(
                contentView, new FETIconTextLayout(context,fontColor), -1, -2);
        // Must run after lessonLocation exists, because it adds to that row; it also sets
        // locationImage, storeNameText and storeAddressText.
        setLocationLayout(lessonLocation);

        // introduction
        lessonIntro = (FETIconTextLayout) scrollLayout.addFreeLinearView(
                contentView, new FETIconTextLayout(context,fontColor), -1, -2);
        // Sets lessonMainText, which is null until this call.
        setIntroLayout(lessonIntro);

        // quota
        lessonQuota = (FETIconTextLayout) scrollLayout.addFreeLinearView(
                contentView, new FETIconTextLayout(context,fontColor), -1, -2);
        
        // register information
        FreeLayout user = (FreeLayout) scrollLayout.addFreeLinearView(
                contentView, new FreeLayout(context), -1, 64 + 24);
        registerTitle = (TextView) user.addFreeView(new TextView(context), 580,
                64 + 24, new int[] { CENTER_IN_PARENT });
        setFreeText(registerTitle, 19, 28,
                FETColor.TEXTVIEW_COLOR, HardCodeWording.FREELESSON_REGISTER);

        userName = (FETTitleNoteEditText) scrollLayout.addFreeLinearView(
                contentView, new FETTitleNoteEditText(context,fontColor), -2, -2);
        userName.setTitleText(HardCodeWording.USER_NAME);

        // A blank 20-high spacer between the two inputs.
        setSplit(scrollLayout);

        userPhone = (FETTitleNoteEditText) scrollLayout.addFreeLinearView(
                contentView, new FETTitleNoteEditText(context,fontColor), -2, -2);
        userPhone.setTitleText(HardCodeWording.USER_PHONE);

        setSplit(scrollLayout);


        // rule
        ruleView = (TextView) scrollLayout.addFreeLinearView(contentView,
                new TextView(mContext), 580, -2);
        // fromHtml turns the markup in the wording into styled text before it is shown.
        ruleView.setText(Html.fromHtml(HardCodeWording.DATA_PROTECTION));
        ruleView.setTextColor(fontColor);
        // OR-ing keeps any paint flags already set and adds underlining across the whole text.
        ruleView.setPaintFlags(ruleView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        setSplit(scrollLayout);

        // send btn
        okBtnLayout = (FETBtnLayout) scrollLayout.addFreeLinearView(
                contentView, new FETBtnLayout(context), 580, -2);
        okBtnLayout.setBTNText(HardCodeWording.SUBMIT);
        okBtnLayout.setBTNIcon(2130837534);

        // set split line
        setSplit(scrollLayout);
        setSplit(scrollLayout);

        // set background color
        setViewBackground(nameLayout);
        setViewBackground(lessonTime);
        setViewBackground(lessonLocation);
        setViewBackground(lessonIntro);
        setViewBackground(lessonQuota);

    }

    /**
     * Wraps a web view, given 32 and 12 as its first two setMargin values, in a new layout and
     * hands it to the given row's addNextView; as a side effect it assigns the lessonMainText
     * field.
     */
    private void setIntroLayout(FETIconTextLayout freeLessonIntro1) {
        FreeLayout introLayout = new FreeLayout(mContext);
        
        lessonMainText = (FetWebView) introLayout.addFreeView(
                new FetWebView(mContext), -2, -2);
        lessonMainText.setContentViewSetting();
        setMargin(lessonMainText, 32, 12, 0, 0);
        
        freeLessonIntro1.addNextView(introLayout);
        
    }

    /**
     * Builds an image plus two text blocks and appends them to the given row with addNextView. The
     * 98 by 84 image sits at the left, vertically centered; the 410-wide store name sits to its
     * right on the same top edge, and the address sits below the name on the same left edge. The
     * 72 given first to setMargin, plus 98 and 410, sums to 580, the width of the heading and rule
     * rows.
     */
    private void setLocationLayout(FETIconTextLayout freeLessonLocation) {
        FreeLayout locationLayout = new FreeLayout(mContext);
        
        locationImage = (ImageView) locationLayout.addFreeView(
                new ImageView(mContext), 98, 84,
                new int[] { CENTER_VERTICAL, ALIGN_PARENT_LEFT });
        locationImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837819));
        
        // locationImage must already exist, because both of this view's rules anchor on it.
        storeNameText = (FetWebView) locationLayout.addFreeView(
                new FetWebView(mContext),410, -2, locationImage, new int[]{ RIGHT_OF, ALIGN_TOP});
        storeNameText.setContentViewSetting();
        
        // Anchored on storeNameText, so it has to be created after it.
        storeAddressText = (FetWebView) locationLayout.addFreeView(
                new FetWebView(mContext), 410,-2, storeNameText,  new int[]{ALIGN_LEFT, BELOW});
        storeAddressText.setContentViewSetting();
        
        setMargin(locationImage, 72, 12, 0, 0);
        
        freeLessonLocation.addNextView(locationLayout);
        
    }

    /**
     * Each call appends a new blank View 20 high to contentView as vertical space; it adds nothing
     * to scrollLayout directly.
     */
    private void setSplit(FreeLayout scrollLayout) {
        scrollLayout
                .addFreeLinearView(contentView, new View(mContext), -2, 20);
    }

    // alternate background colors between consecutive rows
    private void setViewBackground(View view) {
        // index starts at 0, so the first view gets COLOR_2 and each later call gets the other
        // color.
        if (index % 2 == 0)
            view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
        else
            view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
        index += 1;
    }

}
