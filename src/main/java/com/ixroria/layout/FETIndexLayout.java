/*
 * Builds a home screen view tree in code on a FreeLayout. It has a 90-high top bar, a vertical
 * scroll area holding nine titled section tiles, a dimming view and a banner, and a slide menu
 * laid over the scroll area. The constructor creates the fixed views, mostly through addSection,
 * and later public calls rebuild or decorate parts of them: addBalanceHeader and
 * refreshFirstSection replace section 0's content, addMoreRow creates the horizontal row that
 * setItems fills, and setFadeAnimation and hideItems act on that row's views. Section titles come
 * from PageInfoTools.pageInfoMap and are written back into static HardCodeWording fields, which
 * other readers of those fields share. addMoreRow must run before setItems, which adds into
 * moreScrollLayout.
 */
package com.ixroria.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.HomeSildeMemuLayout;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;

import java.util.ArrayList;

public class FETIndexLayout extends FreeLayout
{
	public FreeLayout topLayout;
	public ImageView topImage;
	public FreeLayout topLeftLayout;
	public ImageView topLeftImage;
	public FreeLayout topContentLayout;
	public FreeLayout scrollContainer;
	public FreeLayout contentLayout;
	public View dimView;
	public FreeLayout bannerLayout;
	public ImageView bannerImage;
	public ImageView bannerOverlay;
	public HomeSildeMemuLayout slideMenu;
	
	/**
	 * Length in milliseconds of both alpha animations built in setFadeAnimation.
	 */
	final int animDuration = 300;
	
	LayoutState state = new LayoutState();
	
	//===section layout propertys===
	final int sectionCount = 9;
	/**
	 * All per-section arrays use the same index 0 to 8, matching the order of titles and of the
	 * addSection calls in the constructor.
	 */
	public FreeLayout[] sectionLayouts = new FreeLayout[sectionCount];
	public FreeLayout[] sectionHeaderLayouts = new FreeLayout[sectionCount];
	public ImageView[] sectionHeaderIcons = new ImageView[sectionCount];
	public ImageView[] sectionOverlays = new ImageView[sectionCount];
	public FreeTextView[] sectionTitles = new FreeTextView[sectionCount];
	
	public FreeLayout moreRowLayout;
	public ImageView moreRowIcon;
	public FreeLayout moreScrollLayout;
	public FreeTextView moreRowText;
	
	/**
	 * Caps how many items setItems can place; a titles list longer than 20 would run past these
	 * arrays.
	 */
	public final int itemCount = 20;
	public FreeLayout[] itemLayouts = new FreeLayout[itemCount];
	public FreeLayout[] itemImageLayouts = new FreeLayout[itemCount];
	public FreeTextView[] itemLabels = new FreeTextView[itemCount];
	public ImageView[] itemImages = new ImageView[itemCount];
	public View[] itemViews = new View[itemCount];
			
	public FreeLayout moreButton;
	public FreeLayout payButton;
	public ImageView balanceArrow;
	public ImageView moreArrow;
	public FreeTextView moreLabel;
	public FreeTextView payLabel;
	public ImageView payIcon;
	
	//=========resources=============
	public final int[] sectionBackgroundIds = {
			2130837680,
			2130837681,
			2130837682,
			2130837683,
			2130837684,
			2130837685,
			2130837686,
			2130837687,
			2130837688,
	};
	
	public final int[] sectionIconIds = {
			2130837695,
			2130837696,
			2130837698,
			2130837699,
			2130837700,
			2130837701,
			2130837702,
			2130837703,
			2130837704,
	};
	
	public final int[] itemIconIds = {
			2130837669,
			2130837670,
			2130837671,
			2130837672,
			2130837673,
			2130837674,
			2130837675,
			2130837676,
			2130837677,
	};
	
	/**
	 * Per-section sizes, indexed like sectionLayouts. Only section 0, the 426 by 381 tile, gets a
	 * taller header, a larger icon, a bigger title font and a wider gap under its header.
	 */
	final int[] sectionHeaderHeights = {240, 120, 120, 120, 120, 120, 120, 120, 120};
	final int[] sectionIconWidths = {212, 84, 94, 76, 64, 74, 52, 100, 90};
	final int[] sectionIconHeights = {144, 88, 90, 86, 92, 86, 94, 60, 62};
	final int[] sectionTitleMargins = {20, 5, 5, 5, 5, 5, 5, 5, 5};
	final int[] sectionTitleSizes = {33, 23, 23, 23, 23, 23, 23, 23, 23,};
	
