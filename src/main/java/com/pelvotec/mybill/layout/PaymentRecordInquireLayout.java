/*
 * Builds the payment-record page: a scroll area whose vertical cardDetailLayout is filled by
 * addBillItem with three-line cards for date, method and amount plus the unit. Cards alternate
 * background by their p index. A no-data text starts hidden and is shown by setEmptyTextViewShow.
 * The setDescAndRemindMessage override has an empty body, so that ISetMessage call adds nothing to
 * this page.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;

/**
 * Implements ISetMessage, whose setDescAndRemindMessage is required here but has an empty body.
 */
public class PaymentRecordInquireLayout extends FreeLayout implements ISetMessage
{
	/**
	 * Scroll child that holds cardDetailLayout, the list that callers pass to addBillItem.
	 */
	public FreeLayout scrollLayout;
	// //////////////////////////////////////////////////////
	final int contentFontSize = 25;
	/**
	 * Each of the three lines in a card is 60 high, so one card is 180 high.
	 */
	final int itemHeight = 60;
	final int btnWidth = 262;
	final int btnHeight = 66;
	final int btnColor = Color.parseColor("#ffae00");// 按钮颜色
	final int textColor = Color.parseColor("#bb0207");// 字体颜色
	final public int tabColor = FETColor.MYBILL_TITLE_COLOR;// 页面标签颜色
	// ////////////////////////////////////

	public LinearLayout cardDetailLayout;
	// 无缴费记录时的提示
	TextView emptyTextView;

