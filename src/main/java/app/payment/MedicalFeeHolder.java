/*
 * Immutable pair of a medical fragment and a TextView, set in the constructor, with no behavior of
 * its own.
 */
package app.payment;

import android.widget.TextView;

import com.pelvotec.ui.paytaipei.PayTaipeiMedicalFragment;

public final class MedicalFeeHolder {
    public final PayTaipeiMedicalFragment fragment;
    public final TextView textView;

    public MedicalFeeHolder(PayTaipeiMedicalFragment target, TextView view) {
        this.fragment = target;
        this.textView = view;
    }
}
