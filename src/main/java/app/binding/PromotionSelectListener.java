package app.binding;

/** Marks the store detail view's promotion-select listener, which the view takes and does not keep. */
public interface PromotionSelectListener {
}
