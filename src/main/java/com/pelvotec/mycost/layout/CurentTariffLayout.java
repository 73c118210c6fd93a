/*
 * Builds a page of tariff details. A root FreeLayout filling the view holds a vertical
 * LinearLayout whose first child, contentLayout, stacks these views, each placed BELOW the one
 * before: a phone number row, voice and data tariff rows, a voice explanation header and web view,
 * a small gap, and a data explanation header and web view. Only the phone number row starts
 * visible and every other row in that stack is set to GONE, so callers must show the parts they
 * fill. addLineLayout adds text lines to the voice tariff row, and setDescAndRemindMessage appends
 * blocks to the LinearLayout after contentLayout.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.utils.Tool;

public class CurentTariffLayout extends FreeLayout implements ISetMessage
{
	/**
	 * Width of both explanation header areas. The web views below are wider, at webViewWidth, and
	 * both are centred horizontally.
	 */
	final int contentWidth = 580;
	/**
	 * Same as iconSize (88), so the left icon fills the header area's full height.
	 */
	final int spinnerHeight = 88;
	final int webViewWidth = 604;
	/**
	 * Height of the gap view between the voice web view and the data header.
	 */
	final int lineMargin = 4;
	
	final int iconColor = FETColor.MYTARIFF_TITLE_COLOR;
	final int textColor = FETColor.TEXTVIEW_COLOR;
	//主要背景色，主要給 title layout呼叫
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	//背景色給網頁
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	/**
	 * Font size for both the voice and data header labels.
	 */
	final int fontSize = 36;
	final int iconSize = 88;
	
	//	canvus
	public FreeLayout pageLayout;
	public LinearLayout allLayout;//給remindlayout 放入用
	public FreeLayout contentLayout;
	public FETIconTextLayout phoneNumberLayout;
	public FETIconTextLayout voiceTariffLayout;
	public FETIconTextLayout dataTariffLayout;
	
	//語音資費info區
	public FreeLayout voiceTariffExplanationSpinnerLayout;
	public FreeLayout voiceTariffExplanationAreaLayout;
	public ImageView voiceTariffExplanationImageView;
	public FreeTextView voiceTariffExplanationSpinnerTextView;
	public ImageView voiceTariffExplanationOpenCloseImageView;//可開關
	public FreeLayout voiceTariffExplanationWebViewLayout;
	public FetWebView voiceTariffExplanationWebView;
	public FreeLayout explanationGapLayout;
	
	//數據資費info區
	public FreeLayout dataTariffExplanationSpinnerLayout;
	public FreeLayout dataTariffExplanationAreaLayout;
	public ImageView dataTariffExplanationImageView;
	public FreeTextView dataTariffExplanationSpinnerTextView;
	public ImageView dataTariffExplanationOpenCloseImageView;//可開關
	public FreeLayout dataTariffExplanationWebViewLayout;
	public FetWebView dataTariffExplanationWebView;
	
	public CurentTariffLayout(Context context)
	{
		super(context);
		setBackgroundColor(bgColor2);
		
		//---單一掃描頁面
		pageLayout = (FreeLayout)addFreeScrollView(new FreeLayout(mContext), FreeLayout.FILL_PARENT, FreeLayout.FILL_PARENT);
		//---內容部分
		allLayout = (LinearLayout)pageLayout.addFreeView(new LinearLayout(context), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		// contentLayout is added to allLayout here, before anything else, so blocks that
		// setDescAndRemindMessage adds later sit below it.
		contentLayout = (FreeLayout)pageLayout.addFreeLinearView(allLayout, new FreeLayout(context), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT);
		//---資費說明LayoutTitle
		phoneNumberLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext, iconColor), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP});
		phoneNumberLayout.setBackgroundColor(bgColor1);
		phoneNumberLayout.setTitleText(HardCodeWording.MY_PHONE_NUMBER);
		// Backgrounds alternate bgColor1, bgColor2, bgColor1 over the phone, voice and data rows.
		// Each view in this chain is anchored to the one just above it, so inserting or removing a
		// view means re-anchoring the next one.
		voiceTariffLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext, iconColor), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, phoneNumberLayout, new int[]{BELOW});
		voiceTariffLayout.setBackgroundColor(bgColor2);
		voiceTariffLayout.setVisibility(View.GONE);//先把通話資費資訊關閉
		dataTariffLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext, iconColor), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, voiceTariffLayout, new int[]{BELOW});
		dataTariffLayout.setBackgroundColor(bgColor1);
		dataTariffLayout.setVisibility(View.GONE);//先把數據資費資訊關閉
		
		//---語音區
		//---語音資費說明Spinner區
		voiceTariffExplanationSpinnerLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, dataTariffLayout, new int[]{BELOW});
		voiceTariffExplanationSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
		// A fixed 580 by 88 area centred in the full-width header, which wraps its height to this
		// area. The icon, label and toggle image are all placed inside it.
		voiceTariffExplanationAreaLayout = (FreeLayout)voiceTariffExplanationSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, spinnerHeight, new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
		voiceTariffExplanationImageView = (ImageView)voiceTariffExplanationAreaLayout.addFreeView(new ImageView(mContext), iconSize, iconSize, new int[]{ALIGN_PARENT_LEFT, CENTER_VERTICAL});
		voiceTariffExplanationImageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837570));
		// The label sits to the right of the icon, so the icon must be added first.
		voiceTariffExplanationSpinnerTextView = (FreeTextView)voiceTariffExplanationAreaLayout.addFreeView(new FreeTextView(mContext), FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, voiceTariffExplanationImageView, new int[]{RIGHT_OF});
		// Must run after the label view above is assigned, since setVoiceSpinnerText writes into
		// that field.
		setVoiceSpinnerText(HardCodeWording.VOICE_TARIFF_EXPLANATION);		
		// The 44 by 44 toggle image sits on the right edge, vertically centred. Both headers use
		// the same drawable for it.
		voiceTariffExplanationOpenCloseImageView = (ImageView)voiceTariffExplanationAreaLayout.addFreeView(new ImageView(mContext), 44, 44, new int[]{ALIGN_PARENT_RIGHT, CENTER_VERTICAL});
		voiceTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837553));		
		//把spinner全部關閉
		voiceTariffExplanationSpinnerLayout.setVisibility(View.GONE); //預設關閉
		//---語音資費說明webview區
		voiceTariffExplanationWebViewLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext),FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, voiceTariffExplanationSpinnerLayout,new int[]{BELOW});
		voiceTariffExplanationWebViewLayout.setBackgroundColor(bgColor2);
		// The web view is 604 wide and as tall as its content, centred at the top of a full-width
		// holder. setContentViewSetting is applied once at creation, and afterwards only the
		// holder is hidden, not the web view itself.
		voiceTariffExplanationWebView = (FetWebView)voiceTariffExplanationWebViewLayout.addFreeView(new FetWebView(mContext), webViewWidth, FreeLayout.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_TOP});		
		voiceTariffExplanationWebView.setContentViewSetting();
		voiceTariffExplanationWebViewLayout.setVisibility(View.GONE);//把webview關閉
		
		//---語音區與數據區的空白
		explanationGapLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), FreeLayout.FILL_PARENT, lineMargin, voiceTariffExplanationWebViewLayout,new int[]{BELOW});
		explanationGapLayout.setBackgroundColor(bgColor2);
		explanationGapLayout.setVisibility(View.GONE);
		
		//---數據區
		//---數據資費說明Spinner區
		dataTariffExplanationSpinnerLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, explanationGapLayout, new int[]{BELOW});
		dataTariffExplanationSpinnerLayout.setBackgroundColor(FETColor.BTN_COLOR);
		dataTariffExplanationAreaLayout = (FreeLayout)dataTariffExplanationSpinnerLayout.addFreeView(new FreeLayout(mContext), contentWidth, spinnerHeight, new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
		dataTariffExplanationImageView = (ImageView)dataTariffExplanationAreaLayout.addFreeView(new ImageView(mContext), iconSize, iconSize, new int[]{ALIGN_PARENT_LEFT, CENTER_VERTICAL});
		dataTariffExplanationImageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837536));
		dataTariffExplanationSpinnerTextView = (FreeTextView)dataTariffExplanationAreaLayout.addFreeView(new FreeTextView(mContext), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, dataTariffExplanationImageView, new int[]{RIGHT_OF});
		// The data label is set directly here with the same size and colour as the voice label.
		// Unlike the voice label, this class has no setter to change it later.
		setFreeText(dataTariffExplanationSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.DATA_TARIFF_EXPLANATION);		
		dataTariffExplanationOpenCloseImageView = (ImageView)dataTariffExplanationAreaLayout.addFreeView(new ImageView(mContext), 44, 44, new int[]{ALIGN_PARENT_RIGHT, CENTER_VERTICAL});
		dataTariffExplanationOpenCloseImageView.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837553));		
		//把spinner全部關閉
		dataTariffExplanationSpinnerLayout.setVisibility(View.GONE); //預設關閉
		//---數據資費說明webview區
		dataTariffExplanationWebViewLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext),FreeLayout.FILL_PARENT, FreeLayout.WRAP_CONTENT, dataTariffExplanationSpinnerLayout,new int[]{BELOW});
		dataTariffExplanationWebViewLayout.setBackgroundColor(bgColor2);
		dataTariffExplanationWebView = (FetWebView)dataTariffExplanationWebViewLayout.addFreeView(new FetWebView(mContext), webViewWidth, FreeLayout.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_TOP});		
		dataTariffExplanationWebView.setContentViewSetting();
		dataTariffExplanationWebViewLayout.setVisibility(View.GONE);//把webview關閉
		
	}
	
	
	/**
	 * Each call appends to voiceTariffLayout a 500-wide text view with 10 extra pixels between
	 * lines, then a 500 by 10 blank view as spacing, so three calls add six views.
	 * voiceTariffLayout starts GONE, so the lines stay unseen until a caller makes it visible.
	 */
	public void addLineLayout(String message)
	{
		TextView lineTextView = new TextView(mContext);
		lineTextView.setLineSpacing(10.0F, 1.0F);				
		voiceTariffLayout.addNextView(lineTextView, 500, FreeLayout.WRAP_CONTENT);
		setFreeText(lineTextView, 3, 28, FETColor.TEXTVIEW_COLOR, message);
		View lastLine = new View(mContext);
		voiceTariffLayout.addNextView(lastLine, 500, 10);
	}
	
	/**
	 * Each call creates a new block and appends it to allLayout below contentLayout, so repeated
	 * calls stack blocks in call order.
	 */
	public void setDescAndRemindMessage(String descMessage, String remindMessage, WebViewClient webViewClient1, WebViewClient webViewClient2)
	{
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(descMessage, remindMessage, webViewClient1, webViewClient2);
		allLayout.addView(descAndRemindLayout);
	}
	
	/**
	 * Replaces the voice header label, keeping the header's size and colour.
	 */
	public void setVoiceSpinnerText(String message)
	{
		setFreeText(voiceTariffExplanationSpinnerTextView, 3, fontSize, FETColor.BTN_TEXT_COLOR, message);
	}
	
	
}
