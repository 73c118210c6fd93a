/*
 * Builds a scrollable notice screen for a request to upgrade a mobile number to 4G. The screen
 * shows a banner, a title line, four expandable notice sections, an agreement check box, and
 * cancel and confirm buttons. The constructor creates only the containers (a scroll view, the
 * vertical LinearLayout allLayout and contentLayout), so setContent must run afterwards to fill
 * contentLayout. Until it does, every section field stays null. Each section is a header bar, a
 * body that starts hidden and a thin separator, and every view is anchored to the one added before
 * it, so the call order fixes the order on screen.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETCheckBox;
import com.pelvotec.layout.view.FETOneLineLayout;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.FETBaseLayout;

/**
 * Implements ISetMessage, so a description panel can be appended below the content. All child
 * views are public fields so that other code can reach them after setContent has built them.
 */
public class T2LNoticeLayout extends FreeLayout implements ISetMessage{
	/**
	 * Banner block: a container with the notice picture, placed first in contentLayout with no
	 * anchor view.
	 */
	public FreeLayout bsmgItem;
	public FreeLayout bsmgImageLayout;
	public ImageView bsmgIconImage;
	public FETOneLineLayout titleInfoLayout2;
	public FETOneLineLayout titleInfoLayout;
	/**
	 * First section fields. Each of the four sections uses the same set: an outer header bar and
	 * an inner area of fixed width that holds an arrow icon, a title text and an open/close icon,
	 * plus a body layout holding the notice text.
	 */
	public FreeLayout changeSimInfoSpinnerLayout;
	public FreeLayout changeSimInfoAreaLayout;
	public ImageView changeSimInfoImageView;
	public FreeTextView changeSimInfoSpinnerTextView;
	public ImageView changeSimInfoOpenCloseImageView;
	public FreeLayout changeSimInfoLayout;
	public FETOneLineLayout changeSimInfoText;
	public FETOneLineLayout changeSimInfoTextView;
	
	/**
	 * Second section; its body holds two text lines instead of one.
	 */
	public FreeLayout becomeEffectiveSpinnerLayout;
	public FreeLayout becomeEffectiveAreaLayout;
	public ImageView becomeEffectiveImageView;
	public FreeTextView becomeEffectiveSpinnerTextView;
	public ImageView becomeEffectiveOpenCloseImageView;
	public FreeLayout becomeEffectiveLayout;
	public FETOneLineLayout becomeEffectiveText;
	public FETOneLineLayout becomeEffectiveTextView2;
	public FETOneLineLayout becomeEffectiveTextView;
	
	/**
	 * Third section, built the same way as the first.
	 */
	public FreeLayout contractInfoSpinnerLayout;
	public FreeLayout contractInfoAreaLayout;
	public ImageView contractInfoImageView;
	public FreeTextView contractInfoSpinnerTextView;
	public ImageView contractInfoOpenCloseImageView;
	public FreeLayout contractInfoLayout;
	public FETOneLineLayout contractInfoText;
	public FETOneLineLayout contractInfoTextView;
	
	/**
	 * Fourth section, built the same way as the first.
	 */
	public FreeLayout applicationReturnSpinnerLayout;
	public FreeLayout applicationReturnAreaLayout;
	public ImageView applicationReturnImageView;
	public FreeTextView applicationReturnSpinnerTextView;
	public ImageView applicationReturnOpenCloseImageView;
	public FreeLayout applicationReturnLayout;
	public FETOneLineLayout applicationReturnText;
	public FETOneLineLayout applicationReturnTextView;
	
	/**
	 * Agreement row placed after the last separator: a check box followed by the consent sentence.
	 */
	public FreeLayout checkFreeLayout;
	public FETCheckBox checkBox;
	public FETOneLineLayout checkInfoLayout;
	
	/**
	 * Button row holding cancel and send; send is created not clickable.
	 */
	public FreeLayout pageTwoBtnsLayout;
	public FETBtnLayout cancelBtn;
	public FETBtnLayout sendBtn;
	
	
	/**
	 * Container chain set up by the constructor: scroll content pageLayout, then the vertical
	 * allLayout, then contentLayout, which holds everything setContent adds.
	 */
	public FreeLayout pageLayout;
	public LinearLayout allLayout;
	public FreeLayout contentLayout;
	
