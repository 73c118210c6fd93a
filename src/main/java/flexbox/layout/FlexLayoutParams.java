/*
 * Layout params for flexbox children that add flex fields to the platform margin params and expose
 * both through FlexItem. The margin and size getters read the inherited ViewGroup fields.
 * writeToParcel writes the flex fields, then the margins and size, in a fixed order that CREATOR
 * has to read back in that same order.
 */
package flexbox.layout;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.MarginLayoutParams implements FlexItem {
    /**
     * Reading has to mirror writeToParcel exactly; changing one side without the other shifts
     * every later field.
     */
    public static final Parcelable.Creator<FlexLayoutParams> CREATOR = new android.support.v4.media.a_2(20);

    /**
     * Align-self and basis start unset (-1), shrink at 1 and the max sizes at the largest
     * measurable size (0xFFFFFF); the other flex fields start at 0 or false.
     */
    public int alignSelf = -1;
    public float flexBasisPercent = -1.0f;
    public float flexGrow;
    public float flexShrink = 1.0f;
    public int maxHeight = 16777215;
    public int maxWidth = 16777215;
    public int minWidth;
    public int order;
    public int wrapIndex;
    public boolean wrapBefore;

    public final void setAlignSelf(int i) {
        this.alignSelf = i;
    }

    public final float getFlexBasisPercent() {
        return this.flexBasisPercent;
    }

    public final float getFlexGrow() {
        return this.flexGrow;
    }

    public final float getFlexShrink() {
        return this.flexShrink;
    }

    public final int getAlignSelf() {
        return this.alignSelf;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getWrapIndex() {
        return this.wrapIndex;
    }

    public final boolean isWrapBefore() {
        return this.wrapBefore;
    }

    public final int getMinWidth() {
        return this.minWidth;
    }

    public final int getMaxWidth() {
        return this.maxWidth;
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    /**
     * Margins map straight onto the inherited MarginLayoutParams fields, so margins set through
     * XML attributes show up here.
     */
    public final int getMarginLeft() {
        return this.leftMargin;
    }

    public final int getMarginTop() {
        return this.topMargin;
    }

    public final int getMarginRight() {
        return this.rightMargin;
    }

    public final int getMarginBottom() {
        return this.bottomMargin;
    }

    /**
     * Width and height are the raw layout values, which can be MATCH_PARENT (-1) or WRAP_CONTENT
     * (-2) rather than pixels.
     */
    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public final int describeContents() {
        return 0;
    }

    public final void setWrapIndex(int i) {
        this.wrapIndex = i;
    }

    /**
     * Write order: order, basis, grow, minWidth, shrink, alignSelf, wrapIndex, maxHeight,
     * maxWidth, wrapBefore, then the bottom, left, right and top margins, then height and width.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.order);
        parcel.writeFloat(this.flexBasisPercent);
        parcel.writeFloat(this.flexGrow);
        parcel.writeInt(this.minWidth);
        parcel.writeFloat(this.flexShrink);
        parcel.writeInt(this.alignSelf);
        parcel.writeInt(this.wrapIndex);
        parcel.writeInt(this.maxHeight);
        parcel.writeInt(this.maxWidth);
        // The boolean goes out as one byte, 1 or 0, so the reader has to read a byte back and
        // compare it with 0.
        parcel.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.bottomMargin);
        parcel.writeInt(this.leftMargin);
        parcel.writeInt(this.rightMargin);
        parcel.writeInt(this.topMargin);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
    }

    /**
     * Takes width and height in pixels or as the MATCH_PARENT and WRAP_CONTENT constants; the flex
     * fields keep their defaults.
     */
    public FlexLayoutParams(int i, int i2) {
        super(i, i2);
    }

    /**
     * The superclass reads the standard size and margin attributes from the set; the flex fields
     * keep their defaults.
     */
    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Copies only width and height from a plain LayoutParams; the margins start at 0 and the flex
     * fields at their defaults.
     */
    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /**
     * Copying keeps the margins and size from the source, while every flex field starts at its default.
     */
    public FlexLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
