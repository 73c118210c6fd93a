/*
 * Builds the paid-amount page: the same two-tab header, 90 high here, over a scroll area. The area
 * stacks a 400-high block with the amount and its unit over an image, a 580 by 66 pay button, a
 * 50-high spacer, the vertical paidListView and another 50-high spacer, each placed BELOW the one
 * before it. moneyText starts empty and the bottom-right entry starts hidden; both are public so
 * callers can fill or show them. addBillItem appends rows to the parent it is given, and
 * setDescAndRemindMessage appends to paidListView, so the order of calls decides the order in the
 * list.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.pagetools.PageInfoTools;
import com.pelvotec.utils.Tool;

/**
 * Implements ISetMessage so the page can receive description and reminder content, which is placed
 * inside paidListView.
 */
public class PaymentAmountLayout extends FreeLayout implements ISetMessage
{
	/**
	 * Holds the 50-high spacers built in the constructor; paidListView is chained BELOW offY[0].
	 */
	View[] offY = new View[3];
	// //////////////////////////////////////////////////////
	final int contentFontSize = 25;

	final int btnWidth = 580;
	final int btnHeight = 66;
	final int btnColor = Color.parseColor("#ffae00");// 按钮颜色
	final int textColor = Color.parseColor("#bb0207");// 字体颜色
	final public int tabColor = FETColor.MYBILL_TITLE_COLOR;// 页面标签颜色
	// ////////////////////////////////////

	// 缴费金额
	private FreeLayout tabLayout;
	public FreeLayout amountPayableLayout;
	private FreeTextView amountPayableText;
	public FreeLayout amountCheckOutLayout;
	private FreeTextView amountCheckOutText;
	public FreeLayout contentLayout,scrollLayout;
	// 当前账单信息
	public FreeLayout circleLayout,circleImageLayout;
	public ImageView circleImage;
	public FreeTextView moneyText;
	private FreeTextView unitText;
	// 右下角入口（默认隐藏）
	public FreeLayout setCircleLayout;
	public ImageView setCircleImage;

	// 我要缴费按钮
	public FreeLayout paidButtonLayout;
	private FreeTextView paidButtonText;
	private ImageView paidButtonImage;

	public LinearLayout paidListView;

