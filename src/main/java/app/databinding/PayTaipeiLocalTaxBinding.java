/*
 * Holds the title, subtitle and price TextViews of one layout; the ConstraintLayout root passed to
 * the constructor is not kept.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PayTaipeiLocalTaxBinding {
    public final TextView priceText;
    public final TextView subtitleText;
    public final TextView titleText;

    public PayTaipeiLocalTaxBinding(ConstraintLayout constraintLayout, TextView titleText, TextView subtitleText, TextView priceText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }
}
