package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;

/**
 * Two overloads that differ only in argument order. Both keep the same two views and drop the
 * root.
 */
public final class CoffeeHistoryBinding {
    public final RecyclerView recyclerView;

    public final TaggedDelegate emptyState;

    public CoffeeHistoryBinding(ConstraintLayout constraintLayout, TaggedDelegate taggedDelegate, RecyclerView recyclerView) {
        this.emptyState = taggedDelegate;
        this.recyclerView = recyclerView;
    }

    public CoffeeHistoryBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, TaggedDelegate taggedDelegate) {
        this.recyclerView = recyclerView;
        this.emptyState = taggedDelegate;
    }
}
