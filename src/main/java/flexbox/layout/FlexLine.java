/*
 * Accumulates the measurements of one line of flex items: index range, item count, sizes, grow and
 * shrink totals, and the bounding box of its views. The bound fields start at the extreme int
 * values, so the first accumulateViewBounds call replaces them with real edges.
 */
package flexbox.layout;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {

    public int firstIndex;
    public int itemCount;
    public int lastIndex;
    public int maxBottom = Integer.MIN_VALUE;
    public int maxCrossSize;
    public int maxRight = Integer.MIN_VALUE;
    public int mainSize;
    public int minTop = Integer.MAX_VALUE;
    public boolean isWrapLine;

    public int crossSize;
    public boolean isFirstLine;
    public int minLeft = Integer.MAX_VALUE;

    public int maxMainPosition;
    public int minMainPosition;
    public int sumCrossSize;


    public float totalFlexGrow;
    public float totalFlexShrink;
    public final ArrayList itemsInLine = new ArrayList();

    public final int getMainSize() {
        // Main size is the span between the min and max main positions, e.g. 20 and 320 give 300;
        // this getter does not read the mainSize field.
        return this.maxMainPosition - this.minMainPosition;
    }

    public final void accumulateViewBounds(View view, int horizontalPadding, int verticalPadding, int alignContentPadding, int dividerPadding) {
        FlexItem flexItem = (FlexItem) view.getLayoutParams();
        // Each edge includes the view's margin and is widened by the padding arguments: left and
        // top move outward by subtracting, right and bottom by adding. A view at left 50 with
        // margin 8 and horizontal padding 4 gives 38.
        this.minLeft = Math.min(this.minLeft, (view.getLeft() - flexItem.getMarginLeft()) - horizontalPadding);
        this.minTop = Math.min(this.minTop, (view.getTop() - flexItem.getMarginTop()) - verticalPadding);
        this.maxRight = Math.max(this.maxRight, view.getRight() + flexItem.getMarginRight() + alignContentPadding);
        this.maxBottom = Math.max(this.maxBottom, view.getBottom() + flexItem.getMarginBottom() + dividerPadding);
    }

}
