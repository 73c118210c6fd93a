/*
 * Holds the anchor a FlexboxLayoutManager lays out from: adapter position, flex line, pixel
 * coordinate and whether layout runs from the end. resetAnchor clears the fields and picks the
 * direction from the manager's state. calculateAnchorCoordinate then sets the coordinate from
 * fields of that same manager, using the direction resetAnchor chose.
 */
package flexbox.layout;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {

    public int position;
    public int flexLinePosition;
    public int coordinate;
    /**
     * resetAnchor leaves this field unchanged, so it keeps whatever an earlier pass stored.
     */
    public int perpendicularCoordinate = 0;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;

    public final FlexboxLayoutManager layoutManager;

    public AnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.layoutManager = flexboxLayoutManager;
    }

    /**
     * layoutFromEnd picks B.g() in both branches; otherwise the first branch takes B.k() as it is,
     * while the second subtracts it from n.
     */
    public static void calculateAnchorCoordinate(AnchorInfo anchorInfo) {
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (flexboxLayoutManager.j() || !flexboxLayoutManager.t) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? flexboxLayoutManager.B.g() : flexboxLayoutManager.B.k();
        } else {
            // Worked example: with n = 1080 and B.k() = 40 and no layout from the end, the
            // coordinate is 1040.
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? flexboxLayoutManager.B.g() : flexboxLayoutManager.n - flexboxLayoutManager.B.k();
        }
    }

    /**
     * Clears the position and line to -1 and the coordinate to Integer.MIN_VALUE, so values from a
     * previous pass are not reused.
     */
    public static void resetAnchor(AnchorInfo anchorInfo) {
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        // Direction rule: when q is 0, p decides, matching 1 when j() is true and 3 otherwise; any
        // other q gives layoutFromEnd only when q is 2. E.g. j() false, q 0, p 3 gives true, while
        // q 1 gives false.
        if (flexboxLayoutManager.j()) {
            int i = flexboxLayoutManager.q;
            if (i == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.p == 1;
                return;
            } else {
                anchorInfo.layoutFromEnd = i == 2;
                return;
            }
        }
        int i2 = flexboxLayoutManager.q;
        if (i2 == 0) {
            anchorInfo.layoutFromEnd = flexboxLayoutManager.p == 3;
        } else {
            anchorInfo.layoutFromEnd = i2 == 2;
        }
    }

    /**
     * Labels use the m-prefixed field names.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnchorInfo{mPosition=");
        sb.append(this.position);
        sb.append(", mFlexLinePosition=");
        sb.append(this.flexLinePosition);
        sb.append(", mCoordinate=");
        sb.append(this.coordinate);
        sb.append(", mPerpendicularCoordinate=");
        sb.append(this.perpendicularCoordinate);
        sb.append(", mLayoutFromEnd=");
        sb.append(this.layoutFromEnd);
        sb.append(", mValid=");
        sb.append(this.valid);
        sb.append(", mAssignedFromSavedState=");
        sb.append(this.assignedFromSavedState);
        sb.append('}');
        return sb.toString();
    }
}
