/*
 * Builds a scrollable settings form. It has a name section and four checkbox rows for voice mail,
 * limited internet, direct dial and roaming, followed by a cancel/confirm button pair. Each
 * section is anchored below the one before it, so they must be created in this order. The rows
 * alternate between the two background colours, and every checkbox starts unchecked. The fields
 * are public so that a caller can read the edited name and checkbox states and attach listeners to
 * the buttons. setOneLineNameText styles and fills the read-only name line. The ISetMessage
 * callback leaves the page unchanged.
 */
package com.pelvotec.international.layout;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.CheckBoxLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.LineTextLayout;
import com.pelvotec.layout.view.PageEditTextLayout;
import com.pelvotec.layout.view.PageTwoBtnsLayout;

public class ArrivalAndDepatureSelfsetLayout extends FreeLayout implements ISetMessage {

    /**
     * The two row colours alternate down the page: name uses bgColor2, voice mail bgColor1,
     * limited internet bgColor2, direct dial bgColor1 and roaming bgColor2.
     */
    final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
    final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;

    //name
    public FreeLayout nameLayout;
    public FreeLayout oneLineNameAreaLayout;
    /**
     * One field is reused for every spacer view. After the constructor it refers only to the last
     * spacer added to nameAreaLayout, while the earlier spacers stay in the view tree.
     */
    private FreeLayout paddingLayout;
    public TextView oneLineNameText;

    public FreeLayout nameAreaLayout;
    public LineTextLayout nameText;
    public PageEditTextLayout nameEditText;

    //voiceMail
    public FreeLayout voiceMailLayout;
    public FreeLayout voiceMailAreaLayout;
    public CheckBoxLayout voiceMailCheckView;

    // limit internet
    public FreeLayout limitInternetLayout;
    public FreeLayout limitInternetAreaLayout;
    public CheckBoxLayout limitInternetCheckView;

    //idd
    public FreeLayout iddLayout;
    public FreeLayout iddAreaLayout;
    public CheckBoxLayout iddCheckView;

    //roming
    public FreeLayout romingLayout;
    public FreeLayout romingAreaLayout;
    public CheckBoxLayout romingCheckView;

    //page and btn
    public FreeLayout pageLayout;
    public PageTwoBtnsLayout cancelConfirmLayout;
    /**
     * Width of each checkbox row's content area, matching the 580 used for the two name areas.
     */
    final int contentWidth = 580;