	/**
	 * Shared sizes and colours used by setContent, so the repeated sections get the same width,
	 * header height, font size and separator thickness.
	 */
	final int contentWidth=580;
	final int spinnerHeight=88;
	final int bgColor1=FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2=FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	final int iconColor=FETColor.MYTARIFF_TITLE_COLOR;
	final int textColor=FETColor.TEXTVIEW_COLOR;
	final int fontSize=36;
	final int iconSize=88;
	final int lineMargin=4;
	
	public T2LNoticeLayout(Context context) {
		super(context);
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// The scroll view fills its parent, so content taller than the screen can be scrolled.
		pageLayout=(FreeLayout) addFreeScrollView(new FreeLayout(mContext), -1, -1);
		// The new LinearLayout is passed to addFreeView, and the field keeps the view that the
		// call returns.
		allLayout=new LinearLayout(context);
		allLayout=(LinearLayout) pageLayout.addFreeView(allLayout, -1, -2);
		// Vertical orientation stacks children top to bottom, so panels appended later by
		// setDescAndRemindMessage appear after the content layout.
		allLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout=(FreeLayout) pageLayout.addFreeLinearView(allLayout,new FreeLayout(context), -1, -2);
	}

	/**
	 * Adapts the host's base layout: the top bar gets the notice title image and the extra top
	 * view is set to GONE, so it takes no layout space.
	 */
	public void customeLayout(FETBaseLayout baseLayout) {
		baseLayout.topView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.title_notice));
		baseLayout.topExtraView.setVisibility(View.GONE);
	}

	/**
	 * Must be called once, after the constructor, because it adds into contentLayout. A second
	 * call would add a second copy of every view and rebind all the fields to the new copies.
	 */
	public void setContent() {
		bsmgItem=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -2, -2,9);
		bsmgItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		bsmgImageLayout=(FreeLayout) bsmgItem.addFreeView(new FreeLayout(mContext), -2, -2);
		bsmgImageLayout.setBackgroundColor(Color.WHITE);
		// The banner image is 630 by 240 in the layout's size units and sits inside a white
		// background layout.
		bsmgIconImage=(ImageView) bsmgImageLayout.addFreeView(new ImageView(mContext), 630, 240,13);
		bsmgIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.notice_pic));
		
		// Anchored to bsmgItem, so the title follows the banner. The text introduces the
		// procedures and notes for upgrading to 4G through the app with no contract.
		titleInfoLayout=(FETOneLineLayout) contentLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,bsmgItem,3);
		titleInfoLayout.setBackgroundColor(bgColor2);
		titleInfoLayout.setTitleText("使用行動客服APP升級4G門號無合約相關程序與注意事項：");
		
		changeSimInfoSpinnerLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,titleInfoLayout,3);
		changeSimInfoSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
		changeSimInfoAreaLayout=(FreeLayout) changeSimInfoSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, 88,10,14);
		changeSimInfoImageView=(ImageView) changeSimInfoAreaLayout.addFreeView(new ImageView(mContext), 88,88,9,15);
		changeSimInfoImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_arrow_down));
		// The header text is anchored to the arrow image, so the arrow, the text and the
		// open/close icon share one row inside the area layout.
		changeSimInfoSpinnerTextView=(FreeTextView) changeSimInfoAreaLayout.addFreeView(new FreeTextView(mContext), -2, -2,new int[]{15},changeSimInfoImageView,1);
		setFreeText(changeSimInfoSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.CHANGE_SIM_INFO);
		changeSimInfoOpenCloseImageView=(ImageView) changeSimInfoAreaLayout.addFreeView(new ImageView(mContext), 44, 44,11,15);
		changeSimInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_open));
		
		// The body layout is anchored to its header bar and set to GONE below, so it takes no
		// space until its visibility is changed.
		changeSimInfoLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,changeSimInfoSpinnerLayout,3);
		changeSimInfoLayout.setBackgroundColor(bgColor2);
		changeSimInfoTextView=(FETOneLineLayout) changeSimInfoLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,14,10);
		changeSimInfoTextView.setTitleText("透過行動客服APP申請者，將不會寄發4G LTE卡片，可使用3G卡片直接升級4G服務。");
		changeSimInfoLayout.setVisibility(View.GONE);
		
		// A separator lineMargin (4) units high. The next header uses it as its anchor, which
		// keeps each section after the previous body.
		FreeLayout freeline=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, lineMargin,changeSimInfoLayout,3);
		freeline.setBackgroundColor(bgColor2);
		
		// The second section repeats the first section's pattern, using spinnerHeight for the area
		// height and icon size.
		becomeEffectiveSpinnerLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,freeline,3);
		becomeEffectiveSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
		becomeEffectiveAreaLayout=(FreeLayout) becomeEffectiveSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, spinnerHeight,10,14);
		becomeEffectiveImageView=(ImageView) becomeEffectiveAreaLayout.addFreeView(new ImageView(mContext), spinnerHeight ,spinnerHeight,9,15);
		becomeEffectiveImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_arrow_down));
		becomeEffectiveSpinnerTextView=(FreeTextView) becomeEffectiveAreaLayout.addFreeView(new FreeTextView(mContext), -2, -2,new int[]{15},becomeEffectiveImageView,1);
		setFreeText(becomeEffectiveSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.BECOME_EFFECTIVE);
		becomeEffectiveOpenCloseImageView=(ImageView) becomeEffectiveAreaLayout.addFreeView(new ImageView(mContext), 44, 44,11,15);
		becomeEffectiveOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_open));
		
		becomeEffectiveLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,becomeEffectiveSpinnerLayout,3);
		becomeEffectiveLayout.setBackgroundColor(bgColor2);
		becomeEffectiveTextView=(FETOneLineLayout) becomeEffectiveLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,14,10);
		becomeEffectiveTextView.setTitleText("透過行動客服APP送出門號升級4G申請後，移轉時間以申請日+2個工作天生效。(實際生效時間可使用【門市與客服>客服即時通】功能詢問)");
		// The second line is anchored to the first line inside the same body. removeBelowSpilt is
		// called on it before its text is set.
		becomeEffectiveTextView2=(FETOneLineLayout) becomeEffectiveLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,becomeEffectiveTextView,3);
		becomeEffectiveTextView2.removeBelowSpilt();
		becomeEffectiveTextView2.setTitleText("移轉生效後請務必手機執行關機重開，以重新搜尋網路註冊。");
		// The body is hidden, as in every section, and its separator below is still added so that
		// the next section has an anchor.
		becomeEffectiveLayout.setVisibility(View.GONE);
		
		FreeLayout freeline2=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, lineMargin,becomeEffectiveLayout,3);
		freeline2.setBackgroundColor(bgColor2);
		
		// The third section covers how an unexpired 3G contract carries over to 4G.
		contractInfoSpinnerLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,freeline2,3);
		contractInfoSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
		contractInfoAreaLayout=(FreeLayout) contractInfoSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, spinnerHeight,10,14);
		contractInfoImageView=(ImageView) contractInfoAreaLayout.addFreeView(new ImageView(mContext), spinnerHeight ,spinnerHeight,9,15);
		contractInfoImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_arrow_down));
		contractInfoSpinnerTextView=(FreeTextView) contractInfoAreaLayout.addFreeView(new FreeTextView(mContext), -2, -2,new int[]{15},contractInfoImageView,1);
		setFreeText(contractInfoSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.CONTRACT_INFO);
		contractInfoOpenCloseImageView=(ImageView) contractInfoAreaLayout.addFreeView(new ImageView(mContext), 44, 44,11,15);
		contractInfoOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_open));
		
		contractInfoLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,contractInfoSpinnerLayout,3);
		contractInfoLayout.setBackgroundColor(bgColor2);
		contractInfoTextView=(FETOneLineLayout) contractInfoLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,14,10);
		contractInfoTextView.setTitleText("轉換4G後，若原3G月租型仍有未到期的合約方案，則將帶至4G繼續履行剩餘合約義務；承前述，若提前終止門號，則仍需繳納未到期3G合約的相關專案補貼款。");
		contractInfoLayout.setVisibility(View.GONE);
		
		FreeLayout freeline3=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, lineMargin,contractInfoLayout,3);
		freeline3.setBackgroundColor(bgColor2);
		
		// The fourth section covers mailing back the application form after sending.
		applicationReturnSpinnerLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,freeline3,3);
		applicationReturnSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
		applicationReturnAreaLayout=(FreeLayout) applicationReturnSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, spinnerHeight,10,14);
		applicationReturnImageView=(ImageView) applicationReturnAreaLayout.addFreeView(new ImageView(mContext), spinnerHeight ,spinnerHeight,9,15);
		applicationReturnImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_arrow_down));
		applicationReturnSpinnerTextView=(FreeTextView) applicationReturnAreaLayout.addFreeView(new FreeTextView(mContext), -2, -2,new int[]{15},applicationReturnImageView,1);
		setFreeText(applicationReturnSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.APPLICATION_RETURN);
		applicationReturnOpenCloseImageView=(ImageView) applicationReturnAreaLayout.addFreeView(new ImageView(mContext), 44, 44,11,15);
		applicationReturnOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.more_open));
		
		applicationReturnLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,applicationReturnSpinnerLayout,3);
		applicationReturnLayout.setBackgroundColor(bgColor2);
		applicationReturnTextView=(FETOneLineLayout) applicationReturnLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,14,10);
		applicationReturnTextView.setTitleText("申請送出後，示範電信將郵寄申請書至您的帳單地址，請盡速填妥後將申請書寄回或送至示範電信直營門市，收到申請書後15個工作天將寄發全家禮券200元。");
		applicationReturnLayout.setVisibility(View.GONE);
		
		FreeLayout freeline4=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1,lineMargin,applicationReturnLayout,3);
		freeline4.setBackgroundColor(bgColor2);
		
		// The agreement row is anchored to the last separator (freeline4), so it follows all four
		// sections.
		checkFreeLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), -1, -2,freeline4,3);
		// The check box is created with false, and a 20-unit left margin moves it in from the
		// row's edge.
		checkBox=(FETCheckBox) checkFreeLayout.addFreeView(new FETCheckBox(mContext, false), -2, -2,15);
		setMargin(checkBox, 20, 0, 0, 0);
		checkInfoLayout=(FETOneLineLayout) checkFreeLayout.addFreeView(new FETOneLineLayout(mContext), -1, -2,11);
		checkInfoLayout.setTitleText("      本人已了解以上注意事項，並同意遵守");
		
		// The button row is contentWidth (580) wide. The two 270-wide buttons add up to 540,
		// leaving 40 units between them inside the row.
		pageTwoBtnsLayout=(FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), contentWidth, -2,new int[]{14},checkFreeLayout,3);
		cancelBtn=(FETBtnLayout) pageTwoBtnsLayout.addFreeView(new FETBtnLayout(mContext), 270, -2,15,9);
		cancelBtn.setBTNText(HardCodeWording.CANCEL);
		cancelBtn.setBTNIcon(R.drawable.icon_skip);
		sendBtn=(FETBtnLayout) pageTwoBtnsLayout.addFreeView(new FETBtnLayout(mContext), 270, -2,15,11);
		sendBtn.setBTNText(HardCodeWording.CONFIRM);
		sendBtn.setBTNIcon(R.drawable.icon_send);
		// Send starts not clickable. The alpha of 255 keeps its background drawable fully opaque.
		sendBtn.setClickable(false);
		sendBtn.getBackground().setAlpha(255);
		
	}
	
	/**
	 * Each call builds a new DescAndRemindLayout and appends it to the end of allLayout, so
	 * repeated calls stack several panels after contentLayout.
	 */
	@Override
	public void setDescAndRemindMessage(String strDesc, String strRemind,
			WebViewClient webViewClient, WebViewClient webViewClient2) {
		DescAndRemindLayout descAndRemindLayout=new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(strDesc, strRemind, webViewClient, webViewClient2);
		allLayout.addView(descAndRemindLayout);
	}

}
