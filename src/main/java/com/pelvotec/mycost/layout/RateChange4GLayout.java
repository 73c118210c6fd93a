/*
 * Builds a scrolling tariff-change screen that adds a 4G option, and exposes its views as public
 * fields for a caller to fill and wire up. A vertical LinearLayout holds one content block with
 * three stacked areas. The first area shows the current tariff, the second the ordered tariff, and
 * the third is a selection area. The selection area has two labelled spinner groups (a voice and a
 * data spinner, then one 4G spinner), followed by a confirm button and an explanation button. The
 * constructor only builds and styles views; it sets no spinner data and no listeners.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.LineTextLayout;
import com.pelvotec.utils.Tool;

public class RateChange4GLayout extends FreeLayout implements ISetMessage{
		/**
		 * The two colours alternate across the three areas (bgColor2, bgColor1, bgColor2), and
		 * bgColor2 is also the page background, so the first and last areas share the page colour.
		 */
		final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
		final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
		
		/**
		 * Width given to each area's inner content layout, so the three blocks share one column
		 * width.
		 */
		final int contentWidth = 580;
		/**
		 * Font size shared by both tariff list texts and both group labels.
		 */
		final int contentFontSize = 27;
		final int themeColor = FETColor.MYTARIFF_TITLE_COLOR;
		public FreeLayout pageLayout;
		/**
		 * Vertical stack inside the scroll page. contentLayout goes in first, and each
		 * setDescAndRemindMessage call appends a block after it.
		 */
		public LinearLayout allLayout;
		public FreeLayout contentLayout;
		
		private FreeLayout areaLayout1;
		private FreeLayout contentLayout1;
		public LineTextLayout currentTariffTextLayout;
		/**
		 * Starts hidden with empty text, so the caller must set its text and make it visible
		 * before a current tariff list appears.
		 */
		public FreeTextView currentTariffListTextView;
		
		/**
		 * Keeps only the last spacer created, because the constructor reassigns it three times;
		 * the earlier spacers stay in their parents.
		 */
		private FreeLayout paddingLayout;
		
		private FreeLayout areaLayout2;
		private FreeLayout contentLayout2;
		public LineTextLayout orderedTariffTextLayout;
		public FreeTextView orderedTariffListTextView;
		
		private FreeLayout areaLayout3;
		private FreeLayout contentLayout3;
		public LineTextLayout availableTariffTextLayout;
		
		public FreeLayout voiceDataTariffBtnLayout;
		public ImageView voiceDataTariffBtnImage;
		public FreeTextView voiceDataTariffBtnString;
		public Spinner tariffListVoice;
		public Spinner tariffListData;
		
		public FreeLayout fourGTariffBtnLayout;
		public ImageView fourGTariffBtnImage;
		public FreeTextView fourGTariffBtnString;
		public Spinner tariffListVd;
		
		public FETBtnLayout okBtn;	
		public FETBtnLayout fourGTariffExplainBtn;	

		public RateChange4GLayout(Context context){
			super(context);
			
			
			setBackgroundColor(bgColor2);
			
			// Every later view is added under pageLayout, the layout that addFreeScrollView
			// returns.
			pageLayout = addFreeScrollView(new FreeLayout(mContext), -1, -1);
			
			allLayout = (LinearLayout)pageLayout.addFreeView(new LinearLayout(context), -1, -2);
			allLayout.setOrientation(LinearLayout.VERTICAL);
			
			// Adding contentLayout through allLayout puts it first in the vertical stack, ahead of
			// any description blocks.
			contentLayout = (FreeLayout)pageLayout.addFreeLinearView(allLayout, new FreeLayout(context), -1, -2);
			
			// The first area takes no reference view, while areaLayout2 and areaLayout3 each pass
			// the previous area as their reference. This chains the three areas in order.
			areaLayout1 = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, -2, new int[]{10});
			areaLayout1.setBackgroundColor(bgColor2);
			
			contentLayout1 = (FreeLayout)areaLayout1.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			currentTariffTextLayout = (LineTextLayout)contentLayout1.addFreeView(
			new LineTextLayout(mContext,themeColor, false, false), -2, -2, new int[]{9, 10});
			currentTariffTextLayout.setTitleString(HardCodeWording.CURRENT_TARIFF);
			
			// The list view takes the title layout as its reference. Its left margin of
			// LineTextLayout.ICON_AREA_WIDTH plus 12 offsets it past the title's icon area.
			currentTariffListTextView = (FreeTextView)contentLayout1.addFreeView(new FreeTextView(mContext), -2, -2, new int[]{9}, currentTariffTextLayout, new int[]{3});
			setMargin(currentTariffListTextView, LineTextLayout.ICON_AREA_WIDTH + 12, 0, 0, 0);
			setFreeText(currentTariffListTextView, 3, contentFontSize, FETColor.TEXTVIEW_COLOR, "");
			// Hidden by default, so the area shows only its title until a caller reveals the list.
			currentTariffListTextView.setVisibility(ViewGroup.GONE);
			
			// A spacer 20 units high, referenced to the list text, adds room at the bottom of this
			// area.
			paddingLayout = (FreeLayout)contentLayout1.addFreeView(new FreeLayout(mContext), -1, 20, currentTariffListTextView, new int[]{3});
			
			areaLayout2 = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, -2, areaLayout1, new int[]{3});
			areaLayout2.setBackgroundColor(bgColor1);
			
			contentLayout2 = (FreeLayout)areaLayout2.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			orderedTariffTextLayout = (LineTextLayout)contentLayout2.addFreeView(
			new LineTextLayout(mContext,themeColor, false, false), -2, -2, new int[]{9, 10});
			orderedTariffTextLayout.setTitleString(HardCodeWording.ORDERED_TARIFF);
						
			orderedTariffListTextView = (FreeTextView)contentLayout2.addFreeView(new FreeTextView(mContext), -2, -2, new int[]{9}, orderedTariffTextLayout, new int[]{3});
			setMargin(orderedTariffListTextView, LineTextLayout.ICON_AREA_WIDTH + 12, 0, 0, 0);
			setFreeText(orderedTariffListTextView, 3, contentFontSize, FETColor.TEXTVIEW_COLOR, "");
			orderedTariffListTextView.setVisibility(ViewGroup.GONE);
			
			paddingLayout = (FreeLayout)contentLayout2.addFreeView(new FreeLayout(mContext), -1, 20, orderedTariffListTextView, new int[]{3});
			
			// The third area goes back to bgColor2, which completes the alternation.
			areaLayout3 = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, -2, areaLayout2, new int[]{3});
			areaLayout3.setBackgroundColor(bgColor2);
			
			contentLayout3 = (FreeLayout)areaLayout3.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			
			availableTariffTextLayout = (LineTextLayout)contentLayout3.addFreeView(
			new LineTextLayout(mContext, themeColor, false), -2, -2, new int[]{9, 10});
			availableTariffTextLayout.setTitleString(HardCodeWording.SELECT_WANTED_TARIFF);
			
			// Each group header is a small FreeLayout holding a 50 by 50 icon with its label
			// referenced to that icon. The header itself takes the area title as its reference.
			voiceDataTariffBtnLayout = (FreeLayout)contentLayout3.addFreeView(new FreeLayout(mContext), -2, -2, availableTariffTextLayout, new int[]{5, 3});
			voiceDataTariffBtnImage = (ImageView)voiceDataTariffBtnLayout.addFreeView(new ImageView(mContext), 50, 50, new int[]{5,15});
			voiceDataTariffBtnString = (FreeTextView)voiceDataTariffBtnLayout.addFreeView(new FreeTextView(mContext), -2, -2, new int[]{15}, voiceDataTariffBtnImage, new int[]{1});
			setFreeText(voiceDataTariffBtnString, 3, contentFontSize, FETColor.TEXTVIEW_COLOR, HardCodeWording.AVAILABLE_VOICE_DATA_TARIFF);
			// Icons are loaded by fixed resource id through Tool.readDrawable. getBackground then
			// returns that drawable, and an alpha of 255 draws it fully opaque.
			voiceDataTariffBtnImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130838043));
			voiceDataTariffBtnImage.getBackground().setAlpha(255);
			
			// The three spinners share height 86 and one background, and each takes the view
			// before it as its reference: voice follows its header, data follows voice, and the 4G
			// spinner follows its own header.
			tariffListVoice = (Spinner)contentLayout3.addFreeView(new Spinner(context), -1, 86, voiceDataTariffBtnLayout, new int[]{3});
			tariffListVoice.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));
			tariffListVoice.getBackground().setAlpha(255);
			
			tariffListData = (Spinner)contentLayout3.addFreeView(new Spinner(context), -1, 86, tariffListVoice, new int[]{3});
			tariffListData.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));
			tariffListData.getBackground().setAlpha(255);
			
			// Because the 4G header takes tariffListData as its reference, moving or removing the
			// data spinner also moves this whole group.
			fourGTariffBtnLayout = (FreeLayout)contentLayout3.addFreeView(new FreeLayout(mContext), -2, -2, tariffListData, new int[]{5, 3});
			fourGTariffBtnImage = (ImageView)fourGTariffBtnLayout.addFreeView(new ImageView(mContext), 50, 50, new int[]{5,15});
			fourGTariffBtnString = (FreeTextView)fourGTariffBtnLayout.addFreeView(new FreeTextView(mContext), -2, -2, new int[]{15}, fourGTariffBtnImage, new int[]{1});
			setFreeText(fourGTariffBtnString, 3, contentFontSize, FETColor.TEXTVIEW_COLOR, HardCodeWording.AVAILABLE_4G_TARIFF);
			fourGTariffBtnImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130838044));
			fourGTariffBtnImage.getBackground().setAlpha(255);	
			
			tariffListVd = (Spinner)contentLayout3.addFreeView(new Spinner(context), -1, 86, fourGTariffBtnLayout, new int[]{3});
			tariffListVd.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));
			tariffListVd.getBackground().setAlpha(255);
			
			// okBtn and fourGTariffExplainBtn are public so a caller can attach click handling;
			// neither gets a listener here.
			okBtn = (FETBtnLayout)contentLayout3.addFreeView(new FETBtnLayout(context), -1, -2, tariffListVd, new int[]{3});
			okBtn.setBTNIcon(2130837534);
			okBtn.setBTNText(HardCodeWording.CONFIRM);
			
			fourGTariffExplainBtn = (FETBtnLayout)contentLayout3.addFreeView(new FETBtnLayout(context), -1, -2, okBtn, new int[]{3});
			fourGTariffExplainBtn.setBTNIcon(2130837570);
			fourGTariffExplainBtn.setBTNText(HardCodeWording.FOUR_G_TARIFF_EXPLANATION);
			
			// This final spacer closes the selection area with 20 units of room after the
			// explanation button.
			paddingLayout = (FreeLayout)contentLayout3.addFreeView(new FreeLayout(mContext), -1, 20, fourGTariffExplainBtn, new int[]{3});

			// Margins are applied only once every view exists. The titles and spinners get 20 on
			// top, the group icons and labels get small left offsets, and okBtn gets a larger top
			// margin of 30.
			setMargin(currentTariffTextLayout, 0, 20, 0, 0);
			setMargin(orderedTariffTextLayout, 0, 20, 0, 0);
			setMargin(availableTariffTextLayout, 0, 20, 0, 0);
			setMargin(voiceDataTariffBtnImage, 5, 0, 0, 0);
			setMargin(voiceDataTariffBtnString, 10, 0, 0, 0);
			setMargin(tariffListVoice, 0, 20, 0, 0);
			setMargin(tariffListData, 0, 20, 0, 0);
			setMargin(fourGTariffBtnLayout, 0, 20, 0, 0);
			setMargin(fourGTariffBtnImage, 5, 0, 0, 0);
			setMargin(fourGTariffBtnString, 10, 0, 0, 0);
			setMargin(tariffListVd, 0, 20, 0, 0);
			setMargin(okBtn, 0, 30, 0, 0);
			setMargin(fourGTariffExplainBtn, 0, 20, 0, 0);
		}
		
		/**
		 * Each call creates a new DescAndRemindLayout and appends it to allLayout after the
		 * content block, so two calls show two blocks. Both WebViewClients go straight to
		 * setDescAndRemind.
		 */
		public void setDescAndRemindMessage(String desc, String remind, WebViewClient descWebViewClient, WebViewClient remindWebViewClient){
			DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
			descAndRemindLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
			allLayout.addView(descAndRemindLayout);
		}
}
