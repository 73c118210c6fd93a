/*
 * Inflates the parking fee detail layout and gathers its views into one holder that cannot be
 * changed afterwards. inflate loads the layout, picks the new root depending on whether it was
 * attached to the parent, and looks up each child by resource id. It then passes the results to
 * the constructor, which copies them into public final fields in parameter order. Callers read
 * those fields instead of searching the view tree again. A view whose id is absent from the layout
 * is not reported here; its field is simply null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvotec.R;

/**
 * Holds the views of the parking payment detail (fragment_parking_fee_detail, ParkingFeeDetailFragment).
 * Each field is set once in the constructor and never
 * reassigned.
 */
public final class DetailBinding {
    /**
     * The layout's top view. Every other field was found inside it with findViewById, so if root
     * is replaced, the other references still point into the old tree.
     */
    public final ConstraintLayout root;
    public final TextView btnUniformNum;
    public final TextView carNo;
    public final TextView detailText3;
    public final TextView carrier;
    public final ConstraintLayout carrierLayout;
    public final TextView detailText6;
    public final TextView deductDate;
    public final TextView detailText8;
    public final TextView deductMang;
    public final TextView detailText10;
    public final TextView deductWay;
    public final TextView detailText12;
    public final TextView endDateTime;
    public final ConstraintLayout endDateTimeLayout;
    public final TextView detailText15;
    public final TextView openDate;
    public final ConstraintLayout openDateLayout;
    public final TextView detailText18;
    public final TextView parkingFee;
    public final TextView detailText20;
    public final TextView parkingLocation;
    public final ConstraintLayout parkingLocationLayout;
    public final TextView detailText23;
    public final TextView payFee;
    public final TextView detailText25;
    public final TextView payStatus;
    public final TextView detailText27;
    public final TextView payWay;
    public final TextView detailText29;
    /**
     * Declared as a plain View, so code that needs the toolbar's specific type must cast it.
     * inflate fills it with whatever view has the id detail_toolbar30.
     */
    public final View detailToolbar30;
    public final TextView receipt;
    public final ConstraintLayout receiptLayout;
    public final TextView receiptRemark;
    public final TextView detailText34;
    public final ConstraintLayout receiptRemarkLayout;
    public final TextView receiptStatus;
    public final ConstraintLayout receiptStatusLayout;
    public final TextView detailText38;
    public final TextView detailText39;
    public final TextView redeemFee;
    public final ConstraintLayout redeemFeeLayout;
    public final TextView detailText42;
    public final TextView slipNo;
    public final TextView detailText44;
    public final TextView startDateTime;
    public final ConstraintLayout startDateTimeLayout;
    public final TextView detailText47;
    public final TextView uniformNum;
    public final ConstraintLayout uniformNumLayout;
    public final TextView detailText50;