    public ArrivalAndDepatureSelfsetLayout(Context context ,  int textStyle) {
        super(context);


        this.setBackgroundColor( bgColor1);

        // All sections are added to this scroll content, so the form can scroll when it is taller
        // than the screen.
        this.pageLayout = this.addFreeScrollView( new FreeLayout(mContext) ,
                -1 , -1);

        //now add the layout

        //name

        this.nameLayout = (FreeLayout) this.pageLayout.addFreeView( new FreeLayout(mContext) ,
                -1 , -2 , new int[]{10});
        this.nameLayout.setBackgroundColor( bgColor2 );

        // The top part of the name section: a 30-high spacer, the one-line name text, then another
        // 30-high spacer. The text stays empty until setOneLineNameText is called.
        this.oneLineNameAreaLayout = (FreeLayout) this.nameLayout.addFreeView( new FreeLayout(mContext) ,
                580 , -2 , new int[]{10, 14});

        this.paddingLayout = (FreeLayout) this.oneLineNameAreaLayout.addFreeView( new FreeLayout(mContext), -1
                , 30 , new int[]{10});

        this.oneLineNameText = (TextView) this.oneLineNameAreaLayout.addFreeView(new TextView(mContext), -1, -2
                , this.paddingLayout , new int[]{3});
        setMargin( this.oneLineNameText , 10 , 0 , 0 , 0);

        // Reassigns paddingLayout to the spacer below the text. The text's own anchor was already
        // fixed to the first spacer when it was added.
        this.paddingLayout = (FreeLayout) this.oneLineNameAreaLayout.addFreeView(new FreeLayout(mContext) , -1 , 30
                , this.oneLineNameText , new int[]{3} );

        // The editable part of the name section sits below the one-line area, with 10-high spacers
        // above the title and below the edit field.
        this.nameAreaLayout = (FreeLayout) this.nameLayout.addFreeView(new FreeLayout( mContext) , 580 , -2
                , new int[]{14} , this.oneLineNameAreaLayout , new int[]{3});
        this.paddingLayout = (FreeLayout) this.nameAreaLayout.addFreeView(new FreeLayout(mContext) , -1 , 10 , new int[]{10});

        this.nameText = (LineTextLayout) this.nameAreaLayout.addFreeView( new LineTextLayout(mContext , textStyle , false) ,
                -1 , -2 , this.paddingLayout , new int[]{3});
        this.nameText.setTitleString( HardCodeWording.CUSTOMER_SETTING_NAME );

        this.nameEditText = (PageEditTextLayout) this.nameAreaLayout.addFreeView( new PageEditTextLayout(mContext) ,
                -1 , -2 , this.nameText , new int[]{3});
        // setEms(8) sizes the field to about eight characters, and setSingleLine keeps the name on
        // one line.
        this.nameEditText.editText.setEms( 8 );
        this.nameEditText.editText.setSingleLine();

        this.paddingLayout = (FreeLayout) this.nameAreaLayout.addFreeView( new FreeLayout(mContext), -1 , 10 , this.nameEditText
                , new int[]{3});


        //voice mail

        this.voiceMailLayout = (FreeLayout) this.pageLayout.addFreeView(new FreeLayout(mContext) , -1 , -2 , this.nameLayout , new int[]{3});
        this.voiceMailLayout.setBackgroundColor( bgColor1 );
        this.voiceMailAreaLayout = (FreeLayout) this.voiceMailLayout.addFreeView(new FreeLayout(mContext) , contentWidth , -2 , new int[]{13});
        this.voiceMailCheckView = (CheckBoxLayout) this.voiceMailAreaLayout.addFreeView( new CheckBoxLayout(mContext),
                -1 , -2 , new int[]{9, 15});
        // Each checkbox row gets the same setup: setContentBG(0), icon turned off, a title from
        // HardCodeWording and an unchecked box. A row added later should repeat these four calls.
        this.voiceMailCheckView.setContentBG( 0 );
        this.voiceMailCheckView.enableIcon( false );
        this.voiceMailCheckView.setTitle( HardCodeWording.VOICE_MAIL );
        this.voiceMailCheckView.check.setChecked(false);

        //limit internet

        this.limitInternetLayout = (FreeLayout) this.pageLayout.addFreeView(
                new FreeLayout(mContext) , -1 , -2 , this.voiceMailLayout , new int[]{3});
        this.limitInternetLayout.setBackgroundColor( bgColor2 );
        this.limitInternetAreaLayout = (FreeLayout) this.limitInternetLayout.addFreeView(
                new FreeLayout(mContext) , contentWidth , -2 , new int[]{13});
        this.limitInternetCheckView = (CheckBoxLayout) this.limitInternetAreaLayout.addFreeView(
                new CheckBoxLayout(mContext) , -1 , -2 , new int[]{9, 15});
        this.limitInternetCheckView.setContentBG( 0 );
        this.limitInternetCheckView.enableIcon( false );
        this.limitInternetCheckView.setTitle( HardCodeWording.LIMIT_INTERNET );
        // Like every other checkbox on this page, it starts unchecked; nothing here loads a saved
        // state.
        this.limitInternetCheckView.check.setChecked( false );

        //idd

        this.iddLayout = (FreeLayout) this.pageLayout.addFreeView(
                new FreeLayout(mContext) , -1 , -2 , this.limitInternetLayout , new int[]{3});
        this.iddLayout.setBackgroundColor( bgColor1 );
        this.iddAreaLayout = (FreeLayout) this.iddLayout.addFreeView(
                new FreeLayout(mContext) , contentWidth , -2 , new int[]{13});
        this.iddCheckView = (CheckBoxLayout) this.iddAreaLayout.addFreeView(
                new CheckBoxLayout(mContext) , -1 , -2 , new int[]{9, 15});
        this.iddCheckView.setContentBG( 0 );
        this.iddCheckView.enableIcon( false );
        this.iddCheckView.setTitle( HardCodeWording.DIRECT_DIAL );
        this.iddCheckView.check.setChecked( false );

        //roming

        this.romingLayout = (FreeLayout) this.pageLayout.addFreeView(
                new FreeLayout(mContext), -1, -2, this.iddLayout, new int[]{3});
        this.romingLayout.setBackgroundColor(bgColor2);
        this.romingAreaLayout = (FreeLayout) this.romingLayout.addFreeView(
                new FreeLayout(mContext), contentWidth, -2, new int[]{13});
        this.romingCheckView = (CheckBoxLayout) this.romingAreaLayout.addFreeView(
                new CheckBoxLayout(mContext), -1, -2, new int[]{9, 15});
        this.romingCheckView.setContentBG( 0 );
        this.romingCheckView.enableIcon( false );
        this.romingCheckView.setTitle( HardCodeWording.ROMING );
        this.romingCheckView.check.setChecked( false );

        //btn

        this.cancelConfirmLayout = (PageTwoBtnsLayout) this.pageLayout.addFreeView( new PageTwoBtnsLayout(mContext, HardCodeWording.CANCEL,
                2130837530 ,	HardCodeWording.CONFIRM , 2130837534 ) , -2 , -2 , new int[]{14}
                , this.romingLayout , new int[]{3} );
        // Adds a gap of 20 between the roaming row and the buttons.
        setMargin( this.cancelConfirmLayout , 0 , 20 , 0 , 0);
    }

    /**
     * Fills the read-only name line with left-aligned text in the shared text colour at size 28.
     * The view exists from the constructor onward, so this can be called at any time after
     * construction.
     */
    public void setOneLineNameText( String text )
    {
        this.setFreeText( this.oneLineNameText , Gravity.LEFT , 28 , FETColor.TEXTVIEW_COLOR , text);
    }
    /**
     * Intentionally empty: the description and reminder messages passed through ISetMessage are
     * not shown on this page.
     */
    @Override
    public void setDescAndRemindMessage(String s, String remind, WebViewClient webViewClient, WebViewClient webViewClient2) {

    }
}
