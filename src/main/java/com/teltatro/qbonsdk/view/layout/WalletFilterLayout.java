/*
 * Builds a two-button filter strip: two 290×68 labelled halves placed side by side, each holding a
 * centred white label with a 13×13 icon just before it. The constructor does all the work, and the
 * halves and their children are exposed as public fields so an owning screen can reach them.
 * WalletListLayout places this strip at a width of 580, which is exactly the two halves together.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;

public class WalletFilterLayout extends CustomFreeLayout {
	public CustomFreeLayout notRedeemLayout;
	public CustomFreeLayout redeemedLayout;
	public CustomFreeTextView leftText;
	public CustomFreeTextView rightText;
	public CustomImage leftPointView;
	public CustomImage rightPointView;
	
	public WalletFilterLayout(Context context) {
		super(context, 0);
		// Called before any child is added, so this container's own sizing is in place when the
		// two halves are laid out.
		setFreeLayoutWW();
		
		// The first half is vertically centred and has no horizontal rule, so it sits at the
		// container's left edge. Its background differs from the second half's.
		notRedeemLayout = (CustomFreeLayout)addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_label_left_on), 290, 68, new int[] {RelativeLayout.CENTER_VERTICAL});
		// The label is centred in its half. The icon is positioned relative to it, so the label
		// must be added first.
		leftText = (CustomFreeTextView)notRedeemLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(leftText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_redeem));
		// LEFT_OF anchors the icon to the label rather than to the half, so the icon moves with
		// the label as the label's text width changes.
		leftPointView = (CustomImage)notRedeemLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_label_left_on_icon), 13, 13, new int[] {RelativeLayout.CENTER_VERTICAL}, leftText, new int[] {RelativeLayout.LEFT_OF});
		// A right margin of 5 padding units keeps a gap between the icon and the label it sits
		// beside.
		setMargin(leftPointView, 0, 0, ViewCaculate.getPadding(5), 0);
		
		// RIGHT_OF against notRedeemLayout places the second half directly after the first. This
		// only works because notRedeemLayout was added earlier in this constructor.
		redeemedLayout = (CustomFreeLayout)addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_label_right), 290, 68, new int[] {RelativeLayout.CENTER_VERTICAL}, notRedeemLayout, new int[] {RelativeLayout.RIGHT_OF});
		rightText = (CustomFreeTextView)redeemedLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(rightText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_redeemed));
		// Built in the same order as the left half: label first, then the icon placed LEFT_OF it
		// with the same margin.
		rightPointView = (CustomImage)redeemedLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_label_left_on_icon), 13, 13, new int[] {RelativeLayout.CENTER_VERTICAL}, rightText, new int[] {RelativeLayout.LEFT_OF});
		setMargin(rightPointView, 0, 0, ViewCaculate.getPadding(5), 0);
	}
}