    /**
     * The parameters must be passed in exactly this order. Almost every one is a TextView, so a
     * call with two views swapped still compiles and binds the wrong view to a field. The first
     * ConstraintLayout is not kept in any field, so constraintLayout2 maps to carrierLayout and
     * textView to btnUniformNum.
     */
    public DetailBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, ConstraintLayout constraintLayout3, TextView textView13, TextView textView14, ConstraintLayout constraintLayout4, TextView textView15, TextView textView16, TextView textView17, TextView textView18, ConstraintLayout constraintLayout5, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, View taggedDelegate, TextView textView26, ConstraintLayout constraintLayout6, TextView textView27, TextView textView28, ConstraintLayout constraintLayout7, TextView textView29, ConstraintLayout constraintLayout8, TextView textView30, TextView textView31, TextView textView32, ConstraintLayout constraintLayout9, TextView textView33, TextView textView34, TextView textView35, TextView textView36, ConstraintLayout constraintLayout10, TextView textView37, TextView textView38, ConstraintLayout constraintLayout11, TextView textView39) {
        // Each assignment takes the parameter at the same position as the field's declaration. For
        // example, constraintLayout3 goes to endDateTimeLayout, taggedDelegate to detailToolbar30,
        // textView26 to receipt and constraintLayout11 to uniformNumLayout. Adding a view
        // therefore means inserting it at the matching spot in the fields, the parameters, these
        // assignments and the argument list in inflate.
        this.root = constraintLayout;
        this.btnUniformNum = textView;
        this.carNo = textView2;
        this.detailText3 = textView3;
        this.carrier = textView4;
        this.carrierLayout = constraintLayout2;
        this.detailText6 = textView5;
        this.deductDate = textView6;
        this.detailText8 = textView7;
        this.deductMang = textView8;
        this.detailText10 = textView9;
        this.deductWay = textView10;
        this.detailText12 = textView11;
        this.endDateTime = textView12;
        this.endDateTimeLayout = constraintLayout3;
        this.detailText15 = textView13;
        this.openDate = textView14;
        this.openDateLayout = constraintLayout4;
        this.detailText18 = textView15;
        this.parkingFee = textView16;
        this.detailText20 = textView17;
        this.parkingLocation = textView18;
        this.parkingLocationLayout = constraintLayout5;
        this.detailText23 = textView19;
        this.payFee = textView20;
        this.detailText25 = textView21;
        this.payStatus = textView22;
        this.detailText27 = textView23;
        this.payWay = textView24;
        this.detailText29 = textView25;
        this.detailToolbar30 = taggedDelegate;
        this.receipt = textView26;
        this.receiptLayout = constraintLayout6;
        this.receiptRemark = textView27;
        this.detailText34 = textView28;
        this.receiptRemarkLayout = constraintLayout7;
        this.receiptStatus = textView29;
        this.receiptStatusLayout = constraintLayout8;
        this.detailText38 = textView30;
        this.detailText39 = textView31;
        this.redeemFee = textView32;
        this.redeemFeeLayout = constraintLayout9;
        this.detailText42 = textView33;
        this.slipNo = textView34;
        this.detailText44 = textView35;
        this.startDateTime = textView36;
        this.startDateTimeLayout = constraintLayout10;
        this.detailText47 = textView37;
        this.uniformNum = textView38;
        this.uniformNumLayout = constraintLayout11;
        this.detailText50 = textView39;
    }

    /**
     * Builds a binding for a fresh copy of the layout. parent may be null only when attachToParent
     * is false. When it is true, the root is read back from parent's children, so a null parent
     * throws NullPointerException at getChildCount.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns parent itself rather than the
        // new layout. With false it returns the layout's top view and uses parent only for layout
        // parameters.
        View view = inflater.inflate(R.layout.fragment_parking_fee_detail, parent, attachToParent);
        // When attached, the new layout has been appended as parent's last child, so it is read
        // back at index getChildCount() - 1. If parent already held two children, the new root is
        // at index 2. The cast throws ClassCastException if the view picked is not a
        // ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
        // findViewById searches root and its descendants and returns null for an id it does not
        // find. The constructor accepts that null, so a missing view fails later, where its field
        // is used, rather than here. Each result's type is inferred from the matching parameter,
        // so a view of the wrong type throws ClassCastException in this call. The arguments must
        // follow the constructor's parameter order one to one.
        return new DetailBinding(root,
                root.findViewById(R.id.btn_uniform_num),
                root.findViewById(R.id.car_no),
                root.findViewById(R.id.detail_text3),
                root.findViewById(R.id.carrier),
                root.findViewById(R.id.carrier_layout),
                root.findViewById(R.id.detail_text6),
                root.findViewById(R.id.deduct_date),
                root.findViewById(R.id.detail_text8),
                root.findViewById(R.id.deduct_mang),
                root.findViewById(R.id.detail_text10),
                root.findViewById(R.id.deduct_way),
                root.findViewById(R.id.detail_text12),
                root.findViewById(R.id.end_date_time),
                root.findViewById(R.id.end_date_time_layout),
                root.findViewById(R.id.detail_text15),
                root.findViewById(R.id.open_date),
                root.findViewById(R.id.open_date_layout),
                root.findViewById(R.id.detail_text18),
                root.findViewById(R.id.parking_fee),
                root.findViewById(R.id.detail_text20),
                root.findViewById(R.id.parking_location),
                root.findViewById(R.id.parking_location_layout),
                root.findViewById(R.id.detail_text23),
                root.findViewById(R.id.pay_fee),
                root.findViewById(R.id.detail_text25),
                root.findViewById(R.id.pay_status),
                root.findViewById(R.id.detail_text27),
                root.findViewById(R.id.pay_way),
                root.findViewById(R.id.detail_text29),
                root.findViewById(R.id.detail_toolbar30),
                root.findViewById(R.id.receipt),
                root.findViewById(R.id.receipt_layout),
                root.findViewById(R.id.receipt_remark),
                root.findViewById(R.id.detail_text34),
                root.findViewById(R.id.receipt_remark_layout),
                root.findViewById(R.id.receipt_status),
                root.findViewById(R.id.receipt_status_layout),
                root.findViewById(R.id.detail_text38),
                root.findViewById(R.id.detail_text39),
                root.findViewById(R.id.redeem_fee),
                root.findViewById(R.id.redeem_fee_layout),
                root.findViewById(R.id.detail_text42),
                root.findViewById(R.id.slip_no),
                root.findViewById(R.id.detail_text44),
                root.findViewById(R.id.start_date_time),
                root.findViewById(R.id.start_date_time_layout),
                root.findViewById(R.id.detail_text47),
                root.findViewById(R.id.uniform_num),
                root.findViewById(R.id.uniform_num_layout),
                root.findViewById(R.id.detail_text50));
    }
}
