/*
 * Holds the icon, title, subtitle and date views of one small card. The two constructors accept
 * either a BlessingCardView or a ConstraintLayout as the root; neither stores that root, so only
 * the four child views are reachable.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvotec.ui.tickets.BlessingCardView;

public final class CustomBlessingViewBinding {
    public final TextView subtitleText;
    public final TextView titleText;

    public final TextView dateText;

    public final ImageView iconImage;

    public CustomBlessingViewBinding(BlessingCardView blessingCardView, ImageView iconImage, TextView titleText, TextView subtitleText, TextView dateText) {
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }

    public CustomBlessingViewBinding(ConstraintLayout constraintLayout, TextView titleText, TextView subtitleText, ImageView iconImage, TextView dateText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.dateText = dateText;
    }
}
