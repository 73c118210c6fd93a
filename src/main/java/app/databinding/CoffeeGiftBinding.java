/*
 * Keeps a title TextView and a RecyclerView from one layout; the two constructors differ only in
 * argument order, and neither stores the ConstraintLayout root.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CoffeeGiftBinding {
    public final RecyclerView recyclerView;

    public final TextView titleText;

    public CoffeeGiftBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView) {
        this.titleText = textView;
        this.recyclerView = recyclerView;
    }

    public CoffeeGiftBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, TextView textView) {
        this.recyclerView = recyclerView;
        this.titleText = textView;
    }
}