	/**
	 * Takes no theme group; every accent uses tabColor, which is fixed to
	 * FETColor.MYBILL_TITLE_COLOR.
	 */
	public PaymentAmountLayout(Context context)
	{
		super(context);
		// Units below are measured against this 640 by 960 size, so two 320-wide tabs fill the
		// width.
		this.setPicSize(640, 960);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// contentLayout is anchored BELOW this 90-high bar.
		tabLayout = (FreeLayout) this.addFreeView(new FreeLayout(mContext),LayoutParams.MATCH_PARENT,90);
		{
			amountPayableLayout = (FreeLayout) tabLayout.addFreeView(new FreeLayout(mContext),320, LayoutParams.MATCH_PARENT);
			{
				amountPayableText = (FreeTextView) amountPayableLayout.addFreeView(new FreeTextView(mContext),
						LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT });
				this.setFreeText(amountPayableText, 3, 28, Color.WHITE,PageInfoTools.pageInfoMap.get("PaymentAmountVC").normal_title);
			}
			// RIGHT_OF amountPayableLayout puts the second tab at x = 320.
			amountCheckOutLayout = (FreeLayout) tabLayout.addFreeView(new FreeLayout(mContext), 320,
					LayoutParams.MATCH_PARENT,amountPayableLayout,
					new int[]{RIGHT_OF});
			{
				amountCheckOutText = (FreeTextView) amountCheckOutLayout.addFreeView(new FreeTextView(mContext),LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, new int[]{ CENTER_IN_PARENT });
				this.setFreeText(amountCheckOutText, 3, 28, Color.WHITE,PageInfoTools.pageInfoMap.get("NonpaymentAmountVC").normal_title);

			}
		}
		{
			// Takes the height left under the tab bar, which is the space the scroll view can use.
			contentLayout = (FreeLayout) this.addFreeView(new FreeLayout(mContext),
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					tabLayout, new int[]{BELOW});
			{
				// Every section below lives in this one scroll child, chained top to bottom with
				// BELOW rules.
				scrollLayout= (FreeLayout) contentLayout.addFreeScrollView(new FreeLayout(mContext),LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				{
					// 当前账单金额布局
					circleLayout = (FreeLayout) scrollLayout
							.addFreeView(new FreeLayout(mContext),
									LayoutParams.MATCH_PARENT, 400);
					// Makes circleLayout focusable in touch mode.
					circleLayout.setFocusableInTouchMode(true);
					{
						// A 298-wide column, centred in the 400-high block, that holds the image
						// and both texts.
						circleImageLayout = (FreeLayout) circleLayout
								.addFreeView(new FreeLayout(mContext), 298,
										LayoutParams.MATCH_PARENT, new int[]
								{ CENTER_IN_PARENT });
						{
							circleImage = (ImageView) circleImageLayout
									.addFreeView(new ImageView(mContext), 298,
											298, new int[]
											{ CENTER_IN_PARENT });
							circleImage.setImageResource(2130837579);
							moneyText = (FreeTextView) circleImageLayout
									.addFreeView(new FreeTextView(mContext),
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_TOP ,CENTER_HORIZONTAL});
							// The amount starts as an empty string and is shown only after a
							// caller sets moneyText.
							setFreeText(moneyText, 17, 60, tabColor, "");
							// The image is centred, so it starts (400 - 298) / 2 = 51 from the
							// top. The 125 top margin places the amount inside the image.
							setMargin(moneyText, 0, 125, 0, 0);
							// The unit is centred under the amount, whatever length the amount
							// text has.
							unitText = (FreeTextView) circleImageLayout
									.addFreeView(new FreeTextView(mContext),
											LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,new int[]{CENTER_HORIZONTAL},
											moneyText,new int[]{BELOW});
							setFreeText(unitText, 17, 35, tabColor,HardCodeWording.MONEY_UNIT);
						}
						// A 175 by 100 box pinned to the bottom-right corner of the 400-high
						// block.
						setCircleLayout = (FreeLayout) circleLayout
								.addFreeView(new FreeLayout(mContext), 175,
										100, new int[]
										{ ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT });
						// GONE takes no space and cannot be seen until a caller makes
						// setCircleLayout visible.
						setCircleLayout.setVisibility(View.GONE);
						{
							setCircleImage = (ImageView) setCircleLayout
									.addFreeView(new ImageView(mContext), 56,
											56);
							{
								setCircleImage
										.setImageResource(2130837692);
							}
						}

					}
					// 我要缴费按钮
					paidButtonLayout = (FreeLayout) scrollLayout
							.addFreeView(new FreeLayout(mContext), btnWidth,
									btnHeight, new int[]
									{ CENTER_HORIZONTAL ,}, circleLayout,new int[]{BELOW});
					{
						// The button is centred and 580 wide, leaving 30 on each side of the 640
						// width. It sits BELOW circleLayout.
						paidButtonLayout.setBackgroundColor(btnColor);
						paidButtonText = (FreeTextView)  paidButtonLayout.addFreeView(
								new FreeTextView(mContext),LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT,new int[]
								{ CENTER_IN_PARENT });
						{
							// The label is centred in the button, and the icon is positioned
							// against it.
							this.setFreeText(paidButtonText, 17, 35, textColor,"我要繳款");
						}
						// LEFT_OF paidButtonText hangs the 26 by 44 icon to the left of the label,
						// so only the label itself is centred.
						paidButtonImage = (ImageView) paidButtonLayout
								.addFreeView(new ImageView(mContext), 26, 44, new int[]{CENTER_VERTICAL },paidButtonText,new int[]{LEFT_OF});
						{
							paidButtonImage
									.setBackgroundDrawable(Tool.readDrawable(
											mContext,
											2130837705));
							// The 12 right margin keeps the icon 12 away from the label.
							setMargin(paidButtonImage, 0, 0,
									12, 0);
						}

					}
					// offY[0]为布局时的高尾巴
					offY[0] = scrollLayout.addFreeView(new View(mContext),
							LayoutParams.MATCH_PARENT, 50,
							paidButtonLayout,new int[]{BELOW});
					// 帐单列表
					paidListView = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext),
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT,offY[0],new int[]{BELOW});
					// Rows are added top to bottom, and the list starts empty until addBillItem or
					// setDescAndRemindMessage fills it.
					paidListView.setOrientation(LinearLayout.VERTICAL);
					// Uses the same colour as the page, so only rows with their own colour stand
					// out.
					paidListView.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
					// offY[1]为布局时的高尾巴
					offY[1] = scrollLayout.addFreeView(new View(mContext),
							LayoutParams.MATCH_PARENT, 50,
							paidListView,new int[]{BELOW});
				}

			}
		}
	}

	/**
	 * Builds one row into parent: a 100 by 80 cell holding a 20 by 20 square in tabColor, the
	 * title, a 20-wide gap, then msg filling the rest of the width.
	 */
	public void addBillItem(LinearLayout parent, String item, String msg, int p)
	{
		FreeLayout currLayout = new FreeLayout(mContext);
		{
			// Both cases set a colour: even p gets DETAIL_LAYOUT_BACKGROUND_COLOR_2, odd p gets
			// DETAIL_LAYOUT_BACKGROUND_COLOR. Rows 0, 1, 2 alternate tinted, plain, tinted.
			if (p % 2 == 0)
				currLayout
						.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			else
				currLayout
						.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
			// At 80 high this cell is the tallest fixed child, and the title and message are
			// vertically centred beside it.
			FreeLayout sideText = (FreeLayout) currLayout.addFreeView(
					new FreeLayout(mContext), 100, 80);
			{
				ImageView OrgImage = (ImageView) sideText.addFreeView(
						new ImageView(mContext), 20, 20, new int[]
						{ CENTER_IN_PARENT });
				OrgImage.setBackgroundColor(tabColor);
			}
			FreeTextView TitleText = (FreeTextView) currLayout.addFreeView(
					new FreeTextView(mContext), LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, new int[]
					{ CENTER_VERTICAL, }, sideText,new int[]{RIGHT_OF});
			setFreeText(TitleText, 3, 25, FETColor.TEXTVIEW_COLOR, item);

			// An empty 20-wide view that only separates the title from msg.
			View line = (View) currLayout.addFreeView(new View(mContext), 20,
					LayoutParams.MATCH_PARENT, TitleText, new int[]
					{ RIGHT_OF });

			// MATCH_PARENT with RIGHT_OF line lets msg take whatever width is left after the
			// title.
			FreeTextView MsgText = (FreeTextView) currLayout.addFreeView(
					new FreeTextView(mContext), LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL,}, line,new int[]{RIGHT_OF});
			setFreeText(MsgText, 3, 25, FETColor.TEXTVIEW_COLOR, msg);
		}
		// The row is added to the end of the caller's parent, so row order follows call order.
		parent.addView(currLayout);
	}

	/**
	 * Overrides ISetMessage, so this runs when the page receives description and reminder content.
	 */
	@Override
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descClient,WebViewClient remindClient) 
	{
		// A new block is built on each call, so calling twice adds two blocks to the list.
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(desc, remind, descClient, remindClient);
		paidListView.addView(descAndRemindLayout);// 把说明与提醒布局添加到paidList中去
	}

}