	/**
	 * Needs no data to build; cards are added afterwards through addBillItem.
	 */
	public PaymentRecordInquireLayout(Context context)
	{
		super(context);
		this.setPicSize(640, 960);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// The scroll child wraps its content, so it grows with every card added and scrolls once
		// the cards are taller than the page.
		scrollLayout = (FreeLayout) this.addFreeScrollView(new FreeLayout(mContext),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		{
			// Added to the outer layout, not the scroll child, and pinned to its top, so it sits
			// over the start of the list area.
			emptyTextView = (TextView) this.addFreeView(new TextView(mContext),LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,new int[]{ALIGN_PARENT_TOP });
			{
				// Hidden by default; setEmptyTextViewShow is the only method here that makes it
				// visible.
				emptyTextView.setVisibility(View.GONE);
				this.setFreeText(emptyTextView, 3, 28, FETColor.TEXTVIEW_COLOR,HardCodeWording.PAYMENT_RECORD_NO_DATA);
				// Sets a margin of 20 on the left and 20 on the top.
				setMargin(emptyTextView, 20,20, 0, 0);
			}
			// 缴费详单
			cardDetailLayout = (LinearLayout) scrollLayout.addFreeView(
					new LinearLayout(mContext), LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			{
				// Cards stack vertically in the order addBillItem is called with this list.
				cardDetailLayout.setOrientation(LinearLayout.VERTICAL);
			}
		}
	}

	/**
	 * Builds one three-line card into parent. Each line has a 100-wide cell with a 20 by 20 square
	 * in tabColor, a label from HardCodeWording, a 20-wide gap, and the value filling the rest.
	 */
	public void addBillItem(LinearLayout parent, String date, String mathod, String amount,
			int p)
	{
		// Each array gets one slot per line, but dateLayout fills only [0], detailLayout only [1]
		// and itemLayout only [2]. The other arrays use the line number as their index.
		final FreeLayout[] dateLayout, detailLayout, rightLayout, itemLayout;
		final ImageView[] typeImage;
		final FreeTextView[] tiTletext, detailText;
		View[] stext;
		dateLayout = new FreeLayout[3];
		detailLayout = new FreeLayout[3];
		rightLayout = new FreeLayout[3];
		typeImage = new ImageView[3];
		tiTletext = new FreeTextView[3];
		stext = new View[3];
		detailText = new FreeTextView[3];

		FreeLayout currLayout = new FreeLayout(mContext);
		{
			// Even p gets DETAIL_LAYOUT_BACKGROUND_COLOR_2 and odd p gets
			// DETAIL_LAYOUT_BACKGROUND_COLOR, so neighbouring cards differ.
			if (p % 2 == 0)
			currLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			else currLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

			// The date line is first and has no BELOW rule; the next two lines chain under it.
			dateLayout[0] = (FreeLayout) currLayout.addFreeView(
					new FreeLayout(mContext), LayoutParams.MATCH_PARENT,
					itemHeight);
			{
				// The 100 by 60 cell centres its square bullet at the start of the line.
				rightLayout[0] = (FreeLayout) dateLayout[0].addFreeView(
						new FreeLayout(mContext), 100, itemHeight);
				{
					typeImage[0] = (ImageView) rightLayout[0].addFreeView(
							new ImageView(mContext), 20, 20,
							new int[]
							{ CENTER_IN_PARENT });
					{
						typeImage[0].setBackgroundColor(tabColor);
					}
				}
				// The label is vertically centred in the 60-high line, just right of the bullet
				// cell.
				tiTletext[0] = (FreeTextView) dateLayout[0].addFreeView(
						new FreeTextView(mContext),
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						new int[]
					 { CENTER_VERTICAL }
				 ,rightLayout[0],new int[]{RIGHT_OF});
				{
					setFreeText(tiTletext[0], 3, contentFontSize,
							FETColor.TEXTVIEW_COLOR, HardCodeWording.PAYMENT_RECORD_DATE);
				}
				// An empty 20-wide view that separates the label from the value.
				stext[0] = (View) dateLayout[0].addFreeView(new View(mContext), 20,
						LayoutParams.MATCH_PARENT, tiTletext[0], new int[]
						{ RIGHT_OF });
				// MATCH_PARENT with RIGHT_OF lets the value use all the width left after the label
				// and gap.
				detailText[0] = (FreeTextView) dateLayout[0].addFreeView(
						new FreeTextView(mContext),
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						new int[]
						{ CENTER_VERTICAL }, stext[0],new int[]{RIGHT_OF});
				{
					setFreeText(detailText[0], 3, contentFontSize,
							FETColor.TEXTVIEW_COLOR, date);
				}
			}
			// Second line, the payment method, placed BELOW dateLayout[0].
			detailLayout[1] = (FreeLayout) currLayout.addFreeView(
					new FreeLayout(mContext), LayoutParams.MATCH_PARENT,
					itemHeight, dateLayout[0], new int[]{BELOW});
			{
				rightLayout[1] = (FreeLayout) detailLayout[1].addFreeView(
						new FreeLayout(mContext), 100, itemHeight);
				{
					typeImage[1] = (ImageView) rightLayout[1].addFreeView(
							new ImageView(mContext), 20, 20,
							new int[]{CENTER_IN_PARENT });
					{
						typeImage[1].setBackgroundColor(tabColor);
					}
				}
				tiTletext[1] = (FreeTextView) detailLayout[1].addFreeView(
						new FreeTextView(mContext), LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_VERTICAL },
						 rightLayout[1],new int[]{RIGHT_OF});
				{
					setFreeText(tiTletext[1], 3, contentFontSize,
							FETColor.TEXTVIEW_COLOR,HardCodeWording.PAYMENT_RECORD_MATHOD);
				}
				stext[1] = (View) detailLayout[1].addFreeView(new View(mContext), 20,
						LayoutParams.MATCH_PARENT, tiTletext[1], new int[]{RIGHT_OF });
				detailText[1] = (FreeTextView) detailLayout[1].addFreeView(
						new FreeTextView(mContext),
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_VERTICAL }, stext[1],new int[]{RIGHT_OF});
				{
					setFreeText(detailText[1], 3, contentFontSize,
							FETColor.TEXTVIEW_COLOR, mathod);
				}
			}
			 itemLayout = new FreeLayout[3];

			// Third line, the amount, placed BELOW detailLayout[1], which makes it the bottom of
			// the card.
			itemLayout[2] = (FreeLayout) currLayout.addFreeView(
					new FreeLayout(mContext), LayoutParams.MATCH_PARENT,
					itemHeight, detailLayout[1],new int[]{BELOW});
			{
				rightLayout[2] = (FreeLayout) itemLayout[2].addFreeView(
						new FreeLayout(mContext), 100, itemHeight);
				{
					typeImage[2] = (ImageView) rightLayout[2].addFreeView(
							new ImageView(mContext), 20, 20,new int[]
							{ CENTER_IN_PARENT });
					{
						typeImage[2].setBackgroundColor(tabColor);
					}
				}
				tiTletext[2] = (FreeTextView) itemLayout[2].addFreeView(
						new FreeTextView(mContext),LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_VERTICAL },rightLayout[2],
						new int[]{RIGHT_OF } );
				{
					setFreeText(tiTletext[2], 3, contentFontSize,
							FETColor.TEXTVIEW_COLOR, HardCodeWording.PAYMENT_RECORD_AMOUNT);
				}
				stext[2] = (View) itemLayout[2].addFreeView(
						new View(mContext), 20, LayoutParams.MATCH_PARENT,tiTletext[2],new int[]{RIGHT_OF});
				detailText[2] = (FreeTextView) itemLayout[2].addFreeView(
						new FreeTextView(mContext),
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]
						{ CENTER_VERTICAL }, stext[2],new int[]{RIGHT_OF });
				{
					// Joins the amount and the unit by string concatenation. An amount of "500"
					// shows as "500" followed by HardCodeWording.MONEY_UNIT, and a null amount
					// prints as "null" before the unit.
					setFreeText(detailText[2], 3, contentFontSize,
							FETColor.TEXTVIEW_COLOR, amount
									+ HardCodeWording.MONEY_UNIT);
				}
			}
		}
		// The card goes to the end of the caller's list, so card order follows call order.
		parent.addView(currLayout);
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descClient,WebViewClient remindClient) 
	{
		
	}
	
	/**
	 * Only shows the no-data text; no method here hides it again, and the cards are left as they
	 * are.
	 */
	public void setEmptyTextViewShow()
	{
		emptyTextView.setVisibility(View.VISIBLE);
	}

}
