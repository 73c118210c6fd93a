/*
 * Inflates the ticket detail layout and keeps every view the screen uses in one holder that cannot
 * be changed afterwards. inflate chooses the new root, finds 37 child views by id and hands them,
 * together with the root, to the constructor. The constructor stores them in declared order.
 * Callers then read the fields instead of walking the view tree again. A view whose id is absent
 * from the layout is left null rather than reported.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvotec.R;

/**
 * Holds the views of the ticket detail page (fragment_ticket_detail, TicketDetailFragment), one field per
 * view, in constructor argument order (the ids' name order).
 */
public final class ProfileBinding {
    public final ConstraintLayout root;
    public final ImageView barcode1;
    public final ImageView barcode2;
    public final ConstraintLayout barcodeLayout;
    public final TextView barcodeText1;
    public final TextView barcodeText2;
    public final TextView btnBarcodeBlowUp;
    /**
     * btnStore, profileView12, profileToolbar24 and ticketImageDisable are declared as plain View,
     * so code that needs a specific widget type must cast them first.
     */
    public final View btnStore;
    public final TextView btnYoungTicket;
    public final TextView profileText9;
    /**
     * checkbox is the only field with a checkbox type, so its checked state can be read without a
     * cast.
     */
    public final AppCompatCheckBox checkbox;
    public final TextView copy;
    public final View profileView12;
    public final TextView footNote;
    public final TextView gotoActivity;
    public final TextView hint;
    public final ConstraintLayout hybridCoupon;
    public final TextView hybridGotoActivity;
    public final TextView hybridOffline;
    public final TextView oneShotGotoActivity;
    public final TextView oneShotHint;
    public final ConstraintLayout oneShotTicket;
    public final TextView pinCode;
    public final TextView pinCodeTitle;
    public final View profileToolbar24;
    public final ImageView qrcodeImage;
    public final ConstraintLayout qrcodeLayout;
    public final TextView serialNo;
    public final TextView storeTip;
    public final TextView ticketContent;
    public final TextView ticketDueDate;
    public final ImageView ticketImage;
    public final View ticketImageDisable;
    public final ConstraintLayout ticketLayout;
    public final TextView ticketTitle;
    public final TextView ticketUsedDate;
    public final TextView ticketUsedTime;
    public final TextView titleSerialNo;

    /**
     * The first ConstraintLayout is the root, so constraintLayout2 fills barcodeLayout. Several
     * parameters share a type, so a reordered call still compiles and binds the wrong views.
     */
    public ProfileBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, View view, TextView textView4, TextView textView5, AppCompatCheckBox appCompatCheckBox, TextView textView6, View view2, TextView textView7, TextView textView8, TextView textView9, ConstraintLayout constraintLayout3, TextView textView10, TextView textView11, TextView textView12, TextView textView13, ConstraintLayout constraintLayout4, TextView textView14, TextView textView15, View taggedDelegate, ImageView imageView3, ConstraintLayout constraintLayout5, TextView textView16, TextView textView17, TextView textView18, TextView textView19, ImageView imageView4, View view3, ConstraintLayout constraintLayout6, TextView textView20, TextView textView21, TextView textView22, TextView textView23) {
        // For example, textView14 fills pinCode, view3 fills ticketImageDisable and
        // constraintLayout6 fills ticketLayout. Moving any one field means moving its parameter,
        // its assignment and its findViewById argument in inflate together.
        this.root = constraintLayout;
        this.barcode1 = imageView;
        this.barcode2 = imageView2;
        this.barcodeLayout = constraintLayout2;
        this.barcodeText1 = textView;
        this.barcodeText2 = textView2;
        this.btnBarcodeBlowUp = textView3;
        this.btnStore = view;
        this.btnYoungTicket = textView4;
        this.profileText9 = textView5;
        this.checkbox = appCompatCheckBox;
        this.copy = textView6;
        this.profileView12 = view2;
        this.footNote = textView7;
        this.gotoActivity = textView8;
        this.hint = textView9;
        this.hybridCoupon = constraintLayout3;
        this.hybridGotoActivity = textView10;
        this.hybridOffline = textView11;
        this.oneShotGotoActivity = textView12;
        this.oneShotHint = textView13;
        this.oneShotTicket = constraintLayout4;
        this.pinCode = textView14;
        this.pinCodeTitle = textView15;
        // The view sits between textView15 and imageView3. Its position is fixed by the
        // parameter list.
        this.profileToolbar24 = taggedDelegate;
        this.qrcodeImage = imageView3;
        this.qrcodeLayout = constraintLayout5;
        this.serialNo = textView16;
        this.storeTip = textView17;
        this.ticketContent = textView18;
        this.ticketDueDate = textView19;
        this.ticketImage = imageView4;
        this.ticketImageDisable = view3;
        this.ticketLayout = constraintLayout6;
        this.ticketTitle = textView20;
        this.ticketUsedDate = textView21;
        this.ticketUsedTime = textView22;
        this.titleSerialNo = textView23;
    }

    /**
     * parent must be non-null when attachToParent is true, because the root is then read from
     * parent's children. When attachToParent is false, parent may be null; if present, it only
     * supplies layout parameters.
     */
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns parent when attaching, otherwise the new layout's top view.
        View view = inflater.inflate(R.layout.fragment_ticket_detail, parent, attachToParent);
        // Attaching appends the layout as parent's last child, so a parent with one earlier child
        // yields index 1 here. The cast throws ClassCastException if the chosen view is not a
        // ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
        // Each findViewById result is inferred as the matching parameter's type. An id whose view
        // has another type throws ClassCastException here, while a missing id simply passes null.
        // The argument list follows the same order as the fields and parameters.
        return new ProfileBinding(root,
                root.findViewById(R.id.barcode1),
                root.findViewById(R.id.barcode2),
                root.findViewById(R.id.barcode_layout),
                root.findViewById(R.id.barcode_text1),
                root.findViewById(R.id.barcode_text2),
                root.findViewById(R.id.btn_barcode_blow_up),
                root.findViewById(R.id.btn_store),
                root.findViewById(R.id.btn_young_ticket),
                root.findViewById(R.id.profile_text9),
                root.findViewById(R.id.checkbox),
                root.findViewById(R.id.copy),
                root.findViewById(R.id.profile_view12),
                root.findViewById(R.id.foot_note),
                root.findViewById(R.id.goto_activity),
                root.findViewById(R.id.hint),
                root.findViewById(R.id.hybrid_coupon),
                root.findViewById(R.id.hybrid_goto_activity),
                root.findViewById(R.id.hybrid_offline),
                root.findViewById(R.id.one_shot_goto_activity),
                root.findViewById(R.id.one_shot_hint),
                root.findViewById(R.id.one_shot_ticket),
                root.findViewById(R.id.pin_code),
                root.findViewById(R.id.pin_code_title),
                root.findViewById(R.id.profile_toolbar24),
                root.findViewById(R.id.qrcode_image),
                root.findViewById(R.id.qrcode_layout),
                root.findViewById(R.id.serial_no),
                root.findViewById(R.id.store_tip),
                root.findViewById(R.id.ticket_content),
                root.findViewById(R.id.ticket_due_date),
                root.findViewById(R.id.ticket_image),
                root.findViewById(R.id.ticket_image_disable),
                root.findViewById(R.id.ticket_layout),
                root.findViewById(R.id.ticket_title),
                root.findViewById(R.id.ticket_used_date),
                root.findViewById(R.id.ticket_used_time),
                root.findViewById(R.id.title_serial_no));
    }
}
