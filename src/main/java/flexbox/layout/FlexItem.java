/*
 * Flex attributes a child view gives the flexbox layout: sizes, margins, grow, shrink and basis,
 * order, alignment and wrapping. Being Parcelable lets them be written to and read back from a
 * Parcel.
 */
package flexbox.layout;

import android.os.Parcelable;

public interface FlexItem extends Parcelable {
    int getAlignSelf();
    int getHeight();
    int getMarginBottom();
    int getMarginLeft();
    int getMarginRight();
    int getMarginTop();
    int getMaxHeight();
    int getMaxWidth();
    int getMinWidth();
    float getFlexGrow();
    float getFlexShrink();
    float getFlexBasisPercent();
    int getOrder();
    int getWidth();
    int getWrapIndex();
    boolean isWrapBefore();
    void setAlignSelf(int i);
    void setWrapIndex(int i);
}