	// Section titles; also resets the shared wording to the normal titles
	String[] titles = {
			HardCodeWording.MY_BILL = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BILL_KEY).normal_title,
			HardCodeWording.MY_PROMOTION = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_PROMOTION_KEY).normal_title,
			HardCodeWording.MY_USE = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_USE_KEY).normal_title,
			HardCodeWording.MY_HELP = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_HELP_KEY).normal_title,
			HardCodeWording.MY_BUY = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BUY_KEY).normal_title,
			HardCodeWording.MY_TARIFF = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_TARIFF_KEY).normal_title,
			HardCodeWording.MY_OWN = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_OWN_KEY).normal_title,
			HardCodeWording.MY_4G = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_4G_KEY).normal_title,
			HardCodeWording.MY_SETTING = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_SETTING_KEY).normal_title
	};
	
	/**
	 * Field initializers, including titles, run before this body. So all nine page keys must
	 * already be in PageInfoTools.pageInfoMap, or construction fails on the normal_title lookup.
	 */
	public FETIndexLayout(Context context)
	{
		super(context);
		this.setFreeLayoutFF();
		// The sizes passed to addFreeView below, such as the 90-high top bar, are given against
		// this 640 by 960 picture size.
		this.setPicSize(640, 960);

		topLayout = (FreeLayout)this.addFreeView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, 90);
		topLayout.setBackgroundDrawable(Tool.readDrawable(mContext,
				2130837693));
		topImage = (ImageView)topLayout.addFreeView(new ImageView(mContext),
				76, 66, new int[]{CENTER_IN_PARENT});
		// A 90-wide left cell holds the left image, and topContentLayout then fills the rest of
		// the bar to its right.
		topLeftLayout = (FreeLayout) topLayout.addFreeView(new FreeLayout(mContext),
				90, LayoutParams.MATCH_PARENT);
		topLeftImage = (ImageView)topLeftLayout.addFreeView(new ImageView(mContext),
				46, 66, new int[]{CENTER_IN_PARENT});
		topLeftImage.setBackgroundDrawable(Tool.readDrawable(mContext,
				2130837689));
		topContentLayout = (FreeLayout)topLayout.addFreeView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, topLeftLayout, new int[]{RIGHT_OF});
				
		// Everything under the top bar sits in scrollContainer. contentLayout is its vertically
		// scrolling child, and the sections, the dim view, the banner and the more row all go into
		// it.
		scrollContainer = (FreeLayout)this.addFreeView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, topLayout, new int[]{BELOW});
		contentLayout = (FreeLayout)scrollContainer.addFreeScrollView(
				new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Section 0 is the large tile at top left, and 1 and 2 stack at the right beside it (191 +
		// 191 = 382 against 381). Sections 3 to 5 form a row under section 0 at left, centre and
		// right, and 6 to 8 a row under section 3. Each later call refers to an earlier section,
		// so this call order must stay.
		addSection(0, 426, 381, new int[]{}, null, new int[]{});
		addSection(1, 215, 191, new int[]{ALIGN_PARENT_RIGHT}, null, new int[]{});
		addSection(2, 215, 191, new int[]{ALIGN_PARENT_RIGHT}, sectionLayouts[1], new int[]{BELOW});
		addSection(3, 215, 191, new int[]{}, sectionLayouts[0], new int[]{BELOW});
		addSection(4, 215, 191, new int[]{CENTER_IN_PARENT}, sectionLayouts[0], new int[]{BELOW});
		addSection(5, 215, 191, new int[]{ALIGN_PARENT_RIGHT}, sectionLayouts[0], new int[]{BELOW});
		addSection(6, 215, 191, new int[]{}, sectionLayouts[3], new int[]{BELOW});
		addSection(7, 215, 191, new int[]{CENTER_IN_PARENT}, sectionLayouts[3], new int[]{BELOW});
		addSection(8, 215, 191, new int[]{ALIGN_PARENT_RIGHT}, sectionLayouts[3], new int[]{BELOW});
		// Added after the nine sections, so it is drawn over them; setFadeAnimation fades it to
		// half opacity and hideItems makes it invisible.
		dimView = contentLayout.addFreeView(new View(mContext), LayoutParams.MATCH_PARENT, 770-7);
		dimView.setBackgroundColor(Color.BLACK);
		// The banner sits under the second row of small tiles (section 6), with an empty overlay
		// image stacked on top of it.
		bannerLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, 244, sectionLayouts[6], new int[]{BELOW});
		bannerImage = (ImageView)bannerLayout.addFreeView(new ImageView(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bannerImage.setImageDrawable(Tool.readDrawable(mContext, 2130837514));
		bannerOverlay = (ImageView)bannerLayout.addFreeView(new ImageView(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Added last and placed below the top bar with full size, so the slide menu covers the
		// whole scroll area.
		slideMenu = (HomeSildeMemuLayout)this.addFreeView(new HomeSildeMemuLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, topLayout, new int[]{BELOW});
	}
	
	/**
	 * Creates tile sectionIndex in contentLayout, w by h. It is placed by relativeDir alone when
	 * viewFollow is null, or also by followDir relative to viewFollow. The header with its icon
	 * and the white title below it are then added. sectionIndex must be 0 to 8, since every
	 * per-section array is read at that index.
	 */
	private void addSection(int sectionIndex, int w, int h, int[] relativeDir,
			View viewFollow, int[] followDir)
	{
		if( viewFollow == null)
		{
			sectionLayouts[sectionIndex] = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext),
					w, h, relativeDir);
			sectionLayouts[sectionIndex].setBackgroundDrawable(Tool.readDrawable(mContext,
					sectionBackgroundIds[sectionIndex]));
		}
		else
		{
			sectionLayouts[sectionIndex] = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext),
					w, h, relativeDir, viewFollow, followDir);
			sectionLayouts[sectionIndex].setBackgroundDrawable(Tool.readDrawable(mContext,
					sectionBackgroundIds[sectionIndex]));
		}
		if( sectionLayouts[sectionIndex] != null)
		{
			sectionHeaderLayouts[sectionIndex] = (FreeLayout)sectionLayouts[sectionIndex].addFreeView(new FreeLayout(mContext),
					LayoutParams.MATCH_PARENT, sectionHeaderHeights[sectionIndex]);
			sectionHeaderIcons[sectionIndex] = (ImageView)sectionHeaderLayouts[sectionIndex].addFreeView(new ImageView(mContext),
					sectionIconWidths[sectionIndex], sectionIconHeights[sectionIndex], new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM});
			// The header icon is loaded as a bitmap here, while refreshFirstSection sets the same
			// id through setImageResource.
			sectionHeaderIcons[sectionIndex].setImageBitmap(Tool.readBitMap(mContext, sectionIconIds[sectionIndex]));
			sectionTitles[sectionIndex] = (FreeTextView)sectionLayouts[sectionIndex].addFreeView(new FreeTextView(mContext),
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, sectionHeaderLayouts[sectionIndex], new int[]{BELOW});
			// The text comes from titles, which holds the normal titles unless applyVipTitles has
			// since replaced it.
			setFreeText(sectionTitles[sectionIndex], Gravity.CENTER, sectionTitleSizes[sectionIndex],
					Color.WHITE, titles[sectionIndex]);
			setMargin(sectionTitles[sectionIndex], 0, sectionTitleMargins[sectionIndex], 0, 0);
		}
	}
	/**
	 * Undoes addMoreRow by taking its row and caption out of contentLayout; the fields keep their
	 * old references until the next addMoreRow.
	 */
	public final void removeMoreViews()
	{
		contentLayout.removeView(moreRowLayout);
		contentLayout.removeView(moreRowText);
	}
	/**
	 * Darkens a section with a full-size black overlay at alpha 150 of 255. Section 0 gets a new
	 * overlay on every call, even when one exists. Other sections get one only while their
	 * sectionOverlays slot is null, and removeSectionOverlay empties that slot.
	 */
	public final void addSectionOverlay(int sectionIndex)
	{
		if(sectionOverlays[sectionIndex] == null || sectionIndex == 0)
		{
			sectionOverlays[sectionIndex] = (ImageView)sectionLayouts[sectionIndex].addFreeView(new ImageView(mContext),
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			sectionOverlays[sectionIndex].setBackgroundColor(Color.BLACK);
			sectionOverlays[sectionIndex].getBackground().setAlpha(150);
		}
	}
	
	/**
	 * Adds the more row, 192 high and pushed down by 190 per type; for example, type 2 gives a top
	 * margin of 380. moreRowIndex picks the row background from itemIconIds, so it must be 0 to 8.
	 * The row's horizontal scroll child, moreScrollLayout, is where setItems later places items.
	 */
	public final void addMoreRow(int type , int moreRowIndex)
	{
		moreRowLayout = (FreeLayout)contentLayout.addFreeView(
				new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 192);
		setMargin(moreRowLayout, 0, 190*type, 0, 0);
		moreRowIcon = (ImageView)moreRowLayout.addFreeView(new ImageView(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		moreRowIcon.setBackgroundDrawable(Tool.readDrawable(mContext, itemIconIds[moreRowIndex]));		
		moreScrollLayout = (FreeLayout)moreRowLayout.addFreeHorizontalScrollView( new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				moreRowLayout,
				new int[]{CENTER_IN_PARENT});
		moreScrollLayout.setHorizontalScrollBarEnabled(false);  
		// For type above 0, an empty helper view is pinned to the row's top so the caption can sit
		// just above the row. For type 0, the caption goes below the row instead.
		if(type > 0)
		{
			View moreView = contentLayout.addFreeView(new View(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, moreRowLayout, new int[]{ALIGN_TOP});
			moreRowText = (FreeTextView)contentLayout.addFreeView(new FreeTextView(mContext),
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[]{CENTER_HORIZONTAL}, moreView, new int[]{ABOVE});
			setFreeText(moreRowText, Gravity.CENTER, 23,						
					Color.WHITE, HardCodeWording.HOME_LEFT_RIGHT_HAS_MORE);
		}
		else
		{	
			moreRowText = (FreeTextView)contentLayout.addFreeView(new FreeTextView(mContext),
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,new int[]{CENTER_IN_PARENT}, moreRowLayout, new int[]{BELOW});
			setFreeText(moreRowText, Gravity.CENTER, 23,						
					Color.WHITE, HardCodeWording.HOME_LEFT_RIGHT_HAS_MORE);
		}
	}
	
	/**
	 * Replaces section 0's content with a summary: a bottom bar with the more and pay buttons, a
	 * value line above it, and a caption above that. type picks both the caption from the local
	 * title array and the layout, so it must be 0 to 3. Types 0 and 1 show balance as an amount,
	 * and types 2 and 3 show expiredate as text.
	 */
	public final void addBalanceHeader(int type, String balance, String expiredate)
	{
		// Clearing first drops the header and title built by addSection or refreshFirstSection;
		// refreshFirstSection can rebuild them.
		sectionLayouts[0].removeAllViews();
		String[] title={"\u672c\u671f\u61c9\u7e73\u91d1\u984d",HardCodeWording.MY_BALANCE_ACCOUNT.trim(),HardCodeWording.HOME_UNUSEDVOLUME,HardCodeWording.HOME_USEDVOLUME};
		if( sectionLayouts[0] != null)
		{
			// A 150-high bar pinned to the tile's bottom holds two 172 by 62 buttons: more at the
			// left with margin 25, and pay at the right with margin 30.
			FreeLayout moreAndPayBtnLayout = (FreeLayout)sectionLayouts[0].addFreeView(new FreeLayout(mContext),
					LayoutParams.MATCH_PARENT, 150, new int[]{ALIGN_PARENT_BOTTOM});
			moreButton = (FreeLayout)moreAndPayBtnLayout.addFreeView(new FreeLayout(mContext), 172, 62);
			moreButton.setBackgroundDrawable(Tool.readDrawable(mContext,2130837523));
			setMargin(moreButton, 25, 0, 0, 0);
			moreLabel = (FreeTextView)moreButton.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setFreeText(moreLabel, Gravity.LEFT, 25,						
					Color.RED, HardCodeWording.HOME_MORE);
			setMargin(moreLabel, 15, 5, 0, 0);
			moreArrow = (ImageView)moreButton.addFreeView(new ImageView(mContext),  35, 15, new int[]{CENTER_VERTICAL}, moreLabel, new int[]{RIGHT_OF});
			moreArrow.setBackgroundDrawable(Tool.readDrawable(mContext,2130837525));
			payButton = (FreeLayout)moreAndPayBtnLayout.addFreeView(new FreeLayout(mContext), 172, 62, new int[]{ALIGN_PARENT_RIGHT});
			payButton.setBackgroundDrawable(Tool.readDrawable(mContext,2130837523));
			setMargin(payButton, 0, 0, 30, 0);
			payLabel = (FreeTextView)payButton.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setFreeText(payLabel, Gravity.LEFT, 25,						
					Color.RED, HardCodeWording.HOME_I_PAY);
			setMargin(payLabel, 15, 5, 0, 0);
			payIcon = (ImageView)payButton.addFreeView(new ImageView(mContext), 32, 29,  payLabel, new int[]{RIGHT_OF});
			payIcon.setBackgroundDrawable(Tool.readDrawable(mContext,2130837524));
			setMargin(payIcon, 0, 12, 0, 0);
			
			if(type==0 || type==1)
			{
				FreeLayout banlanceL = (FreeLayout)sectionLayouts[0].addFreeView(new FreeLayout(mContext),
						LayoutParams.MATCH_PARENT, 80, new int[]{CENTER_HORIZONTAL} , moreAndPayBtnLayout, new int[]{ABOVE});
				
				// The amount goes through Tool.fmtMicrometer and gets a trailing space, so the
				// smaller NT unit placed right of it, bottom-aligned, keeps a gap.
				FreeTextView ftv = (FreeTextView)banlanceL.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT
						, LayoutParams.WRAP_CONTENT, new int[]{ CENTER_HORIZONTAL });
				setFreeText(ftv, Gravity.CENTER, 60,						
						Color.WHITE, Tool.fmtMicrometer(balance)+" ");
				ftv.setSingleLine();
				
				FreeTextView kft = (FreeTextView)banlanceL.addFreeView(new FreeTextView(mContext),LayoutParams.WRAP_CONTENT
						, LayoutParams.WRAP_CONTENT, new int[]{ ALIGN_PARENT_BOTTOM }, ftv, new int[]{ RIGHT_OF } );
				setFreeText(kft, Gravity.LEFT, 35,						
						Color.WHITE, "NT");
				kft.setSingleLine();
				
				FreeTextView kf = (FreeTextView)sectionLayouts[0].addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT
						, LayoutParams.WRAP_CONTENT, banlanceL , new int[]{ CENTER_HORIZONTAL,ABOVE });
				setFreeText(kf, Gravity.CENTER, 30,						
						Color.WHITE, title[type]);
			}
			else 
			{
				// The date line is 70 high against 80 for the amount line, and its caption gets a
				// bottom margin of 20.
				FreeLayout banlanceL = (FreeLayout)sectionLayouts[0].addFreeView(new FreeLayout(mContext),
						LayoutParams.MATCH_PARENT, 70, new int[]{CENTER_HORIZONTAL} , moreAndPayBtnLayout, new int[]{ABOVE});
				FreeTextView d = (FreeTextView)banlanceL.addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT
						, LayoutParams.WRAP_CONTENT, new int[]{ CENTER_HORIZONTAL });
				setFreeText(d, Gravity.CENTER, 50,						
						Color.WHITE, expiredate);
				d.setSingleLine();
				TeltatroLog.e("PelvoTecVC", title[type] + " - " + expiredate);
				FreeTextView kft = (FreeTextView)sectionLayouts[0].addFreeView(new FreeTextView(mContext), LayoutParams.WRAP_CONTENT
						, LayoutParams.WRAP_CONTENT, banlanceL , new int[]{ CENTER_HORIZONTAL,ABOVE });
				setFreeText(kft, Gravity.CENTER, 30,						
						Color.WHITE, title[type]);
				setMargin(kft, 0, 0, 0, 20);
				
			}
			
			// The arrow sits at the tile's top right, inset 20 from the top and right, and the
			// button bar then gets a top margin of 35.
			balanceArrow = (ImageView)sectionLayouts[0].addFreeView(new ImageView(mContext), 50, 50, new int[]{ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP});
			balanceArrow.setImageResource(2130838031);
			setMargin(balanceArrow, 0, 20, 20, 0);
			setMargin(moreAndPayBtnLayout, 0, 35, 0, 0);
		}
	}
	
	/**
	 * Removes and forgets a section's overlay; nothing happens when the slot is already empty.
	 */
	public final void removeSectionOverlay(int sectionIndex)
	{
		if(sectionOverlays[sectionIndex] != null)
		{
			sectionLayouts[sectionIndex].removeView(sectionOverlays[sectionIndex]);
			sectionOverlays[sectionIndex] = null;
		}
	}
	
	Animation dimAnimation, fadeInAnimation;
	
	/**
	 * True starts the fades. The dim view goes from transparent to half opacity, and the more row
	 * icon, item images, item labels and caption go from 0 to full opacity, all over animDuration
	 * and held at their end values by setFillAfter. One shared fadeInAnimation object is set on
	 * all of those views, so they run in step. False clears the animations on the same views,
	 * which drops the held end state.
	 */
	public final void setFadeAnimation(boolean isCheckedShowStatus)
	{
		int i = 0;
		if( isCheckedShowStatus)
		{
			dimAnimation = new AlphaAnimation(0.f, 0.5f);
			dimAnimation.setDuration(animDuration);
			dimAnimation.setFillAfter(true);
			dimView.setAnimation(dimAnimation);
			
			fadeInAnimation = new AlphaAnimation(0.f, 1.f);
			fadeInAnimation.setDuration(animDuration);
			fadeInAnimation.setFillAfter(true);
			// Null checks let this run before addMoreRow or setItems has created these views.
			if(moreRowIcon!=null){
					moreRowIcon.setAnimation(fadeInAnimation);
			}
			
			for( ; i<itemCount; ++i)
			{
				if( itemImages[i] != null)
					itemImages[i].setAnimation(fadeInAnimation);
				if( itemLabels[i] != null)
					itemLabels[i].setAnimation(fadeInAnimation);
			}
			if( moreRowText != null)
				moreRowText.setAnimation(fadeInAnimation);
		}
		else
		{
			dimView.clearAnimation();
			if(moreRowIcon!=null){
					moreRowIcon.clearAnimation();
			}
			for( ; i<itemCount; ++i)
			{
				if( itemImages[i] != null)
					itemImages[i].clearAnimation();
				if( itemLabels[i] != null)
					itemLabels[i].clearAnimation();
			}
			if( moreRowText != null)
				moreRowText.clearAnimation();
		}
	}
	
	/**
	 * Shows count on a badge at the top right of section 8, while the string "0" removes the badge
	 * and nulls badgeView. A one-character count such as "7" gets a right margin of 30, and a
	 * longer one such as "12" gets 25. The count is also kept as the view's tag for setItems.
	 */
	public final void setBadgeCount(String count)
	{
		if(count.equals("0"))
		{
			sectionLayouts[8].removeView(badgeView);
			badgeView = null;
		}
		else
		{
			if(badgeView==null)
			{
				badgeView = (TextView)sectionLayouts[8].addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP});
				badgeView.setBackgroundResource(2130837598);
			}
			if(count.length()==1)
				setMargin(badgeView, 0, 20, 30, 0);
			else
				setMargin(badgeView, 0, 20, 25, 0);	
			badgeView.setTag(count);
			setFreeText(badgeView, Gravity.CENTER, 28,						
					Color.WHITE, " "+count+" ");
		}
	}
	
	/**
	 * Section 8's badge. Its tag holds the last count given to setBadgeCount, which setItems
	 * copies onto the RemindMessageListVC item.
	 */
	TextView badgeView;
	/**
	 * Fills moreScrollLayout with one 210-wide item per entry of titles, reading functionName at
	 * the same index, so functionName needs at least as many entries. Item i gets a left margin of
	 * i*215, so items step 215 apart with a 5 gap; for example, item 3 starts at 645.
	 */
	public final void setItems(ArrayList<String> functionName, ArrayList<String> titles)
	{
		for( int i=0; i<titles.size(); ++i)
		{
			itemLayouts[i] = (FreeLayout)moreScrollLayout.addFreeView(new FreeLayout(mContext),
					210, LayoutParams.MATCH_PARENT, new int[]{CENTER_VERTICAL});
			moreScrollLayout.setMargin(itemLayouts[i], i*215, 0, 0, 0);
			itemImageLayouts[i] = (FreeLayout)itemLayouts[i].addFreeView(new FreeLayout(mContext),
					LayoutParams.MATCH_PARENT, 120);
			itemImages[i] = (ImageView)itemImageLayouts[i].addFreeView(new ImageView(mContext),
					80, 80, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM});
			// Icon is looked up by function name, with a default when none exists
			int dynamicIconID = 
					getResources().getIdentifier("icon_"+functionName.get(i).toLowerCase(), "drawable", 
							mContext.getPackageName());
			// The name is lower-cased before lookup, so RemindMessageListVC is looked up as
			// icon_remindmessagelistvc; getIdentifier returns 0 when no such drawable exists.
			if( dynamicIconID == 0)
				itemImages[i].setImageDrawable(Tool.readDrawable(mContext, 2130837805));			
			else
				itemImages[i].setImageDrawable(Tool.readDrawable(mContext, dynamicIconID));
			itemLabels[i] = (FreeTextView)itemLayouts[i].addFreeView(new FreeTextView(mContext),
					170, LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT}, itemImageLayouts[i], new int[]{BELOW});
			setFreeText(itemLabels[i], Gravity.CENTER, 23,						
					Color.WHITE, titles.get(i));
			// Labels are 170 wide, on one line, and cut at the end with an ellipsis when too long.
			itemLabels[i].setSingleLine(true);
			itemLabels[i].setEllipsize(TextUtils.TruncateAt.END);
			// The tag holds the item's position i, boxed as an Integer.
			itemLayouts[i].setTag(i);
			// Only while section 8 has a badge does the matching item get its own copy, with the
			// same background, the same margin rule and text built from the badge tag.
			if(functionName.get(i).equals("RemindMessageListVC") && badgeView!=null)
			{
				TextView badge = (TextView)itemLayouts[i].addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP});
				badge.setBackgroundResource(2130837598);
				String bTag = (String)badgeView.getTag();
				if(bTag.equals("0"))
				{
					itemLayouts[i].removeView(badge);
					return ;
				}
				else if(bTag.length()==1)
					setMargin(badge, 0, 20, 30, 0);
				else
					setMargin(badge, 0, 20, 25, 0);	
				setFreeText(badge, Gravity.CENTER, 28,						
						Color.WHITE, " "+bTag+" ");
			}
		}
	}
    /**
     * True loads every vip_title and false every normal_title into the nine HardCodeWording
     * fields. titles is then rebuilt, and each section title view is updated at once. This needs
     * all nine keys in pageInfoMap and the section titles created by the constructor.
     */
    public final void applyVipTitles(boolean isPostPaid)
    {
    	
		// Load the section titles from the page info, vip or normal
		if(isPostPaid)
		{
			HardCodeWording.MY_BILL = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BILL_KEY).vip_title;
			HardCodeWording.MY_HELP = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_HELP_KEY).vip_title;
			HardCodeWording.MY_BUY = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BUY_KEY).vip_title;
			HardCodeWording.MY_TARIFF = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_TARIFF_KEY).vip_title;
			HardCodeWording.MY_OWN = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_OWN_KEY).vip_title;
	    	HardCodeWording.MY_PROMOTION = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_PROMOTION_KEY).vip_title;
			HardCodeWording.MY_SETTING = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_SETTING_KEY).vip_title;
			HardCodeWording.MY_USE = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_USE_KEY).vip_title;
			HardCodeWording.MY_4G = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_4G_KEY).vip_title;
		}
		else
		{
			HardCodeWording.MY_BILL = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BILL_KEY).normal_title;
			HardCodeWording.MY_HELP = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_HELP_KEY).normal_title;
			HardCodeWording.MY_BUY = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_BUY_KEY).normal_title;
			HardCodeWording.MY_TARIFF = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_TARIFF_KEY).normal_title;
			HardCodeWording.MY_OWN = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_OWN_KEY).normal_title;
			HardCodeWording.MY_PROMOTION = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_PROMOTION_KEY).normal_title;
			HardCodeWording.MY_SETTING = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_SETTING_KEY).normal_title;
			HardCodeWording.MY_USE = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_USE_KEY).normal_title;
			HardCodeWording.MY_4G = PageInfoTools.pageInfoMap.get(HardCodeWording.MY_4G_KEY).normal_title;
		}
		
		// The order must match section indices 0 to 8, as in the initial titles field;
		// refreshFirstSection later reads titles[0] from this array.
		titles = new String[]
				{
				HardCodeWording.MY_BILL = HardCodeWording.MY_BILL,
				HardCodeWording.MY_PROMOTION = HardCodeWording.MY_PROMOTION,
				HardCodeWording.MY_USE = HardCodeWording.MY_USE,
				HardCodeWording.MY_HELP = HardCodeWording.MY_HELP,
				HardCodeWording.MY_BUY = HardCodeWording.MY_BUY,
				HardCodeWording.MY_TARIFF = HardCodeWording.MY_TARIFF,
				HardCodeWording.MY_OWN = HardCodeWording.MY_OWN,
				HardCodeWording.MY_4G = HardCodeWording.MY_4G,
				HardCodeWording.MY_SETTING = HardCodeWording.MY_SETTING};
		for( int i=0; i<titles.length; ++i)
		sectionTitles[i].setText(titles[i]);
	
    	
    }
	
	/**
	 * Swaps in highlight images for the top bar's centre image and for section 1's header icon,
	 * but only once topImage exists.
	 */
	public final void showHighlight()
	{
		if(topImage != null)
		{
			topImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837715));
			sectionHeaderIcons[1].setImageDrawable(Tool.readDrawable(mContext, 2130837727));			
		}
	}
	
	/**
	 * Reverses showHighlight: the top image background becomes transparent and section 1 gets its
	 * icon from sectionIconIds back.
	 */
	public final void resetHighlight()
	{
		if(topImage != null)
		{
			topImage.setBackgroundColor(Color.TRANSPARENT);
			sectionHeaderIcons[1].setImageDrawable(Tool.readDrawable(mContext, sectionIconIds[1]));			
		}
	}

	/**
	 * Rebuilds section 0's default header icon and title after addBalanceHeader or
	 * clearFirstSection emptied the tile, using the same sizes as addSection. The title uses the
	 * current titles[0], so it follows any earlier applyVipTitles call.
	 */
	public final void refreshFirstSection()
	{
		if( sectionLayouts[0] != null)
		{
			sectionLayouts[0].removeAllViews();
			sectionHeaderLayouts[0] = (FreeLayout)sectionLayouts[0].addFreeView(new FreeLayout(mContext),
					LayoutParams.MATCH_PARENT, sectionHeaderHeights[0]);
			sectionHeaderIcons[0] = (ImageView)sectionHeaderLayouts[0].addFreeView(new ImageView(mContext),
					sectionIconWidths[0], sectionIconHeights[0], new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM});
			sectionHeaderIcons[0].setImageResource(sectionIconIds[0]);
			sectionTitles[0] = (FreeTextView)sectionLayouts[0].addFreeView(new FreeTextView(mContext),
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, sectionHeaderLayouts[0], new int[]{BELOW});
			
			setFreeText(sectionTitles[0], Gravity.CENTER, sectionTitleSizes[0],
					Color.WHITE, titles[0]);
			setMargin(sectionTitles[0], 0, sectionTitleMargins[0], 0, 0);
		}
	}
	
	/**
	 * Empties section 0 without rebuilding it; sectionHeaderIcons[0] and sectionTitles[0] still
	 * point at the removed views.
	 */
	public final void clearFirstSection()
	{
		if( sectionLayouts[0] != null)
			sectionLayouts[0].removeAllViews();
	}
	
	/**
	 * Makes the dim view, the more row icon, and each created item image and label INVISIBLE.
	 * Unlike GONE, this keeps their space in the layout.
	 */
	public final void hideItems()
	{
		dimView.setVisibility(View.INVISIBLE);
		if(moreRowIcon!=null)
		{
			moreRowIcon.setVisibility(View.INVISIBLE);
		}
		
		for( int i = 0; i<itemCount; ++i)
		{
			if( itemImages[i] != null)
				itemImages[i].setVisibility(View.INVISIBLE);
			if( itemLabels[i] != null)
				itemLabels[i].setVisibility(View.INVISIBLE);
		}
	}

}
